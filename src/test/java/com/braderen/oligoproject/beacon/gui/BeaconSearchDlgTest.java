/*
 * Opens the beacon search dialog on a new project's 400-base sequence and sets the alternate
 * hairpin field of its Advanced dialog to one below the Standard default. It then clicks OK and
 * then Cancel on that same Advanced dialog, and checks that the accepted value stays. Private
 * fields of the dialogs and their buttons are reached by reflection through TestFrame.field.
 */
package com.braderen.oligoproject.beacon.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.braderen.oligoproject.TestFrame.field;

import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.oligoproject.TestFrame;
import com.braderen.oligoproject.TestProject;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.FloatField;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The beacon search dialog of a sequence without primers, which is searched as Standard, and its
 * Advanced dialog.
 */
class BeaconSearchDlgTest {

    @Test
    void advancedValuesAcceptedStayWhenAdvancedIsReopenedAndCancelled(@TempDir Path dir) throws Exception {
        TestProject aProject = new TestProject(dir, 0, "BEACON1", TestProject.bases(7, 400));
        // Before the dialog is built, a serialized map with an EMAIL entry is placed in the
        // project's Data folder as Misc.dat.
        try (ObjectOutputStream anOut = new ObjectOutputStream(Files.newOutputStream(dir.resolve("Data/Misc.dat")))) {
            HashMap aMisc = new HashMap();
            aMisc.put("EMAIL", "user@example.com");
            anOut.writeObject(aMisc);
        }
        // The frame has no application object and carries the project's selection, which is the
        // whole single sequence.
        TopFrame aFrame = new TestFrame(null, aProject.selection());
        try {
            BeaconSearchDlg aDlg = new BeaconSearchDlg(aFrame, 0, "", "");
            AbstractDlg anAdvDlg = (AbstractDlg) field(BeaconSearchDlg.class, "itsAdvanceDlg").get(aDlg);
            FloatField aHairpin = (FloatField) field(BeaconSearchDlg.class, "itsAlternateHPTxtFld").get(aDlg);
            // The default minus one cannot match the Standard value, so the check tells a kept
            // value apart from a restored default.
            float aValue = new BeaconParameters().getHaippinIntDefault_Standard() - 1;
            aHairpin.setValue(aValue);
            ((JButton) field(AbstractDlg.class, "itsOkBtn").get(anAdvDlg)).doClick();
            ((JButton) field(AbstractDlg.class, "itsCancelBtn").get(anAdvDlg)).doClick();
            assertEquals(aValue, aHairpin.getValue(), 0.001f);
            // The dialog is disposed only on success; the finally block always disposes the frame
            // and closes the project, which puts user.dir back.
            aDlg.dispose();
        } finally {
            aFrame.dispose();
            aProject.close();
        }
    }
}
