// Stand-in for the table comparator's controller factories, registered per controller type.
package com.ralnoro.metadata.tools.tablecomparator;

import java.util.HashMap;
import java.util.Map;

public class ComparisonControllerFactory {
    private static final Map<String, ComparisonControllerFactory> FACTORIES = new HashMap<String, ComparisonControllerFactory>();

    private final Object _importOperation;

    private ComparisonControllerFactory(Object importOperation) {
        _importOperation = importOperation;
    }

    public static void register(String type, Object importOperation) {
        FACTORIES.put(type, new ComparisonControllerFactory(importOperation));
    }

    public static ComparisonControllerFactory getInstance(String type) {
        return FACTORIES.get(type);
    }

    public Object getImportOperation() {
        return _importOperation;
    }
}
