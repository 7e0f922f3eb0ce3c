// Stand-in for the import tree's manager, registered per import operation by its caller.
package com.ralnoro.metadata.promotion.visuals;

import java.util.HashMap;
import java.util.Map;

public class ImportTreeManager {
    private static final Map<Object, ImportTreeManager> MANAGERS = new HashMap<Object, ImportTreeManager>();

    private final TreeNodeInterface[] _checkedNodes;

    private ImportTreeManager(TreeNodeInterface[] checkedNodes) {
        _checkedNodes = checkedNodes;
    }

    public static void register(Object importOperation, TreeNodeInterface... checkedNodes) {
        MANAGERS.put(importOperation, new ImportTreeManager(checkedNodes));
    }

    public static ImportTreeManager getInstance(Object importOperation) {
        return MANAGERS.get(importOperation);
    }

    public TreeNodeInterface[] getCheckedNodes() {
        return _checkedNodes;
    }
}
