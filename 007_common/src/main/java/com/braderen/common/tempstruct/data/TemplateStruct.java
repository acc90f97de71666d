package com.braderen.common.tempstruct.data;

import com.braderen.common.general.data.BigString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplateStruct implements Serializable {

	static final long serialVersionUID = -377842906382334454L;
	public static final int MAX_DGREE_OF_SENSITIVITY = 10;
	public static final int SENSITIVITY_INCREMENT_FACTOR = 1;
	public static final int ALLOWED_BASE_DIFF = 5;
	protected int itsSeqNo;
	protected int itsTemplateNo;
	protected List itsCombinedBasePairsList;
	protected int itsRangeTo;
	protected int itsRangeFrom;
	protected float itsDG;
	protected float itsMonoConc;
	protected float itsMgConc;
	protected float itsFoldingTemp;
	protected BigString itsTextOutput;

	// default constructor
	public TemplateStruct() {
		itsSeqNo = 0;
		itsTemplateNo = 0;
		// The default list is a fresh mutable ArrayList. The full constructor and setBasePairsList
		// store the caller's list reference as given.
		itsCombinedBasePairsList = new ArrayList();
		itsRangeTo = -1;
		itsRangeFrom = -1;
		itsDG = 0;
		itsTextOutput = new BigString();
	}

	/**
	 * rangeTo comes before rangeFrom in this parameter list.
	 */
	public TemplateStruct(int iSeqNo, int iTemplateNo, List iBasePairsList,
			int iRangeTo, int iRangeFrom, float iDG, BigString iTextOutput) {
		itsSeqNo = iSeqNo;
		itsTemplateNo = iTemplateNo;
		itsCombinedBasePairsList = iBasePairsList;
		itsRangeTo = iRangeTo;
		itsRangeFrom = iRangeFrom;
		itsDG = iDG;
		itsTextOutput = iTextOutput;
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

	public BigString getTextOutput() {
		return itsTextOutput;
	}

	public void setSeqNo(int iSeqNo) {

		itsSeqNo = iSeqNo;

	}

	public void setTemplateNo(int iTemplateNo) {

		itsTemplateNo = iTemplateNo;

	}

	public void setBasePairsList(List iBasePairsList) {

		itsCombinedBasePairsList = iBasePairsList;

	}

	public void setRangeTo(int iRangeTo) {

		itsRangeTo = iRangeTo;

	}

	public void setRangeFrom(int iRangeFrom) {

		itsRangeFrom = iRangeFrom;

	}

	public void setDG(float iDG) {

		itsDG = iDG;

	}

	public void setMonoConc(float iMonoConc) {

		itsMonoConc = iMonoConc;

	}

	public void setMgConc(float iMgConc) {

		itsMgConc = iMgConc;

	}

	public void setFoldingTemperature(float iFoldingTemp) {

		itsFoldingTemp = iFoldingTemp;

	}

	public void setTextOutput(BigString iTextOutput) {

		itsTextOutput = iTextOutput;

	}

	/**
	 * This method returns array of byte. Value of each location indicates how
	 * many loops are passing through this location.
	 * 
	 * @param sequenceLength
	 *            is the total length of the given sequence
	 * @param bondedBasePairsList
	 *            is the list of the bonded base pairs
	 * @return byte[] array where each of the elements between 0 - seqLength
	 *         is a cell that stores value representing the number of loops
	 *         passing through that particular cell of base of the given
	 *         sequence. Cells of bonded bases are set to
	 *         {@link #MAX_DGREE_OF_SENSITIVITY}.
	 */
	public static byte[] createLoopsArray(int sequenceLength,
			List bondedBasePairsList) {

		// Positions are 1-based and index position - 1. Every loop and pair position must lie in
		// 1..sequenceLength, or this throws ArrayIndexOutOfBoundsException.
		byte[] array = new byte[sequenceLength];

		List loopsList = getLoopsList(bondedBasePairsList);
		Loop aLoop;
		for (Iterator itr = loopsList.iterator(); itr.hasNext();) {
			aLoop = (Loop) itr.next();
			// This covers positions start..end inclusive. A loop 3-7 increments indices 2 through
			// 6.
			for (int i = aLoop.getStartPosition() - 1; i < aLoop
					.getEndPosition(); i++) {

				// The counter is a byte, so it wraps to negative after 127 overlapping loops.
				array[i]++;

			}
		}
		// Bonded bases are written after the loop counts, so they always end at
		// MAX_DGREE_OF_SENSITIVITY whatever count they had. Swapping the two passes would let
		// counts overwrite them.
		BondedBasePair bPair;
		for (Iterator itr = bondedBasePairsList.iterator(); itr.hasNext();) {
			bPair = (BondedBasePair) itr.next();
			array[bPair.get5PrimeBasePos() - 1] = TemplateStruct.MAX_DGREE_OF_SENSITIVITY;
			array[bPair.get3PrimeBasePos() - 1] = TemplateStruct.MAX_DGREE_OF_SENSITIVITY;
		}

		return array;
	}

	/**
	 * The method extracts set of loops from bonded based pairs. A new loop is
	 * started when both ends of a pair differ from the previous pair by more
	 * than {@link #ALLOWED_BASE_DIFF}.
	 * 
	 * @param basePairsList
	 *            is the list of the bonded base pairs
	 * @return loopsList is the list of the loops
	 */
	public static List getLoopsList(List basePairsList) {

		List loopsList = new ArrayList();

		// An empty input gives an empty list, never a list with a placeholder loop.
		if (basePairsList.isEmpty())
			return loopsList;

		BondedBasePair aPair = (BondedBasePair) basePairsList.get(0);
		BondedBasePair bPair;
		loopsList.add(new Loop(aPair.get5PrimeBasePos(), aPair
				.get3PrimeBasePos()));

		// Each pair is compared with the pair just before it, not with the pair that opened the
		// loop, so a slow drift stays in one loop. For example, (10,50), (14,46), (20,40) gives
		// differences of 4/4 and then 6/6, so a second loop opens at 20-40.
		for (int i = 1; i < basePairsList.size(); i++) {
			bPair = (BondedBasePair) basePairsList.get(i);

			int three3PrimeDiff = Math.abs(bPair.get5PrimeBasePos()
					- aPair.get5PrimeBasePos());
			int three5PrimeDiff = Math.abs(aPair.get3PrimeBasePos()
					- bPair.get3PrimeBasePos());

			// Both ends must differ by more than ALLOWED_BASE_DIFF. One close end keeps the
			// current loop.
			if ((three3PrimeDiff > TemplateStruct.ALLOWED_BASE_DIFF)
					&& (three5PrimeDiff > TemplateStruct.ALLOWED_BASE_DIFF)) {
				loopsList.add(new Loop(bPair.get5PrimeBasePos(), bPair
						.get3PrimeBasePos()));
			}

			aPair = bPair;
		}

		return loopsList;
	}

	/**
	 * finds out the last loop which starting position is on before any other
	 * loop on the right hand side
	 * 
	 * @param basePairsList
	 *            is the list of the bonded base pairs
	 * @return the last loop which starting position is on before any other loop
	 *         on the right hand side
	 * 
	 */
	public static Loop getLastLoop(List basePairsList) {

		// With an empty pair list, the get below throws IndexOutOfBoundsException.
		List loopsList = getLoopsList(basePairsList);

		// take the last loop in the list
		Loop aLoop = (Loop) loopsList.get(loopsList.size() - 1);

		// This scans backwards and returns the first loop whose preceding loop ends before it
		// starts. Index 0 is never taken as bLoop. With no such gap, loop 1 is returned, or loop 0
		// if there is only one loop.
		for (int i = loopsList.size() - 1; i > 0; i--) {

			Loop bLoop = (Loop) loopsList.get(i);

			if (bLoop.getEndPosition() < aLoop.itsStartPosition) {

				return aLoop;

			} else
				aLoop = (Loop) loopsList.get(i);

		}

		return aLoop;
	}

	public String toString() {
		return "Seq No: " + itsSeqNo + "\nRange: " + itsRangeFrom + "-"
				+ itsRangeTo + "\nDG: " + itsDG;
	}

}
