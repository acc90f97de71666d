package com.braderen.oligoproject.general.manager;

import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.gui.TopFrame;

/**
 * Base of the managers whose results are shown in one oligo panel of the top frame.
 */
public abstract class OligoManager extends AbstractManager implements IOligoManager
{
    protected OligoPanel itsOligoPanel;

    public OligoManager(TopFrame theTopFrame)
    {
        super(theTopFrame);
    }

    /**
     * This must be set before results are shown, because until then itsOligoPanel is null.
     */
    public void setOligoPanel(OligoPanel theOligoPanel)
    {
        itsOligoPanel = theOligoPanel;
    }

    public OligoPanel getOligoPanel()
    {
        return itsOligoPanel;
    }
}
