// Stand-in for the comparison engine's result node: location and attribute differences come from the two sources' attributes.
package com.ralnoro.metadata.tools.tablecomparator;

import com.ralnoro.metadata.logical.comparison.AttributeComparisonResult;
import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class TableComparisonNode implements PromotionComparisonNodeInterface {
    private final String _name;
    private final String _metadataType;
    private final String _objectType;
    private final Map<String, String> _source1;
    private final Map<String, String> _source2;
    private final Map<String, String> _assocDisplayNames = new LinkedHashMap<String, String>();
    private final Map<String, List<ComparisonResultNodeInterface>> _assocNodes = new LinkedHashMap<String, List<ComparisonResultNodeInterface>>();
    private ImportState _importState = ImportState.ON;

    /** A source's attributes are null where the object is missing from it. */
    public TableComparisonNode(String name, String metadataType, String objectType,
            Map<String, String> source1, Map<String, String> source2) {
        _name = name;
        _metadataType = metadataType;
        _objectType = objectType;
        _source1 = source1;
        _source2 = source2;
    }

    public void addAssociation(String association, String displayName, List<ComparisonResultNodeInterface> nodes) {
        _assocDisplayNames.put(association, displayName);
        _assocNodes.put(association, nodes);
    }

    public void setImportState(ImportState importState) {
        _importState = importState;
    }

    @Override
    public ImportState getImportState() {
        return _importState;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getMetadataType() {
        return _metadataType;
    }

    @Override
    public String getObjectType() {
        return _objectType;
    }

    @Override
    public Location getLocation() {
        return _source2 == null ? Location.SOURCE1 : _source1 == null ? Location.SOURCE2 : Location.BOTH;
    }

    @Override
    public AttributeComparisonResult getAttributeComparison(String attribute) {
        return new AttributeComparisonResult(attribute, value(_source1, attribute), value(_source2, attribute));
    }

    /** The attributes whose values differ between the sources. */
    @Override
    public List<AttributeComparisonResult> getAttributeComparisons() {
        Set<String> names = new LinkedHashSet<String>();
        if (_source1 != null) {
            names.addAll(_source1.keySet());
        }
        if (_source2 != null) {
            names.addAll(_source2.keySet());
        }
        List<AttributeComparisonResult> differences = new ArrayList<AttributeComparisonResult>();
        for (String name : names) {
            AttributeComparisonResult result = getAttributeComparison(name);
            if (!Objects.equals(result.getSource1Val(), result.getSource2Val())) {
                differences.add(result);
            }
        }
        return differences;
    }

    @Override
    public List<String> getAssociations() {
        return new ArrayList<String>(_assocNodes.keySet());
    }

    @Override
    public String getAssocDisplayName(String association) {
        return _assocDisplayNames.get(association);
    }

    @Override
    public List<ComparisonResultNodeInterface> getAssociatedNodes(String association) {
        return _assocNodes.get(association);
    }

    private static String value(Map<String, String> source, String attribute) {
        return source == null ? null : source.get(attribute);
    }
}
