/*
 * General property tab for a secured library: it sets the tab description and help topic, and in
 * the wizard it passes name, description and folder location on to the wizard data. The getContext
 * override remembers the context the superclass returns. onNext writes that remembered value under
 * FolderLocation, so the value is null unless getContext ran earlier. The second constructor takes
 * the type from a parent object and also sets the metadata display type from it.
 */
package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.metadata.logical.LogicalObjectInterface;
import com.ralnoro.metadata.logical.TypeInterface;
import com.ralnoro.metadata.logical.visuals.BIPTreeElementGeneralPropertyTab;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.logical.visuals.ConfigGeneralPanel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAWizardDialog;

import java.rmi.RemoteException;

public class SecuredLibraryGeneralTabPanel extends BIPTreeElementGeneralPropertyTab
{
    private static final long serialVersionUID = 389249663263845390L;
	
    private String folderLocation = null;
    
	public SecuredLibraryGeneralTabPanel(Root root, Tree containingTree, TypeInterface ti, int mode, Config configStructure) throws RemoteException {

		// The superclass always receives 0 in place of the mode argument.
		super(root, containingTree, 0, ti, configStructure);
		
		setDescription(RB.getStringResource("General.Tab.Description.txt"));
		this.setHelpProduct("folderview");
		this.setHelpTopic("seclib_generalpage");
	}
	
	public SecuredLibraryGeneralTabPanel(Root root, Tree containingTree, int mode, LogicalObjectInterface parent, Config configStructure) throws RemoteException {
		
		// The type interface comes from the parent, and its display type is applied below once the
		// superclass is built.
		super(root, containingTree, 0, parent.getTypeInterface(), configStructure);
		
		setDescription(RB.getStringResource("General.Tab.Description.txt"));
		this.setHelpProduct("folderview");
		this.setHelpTopic("seclib_generalpage");
		
		TypeInterface ti = parent.getTypeInterface();
		String displayType = ti.getDisplayType();
		setMetadataObjectDisplayType(displayType);		
	}
	
    public void onNext() {
    	// Update the general element contents into the wizard hashtable
		WAWizardDialog wizard = (WAWizardDialog)getTopLevelAncestor();
		WATextField name = (WATextField)getUserControlledComponent(ConfigGeneralPanel.NAME);
		// Name and description are written only when their controls exist; FolderLocation is
		// always written, even when null.
		if (name != null)
			wizard.replaceWizardData("LibraryName", name.getText());
		
		WATextArea description = (WATextArea)getUserControlledComponent(ConfigGeneralPanel.DESCRIPTION);
		if (description != null)
			wizard.replaceWizardData("LibraryDescription", description.getText());
		
		// Update the folder location into the wizard hashtable
		wizard.replaceWizardData("FolderLocation", folderLocation);
    }
    
    @Override
    protected String getContext ()
    	throws MdException, RemoteException
    {
    	// Remember the context so it can be passed to the wizard
    	folderLocation = super.getContext();
    	
    	return folderLocation;
    }
}
