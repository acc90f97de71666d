package com.braderen.common.general.exception;

/**
 * Thrown by the sequence, SNP and masked-sequence readers when their input is not in the format
 * they read; the message says what was wrong.
 */
public class SequenceFormatException extends Exception {

    /**
     * Without a message, getMessage returns null; readers give the reason through the other
     * constructor.
     */
    public SequenceFormatException() {
        super();
    }

    public SequenceFormatException(String message) {
        super(message);
    }
}
