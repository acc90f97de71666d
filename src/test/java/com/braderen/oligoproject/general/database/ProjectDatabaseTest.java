package com.braderen.oligoproject.general.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.braderen.bd.database.BDDatabase;
import com.braderen.bd.database.BDSequenceModule;
import com.braderen.common.general.data.BigString;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.taqman.database.TaqManParameterModule;

/**
 * A BD project made the way the program makes one: the database object of BD reads
 * the queries shipped in XMLFiles/beaconQueries.xml and the table definitions in Data/AppDefs.xml
 * of the working folder, and the sequence module stores and reads the sequences.
 */
class ProjectDatabaseTest {

    private String itsUserDir;
    private BDDatabase itsDatabase;

    /** The working folder holds Data/AppDefs.xml, as the start of the program has it. */
    @BeforeEach
    void makeWorkingFolder(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("Data"));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("Data/AppDefs.xml")) {
            Files.copy(in, dir.resolve("Data/AppDefs.xml"));
        }
        itsUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.toString());
        itsDatabase = new BDDatabase();
        Files.createDirectories(dir.resolve("Demo"));
        itsDatabase.createDatabase(dir.resolve("Demo").toString(), "Demo", 7.5f);
        PApplication.itsSeqModule = new BDSequenceModule();
        PApplication.itsSeqModule.setAppMode(0);
    }

    @AfterEach
    void close() {
        PAppDataBase.getDatabase().closeConnection();
        System.setProperty("user.dir", itsUserDir);
    }

    private static NSequence sequence(String theAccNo, String theBases) {
        NSequence aSeq = new NSequence();
        aSeq.setAccNo(theAccNo);
        aSeq.setDefinition("Homo sapiens test gene " + theAccNo);
        aSeq.setOriginalFormat(1);
        aSeq.setSource(1);
        aSeq.setBases(new BigString(theBases));
        aSeq.addFeatures(new ArrayList());
        return aSeq;
    }

    /**
     * A new project knows the version that made it; a sequence added through the sequence module
     * is read back whole, in part and in the list of the project.
     */
    @Test
    void sequenceIsAddedAndReadBack() throws Exception {
        assertEquals(7.5f, itsDatabase.getVersion());
        BDSequenceModule aModule = (BDSequenceModule) PApplication.itsSeqModule;
        NSequence aSeq = sequence("L22214", "ACGTACGTACGGCTAGCTAGCTAGGATCGATCGA");
        aModule.addSequence(aSeq);
        int aSeqNo = aSeq.getSeqNo();

        assertEquals(1, aSeqNo);
        assertEquals("ACGTACGTACGGCTAGCTAGCTAGGATCGATCGA", aModule.getBases(aSeqNo));
        assertEquals("CGTACG", aModule.getBases(aSeqNo, 5, 6));
        assertEquals("Homo sapiens test gene L22214", aModule.getDefinition(aSeqNo));
        assertEquals("L22214", aModule.getAccNo(aSeqNo));
        assertFalse(aModule.isValidAccnNo("L22214"));

        ResultSet aRS = aModule.getNSeqRS();
        assertTrue(aRS.next());
        assertEquals("L22214", aRS.getString("ACCNNO"));
        assertEquals(34, aRS.getInt("SEQLENGTH"));
        assertFalse(aRS.next());
    }

    /**
     * The search state of a sequence is kept per search; removing a sequence goes through the
     * results of every assay and leaves the other sequences.
     */
    @Test
    void searchStateIsKeptAndSequenceRemoved() throws Exception {
        BDSequenceModule aModule = (BDSequenceModule) PApplication.itsSeqModule;
        NSequence aFirst = sequence("L22214", "ACGTACGTACGGCTAGCTAGC");
        NSequence aSecond = sequence("M10098", "GGCCTTAAGGCCTTAAGGCC");
        aModule.addSequence(aFirst);
        aModule.addSequence(aSecond);
        assertEquals(2, aSecond.getSeqNo());

        aModule.updateSearchStatus(aFirst.getSeqNo(), "BEACONSEARCHSTATUS", "Best");
        assertEquals("Best", aModule.getSearchStatus(aFirst.getSeqNo(), "BEACONSEARCHSTATUS"));

        aModule.delete(aFirst.getSeqNo());
        assertEquals(1, aModule.getAccnNoList().size());
        assertEquals("M10098", aModule.getAccnNoList().get(0));
    }

    /** The multiplexed TaqMan parameters of a group are read back for the sequence asked for. */
    @Test
    void multiplexedTaqManParametersAreReadForTheirSequence() throws Exception {
        TaqManParameterModule aModule = DBModuleFactory.getTaqManParameterModule();
        TaqManParameters aParams = new TaqManParameters();
        aParams.setIdealTm(62f);
        aModule.add(aParams, 1, 1, 0, null, true);
        aParams.setIdealTm(65f);
        aModule.add(aParams, 1, 2, 0, null, true);

        assertEquals(65f, aModule.getTaqManParamObject(1, 2).getIdealTm());
    }
}
