// Stand-in for a metadata server's directory object.
package com.ralnoro.metadata.remote;

public class Directory extends Root {
    private final String _directoryName;

    public Directory(String name, MdStore store, String directoryName) {
        super(name, store);
        _directoryName = directoryName;
    }

    public String getDirectoryName() {
        return _directoryName;
    }
}
