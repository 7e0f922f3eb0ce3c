// Stand-in for the host's general property tab: name, description and the folder's location.
package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;

import java.awt.GridLayout;
import java.rmi.RemoteException;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BIPTreeElementGeneralPropertyTab extends JPanel {
    private final Tree _containingTree;
    private final WATextField _name = new WATextField();
    private final WATextArea _description = new WATextArea();
    private final JLabel _tabDescription = new JLabel();
    private final JLabel _type = new JLabel();
    private final JLabel _location = new JLabel();

    public BIPTreeElementGeneralPropertyTab(Root root, Tree containingTree, int mode, TypeInterface ti, Config config)
            throws RemoteException {
        super(new GridLayout(0, 1));
        _containingTree = containingTree;
        if (root != null) {
            _name.setText(root.getName());
        }
        if (ti != null) {
            _type.setText(ti.getDisplayType());
        }
        add(_tabDescription);
        add(_type);
        add(new JLabel("Name:"));
        add(_name);
        add(new JLabel("Description:"));
        add(_description);
        add(new JLabel("Location:"));
        add(_location);
    }

    /** The location is read when the tab is shown. */
    @Override
    public void addNotify() {
        super.addNotify();
        try {
            _location.setText(getContext());
        } catch (MdException | RemoteException e) {
            UtilGui.displayExceptionError(e);
        }
    }

    public JComponent getUserControlledComponent(String key) {
        if (ConfigGeneralPanel.NAME.equals(key)) {
            return _name;
        }
        return ConfigGeneralPanel.DESCRIPTION.equals(key) ? _description : null;
    }

    public void setDescription(String description) {
        _tabDescription.setText(description);
    }

    /** The host's help system is not here. */
    public void setHelpProduct(String product) {
    }

    public void setHelpTopic(String topic) {
    }

    public void setMetadataObjectDisplayType(String displayType) {
        _type.setText(displayType);
    }

    protected String getContext() throws MdException, RemoteException {
        return _containingTree == null ? "" : _containingTree.getPath();
    }
}
