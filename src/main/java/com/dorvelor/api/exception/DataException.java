package com.dorvelor.api.exception;

/**
 * Class DataException.
 */

public class DataException extends ServiceException {

    /**
     * Creates a new DataException
     */
    public DataException() {
        // Tasks do not map this to its own status; it ends as ERROR_TECHNICAL.
        super();
    }

    public DataException(String e) {
        super(e);
    }

   }
