package com.braderen.common.general.exception;

import com.braderen.common.general.GeneralBundle;

/**
 * Thrown when a sequence cannot be cut into fragments for a search. The code names the reason and
 * the message is the GeneralBundle text for it.
 */
public class FragmentException extends RuntimeException {

    // Message keys for codes 1 to 5: a fragment ends past the sequence, a fragment is shorter
    // than 100 bases, the fragment file or an annotation cannot be read, the sequence has no gene
    // or exon annotation, and the sequence's stored file cannot be opened.
    private static final String[] MESSAGE_KEYS = {
        "RANGE_OUT_OF_BOUND_MSG", "RANGE_LESS_THAN_MIN_MSG", "RANGE_FILE_INAVLID_FORMAT",
        "ANNOTATION_NOT_FOUND_MSG", "RESOURCE_NOT_FOUND_MSG"};

    private int itsCode;

    public FragmentException(int code) {
        // Codes run from 1 to 5; with any other code, getMessage throws
        // ArrayIndexOutOfBoundsException.
        itsCode = code;
    }

    @Override
    public String getMessage() {
        // Codes are 1-based, so code 3 reads the third key.
        return GeneralBundle.getValue(MESSAGE_KEYS[itsCode - 1]);
    }
}
