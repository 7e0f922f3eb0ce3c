// Stand-in for the host's list element.
package com.ralnoro.metadata.logical.visuals;

public interface ListElementInterface {
}
