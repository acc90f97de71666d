/*
 * Extends the base primer settings with the tag choices of a tagged search. The copy constructor
 * first hands the source to PrimerParameters for the inherited settings, then copies the tag
 * fields one by one. Only the sense and antisense tag switches and the stop codon check have
 * setters; the other fields are protected, so subclasses and classes of this package write them
 * directly.
 */
package com.braderen.common.primer.data;

import java.io.Serializable;

/**
 * Primer settings of the searches that add tags to the primers (tagged primers, in vitro
 * expression primers): which primers get a tag, the tag type and the tag names and sequences
 * (core and additional Gateway tags, other tags), whether the reading frame is kept, and whether
 * stop codons are checked and the start codon replaced.
 */
public class GenTaggedPrimerParams extends PrimerParameters implements Serializable {

	/**
	 * Fixed so that objects serialized earlier can still be read back; changing it makes Java
	 * reject the stored objects.
	 */
	static final long serialVersionUID = -5603826540317750224L;

	/**
	 * By default both primers are tagged and the reading frame is kept, while stop codon checking
	 * and start codon replacement start off.
	 */
	protected boolean isUseSenseTag = true;
	protected boolean isUseAntiSenseTag = true;
	protected boolean isMaintainRFrame = true;
	protected boolean isCheckStopCodon = false;
	protected boolean isReplaceStartCodon = false;
	/**
	 * Both type codes start at 0, and this class has no setter for either.
	 */
	protected int itsTaggedSearchType = 0;
	protected int itsTagType = 0;
	/**
	 * Tag names and sequences start as empty strings rather than null, so a getter for a tag that
	 * was never set returns an empty string.
	 */
	protected String itsCoreGatewaySenseTagName = "";
	protected String itsCoreGatewaySenseTagSeq = "";
	protected String itsCoreGatewayAntiSTagName = "";
	protected String itsCoreGatewayAntiSTagSeq = "";
	protected String itsAddiGatwaySenseTagName = "";
	protected String itsAddiGatwaySenseTagSeq = "";
	protected String itsAddiGatwayAntiSTagName = "";
	protected String itsAddiGatwayAntiSTagSeq = "";
	protected String itsOtherSenseTagName = "";
	protected String itsOtherSenseTagSeq = "";
	protected String itsOtherAntiSTagName = "";
	protected String itsOtherAntiSTagSeq = "";

	public GenTaggedPrimerParams() {
	}

	/**
	 * Copies the given settings.
	 */
	public GenTaggedPrimerParams(GenTaggedPrimerParams p) {
		// Runs first, so the inherited settings are copied before the tag fields. The String
		// fields below share references with the source, which is harmless because Strings cannot
		// change.
		super(p);
		isUseSenseTag = p.isUseSenseTag;
		isUseAntiSenseTag = p.isUseAntiSenseTag;
		isMaintainRFrame = p.isMaintainRFrame;
		isCheckStopCodon = p.isCheckStopCodon;
		isReplaceStartCodon = p.isReplaceStartCodon;
		itsTaggedSearchType = p.itsTaggedSearchType;
		itsTagType = p.itsTagType;
		itsCoreGatewaySenseTagName = p.itsCoreGatewaySenseTagName;
		itsCoreGatewaySenseTagSeq = p.itsCoreGatewaySenseTagSeq;
		itsCoreGatewayAntiSTagName = p.itsCoreGatewayAntiSTagName;
		itsCoreGatewayAntiSTagSeq = p.itsCoreGatewayAntiSTagSeq;
		itsAddiGatwaySenseTagName = p.itsAddiGatwaySenseTagName;
		itsAddiGatwaySenseTagSeq = p.itsAddiGatwaySenseTagSeq;
		itsAddiGatwayAntiSTagName = p.itsAddiGatwayAntiSTagName;
		itsAddiGatwayAntiSTagSeq = p.itsAddiGatwayAntiSTagSeq;
		itsOtherSenseTagName = p.itsOtherSenseTagName;
		itsOtherSenseTagSeq = p.itsOtherSenseTagSeq;
		itsOtherAntiSTagName = p.itsOtherAntiSTagName;
		itsOtherAntiSTagSeq = p.itsOtherAntiSTagSeq;
	}

	public boolean isUseSenseTag() {
		return isUseSenseTag;
	}

	public void setUseSenseTag(boolean value) {
		isUseSenseTag = value;
	}

	public boolean isUseAntiSenseTag() {
		return isUseAntiSenseTag;
	}

	public void setUseAntiSenseTag(boolean value) {
		isUseAntiSenseTag = value;
	}

	/**
	 * This class has no setter for the flag, so its default of true holds unless a subclass or
	 * code in the same package changes the field.
	 */
	public boolean isMaintainRFrame() {
		return isMaintainRFrame;
	}

	public boolean isCheckStopCodon() {
		return isCheckStopCodon;
	}

	public void setCheckStopCodon(boolean value) {
		isCheckStopCodon = value;
	}

	public int getTaggedSearchType() {
		return itsTaggedSearchType;
	}

	public int getTagType() {
		return itsTagType;
	}

	public String getCoreGatewaySenseTagName() {
		return itsCoreGatewaySenseTagName;
	}

	public String getCoreGatewaySenseTagSeq() {
		return itsCoreGatewaySenseTagSeq;
	}

	public String getCoreGatewayAntiSTagName() {
		return itsCoreGatewayAntiSTagName;
	}

	public String getCoreGatewayAntiSTagSeq() {
		return itsCoreGatewayAntiSTagSeq;
	}

	public String getAddiGatewaySenseTagName() {
		return itsAddiGatwaySenseTagName;
	}

	public String getAddiGatewaySenseTagSeq() {
		return itsAddiGatwaySenseTagSeq;
	}

	public String getAddiGatewayAntiSTagName() {
		return itsAddiGatwayAntiSTagName;
	}

	public String getAddiGatewayAntiSTagSeq() {
		return itsAddiGatwayAntiSTagSeq;
	}

	public String getOtherSenseTagName() {
		return itsOtherSenseTagName;
	}

	public String getOtherSenseTagSeq() {
		return itsOtherSenseTagSeq;
	}

	public String getOtherAntiSTagName() {
		return itsOtherAntiSTagName;
	}

	public String getOtherAntiSTagSeq() {
		return itsOtherAntiSTagSeq;
	}
}
