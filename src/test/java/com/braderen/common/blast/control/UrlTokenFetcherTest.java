/*
 * Writes two small FASTA files into a blast folder under a temporary directory, starts a local
 * server on that directory, and routes the JVM's HTTP requests to it through the proxy properties.
 * UrlTokenFetcher then reads the server's blast.rc and returns the database names listed on its
 * blastn line. Teardown clears the proxy properties and stops the server.
 */
package com.braderen.common.blast.control;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

/**
 * The BLAST dialog lists the databases of a local BLAST server from its blast.rc; here the
 * server is the stand-in (needs ncbi-blast+), reached as the HTTP proxy, holding two databases.
 */
class UrlTokenFetcherTest {

    @TempDir
    Path store;
    private StandInServer server;

    @BeforeEach
    void startStandIn() throws Exception {
        File blast = new File(store.toFile(), "blast");
        blast.mkdir();
        // Yeast is written first, yet the test expects the names in sorted order with ecoli first.
        Files.writeString(new File(blast, "yeast.fa").toPath(), ">Y1 yeast\nACGTACGTAGCTAGCTAGCTAGCATCGATCGATCG\n");
        Files.writeString(new File(blast, "ecoli.fa").toPath(), ">E1 ecoli\nTTTTGGGGCCCCAAAATTTTGGGGCCCCAAAATTTGG\n");
        // Started only after both files exist, so both databases are present when it serves
        // blast.rc.
        server = new StandInServer(store.toFile(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterEach
    void stopStandIn() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    void theDatabasesOfTheServersBlastnLineAreListedInOrder() throws Exception {
        // With the proxy properties set, the request goes to the local server whatever host the
        // URL names; the doubled slashes are passed as written.
        String[] dbs = new UrlTokenFetcher("http://blastserver.lab//blast//blast.rc").fetchTokens("blastn");

        assertArrayEquals(new String[] {"ecoli", "yeast"}, dbs);
    }
}
