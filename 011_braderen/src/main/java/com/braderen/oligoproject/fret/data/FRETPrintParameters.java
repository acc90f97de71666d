/*
 * Builds the lists of database columns, column headers and units used to print or export FRET
 * probe data, choosing columns by a set of boolean switches. A caller first gives both column-name
 * maps, sets the switches, then calls addSelColumn, which rebuilds the probe lists and, by the
 * mode number it gets, the parameter lists. The getters then hand out those lists to whatever
 * reads the database and prints. Both maps must be set before addSelColumn runs, since every
 * column name and table prefix is looked up in them.
 */
package com.braderen.oligoproject.fret.data;

import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds all the print parameters for the FRET probes.
 *
 */
public class FRETPrintParameters implements Serializable {
	/*   This variable shows whether the quality is production or not
	 * this variable is to control which feature of selectable columns will be taken
	 */
	private boolean isProdQuality = false;
	/**
	 * Localized headers, one per printed probe column; the probe DB column list holds one more
	 * entry because probe type and sense type share a single header.
	 */
	private List  itsHeaderList;
	private List  itsProbeDBColsList;
	
	/**
	 * Parameter columns, headers and units are parallel lists, so entry i of each describes the
	 * same parameter column.
	 */
	private List  itsProbeParamDBColsList;
	private List  itsProbeParamHeaderList;
	private List  itsProbeParamUnitsList;
	List itsProbeUnitList;
	/**
	 * 37 adds only the parameter columns that match enabled probe columns, 38 adds all seven; any
	 * other value leaves the parameter lists empty.
	 */
	private int itsParamToInclude;
	/**
	 * Maps logical keys such as "TABLENAME" or "TM" to the real probe table and column names.
	 */
	protected HashMap itsColNamesHashMap;
	/**
	 * Same kind of map for the parameter table.
	 */
	private HashMap itsParamColNamesHashMap;

	
	/**
	 * Unit labels stored beside each column in the unit lists.
	 */
	final String TM_UNIT = "\u00baC";
	final String DG_UNIT = "\u0394G";
	final String CAL_UNIT = "Kcal/Mol";
	final String LENGTH_UNIT = "bp";
	final String NO_UNIT = "na";
	
	/**
	 * Set only inside addSelColumn, so fillAllParamLists depends on an earlier addSelColumn call
	 * for this prefix.
	 */
	private String itsParamTableName;
	
	/**
	 * Each switch adds its column in addSelColumn; all start on except run length and production
	 * quality.
	 */
	protected boolean isRating = true;
	private boolean isPosition = true;
	private boolean isLength = true;
	private boolean isTM = true;
	private boolean isGCPer = true;
	private boolean isInternalHairpinDg = true;
	private boolean is3EndHairpinDg = true;
	
	private boolean isInternalSelfDimerDg = true;
	private boolean is3EndSelfDimerDg = true;
	private boolean isRunLength = false;

	
	public boolean isProdQuality() {
		return isProdQuality;
	}

	/**
	 * When true, addSelColumn also selects the probe status column.
	 */
	public void setIsProdQuality(boolean isProdQuality) {
		this.isProdQuality = isProdQuality;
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

	
	public boolean isTM() {
		return isTM;
	}

	
	public void setIsTM(boolean isTM) {
		this.isTM = isTM;
	}

	
	public boolean isGCPer() {
		return isGCPer;
	}

	
	public void setIsGCPer(boolean isGCPer) {
		this.isGCPer = isGCPer;
	}

	
	public boolean isInternalHairpinDg() {
		return isInternalHairpinDg;
	}

	
	public void setIsInternalHairpinDg(boolean isInternalHairpinDg) {
		this.isInternalHairpinDg = isInternalHairpinDg;
	}

	
	public boolean is3EndHairpinDg() {
		return is3EndHairpinDg;
	}

	
	public void setIs3EndHairpinDg(boolean is3EndHairpinDg) {
		this.is3EndHairpinDg = is3EndHairpinDg;
	}

	
	public boolean isInternalSelfDimerDg() {
		return isInternalSelfDimerDg;
	}

	
	public void setIsInternalSelfDimerDg(boolean isInternalSelfDimerDg) {
		this.isInternalSelfDimerDg = isInternalSelfDimerDg;
	}

	
	public boolean is3EndSelfDimerDg() {
		return is3EndSelfDimerDg;
	}

	
	public void setIs3EndSelfDimerDg(boolean is3EndSelfDimerDg) {
		this.is3EndSelfDimerDg = is3EndSelfDimerDg;
	}

	public boolean isRunLength() {
		return isRunLength;
	}

	public void setIsRunLength(boolean isRunLength) {
		this.isRunLength = isRunLength;
	}

	
	/**
	 * Creates and fill the List Object contains column names which should 
	 * read from the database
	 * @param paramToInclude 37 to add the parameter columns matching the selected
	 * probe columns, 38 to add all parameter columns
	 */
	protected void addSelColumn(int paramToInclude) {
		// Each call replaces all six lists with new ones rather than appending, so lists fetched
		// earlier through the getters keep their old content. Example with default switches and
		// mode 37: ten probe DB columns, nine headers and units, and six parameter columns (min
		// and max length, Tm difference and tolerance, hairpin and dimer dG).
		itsParamToInclude = paramToInclude;
		
		itsProbeDBColsList = new ArrayList();
		itsHeaderList = new ArrayList(); 
		itsProbeUnitList = new ArrayList();
		
		// The table name plus a dot prefixes every column, so a table "T" and column "X" give
		// "T.X".
		itsParamTableName = itsParamColNamesHashMap.get("TABLENAME") +".";
		itsProbeParamDBColsList = new ArrayList();
		itsProbeParamUnitsList = new ArrayList();
		itsProbeParamHeaderList = new ArrayList();
		
		String primTableName = itsColNamesHashMap.get("TABLENAME") +".";
		
		// Both type columns are selected but only one header and one unit are added for them.
		itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("PROBETYPE"));
		itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("SENSETYPE"));
		itsHeaderList.add(PrintBundle.getValue("TYPE_OF_PROBE"));
		itsProbeUnitList.add(NO_UNIT);
		
		//if it is production quality we need to export the status
		if(isProdQuality()) {
			// The trailing text gives the status column the alias PROBE_STATUS in the select list.
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("STATUS") +
					" PROBE_STATUS");
			itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
			itsProbeUnitList.add(NO_UNIT);
		}
		
		if (isRating()) {
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("RATING"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
			itsProbeUnitList.add(NO_UNIT);
		}
	
		// The sequence column is always selected, whatever the switches say.
		itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("SEQBASE"));
		itsHeaderList.add(PrintBundle.getValue("EXPORT_PROBE_SEQ"));
		itsProbeUnitList.add(NO_UNIT);
		
		if (isPosition()){
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("STARTPOS"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
			itsProbeUnitList.add(NO_UNIT);
		}
		
		if(isLength()){
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("LENGTH"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
			itsProbeUnitList.add(LENGTH_UNIT);
			
			// Min and max length are two columns that share the same range label and unit.
			if(itsParamToInclude == 37){
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("PROBEMINLENGTH"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
				itsProbeParamUnitsList.add(LENGTH_UNIT);
				
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
				itsProbeParamUnitsList.add(LENGTH_UNIT);
			}	
		}
		
		if(isTM()){
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("TM"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
			itsProbeUnitList.add(TM_UNIT);
			// Tm difference and its tolerance likewise share one header label.
			if(itsParamToInclude == 37){
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("FRETPRMTMDIFF"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
				itsProbeParamUnitsList.add(TM_UNIT);
				
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("FRETPRMTMDIFFTOLERANCE"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
				itsProbeParamUnitsList.add(TM_UNIT);				
			}
		}
		// GC percent has no matching parameter column, even in mode 37.
		if(isGCPer()){
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("GCPER"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
			itsProbeUnitList.add(NO_UNIT);
		}
		
		if(isInternalHairpinDg()) {
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("HPDGINTR"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
			itsProbeUnitList.add(DG_UNIT);
			if(itsParamToInclude == 37){
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("FRET_HAIRPININTERNALDG"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
				itsProbeParamUnitsList.add(DG_UNIT);
			}
		}
		
		if(isInternalSelfDimerDg()) {
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("DIMERDGINTR"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
			itsProbeUnitList.add(DG_UNIT);
			if(itsParamToInclude == 37){
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("FRET_SELFDIMERINTERNALDG"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
				itsProbeParamUnitsList.add(DG_UNIT);
			}
		}
		
		// Off by default, so run length appears only after setIsRunLength(true).
		if(isRunLength()) {
			itsProbeDBColsList.add(primTableName + itsColNamesHashMap.get("RUNLENGTH"));
			itsHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
			itsProbeUnitList.add(NO_UNIT);
			if(itsParamToInclude == 37){
				itsProbeParamDBColsList.add(itsParamTableName
						+ itsParamColNamesHashMap.get("FRET_MAXRUNLEN"));
				itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
				itsProbeParamUnitsList.add(NO_UNIT);			
			}
		}
		
		// Mode 38 replaces the parameter lists, which are still empty here because only mode 37
		// fills them above.
		if(itsParamToInclude == 38)
			fillAllParamLists();
	}
	
	/**
	 * Getters return the stored lists themselves, so changes made by a caller show up here too.
	 */
	public List getProbeUnitList() {
		return itsProbeUnitList;
	}
	
	public List getProbeParamHeaderList() {
		return itsProbeParamHeaderList;
	}
	
	public List getProbeParamUnitList() {
		return itsProbeParamUnitsList;
	}
	
	public List getProbeParamDBColsList() {
		return itsProbeParamDBColsList;
	}
	
	public List getHeaderList() {
		return itsHeaderList;
	}
	
	public List getProbeDBColsList() {
		return itsProbeDBColsList;
	}
	
	/**
	 * A list set here is discarded by the next addSelColumn call, which builds fresh lists.
	 */
	public void setProbeUnitList(List itsProbeUnitList) {
		this.itsProbeUnitList = itsProbeUnitList;
	}
	
	public void setProbeParamHeaderList(List itsProbeParamHeaderList) {
		this.itsProbeParamHeaderList = itsProbeParamHeaderList;
	}
	
	public void setProbeParamUnitList(List itsProbeParamUnitsList) {
		this.itsProbeParamUnitsList = itsProbeParamUnitsList;
	}
	
	public void setProbeParamDBColsList(List itsProbeParamDBColsList) {
		this.itsProbeParamDBColsList = itsProbeParamDBColsList;
	}
	
	public void setHeaderList(List itsHeaderList) {
		this.itsHeaderList = itsHeaderList;
	}
	
	public void setProbeDBColsList(List itsProbeDBColsList) {
		this.itsProbeDBColsList = itsProbeDBColsList;
	}
	
	/**
	 * Fill the param Lists with the list of parameter that should be read from
	 * the database. This happens when the parameter is considered to be exported
	 * from the database.
	 */
	public void fillAllParamLists() {
		// Adds all seven parameter columns in a fixed order, ignoring the switches; the two length
		// and two Tm entries repeat their header label.
		itsProbeParamDBColsList = new ArrayList();
		itsProbeParamUnitsList = new ArrayList();
		itsProbeParamHeaderList = new ArrayList();
		
		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("PROBEMINLENGTH"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
		itsProbeParamUnitsList.add(LENGTH_UNIT);
		
		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
		itsProbeParamUnitsList.add(LENGTH_UNIT);
		
		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("FRETPRMTMDIFF"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
		itsProbeParamUnitsList.add(TM_UNIT);
		
		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("FRETPRMTMDIFFTOLERANCE"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
		itsProbeParamUnitsList.add(TM_UNIT);				

		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("FRET_HAIRPININTERNALDG"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
		itsProbeParamUnitsList.add(DG_UNIT);
		
		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("FRET_SELFDIMERINTERNALDG"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
		itsProbeParamUnitsList.add(DG_UNIT);
		
		itsProbeParamDBColsList.add(itsParamTableName
				+ itsParamColNamesHashMap.get("FRET_MAXRUNLEN"));
		itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
		itsProbeParamUnitsList.add(NO_UNIT);			
	}

	/**
	 * Stores the map reference; later changes to the map affect the names used by the next
	 * addSelColumn call.
	 */
	public void setColNamesHashMap(HashMap colNamesHashMap) {
		itsColNamesHashMap = colNamesHashMap;
	}

	public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
		itsParamColNamesHashMap = paramColNamesHashMap;
	}
}
