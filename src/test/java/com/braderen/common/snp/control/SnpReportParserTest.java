/*
 * Tests SnpReportParser on a refSNP report page. A StandInServer answers from a temporary store,
 * and the http.proxyHost and http.proxyPort properties route the parser's request for the ncbi URL
 * to it. The parser builds the sequence from the Fasta section: the two flanks, with the variant's
 * first allele in place of the marked code. It reports one Mutation at the allele position.
 */
package com.braderen.common.snp.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.snp.data.Mutation;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

/**
 * A refSNP cluster report fetched from dbSNP (here the stand-in, reached as the HTTP proxy,
 * serving the report it holds for rs123): the flank gets the variant's first allele at the
 * marked position.
 */
class SnpReportParserTest {

    @TempDir
    Path store;
    private StandInServer server;

    @BeforeEach
    void startStandIn() throws Exception {
        // The report file is written under snp/ in the store folder that the server is given.
        File snp = new File(store.toFile(), "snp");
        snp.mkdir();
        Files.writeString(new File(snp, "rs123.html").toPath(), String.join("\n",
            "<html><body>",
            "<h2>Reference SNP(refSNP) Cluster Report: rs123 </h2>",
            "<TR><TD>Organism:</TD><TD>Homo sapiens</TD></tr>",
            "<TABLE><TR><TH>Map to Genome Build:</TH>",
            "<TR><TH>Summary</TH></TR>",
            "<TR><TH>Variation Class:</TH> <TD>SNV: single nucleotide variation</TD></TR>",
            "<TR><TH>RefSNP Alleles:</TH> <TD>A/G (FWD)</TD></TR>",
            "</TABLE> The data are organized in the following sections",
            "<b>Fasta sequence</b><pre>",
            ">gnl|dbSNP|rs123 allelePos=11 totalLen=21 taxid=9606 snpclass=1 alleles='A/G' mol=Genomic build=130<br>",
            "ACGTACGTAC<font color=\"red\"> R </font>GGTTCCAAGG",
            "</pre>",
            "</body></html>"));
        // The port the server actually uses is read back with getPort for the proxy setting.
        server = new StandInServer(store.toFile(), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterEach
    void stopStandIn() {
        // The proxy properties are cleared so that later tests in the same JVM connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    void theReportsFlankGetsTheFirstAlleleAtTheVariantPosition() {
        SnpReportParser parser = new SnpReportParser("http://www.ncbi.nlm.nih.gov/SNP/snp_ref.cgi?rs=123");
        // parse is handed the parser's own reader field.
        parser.parse(parser.reader);

        // Traced: ACGTACGTAC (10), then A for the marked R, then GGTTCCAAGG (10), 21 bases, equal
        // to totalLen.
        assertEquals("ACGTACGTACAGGTTCCAAGG", parser.getSequence());
        assertEquals(1, parser.getMutations().size());
        Mutation snp = (Mutation) parser.getMutations().get(0);
        // 11 matches allelePos in the Fasta header.
        assertEquals(11, snp.getStartPos());
        assertEquals("A", snp.getWildBases());
    }
}
