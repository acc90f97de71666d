package com.braderen.common.sybrgreen.data;

import com.braderen.common.oligo.analysis.StructureAnalyzer;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds secondary structure information with respect to created primer pairs. It extends
 * SecStructure which holds basic structure info regarding the primer pairs. It includes methods
 * which are used to obtain secondary structure info from an OligoAnalyzer object.
 */
public class SYBRSecStructure extends SecStructure {

    //Lists containing information regarding the mutant primer
    private List itsMutantDimerList = new ArrayList();
    private List itsMutantHairPinList = new ArrayList();
    private List itsMutantRunList = new ArrayList();
    private List itsMutantRepeatList = new ArrayList();
    private String itsMutantPrimer;

    /**
     * Only the values 5 and 3 add mutant cross dimers in getCrossDimerList. Any other value leaves
     * the list as the base class builds it.
     */
    private int itsMutType;
    /**
     * Both indices stay 0 until getCrossDimerList runs with type 5 or 3. They are then overwritten
     * on every call.
     */
    private int itsMutantIndex;
    private int itsMutWildIndex;

    public int getMutWildIndex() {
        return itsMutWildIndex;
    }

    public int getMutantIndex() {
        return itsMutantIndex;
    }

    /**
     * Main constructor
     *
     * @param rc          The reaction conditions for the primer pair
     * @param rSense      First primer string passed on to SecStructure
     * @param fASense     Second primer string passed on to SecStructure
     * @param fAAntiSense Third primer string passed on to SecStructure
     * @param mutPrimer   The mutant primer that flanks the SNP site
     * @param mutType     The type of mutant primer to be created
     */
    public SYBRSecStructure(ReactionConditions rc, String rSense,
                            String fASense, String fAAntiSense, String mutPrimer, int mutType) {
        super(rc, rSense, fASense, fAAntiSense);

        itsMutantPrimer = mutPrimer;
        itsMutType = mutType;

        // This must follow super(), because the analyzer comes from getSecStructAnalysis(). It
        // replaces the empty lists created by the field initializers.
        calSecondaryStructures(mutPrimer);
    }

    /**
     * Calculates the secondary structures for the given mutant primer. It utilizes an OligoAnalyzer object
     * to do this
     *
     * @param mutPrimer the mutant primer that flanks the SNP site
     */
    public void calSecondaryStructures(String mutPrimer) {
        StructureAnalyzer s = getSecStructAnalysis();
        itsMutantDimerList = s.findSelfDimers(new StringBuffer(mutPrimer));          //Locate dimer structures
        // Sorting happens in place, so the analyzer must return modifiable lists whose elements
        // are mutually Comparable. Otherwise sort throws.
        Collections.sort(itsMutantDimerList);
        itsMutantHairPinList = s.findHairpins(new StringBuffer(mutPrimer));          //Locate hairpin structures
        Collections.sort(itsMutantHairPinList);
        itsMutantRunList = s.findMonoRepeats(new StringBuffer(mutPrimer));           //Locate run structures
        Collections.sort(itsMutantRunList);
        itsMutantRepeatList = s.findDiRepeats(new StringBuffer(mutPrimer));          //Locate repeat structures
        Collections.sort(itsMutantRepeatList);
    }

    /**
     * Calculates for possible cross dimers between the given mutant primer and any other
     * corresponding primer. It utilizes an OligoAnalyzer object to do this
     *
     * @param check1 First primer sequence to check
     * @param match2 Second primer sequence to check
     * @return list Containing possible cross dimers between the two given primers
     */
    public List calculateCrossDimers(String check1, String match2) {
        StructureAnalyzer s = getSecStructAnalysis();
        // The result is unsorted, unlike the self-structure lists.
        return s.findCrossDimers(new StringBuffer(check1), new StringBuffer(match2));
    }

    /**
     * @return itsMutantDimerList
     */
    public List getMutantDimerList() {
        // These getters return the live lists, so changes made by a caller alter this object.
        return itsMutantDimerList;
    }

    /**
     * @return itsMutantHairPinList
     */
    public List getMutantHairPinList() {
        return itsMutantHairPinList;
    }

    /**
     * @return itsMutantRunList
     */
    public List getMutantRunList() {
        return itsMutantRunList;
    }

    /**
     * @return itsMutantRepeatList
     */
    public List getMutantRepeatList() {
        return itsMutantRepeatList;
    }

    /**
     * @return itsMutantPrimer
     */
    public String getMutantPrimer() {
        return itsMutantPrimer;
    }

    /**
     * @return String The primer values stored in the list
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(super.toString());
        b.append(" ");
        b.append("MutantDimerList");
        b.append(" ");
        b.append(itsMutantDimerList);
        b.append(" ");
        b.append("MutantHairPinList");
        b.append(" ");
        b.append(itsMutantHairPinList);
        b.append(" ");
        b.append("MutantRunList");
        b.append(" ");
        b.append(itsMutantRunList);
        b.append(" ");
        b.append("MutantRepeatList");
        b.append(" ");
        b.append(itsMutantRepeatList);
        return b.toString();
    }

    /**
     * Compiles all cross dimers between the mutant primer and the respective wild-type primer
     *
     * @return list containing all cross dimers between the mutant and wild-type primer
     */
    @Override
    public List getCrossDimerList() {
        // A fresh list is built and the cross dimers are recomputed on every call.
        List list = new ArrayList();
        list.addAll(super.getCrossDimerList());

        // The indices mark where each mutant section starts. If the base list has 4 entries and
        // the first call adds 2, itsMutantIndex is 4 and itsMutWildIndex is 6. Type 5 passes the
        // mutant primer as the second argument, and type 3 passes it as the first.
        if (itsMutType == 5) {
            itsMutantIndex = list.size();
            list.addAll(calculateCrossDimers(getSensePrimer(), getMutantPrimer()));
            itsMutWildIndex = list.size();
            list.addAll(calculateCrossDimers(getAntiSensePrimer(), getMutantPrimer()));
        } else if (itsMutType == 3) {
            itsMutantIndex = list.size();
            list.addAll(calculateCrossDimers(getMutantPrimer(), getAntiSensePrimer()));
            itsMutWildIndex = list.size();
            list.addAll(calculateCrossDimers(getMutantPrimer(), getSensePrimer()));
        }
        return list;
    }
}
