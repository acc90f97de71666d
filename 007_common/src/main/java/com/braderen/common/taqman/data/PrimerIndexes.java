/*
 * Wraps an int array of primer indexes, keeping and returning the caller's array itself; toString
 * pads each value with a space on both sides, so {3, 7} gives " 3  7 ".
 */
package com.braderen.common.taqman.data;

public class PrimerIndexes
{
	private int [] itsPrimerIndexArr;
	
	public PrimerIndexes(int [] aPrimerIndexArr) 
	{
		itsPrimerIndexArr = aPrimerIndexArr;
	}

	public int[] getPrimerIndexArr()
	{
		return itsPrimerIndexArr;
	}
	
	public String toString()
	{
		String lRetVal = "";
		for (int i=0; i < itsPrimerIndexArr.length; i++)
		{
			lRetVal += " " + itsPrimerIndexArr[i] + " ";
		}
		return lRetVal;
	}
	
	
 
}	// PrimerIndexes.
