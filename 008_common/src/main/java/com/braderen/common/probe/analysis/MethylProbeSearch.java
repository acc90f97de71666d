/*
 * Scores one fixed, caller-supplied probe where it occurs in a window of a sequence, and adds a
 * penalty for CG dinucleotides away from the probe's centre, read from a parallel unconverted copy
 * of the bases. findProbes cuts both windows and locates the probe directly or as its reverse
 * complement. It then runs the base-class table builders, stores that single window in the sense
 * set, aliases it as the anti-sense set and calls select. The fields senseStart, senseExtra and
 * isConverted carry the match from findProbeLocation to storeSenseResult and getSearchType, so
 * findProbes must run before getProbe.
 */
package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.oligo.control.OligoControl;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.Iterator;

public class MethylProbeSearch extends ProbeSearchBase {

	protected ProbeParameters probeParameters;
	protected int senseStart = 0;
	protected String probeSeq;
	protected int senseExtra = 0;
	protected boolean isConverted = false;
	protected int foundIndex;
	
	/**
	 * The probe length becomes itsMinLen, so extra index 0 is exactly the probe; both limits of 4
	 * cap every non-rejected score at 3.9; the unconverted bases must line up with origCompSeq
	 * because both are cut with the same indexes.
	 */
	public MethylProbeSearch(String origCompSeq,String origUnconvertSeq,Snp snp,
			SearchProgressModel searchProgressModel,ProbeParameters probeParameters,
			ReactionConditions reactionConditions,SelectedSeqInfo selectedSeqInfo,String probeSeq){
		
		super(origCompSeq,snp,searchProgressModel,probeParameters,reactionConditions,selectedSeqInfo,new OligoControl());
		this.probeParameters = probeParameters;
		this.probeSeq= probeSeq;
		itsMinLen = this.probeSeq.length();
		itsSenseDemeritLim = 4;
		itsAntiSenseDemeritLim = 4;
		itsOptimalDemerit = 6.00f;
		itsOriginalUnconvertedBases = origUnconvertSeq;
		
	}
	/**
	 * find the probes.
	 */
	@Override
	public int findProbes(int startPos, int endPos){

		// Positions are 1-based and inclusive: startPos 11 and endPos 60 give substring(10, 60), a
		// 50-base window with offset 10.
		if(!(itsSelectedSeqInfo.getSeqLength() > startPos && endPos > startPos)){
			setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
			return itsNumErrorMsgs;
		}

		itsOligoSearchLocation = 2;
		itsSubStringOffset = startPos - 1;
		itsSenseStartPos = startPos;
		itsSenseEndPos = endPos;

		itsBaseSeq = itsOrigSeq.substring(startPos - 1 ,endPos);
		itsOriginalUnconvertedBaseSeq = itsOriginalUnconvertedBases.substring(startPos - 1 ,endPos);
		itsSeqLen = itsBaseSeq.length();

		if (findProbeLocation() == 1){
			return itsNumErrorMsgs;
		}
		// These fill the per-window tables indexed [start][extra] that evaluateSense and the
		// property setters read, so they must run before storeSenseResult.
		initialize();
		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		findCGDiNucAndConversionSitesCount();
		findRuns();
		setAmbiguousBaseArray();
		findInternalHairpinsAndDimers();
		
		storeSenseResult();
		copySenseToAntiSense();
		select();
		
		return itsNumErrorMsgs;
	
	}
	
	protected int findProbeLocation(){
		
		foundIndex = itsBaseSeq.indexOf(probeSeq);
		
		if (foundIndex <= -1){
			// A hit on the reverse complement marks the search as anti-sense, and probeSeq is
			// replaced so that from here on it reads along the given strand.
			foundIndex = itsBaseSeq.indexOf(CommonUtils.reverseComplement(probeSeq));
			
			if (foundIndex < 0){
				setErrorMsg(ProbeBundle.getValue("PROBE_NOT_FOUND"));
				itsNumErrorMsgs = 1;
				return 1;
			}
			isConverted = true;
			senseStart = foundIndex;
			// anti-sense oligo type
			itsOligoType = 1;
			probeSeq = CommonUtils.reverseComplement(probeSeq);
			
		}else{
			
			// sense oligo type
			itsOligoType = 0;
			senseStart = foundIndex;
			senseExtra = 0;
			
		}
			
		return itsNumErrorMsgs;
	}

	/**
	 * Scores the window [i, i+itsMinLen+j) and records i and j in senseStart and senseExtra;
	 * weighted squares of run length, hairpin value, self-dimer value and Tm distance from
	 * itsIdealTm are summed, and centerDemerit is added. A window running past the end returns
	 * 99.9, while any other total is capped at itsSenseDemeritLim - 0.1, so 99.9 stays the only
	 * rejection marker.
	 */
	@Override
	protected float evaluateSense(int i, int j){

		senseStart = i;
		senseExtra = j;

		// rejection demerit
		float itsSenseDemerit = 99.9f;

		if (senseStart < 0 || senseStart + itsMinLen + senseExtra > itsSeqLen){
			return itsSenseDemerit;
		}

		int len = itsMinLen + senseExtra;
		int cgcnt = itsCGDiNucleotideCount[senseStart][senseExtra];
		int conversionSitesCount = itsNumberOfConversionSites[senseStart][senseExtra];

		int rLen = itsRunLen[senseStart][senseExtra];
		// A run no longer than the allowed maximum counts one less: with a maximum of 4, a run of
		// 3 scores as 2, a run of 6 keeps 6, and zero stays zero.
		if ((rLen > 0) && (rLen <= probeParameters.getMaxRunLen())){
			rLen--;
		}
		float rLenDemerit = (itsRunLenWt * rLen);
		rLenDemerit *= rLenDemerit;
		float tmDiff = 0, gcDiff = 0;
		float senseHPDemerit = (itsHpinDG[senseStart][senseExtra]);
		float senseSelfDimerDemerit = (itsDimerDG[senseStart][senseExtra]);
		senseHPDemerit = (itsHairpinWt * senseHPDemerit);
		senseHPDemerit *= senseHPDemerit;
		senseSelfDimerDemerit *= itsSelfDimerWt;
		senseSelfDimerDemerit *= senseSelfDimerDemerit;

		itsTm[senseStart][senseExtra] = calcTm(senseStart,senseStart + len - 1);
		tmDiff = itsTm[senseStart][senseExtra] - itsIdealTm;

		tmDiff = (itsTmWt * tmDiff);
		tmDiff *= tmDiff;

		itsSenseDemerit = tmDiff + rLenDemerit + senseHPDemerit +
					 senseSelfDimerDemerit +
					 centerDemerit(senseStart,senseExtra);

		if(itsSenseDemerit >= itsSenseDemeritLim){
			itsSenseDemerit = itsSenseDemeritLim - 0.1f;
		}
		return itsSenseDemerit;
	}
	/**
	 * Same terms, rejection and cap as evaluateSense but against itsAntiSenseDemeritLim, and it
	 * leaves senseStart and senseExtra alone; the hairpin and dimer terms end up read from
	 * itsHpinDG and itsDimerDG.
	 */
	@Override
	protected float evaluateAntiSense(int senseStart,int senseExtra){

		// rejection demerit
		float itsSenseDemerit = 99.9f;

		if (senseStart < 0 || senseStart + itsMinLen + senseExtra > itsSeqLen){
			return itsSenseDemerit;
		}

		int len = itsMinLen + senseExtra;
		int cgcnt = itsCGDiNucleotideCount[senseStart][senseExtra];
		int conversionSitesCount = itsNumberOfConversionSites[senseStart][senseExtra];

		int rLen = itsRunLen[senseStart][senseExtra];
		if ((rLen > 0) && (rLen <= probeParameters.getMaxRunLen())){
			rLen--;
		}
		float rLenDemerit = (itsRunLenWt * rLen);
		rLenDemerit *= rLenDemerit;
		float tmDiff = 0, gcDiff = 0;

		float senseHPDemerit = itsAntiSenseHPInternalDG[(senseStart - itsAntiSenseStartPos)][senseExtra];
		float senseSelfDimerDemerit = itsAntiSenseDimerInternalDG[(senseStart - itsAntiSenseStartPos)][senseExtra];

		senseHPDemerit = (itsHpinDG[senseStart][senseExtra]);
		senseSelfDimerDemerit = (itsDimerDG[senseStart][senseExtra]);
		senseHPDemerit = (itsHairpinWt * senseHPDemerit);
		senseHPDemerit *= senseHPDemerit;
		senseSelfDimerDemerit *= itsSelfDimerWt;
		senseSelfDimerDemerit *= senseSelfDimerDemerit;

		itsTm[senseStart][senseExtra] = calcTm(senseStart,senseStart + len - 1);
		tmDiff = itsTm[senseStart][senseExtra] - itsIdealTm;

		tmDiff = (itsTmWt * tmDiff);
		tmDiff *= tmDiff;


		itsSenseDemerit = tmDiff + rLenDemerit + senseHPDemerit +
					 senseSelfDimerDemerit +
					 centerDemerit(senseStart,senseExtra);


		if(itsSenseDemerit >= itsAntiSenseDemeritLim){
			itsSenseDemerit = itsAntiSenseDemeritLim - 0.1f;
		}
		return itsSenseDemerit;
	}
	/**For storing sense-result
	 */
	@Override
	protected int storeSenseResult(){
		// Scores the window left by findProbeLocation; its demerit goes into itsSenseDemerits and
		// one TPrimer into set 0.
		float demerit = evaluateSense(senseStart,senseExtra);
		itsSenseDemerits[senseStart][senseExtra] = demerit;
		if (isConverted){
			itsOligoType = 1;
		}
		itsOligoSetArray[0].add(new TPrimer(senseStart,senseExtra,demerit)); 
		
		return itsNumErrorMsgs;
	}

	@Override
	protected int copySenseToAntiSense(){
		
		// Both slots now hold the same list object, so collectOligos sees the same single
		// candidate for either oligo type.
		itsOligoSetArray[1] = 
				itsOligoSetArray[0];
		
		return itsNumErrorMsgs;
	}
	public Probe getProbe(){
		
		// If that candidate is excluded or carries 99.9, collectOligos returns an empty list and
		// get(0) throws IndexOutOfBoundsException.
		return (Probe) collectOligos(itsOligoType).get(0);
		
	}
	@Override
	protected void initialize() {
		super.initializeSearch();
		// Set after the base initialisation, so 6.00 is the optimal demerit in force whatever that
		// step assigns.
		itsOptimalDemerit = 6.00f;
	}
	public void reset() {
		
		
	}
	/**
	 * @return the searchType
	 */
	@Override
	public int getSearchType() {
		
		if (!isConverted){
			return 0;
		}
		return 1;
	}
	
	@Override
	protected void zeroTheFailureCount(){
		super.zeroTheFailureCount();
	}
	
	@Override
	protected void setSenseProperties(int senseStartPos,int senseEndPos,Oligo oligo){
		super.setSenseProperties(senseStartPos,senseEndPos,oligo);
		((MethylTaqMan)oligo).setCGDiNucleotideCount(itsCGDiNucleotideCount[senseStartPos][senseEndPos]);
	}
	
	@Override
	protected void setAntiSenseProperties(int senseStartPos,int senseEndPos,Oligo oligo){
		super.setAntiSenseProperties(senseStartPos, senseEndPos, oligo);
		((MethylTaqMan)oligo).setCGDiNucleotideCount(itsCGDiNucleotideCount[senseStartPos][senseEndPos]);
	}
	
	@Override
	protected ArrayList collectOligos(int oligoType){
		
		ArrayList result = new ArrayList();
		// Skips excluded windows and the 99.9 rejection; the exact float comparison holds because
		// the evaluate methods return that same literal.
		Iterator probes = itsOligoSetArray[oligoType].iterator();
		TPrimer primer;
		
		while (probes.hasNext()){
			
			primer = (TPrimer) probes.next();
			if (isExcluded(primer.iB, primer.iL)){
				continue;
			}
			if(primer.itsDemerit == 99.9f){
				continue;
			}
			MethylTaqMan probe = new MethylTaqMan();
			probe.setType(oligoType);
			if(oligoType == 0){
				
				setSenseProperties(primer.iB,primer.iL,probe);
				
			}else{
				
				setAntiSenseProperties(primer.iB,primer.iL,probe);
				
			}
			probe.setStatus(CommonUtils.getSearchStatus(probe.getRating()));
			result.add(probe);
		}
		

		return result;
		
	}
	
	// penalty for CG dinucleotides lying away from the probe center
	private float centerDemerit(int i,int j){
		int len = itsMinLen + j;
		if(len%2 == 0){
			return evenCenterDemerit(i,j);
		}
		return oddCenterDemerit(i,j);

	}
	/**
	 * For odd len, with the 1-based centre c = (len+1)/2, the first loop tests CGs starting at
	 * 0-based c-2, c-3 and c-4, and the second tests c-1, c and c+1. For len 21 a CG at 9 or 10
	 * returns 0, at 8 or 7 it gives f1 -0.25 or -0.5, and at 11 or 12 it gives f2 0.25 or 0.5. len
	 * must be at least 7 or charAt leaves the string.
	 */
	private float oddCenterDemerit(int i,int j){
		int c1;
		float f1 = 1.0f;
		float f2 = 1.0f;

		int len = itsMinLen + j;
		String subSeq = itsOriginalUnconvertedBaseSeq.substring(i,i+len);

		int c = (len+1)/2;
		int x1=c-1;
		x1--;
		int i1;
		for (i1=x1;i1>=(x1-2);i1--)
		{
			if((subSeq.charAt(i1) == 'C') && (subSeq.charAt(i1+1) == 'G'))
			{
				int z1 = (i1+1);
				int z2 = (i1+1)+1;
				c1=(z1 +z2 + 1 -(len+1));
				f1 = c1/8.00f;
				if(f1 == 0){
					return f1;
				}
			}
		}



		int x2=c-1;
		int x = x2;
		for (i1=x;i1<=(x+2);i1++)
		{
			if((subSeq.charAt(i1) == 'C') && (subSeq.charAt(i1+1) == 'G'))
			{
				int z1 = (i1+1);
				int z2 = (i1+1)+1;
				c1=(z1 +z2 - 1 -(len+1));
				f2 = c1/8.00f;
				if(f2 == 0){
					return f2;
				}
			}
		}

		// A match never yields 1.0 (|c1| is at most 4), so 1.0 means no nearby CG; the fixed index
		// c+2 then gives c1 = 6 for every odd length, returning 0.5625.
		if(f1 == 1.0f
				&& f2 == 1.0f){
			x2=c-1;
			x = x2+3;
			int z1 = (x+1);
			int z2 = (x+1)+1;
			c1=(z1 +z2 - 1 -(len+1));
			return ((c1/8.00f) * (c1/8.00f));
		}
		if(f1*f1 < f2*f2){
			return f1*f1;
		}
		return f2*f2;
	}
	/**
	 * For even len with c = len/2, c1 reduces to c-1-i1: left indexes c-1 to c-3 give f1 0, 0.25
	 * and 0.5, and right indexes c-1 to c+1 give 0, -0.25 and -0.5. For len 20 a CG at 9-10
	 * returns 0. len must be at least 6.
	 */
	private float evenCenterDemerit(int i,int j){

		int c1;
		float f1 = 1.0f;
		float f2 = 1.0f;

		int len = itsMinLen + j;
		String subSeq = itsOriginalUnconvertedBaseSeq.substring(i,i+len);

		int c = len/2;
		int x = c-1;
		for(int i1=(x);i1>=(x-2);i1--)
		{
			if((subSeq.charAt(i1) == 'C') && (subSeq.charAt(i1+1) == 'G'))
			{
				c1=len - (i1 + 1) - (x + 1);
				f1 = c1/4.00f;
				if(f1 == 0){
					return f1;
				}
			}
		}

		x = c-1;
		int i1;
		for(i1=x;i1<=(x+2);i1++)
		{
			if((subSeq.charAt(i1) == 'C') && (subSeq.charAt(i1+1) == 'G'))
			{
				c1=len - (i1 + 1) - (x + 1);
				f2 = c1/4.00f;
				if(f2 == 0){
					return f2;
				}
			}
		}
		if(f1 == 1.0f
				&& f2 == 1.0f){
			// With no CG in reach, c1 = -3 for every even length, so the result is 0.5625, as in
			// the odd case.
			x = c-1;
			int i2=x+3;
			c1=len - (i2) - (c + 1);
			return ((c1/4.00f) * (c1/4.00f));
		}
		if(f1*f1 < f2*f2){
			return f1*f1;
		}
		return f2*f2;
	}

}
