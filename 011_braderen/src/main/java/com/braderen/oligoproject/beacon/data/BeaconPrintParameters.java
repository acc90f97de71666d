/*
 * Builds the column lists for a beacon printout from a set of on/off flags. addSelColumn turns the
 * flags into three parallel lists for beacon columns (qualified column name, header text, unit)
 * and three for parameter columns. A numeric selector decides whether the parameter lists follow
 * the enabled beacon columns, hold a fixed full set, or stay empty. Both column-name maps must be
 * set before addSelColumn, because every entry is built from them. Callers then read the lists
 * through the getters.
 */
package com.braderen.oligoproject.beacon.data;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.print.PrintBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only the selector, the parameter table prefix and the flags are serialized; every list and both
 * maps are transient, so they come back null after deserialization until the maps are set again
 * and addSelColumn runs.
 */
public class BeaconPrintParameters implements Serializable {
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	static final long serialVersionUID = -745562643713228325L;
	
	/**
	 * Unit labels go into the unit lists at the same index as their header, so a printer can pair
	 * them by position; NO_UNIT marks a column with no unit.
	 */
	final String TM_UNIT = "\u00baC"; 
	final String DG_UNIT = "\u0394G";
	final String CAL_UNIT = "Kcal/Mol";
	final String LENGTH_UNIT = "bp";
	final String NO_UNIT = "na";
	
	/**
	 * Selector saved by addSelColumn: 37 adds one or two parameter columns for each enabled beacon
	 * column that has one, 38 fills the full parameter set through fillAllParamLists, and any
	 * other value leaves the parameter lists empty.
	 */
	private int itsParamToInclude;
	
	/**
	 * For each index i, itsBeaconDBColsList, itsHeaderList and itsBeaconUnitsList describe the
	 * same column; every add in addSelColumn touches all three, which keeps their lengths equal.
	 */
	private transient List itsBeaconDBColsList;
	private transient List itsBeaconUnitsList;
	
	/**
	 * Kept parallel in the same way as the beacon lists, one entry per parameter column.
	 */
	private transient List itsBeaconParamDBColsList;
	private transient List itsParamHeaderList;
	private transient List itsParamUnitsList;
	
	private transient List itsHeaderList;
	/**
	 * Both maps are looked up by logical keys such as "TABLENAME" or "TYPE". They are read in
	 * addSelColumn and fillAllParamLists and must be set through the setters first, or the first
	 * get call throws NullPointerException.
	 */
	private transient HashMap itsParamColNamesHashMap;
	protected transient HashMap itsColNamesHashMap;
	/**
	 * The only list-building state that is not transient; it holds the "table." prefix saved by
	 * the last addSelColumn, which fillAllParamLists reuses.
	 */
	private String itsParamTableName;
	
	/**
	 * Column flags with their defaults. Quality and run length start off and the others start on,
	 * so with default flags addSelColumn produces ten beacon columns. The protected flags can be
	 * changed directly by subclasses.
	 */
	protected boolean isQuality = false;
	protected boolean isRating = true;
    private boolean isPosition = true;
    private boolean isLength = true;
    private boolean isProbeTM = true;
    private boolean isBeaconTM = true;
    private boolean isRunLength = false;
    private boolean isInternalSelfDimerDg = true;
    private boolean isInternalHairpinDg = true;
    protected boolean isInternalCrossDimerDg = true;
    
	
	public boolean isQuality() {
		return isQuality;
	}
	public void setIsQuality(boolean isQuality) {
		this.isQuality = isQuality;
	}
	
	public boolean isRating() {
		return isRating;
	}
	public void setIsRating(boolean isRating) {
		this.isRating = isRating;
	}
	public boolean isPosition() {
		return isPosition;
	}
	public void setIsPosition(boolean isPosition) {
		this.isPosition = isPosition;
	}
	public boolean isLength() {
		return isLength;
	}
	public void setIsLength(boolean isLength) {
		this.isLength = isLength;
	}
	public boolean isProbeTM() {
		return isProbeTM;
	}
	public void setIsProbeTM(boolean isProbeTM) {
		this.isProbeTM = isProbeTM;
	}
	public boolean isBeaconTM() {
		return isBeaconTM;
	}
	public void setIsBeaconTM(boolean isBeaconTM) {
		this.isBeaconTM = isBeaconTM;
	}
	public boolean isRunLength() {
		return isRunLength;
	}
	public void setIsRunLength(boolean isRunLength) {
		this.isRunLength = isRunLength;
	}
	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}
	public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
		this.isInternalSelfDimerDg = isInternalSelfDimerDg;
	}
	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}
	public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
		this.isInternalHairpinDg = isInternalHairpinDg;
	}
	public boolean isInternalCrossDimerDg() {
		return isInternalCrossDimerDg;
	}
	public void setIsInternalCrossDimerDg(boolean isInternalCrossDimerDg) {
		this.isInternalCrossDimerDg = isInternalCrossDimerDg;
	}
	
	/**
	 * Returns a fixed label, not the flag values.
	 */
	public String toString(){
		return "ReportablePropertyArr ";
	}

	/**
	 * @return Returns the beaconDBColsList.
	 */
	public List getBeaconDBColsList() {
		return itsBeaconDBColsList;
	}
	/**
	 * @return Returns the headerList.
	 */
	public List getHeaderList() {
		return itsHeaderList;
	}
	
	
	/**
	 * Rebuilds all six lists from the current flags. The beacon columns come in a fixed order:
	 * type, status, rating, sequence, position, length, probe TM, beacon TM, run length,
	 * self-dimer, hairpin, cross-dimer; disabled ones are skipped. Example with default flags and
	 * selector 37: ten beacon columns, and nine parameter columns (two for length, two each for
	 * the two TM columns, one for each of the three dG columns).
	 */
	public void addSelColumn(int iToInclude) {
		itsParamToInclude = iToInclude;
		// New lists on every call, so a repeated call starts empty instead of appending, and lists
		// returned by an earlier call keep their old contents.
		itsBeaconDBColsList = new ArrayList();
		itsHeaderList = new ArrayList();
		itsBeaconUnitsList = new ArrayList();
		
		itsBeaconParamDBColsList = new ArrayList();
		itsParamHeaderList = new ArrayList();
		itsParamUnitsList = new ArrayList();
		
		// Each column entry is the map's table name plus "." plus the mapped column name.
		String strParamTableName = itsParamColNamesHashMap.get("TABLENAME") + ".";
		itsParamTableName = strParamTableName;
		
		String strBeaconTableName = itsColNamesHashMap.get("TABLENAME") + ".";
		
		// The type column is always first and is added whatever the flags.
		itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("TYPE"));
		itsHeaderList.add(PrintBundle.getValue("TYPE_OF_PROBE"));
		itsBeaconUnitsList.add(NO_UNIT);
			
		
		if(isQuality()){
			// The status column reads a different key depending on the app mode; outside
			// SCORPION_MODE the entry is the STATUS column followed by the text " PROBE_STATUS".
			if (PApplication.itsSeqModule.getAppMode() == IAppParameters.SCORPION_MODE){
				itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("BEACONSTATUS"));
			}else{
				itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("STATUS") +" PROBE_STATUS");
			}
			itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
			itsBeaconUnitsList.add(NO_UNIT);
		}
		
		if(isRating()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("BEACONRATING"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
			itsBeaconUnitsList.add(NO_UNIT);
		}
		
		// The sequence column is always included.
		itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("BEACONSEQ"));
		itsHeaderList.add(PrintBundle.getValue("EXPORT_BEACON_SEQ"));
		itsBeaconUnitsList.add(NO_UNIT);
		if(isPosition()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("BEACONPOS"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
			itsBeaconUnitsList.add(NO_UNIT);
		}
		
		if(isLength()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("LENGTH"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
			itsBeaconUnitsList.add(LENGTH_UNIT);
			
			// Under selector 37, each parameter column appears only if its matching beacon column
			// is enabled, so parameter columns line up with what is printed.
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("PROBEMINLENGTH"));
				itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL"));
				itsParamUnitsList.add(LENGTH_UNIT);
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
				// The minimum and maximum length share one label; " MAX " is appended to tell the
				// second apart.
				itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL") +" MAX ");
				itsParamUnitsList.add(LENGTH_UNIT);
			}			
		}
		
		if(isProbeTM()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("PROBETM"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_PROBE_TM"));
			itsBeaconUnitsList.add(TM_UNIT);
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("IDEALPROBETM"));
				itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
				itsParamUnitsList.add(TM_UNIT);
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("PROBETMTOLERANCE"));
				// The tolerance header is the target label with "+/-" appended, next to the target
				// value.
				itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL")+"+/-");
				itsParamUnitsList.add(TM_UNIT);
			}
			
		}
				
		if(isBeaconTM()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("BEACONTM"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_BEACON_TM"));
			itsBeaconUnitsList.add(TM_UNIT);
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("IDEALBEACONTM"));
				itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL"));
				itsParamUnitsList.add(TM_UNIT);
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("BEACONTMTOLERANCE"));
				itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL")+"+/-");
				itsParamUnitsList.add(TM_UNIT);
			}
		}
		
		if(isRunLength()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("RUNLENGTH"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
			itsBeaconUnitsList.add(NO_UNIT);
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("BEACON_MAXRUNLEN"));
				itsParamHeaderList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
				itsParamUnitsList.add(NO_UNIT);
			}
		}
		
		if(isInternalSelfDimerDg()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("DIMERDGINTR"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
			itsBeaconUnitsList.add(DG_UNIT);
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("BEACON_SELFDIMERINTERNALDG"));
				itsParamHeaderList.add(PrintBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
				itsParamUnitsList.add(DG_UNIT);
			}
		}
		
		if(isInternalHairpinDg()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("HPDGINTR"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
			itsBeaconUnitsList.add(DG_UNIT);
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("BEACON_HAIRPIN3ENDDG"));
				itsParamHeaderList.add(PrintBundle.getValue("INT_HAIRPIN_LBL"));
				itsParamUnitsList.add(DG_UNIT);
			}
		}
		if(isInternalCrossDimerDg()) {
			itsBeaconDBColsList.add(strBeaconTableName + itsColNamesHashMap.get("CROSSDIMERDG"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_CROSS_DIMER_INTR_DG"));
			itsBeaconUnitsList.add(DG_UNIT);
			if(itsParamToInclude == 37){
				itsBeaconParamDBColsList.add(strParamTableName + itsParamColNamesHashMap.get("BEACON_CROSSDIMERDGLIMIT"));
				itsParamHeaderList.add(PrintBundle.getValue("CROSS_DIMER_LBL"));
				itsParamUnitsList.add(DG_UNIT);
			}
		}
		
		// Under 38 none of the earlier 37 branches ran, so the parameter lists are still empty
		// here and fillAllParamLists replaces them with the full set.
		if(itsParamToInclude == 38){
			fillAllParamLists();
		}
	}
	
	/**
	 * Replaces the parameter lists with all ten parameter columns, in the same order addSelColumn
	 * uses, whatever the flags. The prefix comes from itsParamTableName, so addSelColumn should
	 * run first to set it; a direct call also needs itsParamColNamesHashMap to be set.
	 */
	public void fillAllParamLists(){
		itsBeaconParamDBColsList = new ArrayList();
		itsParamHeaderList = new ArrayList();
		itsParamUnitsList = new ArrayList();

		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("PROBEMINLENGTH"));
		itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL"));
		itsParamUnitsList.add(LENGTH_UNIT);	
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
		itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL") +" MAX ");
		itsParamUnitsList.add(LENGTH_UNIT);
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("IDEALPROBETM"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
		itsParamUnitsList.add(TM_UNIT);
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("PROBETMTOLERANCE"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL")+"+/-");
		itsParamUnitsList.add(TM_UNIT);
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("IDEALBEACONTM"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL"));
		itsParamUnitsList.add(TM_UNIT);
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("BEACONTMTOLERANCE"));
		itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL")+"+/-");
		itsParamUnitsList.add(TM_UNIT);
				
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("BEACON_MAXRUNLEN"));
		itsParamHeaderList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
		itsParamUnitsList.add(NO_UNIT);
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("BEACON_SELFDIMERINTERNALDG"));
		itsParamHeaderList.add(PrintBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
		itsParamUnitsList.add(DG_UNIT);
			
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("BEACON_HAIRPIN3ENDDG"));
		itsParamHeaderList.add(PrintBundle.getValue("INT_HAIRPIN_LBL"));
		itsParamUnitsList.add(DG_UNIT);
		
		itsBeaconParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("BEACON_CROSSDIMERDGLIMIT"));
		itsParamHeaderList.add(PrintBundle.getValue("CROSS_DIMER_LBL"));
		itsParamUnitsList.add(DG_UNIT);
		
	}

	/**
	 * @return Returns the itsBeaconUnitsList.
	 */
	public List getBeaconUnitsList() {
		return itsBeaconUnitsList;
	}
	/**
	 * @return Returns the beaconParamDBColList.
	 */
	public List getBeaconParamDBColList() {
		return itsBeaconParamDBColsList;
	}
	/**
	 * @return Returns the paramHeaderList.
	 */
	public List getParamHeaderList() {
		return itsParamHeaderList;
	}
	/**
	 * @return Returns the paramUnitsList.
	 */
	public List getParamUnitsList() {
		return itsParamUnitsList;
	}
	
	/**
	 * @param colNamesHashMap The itsColNamesHashMap to set.
	 */
	public void setColNamesHashMap(HashMap colNamesHashMap) {
		this.itsColNamesHashMap = colNamesHashMap;
	}
	/**
	 * @param paramColNamesHashMap The itsParamColNamesHashMap to set.
	 */
	public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
		this.itsParamColNamesHashMap = paramColNamesHashMap;
	}	
}
