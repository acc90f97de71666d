package com.braderen.oligoproject.primer.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.bd.app.BDApp;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import sun.misc.Unsafe;

/**
 * The dialog for entering a primer pair by hand, in the beacon mode, for a sequence on which the
 * template structure search was run.
 */
class ManualPrimerDlgTest {

    @Test
    void avoidTemplateStructureCanBeTickedWhenTheSearchWasRun() throws Exception {
        PApplication anApp = (PApplication) unsafe().allocateInstance(BDApp.class);
        anApp.setAppMode(IAppParameters.BEACON_MODE);
        List aSelection = new ArrayList();
        aSelection.add(new SelectedSeqInfo(Integer.valueOf(1), "BEACON1", 1, 400, 0, "", new CDSInfo()));
        TopFrame aFrame = new TestFrame(anApp, aSelection);
        try {
            ManualPrimerDlg aDlg = new ManualPrimerDlg(aFrame, "BEACON1", "", new NoImport(), false, 0, true, false);
            JCheckBox aBox = (JCheckBox) field(ManualPrimerDlg.class, "itsAvoidTempStructChkBox").get(aDlg);
            assertTrue(aBox.isEnabled() && aDlg.isAncestorOf(aBox), "avoid template structure offered");
            aDlg.dispose();
        } finally {
            aFrame.dispose();
        }
    }

    /** The program object without its start, which would activate and open the program. */
    private static Unsafe unsafe() throws Exception {
        Field aField = Unsafe.class.getDeclaredField("theUnsafe");
        aField.setAccessible(true);
        return (Unsafe) aField.get(null);
    }

    private static Field field(Class theClass, String theName) throws Exception {
        Field aField = theClass.getDeclaredField(theName);
        aField.setAccessible(true);
        return aField;
    }

    /** No SYBR Green primers to import. */
    private static class NoImport implements IOligoImport {
        public List getAllOligoList() { return new ArrayList(); }
        public String[] getOligoSeq() { return new String[0]; }
        public List getSelectedOlgo() { return new ArrayList(); }
        public boolean isImported() { return false; }
    }

    /** A main window of the given program holding only the given selection. */
    private static class TestFrame extends TopFrame {
        private final List itsSelection;

        TestFrame(PApplication theApp, List theSelection) {
            super(theApp, "Beacon.gif", "");
            itsSelection = theSelection;
        }

        public List getSelectedSeqInfo() {
            return itsSelection;
        }

        protected void init() { }
        protected void initProjectMng() { }
        public void setAction() { }
        public void showResultsPerSeq() { }
        public List getMuxSelectedGroupInfo() { return null; }
        protected void createEditMenu(PMenu editMenu) { }
        public PFileChooser createFileChooser(int fileDescInd, String fileHelpKey) { return null; }
        protected void createAnalyzeMenu(PMenu analyzeMenu) { }
        public void updatedRowSelection(List aSelectedList) { }
        public void clearResults() { }
        public void switchToMode(int modeType) { }
        protected Vector getSearchStatusColNames() { return null; }
        protected void setResultViewLayout() { }
        protected void intializeGUIConst() { }
        protected void intializeInternetSettings() { }
    }
}
