/*
 * Holds five independent on/off flags, each with a plain getter and setter, that say whether a
 * Scorpion property is exported; a new object has all five turned on.
 */
package com.braderen.common.scorpion.data;

import java.io.Serializable;

/**
 * Holds the on/off flags that choose which Scorpion properties are exported.
 */
public class ScorpionExpParameters implements Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it stops earlier serialized objects of
	 * this class from being read back.
	 */
	static final long serialVersionUID = 2641096218355408960L;

	protected boolean isRating = true;
	protected boolean isQuality = true;
	protected boolean isLength = true;
	protected boolean isScorpionTM = true;
	protected boolean isProbeTargetHybrid = true;

	public boolean isRating() {
		return isRating;
	}

	public void setIsRating(boolean value) {
		isRating = value;
	}

	public boolean isQuality() {
		return isQuality;
	}

	public void setIsQuality(boolean value) {
		isQuality = value;
	}

	public boolean isLength() {
		return isLength;
	}

	public void setIsLength(boolean value) {
		isLength = value;
	}

	public boolean isScorpionTM() {
		return isScorpionTM;
	}

	public void setIsScorpionTM(boolean value) {
		isScorpionTM = value;
	}

	public boolean isProbeTargetHybrid() {
		return isProbeTargetHybrid;
	}

	public void setIsProbeTargetHybrid(boolean value) {
		isProbeTargetHybrid = value;
	}
}
