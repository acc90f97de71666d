package com.braderen.common.blast.data;

import com.braderen.common.general.GeneralBundle;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * Base for site-specific BLAST request settings; subclasses set the database list and build the
 * request string in getRIDParam.
 */
public abstract class BlastParameter implements Serializable ,Observer{
	static final long serialVersionUID = -1541015222995810871L;
	
	public static final String PROGRAM = "blastn";
	
	protected String itsAdvCmd = "";
	private double itsThrshldEVal;
	private float itsThrshldIdenVal;
	private int itsThrshldCondVal;
	private boolean isEValCondSelected;
	private boolean isIValCondSelected;
	private String itsWordSize="11";
	
	protected String itsDescription;
	protected String itsAlignment;
	
	protected String[] itsExpectArr;
	protected String itsDefaultExpect;
	protected String itsExpect;
	
	protected String[] itsDatabaseArr;
	protected String itsDefaultDatabase;
	private String itsDatabase;
	
	private int itsSelDatabaseIndex;
	
	private boolean isNCBIGi;
	
	private boolean hasFilter;
	
	private String itsServerName;
	protected int itsSearchType = 0;
	protected String itsSearchTypeString = "";
	
	protected int itsGenomeType;
	protected int itsSeqLengthFrom;
	protected int itsSeqLengthTo;
	protected String itsGenome;
	
	protected boolean isResultLaunch;
	protected boolean isHumanRepeat;
	private int itsStrandType = -1;
	
	public BlastParameter() {
		// Description and alignment counts start from the same list entry.
		itsDescription = IBlast.DESCRIPTION_VALUE_LIST[2];
		itsAlignment = itsDescription;
		
		itsExpectArr = IBlast.HUMAN_EXPECT_LIST;
		
		itsDefaultExpect = "10";
		itsExpect = itsDefaultExpect;
		
		// Subclasses replace these; the selected index 1 matches the default "mrna".
		itsDatabaseArr = new String[]{"genome", "mrna"};
		itsDefaultDatabase = itsDatabaseArr[1];
		itsDatabase = itsDefaultDatabase;
		itsSelDatabaseIndex = 1;
		
	    isNCBIGi = true;
		hasFilter = false;
		itsServerName = "";
		itsSearchType = 0;
		itsSearchTypeString = "";
		itsGenomeType = 1;
		itsSeqLengthFrom = -1;
		itsSeqLengthTo = -1;
		itsGenome = "";
		isResultLaunch =true;
		isHumanRepeat = false;
	}
	public String getAdvCmd() {
		// Spaces become '+' for use in a URL query; a null command set through setAdvCmd throws
		// NullPointerException here.
		return itsAdvCmd.trim().replace(' ', '+');
	}
	public void setAdvCmd(String itsAdvCmd) {
		this.itsAdvCmd = itsAdvCmd;
	}
	/**
	 * The advanced options as typed, for a blastall command line.
	 */
	public String getAdvCommmand() {
		return itsAdvCmd;
	}
	/**
	 * The result format asked of BLAST: "HTML", which the result parsers read, unless the search's
	 * BLAST definition asks for another (XMLBlastParameter).
	 */
	public String getOutputFormat() {
		return "HTML";
	}
	/**
	 * @return Returns the itsDescription.
	 */
	public String getDescription() {
		return itsDescription;
	}
	/**
	 * @param itsDescription The itsDescription to set.
	 */
	public void setDescription(String itsDescription) {
		this.itsDescription = itsDescription;
	}
	/**
	 * @return Returns the itsAlignment.
	 */
	public String getAlignment() {
		return itsAlignment;
	}
	/**
	 * @param itsAlignment The itsAlignment to set.
	 */
	public void setAlignment(String itsAlignment) {
		this.itsAlignment = itsAlignment;
	}
	/**
	 * @return Returns the itsExpectArr.
	 */
	public String[] getExpectArr() {
		return itsExpectArr;
	}
	/**
	 * @return Returns the itsDefaultExpect.
	 */
	public String getDefaultExpect() {
		return itsDefaultExpect;
	}
	/**
	 * @return Returns the itsExpect.
	 */
	public String getExpect() {
		return itsExpect;
	}
	public void setExpect(String itsExpect) {
		this.itsExpect = itsExpect;
	}
	/**
	 * @return Returns the itsDatabaseArr.
	 */
	public String[] getDatabaseArr() {
		return itsDatabaseArr;
	}
	/**
	 * @param itsDatabaseArr The itsDatabaseArr to set.
	 */
	public void setDatabaseArr(String[] itsDatabaseArr) {
		this.itsDatabaseArr = itsDatabaseArr;
	}
	/**
	 * @return Returns the itsDefaultDatabase.
	 */
	public String getDefaultDatabase() {
		return itsDefaultDatabase;
	}
	/**
	 * @return Returns the itsDatabase.
	 */
	public String getDataBase() {
		return itsDatabase;
	}
	/**
	 * @param itsDatabase The itsDatabase to set.
	 */
	public void setDataBase(String itsDatabase) {
		this.itsDatabase = itsDatabase;
	}
	public void setSelectedDBaseIndex(int itsSelDatabaseIndex) {
		this.itsSelDatabaseIndex = itsSelDatabaseIndex;
	}
	public int getSelectedDBaseIndex() {
		return itsSelDatabaseIndex;
	}
	/**
	 * @return Returns the itsNCBIGi.
	 */
	public boolean getNcbiGi() {
		return isNCBIGi;
	}
	/**
	 * @param ncbiGi The itsNCBIGi to set.
	 */
	public void setNcbiGi(boolean ncbiGi) {
		this.isNCBIGi = ncbiGi;
	}
	/**
	 * @return Returns the hasFilter.
	 */
	public boolean getFilter() {
		return hasFilter;
	}
	/**
	 * @param filter The hasFilter to set.
	 */
	public void setFilter(boolean filter) {
		this.hasFilter = filter;
	}
	/**
	 * @return Returns the itsServerName.
	 */
	public String getServerName() {
		return itsServerName;
	}
	public void setServerName(String itsServerName) {
		this.itsServerName = itsServerName;
	}
	public int getSearchType() {
		return itsSearchType;
	}
	public void setSearchType(int itsSearchType) {
		this.itsSearchType = itsSearchType;
	}
	/**
	 * The label is looked up from the search type each time, so the stored label string is never
	 * returned; types 4, 5 and others give an empty string.
	 */
	public String getSearchTypeString() {
		switch(itsSearchType){
		case 0: return GeneralBundle.getValue("HUMAN_GENOME_BLAST");  
		case 1: return GeneralBundle.getValue("MICROBIAL_BLAST");
		case 2: return GeneralBundle.getValue("LOCAL_BLAST");
		case 3: return GeneralBundle.getValue("EUKARYOTE_BLAST");
		case 6: return GeneralBundle.getValue("DESKTOP_BLAST");
		default: return "";
		}
	}
	/**
	 * Stores the search type label and sets the numeric search type from it when it matches a
	 * known label.
	 * @param itsSearchTypeString
	 */
	public void setSearchTypeString(String itsSearchTypeString) {
		this.itsSearchTypeString = itsSearchTypeString;
		int searchType = this.itsSearchType;
		if (itsSearchTypeString.equals(GeneralBundle.getValue("HUMAN_GENOME_BLAST"))) {
			searchType = 0;
		}else if (itsSearchTypeString.equals(GeneralBundle.getValue("MICROBIAL_BLAST"))) {
			searchType = 1;
		}else if (itsSearchTypeString.equals(GeneralBundle.getValue("EUKARYOTE_BLAST"))) {
			searchType = 3;
		}else if (itsSearchTypeString.equals(GeneralBundle.getValue("LOCAL_BLAST"))) {
			searchType = 2;
		}
		this.itsSearchType = searchType;
	}
	public int getGenomeType() {
		return itsGenomeType;
	}
	public void setGenomeType(int genomeType) {
		this.itsGenomeType = genomeType;
	}
	public void setSeqLengthFrom(int itsSeqLengthFrom) {
		this.itsSeqLengthFrom = itsSeqLengthFrom;
	}
	public int getSeqLengthFrom() {
		return itsSeqLengthFrom;
	}
	public void setSeqLengthTo(int itsSeqLengthTo) {
		this.itsSeqLengthTo = itsSeqLengthTo;
	}
	public int getSeqLengthTo() {
		return itsSeqLengthTo;
	}
	
	public String getResultParam() 
	{
	    String param ="";
	    // Fixed request for an HTML alignment page with at most 500 hits; the RID value must be
	    // appended by the caller after the trailing "RID=".
	    param = "FORMAT_OBJECT=Alignment" + "&FORMAT_TYPE=HTML" +  "&CLIENT=web&CMD=Get" + "&PAGE=Nucleotides&RTOE=11" + "&STEP_NUMBER=1" + "&HITLIST_SIZE=500";
	       
	    param = param + "&DESCRIPTIONS=" + getDescription() + "&ALIGNMENTS="+ getAlignment();
	    if (getNcbiGi())
	    {
	        param  = param + "&NCBI_GI=yes";    
	    }
	    
	    param = param + "&RID=";
	        
	    return param;
	}
	public String toString(){
		String str = "";
		
		str += " "+itsSearchType+" ";
		str += "Expect "+itsExpect+" ";
		str += "AdvCmd "+itsAdvCmd+" ";
		str += "Description "+itsDescription+" ";
		str += "Alignment "+itsAlignment+" ";
		str += "Database "+itsDatabase+" ";
		
		str += "NCBIGi "+isNCBIGi+" ";
		str += "hasFilter "+hasFilter+" ";
		
		str += "ServerName "+itsServerName+" ";
		str += "SelDatabaseIndex "+itsSelDatabaseIndex+" ";
		
		return str;		
	}
	public abstract String getRIDParam();
	public String[] getGenomeNameArr(){
		return new String[0];
	}
	public void setGenome(String genome) {
		this.itsGenome = genome;
	}
	public boolean isResultLaunch() {
		return isResultLaunch;
	}
	public void setResultLaunch(boolean isResultLaunch) {
		this.isResultLaunch = isResultLaunch;
	}
	/**
	 * Falls back to the first genome name for eukaryote and microbial searches.
	 * @return the genome name
	 */
	public String getGenome(){
		// Caches the first genome name into itsGenome; this throws if a subclass returns an empty
		// genome name array, as the base method does.
		if (itsGenome.length() == 0 && (itsSearchType==3 || itsSearchType==1)){
			itsGenome = getGenomeNameArr()[0];
		}
		return itsGenome;
	}
	/* 
	 * (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable o, Object arg) {
	}
	public void setGenomeNameArr(String[] genomeNameArr) {
		
	}
	
	public void setHumanRepeat(boolean isRepeat) {
		isHumanRepeat = isRepeat;
		
	}
	public boolean isHumanRepeat() {
		return isHumanRepeat;
	}
	
	public String getURLString(){
		return "";
		
	}
	public String getDbRootLoc() {
		
		return null;
	}
	public void setDbRootLoc(String blastRootLoc) {
		
	}
	
	/**
	 * @param itsStrandType
	 */
	public void setBlastStrandType(int itsStrandType) {
		this.itsStrandType = itsStrandType;
	}
	/**
	 * @return the itsStrandType
	 */
	public int getBlastStrandType() {
		return itsStrandType;
	}
	/**
	 * @return the thrshldEVal
	 */
	public double getThrshldEVal() {
		return itsThrshldEVal;
	}
	/**
	 * @param eVal the thrshldEVal to set
	 */
	public void setThrshldEVal(double eVal) {
		itsThrshldEVal = eVal;
	}
	/**
	 * @return the thrshldIdenVal
	 */
	public float getThrshldIdenVal() {
		return itsThrshldIdenVal;
	}
	/**
	 * @param iVal the thrshldIdenVal to set
	 */
	public void setThrshldIdenVal(float iVal) {
		itsThrshldIdenVal = iVal;
	}
	/**
	 * @return the thrshldCondition
	 */
	public int getThrshldCondVal() {
		return itsThrshldCondVal;
	}
	/**
	 * @param thrshldCondition the thrshldCondition to set
	 */
	public void setThrshldCondVal(int thrshldCondition) {
		itsThrshldCondVal = thrshldCondition;
	}
	/**
	 * @return the isEValCondSelected
	 */
	public boolean isEValCondSelected() {
		return isEValCondSelected;
	}
	/**
	 * @param isETrue the isEValCondSelected to set
	 */
	public void setIsEValCondSelected(boolean isETrue) {
		isEValCondSelected = isETrue;
	}
	/**
	 * @return the isIValCondSelected
	 */
	public boolean isIValCondSelected() {
		return isIValCondSelected;
	}
	/**
	 * @param isITrue the isIValCondSelected to set
	 */
	public void setIsIValCondSelected(boolean isITrue) {
		isIValCondSelected = isITrue;
	}
	/**
	 * @return the itsWordSize
	 */
	public String getWordSize() {
		return itsWordSize;
	}
	/**
	 * @param itsWordSize the itsWordSize to set
	 */
	public void setWordSize(String itsWordSize) {
		this.itsWordSize = itsWordSize;
	}
	
	
}
