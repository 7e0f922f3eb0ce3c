// Stand-in for the comparison engine's configuration exception.
package com.ralnoro.metadata.logical.comparison;

public class ComparisonConfigurationException extends Exception {
    public ComparisonConfigurationException(String message) {
        super(message);
    }
}
