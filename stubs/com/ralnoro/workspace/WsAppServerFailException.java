// Stand-in for the workspace server's checked exception.
package com.ralnoro.workspace;

public class WsAppServerFailException extends Exception {
    public WsAppServerFailException(String message) {
        super(message);
    }
}
