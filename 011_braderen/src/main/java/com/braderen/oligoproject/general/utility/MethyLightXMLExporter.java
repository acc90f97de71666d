/*
 * Builds a JAXB report object tree (AppReport) describing a sequence, its oligos, probes, primer
 * pairs and search settings, reading only the first row of each result set. createAppReportRoot
 * drives the build. It advances the first result set and creates the ObjectFactory and report. It
 * then adds page format, header, multiplex set, sequence with sorted oligos, reaction conditions,
 * probes and primer pairs for each result set, BLAST parameters, comments and footer, updating the
 * progress bar between steps. Column names, labels and units come from ReportInfo lists looked up
 * by integer or string keys and are paired by position. getDBValuesList can split one column off
 * per call, leaving its index in itsIndexToRemove and its value in itsSeqBases for later label
 * removal and titles.
 */
package com.braderen.oligoproject.general.utility;

import com.braderen.app.report.AppReport;
import com.braderen.app.report.AppReportType;
import com.braderen.app.report.ObjectFactory;
import com.braderen.app.report.ParameterType;
import com.braderen.app.report.PrimerType;
import com.braderen.app.report.ProbeType;
import com.braderen.app.report.PropertyType;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.print.data.OligoModel;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.print.manager.PrintManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Validator;

/**
 * The tab-format hooks do nothing here except addContent, which only closes the writer; the real
 * output is the object tree built below and read back with getAppReport.
 */
public class MethyLightXMLExporter extends AbstractExporter {
    public static final String COL_SEPERATOR = "\t";
    private ExportOutputInfo itsExportOutputInfo;
    private PrintWriter itsWriter;
    private ObjectFactory objFactory;
    private AppReport itsAppReport;

    private ReportInfo itsReportInfo;
    /**
     * Current row of the first result set; the sequence, multiplex and BLAST steps always read
     * from it, whichever result set the probe and primer steps are handling.
     */
    private ResultSet itsRS;
    private ResultSet itsNextRS;
    /**
     * Position, within the parameter list last given to getDBValuesList, of the column that was
     * split off from the values; -1 means none. Every getDBValuesList call resets it, so it only
     * describes the most recent call.
     */
    private int itsIndexToRemove = -1;
    final String NOT_AVAILABLE = "na";
    final String SNP = "SNP";

    /**
     * String keys into ReportInfo for the reaction-condition labels, values and units, which are
     * used as stored rather than read from a result set.
     */
    final String RC_HEADERS = "RC_HEADERS";
    final String RC_VALUES = "RC_VALUES";
    final String RC_UNITS = "RC_UNITS";

    /**
     * Key of a ReportInfo list of oligo entries taken in groups of four; see the oligo loop in
     * createAndAddSeqObj.
     */
    final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";

    /**
     * Keys passed through getDBValuesList to findIndexToRemove; ReportInfo maps each to the name
     * of a column whose value is split off from the values and shown in titles instead.
     */
    final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
    final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
    String M_PRIMER_DB_COL = "MUTANT_PRIMER_DB_COL";
    String itsProbeDbColName = "PROBE_DB_COL";

    /**
     * Probe type title given to createAppReportRoot; "Beacon" changes how oligo sequences are
     * trimmed, and the print tag title selects a different probe column list.
     */
    String itsProbeTitle = null;
    /**
     * Value of the column split off by the last getDBValuesList call that found one; appended to
     * probe and primer titles.
     */
    String itsSeqBases;

    boolean isNextRSProcessed = false;
    private List itsProbe3ColumnNameList;
    private List itsProbe3ValuesList;
    private String itsProbe3SeqBases;

    /**
     * Stores the settings; hasWellID and itsPrgBarModel are fields of the parent exporter, and the
     * progress model is checked for interruption and updated while the report is built.
     */
    public MethyLightXMLExporter(ReportInfo aReportInfo, boolean aHasWellID, ProgressBarModel aProgressBarModel) {
        itsReportInfo = aReportInfo;
        hasWellID = aHasWellID;
        itsPrgBarModel = aProgressBarModel;
    }

    @Override
    public void addExportHeader(List aHeaderList) {
        //In XML format we do not need header
    }

    @Override
    public void addContent(ResultSet aResultSet) {
        //we do not export report as tab format
        try {
            // No rows are written in this format, so receiving content only ends the output; an
            // IOException is printed and ignored.
            close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    @Override
    public void addSearchMessage(ResultSet aResultSet) {
        //we do not export report as tab format
    }

    @Override
    public void addSearchMessage(List message) {
        //we do not export report as tab format
    }


    @Override
    public void close() throws IOException {

        // Flushes before closing so buffered output reaches the target before the writer is
        // released.
        itsWriter.flush();
        itsWriter.close();

    }

    @Override
    public String getErrorMsg() {
        // Always empty; only the title below carries text, taken from the message bundle.
        return "";
    }

    @Override
    public String getErrorTitle() {
        return MSGBundle.getValue("EXCEL_ERROR_TITLE");
    }

    /**
     * Fills the report's sequence element from the current row of itsRS and adds the report-level
     * sequence length and a sorted list of oligos. Values are read from itsRS; the rs argument is
     * not read. The sequence is set on the report after the try block, so after a failure the
     * report still gets whatever part of the element was filled.
     */
    public void createAndAddSeqObj(List columnNamesList, ResultSet rs) {
        AppReportType.SequenceType sequenceTypeObj = null;

        try {

            sequenceTypeObj = objFactory.createAppReportTypeSequenceType();

            AppReportType.SequenceType.OligosType oligosTypeObj = null;
            AppReportType.SequenceType.OligosType.OligoType oligTypObj = null;
            Object dbColValue = new Object();

            for (int colIndex = 0; colIndex < columnNamesList.size(); colIndex++) {
                // Names are qualified as TABLE.COLUMN; only the part after the first dot is looked
                // up in the row, while the full qualified name picks which setter receives the
                // value. A null value becomes an empty string.
                String colName = ((String) columnNamesList.get(colIndex)).substring(
                        ((String) columnNamesList.get(colIndex)).indexOf(".") + 1);
                dbColValue = itsRS.getObject(colName);
                String colValue = "";
                if (dbColValue != null) {
                    colValue = CommonUtils.formatValue(dbColValue);
                }
                if (((String) columnNamesList.get(colIndex)).equals("NSEQUENCE.ACCNNO")) {
                    sequenceTypeObj.setAccessionNo(colValue);
                } else if (((String) columnNamesList.get(colIndex)).equals("NSEQUENCE.DEFINITION")) {
                    // Definitions longer than 45 characters are cut to their first 40 plus "...",
                    // so a 60-character definition becomes 43 characters; lengths 41 to 45 pass
                    // unchanged.
                    if (colValue.length() > 45) {
                        colValue = colValue.substring(0, 40) + "...";
                    }
                    sequenceTypeObj.setDefinition(colValue);
                } else if (((String) columnNamesList.get(colIndex)).equals("NSEQUENCE.SEQLENGTH")) {
                    sequenceTypeObj.setLength(colValue);
                }

            }
            //setting sequence length in appreport object
            String colName = "SEQLENGTH";
            String colValue = "";
            // Read by its bare name, independent of the column list, and stored at report level
            // rather than on the sequence element.
            dbColValue = itsRS.getObject(colName);
            if (dbColValue != null) {
                colValue = CommonUtils.formatValue(dbColValue);
            }
            itsAppReport.setSeqLength(colValue);

            //Add Oligos
            oligosTypeObj = objFactory.createAppReportTypeSequenceTypeOligosType();
            // Adding to this list fills the new oligos element, which is attached to the sequence
            // once the loop below is done.
            List oligoList = oligosTypeObj.getOligo();

            List oligoDBColList = itsReportInfo.getParamsList(OLIGO_DB_COL_NAMES);

            ArrayList<OligoModel> oligoModelsList = new ArrayList();
            OligoModel oligoModel = null;

            //each oligo is described by four columns: sequence, start position, length and type
            for (int j = 0; j < oligoDBColList.size() / 4; j++) {
                oligoModel = new OligoModel();
                dbColValue = itsRS.getObject((String) oligoDBColList.get((4 * j) + 0));
                String oVal = CommonUtils.formatValue(dbColValue);

                if (itsProbeTitle != null && itsProbeTitle.equals("Beacon")) {
                    int olen = oVal.length();
                    // Only the centred stretch of the recorded length is kept: a 30-base value
                    // with length 20 gives startPos (30 - 20) / 2 = 5 and endPos 25, keeping 20
                    // bases.
                    int startPos = (olen - ((Integer) itsRS.getObject((String) oligoDBColList.get((4 * j) + 2))).intValue()) / 2;
                    int endPos = olen - startPos;
                    oVal = oVal.substring(startPos, endPos);
                }
                oligoModel.setString(oVal);
                oligoModel.setOligoStartPos((Integer) itsRS.getObject((String) oligoDBColList.get((4 * j) + 1)));
                // End position is start plus length, so start 120 and length 20 give 140; the XML
                // length below is recovered as end minus start, giving 20 again.
                oligoModel.setOligoEndPos(((Integer) itsRS.getObject((String) oligoDBColList.get((4 * j) + 2))).intValue()
                        + ((Integer) itsRS.getObject((String) oligoDBColList.get((4 * j) + 1))).intValue());
                // The fourth entry of each group is not looked up in the row but used directly as
                // the oligo's type name. Integer division in the loop bound ignores trailing
                // entries that do not complete a group.
                oligoModel.setOligoType((String) oligoDBColList.get((4 * j) + 3));
                oligoModelsList.add(oligoModel);
            }
            // Oligos are reordered by OligoModel's natural ordering, so the XML order need not
            // follow the column list.
            Collections.sort(oligoModelsList);
            for (int i = 0; i < oligoModelsList.size(); i++) {
                oligTypObj = objFactory.createAppReportTypeSequenceTypeOligosTypeOligoType();
                oligTypObj.setSequence((oligoModelsList.get(i)).getString());
                oligTypObj.setStartPosition(((oligoModelsList.get(i)).getOligoStartPos()) + "");
                oligTypObj.setLength(((oligoModelsList.get(i)).getOligoEndPos()
                        - (oligoModelsList.get(i)).getOligoStartPos()) + "");
                oligTypObj.setName((oligoModelsList.get(i)).getOligoType());
                oligoList.add(oligTypObj);
            }
            sequenceTypeObj.setOligos(oligosTypeObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        itsAppReport.setSequence(sequenceTypeObj);

    }


    /**
     * Adds the probe for one result set to the shared probeObj and, when iterateRC is true, its
     * probe search parameters. probeObj is set on the report if either was added. The first three
     * list arguments are not read. Later result sets pass the same probeObj, so each call appends
     * one more probe to it.
     */
    public void createAndAddProbeObj(List ReportParamsList, List rcParamsList, List ModeParamsList, ResultSet aRS,
                                     AppReportType.ProbesType probeObj, String aProbeTypeTitle, boolean iterateRC, boolean firstTime) {
        ResultSet rs = aRS;
        String probeTitle = aProbeTypeTitle;
        List ProbeParamsList = null;
        // The print tag title selects list 66 instead of list 4 as the probe columns;
        // itsProbeTitle is compared directly, as set by createAppReportRoot.
        if (itsProbeTitle.equals(MenuBundle.getValue("PRINT_TAG_TITLE"))) {
            ProbeParamsList = itsReportInfo.getParamsList(new Integer(66));
        } else {
            ProbeParamsList = itsReportInfo.getParamsList(new Integer(4));
        }
        // Passing the probe column key lets getDBValuesList split off the configured column,
        // setting itsIndexToRemove and itsSeqBases for the title built below.
        List ProbeValuesList = getDBValuesList(rs, ProbeParamsList, itsProbeDbColName);
        List rcColumnNameList = itsReportInfo.getParamsList(new Integer(8));
        List rcUnitList = itsReportInfo.getParamsList(new Integer(9));
        // Runs before the try block, so a non-numeric type code propagates to createAppReportRoot,
        // whose catch then ends the whole build.
        updateProbeTypeString(ProbeParamsList, ProbeValuesList);

        // Labels (list 8) and units (list 9) lose the entry at the split-off index so they line up
        // with the shorter value list; this happens only when firstTime is true.
        if (itsIndexToRemove != -1 && firstTime) {
            rcColumnNameList.remove(itsIndexToRemove);
            rcUnitList.remove(itsIndexToRemove);
        }
        // The probe's labels come from list 8 while its values come from the probe column list, so
        // the two are paired purely by position.
        List olgoParamLst = rcColumnNameList;
        List olgoValuesList = ProbeValuesList;

        try {
            int complexFlag = 0;

            List probesList = probeObj.getProbe();

            ProbeType probeObj1 = null; // Object to represent oligos parameters;

            {
                // With no labels no probe element is built, and complexFlag stays 0 unless search
                // parameters are added below.
                if (olgoParamLst.size() > 0) {
                    complexFlag = 1;
                    probeObj1 = objFactory.createProbeType();

                    List probeObj1PropertiesList = probeObj1.getProperty();
                    // itsIndexToRemove still reflects the probe column lookup above, so the
                    // split-off value is appended to the title only when that column was found.
                    if (itsIndexToRemove != -1) {
                        probeObj1.setTitle("TaqMan Probes \u00AE: " + probeTitle + " - " + itsSeqBases);
                    } else {
                        probeObj1.setTitle("TaqMan Probes \u00AE: " + probeTitle);
                    }

                    fillPropertyType(probeObj1PropertiesList, olgoParamLst, olgoValuesList, null, rcUnitList);
                    probesList.add(probeObj1);
                }
            }

            //Add Search Parameters
            if (iterateRC) {
                // List 19 holds the row columns for the probe search parameters; list 20 holds
                // their labels and list 21 their units.
                List rcParamsLst = itsReportInfo.getParamsList(new Integer(19));
                if (rcParamsLst != null && rcParamsLst.size() > 0) {
                    complexFlag = 1;
                    List rcValuesList = getDBValuesList(rs, rcParamsLst, null);
                    List srchColumnNameList = itsReportInfo.getParamsList(
                            new Integer(20));
                    List srchUnitList = itsReportInfo.getParamsList(
                            new Integer(21));
                    if (itsIndexToRemove != -1) {
                        srchColumnNameList.remove(itsIndexToRemove);
                        srchUnitList.remove(itsIndexToRemove);
                    }
                    AppReportType.ProbesType.SearchParametersType srchObj = objFactory.createAppReportTypeProbesTypeSearchParametersType();

                    AppReportType.ProbesType.SearchParametersType.ProbeSearchParamsType srcPropObj = objFactory.createAppReportTypeProbesTypeSearchParametersTypeProbeSearchParamsType();

                    srcPropObj.setTitle("Probe Search Parameters");
                    fillParameterType(srcPropObj.getParameter(), srchColumnNameList, rcValuesList, null,
                            srchUnitList);
                    srchObj.setProbeSearchParams(srcPropObj);
                    probeObj.setSearchParameters(srchObj);
                }
            }

            // The same probeObj is set again on every call that added something, so the report
            // keeps pointing at the one accumulating object.
            if (complexFlag != 0) {
                itsAppReport.setProbes(probeObj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createAndAddHeaderObj() {
        try {
            // Header fields are copied from the PrintReportHeader prepared by the ProjectPrintInfo
            // stored under key 46.
            AppReportType.HeaderType headerObj = objFactory.createAppReportTypeHeaderType();
            ProjectPrintInfo printInfo = (ProjectPrintInfo) itsReportInfo.getObj(
                    new Integer(46));
            PrintReportHeader reportHeaderObj = printInfo.prepareReportHeader();
            headerObj.setAuthor(reportHeaderObj.getAuthor());
            headerObj.setReportTitle(reportHeaderObj.getReportTitle());
            headerObj.setProjectName(reportHeaderObj.getProjectName());
            headerObj.setSeqAccNo(reportHeaderObj.getSeqAccNo());

            itsAppReport.setHeader(headerObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createAndAddFooterObj() {
        try {
            AppReportType.FooterType footerObj = objFactory.createAppReportTypeFooterType();
            ProjectPrintInfo printInfo = (ProjectPrintInfo) itsReportInfo.getObj(
                    new Integer(46));
            PrintReportFooter reportFooterObj = printInfo.prepareReportFooter();

            // The footer's company tag receives the print footer's app tag; the date is copied as
            // prepared.
            footerObj.setCompanyTag(reportFooterObj.getAppTag());
            footerObj.setDate(reportFooterObj.getDate());
            itsAppReport.setFooter(footerObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createAndAddReportCommentsObj() {
        try {

            // Comments come from the same ProjectPrintInfo object under key 46 that supplies
            // header and footer.
            ProjectPrintInfo printInfo = (ProjectPrintInfo)
                    itsReportInfo.getObj(
                            new Integer(46));

            itsAppReport.setReportComments(printInfo.getComments());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createAndAddPageFormatObj() {
        try {
            // Fixed orientation string; nothing in this class changes it.
            itsAppReport.setPageFormat("LandScape");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createAndAddSearchParamObj(List rcColumnNameList,
                                           List rcValuesList,
                                           List unitList) {
        try {
            // Wraps the given label, value and unit lists, paired by index, into a Reaction
            // Conditions section and makes it the report's search parameters.
            AppReportType.SearchParametersType searchParametersObj = objFactory.createAppReportTypeSearchParametersType();
            AppReportType.SearchParametersType.ReactionConditionsType reactionConditionsObj = objFactory.createAppReportTypeSearchParametersTypeReactionConditionsType();
            reactionConditionsObj.setTitle("Reaction Conditions");
            fillParameterType(reactionConditionsObj.getParameter(), rcColumnNameList, rcValuesList, null, unitList);
            searchParametersObj.setReactionConditions(reactionConditionsObj);
            itsAppReport.setSearchParameters(searchParametersObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one primer pair element for a result set: an amplicon, a forward and a reverse
     * primer, and up to five search parameter sections. It then appends primerPairsObj to the
     * report's primer pair list once if any of them was set. The first three list arguments are
     * not read. iterateRC decides whether the search sections are attached; firstTime decides
     * whether primer labels and units drop the split-off column.
     */
    public void createAndAddPrimerPairObj(List ReportParamsList, List rcParamsList, List ModeParamsList,
                                          ResultSet aRS, AppReportType.PrimerPairsType primerPairsObj, String aProbeTypeTitle,
                                          boolean iterateRC, boolean firstTime) {
        String probeTypeTitle = aProbeTypeTitle;
        List primerValuesList = null;

        try {
            // flag to check whether parameters for main element
            // are present or not. Main element will be created if some parameters is present
            // otherwise it will not be created
            int checkFlag = 0;

            AppReportType.PrimerPairsType.PrimerPairType primerPairObj = objFactory.createAppReportTypePrimerPairsTypePrimerPairType();
            AppReportType.PrimerPairsType.PrimerSearchParamsType primerSrchParamsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsType();

            primerPairObj.setDescription("PrimerPairDescription");
            //Amplicon
            List amplColumnNameList = itsReportInfo.getParamsList(
                    new Integer(12));
            // Amplicon columns come from list 12, labels from list 15 and units from list 18; a
            // non-empty column list alone marks the pair as having content.
            if (amplColumnNameList != null && amplColumnNameList.size() > 0) {
                checkFlag = 1;
                List ampliconValuesList = getDBValuesList(aRS, amplColumnNameList, null);
                List amplColumnNames = itsReportInfo.getParamsList(
                        new Integer(15));
                List amplUnits = itsReportInfo.getParamsList(
                        new Integer(18));

                AppReportType.PrimerPairsType.PrimerPairType.AmpliconType ampliconObj = objFactory.createAppReportTypePrimerPairsTypePrimerPairTypeAmpliconType();
                ampliconObj.setTitle("Amplicon");

                List amplPropertyObjList = ampliconObj.getProperty();
                if (itsIndexToRemove != -1) {
                    amplColumnNames.remove(itsIndexToRemove);
                    amplUnits.remove(itsIndexToRemove);
                }
                fillPropertyType(amplPropertyObjList, amplColumnNames, ampliconValuesList, null, amplUnits);
                primerPairObj.setAmplicon(ampliconObj);
            }
            // List 10 holds the forward primer columns, with labels in list 14 and units in list
            // 17; the reverse primer uses lists 11, 13 and 16 the same way.
            List primerParametersList = itsReportInfo.getParamsList(
                    new Integer(10));
            if (primerParametersList != null && primerParametersList.size() > 0) {
                checkFlag = 1;

                //searching sense primer
                PrimerType primerObj = null;
                List primers = primerPairObj.getPrimer();

                primerObj = objFactory.createPrimerType();
                List primerPropertyObjList = primerObj.getProperty();

                // The S_PRIMER_DB_COL key makes getDBValuesList split off the configured column
                // into itsSeqBases, which the forward title uses.
                primerValuesList = getDBValuesList(aRS, primerParametersList, S_PRIMER_DB_COL);
                List primerColumnsList = itsReportInfo.getParamsList(
                        new Integer(14));
                //ADDITION FOR ADDING UNITS IN PRIMER POPUP
                List primerUnitsList = itsReportInfo.getParamsList(
                        new Integer(17));
                // NOW FOR JUST REMOVING THE INDEX OF THE COLVALUE AND ITS COLUMNNAMES FROM THESE LISTS
                if (itsIndexToRemove != -1 && firstTime) {
                    primerColumnsList.remove(itsIndexToRemove);
                    primerUnitsList.remove(itsIndexToRemove);
                }

                primerObj.setTitle("Forward Primer: " + probeTypeTitle + " - " + itsSeqBases);
                // An empty label list clears checkFlag even when the amplicon set it, so in that
                // case the primer pair element is not attached, amplicon included.
                if (primerColumnsList.size() < 1) {
                    checkFlag = 0;
                } else {
                    fillPropertyType(primerPropertyObjList, primerColumnsList, primerValuesList, null, primerUnitsList);
                    primers.add(primerObj);

                    List primerValuesList2 = null;
                    List primerColumnNamesList2 = null;
                    List primerUnitList2 = null;

                    //ADDING REVERSE PRIMER
                    List revList = itsReportInfo.getParamsList(
                            new Integer(11));

                    // The reverse primer does its own split with A_PRIMER_DB_COL, so its title
                    // shows the value found for that column, or still the forward value if no
                    // column matched.
                    primerValuesList2 = getDBValuesList(aRS, revList, A_PRIMER_DB_COL);

                    primerColumnNamesList2 = itsReportInfo.getParamsList(
                            new Integer(13));

                    primerUnitList2 = itsReportInfo.getParamsList(
                            new Integer(16));
                    // The reverse labels and units lose the index found by the reverse-primer
                    // lookup, again only when firstTime is true.
                    if (itsIndexToRemove != -1 && firstTime) {
                        primerColumnNamesList2.remove(itsIndexToRemove);
                        primerUnitList2.remove(itsIndexToRemove);
                    }

                    primerObj = objFactory.createPrimerType();
                    primerPropertyObjList = primerObj.getProperty();

                    primerObj.setTitle("Reverse Primer: " + probeTypeTitle + " - " + itsSeqBases);
                    fillPropertyType(primerPropertyObjList, primerColumnNamesList2, primerValuesList2, null, primerUnitList2);
                    primers.add(primerObj);
                }
            }


            //Primer Search Parameters
            //Search options
            primerSrchParamsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsType();
            AppReportType.PrimerPairsType.PrimerSearchParamsType.SearchOptionsType primerSrchOptionsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeSearchOptionsType();

            primerSrchOptionsObj.setTitle("Search Options");
            List primerSrchOptionsList = primerSrchOptionsObj.getParameter();

            // Search options use lists 22 to 24, primer parameters 25 to 27, advanced primer 28 to
            // 30, product 31 to 33 and advanced product 34 to 36, each as columns, labels and
            // units.
            List primSearchParamsList = itsReportInfo.getParamsList(
                    new Integer(22));
            if (primSearchParamsList != null && primSearchParamsList.size() > 0) {
                primerValuesList = getDBValuesList(aRS, primSearchParamsList, null);
                List primerNamesList = itsReportInfo.getParamsList(
                        new Integer(23));
                List primerNUnitList = itsReportInfo.getParamsList(
                        new Integer(24));
                // Must run before the labels reach fillParameterType, since it turns the search
                // location code into text and may delete that entry from all four lists together.
                updatePSearchOptions(primSearchParamsList, primerValuesList, primerNamesList, primerNUnitList);
                if (itsIndexToRemove != -1) {
                    primerNamesList.remove(itsIndexToRemove);
                    primerNUnitList.remove(itsIndexToRemove);
                }
                fillParameterType(primerSrchOptionsList, primerNamesList, primerValuesList, null, primerNUnitList);
                primerSrchParamsObj.setSearchOptions(primerSrchOptionsObj);
            }

            //Primer parameters
            AppReportType.PrimerPairsType.PrimerSearchParamsType.PrimerParamsType primerParamsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypePrimerParamsType();
            primerParamsObj.setTitle("Primer Search Parameters");
            List primerSrchParamsList = primerParamsObj.getParameter();
            primSearchParamsList = itsReportInfo.getParamsList(
                    new Integer(25));
            if (primSearchParamsList != null && primSearchParamsList.size() > 0) {
                primerValuesList = getDBValuesList(aRS, primSearchParamsList, null);
                List primerNamesList = itsReportInfo.getParamsList(
                        new Integer(26));
                List primerNUnitList = itsReportInfo.getParamsList(
                        new Integer(27));
                if (itsIndexToRemove != -1) {
                    primerNamesList.remove(itsIndexToRemove);
                    primerNUnitList.remove(itsIndexToRemove);
                }
                if (primerValuesList.size() > 0) {
                    fillParameterType(primerSrchParamsList, primerNamesList, primerValuesList, null, primerNUnitList);
                    primerSrchParamsObj.setPrimerParams(primerParamsObj);
                }
            }

            //Advanced Primer parameters
            AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvPrimerParamsType advPrimerParamsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeAdvPrimerParamsType();
            advPrimerParamsObj.setTitle("Advance Primer Parameters");
            List advPrimerSrchParamsList = advPrimerParamsObj.getParameter();
            primSearchParamsList = itsReportInfo.getParamsList(
                    new Integer(28));
            if (primSearchParamsList != null && primSearchParamsList.size() > 0) {
                primerValuesList = getDBValuesList(aRS, primSearchParamsList, null);
                List primerNamesList = itsReportInfo.getParamsList(
                        new Integer(29));
                List primerNUnitList = itsReportInfo.getParamsList(
                        new Integer(30));
                if (itsIndexToRemove != -1) {
                    primerNamesList.remove(itsIndexToRemove);
                    primerNUnitList.remove(itsIndexToRemove);
                }
                if (primerValuesList.size() > 0) {
                    fillParameterType(advPrimerSrchParamsList, primerNamesList, primerValuesList, null, primerNUnitList);
                    primerSrchParamsObj.setAdvPrimerParams(advPrimerParamsObj);
                }
            }

            //Product Parameters
            AppReportType.PrimerPairsType.PrimerSearchParamsType.ProductParamsType productParamsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeProductParamsType();
            productParamsObj.setTitle("Product Parameters");
            List productSrchParamsList = productParamsObj.getParameter();
            primSearchParamsList = itsReportInfo.getParamsList(
                    new Integer(31));
            if (primSearchParamsList != null && primSearchParamsList.size() > 0) {
                primerValuesList = getDBValuesList(aRS, primSearchParamsList, null);
                List primerNamesList = itsReportInfo.getParamsList(
                        new Integer(32));
                List primerNUnitList = itsReportInfo.getParamsList(
                        new Integer(33));
                if (itsIndexToRemove != -1) {
                    primerNamesList.remove(itsIndexToRemove);
                    primerNUnitList.remove(itsIndexToRemove);
                }
                if (primerValuesList.size() > 0) {
                    fillParameterType(productSrchParamsList, primerNamesList, primerValuesList, null, primerNUnitList);
                    primerSrchParamsObj.setProductParams(productParamsObj);
                }
            }

            //Advanced Product Parameters
            AppReportType.PrimerPairsType.PrimerSearchParamsType.AdvProductParamsType advProductParamsObj = objFactory.createAppReportTypePrimerPairsTypePrimerSearchParamsTypeAdvProductParamsType();
            advProductParamsObj.setTitle("Advance Product Parameters");
            List advProductSrchParamsList = advProductParamsObj.getParameter();
            primSearchParamsList = itsReportInfo.getParamsList(
                    new Integer(34));
            if (primSearchParamsList != null && primSearchParamsList.size() > 0) {
                primerValuesList = getDBValuesList(aRS, primSearchParamsList, null);
                List primerNamesList = itsReportInfo.getParamsList(
                        new Integer(35));
                List primerNUnitList = itsReportInfo.getParamsList(
                        new Integer(36));
                if (itsIndexToRemove != -1) {
                    primerNamesList.remove(itsIndexToRemove);
                    primerNUnitList.remove(itsIndexToRemove);
                }
                if (primerValuesList.size() > 0) {
                    fillParameterType(advProductSrchParamsList, primerNamesList, primerValuesList, null, primerNUnitList);
                    primerSrchParamsObj.setAdvProductParams(advProductParamsObj);
                }
            }

            //Add parameters in desired report obj
            boolean addPrimers = false;
            if (checkFlag != 0) {
                addPrimers = true;
                primerPairsObj.setPrimerPair(primerPairObj);
            }

            //search parameters are added only when requested and any of their sections was set
            if ((primerSrchParamsObj.getSearchOptions() != null || primerSrchParamsObj.getPrimerParams() != null
                    || primerSrchParamsObj.getAdvPrimerParams() != null || primerSrchParamsObj.getProductParams() != null
                    || primerSrchParamsObj.getAdvProductParams() != null) && iterateRC) {
                addPrimers = true;
                primerPairsObj.setPrimerSearchParams(primerSrchParamsObj);
            }

            // primerPairsObj is appended at most once per call; each further result set gets its
            // own new PrimerPairsType from createAppReportRoot.
            if (addPrimers) {
                itsAppReport.getPrimerPairs().add(primerPairsObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new report from the first row of each result set in pRSList. The first set also
     * supplies the sequence, multiplex, reaction, BLAST, comment and footer data. Nothing is built
     * if the first set has no row or the progress model is already interrupted, and itsAppReport
     * then stays as it was. RSNext is only stored in itsNextRS.
     */
    public void createAppReportRoot(List pRSList, ResultSet RSNext, String aDesProbeType) {
        itsProbeTitle = aDesProbeType;
        String probeTitle = "";
        int primerColIndex = -1;
        //search parameters are added for the first result set only if it is the only one
        boolean roleRS = false;
        boolean firstTime = false;
        try {
            itsRS = (ResultSet) pRSList.get(0);
            itsNextRS = RSNext;
            // Each result set is advanced once, so only its first row is ever reported.
            if (itsRS.next() && !itsPrgBarModel.isIntrupted()) {
                // objFactory and itsAppReport must exist before any createAndAdd method runs,
                // since they all use both without checking.
                objFactory = new ObjectFactory();
                itsAppReport = objFactory.createAppReport();

                //append report page format
                createAndAddPageFormatObj();

                //append report header
                createAndAddHeaderObj();

                //updating progress bar
                int step = 0;
                // Step is 20 times the first progress factor, truncated, so a factor of 0.5 gives
                // 10. The same value is passed to every progress update that follows.
                step = (new Float(20.0F * PrintManager.itsProgressFactor[0])).intValue();
                // The multiplex call below reads titles from list 61, units from list 63 and row
                // columns from list 64; the sequence call uses list 2.
                itsPrgBarModel.updateCurrentValue(step);

                //Add multiplex set info
                createAndAddMuxSetObj(itsReportInfo.getParamsList(
                        new Integer(61)),
                        null,
                        itsReportInfo.getParamsList(
                                new Integer(63)));

                //append report sequence and oligos
                createAndAddSeqObj(itsReportInfo.getParamsList(new Integer(2)), itsRS);

                //updating progress bar
                itsPrgBarModel.updateCurrentValue(step);

                //append report search params
                createAndAddSearchParamObj(itsReportInfo.getParamsList(RC_HEADERS),
                        itsReportInfo.getParamsList(RC_VALUES), itsReportInfo.getParamsList(RC_UNITS));

                //updating progress bar
                itsPrgBarModel.updateCurrentValue(step);

                //append report probes and primers pairs with probe type title
                AppReportType.ProbesType probesObj = objFactory.createAppReportTypeProbesType();
                AppReportType.PrimerPairsType primerpairsObj = objFactory.createAppReportTypePrimerPairsType();
                // Each result set's SEQTYPE code selects its display title through getTypeTitle;
                // an unknown code gives an empty title.
                String probeTypeTitle = getTypeTitle(itsRS.getInt("SEQTYPE"));
                if (pRSList.size() == 1) {
                    roleRS = true;
                    firstTime = true;
                }

                //probe of the first result set
                createAndAddProbeObj(null, null, null, itsRS, probesObj, probeTypeTitle,
                        roleRS, true);

                //updating progress bar
                itsPrgBarModel.updateCurrentValue(step);
                //forward and reverse primers of the first result set
                createAndAddPrimerPairObj(null, null, null, itsRS, primerpairsObj, probeTypeTitle,
                        firstTime, true);

                //updating progress bar
                itsPrgBarModel.updateCurrentValue(step);

                //probes and primers of the remaining result sets
                for (int i = 1; i < pRSList.size(); i++) {
                    // Inside the loop i never exceeds size - 1, so every further result set has
                    // its probe and primer search parameters attached. The literal false passed
                    // last skips the label removals reserved for firstTime.
                    if ((i <= pRSList.size() - 1)) {
                        roleRS = true;
                        firstTime = true;
                    } else {
                        roleRS = false;
                        firstTime = false;
                    }

                    ResultSet helperRS1 = (ResultSet) pRSList.get(i);
                    // A set with no row, or any set reached after an interruption, is skipped
                    // without ending the loop.
                    if (helperRS1.next() && !itsPrgBarModel.isIntrupted()) {

                        String helperProbeTitle = getTypeTitle(helperRS1.getInt("SEQTYPE"));

                        // Each further set gets its own PrimerPairsType, appended separately to
                        // the report's list, while probes accumulate in the shared probesObj.
                        AppReportType.PrimerPairsType helperPrimerpairsObj = objFactory.createAppReportTypePrimerPairsType();

                        //probe of the helper result set
                        createAndAddProbeObj(null, null, null, helperRS1, probesObj, helperProbeTitle,
                                roleRS, false);
                        //updating progress bar
                        itsPrgBarModel.updateCurrentValue(step);

                        //primers of the helper result set
                        createAndAddPrimerPairObj(null, null, null, helperRS1, helperPrimerpairsObj,
                                helperProbeTitle, firstTime, false);
                        //updating progress bar
                        itsPrgBarModel.updateCurrentValue(step);

                    }
                }

                // Reads from itsRS, so BLAST values always come from the first result set.
                createAndAddBlastSearchParamObj();

                //append report comments
                createAndAddReportCommentsObj();

                //append report footer
                createAndAddFooterObj();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Returns the row's values for the given columns as formatted strings, in list order, with
     * null values as empty strings. When modType is given, the column matching the ReportInfo
     * value for that key is left out and its value stored in itsSeqBases. The result is then one
     * shorter than parametersList. On a failure the values read so far are returned.
     */
    public List getDBValuesList(ResultSet rsObj, List parametersList, String modType) {
        ResultSet rs = rsObj;
        //colList is the list of db values of the given columns
        itsIndexToRemove = -1;
        List colList = new ArrayList();
        try {
            Object temp = new Object();
            if (modType != null) {
                itsIndexToRemove = findIndexToRemove(modType, parametersList);
            }
            for (int i = 0; i < parametersList.size(); i++) {
                String itm = (String) parametersList.get(i);

                // A qualified name loses its table prefix and, if an alias follows a space,
                // everything before the alias: "T.COL ALIAS" is looked up as "ALIAS". Names
                // without a dot are used as given.
                if (itm.indexOf(".") != -1) {
                    itm = itm.substring(itm.indexOf(".") + 1);
                    if (itm.indexOf(" ") != -1) {
                        itm = itm.substring(itm.indexOf(" ") + 1);
                    }
                }
                temp = rs.getObject(itm);

                String colVal = "";
                if (temp != null) {
                    colVal = CommonUtils.formatValue(temp);
                }
                if (itsIndexToRemove != -1 && itsIndexToRemove == i) {
                    itsSeqBases = colVal;
                } else {
                    colList.add(colVal);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colList;
    }

    /**
     * Returns the index of the first parameter whose name, after its table prefix, equals the
     * column name stored in ReportInfo under key. It returns -1 when the key has no value or
     * nothing matches. It does not strip aliases, so "T.COL ALIAS" can only match "COL ALIAS".
     */
    public int findIndexToRemove(String key, List parametersList) {
        int index = -1;
        String value = (String) itsReportInfo.getObj(key);
        if (value != null) {
            for (int i = 0; i < parametersList.size(); i++) {
                String itm = (String) parametersList.get(i);
                if (itm.indexOf(".") != -1) {
                    itm = itm.substring(itm.indexOf(".") + 1);
                }
                if (itm.equals(value)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public AppReport getAppReport() {
        return itsAppReport;
    }

    public void setAppReport(AppReport appReport) {
        itsAppReport = appReport;
    }

    /**
     * Only checks the current report with a JAXB 1 Validator built from the report package's
     * context; nothing is written, the validation result is not used, and exceptions are printed.
     */
    public void createXMLPrintFile() {
        try {
            JAXBContext jc = JAXBContext.newInstance("com.braderen.app.report");
            Validator test = jc.createValidator();
            test.validate(itsAppReport);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one property per label, taking value and unit from the same index; valueNoList is
     * not read. If the value or unit list is shorter, the exception stops the loop, and the
     * properties already added remain.
     */
    public void fillPropertyType(List propertyObjList, List fieldList, List valueList, List valueNoList, List unitList) {
        try {

            for (int i = 0; i < fieldList.size(); i++) {
                PropertyType propertyObj = objFactory.createPropertyType();
                propertyObj.setName((String) fieldList.get(i));
                propertyObj.setUnit((String) unitList.get(i));


                propertyObj.setValue((String) valueList.get(i));

                propertyObjList.add(propertyObj);
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Pairs lists like fillPropertyType but builds parameters. Float and Integer values become
     * their decimal strings; any other value is cast to String, and a failed cast ends the loop.
     */
    public void fillParameterType(List parameterObjList, List fieldList, List valueList, List valueNoList, List unitList) {
        try {

            for (int i = 0; i < fieldList.size(); i++) {
                ParameterType paramObj = objFactory.createParameterType();
                paramObj.setName((String) fieldList.get(i));
                paramObj.setUnit((String) unitList.get(i));

                if (valueList.get(i) instanceof Float) {
                    paramObj.setValue(java.lang.Float.toString(((Float) valueList.get(i)).floatValue()));
                }else if(valueList.get(i) instanceof Integer){
                	paramObj.setValue(java.lang.Integer.toString(((Integer) valueList.get(i)).intValue()));
                } else {
                    paramObj.setValue((String) valueList.get(i));
                }

                parameterObjList.add(paramObj);
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    public void createAndAddBlastSearchParamObj() {
        try {

            // Builds the complete-sequence BLAST section: list 47 holds the row columns, list 48
            // the labels and list 49 the units. When list 47 is absent the method returns and the
            // report gets no BLAST section.
            AppReportType.BlastSearchParametersType blastSrvObj = objFactory.createAppReportTypeBlastSearchParametersType();

            AppReportType.BlastSearchParametersType.CompleteSeqBlastParamType completeSeqBlastParamTypeObj = objFactory.createAppReportTypeBlastSearchParametersTypeCompleteSeqBlastParamType();

            completeSeqBlastParamTypeObj.setTitle("Blast Search Parameters for Complete Sequence");

            List BlastSrchColumnNames = itsReportInfo.getParamsList(new Integer(47));
            if (BlastSrchColumnNames == null) {
                return;
            }
            List BlastSrchValues = getDBValuesList(itsRS, itsReportInfo.getParamsList(
                    new Integer(47)), null);
            List BlastSrchColumnLabels = itsReportInfo.getParamsList(
                    new Integer(48));
            List BlastSrchColumnUnits = itsReportInfo.getParamsList(
                    new Integer(49));

            //ParameterTypeObjectList
            fillParameterType(completeSeqBlastParamTypeObj.getParameter(), BlastSrchColumnLabels, BlastSrchValues, null, BlastSrchColumnUnits);

            blastSrvObj.setCompleteSeqBlastParam(completeSeqBlastParamTypeObj);

            itsAppReport.setBlastSearchParameters(blastSrvObj);

        } catch (Exception exp) {
            exp.printStackTrace();
        }

    }

    /**
     * Rewrites numeric type codes in probeValueList as readable labels, in place, using
     * probeColNameList for positions. The last recognised type column decides the mode. TYPE
     * labels each TYPE value from its own code. SENSETYPE combines the SENSETYPE value with the
     * probe type code. Any other ending, including no recognised column, still removes the first
     * value. A non-numeric code throws NumberFormatException, which is not caught here.
     */
    public void updateProbeTypeString(List probeColNameList, List probeValueList) {

        //convert probetype/sensetype values to readable strings
        //indexList holds the indexes of the SENSETYPE and TYPE columns
        int firstIndex = 0;
        int secondIndex = 0;
        String colName;
        String dbColName = "";
        String sType = "";
        ArrayList indexList = new ArrayList();
        int j = 0;
        int SenseType = 1;
        int probeType = 0;

        for (int i = 0; i < probeColNameList.size(); i++) {
            colName = (String) probeColNameList.get(i);
            dbColName = colName.substring(colName.indexOf(".") + 1);
            if (dbColName.equals("TYPE") || dbColName.equals("SENSETYPE") ||
                    dbColName.equals("SENSE_PROBETYPE") || dbColName.equals("ANTISENSE_PROBETYPE") ||
                    dbColName.equals("PROBETYPE")) {

                if (dbColName.equals("SENSETYPE")) {
                    SenseType = Integer.parseInt(probeValueList.get(i).toString());
                    indexList.add(Integer.toString(i));
                }
                if (dbColName.equals("SENSE_PROBETYPE") || dbColName.equals("ANTISENSE_PROBETYPE") || dbColName.equals("PROBETYPE")) {
                    probeType = Integer.parseInt(probeValueList.get(i).toString());
                }

                if (dbColName.equals("TYPE")) {
                    indexList.add(Integer.toString(i));
                }
                // sType keeps the last matching column, so column order decides the mode; if it
                // ends on a probe-type column, neither branch below runs and each recorded index
                // gets an empty string.
                sType = dbColName;
            }
        }
        if (!sType.equals("TYPE")) {
            probeValueList.remove(0);
        }
        for (j = 0; j < indexList.size(); j++) {
            int index = Integer.parseInt(indexList.get(j).toString());
            String tType = "";
            if (sType.equals("TYPE")) {
                // Reads the column's own index, so for TYPE each label is built from that
                // column's value.
                probeType = Integer.parseInt(probeValueList.get(index).toString());
                // The CommonUtils.getStrandLabel result is only the fallback for codes other than 2 through 5.
                tType = CommonUtils.getStrandLabel(probeType);
                if (probeType == 3) {
                    tType = "Sense-Mutant";
                } else if (probeType == 2) {
                    tType = "Sense-Wild";
                } else if (probeType == 5) {
                    tType = "AntiSense-Mutant";
                } else if (probeType == 4) {
                    tType = "AntiSense-Wild";
                }
            }
            else if (sType.equals("SENSETYPE")) {
                //the first value has been removed above, so the index shifts by one
                index = index - 1;
                // Codes 1 and 2 give only the strand, e.g. SenseType 0 gives "Sense". Codes 3 to 5
                // name the sensor or anchor with a strand prefix, e.g. code 4 with SenseType 1
                // gives "AntiSense-Mutant Sensor". Any other code leaves just "Sense-" or
                // "AntiSense-".
                if (probeType == 1 || probeType == 2) {
                    if (SenseType == 0) {
                        tType = "Sense";
                    } else {
                        tType = "AntiSense";
                    }
                } else {
                    switch (probeType) {
                        case 3:
                            tType = "Wild Sensor";
                            break;
                        case 4:
                            tType = "Mutant Sensor";
                            break;
                        case 5:
                            tType = "Anchor";
                            break;
                    }
                    if (SenseType == 0) {
                        tType = "Sense-" + tType;
                    } else {
                        tType = "AntiSense-" + tType;
                    }
                }
            }
            probeValueList.set(index, tType);
        }
    }

    /**
     * Replaces the first PRIMER_SEARCHLOCATION value with its text label: 0 gives "3' End Bias", 1
     * "5' End Bias" and 2 "Anywhere". Any other code removes that entry from the column, value,
     * label and unit lists alike, keeping them aligned. The loop stops after the first such
     * column, and lists without it are left unchanged.
     */
    public void updatePSearchOptions(List columnNameList, List colValueList,
                                     List columnLabelList, List columnFlagList) {
        String colName;
        String dbColName = "";
        String tType = null;
        //convert searchlocation ranges to String
        for (int i = 0; i < columnNameList.size(); i++) {
            colName = (String) columnNameList.get(i);
            dbColName = colName.substring(colName.indexOf(".") + 1);

            if (dbColName.equals("PRIMER_SEARCHLOCATION")) {
                int pType = Integer.parseInt(colValueList.get(i).toString());
                switch (pType) {
                    case 0:
                        tType = "3' End Bias";
                        break;
                    case 1:
                        tType = "5' End Bias";
                        break;
                    case 2:
                        tType = "Anywhere";
                        break;
                }
                if (tType != null) {
                    colValueList.set(i, tType);
                } else { //eliminate the search option for no value
                    columnNameList.remove(i);
                    colValueList.remove(i);
                    columnLabelList.remove(i);
                    columnFlagList.remove(i);
                }

                break;
            }
        }
    }

    /**
     * Adds the Multiplex Set Information section only when both the title and unit lists exist.
     * Values are read from itsRS for the columns in list 64, names come from the title list and
     * units from muxColNameList; muxCheckBoxList is not read.
     */
    public void createAndAddMuxSetObj(List muxChecCoxkBoxTitleList, List muxCheckBoxList, List muxColNameList) {
        if (muxChecCoxkBoxTitleList == null || muxColNameList == null) {
            return;
        }
        try {
            AppReportType.MultiplexSetType muxSetType = objFactory.createAppReportTypeMultiplexSetType();
            muxSetType.setTitle("Multiplex Set Information");
            List muxSetValuesList = getDBValuesList(itsRS, itsReportInfo.getParamsList(
                    new Integer(64)), null);
            fillPropertyType(muxSetType.getProperty(), muxChecCoxkBoxTitleList,
                    muxSetValuesList, null, muxColNameList);
            itsAppReport.setMultiplexSet(muxSetType);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Maps a SEQTYPE code to one of six menu titles; any other code gives an empty string, which
     * then shows up in probe and primer titles.
     */
    public String getTypeTitle(int typeValue) {
        String title = "";

        switch (typeValue) {
            case IAppParameters.SENSE_STRAND:
                title = MenuBundle.getValue("METHYLATED_SENSE");
                break;
            case IAppParameters.ANTISENSE_STRAND:
                title = MenuBundle.getValue("METHYLATED_ANTI");
                break;
            case IAppParameters.UM_SENSE_STRAND:
                title = MenuBundle.getValue("UNMETHYLATED_SENSE");
                break;
            case IAppParameters.UM_ANTI_SENSE_STRAND:
                title = MenuBundle.getValue("UNMETHYLATED_ANTI");
                break;
            case IAppParameters.UT_SENSE_STRAND:
                title = MenuBundle.getValue("UNTREATED_SENSE");
                break;
            case IAppParameters.UT_ANTI_SENSE_STRAND:
                title = MenuBundle.getValue("UNTREATED_ANTI");
                break;
            default:
                title = "";
                break;
        }


        return title;
    }
}
