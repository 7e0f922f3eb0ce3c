package com.ralnoro.metadata.logical.comparison.visual;

import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;
import com.ralnoro.metadata.tools.tablecomparator.PromotionComparisonNodeInterface;

import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * A node of the comparison tree: a comparison result (a logical object), an
 * association of one, or a plain object such as the hidden root.
 */
public class ComparisonTreeNode extends DefaultMutableTreeNode {

  private Icon _icon;

  public ComparisonTreeNode(Object userObject, Icon icon) {
    super(userObject);
    _icon = icon;
  }

  /**
   * The manager is part of the callers' signature; the node needs nothing from it.
   */
  public ComparisonTreeNode(ComparisonCheckBoxTreeManager manager,
      ComparisonResultNodeInterface comparisonResultNode, Icon icon) {
    this((Object) comparisonResultNode, icon);
  }

  public ComparisonTreeNode(ComparisonCheckBoxTreeManager manager,
      AssociationWrapperNode associationWrapperNode, Icon icon) {
    this((Object) associationWrapperNode, icon);
  }

  public boolean isNodeTypeLogicalObject() {
    return userObject instanceof ComparisonResultNodeInterface;
  }

  public boolean isNodeTypeAssociation() {
    return userObject instanceof AssociationWrapperNode;
  }

  /**
   * The result of a logical-object node, otherwise null.
   */
  public ComparisonResultNodeInterface getComparisonResultNode() {
    return isNodeTypeLogicalObject() ? (ComparisonResultNodeInterface) userObject
        : null;
  }

  public AssociationWrapperNode getAssociationWrapperNode() {
    return isNodeTypeAssociation() ? (AssociationWrapperNode) userObject : null;
  }

  public boolean isImportItem() {
    return userObject instanceof PromotionComparisonNodeInterface;
  }

  /**
   * The import state of an import item, otherwise null.
   */
  public PromotionComparisonNodeInterface.ImportState getImportState() {
    return isImportItem()
        ? ((PromotionComparisonNodeInterface) userObject).getImportState()
        : null;
  }

  public boolean isCheckBoxVisible() {
    return isImportItem() || isNodeTypeAssociation();
  }

  public Icon getIcon() {
    return _icon;
  }

  @Override
  public String toString() {
    if (isNodeTypeLogicalObject())
      return getComparisonResultNode().getName();
    if (isNodeTypeAssociation())
      return getAssociationWrapperNode()._displayName;
    return String.valueOf(userObject);
  }

  /*
   * One association of a comparison result, shown as the parent of the
   * associated results.
   */
  static class AssociationWrapperNode {

    private ComparisonResultNodeInterface _comparisonResultNode;
    private String _association;
    private String _displayName;

    /**
     * Without a display name the association's name is shown.
     */
    public AssociationWrapperNode(
        ComparisonResultNodeInterface comparisonResultNode, String association,
        String displayName) {
      _comparisonResultNode = comparisonResultNode;
      _association = association;
      _displayName = displayName != null ? displayName : association;
    }

    /**
     * Never null: an association without results gives an empty list.
     */
    public List<ComparisonResultNodeInterface> getAssociatedComparisonResultNodes() {
      List<ComparisonResultNodeInterface> nodes = _comparisonResultNode
          .getAssociatedNodes(_association);
      return nodes != null ? nodes
          : Collections.<ComparisonResultNodeInterface>emptyList();
    }
  }
}
