package com.braderen.common.scorpion.analysis;

import com.braderen.common.beacon.analysis.QuikFoldClient;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.GeneralException;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.analysis.ExactProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.scorpion.ScorpionBundle;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

/**
 * Desc: Checks the given Beacon sequence of a Scorpion against the amplicon.
 * The core of the Beacon (the Beacon sequence without the stems) must be
 * found in the amplicon, either on the forward strand or as its reverse
 * complement. The primer pair may be null, in which case a different message
 * is shown when the core is not found.
 * 
 * <pre>
 *   The Beacon sequence is folded with QuikFoldClient and the resulting
 *   Beacon is rated by its structure and its Tm.
 * </pre>
 */

public class ScorpionBeaconSearch extends ScorpionAnalysis {

	private ScorpionProbeParameters scorpionParams;

	private int stemLength;

	private String beaconSeq;

	private boolean noPrimerPair = false;

	protected PrimerPair primerPair;

	public ScorpionBeaconSearch(String seq, Snp seqSNPInfo, SearchProgressModel pm,
			ScorpionProbeParameters scorpionParams, ReactionConditions conditions,
			SelectedSeqInfo selectedSeqInfo, String beaconSeq, int stemLength, PrimerPair primerPair) {
		super(seq, seqSNPInfo, pm, scorpionParams, conditions, selectedSeqInfo,
				new HomologyAvoidRegions());
		this.scorpionParams = scorpionParams;
		this.beaconSeq = beaconSeq;
		this.stemLength = stemLength;
		this.primerPair = primerPair;
		if (this.primerPair == null)
			noPrimerPair = true;
	}

	@Override
	public int search() {
		// update progress meter
		int progressValue = itsSelectedSeqInfo.getSeqLength() / 15;
		if (noPrimerPair)
			progressValue = itsSelectedSeqInfo.getSeqLength() / 20;

		itsSearchPrgModel.updateCurrentValue(progressValue);

		// A sequence shorter than twice the minimum length is rejected before any searching, and
		// the message ends with the actual length.
		if (itsOrigSeqLen < (2 * itsMinLen)) {
			String msg =
					ScorpionBundle.getValue("BCN_ADD_ERR_SMLSEQ") + itsOrigSeqLen + ").";
			setErrorMsg(msg);
			return itsNumErrorMsgs;
		} else {

			/*
			 * The search range covers the whole sequence, starting at base 1
			 * and ending at its last base.
			 */
			int startPosition = 1;
			int endPosition = itsOrigSeq.length();

			// With startPosition fixed at 1 this only holds for an empty or one-base sequence.
			if (endPosition <= startPosition) { // small manual sequence

				String msg =
						ScorpionBundle.getValue("SMALL_MANUAL_SCORPION_AMPLICON");
				setErrorMsg(msg);
			} else {

				// set baseSeq

				itsBaseSeq =
						(itsOrigSeq.substring(startPosition - 1, endPosition));

				// The core is the beacon sequence with stemLength bases cut from each end, e.g. a
				// 30-base beacon with stemLength 5 gives the 20 bases at indices 5 to 24. A beacon
				// shorter than twice stemLength makes substring throw.
				String core = beaconSeq.substring(stemLength, beaconSeq.length()
						- stemLength);

				// A non-zero return means checkInAmplicon has already marked the progress model
				// done and shown a dialog, so the search stops without folding.
				if (checkInAmplicon(core) != 0)
					return itsNumErrorMsgs;

				ExactProbeSearch search =
						new ExactProbeSearch(itsOrigSeq, itsSnp, itsSearchPrgModel,
								scorpionParams, conditions, itsSelectedSeqInfo, core);

				search.setTemperature(conditions.getBeaconTemperature());

				// search for scorpion tag
				itsNumErrorMsgs = search.searchRange(startPosition, endPosition);
				// The search's minimum demerit becomes the cutoff even when the search reports
				// errors.
				demeritCutoff = search.getMinDemerit();

				if (itsNumErrorMsgs == 0) {
					Probe probe = search.getProbe();

					// is valid core

					QuikFoldClient qFold =
							new QuikFoldClient(itsSearchPrgModel, itsSelectedSeqInfo, 0,
									conditions);

					// fold the beacon sequence to find its structure

					try {
						// The ";" is appended to the sequence before it goes to the fold service.
						// Offline, GeneralException and IOException cases return at once; an
						// IOException records an error first.
						qFold.submitFold(beaconSeq + ";", scorpionParams.getEMailAdd(),
								scorpionParams.getRegNo());

					} catch (UnknownHostException e) {
						itsSearchPrgModel.setDone();
						itsSearchPrgModel.setConnOff();
						MessageDialog.display(ScorpionBundle.getValue("USER_OFFLINE"));
						return itsNumErrorMsgs;
					} catch (GeneralException ex) {
						itsNumErrorMsgs = 1;
						itsSearchPrgModel.setDone();
						itsSearchPrgModel.setConnOff();
						MessageDialog.display(GeneralBundle
								.getValue("INVALID_FILE_EXCEPTION"));
						return itsNumErrorMsgs;
					} catch (IOException e) {
						setErrorMsg(ScorpionBundle.getValue("IO_EXCEPTION"));
						return itsNumErrorMsgs;
					} catch (Exception e) {
					}

					Beacon beacon = new Beacon(itsSelectedSeqInfo.getSeqNo(), probe);
					beacon.setBeaconSeq(beaconSeq);
					// Only the first fold result is used for structure, Tm and the full structure
					// string.
					beacon.setStructure(qFold.getStructures()[0]);
					beacon.setBeaconTm(qFold.getTms()[0]);
					beacon.setAllStructure(qFold.getAllStructures()[0]);
					beacon.setStem(beaconSeq.substring(0, stemLength));

					beacon = rateBeacon(beacon);
					// A beacon rated with status SEARCH_STATUS[NOT_FOUND] is left out of the results;
					// hairpin dGs are still set on the results list.
					if (!beacon.getStatus().equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
						beaconResults.add(beacon);

					setBeaconHairpinDgs(beaconResults);
				}
			}
		}

		itsSearchPrgModel.updateCurrentValue(progressValue);

		return itsNumErrorMsgs;
	}

	/**
	 * Checks that the given sequence or its reverse complement is in the base
	 * sequence. If neither is found, an error is set and a message is shown.
	 * 
	 * @param s
	 * @return the number of error messages
	 */
	private int checkInAmplicon(String s) {
		// The core counts as present if it, or its reverse complement, appears anywhere in the
		// base sequence.
		if (itsBaseSeq.indexOf(s) == -1
				&& itsBaseSeq.indexOf(GeneralUtils.reverseComplement(s)) == -1) {
			itsNumErrorMsgs = 1;
			itsSearchPrgModel.setShowEndMsg(false);
			itsSearchPrgModel.setDone();
			String msg = ScorpionBundle.getValue("SCORPION_NOT_FOUND_IN_AMPL");
			// Without a primer pair there is no amplicon to speak of, so the plain not-found
			// message replaces the amplicon one.
			if (noPrimerPair)
				msg = ScorpionBundle.getValue("SCORPION_NOT_FOUND");
			MessageDialog.display(msg);
		}
		return itsNumErrorMsgs;
	}

	/**
	 * Given a Beacon this will set its rating and status by checking its
	 * structure and its Tm.
	 * 
	 * @param beacon
	 */
	public Beacon rateBeacon(Beacon beacon) {

		// The cross dimer dG is reset to zero before any rating.
		beacon.setCrossDimerDg(0.0f);

		try {

			// set some thresholds for each type of demerit.

			final float upperBoundDemerit = 5.0f;
			// Only the structure weight is non-zero, so the structure is the only demerit this
			// method adds.
			final float structBadWt = 1.00f;
			final float beaconTmBadWt = 0.0f;
			final float dimerPropBadWt = 0.0f;
			final float runAndMismatchBadWt = 0.0f;
			final float probeHairpinBadWt = 0.0f;
			final float dimerDgBadWt = 0.0f;

			float tmLow =
					(scorpionParams.getIdealProbeTm() + scorpionParams
							.getIdealBeaconTmMin());
			float tmHi =
					(scorpionParams.getIdealProbeTm() + scorpionParams
							.getIdealBeaconTmMax());
			float tmLowForBad =
					(scorpionParams.getIdealProbeTm() + scorpionParams
							.getIdealBeaconTmMin());

			float demeritAdd = 0.0f;

			boolean validStruct = true;
			boolean validTm = true;

			// set structure badness first, an invalid structure
			// results in a demerit of .999

			if (!QuikFoldClient.isValidBeaconStructure(beacon)) {
				setErrorMsg(ScorpionBundle.getValue("PROBE_FAIL_STRUCTURE"));
				itsNumErrorMsgs = 1;
				validStruct = false;
				// A bad structure adds 0.999 to the demerit.
				demeritAdd += (structBadWt - 0.001f);
			}

			// now set the TM

			float tmProbe = beacon.getBeaconTm();
			float tmPrimer = beacon.getProbeTm();

			// The Tm window is relative to the probe Tm, e.g. probe Tm 60 with min 7 and max 10
			// gives an allowed beacon Tm of 67 to 70. This replaces the window set from the ideal
			// probe Tm above.
			tmLow = tmPrimer + scorpionParams.getIdealBeaconTmMin();
			tmHi = tmPrimer + scorpionParams.getIdealBeaconTmMax();

			if (tmProbe < tmLow || tmProbe > tmHi) {
				setErrorMsg(ScorpionBundle.getValue("PROBE_FAIL_IN_TM"));
				itsNumErrorMsgs = 1;
				validTm = false;
			}

			// make sure demeritAdd < 1 by capping it at 0.99

			if (demeritAdd >= structBadWt)
				demeritAdd = (structBadWt - 0.01f);

			// The same added demerit goes into both the selection demerit and the demerit, so the
			// selection demerit is the beacon's demerit before this call plus the addition.
			beacon.setBeaconSelDemerit(demeritAdd + beacon.getDemerit());
			beacon.setDemerit(demeritAdd + beacon.getDemerit());

			// now set everything else that's needed

			double mainComp =
					(1 - Math.sqrt((beacon.getDemerit() / upperBoundDemerit)));

			float rating = (float) (100 * mainComp);

			// if the structure bad make sure we're under 50

			if (!validStruct && (rating >= 50))
				rating = 49;

			// Formatting then parsing rounds the rating to one decimal place; a parse failure
			// leaves the status and rating unset.
			float ratingFloat = oneDecimalFormat.parse(oneDecimalFormat.format(rating))
					.floatValue();

			beacon.setBeaconRating(ratingFloat);
			beacon.setStatus(GeneralUtils.statusForPercent(ratingFloat));

			// Either failure forces status SEARCH_STATUS[NOT_FOUND], which search then drops, whatever the
			// rating says.
			if (!validStruct || !validTm)
				beacon.setStatus(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);

		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		return beacon;
	}

	/**
	 * Returns the Beacons found by the search.
	 * 
	 * @return
	 */
	@Override
	public List getBeaconResults() {
		return beaconResults;
	}

	/**
	 * Sets the primer pair.
	 * 
	 * @param primerPair
	 */
	public void setPrimerPair(PrimerPair primerPair) {
		this.primerPair = primerPair;
	}

}
