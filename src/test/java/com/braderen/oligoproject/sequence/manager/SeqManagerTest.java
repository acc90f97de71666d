/*
 * Adds a second sequence to a one-sequence project, selects both, and runs copySequence with a
 * duplicate name dialog stub that always answers COPY. It then reads every accession number from
 * the NSEQUENCE table. A daemon thread disposes any visible dialog every 200 ms, so the name clash
 * message box cannot block the test. The expected names show that the two copies get different
 * names.
 */
package com.braderen.oligoproject.sequence.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.bd.database.BDSequenceModule;
import com.braderen.common.general.data.BigString;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.DuplicateSeqNameDlg;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save Sequence As on two selected sequences of a project, given one new name.
 */
class SeqManagerTest {

    @Test
    void copiesOfSeveralSequencesGetDistinctNames(@TempDir Path dir) throws Exception {
        TestProject aProject = new TestProject(dir, 0, "SEQ1", TestProject.bases(9, 300));
        NSequence aSeq = new NSequence();
        aSeq.setAccNo("SEQ2");
        aSeq.setDefinition("SEQ2 test sequence");
        aSeq.setOriginalFormat(1);
        aSeq.setSource(1);
        aSeq.setBases(new BigString(TestProject.bases(10, 300)));
        aSeq.addFeatures(new ArrayList());
        ((BDSequenceModule) PApplication.itsSeqModule).addSequence(aSeq);
        List aSelection = aProject.selection();
        // The sequence number is read from aSeq after addSequence, so this line must come after
        // that call. The range 1 to 300 matches the 300 bases.
        aSelection.add(new SelectedSeqInfo(Integer.valueOf(aSeq.getSeqNo()), "SEQ2", 1, 300, 1, "", new CDSInfo()));

        // A name clash is told in a message box, which is closed.
        Thread aCloser = new Thread(() -> {
            // Loops until interrupted. The interrupt is only noticed during sleep, which then ends
            // the thread.
            while (true) {
                for (Window w : Window.getWindows())
                    if (w.isVisible() && w instanceof Dialog)
                        SwingUtilities.invokeLater(w::dispose);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, a closer left running cannot keep the JVM alive.
        aCloser.setDaemon(true);
        aCloser.start();
        try {
            SeqManager aManager = new SeqManager(null, null, 0);
            // The field is replaced with a subclass that always returns COPY, so copySequence runs
            // without a user. Both sequences ask for the same name, which forces the clash.
            aManager.itsDuplicateSeqNameDlg = new DuplicateSeqNameDlg(null) {
                public String getNewAccNo() {
                    return "COPY";
                }
            };
            assertTrue(aManager.copySequence(aSelection));

            TreeSet aNames = new TreeSet();
            ResultSet aRS = PAppDataBase.getDatabase().executeQuery("SELECT ACCNNO FROM NSEQUENCE");
            while (aRS.next()) {
                aNames.add(aRS.getString(1));
            }
            // The TreeSet sorts the names into a fixed string, and '#' sorts before letters. The
            // second copy gets the suffix -2 instead of a repeated #COPY.
            assertEquals("[#COPY, #COPY-2, SEQ1, SEQ2]", aNames.toString());
        } finally {
            // Interrupting ends the closer's loop at its next sleep.
            aCloser.interrupt();
            aProject.close();
        }
    }
}
