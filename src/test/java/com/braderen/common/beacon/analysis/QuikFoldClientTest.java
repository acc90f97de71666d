/*
 * Sends two beacon candidates to the fold server in a single request and checks the structure and
 * melting temperature returned for each. Before each test the server is started in a temporary
 * folder on a free port and set as the JVM's HTTP proxy. After each test the proxy is cleared and
 * the server stopped. The good candidate's ends are reverse complements that can pair into an
 * eight-base stem, while the bad one ends in a run of Cs.
 */
package com.braderen.common.beacon.analysis;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.ReactionConditions;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

/**
 * Beacon candidates are folded by the fold server (here the stand-in, reached as the HTTP proxy,
 * which folds what it is sent); a candidate is kept only when its structure is a clean stem-loop.
 */
class QuikFoldClientTest {

    @TempDir
    Path store;
    private StandInServer server;

    @BeforeEach
    void startStandIn() throws Exception {
        // Port 0 lets the server take a free port, which getPort then reports for the proxy
        // setting.
        server = new StandInServer(store.toFile(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterEach
    void stopStandIn() {
        // Cleared so that later tests in the same JVM do not send their HTTP traffic to a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Fills only the fields the validity check is given here: the sequence, its stem and the
     * folded structure.
     */
    private static Beacon beacon(String seq, String stem, String structure) {
        Beacon beacon = new Beacon();
        beacon.setBeaconSeq(seq);
        beacon.setStem(stem);
        beacon.setStructure(structure);
        return beacon;
    }

    @Test
    void aStemLoopSequenceFoldsIntoAValidBeaconAndAMismatchedStemDoesNot() throws Exception {
        String good = "GGTCACCGGCACCTCCCAAACCCTGTCTTTCGGTGACC";
        String bad = "GGTCACCGGCACCTCCCAAACCCTGTCTTTCCCCCCCC";
        ReactionConditions conditions = new ReactionConditions(2);
        conditions.setBeaconTemperature(55);
        conditions.setMonovalentConc(50);
        conditions.setMgConc(3.5f);
        SelectedSeqInfo seqInfo = new SelectedSeqInfo(1, "AB000001", 0, 400, 0, "", null);
        QuikFoldClient client = new QuikFoldClient(new SearchProgressModel("fold"), seqInfo, 16, conditions);

        // Each candidate is followed by a semicolon, and the results come back in the same order:
        // index 0 for the good candidate and index 1 for the bad one.
        client.submitFold(good + ";" + bad + ";", "", "");

        assertTrue(QuikFoldClient.isValidBeaconStructure(beacon(good, "GGTCACCG", client.getStructures()[0])),
            client.getStructures()[0]);
        // The stem-loop must still be folded above the 55-degree beacon temperature set on the
        // conditions.
        assertTrue(client.getTms()[0] > 55, "Tm " + client.getTms()[0]);
        assertFalse(QuikFoldClient.isValidBeaconStructure(beacon(bad, "GGTCACCG", client.getStructures()[1])),
            client.getStructures()[1]);
    }
}
