package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.GenTaggedPrimerParams;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.taggedprimers.data.NestedPrimerPair;
import com.braderen.common.taggedprimers.data.NestedPrimerParameters;
import com.braderen.common.taggedprimers.data.TaggedPrimerParameters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 *
 * Different from primer search, for nested primer there are more steps involved
 * 1st search, inner primer pairs, 2nd search outer primers, 3rd associate outer primers
 * with inner primers, And construct avoid lists to prevent the outer primers overlap
 */

public class NestedPrimerSearch {

    private SearchProgressModel progressModel;
    private String errorMsg = "";

    //Search params
    private String sequence;
    private String sequenceName;
    private CDSInfo cdsInfo;

    private ReactionConditions reactionConditions;
    private GenTaggedPrimerParams params;
    private SelectedSeqInfo selectedSeqInfo;

    private List regions;
    private List avoidedRegions;

    /**
     * This stays null when a nested search returns early, and getResults then hands back an empty
     * list.
     */
    private List results = null;

    public NestedPrimerSearch(SearchProgressModel progressModel, GenTaggedPrimerParams params,
                              ReactionConditions reactionConditions, SelectedSeqInfo selectedSeqInfo,
                              String sequence, String sequenceName, List regions, CDSInfo cdsInfo, List avoidedRegions) {
        this.params = params;
        this.progressModel = progressModel;
        this.reactionConditions = reactionConditions;
        this.selectedSeqInfo = selectedSeqInfo;
        this.sequence = sequence;
        this.sequenceName = sequenceName;
        this.regions = regions;
        this.cdsInfo = cdsInfo;
        this.avoidedRegions = avoidedRegions;
    }

    public void search() {
        HomologyAvoidRegions avoidRegions = new HomologyAvoidRegions();
        // Only search type 3 runs the nested inner and outer searches. Both searches share one
        // avoid-regions object.
        if(params.getTaggedSearchType() == 3){
            searchNestedPairs(avoidRegions);
        } else {
            results = runPrimerSearch(avoidRegions);
        }

    }

    private void searchNestedPairs(HomologyAvoidRegions avoidRegions) {
        // perform the inner pair search
        // get the number of alternate oligos
        int alternateOligoCount = params.getAlternateOligoCount();
        // The inner search always gets 50 alternates. The caller's count is kept for the restore
        // and for the link limit.
        params.setAlternateOligoCount(50);   // for inner primers always set 50

        List innerPairs = runPrimerSearch(avoidRegions);
        // An early return leaves results null, and errorMsg holds the inner search's message.
        if(innerPairs.size() == 0) {
            return;
        }

        // assign types to pairs
        assignPairTypes(innerPairs, NestedPrimerPair.INNER_PRIMERPAIR);

        // save the original parameter values
        boolean useSense = params.isUseSenseTag();
        boolean useAntiSense = params.isUseAntiSenseTag();

        float ptm = params.getIdealTm();
        float tmdev = params.getTmTolerance();

        float pta = params.getIdealTa();
        float tadev = params.getTaTolrence();

        int plen = params.getMinLength();
        int pmaxlen = params.getMaxLength();

        configureOuterSearch();
        // set the avoid regions for outer search
        avoidRegions.addAvoidedRegions(0, avoidedRegions);

        List outerPairs = runPrimerSearch(avoidRegions);

        // restore the original values
        params.setUseSenseTag(useSense);
        params.setUseAntiSenseTag(useAntiSense);
        params.setIdealTm(ptm);
        params.setTmTolerance(tmdev);
        params.setIdealTa(pta);
        params.setTaTolrence(tadev);
        params.setMinLength(plen);
        params.setMaxLength(pmaxlen);

        params.setAlternateOligoCount(alternateOligoCount);

        if(outerPairs.size() == 0) {
            return;
        }
        // assign types to the pairs
        assignPairTypes(outerPairs, NestedPrimerPair.OUTER_PRIMERPAIR);

        // create the nested pairs
        linkAssociatedPairs(outerPairs, innerPairs, alternateOligoCount);
    }

    private List runPrimerSearch(AvoidRegions avoidRegions){
        // params must also be a TaggedPrimerParameters, or the cast throws.
        TaggedPrimerSearch tSearch = new TaggedPrimerSearch(progressModel, (TaggedPrimerParameters)params,
                reactionConditions, selectedSeqInfo, sequence, sequenceName,
                regions, cdsInfo, avoidRegions);

        tSearch.search();
        // Each search overwrites errorMsg, so after both searches it holds the outer search's
        // message.
        errorMsg=tSearch.getErrorMsg();

        return tSearch.genResultData();
    }

    public List getResults() {
        if (results == null) {
            results = new ArrayList();
        }
        return results;
    }

    /**
     * Each element is replaced in place with a NestedPrimerPair numbered 0. linkAssociatedPairs
     * treats 0 as not yet numbered. The list must support set.
     */
    protected void assignPairTypes(List pairs, int type) {
        for (int i = 0; i < pairs.size(); i++) {
            PrimerPair tmppair = (PrimerPair) pairs.get(i);
            NestedPrimerPair npairs = new NestedPrimerPair(tmppair);
            npairs.setPrimerPairNo(0);
            npairs.setType(type);
            PrimerPair tmppair2 = (PrimerPair) pairs.set(i, npairs);
        }
    }


    /**
     * params must be a NestedPrimerParameters. The high alternate count gives linking many outer
     * candidates.
     */
    protected void configureOuterSearch() {
        // set the constraints
        params.setUseSenseTag(false);
        params.setUseAntiSenseTag(false);

        // use the outer primer parameters
        params.setIdealTm(((NestedPrimerParameters)params).getOuterPrimerTm());
        params.setTmTolerance(((NestedPrimerParameters)params).getOuterPrimerTmTolerance());
        params.setIdealTa(((NestedPrimerParameters)params).getOuterPrimerTa());
        params.setTaTolrence(((NestedPrimerParameters)params).getOuterPrimerTaTolerance());
        params.setMinLength(((NestedPrimerParameters)params).getOuterPrimerMinLength());
        params.setMaxLength(((NestedPrimerParameters)params).getOuterPrimerMaxLength());

        params.setAlternateOligoCount(1000); // set to a high value

    }


    /**
     * primarySet holds the outer pairs and secondarySet the inner ones. Outer pairs the loop never
     * reaches stay unlinked and are removed by collectAssociatedPairs.
     */
    protected void linkAssociatedPairs(List primarySet, List secondarySet, int maxAlternateCount) {

        int counter = 0;    // used to set primer ids
        int alternateCount = 0;
        // linear search
        for (int i = 0; (i < primarySet.size() && alternateCount < maxAlternateCount + 1); i++) {
            NestedPrimerPair outerpair = (NestedPrimerPair) primarySet.get(i);

            for (int j = 0; j < secondarySet.size(); j++) {

                NestedPrimerPair innerpair = (NestedPrimerPair) secondarySet.get(j);
                // innerpair should be within the outer pair
                // find the outerpair primer positions
                int ou_s_start = outerpair.getSensePrimer().getstartPos();
                int in_s_start = innerpair.getSensePrimer().getstartPos();
                int ou_a_start = outerpair.getAntiSensePrimer().getstartPos();
                int in_a_start = innerpair.getAntiSensePrimer().getstartPos();

                // The inner pair must lie within the outer pair: its sense start is not before the
                // outer one and its antisense start is not after it.
                if (in_s_start < ou_s_start) {
                    continue;
                }
                if (in_a_start > ou_a_start) {
                    continue;
                }
                // prevent overlap
                if ((in_s_start <= ou_s_start + 1) && (ou_a_start <= in_a_start + 1)) {
                    continue;
                }
                // the given inner pair is in range

                // assign numbers
                if (outerpair.getPrimerPairNo() == 0) {
                    counter++;
                    outerpair.setPrimerPairNo(counter);
                    alternateCount++;
                }
                if (innerpair.getPrimerPairNo() == 0) {
                    counter++;
                    innerpair.setPrimerPairNo(counter);
                    // the overall pair count is not incremented to act as a constraint
                }
                //associate the inner pairs
                if (outerpair.getSelAssociatedPrimerPair() == 0) {
                    outerpair.setSelAssociatedPrimerPair(innerpair.getPrimerPairNo());
                }
                if (innerpair.getSelAssociatedPrimerPair() == 0) {
                    innerpair.setSelAssociatedPrimerPair(outerpair.getPrimerPairNo());
                }
                outerpair.addAssociatedPrimerPair(innerpair.getPrimerPairNo());
                innerpair.addAssociatedPrimerPair(outerpair.getPrimerPairNo());
                // trim
                innerpair.optimizeAssoPrimersList(maxAlternateCount + 1);
            }
            // trim the list to the size maxAlternateCount +1
            outerpair.optimizeAssoPrimersList(maxAlternateCount + 1);
        }
        // sync both the models
        Set linkedPairNos = new TreeSet();
        collectAssociatedPairs(primarySet, linkedPairNos);
        int defaultPairNo = -1;
        // The first remaining outer pair is checked, and its selected inner pair becomes the
        // default.
        if (primarySet.size() > 0) {
            NestedPrimerPair primePair = (NestedPrimerPair) primarySet.get(0);
            primePair.setChecked(IAppParameters.CHECKED);
            //sync with the default primerpairno
            defaultPairNo = primePair.getSelAssociatedPrimerPair();
        }
        for (Iterator it = secondarySet.iterator(); it.hasNext(); ) {
            NestedPrimerPair inner = (NestedPrimerPair) it.next();
            // check if a link exists in primarySet
            boolean found = false;
            // Unlinked inner pairs keep number 0, which never appears in the set, so they are
            // removed.
            for (int i = 0; i < linkedPairNos.size(); i++) {
                int pairno = (Integer) linkedPairNos.toArray()[i];
                if (inner.getPrimerPairNo() == pairno) {
                    found = true;
                }
            }
            if (false == found) {
                it.remove();
                continue;
            }
            // remove if no pairs are associated
            if (inner.getAssociatedPrimerPairList().size() == 0) {
                it.remove();
                continue;
            }
            // setting the default check to the inner primer
            if (inner.getPrimerPairNo() == defaultPairNo) {
                inner.setChecked(IAppParameters.CHECKED);
            }
        }

        // results is the outer list itself, with the outer pairs first and the inner pairs
        // appended after them.
        results = primarySet;
        results.addAll(secondarySet);

        // sync errorMsg with results
        if (results.size() == 0) {
            errorMsg = PrimerBundle.getValue("NO_NESTED_PP_FOUND_MSG");
        }
    }

    /**
     * Collects the associated pair nos of the primer pair list
     *
     * @param primerPairs list
     * @param associatedNos stores the associated primer pair nos.
     */
    private void collectAssociatedPairs(List primerPairs, Collection associatedNos) {
        for (Iterator it = primerPairs.iterator(); it.hasNext(); ) {
            NestedPrimerPair pair = (NestedPrimerPair) it.next();
            // get the sub list
            Collection list = pair.getAssociatedPrimerPairList();
            int size = list.size();
            // collect the list
            associatedNos.addAll(list);
            // if there is no sub list, remove the primer pair
            if (size == 0) {
                it.remove();
            }
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
