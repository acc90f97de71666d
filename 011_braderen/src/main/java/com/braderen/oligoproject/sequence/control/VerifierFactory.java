package com.braderen.oligoproject.sequence.control;

import com.braderen.common.sequence.data.NSequence;

import java.util.HashMap;

/**
 * Hands out the verifier of a program, by the verifier index the program gives its sequence
 * manager (1900 for the BD program). Every program checks that a sequence to be added holds
 * bases; one verifier is made per index.
 */
public class VerifierFactory
{
    /**
     * Maps the Integer index to its verifier. It is read and written only in the synchronized
     * getVerifier.
     */
    private static HashMap itsVerifiers = new HashMap();

    /**
     * Every index gets a BasesVerifier; the index only picks which cached instance is returned.
     * Synchronized, so two callers asking for the same new index get one instance.
     */
    public static synchronized AbstractVerifier getVerifier(int theVerifierIndex)
    {
        Integer aKey = new Integer(theVerifierIndex);
        AbstractVerifier aVerifier = (AbstractVerifier) itsVerifiers.get(aKey);
        if(aVerifier == null)
        {
            aVerifier = new BasesVerifier();
            itsVerifiers.put(aKey, aVerifier);
        }
        return aVerifier;
    }

    /**
     * Rejects a sequence without bases.
     */
    private static class BasesVerifier extends AbstractVerifier
    {
        BasesVerifier()
        {
            itsErrorKey = "SEQ_NO_BASES";
            itsErrorMsg = "The sequence holds no bases.";
        }

        public boolean verify(NSequence theSequence)
        {
            // Null bases and an empty base string both fail.
            return theSequence.getBases() != null && theSequence.getBases().length() > 0;
        }
    }
}
