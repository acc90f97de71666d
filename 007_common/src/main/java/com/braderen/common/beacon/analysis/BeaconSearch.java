/*
 * Finds molecular-beacon probes for the amplicon of a given primer pair, building on the oligo
 * search arrays of AbstractProbeSearch. search() picks a mode. When the SNP has a real location,
 * it searches a window around the SNP, builds wild/mutant beacon pairs and folds them. Otherwise
 * it searches between the primers, wraps the probes in three stems, folds them and filters them by
 * Tm and structure. Folding goes through one QuikFoldClient submission per batch, and dG values
 * are then parsed from the returned structure text. Each later step runs only while
 * itsNumErrorMsgs is zero, and the rejection counters build the final "No Beacon found" message.
 */
package com.braderen.common.beacon.analysis;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.beacon.data.SnpBeaconPair;
import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.GeneralException;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.analysis.AbstractProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Call setSearchType before search(), because the search type decides which strands are probed,
 * whether the dG range filter runs, and which type is stamped on each beacon.
 */
public class BeaconSearch extends AbstractProbeSearch {

    /**
     * Supplies the stem sequences, the Tm and cross-dimer limits, the dG range, and the primer
     * pairs that each beacon is scored against.
     */
    protected BeaconParameters beaconParams;

    /**
     * Holds the result list that getBeacons returns. In the non-SNP mode it is replaced by the
     * output of analyzeBeacons, which is null after a host or file failure.
     */
    protected List beacons = new ArrayList();

    /**
     * Sets the amplicon bounds. Every probe placement check measures its distance from these two
     * primers.
     */
    protected PrimerPair primerPair;

    /**
     * Starts at 1 and becomes 2 only after SNP pairs are flattened into beacons as wild, mutant,
     * wild, mutant. Nothing in this class sets it back to 1.
     */
    private int resultMode = 1;

    /**
     * These rejection counters are never reset, so repeated searches on one instance add to them.
     * Overlap and multiplex counts feed the SNP message, and the others feed reportRejections.
     */
    protected int overlapRejects = 0;

    protected int multiplexRejects = 0;

    protected int tmRejects = 0;

    protected int structureRejects = 0;

    protected int dgRejects = 0;

    /**
     * Stays 0 until initPositionScale runs, so positionPenalty returns 0 before then.
     */
    private float positionScale = 0.0f;

    private int ampliconMidpoint = 0;

    public ReactionConditions reactionConditions;

    protected int searchType = IAppParameters.DEFAULT_PRIMER_SEARCH;

    /**
     * itsTmWt is 0.999 divided by the tolerance, so a Tm that is off by exactly the tolerance
     * weighs just under 1. For example, a tolerance of 2 gives 0.4995. A zero tolerance gives
     * float Infinity, not an exception.
     */
    public BeaconSearch(String baseSeq, Snp snp, SearchProgressModel searchProgressModel, BeaconParameters beaconParams, ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo,
            PrimerPair pp, AvoidRegions avoidRegions) {
        super(baseSeq, snp, searchProgressModel, beaconParams, reactionConditions, selectedSeqInfo, avoidRegions);
        this.reactionConditions = reactionConditions;
        this.bestProbeSearch = false;
        this.beaconParams = beaconParams;
        itsTmWt = 0.999f / this.beaconParams.getTmTolerance();
        primerPair = pp;
        avoidCHomology = false;
        probePairLimit = 8;

        itsOligoName = BeaconBundle.getValue("BEACON");

    }

    /**
     * Computes the part of the amplicon where a beacon centred on the SNP fits. Each primer end is
     * shifted inward by the 5' stem length + 6 + itsMinLen/2. For example, stem 5, minLen 18,
     * sense start 100 with length 20 and antisense start 300 with length 20 give 140..260.
     */
    private boolean checkSnpPlacement() {
        int amliconstart = 0;
        int amliconend = 0;
        int snpLoc = itsSnp.getSNPLocation();
        int sensestart = primerPair.getSensePrimer().getstartPos();
        int antistart = primerPair.getAntiSensePrimer().getstartPos();
        int sensePrimerLen = primerPair.getSensePrimer().getLength();
        int antiPrimerLen = primerPair.getAntiSensePrimer().getLength();

        int initialAmpliconOffset = beaconParams.getStemSeq5().length() + 6 + itsMinLen / 2;
        amliconstart = sensestart + sensePrimerLen + initialAmpliconOffset;
        amliconend = antistart - antiPrimerLen - initialAmpliconOffset;

        if (snpLoc >= amliconstart && snpLoc <= amliconend)
            return true;
        else if (snpLoc < amliconstart) {
            // The error text explains why placement failed. With the numbers above, a SNP at 130
            // lies past the sense primer but is too close to it, one at 110 lies inside the
            // primer, and one at 90 lies outside the amplicon.
            if (snpLoc >= sensestart + sensePrimerLen)
                setErrorMsg(BeaconBundle.getValue("INSUFF_SENSE_DIFF"));
            else if (snpLoc >= sensestart)
                setErrorMsg(BeaconBundle.getValue("SNP_IN_SENSE_PRIMER"));
            else
                setErrorMsg(BeaconBundle.getValue("SNP_OUT_OF_AMPLICON"));
            return false;
        } else if (snpLoc > amliconend) {
            // The antisense side mirrors the sense side: too close to the antisense primer, inside
            // it, or beyond the amplicon.
            if (snpLoc <= antistart - antiPrimerLen)
                setErrorMsg(BeaconBundle.getValue("INSUFF_ANTI_DIFF"));
            else if (snpLoc <= antistart)
                setErrorMsg(BeaconBundle.getValue("SNP_IN_ANTI_PRIMER"));
            else
                setErrorMsg(BeaconBundle.getValue("SNP_OUT_OF_AMPLICON"));

            return false;
        }
        return false;
    }

    @Override
    public int search() {
        Probe[] probes;

        // Sets one fifth of the sequence length as a progress step, and the method reports it
        // twice.
        int increment = itsSelectedSeqInfo.getSeqLength() / 5;
        // Integer.MAX_VALUE marks that there is no SNP, which selects the between-primer mode
        // (location 2).
        if (itsSnp.getSNPLocation() != Integer.MAX_VALUE) {
            itsOligoSearchLocation = 4;
            final int snpLoc = itsSnp.getSNPLocation();

            // The window lets any probe up to itsMaxLen long still cover the SNP. For example, SNP
            // 200 with maxLen 25 gives 176..224, clamped to 1..sequence length. The offset
            // converts this to 0-based substring indexes.
            int searchStart = Math.max(1, snpLoc - (itsMaxLen - 1));
            int searchEnd = Math.min(itsOrigSeq.length(), snpLoc + itsMaxLen - 1);
            itsSubStringOffset = searchStart - 1;

            // When placement fails, an error is already recorded, so the search is skipped and the
            // itsNumErrorMsgs checks below skip every later step.
            if (checkSnpPlacement())
                super.searchRange(searchStart, searchEnd);

        } else {
            itsOligoSearchLocation = 2;

            // Both limits leave room for the primer plus stem plus 6 bases. For example, sense
            // start 100, length 20 and stem 5 start the range at 131, and the range must span at
            // least itsMinLen.
            int sensestart = primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() + beaconParams.getStemSeq5().length() + 6;
            int antistart = primerPair.getAntiSensePrimer().getstartPos() - (primerPair.getAntiSensePrimer().getLength() + beaconParams.getStemSeq5().length() + 6);

            if ((antistart - sensestart) >= itsMinLen)
                super.searchRange(sensestart, antistart);
            else {
                setErrorMsg(BeaconBundle.getValue("SMALL_BEACON_AMPLICON"));
            }
        }

        itsSearchPrgModel.updateCurrentValue(increment);
        if (itsNumErrorMsgs == 0) {
            probes = getProbes();

            if (itsNumErrorMsgs != 0)
            {
            } else {
                switch (itsOligoSearchLocation) {

                // Pairs are flattened wild first, then mutant. Callers that read beacons two at a
                // time rely on this order.
                case 4:
                    List tmpbeaconPairs = buildSnpBeaconPairs(probes);
                    List snpBeaconPairs = buildSnpPairStructures(tmpbeaconPairs);

                    if (itsNumErrorMsgs == 0) {
                        for (int i = 0; i < snpBeaconPairs.size(); i++) {
                            SnpBeaconPair pair = (SnpBeaconPair) snpBeaconPairs.get(i);
                            beacons.add(pair.getWildBeacon());
                            beacons.add(pair.getMutantBeacon());
                        }
                        resultMode = 2;
                    }
                    break;
                case 2:
                    // analyzeBeacons can return null after a host or file failure. It sets
                    // itsNumErrorMsgs to 1 in that case, so fillStructureEnergies below is
                    // skipped.
                    List tmpbeacons = analyzeBeacons(buildSenseBeacons(probes));
                    beacons = tmpbeacons;

                    break;
                default:
                    break;
                }
            }
        }
        if (itsNumErrorMsgs == 0) {
            // Parses the dG values from the folded text in both modes. filterByDeltaG depends on
            // this having run.
            fillStructureEnergies(beacons);
        }

        try {
            // The ΔG range filter applies only to NASBA_PRIMER_SEARCH and only when its checkbox is
            // selected.
            if ((itsNumErrorMsgs == 0) && (searchType == IAppParameters.NASBA_PRIMER_SEARCH) && (beaconParams.isBeaconDgChkBxSelected())) {
                beacons = filterByDeltaG(beacons);
            }
        } catch (ParseException e) {
            // A ParseException from the dG filter is only printed and leaves beacons as they were.
            e.printStackTrace();
        }

        itsSearchPrgModel.updateCurrentValue(increment);

        // The sequence is counted as processed only when the user has not cancelled and a result
        // list exists.
        if (itsSearchPrgModel.getContinueSearch()) {
            if (beacons != null) {
                itsSearchPrgModel.incrementNumSeqsProcessed(1);
                itsSearchPrgModel.incrementNumErrorMsgs(itsNumErrorMsgs);
            }
        }
        return itsNumErrorMsgs;
    }

    /**
     * Chooses the probe builder for the current mode and copies its list into an array. Type codes
     * set by the builders drive the placement checks later on.
     */
    public Probe[] getProbes() {
        List probes = new ArrayList();
        // SNP searches take their wild/mutant probes from createMutantProbes. Otherwise NASBA_PRIMER_SEARCH uses
        // sense probes only, and other types use both strands.
        if (itsOligoSearchLocation == 4) {
            probes = createMutantProbes();
        } else {
            if (searchType == IAppParameters.NASBA_PRIMER_SEARCH) {
                probes = buildSingleStrandProbes();
            } else {
                probes = buildSingleStrandProbeSets();
            }
        }
        Probe[] returnprobes = new Probe[probes.size()];
        for (int i = 0; i < probes.size(); i++) {
            returnprobes[i] = (Probe) probes.get(i);
        }
        return returnprobes;
    }

    // Builds sense and antisense probes from the oligos found on both strands,
    // at most 8 probes in total.
    private List buildSingleStrandProbeSets() {
        // Index 0 holds the sense oligo candidates and index 1 the antisense candidates. Copies
        // are taken, so the superclass sets are not changed.
        List[] searchFor8mers = { new ArrayList(itsOligoSetArray[0]), new ArrayList(itsOligoSetArray[1]) };
        int primerlistSize = Math.max(searchFor8mers[0].size(), searchFor8mers[1].size());

        List probes = new ArrayList();

        if (primerlistSize < 1) {
            setErrorMsg(BeaconBundle.getValue("PROBES_NOT_FOUND"));
            return probes;
        }

        try {

            int j = 0;
            // Takes candidates rank by rank, sense then antisense, so the probes alternate
            // strands. The size cap is checked once per rank.
            for (j = 0; j < primerlistSize; j++) {
                if (probes.size() >= 8) {
                    break;
                }

                for (int type = 0; type <= 1; type++) {
                    if (j >= searchFor8mers[type].size()) {
                        continue;
                    }

                    // Primer (forward or reverse) variable names (to be
                    // re-used)
                    int iB = ((TPrimer) searchFor8mers[type].get(j)).iB;
                    int iL = ((TPrimer) searchFor8mers[type].get(j)).iL;
                    // iL is a length offset above itsMinLen. For example, iL 3 with minLen 18
                    // gives a 21-base probe.
                    int primerlen = iL + itsMinLen;

                    // Other involved variables
                    String primerSeq = "";
                    int primerstartPos = 0;
                    int iT = iB + primerlen;

                    // Gets primer sequence and its startPos
                    if (type == 0) {
                        // A sense probe starts at its first base. An antisense probe is
                        // reverse-complemented and records its last sense-coordinate base (iT -
                        // 1), which buildSenseBeacons turns back into a start with startPos -
                        // length + 1.
                        primerSeq = itsBaseSeq.substring(iB, iT);
                        primerstartPos = iB + itsSenseStartPos;
                    } else {
                        primerSeq = GeneralUtils.reverseComplement(itsBaseSeq.substring(iB, iT));
                        primerstartPos = iT + itsSenseStartPos - 1;
                    }

                    // Stops at the first oligo whose end bases are bonded
                    if (shouldSkipPrimer(iB, iL)) {
                        // This break leaves only the strand loop. When the sense oligo at rank j
                        // is bonded, the antisense oligo at that rank is skipped as well, and the
                        // next rank is still tried.
                        break;
                    }

                    // Creates a probe object
                    Probe probe = new Probe(primerstartPos, primerlen, primerSeq, oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[iB][iL])).floatValue(), oneDecimalFormat.parse(
                            oneDecimalFormat.format(itsDimerDG[iB][iL])).floatValue(), itsRunLen[iB][iL], ((TPrimer) searchFor8mers[type].get(j)).itsDemerit, oneDecimalFormat.parse(
                            oneDecimalFormat.format(itsTm[iB][iL])).floatValue());

                    // The type 0/1 tag tells buildSenseBeacons how to convert startPos into the
                    // probe's span.
                    probe.setType(type);

                    // Adds probe to the result list
                    probes.add(probe);
                } // end of "for type"
            } // end of "for j<primerlistSize"
        }// end of try

        catch (Throwable e) {
            // Any failure, including the parse of the formatted values, records its message, and
            // the probes built so far are still returned.
            setErrorMsg(e.getMessage());
            e.printStackTrace();
        }

        // Sets error msg if probes is empty (if all are rejected).
        if (probes.size() == 0) {
            setErrorMsg(BeaconBundle.getValue("CORNER_HAIRPIN_BOND_MSG"));
        }
        return probes;
    }

    /**
     * For each of the three stems, it wraps every probe as stem + probe + reverse complement of
     * the stem. It keeps probes that lie far enough from both primers and whose cross-dimer
     * magnitude is within the limit. It then sorts them and keeps up to 3 per stem, so up to 9 in
     * total.
     */
    private List buildSenseBeacons(Probe[] probes) {
        String[] stem = { beaconParams.getStemSeq5(), beaconParams.getStemSeq6(), beaconParams.getStemSeq7() };
        int stemSize = stem.length;
        List beaconlist = new ArrayList();
        float demeritvalue = 0.0f;
        int stemflank = 6;
        int probestart = 0;
        int probeend = 0;

        // prstart is the last base of the sense primer and pranti the first base of the antisense
        // primer, counted from the 5' side of the sense strand.
        int prstart = primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() - 1;
        int pranti = primerPair.getAntiSensePrimer().getstartPos() - primerPair.getAntiSensePrimer().getLength() + 1;

        for (int sb = 0; sb < stemSize; sb++) {
            // A user cancel stops before the next stem, and the beacons already gathered are still
            // returned.
            if (!itsSearchPrgModel.getContinueSearch()) {
                break;
            }

            List tmpbt = new ArrayList();
            for (int i = 0; i < probes.length; i++) {
                int probeDis = stem[sb].length() + stemflank;
                switch (probes[i].getType()) {
                case 0:
                    probestart = probes[i].getstartPos();
                    probeend = probestart + probes[i].getLength() - 1;
                    break;
                case 1:
                    probestart = probes[i].getstartPos() - probes[i].getLength() + 1;
                    probeend = probes[i].getstartPos();
                    break;
                default:

                    break;
                }
                // The gap on each side must be at least stem length + 6. For example, with a
                // 5-base stem and prstart 119, the probe must start at 131 or later (131 - 1 - 119
                // = 11).
                if (((probestart - 1 - prstart) >= probeDis) && ((pranti - 1 - probeend) >= probeDis)) {

                    String probeseq = probes[i].getBases();

                    Beacon beacon = new Beacon(itsSelectedSeqInfo.getSeqNo(), probes[i]);
                    beacon.setSearchType(searchType);
                    String beaconseq = stem[sb] + probeseq + GeneralUtils.reverseComplement(stem[sb]);
                    beacon.setBeaconSeq(beaconseq);
                    beacon.setStem(stem[sb]);
                    demeritvalue = 0.0f;
                    // Set Cross dimer Energy value
                    float maxdimerDg = computeCrossDimerDg(beaconParams.getPrimerPairs(), beaconseq);
                    beacon.setCrossDimerDg(maxdimerDg);

                    // The cross-dimer dG is never positive, so the absolute value compares its
                    // strength with the limit.
                    if (Math.abs(maxdimerDg) <= beaconParams.getCrossDimerDGlimit()) {
                        tmpbt.add(beacon);
                    }
                }
            }
            int nobeacons = Math.min(tmpbt.size(), 3);
            if (nobeacons > 0) {
                // Uses Beacon's natural ordering, and only the first three after sorting survive
                // for this stem.
                Collections.sort(tmpbt);
                beaconlist.addAll(tmpbt.subList(0, nobeacons));
            }
        }
        return beaconlist;
    }

    /**
     * Sends every beacon sequence, separated by ';', in one fold submission. It then assigns the
     * results back by index, which assumes QuikFoldClient returns them in submission order. After
     * that it filters by Tm and structure.
     */
    protected List analyzeBeacons(List beacons) {
        List filteredBeacons = new ArrayList();
        QuikFoldClient quikfold = null;
        if (beacons.size() > 0) {
            try {
                StringBuffer beaconseqs = new StringBuffer();
                for (int i = 0; i < beacons.size(); i++) {
                    Beacon beacon = (Beacon) beacons.get(i);
                    beaconseqs.append(beacon.getBeaconSeq() + ";");
                }
                quikfold = new QuikFoldClient(itsSearchPrgModel, itsSelectedSeqInfo, searchType, reactionConditions);
                quikfold.submitFold(beaconseqs.toString(), beaconParams.getEMailAdd(), beaconParams.getRegNo());

                for (int i = 0; i < beacons.size(); i++) {
                    Beacon beacon = (Beacon) beacons.get(i);
                    beacon.setStructure(quikfold.getStructures()[i]);
                    beacon.setBeaconTm(quikfold.getTms()[i]);
                    beacon.setAllStructure(quikfold.getAllStructures()[i]);
                }
                filteredBeacons = filterBeacons(beacons, primerPair.getProdTaOpt());
            } catch (UnknownHostException exception) {
                itsNumErrorMsgs = 1;
                itsSearchPrgModel.setIntrupted();
                itsSearchPrgModel.setDone();
                itsSearchPrgModel.setConnOff();
                MessageDialog.display(BeaconBundle.getValue("USER_OFFLINE"));
                return null;
            } catch (GeneralException exception) {
                itsNumErrorMsgs = 1;
                itsSearchPrgModel.setIntrupted();
                itsSearchPrgModel.setDone();
                itsSearchPrgModel.setConnOff();
                MessageDialog.display(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
                return null;
            } catch (IOException exception) {
                setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty input here means every beacon failed the cross-dimer limit, so the message
            // quotes that limit. The parts are joined with the system property named "space".
            setErrorMsg(BeaconBundle.getValue("BEACON_ERROR_CROSSDIMER") + System.getProperty("space") + BeaconBundle.getValue("BEACON_DG_LIM") + System.getProperty("space")
                    + BeaconBundle.getValue("KCAL_LBL") + ").");
        }
        return filteredBeacons;
    }

    /**
     * It mutates the caller's list, removing each beacon outside the Tm window or with an invalid
     * structure. It scores the rest, sorts them with BeaconComparator and returns at most
     * alternateOligoCount + 1 as a subList view.
     */
    protected List filterBeacons(List beacons, float prodta) throws ParseException

    {

        // Reject all failing the Tm criterion.
        float wtFactor = 7.0f;
        final float dimerWt = 0.999f / beaconParams.getCrossDimerDGlimit();
        final float tmWt = 0.999f / beaconParams.getBeaconTmTolerance();
        // The window is the annealing temperature plus the ideal offset, plus or minus the
        // tolerance. For example, prodta 55, ideal 7 and tolerance 5 give 57..67 with target 62.
        final float minTm = prodta + beaconParams.getIdealBeaconTm() - beaconParams.getBeaconTmTolerance();
        final float maxTm = prodta + beaconParams.getIdealBeaconTm() + beaconParams.getBeaconTmTolerance();
        final float targetTm = prodta + beaconParams.getIdealBeaconTm();
        for (Iterator b_iter = beacons.iterator(); b_iter.hasNext();) {
            Beacon beacon = (Beacon) b_iter.next();

            float tm = beacon.getBeaconTm();
            if (!(tm >= minTm && tm <= maxTm)) {
                tmRejects++;
                b_iter.remove();
                continue;
            }

            if (!QuikFoldClient.isValidBeaconStructure(beacon)) {
                structureRejects++;
                b_iter.remove();
                continue;
            }

            // Both terms are normalised to just under 1 at their limit. For example, dG -4 with
            // limit 8 gives 0.4995² ≈ 0.25, and Tm 64 with target 62 and tolerance 5 gives 0.3996²
            // ≈ 0.16.
            float dimerWtDg = dimerWt * (beacon.getCrossDimerDg());
            float dimerDemerit = dimerWtDg * dimerWtDg;

            float tmWtDg = tmWt * (beacon.getBeaconTm() - targetTm);
            float tmDemerit = tmWtDg * tmWtDg;

            beacon.setBeaconSelDemerit(dimerDemerit + tmDemerit + beacon.getDemerit());

            // The stored demerit is overwritten with the sum, so running this filter twice on the
            // same beacon would add the terms again.
            beacon.setDemerit(dimerDemerit + beacon.getDemerit() + tmDemerit);
            // Rating = 100 × (1 − sqrt(demerit / 7)). For example, a total demerit of 0.91 gives
            // sqrt(0.13) ≈ 0.36, so the rating is about 64.0. Totals above 7 give negative
            // ratings.
            float beaconRating = (float) (100.0 * (1.0 - Math.sqrt(beacon.getDemerit() / wtFactor)));
            beaconRating = oneDecimalFormat.parse(oneDecimalFormat.format(beaconRating)).floatValue();
            beacon.setBeaconRating(beaconRating);
            beacon.setStatus(GeneralUtils.statusForPercent(beaconRating));
        }

        int nsurvivors = beacons.size();
        if (nsurvivors > 0) {
            Collections.sort(beacons, new BeaconComparator());
            int noligos = Math.min(beaconParams.getAlternateOligoCount() + 1, nsurvivors);
            beacons = beacons.subList(0, noligos);
        } else {
            reportRejections();
        }
        return beacons;
    }

    /**
     * Keeps beacons whose |dG| lies strictly between the lower and upper bounds. For example, with
     * bounds 2 and 6, -4 is kept and -6 is dropped. Survivors are sorted but not truncated, and
     * the caller's list is mutated.
     */
    protected List filterByDeltaG(List beacons) throws ParseException {
        float limitDgLowerRange = beaconParams.getBeaconDgLR();
        float limitDgHigherRange = beaconParams.getBeaconDgUR();
        for (Iterator b_iter = beacons.iterator(); b_iter.hasNext();) {
            Beacon beacon = (Beacon) b_iter.next();
            float dg = Math.abs(beacon.getBeaconDg());
            if (!(dg > limitDgLowerRange && dg < limitDgHigherRange)) {
                dgRejects++;
                b_iter.remove();
                continue;
            }

        }

        int nsurvivors = beacons.size();
        if (nsurvivors > 0) {
            Collections.sort(beacons, new BeaconComparator());
        } else {
            reportRejections();
        }
        return beacons;
    }

    /**
     * HPDgIntr receives the second dG in the structure text and BeaconDg the first. A missing
     * value becomes 0.
     */
    protected void fillStructureEnergies(List beacons) {

        Iterator b_iter = beacons.iterator();
        while (b_iter.hasNext()) {
            Beacon beacon = (Beacon) b_iter.next();
            beacon.setHPDgIntr(parseSecondDg(beacon.getAllStructure()));
            beacon.setBeaconDg(parseFirstDg(beacon.getAllStructure()));
        }

    }

    private float parseFirstDg(String str) {
        List structureTokens = splitStructureLines(str);
        Iterator iter = structureTokens.iterator();
        int count = 0;
        while (iter.hasNext()) {
            String line = (String) iter.next();
            // Returns the value from the first line that contains the marker, or 0 when no line
            // contains it.
            if (line.indexOf("dG =") > -1) {
                count++;
                if (count == 1) {
                    return parseDgValue(line);
                }
            }
        }
        return 0.0f;
    }

    private float parseSecondDg(String str) {
        List structureTokens = splitStructureLines(str);
        Iterator iter = structureTokens.iterator();
        int count = 0;
        while (iter.hasNext()) {
            String line = (String) iter.next();
            if (line.indexOf("dG =") > -1) {
                // The counter only changes on the first match, so the second marker line is the
                // one that gets parsed.
                if (count != 0) {
                    return parseDgValue(line);
                }
                count++;
            }
        }
        return 0.0f;
    }

    /**
     * Splits on the platform line separator. Each piece after the first begins with the separator,
     * and any text after the last separator is dropped. For example, "a\nb\nc" yields "a" and
     * "\nb", so a dG line at the very end is never seen.
     */
    private List splitStructureLines(String str) {
        List resultList = new ArrayList();
        StringBuffer sb = new StringBuffer(str);
        final int len = str.length();
        int prev = 0;
        int pos = 0;
        while (pos < len) {
            pos = str.indexOf(System.getProperty("line.separator"), prev + 1);
            if (pos >= len || pos == -1) {
                break;
            }
            resultList.add(str.substring(prev, pos));
            prev = pos;
        }
        return resultList;
    }

    /**
     * The value lies between the "dG =" marker and "&nbsp". Text that does not parse yields 0.
     */
    private float parseDgValue(String line) {
        int beginpos = line.indexOf("dG =");
        int endpos = line.indexOf("&nbsp");
        String dgValue = null;
        float finalDg = 0.0f;
        try {
            // The marker is cut off with substring(4), and parseFloat ignores the surrounding
            // whitespace. For example, "dG = -3.2&nbsp" parses to -3.2. A missing marker gives
            // index -1, the exception is caught and the result stays 0.
            line = line.substring(beginpos, endpos);
            dgValue = line.substring(4);
            finalDg = Float.parseFloat(dgValue);
        } catch (NumberFormatException e) {
        } catch (Exception e) {
        }
        return finalDg;
    }

    /**
     * Builds the message from the Tm, structure and dG counters, which cover both filters. For
     * example, 3 Tm rejects and 1 structure reject give " No Beacon found: 4 rejected (  Beacon
     * Tm: 3  Structure: 1 )". The message is recorded even when no rejects were counted.
     */
    protected void reportRejections() {

        StringBuffer errmsg = new StringBuffer(" No Beacon found: ");

        itsRejectedOligos = tmRejects + structureRejects + dgRejects;
        if (itsRejectedOligos > 0) {
            errmsg.append(itsRejectedOligos).append(" rejected (");
            if (tmRejects > 0) {
                errmsg.append("  Beacon Tm: " + tmRejects);
            }
            if (structureRejects > 0) {
                errmsg.append("  Structure: " + structureRejects);
            }
            if (dgRejects > 0) {
                errmsg.append("  Beacon \u0394G: " + dgRejects);
            }
            errmsg.append(" )");
        }
        setErrorMsg(errmsg.toString());

    }

    @Override
    protected void initialize() {

        super.setupSearchArrays();
    }

    /**
     * Scores the beacon against the sense and antisense primers of every pair, keeping the lowest
     * dG. Because the result starts at 0, it is never positive, and an empty pair array returns 0.
     */
    private float computeCrossDimerDg(PrimerPair[] primerPairs, String beacon)

    {
        float maxdg = 0.0F;
        for (int i = 0; i < primerPairs.length; i++) {
            float duplexDg = 0.0f;
            String[] seq = { beacon, primerPairs[i].getSensePrimer().getBases() };
            duplexDg = scoreAlignmentRange(0, 1, seq, 0, seq[0].length(), 0, seq[1].length(), true);

            if (duplexDg <= maxdg) {
                maxdg = duplexDg;
            }
            seq[1] = primerPairs[i].getAntiSensePrimer().getBases();
            duplexDg = scoreAlignmentRange(0, 1, seq, 0, seq[0].length(), 0, seq[1].length(), true);
            if (duplexDg <= maxdg)
                maxdg = duplexDg;
        }
        return maxdg;
    }

    private void printProbes(Probe[] probes) {
        for (int j = 0; j < probes.length; j++) {
            System.out.println("Probe " + j + ": " + probes[j]);
        }
    }

    // True when the first and the last base of the oligo are bonded.
    @Override
    protected boolean shouldSkipPrimer(int iB, int iL) {
        int itiB = iB;
        // itiT - 1 is the last base of the oligo. For example, iB 10, iL 2 and minLen 18 test
        // bases 10 and 29 against the itsBonded table of numeric base codes.
        int itiT = iB + iL + itsMinLen;

        return (itsBonded[itsNumericSeq[itiB]][itsNumericSeq[itiT - 1]]);
    }

    // Builds wild/mutant beacon pairs from consecutive probes, at most 3 pairs per stem.
    private List buildSnpBeaconPairs(Probe[] probes) {
        String[] stem = { beaconParams.getStemSeq5(), beaconParams.getStemSeq6(), beaconParams.getStemSeq7() };
        int stemSize = stem.length;
        float crossDimerDGLimit = beaconParams.getCrossDimerDGlimit();
        List beaconPairs = new ArrayList();
        SnpBeaconPair bp = null;
        // The 7-base stem length sets the flank for all three stems, unlike buildSenseBeacons,
        // which uses each stem's own length.
        int stemflank = beaconParams.getStemSeq7().length() + 6;

        Primer sensePrimer = primerPair.getSensePrimer();
        Primer antiPrimer = primerPair.getAntiSensePrimer();
        int[] primerLoc = { sensePrimer.getstartPos() + sensePrimer.getLength() + stemflank, antiPrimer.getstartPos() - antiPrimer.getLength() - stemflank };
        for (int sb = 0; sb < stemSize; sb++) {
            if (!itsSearchPrgModel.getContinueSearch()) {
                break;
            }
            List tmpbt = new ArrayList();
            // Steps by two because probes arrive as consecutive wild/mutant pairs. Only the first
            // probe of each pair is checked for placement.
            for (int i = 0; i < probes.length; i += 2) {
                boolean isAllowed = false;
                switch (probes[i].getType()) {
                case 2:
                case 3:
                    // Types 2 and 3 must lie wholly inside the flanked region. Types 4 and 5 only
                    // need their span to reach into it.
                    isAllowed = ((probes[i].getstartPos()) >= primerLoc[0] && (probes[i].getstartPos() + probes[i].getLength()) <= primerLoc[1]);
                    break;
                case 4:
                case 5:
                    isAllowed = ((probes[i].getstartPos()) <= primerLoc[1] && (probes[i].getstartPos() + probes[i].getLength()) >= primerLoc[0]);
                    break;
                default:
                    break;

                }
                if (isAllowed) {
                    Beacon[] beacons = new Beacon[2];

                    for (int j = 0; j < 2; j++) {
                        String probeseq = probes[i + j].getBases();
                        beacons[j] = new Beacon(itsSelectedSeqInfo.getSeqNo(), probes[i + j]);
                        beacons[j].setSearchType(searchType);
                        String beaconseq = stem[sb] + probeseq + GeneralUtils.reverseComplement(stem[sb]);
                        beacons[j].setBeaconSeq(beaconseq);
                        beacons[j].setStem(stem[sb]);

                        float maxdimerDg = computeCrossDimerDg(beaconParams.getPrimerPairs(), beaconseq);
                        beacons[j].setCrossDimerDg(maxdimerDg);
                    }
                    // A pair survives only when both of its beacons are within the cross-dimer
                    // limit, so one weak member rejects the whole pair.
                    if ((Math.abs(beacons[0].getCrossDimerDg()) <= crossDimerDGLimit) && (Math.abs(beacons[1].getCrossDimerDg()) <= crossDimerDGLimit)) {
                        bp = new SnpBeaconPair(beacons[0], beacons[1]);
                        tmpbt.add(bp);
                    } else {
                        multiplexRejects++;
                    }
                } else {
                    overlapRejects++;
                }

            }
            // Up to 3 pairs per stem survive, chosen by SnpBeaconPair's natural ordering after
            // sorting, so up to 9 pairs in total.
            int nobeaconPairs = Math.min(tmpbt.size(), 3);
            if (nobeaconPairs > 0) {
                Collections.sort(tmpbt);
                beaconPairs.addAll(tmpbt.subList(0, nobeaconPairs));
            }
        }
        return beaconPairs;
    }

    protected List buildSnpPairStructures(List beaconPairs)

    {
        QuikFoldClient quikfold = null;
        List filteredBeacons = new ArrayList();

        if (beaconPairs.size() > 0) {
            try {

                StringBuffer beaconseqs = new StringBuffer();
                // Submits two sequences per pair, wild then mutant, and reads results back with a
                // running index. For example, pair 0 uses results 0 and 1, and pair 1 uses results
                // 2 and 3.
                int bccount = beaconPairs.size();
                for (int i = 0; i < bccount; i++) {
                    SnpBeaconPair bp = (SnpBeaconPair) beaconPairs.get(i);
                    beaconseqs.append(bp.getWildBeacon().getBeaconSeq() + ";");
                    beaconseqs.append(bp.getMutantBeacon().getBeaconSeq() + ";");
                }
                quikfold = new QuikFoldClient(itsSearchPrgModel, itsSelectedSeqInfo, searchType, reactionConditions);
                quikfold.submitFold(beaconseqs.toString(), beaconParams.getEMailAdd(), beaconParams.getRegNo());

                int beaconnum = 0;
                for (int i = 0; i < bccount; i++) {
                    SnpBeaconPair bp = (SnpBeaconPair) beaconPairs.get(i);
                    for (int j = 0; j < 2; j++) {
                        Beacon beacon = null;
                        if (j == 0) {
                            beacon = bp.getWildBeacon();
                        } else {
                            beacon = bp.getMutantBeacon();
                        }

                        beacon.setStructure(quikfold.getStructures()[beaconnum]);
                        beacon.setBeaconTm(quikfold.getTms()[beaconnum]);
                        beacon.setAllStructure(quikfold.getAllStructures()[beaconnum]);
                        beaconnum++;
                    }
                }
                filteredBeacons = filterSnpPairs(beaconPairs, primerPair.getProdTaOpt());
            }

            catch (UnknownHostException exception) {
                itsNumErrorMsgs = 1;
                itsSearchPrgModel.setIntrupted();
                itsSearchPrgModel.setDone();
                itsSearchPrgModel.setConnOff();
                MessageDialog.display(BeaconBundle.getValue("USER_OFFLINE"));
                return null;
            } catch (IOException exception) {
                setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
            } catch (Exception e) {
                setErrorMsg(BeaconBundle.getValue("IO_EXCEPTION"));
            }

        } else {
            // An empty input means every pair was rejected for overlapping a primer or for
            // multiplexing, so the message uses those two counters.
            StringBuffer errmsg = new StringBuffer(" No Beacon found: ");

            itsRejectedOligos = multiplexRejects + overlapRejects;
            if (itsRejectedOligos > 0) {
                errmsg.append(itsRejectedOligos).append(" rejected (");
                if (overlapRejects > 0) {
                    errmsg.append("  Overlap with primer: " + overlapRejects);
                }
                if (multiplexRejects > 0) {
                    errmsg.append("  Multiplexing: " + multiplexRejects);
                }
                errmsg.append(" )");
            }
            setErrorMsg(errmsg.toString());
        }

        return filteredBeacons;
    }

    /**
     * Uses the same Tm window and demerit scheme as filterBeacons, applied to both members of each
     * pair. A pair is removed if either member fails, and the rating divisor is demeritCutoff + 3
     * instead of 7.
     */
    protected List filterSnpPairs(List pairs, float prodta) throws ParseException {

        // Reject all failing the Tm criterion.
        float wtFactor = demeritCutoff + 3.0F;
        final float dimerWt = 0.999f / beaconParams.getCrossDimerDGlimit();
        final float tmWt = 0.999f / beaconParams.getBeaconTmTolerance();
        final float minTm = prodta + beaconParams.getIdealBeaconTm() - beaconParams.getBeaconTmTolerance();
        final float maxTm = prodta + beaconParams.getIdealBeaconTm() + beaconParams.getBeaconTmTolerance();
        final float targetTm = prodta + beaconParams.getIdealBeaconTm();
        for (Iterator b_iter = pairs.iterator(); b_iter.hasNext();) {
            SnpBeaconPair bp = (SnpBeaconPair) b_iter.next();

            Beacon wb = bp.getWildBeacon();
            Beacon mb = bp.getMutantBeacon();
            float wwt = wb.getBeaconTm();
            float mwt = mb.getBeaconTm();
            if (!(wwt >= minTm && wwt <= maxTm && mwt >= minTm && mwt <= maxTm)) {
                tmRejects++;
                b_iter.remove();
                continue;
            }

            if (!QuikFoldClient.isValidBeaconStructure(wb) || !QuikFoldClient.isValidBeaconStructure(mb)) {
                structureRejects++;
                b_iter.remove();
                continue;
            }

            Beacon[] beacons = new Beacon[2];
            beacons[0] = wb;
            beacons[1] = mb;
            for (int i = 0; i < 2; i++) {
                float dimerWtDg = dimerWt * (beacons[i].getCrossDimerDg());
                float dimerDemerit = dimerWtDg * dimerWtDg;

                float tmWtDg = tmWt * (beacons[i].getBeaconTm() - targetTm);
                float tmDemerit = tmWtDg * tmWtDg;

                beacons[i].setBeaconSelDemerit(dimerDemerit + tmDemerit + beacons[i].getDemerit());
                // include dimer and Tm demerits in the total demerit
                beacons[i].setDemerit(dimerDemerit + beacons[i].getDemerit() + tmDemerit);
                float beaconRating = (float) (100.0 * (1.0 - Math.sqrt(beacons[i].getDemerit() / wtFactor)));
                beaconRating = oneDecimalFormat.parse(oneDecimalFormat.format(beaconRating)).floatValue();
                beacons[i].setBeaconRating(beaconRating);
                beacons[i].setStatus(GeneralUtils.statusForPercent(beaconRating));
            }
        }

        int nsurvivors = pairs.size();
        if (nsurvivors > 0) {
            Collections.sort(pairs, new SnpBeaconPairComparator());
            int noligos = Math.min(beaconParams.getAlternateOligoCount() + 1, nsurvivors);
            pairs = pairs.subList(0, noligos);
        } else {
            reportRejections();
        }

        return pairs;
    }

    /**
     * The result depends only on positionScale. For example, a scale of 0.02 gives 0.0004, and the
     * result is 0 until initPositionScale has run.
     */
    float positionPenalty(Beacon probe) {
        final int len = probe.getLength();
        final int midprobe = probe.getstartPos() + len / 2;
        final float delta = 1.0f * positionScale;
        return delta * delta;
    }

    private void initPositionScale() {
        final int sense = 0;
        final int pranti = primerPair.getAntiSensePrimer().getstartPos();
        final int prsense = primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() - 1;
        final int ampliconsz = pranti - prsense;
        ampliconMidpoint = primerPair.getSensePrimer().getstartPos() + (primerPair.getAntiSensePrimer().getstartPos() - primerPair.getSensePrimer().getstartPos() + 1) / 2;
        // For example, sense start 100 with length 20 (prsense 119), antisense start 300 and
        // minLen 18 give ampliconsz 181, denominator 90 + 1 − 6 − 15 = 70, and a scale of about
        // 0.0143. The integer parts are divided before the float division.
        positionScale = 0.999f / (ampliconsz / 2 + 1 - 6 - (itsMinLen / 2 + 1 + 5));

    }

    @Override
    public int getOutputStrand() {
        // Returns 0 for sense output when the sense-beacon option is set, and 1 otherwise.
        if (beaconParams.isOutputSenseBeacon())
            return 0;
        else
            return 1;
    }

    @Override
    public int getSearchLocation() {
        return 2;
    }

    public List getBeacons() {
        return beacons;
    }

    /**
     * Returns 2 after a SNP search has filled beacons with wild/mutant pairs, and 1 otherwise.
     */
    public int getResultMode() {
        return resultMode;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Builds sense-only probes for NASBA searches, taking candidates in rank order. Because the
     * cap is checked before each add, no more than 8 probes are returned.
     */
    private List buildSingleStrandProbes() {
        List probes = new ArrayList();
        List senseprobes = new ArrayList(itsOligoSetArray[0]);
        int primerlistSize = senseprobes.size();

        if (primerlistSize < 1) {
            setErrorMsg(BeaconBundle.getValue("PROBES_NOT_FOUND"));
            return probes;
        }

        try {

            int j = 0;
            for (j = 0; j < primerlistSize; j++) {
                if (probes.size() >= 8) {
                    break;
                }

                int iB = ((TPrimer) senseprobes.get(j)).iB;
                int iL = ((TPrimer) senseprobes.get(j)).iL;
                int primerlen = iL + itsMinLen;

                // Other involved variables
                String primerSeq = "";
                int primerstartPos = 0;
                int iT = iB + primerlen;
                primerSeq = itsBaseSeq.substring(iB, iT);
                primerstartPos = iB + itsSenseStartPos;

                // Stops at the first oligo whose end bases are bonded
                if (shouldSkipPrimer(iB, iL)) {
                    // Unlike the two-strand builder, this break ends the whole loop, so probes
                    // ranked after the first bonded oligo are never built.
                    break;
                }

                // Creates a probe object

                Probe probe = new Probe(primerstartPos, primerlen, primerSeq, oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[iB][iL])).floatValue(), oneDecimalFormat.parse(
                        oneDecimalFormat.format(itsDimerDG[iB][iL])).floatValue(), itsRunLen[iB][iL], ((TPrimer) senseprobes.get(j)).itsDemerit, oneDecimalFormat.parse(
                        oneDecimalFormat.format(itsTm[iB][iL])).floatValue());

                // Type 0 makes buildSenseBeacons read startPos as the probe's first base.
                probe.setType(0);

                // Adds probe to the result list
                probes.add(probe);
            } // end of "for j<primerlistSize"
        }// end of try

        catch (Throwable e) {
            setErrorMsg(e.getMessage());
            e.printStackTrace();
        }

        // Sets error msg if probes is empty (if all are rejected).
        if (probes.size() == 0) {
            setErrorMsg(BeaconBundle.getValue("CORNER_HAIRPIN_BOND_MSG"));
        }
        return probes;
    }
}
