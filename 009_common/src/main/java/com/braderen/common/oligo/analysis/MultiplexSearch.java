/*
 * Picks one primer pair from each group of candidates so that, together, the chosen pairs have the
 * least severe cross-dimer. search first fills a PairTable with the lowest dimer dG between every
 * two candidates drawn from different groups. It then walks combinations from a
 * CombinationIterator and tests each with isCompatible against the negated limits; isCompatible
 * also leaves that combination's lowest dG in the shared field currentMinDg. Among compatible
 * combinations seen before the iterator's count moves on, the one whose lowest dG is highest is
 * kept and returned by getResult. Progress is split 20% for the table and 80% for the walk, and
 * the continue flag is checked at entry and at each combination.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.utility.CombinationIterator;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.primer.data.PrimerMulxData;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;

public class MultiplexSearch {

    
    /**
     * Upper-triangular table: lookup(i, j, a, b) with i < j gives the lowest dG between pair a of
     * group i and pair b of group j. Only buildDimerMatrix builds it, so it must run before any
     * isCompatible call.
     */
    private PairTable dimerMatrix; 
    protected PrimerPair pairs[][]; 
    protected OligoAnalysis analysis;
    
    /**
     * Both hold negated caller limits; isCompatible rejects a combination when any pair dG falls
     * below the smaller of the two.
     */
    protected float upperLimit;
    protected float lowerLimit;
    private int[] currentCombo = null;
    private int[] bestCombo = null; 
    /**
     * Written by isCompatible as a side effect and read right after it in search, so the two must
     * stay in that order.
     */
    private float currentMinDg = 0;
    /**
     * A compatible combination replaces the best only when its lowest dG is strictly greater, so
     * ties keep the earlier combination.
     */
    private float bestMinDg = -(100); 
    private CombinationIterator combinations; 
    private PrimerMulxData result = null; 
    private int lastPercent = 0;
    private SearchProgressModel progress;
    private PrimerParameters parameters;
    
    
    /**
     * Leaves parameters null, which sends buildDimerMatrix down the T7-prefixed branch. The limits
     * are negated, so {6, 8} gives lowerLimit -6 and upperLimit -8.
     */
    public MultiplexSearch(PrimerPair pairs[][], OligoAnalysis analysis, float[] limits, SearchProgressModel progress){
        this.pairs = pairs; 
        this.analysis = analysis; 
        this.progress = progress;
        lowerLimit = -limits[0]; 
        upperLimit = -limits[1]; 
    }
    
    /**
     * Also keeps parameters, whose primer search type decides between bare and T7-prefixed
     * comparison.
     */
    public MultiplexSearch(PrimerPair pairs[][],PrimerParameters parameters, OligoAnalysis analysis, float[] limits, SearchProgressModel progress){
        this.pairs = pairs; 
        this.analysis = analysis; 
        this.progress = progress;
        this.parameters=parameters;
        lowerLimit = -limits[0]; 
        upperLimit = -limits[1]; 
    }
    
    
    /**
     * When the continue flag is false at entry nothing runs and getResult stays null; it also
     * stays null when no combination passes isCompatible.
     */
    public void search(){
        if(progress.getContinueSearch()){
            buildDimerMatrix(); // 20% progress 
                
            int numChoices = pairs.length; 
            // Each slot holds the number of candidates in one group, which bounds the index the
            // iterator yields for that slot.
            int maxOptsPerVar[] = new int[numChoices]; 

            for(int i = 0; i < numChoices; i++){
                maxOptsPerVar[i] = pairs[i].length; 
            }

            combinations = new CombinationIterator(maxOptsPerVar);

            boolean found = false;
            int lastIteration = -1;
            int choices[] = new int[numChoices];
            currentCombo = new int[numChoices]; 
            bestCombo = new int[numChoices]; 

            // Example: a max value of 1000 gives 800 units to the combination walk.
            int searchProgressPercentage  = (progress.getMaxValue() * 80) / 100;
            while(combinations.advance() && progress.getContinueSearch()){ // 80% progress

                
                // Multiplying as a long keeps iterations * 100 from overflowing int before the
                // division; 250 of 1000 iterations gives 25.
                int currentPercentage =(int) (( combinations.iterations * 100L) / combinations.total);
                // Only the gain since the last report is passed, scaled to the 80% share: going
                // from 25 to 27 percent with 800 units passes (2 * 800) / 100 = 16.
                int searhStatus =  ( (currentPercentage - lastPercent ) * searchProgressPercentage) / 100  ;
                progress.updateCurrentValue(searhStatus);
                lastPercent = currentPercentage;
                
                choices = combinations.nextValue(); 
                // The iterator's values come in reverse slot order, so they are flipped: with
                // three groups currentCombo[0] takes choices[2] and currentCombo[2] takes
                // choices[0].
                for(int q = 0; q < numChoices; q++){
                    currentCombo[q] = choices[numChoices - q - 1]; 
                }

                // found stays false until the first match, so no break can happen before then; the
                // test runs before isCompatible, so the first combination with a new count is
                // never scored.
                if(found && !(lastIteration == combinations.getCount())){
                    break; // stop once the count moves on after a compatible combination was found
                }

                if(isCompatible(currentCombo)){ // choose the combination with the highest MinDg 
                    
                    lastIteration = combinations.getCount(); 

                    found = true;
                    if(currentMinDg > bestMinDg){
                        bestMinDg = currentMinDg; 
                        // The copy is needed because currentCombo is overwritten on every pass.
                        System.arraycopy(currentCombo, 0, bestCombo, 0, currentCombo.length);
                    }
                }            
            }

            if(found){
                result = new PrimerMulxData(bestCombo, bestMinDg);                 
            }
        
        }
    }
    
    
    /**
     * Fills only cells with p < q, so each unordered pair of groups is computed once; each cell is
     * a matrix of group p's candidates by group q's candidates. Progress gets 20% of the max,
     * split over the size - 1 outer rows: a max of 1000 with five groups gives 200 / 4 = 50 per
     * row.
     */
    private void buildDimerMatrix(){
        int size = pairs.length; 
        int incrementValue = (progress.getMaxValue() * 20) / 100;
        // Divides by size - 1 when there are at least two groups; integer division
        // can also leave a small part of the 20% unreported.
        int incrementFactor = size > 1 ? (incrementValue / (size - 1)) : 0; 
        int index = 0;
        
        InteractionMatrix grid[][] = new InteractionMatrix[size][size];
        for(int p = 0; p < size - 1; p++){
            for(int q = p + 1; q < size; q++){
 
                float internal[][] = new float[pairs[p].length][pairs[q].length]; 
                for(int t = 0; t < pairs[p].length; t++){
                    for(int b = 0; b < pairs[q].length; b++){
                        PrimerPair p1 = pairs[p][t]; 
                        PrimerPair p2 = pairs[q][b]; 

                        index++; 
                        // The default primer search compares the bare primer bases, while every
                        // other type, including a null parameters object, prefixes antisense
                        // primers with the T7 sequence.
                        if(parameters!=null && parameters.getPrimerSearchType()==IAppParameters.DEFAULT_PRIMER_SEARCH)
                            internal[t][b] = minDimerDgDirect(p1,p2);
                        else    
                            internal[t][b] = minDimerDgWithT7(p1,p2);
                    }
                }
                grid[p][q] = new InteractionMatrix(internal); 
            }
            // Reported once per outer row, after every cell for group p is filled.
            progress.updateCurrentValue(incrementFactor);
        }
        dimerMatrix = new PairTable(grid);
    }
    
    
    /**
     * Compares the two pairs in all four sense/antisense pairings, takes the lower of the internal
     * and 3'-end dG for each, and keeps the overall lowest. Starting from 0 caps the result at 0:
     * pairings giving -3.2, -5.1, -0.4 and 1.0 return -5.1, and all-positive pairings return 0.
     */
    private float minDimerDgDirect(PrimerPair p1, PrimerPair p2){
        float minDgP1P2 = 0; 
        
        BondsDGInfo bondsSenseSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        float dgSS = Math.min(bondsSenseSenseInfo.itsDgValueInternal, bondsSenseSenseInfo.itsDgValue3End); 
        if(dgSS < minDgP1P2){
            minDgP1P2 = dgSS; 
        }
        BondsDGInfo bondsSenseAntiSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(p2.getAntiSensePrimer().getBases()));
        
        float dgSAS = Math.min(bondsSenseAntiSenseInfo.itsDgValueInternal, bondsSenseAntiSenseInfo.itsDgValue3End); 
        if(dgSAS < minDgP1P2){
            minDgP1P2 = dgSAS; 
        }
        BondsDGInfo bondsAntiSenseSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(p1.getAntiSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        
        float dgASS = Math.min(bondsAntiSenseSenseInfo.itsDgValueInternal, bondsAntiSenseSenseInfo.itsDgValue3End); 
        if(dgASS < minDgP1P2){
             minDgP1P2 = dgASS; 
        }
        BondsDGInfo bondsAntiSenseAntiSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(p1.getAntiSensePrimer().getBases()), new StringBuffer(p2.getAntiSensePrimer().getBases()));
        
        float dgASAS = Math.min(bondsAntiSenseAntiSenseInfo.itsDgValueInternal, bondsAntiSenseAntiSenseInfo.itsDgValue3End); 
        if(dgASAS < minDgP1P2){
             minDgP1P2 = dgASAS; 
        }
        
         return minDgP1P2; 
        
    }
    /**
     * Same four pairings and 0 cap as minDimerDgDirect, but each antisense primer is compared as
     * the T7RNAPOLYMERASE bundle value, then its purine sequence, then its bases; sense primers
     * stay bare.
     */
    private float minDimerDgWithT7(PrimerPair p1, PrimerPair p2){
        float minDgP1P2 = 0; 
        
        BondsDGInfo bondsSenseSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        float dgSS = Math.min(bondsSenseSenseInfo.itsDgValueInternal, bondsSenseSenseInfo.itsDgValue3End); 
        if(dgSS < minDgP1P2){
            minDgP1P2 = dgSS; 
        }
        BondsDGInfo bondsSenseAntiSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(p1.getSensePrimer().getBases()), new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE")+p2.getAntiSensePrimer().getPurineSeq()+p2.getAntiSensePrimer().getBases()));
        float dgSAS = Math.min(bondsSenseAntiSenseInfo.itsDgValueInternal, bondsSenseAntiSenseInfo.itsDgValue3End); 
        if(dgSAS < minDgP1P2){
            minDgP1P2 = dgSAS; 
        }
        BondsDGInfo bondsAntiSenseSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE")+p1.getAntiSensePrimer().getPurineSeq()+p1.getAntiSensePrimer().getBases()), new StringBuffer(p2.getSensePrimer().getBases()));
        float dgASS = Math.min(bondsAntiSenseSenseInfo.itsDgValueInternal, bondsAntiSenseSenseInfo.itsDgValue3End); 
        if(dgASS < minDgP1P2){
             minDgP1P2 = dgASS; 
        }
        BondsDGInfo bondsAntiSenseAntiSenseInfo = analysis.calcCDimersAndBonds(new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE")+p1.getAntiSensePrimer().getPurineSeq()+p1.getAntiSensePrimer().getBases()), new StringBuffer(BeaconBundle.getValue("T7RNAPOLYMERASE")+p2.getAntiSensePrimer().getPurineSeq()+p2.getAntiSensePrimer().getBases()));
        float dgASAS = Math.min(bondsAntiSenseAntiSenseInfo.itsDgValueInternal, bondsAntiSenseAntiSenseInfo.itsDgValue3End); 
        if(dgASAS < minDgP1P2){
             minDgP1P2 = dgASAS; 
        }
        
         return minDgP1P2; 
        
    }
    /**
     * Checks every unordered group pair i < j, matching the table's upper triangle. It does not
     * stop at the first failure, so currentMinDg covers the whole combination. With limits {6, 8}
     * the cut is -8: dGs of -2, -7.5 and -4 pass with currentMinDg -7.5, while a single -9 fails.
     */
    private boolean isCompatible(int[] combo){
        boolean compatible = true;
        currentMinDg = 0;
        for(int i = 0; i < combo.length - 1; i++){
            for(int j = i + 1; j < combo.length; j++){
                float minDg_i_j = dimerMatrix.lookup(i, j, combo[i], combo[j]); 
                
                if(minDg_i_j < currentMinDg){
                    currentMinDg = minDg_i_j; 
                }
                
                if(minDg_i_j < Math.min(upperLimit, lowerLimit)){
                    compatible = false;
                }
            }
        }
        return compatible; 
    }
    /**
     * The best combination and its lowest dG, or null unless a search found a compatible
     * combination.
     */
    public PrimerMulxData getResult(){
        return result; 
    }
}
