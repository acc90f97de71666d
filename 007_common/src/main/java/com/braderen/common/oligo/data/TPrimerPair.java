package com.braderen.common.oligo.data;

import java.util.List;

/**
 * A candidate primer pair of a search: the positions, demerit and cross-dimer scores of
 * TempPrimerPair, plus the wild and mutant amplicons that high-resolution melt searches compare.
 */
public class TPrimerPair extends TempPrimerPair {

    /**
     * The amplicon strings start empty rather than null. The mutant list stays null and the mutant
     * demerit stays 0 until they are set.
     */
    private String itsWildAmpliconBases = "";
    private String itsMutantAmpliconBases = "";
    private float itsDemeritMutant;
    private List itsMutantDataList;

    public TPrimerPair() {
        super();
    }

    public TPrimerPair(float demerit) {
        super(demerit);
    }

    /**
     * The cross-dimer setters write the protected fields of TempPrimerPair directly and change
     * nothing else in the pair.
     */
    public void setCrossDimerDgIntr(float dg) {
        itsCrossDgIntr = dg;
    }

    public void setCrossDimerDg3End(float dg) {
        itsCrossDg3End = dg;
    }

    public void setCrossDimerBondsIntr(int bonds) {
        itsCrossBondsIntr = bonds;
    }

    public void setCrossDimerBonds3End(int bonds) {
        itsCrossBonds3End = bonds;
    }

    public String getWildAmpliconBases() {
        return itsWildAmpliconBases;
    }

    public void setWildAmpliconBases(String bases) {
        itsWildAmpliconBases = bases;
    }

    public String getMutantAmpliconBases() {
        return itsMutantAmpliconBases;
    }

    public void setMutantAmpliconBases(String bases) {
        itsMutantAmpliconBases = bases;
    }

    /**
     * The value the HRM searches keep here is the melting temperature of the mutant amplicon.
     */
    public float getDemeritMutant() {
        return itsDemeritMutant;
    }

    public void setDemeritMutant(float demerit) {
        itsDemeritMutant = demerit;
    }

    public List getMutantDataList() {
        return itsMutantDataList;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setMutantDataList(List mutantDataList) {
        itsMutantDataList = mutantDataList;
    }
}
