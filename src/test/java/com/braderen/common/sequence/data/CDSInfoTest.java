package com.braderen.common.sequence.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CDSInfoTest {

    /**
     * A coding region from the first base to before the sequence end leaves only a 3' UTR.
     */
    @Test
    void codingRegionFromFirstBaseHasOnlyThe3PrimeUtr() {
        assertEquals(CDSInfo.PRIME_3_UTR_PRESENT_TYPE, new CDSInfo(1, 900, 1000).getUTRType());
    }
}
