package com.braderen.common.tempstruct.data;

import java.io.Serializable;

/**
 * This class represents a bonded base pair and its position.
 */

public class BondedBasePair implements Serializable {

	static final long serialVersionUID = 6577789224382138036L;
	// default constructor
	public BondedBasePair() {

		// -1 marks a position that has not been set; positions used elsewhere start at 1, because
		// createLoopsArray subtracts 1 to get an array index.
		its3PrimeBasePos = -1;
		its5PrimeBasePos = -1;

	}

	/**
	 * The 5' position comes first in the argument list, even though the 3' field is assigned
	 * first.
	 */
	public BondedBasePair(int terminal5Position, int terminal3Position) {

		its3PrimeBasePos = terminal3Position;
		its5PrimeBasePos = terminal5Position;
	}

	/**
	 * sets one of the position of the bonded pair
	 * 
	 * @param position
	 *            the position of the second of the two bases in a bonded pair
	 */
	public void set3PrimeBasePos(int position) {

		its3PrimeBasePos = position;

	}

	/**
	 * sets one of the position of the bonded pair
	 * 
	 * @param position
	 *            the position of the first of the two bases in a bonded pair
	 */
	public void set5PrimeBasePos(int position) {

		its5PrimeBasePos = position;

	}

	// returns the position of the second position of the bonded pair
	public int get3PrimeBasePos() {

		return its3PrimeBasePos;

	}

	// returns the position of the first position of the bonded pair
	public int get5PrimeBasePos() {

		return its5PrimeBasePos;

	}

	/**
	 * The trailing newline lets a list of pairs print one pair per line.
	 */
	public String toString() {

		return new StringBuilder()
				.append("5' ")
				.append(its5PrimeBasePos)
				.append(" - ")
				.append(its3PrimeBasePos).append(" 3'").append("\n")
				.toString();

	}

	public boolean equals(Object obj) {

		BondedBasePair aPair = (BondedBasePair) obj;

		if ((aPair.its3PrimeBasePos == this.its3PrimeBasePos)
				&& (aPair.its5PrimeBasePos == this.its5PrimeBasePos))
			return true;

		else
			return false;
	}

	private static final int MAX_PROXIMIT_BASE_DIFF = 5;

	/**
	 * This method compares two given bonded pairs to check them for proximity
	 * 
	 * @param aPair
	 *            is the first of two base pairs given for comparision
	 * 
	 * @param bPair
	 *            is the second of two base pairs for comparision
	 * 
	 * @return is true if the 3' or the 5' ends of the two args base pairs are
	 *         within a distance of {@link #MAX_PROXIMIT_BASE_DIFF}
	 * 
	 */
	public static boolean isInProximity(BondedBasePair aPair,
			BondedBasePair bPair) {

		// Proximity needs only one end within MAX_PROXIMIT_BASE_DIFF. For example, (5' 10, 3' 40)
		// and (5' 30, 3' 44) have a 3' difference of 4, so they are in proximity even though the
		// 5' ends are 20 apart.
		int three3PrimeDiff = Math.abs(aPair.get3PrimeBasePos()
				- bPair.get3PrimeBasePos());
		int three5PrimeDiff = Math.abs(aPair.get5PrimeBasePos()
				- bPair.get5PrimeBasePos());

		if ((three3PrimeDiff <= MAX_PROXIMIT_BASE_DIFF)
				|| (three5PrimeDiff <= MAX_PROXIMIT_BASE_DIFF))

			return true;

		else
			return false;
	}

	protected int its5PrimeBasePos;

	protected int its3PrimeBasePos;

}
