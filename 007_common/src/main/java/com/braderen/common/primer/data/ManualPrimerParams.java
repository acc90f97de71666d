/*
 * Carries a user-supplied sense and antisense primer on top of the inherited primer parameters,
 * plus an input-type flag and a location and length for each primer. The primer array holds the
 * sense primer at index 0 and the antisense primer at index 1. toString appends both primers to
 * the parent's text.
 */
package com.braderen.common.primer.data;

public class ManualPrimerParams extends PrimerParameters{
	/**
	 * The default of two empty strings lets toString index 0 and 1 before any primers are set. Any
	 * array assigned later also needs at least two elements.
	 */
	private String[] itsManualPrimers = {"",""};
	public static final int INPUT_SEQUENCE = 0;
	public static final int INPUT_LEN_LOC = 1;
	
	/**
	 * Meant to hold INPUT_SEQUENCE or INPUT_LEN_LOC, but the setter stores any int without
	 * checking it.
	 */
	protected int itsInputType = INPUT_SEQUENCE;
	protected int itsAntiSensePrimerLoc=0;
	protected int itsSensePrimerLoc=0;
	protected int itsAntiSensePrimerLength=0;
	protected int itsSensePrimerLength=0;
	
	
	public ManualPrimerParams() {
		
	}
	
	public ManualPrimerParams(PrimerParameters lPrimerParameters , String[] aManualPrimers) {
		super(lPrimerParameters);
		// Keeps the caller's array by reference, so later edits to it show up in getPrimers and
		// toString.
		itsManualPrimers = aManualPrimers;
    }
	
	/**
	 * 
	 * @return String[0]-----SensePrimer
	 *                String[1]-----AntiSensePrimer
	 */
	public  String[] getPrimers() {
		return itsManualPrimers;
	}
	
	public String toString(){
		StringBuffer buf=new StringBuffer(super.toString());
		buf.append("\n").append("  SENSE PRIMER ").append(itsManualPrimers[0]).append(", ANTI SENSE PRIMER ").append(itsManualPrimers[1]);
		return buf.toString();
	}
	
	public int getInputType() {
			return itsInputType;
		}

	public void setInputType(int aInputType) {
		this.itsInputType = aInputType;
	}
		

	public void setAntiSensePrimerLoc(int aLoc) {
		this.itsAntiSensePrimerLoc = aLoc;
	}

	public int getAntiSensePrimerLoc() {
		return itsAntiSensePrimerLoc;
	}

	public void setSensePrimerLoc(int aLoc) {
		this.itsSensePrimerLoc = aLoc;
	}

	public int getSensePrimerLoc() {
		return itsSensePrimerLoc;
	}

	public void setAntiSensePrimerLength(int aLen) {
		this.itsAntiSensePrimerLength = aLen;
	}

	public int getAntiSensePrimerLength() {
		return itsAntiSensePrimerLength;
	}

	public void setSensePrimerLength(int aLen) {
		this.itsSensePrimerLength = aLen;
	}

	public int getSensePrimerLength() {
		return itsSensePrimerLength;
	}
	/**
	 * 
	 * @param aPrimers  String[0]-----SensePrimerBases
	 *                          String[1]-----AntiSensePrimerBases
	 */
	public void setPrimers(String[] aPrimers) {
		itsManualPrimers = aPrimers;
	}
}
