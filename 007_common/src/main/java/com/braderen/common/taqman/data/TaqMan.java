/*
 * Extends Probe with a search type, a TreeSet of primer indexes and a selected primer number. Both
 * constructors start with type 11 and an empty set, and the Probe-taking constructor copies
 * through the Probe constructor. Equality and hashCode use only the bases string. Two TaqMans with
 * the same bases but different ratings or primer sets are therefore equal and collapse into one
 * entry in a hash set.
 */
package com.braderen.common.taqman.data;

import com.braderen.common.probe.data.Probe;

import java.util.TreeSet;

public class TaqMan extends Probe
{
	private int itsProbeSearchType;
	private TreeSet itsPrimerIndexSet;	// Could be improved to byte type.
	private int itsSelectedPrimerNo;

	public TaqMan() {
		itsProbeSearchType = 11;
		itsPrimerIndexSet = new TreeSet();
	}
	
	public TaqMan(Probe aProbe) {
		super(aProbe);
		itsProbeSearchType = 11;
		itsPrimerIndexSet = new TreeSet();
	}

	public void setPrimerIndexSet(TreeSet aPrimerIndexSet)
	{
		itsPrimerIndexSet = aPrimerIndexSet;
	}
	
	public TreeSet getPrimerIndexSet()
	{
		return itsPrimerIndexSet;
	}
	

	public void setSelectedPrimerNo(int aSelectedPrimerNo)
	{
		itsSelectedPrimerNo = aSelectedPrimerNo;
	}
	public int getSelectedPrimerNo()
	{
		return itsSelectedPrimerNo;
	}
	
	public String toString()
	{
		return super.toString() + " SelectedPrimerNo " + itsSelectedPrimerNo +  " " + itsPrimerIndexSet + " " + itsProbeSearchType +"\n";
	}

	public int getProbeSearchType()
	{
		return itsProbeSearchType;
	}

	public void setProbeSearchType(int aProbeSearchType)
	{
		itsProbeSearchType = aProbeSearchType;
	}
	
	public boolean equals(Object o)
	{
		// A non-TaqMan or null is never equal.
		if (!(o instanceof TaqMan))
			return false;
		TaqMan tqMg = (TaqMan)o;
		if (getBases().equals(tqMg.getBases()))
			return true;
		
		return false;
	}
	
	public int hashCode()
	{
		return getBases().hashCode();
	}

}	// TaqMan.
