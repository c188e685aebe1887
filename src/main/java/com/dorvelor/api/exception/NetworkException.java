package com.dorvelor.api.exception;

/**
 * This class is dedicated to manage connexion errors.
 */

public class NetworkException extends ServiceException {
    
    /**
     * Create a new NetworkException
     */
    public NetworkException() { 
        // Tasks catch this and turn it into a response with ERROR_NETWORK status instead of
        // rethrowing.
        super(); 
        }
    
    /**
     * Constructs a new NetworkException with the
     * specified message and wrapped throwable.
     */
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

}
