/*
 * Builds an in-memory metadata store and a three-page "new secured library" wizard (general,
 * application server, encryption) and shows it. The store holds three server contexts under
 * "Foundation", and the application-server panel reads its server data from them before its page
 * is added. Each page is paired with a callback that returns a boolean. The general page always
 * passes after onNext, and the other two pages pass only when their dataValidate does. The wizard
 * data is printed only after the encryption page validates.
 */
package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.SecuredLibrary;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.workspace.WAWizardDialog;

/**
 * Does the host's part for the "new secured library" wizard: an in-memory repository and a
 * wizard with the General, Application server and Encryption pages. Finish prints the wizard data.
 */
public class SecuredLibraryWizardExample {

	public static void main(String[] args) throws Exception {

		// WorkspaceApp and WorkspaceApp2 are both given this id; StoredProcessApp is not.
		String workspaceServer = "440196d4-90f0-11d0-9f41-00a024bb830c";
		MdStore store = new MdStore();
		store.add("Foundation", new ServerContext("WorkspaceApp", store, workspaceServer));
		store.add("Foundation", new ServerContext("WorkspaceApp2", store, "other", workspaceServer));
		store.add("Foundation", new ServerContext("StoredProcessApp", store, "other"));
		// Libraries is built inside Shared Data, which is built with null in the same position.
		Tree folder = new Tree("Libraries", store, new Tree("Shared Data", store, null));
		SecuredLibrary library = new SecuredLibrary("New Secured Library", store);

		WAWizardDialog wizard = new WAWizardDialog(null, "New Secured Library");
		SecuredLibraryGeneralTabPanel general = new SecuredLibraryGeneralTabPanel(library, folder, () -> "Secured Library", 0, null);
		SecuredLibraryAppServerPanel appServer = new SecuredLibraryAppServerPanel(library, "Foundation");
		// populateServerData is called before moveDataToView, and both are called before the page
		// is added to the wizard.
		appServer.populateServerData();
		appServer.moveDataToView();
		SecuredLibraryEncryptionWizardPanel encryption = new SecuredLibraryEncryptionWizardPanel();

		// This callback never blocks the page: it runs onNext and returns true.
		wizard.addPage(general, () -> {
			general.onNext();
			return true;
		});
		wizard.addPage(appServer, appServer::dataValidate);
		// Returning false before the print means the wizard data is printed only when the
		// encryption values pass.
		wizard.addPage(encryption, () -> {
			if (!encryption.dataValidate()) {
				return false;
			}
			System.out.println(wizard.getWizardData());
			return true;
		});
		wizard.pack();
		wizard.setVisible(true);
	}
}
