package com.braderen.common.blast.data;

/**
 * This class is used to store information about blast search query,
 * e.g. blast type, genome type, sequence length, mode of application, etc.
 *
 */
public class BlastSearchInfo {
	private int itsBlastType;
	private int itsSeqLen;
	private int itsGenomeType;
	private int itsPPairNo;
	private int itsBlastFor;
	private int itsSelectedAppMode;
	private int itsGrpNo;
	private int itsSetNo;
	/**
	 * Stays false unless the nine-argument constructor is used, and no setter changes it
	 * afterwards.
	 */
	private boolean itsMux = false;
	/**
	 * Starts at -1 so an instance whose strand type was never set can be told apart from one set
	 * to 0.
	 */
	private int strandType = -1;
	
	// threshold filter values
	private double itsThrshldEVal;
	private float itsThrshldIdenVal;
	private int itsThrshldCondVal;
	private boolean isEValCondSelected;
	private boolean isIValCondSelected;
	private boolean isHomologyCondSelected;
	/**
	 * Identity threshold in percent: a hit region above it is left unchecked by the parsers when
	 * the blast type is 7 (project BLAST).
	 */
	private float itsIdentities;
	
	/**
	 * Group number, set number and the threshold fields keep their Java defaults (0, 0.0, false)
	 * until their setters are called.
	 */
	public BlastSearchInfo(int aGenomeType, int aBlastType, int aSeqLen, int aBlastFor, 
			int aPPairNo, int aSelectedAppMode) {
		itsGenomeType = aGenomeType;
		itsBlastType = aBlastType;
		itsSeqLen = aSeqLen;
		itsBlastFor = aBlastFor;
		itsPPairNo = aPPairNo;
		itsSelectedAppMode = aSelectedAppMode;
	}
	/**
	 * Also takes the identity threshold in percent that the parsers use for blast type 7.
	 */
	public BlastSearchInfo(int aGenomeType, int aBlastType, int aSeqLen, int aBlastFor, 
			int aPPairNo, int aSelectedAppMode, float aIdentities) {
		this(aGenomeType, aBlastType, aSeqLen, aBlastFor, aPPairNo, aSelectedAppMode);
		itsIdentities = aIdentities;
	}
	/**
	 * Also takes the identity threshold and the E-value threshold.
	 */
	public BlastSearchInfo(int aGenomeType, int aBlastType, int aSeqLen, int aBlastFor, 
			int aPPairNo, int aSelectedAppMode, float aIdentities, double aThrshldEVal) {
		this(aGenomeType, aBlastType, aSeqLen, aBlastFor, aPPairNo, aSelectedAppMode, aIdentities);
		itsThrshldEVal = aThrshldEVal;
	}
	/**
	 * aIndexNo is stored as the set number, so getSetNo returns it.
	 */
	public BlastSearchInfo(int aGenomeType, int aBlastType, int aSeqLen, int aBlastFor, 
			int aPPairNo, int aSelectedAppMode,int aGroupNo, int aIndexNo, boolean mux) {
		itsGenomeType = aGenomeType;
		itsBlastType = aBlastType;
		itsSeqLen = aSeqLen;
		itsBlastFor = aBlastFor;
		itsPPairNo = aPPairNo;
		itsSelectedAppMode = aSelectedAppMode;
		itsGrpNo = aGroupNo;
		itsSetNo = aIndexNo;
		itsMux = mux;
	}
	
	public int getBlastType() {
		return itsBlastType;
	}
	public int getSeqLen() {
		return itsSeqLen;
	}
	public float getIdentities() {
		return itsIdentities;
	}
	public int getGenomeType() {
		return itsGenomeType;
	}
	
	public void setBlastType(int blastType) {
		itsBlastType = blastType;
	}
	public void setSeqLen(int seqLen) {
		itsSeqLen = seqLen;
	}
	public void setGenomeType(int genomeType) {
		itsGenomeType = genomeType;
	}
	public int getPPairNo() {
		return itsPPairNo;
	}
	public void setPPairNo(int pairNo) {
		itsPPairNo = pairNo;
	}
	
	public int getBlastFor() {
		return itsBlastFor;
	}
	public void setBlastFor(int blastFor) {
		itsBlastFor = blastFor;
	}
	
	public int getSelectedMode() {
		return itsSelectedAppMode;
	}
	
	public void setSelectedMode(int selectedAppMode) {
		itsSelectedAppMode = selectedAppMode;
	}
	
	public int getGrpNo() {
		return itsGrpNo;
	}
	public void setGrpNo(int grpNo) {
		itsGrpNo = grpNo;
	}
	public int getSetNo() {
		return itsSetNo;
	}
	public void setSetNo(int setNo) {
		itsSetNo = setNo;
	}
	
	public boolean getMux() {
		return itsMux;
	}
	/**
	 * No range check is made here, so any int, including -1, is stored as given.
	 */
	public void setStrandType(int type){
		strandType = type;
	}
	public int getStrandType(){
		return strandType;
	}
	/**
	 * @return the itsThrshldEVal
	 */
	public double getThrshldEVal() {
		return itsThrshldEVal;
	}
	/**
	 * @param sThrdEValue the itsThrshldEVal to set
	 */
	public void setThrshldEVal(double sThrdEValue) {
		itsThrshldEVal = sThrdEValue;
	}
	/**
	 * @return the itsThrshldIdenVal
	 */
	public float getThrshldIdenVal() {
		return itsThrshldIdenVal;
	}
	/**
	 * @param sThrdIVal the itsThrshldIdenVal to set
	 */
	public void setThrshldIdenVal(float sThrdIVal) {
		itsThrshldIdenVal = sThrdIVal;
	}
	/**
	 * @return the itsThrshldCondVal
	 */
	public int getThrshldCondVal() {
		return itsThrshldCondVal;
	}
	/**
	 * @param sThrdCondVal the itsThrshldCondVal to set
	 */
	public void setThrshldCondVal(int sThrdCondVal) {
		itsThrshldCondVal = sThrdCondVal;
	}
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
	 * @return the isHomologyCondSelected
	 */
	public boolean isHomologyCondSelected() {
		return isHomologyCondSelected;
	}
	/**
	 * @param sCond the isHomologyCondSelected to set
	 */
	public void setIsHomologyCondSelected(boolean sCond) {
		this.isHomologyCondSelected = sCond;
	}
}
