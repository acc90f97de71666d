/*
 * Builds a sequence whose middle is CpG rich, finds its CpG islands, and stores the first island
 * and the converted strands the way the CpG island search does. The first test searches MethyLight
 * probes and primers on one strand within that island and checks that what is stored lies on the
 * converted strand, holds CpGs, and sets the sequence's search status. The second test stores two
 * checked probes directly and checks the row layout of the results table. Each test starts from
 * the setup's stored island, so the search finds its selection already in place.
 */
package com.braderen.oligoproject.methyltaqman.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.cpgisland.analysis.CpGIslandFinder;
import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.methyltaqman.data.MethylTaqManParameters;
import com.braderen.common.methyltaqman.data.MethylTaqManSearchParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.cpgisland.database.CpGIslandModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MethyLight search of the main window on the CpG island of a new project's sequence: the
 * island and the converted strands are stored as the CpG island search stores them, then the
 * MethyLight probes and primers of the methylated sense strand are searched, stored and read
 * back, with the assay search status of the sequence.
 */
class MethylTaqManSearchManagerTest {

    private TestProject itsProject;
    /**
     * The first island the finder returned, which is also the island marked as selected; its start
     * and end bound the search.
     */
    private CpGIsland itsIsland;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        // A CpG rich stretch between two AT rich ones.
        Random aRandom = new Random(3);
        // Replacing G with A and then C with T leaves only A and T in the flanks, so they hold no
        // CpG.
        StringBuffer aSeq = new StringBuffer(TestProject.bases(5, 200).replace('G', 'A').replace('C', 'T'));
        // Each pass adds either "CG" (one pass in three) or one random base, so the middle can
        // overshoot by one: at length 499 an appended "CG" ends it at 501. With the two 200-base
        // flanks the sequence is 700 or 701 bases long.
        while (aSeq.length() < 500) {
            aSeq.append(aRandom.nextInt(3) == 0 ? "CG" : String.valueOf("ACGT".charAt(aRandom.nextInt(4))));
        }
        aSeq.append(TestProject.bases(6, 200).replace('G', 'A').replace('C', 'T'));
        String aBases = aSeq.toString();
        itsProject = new TestProject(dir, 8, "METHYL1", aBases);

        int aSeqNo = itsProject.getSeqNo();
        CpGIslandFinder aFinder = new CpGIslandFinder(aBases, (SelectedSeqInfo) itsProject.selection().get(0),
                new CpGIslandSearchParameters(), new SearchProgressModel("CpG island"));
        assertTrue(aFinder.findIslands());
        CpGIslandModule aModule = DBModuleFactory.getCpGIslandModuleInstance();
        aModule.addCpGIslandInfo(aFinder.getIslands(), aSeqNo, true);
        // The second strand is the first one's reverse complement, converted, then reverse
        // complemented back, so both converted strings line up with the sense positions. The
        // number 2 in the list is the one the search type and the reads below use.
        aModule.addConvertedSequenceInfo(aFinder.convertNonCpgCytosines(aBases), CommonUtils.complementString(
                CommonUtils.reverseString(aFinder.convertNonCpgCytosines(CommonUtils.reverseString(CommonUtils.complementString(aBases))))),
                aSeqNo, Arrays.asList(new Integer[] {Integer.valueOf(2), Integer.valueOf(3)}));
        itsIsland = (CpGIsland) aFinder.getIslands().get(0);
        // Marks the island as selected so getSelectedCpGIsland can return it before the search.
        aModule.setCpGSelectStatus(aSeqNo, itsIsland.getCpgIslandNumber());
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    @Test
    void searchStoresProbeAndPrimersOfTheMethylatedStrand() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        // As the search dialog gives them: the methylated sense strand, within the island, the
        // probe Tm the primer Tm plus the difference.
        MethylTaqManSearchParameters aParams = new MethylTaqManSearchParameters();
        // Searches one strand only, the one numbered 2.
        aParams.setMethylatedSearchType(new int[] {2});
        MethylTaqManParameters aProbeParams = aParams.getMethylTaqManParameters();
        aProbeParams.setStartRange(new int[] {itsIsland.getStartPosition()});
        aProbeParams.setEndRange(new int[] {itsIsland.getEndPosition()});
        PrimerParameters aPrimerParams = aParams.getMethylTaqManPrimerParameters();
        // The probe's ideal Tm and tolerance sit above the primers' by the stored differences: for
        // example, a primer ideal Tm of 60 with a difference of 8 gives a probe ideal Tm of 68.
        aProbeParams.setIdealTm(aPrimerParams.getIdealTm() + aProbeParams.getMethylTqPrmTmDiff());
        aProbeParams.setTmTolerance(aPrimerParams.getTmTolerance() + aProbeParams.getMethylTqPrmTmDiffTol());
        CpGIsland aSelected = DBModuleFactory.getCpGIslandModuleInstance().getSelectedCpGIsland(aSeqNo);
        // Checks that the selection stored in setup is the one read back and handed to the
        // manager.
        assertEquals(itsIsland.getStartPosition(), aSelected.getStartPosition());
        SearchProgressModel aModel = new SearchProgressModel("MethyLight");
        TestProject.runAndWait(new MethylTaqManSearchManager(itsProject.selection(), aModel, new ReactionConditions(12),
                itsProject.getTableModel(), 7, aParams, aSelected), aModel);

        // The probe and the pair's primers lie on the converted strand and hold CpGs.
        MethylTaqMan aProbe = DBModuleFactory.getMethylTaqManModuleInstance().getBestTaqMan(aSeqNo, 2);
        String aConverted = DBModuleFactory.getCpGIslandModuleInstance().getConvertedBases(aSeqNo, 2);
        // The message carries the stored assay error, so a failed search shows why no probe was
        // found.
        assertTrue(aProbe.getBases() != null && aProbe.getBases().indexOf("CG") >= 0, "probe " + aProbe.getBases()
                + " error: " + DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayErrorStatus(aSeqNo, 2));
        // The probe's bases are found in the converted string only when read as their reverse
        // complement.
        assertTrue(aConverted.contains(GeneralUtils.reverseComplement(aProbe.getBases())), aProbe.getBases());
        List aPairs = DBModuleFactory.getMethylTaqManPrimerModule().getAllPrimerPairsListForStrand(aSeqNo, 2);
        assertFalse(aPairs.isEmpty());
        String aPrimer = ((PrimerPair) aPairs.get(0)).getSensePrimer().getBases();
        // Unlike the probe, the first pair's sense primer is found in the converted string as it
        // stands.
        assertTrue(aConverted.contains(aPrimer) && aPrimer.indexOf("CG") >= 0, aPrimer);
        // The sequence's status column holds the text of the FOUND state.
        assertEquals(IAppParameters.SEARCH_STATUS[IAppParameters.FOUND], PApplication.itsSeqModule.getSearchStatus(aSeqNo, "METHYLTAQMANSEARCHSTATUS"));
    }

    /** Each checked probe is shown under its own header row, which has as many cells as its row. */
    @Test
    void eachCheckedProbeHasItsOwnHeaderRow() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        List aProbes = new ArrayList();
        for (int i = 0; i < 2; i++) {
            MethylTaqMan aProbe = new MethylTaqMan();
            // Both probes get the same bases, so the check below rests on row counts and sizes
            // alone.
            aProbe.setBases("ACGTTCGGACGATCGACG");
            aProbe.setChecked(IAppParameters.CHECKED);
            aProbe.setStatus("Best");
            aProbes.add(aProbe);
        }
        DBModuleFactory.getMethylTaqManModuleInstance().add(aProbes, aSeqNo, 2, true);

        Vector aRows = DBModuleFactory.getMethylTaqManModuleInstance().getDataVector(aSeqNo);
        // Two probes, each with a header row before its own row, give four rows: header, probe,
        // header, probe.
        assertEquals(4, aRows.size());
        // Rows 0 and 1 are the first header and its probe, rows 2 and 3 the second.
        assertEquals(((Vector) aRows.get(1)).size(), ((Vector) aRows.get(0)).size());
        assertEquals(((Vector) aRows.get(3)).size(), ((Vector) aRows.get(2)).size());
    }
}
