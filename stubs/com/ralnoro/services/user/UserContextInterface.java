// Stand-in for the host's signed-in user context; the caller hands one in.
package com.ralnoro.services.user;

import com.ralnoro.services.information.ServerInterface;

import java.util.List;

public interface UserContextInterface {
    ServerInterface getAuthServer();

    List getIdentities();
}
