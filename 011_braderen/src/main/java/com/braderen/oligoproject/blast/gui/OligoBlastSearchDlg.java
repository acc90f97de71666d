package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.oligoproject.general.gui.TopFrame;

/**
 * The BLAST search dialog for the oligos of the selected sequences: amplicon (101), primer pair
 * (102) or probe (103, and 104 to 106 for Beacon, TaqMan and FRET probes), under a title of the
 * caller's. A probe BLAST opens as probe BLAST (103), which the dialog refines to the probe type
 * of the application mode.
 */
public class OligoBlastSearchDlg extends BlastSearchDialog
{
    /**
     * @param aTopFrame the main window
     * @param aBlastHelpFile help page of the dialog
     * @param aAdvanceHelpFile help index of the advanced options
     * @param aLocalBlastHelpFile help page for a local BLAST server
     * @param aLocalGenomeHelpFile help page for the genomes of a local server
     * @param aTitle title of the dialog
     * @param aBlastFor what is BLASTed: 101 amplicon, 102 primer pair, 103 to 106 probes
     * @param aIsShowLaunchResult whether the dialog offers to open the result page after the search
     */
    public OligoBlastSearchDlg(TopFrame aTopFrame,
                               String aBlastHelpFile,
                               String aAdvanceHelpFile,
                               String aLocalBlastHelpFile,
                               String aLocalGenomeHelpFile,
                               String aTitle,
                               int aBlastFor,
                               boolean aIsShowLaunchResult)
    {
        // Codes above probe BLAST (104 to 106, the typed probes) are passed on as plain probe
        // BLAST, 103, which the dialog then refines to the probe type of the application mode. For
        // example, 105 opens as 103; 101 and 102 pass unchanged.
        super(aTopFrame, aBlastHelpFile, aAdvanceHelpFile, aLocalBlastHelpFile,
              aLocalGenomeHelpFile, (aBlastFor > IBlastDataModel.BLAST_PROBE) ? IBlastDataModel.BLAST_PROBE : aBlastFor, aIsShowLaunchResult);
        // The caller's title replaces whatever title the base dialog set.
        setTitle(aTitle);
    }
}
