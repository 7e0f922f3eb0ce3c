// Stand-in for the promotion's checked exception.
package com.ralnoro.metadata.promotion;

public class MetadataPromotionException extends Exception {
    public MetadataPromotionException(String message) {
        super(message);
    }
}
