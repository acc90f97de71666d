/*
 * Stores MethylTaqMan primer parameters with minimum sense and antisense CG counts for the
 * sequence of a project in a JUnit temporary folder. It then reads them back by sequence number
 * and parameter type and checks that both counts survive.
 */
package com.braderen.oligoproject.primer.database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Primer search parameters stored for a sequence of a BD project and read back.
 */
class PrimerParameterModuleTest {

    @Test
    void methylationCGCountsAreReadBack(@TempDir Path dir) throws Exception {
        // The project is closed in the finally block, so it is released even when an assertion
        // fails.
        TestProject aProject = new TestProject(dir, 0, "MT1", TestProject.bases(5, 200));
        try {
            MethylTaqManPrimerParams aParams = new MethylTaqManPrimerParams();
            // Two different values, 3 and 5, make a swap of the sense and antisense counts show up
            // as a failure.
            aParams.setMinimumSenseCGcount(3);
            aParams.setMinimumAntiSenseCGcount(5);
            PrimerParameterModule aModule = DBModuleFactory.getPrimerParameterModule();
            aModule.add(aParams, aProject.getSeqNo(), PrimerParameterModule.METHYL_TAQMAN_TYPE, null, true);

            // Reads with the same sequence number and type that add used. The cast assumes this
            // type comes back as a MethylTaqManPrimerParams.
            MethylTaqManPrimerParams aRead = (MethylTaqManPrimerParams) aModule.getPrimerParameterObject(
                    aProject.getSeqNo(), PrimerParameterModule.METHYL_TAQMAN_TYPE);
            assertEquals(3, aRead.getMinimumSenseCGcount());
            assertEquals(5, aRead.getMinimumAntiSenseCGcount());
        } finally {
            aProject.close();
        }
    }
}
