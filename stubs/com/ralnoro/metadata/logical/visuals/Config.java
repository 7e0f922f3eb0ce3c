// Stand-in for the host's property-tab configuration (nothing of it is called).
package com.ralnoro.metadata.logical.visuals;

public class Config {
}
