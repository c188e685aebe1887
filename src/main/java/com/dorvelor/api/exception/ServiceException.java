package com.dorvelor.api.exception;

/**
 * Class ServiceException.
 */

public class ServiceException extends Exception {
    
    /**
     * Creates a new ServiceException
     */
    public ServiceException() {
        // Tasks catch this type, and only the NetworkException subclass becomes ERROR_NETWORK;
        // other subclasses end as ERROR_TECHNICAL.
        super();
    }

    /**
     * Creates a new ServiceException with a message
     */
    public ServiceException(String detailMessage) {
        super(detailMessage);
    }
    
    /**
     * Creates a new exception with root cause.
     */
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
