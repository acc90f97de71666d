package com.braderen.common.beacon.data;

import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.probe.data.Probe;

import java.util.TreeSet;

/**
 * A molecular beacon: a probe with a stem added on both ends (stem + probe + reverse complement
 * of the stem). Besides the probe data it keeps the beacon sequence and stem, the fold results
 * (structure, all structures, beacon Tm and dG), the cross dimer dG with the primers, its rating
 * and the indexes of the primer pairs it goes with.
 */
public class Beacon extends Probe {

	private Probe itsProbe;
	private String itsBeaconSeq = "";
	private String itsStem = "";
	private String itsStructure = "";
	private String itsAllStructure = "";
	private float itsBeaconTm = 0.0f;
	private float itsBeaconDg = 0.0f;
	private float itsCrossDimerDg = 0.0f;
	private float itsBeaconRating = 0.0f;
	private float itsBeaconSelDemerit = 0.0f;
	/**
	 * Primer search type the beacon was designed with: 16 for PCR primers, 14 for NASBA.
	 */
	private int itsSearchType = 16;
	private TreeSet itsPrimerIndexSet = new TreeSet();

	public Beacon() {
	}

	/**
	 * Creates the beacon of the given probe, found in the sequence with the given number.
	 */
	public Beacon(int seqNo, Probe probe) {
		super(probe);
		itsProbe = probe;
		setSeqNo(seqNo);
	}

	/**
	 * @return the probe the beacon was built on, or null for a beacon read back from the database.
	 */
	public Probe getProbe() {
		return itsProbe;
	}

	public String getBeaconSeq() {
		return itsBeaconSeq;
	}

	public void setBeaconSeq(String beaconSeq) {
		itsBeaconSeq = beaconSeq;
	}

	/**
	 * @return the reverse complement of the beacon sequence, the beacon as read on the other strand.
	 */
	public String getRevCompBeaconSeq() {
		return GeneralUtils.reverseComplement(itsBeaconSeq);
	}

	public String getStem() {
		return itsStem;
	}

	public void setStem(String stem) {
		itsStem = stem;
	}

	public String getStructure() {
		return itsStructure;
	}

	public void setStructure(String structure) {
		itsStructure = structure;
	}

	public String getAllStructure() {
		return itsAllStructure;
	}

	public void setAllStructure(String allStructure) {
		itsAllStructure = allStructure;
	}

	public float getBeaconTm() {
		return itsBeaconTm;
	}

	public void setBeaconTm(float beaconTm) {
		itsBeaconTm = beaconTm;
	}

	public float getBeaconDg() {
		return itsBeaconDg;
	}

	public void setBeaconDg(float beaconDg) {
		itsBeaconDg = beaconDg;
	}

	public float getCrossDimerDg() {
		return itsCrossDimerDg;
	}

	public void setCrossDimerDg(float crossDimerDg) {
		itsCrossDimerDg = crossDimerDg;
	}

	public float getBeaconRating() {
		return itsBeaconRating;
	}

	public void setBeaconRating(float beaconRating) {
		itsBeaconRating = beaconRating;
	}

	public void setBeaconSelDemerit(float beaconSelDemerit) {
		itsBeaconSelDemerit = beaconSelDemerit;
	}

	public int getSearchType() {
		return itsSearchType;
	}

	public void setSearchType(int searchType) {
		itsSearchType = searchType;
	}

	public TreeSet getPrimerIndexSet() {
		return itsPrimerIndexSet;
	}

	public void setPrimerIndexSet(TreeSet primerIndexSet) {
		itsPrimerIndexSet = primerIndexSet;
	}

	@Override
	public String toString() {
		return "Beacon: " + itsBeaconSeq + "\tStem: " + itsStem + "\tBeaconTm: " + itsBeaconTm
				+ "\tRating: " + itsBeaconRating + "\t" + super.toString();
	}
}
