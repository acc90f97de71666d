/*
 * Holds one candidate oligo with its bases, start, length and scores: Tm, GC percentage, internal
 * and 3'-end hairpin and dimer DG and bond values, mono-run length, demerit and rating. Fields not
 * set by a constructor stay zero until their setters are called, and compareTo orders oligos by
 * start position alone.
 */
package com.braderen.common.oligo.data;

public class Oligo implements Comparable
{
	private float itsRating = 0.0f;
	private String itsBases = "";  //	composition of the oligo
	private int itsStartPos = 0; 		// start position of the oligo
	private int itsLength = 0;  		//Length of the fragment
	private float itsTm			= 0.0f;
	private float itsGCPer		= 0.0f;
	private float itsHPDgIntr	= 0.0f;  // DG value of internal hair-pin
	private float itsHPDg3End	= 0.0f;  // DG value of 3'End hair-pin
	private int	 itsHPBondIntr	= 0;   // Number of bonds in internal hair-pin
	private int	 itsHPBond3End	= 0;   // Number of bonds in 3' hair-pin
	private float itsDimerDgIntr	= 0.0f;  // DG value of internal dimer
	private float itsDimerDg3End	= 0.0f;  // DG value of 3'End dimer
	private int	itsDimerBondIntr	= 0;  // Number of bonds for internal dimer
	private int	itsDimerBond3End	= 0;  // Number of bonds for 3' dimer
	private int	itsRunLength		= 0;  // Max length for mono-runs
	private float itsDemerit		= 0.0f;  // Demerit of the primer/oligo
	private String	 itsOriginalSeqBases = "";  //	composition of the original sequence
	
    public Oligo() {}

	/**
	 * Copies every field except itsOriginalSeqBases, which stays empty in the copy; Tm is read
	 * through getProbeTm, which returns the same field as getTm.
	 */
	public Oligo(Oligo src)
	{
		itsRating			= src.getRating();
		itsBases			= src.getBases();
		itsStartPos			= src.getstartPos();
		itsLength			= src.getLength();
		itsTm				= src.getProbeTm();
		itsGCPer			= src.getGCPer();
		itsHPDgIntr			= src.getHPDgIntr();
		itsHPDg3End			= src.getHPDg3End();
		itsHPBondIntr		= src.getHPBondIntr();
		itsHPBond3End		= src.getHPBond3End();
		itsDimerDgIntr		= src.getDimerDgIntr();
		itsDimerDg3End		= src.getDimerDg3End();
		itsDimerBondIntr	= src.getDimerBondIntr();
		itsDimerBond3End	= src.getDimerBond3End();
		itsRunLength		= src.getRunLength();
		itsDemerit			= src.getDemerit();
	}
	
	/**
	 * Only the listed values are set; GC percentage, rating, every bond count and both 3'-end DG
	 * values keep their zero defaults.
	 */
	public Oligo(int startPos, int length, String opt, float hpDgIntr, float dimerDgIntr, 
				int runLength, float demerit, float tm)
	{
		itsStartPos = startPos;
		// The length passes through a byte cast, so only values from -128 to 127 survive
		// unchanged; 130, for example, is stored as -126.
		itsLength = (byte) length;
		itsBases = opt;
		itsHPDgIntr	= hpDgIntr;
		itsDimerDgIntr	= dimerDgIntr;
		itsRunLength = runLength;
		itsDemerit = demerit;
		itsTm = tm;
	}
	
    public int getstartPos(){
        return itsStartPos;
    }
    
    public float getDemerit(){
        return itsDemerit;
    }
    
    public int getLength(){
        return itsLength;
    }
    
    public float getTm(){
        return itsTm;
    }
    
    public float getGCPer(){
        return itsGCPer;
    }

    /**
     * Returns the same value as getTm, since the oligo keeps a single Tm field.
     */
    public float getProbeTm(){
        return itsTm;
    }
    
    public String getBases(){
        return itsBases;
    }
    
	public float getHPDgIntr() { return itsHPDgIntr; }
	
	public float getHPDg3End() { return  itsHPDg3End; }
	
	public int getHPBondIntr() { return  itsHPBondIntr; }
	
	public int getHPBond3End()	{ return  itsHPBond3End; }
	
	public float getDimerDgIntr() { return itsDimerDgIntr; }

	public float getDimerDg3End() { return itsDimerDg3End; }

	public int	getDimerBondIntr() { return  itsDimerBondIntr; }

	public int	getDimerBond3End() { return  itsDimerBond3End; }

    public int	getRunLength(){ return itsRunLength; }
    
	public float getRating(){ return itsRating;}
    
	public void setDemerit(float de){ itsDemerit = de;}
	
	public void setRating(float rat){ itsRating = rat;}
	
	public void setTm(float tm) { itsTm = tm;}
	
	public void setGCPer(float per ) { itsGCPer = per; }
	
	public void setHPBondIntr( int bond ) { itsHPBondIntr = bond; }
	
	public void setHPBond3End( int bond ) { itsHPBond3End = bond; }
	
	public void setDimerDgIntr( float dg ) { itsDimerDgIntr = dg; }

	public void setDimerDg3End( float dg ) { itsDimerDg3End = dg; }

	public void	setDimerBondIntr(int bond)	{ itsDimerBondIntr = bond; }

	public void	setDimerBond3End(int bond)	{ itsDimerBond3End = bond; }

	public void	setStartPos(int startPos) { itsStartPos = startPos; }

	/**
	 * Unlike the constructor, this setter stores the length without narrowing it to a byte.
	 */
	public void	setLength(int length)	{ itsLength = length; }

	public void	setBases(String opt){ itsBases = opt; }

	public void setHPDgIntr(float dg) { itsHPDgIntr  = dg; }

	public void setHPDg3End(float dg) {  itsHPDg3End = dg; }

	public void setRunLength(int len) { itsRunLength = len; }
	
	@Override
	public String toString() {
		// Omits GC percentage, all bond counts and both 3'-end DG values.
		return "stPos: " + getstartPos() + "\t" +
			"  Rating: " + getRating() + "\t" +
			"  Demerit: " + itsDemerit + "\t" +
			"  Ln :" + getLength() + "\t" +
			"  Bases :" + getBases() + "\t" +
			"  Tm: " + getTm() + "\t" +
			"  dIntDG: " + getDimerDgIntr() + "\t" +
			"  HPinIntDG: " +  getHPDgIntr()  + "\t" +
			"  RunLn: " + getRunLength()
			;
	}

	/**
	 * Only start positions are compared, so two oligos at the same start but with different bases
	 * or lengths compare as 0 and a sorted set would keep just one of them; a non-Oligo argument
	 * fails the cast with ClassCastException.
	 */
	public int compareTo(Object obj) {
		Oligo temp = (Oligo)obj;
		return itsStartPos==temp.itsStartPos?0:(itsStartPos<temp.itsStartPos?-1:1);
	}
}
