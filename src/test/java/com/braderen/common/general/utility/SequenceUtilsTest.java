/*
 * Checks that SequenceUtils.reverseComplement reverses the bases, complements each one, and keeps
 * N unchanged.
 */
package com.braderen.common.general.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SequenceUtilsTest {

    @Test
    void reverseComplementPairsEachBaseAndKeepsAmbiguityCodes() {
        assertEquals("NACGGT", SequenceUtils.reverseComplement("ACCGTN"));
    }
}
