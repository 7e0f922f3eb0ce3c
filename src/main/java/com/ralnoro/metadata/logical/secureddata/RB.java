package com.ralnoro.metadata.logical.secureddata;

import java.util.ResourceBundle;

/**
 * The strings of the secured library panels, read from SecuredLibraryResources.properties.
 */
public class RB {
	
	private static final ResourceBundle _resources = ResourceBundle.getBundle("com.ralnoro.metadata.logical.secureddata.SecuredLibraryResources");
	
	public static String getStringResource(String key) {
		return _resources.getString(key);
	}
	
	public static ResourceBundle getResources() {
		return _resources;
	}
}
