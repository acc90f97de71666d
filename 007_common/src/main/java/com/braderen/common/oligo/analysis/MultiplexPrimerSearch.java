package com.braderen.common.oligo.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.TupleEnumerator;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.primer.data.PrimerMulxData;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;

/**
 * This class is used to search non interacting primers in Multiplex PCR. It
 * takes the primer combination and finds matrix delta G value for the each
 * combination and estimates the net value. It then returns the best primer
 * combination and the net value back to the field value.
 */
public class MultiplexPrimerSearch {
    /**
     * field to store the primer combination
     */
    private int[] currentCombination = null;

    /**
     * field to store the best primer combination
     */
    private int[] bestCombination = null;

    /**
     * worstDg value to store the Dg value for current combination
     */
    private float worstDg = 0.0f;
    
    /**
     * bestScore represents the highest worst-case Dg value among the valid primer combinations
     */
    private float bestScore = -100.0f;

    /**
     * field to generate the multiple primer combination
     */
    private TupleEnumerator lIter;

    /**
     * field to store the result of multiple primer combination
     */
    private PrimerMulxData result = null;

    /**
     * field to get the percentage of primer combination done
     */
    private int lastPercent = 0;

    /**
     * field to post the searching progress in progress bar
     */
    private SearchProgressModel progressModel;

    /**
     * field to get the parameters of primer design
     */
    private PrimerParameters pp;

    /**
     * field to store all primer combination
     */
    protected PrimerPair[][] primerPairs;

    /**
     * field to estimate the dimer Dg values
     */
    protected OligoAnalysis analysis;

    /**
     * variables to denote the limit in first and second stage respectively
     */
    protected float secondDgLimit, firstDgLimit;

    /**
     * object to access individual primer in 'primerPairs' table by index
     * and after accessing it estimates the dg of dimerization
     */
    private PairTable dimerTable;

    /**
     * Constructor to construct an object of MultiplexPrimerSearch and set the field values
     */
    public MultiplexPrimerSearch(PrimerPair[][] primerPairs, OligoAnalysis analysis, float[] DgLimits, SearchProgressModel progressModel) {
        this.primerPairs = primerPairs;
        this.analysis = analysis;
        this.progressModel = progressModel;
        // Limits are stored negated, so a positive limit of 9 becomes -9 and is compared directly
        // against the negative dimer Dg values; DgLimits needs at least two entries.
        this.firstDgLimit = -DgLimits[0];
        this.secondDgLimit = -DgLimits[1];
    }

    /**
     * Constructor to construct an object of MultiplexPrimerSearch and set the field values
     * together with the primer parameters, whose search type selects how dimer Dg values are computed
     */
    public MultiplexPrimerSearch(PrimerPair[][] primerPairs, PrimerParameters pp, OligoAnalysis analysis, float[] DgLimits, SearchProgressModel progressModel) {
        this(primerPairs, analysis, DgLimits, progressModel);
        this.pp = pp;
        // Repeats the negation already done by the delegated constructor, so the stored limits are
        // the same either way; only pp is new here.
        this.firstDgLimit = -DgLimits[0];
        this.secondDgLimit = -DgLimits[1];
    }

    /**
     * This method is used to generate each combination and finds net Dg value
     * for each combination and stores the best combination and final net Dg value back
     */
    public void search() {
        if (progressModel.getContinueSearch()) {
            buildDimerTable();
            int maxGroups = primerPairs.length;
            int[] groups = new int[maxGroups];
            for (int i = 0; i < maxGroups; i++) {
                groups[i] = primerPairs[i].length;
            }
            lIter = new TupleEnumerator(groups);

            int finalCombinations = 0;
            int prevRestarts = -1;
            int[] tempCombination = new int[maxGroups];
            currentCombination = new int[maxGroups];
            bestCombination = new int[maxGroups];
            // The walk gets 80% of the progress range, and buildDimerTable gets the other 20%.
            // With a max of 1000 the walk may add up to 800.
            int walkMaxValue = (progressModel.getMaxValue() * 80) / 100;//80%,
            while (lIter.advance() && progressModel.getContinueSearch()) {
                // The long multiply keeps callCount * 100 from overflowing int. Only the
                // difference from the last percent moves the bar, because updateCurrentValue is
                // given an increment, not a position.
                int currentPercent = (int) ((lIter.callCount * 100L) / lIter.totalCount);
                int progressbarWalk = ((currentPercent - lastPercent) * walkMaxValue) / 100;
                progressModel.updateCurrentValue(progressbarWalk);
                lastPercent = currentPercent;
                int[] comb = lIter.getCurrent();
                for (int i = 0; i < maxGroups; i++) {                    
                    // The iterator's order is reversed so that index i of currentCombination
                    // refers to group i of primerPairs, as lookup(a, b, ...) expects.
                    currentCombination[i] = comb[maxGroups - i - 1];
                }
                // Once a valid combination exists, the search stops as soon as the iterator's
                // restart count differs from the one seen at the last valid combination. Only the
                // rest of that pass is scanned, not the whole space.
                if (finalCombinations > 0 && prevRestarts != lIter.getRestartCount()) {
                    break;
                }
                if (isValidCombination(currentCombination)) {
                    prevRestarts = lIter.getRestartCount();
                    finalCombinations++;
                    // Dg values are zero or negative, so the largest worstDg is the combination
                    // whose strongest cross-dimer is weakest. Strict '>' keeps the first of equal
                    // scores.
                    if (worstDg > bestScore) {
                        bestScore = worstDg;                        
                        // The values are copied rather than the reference, because
                        // currentCombination is overwritten on every step.
                        System.arraycopy(currentCombination, 0, bestCombination, 0, currentCombination.length);
                    }
                }
            }
            // result stays null when the search is cancelled or no combination passes the limits,
            // so callers must check getResult for null.
            if (finalCombinations > 0) {
                result = new PrimerMulxData(bestCombination, bestScore);
            }
        }
    }

    /**
     * Dimer Dg values of all combinations of primer pair in the given primer list are calculated.
     */
    private void buildDimerTable() {
        int maxValue = (progressModel.getMaxValue() * 20) / 100;
        // Divides by groups - 1, but by at least 1, since one group posts no steps. The loop posts
        // that many steps, so the total is about 20% of the maximum.
        int step = (maxValue) / Math.max(1, primerPairs.length - 1);
        int currentValue = 0;
        InteractionMatrix[][] dimerTableTemp = new InteractionMatrix[primerPairs.length][primerPairs.length];        
        for (int i = 0; i < primerPairs.length - 1; i++) {
            currentValue++;
            // Only the upper triangle, i < j, is filled, and isValidCombination looks up only with
            // a < b.
            for (int j = i + 1; j < primerPairs.length; j++) {
                float[][] dimerMat = new float[primerPairs[i].length][primerPairs[j].length];
                for (int c = 0; c < primerPairs[i].length; c++) {
                    for (int d = 0; d < primerPairs[j].length; d++) {
                        PrimerPair p1 = primerPairs[i][c];
                        PrimerPair p2 = primerPairs[j][d];
                        // DEFAULT_PRIMER_SEARCH compares the bare primers. Every other type, and a
                        // missing pp, compares antisense primers with the T7 and purine prefix
                        // attached.
                        if (pp != null && pp.getPrimerSearchType() == IAppParameters.DEFAULT_PRIMER_SEARCH) {
                            dimerMat[c][d] = dimerDgBarePrimers(p1, p2);
                        } else {
                            dimerMat[c][d] = dimerDgT7Prefixed(p1, p2);                            
                        }
                    }
                }
                dimerTableTemp[i][j] = (new InteractionMatrix(dimerMat));
            }
            progressModel.updateCurrentValue(step);
        }
        dimerTable = new PairTable(dimerTableTemp);
    }

    /**
     * For DEFAULT_PRIMER_SEARCH the sense and antisense primer are directly used.
     * Every sense and antisense primer of one pair is compared with every primer of the other pair.
     */
    private float dimerDgBarePrimers(PrimerPair p1, PrimerPair p2) {
        // Starting at 0 means a positive Dg is never reported, so the result is zero or below.
        // This is the most stable of the four sense/antisense pairings, each taking the lower of
        // the internal and 3'-end Dg.
        float dimerDg = 0.0f;
        BondsDGInfo o = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        float currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        o = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(p2.getAntiSensePrimer().getBases()));
        currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        o = analysis.calcCDimersAndBonds(new StringBuffer(p1.getAntiSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        o = analysis.calcCDimersAndBonds(new StringBuffer(p1.getAntiSensePrimer().getBases()), new StringBuffer(p2.getAntiSensePrimer().getBases()));
        currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        return dimerDg;
    }

    /**
     * Antisense primers are prefixed with the T7 RNA polymerase sequence and the purine sequence,
     * sense primers are used directly, and each primer of one pair is compared with each primer of the other pair
     */
    private float dimerDgT7Prefixed(PrimerPair p1, PrimerPair p2) {
        // Same minimum-of-four rule as dimerDgBarePrimers, but each antisense primer carries its
        // T7 and purine prefix, so dimers that form on the prefix count too.
        float dimerDg = 0.0f;
        BondsDGInfo o = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        float currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        o = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE") + p2.getAntiSensePrimer().getPurineSeq() + p2.getAntiSensePrimer().getBases()));
        currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        o = analysis.calcCDimersAndBonds(new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE") + p1.getAntiSensePrimer().getPurineSeq() + p1.getAntiSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        o = analysis.calcCDimersAndBonds(new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE") + p1.getAntiSensePrimer().getPurineSeq() + p1.getAntiSensePrimer().getBases()), new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE") + p2.getAntiSensePrimer().getPurineSeq() + p2.getAntiSensePrimer().getBases()));
        currentDgValue = Math.min(o.itsDgValueInternal, o.itsDgValue3End);
        if (currentDgValue < dimerDg) {
            dimerDg = currentDgValue;
        }
        return dimerDg;
    }

    /**
     * Dimerization Dg value is calculated for current combination and its lowest value is stored;
     * returns false if any pair's Dg value is below the smaller of the two limits, else returns true.
     */
    private boolean isValidCombination(int[] combination) {
        // worstDg is a field and gets reset on every call. search reads it right after this
        // returns, so the lookup loop must cover every pair even after the combination is already
        // invalid.
        worstDg = 0.0f;
        boolean isValid = true;
        for (int a = 0; a < combination.length - 1; a++) {
            for (int b = a + 1; b < combination.length; b++) {
                float currentDgValue = dimerTable.lookup(a, b, combination[a], combination[b]);
                if (currentDgValue < worstDg) {
                    worstDg = currentDgValue;
                }
                // Against the more negative of the two limits, only a Dg more stable than both
                // makes the combination invalid. For example, with limits -6 and -9, a Dg of -7
                // still passes.
                if (currentDgValue < Math.min(secondDgLimit, firstDgLimit)) {
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    /**
     * This method returns the result of multiplex search
     */
    public PrimerMulxData getResult() {
        return result;
    }
}
