/*
 * Computes and holds the secondary-structure findings for a sense/antisense oligo pair or for
 * molecular-beacon sequences: self dimers, hairpins, cross dimers, runs and repeats, each kept in
 * its own List. The plain-sequence constructors store the sequences, build a StructureAnalyzer in
 * itsSecStructAnalysis and then call calSecondaryStructures, which fills and sorts the lists. The
 * beacon constructors cut the stems off and fill the lists through a BeaconAnalyzer instead. The
 * getters hand out the lists themselves, and the static helpers reverse or complement base
 * sequences.
 */
package com.braderen.common.oligo.data;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.analysis.BeaconAnalyzer;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.oligo.analysis.StructureAnalyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SecStructure {
  private String itsAccNo = "";
  /**
   * Each list starts empty, so a getter returns an empty list for anything a constructor does not
   * fill, such as cross dimers in the beacon constructors.
   */
  private List itsSenseDimerList = new ArrayList();
  private List itsAntiSenseDimerList = new ArrayList();
  private List itsSenseHairPinList = new ArrayList();
  private List itsAntiSenseHairPinList = new ArrayList();
  private List itsCrossDimerList = new ArrayList();
  private List itsSenseRunList = new ArrayList();
  private List itsAntiSenseRunList = new ArrayList();
  private List itsSenseRepeatList = new ArrayList();
  /**
   * Holds the antisense repeats; getAntiSenseRepeatList returns this list.
   */
  private List itsAntiRepeatRunList = new ArrayList();
  private String itsSensePrimer;
  /**
   * Set only by the beacon constructors, to the middle of the beacon sequence with both stems
   * removed; null otherwise.
   */
  private String itsBeaconSeq;
  private String itsAntiSensePrimer;
  /**
   * Built only by the first three constructors. calSecondaryStructures depends on it, and it stays
   * null for beacon-built instances and for the six-argument constructor.
   */
  private StructureAnalyzer itsSecStructAnalysis;

  /**
   * -1 means no sub mode. Only 14 changes calSecondaryStructures, which then puts the promoter and
   * itsPurineSeq in front of the antisense sequence.
   */
  public int itsAppSubMode = -1;
  private String itsPurineSeq = "";

  public SecStructure(ReactionConditions Conditions, int SubMode, String AccNo, String SensePrimer, String AntiSensePrimer, String PurineSeq){
    itsAccNo = AccNo;
    itsSensePrimer = SensePrimer;
    itsAntiSensePrimer = AntiSensePrimer;
    itsAppSubMode = SubMode;
    itsPurineSeq =  PurineSeq;
    itsSecStructAnalysis = new StructureAnalyzer(Conditions);
    // Sub mode and purine sequence are assigned above because calSecondaryStructures reads both.
    calSecondaryStructures(SensePrimer,AntiSensePrimer);
  }

  /**
   * Leaves itsAppSubMode at -1, so no promoter is added to the antisense sequence.
   */
  public SecStructure(ReactionConditions Conditions, String AccNo, String SenseSeq, String AntiSenseSeq) {
    itsAccNo = AccNo;
    itsSensePrimer = SenseSeq;
    itsAntiSensePrimer = AntiSenseSeq;
    itsSecStructAnalysis = new StructureAnalyzer(Conditions);
    calSecondaryStructures(SenseSeq,AntiSenseSeq);
  }

  public SecStructure(ReactionConditions Conditions, String AccNo, String SenseSeq, String AntiSenseSeq, int oligoLength) {
    itsAccNo = AccNo;
    itsSensePrimer = SenseSeq;
    itsAntiSensePrimer = AntiSenseSeq;
    // The oligo length goes only to the StructureAnalyzer; the lists are computed as in the other
    // constructors.
    itsSecStructAnalysis = new StructureAnalyzer(Conditions, oligoLength);
    calSecondaryStructures(SenseSeq,AntiSenseSeq);
  }

  //for a single beacon; the stems on both ends are cut off to get the probe sequence
  public SecStructure(ReactionConditions Conditions, String AccNo, Beacon beacon){
     itsAccNo = AccNo;
     itsSensePrimer = beacon.getBeaconSeq();
     int iLen = itsSensePrimer.length();
     // The beacon sequence carries one stem on each side of a probe of getLength() bases, so half
     // the excess is one stem. For example, 35 bases with length 25 give a stem of 5, a 5-base
     // PrimerSeq and the middle substring(5, 30). An odd excess rounds down, and the extra base
     // stays in the middle.
     int iStemLen = (iLen - beacon.getLength())/2;
     String PrimerSeq = itsSensePrimer.substring(0, iStemLen);
     itsBeaconSeq = itsSensePrimer.substring(iStemLen, iLen - iStemLen);

     BeaconAnalyzer Analysis = new BeaconAnalyzer(Conditions);
     // Dimers are searched on the whole beacon with the stem passed separately, and hairpins on
     // the full structure. Runs and repeats use only the probe middle, with offset 0.
     itsSenseDimerList = Analysis.removeDimer(new StringBuffer(itsSensePrimer), PrimerSeq);
     itsSenseHairPinList = Analysis.getHairpins(new StringBuffer(beacon.getAllStructure()), false);
     itsSenseRunList = Analysis.getOffsetRepeatRuns(new StringBuffer(itsBeaconSeq), 0);
     itsSenseRepeatList = Analysis.getShiftedRepeatRuns(new StringBuffer(itsBeaconSeq), 0);

  }

  public SecStructure(ReactionConditions Conditions, String AccNo, Beacon BeaconSequence, Beacon BeaconPrimer){
     itsAccNo = AccNo;
     boolean bInvolvePyro = false;
     Beacon   bTemp;
     if (BeaconSequence == null)
        bTemp = BeaconPrimer;
     else
        bTemp = BeaconSequence;
     // Types 0, 2 and 3 set bInvolvePyro, which goes to both hairpin searches. The type comes from
     // the sequence beacon when present, else from the primer, so at least one beacon must be
     // non-null.
     if (bTemp.getType() == 0 ||
         bTemp.getType() == 3  ||
         bTemp.getType() == 2)
       bInvolvePyro = true;
     else
       bInvolvePyro = false;

     if (BeaconSequence != null)
     {
       itsSensePrimer = BeaconSequence.getBeaconSeq();
       int iLen = itsSensePrimer.length();
       int iStemLen = (iLen - BeaconSequence.getLength())/2;
       String PrimerSeq = itsSensePrimer.substring(0, iStemLen);
       itsBeaconSeq = itsSensePrimer.substring(iStemLen, iLen - iStemLen);

       BeaconAnalyzer Analysis = new BeaconAnalyzer(Conditions);
       itsSenseDimerList = Analysis.removeDimer(new StringBuffer(itsSensePrimer), PrimerSeq);
       itsSenseHairPinList = Analysis.getHairpins(new StringBuffer(BeaconSequence.getAllStructure()), bInvolvePyro);
       // Unlike the single-beacon constructor, this passes the stem length as the offset for runs
       // and repeats.
       itsSenseRunList = Analysis.getOffsetRepeatRuns(new StringBuffer(itsBeaconSeq), iStemLen);
       itsSenseRepeatList = Analysis.getShiftedRepeatRuns(new StringBuffer(itsBeaconSeq), iStemLen);
     }
     if (BeaconPrimer != null)
     {
       itsAntiSensePrimer = BeaconPrimer.getBeaconSeq();
       int iLen = itsAntiSensePrimer.length();
       int iStemLen = (iLen - BeaconPrimer.getLength())/2;;
       String PrimerSeq = itsAntiSensePrimer.substring(0, iStemLen);
       // When both beacons are given, this overwrites itsBeaconSeq, so getProbeSeq then returns
       // the primer beacon's middle.
       itsBeaconSeq = itsAntiSensePrimer.substring(iStemLen, iLen - iStemLen);

       BeaconAnalyzer Analysis = new BeaconAnalyzer(Conditions);
       itsAntiSenseDimerList = Analysis.removeDimer(new StringBuffer(itsAntiSensePrimer), PrimerSeq);
       itsAntiSenseHairPinList = Analysis.getHairpins(new StringBuffer(BeaconPrimer.getAllStructure()), bInvolvePyro);
       itsAntiSenseRunList = Analysis.getOffsetRepeatRuns(new StringBuffer(itsBeaconSeq), iStemLen);
       itsAntiRepeatRunList = Analysis.getShiftedRepeatRuns(new StringBuffer(itsBeaconSeq), iStemLen);
     }

  }

  /**
   * Uses its own structure analyzer instead of the itsSecStructAnalysis field, which stays null for this
   * instance; the two lengths are passed on to the run and repeat searches.
   */
  public SecStructure(ReactionConditions Conditions, String AccNo,
      String SenseSeq, String AntiSenseSeq, int iSenseLen,int iAntiSenseLen) {
    itsAccNo = AccNo;
    itsSensePrimer = SenseSeq;
    itsAntiSensePrimer = AntiSenseSeq;
    StructureAnalyzer Analysis = new StructureAnalyzer(Conditions);
    itsSenseDimerList = Analysis.findSelfDimers(new StringBuffer(SenseSeq));
    // The dimer and hairpin lists are sorted by Structure.compareTo, lowest dG first.
    Collections.sort(itsSenseDimerList);
    itsAntiSenseDimerList = Analysis.findSelfDimers(new StringBuffer(AntiSenseSeq));
    Collections.sort(itsAntiSenseDimerList);
    itsSenseHairPinList = Analysis.findHairpins(new StringBuffer(SenseSeq));
    Collections.sort(itsSenseHairPinList);
    itsAntiSenseHairPinList = Analysis.findHairpins(new StringBuffer(AntiSenseSeq));
    Collections.sort(itsAntiSenseHairPinList);
    itsCrossDimerList = Analysis.findCrossDimers(new StringBuffer(SenseSeq), new StringBuffer(AntiSenseSeq));
    Collections.sort(itsCrossDimerList);
    // Runs and repeats use findRuns and findRepeats with the given lengths, whereas
    // calSecondaryStructures calls findMonoRepeats and findDiRepeats.
    itsSenseRunList = Analysis.findRuns(new StringBuffer(SenseSeq), iSenseLen);
    Collections.sort(itsSenseRunList);
    itsAntiSenseRunList = Analysis.findRuns(new StringBuffer(AntiSenseSeq), iAntiSenseLen);
    Collections.sort(itsAntiSenseRunList);
    itsSenseRepeatList = Analysis.findRepeats(new StringBuffer(SenseSeq), iSenseLen);
    Collections.sort(itsSenseRepeatList);
    itsAntiRepeatRunList = Analysis.findRepeats(new StringBuffer(AntiSenseSeq), iAntiSenseLen);
    Collections.sort(itsAntiRepeatRunList);
  }

  //getter method...

  public String getAccNo(){
    return itsAccNo;
  }

  /**
   * Returns the field itself, not a copy, so changes made by the caller show in this object.
   */
  public List getSenseDimerList(){
    return itsSenseDimerList;
  }

  public List getAntiSenseDimerList(){
    return itsAntiSenseDimerList;
  }

  public List getSenseHairPinList(){
    return itsSenseHairPinList;
  }

  public List getAntiSenseHairPinList(){
    return itsAntiSenseHairPinList;
  }

  public List getCrossDimerList(){
    return itsCrossDimerList;
  }

  public List getSenseRunList(){
     return itsSenseRunList;
  }

  public List getAntiSenseRunList(){
     return itsAntiSenseRunList;
  }

  public List getSenseRepeatList(){
    return itsSenseRepeatList;
  }

  public List getAntiSenseRepeatList(){
    return itsAntiRepeatRunList;
  }

  public static StringBuffer revSequence (StringBuffer SourceSeq) {
    // Copies the buffer before reversing, so the source is untouched: ACG gives GCA.
    return new StringBuffer(SourceSeq.toString()).reverse();
  }

  /**
   * Maps each base through the same position in the two strings, for example A at index 0 of
   * ACGTacgt to T, and keeps the case; the result is not reversed. Every character must be one of
   * those eight, since any other gives indexOf -1 and charAt then throws.
   */
  public static StringBuffer ComplSequence (StringBuffer SourceSeq) {
    int i;
    StringBuffer CompSeq = new StringBuffer(SourceSeq.toString());
    for (i=0; i<CompSeq.length(); i++) {
      CompSeq.setCharAt(i,
          "TGCAtgca".charAt("ACGTacgt".indexOf(CompSeq.charAt(i))));
    }
    return CompSeq;
  }

  /**
   * Single-base form of ComplSequence's mapping; any other character yields a space instead of an
   * exception.
   */
  public static char complement(char c) {
    switch (c) {
      case 'A': return('T');
      case 'C': return('G');
      case 'G': return('C');
      case 'T': return('A');
      case 'a': return('t');
      case 'c': return('g');
      case 'g': return('c');
      case 't': return('a');
      default : return(' ');
    }
  }

    public String getSensePrimer(){
      return itsSensePrimer;
    }

    public String getProbeSeq(){
      return itsBeaconSeq;
    }

    public String getAntiSensePrimer(){
      return itsAntiSensePrimer;
    }

    public String toString(){
      StringBuffer b = new StringBuffer();
      // AccNo has no separator before the value; each list prints through its own toString.
      b.append("AccNo"+itsAccNo+" ");
      b.append("SenseDimerList ");
      b.append(itsSenseDimerList+" ");
      b.append("AntiSenseDimerList ");
      b.append(itsAntiSenseDimerList+" ");
      b.append("SenseHairPinList ");
      b.append(itsSenseHairPinList+" ");
      b.append("AntiSenseHairPinList ");
      b.append(itsAntiSenseHairPinList+" ");
      b.append("CrossDimerList ");
      b.append(itsCrossDimerList+" ");
      b.append("SenseRunList ");
      b.append(itsSenseRunList+" ");
      b.append("AntiSenseRunList ");
      b.append(itsAntiSenseRunList+" ");
      b.append("SenseRepeatList ");
      b.append(itsSenseRepeatList+" ");
      b.append("AntiRepeatRunList ");
      b.append(itsAntiRepeatRunList);
      return b.toString();
    }

    public void calSecondaryStructures(String SenseSeq, String AntiSenseSeq){

      //In sub mode 14 the T7 promoter and purine sequence are prepended to the antisense sequence
      String AntiSeqWithProm = AntiSenseSeq;
      if (itsAppSubMode != -1)
      {
        // Only case 14 changes the sequence; other sub modes leave it as given.
        switch (itsAppSubMode) {
            case 14:
                 AntiSeqWithProm = BeaconBundle.getValue("T7RNAPOLYMERASE") + itsPurineSeq + AntiSenseSeq;
                 break;
        }
      }
      // Dimers, hairpins and cross dimers use the antisense sequence with any prefix, while the
      // runs and repeats below use the bare AntiSenseSeq. Each list is replaced and then sorted,
      // lowest dG first for Structure lists. This needs itsSecStructAnalysis, so it fails on
      // instances built by the beacon constructors or the six-argument constructor.
      itsSenseDimerList = itsSecStructAnalysis.findSelfDimers(new StringBuffer(SenseSeq));
      Collections.sort(itsSenseDimerList);
      itsAntiSenseDimerList = itsSecStructAnalysis.findSelfDimers(new StringBuffer(AntiSeqWithProm));
      Collections.sort(itsAntiSenseDimerList);
      itsSenseHairPinList = itsSecStructAnalysis.findHairpins(new StringBuffer(SenseSeq));
      Collections.sort(itsSenseHairPinList);
      itsAntiSenseHairPinList = itsSecStructAnalysis.findHairpins(new StringBuffer(AntiSeqWithProm));
      Collections.sort(itsAntiSenseHairPinList);
      itsCrossDimerList = itsSecStructAnalysis.findCrossDimers(new StringBuffer(SenseSeq), new StringBuffer(AntiSeqWithProm));
      Collections.sort(itsCrossDimerList);
      itsSenseRunList = itsSecStructAnalysis.findMonoRepeats(new StringBuffer(SenseSeq));
      Collections.sort(itsSenseRunList);
      itsAntiSenseRunList = itsSecStructAnalysis.findMonoRepeats(new StringBuffer(AntiSenseSeq));
      Collections.sort(itsAntiSenseRunList);
      itsSenseRepeatList = itsSecStructAnalysis.findDiRepeats(new StringBuffer(SenseSeq));
      Collections.sort(itsSenseRepeatList);
      itsAntiRepeatRunList = itsSecStructAnalysis.findDiRepeats(new StringBuffer(AntiSenseSeq));
      Collections.sort(itsAntiRepeatRunList);
    }

    public StructureAnalyzer getSecStructAnalysis(){
      // Null for instances built by the beacon constructors and the six-argument constructor.
      return itsSecStructAnalysis;
    }

    public String getPurineSeq(){
      return itsPurineSeq;
    }
}
