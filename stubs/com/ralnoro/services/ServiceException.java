// Stand-in for the host services' checked exception.
package com.ralnoro.services;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
