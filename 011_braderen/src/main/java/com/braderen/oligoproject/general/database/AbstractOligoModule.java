package com.braderen.oligoproject.general.database;

import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

/**
 * Base of the modules that store the oligos found for a sequence: the list of a search is stored,
 * the checked oligo is shown as a data vector, the others as the alternate result set, and the
 * chosen columns of several sequences are read for export.
 */
public abstract class AbstractOligoModule extends AbstractDataModule
{
    /**
     * Stores the oligos of the list for the given sequence.
     */
    public abstract void add(List theOligoList, int theSeqNo);

    /**
     * Returns the rows shown for the checked oligo of the sequence.
     */
    public abstract Vector getDataVector(int theSeqNo);

    /**
     * Returns the rows shown for the checked oligo of the sequence of the given type; modules
     * that keep one type only show the same rows as getDataVector(int).
     */
    public Vector getDataVector(int theSeqNo, int theType)
    {
        // The type is ignored here, so a module with one oligo type answers every type with the
        // same rows; a module that keeps several types must override this to tell them apart.
        return getDataVector(theSeqNo);
    }

    /**
     * Returns the oligos of the sequence that are not checked.
     */
    public abstract ResultSet getAlternateRS(int theSeqNo);

    /**
     * Returns the given columns of the checked oligos of the given sequences.
     */
    public abstract ResultSet getExportRS(List theColumns, List theSeqNoList);
}
