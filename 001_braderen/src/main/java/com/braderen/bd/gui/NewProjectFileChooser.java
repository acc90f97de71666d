/*
 * Creates a file chooser for new projects, whose approve-button text comes from a fixed
 * menu-bundle label.
 */
package com.braderen.bd.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.toolkit300.utility.PFileChooser;

import java.io.File;

class NewProjectFileChooser
    extends PFileChooser
{
    final BDTopFrame topFrame;

    NewProjectFileChooser(BDTopFrame p_topFrame, File p_workingDir)
    {
        super(p_workingDir);
        topFrame = p_topFrame;
    }

    /**
     * The passed text is ignored, so any caller setting the approve text gets the new-project
     * label from MenuBundle instead.
     */
    @Override
    public void setApproveButtonText(String approveButtonText)
    {
        super.setApproveButtonText(MenuBundle.getValue("NEW_PRJ_FILE_CH_LBL"));
    }
}
