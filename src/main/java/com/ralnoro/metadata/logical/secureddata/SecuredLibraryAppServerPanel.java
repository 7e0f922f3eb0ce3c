/*
 * Builds a two-section panel where the user picks an application server from a combo box and
 * enters or browses for a library directory path, then checks both. populateServerData runs a
 * metadata query and fills _servers. moveDataToView copies that list into the combo model once.
 * loadDialogPanelData runs the two in that order and then takes the path from the library's first
 * Directory association. Browsing and the path existence check both go through a workspace app
 * server for the selected server context. dataValidate stores the results in the enclosing wizard,
 * while dataDialogValidate stores them in a SecuredLibraryDataObject.
 */
package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.metadata.logical.visuals.EditableComboBox;
import com.ralnoro.metadata.logical.visuals.ListElementInterface;
import com.ralnoro.metadata.logical.visuals.ServerComponentListElement;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SecuredLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.text.Message;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAWizardDialog;
import com.ralnoro.workspace.WsAppServer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SecuredLibraryAppServerPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
    
    /**
     * Must be a SecuredLibrary, because loadDialogPanelData casts it to read the using packages;
     * it also supplies the object store for the server query.
     */
    private Root _root;
	/**
	 * Repository searched by findServerContextsWithWorkspaceServers.
	 */
	private String _serverRepositoryID;
    
    private JPanel appServerPanel;
    private JPanel libraryPathPanel;
    private DefaultComboBoxModel _serverComboBoxModel;
    private EditableComboBox _comboServer;
    private WATextField _txtLibraryPath;
    private JFileChooser _pathDialog = null;
    private JButton _btnBrowsePath;
    
    private ServerContext _displayedServerContext; //Actually displayed server context, in selector
    /**
     * Set together with _displayedServerContext; setServersInVisual selects this element in the
     * combo model.
     */
    private ServerComponentListElement _displayedServerContextListElement;
    /**
     * Once true, moveDataToView no longer rebuilds the combo, even if populateServerData has
     * re-read _servers since.
     */
    private boolean _dataPreviouslyMovedToView;
    /**
     * One element per server context returned by the query, in query order; cleared at the start
     * of each determineAvailableServers.
     */
    private ArrayList<ServerComponentListElement> _servers = new ArrayList<ServerComponentListElement>();
    
    public SecuredLibraryAppServerPanel(Root root, String serverRepositoryID) {
    	
    	_root = root;
    	_serverRepositoryID = serverRepositoryID;
    	
    	initializePanel();
        
        layoutWidgets();
    }

	private void initializePanel() {
		
		_serverComboBoxModel = new DefaultComboBoxModel();
        // Routes combo selections to doServerSelected; the callback cannot throw RemoteException,
        // so it is shown to the user here instead.
        _comboServer = new EditableComboBox(_serverComboBoxModel, false) {

            protected void doListItemSelected(ListElementInterface le) {
                try {
                	SecuredLibraryAppServerPanel.this.doServerSelected(le, this);
                } catch (RemoteException e) {
                    UtilGui.displayRemoteException(e);
                }
            }
        };
        _comboServer.setToolTipText(RB.getStringResource("ConnectionData.AppSrvr.Tooltip.txt"));
        
        _txtLibraryPath = new WATextField();
        _txtLibraryPath.setMaxCharacters(256);
        _txtLibraryPath.setToolTipText(RB.getStringResource("ConnectionData.LibraryPath.Tooltip.txt"));
        
        _pathDialog = new JFileChooser();
        _pathDialog.setDialogTitle(RB.getStringResource("ConnectionData.LibraryPathDialog.Title.txt"));
        _pathDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        _pathDialog.setApproveButtonText(RB.getStringResource("ConnectionData.OKButton.txt"));
        
        _btnBrowsePath = UtilGui.createButton(RB.getStringResource("ConnectionData.BrowseButton.txt"));
        _btnBrowsePath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The Browse button browses directories on the selected application server, not
                // the local file system.
                launchBrowseDialog();
            }
        });
	}
	
    /**
     * Layout the widgets of the panel.
     */
    public void layoutWidgets() {
        
    	// Stacks the server section above the path section; both have weighty 1.0, so they share
    	// extra vertical space equally.
    	setLayout(new GridBagLayout());
        
        appServerPanel = new JPanel();
        appServerPanel.setLayout(new GridBagLayout());
        // app server panel
        TitledBorder appBorder = BorderFactory.createTitledBorder(RB.getStringResource("ConnectionData.AppSrvr.Lbl.txt"));
        appServerPanel.setBorder(appBorder);
        appServerPanel.add(_comboServer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));
        
        // library path panel
        libraryPathPanel = new JPanel();
        TitledBorder pathBorder = BorderFactory.createTitledBorder(RB.getStringResource("ConnectionData.LibraryPath.Lbl.txt"));
        libraryPathPanel.setBorder(pathBorder);
        libraryPathPanel.setLayout(new GridBagLayout());
        // RELATIVE width lets the text field fill every column except the last, and weightx 1.0
        // lets it absorb extra width; the button's gridwidth 0 (REMAINDER) ends the row at the
        // button's natural size.
        libraryPathPanel.add(_txtLibraryPath, new GridBagConstraints(0, 0, GridBagConstraints.RELATIVE, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        libraryPathPanel.add(_btnBrowsePath, new GridBagConstraints(1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    	
    	add(appServerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));    
    	add(libraryPathPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));
        
    }
	
    public void moveDataToView() throws MdException, RemoteException {

    	// Guarded so that only the first call fills the combo; later calls return without touching
    	// the model.
    	if (!_dataPreviouslyMovedToView) {
    		
        	// Populate the server list
    		setServersInVisual();

    		// Indicate that this has now been done
    		_dataPreviouslyMovedToView = true;
    	}
    }
    
	public void populateServerData() throws RemoteException, MdException {
		
        determineAvailableServers();
	}
	
	/**
	 * The server list must be read before moveDataToView, otherwise the one-time fill would use an
	 * empty list and the guard would block any later fill.
	 */
	public void loadDialogPanelData() throws MdException, RemoteException {
		
		populateServerData();
		
		moveDataToView();
				
		// Get the library path from the secured library
		List assocList = ((SecuredLibrary) _root).getUsingPackages();
		// Only the first Directory found supplies the path; if there is none, the text field keeps
		// whatever it held.
		if (!assocList.isEmpty()) {
			// Find the Directory element in the list and get its path
			for (int i=0; i < assocList.size(); i++) {
				Object obj = assocList.get(i);
				if (obj instanceof Directory) {
					Directory dir = (Directory) obj;
					_txtLibraryPath.setText(dir.getDirectoryName());
					return;
				}
			}
		}
	}
        
	/**
	 * Triggered when a server is selected.
	 */
    private void doServerSelected(ListElementInterface lei, Component c) throws RemoteException {
        
    	ServerComponentListElement le = (ServerComponentListElement)lei;
        ServerContext selectedSC = (ServerContext) le.getServerComponent();
        // Compared by reference, so selecting the already displayed context changes nothing.
        if (_displayedServerContext == selectedSC) {
            return;
        } else {
        	_displayedServerContextListElement = le;
        	_displayedServerContext = selectedSC;
        }
    }
	
    private void determineAvailableServers() throws MdException, RemoteException {
    	
        String serverNameOfDesiredServer = null;
        //Reset since we're re-reading all object in server repositories
        _displayedServerContext = null;
        _displayedServerContextListElement = null;
        _servers.clear();

        // Each returned context becomes a list element; a context is also marked as displayed when
        // its name equals serverNameOfDesiredServer.
        List<ServerContext> servers = findServerContextsWithWorkspaceServers(_root.getObjectStore(), _serverRepositoryID);
        
        for (ServerContext sc : servers) {
            ServerComponentListElement scle = new ServerComponentListElement(sc);
            _servers.add(scle);
            if ((serverNameOfDesiredServer != null) && (serverNameOfDesiredServer.equals(sc.getName()))) {
            	_displayedServerContext = sc;
            	_displayedServerContextListElement = scle;
            } 
        }
    }
    
    private List<ServerContext> findServerContextsWithWorkspaceServers(MdStore objectStore, String repositoryID) throws MdException,RemoteException {

        // Selects server contexts that have a LogicalServer with this class identifier among their
        // UsingComponents; the flags value is passed unchanged to the subset query.
        String searchClassid = "@ClassIdentifier = '440196d4-90f0-11d0-9f41-00a024bb830c'";
        int flags = 8584;
        
        return objectStore.getFactory().getOMIUtil().getMetadataObjectsSubset(objectStore, repositoryID, "ServerContext", flags, "<XMLSELECT search=\"ServerContext[UsingComponents/LogicalServer[" + searchClassid + "]]\"/>");
    }
    
    /**
     * Set the servers into the visual. 
     */
    private void setServersInVisual() throws MdException {
    	
        // The listener is off while the model is rebuilt and reselected, so these changes never
        // reach doServerSelected; it is turned back on at the end.
        setServerListener(false);
        _serverComboBoxModel.removeAllElements();
        
        // With no displayed server, the placeholder goes first and becomes the selection; for
        // example, three servers give four entries with the placeholder selected.
        if (_displayedServerContext == null) {
        	_displayedServerContextListElement = ServerComponentListElement.SELECT_A_SERVER;
            _serverComboBoxModel.addElement(_displayedServerContextListElement);
        } 
        for (ServerComponentListElement scle: _servers) {
        	_serverComboBoxModel.addElement(scle);
        }

        //Set view from model
        if(_displayedServerContextListElement != null) {
        	_serverComboBoxModel.setSelectedItem(_displayedServerContextListElement);
        }
        
        setServerListener(true);
    }
    
	protected void launchBrowseDialog() {
		
		// The placeholder entry is also a ServerComponentListElement; isRealServer tells it apart
		// from an actual server.
		ServerComponentListElement serverSelected = (ServerComponentListElement)_serverComboBoxModel.getSelectedItem();
		String targetLocation = null;
		ServerComponent sc = serverSelected.getServerComponent();
		if (sc != null && serverSelected.isRealServer()) {
			// Starts from a null location; the text field changes only when the browse returns a
			// non-null path.
			targetLocation = browseOnWorkspaceServer(targetLocation, sc);
		} else {
			// Display error message
			MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.ApplicationServerSelectionRequired.Warning.txt"), RB.getStringResource("AppServerPanel.BrowseErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
		}
		
		if (targetLocation != null) {
			_txtLibraryPath.setText(targetLocation);
		}
	}
   
	/**
	 * Checks run in order: real server, non-empty path, then path existence on that server. The
	 * server is written to the wizard before the path is checked, so a false return can still
	 * leave SL_AppServer updated. Only an empty path is rejected as missing; a path of spaces goes
	 * on to the existence check.
	 */
	protected boolean dataValidate() {

		WAWizardDialog wizard = (WAWizardDialog)getTopLevelAncestor();
		
		// Make sure that a real server is selected
		ServerComponentListElement serverSelected = (ServerComponentListElement)_serverComboBoxModel.getSelectedItem();
		ServerComponent sc = serverSelected.getServerComponent();
		if (sc == null || !serverSelected.isRealServer()) {
			// Display error message that an application server must be selected
			MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.ApplicationServerSelectionRequired.Error.txt"), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Store the selected server
		wizard.replaceWizardData("SL_AppServer", sc);

		String libraryPath = _txtLibraryPath.getText();
		if (libraryPath == null || libraryPath.length() == 0)
		{
			// Display error message that a library path must be provided
			MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.LibraryPathRequired.Error.txt"), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
		{
			if (!validateFolderPathExists(libraryPath, (ServerContext) sc)) {
				// Display error message that the path doesn't exist
				MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.LibraryPathNotFound.Error.txt"), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			wizard.replaceWizardData("LibraryPath", libraryPath);
		}

		return true;
	}
	
	/**
	 * Same checks and order as dataValidate, but writes the server and path into slDataObject; the
	 * server is set before the path is checked.
	 */
	protected boolean dataDialogValidate(SecuredLibraryDataObject slDataObject) {

		// Make sure that a real server is selected
		ServerComponentListElement serverSelected = (ServerComponentListElement)_serverComboBoxModel.getSelectedItem();
		ServerComponent sc = serverSelected.getServerComponent();
		if (sc == null || !serverSelected.isRealServer()) {
			// Display error message that an application server must be selected
			MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.ApplicationServerSelectionRequired.Error.txt"), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Store the selected server
		slDataObject.setServerComponent(sc);

		String libraryPath = _txtLibraryPath.getText();
		if (libraryPath == null || libraryPath.length() == 0)
		{
			// Display error message that a library path must be provided
			MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.LibraryPathRequired.Error.txt"), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		else
		{
			if (!validateFolderPathExists(libraryPath, (ServerContext) sc)) {
				// Display error message that the path doesn't exist
				MessageUtil.displayMessage(RB.getStringResource("AppServerPanel.LibraryPathNotFound.Error.txt"), RB.getStringResource("Common.ErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			slDataObject.setLibraryPath(libraryPath);
		}

		return true;
	}
	
	/**
	 * Each check builds a fresh util, which opens and disposes its own app server; the util
	 * returns false on any failure, so an unreachable server reports the path as not found.
	 */
	private boolean validateFolderPathExists(String folderPath, ServerContext serverComp) {

		SecuredLibraryAppServerUtil appServerUtil = new SecuredLibraryAppServerUtil(serverComp);
		return appServerUtil.doesFileExist(folderPath);
	}
	
    private void setServerListener(boolean on) {
        // Used by setServersInVisual to switch the combo's listener off and back on around the
        // model rebuild.
        _comboServer.setListener(on);
    }
    
	private String browseOnWorkspaceServer(String targetLocation, ServerComponent serverComp) {

		WsAppServer appServer = null;

		// Only a ServerContext can produce an app server; any other component leads to the "no
		// application server found" message.
		if (serverComp instanceof ServerContext) {
			appServer = WsAppServer.createAppServer((ServerContext)serverComp);
		}

		if (appServer != null) {
			try {
				// Perform the browse dialog
				appServer.open();

				targetLocation = appServer.promptForDirectory(RB.getStringResource("AppServerPanel.BrowseAppServerTitle.txt"), targetLocation, null);
			}
			catch (Exception e) {
				String sMsg = Message.format(RB.getResources(), "AppServerPanel.BrowseError.fmt", e.getMessage());
				MessageUtil.displayMessage(sMsg, RB.getStringResource("AppServerPanel.BrowseErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
			}
			finally {
				appServer.dispose();
			}
		}
		else {
			// Display error message that no application server was found
			String sMsg = Message.format(RB.getResources(), "AppServerPanel.BrowseError.fmt", RB.getStringResource("AppServerPanel.NoApplicationServerFound.txt"));
            MessageUtil.displayMessage(sMsg, RB.getStringResource("AppServerPanel.BrowseErrorTitle.txt"), JOptionPane.ERROR_MESSAGE);
		}
		return targetLocation;
	}
}
