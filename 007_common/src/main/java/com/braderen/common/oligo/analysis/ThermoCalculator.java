package com.braderen.common.oligo.analysis;

import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.data.LNADesignParameters;
import com.braderen.common.oligo.data.ReactionConditions;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Nearest-neighbour delta-H/delta-S sums with a salt correction, used to score self-complementary
 * runs and melting temperatures.
 */
public class ThermoCalculator {


    protected LNADesignParameters designParameters;


    protected int mismatchCount;
    protected int matchLength;
    protected String bestMatch = "";


    //for total DeltaG calculations
    protected float rtLogConcReverse = 0.0f;
    protected float rtLogConcForward = 0.0f;
    protected float logSaltEquiv= 0.0f;
    protected int maxLength = 11;

    protected DecimalFormat integerFormat;     //DF that prevents scientific notation
    protected DecimalFormat oneDecimalFormat;  //allows 1 decimal digit
    protected DecimalFormat twoDecimalFormat;  //allows 2 decimal digits

    /**
     * Row and column 0 hold terminal-base contributions; rows and columns 1..5 follow "ACGTN", so
     * lookups add 1 to the indexOf result.
     */
    protected final float[][] deltaHTable = {{0.0f, 2.3f, 0.1f, 0.1f, 2.3f, 1.2f},
                                             {2.3f, -7.9f, -8.4f, -7.8f, -7.2f, -7.8f},
                                             {0.1f, -8.5f, -8.0f, -10.6f, -7.8f, -8.7f},
                                             {0.1f, -8.2f, -9.8f, -8.0f, -8.4f, -8.6f},
                                             {2.3f, -7.2f, -8.2f, -8.5f, -7.9f, -8.0f},
                                             {1.2f, -8.0f, -8.6f, -8.7f, -7.8f, 0.0f}};
    protected final float[][] deltaSTable = {{0.0f, 0.0041f, -0.0028f, -0.0028f, 0.0041f, 0.0006f},
                                             {0.0041f, -0.0222f, -0.0224f, -0.0210f, -0.0204f, -0.0215f},
                                             {-0.0028f, -0.0227f, -0.0199f, -0.0272f, -0.0210f, -0.0227f},
                                             {-0.0028f, -0.0222f, -0.0244f, -0.0199f, -0.0224f, -0.0222f},
                                             {0.0041f, -0.0213f, -0.0222f, -0.0227f, -0.0222f, -0.0221f},
                                             {0.0006f, -0.0221f, -0.0222f, -0.0227f, -0.0215f, 0.0f}};

    /**
     * Columns and rows follow "acgtNACGT" shifted by one; upper-case rows and columns are the
     * extended entries, and upper-to-upper pairs are 0.
     */
    protected final float[][] deltaHExtendedTable = {//dangling    acgt        N   ACGT
                                            /*end*/  {0f, 2.3f, 0.1f, 0.1f, 2.3f, 1.2f, 2.3f, 0.1f, 0.1f, 2.3f},
                                            /*a*/    {2.3f, -7.9f, -8.4f, -7.8f, -7.2f, -7.8f, -6.775f, -7.275f, -6.675f, -6.075f},
                                            /*c*/    {0.1f, -8.5f, -8.0f, -10.6f, -7.8f, -8.7f, -8.132f, -7.632f, -10.232f, -7.432f},
                                            /*g*/    {0.1f, -8.2f, -9.8f, -8.0f, -8.4f, -8.6f, -8.715f, -10.315f, -8.515f, -8.915f},
                                            /*t*/    {2.3f, -7.2f, -8.2f, -8.5f, -7.9f, -8.0f, -5.527f, -6.527f, -6.827f, -6.227f},
                                            /*N*/    {1.2f, -8.0f, -8.6f, -8.7f, -7.8f, 0.0f, -8.0f, -8.6f, -8.7f, -7.8f},
                                            /*A*/    {2.3f, -6.682f, -7.21f, -8.634f, -6.123f, -7.8f, 0.0f, 0.0f, 0.0f, 0.0f},
                                            /*C*/    {0.1f, -7.282f, -6.81f,-11.434f, -6.723f, -8.7f, 0.0f, 0.0f, 0.0f, 0.0f},
                                            /*G*/    {0.1f, -6.982f, -8.61f, -8.834f, -7.323f, -8.6f, 0.0f, 0.0f, 0.0f, 0.0f},
                                            /*T*/    {2.3f, -5.982f, -7.01f, -9.334f, -6.823f, -8.0f, 0.0f, 0.0f, 0.0f, 0.0f} };

    protected final float[][] deltaSExtendedTable = {{0f, 0.0041f, -0.0028f, -0.0028f, 0.0041f, 0.0006f, 0.0041f, -0.0028f, -0.0028f, 0.0041f},
                                            {0.0041f, -0.0222f, -0.0224f, -0.0210f, -0.0204f, -0.0215f, -0.01728f, -0.01748f, -0.01608f, -0.01548f},
                                            {-0.0028f, -0.0227f, -0.0199f, -0.0272f, -0.0210f, -0.0227f, -0.020914f, -0.018114f, -0.025414f, -0.019214f},
                                            {-0.0028f, -0.0222f, -0.0244f, -0.0199f, -0.0224f, -0.0222f, -0.022072f, -0.024272f, -0.019772f, -0.022272f},
                                            {0.0041f, -0.0213f, -0.0222f, -0.0227f, -0.0222f, -0.0221f, -0.015384f, -0.016284f, -0.016784f, -0.016284f},
                                            {0.0006f, -0.0221f, -0.0222f, -0.0227f, -0.0215f, 0.0f, -0.0221f, -0.0222f, -0.0227f, -0.0215f},
                                            {0.0041f, -0.017474f, -0.017776f, -0.021851f, -0.016149f, -0.0215f, 0.0f, 0.0f, 0.0f, 0.0f},
                                            {-0.0028f, -0.017974f, -0.015276f, -0.028051f, -0.016749f, -0.0227f, 0.0f, 0.0f, 0.0f, 0.0f},
                                            {-0.0028f, -0.017474f, -0.019776f, -0.020751f, -0.018149f, -0.0222f, 0.0f, 0.0f, 0.0f, 0.0f},
                                            {0.0041f, -0.016574f, -0.017576f, -0.023551f, -0.017949f, -0.0221f, 0.0f, 0.0f, 0.0f, 0.0f} };

    protected float temperature;

    protected ReactionConditions conditions;


    public ThermoCalculator(ReactionConditions conditions){
        this.conditions = conditions;

        // R in kcal/(mol*K) times ln(concentration); the factor 1e-9 turns the reported
        // concentration into molar, so 250 gives ln(2.5e-7).
        rtLogConcForward = (float)(.001987*Math.log(1e-09f * this.conditions.getNucleicAcidConc()));
        // Holds the same value as the forward term; calculateTmModified reads this one and
        // calculateTmStandard reads the forward one.
        rtLogConcReverse = (float)(.001987*Math.log(1e-09f * this.conditions.getNucleicAcidConc()));
        logSaltEquiv = (float)(Math.log(this.conditions.getSaltEquiv()));

        integerFormat = new DecimalFormat("###0;-##0");        //prevents scientific notation
        oneDecimalFormat = new DecimalFormat("###0.#;-##0.#"); //allows 1 decimal digit
        twoDecimalFormat = new DecimalFormat("###0.##;-##0.##"); //allows 2 decimal digits

        temperature = this.conditions.getTemperature();
    }






    /**
     * Score heterodimerization potential between two strings
     * as the lowest delta-G of any complementary run over all alignments
     */
    public float scoreHeterodimer(String seq1, String seq2) {
        int start1 = 0;
        int length1 = seq1.length();
        int start2 = 0;
        int length2 = seq2.length();
        String str1 = seq1;
        String str2 = seq2;
        String reverseStr2 = (new StringBuffer(str2)).reverse().toString();
        // With start2 = 0 and length2 equal to the string length, this always evaluates to 0.
        start2 = reverseStr2.length() - start2 - length2;      //calculate reverse offset
        String basesString = new String("ACGTN");
        float best_delta_g = 0f;            //store best delta-g, updating when minimum delta-g is found

        int lengthLimit = 3;
        int minIndex1;
        int minIndex2;

        // Offsets are limited so that at least lengthLimit bases overlap; for lengths 10 and 8 the
        // shifts run from -5 to 7.
        int lowShift = -(length2-lengthLimit);      //calculate minimum string offset that is still acceptable
        int highShift = length1-lengthLimit;        //calcuate maximum string offset that is still acceptable

        for(int currentShift = lowShift; currentShift <= highShift; ++currentShift){        //for all acceptable string offsets
            int runStart = -1;          //set flags to negative
            int runEnd = -1;
            int maxIndex;               //make maxIndex local to each offset
            if(currentShift < 0){
                // Number of overlapping positions at this shift, e.g. lengths 10 and 8 at shift -2
                // give min(10, 6) = 6.
                maxIndex = Math.min(length1, length2 + currentShift);}  //determine furthest acceptable single base to check.  May differ from string lengths due to currentShift and lengthLimit
            else{
                maxIndex = Math.min(length2, length1 - currentShift);}

            for(int i = 0; i < maxIndex; ++i){                  //for each single base alignment
                if (currentShift < 0) {         //check string offset direction
                    minIndex1 = start1 + i;         //set index1 start of string1
                    minIndex2 = start2 + i - currentShift;}      //set index2 start of the reversed string2
                else{
                    minIndex1 = start1 + i + currentShift;
                    minIndex2 = start2 + i;}

                // A match means str1 pairs with the reversed seq2 antiparallel, with case compared
                // exactly.
                char complementBase = GeneralUtils.complementBase(reverseStr2.charAt(minIndex2));   //complement of the aligned base of the reversed string2
                if(str1.charAt(minIndex1) == complementBase){
                    // runEnd marks the first base of the run and runStart the latest one, so the
                    // names are inverted relative to position.
                    if(runEnd < 0){             //score each run of bases separately, excluding single base pairs
                        runEnd = minIndex1;}        //set runEnd to first aligned base, then don't change
                    else{
                        runStart = minIndex1;}      //set runStart for each aligned base

                    // A run that reaches the end of the overlap is scored here, because no
                    // mismatch will follow to close it; it needs at least three bases.
                    if(i+1 == maxIndex){            // if at end of this string, force storage of results, but require runs > 2
                        if(runStart - runEnd < 2)
                            continue;
                        String anStr = "";
                        for(int k = runEnd; k <= runStart; ++k){     //extract substring within runStart, runEnd
                            anStr += str1.charAt(k);}
                        float new_delta_g = calculateDeltaG(anStr);
                        if(new_delta_g < best_delta_g){
                            best_delta_g = new_delta_g;
                        }
                    } 		//end of doing every char

                }//end of "if basescomplement"
                else{  //these bases don't complement: reset results for this run
                    // A run of at least lengthLimit bases ends at the mismatch; shorter runs are
                    // dropped without scoring.
                    if(runEnd >= 0 && runStart >= runEnd+lengthLimit-1){

                        String s3 = "";                             //extract substring within runStart, runEnd
                        for(int k = runEnd; k <= runStart; ++k){
                            s3 += str1.charAt(k);}
                        float new_delta_g = calculateDeltaG(s3);
                        if(new_delta_g < best_delta_g){         //found a best score here
                            best_delta_g = new_delta_g;
                        }
                    } 
                    runStart = -1;			//reset scoring
                    runEnd = -1;
                }

            }   // end for index-within-currentShift

        } 	//end for offset

        try{
            // Rounds to one decimal by format and parse; on a ParseException the unrounded value
            // is returned.
            best_delta_g = oneDecimalFormat.parse(oneDecimalFormat.format(best_delta_g)).floatValue();
        }catch( ParseException parseException ){
            parseException.printStackTrace();
        }
        return best_delta_g;
    }

    //looping and indexing methods
    /**
     * score hetero interactions
     */
    public float scoreAlignment(String s1, String s2) {
        String strings[] = new String[2];
        strings[0] = s1;
        strings[1] = s2;

        // Compares the full strings with s2 reversed and complemented, and updates bestMatch and
        // matchLength.
        return scoreAlignmentRange(0, 1, strings, 0, strings[0].length(), 0, strings[1].length(), true);


    }

    /**
     * compute the delta-G value of an upper-case string at the current temperature
     */
    public float calculateDeltaG(String str){
        float dh_total = 0;
        float ds_total = 0;
        double salt_effect = 0;
        String basesString = new String("ACGTN");
        int prevBase,
        baseIndex,
        seqLength;

        seqLength = str.length();
        prevBase = basesString.indexOf(str.charAt(0));     //get first base
        // Sums one table entry for each adjacent pair, so a string of length n adds n-1 entries.
        for(int i = 0; i<=seqLength-2; i++){               //look up and add the h,s values
            baseIndex = basesString.indexOf(str.charAt(i+1));
            dh_total += deltaHTable[prevBase+1][baseIndex+1];
            ds_total += deltaSTable[prevBase+1][baseIndex+1];
            prevBase = baseIndex;
        }
        //terminal base contributions
        dh_total += deltaHTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaHTable[0][basesString.indexOf(str.charAt(seqLength-1))+1];

        ds_total += deltaSTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaSTable[0][basesString.indexOf(str.charAt(seqLength-1))+1];

        //salt effect calculated from reaction Na eq. and sequence length
        salt_effect = 0.000368*(seqLength-1)*(logSaltEquiv);
        ds_total = (float) (ds_total + salt_effect);

        // Gibbs energy dG = dH - T*dS, with the Celsius temperature converted to Kelvin.
        return dh_total-((temperature+273.15f)*ds_total);
    }


   /**
    * calculate standard tm's with salt adj
    */
    public float calculateTmStandard(String str){
        float dh_total = 0;
        float ds_total = 0;
        double salt_effect = 0;
        int prevBase,
        baseIndex,
        seqLength;
        String basesString = new String("ACGTN");

        seqLength = str.length();
        prevBase = basesString.indexOf(str.charAt(0));     //get first base
        for(int i = 0; i<=seqLength-2; i++){               //look up and add the h,s values
            baseIndex = basesString.indexOf(str.charAt(i+1));
            dh_total += deltaHTable[prevBase+1][baseIndex+1];
            ds_total += deltaSTable[prevBase+1][baseIndex+1];
            prevBase = baseIndex;
        }
        //terminal base contributions

        dh_total += deltaHTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaHTable[0][basesString.indexOf(str.charAt(str.length()-1))+1];

        ds_total += deltaSTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaSTable[0][basesString.indexOf(str.charAt(str.length()-1))+1];

        salt_effect = 0.000368*(str.length()-1)*(logSaltEquiv);
        ds_total = (float) (ds_total + salt_effect);

        // Tm = dH / (dS + R*ln(C)) in Kelvin, converted back to Celsius.
        return ((dh_total/((ds_total)+rtLogConcForward))-273.15f);

    }



    protected float calculateGcPercent(String s){
        int GCcount = 0;

        for (int base = 0; base < s.length(); ++base){
            char ch = s.charAt(base);
            if (ch == 'C' || ch == 'G')
                ++GCcount;
        }

        // Divides by the length, so an empty string gives NaN.
        return 100.0f * GCcount / s.length();
    }

    /**
     * get Tm 81.5 + (0.41 * %GC) + (16.6 * log M) - (675 / n)
     */
    public float calculateSaltAdjustedTm(String s){
        int n = s.length();
        float f_gc = calculateGcPercent(s);
        // Monovalent concentration is divided by 1000 before the log, so 50 gives M = 0.05 and
        // log10 of about -1.3.
        double M = conditions.getMonovalentConc()/1e3f;
        Double logM = new Double(Math.log(M)/Math.log(10.0));
        // For 20 bases at 50% GC and M = 0.05: 81.5 + 20.5 - 21.6 - 33.75, about 46.7.
        float tm = 81.5f + .41f*f_gc + 16.6f*logM.floatValue() - 675f/n;

        return tm;
    }

   

    /**
     * Set the calculator's current temperature
     */
    public void setTemperature(float t){
        temperature = t;
    }


    public String getBestMatch(){
        return bestMatch;
    }











   /**
    * calculate the delta-G value of a mixed-case string using the extended tables
    */
    public float calculateDeltaGModified(String str){
        float dh_total = 0;
        float ds_total = 0;
        double salt_effect = 0;
        int prevBase, baseIndex, seqLength;
        // The extended tables use this order, so lower-case bases and upper-case bases index
        // different rows.
        String basesString = new String("acgtNACGT");   //order of this string must match dh, ds tables

        seqLength = str.length();
        prevBase = basesString.indexOf(str.charAt(0));     //get first base
        for(int i = 0; i<=seqLength-2; i++){               //look up and add the h,s values
            baseIndex = basesString.indexOf(str.charAt(i+1));
            dh_total += deltaHExtendedTable[prevBase+1][baseIndex+1];
            ds_total += deltaSExtendedTable[prevBase+1][baseIndex+1];
            prevBase = baseIndex;
        }
        //terminal base contributions
        dh_total += deltaHExtendedTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaHExtendedTable[0][basesString.indexOf(str.charAt(str.length()-1))+1];

        ds_total += deltaSExtendedTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaSExtendedTable[0][basesString.indexOf(str.charAt(str.length()-1))+1];

        salt_effect = 0.000368*(seqLength-1)*(logSaltEquiv);
        ds_total = (float) (ds_total + salt_effect);
        return dh_total-((temperature+273.15f)*ds_total);
    }



    public float calculateTmModified(String str){
        float dh_total = 0;
        float ds_total = 0;
        double salt_effect = 0;
        int prevBase, baseIndex, seqLength;
        String basesString = new String("acgtNACGT");    //order of this string must match dh, ds tables

        seqLength = str.length();
        prevBase = basesString.indexOf(str.charAt(0));     //get first base
        for(int i = 0; i<=seqLength-2; i++){               //look up and add the h,s values
            baseIndex = basesString.indexOf(str.charAt(i+1));
            dh_total += deltaHExtendedTable[prevBase+1][baseIndex+1];
            ds_total += deltaSExtendedTable[prevBase+1][baseIndex+1];
            prevBase = baseIndex;
        }
        //terminal base contributions, 5' end and 3' end
        dh_total += deltaHExtendedTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaHExtendedTable[0][basesString.indexOf(str.charAt(str.length()-1))+1];

        ds_total += deltaSExtendedTable[0][basesString.indexOf(str.charAt(0))+1]
                + deltaSExtendedTable[0][basesString.indexOf(str.charAt(str.length()-1))+1];

        salt_effect = 0.000368*(str.length()-1)*(logSaltEquiv);

        ds_total = (float) (ds_total + salt_effect);

        // Unlike the standard Tm, this reads the reverse concentration term.
        return ((dh_total/((ds_total)+rtLogConcReverse))-273.15f);
    }

    public float calculateTm(String str){
        float score;
        // A lower-case first character or any lower-case base picks the extended table set.
        if(Character.isLowerCase(str.charAt(0)) || this.containsBases(str))       //score with mod tm
            score = this.calculateTmModified(str);
        else score = this.calculateTmStandard(str);      //score with std tm
        return score;
    }

    /**
        * return a new string with every third base replaced by uppercase
     */
    public String capitalizeEveryThird(String str1) {
        int length = str1.length();
        // A string that already has lower-case a, c, g or t is returned unchanged.
        if (this.containsBases(str1)) {
            return str1;
        }

        String s0;
        if (length < 10) {
            s0 = str1.toLowerCase();
            return s0;
        }

        java.lang.StringBuffer s = new StringBuffer(str1.toLowerCase());
        // Capitalizes indices 2, 5, 8, ... and keeps the last two bases lower-case; for length 10
        // that is indices 2 and 5.
        for (int i = 2; i < length - 2; i += 3)
            s.setCharAt(i, Character.toUpperCase(str1.charAt(i)));

        s0 = s.toString();
        return s0;
    }


    public String capitalizeAt(String seq, int place){
        java.lang.StringBuffer s = new StringBuffer(seq.toLowerCase());
        s.setCharAt(place, Character.toUpperCase(seq.charAt(place)));
        return s.toString();
    }


    public boolean containsBases(String str1){
        // Only lower-case a, c, g and t count; lower-case n does not.
        if(str1.indexOf('a') > -1 || str1.indexOf('t') > -1 || str1.indexOf('g') > -1 || str1.indexOf('c') > -1){
            return true;
        } else return false;
    }


    /**
     * @return the maxLength
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * @param maxLength the maxLength to set
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }






    public static char complement(char c)
    {
		if (c == 'A') 
			return 'T';
		if (c == 'T') 
			return 'A';
		if (c == 'C') 
			return 'G';
		if (c == 'G') 
			return 'C';
		if (c == 'a') 
			return 't';
		if (c == 't') 
			return 'a';
		if (c == 'c') 
			return 'g';
		if (c == 'g') 
			return 'c';
		if (c == 'N') 
			return 'N';
		return 'N';		
	}


    /**
     * Scores each contiguous run of matching bases between str1 and str2 (reversed and
     * complemented when turnAround is set) at every acceptable offset within the given
     * windows, and returns the lowest delta-G found.
     */
    public float scoreAlignmentRange(int str1Index, int str2Index, String[] filteredStrings, int start1, int length1, int start2, int length2, boolean turnAround){

        String str1 = filteredStrings[str1Index];
        String str2 = filteredStrings[str2Index];
        if(turnAround){
            str2 = (new StringBuffer(str2)).reverse().toString();
            // Moves the window start into the reversed string's coordinates, e.g. length 10, start
            // 2, length 5 becomes start 3.
            start2 = str2.length() - start2 - length2;
        }

        float bestDeltaG = 0f;

        // These counters describe only the most recent call.
        mismatchCount = 0;
        matchLength = 0;

        int lengthLimit = 3;        //minimum run length
        int minIndex1;
        int minIndex2;

        int minOffset = -(length2-lengthLimit);      //calculate minimum string offset that is still acceptable
        int maxOffset = length1 - lengthLimit;        //calcuate maximum string offset that is still acceptable

        for(int currentOffset = minOffset; currentOffset <= maxOffset; currentOffset++){        //for all acceptable string offsets
            int runStart = -1;          //set flags to negative
            int runEnd = -1;
            int baseCount;               //make baseCount local to each offset
            if(currentOffset < 0)           //determine furthest acceptable single base to check.  May differ from string lengths due to currentOffset and lengthLimit
                baseCount = Math.min(length1, length2 + currentOffset);
            else
                baseCount = Math.min(length2, length1 - currentOffset);

            for(int currentBase = 0; currentBase < baseCount; ++currentBase){                  //for all single base alignments
                if (currentOffset < 0) {         //check string offset direction
                    minIndex1 = start1 + currentBase;         //set index1 start of string1
                    minIndex2 = start2 + currentBase - currentOffset;}      //set index2 start of string2, reverse offset

                else{
                    minIndex1 = start1 + currentBase + currentOffset;
                    minIndex2 = start2 + currentBase;}

                char str2Base = str2.charAt(minIndex2);
                if(turnAround){
                    // Compares str1 against the complement of the reversed string, so a hairpin or
                    // antiparallel pairing shows up as equal characters.
                    str2Base = complement(str2Base);
                }

                //if str1 base and complement str 2 base are complementary
                if(basesMatch(str1.charAt(minIndex1), str2Base)){

                    if(runEnd < 0){             //score each consecutive, starting segment of bases separately
                        runEnd = minIndex1;        //set runEnd to first aligned base, then don't change
                    }

                    else{
                        runStart = minIndex1;      //set runStart for each aligned base
                    }

                    if(currentBase+1 == baseCount){            // if at end of this string, force storage of results, but require runs > 2
                        if(runStart - runEnd < 2){
                            continue;}

                        String anStr = "";
                        for(int k = runEnd; k <= runStart; ++k){     //extract substring within runStart, runEnd
                            anStr += str1.charAt(k);}
                        float thisScore;
                        // Either of the first two bases being lower-case selects the extended
                        // tables; runs here always have at least three bases.
                        if(Character.isLowerCase(anStr.charAt(0)) || Character.isLowerCase(anStr.charAt(1))){
                            thisScore = calculateDeltaGModified(anStr);}
                        else thisScore = calculateDeltaG(anStr);

                        if(thisScore < bestDeltaG){
                            bestDeltaG = thisScore;
                            bestMatch = anStr;
                            matchLength = 1 + runStart - runEnd;
                        }
                    }      		//end of doing every char
                }//end of "if basescomplement"

                else{  //these bases don't complement: reset results for this run
                    if(runEnd >= 0 && runStart >= runEnd + lengthLimit - 1){
                        String anStr = "";
                        for(int j = runEnd; j <= runStart; ++j)       //extract substring from consecutive, complementary bases within runStart, runEnd
                            anStr += str1.charAt(j);

                        float thisScore;
                        if(Character.isLowerCase(anStr.charAt(0)) || Character.isLowerCase(anStr.charAt(1)))
                            thisScore = calculateDeltaGModified(anStr);
                        else thisScore = calculateDeltaG(anStr);


                        if(thisScore < bestDeltaG){
                            bestDeltaG = thisScore;
                            bestMatch = anStr;
                            matchLength = 1 + runStart - runEnd;
                        }
                    }
                    runStart = -1;             //reset scoring
                    runEnd = -1;

                }

            }   // end for all single base alignments within this offset
        }   //end for each string offset

        try{
            bestDeltaG = oneDecimalFormat.parse(oneDecimalFormat.format(bestDeltaG)).floatValue();

        }catch( ParseException parseException ){
            parseException.printStackTrace();
        }
        return bestDeltaG;
    }

    /**
     * Compares bases without regard to case, so lower-case bases still pair with upper-case ones.
     */
    private boolean basesMatch (char s1char, char complementChar){
        if(Character.toLowerCase(s1char) == Character.toLowerCase(complementChar)) return true;
        else return false;
    }




    ///////////////////////////// Section: LNA oligonucleic acid //////////////////////////////////////////////////

    /**
        * capitalize every lnaFreq-th base starting at the phase position, up to the number of LNA bases
        * use lower case for unmodified residues: dna,rna
        *   leave sequences that already contain lower-case bases unmodified
        */
    public String applyLna(String str1, LNADesignParameters dp) {
        int length = str1.length();
        if (this.containsBases(str1))
            return str1;
        // Sequences shorter than 6 get no upper-case bases at all.
        if (length < 6) {
            String s0;
            s0 = str1.toLowerCase();
            return s0;
        }
        java.lang.StringBuffer s = new StringBuffer(str1.toLowerCase());
        int lnaPhase = dp.getLNAPhaseValue();
        int lnaFreq = dp.getLNABaseFrequency();
        int numberMod = dp.getNumberOfLNABases();

        int modCount = 0;
        int i = lnaPhase;
        // Stays lnaPhase positions away from both ends and stops after numberMod bases; lnaFreq
        // must be positive or the loop never advances.
        while ( i < length - lnaPhase && modCount < numberMod) {
            modCount += 1;
            s.setCharAt(i, Character.toUpperCase(str1.charAt(i)));
            i += lnaFreq;
        }

        return s.toString();
    }

    /**
        * capitalize every lnaFreq-th base on both sides of a central point
     */
    public String applyLnaAroundPosition(String s1, int loc,  LNADesignParameters dp) {
        java.lang.StringBuffer s = new StringBuffer(s1.toLowerCase());
        // The centre base counts as the first modification, so modCount starts at 1.
        s.setCharAt(loc, Character.toUpperCase(s1.charAt(loc)));     //change central location to upper
        int lnaPhase = dp.getLNAPhaseValue();
        int lnaFreq = dp.getLNABaseFrequency();
        int numberMod = dp.getNumberOfLNABases();
        int modCount = 1;
        boolean evenFlag = false;
        if(numberMod % 2 == 0)
            evenFlag = true;
        int leftSpace = loc - lnaPhase;
        int rightSpace = s1.length() - lnaPhase - loc;
        int i = lnaFreq;
        while ( (i < leftSpace || i < rightSpace) && modCount < numberMod) {

            // The left side accepts i equal to leftSpace while the right side needs i strictly
            // below rightSpace.
            if (i <= leftSpace) {
                modCount += 1;
                s.setCharAt(loc - i, Character.toUpperCase(s1.charAt(loc - i)));
            }
            if (modCount < numberMod) {
                if (i < rightSpace) {
                    modCount += 1;
                    s.setCharAt(loc + i, Character.toUpperCase(s1.charAt(loc + i)));
                }
            }
            // With an even count, the last added right base is tried against the left base at the
            // same distance, and whichever pattern gives the higher modified Tm is kept.
            if (modCount == numberMod && evenFlag ) {  //use excess mod for a swing,
                if (i < rightSpace && i <= leftSpace) {
                    StringBuffer  testSwingA = new StringBuffer(s.toString());
                    testSwingA.setCharAt(loc - i, Character.toLowerCase(s1.charAt(loc - i)));
                    testSwingA.setCharAt(loc + i, Character.toUpperCase(s1.charAt(loc + i)));
                    String swingStrA = testSwingA.toString();
                    if(evenFlag){
                        float newTmA = calculateTmModified(s.toString());
                        float newTmB = calculateTmModified(swingStrA);
                        if(newTmB > newTmA){
                            return swingStrA;
                        }
                        else return s.toString();

                    }
                }
            }
            i += lnaFreq;
        }

        // An empty string signals that the sequence has no room for the requested number of
        // modifications.
        if(modCount < numberMod){
            return "";
        }
        return s.toString();
    }

    public void setDesignParameters(LNADesignParameters dp){
        designParameters = dp;
    }

    public LNADesignParameters getDesignParameters(){
        return designParameters;
    }

}
