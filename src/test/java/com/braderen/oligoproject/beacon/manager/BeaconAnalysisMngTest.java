/*
 * Runs the primer search and then the beacon search of the beacon mode on a project sequence, and
 * checks what the database modules and the search status hold afterwards. A further test checks
 * that a manual beacon error is stored, and another that two stored beacons are swapped. Before
 * each test, a fresh TestProject with a random 400-base sequence is made and a StandInServer is
 * set as the HTTP proxy through system properties; after each test both are undone. The pair
 * stored by the primer search feeds the beacon parameters, so the two runs must happen in that
 * order.
 */
package com.braderen.oligoproject.beacon.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.ManualBeaconParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.manager.BeaconOptPrimerSearchAnaMng;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import netservices.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The molecular beacon design of the main window: the beacon primer search of the primer manager
 * stores the primer pairs of a new project's sequence, then the beacon search of the beacon
 * manager searches beacons between the stored pair's primers, with the fold server's stand-in as
 * the HTTP proxy, and stores them with their group and the search status.
 */
class BeaconAnalysisMngTest {

    /**
     * Kept in a field because one test replaces the project, and close then shuts the current one.
     */
    private TestProject itsProject;
    private StandInServer itsServer;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 0, "BEACON1", TestProject.bases(7, 400));
        itsServer = new StandInServer(dir.toFile(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port the server reports through getPort is the one the proxy setting points to.
        System.setProperty("http.proxyPort", String.valueOf(itsServer.getPort()));
    }

    @AfterEach
    void close() {
        // The proxy properties are cleared so that later code in the same JVM does not go through
        // a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        itsServer.stop();
        itsProject.close();
    }

    @Test
    void primerSearchThenBeaconSearchStoreTheirResults() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        SearchProgressModel aModel = new SearchProgressModel("Primer");
        // runAndWait polls the model's isDone for up to two minutes, so both searches are finished
        // before their results are read.
        TestProject.runAndWait(new BeaconOptPrimerSearchAnaMng(itsProject.selection(), aModel, new ReactionConditions(2),
                itsProject.getTableModel(), 5, new BeaconPrimerParams(16)), aModel);
        PrimerPair aPair = DBModuleFactory.getBeaconPrimerModule().getPrimerPair(aSeqNo);
        // The failure message carries the stored search error, so an empty result shows its
        // reason.
        assertNotNull(aPair, "error: " + DBModuleFactory.getBeaconPrimerModule().getSearchError(aSeqNo));
        assertEquals(16, DBModuleFactory.getBeaconPrimerModule().getSearchType(aSeqNo));
        // The sense primer must appear on the forward strand of the sequence.
        assertTrue(itsProject.getBases().indexOf(aPair.getSensePrimer().getBases()) >= 0);
        assertTrue(TestProject.isRating(PApplication.itsSeqModule.getSearchStatus(aSeqNo, "PRIMERSEARCHSTATUS")));

        BeaconParameters aParams = new BeaconParameters();
        // A single stored pair is given, so the beacon must lie in that pair's amplicon.
        aParams.setPrimerPairs(new PrimerPair[] {aPair});
        aModel = new SearchProgressModel("Beacon");
        TestProject.runAndWait(new BeaconAnalysisMng(itsProject.selection(), aModel, new ReactionConditions(2),
                itsProject.getTableModel(), 3, aParams), aModel);

        List aBeacons = DBModuleFactory.getBeaconModuleInstance().getCheckedBeaconList(aSeqNo);
        assertFalse(aBeacons.isEmpty(), "error: " + DBModuleFactory.getBeaconModuleInstance().getSearchError(aSeqNo));
        Beacon aBeacon = (Beacon) aBeacons.get(0);
        // The beacon is stem, probe and the stem's complement; the probe lies in the amplicon.
        String aSeq = aBeacon.getBeaconSeq();
        // For example, a 26-base beacon whose getLength is 14 gives a stem of (26 - 14) / 2 = 6
        // bases at each end.
        int aStemLength = (aSeq.length() - aBeacon.getLength()) / 2;
        String aStem = aSeq.substring(0, aStemLength);
        assertEquals(GeneralUtils.reverseComplement(aStem), aSeq.substring(aSeq.length() - aStemLength));
        String aProbe = aSeq.substring(aStemLength, aSeq.length() - aStemLength);
        int aStart = itsProject.getBases().indexOf(aPair.getSensePrimer().getBases());
        // The amplicon runs from the sense primer's start for the pair's product length.
        String anAmplicon = itsProject.getBases().substring(aStart, aStart + aPair.getProdLength());
        // The probe may match either strand, so its reverse complement is accepted too.
        assertTrue(anAmplicon.contains(aProbe) || anAmplicon.contains(GeneralUtils.reverseComplement(aProbe)), aProbe);
        assertEquals(aBeacon.getBeaconSeq(), DBModuleFactory.getBeaconModuleInstance().getBeaconSeq(aSeqNo).trim());
        // The checked beacon numbers must equal those associated with the pair's number, which is
        // the group.
        assertEquals(DBModuleFactory.getBeaconModuleInstance().getCheckedBeaconNoList(aSeqNo),
                DBModuleFactory.getBeaconModuleInstance().getAssoBeaconNo(aSeqNo, aPair.getPrimerPairNo()), "group");
        assertTrue(TestProject.isRating(PApplication.itsSeqModule.getSearchStatus(aSeqNo, "BEACONSEARCHSTATUS")));
    }

    /**
     * A manual beacon on a sequence shorter than two beacons ends the search with an error, which
     * is stored with the not-found status.
     */
    @Test
    void manualBeaconSearchErrorIsStored(@TempDir Path dir) throws Exception {
        // The project from the setup is closed first; the replacement made in the short subfolder
        // is the one the teardown closes.
        itsProject.close();
        // This sequence has 20 bases, while the manual beacon below has 26.
        itsProject = new TestProject(dir.resolve("short"), 0, "BEACON2", TestProject.bases(7, 20));
        int aSeqNo = itsProject.getSeqNo();
        ManualBeaconParameters aParams = new ManualBeaconParameters(new BeaconParameters(),
                "CGCGATCAGTCAGTCAGTCGATCGCG", 6);
        aParams.setMinLength(18);
        // Designing primers as well makes the run take the primer parameters passed to the
        // manager.
        aParams.setDesignOptPrimers(true);
        SearchProgressModel aModel = new SearchProgressModel("Beacon");
        TestProject.runAndWait(new BeaconAnalysisMng(itsProject.selection(), aModel, new ReactionConditions(2),
                itsProject.getTableModel(), 6, aParams, new BeaconPrimerParams(16)), aModel);

        assertFalse(DBModuleFactory.getBeaconModuleInstance().getSearchError(aSeqNo).isEmpty());
        // Not Found is not one of the ratings that isRating accepts.
        assertEquals("Not Found", PApplication.itsSeqModule.getSearchStatus(aSeqNo, "BEACONSEARCHSTATUS"));
    }

    /**
     * Replacing the shown beacon by an alternate one swaps the two stored beacons, also on a
     * sequence without SNP beacons (types 2 to 5).
     */
    @Test
    void interchangeSwapsTwoBeaconsWithoutSnpBeacons() {
        int aSeqNo = itsProject.getSeqNo();
        // Both sequences have 26 bases and end in the same stem: CGCGAT at the start and its
        // reverse complement ATCGCG at the end.
        String[] aSeqs = {"CGCGATCAGTCAGTCAGTCGATCGCG", "CGCGATGGTTGGTTGGTTCGATCGCG"};
        List aBeacons = new ArrayList();
        for (int i = 0; i < aSeqs.length; i++) {
            Beacon aBeacon = new Beacon();
            aBeacon.setBeaconSeq(aSeqs[i]);
            aBeacons.add(aBeacon);
        }
        BeaconModule aModule = DBModuleFactory.getBeaconModuleInstance();
        // The beacons are added in list order, so before the swap beacon 1 holds aSeqs[0] and
        // beacon 2 holds aSeqs[1].
        aModule.add(aBeacons, aSeqNo);

        aModule.interchangeBeacon(aSeqNo, 2, 1);

        // The stored sequences are compared after trim, so only surrounding whitespace may differ.
        assertEquals(aSeqs[1], aModule.getBeacon(aSeqNo, 1).getBeaconSeq().trim());
        assertEquals(aSeqs[0], aModule.getBeacon(aSeqNo, 2).getBeaconSeq().trim());
    }
}
