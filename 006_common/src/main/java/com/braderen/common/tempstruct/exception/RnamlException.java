package com.braderen.common.tempstruct.exception;

/**
 * Thrown when a folding result in RNAML form cannot be read as a template structure: the document
 * is not well formed, or its positions and energies are not numbers.
 */
public class RnamlException extends Exception {

    /**
     * Every instance carries the same fixed message, and the cause of the failure is not kept.
     */
    public RnamlException() {
        super("Invalid RNAML format.");
    }
}
