package com.braderen.common.scorpion.data;

import com.braderen.common.primer.data.ScorpionPrimerParams;

import java.io.Serializable;

/**
 * Inputs for evaluating a Scorpion given by the user: the beacon (probe with its stem) and/or the
 * primer pair to evaluate, with the Scorpion probe and primer settings. By default the primer pair
 * is evaluated and the beacon is not.
 */
public class EvaluateScorpionSearchParams implements Serializable {

	/**
	 * Fixed so that stored objects of this class stay readable after compatible changes to it.
	 */
	static final long serialVersionUID = 5032954611744250017L;

	protected ScorpionProbeParameters itsScorpionProbeParameters = new ScorpionProbeParameters();
	protected ScorpionPrimerParams itsScorpionPrimerParameters = new ScorpionPrimerParams();
	/**
	 * With both defaults, a new object evaluates only the primer pair and skips the beacon.
	 */
	protected boolean isEvalBeacon = false;
	protected boolean isEvalPPair = true;
	/**
	 * The beacon sequence is empty and the stem length 0 until set.
	 */
	protected String itsBeaconSeq = "";
	protected int itsStemLen = 0;
	/**
	 * Index 0 holds the sense primer, index 1 the antisense primer.
	 */
	protected String[] itsPPairSeq = new String[2];

	public ScorpionProbeParameters getScorpionProbeParameters() {
		return itsScorpionProbeParameters;
	}

	public ScorpionPrimerParams getScorpionPrimerParameters() {
		return itsScorpionPrimerParameters;
	}

	public boolean isEvalBeacon() {
		return isEvalBeacon;
	}

	public boolean isEvalPPair() {
		return isEvalPPair;
	}

	public String getBeaconSeq() {
		return itsBeaconSeq;
	}

	public int getStemLen() {
		return itsStemLen;
	}

	public String[] getPPairSeq() {
		return itsPPairSeq;
	}

	public void setEvalBeacon(boolean isEvalBeacon) {
		this.isEvalBeacon = isEvalBeacon;
	}

	public void setEvalPPair(boolean isEvalPPair) {
		this.isEvalPPair = isEvalPPair;
	}

	public void setBeaconSeq(String aBeaconSeq) {
		itsBeaconSeq = aBeaconSeq;
	}

	public void setStemLen(int aStemLen) {
		itsStemLen = aStemLen;
	}

	/**
	 * @param aPPairSeq the sense primer, then the antisense primer
	 */
	public void setPPairSeq(String[] aPPairSeq) {
		// The array is stored as given, so a caller changing it later changes these settings too.
		itsPPairSeq = aPPairSeq;
	}
}
