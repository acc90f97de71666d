package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;

/**
 * Checks a sequence before it is added to the project. When a sequence fails, the verifier tells
 * why (getErrorMsg) and gives the key the load reports it under (getErrorKey).
 */
public abstract class AbstractVerifier
{
    /**
     * Both are empty until a subclass sets them, so a verifier that sets neither returns "" from
     * the getters, not null.
     */
    protected String itsErrorMsg = "";

    protected String itsErrorKey = "";

    /**
     * Returns true when the sequence may be added.
     */
    public abstract boolean verify(NSequence theSequence);

    public String getErrorMsg()
    {
        return itsErrorMsg;
    }

    public String getErrorKey()
    {
        return itsErrorKey;
    }
}
