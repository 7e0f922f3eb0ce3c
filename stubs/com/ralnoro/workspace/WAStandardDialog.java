// Stand-in for the host workspace's standard dialog: a main panel above OK, Cancel and Help.
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WAStandardDialog extends JDialog {
    private final JButton _cancel = new JButton("Cancel");
    private final JButton _help = new JButton("Help");
    private String _helpProduct;
    private String _helpTopic;

    public WAStandardDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        addButtons();
    }

    public WAStandardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        addButtons();
    }

    private void addButtons() {
        JButton ok = new JButton("OK");
        ok.addActionListener(e -> dispose());
        _cancel.addActionListener(e -> dispose());
        // The host's help system is not here: Help shows the product and topic it would open.
        _help.addActionListener(e -> MessageUtil.displayMessage(_helpProduct + " / " + _helpTopic));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(_cancel);
        buttons.add(_help);
        add(buttons, BorderLayout.SOUTH);
        setCancelButtonVisible(false);
        setHelpButtonVisible(false);
    }

    public void setMainPanel(JComponent panel) {
        add(panel, BorderLayout.CENTER);
    }

    public void setHelpProduct(String product) {
        _helpProduct = product;
    }

    public void setHelpTopic(String topic) {
        _helpTopic = topic;
    }

    public void setHelpButtonVisible(boolean visible) {
        _help.setVisible(visible);
    }

    public void setCancelButtonVisible(boolean visible) {
        _cancel.setVisible(visible);
    }
}
