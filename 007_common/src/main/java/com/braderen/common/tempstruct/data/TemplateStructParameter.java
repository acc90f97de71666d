/*
 * Holds the settings for one folding request: sequence range, folding temperature, sodium and
 * magnesium concentrations, strand type and a per-template strand array. getParam turns the
 * temperature, concentrations and identifiers into one ampersand-joined key=value string. The
 * strand array is read through a cursor that starts at -1: updateStrandTypeArrayIndex advances it,
 * getStrandTypeOnIndex reads the entry under it, and resetStrandTypeArrayIndex rewinds it. The
 * array must be set before the cursor is advanced or rewound on a strand type other than 1, or
 * those calls throw NullPointerException.
 */
package com.braderen.common.tempstruct.data;

import java.io.Serializable;

public class TemplateStructParameter implements Serializable {

	static final long serialVersionUID = -4572950515014826954L;
	public static final int MAX_SINGLE_BATCH_SEQ_LENGTH = 600;
	public static final int MAX_COMPLETE_SEQ_LENGTH = 1200;
	public static final int MIN_COMPLETE_SEQ_LENGTH_RANGE = 50;
	public static final int MIN_SEQ_LENGTH = 1;
	public static final float MIN_FOLD_TEMP_RANGE = 0;
	public static final float MAX_FOLD_TEMP_RANGE = 100;
	public static final float DEF_FOLD_TEMP = 55;
	protected String itsEmailAddress = "";
	protected String itsRegNo = "";
	protected int itsRangeFrom = 1;
	/**
	 * The default range runs from 1 to MAX_COMPLETE_SEQ_LENGTH, so an unchanged object covers the
	 * full 1200 positions.
	 */
	protected int itsRangeTo = TemplateStructParameter.MAX_COMPLETE_SEQ_LENGTH;
	protected float itsFoldingTemperature = TemplateStructParameter.DEF_FOLD_TEMP;
	protected float itsNaConc = 50;
	protected float itsMgConc = 3;
	protected boolean isResultLaunch = true;
	private boolean isNASBARdBtnSelected = false;
	protected int itsStrandType = 2;
	protected int[] itsTemplateStrandArray;
	/**
	 * A value of -1 means no array entry has been consumed yet, so getStrandTypeOnIndex falls back
	 * to 1.
	 */
	int itsStrandArrayIndex = -1;

	public String getEmailAddress() {
		return itsEmailAddress;
	}

	public int getRangeFrom() {
		return itsRangeFrom;
	}

	public int getRangeTo() {
		return itsRangeTo;
	}

	public float getFoldingTemperature() {
		return itsFoldingTemperature;
	}

	public void setIsNASBARdBtnSelected(boolean iState) {
		isNASBARdBtnSelected = iState;
	}

	public boolean isNASBARdBtnSelected() {

		return isNASBARdBtnSelected;
	}

	public float getNaConc() {
		return itsNaConc;
	}

	public float getMgConc() {
		return itsMgConc;
	}

	public boolean isResultLaunch() {
		return isResultLaunch;
	}

	public void setEmailAddress(String itsEmailAddress) {
		this.itsEmailAddress = itsEmailAddress;
	}

	public String getRegNo() {
		return itsRegNo;
	}

	public void setRegNo(String itsRegNo) {
		this.itsRegNo = itsRegNo;
	}

	public void setRangeFrom(int itsRangeFrom) {
		this.itsRangeFrom = itsRangeFrom;
	}

	public void setRangeTo(int itsRangeTo) {
		this.itsRangeTo = itsRangeTo;
	}

	public void setFoldingTemperature(float itsFoldingTemperature) {
		this.itsFoldingTemperature = itsFoldingTemperature;
	}

	public void setFoldingTemperatureToDef() {
		itsFoldingTemperature = TemplateStructParameter.DEF_FOLD_TEMP;
	}

	public void setNaConc(float itsNaConc) {
		this.itsNaConc = itsNaConc;
	}

	public void setMgConc(float itsMgConc) {
		this.itsMgConc = itsMgConc;
	}

	public void setResultLaunch(boolean isResultLaunch) {
		this.isResultLaunch = isResultLaunch;
	}

	public void setStrandType(int i) {

		itsStrandType = i;
	}

	public int getStrandType() {
		return itsStrandType;
	}

	public void setTempalteStrandArray(int[] iArray) {
		itsTemplateStrandArray = iArray;
	}

	public int[] getTemplateStrandArray() {

		return itsTemplateStrandArray;
	}

	public int getTemplateStrandArrayLength() {
		return itsTemplateStrandArray.length;
	}

	/**
	 * Floats are appended in Java form, so the defaults give
	 * "T=55.0&NA_CONC=50.0&MG_CONC=3.0&UNITS=mM&NA=DNA&EMAIL_ADDR=&REG_NO=".
	 */
	public String getParam() {
		return new StringBuilder().append("T=").append(itsFoldingTemperature)
				.append("&NA_CONC=").append(itsNaConc).append("&MG_CONC=")
				.append(itsMgConc).append("&UNITS=mM").append("&NA=DNA")
				.append("&EMAIL_ADDR=").append(itsEmailAddress).append(
						"&REG_NO=").append(itsRegNo).toString();
	}

	public void updateStrandTypeArrayIndex() {
		itsStrandArrayIndex++;
	}

	/**
	 * Returns 1 until the cursor is first advanced; after that it reads the array, and advancing
	 * past the last entry without a reset throws ArrayIndexOutOfBoundsException.
	 */
	public int getStrandTypeOnIndex() {

		int curStrandType = 1;
		if (itsStrandArrayIndex != -1) {
			curStrandType = itsTemplateStrandArray[itsStrandArrayIndex];
		}

		return curStrandType;
	}

	/**
	 * Rewinds only after the last entry has been read, so the array is cycled. For example, with
	 * length 3 the cursor goes from 2 back to -1. When the strand type is 1, it is never rewound.
	 */
	public void resetStrandTypeArrayIndex() {
		if (itsStrandType != 1) {
			if (itsStrandArrayIndex == itsTemplateStrandArray.length - 1) {
				itsStrandArrayIndex = -1;
			}
		}
	}

}
