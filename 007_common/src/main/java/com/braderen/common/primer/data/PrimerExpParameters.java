/*
 * Stores a set of independent boolean switches, one per primer or product property, plus an
 * export-all flag. Each switch is read through its own getter and written through its own setter.
 * The class only records these choices and applies none of them itself. Instances are
 * Serializable, so all stored flags travel with the object.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;

public class PrimerExpParameters implements Serializable {

	/**
	 * Package-visible rather than private. Serialization still uses it because it is static, final
	 * and long. The explicit value stops the JVM from deriving an identifier from the class shape.
	 */
	static final long serialVersionUID = 2328982819077318500L;

	/**
	 * This is the only private flag and the only one with get/set naming, and toString reports it
	 * alone.
	 */
	private boolean isExportAllPrimer = false;

	/**
	 * Of the 27 protected flags, 23 start true. The four that start false are internal hairpin
	 * bonds, internal self-dimer bonds, number of ambiguous bases and product quality.
	 */
	protected boolean is3EndCrossDimerBonds = true;

	protected boolean is3EndCrossDimerDg = true;

	protected boolean is3EndHairpinBonds = true;

	protected boolean is3EndHairpinDg = true;

	protected boolean is3EndMaxDg = true;

	protected boolean is3EndSelfDimerBonds = true;

	protected boolean is3EndSelfDimerDg = true;

	protected boolean isGCClamp = true;

	protected boolean isGCPer = true;

	protected boolean isInternalHairpinDg = true;

	protected boolean isInternalCrossDimerBonds = true;

	protected boolean isInternalCrossDimerDg = true;

	/**
	 * Starts false even though its free-energy counterpart, isInternalHairpinDg, starts true. The
	 * same split holds for the internal self-dimer pair.
	 */
	protected boolean isInternalHairpinBonds = false;

	protected boolean isInternalSelfDimerBonds = false;

	protected boolean isInternalSelfDimerDg = true;

	protected boolean isLength = true;

	protected boolean isNoOfAmbiguousBases = false;

	protected boolean isPosition = true;

	protected boolean isProdLength = true;

	protected boolean isProdQuality = false;

	protected boolean isProdRating = true;

	protected boolean isProdTaOpt = true;

	protected boolean isProdTm = true;

	protected boolean isRating = true;

	protected boolean isRunLength = true;

	protected boolean isTM = true;

	/**
	 * Read and written through isCpGCount and setIsCpGCount, so the accessor names do not match
	 * this field's name.
	 */
	protected boolean isNoOfCpG = true;

	public boolean getExportAllPrimer() {
		return isExportAllPrimer;
	}

	public void setExportAllPrimer(boolean aExportAllPrimer) {
		isExportAllPrimer = aExportAllPrimer;
	}

	/**
	 * Prints only the export flag, joined with no separator, for example ExportAllPrimerfalse.
	 * None of the other 27 flags appear in the text.
	 */
	public String toString() {
		return "ExportAllPrimer" + isExportAllPrimer;
	}

	public boolean is3EndCrossDimerBonds() {
		return is3EndCrossDimerBonds;
	}

	public boolean is3EndCrossDimerDg() {
		return is3EndCrossDimerDg;
	}

	public boolean is3EndHairpinBonds() {
		return is3EndHairpinBonds;
	}

	public boolean is3EndHairpinDg() {
		return is3EndHairpinDg;
	}

	public boolean is3EndMaxDg() {
		return is3EndMaxDg;
	}

	public boolean is3EndSelfDimerBonds() {
		return is3EndSelfDimerBonds;
	}

	public boolean is3EndSelfDimerDg() {
		return is3EndSelfDimerDg;
	}

	public boolean isGCClamp() {
		return isGCClamp;
	}

	public boolean isGCPer() {
		return isGCPer;
	}

	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}

	public boolean isInternalCrossDimerBonds() {
		return isInternalCrossDimerBonds;
	}

	public boolean isInternalCrossDimerDg() {
		return isInternalCrossDimerDg;
	}

	public boolean isInternalHairpinBonds() {
		return isInternalHairpinBonds;
	}

	public boolean isInternalSelfDimerBonds() {
		return isInternalSelfDimerBonds;
	}

	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}

	public boolean isLength() {
		return isLength;
	}

	public boolean isNoOfAmbiguousBases() {
		return isNoOfAmbiguousBases;
	}

	public boolean isPosition() {
		return isPosition;
	}

	public boolean isProdLength() {
		return isProdLength;
	}

	public boolean isProdQuality() {
		return isProdQuality;
	}

	public boolean isProdRating() {
		return isProdRating;
	}

	public boolean isProdTaOpt() {
		return isProdTaOpt;
	}

	public boolean isProdTm() {
		return isProdTm;
	}

	public boolean isRating() {
		return isRating;
	}

	public boolean isRunLength() {
		return isRunLength;
	}

	public boolean isTM() {
		return isTM;
	}

	public boolean isCpGCount() {
		return isNoOfCpG;
	}

	// Setter
	public void setIs3EndCrossDimerBonds(boolean aB) {
		// Each setter assigns one field with no side effects. No flag depends on another, so the
		// setters can be called in any order.
		is3EndCrossDimerBonds = aB;
	}

	public void setIs3EndCrossDimerDg(boolean aB) {
		is3EndCrossDimerDg = aB;
	}

	public void setIs3EndHairpinBonds(boolean aB) {
		is3EndHairpinBonds = aB;
	}

	public void setIs3EndHairpinDg(boolean aB) {
		is3EndHairpinDg = aB;
	}

	public void setIs3EndMaxDg(boolean aB) {
		is3EndMaxDg = aB;
	}

	public void setIs3EndSelfDimerBonds(boolean aB) {
		is3EndSelfDimerBonds = aB;
	}

	public void setIs3EndSelfDimerDg(boolean aB) {
		is3EndSelfDimerDg = aB;
	}

	public void setIsGCClamp(boolean aB) {
		isGCClamp = aB;
	}

	public void setIsGCPer(boolean aB) {
		isGCPer = aB;
	}

	public void setIsInternalHairpinDg(boolean aB) {
		isInternalHairpinDg = aB;
	}

	public void setIsInternalCrossDimerBonds(boolean aB) {
		isInternalCrossDimerBonds = aB;
	}

	public void setIsInternalCrossDimerDg(boolean aB) {
		isInternalCrossDimerDg = aB;
	}

	public void setIsInternalHairpinBonds(boolean aB) {
		isInternalHairpinBonds = aB;
	}

	public void setIsInternalSelfDimerBonds(boolean aB) {
		isInternalSelfDimerBonds = aB;
	}

	public void setIsInternalSelfDimerDg(boolean aB) {
		isInternalSelfDimerDg = aB;
	}

	public void setIsLength(boolean aB) {
		isLength = aB;
	}

	public void setIsNoOfAmbiguousBases(boolean aB) {
		isNoOfAmbiguousBases = aB;
	}

	public void setIsPosition(boolean aB) {
		isPosition = aB;
	}

	public void setIsProdLength(boolean aB) {
		isProdLength = aB;
	}

	public void setIsProdQuality(boolean aB) {
		isProdQuality = aB;
	}

	public void setIsProdRating(boolean aB) {
		isProdRating = aB;
	}

	public void setIsProdTaOpt(boolean aB) {
		isProdTaOpt = aB;
	}

	public void setIsProdTm(boolean aB) {
		isProdTm = aB;
	}

	public void setIsRating(boolean aB) {
		isRating = aB;
	}

	public void setIsRunLength(boolean aB) {
		isRunLength = aB;
	}

	public void setIsTM(boolean aB) {
		isTM = aB;
	}

	public void setIsCpGCount(boolean aB) {
		isNoOfCpG = aB;
	}

}
