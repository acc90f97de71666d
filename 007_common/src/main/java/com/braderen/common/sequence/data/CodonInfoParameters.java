package com.braderen.common.sequence.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Codon settings kept in the Data folder. The stop codons are given as DNA triplets, read 5' to 3';
 * a new object holds the three stop codons of the standard genetic code.
 */
public class CodonInfoParameters implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * Holds the codons as Strings. getStopCodonList returns this live list, so an edit there
     * changes these settings.
     */
    private List itsStopCodonList = new ArrayList();

    public CodonInfoParameters() {
        itsStopCodonList.add("TAA");
        itsStopCodonList.add("TAG");
        itsStopCodonList.add("TGA");
    }

    public List getStopCodonList() {
        return itsStopCodonList;
    }
}
