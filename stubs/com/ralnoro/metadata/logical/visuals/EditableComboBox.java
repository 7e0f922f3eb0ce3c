// Stand-in for the host's combo box of list elements, which reports a new selection while its listener is on.
package com.ralnoro.metadata.logical.visuals;

import java.awt.event.ItemEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class EditableComboBox extends JComboBox {
    private boolean _listener;

    public EditableComboBox(ComboBoxModel model, boolean editable) {
        super(model);
        setEditable(editable);
        addItemListener(e -> {
            if (_listener && e.getStateChange() == ItemEvent.SELECTED && e.getItem() instanceof ListElementInterface) {
                doListItemSelected((ListElementInterface) e.getItem());
            }
        });
    }

    public void setListener(boolean on) {
        _listener = on;
    }

    protected void doListItemSelected(ListElementInterface element) {
    }
}
