/*
 * Stores two manually entered primer sequences on top of the inherited HRM primer settings: sense
 * at index 0 and anti sense at index 1. It also holds an input type flag and a location and length
 * for each primer. The no-argument constructor applies the HRM defaults and starts with two empty
 * primers and every integer at 0. The other constructor copies settings from a PrimerParameters
 * and keeps the given array.
 */
package com.braderen.common.hrm.data;

import com.braderen.common.primer.data.PrimerParameters;

public class HRMManualPrimerParams extends HRMPrimerParams
{
    private String[] itsManualPrimers; //0 for sense primer 1 for anti sense primer
    /**
     * Values meant for itsInputType; setInputType stores any int without checking it against these
     * two.
     */
    public final static int INPUT_SEQUENCE = 0;
    public final static int INPUT_LEN_LOC = 1;
    protected int itsInputType;
    protected int itsAntiSensePrimerLoc;
    protected int itsSensePrimerLoc;
    protected int itsAntiSensePrimerLength;
    protected int itsSensePrimerLength;


    public HRMManualPrimerParams()
    {

        itsManualPrimers = new String[] { "", "" };
        itsInputType = INPUT_SEQUENCE;
   	itsAntiSensePrimerLoc = 0;
        itsSensePrimerLoc = 0;
        itsAntiSensePrimerLength = 0;
        itsSensePrimerLength = 0;
    }

    /**
     * Location, length and input type fields keep Java's default 0 here, so the input type equals
     * INPUT_SEQUENCE.
     */
    public HRMManualPrimerParams(PrimerParameters params, String[] primers)
    {
    	super(params);
    	// The caller's array reference is kept as is, so later writes to it by the caller show up
    	// here.
    	itsManualPrimers = primers;
    }


    /**
     * @return Returns an array with the manual primers, sense first and anti sense second
     */
    public String[] getPrimers() {
        return itsManualPrimers;
    }
    
    /**
     * Indexes slots 0 and 1 directly, so a primers array shorter than two throws
     * ArrayIndexOutOfBoundsException and a null one throws NullPointerException.
     */
    public String toString()
    {
		StringBuilder sb = new StringBuilder();

		sb.append(super.toString());		
		sb.append("\n");
		sb.append("  SENSE PRIMER " + itsManualPrimers[0] +
				", ANTI SENSE PRIMER " + itsManualPrimers[1]);

		return sb.toString();
    }

    
    
	public int getInputType() {
		return itsInputType;
	}
	
	public void setInputType(int inputType) {
		this.itsInputType = inputType;
	}
	public void setAntiSensePrimerLoc(int antiSensePrimerLoc) {
		this.itsAntiSensePrimerLoc = antiSensePrimerLoc;
	}
	public int getAntiSensePrimerLoc() {
		return itsAntiSensePrimerLoc;
	}
	public void setSensePrimerLoc(int sensePrimerLoc) {
		this.itsSensePrimerLoc = sensePrimerLoc;
	}
	public int getSensePrimerLoc() {
		return itsSensePrimerLoc;
	}
	public void setAntiSensePrimerLength(int antiSensePrimerLength) {
		this.itsAntiSensePrimerLength = antiSensePrimerLength;
	}
	public int getAntiSensePrimerLength() {
		return itsAntiSensePrimerLength;
	}
	public void setSensePrimerLength(int sensePrimerLength) {
		this.itsSensePrimerLength = sensePrimerLength;
	}
	public int getSensePrimerLength() {
		return itsSensePrimerLength;
	}
	/**
	 * Stored by reference; toString needs at least two elements.
	 */
	public void setPrimers(String[] manualPrimers) {
		this.itsManualPrimers = manualPrimers;
	}

    
}
