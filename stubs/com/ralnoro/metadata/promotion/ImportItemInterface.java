// Stand-in for an item of a metadata import.
package com.ralnoro.metadata.promotion;

public interface ImportItemInterface {
    String getID();
}
