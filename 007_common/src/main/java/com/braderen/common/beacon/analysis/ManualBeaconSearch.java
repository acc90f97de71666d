/*
 * Checks a user-supplied molecular beacon against a target sequence and scores it. search()
 * narrows the target to the stretch between the primers, or uses the whole sequence when the
 * constructor got no primer pair. It then confirms with checkBeaconPresence that the beacon core
 * lies there, locates it with ExactProbeSearch, folds the full beacon with QuikFoldClient and
 * merges the probe and fold results into one Beacon. With a primer pair, scoreBeacon adds
 * cross-dimer and Tm demerits using computeCrossDimerDg; without one the beacon is stored unscored
 * in the inherited beacons list that getBeacons returns.
 */
package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.ManualBeaconParameters;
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
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

/**
 * Evaluates a beacon sequence given by the user: its core is searched in the
 * sequence, the beacon is folded and, when a primer pair is given, it is
 * scored as a normal beacon.
 *
 */
public class ManualBeaconSearch extends BeaconSearch {
    private ManualBeaconParameters manualBeaconParams;
    private	int stemLen;
    /**
     * Full beacon sequence, stems included; its first and last stemLen bases are treated as the
     * stem arms.
     */
    private String 	beaconSeq;
    /**
     * True when no primer pair was given at construction; it selects the whole-sequence range in
     * search() and skips scoreBeacon.
     */
    private boolean useWholeSequence=false;

    public  ManualBeaconSearch(String pOrigSequence,Snp pSnp,SearchProgressModel pSearchProgressModel,
                               ManualBeaconParameters pManualBeaconParams,ReactionConditions pReactionConditions,SelectedSeqInfo pSeqInfo,
                               PrimerPair pPrimerPair)  {

        super(pOrigSequence, pSnp, pSearchProgressModel,pManualBeaconParams,
              pReactionConditions, pSeqInfo,pPrimerPair,new HomologyAvoidRegions() );
        this.manualBeaconParams = pManualBeaconParams;
        this.beaconSeq = this.manualBeaconParams.getBeaconSeq();
        this.stemLen = this.manualBeaconParams.getStemLen();

        // Decided once here; a pair supplied later through setPrimerPair does not change this
        // flag.
        if(this.primerPair == null) useWholeSequence = true;
    }

    @Override
    public int search() {
        int searchStart=0;
        int searchEnd=0;

        // Start the Search
        int progress = itsSelectedSeqInfo.getSeqLength()/2;
        // The progress mark is half the sequence length, or a quarter in whole-sequence mode; the
        // same value is posted again at the end.
        if(useWholeSequence)
            progress = itsSelectedSeqInfo.getSeqLength()/4;

        this.itsSearchPrgModel.updateCurrentValue(progress);

        // Length is too small
        if (itsOrigSeqLen < 2 * this.itsMinLen) {
            // A target shorter than twice the minimum oligo length is rejected before any range is
            // built.
            setErrorMsg(BeaconBundle.getValue("BCN_ADD_ERR_SMLSEQ") +
                        itsOrigSeqLen + ").");
            return itsNumErrorMsgs;
        }
        // Setup alternate search range and beacon core
        else {

            if(useWholeSequence) {
                searchStart = 1;
                searchEnd   = itsOrigSeq.length();
            }else{
                // The range is 1-based and inclusive and keeps stemLen + 6 bases clear of each
                // primer. For example, a sense primer at 10 of length 20 with stemLen 5 gives
                // searchStart 41, and an antisense primer at 200 of length 20 gives searchEnd 200
                // - 31 = 169.
                searchStart = primerPair.getSensePrimer().getstartPos() +
                              primerPair.getSensePrimer().getLength() + stemLen + 6;
                searchEnd = primerPair.getAntiSensePrimer().getstartPos() -
                            (primerPair.getAntiSensePrimer().getLength()+ stemLen + 6);
            }

            // A primer gap too narrow for that clearance leaves searchStart at or past searchEnd,
            // so only the error is recorded.
            if(searchEnd <= searchStart) {
                setErrorMsg(BeaconBundle.getValue("SMALL_MANUUAL_BEACON_AMPLICON"));
            } else {
                // searchStart - 1 converts to a 0-based index, so itsBaseSeq holds bases
                // searchStart..searchEnd inclusive.
                itsBaseSeq    = itsOrigSeq.substring(searchStart-1,searchEnd);
                // Strips stemLen bases from each end; a 25-base beacon with stemLen 5 yields the
                // 15 bases at indexes 5 to 19.
                String beaconCore = beaconSeq.substring(stemLen,beaconSeq.length()-stemLen);

                // A missing core, or an antisense match in a NASBA search, ends the search here
                // with the count set by checkBeaconPresence.
                if(checkBeaconPresence(beaconCore) != 0) return itsNumErrorMsgs;

                ExactProbeSearch es = new ExactProbeSearch(this.itsOrigSeq,this.itsSnp,
                                                           this.itsSearchPrgModel,
                                                           this.manualBeaconParams,
                                                           this.conditions,
                                                           this.itsSelectedSeqInfo,beaconCore);

                // The exact match is evaluated at the reaction's beacon temperature.
                es.setTemperature(conditions.getBeaconTemperature());

                // searchRange takes the same 1-based bounds, and its error count replaces this
                // search's own.
                itsNumErrorMsgs = es.searchRange(searchStart,searchEnd);

                if(itsNumErrorMsgs == 0) {
                    Probe probe = es.getProbe();

                    QuikFoldClient qc = new QuikFoldClient(this.itsSearchPrgModel,
                                                           this.itsSelectedSeqInfo,
                                                           this.searchType,this.conditions);

                    try{
                        // Only one sequence is submitted, so only element 0 of each result array
                        // is read when the beacon is built below.
                        qc.submitFold(this.beaconSeq+";",this.manualBeaconParams.getEMailAdd(),this.manualBeaconParams.getRegNo());
                    }catch(UnknownHostException e) {
                        // Offline: the progress model is closed and marked disconnected, and the
                        // current count, still 0 at this point, is returned.
                        this.itsSearchPrgModel.setDone();
                        this.itsSearchPrgModel.setConnOff();
                        MessageDialog.display(BeaconBundle.getValue("USER_OFFLINE"));
                        return itsNumErrorMsgs;
                    }catch(GeneralException ge) {
                        // An invalid-input error from the fold client counts as exactly one error.
                        itsNumErrorMsgs = 1;
                        this.itsSearchPrgModel.setDone();
                        this.itsSearchPrgModel.setConnOff();
                        MessageDialog.display(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
                        return itsNumErrorMsgs;
                    }catch(IOException ie) {
                        // An I/O failure is recorded through setErrorMsg instead of a dialog.
                        this.setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
                        return itsNumErrorMsgs;
                    }catch(Exception ex) {;}

                    // Any other exception from submitFold falls through, so the beacon is still
                    // built from what the client holds.
                    Beacon beacon = new Beacon(itsSelectedSeqInfo.getSeqNo(),probe);
                    beacon.setSearchType(this.searchType);
                    beacon.setBeaconSeq(this.beaconSeq);
                    beacon.setStructure(qc.getStructures()[0]);
                    beacon.setBeaconTm(qc.getTms()[0]);
                    beacon.setAllStructure(qc.getAllStructures()[0]);
                    // The 5' stem arm is the first stemLen bases of the beacon.
                    beacon.setStem(this.beaconSeq.substring(0,stemLen));

                    if(!useWholeSequence) {
                        // The pair's optimal product annealing temperature becomes the offset
                        // added to the ideal beacon Tm in scoreBeacon.
                        float multPenalty = primerPair.getProdTaOpt();
                        this.beacons.add(scoreBeacon(beacon,multPenalty));
                    } else {
                        this.beacons.add(beacon);
                    }
                    // Structure energies are filled for every beacon in the list, not only the one
                    // just added.
                    this.fillStructureEnergies(this.beacons);
                }
            }
        }

        this.itsSearchPrgModel.updateCurrentValue(progress);
        return itsNumErrorMsgs;
    }
    /**
     * To be certain the manual beacon core is there
     *
     * @param core - the beacon core (without the stem)
     * @return the number of error messages, 0 if it is present.
     */
    private int checkBeaconPresence(String core) {
        // Both the core and its reverse complement are looked up, so a beacon on either strand
        // passes; the message names the amplicon or the whole sequence to match the search mode.
        if(itsBaseSeq.indexOf(core) == -1 &&
           itsBaseSeq.indexOf(GeneralUtils.reverseComplement(core)) == -1) {
            itsNumErrorMsgs = 1;
            this.itsSearchPrgModel.setShowEndMsg(false);
            this.itsSearchPrgModel.setDone();
            String msg = BeaconBundle.getValue("BEACON_NOT_FOUND_IN_AMPL");
            if(useWholeSequence)
                msg = BeaconBundle.getValue("BEACON_NOT_FOUND");
            MessageDialog.display(msg);
        }
        // For NASBA_PRIMER_SEARCH only a sense beacon is accepted, so a reverse-complement match is an
        // error even when the sense core is also present.
        if( this.searchType == IAppParameters.NASBA_PRIMER_SEARCH &&
            itsBaseSeq.indexOf(GeneralUtils.reverseComplement(core)) != -1 ) {
            // Both checks set the count to 1 rather than adding to it, so failing both still
            // returns 1 but shows two dialogs.
            itsNumErrorMsgs = 1;
            this.itsSearchPrgModel.setShowEndMsg(false);
            this.itsSearchPrgModel.setDone();
            MessageDialog.display(BeaconBundle.getValue("EVAL_ONLY_SENSE_BEACON_NASBA"));
        }
        return itsNumErrorMsgs;
    }
  /**
   * To score the beacon as a normal beacon
   * @param pBeacon the beacon
   * @param multMegScore the offset added to the ideal beacon Tm
   * @return the finished beacon object
   */
    public Beacon scoreBeacon(Beacon pBeacon,float multMegScore) {
        // Cross-dimer dG is computed first because the demerit below reads it back from the
        // beacon.
        pBeacon.setCrossDimerDg(this.computeCrossDimerDg(primerPair,beaconSeq));

        Beacon b = pBeacon;
        try {
			 float unwantedDemeritLimit = 7.0F;
			float crossDimerPenalty = 3.0F;
            float foldDGWt = 0;
			 float stemLoopTmMin = 0;

         // Each weight scales its term to about 1 at its limit: a dG equal to the cross-dimer
         // limit, or a Tm off by the full tolerance, adds roughly 0.998 once squared.
         float crossDimerWt  = 0.999F/manualBeaconParams.getCrossDimerDGlimit();

            float foldTmMaxStMax = 0.0F;
            float foldTmMaxStMin = 0.0F;
            float foldTmMinStMax = 0.0F;
            float unhybTmWt = 0.999F/manualBeaconParams.getBeaconTmTolerance();

            float tmIdeal_tm_range_low = multMegScore + manualBeaconParams.getIdealBeaconTm() -
                                         manualBeaconParams.getBeaconTmTolerance();
            float tmIdeal_tm_range_high = multMegScore + manualBeaconParams.getIdealBeaconTm() +
                                          manualBeaconParams.getBeaconTmTolerance();
            float tmIdealTm = multMegScore + manualBeaconParams.getIdealBeaconTm();

            float demerit = 0;
            boolean validBeaconStructure = true;
            float beaconStPenalty = 3.0F;

            // A fold that fails the beacon-structure test adds 0.999 here and later caps the
            // rating below 50.
            if (!QuikFoldClient.isValidBeaconStructure(b)) {
                validBeaconStructure = false;
                demerit += 0.999F;
            }

            float finalBeaconTm = b.getBeaconTm();
            float final_wang_dg = crossDimerWt * b.getCrossDimerDg();
            float delta_beacon_tm = unhybTmWt * (finalBeaconTm - tmIdealTm);

            // The squared terms add up. For example, dG -6 with limit 9 gives (0.111 * -6)^2 =
            // 0.44, and a Tm 2 degrees off with tolerance 5 gives 0.16, so the demerit is about
            // 0.60.
            demerit = (final_wang_dg * final_wang_dg) +
                       (delta_beacon_tm * delta_beacon_tm) + demerit;

            // Capped just below 3.0, so the demerit this method adds stays under the penalty
            // level.
            if (demerit >= crossDimerPenalty) {
                demerit = crossDimerPenalty - 0.01F;
            }

            b.setBeaconSelDemerit(demerit + b.getDemerit());
            b.setDemerit(demerit + b.getDemerit());

            // With a total demerit of 0.60 the rating is 100 * (1 - sqrt(0.60 / 7)) = 70.7; a
            // total of 7 gives 0, and anything above 7 gives a negative rating.
            float rating = (float) (100 *
                                    (1 - Math.sqrt(b.getDemerit() / unwantedDemeritLimit)));

                if (!validBeaconStructure) {
                    if (rating >= 50) {
                        rating = 49;
                    }
                }

            // Formatting and parsing again rounds the rating to one decimal before the status is
            // derived from it.
            float value = oneDecimalFormat.parse(oneDecimalFormat.format(rating)).
                          floatValue();
            b.setBeaconRating(value);
            b.setStatus(GeneralUtils.statusForPercent(value));

        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return b;
    }

	/**
	 * Aligns the beacon against each primer in turn and keeps the lowest score, starting from 0,
	 * so a positive alignment score contributes 0. For example, scores -3.2 and -5.47 give -5.5
	 * after one-decimal rounding.
	 */
	private float computeCrossDimerDg(PrimerPair pp,String seq) {
        String [] sa = {seq,null};
        sa[1] = pp.getSensePrimer().getBases();
        float first =scoreAlignmentRange(0,1,sa,0,sa[0].length(),0,sa[1].length(),true);
        float minScore = 0;
        if(first <= minScore) minScore = first;
        sa[1] = pp.getAntiSensePrimer().getBases();
        float second= scoreAlignmentRange(0,1,sa,0,sa[0].length(),0,sa[1].length(),true);
        if(second <= minScore ) {
            minScore = second;
        }
        try{
            minScore = oneDecimalFormat.parse(oneDecimalFormat.format(minScore)).floatValue();
        }catch(Exception e) { e.printStackTrace();}
        return minScore;

    }
    @Override
    public List	getBeacons() {
        return this.beacons;
    }

    /**
     *
     * @param pp the primerpair for this search
     */
    public void setPrimerPair(PrimerPair pp) {
        this.primerPair = pp;
    }
}
