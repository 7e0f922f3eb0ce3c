// Stand-in for the host's keys of the general tab's user-controlled components.
package com.ralnoro.metadata.logical.visuals;

public class ConfigGeneralPanel {
    public static final String NAME = "Name";
    public static final String DESCRIPTION = "Description";
}
