package com.braderen.oligoproject.methyltaqman.manager;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methylprimer.data.MethylAssayPrimerPairSet;
import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.utility.sort.OligoListComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the MethyLight assay sets of one strand of a sequence after the probe and primer pair
 * searches: the methylated (M) probes and primer pairs are matched by position and CpG sites
 * with those found on the unmethylated (UM) and the untreated (UT) sequences, with the
 * tolerances held in {@link OligoListComparator}. A probe set holds one probe per searched
 * type, a primer pair set one pair per searched type; every probe set keeps the primer pair sets
 * whose pairs are compatible with all of its probes.
 *
 * <p>The sets are saved through the MethyLight probe and primer modules; the probes and pairs
 * of the best set are checked, oligos that are part of no set are removed, and the search status
 * of each strand type is brought up to date (a searched type left with no compatible oligo is
 * counted by {@link #getIncompatibleSeqErrCount()}).
 */
public class MethylAssaySetsCreator {

    /**
     * At most this many primer pair sets are kept for one probe set; the probe set joiner uses
     * the same limit for each methylated primer pair.
     */
    private static final int MAX_PRIMER_SETS_PER_PROBE_SET = 3;

    /** Strand 0 (sense) types: methylated, unmethylated, untreated. */
    private static final int[] SENSE_TYPES = {IAppParameters.ME_SENSE_STRAND, IAppParameters.UM_SENSE_STRAND, IAppParameters.UT_SENSE_STRAND};
    /** Strand 1 (antisense) types: methylated, unmethylated, untreated. */
    private static final int[] ANTISENSE_TYPES = {IAppParameters.ME_ANTI_SENSE_STRAND, IAppParameters.UM_ANTI_SENSE_STRAND, IAppParameters.UT_ANTI_SENSE_STRAND};

    /**
     * Only passed on to the search status update, where it changes the message wording.
     */
    private final boolean itsIsEvaluation;
    /** Maximum number of assay (probe) sets kept per strand. */
    private final int itsAssayCount;
    /** Searched types left without a compatible oligo by the last strand processed. */
    private int itsIncompatibleSeqErrCount;

    /**
     * @param isEvaluation true when the oligos come from an evaluation rather than a search; only
     *                     the wording of the status messages differs
     * @param assayCount   maximum number of assay sets to keep per strand; 0 or less keeps all
     */
    public MethylAssaySetsCreator(boolean isEvaluation, int assayCount) {
        itsIsEvaluation = isEvaluation;
        itsAssayCount = assayCount;
    }

    /**
     * The number of searched types of the last strand processed that were left with no oligo
     * compatible with the methylated ones.
     */
    public int getIncompatibleSeqErrCount() {
        return itsIncompatibleSeqErrCount;
    }

    /**
     * Builds, saves and selects the assay sets of one strand.
     *
     * @param mProbes        methylated probes, compared with the unmethylated probes
     * @param umProbes       unmethylated probes (type 22/33)
     * @param utProbes       untreated probes (type 222/333)
     * @param mPairs         methylated primer pairs, compared with the unmethylated pairs
     * @param umPairs        unmethylated primer pairs
     * @param utPairs        untreated primer pairs
     * @param mProbesForUT   methylated probes, compared with the untreated probes
     * @param mPairsForUT    methylated primer pairs, compared with the untreated pairs
     * @param searchTypeArr  the types searched (2, 22, 222, 3, 33, 333)
     * @param strand         0 sense, 1 antisense
     * @param seqNo          the sequence
     */
    public void createAndUpdateMethylAssaySets(List mProbes, List umProbes, List utProbes,
            List mPairs, List umPairs, List utPairs, List mProbesForUT, List mPairsForUT,
            int[] searchTypeArr, int strand, int seqNo) {

        // Any strand other than 0 is taken as antisense.
        int[] types = strand == 0 ? SENSE_TYPES : ANTISENSE_TYPES;
        boolean umSearched = contains(searchTypeArr, types[1]);
        boolean utSearched = contains(searchTypeArr, types[2]);

        List probeSets;
        List primerSets;
        if (!umSearched && !utSearched) {
            // Only the methylated type was searched, so sets are built from the methylated oligos
            // alone.
            ArrayList sets = prepareMethylAssaySets(mProbes, mPairs);
            probeSets = (List) sets.get(0);
            primerSets = (List) sets.get(1);
        } else {
            Map umProbeMap = new HashMap();
            Map umPairMap = new HashMap();
            Map utProbeMap = new HashMap();
            Map utPairMap = new HashMap();
            // One rating map serves both the UM and the UT matching. Keys carry a type prefix
            // ("M12", "UM12", "UT12"), so equal pair numbers of different types never collide.
            Map pairRatings = new HashMap();
            if (umSearched) {
                umProbeMap = matchProbes(mProbes, umProbes, true, seqNo, strand);
                umPairMap = matchPairs(mPairs, umPairs, true, seqNo, strand, pairRatings);
            }
            if (utSearched) {
                utProbeMap = matchProbes(mProbesForUT, utProbes, false, seqNo, strand);
                utPairMap = matchPairs(mPairsForUT, utPairs, false, seqNo, strand, pairRatings);
            }
            if (umSearched && utSearched) {
                MethylAssayPrimerPairSetsJoiner pairJoiner = new MethylAssayPrimerPairSetsJoiner();
                // Both pair maps are keyed by methylated pair number, which is what lets the UM
                // and UT sets of one pair be joined.
                pairJoiner.combineMap(umPairMap, utPairMap);
                primerSets = pairJoiner.getAllCombinedSetsList();
                // The sets from matchPairs carry pair numbers but no ratings. The ratings must be
                // filled in before the averaging and sort that follow, or every average is
                // computed from zeros.
                setPairSetRatings(primerSets, pairRatings);
                updateAvgRatings_PPairSetNo_And_SortPrimerPairSetList(primerSets);
                Map combinedPairMap = pairJoiner.getCombined_MPPariNo_MethylAssayPrimerPairSetObjects_Map();

                MethylAssayProbeSetsJoiner probeJoiner = new MethylAssayProbeSetsJoiner();
                probeJoiner.combinedMap(umProbeMap, utProbeMap);
                List allProbeSets = probeJoiner.getAllCombinedSetsList();
                // The joiner expects every methylated pair of a probe set to be a key of the
                // pair set map.
                for (Iterator it = allProbeSets.iterator(); it.hasNext();) {
                    ((MethylAssayProbeSet) it.next()).getAssociatedMPPairNoList()
                            .retainAll(combinedPairMap.keySet());
                }
                probeSets = probeJoiner.updatePrimerPairSetIndexesForProbeSets(allProbeSets, combinedPairMap);
            } else {
                // Exactly one of the UM and UT types was searched here.
                Map probeMap = umSearched ? umProbeMap : utProbeMap;
                Map pairMap = umSearched ? umPairMap : utPairMap;
                // The HashMap iteration order is arbitrary. The sort in the next call gives the
                // list its order and numbers.
                primerSets = flatten(pairMap);
                setPairSetRatings(primerSets, pairRatings);
                updateAvgRatings_PPairSetNo_And_SortPrimerPairSetList(primerSets);
                List allProbeSets = flatten(probeMap);
                updateAvgRatings_ProbeSetNo_And_SortProbeSetList(allProbeSets);
                // Linking uses the primer pair set numbers, so it must follow the numbering above.
                probeSets = linkPrimerSets(allProbeSets, primerSets, umSearched);
            }
        }

        // Sorting and renumbering happen again here, whatever path built the list.
        // keepLinkedPrimerSets relies on these final probe set numbers, so the order of these two
        // calls matters.
        probeSets = limitProbeSets(probeSets);
        // Primer pair set numbers are not renumbered after filtering. This keeps the index lists
        // of the probe sets pointing at the right sets.
        primerSets = keepLinkedPrimerSets(probeSets, primerSets);

        saveMethylProbeSetResults(seqNo, probeSets, strand);
        saveMethylPrimerPairSetResults(seqNo, primerSets, strand);
        // The delete removes the oligos missing from the lists, so running it with no probe set
        // would wipe every oligo of the strand. Skipping it keeps them when nothing was built.
        if (!probeSets.isEmpty()) {
            deleteUnusedOligos(seqNo, probeSets, primerSets, strand);
        }
        // The CpG island list is not read, so an empty list is enough.
        saveAndUpdateSearchResultsStatus(seqNo, probeSets, new ArrayList(), searchTypeArr, strand);
    }

    /**
     * Checks the probes and primer pairs of the best assay set (the first of the list), or
     * clears every check of the strand when there is none, then updates the search status of
     * the three types of the strand: a searched type gets the status of its checked oligos, or
     * an error when it has none; a type not searched is reset.
     *
     * @param seqNo          the sequence
     * @param assaySets      the probe sets of the strand, best first
     * @param cpGIslandList  not read; the CpG island of the search is already stored
     * @param searchTypeArr  the types searched
     * @param strand         0 sense, 1 antisense
     */
    public void saveAndUpdateSearchResultsStatus(int seqNo, List assaySets, List cpGIslandList,
            int[] searchTypeArr, int strand) {
        // An empty set is passed when there is no assay set, so the stored probe selection is
        // cleared instead of left stale.
        MethylAssayProbeSet bestSet = assaySets.isEmpty()
                ? new MethylAssayProbeSet() : (MethylAssayProbeSet) assaySets.get(0);
        DBModuleFactory.getMethylTaqManModuleInstance().updateSelectedTaqMan(seqNo, bestSet, strand);
        if (assaySets.isEmpty()) {
            DBModuleFactory.getMethylTaqManPrimerModule().updateSelectedPrimerPairNo(seqNo,
                    new MethylAssayPrimerPairSet(), strand);
        } else {
            // The best set's selected index is stored. keepLinkedPrimerSets put that primer set
            // first.
            DBModuleFactory.getMethylTaqManPrimerModule().updateSelectedPrimerPairIndex(seqNo,
                    bestSet.getSelectedPrimerPairSetIndex(), strand);
        }

        int[] types = strand == 0 ? SENSE_TYPES : ANTISENSE_TYPES;
        Map typeMap = new HashMap();
        for (int i = 0; i < types.length; i++) {
            typeMap.put(Integer.valueOf(types[i]), Boolean.valueOf(contains(searchTypeArr, types[i])));
        }
        // The count is replaced, not added to, so it reflects only the last strand processed.
        itsIncompatibleSeqErrCount = DBModuleFactory.getCpGIslandModuleInstance()
                .updateSearchStatus(seqNo, typeMap, itsIsEvaluation);
    }

    /**
     * Builds the assay sets of the methylated oligos alone: one primer pair set per pair and one
     * probe set per probe, the probe set keeping the sets of the pairs in the probe's primer
     * index set. Probes with no such pair are left out. Both lists are sorted best first and
     * numbered from 1.
     *
     * @param probes      MethylTaqMan probes of one methylated strand type
     * @param primerPairs PrimerPairs of the same type
     * @return the probe sets at index 0 and the primer pair sets at index 1
     */
    public static ArrayList prepareMethylAssaySets(List probes, List primerPairs) {
        List primerSets = new ArrayList();
        for (Iterator it = primerPairs.iterator(); it.hasNext();) {
            PrimerPair pair = (PrimerPair) it.next();
            MethylAssayPrimerPairSet set = new MethylAssayPrimerPairSet();
            set.setMPPairNo(pair.getPrimerPairNo());
            set.setSeqNo(pair.getSeqNo());
            set.setM_OligoRating(pair.getPairRating());
            primerSets.add(set);
        }
        // Set numbers are assigned here, so this must run before setNoByPair is built from them.
        updateAvgRatings_PPairSetNo_And_SortPrimerPairSetList(primerSets);

        Map setNoByPair = new HashMap();
        for (Iterator it = primerSets.iterator(); it.hasNext();) {
            MethylAssayPrimerPairSet set = (MethylAssayPrimerPairSet) it.next();
            setNoByPair.put(Integer.valueOf(set.getMPPairNo()), Integer.valueOf(set.getPPairSetNo()));
        }

        List probeSets = new ArrayList();
        for (Iterator it = probes.iterator(); it.hasNext();) {
            MethylTaqMan probe = (MethylTaqMan) it.next();
            TreeSet setNos = new TreeSet();
            // A probe with no primer index set is treated as having no pairs and is dropped below.
            Set pairNos = probe.getPrimerIndexSet() == null ? new TreeSet() : probe.getPrimerIndexSet();
            for (Iterator pIt = pairNos.iterator(); pIt.hasNext();) {
                // The probe's index set holds primer pair numbers. Pairs that have no set here are
                // ignored.
                Object setNo = setNoByPair.get(pIt.next());
                if (setNo != null) {
                    setNos.add(setNo);
                }
            }
            if (setNos.isEmpty()) {
                continue;
            }
            MethylAssayProbeSet set = new MethylAssayProbeSet();
            set.setMProbeNo(probe.getProbeNo());
            set.setSeqNo(probe.getSeqNo());
            set.setM_OligoRating(probe.getRating());
            // The probe set gets its own copy of the pair numbers, not the probe's set.
            set.setAssociatedMPPairNoList(new TreeSet(pairNos));
            set.setPrimerPairSetIndexList(new ArrayList(setNos));
            // The lowest set number is the best-rated pair set, since numbers were given after
            // sorting.
            set.setSelectedPrimerPairSetIndex(((Integer) setNos.first()).intValue());
            probeSets.add(set);
        }
        updateAvgRatings_ProbeSetNo_And_SortProbeSetList(probeSets);

        ArrayList result = new ArrayList();
        result.add(probeSets);
        result.add(primerSets);
        return result;
    }

    /**
     * Stores the probe sets of a sequence for one strand, replacing those stored before; the
     * first set is stored as the selected one.
     */
    public static void saveMethylProbeSetResults(int seqNo, List probeSets, int oligoType) {
        DBModuleFactory.getMethylTaqManModuleInstance().addMethylProbeSetResults(probeSets, seqNo, oligoType);
    }

    /**
     * Stores the primer pair sets of a sequence for one strand, replacing those stored before;
     * the first set is stored as the selected one.
     */
    public static void saveMethylPrimerPairSetResults(int seqNo, List primerPairSets, int oligoType) {
        DBModuleFactory.getMethylTaqManPrimerModule().addMethylPrimerPairSetResults(primerPairSets, seqNo, oligoType);
    }

    /**
     * Computes the average rating of every probe set, sorts the list best first and numbers the
     * sets from 1 in that order.
     */
    public static void updateAvgRatings_ProbeSetNo_And_SortProbeSetList(List probeSets) {
        for (Iterator it = probeSets.iterator(); it.hasNext();) {
            ((MethylAssayProbeSet) it.next()).calcAndUpdateAverageSetRating();
        }
        // Collections.sort is stable, so sets that compare equal keep their input order.
        Collections.sort(probeSets);
        // Numbers start at 1 in sorted order; three sets become 1, 2, 3.
        for (int i = 0; i < probeSets.size(); i++) {
            ((MethylAssayProbeSet) probeSets.get(i)).setProbeSetNo(i + 1);
        }
    }

    /**
     * Computes the average rating of every primer pair set, sorts the list best first and
     * numbers the sets from 1 in that order.
     */
    public static void updateAvgRatings_PPairSetNo_And_SortPrimerPairSetList(List primerPairSets) {
        for (Iterator it = primerPairSets.iterator(); it.hasNext();) {
            ((MethylAssayPrimerPairSet) it.next()).calcAndUpdateAverageSetRating();
        }
        Collections.sort(primerPairSets);
        for (int i = 0; i < primerPairSets.size(); i++) {
            ((MethylAssayPrimerPairSet) primerPairSets.get(i)).setPPairSetNo(i + 1);
        }
    }

    // ------------------------------------------------------------------ matching

    /**
     * Matches methylated probes with the probes of another type. The result maps each matched
     * methylated probe number to the list of its sets: M with UM (umType) or M with UT.
     */
    private Map matchProbes(List mProbes, List otherProbes, boolean umType, int seqNo, int strand) {
        Map result = new HashMap();
        // An empty list on either side gives no sets at all. In the two-type case that leaves the
        // strand with no assay set.
        if (mProbes.isEmpty() || otherProbes.isEmpty()) {
            return result;
        }
        // The sense flag is read from the first probe only. All probes of the list are expected to
        // share one strand type, where type 0 is sense.
        boolean sense = ((MethylTaqMan) mProbes.get(0)).getType() == 0;
        Map matches = new OligoListComparator().compareLists(mProbes, otherProbes, sense, umType);
        for (Iterator it = matches.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // The comparator keys and values are list indexes, not probe numbers. The result is
            // keyed by the methylated probe number instead.
            MethylTaqMan mProbe = (MethylTaqMan) mProbes.get(((Integer) entry.getKey()).intValue());
            ArrayList sets = new ArrayList();
            for (Iterator oIt = ((List) entry.getValue()).iterator(); oIt.hasNext();) {
                MethylTaqMan other = (MethylTaqMan) otherProbes.get(((Integer) oIt.next()).intValue());
                MethylAssayProbeSet set = new MethylAssayProbeSet();
                set.setSeqNo(seqNo);
                set.setMethylStrandOligoType(strand);
                set.setMProbeNo(mProbe.getProbeNo());
                set.setM_OligoRating(mProbe.getRating());
                set.setAssociatedMPPairNoList(indexSet(mProbe));
                if (umType) {
                    set.setUMProbeNo(other.getProbeNo());
                    set.setUM_OligoRating(other.getRating());
                    set.setAssociatedUMPPairNoList(indexSet(other));
                } else {
                    set.setUTProbeNo(other.getProbeNo());
                    set.setUT_OligoRating(other.getRating());
                    set.setAssociatedUTPPairNoList(indexSet(other));
                }
                sets.add(set);
            }
            result.put(Integer.valueOf(mProbe.getProbeNo()), sets);
        }
        return result;
    }

    /**
     * Matches methylated primer pairs with the pairs of another type: both the sense and the
     * antisense primers must match. The result maps each matched methylated pair number to the
     * list of its sets; the ratings of every pair met are put in pairRatings, keyed by type
     * ("M", "UM", "UT") and pair number.
     */
    private Map matchPairs(List mPairs, List otherPairs, boolean umType, int seqNo, int strand,
            Map pairRatings) {
        Map result = new HashMap();
        if (mPairs.isEmpty() || otherPairs.isEmpty()) {
            return result;
        }
        List mSense = new ArrayList();
        List mAnti = new ArrayList();
        for (Iterator it = mPairs.iterator(); it.hasNext();) {
            PrimerPair pair = (PrimerPair) it.next();
            mSense.add(pair.getSensePrimer());
            mAnti.add(pair.getAntiSensePrimer());
            pairRatings.put("M" + pair.getPrimerPairNo(), Float.valueOf(pair.getPairRating()));
        }
        List oSense = new ArrayList();
        List oAnti = new ArrayList();
        String otherKey = umType ? "UM" : "UT";
        for (Iterator it = otherPairs.iterator(); it.hasNext();) {
            PrimerPair pair = (PrimerPair) it.next();
            oSense.add(pair.getSensePrimer());
            oAnti.add(pair.getAntiSensePrimer());
            pairRatings.put(otherKey + pair.getPrimerPairNo(), Float.valueOf(pair.getPairRating()));
        }
        OligoListComparator comparator = new OligoListComparator();
        Map senseMatches = new HashMap(comparator.compareLists(mSense, oSense, true, umType));
        Map antiMatches = new HashMap(comparator.compareLists(mAnti, oAnti, false, umType));

        for (Iterator it = senseMatches.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            // Both match maps are keyed by index into mPairs, because mSense and mAnti were filled
            // in the same order. A methylated pair counts only when both of its primers matched
            // something.
            List antiList = (List) antiMatches.get(entry.getKey());
            if (antiList == null) {
                continue;
            }
            PrimerPair mPair = (PrimerPair) mPairs.get(((Integer) entry.getKey()).intValue());
            ArrayList sets = new ArrayList();
            for (Iterator oIt = ((List) entry.getValue()).iterator(); oIt.hasNext();) {
                Integer otherIndex = (Integer) oIt.next();
                // The other pair must match through both primers at the same index. A sense match
                // to pair 4 with an antisense match only to pair 6 gives no set.
                if (!antiList.contains(otherIndex)) {
                    continue;
                }
                PrimerPair other = (PrimerPair) otherPairs.get(otherIndex.intValue());
                MethylAssayPrimerPairSet set = new MethylAssayPrimerPairSet();
                set.setSeqNo(seqNo);
                set.setMethylStrandOligoType(strand);
                set.setMPPairNo(mPair.getPrimerPairNo());
                if (umType) {
                    set.setUMPPairNo(other.getPrimerPairNo());
                } else {
                    set.setUTPPairNo(other.getPrimerPairNo());
                }
                sets.add(set);
            }
            // Methylated pairs with no pair matching through both primers are left out of the map.
            if (!sets.isEmpty()) {
                result.put(Integer.valueOf(mPair.getPrimerPairNo()), sets);
            }
        }
        return result;
    }

    /**
     * Gives every primer pair set the ratings of its pairs; a missing pair keeps rating 0.
     */
    private static void setPairSetRatings(List primerSets, Map pairRatings) {
        for (Iterator it = primerSets.iterator(); it.hasNext();) {
            MethylAssayPrimerPairSet set = (MethylAssayPrimerPairSet) it.next();
            set.setM_OligoRating(rating(pairRatings, "M", set.getMPPairNo()));
            set.setUM_OligoRating(rating(pairRatings, "UM", set.getUMPPairNo()));
            set.setUT_OligoRating(rating(pairRatings, "UT", set.getUTPPairNo()));
        }
    }

    private static float rating(Map pairRatings, String type, int pairNo) {
        // A pair number of -1 means the set has no pair of that type, such as the UT pair in an M
        // with UM set. It rates 0 without a lookup.
        if (pairNo == -1) {
            return 0f;
        }
        Float value = (Float) pairRatings.get(type + pairNo);
        return value == null ? 0f : value.floatValue();
    }

    /**
     * Two-type case (M with UM, or M with UT): a primer pair set fits a probe set when its
     * methylated pair is among those of the methylated probe and its other pair among those of
     * the other probe. Probe sets with no fitting primer pair set are dropped.
     */
    private static List linkPrimerSets(List probeSets, List primerSets, boolean umType) {
        List linked = new ArrayList();
        for (Iterator it = probeSets.iterator(); it.hasNext();) {
            MethylAssayProbeSet probeSet = (MethylAssayProbeSet) it.next();
            Set mPairs = probeSet.getAssociatedMPPairNoList();
            Set otherPairs = umType ? probeSet.getAssociatedUMPPairNoList()
                    : probeSet.getAssociatedUTPPairNoList();
            TreeSet setNos = new TreeSet();
            Map countPerMPair = new HashMap();
            for (Iterator pIt = primerSets.iterator(); pIt.hasNext();) {
                MethylAssayPrimerPairSet pairSet = (MethylAssayPrimerPairSet) pIt.next();
                Integer mPair = Integer.valueOf(pairSet.getMPPairNo());
                Integer otherPair = Integer.valueOf(umType ? pairSet.getUMPPairNo() : pairSet.getUTPPairNo());
                if (!mPairs.contains(mPair) || !otherPairs.contains(otherPair)) {
                    continue;
                }
                Integer count = (Integer) countPerMPair.get(mPair);
                int used = count == null ? 0 : count.intValue();
                // Primer sets are visited in sorted order, so each methylated pair keeps its best
                // three. For example, if M pair 5 fits sets 1, 2, 4 and 6, then sets 1, 2 and 4
                // are kept.
                if (used >= MAX_PRIMER_SETS_PER_PROBE_SET) {
                    continue;
                }
                countPerMPair.put(mPair, Integer.valueOf(used + 1));
                setNos.add(Integer.valueOf(pairSet.getPPairSetNo()));
            }
            if (!setNos.isEmpty()) {
                probeSet.setPrimerPairSetIndexList(new ArrayList(setNos));
                // Set numbers follow the best-first order, so the lowest number in the TreeSet is
                // the best-rated fitting set.
                probeSet.setSelectedPrimerPairSetIndex(((Integer) setNos.first()).intValue());
                linked.add(probeSet);
            }
        }
        return linked;
    }

    /**
     * Keeps the best probe sets, at most the assay count, and numbers them from 1 again.
     */
    private List limitProbeSets(List probeSets) {
        // The caller's list order is left alone, but the set objects themselves are renumbered.
        List sorted = new ArrayList(probeSets);
        updateAvgRatings_ProbeSetNo_And_SortProbeSetList(sorted);
        if (itsAssayCount > 0 && sorted.size() > itsAssayCount) {
            // The sublist is copied so the result does not depend on the longer list. For example,
            // with assayCount 5 and 12 sets, sets 1 to 5 remain.
            sorted = new ArrayList(sorted.subList(0, itsAssayCount));
        }
        return sorted;
    }

    /**
     * Keeps the primer pair sets used by at least one probe set, in their order, each carrying
     * the number of the first (best) probe set using it; the selected set of the best probe set
     * is put first, since the first set stored is the selected one.
     */
    private static List keepLinkedPrimerSets(List probeSets, List primerSets) {
        Map probeSetBySetNo = new HashMap();
        for (Iterator it = probeSets.iterator(); it.hasNext();) {
            MethylAssayProbeSet probeSet = (MethylAssayProbeSet) it.next();
            for (Iterator sIt = probeSet.getPrimerPairSetIndexList().iterator(); sIt.hasNext();) {
                Object setNo = sIt.next();
                // Probe sets arrive best first, so the first probe set seen for a pair set is the
                // best one using it.
                if (!probeSetBySetNo.containsKey(setNo)) {
                    probeSetBySetNo.put(setNo, Integer.valueOf(probeSet.getProbeSetNo()));
                }
            }
        }
        List kept = new ArrayList();
        for (Iterator it = primerSets.iterator(); it.hasNext();) {
            MethylAssayPrimerPairSet pairSet = (MethylAssayPrimerPairSet) it.next();
            Integer probeSetNo = (Integer) probeSetBySetNo.get(Integer.valueOf(pairSet.getPPairSetNo()));
            if (probeSetNo != null) {
                pairSet.setProbeSetNo(probeSetNo.intValue());
                kept.add(pairSet);
            }
        }
        if (!probeSets.isEmpty()) {
            int selected = ((MethylAssayProbeSet) probeSets.get(0)).getSelectedPrimerPairSetIndex();
            for (int i = 0; i < kept.size(); i++) {
                if (((MethylAssayPrimerPairSet) kept.get(i)).getPPairSetNo() == selected) {
                    // Only the selected set moves, and the others keep their order. For example,
                    // kept sets 2, 3, 5 with selected set 3 become 3, 2, 5.
                    kept.add(0, kept.remove(i));
                    break;
                }
            }
        }
        return kept;
    }

    /**
     * Removes the probes and primer pairs of the strand that belong to no kept set.
     */
    private static void deleteUnusedOligos(int seqNo, List probeSets, List primerSets, int strand) {
        // Index 0 holds M, 1 UM and 2 UT, which is the order the delete calls receive the lists
        // in.
        TreeSet[] probeNos = {new TreeSet(), new TreeSet(), new TreeSet()};
        for (Iterator it = probeSets.iterator(); it.hasNext();) {
            MethylAssayProbeSet set = (MethylAssayProbeSet) it.next();
            probeNos[0].add(Integer.valueOf(set.getMProbeNo()));
            probeNos[1].add(Integer.valueOf(set.getUMProbeNo()));
            probeNos[2].add(Integer.valueOf(set.getUTProbeNo()));
        }
        TreeSet[] pairNos = {new TreeSet(), new TreeSet(), new TreeSet()};
        for (Iterator it = primerSets.iterator(); it.hasNext();) {
            MethylAssayPrimerPairSet set = (MethylAssayPrimerPairSet) it.next();
            pairNos[0].add(Integer.valueOf(set.getMPPairNo()));
            pairNos[1].add(Integer.valueOf(set.getUMPPairNo()));
            pairNos[2].add(Integer.valueOf(set.getUTPPairNo()));
        }
        DBModuleFactory.getMethylTaqManModuleInstance().delete(seqNo, inLists(probeNos), strand);
        DBModuleFactory.getMethylTaqManPrimerModule().delete(seqNo, inLists(pairNos), strand);
    }

    /**
     * SQL IN lists, "(1, 2)", one per type; -1 stands for "no oligo of the type".
     */
    private static List inLists(TreeSet[] numbers) {
        List lists = new ArrayList();
        for (int i = 0; i < numbers.length; i++) {
            // Adding -1 keeps every IN list non-empty, so a type with no kept oligo still gives a
            // valid list such as "(-1)" rather than "()". The caller's sets are changed by this,
            // which is harmless because they are built only for this call.
            numbers[i].add(Integer.valueOf(-1));
            lists.add(CommonUtils.formatValue(numbers[i]).replace('[', '(').replace(']', ')'));
        }
        return lists;
    }

    private static TreeSet indexSet(MethylTaqMan probe) {
        // A fresh set is returned each time, so a later retainAll on a probe set does not alter
        // the probe's own index set.
        return probe.getPrimerIndexSet() == null ? new TreeSet() : new TreeSet(probe.getPrimerIndexSet());
    }

    private static List flatten(Map listMap) {
        List all = new ArrayList();
        for (Iterator it = listMap.values().iterator(); it.hasNext();) {
            all.addAll((List) it.next());
        }
        return all;
    }

    private static boolean contains(int[] values, int value) {
        // A null search array counts as nothing searched.
        if (values == null) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }
}
