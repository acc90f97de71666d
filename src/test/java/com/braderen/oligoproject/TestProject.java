package com.braderen.oligoproject;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.bd.database.BDDatabase;
import com.braderen.bd.database.BDSequenceModule;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.SeqFeature;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.manager.OligoAnalysisManager;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A new BD project made as the program makes one (BDDatabase with Data/AppDefs.xml
 * in the working folder, the sequence module of BD), holding one sequence, for the tests of the
 * analysis managers: the selection and status table the main window hands a manager, and a run
 * of the manager waited for as the progress dialog waits.
 */
public class TestProject {

    private final String itsUserDir;
    private final int itsSeqNo;
    private final String itsAccNo;
    private final String itsBases;
    private final TableModel itsTableModel = new DefaultTableModel(1, 40);

    /** Makes the project in theDir, working folder of the program, in the given design mode. */
    public TestProject(Path theDir, int theAppMode, String theAccNo, String theBases) throws Exception {
        Files.createDirectories(theDir.resolve("Data"));
        try (InputStream anIn = appDefs()) {
            Files.copy(anIn, theDir.resolve("Data/AppDefs.xml"));
        }
        itsUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", theDir.toString());
        Files.createDirectories(theDir.resolve("Demo"));
        new BDDatabase().createDatabase(theDir.resolve("Demo").toString(), "Demo", 7.5f);
        PApplication.itsSeqModule = new BDSequenceModule();
        PApplication.itsSeqModule.setAppMode(theAppMode);

        NSequence aSeq = new NSequence();
        aSeq.setAccNo(theAccNo);
        aSeq.setDefinition(theAccNo + " test sequence");
        aSeq.setOriginalFormat(1);
        aSeq.setSource(1);
        aSeq.setBases(new BigString(theBases));
        aSeq.addFeatures(new ArrayList());
        ((BDSequenceModule) PApplication.itsSeqModule).addSequence(aSeq);
        itsSeqNo = aSeq.getSeqNo();
        itsAccNo = theAccNo;
        itsBases = theBases;
    }

    /**
     * The table definitions of the BD program: Data/AppDefs.xml on the class path, or the file of
     * the program's working folder, workdir/bd/Data/AppDefs.xml, in or above the folder the tests
     * run in.
     */
    public static InputStream appDefs() throws Exception {
        InputStream anIn = TestProject.class.getClassLoader().getResourceAsStream("Data/AppDefs.xml");
        for (Path aDir = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); anIn == null && aDir != null;
                aDir = aDir.getParent()) {
            Path aFile = aDir.resolve("workdir/bd/Data/AppDefs.xml");
            if (Files.exists(aFile)) {
                anIn = Files.newInputStream(aFile);
            }
        }
        assertNotNull(anIn, "Data/AppDefs.xml");
        return anIn;
    }

    /** Random bases, the same for the same seed. */
    public static String bases(long theSeed, int theLength) {
        Random aRandom = new Random(theSeed);
        StringBuffer aSeq = new StringBuffer();
        for (int i = 0; i < theLength; i++) {
            aSeq.append("ACGT".charAt(aRandom.nextInt(4)));
        }
        return aSeq.toString();
    }

    /** A SNP feature at the given position, with the given bases. */
    public static SeqFeature snp(int thePos, String theBase) {
        SeqFeature aSnp = new SeqFeature();
        aSnp.setFeatureType("Snp");
        aSnp.setFeatureName("Snp");
        aSnp.setLocationDescription("" + thePos);
        aSnp.setStartPos(thePos);
        aSnp.setEndPos(thePos);
        aSnp.setFeatureBases(theBase);
        return aSnp;
    }

    public int getSeqNo() {
        return itsSeqNo;
    }

    public String getBases() {
        return itsBases;
    }

    /** The status table of the main window: one row, the sequence's. */
    public TableModel getTableModel() {
        return itsTableModel;
    }

    /** The selection of the main window: the whole sequence, in row 0 of the status table. */
    public List selection() {
        List aList = new ArrayList();
        aList.add(new SelectedSeqInfo(Integer.valueOf(itsSeqNo), itsAccNo, 1, itsBases.length(), 0, "",
                new CDSInfo()));
        return aList;
    }

    /** Runs the manager as the main window does, in its own thread, and waits for its end. */
    public static void runAndWait(OligoAnalysisManager theManager, SearchProgressModel theModel) throws Exception {
        theManager.analyze();
        long anEnd = System.currentTimeMillis() + 120000;
        while (!theModel.isDone() && System.currentTimeMillis() < anEnd) {
            Thread.sleep(50);
        }
        assertTrue(theModel.isDone(), "search finished");
    }

    /** True for the ratings a search gives a result. */
    public static boolean isRating(String theStatus) {
        return "Best".equals(theStatus) || "Good".equals(theStatus) || "Poor".equals(theStatus);
    }

    public void close() {
        if (PAppDataBase.getDatabase() != null) {
            PAppDataBase.getDatabase().closeConnection();
        }
        System.setProperty("user.dir", itsUserDir);
    }
}
