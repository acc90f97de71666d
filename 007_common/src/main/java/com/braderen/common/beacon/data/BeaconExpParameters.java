/*
 * Each exportable beacon property has a boolean field, an is getter and a setter, with no checks
 * or links between flags, so any mix can be set. Every flag starts on except the beacon complement
 * sequence flag, which starts off.
 */
package com.braderen.common.beacon.data;

import java.io.Serializable;

/**
 * Holds the on/off flags that choose which beacon properties are exported.
 */
public class BeaconExpParameters implements Serializable {

	/**
	 * Fixed so that stored instances still deserialize after compatible changes; a new value makes
	 * earlier serialized settings fail to load with an InvalidClassException.
	 */
	static final long serialVersionUID = -3950201776413542715L;

	protected boolean isRating = true;
	protected boolean isQuality = true;
	protected boolean isPosition = true;
	protected boolean isLength = true;
	protected boolean isRunLength = true;
	protected boolean isProbeTM = true;
	protected boolean isBeaconTM = true;
	protected boolean isInternalHairpinDg = true;
	protected boolean isInternalSelfDimerDg = true;
	protected boolean isInternalCrossDimerDg = true;
	/**
	 * Off by default, so the complement sequence is left out unless setBeaconCompSeq(true) is
	 * called.
	 */
	protected boolean isBeaconCompSeq = false;

	/**
	 * Fields and methods have separate namespaces in Java, so each getter can share its field's
	 * name.
	 */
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

	public boolean isPosition() {
		return isPosition;
	}

	public void setIsPosition(boolean value) {
		isPosition = value;
	}

	public boolean isLength() {
		return isLength;
	}

	public void setIsLength(boolean value) {
		isLength = value;
	}

	public boolean isRunLength() {
		return isRunLength;
	}

	public void setIsRunLength(boolean value) {
		isRunLength = value;
	}

	public boolean isProbeTM() {
		return isProbeTM;
	}

	public void setIsProbeTM(boolean value) {
		isProbeTM = value;
	}

	public boolean isBeaconTM() {
		return isBeaconTM;
	}

	public void setIsBeaconTM(boolean value) {
		isBeaconTM = value;
	}

	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}

	public void setIsInternalHairpinDg(boolean value) {
		isInternalHairpinDg = value;
	}

	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}

	public void setIsInternalSelfDimerDg(boolean value) {
		isInternalSelfDimerDg = value;
	}

	public boolean isInternalCrossDimerDg() {
		return isInternalCrossDimerDg;
	}

	public void setIsInternalCrossDimerDg(boolean value) {
		isInternalCrossDimerDg = value;
	}

	public boolean isBeaconCompSeq() {
		return isBeaconCompSeq;
	}

	/**
	 * Named without the Is that the other setters use, so code that builds setter names from the
	 * flag names must treat this one apart.
	 */
	public void setBeaconCompSeq(boolean value) {
		isBeaconCompSeq = value;
	}
}
