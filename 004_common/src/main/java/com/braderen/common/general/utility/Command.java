package com.braderen.common.general.utility;

/**
 *
 * An action that can be executed.
 *
 */
public interface Command
{
    /**
     * Method <code>execute</code> executes encapsulated command.
     */
    void execute();
}
