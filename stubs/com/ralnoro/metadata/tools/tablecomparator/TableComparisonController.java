// Stand-in for the comparison engine's controller: it holds result nodes by name.
package com.ralnoro.metadata.tools.tablecomparator;

import com.ralnoro.metadata.logical.comparison.ComparisonConfigurationException;
import com.ralnoro.metadata.logical.comparison.ComparisonControllerInterface;
import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableComparisonController implements ComparisonControllerInterface {
    private final String _type;
    private final Log _log = new Log();
    private final Map<String, ComparisonResultNodeInterface> _results = new LinkedHashMap<String, ComparisonResultNodeInterface>();
    private final List<String> _objects = new ArrayList<String>();

    public TableComparisonController(String type) {
        _type = type;
    }

    public void add(ComparisonResultNodeInterface result) {
        _results.put(result.getName(), result);
    }

    /** Keeps, in order, the named objects that this controller holds. */
    @Override
    public void compare(List objectsToCompare)
            throws RemoteException, MetadataPromotionException, MdException, ComparisonConfigurationException {
        _objects.clear();
        for (Object name : objectsToCompare) {
            if (_results.containsKey(name)) {
                _objects.add((String) name);
            }
        }
    }

    @Override
    public List<String> getObjects() {
        return _objects;
    }

    @Override
    public ComparisonResultNodeInterface getComparisonResult(String objectName) {
        return _results.get(objectName);
    }

    @Override
    public Log getLogger() {
        return _log;
    }

    @Override
    public String getType() {
        return _type;
    }
}
