/*
 * Scores a fixed, caller-supplied probe at its occurrence nearest the middle of a sequence window,
 * then re-scores it with the SNP base swapped in or out. findProbes optionally substitutes the SNP
 * base, locates the probe on either strand, builds the base-class tables, stores that one window
 * in the sense set and aliases it as the anti-sense set before calling select. buildProbes later
 * rebuilds the tables on the other allele and returns probes in pairs: the original, then a
 * re-scored copy.
 */
package com.braderen.common.probe.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.control.OligoControl;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

public class SnpProbeSearch extends ProbeSearchBase{

	protected ProbeParameters probeParameters;
	protected int senseStart = 0;
	protected String probeSeq;
	protected int senseExtra = 0;
	protected boolean isConverted = false;
	protected int foundIndex;
	protected boolean useSnp = false;
	/**
	 * Leaves useSnp false, so findProbes searches the original bases and buildProbes re-scores
	 * with the SNP base.
	 */
	public SnpProbeSearch(String origCompSeq,Snp snp,
			SearchProgressModel searchProgressModel,ProbeParameters probeParameters,
			ReactionConditions reactionConditions,SelectedSeqInfo selectedSeqInfo,String probeSeq){
		
		super(origCompSeq,snp,searchProgressModel,probeParameters,reactionConditions,selectedSeqInfo,new OligoControl());
		
		this.probeParameters = probeParameters;
		this.probeSeq= probeSeq;
		itsMinLen = this.probeSeq.length();
		itsSenseDemeritLim = 4;
		itsAntiSenseDemeritLim = 4;
		
	}
	public SnpProbeSearch(String origCompSeq,Snp snp,
			SearchProgressModel searchProgressModel,ProbeParameters probeParameters,
			ReactionConditions reactionConditions,SelectedSeqInfo selectedSeqInfo,String probeSeq,boolean useSnp){
		
		super(origCompSeq,snp,searchProgressModel,probeParameters,reactionConditions,selectedSeqInfo,new OligoControl());
		
		this.probeParameters = probeParameters;
		this.probeSeq= probeSeq;
		itsMinLen = this.probeSeq.length();
		itsSenseDemeritLim = 4;
		itsAntiSenseDemeritLim = 4;
		this.useSnp = useSnp;
		
	}
	
	/**
	 * find the probes.
	 */
	@Override
	public int findProbes(int startPos, int endPos){

		if(!(itsSelectedSeqInfo.getSeqLength() > startPos && endPos > startPos)){
			setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
			return itsNumErrorMsgs;
		}

		itsOligoSearchLocation = 2;
		
		// A SNP near the window end switches the location code from 2 to 4; isSnpAtEnd is decided
		// in the base class.
		if (isSnpAtEnd()){
		 itsOligoSearchLocation = 4;
		};
		
		itsSubStringOffset = startPos - 1;
		
		this.itsSenseStartPos = startPos;
		this.itsSenseEndPos = endPos;
		
		//copy the bases from the original sequence.
		itsBaseSeq = itsOrigSeq.substring(startPos - 1,endPos);
		
		// The SNP base goes into a copy of the full sequence before cutting, so window indexes
		// still match the original; a SNP at 150 replaces index 149.
		if (useSnp){
			//copy the bases from the original sequence with the SNP base substituted.
			int snpLocation = itsSnp.getSNPLocation();
			String snpBase = itsSnp.getBase();
			StringBuffer buffer = new StringBuffer(itsOrigSeq);
			buffer.replace(snpLocation - 1, snpLocation, snpBase);
			itsBaseSeq = buffer.toString().substring(startPos - 1,endPos);
		}
		
		itsSeqLen = itsBaseSeq.length();
		
		//probeSeq equals within this seq?
		//if no: exits with error;
		if (findProbeLocation() == 1){
			return itsNumErrorMsgs;
		}
		initialize();
		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		
		findRuns();
		setAmbiguousBaseArray();
		findInternalHairpinsAndDimers();
		
		storeSenseResult();
		copySenseToAntiSense();
		select();
		
		return itsNumErrorMsgs;
	
	}
	
	protected int findProbeLocation(){
		
		String probe = probeSeq.toUpperCase();
		foundIndex = itsBaseSeq.indexOf(probe);
		
		//not found;
		if (foundIndex <= -1){
			//checks the probe with reverse complementary
			foundIndex = itsBaseSeq.indexOf(CommonUtils.reverseComplement(probe));
			
			// Unlike the other failures, no message is set here; failure shows only as the count
			// of 1 returned to findProbes.
			if (foundIndex < 0){				
				itsNumErrorMsgs = 1;
				return 1;
			}
			 
		//	stores the position in this foundIndex variable.
			
			
			//get the midpoint 
			int midVal = (itsBaseSeq.length())/2;
			int lastIndex = foundIndex;
			//currentDiff 
			int currDif = Math.abs(midVal - lastIndex);
			// Restarting at lastIndex + 1 visits every match, overlapping ones included, and keeps
			// the start nearest midVal, the earlier one on a tie: in a 40-base window (mid 20)
			// with matches at 5 and 18, it keeps 18. The closing -1 never wins, because its
			// distance mid+1 exceeds that of any start in the window.
			while(lastIndex != -1){
				
				lastIndex = itsBaseSeq.indexOf(CommonUtils.reverseComplement(probe), lastIndex + 1) ;
				int tempDiff = Math.abs(midVal - lastIndex);
				if (tempDiff < currDif){
					currDif = tempDiff;
					foundIndex = lastIndex;
				}
			}
			
			isConverted = true;
			senseStart = foundIndex;
			// anti-sense oligo type
			itsOligoType = 1;
			probeSeq = CommonUtils.reverseComplement(probeSeq);
						
		}else{
			
			//get the midpoint 
			int midVal = (itsBaseSeq.length())/2;
			int lastIndex = foundIndex;
			//currentDiff 
			int currDif = Math.abs(midVal - lastIndex);
			while(lastIndex != -1){
				lastIndex = itsBaseSeq.indexOf(probe, lastIndex + 1) ;
				int tempDiff = Math.abs(midVal - lastIndex);
				if (tempDiff < currDif){
					currDif = tempDiff;
					foundIndex = lastIndex;
				}
			}
			
			// sense oligo type
			itsOligoType = 0;
			senseStart = foundIndex;
			senseExtra = 0;
			
		}
		
		return itsNumErrorMsgs;
	}

	/**
	 * Records i and j in the fields and sums weighted squares of run length, hairpin, self-dimer
	 * and Tm distance; a window past the end returns 99.9, and any other total is capped at
	 * itsSenseDemeritLim - 0.1 (3.9 for 4).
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

		int rLen = itsRunLen[senseStart][senseExtra];
		// A run within the allowed maximum counts one less: with a maximum of 4, a run of 3 scores
		// as 2, while 6 stays 6.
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
					 senseSelfDimerDemerit;

		if(itsSenseDemerit >= itsSenseDemeritLim){
			itsSenseDemerit = itsSenseDemeritLim - 0.1f;
		}
		return itsSenseDemerit;
	}
	/**
	 * Same scoring as evaluateSense, capped against itsAntiSenseDemeritLim and without changing
	 * the fields.
	 */
	@Override
	protected float evaluateAntiSense(int senseStart,int senseExtra){

		// rejection demerit
		float itsSenseDemerit = 99.9f;

		if (senseStart < 0 || senseStart + itsMinLen + senseExtra > itsSeqLen){
			return itsSenseDemerit;
		}

		int len = itsMinLen + senseExtra;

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
					 senseSelfDimerDemerit;


		if(itsSenseDemerit >= itsAntiSenseDemeritLim){
			itsSenseDemerit = itsAntiSenseDemeritLim - 0.1f;
		}
		return itsSenseDemerit;
	}
	/**For storing sense-result
	 */
	@Override
	protected int storeSenseResult(){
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
		
		// Both slots refer to one list, so collectOligos finds the same candidate for either type.
		itsOligoSetArray[1] = 
				itsOligoSetArray[0];
		
		return itsNumErrorMsgs;
	}
	public Probe getProbe(){
		
		// If collectOligos returns an empty list, get(0) throws IndexOutOfBoundsException.
		return (Probe) collectOligos(itsOligoType).get(0);
		
	}
	@Override
	protected void initialize() {
		super.initializeSearch();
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
	
	public float getOptimalDemerit(){
		return itsOptimalDemerit;
	}
	
	/**
	 * overrided to integrate usage of SNP
	 * @see com.braderen.common.probe.analysis.ProbeSearchBase#buildProbes()
	 */
	@Override
	protected ArrayList buildProbes() {

		ArrayList itsProbes = new ArrayList();

		int searchType = getSearchType();
		// Candidates are collected now, while the tables still describe the sequence findProbes
		// scored.
		Iterator iterator = collectOligos(searchType).iterator();
		Probe probe;
		
		String snpBase = itsSnp.getBase();
		StringBuffer s = new StringBuffer(itsBaseSeq);
		//get the offset and get the position 
		//minus 1 because of the begining 0
		int snpLocation = itsSeqSnpLocation - itsSubStringOffset - 1;
		//replace the base at the SNP location.
		s.replace(snpLocation, snpLocation + 1, snpBase);
		
		itsBaseSeq = s.toString();
		if (useSnp){
		//copy the bases from the original sequence.
			itsBaseSeq = itsOrigSeq.substring(this.itsSenseStartPos - 1,this.itsSenseEndPos);
		}
		TranslateBaseToNumeric();
		calcCumulativeDHandDS();
		findRuns();
		setAmbiguousBaseArray();
		findInternalHairpinsAndDimers();
		

		String repeatingNucleotide = "";
		int startPos;
						
		while (iterator.hasNext()) {

			probe = (Probe) iterator.next();
			// Types 2 and 4 mark the probe as first found, and 3 and 5 mark its re-scored copy,
			// for sense and anti-sense respectively.
			if (searchType == 0){
				probe.setType(2);
			}else{
				probe.setType(4);
			}
			
			int j = probe.getLength() - itsMinLen;
			
			// A sense start is 1-based, so offset and 1 are subtracted; for anti-sense the whole
			// length is subtracted, so start 140 with offset 100 and length 20 maps to index 20, a
			// probe ending at position 140.
			if (getSearchType() == 0){
				//minus one because the arrays start at 0.	
				startPos = probe.getstartPos() - itsSubStringOffset - 1;
			}else{
				startPos = (probe.getstartPos() - itsSubStringOffset - j - itsMinLen);	
			}
								
			float demerit = calcDemerit(startPos,j);
			if(demerit >= itsSenseDemeritLim){
				demerit = itsSenseDemeritLim - 0.1f;
			}
			//deep copy of the probe
			itsProbes.add(new Probe(probe));
			probe = new Probe(probe);

			probe.setDemerit(demerit);
			// With an optimal demerit of 6.0, a demerit of 1.5 gives 100 × (1 − √0.25) = 50.
			float rating = (float)(100.00 * (1.00 - Math.sqrt(demerit/itsOptimalDemerit)));
			

			try {
				// Formatting then parsing rounds to itsNumberFormat's precision; a ParseException
				// skips the remaining setters, but the probe is still added.
				rating = itsNumberFormat.parse(itsNumberFormat.format(rating)).floatValue();
				probe.setRating(rating);
				probe.setStatus(CommonUtils.getSearchStatus(rating));
				probe.setRunLength(itsRunLen[startPos][j]);

				float temperature = itsTm[startPos][j];
				
				temperature = itsNumberFormat.parse(itsNumberFormat.format(temperature)).floatValue();
				probe.setTm(temperature);

				float GCPercent = 0;
				GCPercent = calcGCPercent(startPos,j);
				GCPercent = itsNumberFormat.parse(itsNumberFormat.format(GCPercent)).floatValue();
				probe.setGCPer(GCPercent);

				probe.setDimerBondIntr((byte)itsDimerLen[startPos][j]);
				probe.setDimerDgIntr(itsNumberFormat.parse(itsNumberFormat.format(itsDimerDG[startPos][j])).floatValue());
				probe.setHPBondIntr(itsHpinLen[startPos][j]);
				probe.setHPDgIntr(itsNumberFormat.parse(itsNumberFormat.format(itsHpinDG[startPos][j])).floatValue());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (searchType == 0){
				// Bases come from the swapped sequence; anti-sense bases are reverse-complemented.
				probe.setBases(itsBaseSeq.substring(startPos, startPos + itsMinLen + j));
				probe.setType(3);
			}
			if (searchType == 1){
				probe.setBases(CommonUtils.reverseComplement(itsBaseSeq.substring(startPos, startPos + itsMinLen + j)));
				probe.setType(5);
			}
			itsProbes.add(probe);
			
			if ((itsProbes.size()/2) == itsMaxResults){
				break;
			}
		}
		//It is not found.
		if(itsProbes.isEmpty()){
			// Reached only when collectOligos returned nothing, since each pass adds two probes.
			setErrorMsg(formaSearchErrMsg("Mutant " + itsOligoName));

		}
		return itsProbes;
	}
}
