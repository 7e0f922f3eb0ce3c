// Stand-in for an import tree node of one metadata object.
package com.ralnoro.metadata.promotion.visuals;

import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

public class ImportTreeNode implements TreeNodeInterface {
    private final String _objectID;

    public ImportTreeNode(String objectID) {
        _objectID = objectID;
    }

    public String getObjectID() throws RemoteException, ServiceException {
        return _objectID;
    }
}
