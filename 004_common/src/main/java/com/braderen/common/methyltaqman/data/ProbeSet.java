/*
 * Groups up to three probe numbers (M, UM, UT) for one sequence with a rating for each, the primer
 * pair numbers associated with each, and the chosen primer pair set. Callers fill in the numbers
 * and ratings and then call calculateAverageRating, because compareTo reads the stored
 * averageRating rather than recomputing it. Sorting then puts the highest average first, and the M
 * rating breaks ties.
 */
package com.braderen.common.methyltaqman.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ProbeSet implements Comparable{
	private int setNo;
	private int seqNo;
	/**
	 * A value of -1 marks a probe slot as absent; calculateAverageRating counts only slots that
	 * differ from -1.
	 */
	private int mProbeNo = -1;
	private int umProbeNo = -1;
	private int utProbeNo = -1;
	private int oligoType;
	private List primerPairSetIndexList = new ArrayList();
	private int selectedPrimerPairSetNo;
	private int probeIndex = -1;
	/**
	 * The TreeSets keep pair numbers in ascending order, which is the order toString prints them
	 * in.
	 */
	private Set associatedMPPairNos = new TreeSet(); // Record PrimerPairNos
	// associated with m_OligoNo
	private Set associatedUMPPairNos = new TreeSet(); // Record PrimerPairNos
	// associated with um_OligoNo
	private Set associatedUTPPairNos = new TreeSet(); // Record PrimerPairNos
	// associated with ut_OligoNo
	private float mOligoRating = 0;
	private float umOligoRating = 0;
	private float utOligoRating = 0;
	private float averageRating;

	public void setSetNo(int SetNo) {
		this.setNo = SetNo;
	}

	public void setSeqNo(int SeqNo) {
		this.seqNo = SeqNo;
	}

	public void setMProbeNo(int OligoNo) {
		this.mProbeNo = OligoNo;
	}

	public void setUmProbeNo(int OligoNo) {
		this.umProbeNo = OligoNo;
	}

	public void setUtProbeNo(int OligoNo) {
		this.utProbeNo = OligoNo;
	}

	public void setOligoType(int type) {
		this.oligoType = type;
	}

	public void setProbeIndex(int index) {
		this.probeIndex = index;
	}

	public int getSetNo() {
		return this.setNo;
	}

	public int getSeqNo() {
		return this.seqNo;
	}

	public int getMProbeNo() {
		return this.mProbeNo;
	}

	public int getUmProbeNo() {
		return this.umProbeNo;
	}

	public int getUtProbeNo() {
		return this.utProbeNo;
	}

	public int getOligoType() {
		return this.oligoType;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through here; the set
	 * setters below behave the same way.
	 */
	public void setPrimerPairSetIndexList(List a) {
		this.primerPairSetIndexList = a;
	}

	public List getPrimerPairSetIndexList() {
		return this.primerPairSetIndexList;
	}

	public void setSelectedPrimerPairSetNo(int no) {
		this.selectedPrimerPairSetNo = no;
	}

	public int getSelectedPrimerPairSetNo() {
		return this.selectedPrimerPairSetNo;
	}

	public int getProbeIndex() {
		return this.probeIndex;
	}

	/**
	 * Narrows the M pair numbers to those also in pairIndexSet: for example, {1,3,5} retained with
	 * {3,5,7} gives {3,5}. Only after setMPPairNos(null) does the first branch run, starting a new
	 * TreeSet filled with pairIndexSet.
	 */
	public void retainMPPairNos(Set pairIndexSet) {
		if (associatedMPPairNos == null) {
			associatedMPPairNos = new TreeSet();
			associatedMPPairNos.addAll(pairIndexSet);
		}
		else {
			associatedMPPairNos.retainAll(pairIndexSet);

		}
	}

	public void setMPPairNos(Set pairIndexSet) {
		this.associatedMPPairNos = pairIndexSet;
	}

	public Set getMPPairNos() {
		return this.associatedMPPairNos;
	}

	public void setUMPPairNos(Set pairIndexSet) {
		this.associatedUMPPairNos = pairIndexSet;
	}

	public Set getUMPPairNos() {
		return this.associatedUMPPairNos;
	}

	public void setUTPPairNos(Set pairIndexSet) {
		this.associatedUTPPairNos = pairIndexSet;
	}

	public Set getUTPPairNos() {
		return this.associatedUTPPairNos;
	}

	public float getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(float averageRating) {
		this.averageRating = averageRating;
	}

	public float getMOligoRating() {
		return this.mOligoRating;
	}

	public void setMOligoRating(float rate) {
		this.mOligoRating = rate;
	}

	public float getUmOligoRating() {
		return this.umOligoRating;
	}

	public void setUmOligoRating(float rate) {
		this.umOligoRating = rate;
	}

	public float getUtOligoRating() {
		return this.utOligoRating;
	}

	public void setUtOligoRating(float rate) {
		this.utOligoRating = rate;
	}

	/**
	 * Sums all three ratings but divides by the count of present probe numbers, so an absent slot
	 * still adds its rating, which stays 0 unless set. Example: M at 0.9, UM at 0.7 and UT absent
	 * with rating 0 gives (0.9+0.7+0)/2 = 0.8.
	 */
	public void calculateAverageRating() {
		float averagerate = 0;
		int count = 0;

		if (mProbeNo != -1) {
			count++;
		}
		if (umProbeNo != -1) {
			count++;
		}
		if (utProbeNo != -1) {
			count++;
		}
		averageRating = (mOligoRating + umOligoRating + utOligoRating) / count;
	}

	/**
	 * Orders from high to low: a set with average 0.8 returns -1 against one with 0.6 and so sorts
	 * first. Equal averages fall back to the higher M rating first, and the method returns 0 only
	 * when both ratings match.
	 */
	public int compareTo(Object fileLocationKey) {
		ProbeSet that = (ProbeSet) fileLocationKey;

			if (this.getAverageRating() > that.getAverageRating()) {
				return -1;
			}
			else if (this.getAverageRating() < that.getAverageRating()) {
				return 1;
			}
			else {
				if (this.getAverageRating() == that.getAverageRating()) {
					if (this.getMOligoRating() > that.getMOligoRating()) {
						return -1;
					}
					else if (this.getMOligoRating() < that.getMOligoRating()) {
						return 1;
					}

				}
			}

		return 0;
	}

	public String toString() {
		String s = new String();
		return "SeqNo: " + this.seqNo +
				" > SetNo: " + this.setNo +
				" > SetAverageRating: "+averageRating  +
				" > M_OligoRating: "+mOligoRating  +
		" >MProbeNo: " + this.mProbeNo +
		" >UMProbeNo: "+umProbeNo+" >UTProbeNo: "+utProbeNo+" > Oligo Type: "+this.oligoType +
		" >  Selecte PrimerPair SetNo: " + this.selectedPrimerPairSetNo +
		"  >  PrimerPair Set Index List:" + this.primerPairSetIndexList +
		"  >  Associated MPPairNo List:" + this.associatedMPPairNos +
		"  >  Associated UMPPairNo List:" + this.associatedUMPPairNos +
		"  >  Associated UTPPairNo List:" + this.associatedUTPPairNos + "\n";
	}

}
