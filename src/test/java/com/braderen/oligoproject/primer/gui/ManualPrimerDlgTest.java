/*
 * Opens the manual primer pair dialog in beacon mode over a one-sequence selection. Through
 * reflection it then checks that the avoid template structure check box is both enabled and placed
 * inside the dialog.
 */
package com.braderen.oligoproject.primer.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.braderen.oligoproject.TestFrame.field;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.TestFrame;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

/**
 * The dialog for entering a primer pair by hand, in the beacon mode, for a sequence on which the
 * template structure search was run.
 */
class ManualPrimerDlgTest {

    @Test
    void avoidTemplateStructureCanBeTickedWhenTheSearchWasRun() throws Exception {
        List aSelection = new ArrayList();
        // One selected sequence, numbered 1 and named BEACON1, spanning 1 to 400. The dialog below
        // is opened for the same name.
        aSelection.add(new SelectedSeqInfo(Integer.valueOf(1), "BEACON1", 1, 400, 0, "", new CDSInfo()));
        TopFrame aFrame = new TestFrame(TestFrame.app(IAppParameters.BEACON_MODE), aSelection);
        try {
            ManualPrimerDlg aDlg = new ManualPrimerDlg(aFrame, "BEACON1", "", new NoImport(), false, 0, true, false);
            // The box is a private field read by reflection through TestFrame.field. Renaming that
            // field breaks this test when it runs, not when it compiles.
            JCheckBox aBox = (JCheckBox) field(ManualPrimerDlg.class, "itsAvoidTempStructChkBox").get(aDlg);
            // Both conditions are needed, because a box can be enabled but never added to the
            // dialog, or added but disabled.
            assertTrue(aBox.isEnabled() && aDlg.isAncestorOf(aBox), "avoid template structure offered");
            aDlg.dispose();
        } finally {
            // The frame is disposed in finally so its window does not outlive a failing test.
            aFrame.dispose();
        }
    }

    /** No SYBR Green primers to import. */
    private static class NoImport implements IOligoImport {
        /**
         * Each method returns an empty result, so the dialog gets no oligos and isImported reports
         * false.
         */
        public List getAllOligoList() { return new ArrayList(); }
        public String[] getOligoSeq() { return new String[0]; }
        public List getSelectedOlgo() { return new ArrayList(); }
        public boolean isImported() { return false; }
    }
}
