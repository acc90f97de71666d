/*
 * Runs the TaqMan search manager over a whole sequence of a temporary test project, then checks
 * what it stored by reading it back through the database modules. Each test gets a fresh project
 * in its own temporary folder and closes it afterwards, so no search results carry over between
 * tests. The first test checks the probe and primer pair against the sequence text and compares
 * the two stored statuses. The second checks that the probe parameters are stored with the
 * results.
 */
package com.braderen.oligoproject.taqman.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The TaqMan search of the main window on a sequence of a new project: the probe and the primer
 * pair around it are stored, read back through the TaqMan modules, with both search statuses.
 */
class TaqManSearchManagerTest {

    private TestProject itsProject;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 1, "TAQMAN1", TestProject.bases(7, 400));
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    @Test
    void searchStoresTheProbeAndItsPrimerPair() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        TaqManSearchParameters aParams = new TaqManSearchParameters();
        // The start and end ranges are one-element arrays holding a single range, from position 1
        // to the sequence length, so the search covers the whole sequence.
        aParams.getTaqManParameters().setStartRange(new int[] {1});
        aParams.getTaqManParameters().setEndRange(new int[] {itsProject.getBases().length()});
        SearchProgressModel aModel = new SearchProgressModel("TaqMan");
        // runAndWait starts the manager and waits on the progress model, so the asserts below read
        // finished results.
        TestProject.runAndWait(new TaqManSearchManager(itsProject.selection(), new ArrayList(), aModel,
                new ReactionConditions(3), itsProject.getTableModel(), 4, aParams), aModel);

        TaqMan aProbe = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(aSeqNo);
        // A probe with no bases means the search found none, and the message then carries the
        // error stored under TaqManError for the sequence.
        assertNotNull(aProbe.getBases(), "error: " + DBModuleFactory.getTaqManModuleInstance().getSearchError("TaqManError", aSeqNo));
        PrimerPair aPair = DBModuleFactory.getTaqManPrimerModule().getPrimerPair(aSeqNo);
        // indexOf looks for the sense primer on the given strand only, and -1 means it was not
        // found there.
        int aStart = itsProject.getBases().indexOf(aPair.getSensePrimer().getBases());
        assertTrue(aStart >= 0, aPair.getSensePrimer().getBases());
        // The amplicon starts at the sense primer and spans the product length: a sense primer at
        // index 10 with a product length of 120 gives the substring from 10 to 130, end exclusive.
        String anAmplicon = itsProject.getBases().substring(aStart, aStart + aPair.getProdLength());
        // The antisense primer lies on the other strand, so its reverse complement must end the
        // amplicon.
        assertTrue(anAmplicon.endsWith(GeneralUtils.reverseComplement(aPair.getAntiSensePrimer().getBases())));
        // The probe may lie on either strand, so the amplicon must contain either its bases or
        // their reverse complement.
        assertTrue(anAmplicon.contains(aProbe.getBases()) || anAmplicon.contains(GeneralUtils.reverseComplement(aProbe.getBases())),
                aProbe.getBases());
        // The probe search status stored with the sequence must be a rating and equal the status
        // of the best probe, while the primer search status is only checked to be a rating.
        String aStatus = PApplication.itsSeqModule.getSearchStatus(aSeqNo, "PROBESEARCHSTATUS");
        assertTrue(TestProject.isRating(aStatus), aStatus);
        assertEquals(aProbe.getStatus(), aStatus);
        assertTrue(TestProject.isRating(PApplication.itsSeqModule.getSearchStatus(aSeqNo, "TAQMANPRIMERSEARCHSTATUS")));
    }

    /** The probe parameters of the search are stored with its results and read back as given. */
    @Test
    void searchParametersAreReadBack() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        TaqManSearchParameters aParams = new TaqManSearchParameters();
        aParams.getTaqManParameters().setStartRange(new int[] {1});
        aParams.getTaqManParameters().setEndRange(new int[] {itsProject.getBases().length()});
        // Only the 3'-end self-dimer value is moved off its default. The 12.0 read back therefore
        // shows that the given value was stored and not a default, and the other two fields are
        // compared with the defaults of the parameter object.
        aParams.getTaqManParameters().setSelfDimerDG3EndDG(12.0f);
        SearchProgressModel aModel = new SearchProgressModel("TaqMan");
        TestProject.runAndWait(new TaqManSearchManager(itsProject.selection(), new ArrayList(), aModel,
                new ReactionConditions(3), itsProject.getTableModel(), 4, aParams), aModel);

        // The stored parameters are looked up by sequence number after the search has finished.
        TaqManParameters aStored = DBModuleFactory.getTaqManParameterModule().getTaqManParamObject(aSeqNo);
        assertEquals(aParams.getTaqManParameters().getSelfDimerInternalDG(), aStored.getSelfDimerInternalDG());
        assertEquals(12.0f, aStored.getSelfDimer3EndDG());
        assertEquals(aParams.getTaqManParameters().getMaxRunLen(), aStored.getMaxRunLen());
    }
}
