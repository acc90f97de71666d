package com.braderen.oligoproject.general.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.bd.app.BDApp;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.FloatField;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

import sun.misc.Unsafe;

/**
 * The reaction conditions dialog of the beacon mode, whose Standard and NASBA tabs edit the
 * conditions the program keeps for the mode.
 */
class ReactionConditionDlgTest {

    @Test
    void cancelAfterSwitchingTabsKeepsTheStoredConditions() throws Exception {
        ReactionConditions aBeacon = new ReactionConditions(2);
        float aMg = aBeacon.getMgConc();
        PApplication anApp = (PApplication) unsafe().allocateInstance(BDApp.class);
        anApp.setAppMode(IAppParameters.BEACON_MODE);
        HashMap aMap = new HashMap();
        aMap.put("BEACON_RCOND", aBeacon);
        aMap.put("NASBA_RCOND", new ReactionConditions(10));
        field(PApplication.class, "itsRCondMap").set(anApp, aMap);
        TopFrame aFrame = new TestFrame(anApp);
        try {
            ReactionConditionDlg aDlg = new ReactionConditionDlg(aFrame, null);
            ((FloatField[]) field(ReactionConditionDlg.class, "itsFreeMgConcTextFld").get(aDlg))[0].setValue(aMg + 1);
            ((JTabbedPane) field(ReactionConditionDlg.class, "aNewTabbedPane").get(aDlg)).setSelectedIndex(1);
            ((JButton) field(AbstractDlg.class, "itsCancelBtn").get(aDlg)).doClick();
            assertEquals(aMg, aBeacon.getMgConc(), 0.0001f);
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

    /** A main window of the given program. */
    private static class TestFrame extends TopFrame {

        TestFrame(PApplication theApp) {
            super(theApp, "Beacon.gif", "");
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
