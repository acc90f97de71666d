package com.braderen.common.probe.data;

import com.braderen.common.oligo.data.Oligo;

/**
 * A probe oligo found by a probe search: the oligo data plus the strand type it was found on
 * (0 sense, 1 antisense; wild/mutant and LNA searches use further type numbers), the sequence and
 * probe number it is stored under, whether it is the checked (selected) probe and its rating
 * status text.
 */
public class Probe extends Oligo {

	private int itsType = 0;
	private int itsSeqNo = 0;
	private int itsProbeNo = 0;
	private int itsChecked = 0;
	private String itsStatus = "";

	public Probe() {
	}

	/**
	 * Copies the oligo data and the probe fields of the given probe.
	 */
	public Probe(Probe probe) {
		// The probe fields are primitives and an immutable String, so changing them on the copy
		// never changes the original.
		super(probe);
		itsType = probe.itsType;
		itsSeqNo = probe.itsSeqNo;
		itsProbeNo = probe.itsProbeNo;
		itsChecked = probe.itsChecked;
		itsStatus = probe.itsStatus;
	}

	public Probe(int startPos, int length, String bases, float hpDgIntr, float dimerDgIntr,
			int runLength, float demerit, float tm) {
		// Type, sequence number, probe number and checked state stay 0, and the status stays
		// empty, until they are set.
		super(startPos, length, bases, hpDgIntr, dimerDgIntr, runLength, demerit, tm);
	}

	public int getType() {
		return itsType;
	}

	public void setType(int type) {
		itsType = type;
	}

	public int getSeqNo() {
		return itsSeqNo;
	}

	public void setSeqNo(int seqNo) {
		itsSeqNo = seqNo;
	}

	public int getProbeNo() {
		return itsProbeNo;
	}

	public void setProbeNo(int probeNo) {
		itsProbeNo = probeNo;
	}

	public int getChecked() {
		return itsChecked;
	}

	public void setChecked(int checked) {
		itsChecked = checked;
	}

	public String getStatus() {
		return itsStatus;
	}

	public void setStatus(String status) {
		itsStatus = status;
	}

	@Override
	public String toString() {
		// The probe number and type come first, tab separated, ahead of the oligo text.
		return "ProbeNo: " + itsProbeNo + "\tType: " + itsType + "\t" + super.toString();
	}
}
