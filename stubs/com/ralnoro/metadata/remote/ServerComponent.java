// Stand-in for a metadata server's server component.
package com.ralnoro.metadata.remote;

public class ServerComponent extends Root {
    public ServerComponent(String name, MdStore store) {
        super(name, store);
    }
}
