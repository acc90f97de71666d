package com.braderen.common.primer.data;

/**
 * Result of a multiplex primer search: for each sequence, the index of the primer pair chosen
 * from its candidate list, and the score of that combination (its worst cross dimer dG).
 */
public class PrimerMulxData {

	private int[] itsPrimersIndexes = new int[0];
	private float itsScore = 0.0f;

	public PrimerMulxData() {
	}

	/**
	 * The array is kept by reference, not copied, so a later change by the caller shows through
	 * getPrimersIndexes.
	 */
	public PrimerMulxData(int[] primersIndexes, float score) {
		itsPrimersIndexes = primersIndexes;
		itsScore = score;
	}

	/**
	 * @return the index of the chosen primer pair of each sequence, in sequence order.
	 */
	public int[] getPrimersIndexes() {
		return itsPrimersIndexes;
	}
}
