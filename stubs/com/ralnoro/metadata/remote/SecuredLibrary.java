// Stand-in for a metadata server's secured library object.
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.List;

public class SecuredLibrary extends Root {
    private final List<Root> _usingPackages = new ArrayList<Root>();

    public SecuredLibrary(String name, MdStore store) {
        super(name, store);
    }

    public List getUsingPackages() {
        return _usingPackages;
    }
}
