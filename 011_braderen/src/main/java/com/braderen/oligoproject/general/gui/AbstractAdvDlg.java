package com.braderen.oligoproject.general.gui;

import javax.swing.JDialog;

/**
 * Base of the search and advanced-parameter dialogs, opened from the top frame or from another
 * dialog; they are titled and modal like every program dialog.
 */
public abstract class AbstractAdvDlg extends PAbstractDlg
{
    public AbstractAdvDlg(TopFrame theParent, String theTitle)
    {
        super(theParent, theTitle);
    }

    /**
     * Used when the dialog is opened from another dialog rather than from the top frame.
     */
    public AbstractAdvDlg(JDialog theParent, String theTitle)
    {
        super(theParent, theTitle);
    }
}
