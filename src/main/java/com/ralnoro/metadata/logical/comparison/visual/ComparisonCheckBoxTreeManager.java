/*
 * Builds a JTree of comparison results with a hidden root and a checkbox on each row. The checked
 * state is kept in a ComparisonCheckBoxTreeSelectionModel, separate from the tree's own single-row
 * selection. loadUIData must be called first: it builds the nodes from the controller's objects,
 * alternating result nodes and association nodes, then seeds the checked paths from each leaf's
 * import state. It then installs the checkbox renderer and registers this object as mouse and key
 * listener. A click in the checkbox column or the space key toggles a row's checked state, and
 * each click or key release on a row is passed to the node selection listener.
 */
package com.ralnoro.metadata.logical.comparison.visual;

import com.ralnoro.metadata.logical.comparison.AttributeComparisonResult;
import com.ralnoro.metadata.logical.comparison.ComparisonControllerInterface;
import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;
import com.ralnoro.metadata.logical.images.IconFactory;
import com.ralnoro.metadata.promotion.ImportItemInterface;
import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.visuals.ImportTreeManager;
import com.ralnoro.metadata.promotion.visuals.ImportTreeNode;
import com.ralnoro.metadata.promotion.visuals.TreeNodeInterface;
import com.ralnoro.metadata.tools.tablecomparator.ComparisonControllerFactory;
import com.ralnoro.metadata.tools.tablecomparator.PromotionComparisonNodeInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.WsColumnMetadataUtil;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*
 * Builds and manages a checkbox tree of comparison results. Each node shows
 * a checkbox whose state is kept in a separate selection model.
 */

public class ComparisonCheckBoxTreeManager extends MouseAdapter
		implements TreeSelectionListener, KeyListener {

  /**
   * To get table node is selected or not from import tree when first time open
   * change analysis
   */
  private TreeNodeInterface[] _checkedNodes;
  private JTree _tree = new JTree();
  private ComparisonTreeNodeSelectionListener _nodeSelectionListener;
  private IconFactory _iconFactory;
  private ComparisonControllerInterface _comparisonController;

  /**
   * The Log object used by this class to write out log and error messages.
   */
  private Log _log = null;

  private ComparisonCheckBoxTreeSelectionModel _selectionModel;
  private DefaultTreeModel _treeModel;
  /**
   * Width of a default checkbox, taken as the clickable checkbox column at the left of each row;
   * for example, with row bounds starting at x = 40 and a width of 20, a press at x = 55 toggles
   * the row but x = 65 does not.
   */
  int _hotspot = new JCheckBox().getPreferredSize().width;

  static final String DUMMY_USEROBJECT = "#DummyNode#";
  private static final String ROOT_USEROBJECT = "#RootNode#";

  public ComparisonCheckBoxTreeManager(
      ComparisonTreeNodeSelectionListener nodeSelectionListener,
      ComparisonControllerInterface comparisonController,
      IconFactory iconFactory) {
    _iconFactory = iconFactory;
    _nodeSelectionListener = nodeSelectionListener;
    _comparisonController = comparisonController;
    _log = comparisonController.getLogger();
  }

  public void loadUIData() {
    // The models must exist before they are set on the tree and before the renderer asks the
    // selection model for states.
    initTreeModels();
    _tree.setModel(_treeModel);

    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(true);

    // The tree's current default renderer is captured as the delegate before it is replaced, so
    // labels and icons still come from it.
    _tree.setCellRenderer(new ComparisonCheckBoxTreeCellRenderer(
        _tree.getCellRenderer(), this));
    _tree.addMouseListener(this);
    _tree.addKeyListener(this);

    TreeSelectionModel selectionModel = _tree.getSelectionModel();
    // This limits only the tree's highlight selection; checked states live in _selectionModel and
    // may span many paths.
    if (null != selectionModel)
      selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    expandAllNodes();
    _tree.updateUI();
  }

  public IconFactory getIconFactory() {
    return _iconFactory;
  }

  public JTree getTree() {
    return _tree;
  }

  public Log getLogger() {
    return _log;
  }

  public void expandAllNodes() {
    if (null != _tree && null != _treeModel) {
      Object objRoot = _treeModel.getRoot();
      if (objRoot instanceof ComparisonTreeNode) {
        ComparisonTreeNode ctn = (ComparisonTreeNode) objRoot;
        expandNode(ctn);
      }
    }
  }

  /**
   * Expands depth first; leaves are skipped because they have no path to expand, and children that
   * are not ComparisonTreeNode are not descended.
   */
  private void expandNode(ComparisonTreeNode ctn) {
    if (_tree != null && ctn != null && !ctn.isLeaf()) {

      _tree.expandPath(new TreePath(ctn.getPath()));

      Enumeration children = ctn.children();
      if (children != null) {
        while (children.hasMoreElements()) {
          Object objchild = children.nextElement();
          if (objchild instanceof ComparisonTreeNode)
            expandNode((ComparisonTreeNode) objchild);
        }
      }
    }
  }

  @Override
  public void mousePressed(MouseEvent me) {
    TreePath path = _tree.getPathForLocation(me.getX(), me.getY());
    if (path == null) {
      // A press outside any row only repaints; the node selection listener is not called.
      _tree.treeDidChange();
      return;
    }

    // A click within the checkbox area toggles the node's checked state
    if (me.getX() < _tree.getPathBounds(path).x + _hotspot) {
      boolean selected = _selectionModel.isPathSelected(path, true);
      // The listener is detached while toggling so that valueChanged does not fire a repaint for
      // each change the model makes; finally reattaches it and repaints once, even if the toggle
      // throws.
      _selectionModel.removeTreeSelectionListener(this);

      try {
        if (selected) {
          _selectionModel.removeSelectionPath(path);
        } else {
          _selectionModel.addSelectionPath(path);
        }
      } finally {
        _selectionModel.addTreeSelectionListener(this);
        _tree.treeDidChange();
      }
    }

    // Reached for any press on a row, inside the checkbox column or not.
    _nodeSelectionListener.treePathSelected(path);
  }

  @Override
  public void valueChanged(TreeSelectionEvent e) {
    _tree.treeDidChange();
  }

  private void initTreeModels() {
    // The root only holds a marker string and is hidden by loadUIData, so the controller's objects
    // appear as top-level rows.
    ComparisonTreeNode rootNode = new ComparisonTreeNode(ROOT_USEROBJECT, null);
    _treeModel = new DefaultTreeModel(rootNode);


    try {
      if (_comparisonController != null) {
        List<String> selectedObjects = _comparisonController.getObjects();
        // Each object becomes a top-level row whose whole subtree is loaded before the next
        // object.
        for (String objectName : selectedObjects) {
          ComparisonResultNodeInterface crn = _comparisonController
              .getComparisonResult(objectName);
          ComparisonTreeNode childNode = new ComparisonTreeNode(this, crn,
              findIconFor(crn));
          addChildNode(rootNode, childNode);
          loadChildNodes(childNode);

          // The selection model is rebuilt from the whole tree after each object, so after the
          // last object it covers every object loaded.
          initSelectionModel();
        }
      }
    } catch (Exception e) {
      // Any failure stops the remaining objects from loading; nodes already inserted stay in the
      // model.
      _log.error(e.getMessage());
    }


  }

  private Icon findIconFor(ComparisonResultNodeInterface crn) {
    ComparisonResultNodeInterface.Location location = null;
    Icon icon = null;

    // Only promotion comparison nodes carry a location
    if (crn instanceof PromotionComparisonNodeInterface) {
      PromotionComparisonNodeInterface pcn = (PromotionComparisonNodeInterface) crn;
      location = pcn.getLocation();
    }

    String metadataType = crn.getMetadataType();
    String type = crn.getObjectType();

    // && binds tighter than ||, so this branch is taken when the object type is non-empty, or when
    // the metadata type is Column even if the object type is null or empty.
    if (type != null && !"".equals(type) || "Column".equalsIgnoreCase(metadataType))

    {
      Icon iconObj = null;
      if ("Table".equalsIgnoreCase(type))
        type = "Table_metadata";

      if ("Column".equalsIgnoreCase(type)
          || "Column".equalsIgnoreCase(metadataType)) {
        // Column icons come from the column type, which may be set on either side of the
        // comparison.
        AttributeComparisonResult att = crn
            .getAttributeComparison("SASColumnType");
        String src1 = att.getSource1Val();
        String src2 = att.getSource2Val();

        // The first source's value is used unless it is null, empty or "."; in that case the
        // second source's value is used instead, for example when the first source is "." and the
        // second holds the type.
        type = (src1 == null || "".equals(src1) || ".".equals(src1)) ? src2
            : src1;
        iconObj = WsColumnMetadataUtil.getColumnTypeIcon(type);
      }

      else {
        iconObj = _iconFactory.getIcon(type);
      }

      icon = getOverlayedIcon(iconObj, location);
    } else {
      Icon iconObj = null;
      try {
        // Index nodes are looked up under a different icon key than their metadata type.
        if ("Index".equalsIgnoreCase(metadataType))
          metadataType = "Table_metadata_index";
        iconObj = _iconFactory.getIcon(metadataType);
        icon = getOverlayedIcon(iconObj, location);
      } catch (Exception e) {
        // A missing icon is only logged at info level and the node is shown with a null icon.
        _log.info(Message.format(
            RB.getStringResource("ComparisonCheckBoxTreeManager.icon.not.found.fmt"),
            metadataType));
      }
    }

    return icon;
  }

  /**
   * SOURCE1 gets the new overlay, BOTH the attention overlay, SOURCE2 the deleted overlay, and any
   * other location, or none, the plain icon.
   */
  private Icon getOverlayedIcon(Icon iconObj,
      ComparisonResultNodeInterface.Location location) {
    Icon icon = iconObj;
    if (location != null) {
      // A null location, as for nodes that are not promotion comparison nodes, leaves the icon
      // unchanged.
      switch (location) {
        case SOURCE1:
          icon = _iconFactory.getNewOverlayObjectIcon(iconObj);
          break;
        case BOTH:
          icon = _iconFactory.getAttentionOverlayObjectIcon(iconObj);
          break;
        case SOURCE2:
          icon = _iconFactory.getDeletedOverlayObjectIcon(iconObj);
          break;
        default:
          icon = iconObj;
      }
    }
    return icon;
  }

  private void initSelectionModel() {
    // A fresh model replaces any earlier one, so checked states are always derived from the node
    // data rather than from earlier clicks.
    _selectionModel = new ComparisonCheckBoxTreeSelectionModel(_treeModel);

    ComparisonTreeNode nodeRoot = (ComparisonTreeNode) _treeModel.getRoot();
    addNodeToSelectionModelIfNeeded(nodeRoot);
    _selectionModel.addTreeSelectionListener(this);
  }

  /**
   * Walks down to the leaves; only leaves that are import items are ever checked here, and a
   * parent's state then follows from its children through the selection model.
   */
  private void addNodeToSelectionModelIfNeeded(ComparisonTreeNode ctn) {
    Enumeration children = ctn.children();
    // loop only if object is not a base-level object (i.e. if the object has
    // children)
    if (children != null && children.hasMoreElements()) {

      while (children.hasMoreElements()) {
        Object objChild = children.nextElement();
        if (objChild instanceof ComparisonTreeNode) {
          ComparisonTreeNode ctnChild = (ComparisonTreeNode) objChild;
          addNodeToSelectionModelIfNeeded(ctnChild);
        }

      }

    }

    else {
      try {
        if (ctn.isImportItem()) {
          ComparisonResultNodeInterface.Location location = ctn
              .getComparisonResultNode().getLocation();
          PromotionComparisonNodeInterface.ImportState state = ctn
              .getImportState();
          // The rule is reversed for SOURCE2 items: they start checked when their import state is
          // OFF, while items at any other location start checked when it is ON.
          if (location == ComparisonResultNodeInterface.Location.SOURCE2) {
            if (ctn.getImportState()
                .equals(PromotionComparisonNodeInterface.ImportState.OFF)) {
              TreePath path = new TreePath(ctn.getPath());
              _selectionModel.addSelectionPath(path);
            }
          } else if (state != null && state
              .equals(PromotionComparisonNodeInterface.ImportState.ON)) {
            TreePath path = new TreePath(ctn.getPath());
            _selectionModel.addSelectionPath(path);
          }

        }
      } catch (Exception e) {
        // A failure on one leaf is logged and the walk continues with its siblings.
        _log.error(e.getMessage());
      }


    }
  }

  public void addChildNode(ComparisonTreeNode rootNode,
      ComparisonTreeNode childNode) {
    // insertNodeInto appends at the end and fires the model's insert event, so an attached tree
    // updates its rows.
    _treeModel.insertNodeInto(childNode, rootNode, rootNode.getChildCount());
  }


  /**
   * Recursion alternates layers: a logical object node gets one association child per association,
   * and each association node gets one result child per associated result, which may in turn have
   * associations.
   */
  private void loadChildNodes(ComparisonTreeNode node) {

    if (node.isNodeTypeLogicalObject()) {
      ComparisonResultNodeInterface crn = node.getComparisonResultNode();

      if (crn != null) {
        ComparisonTreeNode childNode = null;
        Icon icon = null;

        List<String> associations = crn.getAssociations();
        if (associations != null && associations.size() > 0) {
          for (String assoc : associations) {
            String displayName = crn.getAssocDisplayName(assoc);

            // Association nodes are created with a null icon.
            childNode = new ComparisonTreeNode(this,
                new ComparisonTreeNode.AssociationWrapperNode(crn, assoc,
                    displayName),
                icon);

            addChildNode(node, childNode);

            loadChildNodes(childNode);
          }
        }
      }
    }

    else if (node.isNodeTypeAssociation()) {
      Collection<ComparisonResultNodeInterface> comparisonNodes = node
          .getAssociationWrapperNode().getAssociatedComparisonResultNodes();
      for (ComparisonResultNodeInterface crn : comparisonNodes) {
        ComparisonTreeNode childNode = new ComparisonTreeNode(this, crn,
            findIconFor(crn));
        addChildNode(node, childNode);

        loadChildNodes(childNode);
      }


    }
  }



  public Object getRootObject() {
    return _tree.getModel().getRoot();
  }

  /**
   * Returns true if table is checked from import tree
   * 
   * @param importItem
   * @return
   */
  public boolean isTableNodeChecked(ImportItemInterface importItem) {

    // Compares the item's ID with the object ID of each checked import tree node; a remote or
    // service error on one node is logged and the scan goes on to the next.
    if (importItem != null) {
      // Get import tree checked nodes
      TreeNodeInterface[] checkedNodes = getCheckedNodesFromImportTree();
      if (checkedNodes != null) {
        for (TreeNodeInterface checkedNode : checkedNodes) {

          String tableID = importItem.getID();
          try {
            if (checkedNode instanceof ImportTreeNode && tableID != null
                && tableID.equals(((ImportTreeNode) checkedNode).getObjectID())) {
              return true;
            }
          } catch (RemoteException e) {
            getLogger().error(e);
          } catch (ServiceException e) {
            getLogger().error(e);
          }

        }
      }
    }
    return false;
  }

  /**
   * Selects the first visible row and returns its path
   */
  public TreePath setDefaultTreePathSelected() {
    // Row 0 is the first top-level object because the root is hidden; getPathForRow returns null
    // when the tree has no rows.
    _tree.setSelectionRow(0);
    return _tree.getPathForRow(0);
  }

  /**
   * Returns the checked nodes of the import tree, or null if there are none
   */
  public TreeNodeInterface[] getCheckedNodesFromImportTree() {
    // The import tree's checked nodes are fetched once and cached; when none are found an empty
    // array is cached so the lookup is not repeated, and callers get null instead.
    if (_checkedNodes == null) {
      ComparisonControllerFactory factory = ComparisonControllerFactory
          .getInstance(_comparisonController.getType());
      if (factory != null) {
        ImportTreeManager manager = ImportTreeManager
            .getInstance(factory.getImportOperation());
        if (manager != null) {
          _checkedNodes = manager.getCheckedNodes();
        }
      }
    }

    if (_checkedNodes == null) {
      _checkedNodes = new TreeNodeInterface[0];
    }
    return _checkedNodes.length == 0 ? null : _checkedNodes;
  }

  public boolean isPathSelected(TreePath path, boolean dig) {
    return _selectionModel.isPathSelected(path, dig);
  }

  public boolean isPartiallySelected(TreePath path) {
    return _selectionModel.isPartiallySelected(path);
  }

  /**
   * A node counts as selected when its exact path is among the checked paths or the selection
   * model reports it selected; for logical object nodes at SOURCE2 the answer is inverted,
   * matching the inverted seeding of SOURCE2 items.
   */
  public boolean isNodeSelected(ComparisonTreeNode node) {
    TreePath nodePath = new TreePath(node.getPath());

    boolean result = isNodePresentInSelectionPaths(nodePath)
        || isPathSelected(nodePath, true);

    ComparisonResultNodeInterface.Location loc = null;
    if (node.isNodeTypeLogicalObject()) {
      loc = node.getComparisonResultNode().getLocation();
    }

    if (loc != null)
      if (loc == ComparisonResultNodeInterface.Location.SOURCE2)
        return !result;
      else
        return result;

    return result;
  }

  public boolean isNodePresentInSelectionPaths(TreePath path) {
    boolean isSelected = false;

    // The direct check is tried first; the loop below then looks for an equal path among all
    // checked paths, and an empty selection yields false.
    if (_selectionModel.isPathSelected(path))
      return true;

    TreePath[] selectedPaths = _selectionModel.getSelectionPaths();

    if (selectedPaths == null || selectedPaths.length == 0)
      return isSelected;

    for (TreePath selectedPath : selectedPaths) {
      if (path.equals(selectedPath)) {
        isSelected = true;
        break;
      }
    }
    return isSelected;
  }

  public ComparisonTristateCheckBox.CheckedState getSelectionState(
      TreePath path) {
    // A fully selected path is tested first, so a path that is both selected and partially
    // selected shows ON rather than MIXED.
    if (isPathSelected(path, true))
      return ComparisonTristateCheckBox.CheckedState.ON;
    else if (isPartiallySelected(path))
      return ComparisonTristateCheckBox.CheckedState.MIXED;
    else
      return ComparisonTristateCheckBox.CheckedState.OFF;
  }



  @Override
  public void keyPressed(KeyEvent e) {

  }

  @Override
  public void keyReleased(KeyEvent e) {

    TreePath path = _tree.getSelectionPath();
    if (path == null) {
      _tree.treeDidChange();
      return;
    }

    // The listener is told of the current row on every key release, before any toggle, whichever
    // key was released.
    _nodeSelectionListener.treePathSelected(path);

    // The space key toggles the checked state of the selected node
    if (e.getKeyCode() == KeyEvent.VK_SPACE) {

      boolean selected = _selectionModel.isPathSelected(path, true);
      // As in mousePressed, the listener is detached during the toggle and reattached in finally,
      // followed by one repaint.
      _selectionModel.removeTreeSelectionListener(this);

      try {
        if (selected)
          _selectionModel.removeSelectionPath(path);
        else
          _selectionModel.addSelectionPath(path);
      } finally {
        _selectionModel.addTreeSelectionListener(this);
        _tree.treeDidChange();
      }
    }

  }

  @Override
  public void keyTyped(KeyEvent e) {

  }

}
