package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.workspace.MessageUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Panel for the encryption settings of a secured library: whether encryption is required, the
 * algorithm and the key. The second key field confirms the key in the wizard, and holds a new key
 * in the properties dialog.
 */
public abstract class SecuredLibraryEncryptionPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private boolean _wizard;
	
	private JCheckBox _chkRequireEncryption;
	private JComboBox _comboAlgorithm;
	private JPasswordField _txtEncryptKey;
	private JPasswordField _txtSecondKey;
	
	public SecuredLibraryEncryptionPanel(boolean wizard) {
		
		_wizard = wizard;
		
		initializePanel();
		
		layoutWidgets();
	}
	
	private void initializePanel() {
		
		_chkRequireEncryption = new JCheckBox(RB.getStringResource("EncryptionPanel.RequireEncryption.Lbl.txt"));
		_comboAlgorithm = new JComboBox(new String[] { "AES-128", "AES-256" });
		_txtEncryptKey = new JPasswordField();
		_txtSecondKey = new JPasswordField();
	}
	
	private void layoutWidgets() {
		
		setLayout(new GridBagLayout());
		
		String secondKeyLabel = _wizard ? "EncryptionPanel.ConfirmKey.Lbl.txt" : "EncryptionPanel.NewKey.Lbl.txt";
		add(_chkRequireEncryption, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(new JLabel(RB.getStringResource("EncryptionPanel.Algorithm.Lbl.txt")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(_comboAlgorithm, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
		add(new JLabel(RB.getStringResource("EncryptionPanel.EncryptionKey.Lbl.txt")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		add(_txtEncryptKey, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
		add(new JLabel(RB.getStringResource(secondKeyLabel)), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		// The last row takes the spare height, so the fields stay at the top of the panel
		add(_txtSecondKey, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
	}
	
	/**
	 * Copies the four values into slDataObject, then checks them. The key checks apply only when
	 * encryption is required; the confirmation is compared only in the wizard.
	 */
	protected boolean validateEncryptionPanel(SecuredLibraryDataObject slDataObject) {
		
		boolean required = _chkRequireEncryption.isSelected();
		String key = new String(_txtEncryptKey.getPassword());
		String secondKey = new String(_txtSecondKey.getPassword());
		
		slDataObject.setRequireEncryption(required);
		slDataObject.setEncryption((String) _comboAlgorithm.getSelectedItem());
		slDataObject.setEncryptKey(key);
		slDataObject.setNewEncryptKey(secondKey);
		
		if (required) {
			if (key.length() == 0) {
				displayError("EncryptionPanel.KeyRequired.Error.txt");
				return false;
			}
			if (_wizard && !key.equals(secondKey)) {
				displayError("EncryptionPanel.KeyMismatch.Error.txt");
				return false;
			}
		}
		return true;
	}
	
	private void displayError(String key) {
		MessageUtil.displayMessage(RB.getStringResource(key), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
	}
	
	protected abstract boolean dataValidate();
}
