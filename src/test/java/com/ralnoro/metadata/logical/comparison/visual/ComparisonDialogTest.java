/*
 * Tests the change-analysis dialog end to end on an in-memory table comparison, and the checkbox
 * tree manager and selection model on their own. open builds the dialog over NAMES and runs
 * loadUIData under ModalDialogs.closeDuring, so a modal dialog opened during loading is closed
 * rather than blocking the test. The fixture has CUSTOMERS in both sources with columns ID and
 * NAME, ORDERS only in source 1 and OLD_SALES only in source 2. Each test passes its own
 * controller type string. Helpers read the tree and table back as strings so that each assertion
 * compares one line of text.
 */
package com.ralnoro.metadata.logical.comparison.visual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralnoro.metadata.logical.ModalDialogs;
import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;
import com.ralnoro.metadata.logical.images.IconFactory;
import com.ralnoro.metadata.promotion.visuals.ImportTreeManager;
import com.ralnoro.metadata.promotion.visuals.ImportTreeNode;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.tools.tablecomparator.ComparisonControllerFactory;
import com.ralnoro.metadata.tools.tablecomparator.PromotionComparisonNodeInterface.ImportState;
import com.ralnoro.metadata.tools.tablecomparator.TableComparisonController;
import com.ralnoro.metadata.tools.tablecomparator.TableComparisonNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class ComparisonDialogTest {

  /**
   * The objects to compare are the three result names the fixture controller holds.
   */
  private static final List<String> NAMES = Arrays.asList("CUSTOMERS", "ORDERS", "OLD_SALES");

  @Test
  public void dialogShowsComparedObjectsTheirAssociationsAndDifferences() {
    ComparisonDialog dialog = open(controller("cmp-dialog"));
    JTree tree = find(dialog, JTree.class);

    List<String> rows = new ArrayList<String>();
    for (int row = 0; row < tree.getRowCount(); row++) {
      ComparisonTreeNode node = (ComparisonTreeNode) tree.getPathForRow(row).getLastPathComponent();
      // Each row becomes name:icon description; a node without an icon, such as the association,
      // gives null.
      rows.add(node + ":" + (node.getIcon() == null ? null : ((ImageIcon) node.getIcon()).getDescription()));
    }
    // The first row is CUSTOMERS, so the root is hidden; the association and both columns are
    // expanded.
    assertEquals(Arrays.asList("CUSTOMERS:changed Table_metadata", "Columns:null", "ID:changed Column_N",
        "NAME:changed Column_C", "ORDERS:new Table_metadata", "OLD_SALES:deleted Table_metadata"), rows);
    // The default selection is CUSTOMERS, whose only difference is its description, listed as
    // source 1 then source 2.
    assertEquals(Arrays.asList("Description|Customers|Customer list"), rows(find(dialog, JTable.class)));
    assertFalse(dialog.isLoadUIDataFail());
  }

  @Test
  public void failedComparisonIsReportedAndShowsNoTree() {
    // Overriding compare to throw makes loadUIData fail before the tree is built.
    TableComparisonController failing = new TableComparisonController("cmp-fail") {
      @Override
      public void compare(List objectsToCompare) throws MdException {
        throw new MdException("server down");
      }
    };
    ComparisonDialog dialog = open(failing);

    assertTrue(dialog.isLoadUIDataFail());
    // The tree model set to null in the panel constructor is never replaced, so the tree has no
    // rows.
    assertEquals(0, find(dialog, JTree.class).getRowCount());
  }

  @Test
  public void pressOnTheBoxAndSpaceKeyToggleChecksInThreeStates() {
    TableComparisonController controller = controller("cmp-check");
    // Index 1 of Columns is NAME; switching its import off makes CUSTOMERS and Columns show MIXED.
    TableComparisonNode customers = (TableComparisonNode) controller.getComparisonResult("CUSTOMERS");
    ((TableComparisonNode) customers.getAssociatedNodes("Columns").get(1)).setImportState(ImportState.OFF);
    ((TableComparisonNode) controller.getComparisonResult("OLD_SALES")).setImportState(ImportState.OFF);
    ComparisonDialog dialog = open(controller);
    JTree tree = find(dialog, JTree.class);
    JTable table = find(dialog, JTable.class);
    // The manager is reachable only as one of the tree's key listeners.
    ComparisonCheckBoxTreeManager manager = null;
    for (KeyListener listener : tree.getKeyListeners()) {
      if (listener instanceof ComparisonCheckBoxTreeManager)
        manager = (ComparisonCheckBoxTreeManager) listener;
    }

    // rows: CUSTOMERS, Columns, ID, NAME (import OFF), ORDERS, OLD_SALES (SOURCE2, import OFF: kept inverted)
    assertEquals("MIXED MIXED ON OFF ON ON", states(manager, tree));
    // OLD_SALES reports false here although its row state is ON.
    assertEquals("true false true false", selected(manager, tree));

    // A press at the row's right end misses the box, so no check changes, but NAME is selected,
    // and the table shows its one difference.
    press(tree, 3, false);
    assertEquals("MIXED MIXED ON OFF ON ON", states(manager, tree));
    assertEquals(Arrays.asList("Length|20|40"), rows(table));

    // Checking NAME completes the column siblings, so every row, including CUSTOMERS and Columns,
    // becomes ON.
    press(tree, 3, true);
    assertEquals("ON ON ON ON ON ON", states(manager, tree));

    // the focus manager delivers keys only to a showing tree, so the event goes to its key listener
    tree.setSelectionRow(2);
    manager.keyReleased(new KeyEvent(tree, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
    // Space on row 2 unchecks ID, so its ancestors return to MIXED while NAME stays ON.
    assertEquals("MIXED MIXED OFF ON ON ON", states(manager, tree));
  }

  @Test
  public void tableNodeIsCheckedWhenTheImportTreeChecksItsId() {
    // The controller type maps to an import operation whose import tree holds TABLE-1.
    ComparisonControllerFactory.register("cmp-import", "import-op");
    ImportTreeManager.register("import-op", new ImportTreeNode("TABLE-1"));
    // The no-op lambda stands as the selection listener, since only isTableNodeChecked is
    // exercised.
    ComparisonCheckBoxTreeManager manager = new ComparisonCheckBoxTreeManager(path -> {},
        new TableComparisonController("cmp-import"), new IconFactory());
    assertTrue(manager.isTableNodeChecked(() -> "TABLE-1"));
    assertFalse(manager.isTableNodeChecked(() -> "TABLE-2"));

    ComparisonControllerFactory.register("cmp-no-import", "no-import-op");
    // This type is registered to an operation that never gets an import tree, so no id counts as
    // checked.
    assertFalse(new ComparisonCheckBoxTreeManager(path -> {}, new TableComparisonController("cmp-no-import"),
        new IconFactory()).isTableNodeChecked(() -> "TABLE-1"));
  }

  @Test
  public void checkingAllSiblingsChecksTheParentAndUncheckingOneKeepsTheOthers() {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
    DefaultMutableTreeNode parent = new DefaultMutableTreeNode("parent");
    root.add(parent);
    root.add(new DefaultMutableTreeNode("other"));
    TreePath[] children = new TreePath[3];
    for (int i = 0; i < 3; i++) {
      DefaultMutableTreeNode child = new DefaultMutableTreeNode("child" + i);
      parent.add(child);
      children[i] = new TreePath(child.getPath());
    }
    // The extra child "other" of root keeps the climb in addSelectionPaths from reaching root.
    ComparisonCheckBoxTreeSelectionModel model = new ComparisonCheckBoxTreeSelectionModel(new DefaultTreeModel(root));
    TreePath parentPath = new TreePath(parent.getPath());

    model.addSelectionPath(children[0]);
    model.addSelectionPath(children[1]);
    assertTrue(model.isPartiallySelected(parentPath));
    // All three children are now selected, so they are replaced by parent; the climb stops there
    // because "other" is unchecked.
    model.addSelectionPath(children[2]);
    assertArrayEquals(new TreePath[] { parentPath }, model.getSelectionPaths());

    // child1 is selected only through parent, so parent is removed and its siblings child0 and
    // child2 are added in its place.
    model.removeSelectionPath(children[1]);
    assertArrayEquals(new TreePath[] { children[0], children[2] }, model.getSelectionPaths());
  }

  /**
   * CUSTOMERS in both sources with columns ID (same) and NAME (longer in source 2), ORDERS only in
   * source 1, OLD_SALES only in source 2.
   */
  private static TableComparisonController controller(String type) {
    // The CUSTOMERS description differs between the sources: "Customers" against "Customer list".
    TableComparisonNode customers = table("CUSTOMERS", "Customers", "Customer list");
    customers.addAssociation("Columns", "Columns", Arrays.<ComparisonResultNodeInterface>asList(
        column("ID", "N", "8", "8"), column("NAME", "C", "20", "40")));
    TableComparisonController controller = new TableComparisonController(type);
    controller.add(customers);
    // A null second description makes the source-2 map null, so ORDERS exists only in source 1.
    controller.add(table("ORDERS", "Orders", null));
    controller.add(table("OLD_SALES", null, "Old sales"));
    return controller;
  }

  private static TableComparisonNode table(String name, String description1, String description2) {
    return new TableComparisonNode(name, "Table", "Table", attributes("Description", description1),
        attributes("Description", description2));
  }

  private static TableComparisonNode column(String name, String type, String length1, String length2) {
    return new TableComparisonNode(name, "Column", "Column", attributes("SASColumnType", type, "Length",
        length1), attributes("SASColumnType", type, "Length", length2));
  }

  /** Null when the first value is null: the object is missing from that source. */
  private static Map<String, String> attributes(String... namesAndValues) {
    // Only the first value is checked. For a column it is the type, never null here, so columns
    // always exist in both sources.
    if (namesAndValues[1] == null)
      return null;
    Map<String, String> attributes = new HashMap<String, String>();
    for (int i = 0; i < namesAndValues.length; i += 2)
      attributes.put(namesAndValues[i], namesAndValues[i + 1]);
    return attributes;
  }

  private static ComparisonDialog open(TableComparisonController controller) {
    ComparisonDialog dialog = new ComparisonDialog((Frame) null, controller, NAMES, new IconFactory());
    // With no file choice, any file chooser opened during loading is disposed rather than
    // approved.
    ModalDialogs.closeDuring(dialog::loadUIData);
    return dialog;
  }

  private static <T> T find(Component component, Class<T> type) {
    if (type.isInstance(component))
      return type.cast(component);
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private static void press(JTree tree, int row, boolean onBox) {
    Rectangle bounds = tree.getRowBounds(row);
    // bounds.x + 4 lands on the checkbox at the row's left edge; bounds.x + width - 2 lands at the
    // right end of the label.
    int x = onBox ? bounds.x + 4 : bounds.x + bounds.width - 2;
    // A single press with button 1 and click count 1, dispatched straight to the tree; no release
    // or click follows.
    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, x, bounds.y + bounds.height / 2, 1,
        false, MouseEvent.BUTTON1));
  }

  /**
   * One state name per visible row, top to bottom, joined by spaces.
   */
  private static String states(ComparisonCheckBoxTreeManager manager, JTree tree) {
    List<String> states = new ArrayList<String>();
    for (int row = 0; row < tree.getRowCount(); row++)
      states.add(manager.getSelectionState(tree.getPathForRow(row)).name());
    return String.join(" ", states);
  }

  /** isNodeSelected of the rows below the association: ID, NAME, ORDERS, OLD_SALES. */
  private static String selected(ComparisonCheckBoxTreeManager manager, JTree tree) {
    List<String> selected = new ArrayList<String>();
    // Starting at row 2 skips CUSTOMERS and Columns.
    for (int row = 2; row < tree.getRowCount(); row++)
      selected.add(String.valueOf(manager.isNodeSelected((ComparisonTreeNode) tree.getPathForRow(row)
          .getLastPathComponent())));
    return String.join(" ", selected);
  }

  private static List<String> rows(JTable table) {
    List<String> rows = new ArrayList<String>();
    for (int row = 0; row < table.getRowCount(); row++)
      rows.add(table.getValueAt(row, 0) + "|" + table.getValueAt(row, 1) + "|" + table.getValueAt(row, 2));
    return rows;
  }
}
