package com.braderen.common.general.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *
 * <code>ResetActionListener</code> class is used to handle
 * Reset button action
 *
 */
class ResetActionListener implements ActionListener
{

    final BasesUtility utility;

    /**
     * Construct a ResetActionListener
     * @param   utility utility for which Reset button is performed
     */
    ResetActionListener(BasesUtility utility)
    {
        this.utility = utility;
    }

    /**
     * Handles the reset button action for a given utility
     * @param e the ActionEvent that occurred
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Passes the event on. actions matches the "Reset" command text ignoring case.
        utility.actions(e);
    }
}
