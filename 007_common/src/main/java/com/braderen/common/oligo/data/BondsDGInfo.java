/*
 * Holds hairpin or dimer results as DG energies and bond counts, each split into internal and
 * 3'-end values and all starting at zero; toString prints one value per line.
 */
package com.braderen.common.oligo.data;

public class BondsDGInfo {
	public  float itsDgValueInternal = 0.0f;
	public  float itsDgValue3End = 0.0f;

	public int itsBondValueInternal = 0;
	public int itsBondValue3End = 0;

	@Override
	public String toString()
	{
		return "\n itsDgValueInternal " + itsDgValueInternal + "\n" +
				" itsDgValue3End " + itsDgValue3End + "\n" +
				" itsBondValueInternal " + itsBondValueInternal + "\n" +
				" itsBondValue3End " + itsBondValue3End;
	}

}
