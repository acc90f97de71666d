/*
 * Holds the choices for which sequence attributes go into an export and turns them into two
 * parallel lists: qualified database column names and header labels. Callers set the flags, supply
 * the column-name map through setColNamesHashMap, call addSelColumn, and then read
 * getSequenceDBColsList and getHeaderList. Both lists stay null until addSelColumn runs.
 */
package com.braderen.oligoproject.sequence.data;

import com.braderen.oligoproject.MenuBundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SequencePrintParameters implements Serializable {
    static final long serialVersionUID = -6197416524713212712L;

    /**
     * All three flags default to true, and the no-argument constructor keeps those defaults. The
     * two-argument constructor turns CDS info off.
     */
    protected boolean isSeqLength = true;

    protected boolean isSeqDefinition = true;

    protected boolean isCDSInfo = true;

    private List itsSeqDBColsList;

    private ArrayList itsHeaderList;

    /**
     * Maps the keys TABLENAME, ACCNNO, DEFINITION and SEQLENGTH to database names. It must be set
     * before addSelColumn, which reads it directly.
     */
    protected HashMap itsColNamesHashMap;


    public SequencePrintParameters() {
    }

    public SequencePrintParameters(boolean pIsSeqLength, boolean pIsSeqDef) {
        this(pIsSeqLength, pIsSeqDef, false);
    }

    public SequencePrintParameters(boolean pIsSeqLength, boolean pIsSeqDef,
                                   boolean pIsCDSInfo) {
        isSeqLength = pIsSeqLength;
        isSeqDefinition = pIsSeqDef;
        isCDSInfo = pIsCDSInfo;
    }

    public void setSeqLength(boolean pIsSeqLength) {
        isSeqLength = pIsSeqLength;
    }

    public boolean isSeqLength() {
        return isSeqLength;
    }

    public void setSeqDefinition(boolean pIsSeqDef) {
        isSeqDefinition = pIsSeqDef;
    }

    public boolean isSeqDefinition() {
        return isSeqDefinition;
    }


    public void setCDSInfo(boolean pIsCDSInfo) {
        isCDSInfo = pIsCDSInfo;
    }

    public boolean isCDSInfo() {
        return isCDSInfo;
    }

    public ArrayList getHeaderList() {
        return itsHeaderList;
    }

    public List getSequenceDBColsList() {
        return itsSeqDBColsList;
    }

    /**
     * Rebuilds both lists on each call. The accession column always comes first, followed by
     * definition and then length when their flags are on. With TABLENAME T, each column reads
     * T.<name>. CDS info adds only the SNP header and no column, so with all flags on there are
     * four headers but three columns.
     */
    public void addSelColumn() {
        itsSeqDBColsList = new ArrayList();
        itsHeaderList = new ArrayList();
        String tableName = itsColNamesHashMap.get("TABLENAME") + ".";
        itsSeqDBColsList.add(tableName + itsColNamesHashMap.get("ACCNNO"));
        itsHeaderList.add(MenuBundle.getValue("EXPORT_ACCESSION_NO"));
        if (isSeqDefinition()) {
            itsSeqDBColsList.add(tableName + itsColNamesHashMap.get("DEFINITION"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_DEF"));
        }
        if (isSeqLength()) {
            itsSeqDBColsList.add(tableName + itsColNamesHashMap.get("SEQLENGTH"));
            itsHeaderList.add(MenuBundle.getValue("EXPORT_SEQ_LEN"));
        }
        if (isCDSInfo()) {
            itsHeaderList.add("SNP");
        }

    }

    public void setColNamesHashMap(HashMap pColNamesHashMap) {
        itsColNamesHashMap = pColNamesHashMap;
    }


}
