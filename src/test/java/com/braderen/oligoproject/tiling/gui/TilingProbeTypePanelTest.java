package com.braderen.oligoproject.tiling.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.toolkit300.utility.TKFldFocusManager;

import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tiling probe panel is built from the parameters stored with the sequence.
 */
class TilingProbeTypePanelTest {

    @Test
    void overlapKeptAboveALoweredMinimumLengthStillOpens(@TempDir Path dir) throws Exception {
        // Overlapping probes of at least 20 bases with an overlap of 15, then distinct probes of
        // at least 10 bases: the overlap of 15 stays stored.
        TilingProbeParameters aParams = new TilingProbeParameters();
        aParams.setMinLength(10);
        aParams.setProdOverlap(15);
        aParams.setFragmentMode(0);
        JDialog aParent = new JDialog() {
            public Container getParent() {
                return null;
            }
        };
        String aUserDir = System.getProperty("user.dir");
        System.setProperty("user.dir", dir.toString());
        try {
            TilingProbeTypePanel aPanel = new TilingProbeTypePanel(aParams, aParent, e -> { }, new TKFldFocusManager(),
                    null, "", "", true);
            assertTrue(aPanel.setValues());
            assertEquals(10, aPanel.getParameters().getMinLength());
            assertEquals(0, aPanel.getParameters().getFragementMode());
        } finally {
            System.setProperty("user.dir", aUserDir);
            aParent.dispose();
        }
    }
}
