package com.braderen.oligoproject.general.data;

/**
 * Natural ordering is numeric on one chosen field, and values that are missing or not numbers
 * compare as equal, so it is not a strict total order.
 */
public class StructureOligoData implements Comparable
{
	/** instance variables for the data */
	private String itsUpperVal;
	private String itsMidVal;
	private String itsMidVal2;
	private String itsLowerVal;
	private int itsChecked;
	/**
	 * Static, so the sort field is shared by all instances and every compareTo call overwrites it.
	 */
	private static int itsCompVal = 1;

	private int itsUpperType = -1;
	private int itsMidType = -1;
	private int itsMidType1 = -1;
	private int itsLowerType = -1;
	/**
	 * Sort field indicators chosen by type: primers use itsForPrimer, probes use itsForProbe (1
	 * upper, 2 middle, 3 lower).
	 */
	private static int itsForPrimer = 0;
	private static int itsForProbe = 1;
	private int itsType = 0;
	private boolean itsCompFlag = false;

	/**
	 * Constructor
	 * @param aTempOligoArry an ordered list of the parameters.
	 */
	public StructureOligoData(String[] aTempOligoArry)
	{
		// Four values fill upper, middle, second middle and lower; three skip the second middle.
		if (aTempOligoArry.length == 4)
		{
			itsUpperVal = aTempOligoArry[0];
			itsMidVal = aTempOligoArry[1];
			itsMidVal2 = aTempOligoArry[2];
			itsLowerVal = aTempOligoArry[3];
		}
		else if (aTempOligoArry.length == 3)
		{
			itsUpperVal = aTempOligoArry[0];
			itsMidVal = aTempOligoArry[1];
			itsLowerVal = aTempOligoArry[2];
		}
		else
		{
			// Any other length uses only the first two entries, so the array needs at least two.
			itsUpperVal = aTempOligoArry[0];
			itsMidVal = aTempOligoArry[1];
		}
	}

        /**
         * Constructor
         */
        public StructureOligoData()
        {
        }

	/**
	 * Getter for the upper value.
	 * @return the upper value.
	 */
	public String getUpperVal()
	{
		return itsUpperVal;
	}
	/**
	 * Getter for the middle value.
	 * @return the middle value.
	 */
	public String getMidVal()
	{
		return itsMidVal;
	}
	/**
	 * Getter for the second middle value.
	 * @return the second middle value.
	 */
	public String getMidVal2()
	{
		return itsMidVal2;
	}

	/**
	 * Getter for the lower value.
	 * @return the lower value.
	 */
	public String getLowerVal()
	{
		return itsLowerVal;
	}

	/**
	 * Setter for the Upper Val and the Type.
	 * @param aUpperVal the up value.
	 * @param aPrimerFlag the type.
	 */
	public void setUpperVal(String aUpperVal, boolean aPrimerFlag)
	{
		itsUpperVal = aUpperVal;
		// true marks the value as a primer (type 0), false as a probe (type 1).
		if (aPrimerFlag == true) setUpperType(0);
		else setUpperType(1);
	}

	public void setUpperVal(String aUpperVal)
	{
		itsUpperVal = aUpperVal;
	}

	/**
	 * Setter for the Mid Val and the Type.
	 * @param aMidVal the middle value.
	 * @param aPrimerFlag the type.
	 */
	public void setMidVal(String aMidVal, boolean aPrimerFlag)
	{
		itsMidVal = aMidVal;
		if (aPrimerFlag == true) setMidType(0);
		else setMidType(1);
	}

	public void setMidVal(String aMidVal)
	{
		itsMidVal = aMidVal;
	}

	public void setMidVal2(String aMidVal2, boolean aPrimerFlag)
	{
		itsMidVal2 = aMidVal2;
		if (aPrimerFlag == true) setMidType1(0);
		else setMidType1(1);
	}

	public void setMidVal2(String aMidVal2)
	{
		itsMidVal2 = aMidVal2;
	}

	/**
	 * Sets the type for the upper value.
	 * @param aType 0 = primer, 1 = probe.
	 */
	public void setUpperType(int aType)
	{
		itsUpperType = aType;
	}

	/**
	 * Gets the type for the upper value.
	 * @return 0 = primer, 1 = probe, -1 if not set.
	 */
	public int getUpperType()
	{
		return itsUpperType;
	}

	/**
	 * Sets the type for the middle value.
	 * @param aType 0 = primer, 1 = probe.
	 */
	public void setMidType(int aType)
	{
		itsMidType = aType;
	}

	/**
	 * Gets the type for the middle value.
	 * @return 0 = primer, 1 = probe, -1 if not set.
	 */
	public int getMidType()
	{
		return itsMidType;
	}

	/**
	 * Sets the type for the second middle value.
	 * @param aType 0 = primer, 1 = probe.
	 */
	public void setMidType1(int aType)
	{
		itsMidType1 = aType;
	}

	/**
	 * Gets the type for the second middle value.
	 * @return 0 = primer, 1 = probe, -1 if not set.
	 */
	public int getMidType1()
	{
		return itsMidType1;
	}

	/**
	 * Sets the type for the lower value.
	 * @param aType 0 = primer, 1 = probe.
	 */
	public void setLowerType(int aType)
	{
		itsLowerType = aType;
	}

	/**
	 * Gets the type for the lower value.
	 * @return 0 = primer, 1 = probe, -1 if not set.
	 */
	public int getLowerType()
	{
		return itsLowerType;
	}

	/**
	 * Sets the lower value.
	 * @param aLowerVal the lower value.
	 */
	public void setLowerVal(String aLowerVal)
	{
		itsLowerVal = aLowerVal;
	}

	public void setLowerVal(String aLowerVal, boolean aPrimerFlag)
	{
		itsLowerVal = aLowerVal;
		if (aPrimerFlag == true) setLowerType(0);
		else setLowerType(1);
	}

	/**
	 * Sets the checked state of this entry.
	 * @param aChecked the checked state.
	 */
	public void setChecked(int aChecked)
	{
		itsChecked = aChecked;
	}

	/**
	 * Returns the checked state of this entry.
	 * @return the checked state.
	 */
	public int getChecked()
	{
		return itsChecked;
	}

	/**
	 * Compares two StructureOligoData objects for order by the numeric
	 * value of the field chosen by the comparison indicator
	 * (1 = upper, 2 = middle, 3 = lower value).
	 * @param aStructureOligoData Object to be compared with this
	 *	StructureOligoData.
	 * @return a negative integer, zero, or a positive value as
	 *		this object is less than, equal to, or greater than the
	 *		specified object; zero if a value is missing or not a number.
	 */
	public int compareTo(Object aStructureOligoData)
	{
		// The field is chosen from this object's type; until a field is set, primers (0) fall to
		// the default case and always compare equal.
		if (itsType == 1) itsCompVal = itsForProbe;
		else itsCompVal = itsForPrimer;

		// A set flag makes this object equal to everything, whatever the values are.
		if (itsCompFlag == true) return 0;
                try {
                    switch (itsCompVal)
                    {
	               case 1: return Double.compare(Double.parseDouble(getUpperVal()),
	                                             Double.parseDouble(((StructureOligoData)aStructureOligoData).getUpperVal()));
	               case 2: return Double.compare(Double.parseDouble(getMidVal()),
		                                     Double.parseDouble(((StructureOligoData)aStructureOligoData).getMidVal()));
	               case 3: return Double.compare(Double.parseDouble(getLowerVal()),
		                                     Double.parseDouble(((StructureOligoData)aStructureOligoData).getLowerVal()));
	               // Indicators outside 1 to 3 treat every pair as equal.
	               default: return 0;
	            }
                } catch(NumberFormatException n) {return 0;}
                catch(NullPointerException ne) {return 0;}
	}

	/**
	 * Sets the field that will be used for comparison
	 * on this StructureOligoData.
	 * @param aCompVal the sorting indicator.
	 */
	public static void setCompVal(int aCompVal)
	{
		// compareTo takes the field from itsForPrimer or itsForProbe, so both are set too.
		itsCompVal = itsForPrimer = itsForProbe = aCompVal;
	}

	/**
	 * Gets the field that is used for comparison on this StructureOligoData.
	 * @return the sorting indicator.
	 */
	public static int getCompVal()
	{
		return itsCompVal;
	}

	/**
	 * Converts this StructureOligoData to a String object.
	 * @return the upper value.
	 */
	public String toString()
	{
		// Null when the object was built with the empty constructor and no upper value was set.
		return itsUpperVal;
	}

	/**
	 * Sets whether comparisons with this object always report equality.
	 * @param aCompFlag true to treat compared objects as equal.
	 */
	public void setCompFlag(boolean aCompFlag)
	{
		itsCompFlag = aCompFlag;
	}

	public static void setForPrimer(int aForPrimer)
	{
		itsForPrimer = aForPrimer;
	}

	public static void setForProbe(int aForProbe)
	{
		itsForProbe = aForProbe;
	}

	public static int getForPrimer()
	{
		return itsForPrimer;
	}

	public static int getForProbe()
	{
		return itsForProbe;
	}

	/**
	 * 1 selects the probe sort field in compareTo; any other value selects the primer one.
	 */
	public void setType(int aType)
	{
		itsType = aType;
	}

	public int getType()
	{
		return itsType;
	}
}
