// Stand-in for the comparison engine's controller; its caller hands it in.
package com.ralnoro.metadata.logical.comparison;

import com.ralnoro.metadata.promotion.Log;
import com.ralnoro.metadata.promotion.MetadataPromotionException;
import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.List;

public interface ComparisonControllerInterface {
    Log getLogger();

    List<String> getObjects();

    ComparisonResultNodeInterface getComparisonResult(String objectName);

    String getType();

    void compare(List objectsToCompare)
            throws RemoteException, MetadataPromotionException, MdException, ComparisonConfigurationException;
}
