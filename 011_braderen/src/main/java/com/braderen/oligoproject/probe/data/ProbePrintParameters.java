/*
 * Holds on/off flags for the columns of a probe report and turns them into parallel lists:
 * qualified database column names, printed header labels and units, plus a second parallel set for
 * design-parameter columns. Both column-name maps must be set through setColNamesHashMap and
 * setParamColNamesHashMap before addSelColumn runs, because it reads the "TABLENAME" key from
 * each. addSelColumn rebuilds every list on each call, and its int argument decides the parameter
 * lists: with 37 they follow the selected columns, with 38 fillAllParamLists fills them all, and
 * with any other value they stay empty. Methyl mode switches the parameter keys from the TAQMAN_
 * family to the METHYLTQ family.
 */
package com.braderen.oligoproject.probe.data;

import com.braderen.common.print.PrintBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProbePrintParameters implements Serializable {

  /**
   * Fixed so that Java serialization treats instances written and read by builds with this same
   * value as compatible.
   */
  static final long serialVersionUID = -6823678803678122177L;

  /**
   * Unit strings stored in the unit lists at the same index as the column they describe; NO_UNIT
   * marks columns that have no physical unit.
   */
  final String TM_UNIT = "\u00baC";
  final String DG_UNIT = "\u0394G";
  final String CAL_UNIT = "Kcal/Mol";
  final String LENGTH_UNIT = "bp";
  final String NO_UNIT = "na";

  /**
   * Mode passed to addSelColumn. Only 37 and 38 change behaviour, and fillAllParamLists does not
   * read it.
   */
  private int itsParamToInclude;

  /**
   * itsProbeDBColsList, itsHeaderList and itsProbeUnitList are filled in step, so index i of each
   * describes the same report column; anyone adding a column must append to all three together.
   */
  private List itsProbeDBColsList; //contains the table.column name
  private List itsProbeParamDBColsList; //table.column name
  private ArrayList itsHeaderList; //label names
  List itsProbeUnitList; //units
  /**
   * Parallel with itsProbeParamDBColsList and itsProbeParamUnitsList in the same way as the main
   * lists.
   */
  private List itsProbeParamHeaderList;
  private List itsProbeParamUnitsList;

  /**
   * Only stored and returned through getProbePrintParams and setProbePrintParams; no list-building
   * code here reads it.
   */
  private ProbePrintParameters itsProbePrintParameters;

  /**
   * Set by addSelColumn and reused by fillAllParamLists. If fillAllParamLists runs first, every
   * parameter name starts with the text "null", because Java string concatenation renders null
   * that way.
   */
  private String itsParamTableName;

  //hash map of column names
  protected HashMap itsColNamesHashMap;
  /**
   * Must contain "TABLENAME" and each parameter key looked up below. A missing key makes get
   * return null, which also ends up as the text "null" in the column name.
   */
  private HashMap itsParamColNamesHashMap;

  //boolean variables for the various columns
  private boolean isProdQuality = false;
  /**
   * The two mode flags default to false; most column flags below default to true, but run length
   * defaults to false.
   */
  private boolean isMethylMode = false;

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
  private boolean isCGCount = true;

  /**
   * Every list field stays null until addSelColumn runs, so the list getters return null on a
   * fresh instance.
   */
  public ProbePrintParameters() {

  }

  public boolean isProdQuality() {
    return isProdQuality;
  }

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

  public boolean isCGCount() {
    return isCGCount;
  }

  public void setIsCGCount(boolean isCGCount) {
    this.isCGCount = isCGCount;
  }

  public void setIsMethylMode(boolean isMethylMode) {
    this.isMethylMode = isMethylMode;
  }

  public boolean getIsMethylMode() {
    return isMethylMode;
  }

  /**
   * Returns the same fixed text whatever the flag and list state.
   */
  public String toString() {
    return "ReportablePropertyArr ";
  }

  /**
   * Rebuilds the main lists from the flags, always adding type and sequence and adding other
   * columns only when their flag is set, in a fixed order. For example, with default flags, mode
   * 37 and methyl mode off, the main lists get 10 entries (type, rating, sequence, position,
   * length, CG count, TM, GC percent, internal hairpin dG, internal self-dimer dG). The parameter
   * lists get 7 entries: min and max length, CPGCOUNT, TAQMAN ideal TM and tolerance, hairpin dG
   * and self-dimer dG.
   */
  protected void addSelColumn(int paramToInclude) {

    itsParamToInclude = paramToInclude;
    itsProbeDBColsList = new ArrayList();
    itsHeaderList = new ArrayList();
    itsProbeUnitList = new ArrayList();

    // Appends "." so that each entry becomes table.column; a NullPointerException follows if the
    // column map was never set.
    String tableName = itsColNamesHashMap.get("TABLENAME") + ".";
    String paramTableName = itsParamColNamesHashMap.get("TABLENAME") + ".";
    itsParamTableName = paramTableName;

    // putting the type of probe in all the three lists
    itsProbeDBColsList.add(tableName +
                           itsColNamesHashMap.get("TYPE"));
    itsHeaderList.add(PrintBundle.getValue("TYPE_OF_PROBE"));
    itsProbeUnitList.add(NO_UNIT);

    //initializing lists
    itsProbeParamDBColsList = new ArrayList();
    // Resetting the parameter lists here means any mode other than 37 or 38 leaves them empty
    // instead of holding results from an earlier call.
    itsProbeParamUnitsList = new ArrayList();
    itsProbeParamHeaderList = new ArrayList();

    if (isProdQuality()) {
      // The trailing text gives this column the alias PROBE_STATUS when the entry is used in a SQL
      // select list.
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("STATUS") +
                             " PROBE_STATUS");
      itsHeaderList.add(PrintBundle.getValue("EXPORT_STATUS"));
      itsProbeUnitList.add(NO_UNIT);
    }

    if (isRating()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("RATING"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_RATING"));
      itsProbeUnitList.add(NO_UNIT);
    }

    // The sequence column has no flag and always comes right after status and rating.
    itsProbeDBColsList.add(tableName +
                           itsColNamesHashMap.get("SEQBASE"));
    itsHeaderList.add(PrintBundle.getValue("EXPORT_PROBE_SEQ"));
    itsProbeUnitList.add(NO_UNIT);

    if (isPosition()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("STARTPOS"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_POS"));
      itsProbeUnitList.add(NO_UNIT);
    }

    if (isLength()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("LENGTH"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_LENGTH"));
      itsProbeUnitList.add(LENGTH_UNIT);

      // 37: parameters are added alongside each selected column
      if (itsParamToInclude == 37) {
        //min length
        itsProbeParamDBColsList.add(paramTableName +
                                    itsParamColNamesHashMap.get(
            "PROBEMINLENGTH"));
        // Min and max length share the LENGTH_RANGE_LBL header, so the header list can hold
        // duplicates and cannot be used as a key into the columns.
        itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        itsProbeParamUnitsList.add(NO_UNIT);
        //max length
        itsProbeParamDBColsList.add(paramTableName +
                                    itsParamColNamesHashMap.get(
            "PROBEMAXLENGTH"));
        itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
        itsProbeParamUnitsList.add(NO_UNIT);
      }
    }

    if (isCGCount()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("CGCOUNT"));
      itsHeaderList.add(PrintBundle.getValue("CG_COUNT"));
      itsProbeUnitList.add(NO_UNIT);
      // In mode 37, CPGCOUNT follows the CG count flag whatever the methyl mode; fillAllParamLists
      // adds it only in methyl mode.
      if (itsParamToInclude == 37) {
        itsProbeParamDBColsList.add(paramTableName +
                                    itsParamColNamesHashMap.get(
            "CPGCOUNT"));

        itsProbeParamHeaderList.add(PrintBundle.getValue("CG_COUNT"));
        itsProbeParamUnitsList.add(NO_UNIT);
      }
    }

    if (isTM()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("TM"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_TM"));
      itsProbeUnitList.add(TM_UNIT);
      if (itsParamToInclude == 37) {
        // Either branch adds two entries with the same label and unit, so the list lengths do not
        // depend on methyl mode; only the parameter keys differ.
        if (!getIsMethylMode()) {
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "TAQMAN_IDEALTM"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
          itsProbeParamUnitsList.add(TM_UNIT);

          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "TAQMAN_TMTOLERANCE"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
          itsProbeParamUnitsList.add(TM_UNIT);
        }
        else{
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "METHYLTQ_IDEALTM"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
          itsProbeParamUnitsList.add(TM_UNIT);

          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "METHYLTQ_TMTOLERANCE"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
          itsProbeParamUnitsList.add(TM_UNIT);
        }
      }
    }

    // GC percent adds no parameter counterpart in mode 37.
    if (isGCPer()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("GCPER"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_GC_PER"));
      itsProbeUnitList.add(NO_UNIT);
    }

    if (isInternalHairpinDg()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get(
          "HPDGINTR"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
      itsProbeUnitList.add(DG_UNIT);
      // One parameter entry per mode: the TAQMAN_ or METHYLTQ_ hairpin key, labelled like the main
      // column.
      if (itsParamToInclude == 37) {
        if (!getIsMethylMode()) {
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "TAQMAN_HAIRPININTERNALDG"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
          itsProbeParamUnitsList.add(DG_UNIT);
        }
        else{
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "METHYLTQ_HAIRPININTERNALDG"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
          itsProbeParamUnitsList.add(DG_UNIT);
        }
      }
    }

    if (isInternalSelfDimerDg()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get(
          "DIMERDGINTR"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
      itsProbeUnitList.add(DG_UNIT);
      // Same pattern as the hairpin block, with the self-dimer keys.
      if (itsParamToInclude == 37) {
        if (!getIsMethylMode()) {
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "TAQMAN_SELFDIMERINTERNALDG"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
          itsProbeParamUnitsList.add(DG_UNIT);
        }
        else{
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "METHYLTQ_SELFDIMERINTERNALDG"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
          itsProbeParamUnitsList.add(DG_UNIT);
        }
      }
    }

    if (isRunLength()) {
      itsProbeDBColsList.add(tableName +
                             itsColNamesHashMap.get("RUNLENGTH"));
      itsHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
      itsProbeUnitList.add(NO_UNIT);
      // Because isRunLength defaults to false, its parameter appears in mode 37 only after
      // setIsRunLength(true).
      if (itsParamToInclude == 37) {
        if (!getIsMethylMode()) {
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "TAQMAN_MAXRUNLEN"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
          itsProbeParamUnitsList.add(NO_UNIT);
        }
        else{
          itsProbeParamDBColsList.add(paramTableName +
                                      itsParamColNamesHashMap.get(
              "METHYLTQ_MAXRUNLEN"));
          itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
          itsProbeParamUnitsList.add(NO_UNIT);
        }
      }
    }

    // 38: all parameters are included, regardless of the selected columns
    if(itsParamToInclude == 38){
     // Replaces whatever parameter lists were built above with the full fixed set; the main lists
     // keep reflecting the flags.
     fillAllParamLists();
    }
  }

  /**
   * @return the list of units corresponding to each selected column
   */
  public List getProbeUnitList() {
    // Returns the field itself, so changes made by a caller show up in this object and are lost at
    // the next addSelColumn.
    return itsProbeUnitList;
  }

  /**
   * Returns whatever instance was last passed to setProbePrintParams, or null if none was.
   */
  public ProbePrintParameters getProbePrintParams() {
    return itsProbePrintParameters;
  }

  public void setProbePrintParams(ProbePrintParameters itsProbePrintParameters) {
    this.itsProbePrintParameters = itsProbePrintParameters;
  }

  /**
   * Null before addSelColumn; empty after it unless the mode was 37 or 38.
   */
  public List getProbeParamHeaderList() {
    return itsProbeParamHeaderList;
  }

  public List getProbeParamUnitList() {
    return itsProbeParamUnitsList;
  }

  public List getProbeParamDBColsList() {
    return itsProbeParamDBColsList;
  }

  /**
   * Each entry is table.column text built from the two maps; the PROBE_STATUS entry also carries
   * its alias.
   */
  public List getProbeDBColsList() {
    return itsProbeDBColsList;
  }

  /**
   * Labels come from PrintBundle lookups made when addSelColumn ran, not at the time of this call.
   */
  public ArrayList getHeaderList() {
    return itsHeaderList;
  }

  /**
   * Builds the full parameter set whatever the column flags are, and is public, so it can also be
   * called directly after addSelColumn. With methyl mode off it yields 9 entries: min and max
   * length, then ideal TM, TM tolerance, TM difference, TM difference tolerance, hairpin dG,
   * self-dimer dG and max run length from the TAQMAN-side keys. With methyl mode on it yields 10:
   * CPGCOUNT first, then the same nine slots from METHYLTQ keys.
   */
  public void fillAllParamLists() {
    itsProbeParamDBColsList = new ArrayList();
    itsProbeParamUnitsList = new ArrayList();
    itsProbeParamHeaderList = new ArrayList();
    // In methyl mode, CPGCOUNT leads the list under its own CG_COUNT_METHYLTAQMAN label rather
    // than the CG_COUNT label used in mode 37.
    if(getIsMethylMode()){
      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "CPGCOUNT"));

      itsProbeParamHeaderList.add(PrintBundle.getValue("CG_COUNT_METHYLTAQMAN"));
      itsProbeParamUnitsList.add(NO_UNIT);
    }

    //min length
    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "PROBEMINLENGTH"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
    itsProbeParamUnitsList.add(NO_UNIT);
    //max length
    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "PROBEMAXLENGTH"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("LENGTH_RANGE_LBL"));
    itsProbeParamUnitsList.add(NO_UNIT);

    // Both branches append seven entries in the same order of meaning, so index positions after
    // the length pair line up between modes, offset by one in methyl mode because of the leading
    // CPGCOUNT.
    if(!getIsMethylMode()){

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TAQMAN_IDEALTM"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
    itsProbeParamUnitsList.add(TM_UNIT);

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TAQMAN_TMTOLERANCE"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
    itsProbeParamUnitsList.add(TM_UNIT);

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TQPRMTMDIFF"));
    // Only the TM-difference entry uses TAQMAN_TARGET_TM_LBL; the other TM-type entries share
    // TARGET_TM_LBL.
    itsProbeParamHeaderList.add(PrintBundle.getValue("TAQMAN_TARGET_TM_LBL"));
    itsProbeParamUnitsList.add(TM_UNIT);

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TQPRMTMDIFFTOLERANCE"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
    itsProbeParamUnitsList.add(TM_UNIT);

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TAQMAN_HAIRPININTERNALDG"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
    itsProbeParamUnitsList.add(DG_UNIT);

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TAQMAN_SELFDIMERINTERNALDG"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
    itsProbeParamUnitsList.add(DG_UNIT);

    itsProbeParamDBColsList.add(itsParamTableName +
                                itsParamColNamesHashMap.get(
        "TAQMAN_MAXRUNLEN"));
    itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
    itsProbeParamUnitsList.add(NO_UNIT);
    }
    else{
      // Methyl branch: the same seven slots and the same labels and units as the other branch,
      // read from METHYLTQ_ and METHYLTQPRM keys.
      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQ_IDEALTM"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
      itsProbeParamUnitsList.add(TM_UNIT);

      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQ_TMTOLERANCE"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
      itsProbeParamUnitsList.add(TM_UNIT);

      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQPRMTMDIFF"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("TAQMAN_TARGET_TM_LBL"));
      itsProbeParamUnitsList.add(TM_UNIT);

      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQPRMTMDIFFTOLERANCE"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("TARGET_TM_LBL"));
      itsProbeParamUnitsList.add(TM_UNIT);

      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQ_HAIRPININTERNALDG"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_HP_DG_INT"));
      itsProbeParamUnitsList.add(DG_UNIT);

      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQ_SELFDIMERINTERNALDG"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_DIMER_DG_INT"));
      itsProbeParamUnitsList.add(DG_UNIT);

      itsProbeParamDBColsList.add(itsParamTableName +
                                  itsParamColNamesHashMap.get(
          "METHYLTQ_MAXRUNLEN"));
      itsProbeParamHeaderList.add(PrintBundle.getValue("EXPORT_RUN_LEN"));
      itsProbeParamUnitsList.add(NO_UNIT);
    }


  }

  /**
   * Stores the caller's map reference; it must be set before addSelColumn, which reads "TABLENAME"
   * and every main column key from it.
   */
  public void setColNamesHashMap(HashMap colNamesHashMap) {
    itsColNamesHashMap = colNamesHashMap;
  }

  /**
   * Same requirement for the parameter map, which supplies "TABLENAME" and the parameter keys read
   * in both build methods.
   */
  public void setParamColNamesHashMap(HashMap paramColNamesHashMap) {
    itsParamColNamesHashMap = paramColNamesHashMap;
  }

}
