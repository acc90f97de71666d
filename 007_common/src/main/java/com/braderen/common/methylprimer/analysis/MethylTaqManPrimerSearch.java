/*
 * Scores every sense and antisense primer candidate on a template and ranks primer pairs. On top
 * of the base primer search it adds gates on CG di-nucleotide count and conversion-site count, a
 * CG-spacing penalty near the 3' end, and a CG-position penalty around the middle of the oligo.
 * search() runs the inherited preparation steps in a fixed order. evaluateSense and
 * evaluateAntiSense then turn each position and length into a demerit, selectSenseTop and
 * selectAntiSenseTop keep the lowest demerits, and buildPairs merges them into a sorted pair list.
 * Most demerit terms are weighted, squared and reject the candidate once they reach 1. Each
 * rejection reason increments a counter that genSearchErrStr reports.
 */
package com.braderen.common.methylprimer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methylprimer.data.MethylTaqManPrimerParams;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.analysis.PrimerSearch;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MethylTaqManPrimerSearch extends PrimerSearch
{
	/**
	 * Minimum number of conversion sites a primer must span when isToConsiderConversionSitesCount
	 * is on; fewer than 3 disqualifies it.
	 */
	private final int conversionSiteLimit = 3;
	/**
	 * Candidates rejected for too few CG di-nucleotides. It is cleared in zeroTheFailureCount and
	 * added to the report and to itsRejectedOligos in genSearchErrStr.
	 */
	private int failedCGCount = 0;
	/**
	 * The same params object handed to super, kept with its methyl type so the conversion-site and
	 * repeated-oligo options can be read without a cast.
	 */
	private MethylTaqManPrimerParams primerParams3 = null;
	private int searchLocation = 0;

    /**
     * Stores the unconverted bases next to the converted source string the base class receives.
     */
    public MethylTaqManPrimerSearch(
    		SearchProgressModel searchPrgModel, MethylTaqManPrimerParams primerParams, ReactionConditions conds, SelectedSeqInfo info, String sourceStr, String originalBases, int location, AvoidRegions avoidRegions, TemplateStruct templateStruct)
    {
    	super(searchPrgModel, primerParams, conds, info, sourceStr, avoidRegions, templateStruct);

    	primerParams3 = primerParams;
    	searchLocation = location;
    	itsOriginalUnconvertedBases = originalBases;

        // Both per-primer limits get 2.0 of extra room, so candidates with a higher summed demerit
        // still reach the top lists. buildPairs later folds these limits into pairDemeritLimit.
        itsSenseDemeritLim += 2.0f;
        itsAntiSenseDemeritLim += 2.0f;    
    }

    @Override
	public int search()
    {
    	// Integer 70% of the selected sequence length is the progress budget for this search; a
    	// 500-base selection gives 350. total is the value the progress model should show once the
    	// search ends.
    	int searchMargin = 70 * itsSelectedSeqInfo.getSeqLength() / 100;
    	int total = itsSearchPrgModel.getCurrentValue() + searchMargin;

    	// The arrays are built only when calculateSearchPositions leaves itsNumErrorMsgs at zero.
    	calculateSearchPositions();

        if (itsNumErrorMsgs == 0)
        {
            initialize(); //allocating arrays adjusted to new invoke of search()
            itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);

            TranslateBaseToNumeric();
            calcCumulativeDHandDS(); 
            // Runs before checkSensePrimers and checkAntiSensePrimers, whose evaluators read
            // itsCGDiNucleotideCount and itsNumberOfConversionSites.
            findCGDiNucAndConversionSitesCount();

		    findRuns();
		    setAmbiguousBaseArray();		    
		    findAllHairpinsAndDimers();
	        // && short-circuits, so the antisense check is skipped when the sense check fails, and
	        // select only runs when both pass.
	        if (checkSensePrimers() && checkAntiSensePrimers())
	            select();
        }
    	// Result data is generated even when errors stopped the search, so pairs always gets
    	// reassigned.
    	pairs = genResultData();

    	// Tops the progress model up to total. For example, starting at 100 with a 350 budget
    	// gives total 450; if pair building left it at 300, 150 is added. Nothing is added if it
    	// already passed total.
    	int currentValue = itsSearchPrgModel.getCurrentValue();
    	int progress = total - currentValue;
		if (progress > 0)
    		itsSearchPrgModel.updateCurrentValue(progress);
		
    	return itsNumErrorMsgs;
    }
    
    @Override
    protected int getProgressIncrement(int searchCount){
    	// Same 70% budget as search(). buildPairs calls this with the sense-list size and applies
    	// the result once per 100 sense primers. Budget 350 over 1000 primers gives 100*350/1000 =
    	// 35 per update, and ten updates add up to 350. Integer division truncates.
    	int searchMargin = 70 * itsSelectedSeqInfo.getSeqLength() / 100;
    	return 100 * searchMargin / searchCount;
    }

    @Override
    protected int selectSenseTop()
    {
    	int numStoredTPrimers = 0;
		// Collects every sense candidate whose demerit is under the limit, then sorts and keeps
		// only as many as senseTopPrimers holds.
		List<TPrimer> allPrimers2 = new ArrayList<>(senseTopPrimers.length);
    
	    // The outer loop has no braces; its body is the inner length loop, so every position and
	    // length pair is visited.
	    for (int iBase = itsSenseStartPos; iBase <= itsSenseEndPos; iBase++)    // pos
	    
		    for (int iLen = 0; iLen < itsNumOligoLengths; iLen++)
		    {
		        float demerit = itsSenseDemerit[iBase][iLen];
		        if (demerit < itsSenseDemeritLim)
		        {
		        	allPrimers2.add(new TPrimer(iBase, iLen, demerit));
		            numStoredTPrimers++;
		        }
		        // The candidate was already judged on its full demerit above. When Ta is
		        // optimised, the stored per-primer Ta term is then removed from the array, so
		        // buildPairs sums primer demerits without it and adds a pair-level Ta term
		        // instead.
		        if (!optimizeTm) itsSenseDemerit[iBase][iLen] -= itsSenseTaOptDemerit[iBase][iLen];
		    }
        
	    // The list is sorted before it is cut to the array capacity, so when there are more
	    // candidates than slots, the kept ones are the lowest demerits.
	    Collections.sort(allPrimers2);
	    // subList is a view of the sorted list holding at most senseTopPrimers.length entries.
	    List<TPrimer> allPrimers = allPrimers2.subList(0, Math.min(allPrimers2.size(), senseTopPrimers.length));
        Collections.sort(allPrimers);
        
        // Only the first allPrimers.size() slots are overwritten; later slots keep whatever they
        // held before. The returned count tells callers how many are current.
        for (int i = 0; i < allPrimers.size(); i++) {
        	senseTopPrimers[i] = allPrimers.get(i);
        }
        return allPrimers.size();
    }


    @Override
    protected int selectAntiSenseTop()
    {
		int numStoredTPrimers = 0;
		// Mirror of selectSenseTop over the antisense position range and demerit arrays.
		List<TPrimer> allPrimers2 = new ArrayList<>(antiSenseTopPrimers.length);
						
	    for (int iBase = itsAntiSenseStartPos; iBase <= itsAntiSenseEndPos; iBase++)    // pos
	    {
	        for (int iLen = 0; iLen < itsNumOligoLengths; iLen++)
	        {
	            float demerit = itsAntiSenseDemerit[iBase][iLen];
	            if (demerit < itsAntiSenseDemeritLim)
	            {
	            	allPrimers2.add(new TPrimer(iBase, iLen, demerit));
	            	numStoredTPrimers++;
	            }
	            // As on the sense side, the Ta term is removed after the candidate has passed,
	            // leaving the pair-level Ta term to buildPairs.
	            if (!optimizeTm) itsAntiSenseDemerit[iBase][iLen] -= itsAntiSenseTaOptDemerit[iBase][iLen];
	        }
	    }
	    
		// Sorted before truncation, as on the sense side.
		Collections.sort(allPrimers2);
		List<TPrimer> allPrimers = allPrimers2.subList(0, Math.min(allPrimers2.size(), antiSenseTopPrimers.length));
	    Collections.sort(allPrimers);
        
	    // Slots past the returned count are left untouched.
	    for (int i = 0; i < allPrimers.size(); i++) {
	    	antiSenseTopPrimers[i] = allPrimers.get(i);
		}
	    
        return allPrimers.size();
    }    
    
	@Override
	protected void setSenseProperties(int location, int length, Oligo oligo) {
		// The base properties are filled first, because unifySecondaryStructureEnds reads the
		// dimer and hairpin values they set; the CG count is then copied from the evaluation
		// arrays.
		super.setSenseProperties(location, length, oligo);
		unifySecondaryStructureEnds(oligo);
		((Primer)oligo).setCGDiNucleotideCount(itsCGDiNucleotideCount[location][length]);
	}
	
    @Override
	protected void setAntiSenseProperties(int location, int length, Oligo oligo){
		// Same ordering as setSenseProperties, for the antisense primer.
		super.setAntiSenseProperties(location, length, oligo);
		unifySecondaryStructureEnds(oligo);
		((Primer)oligo).setCGDiNucleotideCount(itsCGDiNucleotideCount[location][length]);
	}
	
	/**
	 * Gives the internal and 3'-end fields the same worst-case value. ΔG takes the lower (more
	 * negative) of the two and bond counts take the higher. For example, dimer ΔGs of -3.2
	 * internal and -5.1 at the 3' end both become -5.1.
	 */
	private void unifySecondaryStructureEnds(Oligo oligo) {
		Primer methylPrimer = (Primer)oligo;
		float dimer2EndDG = Math.min(methylPrimer.getDimerDgIntr(), methylPrimer.getDimerDg3End());
		methylPrimer.setDimerDgIntr(dimer2EndDG);
		methylPrimer.setDimerDg3End(dimer2EndDG);

		int dimerBonds = Math.max(methylPrimer.getDimerBondIntr(), methylPrimer.getDimerBond3End());
		methylPrimer.setDimerBondIntr(dimerBonds);
		methylPrimer.setDimerBond3End(dimerBonds);
		
		float hairpin2EndDG = Math.min(methylPrimer.getHPDgIntr(), methylPrimer.getHPDg3End());
		methylPrimer.setHPDgIntr(hairpin2EndDG);
		methylPrimer.setHPDg3End(hairpin2EndDG);

		int hairpinBonds = Math.max(methylPrimer.getHPBondIntr(), methylPrimer.getHPBond3End());
		methylPrimer.setHPBondIntr(hairpinBonds);
		methylPrimer.setHPBond3End(hairpinBonds);
	}
	
	@Override
	protected void setCrossDimerProps(PrimerPair primerPair, TPrimerPair tpair) throws ParseException {
		// Both ΔGs are rounded through oneDecimalFormat before comparing, so the stored cross-dimer value
		// matches the displayed precision. Like the single-oligo values, the lower ΔG and higher
		// bond count go to both fields.
		float cdg3End = Math.min(oneDecimalFormat.parse(oneDecimalFormat.format(tpair.itsCrossDgIntr)).floatValue(), oneDecimalFormat.parse(oneDecimalFormat.format(tpair.itsCrossDg3End)).floatValue());
		primerPair.setCrossDimerDgIntr(cdg3End);
		primerPair.setCrossDimerDg3End(cdg3End);

		int cbond3End = Math.max(tpair.itsCrossBondsIntr, tpair.itsCrossBonds3End);
		primerPair.setCrossDimerBondsIntr(cbond3End);
		primerPair.setCrossDimerBonds3End(cbond3End);		
	}
	
	/**
	 * Walks a cascade of checks and returns DISQUALIFY at the first one that fails, incrementing
	 * that reason's counter. A candidate that passes gets the sum of all its squared terms.
	 * Antisense secondary-structure arrays are indexed from itsAntiSenseStartPos, while the other
	 * arrays use the template position.
	 */
	@Override
	protected float evaluateAntiSense(int trialPos, int trialLen)
    {
	    float badPrimerDemerit = DISQUALIFY;
		float demerit = badPrimerDemerit;
		float   prodTm = 0.0f;
		float    runDemerit = 0.0f;
		float    hairpinInternalDemerit = 0.0f;
		float    hairpin3endDemerit = 0.0f;
		float    dimerInternalDemerit = 0.0f;
		float    dimer3endDemerit = 0.0f;
		float    GCClampDemerit = 0.0f;
		float tmDemerit = 0.0f;
		float endDGDemerit = 0.0f;
		float secStructDemerit = 0.0f;
		float cgIntermediateDemerit = 0.0f;
		float endStabilityDemerit = 0.0f;
		int pos = trialPos;
		int len = trialLen;
	    int oligoLen = itsMinLen + len;

	    // Product Tm is needed only for the Ta term. Location 6 uses everything from trialPos to
	    // the template end; otherwise a midProductLen window is clipped at the end. With itsSeqLen
	    // 200, trialPos 180 and midProductLen 50, the window is 180..199.
	    if (!optimizeTm) {
			if (itsOligoSearchLocation == 6) {
				prodTm = calcProdTm(trialPos, itsSeqLen - 1);
			} else {
				int endPrdLoc = trialPos + Math.min(midProductLen, itsSeqLen - trialPos) - 1;
				prodTm = calcProdTm(trialPos, endPrdLoc);
			}
		}

	    // Avoided regions and ambiguous bases disqualify the candidate; only the ambiguous case is
	    // counted.
	    if (itsAvoidRegions.isInAvoidedRegion(trialPos, trialLen))
		{
			demerit = badPrimerDemerit;
		}
		else
		{
			if (itsHasAmbiguousBase[pos][len])
			{
				itsFailedAmbig++;
				demerit = badPrimerDemerit;
			} else
			{
				// A candidate running past the template end keeps DISQUALIFY without any counter.
				if (pos + oligoLen <= itsSeqLen) {
                    if (itsOligoSearchLocation == 6 ||
                            itsOligoSearchLocation == 0)
                    {
						// For locations 6 and 0, the penalty grows with the gap between the
						// primer's end and the template end. Weight 0.05 with a gap of 10 gives
						// 0.5 squared = 0.25, and a gap of 20 or more reaches 1 and fails.
						itsPosDemerit = itsPosWt * (itsSeqLen - (pos + oligoLen));
					    itsPosDemerit *= itsPosDemerit;
					} else
					{
						itsPosDemerit = 0.0f;
					}

					if (itsPosDemerit < 1.0f)
					{
                        // Candidates covering fewer CG di-nucleotides than the antisense minimum
                        // are counted in failedCGCount.
                        if ((itsCGDiNucleotideCount[pos][len]) >= ((MethylTaqManPrimerParams)primerParams).getMinimumAntiSenseCGcount())
                        { 
                        	// This rejection returns at once and increments no failure counter.
                        	if (primerParams3.isToConsiderConversionSitesCount()
                        			&& itsNumberOfConversionSites[pos][len] < conversionSiteLimit)
                        	{
                        		return badPrimerDemerit;
                        	}
                        	
							// A run no longer than getMaxRunLen is charged one base less, while a
							// zero run or an over-long run is charged in full. Weight 0.25 with a
							// run of 3 gives 2*0.25 squared = 0.25; a run of 5 over a max of 4
							// gives 1.25 squared, about 1.56, and fails.
							if ((itsRunLen[pos][len] > 0) && (itsRunLen[pos][len] <= primerParams.getMaxRunLen()))
							{
								runDemerit = itsRunLen[pos][len] - 1;
							}
							else
							{
								runDemerit = itsRunLen[pos][len];
							}
	
							runDemerit *= itsRunLenWt;
							runDemerit *= runDemerit;
	
							if (runDemerit < 1.0f)
							{
								// More than 3 G/C bases at the 3' end, checked at pos because an
								// antisense primer's 3' end is at its lowest template position,
								// scores 1.1 and fails. Otherwise the shortfall against
								// getMinGCClamp is taken as a fraction of it and squared, and it
								// is zero once the strength reaches the minimum.
								if (primerParams.getMinGCClamp() > 0)
								{
									if (calculateGCAt3EndForAS(pos) > 3)
									{
										GCClampDemerit = 1.1f;
									}
									else
									{
										GCClampDemerit =
											(primerParams.getMinGCClamp() - itsSeqGCStrengthForAP[pos])
												/ primerParams.getMinGCClamp();
										if (GCClampDemerit < 0.0f)
											GCClampDemerit = 0.0f;
										else
											GCClampDemerit *= GCClampDemerit;
									}
								}
								else
								{
									if (calculateGCAt3EndForAS(pos) > 3)
										GCClampDemerit = 1.1f;
									else
										GCClampDemerit = 0.0f;
								}
	
								if (GCClampDemerit < 1.0f)
								{
									// Both hairpin terms must stay under 1 before the dimer terms
									// are computed.
									hairpinInternalDemerit =
										itsHairpinWt *
										itsAntiSenseHPInternalDG[pos - itsAntiSenseStartPos][len];
									hairpinInternalDemerit *= hairpinInternalDemerit;
							
									hairpin3endDemerit =
										its3EndHairpinWt *
										itsAntiSenseHP3EndDG[pos - itsAntiSenseStartPos][len];
									hairpin3endDemerit *= hairpin3endDemerit;
	
									if (hairpinInternalDemerit < 1.0f && hairpin3endDemerit < 1.0f)
									{
										dimerInternalDemerit =
											itsSelfDimerWt *
											itsAntiSenseDimerInternalDG[pos - itsAntiSenseStartPos][len];
										dimerInternalDemerit *= dimerInternalDemerit;
	
										dimer3endDemerit =
											itsSelf3EndDimerWt *
											itsAntiSenseDimer3EndDG[pos - itsAntiSenseStartPos][len];
										dimer3endDemerit *= dimer3endDemerit;
	
										if (dimerInternalDemerit < 1.0f && dimer3endDemerit < 1.0f)
										{
											// Tm is stored per candidate because buildPairs
											// compares the two primers' Tm values.
											itsTm[pos][len] = calcTm(pos, pos + oligoLen - 1);
	
											// When optimising Tm, only the Tm term counts. Weight
											// 0.2 with Tm 5 degrees above ideal gives exactly 1,
											// which is counted in itsFailedHiTm and then rejected
											// below after squaring.
											if (optimizeTm)
											{
												itsTaDemerit = 0;
												tmDemerit = itsTmWt * (itsTm[pos][len] - itsIdealTm);
												if (tmDemerit >= 1)
												{
													itsFailedHiTm++;
												}
												if (tmDemerit <= -1)
												{
													itsFailedLoTm++;
												}
												tmDemerit *= tmDemerit;
											}
											else
											{
												tmDemerit = 0.0f;
												// The Ta deviation is halved before squaring, and
												// the square is kept in itsAntiSenseTaOptDemerit so
												// selectAntiSenseTop can subtract it later.
												lastTaOpt = calcTaOpt(itsTm[pos][len], prodTm);
												itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2;
												if (itsTaDemerit >= 1.0f)
													itsFailedHiTa++;
												if (itsTaDemerit <= -1.0f)
													itsFailedLoTa++;
												itsTaDemerit *= itsTaDemerit;
												itsAntiSenseTaOptDemerit[pos][len] = itsTaDemerit;
											}
											// 3'-end ΔG over the five bases pos..pos+4, the
											// antisense primer's 3' end.
											itsOligo3EndDG[pos][len] = calcDG(pos, pos + 4);
											float _3EndDGlimit = primerParams.get3EndDGlimit();
											// A magnitude above the limit fails, and anything at
											// or above -4 costs nothing. Between those, the cost
											// rises from 0 at -4 to 1 at the limit. With a limit
											// of 9 and ΔG -6.5: ((6.5-9)/5)² = 0.25, giving 0.75.
											if (Math.abs(itsOligo3EndDG[pos][len]) > _3EndDGlimit)
												endDGDemerit = 1.0f;
											else {
												if(itsOligo3EndDG[pos][len] + 4 >= 0){
													endDGDemerit = 0;
												} else {
													endDGDemerit = 1 - (float) Math.pow((Math.abs(itsOligo3EndDG[pos][len]) - primerParams.get3EndDGlimit()) / (primerParams.get3EndDGlimit() - 4), 2);
												}
											}

											if (endDGDemerit < 1.0f)
											{
												// A Tm or Ta term of 1 or more leaves DISQUALIFY in
												// place; it was already counted as high or low
												// above.
												if (tmDemerit < 1.0f && itsTaDemerit < 1.0f)
												{
					                               	if ((secStructDemerit = structControl.getStructurePenalty(trialPos, trialLen, false)) < 1.0f) {
				                               		
					                               		// The CG-spacing and end-stability terms are added
					                               		// without a rejection threshold of their own.
					                               		cgIntermediateDemerit = calc3EndCGPenalty(trialPos, trialLen, false);
					                               		cgIntermediateDemerit *= cgIntermediateDemerit;
					                               		
					                               		endStabilityDemerit = calcEndStabilityDemerit(trialPos, trialLen);
					                               		
				                               			demerit =
															itsPosDemerit + runDemerit + hairpinInternalDemerit + hairpin3endDemerit
																+ dimerInternalDemerit + dimer3endDemerit
																+ tmDemerit + itsTaDemerit + GCClampDemerit + endDGDemerit
																+ secStructDemerit + cgIntermediateDemerit + endStabilityDemerit;
	
						                               		itsNumAntiSense++;
				                               		}
				                               		else
					                               		failedSecStruct++;
												}
											} else {
												failed3EndDG++;
											}
										}
										else
										{
											itsFailedDimer++;
											demerit = badPrimerDemerit;
	
										}
									}
									else
									{
										itsFailedHpin++;
										demerit = badPrimerDemerit;
	
									}
								}
								else
								{
									demerit = badPrimerDemerit;
									itsFailedGCClamp++;
								}
							}
							else
							{
								demerit = badPrimerDemerit;
								itsFailedRun++;
							}
						}else
						{
							demerit = badPrimerDemerit;
							failedCGCount++;	
						}
					}
					else
					{
						demerit = badPrimerDemerit;
						itsFailedPos++;
					}
                }
            }
        }
        return demerit;
    }

	/**
	 * Same cascade as evaluateAntiSense with sense-side indexing. It differs in an early length
	 * check, its own position rule, and the 3' end lying at pos + oligoLen - 1.
	 */
	@Override
	protected float evaluateSense(int pos, int len)
    {
	    float badPrimerDemerit = DISQUALIFY;
		float demerit = badPrimerDemerit;
		float prodTm = 0.0f;
	    int   longestRunLength = 0;
   		float runDemerit = 0.0f;
   		float GCClampDemerit = 0.0f;
	    float hairpinInternalDemerit = 0.0f;
	    float hairpin3endDemerit = 0.0f;
	    float dimerInternalDemerit = 0.0f;
	    float dimer3endDemerit = 0.0f;
	    float tmDemerit = 0.0f;
	    float endDGDemerit = 0.0f;
	    float secStructDemerit = 0.0f;
	    float cgIntermediateDemerit = 0.0f;
		float endStabilityDemerit = 0.0f;

	    int oligoLen = itsMinLen + len;
	    
	    // Any exception is printed and the candidate scores 100.0 instead of DISQUALIFY.
	    try 
	    {
		    if (pos + itsMinLen + len > itsSeqLen)	// Primer end goes beyond amplicon end
		    	return badPrimerDemerit;
		    
			if (!optimizeTm) {
				if (itsOligoSearchLocation == 6) {
					prodTm = calcProdTm(pos, itsSeqLen - 1);
				} else {
					// substring's end is exclusive, so this covers the same window as the
					// antisense inclusive end. pos 180, itsSeqLen 200 and midProductLen 50 take
					// bases 180..199.
					int endPrdLoc = pos + Math.min(midProductLen, itsSeqLen - pos);
					String midProduct = itsBaseSeq.substring(pos, endPrdLoc);
					prodTm = calculateSaltAdjustedTm(midProduct);
				}
			}
	
			if (itsAvoidRegions.isInAvoidedRegion(pos, len))
			{
				demerit = badPrimerDemerit;
			}
			else
			{
				if (itsHasAmbiguousBase[pos][len])
				{
					itsFailedAmbig++;
					demerit = badPrimerDemerit;
				} else
				{
                    // Locations 6 and 1 penalise by distance from the template start (weight times
                    // pos, squared). Other locations give a hard 0 or 1 depending on the SNP
                    // location shifted by itsSubStringOffset. With itsSeqSnpLocation 120 and
                    // offset 20, the primer's exclusive end must not pass 98, so pos 80 with
                    // length 20 (end 100) fails.
                    if (itsOligoSearchLocation == 6 ||
                            itsOligoSearchLocation == 1)
                    {
						itsPosDemerit = itsPosWt * pos;
					    itsPosDemerit *= itsPosDemerit;
					} else
					{
						itsPosDemerit = (pos + oligoLen > itsSeqSnpLocation - itsSubStringOffset - 2) ? 1.0f : 0.0f;
					}

					if (itsPosDemerit < 1.0f)
					{
                        // Sense candidates are checked against the sense-specific CG minimum.
                        if ((itsCGDiNucleotideCount[pos][len]) >= ((MethylTaqManPrimerParams)primerParams).getMinimumSenseCGcount())
                        {
                        	if (primerParams3.isToConsiderConversionSitesCount()
                        			&& itsNumberOfConversionSites[pos][len] < conversionSiteLimit)
                        	{
                        		return badPrimerDemerit;
                        	}
                        	
							if ((itsRunLen[pos][len] > 0) && (itsRunLen[pos][len] <= primerParams.getMaxRunLen()))
							{
								longestRunLength = itsRunLen[pos][len] - 1;
							}
							else
							{
								longestRunLength = itsRunLen[pos][len];
							}

							// Unlike the antisense path, the adjusted run length is kept in its
							// own variable before weighting. The result is the same squared value.
							runDemerit = itsRunLenWt * longestRunLength;
							runDemerit *= runDemerit;

							if (runDemerit < 1.0f)
							{
								if (primerParams.getMinGCClamp() > 0)
								{
									// The sense 3' end is the last base, pos + oligoLen - 1, so
									// both the G/C count and itsSeqGCStrengthForSP are read there.
									if (calculateGCAt3EndForSP(pos + oligoLen - 1) > 3)
									{
										GCClampDemerit = 1.1f;
									}
									else
									{
										GCClampDemerit =
											(primerParams.getMinGCClamp() - itsSeqGCStrengthForSP[pos + oligoLen - 1])
												/ primerParams.getMinGCClamp();
										if (GCClampDemerit < 0.0f)
											GCClampDemerit = 0.0f;
										else
											GCClampDemerit *= GCClampDemerit;
									}
								}
								else
								{
									if (calculateGCAt3EndForSP(pos + oligoLen - 1) > 3)
										GCClampDemerit = 1.1f;
									else
										GCClampDemerit = 0.0f;
								}

								if (GCClampDemerit < 1.0f)
								{
									hairpinInternalDemerit =
										itsHairpinWt *
										itsSenseHPInternalDG[pos][len];
									hairpinInternalDemerit *= hairpinInternalDemerit;
	
									hairpin3endDemerit =
										its3EndHairpinWt *
										itsSenseHP3EndDG[pos][len];
									hairpin3endDemerit *= hairpin3endDemerit;
	
									if (hairpinInternalDemerit < 1.0f && hairpin3endDemerit < 1.0f)
									{
										dimerInternalDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[pos][len];
										dimerInternalDemerit *= dimerInternalDemerit;
	
										dimer3endDemerit = itsSelf3EndDimerWt * itsSenseDimer3EndDG[pos][len];
										dimer3endDemerit *= dimer3endDemerit;
	
										if (dimerInternalDemerit < 1.0f && dimer3endDemerit < 1.0f)
										{
											itsTm[pos][len] = calcTm(pos, pos + oligoLen - 1);
	
											if (optimizeTm)
											{
												itsTaDemerit = 0;
												tmDemerit = itsTmWt * (itsTm[pos][len] - itsIdealTm);
												if (tmDemerit >= 1)
												{
													itsFailedHiTm++;
												}
												if (tmDemerit <= -1)
												{
													itsFailedLoTm++;
												}
												tmDemerit *= tmDemerit;
											}
											else
											{
												tmDemerit = 0.0f;
												lastTaOpt = calcTaOpt(itsTm[pos][len], prodTm);
												itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2;
												if (itsTaDemerit >= 1.0f)
													itsFailedHiTa++;
												if (itsTaDemerit <= -1.0f)
													itsFailedLoTa++;
												itsTaDemerit *= itsTaDemerit;
												itsSenseTaOptDemerit[pos][len] = itsTaDemerit;
											}
											// 3'-end ΔG over the last five bases of the sense
											// primer.
											itsOligo3EndDG[pos][len] = calcDG(pos + oligoLen - 5, pos + oligoLen - 1);
											float _3EndDGlimit = primerParams.get3EndDGlimit();
											if (Math.abs(itsOligo3EndDG[pos][len]) > _3EndDGlimit)
												endDGDemerit = 1.0f;
											else {
												if(itsOligo3EndDG[pos][len] + 4 >= 0){
													endDGDemerit = 0;
												} else {
													endDGDemerit = 1 - (float) Math.pow((Math.abs(itsOligo3EndDG[pos][len]) - primerParams.get3EndDGlimit()) / (primerParams.get3EndDGlimit() - 4), 2);
												}
											}

											if (endDGDemerit < 1.0f)
											{
												if (tmDemerit < 1.0f && itsTaDemerit < 1.0f)
					                               	{
					                               		// The true argument selects sense handling in both
					                               		// the structure penalty and calc3EndCGPenalty.
					                               		if ((secStructDemerit = structControl.getStructurePenalty(pos, len, true)) < 1.0f) {
			                                   		
					                               			cgIntermediateDemerit = calc3EndCGPenalty(pos, len, true);
						                               		cgIntermediateDemerit *= cgIntermediateDemerit;
						                               		
						                               		endStabilityDemerit = calcEndStabilityDemerit(pos, len);
					                               		
				                               				demerit =
														itsPosDemerit + runDemerit + GCClampDemerit
														+ hairpinInternalDemerit + hairpin3endDemerit
														+ dimerInternalDemerit + dimer3endDemerit
														+ tmDemerit + itsTaDemerit + endDGDemerit
														+ secStructDemerit + cgIntermediateDemerit + endStabilityDemerit;

													itsNumSense++;
												}
													else
													failedSecStruct++;
												}
											} else {
												failed3EndDG++;
											}
										}
										else
										{
											itsFailedDimer++;
											demerit = badPrimerDemerit;
	
										}
									}
									else
									{
										itsFailedHpin++;
										demerit = badPrimerDemerit;
	
									}
								}
								else
								{
									demerit = badPrimerDemerit;
									itsFailedGCClamp++;
								}
							}
							else
							{
								demerit = badPrimerDemerit;
								itsFailedRun++;
							}
						}else
						{
							failedCGCount++;
							demerit = badPrimerDemerit;	
						}
					}
					else
					{
						demerit = badPrimerDemerit;
						itsFailedPos++;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			demerit = 100.0f;
		}
        return demerit;	    
    }
	
	// Penalty based on where CG di-nucleotides lie relative to the middle of the unconverted oligo
	private float calcEndStabilityDemerit(int rightMostSense, int sense){
		int oligoLen = itsMinLen + sense;

		float demerit;
		if(oligoLen % 2 == 0){
			demerit = calcEvenLengthEndDemerit(rightMostSense, sense);
		} else {
			demerit = calcOddLengthEndDemerit(rightMostSense, sense);
		}
		return demerit;
	}

	/**
	 * Positions are indexes into the unconverted oligo. The centre is index (oligoLen-1)/2, and a
	 * CG at i,i+1 scores (i - leftEnd)/4 on the left or (i - rightEnd)/4 on the right. For a
	 * 21-mer, leftEnd is 9 and rightEnd is 10, so a CG touching the centre base returns 0. A CG at
	 * 8 scores -0.25 and one at 12 scores 0.5. Each loop keeps its last match, the farthest from
	 * the centre.
	 */
	private float calcOddLengthEndDemerit(int pos, int len) {
		int oligoLen = itsMinLen + len;
		String aOligo = itsOriginalUnconvertedBaseSeq.substring(pos, pos + oligoLen);

		float leftDemerit = 1.0f;
		float rightDemerit = 1.0f;
		int leftEnd = (oligoLen + 1) / 2 - 2;
		int rightEnd = (oligoLen + 1) / 2 - 1;
		float result = 0.0f;

		for(int i = leftEnd; i >= leftEnd - 2; i--){
			if(aOligo.charAt(i) == 'C' && aOligo.charAt(i + 1) == 'G'){
				int from = i + 1;
				int to = from + 1;
				leftDemerit = (from + to + 1 - (oligoLen + 1)) / 8f;
				if(leftDemerit == 0.0f) return leftDemerit;
			}
		}
		for(int i = rightEnd; i <= rightEnd + 2; i++){
			if(aOligo.charAt(i) == 'C' && aOligo.charAt(i + 1) == 'G'){
				int from = i + 1;
				int to = from + 1;
				rightDemerit = (from + to - 1 - (oligoLen + 1)) / 8f;
				if(rightDemerit == 0.0f) return rightDemerit;
			}
		}
		// With no CG within three positions of the centre, the score is the next step out (0.75),
		// squared to 0.5625. Otherwise the smaller square wins, and an unfound side stays at 1.
		if(leftDemerit == 1.0f && rightDemerit == 1.0f){
			int i = rightEnd + 3;
			int from = i + 1;
			int to = from + 1;
			float penalty = (from + to - 1 - (oligoLen + 1)) / 8f;
			result = penalty * penalty; 
		} else {
			leftDemerit *= leftDemerit;
			rightDemerit *= rightDemerit;
			result = leftDemerit < rightDemerit ? leftDemerit : rightDemerit;
		}
		return result;
	}

	/**
	 * For even lengths the score of a CG at i reduces to (mid - i)/4. For a 20-mer, mid is 9, so a
	 * CG at 9 returns 0, one at 8 gives 0.25 and one at 11 gives -0.5; squaring later removes the
	 * sign.
	 */
	private float calcEvenLengthEndDemerit(int pos, int len) {
		int oligoLen = itsMinLen + len;
		String aOligo = itsOriginalUnconvertedBaseSeq.substring(pos, pos + oligoLen);
		
		float leftDemerit = 1.0f;
		float rightDemerit = 1.0f;
		int mid = oligoLen / 2 - 1;
		float result = 0.0f;
		
		for(int i = mid; i >= mid - 2; i--){
			if(aOligo.charAt(i) == 'C' && aOligo.charAt(i + 1) == 'G'){
				int endDistance = oligoLen - (i + 1) - (mid + 1);
				leftDemerit = endDistance / 4f;
				if(leftDemerit == 0.0f) return leftDemerit;
			}
		}
		for(int i = mid; i <= mid + 2; i++){
			if(aOligo.charAt(i) == 'C' && aOligo.charAt(i + 1) == 'G'){
				int endDistance = oligoLen - (i + 1) - (mid + 1);
				rightDemerit = endDistance / 4f;
				if(rightDemerit == 0.0f) return rightDemerit;
			}
		}
		// The fallback uses i = mid + 3, giving -0.75 and a squared value of 0.5625.
		if(leftDemerit == 1.0f && rightDemerit == 1.0f){
			int endDistance = oligoLen - (mid + 4) - (mid + 1);
			float penalty = endDistance / 4f;
			result = penalty * penalty;
		} else {
			leftDemerit *= leftDemerit;
			rightDemerit *= rightDemerit;
			result = leftDemerit < rightDemerit ? leftDemerit : rightDemerit;
		}
		return result;
	}

	/**
	 * The antisense oligo is reverse-complemented so its 3' end is also at the string end. The
	 * scan runs from the last possible CG backwards and keeps the first hit, the one closest to
	 * the 3' end. It reads itsBaseSeq, unlike the end-stability check.
	 */
	private float calc3EndCGPenalty(int rightMostSense, int sense, boolean isSenseOrAntiSense){
		int oligoLen = itsMinLen + sense;

		String original;
		if(isSenseOrAntiSense){
			original = itsBaseSeq.substring(rightMostSense, rightMostSense + oligoLen);
		} else {
			original = GeneralUtils.reverseComplement(itsBaseSeq.substring(rightMostSense, rightMostSense + oligoLen));
		}
		int cgPosition = -1;
		for(int i = oligoLen - 2; i >= oligoLen - 4; i--){
			if(original.charAt(i) == 'C' && original.charAt(i + 1) == 'G'){
				cgPosition = i;
				break;
			}
		}
		float penalty;
		// With no CG in the last four bases, the score is taken as if one sat at oligoLen-5. The
		// caller squares the result: a CG ending at the last base gives 0, one base further in
		// gives 0.0625, two gives 0.25, and none gives 0.5625.
		if(cgPosition == -1){
			penalty = calcCGSpacingDemerit(oligoLen - 5, oligoLen);
		} else {
			penalty = calcCGSpacingDemerit(cgPosition, oligoLen);
		}
		return penalty;
	}

	/**
	 * Returns (len - 2 - pos)/4, the number of bases between the G of a CG at pos and the oligo
	 * end, a quarter per base.
	 */
	private float calcCGSpacingDemerit(int pos, int len){
		int distance = len - 1 - pos;
		distance -= 1;
		float demerit = distance / 4f;
		return demerit;
	}
	
	@Override
	protected void zeroTheFailureCount()
	{
		super.zeroTheFailureCount();
		// failedCGCount is cleared together with the base counters so each search reports fresh
		// numbers.
		failedCGCount = 0;
	}
	
	@Override
	protected String genSearchErrStr()
	{
		// With repeated-oligo filtration off, ambiguous failures are zeroed before the base text
		// is built.
		if(!primerParams3.getIsToConsiderRepeatedOligoFiltration())
			itsFailedAmbig = 0;
		StringBuffer sb = new StringBuffer(super.genSearchErrStr());
		// failedCGCount is added to the rejected total only after the base text is built, and its
		// count is appended as an extra section.
		itsRejectedOligos += failedCGCount;
		if (failedCGCount > 0)
        {
    		sb.append(" CG di-nucleotide Count: ");
			sb.append(integerFormat.format(failedCGCount));
        }				
		return sb.toString();
	}
	
    @Override
    protected int buildPairs()
    {
    	float pairDemerit;
        float demeritSum;
        float deltaTmDemerit;
        float completeTaOptDemerit;
        float completeDemerit;
        float ftemplateDemerit;
        
        TPrimerPair.setPrimerMinLen(itsMinLen);
    
        // One slot beyond itsMaxOutputPairs serves as the overflow target when an insertion shifts
        // entries down.
        outputPairs = new TPrimerPair[itsMaxOutputPairs + 1];   // One extra for pair swapping
    
        // Every slot starts with DISQUALIFY so any real pair ranks ahead of an empty one.
        for (int i = 0; i <= itsMaxOutputPairs; i++)
            outputPairs[i] = new TPrimerPair(DISQUALIFY);
    
        TPrimerPair prevPair = new TPrimerPair();
        TPrimerPair workingPair = new TPrimerPair();
        TPrimerPair tmpPair = new TPrimerPair();
        float crossDimerDGS[] = {0.0f, 0.0f};
        
        // When Ta is optimised, one point moves from each primer limit to the pair limit before
        // both primer limits are added into pairDemeritLimit. This changes the fields themselves.
        if (!optimizeTm)
        {
            itsSenseDemeritLim--;
            itsAntiSenseDemeritLim--;
            pairDemeritLimit++;
        }
        pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;
    
        // A Tm difference equal to getMaxTmMismatch scores 0.999, which squares to about 0.998 and
        // passes. With a max of 5, a difference of 6 gives about 1.44 and is counted in
        // failedTmMismatch.
        float deltaTmScale = 0.999f / primerParams.getMaxTmMismatch();
        int maxN_AT_intraAmpliconPrimer = primerParams.getMaxAmpliconN();
        float ambiguousDemerit = 0.0f;
    
        // Both loops run while the index is below length - 1, so they visit indices 0 to length -
        // 2.
        int maxSense = senseTopPrimers.length - 1;
        int maxAntiSense = antiSenseTopPrimers.length - 1;

        itsNumOutputPairs = 0;
    
        int senseIdx = 0;
        int increment = getProgressIncrement(maxSense);
        
        while ((senseIdx < maxSense) && itsSearchPrgModel.getContinueSearch())
        {
            // Progress advances by getProgressIncrement on every 100th sense primer.
            if((senseIdx + 1) % 100 == 0)
                itsSearchPrgModel.updateCurrentValue(increment);

            int senseBase = senseTopPrimers[senseIdx].iB;
            int senseLen = senseTopPrimers[senseIdx].iL;
    
            int antiSenseIdx = 0;
            while (antiSenseIdx < maxAntiSense)
            {
                int antiSenseBase = antiSenseTopPrimers[antiSenseIdx].iB;
                int antiSenseLen = antiSenseTopPrimers[antiSenseIdx].iL;
    
                // The antisense start must be at least one base past the sense end. A sense primer
                // at 10 of length 20 (itsMinLen plus length index) needs antiSenseBase of 31 or
                // more.
                if (senseBase + senseLen + itsMinLen + 1 > antiSenseBase)
                    failedProdLen++;
                else
                {
                    // The cut-off is the tighter of pairDemeritLimit and the demerit in the last
                    // real output slot, so once the list is full a new pair must beat the worst
                    // kept one.
                    float demeritLimit = Math.min(pairDemeritLimit, outputPairs[itsMaxOutputPairs - 1].itsDemerit);
                    // When Ta is optimised, these stored demerits no longer include the per-primer
                    // Ta term.
                    demeritSum = itsSenseDemerit[senseBase][senseLen] + itsAntiSenseDemerit[antiSenseBase][antiSenseLen];
                    float deltaTm = deltaTmScale * (itsTm[senseBase][senseLen] - itsTm[antiSenseBase][antiSenseLen]);
    
                    deltaTmDemerit = deltaTm * deltaTm;
    
                    pairDemerit = demeritSum + deltaTmDemerit;
                    if (deltaTmDemerit > 1.0f)
                        failedTmMismatch++;
                    else if (pairDemerit < demeritLimit)
                    {
                        // The template pairing score spans sense start to the antisense exclusive
                        // end; 1 or more fails.
                        ftemplateDemerit = structControl.getPairingScore(senseBase, antiSenseBase + itsMinLen + antiSenseLen);
                        pairDemerit += ftemplateDemerit;

                        if (ftemplateDemerit >= 1)
                        {
                            failedTemplate++;
                        }
                        else if (pairDemerit < demeritLimit)
                        {
                            // Product size runs from sense start to the antisense exclusive end; a
                            // beacon demerit above 1 fails.
                            int size = antiSenseBase + itsMinLen + antiSenseLen - senseBase; //the prod size
                            ftemplateDemerit = getBeaconDemerit(size);
                            pairDemerit += ftemplateDemerit;
                            if (ftemplateDemerit > 1){
                                itsFailedPairBeaconRegion++;
                            }
                            else if (pairDemerit < demeritLimit)
                            {
                                if ( ((size) < minProductLen) ||
                                    ((size) > maxProductLen))
                                {
                                    failedProdLen++;
                                }
                                else    // Valid pair
                                {
                                    // Ambiguous bases are counted strictly between the two
                                    // primers. Above getMaxAmpliconN the pair is disqualified;
                                    // otherwise the cost is a squared fraction, so 2 of a max of 4
                                    // gives about 0.2495.
                                    int nrBases = howManyAmbiguousBasesBetween(
                                          senseBase + senseLen,
                                          antiSenseBase - 1);

                                    if (nrBases <= 0)
                                        ambiguousDemerit = 0.0f;
                                    else if (nrBases > maxN_AT_intraAmpliconPrimer)
                                        ambiguousDemerit = DISQUALIFY;
                                    else
                                    {
                                        ambiguousDemerit =
                                            0.999f * nrBases / maxN_AT_intraAmpliconPrimer;
                                        ambiguousDemerit *= ambiguousDemerit;
                                    }
                                    pairDemerit += ambiguousDemerit;
    
                                    if (ambiguousDemerit > 1.0f)
                                        failedAmbiguous++;
                                    else if (pairDemerit < demeritLimit)
                                    {
                                		// Ta is computed from the lower primer Tm and the full
                                		// product Tm. It is stored in the pair even when Tm is
                                		// optimised, and unlike the per-primer term it is not
                                		// halved.
                                		float prodTm2 = calcProdTm(senseBase, senseBase + (size) - 1);
                                        float msTm = Math.min(itsTm[senseBase][senseLen], itsTm[antiSenseBase][antiSenseLen]);
                                        float taOpt = calcTaOpt(msTm, prodTm2);
										if (optimizeTm) {
                                            completeTaOptDemerit = 0.0f;
										} else {
	                                        completeTaOptDemerit = itsTaWt * (taOpt - idealTa);
	                                        if (completeTaOptDemerit >= 1) {
	                                            failedHighTaOpt++;
	                                        }
	                                        if (completeTaOptDemerit <= -1) {
	                                            failedLowTaOpt++;
	                                        }
	                                        completeTaOptDemerit *= completeTaOptDemerit;
										}
                                        pairDemerit += completeTaOptDemerit;
                                        if (completeTaOptDemerit < 1.0f && pairDemerit < demeritLimit)
                                        {
                                            // Index 0 holds the internal cross-dimer ΔG and index
                                            // 1 the 3'-end ΔG; either squared term above 1 fails.
                                            crossDimerDGS = calcCrossDimerDG(senseBase, itsMinLen + senseLen, antiSenseBase, itsMinLen + antiSenseLen);
                                            float dimerIntr = itsCrossDimerIntrWt * crossDimerDGS[0];
                                            float dimerIntrDemerit = dimerIntr * dimerIntr;
                                            float dimer3End = itsCrossDimer3EndWt * crossDimerDGS[1];
                                            float dimer3EndDemerit = dimer3End * dimer3End;
                                            completeDemerit = pairDemerit + 
                                            dimerIntrDemerit + dimer3EndDemerit;

                                            if (dimerIntrDemerit > 1.0f || dimer3EndDemerit > 1.0f)
                                            {
                                                failedCrossDimer++;
                                            }
                                            else if (completeDemerit < demeritLimit)
                                            {
                                                workingPair.setTo(senseBase,
                                                            		senseLen,
                                                                antiSenseBase,
                                                            		antiSenseLen,
                                                                completeDemerit,
                                                                nrBases,
                                                                taOpt,
                                                                crossDimerDGS[0],
                                                                crossDimerDGS[1],
                                                                this.matchLength,
                                                                this.mismatchCount);

                                                // With a single output slot the pair simply replaces
                                                // the current one when it scores lower.
                                                if (itsMaxOutputPairs == 1)
                                                    {
                                                    if (workingPair.itsDemerit < outputPairs[0].itsDemerit)
                                                        {
                                                        outputPairs[0].setTo(workingPair);
                                                        itsNumOutputPairs = 1;
                                                        }
                                                    }
                                                else
                                                    {
                                                    // Insertion into the sorted list. Scanning stops at
                                                    // itsMaxOutputPairs or one past the current count.
                                                    // Before a slot is found, a pair redundant with a
                                                    // better kept pair is dropped by pushing pos past
                                                    // the end. Once inserted, the displaced pair travels
                                                    // down through prevPair, one slot per step.
                                                    int pos = 0;
                                                    boolean found = false;
                                                    while ((pos < itsMaxOutputPairs) &&
                                                           (pos < itsNumOutputPairs + 1)
                                                           )
                                                        {
                                                        if (!found)
                                                            {
                                                            if (workingPair.itsDemerit <
                                                                outputPairs[pos].itsDemerit)
                                                                {
                                                                found = true;
                                                                itsNumOutputPairs++;
                                                                prevPair.setTo(outputPairs[pos]);
                                                                outputPairs[pos].setTo(workingPair);
                                                                }
                                                                else
                                                                {
                                                                if (primerParams3.getIsToConsiderRepeatedOligoFiltration()&&
                                                                    workingPair.isRedundant(outputPairs[pos]))
                                                                    {
                                                                    pos = itsMaxOutputPairs + 1;
                                                                    }
                                                                }
                                                            }
                                                        if (found)
                                                            {
                                                            // A displaced pair redundant with the new one is
                                                            // dropped instead of shifted. The count is
                                                            // decremented because no entry was added, and
                                                            // setting pos to itsMaxOutputPairs ends the loop.
                                                            if (primerParams3.getIsToConsiderRepeatedOligoFiltration() && workingPair.isRedundant(prevPair))
                                                                {
                                                                pos = itsMaxOutputPairs;
                                                                itsNumOutputPairs--;
                                                                }
                                                            else
                                                                {
                                                                tmpPair.setTo(outputPairs[pos + 1]);
                                                                outputPairs[pos + 1].setTo(prevPair);
                                                                prevPair.setTo(tmpPair);
                                                                }
                                                            }
                                                        pos++;
                                                        }
                                                    }
                                                // An insertion into a full list pushes the last
                                                // entry into the spare slot, so the count is capped
                                                // back to itsMaxOutputPairs.
                                                if (itsNumOutputPairs > itsMaxOutputPairs)
                                                    itsNumOutputPairs = itsMaxOutputPairs;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                antiSenseIdx++;
            }
            senseIdx++;
        }
        return itsNumOutputPairs;
    }
    
}
