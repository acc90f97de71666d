/*
 * Pairs an index array with a demerit and orders groups by ascending demerit. Indexes are stored
 * as bytes, so values outside -128 to 127 wrap: 200 is read back as -56. getTaqManIndexArr widens
 * the bytes into a new int array on each call. compareTo casts its argument, so a non-group
 * argument throws.
 */
package com.braderen.common.taqman.data;

public class TaqManGroup implements Comparable
{
	private byte [] itsTaqManIndexArr;
	private float itsDemerit;
	
	public int[] getTaqManIndexArr()
	{
		int [] lRetVal = new int [itsTaqManIndexArr.length];
		for (int i=0; i < lRetVal.length; i++)
			lRetVal[i] = itsTaqManIndexArr[i];
		return lRetVal;
	}

	public float getDemerit()
	{
		return itsDemerit;
	}

	public TaqManGroup(int [] aTaqManIndexArr, float aDemerit) 
	{
		int length = aTaqManIndexArr.length;
		itsTaqManIndexArr = new byte[length];
		for (int i=0; i < length; i++)
			itsTaqManIndexArr[i] = (byte)aTaqManIndexArr[i];
		itsDemerit = aDemerit;
	}

	/**
	 * Overwrites the stored array in place. The input must be no longer than the stored array or
	 * the loop throws, and a shorter input leaves the trailing entries unchanged.
	 */
	public void setTaqManGroup(int [] aTaqManIndexArr, float aDemerit) 
	{
		int length = aTaqManIndexArr.length;
		for (int i=0; i < length; i++)
			itsTaqManIndexArr[i] = (byte)aTaqManIndexArr[i];
		itsDemerit = aDemerit;
	}
	
	public int compareTo(Object aObject)
	{
		TaqManGroup lTaqManGroup = (TaqManGroup)aObject;
		if (itsDemerit == lTaqManGroup.itsDemerit)
			return 0;
		return (itsDemerit < lTaqManGroup.itsDemerit) ? -1 : 1;
	}
	
	public String toString()
	{
		String lRetVal = "\n";
		for (int i=0; i < itsTaqManIndexArr.length; i++)
		{
			lRetVal += itsTaqManIndexArr[i] + " ";
		}
		lRetVal += itsDemerit;
		return lRetVal;
	}
	
	public static void main (String [] args)
	{
		int [] lArr = {0, 1, 1};
		new TaqManGroup(lArr, 0);
		lArr[0] = 10;
	}
 
}	// TaqManGroup.
