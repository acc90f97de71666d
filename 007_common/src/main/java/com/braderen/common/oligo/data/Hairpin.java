/*
 * Extends Structure with the hairpin's middle bases and its count of continuous bonds; the
 * constructor hands type, code, side, DG, the close-to-end flag and the bases to Structure and
 * keeps the other two itself.
 */
package com.braderen.common.oligo.data;

public class Hairpin extends Structure{
	private String itsMiddleBase = "";
	private int itsContBonds = 0;// Continuous Bonds
	
	public Hairpin(String type, String code, String side, String middleBase, float dg, boolean closeToEnd, int contBonds, int length, String bases)
	{
		super(type, code, side, dg, closeToEnd, bases);
		itsContBonds = contBonds;
		itsMiddleBase = middleBase;
	}
	
	public String getMiddleBase(){ return itsMiddleBase;}
	public int getContBonds(){ return itsContBonds;}
	
	@Override
	public String toString()
	{
		return "Super" + super.toString() + " " +
			"MiddleBase" + itsMiddleBase  + " " +
			"ContBonds" + itsContBonds ;
	}
}
