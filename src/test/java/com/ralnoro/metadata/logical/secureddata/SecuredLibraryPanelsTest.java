package com.ralnoro.metadata.logical.secureddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnoro.metadata.logical.ModalDialogs;
import com.ralnoro.metadata.logical.visuals.Config;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SecuredLibrary;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.util.Encryption;
import com.ralnoro.workspace.WATextArea;
import com.ralnoro.workspace.WATextField;
import com.ralnoro.workspace.WAWizardDialog;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecuredLibraryPanelsTest {
	
	/**
	 * Only _app and _app2 list this class identifier among their logical servers, so server
	 * lookups that filter on it find those two and skip MetadataApp.
	 */
	private static final String WORKSPACE_SERVER = "440196d4-90f0-11d0-9f41-00a024bb830c";
	private static final String REPOSITORY = "Foundation";
	
	@Rule
	public TemporaryFolder _folder = new TemporaryFolder();
	
	private MdStore _store = new MdStore();
	private ServerContext _app = new ServerContext("WorkspaceApp", _store, WORKSPACE_SERVER);
	/**
	 * Carries two identifiers, so the filter matches it by its second one.
	 */
	private ServerContext _app2 = new ServerContext("WorkspaceApp2", _store, "other", WORKSPACE_SERVER);
	private WAWizardDialog _wizard;
	
	/**
	 * The order of adding fixes the order of the server list: index 1 of the combo is _app and
	 * index 2 is _app2, which the tests below select by index.
	 */
	public SecuredLibraryPanelsTest() {
		_store.add(REPOSITORY, _app);
		_store.add(REPOSITORY, new ServerContext("MetadataApp", _store, "other"));
		_store.add(REPOSITORY, _app2);
	}
	
	/**
	 * Only the tests that call wizard() set _wizard, so the others skip disposal.
	 */
	@After
	public void disposeWizard() {
		if (_wizard != null) {
			_wizard.dispose();
		}
	}
	
	@Test
	public void generalPagePutsNameDescriptionAndFolderIntoWizardData() throws Exception {
		// Tree.getPath joins the parent's path and the name, so this folder's path is "/Shared
		// Data" + "/" + "Libraries" = "/Shared Data/Libraries".
		Tree folder = new Tree("Libraries", _store, new Tree("Shared Data", _store, null));
		SecuredLibraryGeneralTabPanel page = new SecuredLibraryGeneralTabPanel(null, folder, () -> "Secured Library", 0, new Config());
		Map<String, Object> data = wizard(page, () -> { page.onNext(); return true; });
		// The first text field and the first text area found are taken to be the name and the
		// description, so this relies on the page's component order.
		find(page, WATextField.class).get(0).setText("Sales");
		find(page, WATextArea.class).get(0).setText("Sales figures");
		
		// onNext copies the fields into the wizard data; calling it here stands in for pressing
		// Next.
		page.onNext();
		
		assertEquals("Sales", data.get("LibraryName"));
		assertEquals("Sales figures", data.get("LibraryDescription"));
		assertEquals("/Shared Data/Libraries", data.get("FolderLocation"));
	}
	
	@Test
	public void appServerPageListsWorkspaceServersAndChecksTheChoice() throws Exception {
		SecuredLibraryAppServerPanel page = new SecuredLibraryAppServerPanel(new Root("Sales", _store), REPOSITORY);
		Map<String, Object> data = wizard(page, page::dataValidate);
		// The server list is loaded first and then moved into the view, the order the combo
		// assertion below relies on.
		page.populateServerData();
		page.moveDataToView();
		JComboBox combo = find(page, JComboBox.class).get(0);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			items.add(combo.getItemAt(i).toString());
		}
		// The placeholder comes first, then the matching servers in the order the store holds
		// them.
		assertEquals(Arrays.asList("<Select a server>", "WorkspaceApp", "WorkspaceApp2"), items);
		
		// With the placeholder still selected, the check refuses with the server-selection
		// message.
		assertEquals(RB.getStringResource("AppServerPanel.ApplicationServerSelectionRequired.Error.txt"), refusal(page::dataValidate));
		combo.setSelectedIndex(2);
		// The chosen server is stored in the data even though the empty path makes the check fail.
		assertEquals(RB.getStringResource("AppServerPanel.LibraryPathRequired.Error.txt"), refusal(page::dataValidate));
		assertSame(_app2, data.get("SL_AppServer"));
		WATextField path = find(page, WATextField.class).get(0);
		path.setText(new File(_folder.getRoot(), "missing").getPath());
		// A path inside the temporary folder that was never created fails the existence check, and
		// no LibraryPath is stored.
		assertEquals(RB.getStringResource("AppServerPanel.LibraryPathNotFound.Error.txt"), refusal(page::dataValidate));
		assertFalse(data.containsKey("LibraryPath"));
		
		// Browse asks the chosen server for a directory; the chooser picks the folder
		JButton browse = find(page, JButton.class).stream().filter(b -> "Browse...".equals(b.getText())).findFirst().get();
		ModalDialogs.closeDuring(browse::doClick, _folder.getRoot());
		// The browse button fills the path field with the folder the chooser returned.
		assertEquals(_folder.getRoot().getPath(), path.getText());
		assertTrue(page.dataValidate());
		assertSame(_app2, data.get("SL_AppServer"));
		assertEquals(_folder.getRoot().getPath(), data.get("LibraryPath"));
	}
	
	@Test
	public void encryptionPageRefusesAnEmptyKeyAndKeepsGoodValues() {
		SecuredLibraryEncryptionWizardPanel page = new SecuredLibraryEncryptionWizardPanel();
		Map<String, Object> data = wizard(page, page::dataValidate);
		// Turning encryption on makes a key required; with both key fields empty the check
		// refuses.
		find(page, JCheckBox.class).get(0).setSelected(true);
		assertEquals(RB.getStringResource("EncryptionPanel.KeyRequired.Error.txt"), refusal(page::dataValidate));
		find(page, JPasswordField.class).get(0).setText("k3y!");
		// Only the first password field holds the key, so the fields differ and the check refuses
		// with the mismatch message.
		assertEquals(RB.getStringResource("EncryptionPanel.KeyMismatch.Error.txt"), refusal(page::dataValidate));
		
		find(page, JComboBox.class).get(0).setSelectedItem("AES-256");
		for (JPasswordField key : find(page, JPasswordField.class)) {
			key.setText("k3y!");
		}
		assertTrue(page.dataValidate());
		// Map equality shows the page wrote exactly these four entries and nothing from the
		// refused checks.
		assertEquals(Map.of("RequiredEncryption", true, "EncryptAlgorithm", "AES-256", "EncryptionKey", "k3y!", "NewEncryptionKey", "k3y!"), data);
	}
	
	@Test
	public void propertiesTabLoadsTheLibraryPathAndFillsTheDataObject() throws Exception {
		SecuredLibrary library = new SecuredLibrary("Sales", _store);
		String path = _folder.getRoot().getPath();
		// The library's path comes from the directory name of a Directory among its using
		// packages.
		library.getUsingPackages().add(new Directory("Sales directory", _store, path));
		SecuredLibraryAppServerPanel tab = new SecuredLibraryAppServerPanel(library, REPOSITORY);
		
		tab.loadDialogPanelData();
		
		assertEquals(path, find(tab, WATextField.class).get(0).getText());
		// Index 1 selects _app.
		find(tab, JComboBox.class).get(0).setSelectedIndex(1);
		SecuredLibraryDataObject slDataObject = new SecuredLibraryDataObject();
		// Unlike the wizard pages, the property tab validates into a data object passed in, not
		// into wizard data.
		assertTrue(tab.dataDialogValidate(slDataObject));
		assertSame(_app, slDataObject.getServerComponent());
		assertEquals(path, slDataObject.getLibraryPath());
	}
	
	@Test
	public void appServerUtilChecksFilesRunsRequestsAndBuildsConnectionOptions() {
		SecuredLibraryAppServerUtil util = new SecuredLibraryAppServerUtil(_app);
		assertTrue(util.doesFileExist(_folder.getRoot().getPath()));
		assertFalse(util.doesFileExist(new File(_folder.getRoot(), "missing").getPath()));
		
		// The request text is split at the line break, and each line goes into the server log.
		assertTrue(util.submitAppServerRequest("first line\nsecond line"));
		assertEquals(Arrays.asList("first line", "second line"), util.getAppServerLog().getLines());
		
		// The user has two identities, and only the primary one, "demo", reaches the options; its
		// password appears only in encrypted form.
		String options = util.getMetaConnectionOptions(user(new ServerInterface() { }, identity(false, "guest", "guestpw"), identity(true, "demo", "Secret1")));
		assertEquals("options metauser=\"demo\" metapass=\"" + Encryption.encrypt("Secret1") + "\";", options);
		assertFalse(options.contains("Secret1"));
		// Without an authentication server the options are empty.
		assertEquals("", util.getMetaConnectionOptions(user(null, identity(true, "demo", "Secret1"))));
	}
	
	/**
	 * pack makes the page's components displayable, which runs their addNotify. The returned map
	 * is read after the page writes to it, so the tests rely on it being the wizard's live data
	 * map.
	 */
	private Map<String, Object> wizard(JComponent page, BooleanSupplier check) {
		_wizard = new WAWizardDialog(null, "New Secured Library");
		_wizard.addPage(page, check);
		_wizard.pack();
		return _wizard.getWizardData();
	}
	
	/** Runs a check that must fail with one error message, and returns that message. */
	private static String refusal(BooleanSupplier check) {
		// An array lets the lambda store the result, and it starts true, so a check that never
		// runs fails the assertFalse.
		boolean[] result = { true };
		// The messages of the dialogs raised while the check runs are collected, and the dialogs
		// are closed so the check can return.
		List<String> messages = ModalDialogs.closeDuring(() -> result[0] = check.getAsBoolean());
		assertFalse(result[0]);
		// Exactly one message is required, so a check that raises two errors fails here.
		assertEquals(1, messages.size());
		return messages.get(0);
	}
	
	/**
	 * Walks the component tree depth-first and collects matches in component order; a matching
	 * container's children are searched too. The callers' get(0) throws IndexOutOfBoundsException
	 * when nothing matches.
	 */
	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}
	
	private static UserIdentityInterface identity(boolean primary, String principal, String credential) {
		return new UserIdentityInterface() {
			public boolean isPrimary() { return primary; }
			public Object getPrincipal() { return principal; }
			public Object getCredential() { return credential; }
		};
	}
	
	/**
	 * Passing null as the server gives a user with no authentication server, the case the utility
	 * answers with empty options.
	 */
	private static UserContextInterface user(ServerInterface authServer, UserIdentityInterface... identities) {
		return new UserContextInterface() {
			public ServerInterface getAuthServer() { return authServer; }
			public List getIdentities() { return Arrays.asList(identities); }
		};
	}
}
