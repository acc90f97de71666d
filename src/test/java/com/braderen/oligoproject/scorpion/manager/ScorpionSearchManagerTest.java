/*
 * Makes a project holding one sequence and starts a local StandInServer, then sets it as the
 * JVM-wide HTTP proxy through system properties before each test and clears them after. The test
 * runs ScorpionSearchManager to completion and reads the results back through the DBModuleFactory
 * modules and the project's table model. It checks that the stored Scorpion ends with the pair's
 * antisense primer and that the product slice ends with that primer's reverse complement. It also
 * checks that a rating status is stored and shown in the table, and that the export query finds
 * the status column by name.
 */
package com.braderen.oligoproject.scorpion.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.scorpion.data.ScorpionSearchParams;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import netservices.StandInServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Scorpions search of the main window on a sequence of a new project, with the fold server's
 * stand-in as the HTTP proxy: the selected Scorpion (beacon joined to the anti-sense primer of
 * its pair) and the pair are stored and read back through the Scorpions modules.
 */
class ScorpionSearchManagerTest {

    private TestProject itsProject;
    private StandInServer itsServer;

    @BeforeEach
    void makeProject(@TempDir Path dir) throws Exception {
        itsProject = new TestProject(dir, 10, "SCORP1", TestProject.bases(1, 300));
        // The port the server listens on is read back with getPort and given to the proxy
        // properties.
        itsServer = new StandInServer(dir.toFile(), 0);
        // These properties apply to every URL connection in the JVM, so they must be set before
        // the search starts.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(itsServer.getPort()));
    }

    @AfterEach
    void close() {
        // The proxy settings are cleared before the server stops, so later tests do not route
        // through a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        itsServer.stop();
        itsProject.close();
    }

    @Test
    void searchStoresTheSelectedScorpionAndItsPair() throws Exception {
        int aSeqNo = itsProject.getSeqNo();
        // The whole sequence, as the search dialog gives it.
        ScorpionSearchParams aParams = new ScorpionSearchParams();
        aParams.getScorpionProbeParameters().setProbeStartRange(1);
        // The probe range runs from position 1 to the sequence length, covering the whole
        // sequence.
        aParams.getScorpionProbeParameters().setProbeEndRange(itsProject.getBases().length());
        SearchProgressModel aModel = new SearchProgressModel("Scorpion");
        // runAndWait blocks until the progress model reports the search is done, so the stored
        // results can be read next.
        TestProject.runAndWait(new ScorpionSearchManager(itsProject.selection(), aModel, new ReactionConditions(13),
                itsProject.getTableModel(), 0, aParams), aModel);

        // The value is trimmed so that a blank stored value counts as no Scorpion.
        String aScorpion = DBModuleFactory.getScorpBeaconModuleInstance().getScorpionSeq(aSeqNo).trim();
        // On failure the message shows the search error stored for this sequence.
        assertFalse(aScorpion.isEmpty(), "error: " + DBModuleFactory.getScorpBeaconModuleInstance().getSearchError("ScorpionError", aSeqNo));
        PrimerPair aPair = DBModuleFactory.getScorpionPrimerModuleInstance().getPrimerPair(aSeqNo);
        String aPrimer = aPair.getAntiSensePrimer().getBases();
        assertTrue(aScorpion.endsWith(aPrimer), aScorpion + " " + aPrimer);
        // The product starts where the sense primer is found and runs prodLength bases; with a
        // start of 40 and a length of 120 the slice is 40 to 160, and it must end with the reverse
        // complement of the antisense primer.
        int aStart = itsProject.getBases().indexOf(aPair.getSensePrimer().getBases());
        assertTrue(itsProject.getBases().substring(aStart, aStart + aPair.getProdLength())
                .endsWith(GeneralUtils.reverseComplement(aPrimer)));
        String aStatus = PApplication.itsSeqModule.getSearchStatus(aSeqNo, "SCORPIONSEARCHSTATUS");
        // The status must read as a rating, and row 0 of the table model, the project's only
        // sequence, must show the same text.
        assertTrue(TestProject.isRating(aStatus), aStatus);
        assertEquals(aStatus, itsProject.getTableModel().getValueAt(0, GUIConstants.SCORPION_COLUMN_INDEX));

        // The export and the report ask for the Scorpion's status column by the name SCORPIONSTATUS
        // in the column names that the start reads from beaconTables.xml.
        DBModuleFactory.getScorpBeaconModuleInstance().setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                        getClass().getClassLoader().getResourceAsStream("XMLFiles/beaconTables.xml")), "SCORPION"));
        // The map gives both the table name and the SCORPIONSTATUS column, which are joined as
        // "table.column" for the export query.
        HashMap aNames = DBModuleFactory.getScorpBeaconModuleInstance().getColNamesMap(2);
        ResultSet anExport = DBModuleFactory.getScorpBeaconModuleInstance().getExportRS(
                List.of(aNames.get("TABLENAME") + "." + aNames.get("SCORPIONSTATUS")), List.of(aSeqNo));
        // The export must return at least one row for this sequence number.
        assertTrue(anExport != null && anExport.next());
    }
}
