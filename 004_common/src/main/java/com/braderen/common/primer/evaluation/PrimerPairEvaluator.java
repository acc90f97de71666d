/*
 * Scores one user-supplied primer pair against the design penalties and reports which criteria
 * each primer fails. searchSnpPair takes the pair from the parameter sequences, and evaluatePair
 * takes it from two PrimerCandidate objects; each first locates the pair in the template, setting
 * the search window and the index tables, and then runs the precomputation steps in a fixed order.
 * evaluateLeft and evaluateRight then add exactly one candidate per strand, and buildPair merges
 * them into a single PrimerHit. The per-primer penalty methods also set the sense and antisense
 * failure flags, homologyHit and rangeHit, which getErrorMessage and the getters read later.
 * collectResults turns the stored pair into a Primer result.
 */
package com.braderen.common.primer.evaluation;

import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TableIndex;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.data.AlignmentCandidate;
import com.braderen.common.oligo.data.PrimerHit;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.factory.OligoFactory;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.PrimerCandidate;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates a user specified primer pair against the primer design criteria.
 */
public class PrimerPairEvaluator extends PrimerEvaluatorBase {

    /** only for design primer for SNP */
    protected int leftPad = 0;

    /** only for design primer for SNP */
    protected int rightPad = 0;

    /** only for specified primer **/
    protected String[] primerSeqs; //specify primers

    /**
     * Temp list to store all pairs of candidate primers to be evaluated
     */
    private List pairCandidates;

    /**
     * buildAllPairs pairs entry i of leftHits with entry i of rightHits and stores the result in
     * pairHits[i], so both lists must be at least as long as each other over the loop, and
     * pairHits needs as many slots.
     */
    private List leftHits;
    private List rightHits;

    /**
     * Index of the sense candidate set in candidateSets; evaluateLeft adds to it and buildPair
     * reads its first element.
     */
    public final int senseIndex = 0;
    /**
     * Index of the antisense candidate set in candidateSets; evaluateRight adds to it and
     * buildPair reads its first element.
     */
    public final int antisenseIndex = 1;

    private boolean initialized = false;

    //primer parameters
    private ManualPrimerParams manualParams;

    /**
     * Assigned only by the second constructor; with the first constructor both lists stay empty.
     */
    private List leftList = new ArrayList();
    private List rightList = new ArrayList();

    /**
     * Sense failure flags, set by computeLeftPenalty when a squared penalty exceeds 1, the 3' dG
     * exceeds its limit or the GC% falls outside its range. They are private and only ever set to
     * true here, and clearState is empty, so a flag stays set for the life of the evaluator.
     */
    private boolean senseRuns;
    private boolean senseGcClamp;
    private boolean senseHairpin1;
    private boolean senseHairpin2;
    private boolean senseSelfDimer1;
    private boolean senseSelfDimer2;
    private boolean senseTm;
    private boolean senseTa;
    private boolean sense3EndDG;
    private boolean senseGcPercent;

    /**
     * Antisense failure flags, set by computeRightPenalty by the same rules as the sense flags and
     * read together with them by getErrorMessage.
     */
    private boolean antisenseRuns;
    private boolean antisenseGcClamp;
    private boolean antisenseHairpin1;
    private boolean antisenseHairpin2;
    private boolean antisenseSelfDimer1;
    private boolean antisenseSelfDimer2;
    private boolean antisenseTm;
    private boolean antisenseTa;
    private boolean antisense3EndDG;
    private boolean antisenseGcPercent;

    /**
     * Set to true when a primer overlaps a defined homology region; nothing in this class sets it
     * back to false.
     */
    boolean homologyHit;
    /**
     * Set to true when rangeChecker scores a primer lying inside the template range at 1 or more.
     */
    boolean rangeHit;
    /**
     * Returns the same value as isHomologyHit.
     */
    public boolean getHomologyHit()
    {
        return homologyHit;
    }

    /**
     * Returns the same value as isRangeHit.
     */
    public boolean getRangeHit()
    {
        return rangeHit;
    }

    /**
     * Filled by collectResults with the stretch of searchSeq from the sense primer position up to
     * the antisense primer position.
     */
    private String ampliconSeq;
    /**
     * Total number of G or C bases among the last five bases, as left by the latest countGcClamp
     * call.
     */
    private int gcClampCount; //GC clamp count

    // TemplateStruct Info
    TemplateStruct template;

    /**
     * Constructor.
     */
    public PrimerPairEvaluator(String sequenceID, Snp snp, Progress progress, ManualPrimerParams primerParams,
                               ReactionConditions rxnConditions,TableIndex index,
                               OligoFactory oligoFactory,TemplateStruct template)
    {
        super(sequenceID, snp, progress,primerParams,rxnConditions, index,oligoFactory,template);

        this.template = template;

        //sets up primer parameters
        manualParams = primerParams;
        // Index 0 holds the sense primer and index 1 the antisense primer; locateSnpPrimers reads
        // both.
        primerSeqs = manualParams.getPrimers();

        //Primer designing parameters
        this.pairHits = new PrimerHit[1];  //set Length to 1
        this.alternateCount = manualParams.getAlternateOligoCount() + 1;
        this.maxBasesFromEnd = manualParams.getMaxBasesFromEnd();
        this.optimizeTm = manualParams.getOptimizeTm();
        this.idealTa = manualParams.getIdealTa();
        // Placeholder value; searchSnpPair and evaluatePair replace it through setSearchLocation
        // before any penalty is computed.
        this.searchLocation = 2;
        // Each weight is 0.999 divided by its tolerance, so a deviation of exactly one tolerance
        // weighs just under 1. With a Tm tolerance of 5 the weight is 0.1998, and a 5 degree
        // deviation gives 0.999, whose square stays below the flag threshold of 1.
        this.tmWeight = 0.999F
                / manualParams.getTmTolerance();
        this.taWeight = 0.999F
                / manualParams.getTaTolrence();
        this.crossDimerInternalWeight = 0.999F
                / manualParams.getCrossDimerInternalDG();
        this.crossDimer3EndWeight = 0.999F
                / manualParams.getCrossDimer3EndDG();
        this.internalHomologyWeight = 0;

        //Product length range
        this.minProductLen = manualParams.getMinProductLen();
        this.maxProductLen = manualParams.getMaxProductLen();
        // Swaps the bounds if they are given in reverse order. For example, 300 and 100 become 100
        // and 300, and the integer midpoint below is (100 + 300) / 2 = 200.
        if (this.minProductLen > this.maxProductLen) {
            int min = this.minProductLen;
            this.minProductLen = this.maxProductLen;
            this.maxProductLen = min;
        }
        this.optProductLen = (int) ((minProductLen + maxProductLen) / 2);

        // Caps for a single primer's penalty. computeLeftPenalty and computeRightPenalty clamp to
        // 0.1 below them, and buildPair lowers them by 1 while it runs in Ta mode.
        this.maxLeftPenalty = 8;
        this.maxRightPenalty = 8;
    }

    /**
     * Creates an evaluator that also keeps the given left and right candidate lists.
     */
    public PrimerPairEvaluator(String sequenceID, Snp snp, Progress progress, ManualPrimerParams primerParams,
                               ReactionConditions rxnConditions,TableIndex tableIndex,
                               OligoFactory oligoFactory,TemplateStruct templateStruct,
                               List leftList,List rightList)
    {
        // Runs the same setup as the first constructor and also keeps the two given candidate
        // lists.
        super(sequenceID, snp, progress,primerParams,rxnConditions, tableIndex,oligoFactory,templateStruct );

        this.template = templateStruct;

        //sets up primer parameters
        this.manualParams = primerParams;
        this.primerSeqs = manualParams.getPrimers();
        this.leftList = leftList;
        this.rightList = rightList;

        //Primer designing parameters
        this.pairHits = new PrimerHit[1];  //set Length to 1
        this.alternateCount = manualParams.getAlternateOligoCount() + 1;
        this.maxBasesFromEnd = manualParams.getMaxBasesFromEnd();
        this.optimizeTm = manualParams.getOptimizeTm();
        this.idealTa = manualParams.getIdealTa();
        this.searchLocation = 2;
        this.tmWeight = 0.999F
                / manualParams.getTmTolerance();
        this.taWeight = 0.999F
                / manualParams.getTaTolrence();
        this.crossDimerInternalWeight = 0.999F
                / manualParams.getCrossDimerInternalDG();
        this.crossDimer3EndWeight = 0.999F
                / manualParams.getCrossDimer3EndDG();

        this.internalHomologyWeight = 0;

        //Product length range
        this.minProductLen = manualParams.getMinProductLen();
        this.maxProductLen = manualParams.getMaxProductLen();
        if (this.minProductLen > this.maxProductLen) {
            int min = this.minProductLen;
            this.minProductLen = this.maxProductLen;
            this.maxProductLen = min;
        }
        this.optProductLen = (int) ((minProductLen + maxProductLen) / 2);

        this.maxLeftPenalty = 8;
        this.maxRightPenalty = 8;
    }

    /**
     * Intentionally empty.
     */
    @Override
    protected void clearState() {

    }

    /**
     * Add the left primer candidate to the list of left primers.
     */
    @Override
    protected boolean evaluateLeft() {
        // Builds exactly one left candidate: it starts at leftStart and its length column is
        // leftPad, so its length is minPrimerLen + leftPad. For example, a 22-base sense primer
        // with a 20-base antisense primer gives leftPad 2 and a length of 20 + 2 = 22.
        int offset = 0, oligoStart = 0;
        AlignmentCandidate tempCandidate = null;

        // Called before the penalty so the candidate structures are ready. Resetting the count
        // makes the one computeLeftPenalty call below leave it at 1.
        prepareLeftCandidates();
        this.leftEvaluatedCount = 0;

        oligoStart = this.leftStart; // start of approved 5' primers
        offset = leftPad;

        //Compute primer penalty
        leftPenalty[oligoStart][offset] = computeLeftPenalty(oligoStart, offset);
        //Create a new primer candidate
        tempCandidate = new AlignmentCandidate(oligoStart, offset,
                leftPenalty[oligoStart][offset]);
        //and add it to the list
        candidateSets[senseIndex].add(tempCandidate);

        // Always returns true, so the callers always go on to evaluateRight and buildResults
        // unless an exception is thrown.
        return true;
    }

    /**
     * Add the right primer candidate to the list of right primers.
     */
    @Override
    protected boolean evaluateRight() {
        // Builds exactly one right candidate at rightStart, which locateSnpPrimers and
        // locatePrimerPair set to the antisense site relative to searchSeq, using rightPad as the
        // length column.
        int offset = 0, oligoStart = 0;
        AlignmentCandidate tempCandidate = null;

        prepareRightCandidates();

        // Approved right primers
        oligoStart = this.rightStart;
        offset = rightPad;

        //Compute primer penalty
        rightPenalty[oligoStart][offset] = computeRightPenalty(oligoStart, offset);
        //Create a new primer candidate
        tempCandidate = new AlignmentCandidate(oligoStart, offset,
                rightPenalty[oligoStart][offset]);
        //and add it to the list
        candidateSets[antisenseIndex].add(tempCandidate);

        return true;
    }

    /**
     * Return the computed penalty of the left primer starting at oligoStart,
     * relative to the start of the search sequence.
     */
    @Override
    protected float computeLeftPenalty(int oligoStart, int oligoLen) {
        float cost = 0F, temp = 0F;

        // A high placeholder is written first, so the cell holds 99.9 until the final cost
        // replaces it.
        leftPenalty[oligoStart][oligoLen] = 99.9F;
        // Product melting temperature, used for the Ta estimate
        if (optimizeTm == false) {
            if (searchLocation == 6) {
                temp = calcRegionTm(oligoStart,
                        (seqLength - 1));
            } else {
                int mer3primerLen = Math.min(optProductLen, (seqLength - oligoStart));
                String find3merPrimer = searchSeq.substring(oligoStart, oligoStart + mer3primerLen);
                temp = calcProductTm(find3merPrimer);
            }
        }
        // Length of the oligo
        int offset = minPrimerLen + leftPad;
        extraPenalty = 0F;

        //Find the maximum Nt representation and threshold its value
        int runLength = runLengths[oligoStart][oligoLen];
        // A run no longer than the allowed maximum is reduced by one before weighting. For
        // example, with a maximum of 4 a run of 3 counts as 2, and the weighted value is squared.
        if ((runLength > 0) && (runLength <= manualParams.getMaxRunLen())) {
            runLength = runLength - 1;
        }
        float runLengthTmp = runWeight * runLength;
        float runPenalty = runLengthTmp * runLengthTmp;

        float minGcClamp = manualParams.getMinGCClamp();
        float gcClampPenalty;
        // The penalty is the squared fraction by which the clamp falls short of the minimum, read
        // at the primer's last base. For example, a minimum of 2 with a clamp of 1 gives 0.5, so
        // the penalty is 0.25; a clamp at or above the minimum gives 0.
        if (minGcClamp > 0) {
            float test = (minGcClamp - leftGcClamp[offset + oligoStart - 1]) / minGcClamp;
            gcClampPenalty = test < 0 ? 0F : test * test;
        } else {
            gcClampPenalty = 0F;
        }

        //Compute the hairpin and self dimer penalties
        float hairpinTmp = hairpinWeight * leftHairpin[oligoStart][oligoLen];
        float hairpinPenalty = hairpinTmp * hairpinTmp;
        float hairpin3EndTmp = hairpin3EndWeight * leftHairpin3End[oligoStart][oligoLen];
        float hairpin3EndPenalty = hairpin3EndTmp * hairpin3EndTmp;
        float selfDimerTmp = selfDimerWeight * leftSelfDimer[oligoStart][oligoLen];
        float selfDimerPenalty = selfDimerTmp * selfDimerTmp;
        float selfDimer3EndTmp = selfDimer3EndWeight * leftSelfDimer3End[oligoStart][oligoLen];
        float selfDimer3EndPenalty = selfDimer3EndTmp * selfDimer3EndTmp;

        // The Tm is computed on the primer's own text, the searchSeq slice of the primer's length
        // from oligoStart.
        oligoTm[oligoStart][oligoLen] = calcOligoTm(searchSeq.substring(oligoStart, oligoStart + offset));

        float tmPenalty;
        // In Tm mode only the deviation from optimalTm counts, and taPenalty is zeroed. For
        // example, with weight 0.1998 a Tm 8 degrees high gives 1.598: tmHighCount rises and the
        // penalty is about 2.55.
        if (optimizeTm == true) {
            taPenalty = 0F;
            float tsPenalty = tmWeight * (oligoTm[oligoStart][oligoLen] - optimalTm);
            if (tsPenalty >= 1F) {
                tmHighCount++;
            }
            if (tsPenalty <= -1F) {
                tmLowCount++;
            }
            tmPenalty = tsPenalty * tsPenalty;
        } else {
            // In Ta mode the annealing temperature comes from the primer Tm and the product Tm.
            // The deviation is halved before squaring, so it must reach twice the tolerance to
            // pass ±1. taPenalty is a shared field, and its square is also kept in leftTaPenalty.
            tmPenalty = 0F;
            annealingTemp = calcAnnealingTemp(oligoTm[oligoStart][oligoLen],
                    temp);
            taPenalty = taWeight * (annealingTemp - idealTa) / 2;
            if (taPenalty >= 1F) {
                taHighCount++;
            }
            if (taPenalty <= -1F) {
                taLowCount++;
            }
            taPenalty = taPenalty * taPenalty;
            leftTaPenalty[oligoStart][oligoLen] = taPenalty;
        }
        // The 3' end dG covers the last five bases of the primer, positions length-5 through
        // length-1 from oligoStart.
        end3DG[oligoStart][oligoLen] = calc3EndDG(oligoStart + offset - 5, oligoStart + offset - 1);
        float penalty3EndDG;
        float DGlimit = manualParams.get3EndDGlimit();
        // The penalty is 1 beyond the limit and 0 for dG at or above -4; between them it is 1 -
        // ((|dG| - limit) / (limit - 4))^2. With limit 9 and dG -6.5 this gives (2.5 / 5)^2 =
        // 0.25, so the penalty is 0.75. It reaches 0 at -4 and 1 at -9.
        if (Math.abs(end3DG[oligoStart][oligoLen]) > DGlimit) {
            penalty3EndDG = 1F;
        } else if ((4F + end3DG[oligoStart][oligoLen]) >= 0) {
            penalty3EndDG = 0F;
        } else {
            penalty3EndDG = 1F - (float) Math.pow((Math.abs(end3DG[oligoStart][oligoLen]) - manualParams.get3EndDGlimit()) / (manualParams.get3EndDGlimit() - 4), 2);
        }

        // A flag marks each criterion whose squared penalty exceeds 1, that is, a weighted
        // deviation beyond ±1. Flags are only ever set here, never cleared.
        if(runPenalty>1)
        {    senseRuns=true;}
        if(gcClampPenalty>1)
        {    senseGcClamp=true;}
        if(hairpinPenalty>1)
        {  senseHairpin1=true;}
        if(hairpin3EndPenalty>1)
        {  senseHairpin2=true;}
        if(selfDimerPenalty>1)
        {    senseSelfDimer1=true;}
        if(selfDimer3EndPenalty>1)
        {   senseSelfDimer2 = true;}
        if(tmPenalty>1)
        {   senseTm = true;}
        if(taPenalty>1)
        {   senseTa=true;}
        if(Math.abs(end3DG[oligoStart][oligoLen]) > DGlimit)
        {   sense3EndDG = true;}

        // Runs only when the GC% check is enabled. Because the test is written with negations, a
        // NaN percentage also counts as outside the inclusive min to max range.
        if (manualParams.isGCPerChecked()) {
            String sequence = searchSeq.substring(oligoStart, oligoStart + offset);
            float GCPer = calcGcPercent(sequence);
            if (!(GCPer >= manualParams.getGCpercentageMin()) ||
                    !(GCPer <= manualParams.getGCpercentageMax())) {
                senseGcPercent = true;
            }

        }

        //Consider all penalty factors for possible primer pairs
        cost = extraPenalty + runPenalty + gcClampPenalty + hairpinPenalty + hairpin3EndPenalty + selfDimerPenalty
                + selfDimer3EndPenalty + tmPenalty + taPenalty + penalty3EndDG;
        leftPenalty[oligoStart][oligoLen] = cost;
        leftEvaluatedCount++;

        // Clamps the stored penalty just below the cap; for example, a cost of 12.3 with a cap of
        // 8 is stored as 7.9.
        if (leftPenalty[oligoStart][oligoLen] >= maxLeftPenalty) {
            leftPenalty[oligoStart][oligoLen] = maxLeftPenalty - 0.1F;
        }

        if(homologyRegions.contains(oligoStart, oligoLen)){
            homologyHit = true;
        }

        //add range restrict
        if(template != null){
           int rangeFrom = template.getRangeFrom();
           int rangeTo = template.getRangeTo();

           int senseStart= oligoStart + seqOffset;
           int senseEnd = oligoStart + seqOffset + oligoLen + minPrimerLen;
            if(senseStart >rangeFrom  &&  senseEnd < rangeTo){
                //primer is in sense direction
                int offsetFromRange = seqOffset - rangeFrom;
                float ts = rangeChecker.score(oligoStart + offsetFromRange, oligoLen, true);

               if(!(ts < 1))   rangeHit = true;

            }

        }

        return leftPenalty[oligoStart][oligoLen];
    }


    /**
     * Return the computed penalty of the right primer starting at oligoStart,
     * relative to the start of the search sequence.
     */
    @Override
    protected float computeRightPenalty(int oligoStart, int offset) {
        float cost = 0F, temp = 0F;
        // offset is the length column, and the antisense primer's length is minPrimerLen + offset.
        int primerLen = offset;

        rightPenalty[oligoStart][primerLen] = 99.9F;
        // Product melting temperature, used for the Ta estimate
        if (optimizeTm == false) {
            // Outside searchLocation 6, the product Tm is taken over the whole searchSeq, which
            // runs from the sense primer start to the end of the antisense site.
            if (searchLocation == 6) {
                temp = calcRegionTm(oligoStart,
                        (seqLength - 1));
            } else {
                int target = searchSeq.length();
                temp = calcProductTm(searchSeq);
            }
        }

        // Length of the oligo
        int oligoLength = minPrimerLen + primerLen;
        extraPenalty = 0F;

        //Find the maximum Nt representation and threshold its value
        int runLength = runLengths[oligoStart][primerLen];
        if ((runLength > 0) && (runLength <= manualParams.getMaxRunLen())) {
            runLength = runLength - 1;
        }
        float runLengthTmp = runWeight * runLength;
        float runPenalty = runLengthTmp * runLengthTmp;

        float minGcClamp = manualParams.getMinGCClamp();
        float gcClampPenalty;
        if (minGcClamp > 0) {
            // The antisense primer is the reverse complement of its template slice, so its 3' end
            // lies over oligoStart, where its clamp is read.
            float test = (minGcClamp - rightGcClamp[oligoStart]) / minGcClamp;
            gcClampPenalty = test < 0 ? 0F : test * test;
        } else {
            gcClampPenalty = 0F;
        }

        //Compute the hairpin and self dimer penalties
        float hairpinTmp = hairpinWeight * rightHairpin[oligoStart - rightStart][primerLen];
        float hairpinPenalty = hairpinTmp * hairpinTmp;
        float hairpin3EndTmp = hairpin3EndWeight * rightHairpin3End[oligoStart - rightStart][primerLen];
        float hairpin3EndPenalty = hairpin3EndTmp * hairpin3EndTmp;
        float selfDimerTmp = selfDimerWeight * rightSelfDimer[oligoStart - rightStart][primerLen];
        float selfDimerPenalty = selfDimerTmp * selfDimerTmp;
        float selfDimer3EndTmp = selfDimer3EndWeight * rightSelfDimer3End[oligoStart - rightStart][primerLen];
        float selfDimer3EndPenalty = selfDimer3EndTmp * selfDimer3EndTmp;

        // The Tm is computed on the reverse complement, the actual antisense sequence, not on the
        // template slice.
        oligoTm[oligoStart][primerLen] = calcOligoTm(SequenceUtils.reverseComplement(searchSeq.substring(oligoStart, oligoStart + oligoLength)));
        float tmPenalty;
        if (optimizeTm == true) {
            taPenalty = 0F;
            float tsPenalty = tmWeight * (oligoTm[oligoStart][primerLen] - optimalTm);
            if (tsPenalty >= 1F) {
                tmHighCount++;
            }
            if (tsPenalty <= -1F) {
                tmLowCount++;
            }

            tmPenalty = tsPenalty * tsPenalty;
        } else {
            tmPenalty = 0F;
            annealingTemp = calcAnnealingTemp(oligoTm[oligoStart][primerLen],
                    temp);
            taPenalty = taWeight * (annealingTemp - idealTa) / 2;

            if (taPenalty >= 1F) {
                taHighCount++;
            }
            if (taPenalty <= -1F) {
                taLowCount++;
            }

            taPenalty = taPenalty * taPenalty;
            rightTaPenalty[oligoStart][primerLen] = taPenalty;
        }

        // The 3' dG uses the five template bases oligoStart through oligoStart + 4, which lie
        // under the antisense primer's 3' end.
        int DGrightscope = oligoStart + 4;
        end3DG[oligoStart][primerLen] = calc3EndDG(oligoStart, DGrightscope);
        float penalty3EndDG;

        float DGlimit = manualParams.get3EndDGlimit();
        if (Math.abs(end3DG[oligoStart][primerLen]) > DGlimit) {
            penalty3EndDG = 1F;
        } else if ((4F + end3DG[oligoStart][primerLen]) >= 0) {
            penalty3EndDG = 0F;
        } else {
            penalty3EndDG = 1F - (float) Math.pow((Math.abs(end3DG[oligoStart][primerLen]) - manualParams.get3EndDGlimit()) / (manualParams.get3EndDGlimit() - 4), 2);
        }

        if(runPenalty>1)
        {    antisenseRuns=true;}
        if(gcClampPenalty>1)
        {    antisenseGcClamp=true;}
        if(hairpinPenalty>1)
        {  antisenseHairpin1=true;}
        if(hairpin3EndPenalty>1)
        {  antisenseHairpin2=true;}
        if(selfDimerPenalty>1)
        {    antisenseSelfDimer1=true;}
        if(selfDimer3EndPenalty>1)
        {   antisenseSelfDimer2 = true;}
        if(tmPenalty>1)
        {   antisenseTm=true;}
        if(taPenalty>1)
        {   antisenseTa=true;}
        if(Math.abs(end3DG[oligoStart][primerLen]) > DGlimit)
        {   antisense3EndDG = true;}

        // Reverse complementing swaps G with C and A with T, so the template-strand slice has the
        // same GC% as the primer.
        if (manualParams.isGCPerChecked()) {
            String sequence = searchSeq.substring(oligoStart, oligoStart + oligoLength);
            float GCPer = calcGcPercent(sequence);
            if (!(GCPer >= manualParams.getGCpercentageMin()) ||
                    !(GCPer <= manualParams.getGCpercentageMax())) {
                antisenseGcPercent = true;
            }

        }

        //Consider all penalty factors for possible primer pairs
        rightPenalty[oligoStart][primerLen] = extraPenalty + runPenalty + hairpinPenalty + hairpin3EndPenalty
                + selfDimerPenalty + selfDimer3EndPenalty + tmPenalty + taPenalty + gcClampPenalty + penalty3EndDG;

        rightEvaluatedCount++; //counter for the no. of right primers
        if (rightPenalty[oligoStart][primerLen] >= maxRightPenalty) {
            rightPenalty[oligoStart][primerLen] = maxRightPenalty - 0.1F;
        }

        // Unlike the left check, a homology overlap here also reports an error message.
        if(homologyRegions.contains(oligoStart,offset)){//On homology region
           homologyHit = true;
           reportError("Fall in homology region");
        }

        //add range limit
        if(template != null){
            int rangeFrom = template.getRangeFrom();
            int rangeTo = template.getRangeTo();

            int senseStart= oligoStart + seqOffset;
            int senseEnd = oligoStart + seqOffset + offset + minPrimerLen;
            // Uses the same range test as the left primer, but passes false so rangeChecker scores
            // the antisense direction.
            if(senseStart >rangeFrom  &&  senseEnd < rangeTo){
                int offsetFromRange = seqOffset - rangeFrom;
                float ts = rangeChecker.score(oligoStart + offsetFromRange, offset, false);
                if(!(ts < 1)) rangeHit = true;

            }

        }


        // offset equals primerLen, so this returns the cell written above.
        return rightPenalty[oligoStart][offset];
    }

    /**
     * Builds the left-right oligo pair from the first left and right
     * candidates and stores it at index zero of pairHits.
     * Returns the length of pairHits.
     */
    @Override
    protected int buildPair() {
        // Sets the minimum primer length that PrimerHit uses to turn length columns into real
        // lengths.
        PrimerHit.setMinPrimerLength(minPrimerLen);
        float[] cross = {0.0F, 0.0F};
        // The pair cap is 4 + 8 + 8 = 20 in Tm mode. In Ta mode the single caps drop to 7 and the
        // base becomes 5, so the cap is 19. The restore at the end leaves maxPairPenalty at 20 in
        // Tm mode and 18 in Ta mode, the value collectResults divides by.
        maxPairPenalty =(float) 4.0;

        if (false == optimizeTm) {
            maxLeftPenalty = maxLeftPenalty - 1;
            maxRightPenalty = maxRightPenalty - 1;
            maxPairPenalty = maxPairPenalty + 1;
        }
        maxPairPenalty = maxPairPenalty + maxLeftPenalty + maxRightPenalty;
        // Weight for the Tm difference between the two primers. For example, a maximum mismatch of
        // 5 and a 3 degree difference give 0.5994, which adds about 0.359 to the cost.
        float errRateThrTmp = 0.999F / manualParams.getMaxTmMismatch();

        //Variable to determine if products are obtainable
        int maxAmp = manualParams.getMaxAmpliconN();
        pairCount = 0;
        //temporary variables
        AlignmentCandidate[] pcL = {new AlignmentCandidate()},
                pcR = {new AlignmentCandidate()};
        // Each candidate set holds the single candidate added by evaluateLeft or evaluateRight, so
        // first() takes that candidate.
        AlignmentCandidate pl = (AlignmentCandidate)candidateSets[senseIndex].first(),
                pr = (AlignmentCandidate)candidateSets[antisenseIndex].first();
        //Compute primer pairs and their values
        int tempIL = pl.start;
        int tempJL = pl.length;
        int tempIR = pr.start;
        int tempJR = pr.length;
        // Ceiling for the pair cost, kept no higher than 99.9.
        float orig_cost = Math.min(maxPairPenalty, 99.9F);
        float cost = leftPenalty[tempIL][tempJL] + rightPenalty[tempIR][tempJR];
        float tdiff = (oligoTm[tempIL][tempJL] - oligoTm[tempIR][tempJR]);
        float tdiff_weighted = errRateThrTmp * tdiff;
        cost = cost + tdiff_weighted * tdiff_weighted;

        float prodCost = 0;
        // The product runs from the left start to the end of the right primer, whose length is
        // minPrimerLen + tempJR.
        int prodSize = tempIR + minPrimerLen + tempJR - tempIL;
        // Counts the ambiguous bases between the end of the left primer and the base before the
        // right primer. None costs 0 and more than maxAmp costs 99.9. Otherwise the cost is (0.999
        // * n / maxAmp)^2; for example, maxAmp 4 and n 2 give about 0.2495.
        int minProd = countAmbiguousBases(tempIL + minPrimerLen + tempJL, tempIR - 1);

        if (minProd <= 0) {
            prodCost = 0.0F;
        } else if (minProd > maxAmp) {
            prodCost = 99.9F;
        } else {
            prodCost = (float) (0.999F * minProd / maxAmp);
            prodCost = prodCost * prodCost;
        }
        cost = cost + prodCost;

        String productSeq = searchSeq.substring(tempIL, tempIL + prodSize);
        float prodTm = calcProductTm(productSeq);
        // Despite its name, maxPrimerTm ends up holding the annealing temperature computed from
        // the lower of the two primer Tms and the product Tm.
        float maxPrimerTm = Math.min(oligoTm[tempIL][tempJL],
                oligoTm[tempIR][tempJR]);
        maxPrimerTm = calcAnnealingTemp(maxPrimerTm,
                prodTm);

        float temp = 0F;
        // Only Ta mode adds this pair term, and unlike the per-primer Ta penalty the deviation is
        // not halved before squaring.
        if (optimizeTm == false) {
            temp = taWeight * (maxPrimerTm - idealTa);
            if (temp >= 1F) {
                pairTaHighCount++;
            }
            if (temp <= -1F) {
                pairTaLowCount++;
            }
            temp = temp * temp;
        }
        cost = cost + temp;

        // Returns two cross-dimer values for the two primers, internal and 3' end, which are each
        // weighted and squared into the cost.
        cross = calcCrossDimer(tempIL, (minPrimerLen + tempJL),
                tempIR,
                (minPrimerLen + tempJR));
        float crossInternal = crossDimerInternalWeight * cross[0];
        cost = cost + crossInternal * crossInternal;
        float cross3End = crossDimer3EndWeight * cross[1];
        cost = cost + cross3End * cross3End;
        // Keeps the cost just under the ceiling; for example, with a ceiling of 20 a larger cost
        // becomes 19.8.
        if (cost >= orig_cost) {
            cost = orig_cost - 0.2F;
        }

        PrimerHit pair = new PrimerHit();
        pair.set(tempIL, tempJL,
                tempIR,
                tempJR, cost,
                minProd, maxPrimerTm, cross[0], cross[1], senseStrand, antisenseStrand);
        pairHits[0] = pair;
        // Undoes the Ta-mode changes to the single caps so the next call starts from 8 again.
        if (false == optimizeTm) {
            maxLeftPenalty = maxLeftPenalty + 1;
            maxRightPenalty = maxRightPenalty + 1;
            maxPairPenalty = maxPairPenalty - 1;
        }

        // Always 1, the length of pairHits set by the constructors.
        return pairHits.length;
    }

    /**
     * Computes a pair for each index of leftHits the same way buildPair does. It writes
     * pairHits[i], so pairHits needs as many slots as leftHits; buildResults calls buildPair, not
     * this method.
     */
    protected int buildAllPairs() {
        PrimerHit.setMinPrimerLength(minPrimerLen);
        int tempIL = 0, tempIR = 0, tempJL = 0, tempJR = 0;
        float[] cross = {0.0F, 0.0F};
        maxPairPenalty =(float) 4.0;

        if (false == optimizeTm) {
            maxLeftPenalty = maxLeftPenalty - 1;
            maxRightPenalty = maxRightPenalty - 1;
            maxPairPenalty = maxPairPenalty + 1;
        }
        maxPairPenalty = maxPairPenalty + maxLeftPenalty + maxRightPenalty;
        float errRateThrTmp = 0.999F / manualParams.getMaxTmMismatch();

        //Variable to determine if products are obtainable
        int maxAmp = manualParams.getMaxAmpliconN();
        pairCount = 0;
        //temporary variables
        AlignmentCandidate[] pcL = {new AlignmentCandidate()},
                pcR = {new AlignmentCandidate()};
        AlignmentCandidate pl,pr;
        //Compute primer pairs and their values
       for(int i = 0; i<leftHits.size(); i++){
           pl = (AlignmentCandidate)leftHits.get(i);
           pr = (AlignmentCandidate)rightHits.get(i);

            tempIL = pl.start;
            tempJL = pl.length;
            tempIR = pr.start;
            tempJR = pr.length;
            float orig_cost = Math.min(maxPairPenalty, 99.9F);
            float cost = leftPenalty[tempIL][tempJL] + rightPenalty[tempIR][tempJR];
            float tdiff = (oligoTm[tempIL][tempJL] - oligoTm[tempIR][tempJR]);
            float tdiff_weighted = errRateThrTmp * tdiff;
            cost = cost + tdiff_weighted * tdiff_weighted;

            float prodCost = 0;
            int prodSize = tempIR + minPrimerLen + tempJR - tempIL;
            // Unlike buildPair, the ambiguous-base count here starts at tempIL + tempJL, without
            // adding minPrimerLen.
            int minProd = countAmbiguousBases(tempIL + tempJL, tempIR - 1);

            if (minProd <= 0) {
                prodCost = 0.0F;
            } else if (minProd > maxAmp) {
                prodCost = 99.9F;
            } else {
                prodCost = (float) (0.999F * minProd / maxAmp);
                prodCost = prodCost * prodCost;
            }
            cost = cost + prodCost;

            String productSeq = searchSeq.substring(tempIL, tempIL + prodSize);

            float prodTm = calcProductTm(productSeq);
            float maxPrimerTm = Math.min(oligoTm[tempIL][tempJL],
                    oligoTm[tempIR][tempJR]);
            maxPrimerTm = calcAnnealingTemp(maxPrimerTm,
                    prodTm);

            float temp = 0F;
            if (optimizeTm == false) {
                temp = taWeight * (maxPrimerTm - idealTa);
                if (temp >= 1F) {
                    pairTaHighCount++;
                }
                if (temp <= -1F) {
                    pairTaLowCount++;
                }
                temp = temp * temp;
            }
            cost = cost + temp;

            cross = calcCrossDimer(tempIL, (minPrimerLen + tempJL),
                    tempIR,
                    (minPrimerLen + tempJR));
            float crossInternal = crossDimerInternalWeight * cross[0];
            cost = cost + crossInternal * crossInternal;
            float cross3End = crossDimer3EndWeight * cross[1];
            cost = cost + cross3End * cross3End;
            if (cost >= orig_cost) {
                cost = orig_cost - 0.2F;
            }

            PrimerHit pair = new PrimerHit();
            pair.set(tempIL, tempJL,
                    tempIR,
                    tempJR, cost,
                    minProd, maxPrimerTm, cross[0], cross[1], senseStrand, antisenseStrand);
            pairHits[i] = pair;

        }
        return pairHits.length;
    }


    /**
     * Evaluates the specified primer pair around the SNP.
     */
    public int searchSnpPair() {
        // Order matters: locating sets the window and indexes, prepareSequence and the homology
        // regions depend on them, and the tables must be filled before either penalty method reads
        // them.
        errorCode = 0;
        try {
            setSearchLocation();
            locateSnpPrimers();

            // A nonzero code from locating stops the run before any sequence preparation.
            if (errorCode != 0) {
                return errorCode;
            }

            prepareSequence();
            // Homology regions are defined in absolute terms from seqOffset + regionOffset, over
            // the lengthRange length columns.
            homologyRegions.define(seqLength, (seqOffset + regionOffset), lengthRange, minPrimerLen);

            computeRunLengths();
            computeGcClamps();

            computeLeftStructures();
            computeRightStructures();

            computeEndStability();

            // Both evaluate methods always return true, so buildResults runs whenever no exception
            // was thrown.
            if (evaluateLeft() == false || evaluateRight() == false) {
            } else {
                buildResults();
            }

        } catch (Exception e) {
           e.printStackTrace();
           errorCode = 1;
        }
        return this.errorCode;
    }

    /**
     * Evaluates the given primer pair.
     * @param primer1 sense primer
     * @param primer2 antisense primer
     * @return int
     */
    public int  evaluatePair(PrimerCandidate primer1,PrimerCandidate primer2){
        // Same pipeline as searchSnpPair, except that the pair is located from the two given
        // candidates' positions and sequences.
        errorCode = 0;
        try {
            setSearchLocation();
            locatePrimerPair(primer1,primer2);

            if (errorCode != 0) {
                return errorCode;
            }

            prepareSequence();
            homologyRegions.define(seqLength, (seqOffset + regionOffset), lengthRange, minPrimerLen);

            computeRunLengths();
            computeGcClamps();

            computeLeftStructures();
            computeRightStructures();

            computeEndStability();

            if (evaluateLeft() == false || evaluateRight() == false) {
            } else {
                buildResults();
            }

        } catch (Exception e) {
           e.printStackTrace();
           errorCode = 1;
        }
        return this.errorCode;
    }



    /**
     * Sets the search location value in the parameter set.
     */
    @Override
    protected void setSearchLocation() {
        // Called first by both public evaluation methods, replacing the placeholder value 2 set in
        // the constructors.
        this.searchLocation = manualParams.getSearchLocation();
    }

    /**
     * Compute boundary parameters from the pair candidates.
     */
    protected int computeBounds() {

        // Scans pairCandidates for the earliest left start and the furthest right end. Despite
        // their names, rightHitOrigin ends up as the shortest primer length and leftHitLen as the
        // longest. An empty list leaves leftHitOrigin at Integer.MAX_VALUE, so the substring call
        // below throws.
        int endPos = 0;

        int leftHitOrigin = Integer.MAX_VALUE, leftHitLen = 0, rightHitOrigin = Integer.MAX_VALUE, rightHitLen = 0;
        PrimerHit primerCandidates = null;

        //determine the left and right primer binding place
        for (int find = 0; find < pairCandidates.size(); find++) {
            primerCandidates = (PrimerHit)pairCandidates.get(find);
            if (leftHitOrigin > primerCandidates.leftStart) {
                leftHitOrigin = primerCandidates.leftStart;
            }
            endPos = primerCandidates.rightStart + primerCandidates.rightLen;
            if (rightHitLen < endPos) {
                rightHitLen = endPos;
            }

            if (rightHitOrigin > primerCandidates.leftLen) {
                rightHitOrigin = primerCandidates.leftLen;
            }
            if (rightHitOrigin > primerCandidates.rightLen) {
                rightHitOrigin = primerCandidates.rightLen;
            }
            if (leftHitLen < primerCandidates.leftLen) {
                leftHitLen = primerCandidates.leftLen;
            }
            if (leftHitLen < primerCandidates.rightLen) {
                leftHitLen = primerCandidates.rightLen;
            }
        }

        // One is added to the furthest right end so the substring end bound covers the last base.
        // For lengths 18 to 24, lengthRange is 7.
        rightHitLen = rightHitLen + 1;
        minPrimerLen = rightHitOrigin;
        maxPrimerLen = leftHitLen;
        lengthRange = Math.abs(leftHitLen - rightHitOrigin) + 1;

        seqOffset = leftHitOrigin;
        searchSeq = templateSeq.substring(leftHitOrigin,
                rightHitLen);
        seqLength = searchSeq.length();

        //Set the approved left and right primer boundaries
        leftStart = 0;
        // Left primers may start anywhere that still leaves room for the minimum product. For
        // example, seqLength 300 and minProductLen 100 give leftEnd 199 and leftCount 200.
        leftEnd = Math.max(0, seqLength - (1 + minProductLen));
        rightStart = Math.max(minPrimerLen, minProductLen - maxPrimerLen);
        rightEnd = Math.max(0, seqLength - minPrimerLen);

        //totals the numbers of left and right oligos
        leftCount = 1 + (leftEnd - leftStart);
        rightCount = 1 + (rightEnd - rightStart);

        leftLimit = 1 + leftEnd;
        rightLimit = 1 + rightEnd;

        return errorCode;
    }

    /**
     * Locates the user specified primer sequences in the template.
     * @return int
     */
    @Override
    protected int locateSnpPrimers() {
        // The sense primer is found at its first occurrence in the template. The antisense primer
        // is reverse complemented and searched for from the end of the sense primer; for example,
        // a sense primer at 100 with 20 bases starts the search at 120.
        boolean findLocal = false;
        snp.getSNPLocation();
        String culprime = primerSeqs[0];
        String senseCompPrime = SequenceUtils.reverseComplement(primerSeqs[1]);
        int backPosition = -1;
        int baseIndexMer3EndOrgin = templateSeq.indexOf(primerSeqs[0]);

        if (baseIndexMer3EndOrgin != -1) {
            if (templateSeq.indexOf(senseCompPrime, baseIndexMer3EndOrgin + culprime.length()) != -1) {
                backPosition = templateSeq.indexOf(senseCompPrime, baseIndexMer3EndOrgin + culprime.length());
            }
            if (backPosition != -1) {
                findLocal = true;
            }
        }
        // If either primer cannot be found in that order, the code fails with error code 1.
        if (!findLocal) {
            errorCode = 1;
            return errorCode;
        }
        if (!isWithinSnpWindow(baseIndexMer3EndOrgin, primerSeqs[0].length(), backPosition)) {
            reportError("Primer pair " + PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
            return errorCode;
        }
        // The longer primer gets the length difference as its pad. For example, a 22-base sense
        // primer with a 20-base antisense primer gives min 20, max 22, leftPad 2, rightPad 0 and
        // lengthRange 3. With equal lengths neither branch runs, so the pads keep their previous
        // values, which are 0 on a new evaluator.
        minPrimerLen = Math.min(primerSeqs[0].length(), primerSeqs[1].length());
        maxPrimerLen = Math.max(primerSeqs[0].length(), primerSeqs[1].length());
        int deLength = Math.abs(primerSeqs[0].length() - primerSeqs[1].length());
        if (culprime.length() > senseCompPrime.length()) {
            leftPad = deLength;
            rightPad = 0;
        }
        if (culprime.length() < senseCompPrime.length()) {
            leftPad = 0;
            rightPad = deLength;
        }
        lengthRange = deLength + 1;

        seqOffset = baseIndexMer3EndOrgin;

        // backPosition + minPrimerLen + rightPad always equals the end of the antisense site, so
        // searchSeq spans from the sense start through the antisense primer, capped at the
        // template end.
        searchSeq = templateSeq.substring(baseIndexMer3EndOrgin,
                Math.min(backPosition + minPrimerLen + rightPad,
                        templateSeq.length()));
        leftStart = 0;
        leftEnd = 0;
        // The antisense site relative to searchSeq; for example, a sense primer at 100 and an
        // antisense site at 260 give 160.
        rightStart = rightEnd = backPosition - baseIndexMer3EndOrgin;
        seqLength = searchSeq.length();

        leftCount = 1 + (leftEnd - leftStart);
        rightCount = 1 + (rightEnd - rightStart);

        leftLimit = 1 + leftEnd;
        rightLimit = 1 + rightEnd;
        // The product length is fixed to this single pair: rightStart plus the antisense length,
        // for example 160 + 20 = 180, which is used for min, max and optimum alike.
        minProductLen = maxProductLen = rightStart + (minPrimerLen + rightPad) - leftStart;
        optProductLen = minProductLen;

        return errorCode;
    }

    /**
     * Locates the given primer pair in the template.
     * @return int
     */
    protected int locatePrimerPair(PrimerCandidate primer1,PrimerCandidate primer2) {
        // The sense start is taken from primer1's position rather than searched for, and a
        // position of -1 counts as not located.
        boolean findLocal = false;
        snp.getSNPLocation();
        String culprime = primer1.getSequence();
        String senseCompPrime =  SequenceUtils.reverseComplement(primer2.getSequence());
        int backPosition = -1;
        int baseIndexMer3EndOrgin = primer1.getPosition();

        if (baseIndexMer3EndOrgin != -1) {
            if (templateSeq.indexOf(senseCompPrime, baseIndexMer3EndOrgin + culprime.length()) != -1) {
                backPosition = templateSeq.indexOf(senseCompPrime, baseIndexMer3EndOrgin + culprime.length());
            }
            if (backPosition != -1) {
                // After a site is found past the sense primer, the search is repeated from
                // primer2's position minus one, so the site nearest the given position wins.
                if (templateSeq.indexOf(senseCompPrime, primer2.getPosition() - 1) != -1) {
                    backPosition = templateSeq.indexOf(senseCompPrime, primer2.getPosition() - 1);
                }
                if (backPosition != -1) {
                    findLocal = true;
                }
            }
        }
        if (!findLocal) {
            errorCode = 1;
            reportError(PrimerBundle.getValue("INVALID_PRIMER_PAIR"));
            return errorCode;
        }

        // The product length from the given positions must lie in the inclusive LR to UR range.
        // For example, a sense primer at 100 and a 20-base antisense primer at 260 give 180.
        if (primer2.getPosition() + primer2.getLength() - primer1.getPosition() >= manualParams.getMinProductLenLR()
                && primer2.getPosition() + primer2.getLength() - primer1.getPosition() <= manualParams.getMaxProductLenUR()) {
            if (!isWithinSnpWindow(baseIndexMer3EndOrgin, primer1.getSequence().length(), backPosition)) {
                reportError("Primer pair " + PrimerBundle.getValue("SNP_BINDING_ERR_MSG"));
                return errorCode;
            }
            minPrimerLen = Math.min(primer1.getSequence().length(), primer2.getSequence().length());
            maxPrimerLen = Math.max(primer1.getSequence().length(), primer2.getSequence().length());
            int deLength = Math.abs(primer1.getSequence().length() - primer2.getSequence().length());
            if (culprime.length() > senseCompPrime.length()) {
                leftPad = deLength;
                rightPad = 0;
            }
            if (culprime.length() < senseCompPrime.length()) {
                leftPad = 0;
                rightPad = deLength;
            }
            lengthRange = deLength + 1;

            seqOffset = baseIndexMer3EndOrgin;

            searchSeq = templateSeq.substring(baseIndexMer3EndOrgin,
                    Math.min(backPosition + minPrimerLen + rightPad,
                            templateSeq.length()));
            leftStart = 0;
            leftEnd = 0;
            rightStart = rightEnd = backPosition - baseIndexMer3EndOrgin;
            seqLength = searchSeq.length();

            leftCount = 1 + (leftEnd - leftStart);
            rightCount = 1 + (rightEnd - rightStart);

            leftLimit = 1 + leftEnd;
            rightLimit = 1 + rightEnd;
            minProductLen = maxProductLen = rightStart + (minPrimerLen + rightPad) - leftStart;
            optProductLen = minProductLen;
            return errorCode;
        }
        reportError(PrimerBundle.getValue("PRODUCT_LENGTH_MESSAGE"));
        return errorCode;
    }


    /**
     * Builds the primer pair and stores the number of resulting pairs.
     */
    @Override
    protected boolean buildResults() {

        // buildPair always returns 1, so pairCount becomes 1 and collectResults handles one pair.
        pairCount = buildPair();
        return true;

    }

    public String getErrorMessage() {
        // Each side lists its failing criteria after its header and records them as letters A to
        // H, with both hairpin flags mapped to C and both self-dimer flags to D. The trailing ", "
        // is cut off with substring. With no flags set the result is an empty string.
        String message = "";
        StringBuffer checkForBothSideFailed = new StringBuffer("");
        StringBuffer checkForBothSideFailedBuffer = new StringBuffer("");

        if (senseRuns == true|| senseGcClamp ==true||senseHairpin1 == true||senseHairpin2 ==true||
                senseSelfDimer1 == true||senseSelfDimer2 == true ||senseTm == true||senseTa == true
                ||sense3EndDG == true||senseGcPercent == true) {
            message = message + MSGBundle.getValue("SENSE_PRIMER_PARAM_ERROR_MSG");

            if (senseRuns == true) {
                message = message + "runs, ";
                checkForBothSideFailedBuffer.append("A");
            }

            if (senseGcClamp == true) {
                message = message + "GC clamp, ";
                checkForBothSideFailedBuffer.append("B");
            }

            if (senseHairpin1 == true ||  senseHairpin2 ==true) {
                message = message + "hairpin, ";
                checkForBothSideFailedBuffer.append("C");
            }

            if (senseSelfDimer1 == true ||senseSelfDimer2 == true) {
                message = message + "self dimer, ";
                checkForBothSideFailedBuffer.append("D");
            }
            if (senseTm == true) {
                message = message + "Tm, ";
                checkForBothSideFailedBuffer.append("E");
            }
            if (senseTa == true) {
                message = message + "Ta, ";
                checkForBothSideFailedBuffer.append("F");
            }
            if (sense3EndDG == true) {
                message = message + "3'end dG, ";
                checkForBothSideFailedBuffer.append("G");
            }
            if (senseGcPercent == true) {
                message = message + "GC%, ";
                checkForBothSideFailedBuffer.append("H");
            }

            message = message.substring(0, message.length() - 2);
            message = message + " criteria. ";

        }

        if (antisenseRuns == true|| antisenseGcClamp ==true||antisenseHairpin1 == true||antisenseHairpin2 ==true||
                antisenseSelfDimer1 == true||antisenseSelfDimer2 == true ||antisenseTm == true||antisenseTa == true
                ||antisense3EndDG == true||antisenseGcPercent == true) {
            message = message + MSGBundle.getValue("ANTISENSE_PRIMER_PARAM_ERROR_MSG");

            if (antisenseRuns == true) {
                message = message + "runs, ";
                checkForBothSideFailed.append("A");
            }

            if (antisenseGcClamp == true) {
                message = message + "GC clamp, ";
                checkForBothSideFailed.append("B");
            }

            if (antisenseHairpin1 == true ||  antisenseHairpin2 ==true) {
                message = message + "hairpin, ";
                checkForBothSideFailed.append("C");
            }

            if (antisenseSelfDimer1 == true ||antisenseSelfDimer2 == true) {
                message = message + "self dimer, ";
                checkForBothSideFailed.append("D");
            }

            if (antisenseTm == true) {
                message = message + "Tm, ";
                checkForBothSideFailed.append("E");
            }
            if (antisenseTa == true) {
                message = message + "Ta, ";
                checkForBothSideFailed.append("F");
            }
            if (antisense3EndDG == true) {
                message = message + "3'end dG, ";
                checkForBothSideFailed.append("G");
            }
            if (antisenseGcPercent == true) {
                message = message + "GC%, ";
                checkForBothSideFailed.append("H");
            }

            message = message.substring(0, message.length() - 2);
            message = message + " criteria.";
        }

        //if both primers failed
        if (checkForBothSideFailed.toString().equals(checkForBothSideFailedBuffer.toString())
                && checkForBothSideFailed.toString().length() != 0) {
            message = "";
            message = message + MSGBundle.getValue("PRIMERPAIR_PARAM_ERROR_MSG");
            if (senseRuns == true) {
                message = message + "runs, ";

            }

            if (senseGcClamp == true) {
                message = message + "GC clamp, ";

            }

            if (senseHairpin1 == true ||  senseHairpin2 ==true) {
                message = message + "hairpin, ";

            }

            if (senseSelfDimer1 == true ||senseSelfDimer2 == true) {
                message = message + "self dimer, ";

            }
            if (senseTm == true) {
                message = message + "Tm, ";

            }
            if (senseTa == true) {
                message = message + "Ta, ";

            }
            if (sense3EndDG == true) {
                message = message + "3'end dG, ";

            }
            if (senseGcPercent == true) {
                message = message + "GC%, ";

            }

            message = message.substring(0, message.length() - 2);
            message = message + " criteria. ";

        }

        return message;
    }

    /**
     * Get all resulting pairs of primer.
     */
    @Override
    public List collectResults() {
        int pairidx = 1;
        List primers = new ArrayList();
        PrimerHit pair = null;
        Primer primer = null;
        boolean returnAllPair = true;

        // The sequence cache is released before the results are built.
        SequenceUtils.release(sequenceCache);

        if (snp.getSNPLocation() == Integer.MAX_VALUE) {
            int sequenceOffset = 0;
        }

        // pairCount is 1 after buildResults; the loop reads pairHits from index 0 upward.
        for (int i = 0; i < pairCount; i++) {
            try {
                pair = pairHits[i];
                primer = new Primer();
                primer.setIndex(pairidx++);
                int leftOrig = pair.leftStart;
                int leftLen = pair.leftLen;
                int rightOrig = pair.rightStart;
                int rightLen = pair.rightLen;
                fillSensePrimer(leftOrig, leftLen,
                        primer.getSensePrimer());
                fillAntisensePrimer(rightOrig,
                        rightLen,
                        primer.getAntisensePrimer());

                primer.setHitInfo(pair.getHitInfo());
                primer.setCost(pair.cost);

                // Shifting by seqOffset turns the primer positions into searchSeq indexes.
                ampliconSeq = searchSeq.substring(primer.getSensePrimer().getPosition() - seqOffset,
                        primer.getAntisensePrimer().getPosition() - seqOffset);
                senseMismatches = 0;
                antisenseMismatches = 0;

                primer.setCost(pair.cost);
                // Quality falls with the square root of the cost's share of the pair cap. For
                // example, cost 5 with a cap of 20 gives sqrt(0.25) = 0.5, so the quality is 50.
                float quality = (float) (100 * (1 - Math.sqrt(pair.cost / maxPairPenalty)));
                // Formatting and parsing again rounds the value to the precision of numberFormat.
                primer.setQuality(numberFormat.parse(numberFormat.format(quality)).floatValue());

                primer.setDescription(SequenceUtils.describe(primer.getHitInfo()));
                primer.setAnnealingTemp(numberFormat.parse(numberFormat.format(pair.annealingTemp)).floatValue());
                // The product Tm covers the region from the left primer start to the right
                // primer's last base.
                float productTm = calcRegionTm(leftOrig, rightOrig + minPrimerLen + rightLen - 1);
                primer.setProductTm(numberFormat.parse(numberFormat.format(productTm)).floatValue());
                fillPairDetails(primer, pair);
                primer.setAmbiguousBaseCount((float) pair.ambiguousBaseCount);

                primerResults.add(primer);
                if (returnAllPair) {
                    primerResults.add(primer);
                    primers.add(primer);
                }

            } catch (ParseException ex) {
                ex.printStackTrace();
            }

        }
        return primers;

    }

    /**
     * Counts the consecutive G/C bases at the 3' end among the last five
     * bases; the total number of G/C bases among them is kept in gcClampCount.
     * @return the number of consecutive G/C bases at the 3' end
     */
    public int countGcClamp(String sense) {
        // Reads the last five characters from the end. count stops growing at the first base that
        // is not an uppercase C or G, while gcClampCount keeps counting. For "GCATG" it returns 1
        // and leaves gcClampCount at 3. A string shorter than five characters makes charAt throw.
        gcClampCount = 0;

        int Auth = 5;
        int count = 0;
        int end = sense.length() - 1;
        boolean GC = true;
        for (int i = end; i > end - Auth; i--) {
            char base = sense.charAt(i);
            if ((base == 'C') || (base == 'G')) {
                if (GC) {
                    count++;

                }
                gcClampCount++;
            } else {
                GC = false;
            }
        }

        return count;
    }

    /**
     * Same value as getHomologyHit.
     */
    public boolean isHomologyHit() {
        return homologyHit;
    }

    /**
     * Same value as getRangeHit.
     */
    public boolean isRangeHit() {
        return rangeHit;
    }

    /**
     * Checks that the primers bind clear of the region around the SNP.
     * @param forwardStartPosition int
     * @param senseLength int
     * @param antisenseStartPosition int
     * @return boolean
     */
    private boolean isWithinSnpWindow(int forwardStartPosition, int senseLength, int antisenseStartPosition) {
        // When the SNP-specific check is off, any placement passes. Otherwise the result is true
        // only if the sense primer ends before the window and antisenseStartPosition + 1 lies past
        // it. For example, SNP 500 with 50 bases gives window 450 to 550; a sense primer at 400 of
        // 20 bases ends at 420, and an antisense start of 560 gives 561, so the pair passes.
        boolean isWithin = false;
        int snpLocation = snp.getSNPLocation();
        if (manualParams.isSnpSpecificEvaluate() == false) {
            return true;
        }

        int windowStart = snpLocation - manualParams.getMaxBasesFromSnp();
        int windowEnd = snpLocation + manualParams.getMaxBasesFromSnp();

        int forwardEndPosition = forwardStartPosition + senseLength;
        int antisenseEndPosition = antisenseStartPosition + 1;

        if (forwardEndPosition >= windowStart) {
            return isWithin;
        } else if (antisenseEndPosition <= windowEnd) {
            return isWithin;
        } else {
            isWithin = true;
            return isWithin;
        }

    }

}
