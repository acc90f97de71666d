/*
 * Builds a JAXB report content tree (AppReport) for one oligo design result and checks it against
 * the report schema. createAppReportRoot is the entry point: it moves the main result set to its
 * first row, creates the ObjectFactory and the root, then runs the section builders in a fixed
 * order (page format, header, multiplex set, sequence, reaction conditions, probes, primer pairs,
 * BLAST parameters, comments, footer) before validation. Every builder reads column values from
 * the current row of itsRS and reads column, name and unit lists from ReportInfo under numeric or
 * string keys. getDBValuesList leaves itsIndexToRemove and itsSeqBases behind as side effects, and
 * the caller reads them at once to drop the sequence column from the matching name and unit lists
 * and to put the bases into titles. The probe and primer builders also advance the second cursor
 * itsNextRS, so their order decides which rows each one sees. The file-based constructor only
 * opens a writer, which addContent later closes.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ObjectFactory;
import com.braderen.app.report.ParameterType;
import com.braderen.app.report.PrimerType;
import com.braderen.app.report.ProbeType;
import com.braderen.app.report.PropertyType;
import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.print.PrintBundle;
import com.braderen.common.print.data.OligoModel;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.print.manager.PrintManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Validator;

/**
 * Exports the given sequence record to an XML file.
 *
 */
public class XMLExporter extends AbstractExporter {
  
  public static final String COL_SEPERATOR = "\t";
  
  /**
   * Set only by the file-based constructor, whose export file path decides where the writer opens.
   */
  private ExportOutputInfo itsExportOutputInfo;
  /**
   * Opened only by the file-based constructor. close() flushes and closes it, so close() and
   * addContent need an instance made that way.
   */
  private PrintWriter itsWriter;
  
  /**
   * Created by createAppReportRoot. Every create and fill method builds its report elements
   * through it, so they must run after that call; otherwise the null reference throws inside their
   * try blocks and the section is skipped.
   */
  private ObjectFactory objFactory;
  /**
   * Root element that the section builders attach to. It stays null on a fresh instance until
   * createAppReportRoot finds a first row, and setAppReport can replace it.
   */
  private AppReport itsAppReport;
  /**
   * Supplies column lists, display names and units through getParamsList keys, and objects such as
   * the print info and the SNP through getObj. Only the report-info constructor sets it.
   */
  private ReportInfo itsReportInfo;
  /**
   * Main cursor. createAppReportRoot advances it once, and all builders then read that same
   * current row.
   */
  private ResultSet itsRS;
  /**
   * Second cursor holding further probe or primer rows. createAndAddSeqObj, both probe builders
   * and the SYBRGREEN primer branch all move it forward, and nothing moves it back, so each later
   * reader starts where the previous one stopped.
   */
  private ResultSet itsNextRS;
  /**
   * Index of the sequence column dropped by the last getDBValuesList or getScorpionDBValuesList
   * call, or -1. Each call resets it, so callers read it before the next call and remove the same
   * index from their name and unit lists, which keeps the three lists aligned.
   */
  private int itsIndexToRemove = -1;
  
  final String NOT_AVAILABLE = "na";
  final String SNP = "SNP";
  final String RC_HEADERS = "RC_HEADERS";
  final String RC_VALUES = "RC_VALUES";
  final String RC_UNITS = "RC_UNITS";
  /**
   * Key of a flat list read in groups of four entries: sequence column, start column, length
   * column and oligo type name.
   */
  final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";
  final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
  final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
  /**
   * Not final: the SYBRGREEN primer branch rewrites it with a FORWARD_ or REVERSE_ prefix, and the
   * prefixed value stays in the field for any later call.
   */
  String M_PRIMER_DB_COL = "MUTANT_PRIMER_DB_COL";
  /**
   * Report-info key whose stored value names the probe sequence column that getDBValuesList moves
   * out of the value list.
   */
  String itsProbeDbColName = "PROBE_DB_COL";
  /**
   * Set by createAppReportRoot. The values Beacon, FRET, SYBRGREEN and the scorpion title with the
   * registered sign pick different branches in the sequence, probe and primer builders, and null
   * skips the general probe section.
   */
  String itsProbeTitle = null;
  /**
   * Value of the column last taken out by getDBValuesList or getScorpionDBValuesList; titles
   * append it to name the probe or primer.
   */
  String itsSeqBases;
  /**
   * Set by createAndAddSeqObj once it has moved itsNextRS onto a FRET partner row, so
   * createAndAddProbeObj does not scan for that row again.
   */
  boolean isNextRSProcessed = false;
  /**
   * Columns, values and bases of the FRET partner probe. createAndAddSeqObj captures them when SNP
   * is used, and createAndAddProbeObj later emits them as an extra probe.
   */
  private List itsProbe3ColumnNameList;
  private List itsProbe3ValuesList;
  private String itsProbe3SeqBases;
  
  /**
   * Both flags are read by createAndAddPrimerPairObj while createAppReportRoot runs, so their
   * setters must be called before it.
   */
  private boolean isForNASBA = false;
  private boolean isSenseScorpion = false;
  
 /**
  * Creates an exporter writing to the export file; an existing file is deleted first.
  */
  public XMLExporter(ExportOutputInfo aExportOutputInfo, boolean isIDSeparate) throws IOException {
    itsExportOutputInfo = aExportOutputInfo;
    hasWellID = isIDSeparate;
    
    File exportFile = new File(itsExportOutputInfo.getExportFile());
    
    if(exportFile.exists()){
      exportFile.delete();
    }
    
    // Creating the FileWriter can throw IOException, which passes to the caller. The PrintWriter
    // wraps it so that close() can flush it.
    FileWriter fileWriter = new FileWriter(exportFile);
    itsWriter = new PrintWriter(fileWriter);
  }
  
 /**
  * Creates an exporter that builds the report from the given report info.
  * @param aReportInfo
  * @param isIDSeparate
  * @param aModel
  */
  public XMLExporter(ReportInfo aReportInfo, boolean isIDSeparate, ProgressBarModel aModel) {
    // No writer is opened here; this path builds only the in-memory report through
    // createAppReportRoot.
    itsReportInfo = aReportInfo;
    hasWellID = isIDSeparate;
    // itsPrgBarModel is inherited. createAppReportRoot checks it for interruption and pushes
    // progress values to it, so it must not be null.
    itsPrgBarModel = aModel;
  }
  
  /**
   * Does nothing for the XML export.
   * @param aColumns
   */
  public void addExportHeader(List aColumns) {
  }
  
  /**
   * Closes the output writer.
   * @param aResultSet
   */
  public void addContent(ResultSet aResultSet) {
    // The result set is not read. Closing the writer is the whole effect, and an IOException is
    // printed rather than passed on.
    try {
      close();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }
  
 /**
  * Does nothing for the XML export.
  * @param aReultSet
  */
  public void addSearchMessage(ResultSet aReultSet){
    //no need to add search error message in case of XML Exporter.
  }
  
 /**
  * Does nothing for the XML export.
  * @param aList
  */
  public void addSearchMessage(List aList){
    //no need to add search error message in case of XML Exporter.
  }
  
  
  /**
   * Close the exporter
   * @throws IOException
   */
  public void close() throws IOException {
    // Flushes buffered output, then closes the PrintWriter together with the FileWriter under it.
    itsWriter.flush();
    itsWriter.close();
  }
  
  /**
   * Returns the Exception message
   * @return message
   */
  public String getErrorMsg() {
    // Always empty, because this exporter records no error text.
    return "";
  }
  
    
    /**
     * The dialog title text comes from the message bundle entry EXCEL_ERROR_TITLE.
     */
    public String getErrorTitle(){
        return MSGBundle.getValue("EXCEL_ERROR_TITLE");
    }
    
  
    /**
     *
     * @param seqNameList
     * @param aRS
     */
    public void createAndAddSeqObj(List seqNameList, ResultSet aRS) {
        // Fills the sequence section with three parts. The first is the accession, definition and
        // length from the columns in seqNameList, plus the report-level length. The second is the
        // oligos, sorted into one list, and the third is an SNP feature when one is stored. Values
        // are read from itsRS. Any exception is printed, and whatever was filled so far is still
        // attached at the end.
        AppReportType.SequenceType sequenceType = null;
        try {
            sequenceType = objFactory.createAppReportTypeSequenceType();
            Object dbColObj = new Object();
            for (int j = 0; j < seqNameList.size(); j++) {
                // Drops the table prefix, so NSEQUENCE.ACCNNO reads column ACCNNO. A name with no
                // dot is used whole, because indexOf returns -1 and the substring starts at 0.
                String colName = ((String) seqNameList.get(j)).substring(((String) seqNameList.get(j)).indexOf(".") + 1);
                dbColObj = itsRS.getObject(colName);
                String value = "";
                if (dbColObj != null) {
                    value = CommonUtils.formatValue(dbColObj);
                }
                // Matching uses the full prefixed name from the list, not the stripped column
                // name.
                if (((String) seqNameList.get(j)).equals("NSEQUENCE.ACCNNO")) {
                    sequenceType.setAccessionNo(value);
                } else if (((String) seqNameList.get(j)).equals("NSEQUENCE.DEFINITION")) {
                    // Definitions longer than 45 characters become the first 40 plus three dots,
                    // so a 50-character text gives 43 characters. A text of exactly 45 characters
                    // stays whole.
                    if (value.length() > 45) {
                        value = value.substring(0, 40) + "...";
                    }
                    sequenceType.setDefinition(value);
                } else if (((String) seqNameList.get(j)).equals("NSEQUENCE.SEQLENGTH")) {
                    sequenceType.setLength(value);
                }
            }
            // The report-level SeqLength is read directly from column SEQLENGTH, separately from
            // the sequence element's own length.
            String colName = "SEQLENGTH";
            String value = "";
            dbColObj = itsRS.getObject(colName);
            if (dbColObj != null) {
                value = CommonUtils.formatValue(dbColObj);
            }
            itsAppReport.setSeqLength(value);

            // Set Oligos
            AppReportType.SequenceType.OligosType oligosType = objFactory.createAppReportTypeSequenceTypeOligosType();
            List oligoList = oligosType.getOligo();
            // Entries come in groups of four, so k runs to size/4 and a trailing incomplete group
            // is ignored; with 9 entries only groups 0 and 1 are read.
            List list = itsReportInfo.getParamsList(OLIGO_DB_COL_NAMES);
            List<OligoModel> oligoModelList = new ArrayList<OligoModel>();
            String itsProbeTypeDBColName = null;
            for (int k = 0; k < list.size() / 4; k++) {
                OligoModel aOligoModel = new OligoModel();
                String seqVal = CommonUtils.formatValue(itsRS.getObject((String) list.get(4*k)));
                // For beacons only the middle part of the stored bases is kept, as long as the
                // length column says. For example, 30 bases with length 20 give startIndex 5 and
                // endIndex 25. With 31 bases the odd remainder falls to the end, leaving 21
                // characters from 5 to 26.
                if(itsProbeTitle != null && itsProbeTitle.equals("Beacon")){
                    int seqValLength = seqVal.length();
                    // The length column must hold an Integer. Any other type throws
                    // ClassCastException, which ends the method at its catch.
                    int lengthForAdjustment = ((Integer)itsRS.getObject((String)list.get((4*k) +2))).intValue();
                    int startIndex = (seqValLength - lengthForAdjustment) / 2;
                    int endIndex = seqValLength - startIndex;
                    seqVal = seqVal.substring(startIndex, endIndex);
                }
                aOligoModel.setString(seqVal);
                aOligoModel.setOligoStartPos((Integer)itsRS.getObject((String)list.get((4*k) +1)));

                // End position is start plus length; start 100 and length 22 give 122. The output
                // loop below turns it back into a length.
                aOligoModel.setOligoEndPos(
                        ((Integer) itsRS.getObject((String) list.get((4*k) +2))).intValue() +
                        ((Integer)itsRS.getObject((String)list.get((4*k) +1))).intValue() );

                // The fourth entry is a type name taken literally from the list, and it becomes
                // the oligo's name in the report.
                aOligoModel.setOligoType((String) list.get((4*k) +3));
                
                // Remembers the probe-type entry so the FRET partner oligo below gets the same
                // name. It stays null if no group carries one.
                if(((String) list.get((4*k) +3)).equals("SENSE_PROBETYPE") || ((String) list.get((4*k) +3)).equals("ANTISENSE_PROBETYPE") ){
                  itsProbeTypeDBColName = (String) list.get((4*k) +3);
                }
                oligoModelList.add(aOligoModel);
            }
            
            // FRET designs pair the current probe with another one in itsNextRS. The scan moves
            // forward past rows sharing this PROBENO and stops at the first row with a different
            // number.
            if(itsProbeTitle != null && itsProbeTitle.equals("FRET") && itsNextRS != null){
              boolean found = false;
              String probeNo = null;
              String nextProbeNo = null;
              Object dbColNameObj = itsRS.getObject("PROBENO");
              if(dbColNameObj != null){
                probeNo = CommonUtils.formatValue(dbColNameObj);
              }
              // Each next() moves the shared cursor. If no row differs, the cursor ends past the
              // last row and found stays false.
              while(itsNextRS.next()){
                dbColNameObj = itsNextRS.getObject("PROBENO");

                if(dbColNameObj != null){
                  nextProbeNo = CommonUtils.formatValue(dbColNameObj);
                }

                if(!probeNo.equals(nextProbeNo)){
                  // With SNP, the partner row's probe values and bases are stored for
                  // createAndAddProbeObj. The cursor then moves one more row, so the oligo built
                  // below reads the row after the partner.
                  if(itsReportInfo.isSNPUsed()){
                    itsProbe3ColumnNameList = itsReportInfo.getParamsList(new Integer(4));
                    itsProbe3ValuesList = getDBValuesList(itsNextRS, itsProbe3ColumnNameList, itsProbeDbColName);
                    itsProbe3SeqBases = itsSeqBases;
                    itsNextRS.next();
                  }
                  found = true;
                  // Tells createAndAddProbeObj that itsNextRS already sits on the next probe, so
                  // it skips its own scan.
                  isNextRSProcessed = true;
                  break;
                }
              }

              if(found) {
                dbColNameObj = itsNextRS.getObject("PROBENO");
                String sealArmName = "<>";
                if(dbColNameObj != null){
                  sealArmName = CommonUtils.formatValue(dbColNameObj);
                }
                OligoModel aOligoModel = new OligoModel();
                // The partner's bases, start and length come from fixed column names rather than
                // from the four-entry groups.
                String seqVal = CommonUtils.formatValue(itsNextRS.getObject("SEQBASE"));
                aOligoModel.setString(seqVal);
                aOligoModel.setOligoStartPos((Integer)itsNextRS.getObject("STARTPOS"));
                aOligoModel.setOligoEndPos(
                        ((Integer)itsNextRS.getObject("STARTPOS")).intValue() +
                        ((Integer)itsNextRS.getObject("LENGTH")).intValue() );

                aOligoModel.setOligoType(itsProbeTypeDBColName);
                oligoModelList.add(aOligoModel);
              }
            }
            
            // Sorting uses OligoModel's own compareTo order, which merges the partner oligo and
            // the grouped oligos into one ordered list.
            Collections.sort(oligoModelList);

            for (int k = 0; k < oligoModelList.size(); k++) {
                AppReportType.SequenceType.OligosType.OligoType oligoTypeObj = objFactory.createAppReportTypeSequenceTypeOligosTypeOligoType();
                oligoTypeObj.setSequence(oligoModelList.get(k).getString());
                oligoTypeObj.setStartPosition(oligoModelList.get(k).getOligoStartPos() + "");
                // Length is end minus start; 122 - 100 gives 22, matching the length column read
                // above.
                oligoTypeObj.setLength((oligoModelList.get(k).getOligoEndPos() - oligoModelList.get(k).getOligoStartPos()) + "");
                oligoTypeObj.setName(oligoModelList.get(k).getOligoType());
                oligoList.add(oligoTypeObj);
            }

            sequenceType.setOligos(oligosType);

            // An SNP stored under the SNP key becomes one feature whose start and end are both its
            // location, marking a single base.
            Snp aSnp = (Snp) itsReportInfo.getObj(SNP);
            if (aSnp != null) {
                AppReportType.SequenceType.FeaturesType featuresType = objFactory.createAppReportTypeSequenceTypeFeaturesType();
                List FeatureList = featuresType.getFeature();
                AppReportType.SequenceType.FeaturesType.FeatureType featureType = objFactory.createAppReportTypeSequenceTypeFeaturesTypeFeatureType();
                // The feature end position is the SNP location.
                featureType.setEndPosition(Integer.toString(aSnp.getSNPLocation()));
                featureType.setName("SNP");
                featureType.setQualifier("SNP");
                featureType.setStartPosition(Integer.toString(aSnp.getSNPLocation()));
                FeatureList.add(featureType);

                sequenceType.setFeatures(featuresType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so a partly filled sequence element is still attached. It is null
        // only when creating the element itself failed.
        itsAppReport.setSequence(sequenceType);
    }
  
 

    /**
     *
     * @param aliasNameList
     * @param anAliasList
     * @param unitList
     */
    public void createAndAddProbeObj(List aliasNameList, List anAliasList, List unitList) {
        // Builds the probe section for every design except the scorpion title. The three arguments
        // are replaced by lists read from report info, so createAppReportRoot passes null. The
        // first probe comes from itsRS and further distinct probes from the remaining rows of
        // itsNextRS. Probe search parameters are added when they are configured, and the section
        // is attached only if a probe or parameters were made.
        ProbeType probeTypeObj = null;
        // There is no probe section for a missing title or for SYBRGREEN designs.
        if(itsProbeTitle == null || itsProbeTitle.equals("SYBRGREEN")){
            return;
        }else{
            List probeValuesList = new ArrayList();

            /*Special case: the tag title uses its own column list*/
            List tmpRSColumnList = null;
            if(itsProbeTitle.equals(MenuBundle.getValue("PRINT_TAG_TITLE"))){
                tmpRSColumnList = itsReportInfo.getParamsList(new Integer(66));
            }else{
                tmpRSColumnList = itsReportInfo.getParamsList(new Integer(4));
            }
            // Sets itsIndexToRemove and itsSeqBases as a side effect. Both are read just below,
            // before any other values call could overwrite them.
            List valueList = getDBValuesList(itsRS, tmpRSColumnList, itsProbeDbColName);
            List namesList = itsReportInfo.getParamsList(new Integer(8));
            List unitsList = itsReportInfo.getParamsList(new Integer(9));
            
            // Turns numeric type codes in the values into labels. A non-numeric code throws
            // NumberFormatException; that happens outside the try block, so the exception
            // propagates to the caller.
            updateProbeTypeString(tmpRSColumnList, valueList);
            // The sequence value was moved out of valueList, so the same position is removed from
            // names and units. For example, columns SEQ, TM and GC with SEQ as the probe column
            // leave values TM and GC, and names and units lose their first entry.
            if (itsIndexToRemove != -1) {
                namesList.remove(itsIndexToRemove);
                unitsList.remove(itsIndexToRemove);
            }

            aliasNameList = namesList;
            anAliasList = valueList;
            unitList = unitsList;

            try {
                AppReportType.ProbesType probesTypeObj = objFactory.createAppReportTypeProbesType();
              
                // Guards attaching the Probes element, so it appears only when a probe or search
                // parameters were added.
                boolean isProbeObjectExists = false;
                List probeTypeList = probesTypeObj.getProbe();
                if (aliasNameList.size() > 0) {
                    isProbeObjectExists = true;
                    probeTypeObj = objFactory.createProbeType();
                    List propertyTypeList = probeTypeObj.getProperty();
                    // The title carries the bases only when a sequence column was found and taken
                    // out of the values.
                    if (itsIndexToRemove != -1) {
                        probeTypeObj.setTitle(itsProbeTitle + " - " + itsSeqBases);
                    } else {
                        probeTypeObj.setTitle(itsProbeTitle);
                    }
                    fillPropertyType(propertyTypeList, aliasNameList, anAliasList, null, unitList);
                    probeTypeList.add(probeTypeObj);
                    
                    // True when itsNextRS holds at least one further probe to report.
                    boolean isFRETCopyExists = false;
                    if (itsNextRS != null) {
                        if (!isNextRSProcessed) {
                            String probeName = null;
                            String probeNameNext = null;
                            // FRET probes are told apart by PROBENO; other designs compare the
                            // TYPE column of each following row.
                            if (itsProbeTitle.equals("FRET")) {
                                Object dbColNameObj = itsRS.getObject("PROBENO");
                                if (dbColNameObj != null) {
                                    probeName = CommonUtils.formatValue(dbColNameObj);
                                }
                            
                                // Advances the shared cursor until a row's PROBENO differs from
                                // this probe's. That row becomes the first extra probe.
                                while (itsNextRS.next()) {
                                    dbColNameObj = itsNextRS.getObject("PROBENO");
                                    if (dbColNameObj != null) {
                                        probeNameNext = CommonUtils.formatValue(dbColNameObj);
                                    }
                                    if(!probeName.equals(probeNameNext)){
                                        isFRETCopyExists = true;
                                        break;
                                    }
                                }
                            
                            } else {
                                Object dbColNameObj = itsRS.getObject("TYPE");
                                if (dbColNameObj != null) {
                                    probeName = CommonUtils.formatValue(dbColNameObj);
                                }
                                
                                // Same scan using TYPE: rows of the same type as the current one
                                // are passed over.
                                while (itsNextRS.next()) {
                                    dbColNameObj = itsNextRS.getObject("TYPE");
                                    if (dbColNameObj != null) {
                                        probeNameNext = CommonUtils.formatValue(dbColNameObj);
                                    }

                                    if(!probeName.equals(probeNameNext)){
                                        isFRETCopyExists = true;
                                        break;
                                    }
                                }
                            }
                        }else{
                            // createAndAddSeqObj already stopped the cursor on the partner row.
                            isFRETCopyExists = true;
                        }
                        if(isFRETCopyExists){
                          // For FRET with SNP, the partner values stored by createAndAddSeqObj
                          // become an extra probe first. updateProbeTypeString changes those
                          // stored lists in place.
                          if(itsProbeTitle.equals("FRET") && itsReportInfo.isSNPUsed()){
                            updateProbeTypeString(itsProbe3ColumnNameList, itsProbe3ValuesList);
                            // probeValuesList records the value lists already emitted. contains
                            // compares lists element by element, so a row that repeats earlier
                            // values adds no second probe.
                            probeValuesList.add(itsProbe3ValuesList);
                            ProbeType probeTypeforObj = objFactory.createProbeType();
                            List propertyTypeForList = probeTypeforObj.getProperty();
                            if (itsIndexToRemove != -1) {
                                probeTypeforObj.setTitle(itsProbeTitle + " - " + itsProbe3SeqBases);
                            } else {
                                probeTypeforObj.setTitle(itsProbeTitle);
                            }
                            fillPropertyType(propertyTypeForList, aliasNameList, itsProbe3ValuesList, null, unitList);
                            probeTypeList.add(probeTypeforObj);
                          }
                            // The do-while handles the row the cursor already sits on before
                            // calling next(), then continues to the end of itsNextRS. Each new
                            // distinct row is labelled with the first probe's names and units.
                            do {
                                tmpRSColumnList = itsReportInfo.getParamsList(new Integer(4));
                                // Rebuilds the values and refreshes itsSeqBases and
                                // itsIndexToRemove for this row, so the title below uses this
                                // row's bases.
                                valueList = getDBValuesList(itsNextRS, tmpRSColumnList, itsProbeDbColName);
                                updateProbeTypeString(tmpRSColumnList, valueList);
                                if(!probeValuesList.contains(valueList)){
                                    probeValuesList.add(valueList);
                                    probeTypeObj = objFactory.createProbeType();
                                    List propertyTypeForList = probeTypeObj.getProperty();
                                    if (itsIndexToRemove != -1) {
                                        probeTypeObj.setTitle(itsProbeTitle + " - " + itsSeqBases);
                                    } else {
                                        probeTypeObj.setTitle(itsProbeTitle);
                                    }
                                    fillPropertyType(propertyTypeForList, aliasNameList, valueList, null, unitList);
                                    probeTypeList.add(probeTypeObj);
                                }
                            } while (itsNextRS.next());
                            probeValuesList.add(anAliasList);
                        }
                    }
                }
                // Probe search parameters use keys 19, 20 and 21 for columns, names and units.
                tmpRSColumnList = itsReportInfo.getParamsList(new Integer(19));
                if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                    isProbeObjectExists = true;
                    // No probe column key is passed, so getDBValuesList keeps every value and sets
                    // itsIndexToRemove to -1.
                    valueList = getDBValuesList(itsRS, tmpRSColumnList, null);
                    namesList = itsReportInfo.getParamsList(new Integer(20));
                    unitsList = itsReportInfo.getParamsList(new Integer(21));
                    if (itsIndexToRemove != -1) {
                        namesList.remove(itsIndexToRemove);
                        unitsList.remove(itsIndexToRemove);
                    }
                    AppReportType.ProbesType.SearchParametersType searchParametersType =
                            objFactory.createAppReportTypeProbesTypeSearchParametersType();
                    AppReportType.ProbesType.SearchParametersType.ProbeSearchParamsType probeSearchParamsTypeObj =
                            objFactory.createAppReportTypeProbesTypeSearchParametersTypeProbeSearchParamsType();
                    probeSearchParamsTypeObj.setTitle("Probe Search Parameters");
                    List parameterTypeList = probeSearchParamsTypeObj.getParameter();
                    fillParameterType(parameterTypeList, namesList, valueList, null, unitsList);
                    searchParametersType.setProbeSearchParams(probeSearchParamsTypeObj);
                    probesTypeObj.setSearchParameters(searchParametersType);
                }
                if (isProbeObjectExists) {
                    itsAppReport.setProbes(probesTypeObj);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
  
 
    /**
     *
     * @param aliasNameList
     * @param anAliasList
     * @param unitList
     */
    public void createAndAddScorpionProbeObj(List aliasNameList, List anAliasList, List unitList) {
        // Builds the probe section for scorpion designs. It makes a probe and its scorpion entry
        // from itsRS, then a probe and scorpion pair for each distinct later row of itsNextRS, and
        // adds optional probe search parameters. As in createAndAddProbeObj, the arguments are
        // replaced by lists read from report info.
        ProbeType probeTypeObj = null;
        List probeValuesList = new ArrayList();
        List tmpRSColumnList = null;
        
        List valueList = null;
        List namesList = itsReportInfo.getParamsList(new Integer(8));
        List unitsList = itsReportInfo.getParamsList(new Integer(9));
        

        // Probe values come from the key-4 column list. This call sets itsIndexToRemove and
        // itsSeqBases before the name and unit lists are trimmed.
        tmpRSColumnList = itsReportInfo.getParamsList(new Integer(4));
        valueList = getDBValuesList(itsRS, tmpRSColumnList, itsProbeDbColName);
        updateProbeTypeString(tmpRSColumnList, valueList);
        
        if (itsIndexToRemove != -1) {
            namesList.remove(itsIndexToRemove);
            unitsList.remove(itsIndexToRemove);
        }

        aliasNameList = namesList;
        anAliasList = valueList;
        unitList = unitsList;

        try {
            // The TYPE column is parsed as an int code: 0 gives sense titles, 1 gives anti-sense
            // titles and any other value gives the wild or mutant titles. A missing TYPE value
            // throws NullPointerException, which the catch prints, and the section is then not
            // attached.
            int seqType = Integer.parseInt(itsRS.getObject("TYPE").toString());
            AppReportType.ProbesType probesTypeObj = objFactory.createAppReportTypeProbesType();

            boolean isProbeObjectExists = false;
            List probeTypeList = probesTypeObj.getProbe();
            if (aliasNameList.size() > 0) {
                isProbeObjectExists = true;
                probeTypeObj = objFactory.createProbeType();
                List propertyTypeList = probeTypeObj.getProperty();
                if (itsIndexToRemove != -1) {
                    if (seqType == 0) {
                        probeTypeObj.setTitle("Sense Probe - " + itsSeqBases);
                    } else if (seqType == 1) {
                        probeTypeObj.setTitle("Anti-sense Probe - " + itsSeqBases);
                    } else {
                        probeTypeObj.setTitle("Wild Probe - " + itsSeqBases);
                    }
                } else {
                    // When no sequence column was taken out, the first probe is titled just Probe.
                    probeTypeObj.setTitle("Probe");
                }
                fillPropertyType(propertyTypeList, aliasNameList, anAliasList, null, unitList);
                probeTypeList.add(probeTypeObj);


                // Get Scorpion Probe Values
                List scorpionColumnList = itsReportInfo.getParamsList(new Integer(69));
                // Scorpion values use key 69 for columns, 72 for names and 71 for units.
                // getScorpionDBValuesList takes out the SCORPIONSEQ column and overwrites
                // itsSeqBases with it.
                valueList = getScorpionDBValuesList(itsRS, scorpionColumnList, itsProbeDbColName);
                List scorpionNamesList = itsReportInfo.getParamsList(new Integer(72));
                List scorpionUnitsList = itsReportInfo.getParamsList(new Integer(71));

                if (scorpionNamesList.size() > 0) {
                    ProbeType sprobeTypeObj = objFactory.createProbeType();
                    List spropertyTypeList = sprobeTypeObj.getProperty();
                    if (seqType == 0) {
                        // The scorpion title reads SCORPIONSEQ straight from the row; the code in
                        // seqType chooses the prefix.
                        sprobeTypeObj.setTitle("Sense " + itsProbeTitle + " - " + itsRS.getObject("SCORPIONSEQ"));
                    } else if (seqType == 1) {
                        sprobeTypeObj.setTitle("Anti-Sense " + itsProbeTitle + " - " + itsRS.getObject("SCORPIONSEQ"));
                    } else {
                        sprobeTypeObj.setTitle("Wild " + itsProbeTitle + " - " + itsRS.getObject("SCORPIONSEQ"));
                    }

                    fillPropertyType(spropertyTypeList, scorpionNamesList, valueList, null, scorpionUnitsList);
                    probeTypeList.add(sprobeTypeObj);
                }

                boolean isFRETCopyExists = false;
                ResultSet tempRS = itsNextRS;

                if (itsNextRS != null) {
                    // Each pass moves the cursor once, so every row is read.
                    while (itsNextRS.next()) {
                        List probeColumnList = itsReportInfo.getParamsList(new Integer(4));
                        // Values for each later row use the same key-4 column list as the first
                        // probe, and this call resets itsIndexToRemove for the title below.
                        valueList = getDBValuesList(itsNextRS, tmpRSColumnList, itsProbeDbColName);

                        updateProbeTypeString(probeColumnList, valueList);
                        // Rows whose values equal an earlier row's values are skipped, so each
                        // distinct probe appears once.
                        if (!probeValuesList.contains(valueList)) {
                            probeValuesList.add(valueList);
                            probeTypeObj = objFactory.createProbeType();
                            List propertyTypeForList = probeTypeObj.getProperty();
                            if (itsIndexToRemove != -1) {
                                if (seqType == 0) {
                                    probeTypeObj.setTitle("Sense Probe - " + itsSeqBases);
                                } else if (seqType == 1) {
                                    probeTypeObj.setTitle("Anti-sense Probe - " + itsSeqBases);
                                } else {
                                    probeTypeObj.setTitle("Mutant Probe - " + itsSeqBases);
                                }
                            } else {
                                probeTypeObj.setTitle("Probe - " + itsSeqBases);
                            }
                            fillPropertyType(propertyTypeForList, aliasNameList, valueList, null, unitList);
                            probeTypeList.add(probeTypeObj);
                            probeValuesList.add(anAliasList);

                            scorpionColumnList = itsReportInfo.getParamsList(new Integer(69));
                            // Reading the scorpion values for this row overwrites itsIndexToRemove
                            // and itsSeqBases; the next pass recomputes them before use.
                            valueList = getScorpionDBValuesList(itsNextRS, scorpionColumnList, itsProbeDbColName);

                            namesList = itsReportInfo.getParamsList(new Integer(72));

                            ProbeType sprobeTypeObj2 = objFactory.createProbeType();

                            if (namesList.size() > 0) {
                                List spropertyTypeList2 = sprobeTypeObj2.getProperty();
                                if (seqType == 0) {
                                    sprobeTypeObj2.setTitle("Sense " + itsProbeTitle + " - " + itsNextRS.getObject("SCORPIONSEQ"));
                                } else if (seqType == 1) {
                                    sprobeTypeObj2.setTitle("Anti-Sense " + itsProbeTitle + " - " + itsNextRS.getObject("SCORPIONSEQ"));
                                } else {
                                    sprobeTypeObj2.setTitle("Mutant " + itsProbeTitle + " - " + itsNextRS.getObject("SCORPIONSEQ"));
                                }

                                fillPropertyType(spropertyTypeList2, scorpionNamesList, valueList, null, scorpionUnitsList);
                                probeTypeList.add(sprobeTypeObj2);
                            }
                        }
                    }
                }
            }

            // Same probe search parameter block as in createAndAddProbeObj, using keys 19, 20 and
            // 21.
            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(19));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                isProbeObjectExists = true;
                valueList = getDBValuesList(itsRS, tmpRSColumnList, null);
                namesList = itsReportInfo.getParamsList(new Integer(20));
                unitsList = itsReportInfo.getParamsList(new Integer(21));
                if (itsIndexToRemove != -1) {
                    namesList.remove(itsIndexToRemove);
                    unitsList.remove(itsIndexToRemove);
                }
                AppReportType.ProbesType.SearchParametersType searchParametersType =
                        objFactory.createAppReportTypeProbesTypeSearchParametersType();
                AppReportType.ProbesType.SearchParametersType.ProbeSearchParamsType probeSearchParamsTypeObj =
                        objFactory.createAppReportTypeProbesTypeSearchParametersTypeProbeSearchParamsType();
                probeSearchParamsTypeObj.setTitle("Probe Search Parameters");
                List parameterTypeList = probeSearchParamsTypeObj.getParameter();
                fillParameterType(parameterTypeList, namesList, valueList, null, unitsList);
                searchParametersType.setProbeSearchParams(probeSearchParamsTypeObj);
                probesTypeObj.setSearchParameters(searchParametersType);
            }
            if (isProbeObjectExists) {
                itsAppReport.setProbes(probesTypeObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
    /**
     * The ProjectPrintInfo stored under key 46 prepares the header. If it is missing or of another
     * type, the exception is printed and no header is set.
     */
    public void createAndAddHeaderObj() {
        try {
            AppReportType.HeaderType headerType = objFactory.createAppReportTypeHeaderType();
            PrintReportHeader aPrintHeaderObj =
                    ((ProjectPrintInfo) itsReportInfo.getObj(new Integer(46))).prepareReportHeader();

            headerType.setAuthor(aPrintHeaderObj.getAuthor());
            headerType.setReportTitle(aPrintHeaderObj.getReportTitle());
            headerType.setProjectName(aPrintHeaderObj.getProjectName());
            headerType.setSeqAccNo(aPrintHeaderObj.getSeqAccNo());

            itsAppReport.setHeader(headerType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
 
    public void createAndAddFooterObj() {
        try {
            AppReportType.FooterType footerType = objFactory.createAppReportTypeFooterType();
            PrintReportFooter aPrintFooterObj =
                    ((ProjectPrintInfo) itsReportInfo.getObj(new Integer(46))).prepareReportFooter();

            // The footer's company tag is taken from the print footer's app tag.
            footerType.setCompanyTag(aPrintFooterObj.getAppTag());
            footerType.setDate(aPrintFooterObj.getDate());

            itsAppReport.setFooter(footerType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
 
    public void createAndAddReportCommentsObj() {
        try {
            // Comments come from the same print info object stored under key 46.
            ProjectPrintInfo aPrintObject = (ProjectPrintInfo) itsReportInfo.getObj(new Integer(46));
            itsAppReport.setReportComments(aPrintObject.getComments());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
 
    public void createAndAddPageFormatObj() {
        try {
            // The page format is always the fixed text LandScape.
            itsAppReport.setPageFormat("LandScape");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
    /**
     *
     * @param aliasNameList
     * @param anAliasList
     * @param unitList
     */
    public void createAndAddSearchParamObj(List aliasNameList, List anAliasList, List unitList) {
        // Fills the reaction conditions from the lists createAppReportRoot passes, which it reads
        // under RC_HEADERS, RC_VALUES and RC_UNITS. Unlike the probe builders, this method uses
        // its arguments as given, and fillParameterType turns Float and Integer values into text.
        try {
            AppReportType.SearchParametersType searchParametersType = objFactory.createAppReportTypeSearchParametersType();
            AppReportType.SearchParametersType.ReactionConditionsType reactionConditionsType =
                    objFactory.createAppReportTypeSearchParametersTypeReactionConditionsType();
            reactionConditionsType.setTitle("Reaction Conditions");
            List parameterTypeList = reactionConditionsType.getParameter();
            fillParameterType(parameterTypeList, aliasNameList, anAliasList, null, unitList);

            searchParametersType.setReactionConditions(reactionConditionsType);

            itsAppReport.setSearchParameters(searchParametersType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     *
     * @param aliasNameList
     * @param anAliasList
     * @param unitList
     */
    public void createAndAddPrimerPairObj(List aliasNameList, List anAliasList, List unitList) {
        // Builds one primer pair group: an amplicon, a sense primer, an optional SYBRGREEN mutant
        // primer, an antisense primer and five optional search parameter sections. The group is
        // appended to the report's primer pair list only if a primer or some search section was
        // set, so repeated calls add further groups.
        try {
            boolean isPrimerPairObjectExists = false;
            boolean isPrimerObjectExists = false;

            AppReportType.PrimerPairsType primerPairsTypeObj = objFactory.createAppReportTypePrimerPairsType();
            AppReportType.PrimerPairsType.PrimerPairType primerPairTypeObj = objFactory.createAppReportTypePrimerPairsTypePrimerPairType();
            AppReportType.PrimerPairsType.PrimerSearchParamsType primerSearchParamsTypeObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsType();

            // The description is a fixed text.
            primerPairTypeObj.setDescription("PrimerPairDescription");

            // get amplicon info
            List tmpRSColumnList = itsReportInfo.getParamsList(new Integer(12));
            // The amplicon uses keys 12, 15 and 18. Its values call passes no sequence key, so no
            // column is taken out.
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                isPrimerObjectExists = true;
                List valueList = getDBValuesList(itsRS, tmpRSColumnList, null);
                List namesList = itsReportInfo.getParamsList(new Integer(15));
                List unitsList = itsReportInfo.getParamsList(new Integer(18));

                AppReportType.PrimerPairsType.PrimerPairType.AmpliconType ampliconTypeObj =
                        objFactory.createAppReportTypePrimerPairsTypePrimerPairTypeAmpliconType();
                ampliconTypeObj.setTitle("Amplicon");

                List propertyTypeList = ampliconTypeObj.getProperty();
                if (itsIndexToRemove != -1) {
                    namesList.remove(itsIndexToRemove);
                    unitsList.remove(itsIndexToRemove);
                }

                fillPropertyType(propertyTypeList, namesList, valueList, null, unitsList);

                primerPairTypeObj.setAmplicon(ampliconTypeObj);
            }

            // The sense primer uses keys 10, 14 and 17, with S_PRIMER_DB_COL naming the column
            // moved into itsSeqBases.
            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(10));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                isPrimerObjectExists = true;

                List primerTypeList = primerPairTypeObj.getPrimer();
                PrimerType primerTypeObject = objFactory.createPrimerType();
                List propertyTypeList = primerTypeObject.getProperty();

                //get Primer data for sense primer.
                List valueList = getDBValuesList(itsRS, tmpRSColumnList, S_PRIMER_DB_COL);
                List namesList = itsReportInfo.getParamsList(new Integer(14));
                List unitsList = itsReportInfo.getParamsList(new Integer(17));


                if (itsIndexToRemove != -1) {
                    namesList.remove(itsIndexToRemove);
                    unitsList.remove(itsIndexToRemove);

                    // Titles are set only when a sequence column was found. Later assignments win,
                    // so NASBA gives P2 and the scorpion title overrides both.
                    primerTypeObject.setTitle("Forward Primer" + " - " + itsSeqBases);
                    if(isForNASBA){
                      primerTypeObject.setTitle("P2" + " - " + itsSeqBases);
                    }
                  // For a sense scorpion the forward primer is the standard one; otherwise it is
                  // the scorpion primer. The reverse primer below gets the opposite title.
                  if(itsProbeTitle != null && itsProbeTitle.equals("Scorpions\u00ae")){
                    if(isSenseScorpion){
                      primerTypeObject.setTitle("Standard Primer" + " - " + itsSeqBases);
                    }else{
                      primerTypeObject.setTitle("Scorpions\u00ae Primer" + " - " + itsSeqBases);
                    }
                  }
                }
                // With no names left there is no primer to show. Clearing the flag also keeps an
                // amplicon set above out of the report, and the mutant and antisense primers are
                // skipped.
                if(namesList.size() < 1 ){
                    isPrimerObjectExists = false;
                }else{
                    fillPropertyType(propertyTypeList, namesList, valueList, null, unitsList);

                    primerTypeList.add(primerTypeObject);
                    
                    //Handling primer pair object for SYBRGREEN.
                    if (itsProbeTitle != null && itsNextRS != null && itsProbeTitle.equals("SYBRGREEN")) {
                        List mutantPrimers = primerPairTypeObj.getPrimer();
                        PrimerType primerTypeMutantObj = objFactory.createPrimerType();
                        List mutantPrimerTypeList = primerTypeMutantObj.getProperty();

                        List mutantColList = itsReportInfo.getParamsList(new Integer(51));
                        // Moves itsNextRS one row forward; the mutant primer is read from the row
                        // it then sits on.
                        itsNextRS.next();
                        // FORWARD_ is chosen when report info holds a value under
                        // FORWARD_MUTANT_PRIMER_DB_COL, otherwise REVERSE_. The same choice picks
                        // the mutant title below.
                        if (((String) itsReportInfo.getObj("FORWARD_" + M_PRIMER_DB_COL)) != null) {
                            M_PRIMER_DB_COL = "FORWARD_" + M_PRIMER_DB_COL;
                        } else {
                            M_PRIMER_DB_COL = "REVERSE_" + M_PRIMER_DB_COL;
                        }
                        // Mutant primer values use keys 51, 52 and 53.
                        List spValueList = getDBValuesList(itsNextRS, mutantColList, M_PRIMER_DB_COL);
                        List spNamesList = itsReportInfo.getParamsList(new Integer(52));
                        List spUnitsList = itsReportInfo.getParamsList(new Integer(53));

                        if (itsIndexToRemove != -1) {
                            spNamesList.remove(itsIndexToRemove);
                            spUnitsList.remove(itsIndexToRemove);
                            if (M_PRIMER_DB_COL.indexOf("FORWARD_") != -1) {
                                primerTypeMutantObj.setTitle("Mutant Forward Primer" + " - " + itsSeqBases);
                            } else {
                                primerTypeMutantObj.setTitle("Mutant Reverse Primer" + " - " + itsSeqBases);
                            }
                        }
                      fillPropertyType(mutantPrimerTypeList, spNamesList, spValueList, null, spUnitsList);
                      primerTypeList.add(primerTypeMutantObj);
                    }
                    PrimerType primerTypeObject2 = objFactory.createPrimerType();
                    List propertyTypeList2 = primerTypeObject2.getProperty();
                    
                    // get Primer data for antisense primer.
                    List colList2 = itsReportInfo.getParamsList(new Integer(11));
                    // The antisense primer uses keys 11, 13 and 16, with A_PRIMER_DB_COL naming
                    // the column taken out.
                    List valueList2 = getDBValuesList(itsRS, colList2, A_PRIMER_DB_COL);
                    List namesList2 = itsReportInfo.getParamsList(new Integer(13));
                    List unitsList2 = itsReportInfo.getParamsList(new Integer(16));

                    // NASBA appends a Tm-with-tag entry to the end of all three lists. The removal
                    // below uses an index inside the original range, so the appended entry keeps
                    // its place at the end.
                    if(isForNASBA){
                      namesList2.add(PrintBundle.getValue("TM_WITH_TAG"));
                      unitsList2.add(PrintBundle.getValue("C_DEGREE_LBL"));
                      // getFloat returns 0 for SQL NULL, giving the text 0.0; a stored 62.5
                      // becomes 62.5.
                      valueList2.add(""+itsRS.getFloat("ANTITMWITHTAG"));
                    }
                    
                    if (itsIndexToRemove != -1) {
                        namesList2.remove(itsIndexToRemove);
                        unitsList2.remove(itsIndexToRemove);
                        primerTypeObject2.setTitle("Reverse Primer" + " - " + itsSeqBases);
                        if(isForNASBA){
                          String t7PolyString = BeaconBundle.getValue("T7RNAPOLYMERASE");
                          String purineSeq = itsRS.getString("PURINESEQ");
                          // The NASBA P1 title joins the T7 polymerase text from the bundle, the
                          // PURINESEQ column and the bases.
                          primerTypeObject2.setTitle("P1 - " + t7PolyString + purineSeq + itsSeqBases);
                        }
                        if(itsProbeTitle != null && itsProbeTitle.equals("Scorpions\u00ae")){
                          if(isSenseScorpion){
                            primerTypeObject2.setTitle("Scorpions\u00ae Primer" + " - " + itsSeqBases);
                          }else{
                            primerTypeObject2.setTitle("Standard Primer" + " - " + itsSeqBases);
                          }
                        }
                    }
                    fillPropertyType(propertyTypeList2, namesList2, valueList2, null, unitsList2);
                    primerTypeList.add(primerTypeObject2);
                }
            }

            // set search parameters
            AppReportType.PrimerPairsType.PrimerSearchParamsType primerSearchParamsTypeObj2 =
                    objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsType();

            //get PrymerSearchOptions, defined as the search parmeter
            AppReportType.PrimerPairsType.PrimerSearchParamsType.SearchOptionsType searchOptionsType =
                    objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeSearchOptionsType();
            // Search options use keys 22, 23 and 24.
            searchOptionsType.setTitle("Search Options");
            List parameterTypeList = searchOptionsType.getParameter();

            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(22));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                List valueList = getDBValuesList(itsRS, tmpRSColumnList, null);
                List namesList = itsReportInfo.getParamsList(new Integer(23));
                List unitsList = itsReportInfo.getParamsList(new Integer(24));

                // Turns the PRIMER_SEARCHLOCATION code into text, or drops that entry from all
                // four lists, before the parameters are filled.
                updatePSearchOptions(tmpRSColumnList, valueList, namesList, unitsList);

                if (itsIndexToRemove != -1) {
                    namesList.remove(itsIndexToRemove);
                    unitsList.remove(itsIndexToRemove);
                }
                fillParameterType(parameterTypeList, namesList, valueList, null, unitsList);
                primerSearchParamsTypeObj.setSearchOptions(searchOptionsType);
            }

            AppReportType.PrimerPairsType.PrimerSearchParamsType.PrimerParamsType primerParamsTypeObj =
                    objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypePrimerParamsType();
            primerParamsTypeObj.setTitle("Primer Search Parameters");
            List parameterTypeList2 = primerParamsTypeObj.getParameter();

            // Primer parameters use keys 25, 26 and 27; the following sections use keys 28 to 30
            // for advanced primer, 31 to 33 for product and 34 to 36 for advanced product.
            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(25));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                List valueList2 = getDBValuesList(itsRS, tmpRSColumnList, null);
                List namesList2 = itsReportInfo.getParamsList(new Integer(26));
                List unitsList2 = itsReportInfo.getParamsList(new Integer(27));
                if (itsIndexToRemove != -1) {
                    namesList2.remove(itsIndexToRemove);
                    unitsList2.remove(itsIndexToRemove);
                }
                // Each of these sections is attached only when its columns are configured and
                // produced values.
                if (valueList2.size() > 0) {
                    fillParameterType(parameterTypeList2, namesList2, valueList2, null, unitsList2);
                    primerSearchParamsTypeObj.setPrimerParams(primerParamsTypeObj);
                }
            }
            AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvPrimerParamsType advPrimerParamsTypeObj =
                    objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeAdvPrimerParamsType();
            advPrimerParamsTypeObj.setTitle("Advance Primer Parameters");
            List parameterTypeList3 = advPrimerParamsTypeObj.getParameter();

            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(28));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                List valueList3 = getDBValuesList(itsRS, tmpRSColumnList, null);
                List namesList3 = itsReportInfo.getParamsList(new Integer(29));
                List unitsList3 = itsReportInfo.getParamsList(new Integer(30));
                if (itsIndexToRemove != -1) {
                    namesList3.remove(itsIndexToRemove);
                    unitsList3.remove(itsIndexToRemove);
                }
                if (valueList3.size() > 0) {
                    fillParameterType(parameterTypeList3, namesList3, valueList3, null, unitsList3);
                    primerSearchParamsTypeObj.setAdvPrimerParams(advPrimerParamsTypeObj);
                }
            }
            AppReportType.PrimerPairsType.PrimerSearchParamsType.ProductParamsType productParamsTypeObj =
                    objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeProductParamsType();
            productParamsTypeObj.setTitle("Product Parameters");
            List parameterTypeList4 = productParamsTypeObj.getParameter();

            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(31));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                List valueList4 = getDBValuesList(itsRS, tmpRSColumnList, null);
                List namesList4 = itsReportInfo.getParamsList(new Integer(32));
                List unitsList4 = itsReportInfo.getParamsList(new Integer(33));
                if (itsIndexToRemove != -1) {
                    namesList4.remove(itsIndexToRemove);
                    unitsList4.remove(itsIndexToRemove);
                }
                if (valueList4.size() > 0) {
                    fillParameterType(parameterTypeList4, namesList4, valueList4, null, unitsList4);
                    primerSearchParamsTypeObj.setProductParams(productParamsTypeObj);
                }
            }
            AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvProductParamsType advProductParamTypeObj =
                    objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeAdvProductParamsType();
            advProductParamTypeObj.setTitle("Advance Product Parameters");
            List parameterTypeList5 = advProductParamTypeObj.getParameter();

            tmpRSColumnList = itsReportInfo.getParamsList(new Integer(34));
            if (tmpRSColumnList != null && tmpRSColumnList.size() > 0) {
                List valueList5 = getDBValuesList(itsRS, tmpRSColumnList, null);
                List namesList5 = itsReportInfo.getParamsList(new Integer(35));
                List unitsList5 = itsReportInfo.getParamsList(new Integer(36));
                if (itsIndexToRemove != -1) {
                    namesList5.remove(itsIndexToRemove);
                    unitsList5.remove(itsIndexToRemove);
                }
                if (valueList5.size() > 0) {
                    fillParameterType(parameterTypeList5, namesList5, valueList5, null, unitsList5);
                    primerSearchParamsTypeObj.setAdvProductParams(advProductParamTypeObj);
                }
            }

            // The primer pair itself is set only when a primer was added.
            if (isPrimerObjectExists) {
                isPrimerPairObjectExists = true;
                primerPairsTypeObj.setPrimerPair(primerPairTypeObj);
            }
            // Search parameters are attached when any of their sections was set.
            if (primerSearchParamsTypeObj.getSearchOptions() != null || primerSearchParamsTypeObj.getPrimerParams() != null
                    || primerSearchParamsTypeObj.getAdvPrimerParams() != null || primerSearchParamsTypeObj.getProductParams() != null
                    || primerSearchParamsTypeObj.getAdvProductParams() != null) {
                isPrimerPairObjectExists = true;
                primerPairsTypeObj.setPrimerSearchParams(primerSearchParamsTypeObj);
            }
            if (isPrimerPairObjectExists) {
                // JAXB list getters return the report's own list, so adding to it attaches the
                // group.
                List allPrimerPairsTypeList = itsAppReport.getPrimerPairs();
                allPrimerPairsTypeList.add(primerPairsTypeObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     *
     * @param aRS
     * @param aNextRS
     * @param aProbeTitle
     */
    public void createAppReportRoot(ResultSet aRS, ResultSet aNextRS, String aProbeTitle) {
        // Entry point that builds the whole report from the first row of aRS. It stores both
        // cursors. Only if a first row exists and the progress model is not interrupted does it
        // create the factory and root and run each section builder in turn. Each builder prints
        // its own failures, and an exception escaping one ends the build at the catch below.
        itsProbeTitle = aProbeTitle;
        try {
             itsRS = aRS;
             itsNextRS = aNextRS;
            // next() moves the cursor onto the first row that every builder reads. An empty result
            // set builds nothing, and itsAppReport keeps its earlier value.
            if (itsRS.next() && !itsPrgBarModel.isIntrupted()) {
               
                objFactory = new ObjectFactory();
                itsAppReport = objFactory.createAppReport();

                createAndAddPageFormatObj();

                createAndAddHeaderObj();

                // The progress value is 20 times the first progress factor, cut to an int; a
                // factor of 0.5 gives 10. The same value is passed after each section.
                float xLabel = 20.0f * PrintManager.itsProgressFactor[0];
                Float aFloat = new Float(xLabel);
                int newValue = aFloat.intValue();
                itsPrgBarModel.updateCurrentValue(newValue);

                // set multiplex information
                List muxColList = itsReportInfo.getParamsList(new Integer(61));
                // No separate names are given: createAndAddMuxSetObj uses the key-61 column list
                // as property names and the key-63 list as units.
                List muxAliasNameList = null;

                List muxUnitsList = itsReportInfo.getParamsList(new Integer(63));
                createAndAddMuxSetObj(muxColList, muxAliasNameList, muxUnitsList);

                // set sequence information
                List seqNameList = itsReportInfo.getParamsList(new Integer(2));
                // Must run before the probe builders, because it may move itsNextRS onto a FRET
                // partner and set isNextRSProcessed.
                createAndAddSeqObj(seqNameList, itsRS);
                itsPrgBarModel.updateCurrentValue(newValue);


                // set search parameter
                List aliasNameList = itsReportInfo.getParamsList(RC_HEADERS);
                List anAliasList = itsReportInfo.getParamsList(RC_VALUES);
                List unitList = itsReportInfo.getParamsList(RC_UNITS);
                createAndAddSearchParamObj(aliasNameList, anAliasList, unitList);
                
                itsPrgBarModel.updateCurrentValue(newValue);

                // set probe information
                if(itsProbeTitle != null && itsProbeTitle.equals("Scorpions\u00ae")){
                  // Designs whose title is the scorpion string with the registered sign use their
                  // own probe builder.
                  createAndAddScorpionProbeObj(null, null, null);
                }else{
                  createAndAddProbeObj(null, null, null);
                }
                itsPrgBarModel.updateCurrentValue(newValue);

                // set primer information
                createAndAddPrimerPairObj(null, null, null);
                itsPrgBarModel.updateCurrentValue(newValue);

                createAndAddBlastSearchParamObj();
                // set report comments
                createAndAddReportCommentsObj();
                // set report footer
                createAndAddFooterObj();
                
                // print the xml file

                createXMLPrintFile();
            }
        } catch (Exception ex) {
            // Failures print the trace; sections built so far stay on itsAppReport.
            ex.printStackTrace();
        }
    }
  
 /**
  * : Converts a sql result set's column values into a list of string format for Print Output
  * adds it to a list and returns the list
  * @param aRS, colNames, colDbName
  */
    public List getDBValuesList(ResultSet aRS, List colNames, String colDbName) {
        // Reads the listed columns of aRS's current row as text. When colDbName is given, the
        // column that report info names under that key is taken out: its value goes to itsSeqBases
        // and its index to itsIndexToRemove, so the list is one shorter than colNames. Without a
        // key, itsIndexToRemove ends at -1 and itsSeqBases is left as it was.
        ResultSet rs = aRS;
        itsIndexToRemove = -1;
        List tempList = new ArrayList();
        try {
            Object dbColNameObj = new Object();
            if (colDbName != null) {
                itsIndexToRemove = findIndexToRemove(colDbName, colNames);
            }
            for (int i = 0; i < colNames.size(); i++) {
                String colName = (String) colNames.get(i);
                // Qualified names lose the table prefix and then anything up to the first space,
                // so NPROBE.TM PROBETM is read as PROBETM. A name without a dot is used unchanged.
                if (colName.indexOf(".") != -1) {
                    colName = colName.substring(colName.indexOf(".") + 1);
                    if (colName.indexOf(" ") != -1) {
                        colName = colName.substring(colName.indexOf(" ") + 1);
                    }
                }
                dbColNameObj = rs.getObject(colName);
                String value = "";
                // SQL NULL becomes an empty string; other objects go through
                // CommonUtils.formatValue.
                if (dbColNameObj != null) {
                    value = CommonUtils.formatValue(dbColNameObj);
                }
                if (itsIndexToRemove != -1 && itsIndexToRemove == i) {
                    itsSeqBases = value;
                } else {
                    tempList.add(value);
                }
            }
        } catch (Exception e) {
            // On failure the values gathered so far are returned, so the list can be shorter than
            // the names list.
            e.printStackTrace();
        }
        return tempList;
    }
    
    /**
     * :Special case for Scorpion
     * @param aRS
     * @param colNames
     * @param colDbName
     * @return
     */
    public List getScorpionDBValuesList(ResultSet aRS, List colNames, String colDbName) {
        // Works like getDBValuesList except that the column taken out is always SCORPIONSEQ;
        // colDbName only switches the removal on.
        ResultSet rs = aRS;
        itsIndexToRemove = -1;
        List tempList = new ArrayList();
        try {
            Object dbColNameObj = new Object();
            if (colDbName != null) {
                itsIndexToRemove = findScorpionIndexToRemove("SCORPIONSEQ", colNames);
            }
            for (int i = 0; i < colNames.size(); i++) {
                String colName = (String) colNames.get(i);
                if (colName.indexOf(".") != -1) {
                    colName = colName.substring(colName.indexOf(".") + 1);
                    if (colName.indexOf(" ") != -1) {
                        colName = colName.substring(colName.indexOf(" ") + 1);
                    }
                }
                dbColNameObj = rs.getObject(colName);
                String value = "";
                if (dbColNameObj != null) {
                    value = CommonUtils.formatValue(dbColNameObj);
                }
                if (itsIndexToRemove != -1 && itsIndexToRemove == i) {
                    itsSeqBases = value;
                } else {
                    tempList.add(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }
     
    /**
     *
     * @param colDbName
     * @param colNames
     */
    public int findIndexToRemove(String colDbName, List colNames) {
        // Looks up the real column name stored under colDbName and returns the first list index
        // whose name, after the table prefix, equals it. Only the prefix is stripped here, so a
        // column written with alias text is compared including that text. Returns -1 when the key
        // has no value or nothing matches.
        int indexVal = -1;
        String dbColName = (String) itsReportInfo.getObj(colDbName);
        if (dbColName != null) {
            for (int i = 0; i < colNames.size(); i++) {
                String colName = (String) colNames.get(i);
                if (colName.indexOf(".") != -1) {
                    colName = colName.substring(colName.indexOf(".") + 1);
                }
                if (colName.equals(dbColName)) {
                    return i;
                }
            }
        }
        return indexVal;
    }

    /**
     * Special Case for Scorpion
     * @param colDbName
     * @param colNames
     */
    public int findScorpionIndexToRemove(String colDbName, List colNames) {
      // Compares colDbName itself with each name after its table prefix. The first match wins, and
      // -1 means no match.
      int indexVal = -1;
      String dbColName = colDbName;
      if (dbColName != null) {
        for (int i = 0; i < colNames.size(); i++) {
          String colName = (String)colNames.get(i);
          if (colName.indexOf(".") != -1) {
            colName = colName.substring(colName.indexOf(".") + 1);
          }
          if (colName.equals(dbColName)) {
            return i;
          }
        }
      }
      return indexVal;
    }
    
    /**Utility getter to get itsAppReport
     * @return itsAppReport
     */
    public AppReport getAppReport() {
        // Null until createAppReportRoot has found a row, unless it was set through setAppReport.
        return itsAppReport;
    }
    
    /**utility setter for itsAppReport
     * @param app
     */
    public void setAppReport(AppReport app) {
        itsAppReport = app;
    }
    
    /**
     * Validates the report content tree against the schema.
     */
    public void createXMLPrintFile() {
        // Checks the finished tree against the schema behind the generated classes of the report
        // package. Nothing is marshalled or written here, and a validation failure is only
        // printed.
        try {
//  Create JAXB context for the given Java packages
            JAXBContext cntxt = JAXBContext.newInstance("com.braderen.app.report");
//Create a Validator, having previously generated classes from a schema.
            Validator val = cntxt.createValidator();
//Finally let's validate our content tree
            val.validate(itsAppReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
 
    /**
     * Adds one property per name, with the unit and value at the same index. Values and units must
     * be at least as long as the names list, and values must be Strings. On a short list or a
     * wrong type, the exception is printed and the properties added so far remain.
     */
    public void fillPropertyType(List propertyTypeList, List aliasNameList, List anAliasList, List addedList, List unitsList) {
        try {
            for (int i = 0; i < aliasNameList.size(); i++) {
                PropertyType propertyTypeObj = objFactory.createPropertyType();
                
                propertyTypeObj.setName((String) aliasNameList.get(i));
                propertyTypeObj.setUnit((String) unitsList.get(i));
                
                propertyTypeObj.setValue((String) anAliasList.get(i));
                
                propertyTypeList.add(propertyTypeObj);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Uses the same index pairing as fillPropertyType but converts Float and Integer values, so
     * Float 2.5 becomes 2.5 and Integer 3 becomes 3 as text. Any other value must be a String.
     */
    public void fillParameterType(List parameterTypeList, List aliasNameList, List anAliasList, List addedList, List unitsList) {
        try {
            for (int i = 0; i < aliasNameList.size(); i++) {
                ParameterType parameterTypeObj = objFactory.createParameterType();
                parameterTypeObj.setName((String) aliasNameList.get(i));
                parameterTypeObj.setUnit((String) unitsList.get(i));
                
                if (anAliasList.get(i) instanceof Float) {
                    parameterTypeObj.setValue(Float.toString(((Float) anAliasList.get(i)).floatValue()));
                } else if (anAliasList.get(i) instanceof Integer) {
                    parameterTypeObj.setValue(Integer.toString(((Integer) anAliasList.get(i)).intValue()));
                } else {
                    parameterTypeObj.setValue((String) anAliasList.get(i));
                }
                parameterTypeList.add(parameterTypeObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Adds BLAST parameters for the complete sequence from keys 47, 48 and 49. When key 47 has no
     * list, the method returns and no BLAST section is set.
     */
    public void createAndAddBlastSearchParamObj() {
        try {
            AppReportType.BlastSearchParametersType blastSearchParametersType =
                    objFactory.createAppReportTypeBlastSearchParametersType();

            AppReportType.BlastSearchParametersType.CompleteSeqBlastParamType completeSeqBlastParamType =
                    objFactory.createAppReportTypeBlastSearchParametersTypeCompleteSeqBlastParamType();
            completeSeqBlastParamType.setTitle("Blast Search Parameters for Complete Sequence");
            List parameterTypeList = completeSeqBlastParamType.getParameter();
            if(itsReportInfo.getParamsList(new Integer(47)) == null){
                return;
            }
            List valueList = getDBValuesList(itsRS, itsReportInfo.getParamsList(new Integer(47)), null);
            List namesList = itsReportInfo.getParamsList(new Integer(48));
            List unitsList = itsReportInfo.getParamsList(new Integer(49));
            fillParameterType(parameterTypeList, namesList, valueList, null, unitsList);

            blastSearchParametersType.setCompleteSeqBlastParam(completeSeqBlastParamType);
            itsAppReport.setBlastSearchParameters(blastSearchParametersType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Replaces strand and type codes in valueList with labels, in place. It notes the positions of
     * SENSETYPE and TYPE columns, takes subType from SENSETYPE and seqType from a probe-type
     * column. The last type-like column then decides the labelling mode. Codes must be numeric;
     * otherwise NumberFormatException leaves the method to the caller.
     */
    public void updateProbeTypeString(List colList, List valueList) {
        int seqType = 0;
        int len = 0;
        String colName = "";
        String tempCol = "";
        List indexList = new ArrayList();
        int count = 0;
        int subType = 1;
        String type = "";
        for (int i = 0; i < colList.size(); i++) {
            colName = (String) colList.get(i);
            String temp = colName.substring(colName.indexOf(".") + 1);
            
            // tempCol ends as the last of these columns in list order, and that value picks the
            // branch below.
            if (temp.equals("TYPE") || temp.equals("SENSETYPE") || temp.equals("SENSE_PROBETYPE") || temp.equals("ANTISENSE_PROBETYPE") || temp.equals("PROBETYPE")) {
                
                if (temp.equals("SENSETYPE")) {
                    subType = Integer.parseInt(valueList.get(i).toString());
                    indexList.add(Integer.toString(i));
                }
                if (temp.equals("SENSE_PROBETYPE") || temp.equals("ANTISENSE_PROBETYPE") || temp.equals("PROBETYPE")) {
                    seqType = Integer.parseInt(valueList.get(i).toString());
                }
                if (temp.equals("TYPE")) {
                    indexList.add(Integer.toString(i));
                }
                tempCol = temp;
            }
        }
        // Unless the last type column is TYPE, the first value is removed, including when no type
        // column is present at all.
        if(!tempCol.equals("TYPE")){
            valueList.remove(0);
        }
        for (int i = 0; i < indexList.size(); i++) {
            int index = Integer.parseInt(indexList.get(i).toString());
            type = "";
            if (tempCol.equals("TYPE")) {
                // Reads the stored column index, so each label is built from that column's value.
                seqType = Integer.parseInt(valueList.get(index).toString());
                type = CommonUtils.getStrandLabel(seqType);
                
                // These four codes override whatever label CommonUtils.getStrandLabel returned; other codes keep that
                // label.
                if (seqType == 3) {
                    type = "Sense-Mutant";
                } else if (seqType == 2) {
                    type = "Sense-Wild";
                } else if (seqType == 5) {
                    type = "AntiSense-Mutant";
                } else if (seqType == 4) {
                    type = "AntiSense-Wild";
                }
            } else if (tempCol.equals("SENSETYPE")) {
                // The value list is now one shorter at the front, so the stored column index moves
                // back by one.
                index--;
                // Probe-type codes 1 and 2 give plain Sense or AntiSense, depending on whether
                // subType is 0. Codes 3, 4 and 5 give sensor or anchor names with the same prefix,
                // so seqType 4 with subType 1 becomes AntiSense-Mutant Sensor.
                if (seqType != 1 && seqType != 2) {
                    switch (seqType) {
                        case 3:
                            type = "Wild Sensor";
                            break;
                        case 4:
                            type = "Mutant Sensor";
                            break;
                        case 5:
                            type = "Anchor";
                            break;
                    }
                    if(subType == 0){
                        type = "Sense-" + type;
                    }else{
                        type = "AntiSense-" + type;
                    }
                } else if (subType == 0) {
                    type = "Sense";
                } else {
                    type = "AntiSense";
                }
            }
            // When the last type column is a probe-type column, neither branch runs, so each
            // stored position is set to an empty string.
            valueList.set(index, type);
        }
    }
    
    /**
     * Finds the first PRIMER_SEARCHLOCATION column and replaces its code with text: 2 is Anywhere,
     * 1 is 5' End Bias and 0 is 3' End Bias. Any other code removes that position from the column,
     * name, value and unit lists together, so the option is omitted and the lists stay aligned.
     */
    public void updatePSearchOptions(List colList, List valueList, List namesList, List unitsList) {
        int seqType = 0;
        int len = 0;
        String colName = "";
        String tempCol = "";
        int index = -1;
        String type = null;
        for (int i = 0; i < colList.size(); i++) {
            colName = (String) colList.get(i);
            String temp = colName.substring(colName.indexOf(".") + 1);
            
            if (temp.equals("PRIMER_SEARCHLOCATION")) {
                // A non-numeric value throws NumberFormatException, which reaches the caller's
                // catch.
                seqType = Integer.parseInt(valueList.get(i).toString());
                tempCol = temp;
                index = i;
                break;
            }
        }
        
        // nothing to update when the search location column is absent
        if (index != -1) {
            switch (seqType) {
                case 2:
                    type = "Anywhere";
                    break;
                case 1:
                    type = "5' End Bias";
                    break;
                case 0:
                    type = "3' End Bias";
                    break;
            }
            if (type != null) {
                valueList.set(index, type);
            } else {
                colList.remove(index);
                namesList.remove(index);
                valueList.remove(index);
                unitsList.remove(index);
            }
        }
    }
    
    public void setNASBA(boolean aIsForNASBA){
        isForNASBA = aIsForNASBA;
    }
    
    public void setSenseScorpion(boolean isSense){
        isSenseScorpion = isSense;
    }
    
    /**
     *
     * @param muxColList
     * @param muxAliasNameList
     * @param muxUnitsList
     */
    public void createAndAddMuxSetObj(List muxColList, List muxAliasNameList, List muxUnitsList) {
        // Returns without a section when the column list or the unit list is missing. The column
        // list given here becomes the property names, and the values come from the columns under
        // key 64.
        if(muxColList == null || muxUnitsList == null){
            return;
        }
        try {
            AppReportType.MultiplexSetType multiObj = objFactory.createAppReportTypeMultiplexSetType();
            multiObj.setTitle("Multiplex Set Information");
            List propertyTypeList = multiObj.getProperty();

            List muxValueList = getDBValuesList(itsRS, itsReportInfo.getParamsList(new Integer(64)), null);

            fillPropertyType(propertyTypeList, muxColList, muxValueList, null, muxUnitsList);

            itsAppReport.setMultiplexSet(multiObj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
