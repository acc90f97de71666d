/*
 * Builds a beacon-mode application object, gives it a map of reaction conditions, and opens the
 * reaction conditions dialog on a frame holding it. The test raises the first free Mg field,
 * switches to the second tab and cancels. It then checks that the beacon conditions object in the
 * map kept its Mg concentration.
 */
package com.braderen.oligoproject.general.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.braderen.oligoproject.TestFrame.field;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.TestFrame;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.FloatField;

import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The reaction conditions dialog of the beacon mode, whose Standard and NASBA tabs edit the
 * conditions the program keeps for the mode.
 */
class ReactionConditionDlgTest {

    @Test
    void cancelAfterSwitchingTabsKeepsTheStoredConditions() throws Exception {
        ReactionConditions aBeacon = new ReactionConditions(2);
        float aMg = aBeacon.getMgConc();
        PApplication anApp = TestFrame.app(IAppParameters.BEACON_MODE);
        HashMap aMap = new HashMap();
        aMap.put("BEACON_RCOND", aBeacon);
        aMap.put("NASBA_RCOND", new ReactionConditions(10));
        // TestFrame.app creates the application with allocateInstance, so no constructor has run;
        // the map has to be set through reflection.
        field(PApplication.class, "itsRCondMap").set(anApp, aMap);
        TopFrame aFrame = new TestFrame(anApp, null);
        try {
            ReactionConditionDlg aDlg = new ReactionConditionDlg(aFrame, null);
            ((FloatField[]) field(ReactionConditionDlg.class, "itsFreeMgConcTextFld").get(aDlg))[0].setValue(aMg + 1);
            ((JTabbedPane) field(ReactionConditionDlg.class, "aNewTabbedPane").get(aDlg)).setSelectedIndex(1);
            ((JButton) field(AbstractDlg.class, "itsCancelBtn").get(aDlg)).doClick();
            // aBeacon is the same object placed in the map, so any change the dialog made to it in
            // place would show here.
            assertEquals(aMg, aBeacon.getMgConc(), 0.0001f);
        } finally {
            aFrame.dispose();
        }
    }
}
