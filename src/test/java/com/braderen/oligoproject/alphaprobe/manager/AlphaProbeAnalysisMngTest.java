package com.braderen.oligoproject.alphaprobe.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.alphaprobe.data.AlphaProbe;
import com.braderen.common.alphaprobe.data.AlphaProbeGroup;
import com.braderen.common.alphaprobe.data.AlphaSearchParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.sql.ResultSet;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The AlphaScreen probe search run as the main window runs it: on a sequence of a new project the
 * selected group, its donor and acceptor probes and its primer pair are stored and read back
 * through the AlphaScreen modules, with the search status of the sequence.
 */
class AlphaProbeAnalysisMngTest {

    private TestProject itsProject;
    private int itsSeqNo;
    private String itsBases;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 0, "ALPHA1", TestProject.bases(11, 500));
        itsSeqNo = itsProject.getSeqNo();
        itsBases = itsProject.getBases();
    }

    @AfterEach
    void close() {
        itsProject.close();
    }

    /**
     * The selected group holds a donor and an acceptor probe and the primer pair it selects; the
     * probes are in the sequence, and the status of the sequence shows the result.
     */
    @Test
    void searchStoresTheSelectedGroup() throws Exception {
        SearchProgressModel aModel = new SearchProgressModel("AlphaScreen");
        TestProject.runAndWait(new AlphaProbeAnalysisMng(itsProject.selection(), aModel, new ReactionConditions(1), null,
                new AlphaSearchParameters()), aModel);

        String anError = DBModuleFactory.getAlphaProbeModuleInstance().getSearchError("", itsSeqNo);
        AlphaProbeGroup aGroup = DBModuleFactory.getAlphaProbeModuleInstance().getAlphaGroup(itsSeqNo);
        assertFalse(aGroup.getProbeIndexSet() == null || aGroup.getProbeIndexSet().isEmpty(), "error: " + anError);
        boolean hasDonor = false;
        boolean hasAcceptor = false;
        String aProbeNos = aGroup.getProbeIndexSet().toString().replace('[', '(').replace(']', ')');
        ResultSet aProbes = DBModuleFactory.getAlphaProbeModuleInstance().getCurrentAlphaProbeRSet(itsSeqNo, aProbeNos);
        int aCount = 0;
        while (aProbes.next()) {
            aCount++;
            int aType = aProbes.getInt("PROBETYPE");
            hasDonor |= aType == AlphaProbe.DONOR;
            hasAcceptor |= aType == AlphaProbe.ACCEPTOR;
            assertTrue(itsBases.indexOf(aProbes.getString("SEQBASE")) >= 0
                    || itsBases.indexOf(GeneralUtils.reverseComplement(aProbes.getString("SEQBASE"))) >= 0, "probe in the sequence");
        }
        assertEquals(aGroup.getProbeIndexSet().size(), aCount);
        assertTrue(hasDonor && hasAcceptor, "a donor and an acceptor");

        PrimerPair aPair = DBModuleFactory.getAlphaPrimerModule().getPrimerPair(itsSeqNo);
        assertEquals(aGroup.getSelPrimerIndex(), aPair.getPrimerPairNo());
        assertTrue(itsBases.indexOf(aPair.getSensePrimer().getBases()) >= 0);

        String aStatus = PApplication.itsSeqModule.getSearchStatus(itsSeqNo, "ALPHAPROBESTATUS");
        assertTrue(TestProject.isRating(aStatus), aStatus);
    }
}
