package com.braderen.common.general.utility;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *
 * <code>ExitOnCloseListener</code> class is an adapter that exits
 * the application when the window is closing.
 *
 */
class ExitOnCloseListener extends WindowAdapter
{
    final BasesUtility utility;

    ExitOnCloseListener(BasesUtility utility)
    {
        this.utility = utility;
    }

    /**
     *  this method is invoked if a window is about to be closed
     * @param e the window event
     */

    @Override
    public void windowClosing(WindowEvent e)
    {
        // Ends the JVM, not just this dialog, so every other open window closes too.
        System.exit(0);
    }
}
