package com.braderen.common.general.exception;

/**
 * Thrown when a loaded sequence fails a verifier's check; it carries the verifier's error message
 * and the key of that message.
 */
public class VerificationException extends Exception {

    private String itsErrorKey;

    public VerificationException(String errorMsg, String errorKey) {
        // The error message becomes the exception message, so getErrorMsg and getMessage return
        // the same text.
        super(errorMsg);
        itsErrorKey = errorKey;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorKey() {
        return itsErrorKey;
    }
}
