/*
 * Wraps a probe oligo with a selected primer number, a set of selected primers and a primer
 * length, and identifies each instance only by the inherited oligo key.
 */
package com.braderen.common.taqman.data;

import com.braderen.common.probe.data.ProbeOligo;

import java.util.TreeSet;

public class PrimerSelection extends ProbeOligo {

    private int primerLength = 11;
    private TreeSet selectedPrimers = new TreeSet();
    private int selectedPrimerNo;

    public PrimerSelection() {}

    public PrimerSelection(ProbeOligo oligo) {
        super(oligo);        
    }
    
    public void setSelectedPrimers(TreeSet selectedPrimers) {
        // Keeps the caller's set itself, so later changes by the caller show through the getter.
        this.selectedPrimers = selectedPrimers;
    }
    
    public TreeSet getSelectedPrimers() {
        return selectedPrimers;
    }
    
    public void setSelectedPrimerNo(int selected) {
        this.selectedPrimerNo = selected;
    }
    
    public int getSelectedPrimerNo() {
        return this.selectedPrimerNo;
    }

    public String toString() {
        String txt = super.toString();
        // Ends with a newline, so several selections printed together fall on separate lines.
        return txt + " SelectedPrimerNo " + selectedPrimerNo + " " + selectedPrimers + " " + primerLength + "\n";
    }

    /**
     * @return Returns the primerLength.
     */
    public int getPrimerLength() {
        return primerLength;
    }

    /**
     * @param primerLength The primerLength to set.
     */
    public void setPrimerLength(int primerLength) {
        this.primerLength = primerLength;
    }
    
    // Equality is based solely on the oligo's key.
    public boolean equals(Object o) {
        // The argument must be a PrimerSelection; any other type fails this cast.
        PrimerSelection pSelection = (PrimerSelection)o;
        return getKey().equals(pSelection.getKey());
    }
    
    public int hashCode() {
        // Hashes the same key as equals, so equal selections share a hash code.
        return getKey().hashCode();
    }

}
