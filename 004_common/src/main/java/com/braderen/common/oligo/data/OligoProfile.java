/*
 * Holds the secondary-structure findings for an oligo pair: dimers, hairpins, cross dimers, runs
 * and repeats on the sense and anti-sense strands. Each constructor fills the lists once, in one
 * of three ways. The first is a StructureAnalyzer kept in calculator and run by calculate. The
 * second is a BeaconAnalyzer per beacon primer. The third is a WindowAnalyzer. The
 * StructureAnalyzer and WindowAnalyzer paths sort every list, while the beacon paths keep analyzer
 * order. The static helpers reverse and complement base strings without changing their input.
 */
package com.braderen.common.oligo.data;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.analysis.BeaconAnalyzer;
import com.braderen.common.beacon.data.BeaconPrimer;
import com.braderen.common.oligo.analysis.StructureAnalyzer;
import com.braderen.common.oligo.analysis.WindowAnalyzer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OligoProfile {

  private String accessionNumber = "";
  /**
   * Every result list starts empty, so a constructor that fills only some of them, such as the
   * single-beacon one, leaves the rest as empty lists rather than null.
   */
  private List senseDimers = new ArrayList();
  private List antiSenseDimers = new ArrayList();
  private List senseHairPins = new ArrayList();
  private List antiSenseHairPins = new ArrayList();
  private List crossDimers = new ArrayList();
  private List senseRuns = new ArrayList();
  private List antiSenseRuns = new ArrayList();
  private List senseRepeats = new ArrayList();
  private List antiRepeatRuns = new ArrayList();

  private String senseSequence;
  /**
   * Set only by the two beacon constructors; stays null for profiles built from plain strings.
   */
  private String centerSequence;
  private String antiSenseSequence;

  /**
   * Set only by the three constructors that call calculate; the beacon and window constructors
   * leave it null, so calculate cannot run on those profiles.
   */
  private StructureAnalyzer calculator;

  /**
   * -1 means no promoter tag; only the six-argument constructor sets another value, and calculate
   * reacts to 14 alone.
   */
  public int promoterType = -1;
  private String prefix = "";


  /**
   * Every field must be assigned before calculate runs, because calculate reads promoterType and
   * prefix and uses calculator.
   */
  public OligoProfile(ReactionConditions cond, int promoterType,
                      String accNo, String senseString,
                      String antiSenseString, String prefix) {
    this.accessionNumber = accNo;
    this.senseSequence = senseString;
    this.antiSenseSequence = antiSenseString;
    this.promoterType = promoterType;
    this.prefix = prefix;

    this.calculator = new StructureAnalyzer(cond);
    calculate(senseSequence, antiSenseSequence);
  }

  public OligoProfile(ReactionConditions cond, String accNo,
                      String senseString, String antiSenseString) {
    this.accessionNumber = accNo;
    this.senseSequence = senseString;
    this.antiSenseSequence = antiSenseString;
    this.calculator = new StructureAnalyzer(cond);
    calculate(senseSequence, antiSenseSequence);
  }

  /**
   * Same as the four-argument form except that tm goes to the StructureAnalyzer constructor.
   */
  public OligoProfile(ReactionConditions cond, String accNo,
                      String senseString, String antiSenseString, int tm) {
    this.accessionNumber = accNo;
    this.senseSequence = senseString;
    this.antiSenseSequence = antiSenseString;

    this.calculator = new StructureAnalyzer(cond, tm);
    calculate(senseSequence, antiSenseSequence);
  }

  /**
   * Analyzes one beacon primer on the sense strand only; the anti-sense lists stay empty and
   * antiSenseSequence stays null.
   */
  public OligoProfile(ReactionConditions cond, String accNo,
                      BeaconPrimer senseBP) {
    this.accessionNumber = accNo;
    senseSequence = senseBP.getSequence2();
    int len = senseSequence.length();
    // The probe sits in the middle: for a 40-base sequence and probe length 24, offset is 8, head
    // is bases 0 to 7 and tail bases 8 to 31; with 41 bases offset is still 8 and tail gets 25
    // bases. A probe longer than the sequence makes offset negative and substring throws.
    int offset = (len - senseBP.getProbeLength()) / 2;
    String head = senseSequence.substring(0, offset);
    String tail = senseSequence.substring(offset, len - offset);
    this.centerSequence = tail;
    BeaconAnalyzer analyzer = new BeaconAnalyzer(cond);
    senseDimers = analyzer.findDimers(new StringBuffer(senseSequence), head);
    // Hairpins are searched in the string from getType, not in the beacon sequence itself.
    senseHairPins = analyzer.findHairPins(new StringBuffer(senseBP.getType()));

    // Runs and repeats look only at the central probe part, not the flanking arms.
    senseRuns = analyzer.findRuns(new StringBuffer(tail));
    senseRepeats = analyzer.findRepeats(new StringBuffer(tail));
  }


  /**
   * Either primer may be null but not both: with both null, primer stays null and getAssayType
   * throws NullPointerException.
   */
  public OligoProfile(ReactionConditions cond, String accNo,
                      BeaconPrimer senseBP, BeaconPrimer antiBP) {
    this.accessionNumber = accNo;

    boolean isBisulfite = false;
    BeaconPrimer primer = senseBP;

    if (senseBP == null)
      primer = antiBP;
    // The flag comes from the sense primer when present, else the anti-sense one; assay types 0, 2
    // and 3 set it, and it is passed to both hairpin searches.
    if (primer.getAssayType() == 0 ||
        primer.getAssayType() == 3 ||
        primer.getAssayType() == 2)
      isBisulfite = true;

    if (senseBP != null) {
      senseSequence = senseBP.getSequence2();
      int len = senseSequence.length();
      int offset = (len - senseBP.getProbeLength()) / 2;
      String head = senseSequence.substring(0, offset);
      String tail = senseSequence.substring(offset, len - offset);
      this.centerSequence = tail;
      BeaconAnalyzer senseAnalyzer = new BeaconAnalyzer(cond);
      senseDimers = senseAnalyzer.findDimers(new StringBuffer(senseSequence), head);
      senseHairPins = senseAnalyzer.findHairPins(new StringBuffer(senseBP.getType()),
                                      isBisulfite);
      // Unlike the one-primer constructor, these calls also get offset, the tail's start within
      // the full sequence.
      senseRuns = senseAnalyzer.findRuns(new StringBuffer(tail), offset);
      senseRepeats = senseAnalyzer.findRepeats(new StringBuffer(tail), offset);
    }

    if (antiBP != null) {
      String rcBPSeq = antiBP.getSequence2();
      antiSenseSequence = rcBPSeq;
      int len = rcBPSeq.length();
      int offset = (len - antiBP.getProbeLength()) / 2;
      String head = rcBPSeq.substring(0, offset);
      String tail = rcBPSeq.substring(offset, len - offset);
      // With both primers present this overwrites the sense tail, so centerSequence ends up
      // holding the anti-sense one.
      this.centerSequence = tail;
      BeaconAnalyzer antiAnalyzer = new BeaconAnalyzer(cond);
      antiSenseDimers = antiAnalyzer.findDimers(new StringBuffer(rcBPSeq), head);
      antiSenseHairPins = antiAnalyzer.findHairPins(new StringBuffer(antiBP.
          getType()), isBisulfite);
      antiSenseRuns = antiAnalyzer.findRuns(new StringBuffer(tail), offset);
      antiRepeatRuns = antiAnalyzer.findRepeats(new StringBuffer(tail), offset);
    }

  }

  /**
   * senseMax and antiSenseMax reach only the run and repeat searches of their own strand.
   */
  public OligoProfile(ReactionConditions cond, String accNo,
                      String senseString, String antiSenseString,
                      int senseMax, int antiSenseMax) {
    this.accessionNumber = accNo;
    this.senseSequence = senseString;
    this.antiSenseSequence = antiSenseString;
    WindowAnalyzer analyzer = new WindowAnalyzer(cond);
    this.senseDimers = analyzer.findDimers(new StringBuffer(senseString));
    // Sorting in place needs a mutable list whose elements are Comparable with each other.
    Collections.sort(this.senseDimers);
    this.antiSenseDimers = analyzer.findDimers(new StringBuffer(antiSenseString));
    Collections.sort(this.antiSenseDimers);
    this.senseHairPins = analyzer.findHairPins(new StringBuffer(senseString));
    Collections.sort(this.senseHairPins);
    this.antiSenseHairPins = analyzer.findHairPins(new StringBuffer(antiSenseString));
    Collections.sort(this.antiSenseHairPins);
    this.crossDimers = analyzer.findCrossDimers(new StringBuffer(senseString),
                                  new StringBuffer(antiSenseString));
    Collections.sort(this.crossDimers);
    this.senseRuns = analyzer.findRuns(new StringBuffer(senseString), senseMax);
    Collections.sort(this.senseRuns);
    this.antiSenseRuns = analyzer.findRuns(new StringBuffer(antiSenseString),
                                    antiSenseMax);
    Collections.sort(this.antiSenseRuns);

    this.senseRepeats = analyzer.findRepeats(new StringBuffer(senseString), senseMax);
    Collections.sort(this.senseRepeats);
    this.antiRepeatRuns = analyzer.findRepeats(new StringBuffer(antiSenseString),
                                     antiSenseMax);
    Collections.sort(this.antiRepeatRuns);
  }


  public String getAccessionNumber() {
    return this.accessionNumber;
  }

  /**
   * Returns the live list, not a copy, so a caller's changes show in this profile; the other list
   * getters do the same.
   */
  public List getSenseDimers() {
    return this.senseDimers;
  }

  public List getAntiSenseDimers() {
    return this.antiSenseDimers;
  }

  public List getSenseHairPins() {
    return this.senseHairPins;
  }

  public List getAntiSenseHairPins() {
    return this.antiSenseHairPins;
  }

  public List getCrossDimers() {
    return this.crossDimers;
  }

  public List getSenseRuns() {
    return this.senseRuns;
  }

  public List getAntiSenseRuns() {
    return this.antiSenseRuns;
  }

  public List getSenseRepeats() {
    return this.senseRepeats;

  }

  public List getAntiRepeatRuns() {
    return this.antiRepeatRuns;
  }

  /**
   * Works on a copy, so s keeps its order; for ACG it returns GCA.
   */
  public static StringBuffer reverse2(StringBuffer s) {
    StringBuffer t = new StringBuffer(s.toString());
    return t.reverse();
  }

  private static final String char1 = "ACGTacgt";
  private static final String char2 = "TGCAtgca";

  /**
   * Maps each base through char1 to the same index in char2 and keeps case, so ACGt becomes TGCa.
   * Any character outside char1, such as N, makes indexOf give -1 and charAt throw
   * StringIndexOutOfBoundsException.
   */
  public static StringBuffer complement(StringBuffer s) {
    StringBuffer sbuffer = new StringBuffer(s.toString());

    char ch;
    for (int j = 0; j < sbuffer.length(); ++j) {
      ch = sbuffer.charAt(j);

      int i = char1.indexOf(ch);
      ch = char2.charAt(i);
      sbuffer.setCharAt(j, ch);
    }
    return sbuffer;
  }

  /**
   * Unlike complement, any character other than the eight bases yields a space instead of an
   * exception.
   */
  public static char complementChar(char ch) {
    char compCh = ' ';
    switch (ch) {
      case 'a':
        compCh = 't';
        break;
      case 'A':
        compCh = 'T';
        break;
      case 'c':
        compCh = 'g';
        break;
      case 'C':
        compCh = 'G';
        break;
      case 'g':
        compCh = 'c';
        break;
      case 'G':
        compCh = 'C';
        break;
      case 't':
        compCh = 'a';
        break;
      case 'T':
        compCh = 'A';
        break;
      default:
        break;
    }
    return compCh;
  }


  public String getSenseSequence() {
    return this.senseSequence;
  }

  public String getCenterSequence() {
    return this.centerSequence;
  }

  public String getAntiSenseSequence() {
    return this.antiSenseSequence;
  }

  public String toString() {
    StringBuilder str = new StringBuilder();
    str.append("AccNo" + this.accessionNumber + " ");
    str.append("SenseDimerList " + this.senseDimers + " ");
    str.append("AntiSenseDimerList " + this.antiSenseDimers + " ");
    str.append("SenseHairPinList " + this.senseHairPins + " ");
    str.append("AntiSenseHairPinList " + this.antiSenseHairPins + " ");
    str.append("CrossDimerList " + this.crossDimers + " ");
    str.append("SenseRunList " + this.senseRuns + " ");
    str.append("AntiSenseRunList " + this.antiSenseRuns + " ");
    str.append("SenseRepeatList " + this.senseRepeats + " ");
    str.append("AntiRepeatRunList " + this.antiRepeatRuns);
    return str.toString();
  }

  /**
   * Replaces all nine result lists from the given strings, but leaves the senseSequence and
   * antiSenseSequence fields as they were; needs calculator to be set.
   */
  public void calculate(String senseString, String antiSenseString) {
    String sense = senseString;
    String antiSense = antiSenseString;
    // Promoter type 14 prepends the T7 tag and prefix to the anti-sense strand;
    // runs and repeats are still checked on the untagged strand.
    if (promoterType != -1) {
      if (promoterType == 14) {
        String tagStr = BeaconBundle.getValue("T7RNAPOLYMERASE");
        antiSense = tagStr + prefix + antiSense;
      }
    }

    this.senseDimers = calculator.findDimers(new StringBuffer(sense));
    Collections.sort(this.senseDimers);
    this.antiSenseDimers = calculator.findDimers(new StringBuffer(antiSense));
    Collections.sort(this.antiSenseDimers);
    this.senseHairPins = calculator.findHairPins(new StringBuffer(sense));
    Collections.sort(this.senseHairPins);
    this.antiSenseHairPins = calculator.findHairPins(new StringBuffer(antiSense));
    Collections.sort(this.antiSenseHairPins);
    // Cross dimers pair the sense strand with the possibly tagged anti-sense strand.
    this.crossDimers = calculator.findCrossDimers(new StringBuffer(sense), new StringBuffer(antiSense));
    Collections.sort(this.crossDimers);
    this.senseRuns = calculator.findRuns(new StringBuffer(sense));
    Collections.sort(this.senseRuns);
    this.antiSenseRuns = calculator.findRuns(new StringBuffer(antiSenseString));
    Collections.sort(this.antiSenseRuns);

    this.senseRepeats = calculator.findRepeats(new StringBuffer(sense));
    Collections.sort(this.senseRepeats);
    this.antiRepeatRuns = calculator.findRepeats(new StringBuffer(antiSenseString));
    Collections.sort(this.antiRepeatRuns);
  }

  public StructureAnalyzer getCalculator() {
    return this.calculator;
  }

  public String getPrefix() {
    return this.prefix;
  }

}
