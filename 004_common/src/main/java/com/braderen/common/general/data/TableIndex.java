/*
 * Row record for a results table. It pairs a table index with a sequence's number, accession,
 * source, length, SNP status and CDS region. It also holds optional probe start, probe length,
 * probe status and primer status. One constructor fills only the base fields. The other fills the
 * base fields plus the probe and primer fields, which otherwise stay at 0 or null. toString joins
 * every field into one line of labelled values.
 */
package com.braderen.common.general.data;

import com.braderen.common.sequence.data.CDSInfo;

public class TableIndex {

   /**
    * Row position, which can change through setIndex. seqNo, accNo and source have no setters, so
    * they stay as constructed.
    */
   private int index;
   
   /**
    * Boxed value. getSeqNoValue and toString dereference it, so a null seqNo makes both throw
    * NullPointerException.
    */
   private Integer seqNo;
   private String accNo;
   private int source;
   private int length;
   private int probeStart;
   private int probeLength;
   private String primerStatus;
   private String probeStatus;
   /**
    * Both constructors overwrite these defaults with their arguments, so passing null replaces the
    * empty string or the new CDSInfo.
    */
   private String snpStatus = "";
   private CDSInfo cdsRegion = new CDSInfo();

   public TableIndex(Integer seqNo, String accNo, int source, int length,
                     int index, String snpStatus, CDSInfo cdsRegion) {
      this.seqNo = seqNo;
      this.accNo = accNo;
      this.source = source;
      this.length = length;
      this.index = index;
      this.snpStatus = snpStatus;
      this.cdsRegion = cdsRegion;
   }

   /**
    * Used when probe and primer results exist. The shorter constructor leaves probeStart and
    * probeLength at 0 and both status strings null.
    */
   public TableIndex(Integer seqNo, String accNo, int source, int length,
                     int index, String snpStatus, CDSInfo cdsRegion,
                     int probeStart, int probeLength, String probeStatus,
                     String primerStatus) {

      this.seqNo = seqNo;
      this.accNo = accNo;
      this.source = source;
      this.length = length;
      this.index = index;
      this.snpStatus = snpStatus;
      this.cdsRegion = cdsRegion;
      this.probeStart = probeStart;
      this.probeLength = probeLength;
      this.probeStatus = probeStatus;
      this.primerStatus = primerStatus;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public int getIndex() {
      return index;
   }

   public int getSeqNoValue() {
      return seqNo.intValue();
   }

   public Integer getSeqNo() {
      return seqNo;
   }

   public int getLength() {
      return length;
   }

   public void setLength(int Length) {
      this.length = Length;
   }

   public String getAccNo() {
      return accNo;
   }

   public int getSource() {
      return source;
   }

   public int getProbeStart() {
      return probeStart;
   }

   public void setProbeStart(int probeStart) {
      this.probeStart = probeStart;
   }

   public int getProbeLength() {
      return probeLength;
   }

   public void setProbeLength(int probeLength) {
      this.probeLength = probeLength;
   }

   public String getProbeStatus() {
      return probeStatus;
   }

   public void setProbeStatus(String probeStatus) {
      this.probeStatus = probeStatus;
   }

   public String getPrimerStatus() {
      return primerStatus;
   }

   public void setPrimerStatus(String primerStatus) {
      this.primerStatus = primerStatus;
   }

   public void setSnpStatus(String snpStatus) {
      this.snpStatus = snpStatus;
   }

   public String getSnpStatus() {
      return snpStatus;
   }

   public void setCdsRegion(CDSInfo cdsRegion) {
      this.cdsRegion = cdsRegion;
   }

   public CDSInfo getCdsRegion() {
      return cdsRegion;
   }

   /**
    * Null status strings and a null cdsRegion print as "null". cdsRegion appears through its own
    * toString.
    */
   public String toString() {
      StringBuffer keys = new StringBuffer();
      keys.append("TableIndex ").append(this.index).append(" ");
      keys.append("SeqNoObj ").append(this.seqNo.toString()).append(" ");
      keys.append("AccNo ").append(this.accNo).append(" ");
   keys.append("Source ").append(this.source).append(" ");
      keys.append("Length ").append(this.length).append(" ");
      keys.append("Snp Status: ").append(this.snpStatus).append(
              "CDS region: ").append(this.cdsRegion);
      keys.append(" ");
      keys.append("Primer Status: ").append(this.primerStatus).append(" ");
      keys.append("Probe Status: ").append(this.probeStatus);
      return keys.toString();
   }
}
