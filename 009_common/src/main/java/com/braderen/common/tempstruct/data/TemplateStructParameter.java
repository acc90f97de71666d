package com.braderen.common.tempstruct.data;

import java.io.Serializable;

/**
 * Holds the settings for a template structure fold request and steps through a per-template strand
 * type array.
 */
public class TemplateStructParameter implements Serializable{

	/** 
	 * serial version uid
	 */
	static final long serialVersionUID = -4572950515014826954L;

	/**
	 * Maximum length of the sequence for the single batch sequence analysis
	 */
	public static final int MAX_SINGLE_BATCH_SEQ_LENGTH = 600;
	
	/**
	 * Maximum length of the sequence for the Complete sequence analysis
	 */
	public static final int MAX_COMPLETE_SEQ_LENGTH = 1100;
	
	/**
	 * Minimum difference in between the from sequence and the to seqeunce range
	 * for the Complete seqeunce analysis
	 */
	public static final int MIN_COMPLETE_SEQ_LENGTH_RANGE = 50;
	
	/**
	 * Minimum length of the sequence for the single seqeunce analysis
	 */
	public static final int MIN_SEQ_LENGTH = 1;
	
	/**
	 * Minimum temperature range for the folding temperature.
	 */
	public static final float MIN_FOLD_TEMP_RANGE = 0;
	
	/**
	 * Maximum temperature range for the olding temperature.
	 */
	public static final float MAX_FOLD_TEMP_RANGE = 100;
	
	/**
	 * Default foldig temperature.
	 */
	public static final float DEF_FOLD_TEMP = 55;
	
	/**
	 * Holds the Email Address
	 */
	protected String itsEmailAddress = "";
	
	
	/**
	 * Written into the exported parameter string as REG_NO.
	 */
	protected String itsRegNo = "";
	
	/**
	 * holds the range from the sequence.
	 */
	protected int itsRangeFrom = TemplateStructParameter.MIN_SEQ_LENGTH;
	
	/**
	 * holds the range To for the sequence.
	 */
	protected int itsRangeTo = TemplateStructParameter.MAX_COMPLETE_SEQ_LENGTH;
	
	/**
	 * Holds the temperature to fold the Sequence.
	 */
	protected float itsFoldingTemperature = TemplateStructParameter.DEF_FOLD_TEMP;
	
	/**
	 * Holds the molarity of the Sodium element
	 */
	protected float itsNaConc = 50;

	/**
	 * Holds the molarity of the Magnesium element.
	 */
	protected float itsMgConc = 3;

	/**
	 * Holds the Boolean value that indicates user to see the display the
	 * result. 
	 */
	protected boolean isResultLaunch = true;
	
	/**
	 * Unlike the other fields, this is private and reached only through its accessors.
	 */
	private boolean isNASBARdBtnSelected = false;
	
	/**
	 * A value of 1 stops resetStrandTypeArrayIndex from wrapping the index.
	 */
	protected int itsStrandType = 2;
	
	protected int[] itsTemplateStrandArray;
	
	/**
	 * The value -1 means no template has been indexed yet, and getStrandTypeOnIndex then returns
	 * 1.
	 */
	int itsStrandArrayIndex = -1;
	
	/**
	 * @return Returns the emailAddress.
	 */
	public String getEmailAddress() {
		return itsEmailAddress;
	}

	/**
	 * @return holds the rangefrom of the sequence to fold.
	 */
	public int getRangeFrom() {
		return itsRangeFrom;
	}

	/**
	 * @return: holds the rangeTo of the sequence.
	 */
	public int getRangeTo() {
		return itsRangeTo;
	}

	/**
	 * @return Returns the foldingTemperature.
	 */
	public float getFoldingTemperature() {
		return itsFoldingTemperature;
	}

	/**
	 * Sets whether the NASBA radio button is selected
	 */
	public void setIsNASBARdBtnSelected(boolean val) {
		this.isNASBARdBtnSelected = val;
	}
	
	/**
	 * @return: returns whether the NASBA radio button is selected
	 */
	public boolean isNASBARdBtnSelected() {
		return this.isNASBARdBtnSelected;
	}

	
	/**
	 * @return Returns the naConc.
	 */
	public float getNaConc() {
		return itsNaConc;
	}

	/**
	 * @return Returns the mgConc.
	 */
	public float getMgConc() {
		return itsMgConc;
	}

	/**
	 * @return Returns the isResultLaunch.
	 */
	public boolean isResultLaunch() {
		return isResultLaunch;
	}

	/**
	 * Sets the emailAddress.
	 * 
	 * @param emailAddress
	 *            The emailAddress to set.
	 */
	public void setEmailAddress(String emailAddress) {
		this.itsEmailAddress = emailAddress;
	}
	
	public String getRegNo() {
		return itsRegNo;
	}

	
	public void setRegNo(String itsRegNo) {
		this.itsRegNo = itsRegNo;
	}
	
	/**
	 * @param aRangeFrom
	 *            The RangeFrom to set.
	 */
	public void setRangeFrom(int aRangeFrom) {
		this.itsRangeFrom = aRangeFrom;
	}

	/**
	 * Sets the RangeTo.
	 * 
	 * @param aRangeTo
	 *            The RangeTo to set.
	 */
	public void setRangeTo(int aRangeTo) {
		this.itsRangeTo = aRangeTo;
	}

	/**
	 * Sets foldingTemperature.
	 * 
	 * @param aFoldingTemperature
	 */
	public void setFoldingTemperature(float aFoldingTemperature) {
		this.itsFoldingTemperature = aFoldingTemperature;
	}

	/**
	 * Sets It to default value
	 */
	public void setFoldingTemperatureToDef() {
		itsFoldingTemperature = TemplateStructParameter.DEF_FOLD_TEMP;
	}

	/**
	 * Sets NA Consentration.
	 * 
	 * @param aNaCone
	 *            The naConc to set.
	 */
	public void setNaConc(float aNaCone) {
		this.itsNaConc = aNaCone;
	}

	/**
	 * Sets MG Concentraion.
	 * 
	 * @param aMgcone
	 *            The mgConc to set.
	 */
	public void setMgConc(float aMgcone) {
		this.itsMgConc = aMgcone;
	}

	/**
	 * Sets the boolean that indicates whether to open the results
	 * in the web-browser or not.
	 * 
	 * @param aResultLaunch
	 *            The isResultLaunch to set.
	 */
	public void setResultLaunch(boolean aResultLaunch) {
		this.isResultLaunch = aResultLaunch;
	}

	/**
	 * sets the strand type of the sequence
	 * @param aStrandType strandType to ser
	 */
	public void setStrandType(int aStrandType) {
		this.itsStrandType = aStrandType;
	}

	/**
	 * @return returns the strandType of the sequence
	 */
	public int getStrandType() {
		return itsStrandType;
	}

	/**
	 * Sets the strand type array
	 * @param aTempalteStrandArray array of strand type values
	 */
	public void setTempalteStrandArray(int[] aTempalteStrandArray) {
		this.itsTemplateStrandArray = aTempalteStrandArray;
	}

	/**
	 * @return strandType array
	 */
	public int[] getTemplateStrandArray() {
		return itsTemplateStrandArray;
	}

	/**
	 * @return length of the strandType array
	 */
	public int getTemplateStrandArrayLength() {
		// Throws NullPointerException if the array was never set.
		return itsTemplateStrandArray.length;
	}
	
	/**
	 * @return the parameters to be exported as string
	 */
	public String getParam() {
		
		// Builds a key=value string joined by '&'. Values are appended as they are, with no
		// encoding.
		StringBuffer str = new StringBuffer();
		str.append("T=");
		str.append(itsFoldingTemperature);
		str.append("&NA_CONC=");
		str.append(itsNaConc);
		str.append("&MG_CONC=");
		str.append(itsMgConc);
		str.append("&UNITS=mM");
		str.append("&NA=DNA");
		str.append("&EMAIL_ADDR=");
		str.append(this.itsEmailAddress);
		str.append("&REG_NO=");
		str.append(this.itsRegNo);
		
		return str.toString();
	}

	/**
	 * increments the strand type array index value
	 */
	public void updateStrandTypeArrayIndex() {
		itsStrandArrayIndex++;
	}
	
	/**
	 * @return strand type for the indexed position
	 */
	public int getStrandTypeOnIndex() {
		// Before the first updateStrandTypeArrayIndex call, strand type 1 is returned.
		int strandType = 1;
		if(itsStrandArrayIndex != -1) {
			// An index that has been advanced past the array's last element throws
			// ArrayIndexOutOfBoundsException.
			strandType= itsTemplateStrandArray[itsStrandArrayIndex];
		}
		return strandType;
	}

	/**
	 * resets the value of the index to -1 value
	 */
	public void resetStrandTypeArrayIndex() {
		// Wraps back to -1 only when the strand type is not 1 and the last element has been
		// reached. Example: with length 3, the index must be 2. Otherwise the index is left as it
		// is.
		if((itsStrandType != 1) && (itsStrandArrayIndex == (itsTemplateStrandArray.length -1))) {
			itsStrandArrayIndex = -1;
		}  
	}

}
