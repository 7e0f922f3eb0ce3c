/*
 * Shows the checkbox tree of comparison results beside a read-only table of attribute, source-1
 * value and source-2 value. The constructor gives the tree manager this panel as its selection
 * listener and detaches the tree's model. Nothing shows until loadUIData runs the controller's
 * compare over the given objects, has the manager build the tree, and picks a default path. Every
 * selection reaches treePathSelected, which refills the table from the chosen logical-object node.
 */
package com.ralnoro.metadata.logical.comparison.visual;

import com.ralnoro.metadata.logical.comparison.AttributeComparisonResult;
import com.ralnoro.metadata.logical.comparison.ComparisonConfigurationException;
import com.ralnoro.metadata.logical.comparison.ComparisonControllerInterface;
import com.ralnoro.metadata.logical.images.IconFactory;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreePath;

/*
 * Main panel of the change analysis dialog: the checkbox tree of comparison
 * results beside the attribute differences of the selected node.
 */
public class ComparisonMainPanel extends JPanel
		implements ComparisonTreeNodeSelectionListener {

  private ComparisonControllerInterface _comparisonController;
  private List _objectsToCompare;
  private ComparisonCheckBoxTreeManager _treeManager;
  private DefaultTableModel _attributeModel;

  /**
   * The tree stays empty until loadUIData.
   */
  public ComparisonMainPanel(ComparisonControllerInterface comparisonController,
      List objectsToCompare, IconFactory iconFactory) throws RemoteException,
      MetadataPromotionException, MdException, ComparisonConfigurationException {
    super(new BorderLayout());
    _comparisonController = comparisonController;
    _objectsToCompare = objectsToCompare;
    // Passing this panel as the listener is what makes a tree selection call treePathSelected.
    _treeManager = new ComparisonCheckBoxTreeManager(this,
        comparisonController, iconFactory);
    // A null model shows no rows, so if compare throws in loadUIData the tree stays empty; the
    // failed-comparison test expects zero rows.
    _treeManager.getTree().setModel(null);

    _attributeModel = new DefaultTableModel(new Object[] {
        RB.getStringResource("ComparisonMainPanel.Attribute.txt"),
        RB.getStringResource("ComparisonMainPanel.Source1.txt"),
        RB.getStringResource("ComparisonMainPanel.Source2.txt") }, 0) {
      // Cells are read-only, so the table only displays the differences.
      @Override
      public boolean isCellEditable(int row, int column) {
        return false;
      }
    };

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
        new JScrollPane(_treeManager.getTree()),
        new JScrollPane(new JTable(_attributeModel)));
    // The tree side takes 40% of any extra width when the split pane is resized.
    splitPane.setResizeWeight(0.4);
    add(splitPane, BorderLayout.CENTER);
    setPreferredSize(new Dimension(720, 420));
  }

  /**
   * Compares the objects, builds the tree and shows the first row's differences.
   */
  public void loadUIData() throws RemoteException, MetadataPromotionException,
      MdException, ComparisonConfigurationException {
    // The comparison must finish before the manager builds the tree from its results; an exception
    // here skips both the tree build and the default selection.
    _comparisonController.compare(_objectsToCompare);
    _treeManager.loadUIData();

    // The table is filled for the default path here; when the manager finds none, the table stays
    // empty.
    TreePath path = _treeManager.setDefaultTreePathSelected();
    if (path != null)
      treePathSelected(path);
  }

  /**
   * A logical object's attribute differences fill the table; any other node empties it.
   */
  @Override
  public void treePathSelected(TreePath path) {
    // Clearing first means that an association or other non-object node leaves the table empty
    // rather than showing the previous node's rows.
    _attributeModel.setRowCount(0);
    Object node = path.getLastPathComponent();
    if (node instanceof ComparisonTreeNode
        && ((ComparisonTreeNode) node).isNodeTypeLogicalObject()) {
      List<AttributeComparisonResult> results = ((ComparisonTreeNode) node)
          .getComparisonResultNode().getAttributeComparisons();
      // One row per attribute comparison. The test's NAME column, which has type C in both sources
      // and length 20 against 40, yields the single row Length|20|40.
      if (results != null) {
        for (AttributeComparisonResult result : results)
          _attributeModel.addRow(new Object[] { result.getName(),
              result.getSource1Val(), result.getSource2Val() });
      }
    }
  }
}
