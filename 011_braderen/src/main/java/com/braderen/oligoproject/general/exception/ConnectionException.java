package com.braderen.oligoproject.general.exception;

/**
 * Thrown when a request to a server may not be made.
 */
public class ConnectionException extends Exception
{
    public ConnectionException()
    {
        super();
    }

    /**
     * The message says why the request to the server may not be made.
     */
    public ConnectionException(String theMessage)
    {
        super(theMessage);
    }
}
