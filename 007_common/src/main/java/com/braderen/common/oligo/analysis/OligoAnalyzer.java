package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.probe.data.Probe;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * This class provides methods to find complementary match and repeat sites of oligos.
 */
public class OligoAnalyzer {

    /**
     * object of the common class is used to find the complementary match and repeat sites in a sequence
     */
    protected StructureAnalyzer structureAnalyzer;
    
    /**
     * object of the common class is used calculate the Dg value
     */
    ThermoCalculator thermoCalculator;
    /**
     * The format keeps at most one decimal place. format-then-parse rounds tm and GC% this way, so
     * 61.27 becomes 61.3.
     */
    private DecimalFormat decimalFormat;

    /**
     * creates an object of OligoAnalyzer for the given reaction conditions.
     * @param reactionConditions conditions used for the analysis
     */
    public OligoAnalyzer(ReactionConditions reactionConditions) {
        this.structureAnalyzer = new StructureAnalyzer(reactionConditions);
        this.thermoCalculator = new ThermoCalculator(reactionConditions);
        decimalFormat = new DecimalFormat("###0.#;-##0.#");
    }

    /**
     * creates an object of OligoAnalyzer for the given oligo type.
     * @param reactionConditions conditions used for the analysis
     * @param maxLoopsize the oligo type (the TaqMan parameter type) that selects the dG tables
     * of the structure search: 11 the DNA tables, the LNA types the extended tables.
     */
    public OligoAnalyzer(ReactionConditions reactionConditions, int maxLoopsize) {
        this.structureAnalyzer = new StructureAnalyzer(reactionConditions, maxLoopsize);
        this.thermoCalculator = new ThermoCalculator(reactionConditions);
        decimalFormat = new DecimalFormat("###0.#;-##0.#");
    }

    /**
     * This method is used to accept a sequence as an input and then calculates
     * the various values like tm value, percentage of CG etc. and sets into the primer object.
     * @param sequence for the primer.
     * @return Object of primer with various values of a primer.
     */
    public Primer analyzePrimer(String sequence) {
        float tm = thermoCalculator.calculateTmStandard(sequence);
        float gCPercentage = thermoCalculator.calculateGcPercent(sequence);
        int primerLength = sequence.length();
        // gcClampLength needs at least five bases, so shorter sequences throw
        // StringIndexOutOfBoundsException before the primer is built.
        int gcClamp = gcClampLength(sequence);
        // The casts assume StructureAnalyzer returns ArrayList instances; any other List type
        // would throw ClassCastException here.
        ArrayList dimerList = (ArrayList) structureAnalyzer.findSelfDimers(new StringBuffer(sequence));
        ArrayList hairPinList = (ArrayList) structureAnalyzer.findHairpins(new StringBuffer(sequence));
        ArrayList monoRepeatList = (ArrayList) structureAnalyzer.findMonoRepeats(new StringBuffer(sequence));        
        Primer primer = new Primer();        
        // A ParseException is only printed, which leaves Tm and GC% at the defaults of a new
        // Primer.
        try {            
            primer.setTm(decimalFormat.parse(decimalFormat.format(tm)).floatValue());
            primer.setGCPer(decimalFormat.parse(decimalFormat.format(gCPercentage)).floatValue());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        primer.setLength(primerLength);
        // An empty dimer list gives 0.0, which means no dimer. minDimerDg would also return 0.0
        // for an empty list.
        if(dimerList.size() != 0){
            Dimer dimer = (Dimer) dimerList.get(0);
            primer.setDimerDgIntr(minDimerDg(dimerList));
        }else{
            primer.setDimerDgIntr(0.0f);
        }        
        float minimumHairPindg = minHairpinDg(hairPinList);
        int maxRepeat = maxRepeatRun(monoRepeatList);
        primer.setHPDgIntr(minimumHairPindg);
        primer.setRunLength(maxRepeat);
        primer.setGCClamp(gcClamp);
        primer.setBases(sequence);
        return primer;
    }

    /**
     * This method is used to get various values like tm, gc percentage, length etc of a probe.
     * @param sequence for the probe.
     * @return Object of probe with various values of a probe.
     */
    public Probe analyzeProbe(String sequence) {
        // Unlike analyzePrimer, this uses calculateTm rather than calculateTmStandard and
        // upper-cases the sequence for GC%. The GC clamp is computed but never set on the probe.
        float tm = thermoCalculator.calculateTm(sequence);
        float gCPercentage = thermoCalculator.calculateGcPercent(sequence.toUpperCase());
        int probeLength = sequence.length();
        int gcClamp = gcClampLength(sequence);        
        ArrayList dimerList = (ArrayList) structureAnalyzer.findSelfDimers(new StringBuffer(sequence));
        ArrayList hairPinList = (ArrayList) structureAnalyzer.findHairpins(new StringBuffer(sequence));
        ArrayList monoRepeatList = (ArrayList) structureAnalyzer.findMonoRepeats(new StringBuffer(sequence));        
        Probe probe = new Probe();
        try {
            probe.setTm(decimalFormat.parse(decimalFormat.format(tm)).floatValue());
            probe.setGCPer(decimalFormat.parse(decimalFormat.format(gCPercentage)).floatValue());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        probe.setLength(probeLength);
        if(dimerList.size() != 0){
            Dimer dimer = (Dimer) dimerList.get(0);
            probe.setDimerDgIntr(minDimerDg(dimerList));
        }else{
            probe.setDimerDgIntr(0.0f);
        }
        float minimumHairPindg = minHairpinDg(hairPinList);
        int maxRepeat = maxRepeatRun(monoRepeatList);
        probe.setHPDgIntr(minimumHairPindg);
        probe.setRunLength(maxRepeat);
        probe.setBases(sequence);
    
        return probe;
    }

    /**
     * This method is used to get the minimum Dgvalue of the selfDimers.
     * @param dimerList List of Dimer objects
     * @return minimum Dg.
     */
    private float minDimerDg(ArrayList dimerList){
        float minimumDimerDg = 0.0f;
        for(int i = 0; i < dimerList.size(); i++){
            Dimer dimerObject = (Dimer) dimerList.get(i);
            // The first element seeds the minimum, so a list of only positive Dg values returns
            // the smallest positive one rather than 0.
            if(i == 0){
                minimumDimerDg = dimerObject.getDg();
            }else{
                if(dimerObject.getDg() < minimumDimerDg){
                    minimumDimerDg = dimerObject.getDg();
                }                
            }
        }
        return minimumDimerDg;
    }

    /**
     * This method is used to get the minimum Dgvalue of the hairpins.
     * @param hairpinList List of Hairpin objects
     * @return minimum Dg.
     */
    private float minHairpinDg(ArrayList hairpinList){
         // Returns 0.0 when there are no hairpins, otherwise the most stable (lowest) Dg.
         float minimumHairPindg = 0.0f;
        for(int j = 0; j< hairpinList.size(); j++){
            Hairpin hairpinObject = (Hairpin) hairpinList.get(j);
            if(j == 0){
                minimumHairPindg = hairpinObject.getDg();
            }else{
                if(hairpinObject.getDg() < minimumHairPindg){
                    minimumHairPindg = hairpinObject.getDg();
                }
            }
        }
        return minimumHairPindg;
    }

    /**
     * This method is used to get the maximum number of runs from the monoRepeats
     * @param monoRepeatList List of RepeatRun objects
     * @return maximum number of runs
     */
    private int maxRepeatRun(ArrayList monoRepeatList){
        // Starting at 0 means an empty list reports a run length of 0.
        int temRepeatRun = 0;
        for(int k = 0; k< monoRepeatList.size(); k++){
            RepeatRun repeatObject = (RepeatRun) monoRepeatList.get(k);
            if(repeatObject.getNoOfRepeat() > temRepeatRun){
                temRepeatRun = repeatObject.getNoOfRepeat();
            }
        }
        return temRepeatRun;
    }

    /**
     * This method is used to get the length of 3 end GC clamp
     * @param strSequence oligo sequence, checked in its last five bases
     * @return length of 3 end clamp
     */
    private int gcClampLength(String strSequence){
        char temChar;
        int gcClamp = 0;
        // Only the last five bases are examined, so the clamp is at most 5. Only uppercase G and C
        // count.
        String temSequence = strSequence.substring(strSequence.length() - 5);
        temChar = temSequence.charAt(temSequence.length() - 1);
        if (temChar == 'G' || temChar == 'C') {
            gcClamp++;
        }
        // Counts the G/C run nearest the 3' end and stops at the first A/T after it. Leading A/Ts
        // are skipped, so "GCCAT" gives 3, not 0.
        for (int i = temSequence.length() - 2; i >= 0; i--) {
            if (temSequence.charAt(i) == 'G' || temSequence.charAt(i) == 'C') {
                gcClamp++;
            } else {
                if (gcClamp != 0) {
                    return gcClamp;
                }
            }
        } 
        return gcClamp;
    }

    /**
     * This method is used to calculate the delta G value of dimers.
     * @param seq1 first sequence
     * @param seq2 second sequence
     * @return value of delta G
     */
    public float calcDimerDg(String seq1, String seq2) {
        return thermoCalculator.scoreHeterodimer(seq1, seq2);
    }

    /**
     * Does nothing.
     */
    public static void testAnalyzer(String[] args) {}
}
