// Stand-in for the host's logical object type.
package com.ralnoro.metadata.logical;

public interface TypeInterface {
    String getDisplayType();
}
