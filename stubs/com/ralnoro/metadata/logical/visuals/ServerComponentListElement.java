// Stand-in for the host's list element of a server component, with the SELECT_A_SERVER placeholder.
package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.remote.ServerComponent;

public class ServerComponentListElement implements ListElementInterface {
    public static final ServerComponentListElement SELECT_A_SERVER = new ServerComponentListElement(null);

    private final ServerComponent _serverComponent;

    public ServerComponentListElement(ServerComponent serverComponent) {
        _serverComponent = serverComponent;
    }

    public ServerComponent getServerComponent() {
        return _serverComponent;
    }

    public boolean isRealServer() {
        return this != SELECT_A_SERVER;
    }

    @Override
    public String toString() {
        return isRealServer() ? _serverComponent.getName() : "<Select a server>";
    }
}
