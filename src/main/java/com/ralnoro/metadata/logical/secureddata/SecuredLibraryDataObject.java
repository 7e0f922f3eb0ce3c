/*
 * Plain mutable holder for the values the secured-library panels validate, with an unchecked
 * getter and setter per field. Fields stay null, or false, until set. The encryption panel writes
 * its four values here before checking them, so they are stored even when its validation fails.
 */
package com.ralnoro.metadata.logical.secureddata;

import com.ralnoro.metadata.remote.ServerComponent;

/**
 * The values of a secured library that the panels validate: the application server and library
 * path, and the encryption settings.
 */
public class SecuredLibraryDataObject {
	
	private ServerComponent _serverComponent;
	private String _libraryPath;
	private boolean _requireEncryption;
	/**
	 * Algorithm name taken from the encryption panel's combo, "AES-128" or "AES-256" in that
	 * panel.
	 */
	private String _encryption;
	/**
	 * Key text as typed; the encryption panel stores an empty string, not null, for an empty
	 * field.
	 */
	private String _encryptKey;
	/**
	 * Second key field: the confirmation in the wizard, the new key in the properties dialog.
	 */
	private String _newEncryptKey;
	
	public ServerComponent getServerComponent() {
		return _serverComponent;
	}
	
	public void setServerComponent(ServerComponent serverComponent) {
		_serverComponent = serverComponent;
	}
	
	public String getLibraryPath() {
		return _libraryPath;
	}
	
	public void setLibraryPath(String libraryPath) {
		_libraryPath = libraryPath;
	}
	
	public boolean getRequireEncryption() {
		return _requireEncryption;
	}
	
	public void setRequireEncryption(boolean requireEncryption) {
		_requireEncryption = requireEncryption;
	}
	
	public String getEncryption() {
		return _encryption;
	}
	
	public void setEncryption(String encryption) {
		_encryption = encryption;
	}
	
	public String getEncryptKey() {
		return _encryptKey;
	}
	
	public void setEncryptKey(String encryptKey) {
		_encryptKey = encryptKey;
	}
	
	public String getNewEncryptKey() {
		return _newEncryptKey;
	}
	
	public void setNewEncryptKey(String newEncryptKey) {
		_newEncryptKey = newEncryptKey;
	}
}
