package com.braderen.oligoproject.fret.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETSearchParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;

import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The FRET probe search and evaluation run by the FRET manager of the main window: on a sequence
 * of a new project, the groups, their probes and the primer pairs are stored and read back
 * through the FRET modules, with the search status of the sequence.
 */
class FRETProbeAnalysisManagerTest {

    private TestProject itsProject;
    private int itsSeqNo;
    private String itsBases;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 0, "FRET1", TestProject.bases(11, 500));
        itsSeqNo = itsProject.getSeqNo();
        itsBases = itsProject.getBases();
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    /**
     * The search keeps the probe pairs with a primer pair around them; the selected group's two
     * probes lie in the selected pair's amplicon, between its primers.
     */
    @Test
    void searchStoresGroupsProbesAndPrimers() throws Exception {
        SearchProgressModel aModel = new SearchProgressModel("FRET");
        TestProject.runAndWait(new FRETProbeAnalysisManager(itsProject.selection(), aModel, new ReactionConditions(1), null,
                new FRETSearchParameters()), aModel);

        String aError = DBModuleFactory.getFRETProbeModuleInstance().getSearchError(itsSeqNo);
        FRETProbeGroup aGroup = DBModuleFactory.getFRETProbeModuleInstance().getFRETProbeGroup(itsSeqNo);
        assertEquals(2, aGroup.getProbeNumsLis().size(), "error: " + aError);
        PrimerPair aPair = DBModuleFactory.getFRETPrimerModule().getPrimerPair(itsSeqNo);
        assertEquals(aGroup.getSelectedPrimerNo(), aPair.getPrimerPairNo());
        assertTrue(aGroup.getPPairNumsList().contains(Integer.valueOf(aPair.getPrimerPairNo())));

        List aProbes = DBModuleFactory.getFRETProbeModuleInstance().getCheckedFRETProbeList(itsSeqNo);
        assertEquals(2, aProbes.size());
        int aSenseEnd = aPair.getSensePrimer().getstartPos() + aPair.getSensePrimer().getLength() - 1;
        int anAntiStart = aPair.getSensePrimer().getstartPos() + aPair.getProdLength()
                - aPair.getAntiSensePrimer().getLength();
        for (Iterator it = aProbes.iterator(); it.hasNext();) {
            FRETProbe aProbe = (FRETProbe) it.next();
            assertTrue(itsBases.indexOf(aProbe.getBases()) >= 0, "sense probe " + aProbe.getBases());
            assertTrue(aProbe.getstartPos() > aSenseEnd, "after the sense primer");
            assertTrue(aProbe.getstartPos() + aProbe.getLength() - 1 < anAntiStart, "before the anti-sense primer");
        }
        String aStatus = PApplication.itsSeqModule.getSearchStatus(itsSeqNo, "FRETPROBESTATUS");
        assertTrue(TestProject.isRating(aStatus), aStatus);
        assertFalse(DBModuleFactory.getFRETProbeModuleInstance().getAllFREProbeNoList(Integer.valueOf(itsSeqNo)).isEmpty());
        // The one sequence is counted once, though its primers are searched first.
        assertEquals(1, aModel.getNumSeqsProcessed());
    }

    /**
     * Two given probes are evaluated as a pair: one group holding them is stored, marked as
     * evaluated, with the primer pairs searched around it, and the probes rated as the search
     * rated them (against the Tm above the primers).
     */
    @Test
    void evaluationStoresTheGivenProbes() throws Exception {
        SearchProgressModel aModel = new SearchProgressModel("FRET");
        TestProject.runAndWait(new FRETProbeAnalysisManager(itsProject.selection(), aModel, new ReactionConditions(1), null,
                new FRETSearchParameters()), aModel);
        List aFound = DBModuleFactory.getFRETProbeModuleInstance().getCheckedFRETProbeList(itsSeqNo);
        assertEquals(2, aFound.size());
        String[] aProbeSeqs = new String[2];
        for (int i = 0; i < 2; i++) {
            aProbeSeqs[i] = ((FRETProbe) aFound.get(i)).getBases();
        }
        Map aSearchRatings = ratings();
        // The upstream probe first.
        if (itsBases.indexOf(aProbeSeqs[0]) > itsBases.indexOf(aProbeSeqs[1])) {
            String aFirst = aProbeSeqs[0];
            aProbeSeqs[0] = aProbeSeqs[1];
            aProbeSeqs[1] = aFirst;
        }

        EvaluateFRETSearchParameters aParams = new EvaluateFRETSearchParameters();
        aParams.setProbeSeqs(aProbeSeqs);
        aModel = new SearchProgressModel("FRET");
        TestProject.runAndWait(new FRETProbeAnalysisManager(itsProject.selection(), aModel, new ReactionConditions(1), null,
                FRETProbeAnalysisManager.EVALUATE, aParams, new HashMap()), aModel);

        String aError = DBModuleFactory.getFRETProbeModuleInstance().getSearchError(itsSeqNo);
        List aProbes = DBModuleFactory.getFRETProbeModuleInstance().getCheckedFRETProbeList(itsSeqNo);
        assertEquals(2, aProbes.size(), "error: " + aError);
        List aBases = new ArrayList();
        for (Iterator it = aProbes.iterator(); it.hasNext();) {
            aBases.add(((FRETProbe) it.next()).getBases());
        }
        assertTrue(aBases.contains(aProbeSeqs[0]) && aBases.contains(aProbeSeqs[1]), aBases.toString());
        assertEquals("Evaluated", PApplication.itsSeqModule.getSearchStatus(itsSeqNo, "FRETPROBESTATUS"));
        FRETProbeGroup aGroup = DBModuleFactory.getFRETProbeModuleInstance().getFRETProbeGroup(itsSeqNo);
        assertEquals(aGroup.getSelectedPrimerNo(), DBModuleFactory.getFRETPrimerModule().getPrimerPair(itsSeqNo).getPrimerPairNo());
        Map anEvalRatings = ratings();
        for (int i = 0; i < 2; i++) {
            assertEquals((Float) aSearchRatings.get(aProbeSeqs[i]), (Float) anEvalRatings.get(aProbeSeqs[i]), 0.5f,
                    "rating of " + aProbeSeqs[i]);
        }
    }

    /** The selected primer pair is read back with the internal and 3' end cross dimer values stored for it. */
    @Test
    void primerPairKeepsItsCrossDimerValues() throws Exception {
        SearchProgressModel aModel = new SearchProgressModel("FRET");
        TestProject.runAndWait(new FRETProbeAnalysisManager(itsProject.selection(), aModel, new ReactionConditions(1), null,
                new FRETSearchParameters()), aModel);
        PrimerPair aPair = DBModuleFactory.getFRETPrimerModule().getPrimerPair(itsSeqNo);

        PreparedStatement aStmt = PAppDataBase.getDatabase().getPreparedStatement(
                "SELECT CROSSDIMERDGINTR, CROSSDIMERDG3END FROM FRETPRIMERRESULT WHERE SEQNO = ? AND PRIMERPAIRNO = ?");
        aStmt.setInt(1, itsSeqNo);
        aStmt.setInt(2, aPair.getPrimerPairNo());
        ResultSet aRS = aStmt.executeQuery();
        assertTrue(aRS.next());
        assertEquals(aRS.getFloat(1), aPair.getCrossDimerDgIntr(), 0.001f);
        assertEquals(aRS.getFloat(2), aPair.getCrossDimerDg3End(), 0.001f);
    }

    /** The ratings of the selected probes, as the FRET results table shows them, by sequence. */
    private Map ratings() {
        Map aRatings = new HashMap();
        for (Iterator it = DBModuleFactory.getFRETProbeModuleInstance().getDataVector(itsSeqNo).iterator(); it.hasNext();) {
            List aRow = (List) it.next();
            aRatings.put(aRow.get(2), Float.valueOf(aRow.get(1).toString()));
        }
        return aRatings;
    }
}
