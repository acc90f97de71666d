/*
 * Builds one scorpion beacon from a user-given full sequence whose first and last offset
 * characters are the stem arms. designScorpion extracts the inner target, checks that it or its
 * complement occurs in the sequence, and runs ScorpionProbeDesigner to score it. It then folds the
 * full sequence through BeaconFolder and wraps the probe and fold results in a BeaconPrimer.
 * scoreBeacon rates that beacon, and only beacons not graded BASE_NAMES[3] reach the results list.
 */
package com.braderen.common.scorpion.design;

import com.braderen.common.beacon.design.BeaconFolder;
import com.braderen.common.beacon.data.BeaconPrimer;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.SequenceConstants;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.general.exception.InvalidFileException;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.factory.DefaultOligoFactory;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.probe.design.ScorpionProbeDesigner;
import com.braderen.common.probe.data.ProbeOligo;
import com.braderen.common.scorpion.ScorpionBundle;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

public class ScorpionDesigner extends DesignerBase {

  private ScorpionProbeParameters settings;
  private int offset;
  private String fullSequence;
  /**
   * Fixed only in the constructor; setPrimer later does not change it.
   */
  private boolean noPrimer = false;

  protected Primer primer;

  public ScorpionDesigner(final String sequence, final Snp snpSite, final Progress progress,
                          final ScorpionProbeParameters probeParams, final ReactionConditions conditions, final TableIndex tableManager, String fullSequence, int offset, Primer primer) {
    super(sequence, snpSite, progress, probeParams, conditions, tableManager,  new DefaultOligoFactory());
    this.settings = probeParams;
    this.fullSequence = fullSequence;
    this.offset = offset;
    this.primer = primer;
    if (primer == null) {
      noPrimer = true;
    }
  }

  @Override
  public int designScorpion() {
    // Sets the progress step used at the start and end; without a primer the step is one twentieth
    // of the table size instead of one fifteenth.
    int unit = tableIndex.getSize() / 15;
    if(noPrimer) {
      unit = tableIndex.getSize() / 20;
    }
    progress.updateCurrentValue(unit);
    if (sequenceLength < (2 * probeLength)) {
      // The message ends with "(", so a 30-base sequence reads "...too short (30)."
      reportError(ScorpionBundle.getValue("BCN_ADD_ERR_SMLSEQ") + sequenceLength + ").");
      return status;
    }
    int s = 1;
    int e = sequence.length();
    if (e <= s) {
      // The amplicon is too small to search for probes.
      reportError(ScorpionBundle.getValue("SMALL_MANUAL_SCORPION_AMPLICON"));
      progress.updateCurrentValue(unit);
      return status;
    }
    // The amplicon is the whole sequence because s is 1 and e is its length.
    amplicon = sequence.substring(s - 1, e);
    // Drops offset characters from both ends; a 30-character sequence with offset 5 yields the 20
    // characters at indices 5 to 24.
    String target = fullSequence.substring(offset, fullSequence.length() - offset);

    // checks the presence of target into the template
    int error = checkTemplate(target);
    if (error != 0) {
      return status;
    }

    ScorpionProbeDesigner scorpionProbe = new ScorpionProbeDesigner(sequence, snp, progress, settings, conditions, tableIndex, target);

    scorpionProbe.setTemperature(conditions.getBeaconTemperature());
    // Searches the full sequence as one amplicon from position 1 to its length.
    status = scorpionProbe.designCandidates(s, e);
    meltingTemp = scorpionProbe.getMeltingTemp();
    if (status == 0) {
      ProbeOligo probe = scorpionProbe.getProbe();
      BeaconFolder folder = new BeaconFolder(progress, tableIndex, 0, conditions);
      try {
        // The ";" is appended to the sequence passed to the folder, together with the e-mail
        // address and registration number from the settings.
        folder.fold(fullSequence + ";", settings.getEMailAdd(), settings.getRegNo());
      } catch (UnknownHostException ex) {
        progress.setDone();
        progress.start();
        MessageDialog.showDlg(ScorpionBundle.getValue("USER_OFFLINE"));
        return status;
      } catch (InvalidFileException ex) {
        status = 1;
        progress.setDone();
        progress.start();
        MessageDialog.showDlg(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
        return status;
      } catch (IOException ex) {
        String smsg = ScorpionBundle.getValue("IO_EXCEPTION");
        reportError(smsg);
        status = 1;
        return status;
      } catch (Exception e1) {
      }

      BeaconPrimer beacon = new BeaconPrimer(tableIndex.getIndex(), probe);
      beacon.setSequence2(fullSequence);
      // Only the first structure, melting temperature and rating from the fold are used.
      beacon.setStructure(folder.getStructures()[0]);
      beacon.setBeaconTm(folder.getMeltingTemps()[0]);
      beacon.setSelRating(folder.getRatings()[0]);
      // sets the stem sequence
      beacon.setStem(fullSequence.substring(0, offset));
      BeaconPrimer scoredBeacon = scoreBeacon(beacon);

      // A beacon graded BASE_NAMES[3] is dropped, but setResults still runs, so the results can be
      // empty.
      if(!scoredBeacon.getGrade().equals(SequenceConstants.BASE_NAMES[3])) {
        //Adding to the arraylist.
        beacons.add(scoredBeacon);
      }
      setResults(beacons);
    }
    progress.updateCurrentValue(unit);
    return status;
  }

  /**
   * checks the presence of target into the template
   *
   * @param target the probe sequence to look for
   * @return the status
   */
  private int checkTemplate(final String target) {
    // Fails only when neither strand contains the target; the message differs depending on whether
    // a primer was given.
    if (amplicon.indexOf(target) == -1 && amplicon.indexOf(SequenceUtils.complement(target)) == -1) {
      status = 1;
      progress.setShowEndMsg(false);
      progress.setDone();
      String msg = ScorpionBundle.getValue("SCORPION_NOT_FOUND_IN_AMPL");
      if (noPrimer ) {
        msg = ScorpionBundle.getValue("SCORPION_NOT_FOUND");
      }
      MessageDialog.showDlg(msg);
    }
    return status;
  }

  /**
   * Computes the beacon rating
   *
   * @param beacon - beacon to be rated.
   * @return the beacon with the rating
   */
  public BeaconPrimer scoreBeacon(BeaconPrimer beacon) {
    // The dimer dG is cleared before the rating.
    beacon.setDimerDg(0);
    BeaconPrimer thisBeacon = beacon;
    try {
      float beaconDgScore = 0.0f;
      float chainDgScore = 0.0f;
      float dimerDgScore = 0.0f;

      float dgLimit = 5.0f; // dG limit used in the rating

      float clReturn = 0.0f; // penalty added to the rating
      float dg = 0.0f; // dG value
      float dh = 0.0f; // dH value
      float tmDiff = 0.0f;

      // These limits are recomputed below from the beacon's own probe Tm before they are used.
      float tmLowerLimit = settings.getIdealProbeTm()
       + settings.getIdealBeaconTmMin();
      float tmUpperLimit = settings.getIdealProbeTm()
       + settings.getIdealBeaconTmMax();
      float tmMax = settings.getIdealProbeTm() + settings.getIdealBeaconTmMin();
      float beaconTmDiff = 0.0f;

      boolean structCorrect = true; // is the structure correct?

      boolean tmCorrect = true; // is the Tm in correct range?

      float dgRange = 3.0f; // range of dG around the optimal value

      // checks to see if the beacon folds into a proper structure
      if (!BeaconFolder.foldsCorrectly(thisBeacon)) {
        String msg = ScorpionBundle.getValue("PROBE_FAIL_STRUCTURE");
        reportError(msg);
        structCorrect = false;
        status = 1;
        // A failed fold adds nearly a full point to the selection rating.
        clReturn += 0.999;
      }

      tmDiff = thisBeacon.getProbeTm();
      // the beacon Tm has to lie within the ideal range above the probe Tm.
      beaconTmDiff = thisBeacon.getBeaconTm();
      tmLowerLimit = tmDiff + settings.getIdealBeaconTmMin();
      tmUpperLimit = tmDiff + settings.getIdealBeaconTmMax();
      // With probe Tm 60, minimum 7 and maximum 10, the beacon Tm must fall in 67 to 70.
      if ((beaconTmDiff < tmLowerLimit) || (beaconTmDiff > tmUpperLimit)) {
        String msg = ScorpionBundle.getValue("PROBE_FAIL_IN_TM");
        reportError(msg);
        tmCorrect = false;
        status = 1;
      }
      if (clReturn >= 1.0) {
        clReturn = 1 - 0.01f;
      }

      // Both ratings are the structure penalty plus the beacon's dG score.
      thisBeacon.setSelRating(clReturn + thisBeacon.getDgScore());
      thisBeacon.setAdjustedRating(clReturn + thisBeacon.getDgScore());

      // Maps dG score onto 0 to 100; a score of 0 gives 100, and 1.25 gives 100 * (1 - sqrt(0.25))
      // = 50.
      float rankTemp = (float) (100.0 * (1 - Math.sqrt(thisBeacon.getDgScore() / dgLimit)));
      // a beacon with a wrong structure stays below half of the scale.
      if (structCorrect == false && rankTemp >= 100.0f / 2) {
        rankTemp = 49.0f;

      }

      // Formatting then parsing rounds the rank to the precision of ratingFormat.
      float fDisplayRating = ratingFormat.parse(ratingFormat.format(rankTemp)).floatValue();
      thisBeacon.setRating(fDisplayRating);
      thisBeacon.setGrade(SequenceUtils.ratingLabel(fDisplayRating));
      // A structure or Tm failure overrides the label grade with BASE_NAMES[3], which
      // designScorpion uses to drop the beacon.
      if (structCorrect == false || tmCorrect == false) {
        thisBeacon.setGrade(SequenceConstants.BASE_NAMES[3]);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return thisBeacon;
  }

  @Override
  public List getCandidates() {
    // Returns the same beacons list that designScorpion fills.
    return beacons;
  }

  public void setPrimer(Primer primer) {
    this.primer = primer;
  }
}
