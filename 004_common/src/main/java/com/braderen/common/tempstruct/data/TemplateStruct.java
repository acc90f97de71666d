package com.braderen.common.tempstruct.data;

import com.braderen.common.general.data.TextBuffer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A container for calculated structures.
 */ 
public class TemplateStruct implements Serializable {
    static final long serialVersionUID = -377842906382334454L;

    // Value written into the loops array for paired bases.
    public static final int MAX_DGREE_OF_SENSITIVITY = 10;
    public static final int SENSITIVITY_INCREMENT_FACTOR = 1;
    // if the difference of both ranges (5 prime template and the 3 prime template) between 
    // two adjacent base pairs is greater than this value - consider it a new loop.
    public static final int ALLOWED_BASE_DIFF = 5; 

    protected int itsSeqNo; // Output purpose.
    protected int itsTemplateNo; // Output purpose.
    protected List itsCombinedBasePairsList; // List of BondedBasePair.
    protected int itsRangeTo;
    protected int itsRangeFrom;
    protected float itsDG;
    protected float itsMonoConc; // Mono salt concentration.
    protected float itsMgConc; // Mg concentration.
    protected float itsFoldingTemp;
    protected TextBuffer itsTextOutput;

    public TemplateStruct() {
        itsSeqNo = 0;
        itsTemplateNo = 0;
        itsCombinedBasePairsList = new ArrayList();
        // -1 marks a range that has not been set.
        itsRangeTo = -1;
        itsRangeFrom = -1;
        itsDG = 0;
        itsTextOutput = new TextBuffer();
    }

    public TemplateStruct(
      int seqNo,
      int templateNo,
      List basePairsList,
      int rangeTo,
      int rangeFrom,
      float dg,
      TextBuffer textOutput) {
        itsSeqNo = seqNo;
        itsTemplateNo = templateNo;
        // Keeps the passed list without copying, so later changes to it show up here.
        itsCombinedBasePairsList = basePairsList;
        itsRangeTo = rangeTo;
        itsRangeFrom = rangeFrom;
        itsDG = dg;
        itsTextOutput = textOutput;
    }

    public int getSeqNo() {
        return itsSeqNo;
    }

    public int getTemplateNo() {
        return itsTemplateNo;
    }

    public List getBasePairsList() {
        return itsCombinedBasePairsList;
    }

    public int getRangeTo() {
        return itsRangeTo;
    }

    public int getRangeFrom() {
        return itsRangeFrom;
    }

    public float getDG() {
        return itsDG;
    }

    public float getMonoConc() {
        return itsMonoConc;
    }

    public float getMgConc() {
        return itsMgConc;
    }

    public float getFoldingTemperature() {
        return itsFoldingTemp;
    }

    public TextBuffer getTextOutput() {
        return itsTextOutput;
    }

    public void setSeqNo(int seqNo) {
        itsSeqNo = seqNo;
    }

    public void setTemplateNo(int templateNo) {
        itsTemplateNo = templateNo;
    }

    public void setBasePairsList(List basePairsList) {
        itsCombinedBasePairsList = basePairsList;
    }

    public void setRangeTo(int rangeTo) {
        itsRangeTo = rangeTo;
    }

    public void setRangeFrom(int rangeFrom) {
        itsRangeFrom = rangeFrom;
    }

    public void setDG(float dg) {
        itsDG = dg;
    }

    public void setMonoConc(float monoConc) {
        this.itsMonoConc = monoConc;
    }

    public void setMgConc(float mgConc) {
        this.itsMgConc = mgConc;
    }

    public void setFoldingTemperature(float temp) {
        this.itsFoldingTemp = temp;
    }

    public void setTextOutput(TextBuffer textOutput) {
        itsTextOutput = textOutput;
    }

    /**
     * Creates a loops array from the base-pairs: each cell counts the loops covering that base,
     * and paired bases are marked with MAX_DGREE_OF_SENSITIVITY.
     */
    public static byte[] createLoopsArray(int seqLength, List combinedBasePairs) {
    	// Java zero-fills this array, so positions covered by no loop and no pair stay 0.
    	byte[] loopsArray = new byte[seqLength];
    	List loopsList = getLoopsList(combinedBasePairs);
    	Iterator it = loopsList.iterator();
    	while (it.hasNext()) {
    		Loop loop = (Loop) it.next();
        	// Positions are 1-based: a loop from 3 to 7 increments indices 2 through 6 inclusive.
        	for (int k = loop.getStartPosition() - 1; k < loop.getEndPosition(); k++) {
        		// Byte counters wrap past 127, which only many overlapping loops at one base could
        		// reach.
        		++loopsArray[k];
        	}
    	}
    	
    	// Runs after the loop counts so that paired bases end at MAX_DGREE_OF_SENSITIVITY whatever
    	// count they had.
    	for (int m = 0; m < combinedBasePairs.size(); m++) {
    		BondedBasePair pair = (BondedBasePair) combinedBasePairs.get(m);
    		loopsArray[pair.get5PrimeBasePos() - 1] = (byte)MAX_DGREE_OF_SENSITIVITY;
    		loopsArray[pair.get3PrimeBasePos() - 1] = (byte)MAX_DGREE_OF_SENSITIVITY;
    	}
        return loopsArray;
    }

    public static List getLoopsList(List combinedBasePairs) {
    	List loopsArray = new ArrayList();
    	// An empty pair list yields an empty loop list; getLastLoop must not be called with one.
    	if (combinedBasePairs.isEmpty()) return loopsArray;

    	// the first base pair always opens a loop.
    	BondedBasePair currentBasePair = (BondedBasePair) combinedBasePairs.get(0);
		loopsArray.add(new Loop(currentBasePair.get5PrimeBasePos(), currentBasePair.get3PrimeBasePos()));

		for (int m = 1; m < combinedBasePairs.size(); m++) {
    		BondedBasePair pair = (BondedBasePair) combinedBasePairs.get(m);
    		// Each pair is compared with the previous pair, not with the pair that opened the
    		// loop, so a slow drift never starts a new loop.
    		int diff1 = Math.abs(pair.get5PrimeBasePos() - currentBasePair.get5PrimeBasePos());
    		int diff2 = Math.abs(currentBasePair.get3PrimeBasePos() - pair.get3PrimeBasePos());
    		// Both gaps must exceed ALLOWED_BASE_DIFF; pairs (10,50) then (16,43) differ by 6 and
    		// 7 and open a loop, while (10,50) then (16,48) does not.
    		if (diff1 > ALLOWED_BASE_DIFF &&
    		  diff2 > ALLOWED_BASE_DIFF) {
				// start a new loop.
				loopsArray.add(new Loop(pair.get5PrimeBasePos(), pair.get3PrimeBasePos()));
    		}
    		currentBasePair = pair;
    	}
        return loopsArray;
    }

    public static Loop getLastLoop(List combinedBasePairs) {
    	List loopsList = getLoopsList(combinedBasePairs);
    	// Throws IndexOutOfBoundsException when the pair list is empty.
    	Loop lastLoop = (Loop) loopsList.get(loopsList.size() - 1);
    	// walks back from the end while the loops still overlap the current candidate;
    	// stops at the first loop that ends before the candidate starts.
    	for (int i = loopsList.size() - 1; i > 0 ; i--) {
    		Loop loop = (Loop) loopsList.get(i);
    		// Compares against the current candidate's start, which moves back each time an
    		// earlier loop is accepted.
    		if (loop.getEndPosition() < lastLoop.itsStartPosition) {
    			break; 
    		}
    		lastLoop = (Loop) loopsList.get(i); 
    	}    	
    	return lastLoop;
    }
    
    public String toString() {
        String msg = "Seq No: " + itsSeqNo +
            "\nRange: " + itsRangeFrom + "-" + itsRangeTo +
            "\nDG: " + itsDG;
        return msg;
    }
}
