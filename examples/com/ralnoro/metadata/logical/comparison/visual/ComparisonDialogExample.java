/*
 * Builds an in-memory table comparison and opens the change-analysis dialog on it. CUSTOMERS
 * exists in both sources and has a "Columns" association of three columns. ORDERS exists only in
 * source 1 and LEGACY_ORDERS only in source 2. A null attribute map marks an object as absent from
 * that source. The two registrations tie the controller type "Table" to an import operation whose
 * import tree holds CUSTOMERS. loadUIData runs before the dialog is packed and shown.
 */
package com.ralnoro.metadata.logical.comparison.visual;

import com.ralnoro.metadata.logical.comparison.ComparisonResultNodeInterface;
import com.ralnoro.metadata.logical.images.IconFactory;
import com.ralnoro.metadata.promotion.visuals.ImportTreeManager;
import com.ralnoro.metadata.promotion.visuals.ImportTreeNode;
import com.ralnoro.metadata.tools.tablecomparator.ComparisonControllerFactory;
import com.ralnoro.metadata.tools.tablecomparator.TableComparisonController;
import com.ralnoro.metadata.tools.tablecomparator.TableComparisonNode;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Map;

/**
 * Does the host's part for the change-analysis dialog: a comparison of a table whose columns
 * differ between the sources, an object only in source 1 and one only in source 2.
 */
public class ComparisonDialogExample {

  public static void main(String[] args) {
    TableComparisonNode table = new TableComparisonNode("CUSTOMERS", "Table",
        "Table", Map.of("Description", "Customers"),
        Map.of("Description", "All customers"));
    // ID has the same attributes in both sources, NAME has length 40 against 20, and EMAIL has no
    // source-2 map, so it exists only in source 1.
    table.addAssociation("Columns", "Columns", Arrays.<ComparisonResultNodeInterface>asList(
        new TableComparisonNode("ID", "Column", "Column",
            Map.of("SASColumnType", "N", "Length", "8"),
            Map.of("SASColumnType", "N", "Length", "8")),
        new TableComparisonNode("NAME", "Column", "Column",
            Map.of("SASColumnType", "C", "Length", "40"),
            Map.of("SASColumnType", "C", "Length", "20")),
        new TableComparisonNode("EMAIL", "Column", "Column",
            Map.of("SASColumnType", "C", "Length", "60"), null)));

    TableComparisonController controller = new TableComparisonController("Table");
    controller.add(table);
    controller.add(new TableComparisonNode("ORDERS", "Table", "Table",
        Map.of("Description", "Orders"), null));
    controller.add(new TableComparisonNode("LEGACY_ORDERS", "Table", "Table",
        null, Map.of("Description", "Old orders")));

    // Maps the controller's type "Table" to the import operation "TableImport"; the next line
    // gives that operation an import tree.
    ComparisonControllerFactory.register("Table", "TableImport");
    // With CUSTOMERS in the import tree, the tree manager reports a table node with that id as
    // checked, as the test of isTableNodeChecked shows for its own ids.
    ImportTreeManager.register("TableImport", new ImportTreeNode("CUSTOMERS"));

    // Null owner frame; the name list is the set of objects the comparison covers, matching the
    // three results added above.
    ComparisonDialog dialog = new ComparisonDialog((Frame) null, controller,
        Arrays.asList("CUSTOMERS", "ORDERS", "LEGACY_ORDERS"), new IconFactory());
    dialog.loadUIData();
    dialog.pack();
    dialog.setVisible(true);
  }
}
