// Stand-in for the host's server description (an authentication server here).
package com.ralnoro.services.information;

public interface ServerInterface {
}
