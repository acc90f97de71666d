package com.braderen.oligoproject.snp.manager;

import com.braderen.oligoproject.general.gui.TopFrame;

/**
 * The SNP manager of a top frame. Adding, selecting and deleting the SNPs of the sequences is done
 * by the frame's FeatureManager.
 */
public class SnpManager
{
    private TopFrame itsTopFrame;

    public SnpManager(TopFrame theTopFrame)
    {
        // Kept as given; null is not checked.
        itsTopFrame = theTopFrame;
    }
}
