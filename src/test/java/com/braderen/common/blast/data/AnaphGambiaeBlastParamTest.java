package com.braderen.common.blast.data;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The Anopheles gambiae genome BLAST request built with the default settings.
 */
class AnaphGambiaeBlastParamTest {

    @Test
    void defaultRequestNamesTheScaffoldDatabase() {
        String request = new AnaphGambiaeBlastParam().getRIDParam();

        assertTrue(request.contains("&DB=scaffold&"), request);
    }
}
