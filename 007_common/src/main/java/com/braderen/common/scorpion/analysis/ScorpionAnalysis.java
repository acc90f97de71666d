package com.braderen.common.scorpion.analysis;

import com.braderen.common.beacon.analysis.BeaconComparator;
import com.braderen.common.beacon.analysis.QuikFoldClient;
import com.braderen.common.beacon.analysis.SnpBeaconPairComparator;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.SnpBeaconPair;
import com.braderen.common.general.GeneralBundle;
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
import com.braderen.common.scorpion.ScorpionBundle;
import com.braderen.common.scorpion.data.SNPScorpionPair;
import com.braderen.common.scorpion.data.Scorpion;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.common.scorpion.data.ScorpionProbeTargetHybrid;
import com.braderen.common.snp.data.Snp;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Inherited state (fields prefixed its, oneDecimalFormat, demeritCutoff, DISQUALIFY) and helpers
 * such as setErrorMsg, searchRange and scoreAlignmentRange come from AbstractProbeSearch or its
 * ancestors; results are left in fields and lists that callers read back after search() or the
 * analyze methods return.
 */
public class ScorpionAnalysis extends AbstractProbeSearch
{
    /**
     * Holds the output of search(): sorted Beacons on the range path, or on the SNP path the wild
     * then mutant Beacon of each surviving pair, so positions 2k and 2k+1 belong together. The
     * range path replaces the list and can set it to null when folding fails to connect;
     * itsNumErrorMsgs is then 1, which keeps later steps from iterating it.
     */
    protected List beaconResults = new ArrayList();
    protected List pendingProbes = new ArrayList();
    protected PrimerPair primerPair;
    protected ScorpionProbeParameters probeParameters;
    /**
     * Starts at 1 and becomes 2 only after an error-free SNP search; callers read it through
     * getSearchMode.
     */
    private int searchMode = 1;
    /**
     * Nothing here resets these tallies, so they accumulate over every filter call on one
     * instance. beaconTmRejects and structureRejects are raised by the two filter methods and
     * summed in reportNoProbes; overlapRejects and multiplexRejects are read when
     * checkSnpBeaconStructures gets an empty list.
     */
    protected int overlapRejects = 0;
    protected int multiplexRejects = 0;
    protected int beaconTmRejects = 0;
    protected int structureRejects = 0;

    private float beaconScale = 0;

    private int ampliconMidpoint = 0;

    private final int fixedLimit = 3;
    /**
     * Divisors that normalise a primer's demerit before it enters a Scorpion rating;
     * antiSenseScale serves Scorpions carrying the antisense primer and senseScale the others.
     * analyzeWithPrimers is the only setter, and if they are still 0 the float division yields
     * Infinity or NaN in the rating.
     */
    private float antiSenseScale = 0;
    private float senseScale = 0;

    /**
     * Primer pairs in the iteration order of the Set given to analyzeWithPrimers;
     * removeUnpairedScorpions turns a Scorpion's primer pair into an index by its position in this
     * list.
     */
    public List primerPairList = new ArrayList();
	/**
	 * Handed unchanged to each QuikFoldClient, so every fold uses the same conditions as the probe
	 * search.
	 */
	public ReactionConditions reactionConditions;

    /**
     * Batch size passed only to the SNP beacon fold request; the other QuikFoldClient calls pass
     * 0.
     */
    protected int batchSize = 16;

    /**
     * The superclass receives the sequence, SNP, progress model and avoid regions first; this
     * constructor then overrides search flags and derives the Tm weight from the Scorpion
     * parameters.
     */
    public ScorpionAnalysis(String sequence, Snp snp, SearchProgressModel searchPrgModel,
                            ScorpionProbeParameters probeParameters,
                            ReactionConditions conditions, SelectedSeqInfo selectedSeqInfo,
                            AvoidRegions avoidRegions)
    {
        super(sequence, snp, searchPrgModel, probeParameters, conditions,
              selectedSeqInfo, avoidRegions);
        this.reactionConditions = conditions;
        bestProbeSearch = false;
        this.probeParameters = probeParameters;

        // Tm weight is 0.999 divided by the tolerance, so a tolerance of 2 gives 0.4995; a
        // tolerance of 0 gives float Infinity rather than an exception.
        itsTmWt = (float) (0.999) / this.probeParameters.getTmTolerance();
        avoidCHomology = false;
	    probePairLimit = 50;
        itsOligoName = ScorpionBundle.getValue("BEACON");
    }

    /**
     * Checks that the SNP lies far enough inside the amplicon from both primers.
     *
     * @return false if SNP not in allowed region.
     */
    private boolean validateSnpPosition()
    {
        int snpStart = 0;
        int snpEnd = 0;
        int snpPos = itsSnp.getSNPLocation();

        //Get various offsets

        int senseStart = primerPair.getSensePrimer().getstartPos();
        int antisenseStart = primerPair.getAntiSensePrimer().getstartPos();
        int senseLength = primerPair.getSensePrimer().getLength();
        int antisenseLength = primerPair.getAntiSensePrimer().getLength();

        //Set valid zone limits

        int sBase = probeParameters.getStemSeq5().length() + 6 + (itsMinLen / 2);
        snpStart = senseStart + senseLength + sBase;
        snpEnd = antisenseStart - antisenseLength - sBase;

        if (snpPos < snpStart || snpPos > snpEnd)
        {
            if (snpPos < snpStart)
            {
                if (snpPos >= senseStart + senseLength)
                {
                    setErrorMsg(ScorpionBundle.getValue("INSUFF_SENSE_DIFF"));
                }
                else if (snpPos >= senseStart)
                {
                    setErrorMsg(ScorpionBundle.getValue("SNP_IN_SENSE_PRIMER"));
                }
                else
                {
                    setErrorMsg(ScorpionBundle.getValue("SNP_OUT_OF_AMPLICON"));
                }
            }
            else
            {
                if (snpPos <= antisenseStart - antisenseLength)
                {
                    setErrorMsg(ScorpionBundle.getValue("INSUFF_ANTI_DIFF"));
                }
                else if (snpPos <= antisenseStart)
                {
                    setErrorMsg(ScorpionBundle.getValue("SNP_IN_ANTI_PRIMER"));
                }
                else
                {
                    setErrorMsg(ScorpionBundle.getValue("SNP_OUT_OF_AMPLICON"));
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int search()
    {
        // One twentieth of the sequence length; the progress model advances by this amount once
        // after the range search and once after the beacon steps. A sequence shorter than 20 bases
        // gives 0 and no visible progress.
        int incrStep = itsSelectedSeqInfo.getSeqLength() / 20;

        // Integer.MAX_VALUE marks that there is no SNP; any other location selects the SNP path,
        // recorded as search location 4, which toProbeArray and the switch below both test.
        if (itsSnp.getSNPLocation() != Integer.MAX_VALUE)
        {
            itsOligoSearchLocation = 4;

            int snpLoc = itsSnp.getSNPLocation();
            // The window reaches itsMaxLen - 1 bases either side of the SNP, clamped to 1 and the
            // sequence length, so every probe of up to itsMaxLen bases that covers the SNP fits.
            // Example: SNP at 50 with itsMaxLen 30 gives 21..79; SNP at 10 gives 1..39.
            int senseStartPos = Math.max(1, snpLoc - (itsMaxLen - 1));
            int antisenseEndPos = Math.min(itsOrigSeq.length(), snpLoc + itsMaxLen - 1);

            // Offset of the window into the sequence, the 1-based start minus one, so a start of
            // 21 gives 20.
            itsSubStringOffset = senseStartPos - 1;
            super.searchRange(senseStartPos, antisenseEndPos);
        }
        else
        {
            itsOligoSearchLocation = 2;

            int start = probeParameters.getProbeStartRange();
            int end = probeParameters.getProbeEndRange();

            // The user range must span at least itsMinLen bases; start 100, end 115 and itsMinLen
            // 18 run no search and record an error, which also skips every later step.
            if (end - start >= itsMinLen)
            {
                super.searchRange(start, end);
            }
            else
            {
                setErrorMsg(ScorpionBundle.getValue("SMALL_BEACON_AMPLICON"));
            }
        }

        itsSearchPrgModel.updateCurrentValue(incrStep);

        if (itsNumErrorMsgs == 0)
        {
            // toProbeArray can record its own errors (no candidates, or every candidate skipped),
            // hence the second check before building beacons.
            Probe[] pnpArray = toProbeArray();

            if (itsNumErrorMsgs == 0)
            {
                switch (itsOligoSearchLocation)
                {
                    case 2:
                        // Range path: one Beacon per probe and stem, folded and filtered; the
                        // result replaces beaconResults and is null after a connection or file
                        // failure.
                        beaconResults = checkBeaconCrossDimers(buildBeacons(pnpArray));
                        break;

                    case 4:
                        List registeredSnpBeacons;
                        registeredSnpBeacons = buildSnpBeacons(pnpArray);
                        // Returns null when the host is unknown, but itsNumErrorMsgs is then 1, so
                        // the loop below is skipped.
                        List beaconResultsList = checkSnpBeaconStructures(registeredSnpBeacons); //this is a list of SNPBeaconPairs
                        //Now add all the beacons.
                        if (itsNumErrorMsgs == 0)
                        {
                            for (int i = 0; i < beaconResultsList.size(); i++)
                            {
                                SnpBeaconPair p = (SnpBeaconPair) beaconResultsList.get(i);
                                // Flattened wild then mutant so later code can walk the list two
                                // items at a time.
                                beaconResults.add(p.getWildBeacon());
                                beaconResults.add(p.getMutantBeacon());
                            }
                            searchMode = 2;
                        }
                        break;

                }
            }
        }

        if (itsNumErrorMsgs == 0)
        {
            // Each beacon's hairpin dG is taken from the second dG line of its full fold text;
            // guarded because beaconResults may be null after a failed fold.
            setBeaconHairpinDgs(beaconResults);
        }

        itsSearchPrgModel.updateCurrentValue(incrStep);

        if (itsSearchPrgModel.getContinueSearch())
        {
            if (beaconResults != null)
            {
            }
        }
        // The error count is the result: 0 means beaconResults holds usable beacons.
        return itsNumErrorMsgs;
    }

    public Probe[] toProbeArray()
    {
        List list = new ArrayList();

        // SNP searches take only sense-strand candidates; range searches follow the strand chosen
        // by isOutputSenseProbe.
        if (itsOligoSearchLocation == 4)
        {
            list = buildSenseProbes();
        }
        else
        {
            list = buildProbes();
        }

        // Copied into an array in list order; buildSnpBeacons depends on this order because it
        // pairs neighbouring entries.
        Probe[] rt = new Probe[list.size()];
        for (int j = 0; j < list.size(); j++)
        {
            rt[j] = (Probe) list.get(j);
        }
        return rt;
    }

    /**
     * Builds probes for the output strand from the result arrays, at most 100.
     *
     * @return A List collection of beacon probes.
     */
    private List buildProbes()
    {
    	// Copying the result set fixes its iteration order; index 0 of itsOligoSetArray holds the
    	// sense candidates and index 1 the antisense ones, matching the strand argument of
    	// createProbes.
    	List orderedPrimers = probeParameters.isOutputSenseProbe()
								? new ArrayList(itsOligoSetArray[0])
							    : new ArrayList(itsOligoSetArray[1]);
        //Capture all of the successful primers for each type of result.
        int n = orderedPrimers.size();
        ArrayList list = new ArrayList();

        // No candidates from the search: the error is recorded and the empty list returned at
        // once, so the message at the end is not added as well.
        if (n < 1)
        {
            setErrorMsg(ScorpionBundle.getValue("PROBES_NOT_FOUND"));
            return list;
        }

        try
        {

            // At most 100 probes are kept; skipped candidates do not count toward that limit, so
            // more than 100 candidates may be examined.
            for (int i = 0; i < n && list.size() < 100; i++)
            {
                int startBase = ((TPrimer) orderedPrimers.get(i)).iB;
                int bLength = ((TPrimer) orderedPrimers.get(i)).iL;
                // iB is a 0-based start in itsBaseSeq and iL the length beyond itsMinLen; eBase is
                // exclusive. Example: iB 10, iL 2 and itsMinLen 18 give len 20 and bases 10..29.
                int eBase = startBase + itsMinLen + bLength;
                int len = itsMinLen + bLength;
                String seq = "";
                int absStart = 0;

                if (probeParameters.isOutputSenseProbe())
                {
                    seq = itsBaseSeq.substring(startBase, eBase);
                    // Sense probes report their first base, shifted by itsSenseStartPos.
                    absStart = startBase + itsSenseStartPos;
                }
                else
                {
                    seq = GeneralUtils.reverseComplement(itsBaseSeq.substring(startBase, eBase));
                    // Antisense probes report their last base, where the reverse complement
                    // begins: with the example above and itsSenseStartPos 5 the position is 30 + 5
                    // - 1 = 34.
                    absStart = eBase + itsSenseStartPos - 1;
                }

                // Candidates whose two end bases can bond according to itsBonded are dropped
                // before any Probe is made.
                if (shouldSkipPrimer(startBase, bLength))
                {
                    continue;
                }
                // With isAvoidGBase set, candidates whose first base has numeric code 3 are
                // dropped.
                if (probeParameters.isAvoidGBase() && itsNumericSeq[startBase] == 3)
                {
                    continue;
                }

                // Hairpin, dimer and Tm values are rounded to one decimal by a format and parse
                // round trip; a ParseException or an index error ends the loop through the catch
                // below.
                Probe item = new Probe(absStart, len, seq,
                                       oneDecimalFormat.parse(oneDecimalFormat.format(
                        itsHpinDG[startBase][bLength])).floatValue(),
                                       oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[startBase][bLength])).floatValue(),
                                       itsRunLen[startBase][bLength], ((TPrimer) orderedPrimers.get(i)).itsDemerit,
                                       oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[startBase][bLength])).floatValue());
                // Type 0 marks a sense probe and 1 an antisense probe, the same codes createProbes
                // uses.
                item.setType(probeParameters.isOutputSenseProbe() ? 0 : 1);
                list.add(item);
            }
        }

        catch (Throwable ex)
        {
            // Any failure is recorded as an error message; probes built before it stay in the
            // list.
            setErrorMsg(ex.getMessage());
            ex.printStackTrace();
        }

        if (list.size() == 0)
        {
            // Reached when every candidate was skipped or the first one failed, so this message
            // accompanies an empty result.
            setErrorMsg(ScorpionBundle.getValue("CORNER_HAIRPIN_BOND_MSG"));
        }

        return list;
    }

    /**
     * This method creates the individual probes of one strand.
     *
     * @param senseStrand 0 for the sense strand, otherwise antisense.
     * @return The new probes.
     */
    @Override
    protected ArrayList createProbes(int senseStrand)
    {
        // Unlike buildProbes, there is no cap on the count here and candidates whose demerit
        // equals DISQUALIFY are dropped too; the strand-specific setters fill each probe before
        // its status is derived from the rating.
        Probe item;
        ArrayList list = new ArrayList();
        Iterator it = itsOligoSetArray[senseStrand].iterator();

        while (it.hasNext())
        {
            TPrimer tPrimer = (TPrimer) it.next();
            if (shouldSkipPrimer(tPrimer.iB, tPrimer.iL))
            {
                continue;
            }
            if (probeParameters.isAvoidGBase() && itsNumericSeq[tPrimer.iB] == 3)
            {
                continue;
            }
            if (tPrimer.itsDemerit == DISQUALIFY)
            {
                continue;
            }
            item = new Probe();
            item.setType(senseStrand); //sense or antisense

            if (senseStrand == 0)
            {
                setSenseProperties(tPrimer.iB, tPrimer.iL, item);
            }
            else
            {
                setAntiSenseProperties(tPrimer.iB, tPrimer.iL, item);
            }

            item.setStatus(GeneralUtils.statusForPercent(item.getRating()));
            list.add(item);
        }
        return list;
    }

    /**
     * Wraps every probe in each of four stems, keeping up to 80 beacons per stem and 320 in all;
     * each stem's group is sorted by Beacon's natural order, but the combined list is not
     * re-sorted.
     */
    private List buildBeacons(Probe[] probes)
    {
        final List allBeacons = new ArrayList();
        // Stem order fixes the order of the groups in the result; every stem is tried on every
        // probe.
        String[] stems =
                {
                probeParameters.getStemSeq6Add(),
                probeParameters.getStemSeq5(),
                probeParameters.getStemSeq6(),
                probeParameters.getStemSeq7()
        };
        Beacon oldStyleBeacon;

        // Cancellation is checked once per stem, so a cancel takes effect before the next stem,
        // not inside one.
        for (int iteration = 0; iteration < stems.length && itsSearchPrgModel.getContinueSearch(); iteration++)
        {
            ArrayList morePlease = new ArrayList();

            for (int loop = 0; loop < probes.length; loop++)
            {
                String probeSeq = probes[loop].getBases();
                // The closing arm is the reverse complement of the stem so the two ends can pair;
                // for example stem CCAG gives CCAG + probe + CTGG.
                String beaconSeq = stems[iteration] + probeSeq + GeneralUtils.reverseComplement(stems[iteration]);
                oldStyleBeacon = new Beacon(itsSelectedSeqInfo.getSeqNo(), probes[loop]);
                oldStyleBeacon.setBeaconSeq(beaconSeq);
                oldStyleBeacon.setStem(stems[iteration]);
                // Cross-dimer dG starts at 0; this class does not change it for plain beacons.
                oldStyleBeacon.setCrossDimerDg(0f);
                morePlease.add(oldStyleBeacon);
            }
            // At most 80 per stem; sorting before the cut means the first 80 in natural order
            // survive.
            int count = Math.min(morePlease.size(), 80);
            if (count > 0)
            {
                Collections.sort(morePlease);
                allBeacons.addAll(morePlease.subList(0, count));
            }
        }
        return allBeacons;
    }

    /**
     * Sends every beacon in one fold request, copies the returned structure, Tm and full fold text
     * back onto the beacons, then filters them. Returns the filtered list, an empty list after an
     * I/O or other failure, or null when the host is unknown or a GeneralException occurs.
     */
    protected List checkBeaconCrossDimers(List possibleBeacons)
    {
        List allProbes = new ArrayList();

        if (possibleBeacons.size() > 0)
        {
            try
            {
                // Sequences are joined with ';' in list order, one entry per beacon, and the
                // results come back under the same index.
                StringBuffer seqString = new StringBuffer();
                for (int ctr = 0; ctr < possibleBeacons.size(); ctr++)
                {
                    Beacon b = (Beacon) possibleBeacons.get(ctr);
                    seqString.append(b.getBeaconSeq() + ";");
                }
                // Batch size 0 here, unlike the SNP path, which passes batchSize.
                QuikFoldClient scorpionClient = new QuikFoldClient(itsSearchPrgModel,
                        itsSelectedSeqInfo, 0, 
                        reactionConditions);

                scorpionClient.submitFold(seqString.toString(), 
                			probeParameters.getEMailAdd(), 
                			probeParameters.getRegNo());

                for (int ctr = 0; ctr < possibleBeacons.size(); ctr++)
                {
                    Beacon b = (Beacon) possibleBeacons.get(ctr);
                    // Index ctr ties each returned value to the beacon submitted at that position.
                    b.setStructure(scorpionClient.getStructures()[ctr]);
                    b.setBeaconTm(scorpionClient.getTms()[ctr]);
                    b.setAllStructure(scorpionClient.getAllStructures()[ctr]);
                }
                allProbes = filterBeacons(possibleBeacons);
            }

            catch (UnknownHostException e)
            {
                // Set the error count, mark the shared progress model interrupted, done and
                // disconnected, show a dialog and return null; search() then skips the remaining
                // steps.
                itsNumErrorMsgs = 1;
                itsSearchPrgModel.setIntrupted();
                itsSearchPrgModel.setDone();
                itsSearchPrgModel.setConnOff();
                MessageDialog.display(ScorpionBundle.getValue("USER_OFFLINE"));
                return null;
            }
            catch (GeneralException ex)
            {
                itsNumErrorMsgs = 1;
                itsSearchPrgModel.setIntrupted();
                itsSearchPrgModel.setDone();
                itsSearchPrgModel.setConnOff();
                MessageDialog.display(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
                return null;
            }
            catch (IOException e)
            {
                // An I/O failure is recorded, and the method still returns the empty list.
                setErrorMsg(ScorpionBundle.getValue("IO_EXCEPTION"));
            }
            catch (Exception ex)
            {
                // Other exceptions are only printed; the caller receives an empty list and no
                // error message.
                ex.printStackTrace();
            }
        }
        else
        {
            // Empty input: only an explanatory message is recorded and the empty list is returned.
            setErrorMsg(
                    ScorpionBundle.getValue("BEACON_ERROR_CROSSDIMER") + System.getProperty("space") +
                    ScorpionBundle.getValue("BEACON_DG_LIM") + System.getProperty("space") +
                    ScorpionBundle.getValue("KCAL_LBL") + ").");
        }
        return allProbes;
    }

    protected List filterBeacons(List allProbes) throws ParseException
    {
    	// Demerit at which the rating reaches 0; larger demerits give negative ratings.
    	final float MAX_DEMERIT = 5.0f;
        float x = (float) (0.999) / this.probeParameters.getCrossDimerDGlimit();
        float y = (float) (0.999) / this.probeParameters.getProbeTmTolerance();

        float tmRangeMin = probeParameters.getIdealProbeTm() + probeParameters.getIdealBeaconTmMin();
        float tmRangeMax = probeParameters.getIdealProbeTm() + probeParameters.getIdealBeaconTmMax();

        float tmRange1 = probeParameters.getIdealProbeTm() + probeParameters.getIdealBeaconTmMin();
        Iterator it = allProbes.iterator();

        while (it.hasNext())
        {
            Beacon scorpion = (Beacon) it.next();
            float beaconTm = scorpion.getBeaconTm();
            float probeTm = scorpion.getProbeTm();
            String sequencePart = scorpion.getStem();
            // The accepted window is relative to each beacon's own probe Tm: probe Tm 60 with
            // ideal offsets 7 and 10 accepts beacon Tms from 67 to 70 inclusive.
            tmRangeMin = probeTm + probeParameters.getIdealBeaconTmMin();
            tmRangeMax = probeTm + probeParameters.getIdealBeaconTmMax();
            // Rejected beacons are removed through the iterator, so the caller's list shrinks too,
            // and each one is counted.
            if (beaconTm < tmRangeMin || beaconTm > tmRangeMax)
            {
                beaconTmRejects++;
                it.remove();
            }
            else if (QuikFoldClient.isValidBeaconStructure(scorpion))
            {
            	// Rating = 100 * (1 - sqrt(demerit / 5)): demerit 0 gives 100, 1.25 gives 50 and 5
            	// gives 0.
            	float rate = (float) (100.0 * (1.0 - Math.sqrt(scorpion.getDemerit() / MAX_DEMERIT)));
            	// Rounded to one decimal place by a format and parse round trip, which is why the
            	// method declares ParseException.
            	rate = oneDecimalFormat.parse(oneDecimalFormat.format(rate)).floatValue();

                scorpion.setBeaconRating(rate);
                scorpion.setStatus(GeneralUtils.statusForPercent(rate));
            }

            else
            {
                // Beacons inside the Tm window that fail QuikFoldClient's structure test are
                // removed and counted separately.
                it.remove();
                structureRejects++;
            }
        }

        // Survivors are sorted with BeaconComparator; an empty list instead gets a message naming
        // the reject counts.
        if (allProbes.size() > 0)
        {
            Collections.sort(allProbes, new BeaconComparator());
        }
        else
        {
        	reportNoProbes();
        }
        return allProbes;
    }

    /**
     * Remove all the Scorpions from this list with 'invalid' structure,
     * and drop their primer pair index from the beacon.
     *
     * @param tripleList Scorpions to be tested; invalid ones are removed.
     */
    public void removeUnpairedScorpions(List tripleList) throws ParseException
    {
        // Removes in place through the iterator; each removed Scorpion also detaches its primer
        // pair's index from its beacon, so other Scorpions sharing that beacon no longer find the
        // index there.
        Iterator it = tripleList.iterator();

        while (it.hasNext())
        {
            Scorpion s = (Scorpion) it.next();
            if (!QuikFoldClient.isValidScorpionStructure(s))
            {
                Beacon beacon = s.getBeacon();
                // indexOf gives -1 when the pair is not in primerPairList, and the removal then
                // looks for -1.
                int idx = primerPairList.indexOf(s.getPrimerPair());
                // Boxed to Integer so the Object overload of remove is used, removing the value
                // rather than a position.
                beacon.getPrimerIndexSet().remove(new Integer(idx));
                it.remove();
            }
        }
    }

    /**
     * Rate these individual Scorpions.
     *
     * @param scorpions The Scorpions to be rated and sorted.
     * @throws ParseException
     */
    private void rateScorpions(List scorpions) throws ParseException
    {
    	for (Iterator it = scorpions.iterator(); it.hasNext(); )
    	{
    		Scorpion scorpion = (Scorpion) it.next();
            // Beacon demerit normalised by the inherited demeritCutoff.
            float beaconDValue = (scorpion.getBeacon().getDemerit()) / demeritCutoff;
            float primerDValue = 0f;
            // Types 0, 2 and 3 carry the antisense primer's bases (see analyzeBeacons), so that
            // primer's demerit and antiSenseScale are used; the other types use the sense primer.
            if (scorpion.getType() == 0 ||
                    scorpion.getType() == 3 ||
                    scorpion.getType() == 2)
            {
            	primerDValue = (scorpion.getPrimerPair().getAntiSensePrimer().getDemerit()) / antiSenseScale;
            }
            else
            {
            	primerDValue = (scorpion.getPrimerPair().getSensePrimer().getDemerit()) / senseScale;
            }
        	// The rating averages the two normalised demerits: 0.2 and 0.3 average 0.25, whose
        	// square root 0.5 gives 50. Averages above 1 give negative ratings.
        	float rate = (float) (100 * (1 - Math.sqrt((beaconDValue + primerDValue)/2f)));
            rate = oneDecimalFormat.parse(oneDecimalFormat.format(rate)).floatValue();      // Round the rate a bit
            scorpion.setScorpionRating(rate);
            scorpion.setStatus(GeneralUtils.statusForPercent(rate));
    	}
    	// Sorted by Scorpion's natural order; analyzeBeacons then keeps the first 70.
    	Collections.sort(scorpions);
    }

    /**
     * Remove any Scorpion pairs where either Scorpion fails this stage.
     *
     * @param scorpions List of wild and mutant Scorpions in consecutive pairs
     * @throws ParseException
     */
    public void prunePairs(List scorpions) throws ParseException
    {
        List newList = new ArrayList();
        Scorpion scorpion1, scorpion2;
        List listOfPairs = new ArrayList();
        List beacon = new ArrayList();
        // The input must hold wild and mutant Scorpions in consecutive positions and have even
        // length, as ratePairs leaves it; each pass reads one pair.
        ListIterator it = scorpions.listIterator();

        while (it.hasNext())
        {
            scorpion1 = (Scorpion) it.next();
            scorpion2 = (Scorpion) it.next();
            if (!QuikFoldClient.isValidScorpionStructure(scorpion1) ||
                    !QuikFoldClient.isValidScorpionStructure(scorpion2))
            {
                // After two next() calls, remove() drops the mutant, previous() steps back onto
                // the wild Scorpion and remove() drops it, leaving the iterator in front of the
                // next pair.
                it.remove(); // Scorpion2
                it.previous(); // back to Scorpion1
                it.remove(); // Scorpion1
            }
        }
    }

    /**
     * Rate the wild and mutant Scorpions of each pair and sort them, keeping pairs together.
     *
     * @param scorpions
     * @throws ParseException
     */
    private void ratePairs(List scorpions) throws ParseException
    {
        List snpPairs = new ArrayList();
        List beacon = new ArrayList();
        Scorpion s1, s2;
        ListIterator it = scorpions.listIterator();

        while (it.hasNext())
        {
            // Each step reads a wild and a mutant Scorpion; analyzeBeacons adds them in that order
            // with the same primer pair.
            s1 = (Scorpion) it.next();
            s2 = (Scorpion) it.next();

            //rate both probes
            float beaconDValue1 = (s1.getBeacon().getDemerit()) / demeritCutoff;
            float beaconDValue2 = (s2.getBeacon().getDemerit()) / demeritCutoff;
            float primer1DValue = 0;
            float primer2DValue = 0;
            // The strand is chosen from the wild Scorpion's type: type 2 uses the antisense
            // primer, and the other twin type, 4, uses the sense primer.
            if (s1.getType() == 2)
            {
                primer1DValue = (s1.getPrimerPair().getAntiSensePrimer().getDemerit()) / antiSenseScale;
                primer2DValue = (s2.getPrimerPair().getAntiSensePrimer().getDemerit()) / antiSenseScale;
            }
            else
            {
                primer1DValue = (s1.getPrimerPair().getSensePrimer().getDemerit()) / senseScale;
                primer2DValue = (s2.getPrimerPair().getSensePrimer().getDemerit()) / senseScale;
            }
            // Same formula as rateScorpions, applied to each member of the pair separately.
            float rate1 = (float) (100 * (1 - Math.sqrt((beaconDValue1 + primer1DValue)/2f)));
            float rate2 = (float) (100 * (1 - Math.sqrt((beaconDValue2 + primer2DValue)/2f)));
            rate1 = oneDecimalFormat.parse(oneDecimalFormat.format(rate1)).floatValue();
            s1.setScorpionRating(rate1);
            s1.setStatus(GeneralUtils.statusForPercent(rate1));
            rate2 = oneDecimalFormat.parse(oneDecimalFormat.format(rate2)).floatValue();
            s2.setScorpionRating(rate2);
            s2.setStatus(GeneralUtils.statusForPercent(rate2));
            // SNPScorpionPair's own ordering decides which pairs come first in the sort below.
            SNPScorpionPair pair = new SNPScorpionPair(s1, s2);
            snpPairs.add(pair);
        }

        // Sort the pairs rather than the scorpions themselves, so that pairs stay together.
        Collections.sort(snpPairs);
        scorpions.clear();            // Clean the result for later use.
        // Refilled wild then mutant in sorted pair order, restoring the two-at-a-time layout that
        // prunePairs reads.
        for (int ctr = 0; ctr < snpPairs.size(); ctr++)
        {
            SNPScorpionPair p = (SNPScorpionPair) snpPairs.get(ctr);
            scorpions.add(p.getWildScorpion());
            scorpions.add(p.getMutantScorpion());
        }
    }

    protected void setBeaconHairpinDgs(List scs)
    {
        Beacon s;
        Iterator it = scs.iterator();

        while (it.hasNext())
        {
            s = (Beacon) it.next();
            // Stores the second dG found in the beacon's full fold text as its hairpin dG.
            s.setHPDgIntr(parseHairpinDg(s.getAllStructure()));
        }
    }

    protected void setScorpionHairpinDgs(List scs)
    {
        Scorpion s;
        Iterator it = scs.iterator();

        while (it.hasNext())
        {
            s = (Scorpion) it.next();
            // Uses the first dG that does not sit under the structure numbered by getStructureNo,
            // so that structure's own dG lines are passed over.
            s.setHPDgIntr(parseDeltaG(s.getAllStructure(), s.getStructureNo()));
        }
    }

    private float parseHairpinDg(String allStructures)
    {
        String s;
        // Counts dG lines; the value on the second one is returned, or 0 when the text has fewer
        // than two.
        int occurrence = 0;

        for (Iterator it = splitLines(allStructures).iterator(); it.hasNext();)
        {
            s = (String) it.next();
            // Lines from splitLines may start with the line separator, which does not affect this
            // search.
            int dgpos = s.indexOf("dG =");

            if (dgpos > -1)
            {
                // The first dG line is skipped.
                if (occurrence++ != 0)
                {
                    return parseDgValue(s);
                }
            }
        }
        return 0;
    }

    /**
     * Find and return a Delta G from a concatenated string of HairPin structures.
     *
     * @param allStructures Entire string of all structures prepared in QuikFold.
     * @param structureNo   structure number whose dG lines are skipped.
     * @return The first parsed Delta G outside the given structure.
     */
    private float parseDeltaG(String allStructures, int structureNo)
    {
        String s;
        int occurrence = 0;
        int index = 0;

        for (Iterator it = splitLines(allStructures).iterator(); it.hasNext();)
        {
            s = (String) it.next();
            // Each line containing STRUCTURE raises the index, so dG lines after the k-th header
            // belong to structure k and those before any header to 0.
            int structPos = s.indexOf("STRUCTURE");
            if (structPos != -1)
            {
                index++;
            }
            int dgpos = s.indexOf("dG =");
            if (dgpos > -1)
            {
                // The first dG line whose structure index differs from structureNo wins. With
                // structureNo -1, as analyzeScorpions passes, no index matches and the first dG
                // line in the text is returned.
                if (index != structureNo)
                {
                    return parseDgValue(s);
                }
            }
        }
        // 0 when every dG line lies under structureNo or there is none.
        return 0;
    }

    /**
     * Split the structures string into a collection of individual lines.
     *
     * @param allStructures The results of the QuikFold job.
     * @return The ordered List of structure detail lines.
     */
    private List splitLines(String allStructures)
    {
        List result = new ArrayList();
        // Splits on the platform line separator; text written with another separator yields one
        // piece or none.
        String eol = System.getProperty("line.separator");
        StringBuffer buf = new StringBuffer(allStructures);
        // Empty input skips the loop and returns an empty list.
        int max = allStructures.length();
        int breakAt = 0;
        int lastBreakAt = 0;


        // The loop bound is only a cap; the break below ends it once no separator remains.
        for (int i = 0; i < max; i++)
        {
            // Searching from lastBreakAt + 1 steps past the separator just found, so each piece
            // after the first starts with the separator, and text after the last separator is not
            // returned: with "\n", "a\nb\nc" gives "a" and "\nb".
            breakAt = allStructures.indexOf(eol, lastBreakAt + 1);
            if (breakAt >= max || breakAt == -1)
            {
                break;
            }
            result.add(allStructures.substring(lastBreakAt, breakAt));
            lastBreakAt = breakAt;
        }
        return result;
    }

    /**
     * Gain a float representation of the 'dG' value from a structure line.
     *
     * @param line The detailed line.
     * @return the actual dG value, or 0 if it cannot be parsed.
     */
    private float parseDgValue(String line)
    {
        float dg = 0;
        // Example: a line containing "dG = -4.2&nbsp" gives " -4.2" after the four marker
        // characters are cut off, and parseFloat, which ignores surrounding whitespace, returns
        // -4.2.
        int pos = line.indexOf("dG =");
        // The value sits between "dG =" and the next "&nbsp"; if either marker is missing,
        // substring throws and the catch returns 0.
        int end = line.indexOf("&nbsp");
        // An &nbsp that occurs before the dG marker also makes the range invalid, so 0 is
        // returned.
        try
        {
            line = line.substring(pos, end);
            line = line.substring(4);
            dg = Float.parseFloat(line);
        }
        catch (NumberFormatException ex)
        {
        }
        catch (Exception exp)
        {
        }
        return dg;
    }

    /**
     * Report reasons why no probes exist.
     */
    protected void reportNoProbes()
    {
        // Two Tm rejects and one structure reject give " No probe found: 3 rejected (  Beacon Tm:
        // 2  Structure: 1 )"; with no rejects only the opening text is recorded.
        StringBuffer ans = new StringBuffer(" No probe found: ");
        // The total is also left in the inherited itsRejectedOligos.
        itsRejectedOligos = beaconTmRejects + structureRejects;

        if (itsRejectedOligos > 0)
        {
            ans.append(itsRejectedOligos);
            ans.append(" rejected (");

            if (beaconTmRejects > 0)
            {
                ans.append("  Beacon Tm: " + beaconTmRejects);
            }
            if (structureRejects > 0)
            {
                ans.append("  Structure: " + structureRejects);
            }
            ans.append(" )");
        }
        setErrorMsg(ans.toString());
    }

    @Override
    protected void initialize()
    {
        // Only the superclass search arrays are prepared; none of this class's own fields are
        // reset.
        super.setupSearchArrays();
    }

    private float scoreCrossDimers(PrimerPair[] primerSet, String beaconseq)
    {
        float ans = 0, bestAns = 0;
        String[] seqs = new String[2];
        seqs[0] = beaconseq;
        for (int loop = 0; loop < primerSet.length; loop++)
        {
            seqs[1] = primerSet[loop].getSensePrimer().getBases();
            ans = super.scoreAlignmentRange(0, 1, seqs, 0, seqs[0].length(), 0, seqs[1].length(), true);
            if (ans <= bestAns)
            {
                bestAns = ans;
            }
            seqs[1] = primerSet[loop].getAntiSensePrimer().getBases();
            ans = super.scoreAlignmentRange(0, 1, seqs, 0, seqs[0].length(), 0, seqs[1].length(), true);
            if (ans <= bestAns)
            {
                bestAns = ans;
            }
        }
        return bestAns;
    }

    private void checkProbes(Probe[] probes)
    {
    }

    /**
     * This method returns true if the first and last bases of the oligo can bond.
     *
     * @param start Starting base position
     * @param len   Extra length beyond the minimum length
     * @return boolean value.
     */
    @Override
    protected boolean shouldSkipPrimer(int start, int len)
    {
        //Bonding between last base and first base of primer.
        int endPos = start + len + itsMinLen;
        // Looks up whether the first base and the last base (index endPos - 1) pair in itsBonded;
        // start 10, len 2 and itsMinLen 18 compare bases 10 and 29.
        return itsBonded[itsNumericSeq[start]][itsNumericSeq[endPos - 1]];

    }

    /**
     * Builds pairs of beacons for each stem from the given probes.
     *
     * @param probes existing probes
     * @return List of beacon pairs
     */
    private List buildSnpBeacons(Probe[] probes)
    {
        // Builds up to 60 wild/mutant beacon pairs per stem, 240 at most across the four stems.
        final List allBeacons = new ArrayList();
        // Reused for every pair; SnpBeaconPair receives the two Beacon references rather than the
        // array, so overwriting the slots later does not touch earlier pairs.
        Beacon[] beaconPair = new Beacon[2];
        String[] stems =
                {
                probeParameters.getStemSeq6Add(),
                probeParameters.getStemSeq5(), probeParameters.getStemSeq6(), probeParameters.getStemSeq7()
        };

        Beacon oldStyleBeacon;

        float tmLimit = probeParameters.getCrossDimerDGlimit();

        for (int iteration = 0; iteration < stems.length && itsSearchPrgModel.getContinueSearch(); iteration++)
        {
            ArrayList morePlease = new ArrayList();

            // Probes are taken two at a time as wild and mutant; an unpaired last probe is
            // ignored.
            for (int loop = 0; loop + 1 < probes.length; )
            {
                // The inner loop advances loop twice per pair, so probes 0 and 1 form the first
                // pair, 2 and 3 the next.
                for (int alternateLoop = 0; alternateLoop < 2; alternateLoop++, loop++)
                {
                    String probeSeq = probes[loop].getBases();
                    oldStyleBeacon = new Beacon(itsSelectedSeqInfo.getSeqNo(), probes[loop]);

                    // Same stem + probe + reverse-complemented stem layout as buildBeacons,
                    // applied to both members.
                    String beaconSeq = stems[iteration] + probeSeq + GeneralUtils.reverseComplement(stems[iteration]);
                    oldStyleBeacon.setBeaconSeq(beaconSeq);
                    oldStyleBeacon.setStem(stems[iteration]);
                    oldStyleBeacon.setCrossDimerDg(0f);
                    beaconPair[alternateLoop] = oldStyleBeacon;
                }
                SnpBeaconPair sbp = new SnpBeaconPair(beaconPair[0], beaconPair[1]);
                morePlease.add(sbp);
            }

            // At most 60 pairs per stem, taken after sorting by SnpBeaconPair's natural order.
            int max = Math.min(morePlease.size(), 60);
            if (max > 0) //Need some probes!
            {
                Collections.sort(morePlease);
                allBeacons.addAll(morePlease.subList(0, max));
            }
        }
        return allBeacons;
    }

    /**
     * Folds the wild and mutant beacons of each pair and filters the pairs.
     *
     * @param beaconPairs List of beacon-pairs
     * @return The filtered pairs, or null when the user is offline.
     */
    protected List checkSnpBeaconStructures(List beaconPairs)
    {
        List allProbes = new ArrayList();
        if (beaconPairs.size() > 0)
        {
            try
            {
                // Both beacons of every pair go into one request, wild first, so it holds twice as
                // many sequences as there are pairs.
                StringBuffer seqString = new StringBuffer();
                int size = beaconPairs.size();
                for (int ctr = 0; ctr < size; ctr++)
                {
                    SnpBeaconPair sbp = (SnpBeaconPair) beaconPairs.get(ctr);
                    seqString.append(sbp.getWildBeacon().getBeaconSeq() + ";");
                    seqString.append(sbp.getMutantBeacon().getBeaconSeq() + ";");
                }

                // The batchSize field is passed here; the other fold requests pass 0.
                QuikFoldClient scorpionClient = new QuikFoldClient(itsSearchPrgModel, 
                							itsSelectedSeqInfo, batchSize, 
                							reactionConditions);
                scorpionClient.submitFold(seqString.toString(), 
                		probeParameters.getEMailAdd(), probeParameters.getRegNo());

                // count walks the fold results in submission order, two per pair; it advances only
                // on the third read, so all three values come from the same result.
                int count = 0;

                for (int ctr = 0; ctr < size; ctr++)
                {
                    SnpBeaconPair bp = (SnpBeaconPair) beaconPairs.get(ctr);
                    for (int loop = 0; loop < 2; loop++)
                    {
                        Beacon b;
                        if (loop == 0)
                        {
                            b = bp.getWildBeacon();
                        }
                        else
                        {
                            b = bp.getMutantBeacon();
                        }
                        b.setStructure(scorpionClient.getStructures()[count]);
                        b.setBeaconTm(scorpionClient.getTms()[count]);
                        b.setAllStructure(scorpionClient.getAllStructures()[count++]);
                    }
                }
                // Filtering removes failing pairs from beaconPairs itself and keeps at most
                // alternateOligoCount + 1 pairs.
                allProbes = filterSnpBeacons(beaconPairs);
            }
            catch (UnknownHostException e)
            {
                itsNumErrorMsgs = 1;
                itsSearchPrgModel.setIntrupted();
                itsSearchPrgModel.setDone();
                itsSearchPrgModel.setConnOff();
                MessageDialog.display(ScorpionBundle.getValue("USER_OFFLINE"));
                // Unknown host: return null after marking the progress model; search() relies on
                // the error count to skip the null.
                return null;
            }
            catch (IOException e)
            {
                setErrorMsg(ScorpionBundle.getValue("IO_EXCEPTION"));
            }
            catch (Exception e)
            {
                // Any other exception is recorded with the same I/O message, and the empty list is
                // returned.
                setErrorMsg(ScorpionBundle.getValue("IO_EXCEPTION"));
            }
        }
        else
        {
            // Empty input: the message reports the overlap and multiplex reject tallies in the
            // same layout as reportNoProbes.
            StringBuffer ans = new StringBuffer(" No probe found: ");
            itsRejectedOligos = multiplexRejects + overlapRejects;

            if (itsRejectedOligos > 0)
            {
                ans.append(itsRejectedOligos);
                ans.append(" rejected (");

                if (overlapRejects > 0)
                {
                    ans.append("  Overlap with primer: " + overlapRejects);
                }
                if (multiplexRejects > 0)
                {
                    ans.append("  Multiplexing: " + multiplexRejects);
                }
                ans.append(" )");
            }
            setErrorMsg(ans.toString());
        }
        return allProbes;
    }

    protected List filterSnpBeacons(List allProbes) throws ParseException
    {
        int count, loop;
        float demeritDelta, x, y;

        // Dividing by demeritCutoff + 1 keeps the square root below 1 for demerits up to demeritCutoff,
        // so ratings stay positive.
        demeritDelta = demeritCutoff + 1.0F;
        x = (float) (0.999) / this.probeParameters.getCrossDimerDGlimit();
        y = (float) (0.999) / this.probeParameters.getProbeTmTolerance();

        float tmRangeMin = probeParameters.getIdealProbeTm() + probeParameters.getIdealBeaconTmMin();
        float tmRangeMax = probeParameters.getIdealProbeTm() + probeParameters.getIdealBeaconTmMax();
        float tmRange1 = probeParameters.getIdealProbeTm() + probeParameters.getIdealBeaconTmMin();
        float rate;

        Iterator it = allProbes.iterator();
        // Pairs are removed through the iterator, so the caller's list shrinks too.
        for (loop = 0; it.hasNext(); loop++)
        {
            SnpBeaconPair sbp = (SnpBeaconPair) it.next();
            Beacon scorpion1 = sbp.getWildBeacon();
            Beacon scorpion2 = sbp.getMutantBeacon();

            float beaconTm1 = scorpion1.getBeaconTm();
            float beaconTm2 = scorpion2.getBeaconTm();
            // Both members are tested against the wild beacon's probe Tm.
            float probeTm = scorpion1.getProbeTm();

            // These are the *absolute* Tm ranges for our required cap Tm.
            tmRangeMin = probeTm + probeParameters.getIdealBeaconTmMin();
            tmRangeMax = probeTm + probeParameters.getIdealBeaconTmMax();

            // A pair fails if either Tm lies outside the window, counting one Tm reject per pair:
            // probe Tm 60 with offsets 7 and 10, wild 68 and mutant 71 removes the pair.
            if (beaconTm1 < tmRangeMin || beaconTm1 > tmRangeMax ||
                    beaconTm2 < tmRangeMin || beaconTm2 > tmRangeMax)
            {
                beaconTmRejects++;
                it.remove();
            }
            else if (QuikFoldClient.isValidBeaconStructure(scorpion1) &&
                    QuikFoldClient.isValidBeaconStructure(scorpion2))
            {
                Beacon[] scorpions = new Beacon[]
                                     {
                                     scorpion1, scorpion2};

                for (count = 0; count < 2; count++)
                {
                    // With demeritCutoff 4 the divisor is 5, so a demerit of 1.25 rates 100 * (1 -
                    // 0.5) = 50.
                    rate = (float) (100 * (1 - Math.sqrt(scorpions[count].getDemerit() / demeritDelta)));
                    rate = oneDecimalFormat.parse(oneDecimalFormat.format(rate)).floatValue();
                    scorpions[count].setBeaconRating(rate);
                    scorpions[count].setStatus(GeneralUtils.statusForPercent(rate));
                }
            }
            else
            {
                it.remove();
                structureRejects++;
            }
        }

        int size = allProbes.size();
        if (size > 0)
        {
            // Sorted by SnpBeaconPairComparator and cut to alternateOligoCount + 1 pairs, so a
            // count of 2 keeps 3; the cut is a subList view of the input list.
            Collections.sort(allProbes, new SnpBeaconPairComparator());
            allProbes = allProbes.subList(0, Math.min(probeParameters.getAlternateOligoCount() + 1, size));
        }
        else
        {
        	reportNoProbes();
        }
        return allProbes;
    }

    // Penalty is the square of the beacon scale factor.
    float beaconPenalty(Beacon s)
    {
        float ans = 0;

        int midpoint = s.getstartPos() + s.getLength() / 2;
        float scaled = (float) 1 * beaconScale;
        ans = scaled * scaled;

        return ans;
    }

    // Computes the amplicon midpoint and the beacon scale factor.
    private void computeScale()
    {
        int i = 0;

        // Gap between the end of the sense primer and the antisense primer start.
        int range = primerPair.getAntiSensePrimer().getstartPos() - (primerPair.getSensePrimer().getstartPos() + primerPair.getSensePrimer().getLength() - 1);
        ampliconMidpoint = primerPair.getSensePrimer().getstartPos() + (primerPair.getAntiSensePrimer().getstartPos() - primerPair.getSensePrimer().getstartPos() + 1) / 2;

        beaconScale = ((float) (0.999)) / ((range / 2 + 1 - 6 - (itsMinLen / 2 + 1 + 5)));
    }

    /**
     * Return the output strand: 0 for sense beacons, otherwise 1.
     *
     * @return output strand.
     */
    @Override
    public int getOutputStrand()
    {
        // The strand codes match the Probe types: 0 for sense, 1 for antisense.
        if (probeParameters.isOutputSenseBeacon())
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Return the Search Location type.
     */
    @Override
    public int getSearchLocation()
    {
        // Fixed at 2, independent of the location search() records in itsOligoSearchLocation.
        return 2;
    }

    public List getBeaconResults()
    {
        // Returns the field itself, so callers share the list object rather than a copy.
        return beaconResults;
    }

    public int getSearchMode()
    {
        return searchMode;
    }

    public void setBatchSize(int i)
    {
        // Affects only fold requests made after the call; the value is not range checked before it
        // reaches QuikFoldClient.
        batchSize = i;
    }

    public int getBatchSize()
    {
        return batchSize;
    }

    /**
	 * This method builds sense probes.
	 * @return A List collection of probes.
	 */
	
	private List buildSenseProbes()
	{
		// Capture all of the successful primers for each type of result.
		List orderedPrimers = new ArrayList(itsOligoSetArray[0]);
		// Variant of buildProbes for SNP searches: sense strand only, type 0, and no isAvoidGBase
		// test.
		int n = orderedPrimers.size();
		int i, startBase, bLength, eBase;
		ArrayList list = new ArrayList();
		
		if (n < 1) {
			setErrorMsg(ScorpionBundle.getValue("PROBES_NOT_FOUND"));
			return list;
		}
		
		try {
			int type = 0;
			
			// As in buildProbes, a skipped candidate moves the loop on to the next one.
			for (i = 0; i < n && list.size() < 100; i++) {
				startBase = ((TPrimer) orderedPrimers.get(i)).iB;
				bLength = ((TPrimer) orderedPrimers.get(i)).iL;
				eBase = startBase + itsMinLen + bLength;		 // End base (exclusive)
				int len = itsMinLen + bLength;
				String seq = "";
				int absStart = 0;										// Output start base
				// Sequence and output position are taken as in the sense branch of buildProbes; iB
				// 10 with itsSenseStartPos 5 reports 15.
				seq = itsBaseSeq.substring(startBase, eBase);
				absStart = startBase + itsSenseStartPos;
				// Bonding end bases drop the candidate before a Probe is made.
				if (shouldSkipPrimer(startBase, bLength)) {
					continue;
				}

				// Values are rounded to one decimal as in buildProbes; a ParseException lands in
				// the catch below.
				Probe item = new Probe(absStart, len, seq,
			                           oneDecimalFormat.parse(
					                           oneDecimalFormat.format(
						                           itsHpinDG[startBase][bLength])).floatValue(),
			                           oneDecimalFormat.parse(
					                           oneDecimalFormat.format(
						                           itsDimerDG[startBase][bLength])).floatValue(),
			                           itsRunLen[startBase][bLength], ((TPrimer) orderedPrimers.get(i)).itsDemerit,
			                           oneDecimalFormat.parse(
					                           oneDecimalFormat.format(itsTm[startBase][bLength])).floatValue());
				item.setType(type);
				list.add(item);
			}
		}
		
		catch (Throwable ex)  {
			setErrorMsg(ex.getMessage());
			ex.printStackTrace();
		}
		
		// Reached when every candidate was skipped or the first one failed.
		if (list.size() == 0) {
			setErrorMsg(ScorpionBundle.getValue("CORNER_HAIRPIN_BOND_MSG"));
		}
		
		return list;
	}


	public List analyzeWithPrimers(final List probes, final List primers, final Set primerPairs,
                                   float antiSenseScale, float senseScale)
	{
		// The Set's iteration order becomes the index order that removeUnpairedScorpions looks up.
		primerPairList = new ArrayList(primerPairs);
        // The scales must be in place before analyzeBeacons rates anything; calling analyzeBeacons
        // directly leaves whatever values were set before, 0 on a new instance.
        this.antiSenseScale = antiSenseScale;
        this.senseScale = senseScale;
		// probes holds Beacons and primers holds one List of PrimerPairs per beacon, in the same
		// order.
		return analyzeBeacons(probes, primers);
	}

    public List analyzeBeacons(List beacons, List pairs)
    {
        String primerSeq = "";
        // Once any twin beacon is seen, the whole list is rated and pruned as pairs.
        boolean twinBeacons = false;
        List scorpions = new ArrayList();
        Beacon localBeacon2;
        // The two iterators advance together: one primer-pair list per beacon, each cast to
        // ArrayList.
        Iterator itBeacons = beacons.iterator();
        Iterator itPrimers = pairs.iterator();
        List listPrimerPairs;

        StringBuffer seqString = new StringBuffer();

        try
        {
            while (itBeacons.hasNext())
            {
                Beacon beacon = (Beacon) itBeacons.next();
                localBeacon2 = new Beacon();

                // Types 2 and 4 arrive as consecutive wild and mutant beacons: the mutant is read
                // here, and of the two matching primer-pair lists the first is discarded while the
                // second serves both beacons.
                if (beacon.getType() == 2 || beacon.getType() == 4)
                {
                    twinBeacons = true;
                    localBeacon2 = (Beacon) itBeacons.next();
                    itPrimers.next();
                }
                listPrimerPairs = (ArrayList) itPrimers.next();
                // Reset for each beacon; a type outside 0..5 leaves it empty, so the Scorpion is
                // the bare beacon sequence.
                primerSeq = "";

                for (int i = 0; i < listPrimerPairs.size(); i++)
                {
                    // Types 0, 2 and 3 append the antisense primer's bases, and types 1, 4 and 5
                    // the sense primer's.
                    switch (beacon.getType())
                    {
                    case 0:
                    case 2:
                    case 3:
                        primerSeq = ((PrimerPair) listPrimerPairs.get(i)).getAntiSensePrimer().
                                getBases();
                        break;

                    case 1:
                    case 4:
                    case 5:
                        primerSeq = ((PrimerPair) listPrimerPairs.get(i)).getSensePrimer().getBases();
                        break;

                    }
                    Scorpion scorpion = new Scorpion(beacon, (PrimerPair) listPrimerPairs.get(i));
                    // The Scorpion sequence is the beacon followed directly by the chosen primer
                    // bases.
                    scorpion.setScorpionSeq(beacon.getBeaconSeq() + primerSeq);
                    scorpion.setScorpionLength(scorpion.getScorpionSeq().length());

                    float crossDimerDgLimit = 0f;

                    // Cross-dimer dG of the whole Scorpion against both primers of its pair: the
                    // more negative score, or 0.
                    crossDimerDgLimit = scoreCrossDimer(scorpion.getPrimerPair(), scorpion.getScorpionSeq());
                    scorpion.setCrossDimerDg(crossDimerDgLimit);
                    scorpions.add(scorpion);

                    if (beacon.getType() == 2 ||
                            beacon.getType() == 4)
                    {
                        // The mutant Scorpion uses the same primer pair and primer bases and is
                        // added right after the wild one, keeping pairs consecutive.
                        Scorpion s = new Scorpion(localBeacon2, (PrimerPair) listPrimerPairs.get(i));
                        s.setScorpionSeq(localBeacon2.getBeaconSeq() + primerSeq);
                        s.setScorpionLength(s.getScorpionSeq().length());
                        s.setCrossDimerDg(scoreCrossDimer(s.getPrimerPair(), s.getScorpionSeq()));
                        scorpions.add(s);
                    }
                }
            }

            // Twin (wild/mutant) beacons are rated as pairs.
            if (twinBeacons)
            {
                // Pairs are rated and sorted as units; because they stay adjacent and 70 is even,
                // the cut to 70 below never separates a wild Scorpion from its mutant.
                ratePairs(scorpions);
            }
            else
            {
                rateScorpions(scorpions);
            }
            // Keep the best 70 and build the folding request.
            scorpions = scorpions.subList(0, Math.min(70,
                                                                  scorpions.size()));
            int currCount = 0;
            for (Iterator it = scorpions.iterator(); it.hasNext();)
            {
                Scorpion s = (Scorpion) it.next();
                seqString.append(s.getScorpionSeq() + ";");
                currCount++;
            }

            // One request folds all kept Scorpions, and the results are matched back by position.
            QuikFoldClient scorpionClient = new QuikFoldClient(itsSearchPrgModel,
                                                               itsSelectedSeqInfo,
                                                               0,
                                                               reactionConditions,
                                                               2);
            scorpionClient.submitFold(seqString.toString(), probeParameters.getEMailAdd(),
            		probeParameters.getRegNo());

            for (int ctr = 0; ctr < scorpions.size(); ctr++)
            {
                Scorpion s = (Scorpion) scorpions.get(ctr);
                s.setStructure(scorpionClient.getStructures()[ctr]);
                String tempStr = scorpionClient.getStructures()[ctr];
                s.setScorpionTm(scorpionClient.getTms()[ctr]);
                s.setAllStructure(scorpionClient.getAllStructures()[ctr]);
                // The structure number is read later by setScorpionHairpinDgs to pass over that
                // structure's dG lines.
                s.setStructureNo(scorpionClient.getStructureNumbers()[ctr]);
            }

            int sCount = scorpions.size();
            int max;
            if (twinBeacons)
            {
                prunePairs(scorpions);
                // Pairs count double: alternateOligoCount 2 keeps up to 6 Scorpions, that is three
                // pairs.
                max = Math.min(2 * (probeParameters.getAlternateOligoCount() + 1), scorpions.size());
            }
            else
            {
                removeUnpairedScorpions(scorpions);
                // Single Scorpions: alternateOligoCount 2 keeps up to 3.
                max = Math.min(probeParameters.getAlternateOligoCount() + 1, scorpions.size());
            }
            // The returned list is a subList view of the working list.
            scorpions = scorpions.subList(0, max);
            // An empty result sets the error count to 1, so the hairpin dG step below runs only
            // when Scorpions survived.
            if (scorpions.isEmpty())
            {
                itsNumErrorMsgs = 1;
            }
            if (itsNumErrorMsgs == 0)
            {
                setScorpionHairpinDgs(scorpions);
            }
        }
        catch (UnknownHostException e)
        {
            // Connection and file failures mark the search interrupted and return whatever the
            // list held when the failure happened.
            itsNumErrorMsgs = 1;
            itsSearchPrgModel.setIntrupted();
            itsSearchPrgModel.setDone();
            itsSearchPrgModel.setConnOff();
            MessageDialog.display(ScorpionBundle.getValue("USER_OFFLINE"));
        }
        catch (GeneralException ex)
        {
            itsNumErrorMsgs = 1;
            itsSearchPrgModel.setIntrupted();
            itsSearchPrgModel.setDone();
            itsSearchPrgModel.setConnOff();
            MessageDialog.display(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
        }
        catch (IOException e)
        {
            setErrorMsg(ScorpionBundle.getValue("IO_EXCEPTION"));
        }
        catch (Exception ex)
        {
            // Other exceptions are only printed and leave the error count unchanged.
            ex.printStackTrace();
        }
        return scorpions;
    }

    // Returns the most negative dimer dG of the sequence against either primer of the pair.
    private float scoreCrossDimer(PrimerPair pair, String seqX)
    {
        // Starting from 0 means positive alignment scores are ignored: sense -3.1 and antisense
        // -5.4 give -5.4, while two positive scores give 0.
        float ans = 0, bestAns = (float) (0.0);
        String[] seqs = new String[2];

        seqs[0] = seqX;
        seqs[1] = pair.getSensePrimer().getBases();

        // Scores the whole of both sequences, the given sequence against the sense primer first.
        ans = super.scoreAlignmentRange(0, 1, seqs, 0, seqs[0].length(), 0, seqs[1].length(), true);

        // Save worst (most negative) DG.
        if (ans <= bestAns)
        {
            bestAns = ans;
        }
        seqs[1] = pair.getAntiSensePrimer().getBases();
        ans = super.scoreAlignmentRange(0, 1, seqs, 0, seqs[0].length(), 0, seqs[1].length(), true);
        if (ans <= bestAns)
        {
            bestAns = ans;
        }

        return bestAns;
    }

    /**
	 * Create the probe-target hybrid data for these Scorpions and fold them.
	 * @param scorpions The Scorpions to build hybrids for.
	 * @param dummy Unused.
	 * @return The hybrids.
	 */
	public List analyzeScorpions(List scorpions, int dummy)
	{
		ScorpionProbeTargetHybrid hybrid;
        List hybrids = new ArrayList();
		StringBuffer seqString = new StringBuffer();
		Iterator thisScorpion = scorpions.iterator();
		String extraBases = ""; // The hybrid area *between* probe and primer
		String reverseComp = "";
		Primer prPrimer, scPrimer;
		int i = -1, j = -1;
		boolean twinBeacons = false;
		
		try
		{
			while (thisScorpion.hasNext())
			{
				Scorpion scorpion = (Scorpion) thisScorpion.next();
                Beacon beacon = scorpion.getBeacon();
                Scorpion s = new Scorpion();

				// The input must follow analyzeBeacons' layout: a twin-type Scorpion is followed
				// by its mutant partner, which is read here as well.
				if (beacon.getType() == 2 ||
						beacon.getType() == 4)
				{
					twinBeacons = true;
                    s = (Scorpion) thisScorpion.next();
				}

				switch (beacon.getType())
		 	   	{
		 	   		case 0:
			        case 2:
			        case 3:
						// Derive the hybrid region between probe and primer, reverse complemented.
						prPrimer = scorpion.getPrimerPair().getAntiSensePrimer();
						// For types 0, 2 and 3 the gap runs from the probe's last base toward the
						// antisense primer: probe start 100 and length 20 give i = 119, antisense
						// start 200 and length 20 give j = 179, so bases 119..179 (61) are reverse
						// complemented.
						i = beacon.getProbe().getstartPos() + beacon.getProbe().getLength() - 1;
						j = prPrimer.getstartPos() - prPrimer.getLength() - 1;
						extraBases = GeneralUtils.reverseComplement(itsOrigSeq.substring(i, j + 1));
						// The probe's reverse complement is appended in both branches.
						reverseComp = GeneralUtils.reverseComplement(scorpion.getBeacon().getProbe().getBases());
		 	    		break;

			        case 1:
			        case 4:
			        case 5:
						scPrimer = scorpion.getPrimerPair().getSensePrimer();
						// For types 1, 4 and 5: probe start 300 and length 20 give i = 279, sense
						// start 100 and length 20 give j = 119, so bases 119..279 are used as they
						// stand. If i + 1 < j, substring throws and the generic catch prints it.
						i = beacon.getProbe().getstartPos() - beacon.getProbe().getLength() - 1;
						j = scPrimer.getstartPos() + scPrimer.getLength() - 1;
						extraBases = itsOrigSeq.substring(j, i + 1);
						reverseComp = GeneralUtils.reverseComplement(scorpion.getBeacon().getProbe().getBases());
		 	    		break;

		 	   	}

				// Create wild hybrid....
				hybrid = new ScorpionProbeTargetHybrid();
				// Hybrid sequence is the Scorpion, then the gap bases, then the probe complement;
				// numbering and the checked flag are copied from the Scorpion.
				hybrid.setScorpionProbeTargetSeq(scorpion.getScorpionSeq() + extraBases + reverseComp);
				hybrid.setScorpionLength(hybrid.getScorpionProbeTargetHybridSeq().length());
				hybrid.setBeaconNum(scorpion.getBeaconNum());
				hybrid.setPrimerPairNum(scorpion.getPrimerPairNum());
				hybrid.setChecked(scorpion.getChecked());
				hybrid.setExtraBases(extraBases);
				hybrids.add(hybrid);
		
				if (twinBeacons)
				{
					// Create the paired hybrid....
					hybrid = new ScorpionProbeTargetHybrid();
					// The mutant hybrid reuses the gap and probe complement computed from the wild
					// Scorpion's beacon.
					hybrid.setScorpionProbeTargetSeq(s.getScorpionSeq() + extraBases + reverseComp);
					hybrid.setScorpionLength(hybrid.getScorpionProbeTargetHybridSeq().length());
					hybrid.setBeaconNum(s.getBeaconNum());
					hybrid.setPrimerPairNum(s.getPrimerPairNum());
					hybrid.setChecked(s.getChecked());
					hybrid.setExtraBases(extraBases);
					hybrids.add(hybrid);
				}
			}
		 
		 	// Keep at most 70 hybrids for folding.
		 	hybrids = hybrids.subList(0, Math.min(70, hybrids.size()));
		 	// Sequences of the kept hybrids are joined with ';' in list order, and the fold
		 	// results are matched back by the same index.
		 	for (Iterator it = hybrids.iterator(); it.hasNext(); )
		 	{
                hybrid = (ScorpionProbeTargetHybrid) it.next();
				seqString.append(hybrid.getScorpionProbeTargetHybridSeq() + ";");
			}
			
		 	QuikFoldClient scorpionClient = new QuikFoldClient(itsSearchPrgModel,
		 			itsSelectedSeqInfo, 0, 
		 			reactionConditions, 2);
		 	scorpionClient.submitFold(seqString.toString(), 
		 			probeParameters.getEMailAdd(), probeParameters.getRegNo());
		 	for (int ctr = 0; ctr < hybrids.size(); ctr++)
		 	{
                hybrid = (ScorpionProbeTargetHybrid) hybrids.get(ctr);
		 		hybrid.setStructure(scorpionClient.getStructures()[ctr]);
			 	hybrid.setScorpionPTHTm(scorpionClient.getTms()[ctr]);
				hybrid.setAllStructure(scorpionClient.getAllStructures()[ctr]);
				// structureNo -1 makes parseDeltaG return the first dG line in the fold text.
				hybrid.setDeltaG(parseDeltaG(hybrid.getAllStructure(), -1));
				hybrid.setStructureNo(scorpionClient.getStructureNumbers()[ctr]);
		 	}
		}
		catch (UnknownHostException e) 
		{
			// Same handling as analyzeBeacons: set the error count, mark the progress model
			// interrupted, done and disconnected, and show a dialog.
			itsNumErrorMsgs = 1;
			itsSearchPrgModel.setIntrupted();
			itsSearchPrgModel.setDone();
			itsSearchPrgModel.setConnOff();
			MessageDialog.display(ScorpionBundle.getValue("USER_OFFLINE"));
		}
		catch (GeneralException ex) 
		{
			itsNumErrorMsgs = 1;
			itsSearchPrgModel.setIntrupted();
			itsSearchPrgModel.setDone();
			itsSearchPrgModel.setConnOff();
			MessageDialog.display(GeneralBundle.getValue("INVALID_FILE_EXCEPTION"));
		}
		catch (IOException e) 
		{
			setErrorMsg(ScorpionBundle.getValue("IO_EXCEPTION"));
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// After a caught exception the list may be partly built or not yet folded.
		return hybrids;
	}

}
