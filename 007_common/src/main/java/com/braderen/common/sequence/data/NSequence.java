/*
 * Holds one nucleotide sequence with its identifiers, its bases, its coding-region bounds, its
 * annotation features and mutations, and a set of integer status and type codes. The int constants
 * come in groups, one group per field: source, format, sequence type, analysis status and mode.
 * Their values overlap across groups, so a code only has meaning for the field it belongs to.
 * setBases keeps itsLength equal to the length of the bases, and the copy constructor rebuilds an
 * instance from another one's getters.
 */
package com.braderen.common.sequence.data;

import com.braderen.common.general.data.BigString;

import java.util.ArrayList;
import java.util.List;

public class NSequence {

  private static final int BASE = 0;
  //Source types
  public static final int   LOCAL_SEQ = 0;
  public static final int   NCBI_SEQ = 1;
  //Format Types
  public static final int   GENBANK = 2;
  public static final int   FASTA = 3;
  public static final int   GENBANK_LIKE = 4;
  //SeqTypes
  public static final int   COMPLETE_SEQ = 0;
  public static final int   PRIMER_FRAGMENT_SEQ = 1;
  public static final int   PROBE_FRAGMENT_SEQ = 2;

  //GenomeAnalysis status
  public static final int   GENOME_ANALYSIS_DONE = 1;
  public static final int   GENOME_ANALYSIS_NOTDONE = 0;

  public static final int   GENOME_MODE = 7;
  public static final int   TILING_MODE = 8;
  public static final int   DEFAULT_MODE = 2;

  private int itsSeqNo;
  private String itsAccNo;
  private int itsGINo;
  private int itsOriginalFormat;
  private String itsDefinition;
  private int itsSource = NCBI_SEQ;

  private BigString itsBases = new BigString();
  private int itsSeqType = COMPLETE_SEQ;
  private int itsSeqMode = DEFAULT_MODE;
  private String itsProxyFileLocation = "";
  private int itsSeqStatus = 0;
  private int itsGNSearchStatus = GENOME_ANALYSIS_NOTDONE;
  private String itsSnpStatus="";

  public static final int SNP_SEQ = 5;
  public static final int SNP = 6;


  private int itsMSeqNo;
  private int itsStartFrom;
  /**
   * setBases and the copy constructor derive this from the bases, but setLength can overwrite it,
   * so it matches itsBases only until that happens.
   */
  private int itsLength;
  private String itsPrimerStatus;
  private String itsProbeStatus;

  private List itsFeatureList = new ArrayList();
  /** Variations (Mutation) read with the sequence from a GenBank or SNP file. */
  private List itsMutationList = new ArrayList();

  /**
   * Starts as a CDSInfo with every position at -1, so toString prints a blank CDS field until real
   * bounds are set.
   */
  private CDSInfo itsCDSInfo = new CDSInfo();

  public static final String MOLECULETYPE_DNA = "DNA";
  public static final String MOLECULETYPE_mRNA = "MRNA";

  /**
   * New sequences default to mRNA and, just below, to eukaryotic organisms.
   */
  private String itsMoleculeType = MOLECULETYPE_mRNA;
  public static final String ORGANISM_EUK =  "Eukaryota";
  public static final String ORGANISM_BACTERIA =  "Bacteria";
  public static final String ORGANISM_ARCHAEA =  "Archaea";

  private String itsOrganism = ORGANISM_EUK;

  public void setLength(int theLength) {itsLength = theLength;}
  public int getLength() {return itsLength;}

  public void setSeqType(int theSeqType) { itsSeqType = theSeqType;}
  public int getSeqType() { return itsSeqType;}

  public void setGNSearchStatus(int theGNSStatus) {itsGNSearchStatus = theGNSStatus;}
  public int getGNSearchStatus() { return itsGNSearchStatus; }

  public void setSeqMode(int theSeqMode) { itsSeqMode = theSeqMode;}
  public void setSeqStatus(int theSeqStatus) { itsSeqStatus = theSeqStatus;}
  public int getSeqStatus() { return itsSeqStatus;}

  public void setProxyFileLocation(String theLoc) { itsProxyFileLocation = theLoc;}
  public void setSnpStatus(String theSnpType) { itsSnpStatus = theSnpType;}

  public int getSeqMode() { return itsSeqMode;}
  public String getProxyFileLocation() { return itsProxyFileLocation;}
  public String getSnpStatus(){return itsSnpStatus;}



  /**
   * Appends every element of the given list; calling it twice with the same list stores each
   * feature twice.
   */
  public void addFeatures(List theFeatureList) {
    itsFeatureList.addAll(theFeatureList);
  }
  public List getFeatureList() {
    return itsFeatureList;
  }
  /**
   * Stores the caller's list itself, so later changes to that list show up here.
   */
  public void setMutationList(List theMutationList) {
    itsMutationList = theMutationList;
  }
  public NSequence () {
  }
  /**
   * Copies the scalar fields from the given sequence but shares its BigString and CDSInfo objects,
   * so a change to either object through one instance also shows in the other. The feature list is
   * a new ArrayList that holds the same Feature objects. Adding or removing features stays
   * separate between the two instances, but edits to a shared Feature show in both. The mutation
   * list and proxy file location keep the defaults of a new instance.
   */
  public NSequence(NSequence theSequence) {
    itsGINo = theSequence.getGINo();
    itsGNSearchStatus = theSequence.getGNSearchStatus();
    itsMSeqNo =  theSequence.getMSeqNo();
    itsOriginalFormat = theSequence.getOriginalFormat();
    itsSeqNo = theSequence.getSeqNo();
    itsSeqType = theSequence.getSeqType();
    itsSeqMode = theSequence.getSeqMode();
    itsSource = theSequence.getSource();

    itsStartFrom  = theSequence.getStartFrom();
    itsSeqStatus = theSequence.getSeqStatus();

    itsBases = theSequence.getBases();
    // Recomputed from the bases rather than copied, so a setLength value on the source is not
    // carried over.
    itsLength = itsBases.length();
    itsCDSInfo  = theSequence.getCDSInfo();
    itsAccNo = theSequence.getAccNo();

    itsDefinition = theSequence.getDefinition();
    itsMoleculeType = theSequence.getMoleculeType();
    itsOrganism = theSequence.getOrganism();
    itsSnpStatus = theSequence.getSnpStatus();


    itsFeatureList = new ArrayList(theSequence.getFeatureList());
    itsPrimerStatus = theSequence.getPrimerStatus();
    itsProbeStatus = theSequence.getProbeStatus();
  }

    public void setSeqNo(int theSeqNo) { itsSeqNo = theSeqNo;  }
  public void setAccNo(String theAccNo) { itsAccNo = theAccNo;  }
  public void setOriginalFormat(int theOriginalFormat) { itsOriginalFormat = theOriginalFormat;  }
  public void setDefinition(String theDefinition) { itsDefinition = theDefinition; }
  public void setSource(int theSource) { itsSource = theSource; }
  public int getSeqNo() { return itsSeqNo; }
  public String getAccNo() { return itsAccNo; }
  public int getGINo() { return itsGINo; }
  public int getOriginalFormat() { return itsOriginalFormat; }
  public String getDefinition() { return itsDefinition; }
  public int getSource() { return itsSource; }
  public void setGINo(int theGINo) { itsGINo = theGINo; }

  /**
   * The bases must not be null, since length() is called on them at once.
   */
  public void setBases(BigString theBases) {
    itsBases = theBases;
    itsLength = itsBases.length();
  }
  public BigString getBases() { return itsBases; }

  /**
   * Lays the bases out 80 per line, each line prefixed with its 1-based start position and a tab.
   * For 170 bases it writes lines starting at 1, 81 and 161, and the last line holds 10 bases.
   * With a length of 0 the loop never runs and the result is empty.
   */
  public String showBases() {
    int blkLen = 80;
    int len = itsBases.length();
    // This is only an initial capacity; the buffer grows as needed, so a low estimate changes
    // speed, not output.
    StringBuffer buf = new  StringBuffer(len + len % blkLen + 1);
    for (int i = 0; i < len; i += blkLen)
      buf.append( i + 1 +"\t" + itsBases.substring(i, Math.min(i + blkLen, len)) + "\n");
    return buf.toString();

  }

  public void setCDSInfo(CDSInfo theCDSInfo) {itsCDSInfo = theCDSInfo;}
  public CDSInfo getCDSInfo() { return itsCDSInfo; }

  public void setMoleculeType(String theType) { itsMoleculeType = theType; }
  public String getMoleculeType() { return itsMoleculeType;}

  public void setOrganism(String theOrganism) { itsOrganism = theOrganism; }
  public String getOrganism() { return itsOrganism;}


  public void setMseqNo(int theMSeqNo) { itsMSeqNo = theMSeqNo;  }
  public int getMSeqNo() { return itsMSeqNo; }

  public void setStartFrom(int theStartFrom) {itsStartFrom = theStartFrom;}
  public int getStartFrom() { return itsStartFrom; }

  public String getPrimerStatus(){
    return itsPrimerStatus;
  }

  public String getProbeStatus(){
    return itsProbeStatus;
  }

  public void setPrimerStatus(String theSt){
    itsPrimerStatus = theSt;

  }
  public void setProbeStatus(String theSt){
    itsProbeStatus = theSt;
  }

  /**
   * Reports the number of bases rather than the bases themselves; showBases prints them.
   */
  public String toString() {
    return "\nSeq No          : " + itsSeqNo +
    "\nAccession No    : " + itsAccNo +
    "\nGI No           : " + itsGINo +
    "\nOriginal Format : " + itsOriginalFormat +
    "\nDefinition      : " + itsDefinition +
    "\nSource          : " + itsSource +
    "\nFeatureList    : " + itsFeatureList.toString() +
    "\nBases           : " + itsBases.length() +
    "\n CDS Info :" + itsCDSInfo+
    "\nitsMoleculeType :"+ itsMoleculeType+
    "\nOrganism :"+itsOrganism;
  }


  public static void main(String args[]) {
      new NSequence();

  }


}
