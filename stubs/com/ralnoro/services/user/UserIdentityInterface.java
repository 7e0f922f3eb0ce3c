// Stand-in for one of the host user's identities.
package com.ralnoro.services.user;

public interface UserIdentityInterface {
    boolean isPrimary();

    Object getPrincipal();

    Object getCredential();
}
