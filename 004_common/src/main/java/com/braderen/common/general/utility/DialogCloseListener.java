package com.braderen.common.general.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * <code>DialogCloseListener</code> class is used to respond to
 * dialog's Ok button
 * 
 */
class DialogCloseListener implements ActionListener
{

    final MessageDialog dialog;


    DialogCloseListener(MessageDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Method <code>actionPerformed</code> hides the dialog.
     *
     */
    @Override
    public void actionPerformed(ActionEvent aEvent)
    {
        // Hides rather than disposes, so the shared dialog can be shown again.
        dialog.setVisible(false);
    }
}
