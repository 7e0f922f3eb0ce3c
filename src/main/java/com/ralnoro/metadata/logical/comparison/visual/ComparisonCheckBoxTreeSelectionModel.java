package com.ralnoro.metadata.logical.comparison.visual;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/*
 * Checked state of a checkbox tree. A selected path stands for its whole
 * subtree, so a subtree is held by its topmost path only.
 */
public class ComparisonCheckBoxTreeSelectionModel
		extends DefaultTreeSelectionModel {

  private TreeModel _model;

  public ComparisonCheckBoxTreeSelectionModel(TreeModel model) {
    _model = model;
    setSelectionMode(DISCONTIGUOUS_TREE_SELECTION);
  }

  /**
   * With dig, the path also counts as selected when one of its ancestors is.
   */
  public boolean isPathSelected(TreePath path, boolean dig) {
    if (!dig)
      return isPathSelected(path);
    for (TreePath p = path; p != null; p = p.getParentPath()) {
      if (isPathSelected(p))
        return true;
    }
    return false;
  }

  /**
   * Not selected, but one of its descendants is.
   */
  public boolean isPartiallySelected(TreePath path) {
    return !isPathSelected(path, true) && !selectedBelow(path).isEmpty();
  }

  /**
   * A path whose siblings are all selected is replaced by its parent, up the tree; the paths
   * below the one added are dropped.
   */
  @Override
  public void addSelectionPaths(TreePath[] paths) {
    if (paths == null)
      return;
    for (TreePath path : paths) {
      if (isPathSelected(path, true))
        continue;
      TreePath parent = path.getParentPath();
      while (parent != null && areSiblingsSelected(path)) {
        path = parent;
        parent = path.getParentPath();
      }
      List<TreePath> below = selectedBelow(path);
      if (!below.isEmpty())
        super.removeSelectionPaths(below.toArray(new TreePath[0]));
      super.addSelectionPaths(new TreePath[] { path });
    }
  }

  /**
   * A path selected only through an ancestor: the ancestor is unselected and every other branch
   * between it and the path is selected instead.
   */
  @Override
  public void removeSelectionPaths(TreePath[] paths) {
    if (paths == null)
      return;
    for (TreePath path : paths) {
      if (isPathSelected(path)) {
        super.removeSelectionPaths(new TreePath[] { path });
        continue;
      }
      TreePath ancestor = path.getParentPath();
      while (ancestor != null && !isPathSelected(ancestor))
        ancestor = ancestor.getParentPath();
      if (ancestor == null)
        continue;

      List<TreePath> others = new ArrayList<TreePath>();
      for (TreePath p = path; !p.equals(ancestor); p = p.getParentPath())
        others.addAll(siblingsOf(p));
      super.removeSelectionPaths(new TreePath[] { ancestor });
      if (!others.isEmpty())
        super.addSelectionPaths(others.toArray(new TreePath[0]));
    }
  }

  /**
   * True when every other child of the path's parent is selected.
   */
  private boolean areSiblingsSelected(TreePath path) {
    for (TreePath sibling : siblingsOf(path)) {
      if (!isPathSelected(sibling))
        return false;
    }
    return true;
  }

  /**
   * The paths of the other children of the path's parent.
   */
  private List<TreePath> siblingsOf(TreePath path) {
    List<TreePath> siblings = new ArrayList<TreePath>();
    TreePath parent = path.getParentPath();
    Object node = parent.getLastPathComponent();
    for (int i = 0; i < _model.getChildCount(node); i++) {
      Object child = _model.getChild(node, i);
      if (child != path.getLastPathComponent())
        siblings.add(parent.pathByAddingChild(child));
    }
    return siblings;
  }

  /**
   * The selected paths at or below the path.
   */
  private List<TreePath> selectedBelow(TreePath path) {
    List<TreePath> below = new ArrayList<TreePath>();
    TreePath[] selected = getSelectionPaths();
    if (selected != null) {
      for (TreePath p : selected) {
        if (path.isDescendant(p))
          below.add(p);
      }
    }
    return below;
  }
}
