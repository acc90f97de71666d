/*
 * Scores one user-supplied primer pair, or a list of imported pairs, against a template instead of
 * scanning every position. run() first fixes the search window, either by finding the sense primer
 * and the reverse complement of the antisense primer in itsOrigSeq, or by bounding all imported
 * pairs. It then builds the inherited lookup arrays and calls checkSensePrimers and
 * checkAntiSensePrimers. Those score each primer into the demerit arrays and the oligo containers,
 * and select() combines the results into TPrimerPair objects in outputPairs. The length-delta
 * fields, the demerit limits and the two region flags are shared state between these steps, so the
 * call order in run() must be kept.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Primer search that evaluates given primers rather than choosing them; every pair score is built
 * from per-primer demerits plus pair terms, each weighted and squared.
 */
public class ManualPrimerSearch extends PrimerSearch{

        /**
         * Same object as the inherited primerParams, typed so the manual-only getters can be used.
         */
        protected ManualPrimerParams manualParams;
        /**
         * Bases the sense primer has above itsMinLen; set by calculateSearchPositions or per
         * imported pair, and read by evaluateSense to get the primer length.
         */
        protected int senseLenDelta = 0;
        /**
         * Bases the antisense primer has above itsMinLen, set the same way as senseLenDelta.
         */
        protected int antiSenseLenDelta = 0;
        protected String[] primers;//p[0] is the sense and p[1] is the antisense primer.
        /**
         * Raw TPrimerPair list from the import constructor; its positions are in itsOrigSeq
         * coordinates.
         */
        private List importedPairs;
        /**
         * Per-pair sense and antisense TPrimer lists for import mode, filled in matching order so
         * index i of each belongs to imported pair i.
         */
        private List senseOligos, antiSenseOligos;
        /**
         * Only the first constructor sets this; while it is null avoidTemplateDemerit returns 0.
         */
        private TemplateStruct templateStruct;
        /**
         * Set to true when an evaluated primer falls in an avoided region; nothing in this class
         * resets it.
         */
        protected boolean inHomologyRegion = false;
        /**
         * Set to true when the template-structure penalty of a primer reaches 1; nothing in this
         * class resets it.
         */
        protected boolean inTemplateAvoidRegion = false;

        /**
         * Manual-pair constructor that also takes avoid regions and a template structure, which
         * enables the template-structure penalty.
         */
        public ManualPrimerSearch(String originalSequence,
                                  Snp snp,
                                  SearchProgressModel searchProgressModel,
                                  ManualPrimerParams oligoParams,
                                  ReactionConditions rxn,
                                  SelectedSeqInfo selSeqInfo,
                                  AvoidRegions avoidRegions,
                                  TemplateStruct ts) {
                super(originalSequence, snp, searchProgressModel, oligoParams, rxn, selSeqInfo, avoidRegions, ts);
                manualParams = oligoParams;
                // Index 0 is the sense primer as written, index 1 the antisense primer, which is
                // reverse-complemented before it is searched for.
                primers = manualParams.getPrimers();
                //Allocate the space for the output Primer pairs.
                outputPairs = new TPrimerPair[1];

                itsMaxOutputPairs = manualParams.getAlternateOligoCount() + 1;
                itsMaxBasesFromEnd = manualParams.getMaxBasesFromEnd();
                optimizeTm = manualParams.getOptimizeTm();
                idealTa = manualParams.getIdealTa();
                // Provisional location; onSearchStart replaces it with the user's setting at the
                // start of run().
                itsOligoSearchLocation = 2;

                // Each weight is 0.999 divided by its tolerance, so a deviation equal to the
                // tolerance gives a weighted value just under 1. For example, a tolerance of 5
                // gives about 0.1998, and a 5 degree miss gives 0.999 before squaring.
                itsTmWt          = (float) ( 1 - .001 ) / manualParams.getTmTolerance() ;
                itsTaWt          = (float) ( 1 - .001 ) / manualParams.getTaTolrence();
                itsCrossDimerIntrWt  = (float) ( 1 - .001 ) / manualParams.getCrossDimerInternalDG() ;
                itsCrossDimer3EndWt  = (float) ( 1 - .001 ) / manualParams.getCrossDimer3EndDG();
                // Position carries no weight, because the primer positions are fixed.
                itsPosWt = 0f;

                minProductLen = manualParams.getMinProductLen();
                maxProductLen = manualParams.getMaxProductLen();

                // swap min max product len if backwards
                if (minProductLen > maxProductLen) {
                        // Swap, for example min 300 and max 100 become 100 and 300, so
                        // midProductLen below is 200 either way.
                        int i = minProductLen;
                        minProductLen = maxProductLen;
                        maxProductLen = i;
                }

                templateStruct = ts;

                // Midpoint used by evaluateSense to cap how many bases go into its product Tm.
                midProductLen = (minProductLen + maxProductLen) / 2;
                // Per-primer demerit ceiling; the evaluate methods clamp scores to just under it,
                // and pair scoring lowers it temporarily.
                itsSenseDemeritLim     = 8f;
                itsAntiSenseDemeritLim = 8f;
        }

        /**
         * Manual-pair constructor without avoid regions or a template structure, so
         * avoidTemplateDemerit always returns 0 for instances built this way.
         */
        public ManualPrimerSearch(String originalSequence,
                                  Snp snp,
                                  SearchProgressModel searchProgressModel,
                                  ManualPrimerParams oligoParams,
                                  ReactionConditions rxn,
                                  SelectedSeqInfo selSeqInfo) {
                super(originalSequence, snp, searchProgressModel, oligoParams, rxn, selSeqInfo);
                manualParams = oligoParams;
                primers = manualParams.getPrimers();
                //Allocate the space for the output Primer pairs.
                outputPairs = new TPrimerPair[1];

                itsMaxOutputPairs = manualParams.getAlternateOligoCount() + 1;
                itsMaxBasesFromEnd = manualParams.getMaxBasesFromEnd();
                optimizeTm = manualParams.getOptimizeTm();
                idealTa = manualParams.getIdealTa();
                itsOligoSearchLocation = 2;

                itsTmWt          = (float) ( 1 - .001 ) / manualParams.getTmTolerance() ;
                itsTaWt          = (float) ( 1 - .001 ) / manualParams.getTaTolrence();
                itsCrossDimerIntrWt  = (float) ( 1 - .001 ) / manualParams.getCrossDimerInternalDG() ;
                itsCrossDimer3EndWt  = (float) ( 1 - .001 ) / manualParams.getCrossDimer3EndDG();
                itsPosWt = 0f;

                minProductLen = manualParams.getMinProductLen();
                maxProductLen = manualParams.getMaxProductLen();

                // swap min max product len if backwards
                if (minProductLen > maxProductLen) {
                        int i = minProductLen;
                        minProductLen = maxProductLen;
                        maxProductLen = i;
                }

                midProductLen = (minProductLen + maxProductLen) / 2;
                itsSenseDemeritLim = 8f;
                itsAntiSenseDemeritLim = 8f;
        }

        /**
         * Import constructor: primerPairs must be non-null, because its size fixes the number of
         * output slots, one per imported pair.
         */
        public ManualPrimerSearch(String originalSequence,
                                  Snp snp,
                                  SearchProgressModel searchProgressModel,
                                  ManualPrimerParams oligoParams,
                                  ReactionConditions rxn,
                                  SelectedSeqInfo selSeqInfo,
                                  List primerPairs) {
                super(originalSequence, snp, searchProgressModel, oligoParams, rxn, selSeqInfo);
                manualParams = oligoParams;
                importedPairs = primerPairs;
                //Allocate the space for the output Primer pairs.
                outputPairs = new TPrimerPair[importedPairs.size()];

                itsMaxOutputPairs = manualParams.getAlternateOligoCount() + 1;
                itsMaxBasesFromEnd = manualParams.getMaxBasesFromEnd();
                optimizeTm = manualParams.getOptimizeTm();
                idealTa = manualParams.getIdealTa();
                itsOligoSearchLocation = 2;

                itsTmWt          = (float) ( 1 - .001 ) / manualParams.getTmTolerance() ;
                itsTaWt          = (float) ( 1 - .001 ) / manualParams.getTaTolrence();
                itsCrossDimerIntrWt  = (float) ( 1 - .001 ) / manualParams.getCrossDimerInternalDG() ;
                itsCrossDimer3EndWt  = (float) ( 1 - .001 ) / manualParams.getCrossDimer3EndDG();
                itsPosWt = 0f;

                minProductLen = manualParams.getMinProductLen();
                maxProductLen = manualParams.getMaxProductLen();

                // swap min max product len if backwards
                if (minProductLen > maxProductLen) {
                        int i = minProductLen;
                        minProductLen = maxProductLen;
                        maxProductLen = i;
                }

                midProductLen = (minProductLen + maxProductLen) / 2;
                itsSenseDemeritLim = 8f;
                itsAntiSenseDemeritLim = 8f;
        }

        /**
         * The inherited preparation of the original sequence is skipped; itsBaseSeq is instead cut
         * from itsOrigSeq by calculateSearchPositions or computeImportedRange.
         */
        @Override
        protected void initializeOrgSeq() {
                //no operation.
        }

        //Calculate the offsets/positions of the sense/forward primer and assign them to the global data members.
        @Override
        protected boolean checkSensePrimers() {
                //Calculate the GC strength used for the GC clamp demerit in evaluateSense.
                calculateSeqGCStrengthForSP();

                // Reset so that the count kept by evaluateSense covers only this pass.
                itsNumSense = 0;
                if(!manualParams.isImportPrimers()){
                        // Start and end are both itsSenseStartPos, so the body runs once for the
                        // single manual sense primer.
                        for (int senseStart= itsSenseStartPos;  senseStart <= itsSenseStartPos ; ++ senseStart) {

                                //Calculate the demerit values for the sense primers here.
                                itsSenseDemerit[senseStart][senseLenDelta] = evaluateSense(senseStart, senseLenDelta);
                                //Add the primer details to the sense primer container.
                                itsOligoSetArray[0].add(new TPrimer(senseStart, senseLenDelta, itsSenseDemerit[senseStart][senseLenDelta]));
                        }
                }else{
                        // A fresh list each call, so calling again does not keep entries from an
                        // earlier pass.
                        senseOligos = new ArrayList();
                        for(int i = 0; i < importedPairs.size(); i++){
                                TPrimerPair tp = (TPrimerPair)importedPairs.get(i);
                                // Converts the imported pair to window coordinates. For example,
                                // iB0 = 120 with offset 100 gives start 20, and iL0 = 22 with
                                // itsMinLen 18 gives delta 4.
                                int senseLenDelta = tp.iL0 - itsMinLen;
                                int senseStart = tp.iB0 - itsSubStringOffset;
                                // The fields must be set before evaluateSense, which reads
                                // this.senseLenDelta rather than its parameter to get the primer
                                // length.
                                this.senseLenDelta = senseLenDelta;
                                this.itsSenseStartPos = senseStart;
                                //Calculate the demerit values for the sense primers here.
                                itsSenseDemerit[senseStart][senseLenDelta] = evaluateSense(senseStart, senseLenDelta);
                                //Add the primer details to the sense primer container.
                                senseOligos.add(new TPrimer(senseStart, senseLenDelta, itsSenseDemerit[senseStart][senseLenDelta]));
                        }
                }

                return true;
        }

        //Calculate the offsets/positions of the anti sense/reverse primer and assign them to the global data members.
        @Override
        protected boolean checkAntiSensePrimers() {
                //Calculate the GC strength used for the GC clamp demerit in evaluateAntiSense.
                calculateSeqGCStrengthForAP();
                if(!manualParams.isImportPrimers()){
                        for (int as1 =itsAntiSenseStartPos ;  as1 <= itsAntiSenseStartPos ; ++as1) {

                                itsAntiSenseDemerit[as1][antiSenseLenDelta] = evaluateAntiSense(as1,antiSenseLenDelta);
                                //Add the antisense primer details to the antisense container.
                                itsOligoSetArray[1].add(new TPrimer(as1, antiSenseLenDelta, itsAntiSenseDemerit[as1][antiSenseLenDelta]));
                        }
                }else{
                        // Antisense counterpart of the import loop above; entries are added in the
                        // same order as the sense entries so that createImportedPairs can pair
                        // them by index.
                        antiSenseOligos = new ArrayList();
                        for(int i = 0; i < importedPairs.size(); i++){
                                TPrimerPair tp = (TPrimerPair)importedPairs.get(i);
                                int senseLenDelta = tp.iL1 - itsMinLen;
                                // Uses the antisense start and length of the imported pair,
                                // shifted into window coordinates like the sense values.
                                int senseStart = tp.iB1 - itsSubStringOffset;
                                // Needed before evaluateAntiSense so the shared antisense delta
                                // matches the pair being scored.
                                this.antiSenseLenDelta = senseLenDelta;
                                //Calculate the demerit values for the antisense primers here.
                                itsAntiSenseDemerit[senseStart][senseLenDelta] = evaluateAntiSense(senseStart, senseLenDelta);
                                //Add the primer details to the antisense primer container.
                                antiSenseOligos.add(new TPrimer(senseStart, senseLenDelta, itsAntiSenseDemerit[senseStart][senseLenDelta]));
                        }
                }

                return true;
        }


        /**
         * Sum of squared weighted terms for one sense primer, clamped just below
         * itsSenseDemeritLim and also stored in itsSenseDemerit.
         */
        @Override
        protected float evaluateSense(int senseStart, int senseLenDelta) {
                float primerSeqGCStrength    = 0;
                float prodTm                 = 0;
                float primDimerIntrDemerit   = 0;
                float primDimer3EndDemerit   = 0;
                float primHairpinIntrDemerit = 0;
                float prim3EndDemerit        = 0;
                float GClampDemerit          = 0;
                float DGDemerit = 0;

                // The cell holds DISQUALIFY until the final total is written at the end of the
                // method.
                itsSenseDemerit[senseStart][senseLenDelta] = DISQUALIFY;

                //Calculate the production temperature.
                if (optimizeTm == false) {
                        // Product Tm is needed only when annealing temperature, not primer Tm, is
                        // being optimised; location 6 takes the span from the primer to the end of
                        // the window.
                        if (itsOligoSearchLocation == 6)
                        {
                                prodTm = calcProdTm(senseStart, itsSeqLen - 1);
                        } else {
                                // first segment of product.
                                int bases = Math.min(midProductLen, itsSeqLen-senseStart);
                                // Otherwise at most midProductLen bases from the primer start. For
                                // example, mid 200 with 150 bases left uses 150.
                                String subbase = itsBaseSeq.substring(senseStart, senseStart+bases);
                                prodTm = calculateSaltAdjustedTm(subbase);
                        }
                }
                // end code to calculate product Tm

                // the length delta field, set by the callers before this call, gives the primer length
                int probeLength = itsMinLen+this.senseLenDelta;

                // OK...lets "derive' data...
                itsPosDemerit = 0f;
                int runLen = itsRunLen[senseStart][senseLenDelta];

                // A run within the allowed maximum is shortened by one before weighting, for
                // example 4 with a maximum of 4 scores as 3. Runs above the maximum keep their
                // full length.
                if ((runLen > 0) && (runLen <= manualParams.getMaxRunLen())) {
                        runLen--;
                }

                float tmp = itsRunLenWt * runLen;
                float runLenDemerit = tmp * tmp;
                float clampThreshold = manualParams.getMinGCClamp();

                // GC-clamp strength is read at the last base of the sense primer, its 3' end. The
                // weight is (threshold - strength) / threshold, clipped at 0. For example,
                // threshold 2 and strength 1 gives 0.5 and a demerit of 0.25, and strength at or
                // above the threshold gives 0.
                if (clampThreshold > 0.0f) {
                        primerSeqGCStrength = itsSeqGCStrengthForSP[senseStart + probeLength - 1];
                        float GCClampWt = (clampThreshold - primerSeqGCStrength) / clampThreshold;
                        if (GCClampWt < 0.0f) {
                                GCClampWt = 0.0f;
                        }
                        GClampDemerit = GCClampWt * GCClampWt;
                }

                // internal dimers and hairpins
                float wt = itsHairpinWt * itsSenseHPInternalDG[senseStart][senseLenDelta];
                primHairpinIntrDemerit = wt * wt;

                wt = its3EndHairpinWt * itsSenseHP3EndDG[senseStart][senseLenDelta];
                prim3EndDemerit = wt * wt;

                wt = itsSelfDimerWt * itsSenseDimerInternalDG[senseStart][senseLenDelta];
                primDimerIntrDemerit = wt * wt;

                wt = itsSelf3EndDimerWt * itsSenseDimer3EndDG[senseStart][senseLenDelta];
                primDimer3EndDemerit = wt * wt;

                // Calculate this primers TM
                itsTm[senseStart][senseLenDelta] = calculateTmStandard(itsBaseSeq.substring(senseStart, senseStart + probeLength));


                float tempDemerit;
                float tmDemerit;
                //
                if (optimizeTm) {
                        itsTaDemerit = 0.0f;
                        // Primer Tm mode: distance from itsIdealTm is weighted. A weighted value
                        // of 1 or more is counted as a high failure, and -1 or less as a low
                        // failure, before it is squared.
                        tempDemerit = itsTmWt * ((itsTm[senseStart][senseLenDelta] - itsIdealTm));
                        if (tempDemerit >= 1.0f) {
                                ++itsFailedHiTm;
                        }
                        if (tempDemerit <= -1.0f) {
                                ++itsFailedLoTm;
                        }
                        tempDemerit *= tempDemerit;
                        tmDemerit = tempDemerit;
                } else {
                        tmDemerit = 0f;
                        // Annealing mode: the Ta optimum comes from this primer's Tm and the
                        // product Tm. The weighted miss is halved before the failure counts and
                        // squaring, so a miss equal to the tolerance gives about 0.4995, then
                        // 0.2495.
                        lastTaOpt = calcTaOpt(itsTm[senseStart][senseLenDelta], prodTm);
                        itsTaDemerit = (itsTaWt * (lastTaOpt - idealTa)) / 2 ;
                        if (itsTaDemerit >= 1.0f) {
                                ++itsFailedHiTa;
                        }
                        if (itsTaDemerit <= -1.0f) {
                                ++itsFailedLoTa;
                        }
                        itsTaDemerit *= itsTaDemerit;
                        itsSenseTaOptDemerit[senseStart][senseLenDelta] = itsTaDemerit;
                }

                // DG of the last 5 bases at the 3' end of the sense primer.
                itsOligo3EndDG[senseStart][senseLenDelta] = calcDG(senseStart + probeLength - 5, senseStart + probeLength - 1);

                // The 3' end energy costs 1 when its size exceeds the limit, 0 when it is -4 or
                // higher, and otherwise rises smoothly. For example, limit 9 and energy -6.5 give
                // ((6.5 - 9) / 5)^2 = 0.25, so 0.75. At -4 the result is 0 and at -9 it is 1, so
                // the pieces meet.
                float OligoDGthres = manualParams.get3EndDGlimit();

                DGDemerit = 0.0f;

                if (Math.abs(itsOligo3EndDG[senseStart][senseLenDelta]) > OligoDGthres) {
                        DGDemerit = 1.0f;
                } else {
                        DGDemerit = (4 + itsOligo3EndDG[senseStart][senseLenDelta] >= 0.0f) ? 0.0f :
                                1.0f - (float)
                                Math.pow((Math.abs(itsOligo3EndDG[senseStart][senseLenDelta]) - manualParams.get3EndDGlimit()) /
                                         (manualParams.get3EndDGlimit() - 4), 2);
                }

                // Sets only the flag read through isInHomologyRegion; it adds nothing to the
                // demerit.
                if(itsAvoidRegions.isInAvoidedRegion(senseStart, senseLenDelta)) {
                        String msg = "Primer pair lie in the homology region";
                        inHomologyRegion = true;
                }

                // The penalty is both added to the total and, when it reaches 1, recorded in the
                // flag read by isInTemplateAvoidRegion.
                float avoidTemplateDemerit =  this.avoidTemplateDemerit(true);
                if(avoidTemplateDemerit >= 1) {
                        String msg = "Primer pair lie in the avoid template region.";
                        inTemplateAvoidRegion = true;
                }

                //Total demerit.
                itsSenseDemerit[senseStart][senseLenDelta] = itsPosDemerit + runLenDemerit + GClampDemerit +
                        primHairpinIntrDemerit + prim3EndDemerit + primDimerIntrDemerit +
                        primDimer3EndDemerit + tmDemerit + itsTaDemerit + DGDemerit + avoidTemplateDemerit;

                ++itsNumSense;


                // Clamped to the limit minus 0.1, for example 12.3 with limit 8 becomes 7.9, so a
                // single primer always stays below its limit.
                if (itsSenseDemerit[senseStart][senseLenDelta] >= itsSenseDemeritLim) {
                        itsSenseDemerit[senseStart][senseLenDelta] = itsSenseDemeritLim - 0.1f;
                }

                return itsSenseDemerit[senseStart][senseLenDelta];
        }

        /**
         * Antisense counterpart of evaluateSense; pos is the template start of the antisense site,
         * and the primer itself is the reverse complement of that span.
         */
        @Override
        protected float evaluateAntiSense(int antiSenseStart, int antiSenseLenDelta) {
                int pos = antiSenseStart;
                int lenDelta = antiSenseLenDelta;
                float primerSeqGCStrength    = 0;
                float prodTm = 0;
                float tmMismatchDemerit      = 0;
                int oligoLen                 = 0;
                float primDimerIntrDemerit   = 0;
                float primDimer3EndDemerit    = 0;
                float primHairpinIntrDemerit = 0;
                float prim3EndHairpinDemerit = 0;
                int runLen                   = 0;
                float runLenDemerit          = 0;
                float endGCClampDemerit      = 0;
                float clampThreshold         = 0;
                float DGDemerit = 0;
                oligoLen = (itsMinLen + antiSenseLenDelta) ;




                itsAntiSenseDemerit[pos][lenDelta] = DISQUALIFY;
                // Calculate the production temperature
                if (optimizeTm == false) {
                        // Outside location 6 the product Tm uses the whole window, not a
                        // midProductLen slice as on the sense side.
                        if (itsOligoSearchLocation == 6) {
                                prodTm = calcProdTm(pos, itsSeqLen-1);
                        } else {
                                int bases = itsBaseSeq.length();
                                String subbase = itsBaseSeq;
                                prodTm = calculateSaltAdjustedTm(subbase);
                        }
                }

                // OK...lets "derive' data...
                itsPosDemerit = 0f;//
                runLen = itsRunLen[pos][lenDelta];

                if ((runLen > 0) && (runLen <= manualParams.getMaxRunLen())) {
                        --runLen;
                }

                float tmp = itsRunLenWt * runLen;
                runLenDemerit = tmp * tmp;

                clampThreshold = manualParams.getMinGCClamp();
                endGCClampDemerit = 0.0f;

                // The antisense 3' end is at the low template position, so GC strength is read at
                // pos, using the same clipped weight formula as the sense clamp.
                if (clampThreshold > 0.0f) {
                        primerSeqGCStrength = itsSeqGCStrengthForAP[pos];
                        tmp = clampThreshold - primerSeqGCStrength;
                        tmp = tmp / clampThreshold;
                        if (tmp < 0.0f) {
                                tmp = 0.0f;
                        }
                        endGCClampDemerit = tmp * tmp;
                }

                // internal dimers and hairpins
                float wt = itsHairpinWt * itsAntiSenseHPInternalDG[pos - itsAntiSenseStartPos][lenDelta];
                primHairpinIntrDemerit = wt * wt;

                wt = its3EndHairpinWt * itsAntiSenseHP3EndDG[pos - itsAntiSenseStartPos][lenDelta];
                prim3EndHairpinDemerit = wt * wt;

                wt = itsSelfDimerWt * itsAntiSenseDimerInternalDG[pos - itsAntiSenseStartPos][lenDelta];
                primDimerIntrDemerit = wt * wt;

                wt = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[pos - itsAntiSenseStartPos][lenDelta];
                primDimer3EndDemerit = wt * wt;

                // Calculate this primers TM
                itsTm[pos][lenDelta] = calculateTmStandard(GeneralUtils.reverseComplement(itsBaseSeq.substring(pos, pos + oligoLen)));

                float tmDemerit;
                if (optimizeTm) {
                        itsTaDemerit = 0.0f;

                        tmMismatchDemerit = itsTmWt * ((itsTm[pos][lenDelta] - itsIdealTm));

                        if (tmMismatchDemerit >= 1.0f) {
                                ++itsFailedHiTm;
                        }
                        if (tmMismatchDemerit <= -1.0f) {
                                ++itsFailedLoTm;
                        }

                        tmMismatchDemerit = tmMismatchDemerit * tmMismatchDemerit;
                        tmDemerit = tmMismatchDemerit;
                } else {
                        tmDemerit = 0f;
                        lastTaOpt = calcTaOpt(itsTm[pos][lenDelta], prodTm);

                        // Same halved, counted and squared Ta term as the sense side, kept in
                        // itsAntiSenseTaOptDemerit.
                        itsTaDemerit = (itsTaWt * (lastTaOpt - idealTa))/2;

                        if (itsTaDemerit >= 1.0f) {
                                ++itsFailedHiTa;
                        }
                        if (itsTaDemerit <= -1.0f) {
                                ++itsFailedLoTa;
                        }
                        itsTaDemerit *= itsTaDemerit;

                        itsAntiSenseTaOptDemerit[pos][lenDelta] = itsTaDemerit;
                }

                // DG of the first 5 bases, the 3' end of the antisense primer.
                itsOligo3EndDG[pos][lenDelta] = calcDG(pos, pos + 4);

                float get3EndDGlimit = this.manualParams.get3EndDGlimit();

                // The same piecewise 3' energy demerit as in evaluateSense, with the same limit
                // and the same -4 cut-off.
                if(Math.abs(this.itsOligo3EndDG[pos][lenDelta]) > get3EndDGlimit){
                        DGDemerit = 1f;
                }else{
                        DGDemerit = (4 + this.itsOligo3EndDG[pos][lenDelta] >= 0) ? 0f :
                                (1.0f - (float)Math.pow(((Math.abs(this.itsOligo3EndDG[pos][lenDelta]) - this.manualParams.get3EndDGlimit()) / (this.manualParams.get3EndDGlimit() - 4)), 2));
                }

                if(itsAvoidRegions.isInAvoidedRegion(antiSenseStart, antiSenseLenDelta)) {
                        String msg = "Primer pair lie in the homology region";
                        inHomologyRegion = true;
                }

                // Passing false makes avoidTemplateDemerit locate the antisense primer rather than
                // the sense one.
                float avoidTemplateDemerit =  this.avoidTemplateDemerit(false);
                if(avoidTemplateDemerit >= 1) {
                        String msg = "Primer pair lie in the void template region";
                        inTemplateAvoidRegion = true;
                }

                itsAntiSenseDemerit[pos][lenDelta] = itsPosDemerit + runLenDemerit +
                        primHairpinIntrDemerit + prim3EndHairpinDemerit +
                        primDimerIntrDemerit + primDimer3EndDemerit +
                        tmDemerit + itsTaDemerit + endGCClampDemerit + DGDemerit + avoidTemplateDemerit;

                ++itsNumAntiSense;

                // Clamped to the antisense limit minus 0.1, so a single antisense primer never
                // reaches its limit.
                if (itsAntiSenseDemerit[pos][lenDelta] >= itsAntiSenseDemeritLim) {
                        itsAntiSenseDemerit[pos][lenDelta] = itsAntiSenseDemeritLim - 0.1f;
                }

                return itsAntiSenseDemerit[antiSenseStart][antiSenseLenDelta];
        }

            @Override
            protected int findPrimerPairs() {
                // Scores the single pair formed by the first sense and antisense entries.
                // pairDemeritLimit is rebuilt on each call from the lowered primer limits, and the
                // limits are restored at the end, or by run() after an exception.
                TPrimerPair.setPrimerMinLen(itsMinLen);
                // Index 0 receives the internal cross-dimer energy and index 1 the 3' end energy.
                float[] crossDimerDG = {0,0};
                pairDemeritLimit = 4;
                if(!optimizeTm){//don't optimize Tm.
                        // Without Tm optimisation each primer limit drops by 1 and the pair gets 1
                        // extra. For example, limits of 8 give 4 + 1 + 7 + 7 = 19, against 4 + 8 +
                        // 8 = 20 when optimising.
                        itsSenseDemeritLim -= 1;
                        itsAntiSenseDemeritLim -= 1;
                        pairDemeritLimit += 1;
                }
                pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;
                float tempDiffTm;
                // A Tm gap equal to getMaxTmMismatch weighs 0.999. For example, a maximum of 2
                // with a 2 degree gap adds about 0.998 after squaring.
                float tmMismatchWt = (float) (1 - .001) / manualParams.getMaxTmMismatch();
                int maxAmpliconN          = manualParams.getMaxAmpliconN();
                itsNumOutputPairs = 0;

                TPrimer primerSense = new TPrimer();
                TPrimer primAntiSense = new TPrimer();

                // The first entries of the two inherited containers are taken; checkSensePrimers
                // and checkAntiSensePrimers add one entry each in manual mode.
                primerSense = (TPrimer) itsOligoSetArray[0].first();//sense
                primAntiSense = (TPrimer) itsOligoSetArray[1].first();//anti sense

                int senseStart        = primerSense.iB;
                int senseLenDelta       = primerSense.iL;
                int antiSenseStart    = primAntiSense.iB;
                int antiSenseLenDelta = primAntiSense.iL;

                //Limit the maximum pair demerit.
                float maxPairDemerit = Math.min(pairDemeritLimit, DISQUALIFY);
                //Calculate the sum of the demeritSense, demeritAntisense and the sum of the square of Tm difference.
                float demeritSum = itsSenseDemerit[senseStart][senseLenDelta] + itsAntiSenseDemerit[antiSenseStart][antiSenseLenDelta];

                tempDiffTm = tmMismatchWt * (itsTm[senseStart][senseLenDelta] - itsTm[antiSenseStart][antiSenseLenDelta]);
                demeritSum += tempDiffTm * tempDiffTm;
                // Product length runs from the sense start to the antisense site end. For example,
                // sense at 0, antisense at 180, itsMinLen 20 and delta 2 give 202.
                int senseDeltaTotal = antiSenseStart + itsMinLen + antiSenseLenDelta;
                int productSeqLen        = senseDeltaTotal - senseStart;
                int ambiguousBasesBetween = howManyAmbiguousBasesBetween(senseStart + senseLenDelta, antiSenseStart - 1);

                float ambiguousDemerit;
                // No ambiguous bases adds nothing, more than getMaxAmpliconN disqualifies, and
                // otherwise the cost is (n * 0.999 / max)^2. For example, 2 of an allowed 4 gives
                // about 0.2495.
                if (ambiguousBasesBetween <= 0) {
                        ambiguousDemerit = 0;
                } else if (ambiguousBasesBetween > maxAmpliconN) {
                        ambiguousDemerit = DISQUALIFY;
                } else {
                        ambiguousDemerit = ambiguousBasesBetween * 0.999f / maxAmpliconN;
                        ambiguousDemerit *= ambiguousDemerit;
                }

                demeritSum += ambiguousDemerit;

                // The pair's Ta optimum is based on the lower of the two primer Tms and the Tm of
                // the whole product.
                String prodseqForTaOpt = itsBaseSeq.substring(senseStart, senseStart + productSeqLen );
                float prodTm = calculateSaltAdjustedTm(prodseqForTaOpt);
                float taOpt = calcTaOpt(Math.min(itsTm[senseStart][senseLenDelta], itsTm[antiSenseStart][antiSenseLenDelta]), prodTm);

                // demerit due to Ta_opt far from ideal
                if (optimizeTm) {
                        tempDiffTm = 0.0f;
                } else {
                        tempDiffTm = itsTaWt * (taOpt - idealTa);
                        if (tempDiffTm >= 1.0f) {
                                ++failedHighTaOpt;
                        }
                        if (tempDiffTm <= -1.0f) {
                                ++failedLowTaOpt;
                        }
                        tempDiffTm *= tempDiffTm;
                }
                demeritSum += tempDiffTm;
                /* Check the 3' end and internal dimers. */
                crossDimerDG = calcCrossDimerDG(senseStart, itsMinLen + senseLenDelta,antiSenseStart,itsMinLen +  antiSenseLenDelta);
                // Both cross-dimer energies are weighted and squared into the sum; the variable is
                // reused for the 3' end term.
                float primDimerIntrDemerit = itsCrossDimerIntrWt  * crossDimerDG[0];
                demeritSum += primDimerIntrDemerit * primDimerIntrDemerit;

                primDimerIntrDemerit = itsCrossDimer3EndWt * crossDimerDG[1];
                demeritSum +=  primDimerIntrDemerit * primDimerIntrDemerit;

                // The capped sum ends 0.2 below the pair limit, for example 19 becomes 18.8, so an
                // over-limit pair is still stored.
                if (demeritSum >= maxPairDemerit) {
                        demeritSum = maxPairDemerit - 0.2f;
                }

                TPrimerPair presentPair = new TPrimerPair();
                // matchLength and mismatchCount are inherited fields stored with the pair as they
                // stand at this point.
                presentPair.setTo(senseStart,
                                  senseLenDelta,
                                  antiSenseStart,
                                  antiSenseLenDelta,
                                  demeritSum,
                                  ambiguousBasesBetween,
                                  taOpt,
                                  crossDimerDG[0],
                                  crossDimerDG[1],
                                  matchLength,
                                  mismatchCount);

                outputPairs[0] = presentPair;

                // Restores the limits lowered at the start, so getSenseDemeritLimit and
                // getAntiSenseDemeritLimit report the original values after a normal return.
                if(!optimizeTm){//since i reduced its single unit for not optimize Tm
                        itsSenseDemeritLim += 1;
                        itsAntiSenseDemeritLim += 1;
                }

                // Equals the number of slots allocated by the constructor, which is 1 for the
                // manual constructors.
                return outputPairs.length;
        }

        // Same evaluation as findPrimerPairs(), done for each imported pair.
        protected int createImportedPairs() {
                TPrimerPair.setPrimerMinLen(itsMinLen);
                float[] crossDimerDG = {0,0};
                pairDemeritLimit = 4;
                if(!optimizeTm){//don't optimize Tm.
                        itsSenseDemeritLim -= 1;
                        itsAntiSenseDemeritLim -= 1;
                        pairDemeritLimit += 1;
                }
                pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;
                float tempDiffTm;
                float tmMismatchWt = (float) (1 - .001) / manualParams.getMaxTmMismatch();
                int maxAmpliconN          = manualParams.getMaxAmpliconN();
                itsNumOutputPairs = 0;

                TPrimer primerSense = new TPrimer();
                TPrimer primAntiSense = new TPrimer();

                // Sense and antisense lists are paired by index, so both must come from the same
                // imported list in the same order; outputPairs was sized to that list, so slot i
                // exists.
                for(int i = 0; i < senseOligos.size(); i++){
                        primerSense = (TPrimer)senseOligos.get(i);
                        primAntiSense = (TPrimer)antiSenseOligos.get(i);

                        int senseStart        = primerSense.iB;
                        int senseLenDelta       = primerSense.iL;
                        int antiSenseStart    = primAntiSense.iB;
                        int antiSenseLenDelta = primAntiSense.iL;

                        //Limit the maximum pair demerit.
                        float maxPairDemerit = Math.min(pairDemeritLimit, DISQUALIFY);
                        //Calculate the sum of the demeritSense, demeritAntisense and the sum of the square of Tm difference.
                        float demeritSum = itsSenseDemerit[senseStart][senseLenDelta] + itsAntiSenseDemerit[antiSenseStart][antiSenseLenDelta];

                        tempDiffTm = tmMismatchWt * (itsTm[senseStart][senseLenDelta] - itsTm[antiSenseStart][antiSenseLenDelta]);

                        demeritSum += tempDiffTm * tempDiffTm;

                        int senseDeltaTotal = antiSenseStart + itsMinLen + antiSenseLenDelta;
                        int productSeqLen        = senseDeltaTotal - senseStart;

                        int ambiguousBasesBetween = howManyAmbiguousBasesBetween(senseStart + senseLenDelta, antiSenseStart - 1);

                        float ambiguousDemerit;
                        if (ambiguousBasesBetween <= 0) {
                                ambiguousDemerit = 0;
                        } else if (ambiguousBasesBetween > maxAmpliconN) {
                                ambiguousDemerit = DISQUALIFY;
                        } else {
                                ambiguousDemerit = ambiguousBasesBetween * 0.999f / maxAmpliconN;
                                ambiguousDemerit *= ambiguousDemerit;
                        }

                        demeritSum += ambiguousDemerit;

                String prodseqForTaOpt = itsBaseSeq.substring(senseStart, senseStart + productSeqLen );
                float prodTm = calculateSaltAdjustedTm(prodseqForTaOpt);
                float taOpt = calcTaOpt(Math.min(itsTm[senseStart][senseLenDelta], itsTm[antiSenseStart][antiSenseLenDelta]), prodTm);

                        // demerit due to Ta_opt far from ideal
                        if (optimizeTm) {
                                tempDiffTm = 0.0f;
                        } else {
                                tempDiffTm = itsTaWt * (taOpt - idealTa);
                                if (tempDiffTm >= 1.0f) {
                                        ++failedHighTaOpt;
                                }
                                if (tempDiffTm <= -1.0f) {
                                        ++failedLowTaOpt;
                                }
                                tempDiffTm *= tempDiffTm;
                        }
                        demeritSum += tempDiffTm;

                        /* Check the 3' end and internal dimers. */
                        crossDimerDG = calcCrossDimerDG(senseStart, itsMinLen + senseLenDelta,antiSenseStart,itsMinLen +  antiSenseLenDelta);

                        float primDimerIntrDemerit = itsCrossDimerIntrWt  * crossDimerDG[0];
                        demeritSum += primDimerIntrDemerit * primDimerIntrDemerit;

                        primDimerIntrDemerit = itsCrossDimer3EndWt * crossDimerDG[1];

                        demeritSum +=  primDimerIntrDemerit * primDimerIntrDemerit;

                        // Capped the same way as in findPrimerPairs, per pair; the limits are
                        // restored only after the loop, so every pair is scored against the same
                        // lowered limits.
                        if (demeritSum >= maxPairDemerit) {
                                demeritSum = maxPairDemerit - 0.2f;
                        }

                        TPrimerPair presentPair = new TPrimerPair();
                        presentPair.setTo(senseStart,
                                          senseLenDelta,
                                          antiSenseStart,
                                          antiSenseLenDelta,
                                          demeritSum,
                                          ambiguousBasesBetween,
                                          taOpt,
                                          crossDimerDG[0],
                                          crossDimerDG[1],
                                          matchLength,
                                          mismatchCount);

                        outputPairs[i] = presentPair;
                }

                return outputPairs.length;
        }


        /**
         * Pipeline order matters. The range is set first, then the arrays are sized and filled,
         * then hairpins and dimers are found, and only then are primers evaluated and paired. A
         * "not found" error returns early. An exception is printed and reported as an error, so
         * the count of error messages is the only result.
         */
        public int run() {

                // Cleared so that only errors from this run are counted.
                itsNumErrorMsgs = 0;
                // Limits saved before any step can lower them, so the catch block can put them
                // back.
                float senseDemeritLim = itsSenseDemeritLim;
                float antiSenseDemeritLim = itsAntiSenseDemeritLim;
                try {
                        onSearchStart();
                        // Import mode bounds the window over all pairs; manual mode searches for
                        // the two primer sequences and may return early through the error count.
                        if (manualParams.isImportPrimers()) {
                                computeImportedRange();
                        } else {
                                calculateSearchPositions();
                        }
                        if (itsNumErrorMsgs != 0) return itsNumErrorMsgs;

                        initialize();
                        // The avoid-region arrays use the window length and an absolute offset, so
                        // they must be built after the range and offset are known.
                        itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset + itsFragementStart, itsNumOligoLengths, itsMinLen);
                        TranslateBaseToNumeric();
                        calcCumulativeDHandDS();
                        findRuns();
                        setAmbiguousBaseArray();

                        // Hairpin and dimer energies must be in place before the evaluate methods
                        // read them in the check calls.
                        findAllHairpinsAndDimers();
                        if (checkSensePrimers() == true) {
                                if (checkAntiSensePrimers() == true) {
                                        if (select() == true) {

                                        }
                                }
                        }
                        if (itsSearchPrgModel.getContinueSearch()) {
                        }

                }catch(Exception e) {
                        e.printStackTrace();
                        itsSenseDemeritLim = senseDemeritLim;
                        itsAntiSenseDemeritLim = antiSenseDemeritLim;
                        // reportError shows only the first message, so an exception after an
                        // earlier error leaves the count at 1.
                        reportError(e.toString());
                }

                return itsNumErrorMsgs;
        }

        @Override
        protected void onSearchStart() {
                //Set the Primer Search Location
                itsOligoSearchLocation = manualParams.getSearchLocation();
        }

        /**
         * Fits the window to every imported pair. For pairs (100,20,280,22) and (150,18,300,20)
         * given as start and length for each primer, the start is 100, the last antisense base is
         * 319, the end becomes 320, and lengths range 18 to 22, so there are 5 length slots.
         */
        protected int computeImportedRange() {
                int searchEnd = 0;
                int searchStart = 0;
                int probeMinLenNew = 0;
                int probeMaxLenNew = 0;
                // Start at the extremes so the first pair sets every bound; an empty list leaves
                // the start at Integer.MAX_VALUE and substring then throws, which run() reports as
                // an error.
                searchStart = Integer.MAX_VALUE;
                searchEnd = 0;
                probeMaxLenNew = 0;
                probeMinLenNew = Integer.MAX_VALUE;

                for(int i = 0; i < importedPairs.size(); i++){
                        TPrimerPair tp = (TPrimerPair)importedPairs.get(i);
                        if (searchStart > tp.iB0)
                                searchStart = tp.iB0;

                        // Last template base covered by the antisense site.
                        int tmpEnd = tp.iB1 + tp.iL1 - 1;

                        if (searchEnd < tmpEnd)
                                searchEnd = tmpEnd;

                        if (probeMinLenNew > tp.iL0)
                                probeMinLenNew = tp.iL0;
                        if (probeMinLenNew > tp.iL1)
                                probeMinLenNew = tp.iL1;

                        if (probeMaxLenNew < tp.iL0)
                                probeMaxLenNew = tp.iL0;
                        if (probeMaxLenNew <  tp.iL1)
                                probeMaxLenNew = tp.iL1;
                }
                // substring excludes its end index, so one is added to keep the last antisense
                // base.
                searchEnd++;//need to include the last position in itsBaseSeq.

                itsMinLen = probeMinLenNew;
                itsMaxLen = probeMaxLenNew;
                itsNumOligoLengths = Math.abs(itsMaxLen - itsMinLen) + 1;
                itsSubStringOffset = searchStart;
                itsBaseSeq = itsOrigSeq.substring(searchStart, searchEnd);
                itsSeqLen = itsBaseSeq.length();
                itsSenseStartPos = 0;
                // Sense starts run up to the last one that still leaves room for minProductLen
                // more bases, never below 0.
                itsSenseEndPos = Math.max(0, itsSeqLen - (1 + minProductLen));

                // Antisense starts begin at least itsMinLen in, or later when minProductLen minus
                // the longest primer is larger.
                itsAntiSenseStartPos = Math.max(itsMinLen, minProductLen - itsMaxLen);
                itsAntiSenseEndPos = Math.max(0,itsSeqLen - itsMinLen);

                itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
                itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
                // Buffer lengths are one past the last start, so the start positions can index the
                // arrays directly.
                itsSenseOligoBufLen = 1 + itsSenseEndPos;
                itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;

                return itsNumErrorMsgs;
        }

        //Search the sequence for the sense primer and the reverse complement of the antisense primer,
        //and set the search range from their positions. Shows a message and returns 1 if the pair is not found.
        @Override
        protected int calculateSearchPositions() {

                boolean foundFirst = false;

                // The antisense primer is given 5' to 3', so its reverse complement is what
                // appears on the template strand.
                String temp = GeneralUtils.reverseComplement(primers[1]);//convert the seq antiSense to reverse complement

                // Only the first occurrence of the sense primer is used, and the antisense site is
                // searched for only after it.
                int posOfFirstPrimer  = itsOrigSeq.indexOf(primers[0]);
                int posOfSecondPrimer = 0;
                int posOfThirdPrimer  = 0;

                if(posOfFirstPrimer != -1){
                        posOfSecondPrimer = itsOrigSeq.indexOf(temp, posOfFirstPrimer+1);
                        if(posOfSecondPrimer != -1){
                                foundFirst = true;
                        }
                }
                if(foundFirst == false){
                        // On failure the progress model is closed without its end message, a
                        // bundle message is shown, and 1 is returned, which makes run() stop.
                        itsSearchPrgModel.setShowEndMsg(false);
                        itsSearchPrgModel.setDone();

                        MessageDialog.display(PrimerBundle.getValue("BEACON_PAIR_NOT_FOUND"));

                        itsNumErrorMsgs = 1;
                        return itsNumErrorMsgs;
                }

                // The shorter primer sets itsMinLen and the longer gets the delta. For example,
                // lengths 20 and 22 give senseLenDelta 0, antiSenseLenDelta 2 and 3 length slots;
                // equal lengths leave both deltas unchanged.
                itsMinLen  = Math.min(primers[0].length(), primers[1].length());
                itsMaxLen  = Math.max(primers[0].length(), primers[1].length());

                if(primers[0].length() > primers[1].length()){
                        senseLenDelta = Math.abs(primers[0].length() - primers[1].length());
                        antiSenseLenDelta = 0;
                }
                if(primers[0].length() < primers[1].length()){
                        senseLenDelta     = 0;
                        antiSenseLenDelta = Math.abs(primers[0].length() - primers[1].length());
                }
                itsNumOligoLengths = Math.abs(primers[0].length() - primers[1].length()) + 1;//+ 1 so that there is one oligo length when both primers have the same length.
                itsSubStringOffset = posOfFirstPrimer;
                // The window runs from the sense start to past the antisense site, clipped to the
                // sequence end. For example, sense at 50 and antisense at 230 with lengths 20 and
                // 22 give the end min(254, length).
                itsBaseSeq = itsOrigSeq.substring(posOfFirstPrimer,
                                                  Math.min(posOfSecondPrimer + itsMaxLen + antiSenseLenDelta,itsOrigSeq.length()));

                itsSenseStartPos = 0;
                itsSenseEndPos = 0;

                // A single antisense start, the antisense offset within the window; 180 in the
                // example above.
                itsAntiSenseStartPos = itsAntiSenseEndPos = posOfSecondPrimer - posOfFirstPrimer;

                itsSeqLen = itsBaseSeq.length();
                itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
                itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
                itsSenseOligoBufLen = 1 + itsSenseEndPos ;
                itsAntiSenseOligoBufLen =  1 + itsAntiSenseEndPos ;

                // Fixed product length for the pair: 180 + 20 + 2 - 0 = 202 in the example, so
                // min, max and mid are all equal.
                minProductLen = maxProductLen = itsAntiSenseStartPos + (itsMinLen + antiSenseLenDelta)  - itsSenseStartPos;
                midProductLen = minProductLen;

                return itsNumErrorMsgs;
        }

        /**
         * Picks the pairing routine that matches how the check methods filled their lists; it
         * always returns true.
         */
        @Override
        protected boolean select () {
                if (!manualParams.isImportPrimers())
                        itsNumOutputPairs = findPrimerPairs();
                else
                        itsNumOutputPairs = createImportedPairs();

                return true;
        }

        /**
         * Template-structure penalty for the user's primers, found again in the whole original
         * sequence rather than taken from the evaluated position.
         */
        public float avoidTemplateDemerit(boolean isSense){
                String[] avoidTemplate = ((ManualPrimerParams)primerParams).getPrimers();
                if(avoidTemplate == null || templateStruct == null)
                        return 0;
                int pos = 0;
                // The sense primer is its first occurrence; the antisense site is the first
                // reverse complement after that, matching calculateSearchPositions.
                if(isSense)
                        pos = itsOrigSeq.indexOf(avoidTemplate[0]);
                else
                        pos = itsOrigSeq.indexOf(GeneralUtils.reverseComplement(avoidTemplate[1]),
                                                 itsOrigSeq.indexOf(avoidTemplate[0]) + 1);

                // len is a length delta above getMinLength, so pos + len + getMinLength is the end
                // of the primer.
                int len  = avoidTemplate[ (isSense ? 0 : 1) ].length() - primerParams.getMinLength();
                // Penalised only when the whole primer lies inside the template range; the
                // position is passed relative to the range start.
                if(pos >= templateStruct.getRangeFrom() && (pos + len + primerParams.getMinLength()) <= templateStruct.getRangeTo())
                        return structControl.getStructurePenalty(pos - templateStruct.getRangeFrom(), len, isSense);
                else
                        return 0;

        }

        /**
         * Only the first error closes the progress model and shows a dialog; later calls do
         * nothing, so the count stays at 1.
         */
        private void reportError(String msg) {
                if (itsNumErrorMsgs == 0) {
                        itsSearchPrgModel.setShowEndMsg(false);
                        itsSearchPrgModel.setDone();
                        MessageDialog.display(msg);
                        itsNumErrorMsgs = 1;


                }
        }
        public boolean isInHomologyRegion(){
                return this.inHomologyRegion;
        }

                 public boolean isInTemplateAvoidRegion(){
                        return this.inTemplateAvoidRegion;
                }

        /**
         * Returns the current value, which is 1 lower while pair scoring runs without Tm
         * optimisation.
         */
        public float getSenseDemeritLimit(){
                return this.itsSenseDemeritLim;
        }
        public float getAntiSenseDemeritLimit(){
                return this.itsAntiSenseDemeritLim;
        }
}
