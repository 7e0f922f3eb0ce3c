// Stand-in for the host workspace's wizard: pages shown one at a time, Next runs the page's check.
package com.ralnoro.workspace;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class WAWizardDialog extends JDialog {
    private final Map<String, Object> _wizardData = new HashMap<String, Object>();
    private final List<BooleanSupplier> _checks = new ArrayList<BooleanSupplier>();
    private final CardLayout _cards = new CardLayout();
    private final JPanel _pages = new JPanel(_cards);
    private final JButton _next = new JButton("Next");
    private int _page;

    public WAWizardDialog(Frame owner, String title) {
        super(owner, title, true);
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        _next.addActionListener(e -> next());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(_next);
        buttons.add(cancel);
        add(_pages, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /** Adds a page; its check runs on Next and keeps the page while it answers false. */
    public void addPage(JComponent page, BooleanSupplier check) {
        _pages.add(page, String.valueOf(_checks.size()));
        _checks.add(check);
        _next.setText(_checks.size() == 1 ? "Finish" : "Next");
    }

    public void next() {
        if (!_checks.get(_page).getAsBoolean()) {
            return;
        }
        if (++_page == _checks.size()) {
            dispose();
            return;
        }
        _cards.next(_pages);
        _next.setText(_page == _checks.size() - 1 ? "Finish" : "Next");
    }

    public void replaceWizardData(String key, Object value) {
        _wizardData.put(key, value);
    }

    public Map<String, Object> getWizardData() {
        return _wizardData;
    }
}
