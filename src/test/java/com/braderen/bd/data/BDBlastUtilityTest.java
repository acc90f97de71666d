/*
 * Checks which bases BDBlastUtility hands to a BLAST search for a sequence, using a TestProject
 * that is built in a temporary folder before each test and closed after it. One test stores a
 * primer pair by running a SYBR Green primer search. Two others store a beacon or a MethyLight
 * primer pair directly through DBModuleFactory. Each of these three then asks getBasesForBlast for
 * the search kind set in its BlastSearchInfo. The remaining test checks that getBlastSearchInfo
 * hands out, in order, the lists given for a sequence that is listed twice.
 */
package com.braderen.bd.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.SYBRGreenPrimerParams;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.manager.SYBRPrimerSearchAnaMng;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What a BLAST search of the BD program sends: the query of an amplicon BLAST (blast for 101), the
 * product of the stored primer pair from the first base of its sense primer; and the search
 * regions of each entry of the sequence list.
 */
class BDBlastUtilityTest {

    /**
     * Replaced before every test, so no stored pair or beacon carries over from one test to the
     * next.
     */
    private TestProject itsProject;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 5, "AMP1", TestProject.bases(7, 400));
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    @Test
    void ampliconRunsFromTheSensePrimer() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        SearchProgressModel aModel = new SearchProgressModel("Primer");
        // The search is run to its end before the stored pair is read back from the SYBR Green
        // module.
        TestProject.runAndWait(new SYBRPrimerSearchAnaMng(itsProject.selection(), aModel, new ReactionConditions(9),
                itsProject.getTableModel(), 1, new SYBRGreenPrimerParams(), new ArrayList(), new ArrayList()), aModel);
        PrimerPair aPair = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(aSeqNo);
        assertNotNull(aPair);

        // A one-entry list: the sequence number as text, with an empty list of search regions.
        BDBlastUtility aUtility = new BDBlastUtility(Collections.singletonList(aSeqNo + ""),
                Collections.singletonList(new ArrayList()));
        // The info spans the whole sequence and carries search kind 101 and the stored pair's
        // number.
        String anAmplicon = aUtility.getBasesForBlast(aSeqNo,
                new BlastSearchInfo(1, 0, itsProject.getBases().length(), 101, aPair.getPrimerPairNo(), 5));

        // getstartPos is 1-based; for a sense primer at 31 with a product length of 150, the
        // expected amplicon is substring(30, 180).
        int aStart = aPair.getSensePrimer().getstartPos() - 1;
        assertEquals(itsProject.getBases().substring(aStart, aStart + aPair.getProdLength()), anAmplicon);
    }

    @Test
    void aSequenceListedOncePerStrandGivesEachStrandInTurn() {
        // As the MethyLight mode hands them on: the sequence once per strand searched.
        List aSense = Collections.singletonList(new BlastSearchInfo(1, 0, 400, 100, -1, 8));
        List anAntiSense = Collections.singletonList(new BlastSearchInfo(1, 0, 400, 100, -1, 8));
        // The number 7 is listed twice, once per strand; the calls hand the lists out in listing
        // order, so the first returns aSense and the second anAntiSense, each the very object
        // passed in, as assertSame checks.
        BDBlastUtility aUtility = new BDBlastUtility(Arrays.asList("7", "7"), Arrays.asList(aSense, anAntiSense));

        assertSame(aSense, aUtility.getBlastSearchInfo(7));
        assertSame(anAntiSense, aUtility.getBlastSearchInfo(7));
    }

    @Test
    void aBeaconProbeIsSearchedWithItsBeaconSequence() throws Exception {
        Beacon aBeacon = new Beacon();
        // The beacon's own sequence is what must come back, not bases taken from the project
        // sequence.
        aBeacon.setBeaconSeq("CGCGATCACCTACTTCCATGCAACGGATCGCG");
        DBModuleFactory.getBeaconModuleInstance().add(Collections.singletonList(aBeacon), itsProject.getSeqNo());

        BDBlastUtility aUtility = new BDBlastUtility(Collections.singletonList(itsProject.getSeqNo() + ""),
                Collections.singletonList(new ArrayList()));
        // The info passes 103 and pair number 1 over bases 0-400, and the result must be exactly
        // the stored beacon sequence.
        assertEquals("CGCGATCACCTACTTCCATGCAACGGATCGCG", aUtility.getBasesForBlast(itsProject.getSeqNo(),
                new BlastSearchInfo(1, 0, 400, 103, 1, 0)));
    }

    @Test
    void aMethyLightPrimerPairIsTheChosenPairOfTheStrand() throws Exception {
        // MethyLight keeps its pairs per strand (sequence type); the strand searched here is 1.
        Primer aSense = new Primer();
        aSense.setBases("GTTTTGCGTTTCGTTTCG");
        Primer anAntiSense = new Primer();
        anAntiSense.setBases("CGAACGCAAACGATTAAC");
        PrimerPair aPair = new PrimerPair(aSense, anAntiSense);
        // The pair is marked CHECKED and stored under strand 1, which is the strand the info below
        // asks for.
        aPair.setChecked(IAppParameters.CHECKED);
        DBModuleFactory.getMethylTaqManPrimerModule().add(Collections.singletonList(aPair), itsProject.getSeqNo(), 1);

        BlastSearchInfo anInfo = new BlastSearchInfo(1, 0, 400, 102, 4, 8);
        // The strand type must be set on the info, because the pair was stored per strand rather
        // than for the sequence as a whole.
        anInfo.setStrandType(1);
        BDBlastUtility aUtility = new BDBlastUtility(Collections.singletonList(itsProject.getSeqNo() + ""),
                Collections.singletonList(new ArrayList()));
        // Both primers come back joined by a semicolon, with the sense primer first.
        assertEquals("GTTTTGCGTTTCGTTTCG;CGAACGCAAACGATTAAC", aUtility.getBasesForBlast(itsProject.getSeqNo(), anInfo));
    }
}
