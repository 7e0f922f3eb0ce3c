// Stand-in for the comparison engine's result for one object.
package com.ralnoro.metadata.logical.comparison;

import java.util.List;

public interface ComparisonResultNodeInterface {
    enum Location { SOURCE1, BOTH, SOURCE2 }

    String getName();

    String getMetadataType();

    String getObjectType();

    Location getLocation();

    AttributeComparisonResult getAttributeComparison(String attribute);

    List<AttributeComparisonResult> getAttributeComparisons();

    List<String> getAssociations();

    String getAssocDisplayName(String association);

    List<ComparisonResultNodeInterface> getAssociatedNodes(String association);
}
