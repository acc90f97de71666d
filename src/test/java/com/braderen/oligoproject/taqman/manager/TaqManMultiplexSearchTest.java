/*
 * Builds a project of two 400-base sequences: one from TestProject and one added through
 * BDSequenceModule, with an extra blank row in the table model. It runs TaqManSearchManager in
 * multiplex mode over both and waits for it to finish. Then it reads the stored sets of the
 * resulting group and checks that the first has a rating status and that the ratings never rise
 * down the result set.
 */
package com.braderen.oligoproject.taqman.manager;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.bd.database.BDSequenceModule;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The multiplex TaqMan search of two sequences, as the multiplex search dialog starts it: the
 * sets found are stored best first and read back as the alternate sets dialog reads them.
 */
class TaqManMultiplexSearchTest {

    /**
     * The project is created inside the test, because the temporary directory is injected there,
     * and closed after each test.
     */
    private TestProject itsProject;

    @AfterEach
    void close() {
        itsProject.close();
    }

    @Test
    void multiplexSetsAreStoredBestFirst(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 4, "MUX1", TestProject.bases(7, 400));
        NSequence aSeq = new NSequence();
        aSeq.setAccNo("MUX2");
        aSeq.setDefinition("MUX2 test sequence");
        aSeq.setOriginalFormat(1);
        aSeq.setSource(1);
        aSeq.setBases(new BigString(TestProject.bases(11, 400)));
        // The added sequence is given an empty feature list.
        aSeq.addFeatures(new ArrayList());
        ((BDSequenceModule) PApplication.itsSeqModule).addSequence(aSeq);
        ((DefaultTableModel) itsProject.getTableModel()).addRow(new Object[40]);
        List aSelection = itsProject.selection();
        // The sequence number is read after addSequence has stored the sequence.
        aSelection.add(new SelectedSeqInfo(Integer.valueOf(aSeq.getSeqNo()), "MUX2", 1, 400, 1, "", new CDSInfo()));

        TaqManSearchParameters aParams = new TaqManSearchParameters();
        aParams.getTaqManParameters().setMultiplex(true);
        // Start and end ranges hold one entry per selected sequence, so both arrays have two
        // elements covering 1 to 400.
        aParams.getTaqManParameters().setStartRange(new int[] {1, 1});
        aParams.getTaqManParameters().setEndRange(new int[] {400, 400});
        aParams.getTaqManPrimerParameters().setSearchLocation(5);
        aParams.getTaqManMuxParameter().setMuxGroupName("mux");
        aParams.getTaqManMuxParameter().setAltMuxSetCount(5);
        SearchProgressModel aModel = new SearchProgressModel("TaqMan");
        // The range and start lists repeat the same per-sequence values, 400 and 1, in the same
        // order as the selection.
        List aRanges = new ArrayList();
        aRanges.add(Integer.valueOf(400));
        aRanges.add(Integer.valueOf(400));
        List aStarts = new ArrayList();
        aStarts.add(Integer.valueOf(1));
        aStarts.add(Integer.valueOf(1));
        // runAndWait blocks until the progress model reports the search is done.
        TestProject.runAndWait(new TaqManSearchManager(aSelection, new ArrayList(), aModel, new ReactionConditions(3),
                itsProject.getTableModel(), 4, aParams, true, aRanges, aStarts), aModel);

        // The group number is read from the parameters after the run, once the search has stored
        // the group.
        int aGroupNo = aParams.getTaqManMuxParameter().getMuxGroupNo();
        ResultSet aSets = DBModuleFactory.getTaqManMultiplexModuleInstance().getAllSetsRS(aGroupNo);
        assertNotNull(aSets);
        // The first row must exist and is taken as the best set.
        assertTrue(aSets.next(), "a multiplex set is stored");
        float aRating = aSets.getFloat("RATING");
        assertTrue(TestProject.isRating(aSets.getString("MUXSETSTATUS")));
        // Each following rating may equal the previous one but never exceed it, which confirms the
        // best-first order.
        while (aSets.next()) {
            assertTrue(aSets.getFloat("RATING") <= aRating);
            aRating = aSets.getFloat("RATING");
        }
    }
}
