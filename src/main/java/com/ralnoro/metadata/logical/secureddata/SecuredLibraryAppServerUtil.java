/*
 * Wraps a workspace app server for one server context so callers can submit code to it or test
 * whether a path exists on it. submitAppServerRequest and doesFileExist each create the app server
 * when none is held, open a code session, do their work, and then dispose it and clear the field.
 * As a result, no app server outlives a call. The log and output captured by a submit remain
 * readable afterwards through the two getters. getMetaConnectionOptions builds an options
 * statement from the user's primary identity.
 */
package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.editor.LogListHolder;
import com.ralnoro.metadata.logical.visuals.UtilGui;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserIdentityInterface;
import com.ralnoro.util.Encryption;
import com.ralnoro.workspace.WsAppServer;
import com.ralnoro.workspace.WsAppServerFailException;

import java.util.Iterator;
import java.util.List;

/**
 * Runs each request through a workspace app server created from the server context and disposed after it.
 */
public class SecuredLibraryAppServerUtil {
    
	ServerContext _server = null;
	WsAppServer appServer = null;
	/**
	 * Kept across calls; after a failure it is filled only if still null, so an earlier log is not
	 * overwritten.
	 */
	LogListHolder appLog = null;
	LogListHolder appOutputHolder = null;
	
    public SecuredLibraryAppServerUtil(ServerContext server) {
    	_server = server;
    }

    public boolean submitAppServerRequest(String requestString) {

    	if (appServer == null) {
    		createAppServer();
		}
		
		try {
			// A code session must be open before code is submitted.
			appServer.openSASCodeSession();
			
			appServer.submitSASCode(requestString); 
			
			// Log and output are captured only after the submit returned without an exception.
			appLog = appServer.getLog();
			
			appOutputHolder = appServer.getOutput();
		}
		catch (Exception e) {
			// If no log is held yet, this tries to fetch one; if that fetch also fails, the
			// original exception e is shown rather than e1.
			if (appLog == null) {
				try {
					appLog = appServer.getLog();
				} catch (WsAppServerFailException e1) {
					// Not able to get the log, notify the user
					UtilGui.displayExceptionError(e);
				}
			}
			return false;
		}
		finally {
			// Clean up
			appServer.dispose();
			appServer = null;
		}
		return true;
    }
    
	public void createAppServer() {
		// Any non-null server passes this test; with a null server, appServer stays null.
		if (_server != null && _server instanceof ServerContext) {
			appServer = WsAppServer.createAppServer(_server);
		}
	}

	public boolean doesFileExist(String path) {
		
		boolean exists = false;
		if (appServer == null) {
			createAppServer();
		}

		try {
			appServer.openSASCodeSession();

			// Any exception leads to false, so callers cannot tell "does not exist" from "could
			// not check".
			exists = appServer.doesFileExist(path);
		}

		catch (Exception e) {
			if (appLog == null) {
				try {
					appLog = appServer.getLog();
				} catch (WsAppServerFailException e1) {
					// Not able to get the log, notify the user
					UtilGui.displayExceptionError(e);
				}
			}
			return false;
		}

		finally {
			// Clean up
			appServer.dispose();
			appServer = null;
		}
		
		return exists;
	}
        
    /**
     * Returns an empty string when there is no auth server or any exception occurs. Otherwise it
     * returns a statement of the form options metauser="<uid>" metapass="<encrypted>"; with no
     * primary identity, both values are empty, giving options metauser="" metapass="";.
     */
    public String getMetaConnectionOptions(UserContextInterface user) {
		String connectOptions = "";
		String uid = "";
		String password = "";
        try {
            ServerInterface server = user.getAuthServer();
            if (server == null) {
                return connectOptions;
            }
            if (user != null) {
                UserIdentityInterface ident = null;
                List identities = user.getIdentities();
                // Null entries are skipped, and the first primary identity found wins.
                for(Iterator it=identities.iterator(); it.hasNext(); ) {
                    UserIdentityInterface ui = (UserIdentityInterface)it.next();
                    if (ui != null) {
                        if (ui.isPrimary()) {
                            ident = ui;
                            break;
                        }
                    }
                }
                if (ident != null) {
                    uid = (String)ident.getPrincipal();
                    // The credential is encrypted before it goes into the statement, so the plain
                    // password never appears in it.
                    password = Encryption.encrypt((String)ident.getCredential());
                }
            }
        }
        catch (Exception e) {
			UtilGui.displayExceptionError(e);
			return connectOptions;
        }

		StringBuffer optionsBuffer = new StringBuffer();
		optionsBuffer.append("options metauser=\"").append(uid).append("\"");
		optionsBuffer.append(" metapass=\"").append(password).append("\"");
		optionsBuffer.append(";");
		
		connectOptions = optionsBuffer.toString();

		return connectOptions;
	}

    public LogListHolder getAppServerLog () {		
		return appLog;	
    }

    public LogListHolder getAppServerOutputHolder () {		
		return appOutputHolder;	
    }

}
