/*
 * Callback the tree manager invokes with the path of a clicked or key-selected row.
 */
package com.ralnoro.metadata.logical.comparison.visual;

import javax.swing.tree.TreePath;

public interface ComparisonTreeNodeSelectionListener {

  public void treePathSelected(TreePath path);

}
