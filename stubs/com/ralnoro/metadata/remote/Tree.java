// Stand-in for a metadata server's folder; its path is its parents' names and its own.
package com.ralnoro.metadata.remote;

public class Tree extends Root {
    private final Tree _parent;

    public Tree(String name, MdStore store, Tree parent) {
        super(name, store);
        _parent = parent;
    }

    public String getPath() {
        return (_parent == null ? "" : _parent.getPath()) + "/" + getName();
    }
}
