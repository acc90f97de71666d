/*
 * Runs the SYBR Green primer search on a one-sequence project through SYBRPrimerSearchAnaMng and
 * checks the stored checked pair against the sequence itself. It also checks that the status
 * written to the database matches the cell of the table model the manager was given. The second
 * test removes the stored primer parameters after the search and checks that the print query still
 * returns the pair's sense primer. Each test waits for the search to finish before reading
 * anything back.
 */
package com.braderen.oligoproject.primer.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SYBR Green primer search of the main window on a sequence of a new project: the pairs are
 * stored, the best one checked, and read back through the SYBR Green primer module with the
 * search status.
 */
class SYBRPrimerSearchAnaMngTest {

    private TestProject itsProject;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 5, "SYBR1", TestProject.bases(7, 400));
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    @Test
    void searchStoresTheCheckedPair() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        SearchProgressModel aModel = new SearchProgressModel("Primer");
        // runAndWait blocks until the manager is done, so every read below sees the stored
        // results.
        TestProject.runAndWait(new SYBRPrimerSearchAnaMng(itsProject.selection(), aModel, new ReactionConditions(9),
                itsProject.getTableModel(), 1, new SYBRGreenPrimerParams(), new ArrayList(), new ArrayList()), aModel);

        PrimerPair aPair = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(aSeqNo);
        // When no pair was stored, the message shows the search error kept for the sequence.
        assertNotNull(aPair, "error: " + DBModuleFactory.getSYBRGreenPrimerModule().getSearchError(aSeqNo));
        int aStart = itsProject.getBases().indexOf(aPair.getSensePrimer().getBases());
        // Start positions are counted from 1 while indexOf counts from 0: a primer at index 0 has
        // start position 1.
        assertEquals(aPair.getSensePrimer().getstartPos() - 1, aStart);
        // The product of prodLength bases from the sense primer's start ends where the anti-sense
        // primer binds, so it ends with that primer's reverse complement.
        assertTrue(itsProject.getBases().substring(aStart, aStart + aPair.getProdLength())
                .endsWith(GeneralUtils.reverseComplement(aPair.getAntiSensePrimer().getBases())));
        String aStatus = PApplication.itsSeqModule.getSearchStatus(aSeqNo, "SYBRPRIMERSTATUS");
        assertTrue(TestProject.isRating(aStatus), aStatus);
        // Row 0 of the table model is the one sequence; the manager writes the same status into
        // its primer column.
        assertEquals(aStatus, itsProject.getTableModel().getValueAt(0, GUIConstants.PRIMER_COLUMN_INDEX));
    }

    /** The print without search parameters (39) gives the checked pair of a sequence whose parameters are not stored. */
    @Test
    void printWithoutParametersGivesThePair() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        SearchProgressModel aModel = new SearchProgressModel("Primer");
        TestProject.runAndWait(new SYBRPrimerSearchAnaMng(itsProject.selection(), aModel, new ReactionConditions(9),
                itsProject.getTableModel(), 1, new SYBRGreenPrimerParams(), new ArrayList(), new ArrayList()), aModel);
        // Removes the sequence's stored primer parameters, so the print below runs with none to
        // join.
        DBModuleFactory.getPrimerParameterModule().delete(aSeqNo, 5);

        List aCols = new ArrayList();
        aCols.add("SENSESEQBASE");
        List aSeqNos = new ArrayList();
        aSeqNos.add(Integer.valueOf(aSeqNo));
        ResultSet aRS = DBModuleFactory.getSYBRGreenPrimerModule().getPrintRS(aCols, aSeqNos, false, 39);
        // The one sequence asked for gives a row whose only column is the checked pair's sense
        // primer.
        assertTrue(aRS.next());
        assertEquals(DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(aSeqNo).getSensePrimer().getBases(),
                aRS.getString(1));
    }
}
