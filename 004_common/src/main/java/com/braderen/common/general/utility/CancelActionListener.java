package com.braderen.common.general.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * <code>CancelActionListener</code> class is used to handle
 * Cancel button action
 *
 */
class CancelActionListener implements ActionListener
{

    final BasesUtility utility;

    /**
     * Construct a CancelActionListener
     * @param   utility utility for which cancel button is performed
     */
    CancelActionListener(BasesUtility utility)
    {
        this.utility = utility;
    }

    /**
     * Handles the cancel button action for a given utility
     * @param e the ActionEvent that occurred
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Delegates to actions, which responds only to the Reset command, so a Close event changes
        // nothing there.
        utility.actions(e);
    }
}
