/*
 * Wizard form of the encryption panel, built by calling the superclass with true. dataValidate
 * validates the encryption fields into a fresh SecuredLibraryDataObject and then copies its four
 * encryption values into the enclosing wizard's data. When validation fails, it returns false
 * before writing anything, so earlier wizard values stay as they were.
 */
package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.workspace.WAWizardDialog;

public class SecuredLibraryEncryptionWizardPanel extends SecuredLibraryEncryptionPanel {
	
	private static final long serialVersionUID = 1L;
	
    public SecuredLibraryEncryptionWizardPanel() {
    	
    	super(true);
    }
    
	@Override
	protected boolean dataValidate() {
		
		// The top-level ancestor must be a WAWizardDialog, or the cast fails.
		WAWizardDialog wizard = (WAWizardDialog)getTopLevelAncestor();
		
		SecuredLibraryDataObject slDataObject = new SecuredLibraryDataObject();

		// Verify the contents of the encryption panel
		boolean valid = validateEncryptionPanel(slDataObject);
		if (!valid) {
			return false;
		}
		
		// Update the encryption element contents into the wizard data hashtable
		wizard.replaceWizardData("RequiredEncryption", slDataObject.getRequireEncryption());
		wizard.replaceWizardData("EncryptAlgorithm", slDataObject.getEncryption());
		wizard.replaceWizardData("EncryptionKey", slDataObject.getEncryptKey());
		wizard.replaceWizardData("NewEncryptionKey", slDataObject.getNewEncryptKey());
		
		return true;
	}
	
}
