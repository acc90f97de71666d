package com.braderen.common.sequence.data;

import java.io.Serializable;

/**
 * The on/off flags that choose which sequence columns are exported, and for a MethyLight export
 * the strand whose results are written: 0 for the sense strands, 1 for the antisense strands. The
 * methylated strand is always written; the unmethylated and untreated strands only when asked for.
 */
public class SequenceExportParameters implements Serializable {

    protected boolean isSeqDefinition = true;
    protected boolean isSeqLength = true;
    protected boolean isCDSInfo = true;

    /**
     * The strand is not range-checked here, so a value other than 0 or 1 is stored as given.
     */
    protected int itsStrandType = 0;
    /**
     * Both extra strands are off by default, so a new object exports only the methylated strand.
     */
    protected boolean isToExportUMResults = false;
    protected boolean isToExportUTResults = false;

    public boolean isSeqDefinition() {
        return isSeqDefinition;
    }

    public void setSeqDefinition(boolean seqDefinition) {
        isSeqDefinition = seqDefinition;
    }

    public boolean isSeqLength() {
        return isSeqLength;
    }

    public void setSeqLength(boolean seqLength) {
        isSeqLength = seqLength;
    }

    public boolean isCDSInfo() {
        return isCDSInfo;
    }

    public void setCDSInfo(boolean cdsInfo) {
        isCDSInfo = cdsInfo;
    }

    public int getStrandType() {
        return itsStrandType;
    }

    public void setStrandType(int strandType) {
        itsStrandType = strandType;
    }

    public boolean getIsToExportUMResults() {
        return isToExportUMResults;
    }

    public void setIsToExportUMResults(boolean toExport) {
        isToExportUMResults = toExport;
    }

    public boolean getIsToExportUTResults() {
        return isToExportUTResults;
    }

    public void setIsToExportUTResults(boolean toExport) {
        isToExportUTResults = toExport;
    }
}
