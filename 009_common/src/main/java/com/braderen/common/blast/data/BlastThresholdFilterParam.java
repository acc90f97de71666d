package com.braderen.common.blast.data;

/**
 * This class is used to store user defined threshold filters for Evalue & Identity.
 *
 */
public class BlastThresholdFilterParam {
	
	/**
	 * The E-value limits are floats here, while BlastSearchInfo keeps its E-value threshold as a
	 * double.
	 */
	private float itsEValue;
	private float itsCrHmEValue;
	private float itsIValue;
	/**
	 * Holds whatever condition index the caller passes in, without checking it.
	 */
	private int itsSelCondition;
	private boolean isEValCondSelected;
	private boolean isIValCondSelected;
	/**
	 * Default filter thresholds: an E-value of 0 and an identity of 100f.
	 */
	public static final float EVAL_DEFAULT = 0;
	public static final float IVAL_DEFAULT = 100f;
	
	/**
	 * @return the isEValCondSelected
	 */
	public boolean isEValCondSelected() {
		return isEValCondSelected;
	}
	/**
	 * @param sCond the isEValCondSelected to set
	 */
	public void setIsEValCondSelected(boolean sCond) {
		this.isEValCondSelected = sCond;
	}
	/**
	 * @return the isIValCondSelected
	 */
	public boolean isIValCondSelected() {
		return isIValCondSelected;
	}
	/**
	 * @param sCond the isIValCondSelected to set
	 */
	public void setIsIValCondSelected(boolean sCond) {
		this.isIValCondSelected = sCond;
	}
	/**
	 * @return the itsEValue
	 */
	public float getEValue() {
		return itsEValue;
	}
	/**
	 * @param sValue the itsEValue to set
	 */
	public void setEValue(float sValue) {
		itsEValue = sValue;
	}
	/**
	 * @return the itsIValue
	 */
	public float getIValue() {
		return itsIValue;
	}
	/**
	 * @param sValue the itsIValue to set
	 */
	public void setIValue(float sValue) {
		itsIValue = sValue;
	}
	/**
	 * @return the itsSelCondition
	 */
	public int getSelCmboxCondition() {
		return itsSelCondition;
	}
	/**
	 * @param iValue the itsSelCondition to set
	 */
	public void setSelCmboxCondition(int iValue) {
		itsSelCondition = iValue;
	}
	/**
	 * @return the itsCrHmEValue
	 */
	public float getCrHmEValue() {
		return itsCrHmEValue;
	}
	/**
	 * @param itsCrHmEValue the itsCrHmEValue to set
	 */
	public void setCrHmEValue(float itsCrHmEValue) {
		this.itsCrHmEValue = itsCrHmEValue;
	}
}
