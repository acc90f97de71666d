/*
 * Holds one sequence row picked from a table: its table index, boxed sequence number, accession,
 * source, length, an extra sequence number, a start offset, probe, primer and SNP status texts,
 * and CDS information. Both constructors set the CDS field, so the default CDSInfo created at the
 * field is always replaced, even by null. The shorter constructor leaves the extra number and
 * start offset at 0 and the probe and primer statuses null. Most fields have setters, but the
 * sequence number, accession and source are fixed once constructed.
 */
package com.braderen.common.general.data;

import com.braderen.common.sequence.data.CDSInfo;

public class SelectedSeqInfo {

    // index of the row in the table
    private int itsTableIndex;
    /**
     * getSeqNo unboxes this value, so a null sequence number makes getSeqNo throw
     * NullPointerException.
     */
    private Integer itsSeqNoObj;	// seq no.
    private String itsAccNo;
    private int itsSource;
    private int itsLength;
    private int itsMSeqNo;
    private int itsStartFrom;

    private String itsProbeStatus;
    private String itsPrimerStatus;
    private String itsSnpStatus = "";
    
    private CDSInfo itsCDSInfo = new CDSInfo();

    public SelectedSeqInfo(Integer seqNo, String accNo, int source, int length, int tblIndex, String snpStatus, CDSInfo CDSInfo)
    {
        itsSeqNoObj = seqNo;
        itsAccNo = accNo;
        itsSource = source;
        itsLength = length;
        itsTableIndex = tblIndex;
        itsSnpStatus = snpStatus;
        itsCDSInfo = CDSInfo;        
    }

    public SelectedSeqInfo(Integer seqNo, String accNo, int source, int length, int tblIndex, String snpStatus, 
    		CDSInfo cdsInfo, int mSeqNo, int startFrom, String probeStatus, String primerStatus)
    {
        itsSeqNoObj = seqNo;
        itsAccNo = accNo;
        itsSource = source;
        itsLength = length;
        itsTableIndex = tblIndex;
        itsSnpStatus = snpStatus;
        itsCDSInfo = cdsInfo;
        itsMSeqNo = mSeqNo;
        itsStartFrom = startFrom;
        itsProbeStatus = probeStatus;       
        itsPrimerStatus = primerStatus;
    }

    public void setTableIndex(int tblIndex)
    {
        itsTableIndex = tblIndex;
    }

    public int getTableIndex()
    {
        return itsTableIndex;
    }

    public int getSeqNo()
    {
        return itsSeqNoObj;
    }

    public Integer getSeqNoObj()
    {
        return itsSeqNoObj;
    }

    public int getSeqLength()
    {
        return itsLength;
    }

    public void setSeqLength(int seqlength)
    {
        itsLength = seqlength;
    }

    public String getAccNo()
    {
        return itsAccNo;
    }

    public int getSource()
    {
        return itsSource;
    }

    public int getMSeqNo()
    {
        return itsMSeqNo;
    }
    public void setMSeqNo( int seqNo )
    {
        itsMSeqNo = seqNo;
    }

    public int getStartFrom()
    {
        return itsStartFrom;
    }

    public void setStartFrom( int start )
    {
        itsStartFrom = start;
    }

    public String getProbeStatus() {
        return itsProbeStatus;
    }

    public void setProbeStatus(String probeStatus) {
        itsProbeStatus = probeStatus;
    }

    public String getPrimerStatus() {
        return itsPrimerStatus;
    }

    public void setPrimerStatus(String primerStatus) {
        itsPrimerStatus = primerStatus;
    }

    public void setSnpStatus(String snpStatus) {
        itsSnpStatus = snpStatus;
    }

    public String getSnpStatus() {
        return itsSnpStatus;
    }

    public void setCDSInfo(CDSInfo cdsInfo) {
        itsCDSInfo = cdsInfo;
    }

    public CDSInfo getCDSInfo() {
        return itsCDSInfo;
    }
    
    /**
     * Calls toString on the sequence number directly, so this also throws if that number is null.
     * The other fields print as "null" when unset.
     */
    public String toString() {
    	return	("TableIndex " +itsTableIndex+" "+
                "SeqNoObj " +itsSeqNoObj.toString()+" "+
                "AccNo " +itsAccNo+" "+
                "Source " +itsSource+" "+
                "Length " +itsLength+" "+
                "Snp Status: " +itsSnpStatus+
                "CDS region: " +itsCDSInfo+" "+
                "Primer Status: " +itsPrimerStatus+" "+
                "Probe Status: " +itsProbeStatus);
    	}
}
