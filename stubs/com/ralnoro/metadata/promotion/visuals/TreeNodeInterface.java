// Stand-in for a node of the import tree.
package com.ralnoro.metadata.promotion.visuals;

public interface TreeNodeInterface {
}
