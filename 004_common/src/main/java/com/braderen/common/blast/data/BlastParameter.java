package com.braderen.common.blast.data;

import com.braderen.common.general.GeneralBundle;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * Base class for Standard Blast and Desktop Blast
 */
public abstract class BlastParameter implements Serializable, Observer {

    /**
     * Changing this id breaks deserialization of previously saved subclass instances.
     */
    static final long serialVersionUID = -1541015222995810871L;
    public static final String PROGRAM = "blastn";

    protected String itsAdvCmd = "";

    private double itsThrshldEVal;
    private float itsThrshldIdenVal;
    private int itsThrshldCondVal;
    private boolean isEValCondSelected;
    private boolean isIValCondSelected;
    private boolean isHomologyCondSelected;
    private boolean isFormatTypeHTML = false;

    private String itsWordSize = "11";
    /**
     * Description and alignment both start as the third word-size option, because itsAlignment is
     * initialised from itsDescription after it has been set.
     */
    protected String itsDescription = BlastDefaults.WORD_SIZE_OPTIONS[2];
    protected String itsAlignment = itsDescription;
    protected String[] itsExpectArr = BlastDefaults.EVALUE_OPTIONS;
    protected String itsDefaultExpect = "10";
    protected String itsExpect = itsDefaultExpect;
    protected String[] itsDatabaseArr = new String[]{"genome", "mrna"};
    protected String itsDefaultDatabase = "mrna";
    /**
     * The default database "mrna" is index 1 in itsDatabaseArr, which matches itsSelDatabaseIndex
     * = 1.
     */
    private String itsDatabase = itsDefaultDatabase;
    private int itsSelDatabaseIndex = 1;
    private boolean isNCBIGi = true;
    private boolean hasFilter = false;
    private String itsServerName = "";

    protected int itsSearchType = 0;
    protected String itsSearchTypeString = "";

    protected int itsGenomeType = 1;

    /**
     * -1 means no sequence-length bound has been set.
     */
    protected int itsSeqLengthFrom = -1;
    protected int itsSeqLengthTo = -1;

    protected String itsGenome = "";

    protected boolean isResultLaunch = true;
    protected boolean isHumanRepeat = false;

    private int itsStrandType = -1;

    public String getAdvCmd() {
        // Spaces are turned into '+' so the options can be placed in a URL-encoded query, for
        // example " -W 7 " becomes "-W+7".
        return itsAdvCmd.trim().replace(' ', '+');
    }

    public void setAdvCmd(String advCmd) {
        this.itsAdvCmd = advCmd;
    }

    public String getDescription() {
        return itsDescription;
    }

    public void setDescription(String description) {
        this.itsDescription = description;
    }

    public String getAlignment() {
        return itsAlignment;
    }

    public void setAlignment(String alignment) {
        this.itsAlignment = alignment;
    }

    public abstract String getRIDParam();

    public String[] getExpectArr() {
        return itsExpectArr;
    }

    public String getDefaultExpect() {
        return itsDefaultExpect;
    }

    public String getExpect() {
        return itsExpect;
    }

    public void setExpect(String expect) {
        this.itsExpect = expect;
    }

    public String[] getDatabaseArr() {
        return itsDatabaseArr;
    }

    public void setDatabaseArr(String[] arr) {
        this.itsDatabaseArr = arr;
    }

    public String getDefaultDatabase() {
        return itsDefaultDatabase;
    }

    public String getDataBase() {
        return itsDatabase;
    }

    public void setDataBase(String database) {
        this.itsDatabase = database;
    }

    public void setSelectedDBaseIndex(int dIndex) {
        itsSelDatabaseIndex = dIndex;
    }

    public int getSelectedDBaseIndex() {
        return itsSelDatabaseIndex;
    }

    public boolean getNcbiGi() {
        return isNCBIGi;
    }

    public void setNcbiGi(boolean ncbi) {
        this.isNCBIGi = ncbi;
    }

    public boolean getFilter() {
        return hasFilter;
    }

    public void setFilter(boolean filter) {
        this.hasFilter = filter;
    }

    public String getServerName() {
        return itsServerName;
    }

    public void setServerName(String serverName) {
        this.itsServerName = serverName;
    }

    public int getSearchType() {
        return itsSearchType;
    }

    public void setSearchType(int blasttype) {
        this.itsSearchType = blasttype;
    }

    public String getSearchTypeString() {
        // Type codes are 0 human, 1 microbial, 2 local, 3 eukaryote and 6 desktop; any other code
        // gives an empty string.
        String ijkl = "";
        switch (itsSearchType) {
            case 0:
                ijkl = GeneralBundle.getValue("HUMAN_GENOME_BLAST");
                break;
            case 1:
                ijkl = GeneralBundle.getValue("MICROBIAL_BLAST");
                break;
            case 3:
                ijkl = GeneralBundle.getValue("EUKARYOTE_BLAST");
                break;
            case 2:
                ijkl = GeneralBundle.getValue("LOCAL_BLAST");
                break;
            case 6:
                ijkl = GeneralBundle.getValue("DESKTOP_BLAST");
                break;
            default:
                break;
        }
        return ijkl;
    }

    public void setSearchTypeString(String blasttypestring) {
        // The text is stored and itsSearchType is set from it when it matches a known label;
        // "DESKTOP_BLAST" is not matched.
        this.itsSearchTypeString = blasttypestring;
        int intBlastType = itsSearchType;

        if (blasttypestring.equals(GeneralBundle.getValue("HUMAN_GENOME_BLAST"))) {
            intBlastType = 0;
        } else if (blasttypestring.equals(GeneralBundle.getValue("MICROBIAL_BLAST"))) {
            intBlastType = 1;
        } else if (blasttypestring.equals(GeneralBundle.getValue("EUKARYOTE_BLAST"))) {
            intBlastType = 3;
        } else if (blasttypestring.equals(GeneralBundle.getValue("LOCAL_BLAST"))) {
            intBlastType = 2;
        }//else if
        this.itsSearchType = intBlastType;
    }


    public int getGenomeType() {
        return itsGenomeType;
    }

    public void setGenomeType(int genome) {
        this.itsGenomeType = genome;
    }

    public void setSeqLengthFrom(int fromSeqLen) {
        this.itsSeqLengthFrom = fromSeqLen;
    }

    public int getSeqLengthFrom() {
        return itsSeqLengthFrom;
    }

    public void setSeqLengthTo(int toSeqLen) {
        this.itsSeqLengthTo = toSeqLen;
    }

    public int getSeqLengthTo() {
        return itsSeqLengthTo;
    }

    public String getResultParam() {
        // The RID value is left empty at the end, so the caller must append the request id
        // directly to the returned string.
        String reqParam = "FORMAT_OBJECT=Alignment&FORMAT_TYPE=HTML&CLIENT=web&CMD=Get&PAGE=Nucleotides&RTOE=11&STEP_NUMBER=1&HITLIST_SIZE=500";
        reqParam += "&DESCRIPTIONS=" + getDescription();
        reqParam += "&ALIGNMENTS=" + getAlignment();

        if (getNcbiGi())
            reqParam += "&NCBI_GI=yes";

        reqParam += "&RID=";
        return reqParam;
    }


    /**
     * Same as getResultParam except that FORMAT_TYPE is XML; changes to one should be made to
     * both.
     */
    public String getResultParam_XML() {
        String reqParam = "FORMAT_OBJECT=Alignment&FORMAT_TYPE=XML&CLIENT=web&CMD=Get&PAGE=Nucleotides&RTOE=11&STEP_NUMBER=1&HITLIST_SIZE=500";
        reqParam += "&DESCRIPTIONS=" + getDescription();
        reqParam += "&ALIGNMENTS=" + getAlignment();

        if (getNcbiGi())
            reqParam += "&NCBI_GI=yes";

        reqParam += "&RID=";
        return reqParam;
    }


    public abstract String getMaxTargetSeq();


    public String toString() {
        return " " + itsSearchType + " " +
                "Expect" + " " + itsExpect + " " +
                "AdvCmd" + " " + itsAdvCmd + " " +
                "Description" + " " + itsDescription + " " +
                "Alignment" + " " + itsAlignment + " " +
                "Database" + " " + itsDatabase + " " +
                "NCBIGi" + " " + isNCBIGi + " " +
                "hasFilter" + " " + hasFilter + " " +
                "ServerName" + " " + itsServerName + " " +
                "SelDatabaseIndex" + " " + itsSelDatabaseIndex + " ";

    }


    public String[] getGenomeNameArr() {
        // Returns an empty array here, so a subclass used for search type 1 or 3 must override it,
        // or getGenome will fail.
        return new String[0];
    }


    public void update(Observable obs, Object obj) {
    }

    public void setGenome(String genome) {
        this.itsGenome = genome;
    }

    public void setGenomeNameArr(String[] arr) {
    }

    public boolean isResultLaunch() {
        return isResultLaunch;
    }

    public void setResultLaunch(boolean result) {
        this.isResultLaunch = result;
    }

    public String getGenome() {
        // When no genome is set for types 1 and 3, the first name in getGenomeNameArr is chosen
        // and stored, so later setGenomeNameArr calls will not change it.
        if (itsGenome.length() == 0 && (itsSearchType == 3 || itsSearchType == 1)) {
            itsGenome = getGenomeNameArr()[0];
        }
        return itsGenome;
    }


    public void setHumanRepeat(boolean humanRepeat) {
        this.isHumanRepeat = humanRepeat;
    }

    public boolean isHumanRepeat() {
        return isHumanRepeat;
    }

    public String getURLString() {
        return "";
    }

    public String getDbRootLoc() {
        return null;
    }

    public void setDbRootLoc(String dbRoot) {
    }

    public void setBlastStrandType(int strandType) {
        itsStrandType = strandType;
    }

    public int getBlastStrandType() {
        return itsStrandType;
    }


    /**
     * Returns the threshold value of E-value to be applied to filter hits when comparing two entities.
     *
     * @return The threshold value.
     */
    public double getThrshldEVal() {
        return itsThrshldEVal;
    }


    /**
     * Sets the threshold value of E-value to be applied to filter hits when comparing two entities.
     *
     * @param fThrshldEVal The threshold value.
     */
    public void setThrshldEVal(double fThrshldEVal) {
        itsThrshldEVal = fThrshldEVal;
    }


    /**
     * Returns the threshold value of identity to be applied to filter hits when comparing two entities.
     *
     * @return The threshold value.
     */
    public float getThrshldIdenVal() {
        return itsThrshldIdenVal;
    }


    /**
     * Sets the threshold value of identity to be applied to filter hits when comparing two entities.
     *
     * @param fThrshldIdenVal The threshold value.
     */
    public void setThrshldIdenVal(float fThrshldIdenVal) {
        itsThrshldIdenVal = fThrshldIdenVal;
    }


    /**
     * Returns threshold condition value: above or equal / below or equal / above / below.
     * The method is used in filtering the hits.
     *
     * @return The threshold value.
     */
    public int getThrshldCondVal() {
        return itsThrshldCondVal;
    }


    /**
     * Sets threshold condition value.
     *
     * @param iThrshldCondVal The threshold value.
     */
    public void setThrshldCondVal(int iThrshldCondVal) {
        itsThrshldCondVal = iThrshldCondVal;
    }


    /**
     * Returns true if the E-value condition radio button is selected and false otherwise.
     *
     * @return isEValCondSelected
     */
    public boolean isEValCondSelected() {
        return isEValCondSelected;
    }


    /**
     * Sets the E-value condition radio button selected / deselected.
     */
    public void setIsEValCondSelected(boolean bIsSelected) {
        isEValCondSelected = bIsSelected;
    }


    /**
     * Returns true if the Identity condition radio button is selected and false otherwise.
     *
     * @return isIValCondSelected
     */
    public boolean isIValCondSelected() {
        return isIValCondSelected;
    }


    /**
     * Sets the identity condition radio button selected / deselected.
     */
    public void setIsIValCondSelected(boolean bIsSelected) {
        isIValCondSelected = bIsSelected;
    }


    /**
     * Returns the word size.
     *
     * @return WordSize
     */
    public String getWordSize() {
        return itsWordSize;
    }


    /**
     * Sets the word size.
     */
    public void setWordSize(String iWordSize) {
        itsWordSize = iWordSize;
    }


    /**
     * If true then writes the blast results in HTML format
     * otherwise in plain text
     */
    public void setIsFormatTypeHTML(boolean bIsFormatTypeHTML) {
        isFormatTypeHTML = bIsFormatTypeHTML;
    }


    /**
     * Return true if the result imported/fetched is in HTML format
     *
     * @return FormatTypeHTML
     */
    public boolean isFormatTypeHTML() {
        return isFormatTypeHTML;
    }

}// end  base clss BlastParameter
