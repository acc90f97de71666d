package com.braderen.common.general.data;

import com.braderen.common.sequence.data.CDSInfo;

/**
 * Information about a selected sequence.
 *
 * TableIndex - The index in the results table where the entry is stored and displayed.
 *
 * SeqNo - The id of the sequece that the primers were designed on
 * AccNo - The accesion number of the sequence
 * Source - The source of the sequence (database or file).
 * Length -  The length of the sequence
 * startFrom - The base index within the sequence that is the start of the analysis.
 * ProbeStatus - Probe status flag.
 *
 * PrimerStatus - Primer status flag.
 *
 */
public class SelectedSeqInfo {

	private int itsTableIndex;
	private Integer itsSeqNoObj;
	private String itsAccNo;
	private int itsSource;
	private int itsLength;
	private int itsMSeqNo;
	private int itsStartFrom;
	private String itsPrimerStatus;
	private String itsProbeStatus;
	private String itsSnpStatus = "";
	private CDSInfo itsCDSInfo = new CDSInfo();

	/**
	 * Leaves master sequence number, start offset and both status flags at their defaults.
	 */
	public SelectedSeqInfo(Integer seqNoObj, String accNo, int source, int length, int tableIndex, String snpStatus,CDSInfo cdsInfo) {

		itsSeqNoObj = seqNoObj;
		itsAccNo = accNo;
		itsSource = source; // Either DB or file sequence
		itsLength = length; // The length of the sequence that the selection was made on
		itsTableIndex = tableIndex; // The index of the primer in the table
		itsSnpStatus = snpStatus;
		itsCDSInfo = cdsInfo;
	}

	public SelectedSeqInfo(Integer seqNoObj, String accNo, int source, int length, int tableIndex, String snpStatus,
            				CDSInfo cdsInfo, int mSeqNo, int startFrom, String probeStatus,String primerStatus) {

		itsSeqNoObj = seqNoObj;
		itsAccNo = accNo;
		itsSource = source; // Either DB or file sequence
		itsLength = length; // The length of the sequence that the selection was made on
		itsTableIndex = tableIndex; // The index of the primer in the table
		itsSnpStatus = snpStatus;
		itsCDSInfo = cdsInfo;
		itsMSeqNo = mSeqNo;
		itsStartFrom = startFrom;
		itsProbeStatus = probeStatus;
		itsPrimerStatus = primerStatus;
	}

	/**
	* Set the index of the primer in the table where it is linked to in the results page and location in the
	* results text file.
	*/
	public void setTableIndex(int index) {

	    itsTableIndex = index;
	}

	/**
	* Get the index of the primer in the table where it is linked to in the results page and location in the
	* results text file.
	*/
	public int getTableIndex() {

	    return itsTableIndex;
	}

	/**
	* Get the seqno for the selected record
	*/
	public int getSeqNo() {

	    return itsSeqNoObj;
	}

	/**
	* Get the seqno for the selected record
	*/
	public Integer getSeqNoObj() {

	    return itsSeqNoObj;
	}
	
	/**
	* Get the length for the selected record
	*/
	public int getSeqLength() {

	    return itsLength;
	}

	public void setSeqLength(int seqLength) {

		itsLength = seqLength;
	}

	/**
	* Get the Acc no for the selected record
	*/
	public String getAccNo() {

	    return itsAccNo;
	}


 /**
 * returns source of sequence data
 * @return an <code>int</code> value
 */
  public int getSource(){

 	 return itsSource;
  }


 /**
 * return the MSeqNo for the selected sequence
 * @return an <code>int</code> value
 */
  public int getMSeqNo(){

 	 return itsMSeqNo;
  }

 /**
 * return the startFrom point for the selected sequence
 * @return an <code>int</code> value
 */
  public int getStartFrom(){

 	 return itsStartFrom;
  }

	public String getProbeStatus() {

		return itsProbeStatus;
	}

	public void setProbeStatus(String flag) {

		itsProbeStatus = flag;
	}

	public String getPrimerStatus() {

		return itsPrimerStatus;
	}

	public void setPrimerStatus(String flag) {

		itsPrimerStatus = flag;
	}

	public void setMSeqNo(int flag) {

		itsMSeqNo = flag;
	}

	public void setStartFrom(int flag) {

		itsStartFrom = flag;
	}

	public void setSnpStatus(String snpFlag) {

		itsSnpStatus = snpFlag;
	}

	public String getSnpStatus() {

		return itsSnpStatus;
	}

	public void setCDSInfo(CDSInfo cdsInfo){

		this.itsCDSInfo = cdsInfo;

	}

	public CDSInfo getCDSInfo(){

		return itsCDSInfo;

	}


	/**
	 * Also throws when the sequence number is null; there is no space between the SNP status and
	 * the CDS label.
	 */
	public String toString(){

		return (new StringBuilder("TableIndex ").append(itsTableIndex).append(" ")
				.append("SeqNoObj ").append(itsSeqNoObj.toString()).append(" ")
				.append("AccNo ").append(itsAccNo).append(" ")
				.append("Source ").append(itsSource).append(" ")
				.append("Length ").append(itsLength).append(" ")
				.append("Snp Status: ").append(itsSnpStatus)
				.append("CDS region: ").append(itsCDSInfo).append(" ")
				.append("Primer Status: ").append(itsPrimerStatus).append(" ")
				.append("Probe Status: ").append(itsProbeStatus).toString());
	}
}
