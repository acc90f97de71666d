/*
 * Each exportable FRET probe property has a boolean field, an is getter and a setter, with no
 * checks between flags. Most start on; the two bond flags and the product quality flag start off.
 */
package com.braderen.common.fret.data;

import java.io.Serializable;

/**
 * Holds the on/off flags that choose which FRET probe properties are exported.
 */
public class FRETExpParameters implements Serializable {

	/**
	 * Fixed so that stored instances keep deserializing after compatible changes to the fields; a
	 * new value makes earlier serialized settings unreadable.
	 */
	static final long serialVersionUID = -1183559210675304437L;

	protected boolean isRating = true;
	protected boolean isPosition = true;
	protected boolean isLength = true;
	protected boolean isRunLength = true;
	protected boolean isTM = true;
	protected boolean isGCPer = true;
	protected boolean isInternalHairpinDg = true;
	/**
	 * Off by default and independent of the hairpin dG flag above it, so by default the hairpin dG
	 * is chosen without its bonds.
	 */
	protected boolean isInternalHairpinBonds = false;
	protected boolean isInternalSelfDimerDg = true;
	/**
	 * Off by default, like the hairpin bonds flag, while the self dimer dG flag stays on.
	 */
	protected boolean isInternalSelfDimerBonds = false;
	/**
	 * Off by default, so product quality is left out unless setIsProdQuality(true) is called.
	 */
	protected boolean isProdQuality = false;

	public boolean isRating() {
		return isRating;
	}

	public void setIsRating(boolean value) {
		isRating = value;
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

	public boolean isTM() {
		return isTM;
	}

	public void setIsTM(boolean value) {
		isTM = value;
	}

	public boolean isGCPer() {
		return isGCPer;
	}

	public void setIsGCPer(boolean value) {
		isGCPer = value;
	}

	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}

	public void setIsInternalHairpinDg(boolean value) {
		isInternalHairpinDg = value;
	}

	public boolean isInternalHairpinBonds() {
		return isInternalHairpinBonds;
	}

	public void setIsInternalHairpinBonds(boolean value) {
		isInternalHairpinBonds = value;
	}

	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}

	public void setIsInternalSelfDimerDg(boolean value) {
		isInternalSelfDimerDg = value;
	}

	public boolean isInternalSelfDimerBonds() {
		return isInternalSelfDimerBonds;
	}

	public void setIsInternalSelfDimerBonds(boolean value) {
		isInternalSelfDimerBonds = value;
	}

	public boolean isProdQuality() {
		return isProdQuality;
	}

	public void setIsProdQuality(boolean value) {
		isProdQuality = value;
	}
}
