package com.braderen.common.oligo.data;

import java.util.List;

/**
 * Oligos imported from an earlier search of the same sequence, offered to a new search so that
 * it designs around them.
 */
public interface IOligoImport {

    /**
     * @return every stored oligo of the sequence
     */
    List getAllOligoList();

    /**
     * @return the bases of the current oligos
     */
    String[] getOligoSeq();

    /**
     * @return the oligos currently selected for the sequence
     */
    List getSelectedOlgo();

    /**
     * @return true when there are oligos to import
     */
    boolean isImported();
}
