/*
 * Builds the column lists used when exporting scorpion results. Four boolean flags pick which
 * optional result columns appear, and addSelColumn turns them into qualified database column names
 * with matching localized headers and unit labels. Column names come from two maps supplied by
 * setColNamesHashMap and setParamColNamesHashMap, and both must be set before addSelColumn runs. A
 * second group of lists describes search-parameter columns: with include code 37 they follow the
 * flags, and with 38 fillAllParamLists fills them with the full set. Callers read the results
 * through the getters.
 */
package com.braderen.oligoproject.scorpion.data;

import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScorpionPrintParameters implements Serializable{
    
    static final long serialVersionUID = -745562643713226785L;
    
    /**
     * Default constructor.
     */
    public ScorpionPrintParameters(){
    }
    
    /**
     * Each flag starts true, so a new instance selects every optional result column until a setter
     * turns one off.
     */
    protected boolean isQuality = true;
    protected boolean isRating = true;
    private boolean isLength = true;
    private boolean isScorpionTM = true;
    
    /**
     * Returns the quality flag.
     * 
     * @return boolean
     */
    public boolean isQuality() {
        return isQuality;
    }
    /**
     * Sets the quality.
     * 
     * @param isQuality boolean 
     */
    public void setIsQuality(final boolean isQuality) {
        this.isQuality = isQuality;
    }
    /**
     * Returns the rating.
     * 
     * @return boolean
     */
    public boolean isRating() {
        return isRating;
    }
    /**
     * Sets the rating.
     * 
     * @param isRating boolean
     */
    public void setIsRating(final boolean isRating) {
        this.isRating = isRating;
    }
    /**
     * Returns the isLength value.
     * 
     * @return boolean
     */
    public boolean isLength() {
        return isLength;
    }
    /**
     * Sets the length.
     * @param isLength boolean
     */
    public void setIsLength(final boolean isLength) {
        this.isLength = isLength;
    }

    public boolean isScorpionTM() {
        return isScorpionTM;
    }

    public void setIsScorpionTM(boolean isScorpionTM) {
        this.isScorpionTM = isScorpionTM;
    }
    
    
    @Override
    public String toString(){
        // Returns the same fixed text for every instance, whatever flags are set.
        return "ReportablePropertyArr ";
    }
    
    /**
     * Unit labels stored beside each column: a degree label for melting temperatures, delta G for
     * free energies, bp for lengths, and na where a column has no unit.
     */
    final String TM_UNIT = "\u00baC";
    final String DG_UNIT = "\u0394G";
    final String CAL_UNIT = "Kcal/Mol";
    final String LENGTH_UNIT = "bp";
    final String NO_UNIT = "na";
    /**
     * These lists and maps are transient, so after deserialization they are null until the maps
     * are set again and addSelColumn rebuilds the lists.
     */
    private transient List itsScorpionDBColsList;
    private transient List itsScorpionUnitsList;
    private transient List itsScorpionParamDBColsList;
    private transient List itsParamHeaderList;
    private transient List itsParamUnitsList;
    private transient List itsHeaderList;
    protected transient HashMap itsColNamesHashMap = null;
    private transient HashMap itsParamColNamesHashMap = null;
    /**
     * Parameter table name with a trailing dot. addSelColumn saves it here so fillAllParamLists
     * can prefix its columns; it stays null until addSelColumn has run.
     */
    private String itsParamTableName;
    /**
     * Include code passed to addSelColumn; only the values 37 and 38 change which parameter
     * columns are built.
     */
    private int itsParamToInclude;
    
    public List getScorpionDBColsList(){
        return itsScorpionDBColsList;
    }
    
    public List getHeaderList(){
        return itsHeaderList;
    }
    
    /**
     * Rebuilds all six lists from scratch on each call, so repeated calls never accumulate
     * entries. Every optional result column adds one entry to each of the three result lists, but
     * the sequence column goes into the column list alone. With every flag true, the column list
     * therefore holds five entries and the header and unit lists hold four.
     */
    protected void addSelColumn(int toInclude){
        itsParamToInclude = toInclude;
        itsScorpionDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();
        itsScorpionUnitsList = new ArrayList();
        itsScorpionParamDBColsList = new ArrayList();
        itsParamHeaderList = new ArrayList();
        itsParamUnitsList = new ArrayList();
        // Throws NullPointerException if setParamColNamesHashMap was not called first, even when
        // no parameter column ends up selected; a missing TABLENAME key gives the prefix "null.".
        String paramTabName = itsParamColNamesHashMap.get("TABLENAME")+ ".";
        itsParamTableName = paramTabName;
        // Each column becomes table.column; for example, a TABLENAME of SCORP and a SCORPIONRATING
        // entry of RATING yield SCORP.RATING.
        String tabPrefix = itsColNamesHashMap.get("TABLENAME")+ ".";
        
        if (isQuality()){
            itsScorpionDBColsList.add(tabPrefix + itsColNamesHashMap.get("SCORPIONSTATUS"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
            itsScorpionUnitsList.add(NO_UNIT);
        }
        if (isRating()){
            itsScorpionDBColsList.add(tabPrefix + itsColNamesHashMap.get("SCORPIONRATING"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
            itsScorpionUnitsList.add(NO_UNIT);
        }
        // The sequence column is selected whatever the flags say and gets no header or unit entry.
        itsScorpionDBColsList.add(tabPrefix + itsColNamesHashMap.get("SCORPIONSEQ"));
        if (isLength()){
            itsScorpionDBColsList.add(tabPrefix + itsColNamesHashMap.get("SCORPIONLENGTH"));
            itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
            itsScorpionUnitsList.add(LENGTH_UNIT);
            // With include code 37 the parameter lists follow the flags: length adds the minimum
            // and maximum probe length columns, and melting temperature adds four more, so with
            // all flags true there are six parameter columns.
            if (itsParamToInclude == 37){
                itsScorpionParamDBColsList.add(paramTabName + itsParamColNamesHashMap.get("PROBEMINLENGTH"));
                itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL"));
                itsParamUnitsList.add(LENGTH_UNIT);
                
                itsScorpionParamDBColsList.add(paramTabName + itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
                itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL") + " MAX ");
                itsParamUnitsList.add(LENGTH_UNIT);
            }
        }
        if (isScorpionTM()){
            itsScorpionDBColsList.add(tabPrefix + itsColNamesHashMap.get("SCORPIONTM"));
            itsHeaderList.add(PrintBundle.getValue("SCORPION_TM"));
            itsScorpionUnitsList.add(TM_UNIT);
            if (itsParamToInclude == 37){
                itsScorpionParamDBColsList.add(paramTabName + itsParamColNamesHashMap.get("IDEALPROBETM"));
                itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
                itsParamUnitsList.add(TM_UNIT);
                
                itsScorpionParamDBColsList.add(paramTabName + itsParamColNamesHashMap.get("PROBETMTOLERANCE"));
                itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL")+"+/-");
                itsParamUnitsList.add(TM_UNIT);
                
                itsScorpionParamDBColsList.add(paramTabName + itsParamColNamesHashMap.get("SCORPBEACONTM"));
                itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL"));
                itsParamUnitsList.add(TM_UNIT);
                
                itsScorpionParamDBColsList.add(paramTabName + itsParamColNamesHashMap.get("BEACONTMTOLERANCE"));
                itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL")+"+/-");
                itsParamUnitsList.add(TM_UNIT);
            }
        }
        // Code 38 discards the parameter lists built above and replaces them with the full set of
        // ten, whatever the flags.
        if (itsParamToInclude == 38){
            fillAllParamLists();
        }
    }
    
    /**
     * Fills the scorpionParam list.
     */
    public void fillAllParamLists(){
        // Replaces the three parameter lists with ten aligned entries in a fixed order. It relies
        // on itsParamTableName from an earlier addSelColumn call; called first, every column gets
        // the prefix null, and an unset parameter map throws NullPointerException.
        itsScorpionParamDBColsList = new ArrayList();
        itsParamHeaderList = new ArrayList();
        itsParamUnitsList = new ArrayList();
       // Probe length parameters
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("PROBEMINLENGTH"));
        itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL"));
        itsParamUnitsList.add(LENGTH_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("PROBEMAXLENGTH"));
        itsParamHeaderList.add(PrintBundle.getValue("PROBE_LEN_LABEL") + " MAX ");
        itsParamUnitsList.add(LENGTH_UNIT);
        // Probe TM Parameters 
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("IDEALPROBETM"));
        itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL"));
        itsParamUnitsList.add(TM_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("PROBETMTOLERANCE"));
        itsParamHeaderList.add(PrintBundle.getValue("TARGET_PRB_TM_LBL")+"+/-");
        itsParamUnitsList.add(TM_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("SCORPBEACONTM"));
        itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL"));
        itsParamUnitsList.add(TM_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("BEACONTMTOLERANCE"));
        itsParamHeaderList.add(PrintBundle.getValue("TARGET_BEACON_TM_LBL")+"+/-");
        itsParamUnitsList.add(TM_UNIT);
        
        // The last four entries appear only in this full set: the run length has no unit and the
        // three dimer and hairpin limits use delta G.
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("MAXRUNLEN"));
        itsParamHeaderList.add(PrintBundle.getValue("RUNREPEAT_LBL"));
        itsParamUnitsList.add(NO_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("SELFDIMERINTERNALDG"));
        itsParamHeaderList.add(PrintBundle.getValue("INTERNAL_SELF_DIMER_LBL"));
        itsParamUnitsList.add(DG_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("HAIRPIN3ENDDG"));
        itsParamHeaderList.add(PrintBundle.getValue("INT_HAIRPIN_LBL"));
        itsParamUnitsList.add(DG_UNIT);
        
        itsScorpionParamDBColsList.add(itsParamTableName + itsParamColNamesHashMap.get("CROSSDIMERDGLIMIT"));
        itsParamHeaderList.add(PrintBundle.getValue("CROSS_DIMER_LBL"));
        itsParamUnitsList.add(DG_UNIT);
    }
    
    public List getScorpionUnitsList(){
        return itsScorpionUnitsList;
    }
    
    public List getScorpionParamDBColList(){
        return itsScorpionParamDBColsList;
    }
    
    public List getParamHeaderList(){
        return itsParamHeaderList;
    }
    
    public List getParamUnitsList(){
        return itsParamUnitsList;
    }

    /**
     * The map must hold TABLENAME plus the SCORPION keys read by addSelColumn; it is kept by
     * reference, so later changes to it show through.
     */
    public void setColNamesHashMap(HashMap colNamesHashMap) {
        this.itsColNamesHashMap = colNamesHashMap;
    }

    /**
     * The map needs TABLENAME and the parameter column keys read by addSelColumn and
     * fillAllParamLists.
     */
    public void setParamColNamesHashMap(HashMap itsParamColNamesHashMap) {
        this.itsParamColNamesHashMap = itsParamColNamesHashMap;
    }

}
