package com.braderen.common.general.exception;

/**
 * A checked exception for failures that have no exception class of their own, such as a request
 * the fold server could not answer or a query missing from the query file.
 */
public class GeneralException extends Exception {

    /**
     * Without a message, getMessage returns null.
     */
    public GeneralException() {
        super();
    }

    public GeneralException(String message) {
        super(message);
    }
}
