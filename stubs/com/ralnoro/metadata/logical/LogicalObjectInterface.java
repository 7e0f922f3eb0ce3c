// Stand-in for the host's logical metadata object.
package com.ralnoro.metadata.logical;

public interface LogicalObjectInterface {
    TypeInterface getTypeInterface();
}
