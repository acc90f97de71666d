/*
 * Searches a template for sense/antisense primer pairs around a marked mutation and ranks them by
 * a summed demerit. The constructor derives the SNP limits, then calculateSearchPositions picks a
 * primer window through one of the range setters and checks it, returning an error count.
 * searchPrimerPairs scores every sense and antisense candidate through a chain of gates and keeps
 * an ordered best list in pairCandidates. genResultData turns that list into PrimerPair results
 * with ratings and mutant amplicon data, trimmed back to the caller's limit. setMutation should be
 * called before searching, because the range setters and the amplicon builds read the mutation's
 * wild and mutant bases.
 */
package com.braderen.common.hrm.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.hrm.data.HRMMutantAmpData;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.snp.data.Mutation;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class HRMPrimerSearch extends HrmPrimerSearch
{

	// constraints for search location op
	public final int SEARCH_LOCATION_RANGE = 5;
	/**
	 * searchPrimerPairs raises itsMaxOutputPairs to this value while it runs, so pairCandidates
	 * gets 52 slots. genResultData later trims the results back to the limit saved in
	 * savedMaxOutputPairs.
	 */
	public final int MAX_OUTPUT_PAIRS = 51;
	public final int SEARCH_LOCATION_SENSE = 1;
	public final int SEARCH_LOCATION_ANTISENSE = 2;
	public final int SEARCH_LOCATION_BOTH = 3;
	public final int SEARCH_LOCATION_NONE = 0;
	public final int SEARCH_LOCATION_DEFAULT = 1;

	protected int defaultPairCount = 1;
	private String seqName;

	/**
	 * Stays 0 unless the constructor finds a marked SNP. It is then 0.999 divided by the maximum
	 * Tm mismatch.
	 */
	private float snpTmWeight = 0.0f;

	private List resultList = new ArrayList();
	/**
	 * Holds the caller's itsMaxOutputPairs between searchPrimerPairs and genResultData, which
	 * restores it as the result count cap.
	 */
	private int savedMaxOutputPairs;
	private boolean noTaOpt;
	private Primer[] primers;
	
	public List getResultList()
	{
		return resultList;
	}
	public Primer[] getPrimers(){
		return primers;
	}


	// snp  location related field
	protected int snpSenseLimit = Integer.MAX_VALUE;
	/**
	 * Both limits start unbounded and the constructor sets them to the SNP location.
	 * setSnpFlankRange uses them as the point sense primers must end before and antisense primers
	 * must start after.
	 */
	protected int snpAntiSenseLimit = Integer.MAX_VALUE;

	/**
	 * Gap in bases kept between each primer end and the SNP, read from the parameters.
	 */
	protected int maxBasesFromSnp;
	/**
	 * Defaults to an empty Mutation until setMutation replaces it. Its wild and mutant base
	 * strings size the antisense window and build the mutant amplicons.
	 */
	protected Mutation mutation = new Mutation();
	private boolean searchDone = false;


	/**
	 * Integer.MAX_VALUE in itsSeqSnpLocation means no SNP is marked, so the weight is skipped in
	 * that case. For example, a maximum Tm mismatch of 3 gives snpTmWeight = 0.333.
	 */
	public HRMPrimerSearch(String seqName, Snp snp,
						   SearchProgressModel searchPrgModel,
						   PrimerParameters parameters,
						   ReactionConditions reactionCond_in, SelectedSeqInfo origSeqInfo,
						   AvoidRegions rmAvoidRegions,
						   TemplateStruct templateStruct)
	{
		super(seqName, snp, searchPrgModel, parameters,
				reactionCond_in, origSeqInfo, rmAvoidRegions, templateStruct);

	    snpSenseLimit = itsSeqSnpLocation;
	    snpAntiSenseLimit = itsSeqSnpLocation;

	    if(itsSeqSnpLocation != Integer.MAX_VALUE) snpTmWeight = 0.999f / primerParams.getMaxTmMismatch();
	    
	    maxBasesFromSnp = parameters.getMaxBasesFromSnp();
		
	}

	public void onPrepareSearch() {

	}

	public void onFinishSearch()
	{

	}

	/**
	 * Returns the error count, so 0 means the sense and antisense windows and buffer lengths are
	 * ready. Each check that fails sets a message and returns at once, so later checks only run on
	 * a sequence that passed the earlier ones.
	 */
	@Override
	protected int calculateSearchPositions()
	{

		itsSenseStartPos = 0;
		// The whole sequence must hold two minimum-length primers. For example, itsMinLen 18 needs
		// at least 36 bases.
		if (itsOrigSeqLen < 2 * itsMinLen)
		{
			setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsOrigSeqLen
				+ PrimerBundle.getValue("SEQ_LEN_SMALL2"));
			return itsNumErrorMsgs;
		}
		// Only the literals 0, 1 and 2 and SEARCH_LOCATION_RANGE (5) are handled. Any other value
		// sets no range here.
		switch (itsOligoSearchLocation)
		{
			case 0:
				{
					setTerminalRange();
					break;
				}
			case 1:
				{
					setFromEndRange();
					break;
				}
			case 2:
				{
					// With no SNP the widest range is used. With a SNP, single-primer mode pins
					// one primer, and otherwise the window flanks the SNP.
					switch (itsSeqSnpLocation)
					{
						case (Integer.MAX_VALUE) :
						{
							setMaxLengthRange();
							break;
						}
						default :
						{
							if(!singlePrimerMode) setSnpFlankRange();
							else
								setSinglePrimerRange();
							break;
						}
					}
					break;
				}

			case SEARCH_LOCATION_RANGE :
				{
					setBpRange();
					break;
				}
		}
		// The range setters report failure only through setErrorMsg, so the count is checked
		// before their positions are used.
		if (itsNumErrorMsgs > 0)	// error message was set
		{
			return itsNumErrorMsgs;
		}
		if (itsSeqSnpLocation != Integer.MAX_VALUE)
		{

			// The SNP offset within the substring must leave a minimum sense primer on its left.
			// The antisense side needs itsMinLen plus maxBasesFromSnp to its right. For example,
			// offset 30, itsMinLen 18, maxBasesFromSnp 5 and itsSeqLen 50 give 53 > 50, which is
			// an error.
			if (itsMinLen > itsSeqSnpLocation - itsSubStringOffset)
			{

				setErrorMsg(PrimerBundle.getValue("HRM_MIN_SENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}
			else
			if (itsSeqSnpLocation - itsSubStringOffset + itsMinLen + maxBasesFromSnp> itsSeqLen)
			{
				setErrorMsg(PrimerBundle.getValue("HRM_MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}

			else
			if (itsSenseEndPos < 0)
			{
				setErrorMsg(PrimerBundle.getValue("HRM_MIN_SENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}
		}
		if (itsSeqLen < 2 * itsMinLen)
		{
			setErrorMsg(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") + itsSeqLen
				+ PrimerBundle.getValue("SEARCH_RANGE_SMALL2"));
			return itsNumErrorMsgs;
		}
		if (itsSeqLen < minProductLen)
		{
			// The message differs when the user chose an explicit base-pair range.
			if (primerParams.getSearchLocation()
				== SEARCH_LOCATION_RANGE)
			{
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
			}
			else
			{
				setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
			}
			return itsNumErrorMsgs;
		}

		// Start positions are inclusive at both ends. For example, start 0 and end 40 give 41
		// sense oligos; an end below the start leaves fewer than 1.
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
		if (itsNumSenseOligos < 1)
		{
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
			return itsNumErrorMsgs;
		}

		itsNumAntiSenseOligos =
			1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		if (itsNumAntiSenseOligos < 1)
		{
			setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
			return itsNumErrorMsgs;
		}

		// Buffers cover every index from 0 through the last start position.
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;

		return itsNumErrorMsgs;
	}


	/**
	 * off is the SNP position inside the working substring. The sense end is senseStart +
	 * itsMinLen + senseLen. If that end lies 1 to 4 bases past off, the result is that distance.
	 * Otherwise, if the antisense start lies 1 to 4 bases before off, the result is that gap.
	 * Otherwise it is -1. For example, off 40, sense end 38 and antiSenseStart 37 return 3.
	 */
	protected int findSnpPrimerOffset(int senseStart,int senseLen,
	                                            int antiSenseStart,int antiSenseLen
	) {
		int off = itsSeqSnpLocation - itsSubStringOffset;
		int offset = -1;
		if((senseStart + itsMinLen + senseLen - off < 5)
		    && (senseStart + itsMinLen + senseLen - off > 0))
			offset = senseStart + itsMinLen + senseLen - off;
		else if((off - antiSenseStart < 5)
		    && (off - antiSenseStart > 0))
				offset = off - antiSenseStart;

		return offset;
	}
	/**
	 * Validates the fixed primer against the SNP, then slices itsBaseSeq to the range and opens
	 * only the free primer's window. In the sense case an error is set when the primer reaches
	 * within maxBasesFromSnp of the SNP, or when the SNP lies beyond maxProductLen from the start.
	 * For example, start 100, length 20, SNP 118 and maxBasesFromSnp 5 give 120 >= 113, which is
	 * an error.
	 */
	protected void setSinglePrimerRange() {
		
		// positions are 1-based
		int senseStart = primerParams.getBPStartRange() ;
		int senseEnd = primerParams.getBPEndRange() ;
		int  length = primerParams.getSinglePrimer().length();
		
		if(primerParams.isSense()){
			if((senseStart + length)>= (itsSeqSnpLocation - maxBasesFromSnp)
			|| (senseStart + maxProductLen < itsSeqSnpLocation )){
				setErrorMsg(String.format("%s%s","Sense primer ",PrimerBundle.getValue("SNP_BINDING_ERR_MSG")));
				return ;
			}
		} else {
			
			// The fixed antisense primer occupies the last length bases of the range.
			int antiSenseStart = senseEnd - length;
			
			// Finds the longest allele, so the antisense primer clears every variant. Wild "A"
			// with mutants "AT" and "G" gives maxLen 2. With no mutants, mtLen stays -1 and the
			// wild length wins.
			int rwtLen = mutation.getWildBases().length();
			int mtLen = -1;
			if(mutation.getMutantBasesList().size()>0)
				mtLen = ((String) mutation.getMutantBasesList().get(0)).length();
			if(mutation.getMutantBasesList().size()>1){
				for(int i=1;i<mutation.getMutantBasesList().size();i++){
					String mutantBases = (String) mutation.getMutantBasesList().get(i);
					if(mutantBases.length() > mtLen)
						mtLen = mutantBases.length();
				}
			}
			
			int maxLen = -1;
			if(rwtLen >= mtLen)
				 maxLen = rwtLen;
			else
				maxLen = mtLen;
			
			// The antisense start must lie beyond the SNP plus the gap plus the longest allele.
			// The SNP must also lie within maxProductLen of the range end.
			if((antiSenseStart <= (itsSeqSnpLocation + maxBasesFromSnp + maxLen ))
				|| ((senseEnd-maxProductLen ) > itsSeqSnpLocation )){
				setErrorMsg(String.format("%s%s","Antisense primer ",PrimerBundle.getValue("SNP_BINDING_ERR_MSG")));
				return ;
			}
			
			
		}
		
		
		 // rangeOffset shifts substring coordinates into the structure cache's range for the
		 // template lookup in searchPrimerPairs.
		 if (templateStruct.getRangeFrom() > 0) {
	        	rangeOffset = senseStart  - templateStruct.getRangeFrom();
	      }
		
		if(primerParams.isSense()){
			// When the start is not below the end, nothing is sliced and the earlier positions
			// stay in place.
			if (senseStart < senseEnd)
			{
				itsBaseSeq = itsOrigSeq.substring(senseStart-1, senseEnd );
				if(itsOriginalUnconvertedBases!=null)
					itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(senseStart-1, senseEnd );
				itsSubStringOffset = senseStart - 1;
				itsSeqLen = itsBaseSeq.length();
				
				// Sense primers start at the sense window start and end before the SNP gap.
				// Antisense primers run from the gap after the SNP to the last start that still
				// fits itsMinLen + 1 bases, clamped at 0.
				itsSenseEndPos = itsSeqSnpLocation - maxBasesFromSnp  - itsSubStringOffset;
				itsAntiSenseStartPos = itsSeqSnpLocation + maxBasesFromSnp - itsSubStringOffset;
				itsAntiSenseEndPos = Math.max(0, itsSeqLen - (itsMinLen + 1));

				itsOligoSearchLocation = 2;

			}
		} else {
			
			if (senseStart < senseEnd)
			{  
				itsBaseSeq = itsOrigSeq.substring(senseStart-1, senseEnd );
				if(itsOriginalUnconvertedBases!=null)
					itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(senseStart-1, senseEnd );
				itsSubStringOffset = senseStart - 1;
				itsSeqLen = itsBaseSeq.length();
				
				itsSenseStartPos = 0;
				// The sense window ends a minimum primer length before the SNP gap, clamped at 0.
				// The antisense window is pinned to the fixed primer. For example, range end 300,
				// offset 99 and length 20 give antisense positions 181 to 201.
				itsSenseEndPos = Math.max(0,itsSeqSnpLocation - maxBasesFromSnp - itsSubStringOffset- itsMinLen);
				itsAntiSenseStartPos  = senseEnd - itsSubStringOffset-length;
				itsAntiSenseEndPos = (senseEnd) - itsSubStringOffset ;
				
				itsOligoSearchLocation = 2;
				
			}
		}
	}

	/**
	 * Cuts a window so that a product of at most maxProductLen can span the SNP plus the gaps. For
	 * example, SNP 500, maxProductLen 150, maxBasesFromSnp 5 and itsMinLen 18 give a start of 374
	 * and itsSeqLen = min(626, length) - 374 + 1 = 253.
	 */
	public void setSnpFlankRange()
	{
		int charsUsedToWrap = 0;

		int snpSenseStartPos = Math.max(snpSenseLimit - (maxProductLen - 1) + maxBasesFromSnp+ itsMinLen, 1);
		itsSeqLen = Math
				.min(snpAntiSenseLimit + maxProductLen - maxBasesFromSnp- itsMinLen - 1,
						 itsOrigSeq.length())
				- (snpSenseStartPos)
				+ 1;

		// A window as long as the sequence falls back to the whole sequence with offset 0.
		if (itsSeqLen < itsOrigSeq.length())
		{

			itsBaseSeq = itsOrigSeq.substring(snpSenseStartPos-1, snpSenseStartPos-1 + itsSeqLen);
			itsSubStringOffset = snpSenseStartPos - 1; 

		}
		else
		{

			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsOrigSeq.length();
			itsSubStringOffset = 0;
		}

		itsSenseStartPos = 0;
		// Continuing the example with offset 373, the sense end is 500 - 373 - 18 - 1 - 5 = 103.
		itsSenseEndPos = snpSenseLimit - itsSubStringOffset - itsMinLen - 1 - maxBasesFromSnp;
		
		int rwtLen = mutation.getWildBases().length();
		int mtLen = -1;
		if(mutation.getMutantBasesList().size()>0)
			mtLen = ((String) mutation.getMutantBasesList().get(0)).length();
		if(mutation.getMutantBasesList().size()>1){
			for(int i=1;i<mutation.getMutantBasesList().size();i++){
				String mutantBases = (String) mutation.getMutantBasesList().get(i);
				if(mutantBases.length() > mtLen)
					mtLen = mutantBases.length();
			}
		}
		
		int maxLen = -1;
		if(rwtLen >= mtLen)
			 maxLen = rwtLen;
		else
			maxLen = mtLen;
		// With maxLen 1 the antisense start is 500 + 1 - 373 + 5 = 133, and the end is 253 - 18 =
		// 235.
		itsAntiSenseStartPos  = snpAntiSenseLimit+ maxLen - itsSubStringOffset + maxBasesFromSnp;
		itsAntiSenseEndPos = itsSeqLen - itsMinLen;
		 
		 if (templateStruct.getRangeFrom() > 0) {
	      	// The window's 1-based start is measured from the template range start.
	      	rangeOffset = (itsSubStringOffset + 1) - templateStruct.getRangeFrom();
	      }

	}

	/**
	 * Opens maxProductLen on each side of the SNP, and both windows reach about 5 bases across it.
	 * For example, SNP 500 and maxProductLen 150 give start 350, offset 349, length 301, sense end
	 * 156, antisense start 147 and antisense end 283 with itsMinLen 18.
	 */
	protected void setRangeAroundSnp()
	{

		int extraSpace = 0;

		int snpSenseStartPos = Math.max(itsSeqSnpLocation - maxProductLen, 1);
		itsSeqLen = Math
				.min(itsSeqSnpLocation + maxProductLen, 
						 itsOrigSeq.length())
				- (snpSenseStartPos)
				+ 1;

		if (itsSeqLen < itsOrigSeq.length())
		{

			itsBaseSeq = itsOrigSeq.substring(snpSenseStartPos-1, snpSenseStartPos-1 + itsSeqLen);
			itsSubStringOffset = snpSenseStartPos - 1 ;

		}
		else
		{

			itsBaseSeq = itsOrigSeq;
			itsSeqLen = itsOrigSeq.length();
			itsSubStringOffset = 0;
		}

		itsSenseStartPos = 0;
		itsSenseEndPos = itsSeqSnpLocation + 5 - itsSubStringOffset;
		itsAntiSenseStartPos  = itsSeqSnpLocation - 5 - itsSubStringOffset + 1;
		itsAntiSenseEndPos = itsSeqLen - (itsMinLen - 1) - 1;

	}


	/**
	 * Each sense candidate is paired with each antisense candidate. A pair passes through cheap
	 * gates before costly ones, and after each step the running demerit is tested against the
	 * current threshold. Survivors are inserted into the ordered pairCandidates list, and the
	 * method returns how many are kept.
	 */
	protected int searchPrimerPairs()
	{
		savedMaxOutputPairs = itsMaxOutputPairs;

		itsMaxOutputPairs = MAX_OUTPUT_PAIRS;

		int progressInterval = 0;

		TPrimerPair.setPrimerMinLen(itsMinLen);

		int k;
		int indx;

		// One slot beyond itsMaxOutputPairs lets the insertion shift write to pos + 1 without
		// going out of bounds. The 99.9 sentinel demerits mark the empty slots.
		this.pairCandidates = new TPrimerPair[itsMaxOutputPairs + 1];
		
		for (k = 0; k <= itsMaxOutputPairs; k++)
		{
		   pairCandidates[k] = new TPrimerPair(99.9f);
		}

		TPrimerPair tmp1 = new TPrimerPair();
		TPrimerPair tmp2 = new TPrimerPair();
		TPrimerPair t = new TPrimerPair();

		float[] hpinDimerDG = { 0.0f, 0.0f };

		float pairDemerit;

		// Without Tm optimization each primer limit drops by one and the pair limit rises by one.
		// The pair limit then grows by both primer limits. For example, primer limits 3 and 3 with
		// a pair limit of 2 end as 2 + 2 + 3 = 7.
		if (!optimizeTm)
		{
			itsSenseDemeritLim--;
			itsAntiSenseDemeritLim--;
			pairDemeritLimit++;
		}

		pairDemeritLimit += itsSenseDemeritLim + itsAntiSenseDemeritLim;

		int iB0, iL0;
		int iB1, iL1;
		float bindingDemerit;
		float intrDemerit;
		float prodTmOpt;
		float taOpt;
		float taDemerit;
		float crossDimerTa;
		float gcDemerit;
		float tmDemerit;
		float snpTmDemerit;
		float snpDistance;
 		float templateRatio;
 		// A Tm difference equal to the maximum mismatch gives a demerit of about 0.998. For
 		// example, with a maximum of 4, a difference of 4 gives 0.999 squared and passes, while 5
 		// gives 1.56 and is rejected.
 		float tmWt = 0.999f / primerParams.getMaxTmMismatch();
 		int maxAmpliconN = primerParams.getMaxAmpliconN();
	 		
		itsNumOutputPairs = 0;

		// The last element of each candidate array is not visited.
		int numSense = senseCandidates.length - 1;

		int numAntiSense = antiSenseCandidates.length - 1;
		int numProd = 0;
		int progUnit = progressUnits(numSense);

		// The search stops early once the progress model's continue flag is cleared. Progress
		// advances once every 100 sense candidates.
		for (k = 0; ((k < numSense)
				&& this.itsSearchPrgModel.getContinueSearch()); k++)
		{

			if ((k + 1) % 100 == 0)
			{
				itsSearchPrgModel.updateCurrentValue(progUnit);
			}

			iB0 = senseCandidates[k].iB;
			iL0 = senseCandidates[k].iL;
			
			for (indx = 0; indx < numAntiSense; indx++)
			{
			
				iB1 = antiSenseCandidates[indx].iB;
				iL1 = antiSenseCandidates[indx].iL;
				
				// primers must not overlap
			    if(iB0 + iL0 + this.itsMinLen + 1  > iB1 ){
					failedProdLen++;
					continue;
				}
				// The threshold is the tighter of the pair limit and the current worst kept slot.
				// Once the list is full, pairs that cannot enter it are dropped early.
				pairDemerit = Math.min(pairDemeritLimit,
					pairCandidates[itsMaxOutputPairs - 1].itsDemerit);

				bindingDemerit = itsSenseDemerit[iB0][iL0]
					+ itsAntiSenseDemerit[iB1][iL1];
				tmDemerit = tmWt * (itsTm[iB0][iL0] - itsTm[iB1][iL1]);
				tmDemerit = tmDemerit * tmDemerit;
				
				//Initialize the demerit
				t.itsDemerit = bindingDemerit + tmDemerit;

				if (tmDemerit > 1.0f)
				{
					failedTmMismatch++;
					continue;
				}
				
				if (t.itsDemerit < pairDemerit)
				{

					// In SNP or single-primer mode the amplicon ends are moved by rangeOffset and
					// clamped to 0 and to rangeTo - rangeFrom before the structure lookup.
					if(singlePrimerMode || itsSeqSnpLocation !=Integer.MAX_VALUE) {
						int start = iB0;
						int end = iB1 + itsMinLen + iL1;
						if(start + rangeOffset >=0)
							start =start + rangeOffset;
						else
							start = 0;
						
						if(end + rangeOffset < (templateStruct.getRangeTo()-templateStruct.getRangeFrom()))
							end = end+rangeOffset;
						else
							end =(templateStruct.getRangeTo()-templateStruct.getRangeFrom());
						
						templateRatio =  structCache.getDemerit(start, end);
					}else
						templateRatio =  structCache.getDemerit(iB0, iB1 + itsMinLen + iL1);
					t.itsDemerit += templateRatio;
					
					if (templateRatio >= 1.0f )
					{
						this.failedTemplate++;
						continue;
					}
					
					if (t.itsDemerit < pairDemerit)
					{

						// For example, iB0 10, iB1 120, itsMinLen 18 and iL1 2 give a product of
						// 130.
						int prodLen = iB1 + itsMinLen  + iL1 - iB0;

						// mutation spacing demerit is calculated but not added
						snpDistance = calcSnpSpacingDemerit(iB0, iL0, iB1, iL1);
						snpTmDemerit = 0;
						t.itsDemerit = t.itsDemerit + snpTmDemerit;
						
						//Check snp demerit value
						if(snpTmDemerit > 1.0f){
							this.failedSnpRegion++;
							continue;
						}
						
						if (t.itsDemerit < pairDemerit)
						{
							if ((prodLen < this.minProductLen)
									|| (prodLen > maxProductLen))
							{
								failedProdLen++;
								continue;
							}

							// Check the number of ambiguous bases
							int ambiguousBases = howManyAmbiguousBasesBetween(iB0 + iL0, iB1 - 1);
							
							if(ambiguousBases <= 0){
								tmDemerit = 0;
							}else {
							  if(ambiguousBases > maxAmpliconN)
							    tmDemerit = 99.9f;
							  else {
	  	                             float d =(float) (0.999f * ambiguousBases) / (float) (maxAmpliconN);
	  	                             tmDemerit = d  * d;
							  }
					     	}
							
							t.itsDemerit += tmDemerit;

							// Check the ambiguous bases
							if (tmDemerit > 1.0f)
							{
								this.failedAmbiguous++;
								continue;
							}
									
							if (t.itsDemerit < pairDemerit)
							{

								// Now check the pair TA demerit
								prodTmOpt = calcProdTm(iB0, iB0 + prodLen - 1);
								taOpt = calcTaOpt(Math.min(itsTm[iB0][iL0], itsTm[iB1][iL1]),
											prodTmOpt);

								// With Tm optimization the Ta term is zero. Otherwise Ta outside
								// the ±1 band is counted as high or low, and the taDemerit < 1
								// test below drops it.
								if (!optimizeTm)
								{
									crossDimerTa = itsTaWt * (taOpt - idealTa);

									if (crossDimerTa >= 1.0f)
									{

										this.failedHighTa++;
									}

									if (crossDimerTa <= -1.0f)
									{
										this.failedLowTa++;
									}

									taDemerit = crossDimerTa * crossDimerTa;
								}
								else
									taDemerit = 0.0f;

								t.itsDemerit += taDemerit;
								
								
								// pair property demerit

								if (taDemerit < 1.0f && t.itsDemerit < pairDemerit)
								{

									// Index 0 of the result is weighted as the interior term and
									// index 1 as the 3'-end term. Each is squared, and either one
									// above 1 rejects the pair.
									hpinDimerDG =
										calcCrossDimerDG(
											iB0,
											itsMinLen + iL0,
											iB1,
											itsMinLen + iL1);


									intrDemerit = itsCrossDimerIntrWt * hpinDimerDG[0];

									intrDemerit = intrDemerit * intrDemerit;

									gcDemerit = itsCrossDimer3EndWt * hpinDimerDG[1];

									gcDemerit = gcDemerit * gcDemerit;

									t.itsDemerit += intrDemerit + gcDemerit;
									
									
									
									if (intrDemerit > 1.0f)
									{

										failedCrossDimer++;
										continue;
									}
									if (gcDemerit > 1.0f)
									{

										failedCrossDimer++;
										continue;
									}

									if(t.itsDemerit < pairDemerit){
										
										// t is filled before the amplicon work and refilled with
										// the same values before insertion.
										t.setTo(iB0, iL0, iB1, iL1,
												t.itsDemerit,ambiguousBases,
												taOpt, hpinDimerDG[0],hpinDimerDG[1],senseHairpinDg,antiSenseHairpinDg);

										// build the mutant amplicons and compare their melting temperatures
										String wildSeq = itsOrigSeq.substring(iB0 + itsSubStringOffset, iB0 + itsSubStringOffset + prodLen);
										// For example, SNP 500 with amplicon start 400 gives 98,
										// so the mutant bases begin at wildSeq index 99, which is
										// 0-based original position 499.
										int mutationStartPos = itsSeqSnpLocation - (iB0 + itsSubStringOffset + 2);
										List mutantDataList = new ArrayList();
										boolean tmTooClose = false;
										// Runs only when a SNP is marked. Snp and MNP substitute
										// the same number of bases. DIP inserts when the wild
										// bases contain '-', otherwise replaces the wild length,
										// or replaces one base when empty. Mixed inserts. Any
										// other feature name leaves mutantSeq empty.
										for (int i = 0; itsSeqSnpLocation != Integer.MAX_VALUE && i < mutation.getMutantBasesList().size(); i++) {
											String mutantBases = (String) mutation.getMutantBasesList().get(i);
											String mutantSeq = "";
											if (mutation.getFeatureName().equalsIgnoreCase("Snp")
													|| mutation.getFeatureName().equals("MNP")) {
												mutantSeq = wildSeq.substring(0, mutationStartPos + 1) + mutantBases
														+ wildSeq.substring(mutationStartPos + mutantBases.length() + 1);
											} else if (mutation.getFeatureName().equals("DIP")) {
												String wildBases = mutation.getWildBases();
												if (wildBases.indexOf('-') != -1)
													mutantSeq = wildSeq.substring(0, mutationStartPos + 1) + mutantBases
															+ wildSeq.substring(mutationStartPos + 1);
												else if (wildBases.length() > 0)
													mutantSeq = wildSeq.substring(0, mutationStartPos + 1) + mutantBases
															+ wildSeq.substring(mutationStartPos + wildBases.length() + 1);
												else
													mutantSeq = wildSeq.substring(0, mutationStartPos) + mutantBases
															+ wildSeq.substring(mutationStartPos + 1);
											} else if (mutation.getFeatureName().equals("Mixed")) {
												mutantSeq = wildSeq.substring(0, mutationStartPos + 1) + mutantBases
														+ wildSeq.substring(mutationStartPos + 1);
											}
											float mutantProdTm = calcAmpliconTm(mutantSeq);
											// Every allele must shift the product Tm by more than
											// the allowed difference. For example, wild 82.0,
											// mutant 81.7 and a threshold of 0.5 mark the pair too
											// close.
											if (Math.abs(prodTmOpt - mutantProdTm) > primerParams.getProdDiffWildMutant()) {
												HRMMutantAmpData data = new HRMMutantAmpData();
												data.setWildAmplicon(wildSeq);
												data.setMutantAmplicon(mutantSeq);
												data.setMutantProdTm(mutantProdTm);
												mutantDataList.add(data);
											} else {
												tmTooClose = true;
											}
										}
										if (mutantDataList.size() > 0)
											t.setMutantDataList(mutantDataList);

										// The single SNP base replaces the one base after
										// mutationStartPos, the same cut point as the mutant
										// builds above; with no SNP marked the wild amplicon is kept.
										String snpSeq = itsSeqSnpLocation == Integer.MAX_VALUE ? wildSeq
												: wildSeq.substring(0, mutationStartPos + 1) + itsSnp.getBase()
												+ wildSeq.substring(mutationStartPos + 2);
										float snpProdTm = calcAmpliconTm(snpSeq);

										// The rejection waits until the SNP amplicon Tm has been
										// computed, and it is counted in failedMutantTm.
										if (tmTooClose)
										{
											failedMutantTm++;
											continue;
										}

										t.setTo(iB0, iL0, iB1, iL1,
												t.itsDemerit,ambiguousBases,
												taOpt, hpinDimerDG[0],hpinDimerDG[1],senseHairpinDg,antiSenseHairpinDg);
										t.setWildAmpliconBases(wildSeq);
										t.setMutantAmpliconBases(snpSeq);
										t.setDemeritMutant(snpProdTm);
										
										if (itsMaxOutputPairs == 1)
										{
											if (t.itsDemerit < pairCandidates[0].itsDemerit)
											{
												pairCandidates[0].setTo(t);	
												itsNumOutputPairs = 1;
											}
										}
										else
										{
											// The pair goes into the first slot whose demerit is
											// higher, and the later entries move down one place
											// through tmp1 and tmp2. If t is redundant with a
											// better entry, it is not inserted. If a displaced
											// entry is redundant with t, the shift stops there,
											// which drops that entry and restores the count.
											boolean found = false;

											for (int pos = 0; ((pos < itsMaxOutputPairs)
													&& (pos < itsNumOutputPairs + 1)); pos++)
											{
												
												if (!found)
												{
													
													if (t.itsDemerit < pairCandidates[pos].itsDemerit)
													{
														found = true;
														itsNumOutputPairs ++;

														tmp1.setTo(pairCandidates[pos]);

														pairCandidates[pos].setTo(t);
													}
													else
													{
														if (t.isRedundant(pairCandidates[pos]))
														{
															break;
														}

													}
												}

												if (found)
												{

													if (t.isRedundant(tmp1))
													{
														itsNumOutputPairs--;
														break;
													}


													tmp2.setTo(pairCandidates[pos + 1]);

													pairCandidates[pos + 1].setTo(tmp1);
													tmp1.setTo(tmp2);

												}

											}
										}



										// Keeps the count within the slot cap after an insertion
										// pushes the last entry out.
										if (itsNumOutputPairs > itsMaxOutputPairs)
										{
											itsNumOutputPairs = itsMaxOutputPairs;

										}
									}
								}

							}
						}
					}
				}
			}
		}

		return itsNumOutputPairs;
	}


	/**
	 * Builds one PrimerPair per kept candidate. Each rating is 100 * (1 - sqrt(demerit /
	 * pairDemeritLimit)), so demerit 2 with limit 8 rates 50. Values are rounded by a
	 * format-then-parse round trip through decimalFormat. Mutant data is filled only for selected
	 * sequences with a marked SNP.
	 */
	@Override
	public List genResultData()
	{

		// checkDimers stays 1, so each built pair is added.
		int checkDimers = 1;
		int pairNum = 1;

		float prodTm = 0.0f;
		List resultSet = new ArrayList();
		int iB0, iL0;
		int iB1, iL1;
		boolean selected = CommonUtils.isSelected(itsSelectedSeqInfo);
 
		if (itsSnp.getSNPLocation() == Integer.MAX_VALUE)
		{
			selected = false;
		}

		
		for (int k = 0; (k < this.itsNumOutputPairs); k++) 
		{
			try
			{
	
				TPrimerPair t = pairCandidates[k];
				PrimerPair pp = new PrimerPair();
				int flag = 0;
				pp.setPrimerPairNo(pairNum++);
				
				iB0 = t.iB0;
				iL0 = t.iL0;
				iB1 = t.iB1;
				iL1 = t.iL1;
				setSenseProperties(iB0, iL0, pp.getSensePrimer());
				setAntiSenseProperties(iB1, iL1, pp.getAntiSensePrimer());
				
				this.itsFailedHpin = 0;
				this.itsFailedDimer = 0;
				
	//			rating metric
				pp.setProdLength(t.getProdLen());
				pp.setPairDemerit(t.itsDemerit);
				// pairDemeritLimit is the value widened in searchPrimerPairs, so ratings scale to
				// that same limit.
				float pairQuality = (float) (100.0 * (1 - Math.sqrt(t.itsDemerit
						/ this.pairDemeritLimit)));
				pp.setPairRating(this.decimalFormat.parse(this.decimalFormat
						.format(pairQuality)).floatValue());
				flag = CommonUtils.getSearchStatus(pp.getPairRating());
				pp.setStatus(flag);
				pp.setProdTaOpt(this.decimalFormat.parse(
						this.decimalFormat.format(t.itsTaOpt)).floatValue());
				float taOpt = t.itsTaOpt;
				prodTm = calcProdTm(iB0, iB1 + itsMinLen  + iL1 - 1);
				pp.setProdTm(this.decimalFormat.parse(
						this.decimalFormat.format(prodTm)).floatValue());
				
				
				copyCrossDimerInfo(pp, t);
				
				
				if(selected   ){	
					List mutantDataList = t.getMutantDataList();
					List tList  = new ArrayList();
					for(int i=0;i<mutantDataList.size();i++){
					 float ta =  taOpt;
					 HRMMutantAmpData data = (HRMMutantAmpData) mutantDataList.get(i);
					 data.setMutantProdTm(this.decimalFormat.parse(this.decimalFormat.format(data.getMutantProdTm())).floatValue());
					 // The mutant rating swaps the wild Ta demerit for the one computed from the
					 // mutant product Tm, then rescales as above.
					 float pdemerit =  itsTaWt * (ta - idealTa);
					 pdemerit =  pdemerit * pdemerit;
					 float tmpTa =  calcTaOpt(Math.min(pp.getSensePrimer().getTm(), pp.getAntiSensePrimer().getTm()),data.getMutantProdTm());
					 data.setMutantTaOpt(this.decimalFormat.parse(this.decimalFormat.format(tmpTa )).floatValue());
					 ta =  itsTaWt * (tmpTa  - idealTa);
					 ta =  ta * ta;
					 pairQuality = (float) (100.0 * (1 - Math.sqrt((t.itsDemerit - pdemerit + ta) / this.pairDemeritLimit)));
					 data.setMutantPairRating(this.decimalFormat.parse(this.decimalFormat.format(pairQuality)).floatValue());
					 tList.add(data);
					}
					pp.setMutantDataList(tList);
					pp.setWildAmplicon(t.getWildAmpliconBases());
					pp.setMutantAmplicon(t.getMutantAmpliconBases());
					float tpcm =  t.getDemeritMutant() ;
					tpcm = this.decimalFormat.parse(this.decimalFormat.format(tpcm)).floatValue();
					pp.setMutantProdTm(tpcm);
					
					float pdemerit =  itsTaWt * (taOpt - idealTa);
					pdemerit =  pdemerit * pdemerit;
					float tmpTa =  calcTaOpt(Math.min(pp.getSensePrimer().getTm(),
							pp.getAntiSensePrimer().getTm()),tpcm);
					pp.setMutantPairTaOpt(this.decimalFormat.parse(this.decimalFormat.format(tmpTa )).floatValue());
					float mutantTaDemerit =  itsTaWt * (tmpTa - idealTa);
					// The mutant Ta demerit is squared here, matching the wild term it replaces.
					pairQuality = (float) (100.0 * (1 - Math.sqrt((t.itsDemerit-pdemerit + mutantTaDemerit * mutantTaDemerit) / this.pairDemeritLimit)));
					pp.setMutantPairRating(this.decimalFormat.parse(this.decimalFormat.format(pairQuality)).floatValue());
	
				}
				
				pp.setAmbiguousBases(t.itsAmpliconN);
				
				if(checkDimers == 1){
					
					this.outputPairs.add(pp);
					resultSet.add(pp);
				}
				
				}
			catch (ParseException e)
			{
				// A rounding parse failure leaves this pair out of both lists, although pairNum
				// has already advanced.
				e.printStackTrace();
			}
		
		}

		// resultSet is cut back to the caller's limit by removing at that index until it fits.
		if(this.itsNumOutputPairs > savedMaxOutputPairs){
			this.itsNumOutputPairs = savedMaxOutputPairs;
			for(int i = this.itsNumOutputPairs ;resultSet.size()>this.itsNumOutputPairs;){
				resultSet.remove(this.itsNumOutputPairs);
			}
		}
		return resultSet;


	}
	/**
	 * Returns the longest run of uppercase C or G within the last five characters. For example,
	 * "ATGCGGA" ends in "GCGGA" and gives 4. Input must have at least five characters, or charAt
	 * throws.
	 */
	public int longestGcClamp(String seq){
		int minClamp = 3;
		int clampLen = 5;
		int max = 0;
		int clamp = 0;
		int m = seq.length()-1;
		for(int i = m,j = m-clampLen;i > j;i--){
			char c = seq.charAt(i);
			if((c == 'C') ||(c == 'G')){
				clamp++;
			}else {
				if((clamp) > max)
					max = clamp;
				clamp = 0;
				}
			}
			if((clamp) > max)
				max = clamp;
		return max;
	}

	/**
	 * Returns 0 with no SNP marked, 99.9 when no primer end lies 1 to 4 bases from the SNP, and
	 * otherwise (0.0999 * dist)^2. For example, dist 3 gives about 0.0898.
	 */
	public float calcSnpSpacingDemerit(int y, int yy, int x, int xx)
	{

		float snpSenseBandingDemerit = 99.9f;

		if (itsSeqSnpLocation == Integer.MAX_VALUE)
		{
			return 0.0f;
		}

		int dist = findSnpPrimerOffset(y,yy,x,xx);

		if (dist != -1){

			snpSenseBandingDemerit = 0.0999f * (float) dist;
			snpSenseBandingDemerit = snpSenseBandingDemerit * snpSenseBandingDemerit;

		}
		return snpSenseBandingDemerit;
	}

	/**
	 * Runs the full pair search and reports the kept count.
	 */
	@Override
	protected int selectPrimerPairs()
	{

		searchPrimerPairs();
		return itsNumOutputPairs;
	}

	public boolean getNoTaOpt()
	{
		return this.noTaOpt;
	}

	/**
	 * Returns true only when pairs exist and validation is not skipped. Otherwise it sets an error
	 * built from the SNP-spacing, hairpin and dimer rejection counts and returns false. The
	 * message can be empty when no counts apply and validation is not skipped.
	 */
	protected boolean reportNoPrimersFound()
	{

		StringBuffer sAVEPCR = new StringBuffer();

		if ((itsNumOutputPairs >= 1) && !this.skipValidation)
		{
			return true;
		}
		if(this.skipValidation)
		sAVEPCR = new StringBuffer(" No mutant primers found:  ");
		int tot = this.failedSnpRegion + this.itsFailedHpin + this.itsFailedDimer;

		if (tot > 0)
		{

			sAVEPCR.append((this.integerFormat.format(tot)));
			sAVEPCR.append(" rejected (");
			if (this.failedSnpRegion > 0)
			{
				sAVEPCR.append("  Primer-SNP spacing: ");
				sAVEPCR.append(this.decimalFormat.format(this.failedSnpRegion));
			}
			if (itsFailedHpin > 0)
			{
				sAVEPCR.append("  Hairpin: ");
				sAVEPCR.append(this.decimalFormat.format(this.itsFailedHpin));
			}

			if (this.itsFailedDimer > 0)
			{
				sAVEPCR.append("  Dimer: ");
				sAVEPCR.append(this.decimalFormat.format(this.itsFailedDimer));
			}

			sAVEPCR.append( " )");
		}

		setErrorMsg(sAVEPCR.toString());

		return false;
	}


	/**
	 * Call before searching, since the range setters and the mutant amplicon builds read this
	 * object.
	 */
	public void setMutation(Mutation mutation)
	{
		this.mutation = mutation;
	}




}
