// Stand-in for a metadata server's server context, with the class identifiers of the logical servers it uses.
package com.ralnoro.metadata.remote;

import java.util.Arrays;
import java.util.List;

public class ServerContext extends ServerComponent {
    private final List<String> _logicalServerClassIdentifiers;

    public ServerContext(String name, MdStore store, String... logicalServerClassIdentifiers) {
        super(name, store);
        _logicalServerClassIdentifiers = Arrays.asList(logicalServerClassIdentifiers);
    }

    public List<String> getLogicalServerClassIdentifiers() {
        return _logicalServerClassIdentifiers;
    }
}
