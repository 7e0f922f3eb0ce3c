/*
 * Wraps whatever component the tree's original renderer produces in a panel with a tristate
 * checkbox on its left, so each row shows a checkbox before the usual label. The checkbox state is
 * read from the tree manager's selection model for each row as it is painted. For comparison nodes
 * it can also replace the label icon, falling back to the icon factory's folder icon for branches
 * without an icon. One panel and one checkbox are reused for every row, as Swing renderers only
 * paint.
 */
package com.ralnoro.metadata.logical.comparison.visual;

import com.ralnoro.metadata.logical.images.IconFactory;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/*
 * Tree cell renderer that places a tristate checkbox in front of the
 * component produced by the delegate renderer.
 */

public class ComparisonCheckBoxTreeCellRenderer extends JPanel
		implements TreeCellRenderer {
  private ComparisonCheckBoxTreeManager _treeManager;

  private ComparisonTristateCheckBox checkBox = new ComparisonTristateCheckBox();

  private TreeCellRenderer delegate;

  public ComparisonCheckBoxTreeCellRenderer(TreeCellRenderer delegate,
      ComparisonCheckBoxTreeManager manager) {
    this.delegate = delegate;
    _treeManager = manager;

    setLayout(new BorderLayout());
    // Non-opaque so the delegate component's own background, such as the selection highlight,
    // shows through the panel.
    setOpaque(false);
    checkBox.setOpaque(false);

    add(checkBox, BorderLayout.WEST);
  }

  @Override
  public Component getTreeCellRendererComponent(JTree tree, Object value,
      boolean selected, boolean expanded, boolean leaf, int row,
      boolean hasFocus) {

    // The delegate runs first so that its label is fully set up before the icon is replaced below.
    Component renderer = delegate.getTreeCellRendererComponent(tree, value,
        selected, expanded, leaf, row, hasFocus);

    if (value instanceof ComparisonTreeNode) {
      ComparisonTreeNode ctn = (ComparisonTreeNode) value;
      if (ctn.isCheckBoxVisible()) {
        checkBox.setVisible(true);
        checkBox.setState(_treeManager
            .getSelectionState(new TreePath(ctn.getPath())));
      }

      else
        checkBox.setVisible(false);
      if (renderer instanceof JLabel) {
        Icon icon = ctn.getIcon();
        // Only branch nodes with no icon of their own get the folder icon; leaves keep whatever
        // icon the delegate set.
        if (icon == null && !leaf) {
          IconFactory iconFactory = _treeManager.getIconFactory();
          if (iconFactory != null) {
            int status = 0;
            icon = iconFactory.getFolderIcon(status);
          }
        }
        if (icon != null) {
          ((JLabel) renderer).setIcon(icon);
        }
      }
    } else
      checkBox.setVisible(false);
    // The delegate's component is placed in the centre on every call, so the returned panel holds
    // the component set up for this row.
    add(renderer, BorderLayout.CENTER);

    return this;
  }
}
