// Stand-in for the metadata server's object store: an in-memory repository of objects per repository ID.
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MdStore {
    private static final Pattern CLASS_IDENTIFIER =
            Pattern.compile("ServerContext\\[UsingComponents/LogicalServer\\[@ClassIdentifier = '([^']*)'\\]\\]");

    private final Map<String, List<Root>> _repositories = new HashMap<String, List<Root>>();
    private final Factory _factory = new Factory();

    public void add(String repositoryID, Root object) {
        _repositories.computeIfAbsent(repositoryID, id -> new ArrayList<Root>()).add(object);
    }

    public Factory getFactory() {
        return _factory;
    }

    public static class Factory {
        private final OMIUtil _omiUtil = new OMIUtil();

        public OMIUtil getOMIUtil() {
            return _omiUtil;
        }
    }

    public static class OMIUtil {
        /** The repository's objects of the type; the flags are unused. */
        public List getMetadataObjectsSubset(MdStore store, String repositoryID, String type, int flags, String xmlSelect) {
            Matcher matcher = CLASS_IDENTIFIER.matcher(xmlSelect == null ? "" : xmlSelect);
            String classIdentifier = matcher.find() ? matcher.group(1) : null;
            List<Root> result = new ArrayList<Root>();
            for (Root object : store._repositories.getOrDefault(repositoryID, new ArrayList<Root>())) {
                if (object.getClass().getSimpleName().equals(type) && (classIdentifier == null
                        || ((ServerContext) object).getLogicalServerClassIdentifiers().contains(classIdentifier))) {
                    result.add(object);
                }
            }
            return result;
        }
    }
}
