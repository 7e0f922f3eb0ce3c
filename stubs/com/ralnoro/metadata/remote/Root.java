// Stand-in for a metadata server object: a name in an in-memory object store.
package com.ralnoro.metadata.remote;

public class Root {
    private final String _name;
    private final MdStore _store;

    public Root(String name, MdStore store) {
        _name = name;
        _store = store;
    }

    public String getName() {
        return _name;
    }

    public MdStore getObjectStore() {
        return _store;
    }
}
