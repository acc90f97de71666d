/*
 * Scores one primer pair that the user has chosen, or a list of imported pairs, against a
 * sequence, instead of searching the sequence for new primers. runSearch drives each step in
 * order. It first fixes the search window, either by finding the two primer strings in the
 * original sequence (calculateSearchPositions) or by spanning all imported pairs
 * (computeImportedRanges). It then runs the inherited preprocessing, scores each oligo with
 * evaluateSense and evaluateAntiSense, and combines the oligos into TPrimerPair objects in
 * outputPairs through select. The steps share the inherited fields that the window step sets:
 * itsBaseSeq, itsSubStringOffset, itsMinLen, the start positions and the demerit and Tm tables.
 * buildPrimerErrorMessage is separate: it checks a finished PrimerPair against TaqMan limits and
 * lists the criteria each primer fails.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.DialogUtility;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.ManualPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions used by the scoring methods are relative to itsBaseSeq, which begins at
 * itsSubStringOffset in the original sequence. Lengths are stored as indexes above itsMinLen.
 */
public class ManualPrimerPairSearch extends PrimerSearchBase {
	/* oligo length index, i.e. the length above the minimum oligo length */
	protected int senseOligoLength = 0;
	/**
	 * calculateSearchPositions sets this to the length difference when the antisense primer is the
	 * longer one, and to 0 when it is the shorter one.
	 */
	protected int antiSenseOligoLength = 0;

	/**
	 * The same object is handed to the superclass as its search parameters. It supplies the primer
	 * strings, the tolerances behind every weight and the import flag that picks between the
	 * manual and imported paths.
	 */
	protected ManualPrimerParams primerParams;
	/**
	 * Index 0 is the sense primer as written. Index 1 is the antisense primer, which is reverse
	 * complemented before it is searched for. Only the first two constructors fill this array.
	 */
	protected String[] primerSequences;

	/**
	 * Holds TPrimerPair objects with absolute positions iB0 and iB1 in the original sequence and
	 * full lengths iL0 and iL1. Only the import constructor sets it.
	 */
	private List importedPairs;
	/**
	 * This list and antiSenseTPrimers are built in the same order as importedPairs, so entry s of
	 * each forms pair s in buildImportedPairs.
	 */
	private List senseTPrimers;
	private List antiSenseTPrimers;
	/**
	 * Only the first constructor sets this. When it is null, getTemplateRegionPenalty returns 0
	 * and no template penalty is added.
	 */
	private TemplateStruct templateStruct;

	/* for homology region and template region check */
	protected boolean homologyRegionHit = false;
	/**
	 * The evaluate methods set these flags when an oligo touches an avoided or template region.
	 * Nothing in this class resets them.
	 */
	protected boolean templateRegionHit = false;


	/* when set to true, the message for a primer pair not found in the sequence is not shown */
	private boolean beaconErrorSuppressed = false;

	/**
	 * Each weight is 0.999 divided by its tolerance, so a deviation equal to the tolerance weighs
	 * just under 1. For example, with a Tm tolerance of 5, a Tm off by 5 gives 0.999 and one off
	 * by 6 gives 1.1988, which counts as a failure. The division is done in float, so a zero
	 * tolerance yields infinity rather than an exception.
	 */
	public ManualPrimerPairSearch(String origSeq,
			Snp snp,
			SearchProgressModel spm,
			ManualPrimerParams primerParam,
			ReactionConditions rc,
			SelectedSeqInfo selectedSeqInfo,
			AvoidRegions avoidRegions,
			TemplateStruct templateStruct) {
		super(origSeq, snp, spm, primerParam, rc, selectedSeqInfo, avoidRegions, templateStruct);

		this.primerParams = primerParam;
		primerSequences = primerParams.getPrimers();
		// Manual mode scores exactly one pair, so one slot is enough.
		outputPairs = new TPrimerPair[1]; /* we do single pair evaluation only */

		itsMaxOutputPairs = primerParams.getAlternateOligoCount() + 1;
		itsMaxBasesFromEnd = primerParams.getMaxBasesFromEnd();
		optimizeTm = primerParams.getOptimizeTm();
		idealTa = primerParams.getIdealTa();
		// This is only a starting value; runSearch replaces it through loadSearchLocation before
		// any scoring.
		itsOligoSearchLocation = 2;
		itsTmWt = 0.999F / primerParams.getTmTolerance();
		itsTaWt = 0.999F / primerParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999F / primerParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999F / primerParams.getCrossDimer3EndDG();
		// Position does not count toward the score; the evaluate methods also reset itsPosDemerit
		// to 0.
		itsPosWt = 0.0F;
		minProductLen = primerParams.getMinProductLen();
		maxProductLen = primerParams.getMaxProductLen();
		// The bounds are swapped if they were entered backwards. For example, 300 and 100 become
		// 100 and 300, and the target product length becomes 200.
		if (minProductLen > maxProductLen) {
			int temp = minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = temp;
		}

		this.templateStruct = templateStruct;

		/* calculate a approximate the best PCR product size, then later on
		 * calculate the optimum product size
		 */
		 targetProductLen = (minProductLen + maxProductLen)/2;

		// evaluateSense and evaluateAntiSense cap each oligo demerit at 0.1 below this limit,
		// which is 7.9 here.
		itsSenseDemeritLim = 8.0F;
		itsAntiSenseDemeritLim = 8.0F;
	}
	
	/**
	 * Leaves templateStruct null, so the template region penalty is always 0 for a search built
	 * this way.
	 */
	public ManualPrimerPairSearch(String origSeq,
								  Snp snp,
								  SearchProgressModel spm,
								  ManualPrimerParams primerParam,
								  ReactionConditions rc,
								  SelectedSeqInfo selectedSeqInfo) {
		super(origSeq, snp, spm, primerParam, rc, selectedSeqInfo);
		
		this.primerParams = primerParam;
		primerSequences = primerParams.getPrimers();
		outputPairs = new TPrimerPair[1]; /* we do single pair evaluation only */

		itsMaxOutputPairs = primerParams.getAlternateOligoCount() + 1;
		itsMaxBasesFromEnd = primerParams.getMaxBasesFromEnd();
		optimizeTm = primerParams.getOptimizeTm();
		idealTa = primerParams.getIdealTa();
		itsOligoSearchLocation = 2;
		itsTmWt = 0.999F / primerParams.getTmTolerance();
		itsTaWt = 0.999F / primerParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999F / primerParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999F / primerParams.getCrossDimer3EndDG();
		itsPosWt = 0.0F;
		minProductLen = primerParams.getMinProductLen();
		maxProductLen = primerParams.getMaxProductLen();
		if (minProductLen > maxProductLen) {
			int temp = minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = temp;
		}
	
		targetProductLen = (minProductLen + maxProductLen)/2;
		itsSenseDemeritLim = 8.0F;
		itsAntiSenseDemeritLim = 8.0F;
	}
	
	/**
	 * Import constructor. primerSequences stays null here, and outputPairs gets one slot per
	 * imported pair, so an empty list gives an empty result array.
	 */
	public ManualPrimerPairSearch(String origSeq,
								  Snp snp,
								  SearchProgressModel spm,
								  ManualPrimerParams primerParam,
								  ReactionConditions rc,
								  SelectedSeqInfo selectedSeqInfo,
								  List importedPairs) {
		super(origSeq, snp, spm, primerParam, rc, selectedSeqInfo);
		
		this.primerParams = primerParam;
		this.importedPairs = importedPairs;
		
		outputPairs = new TPrimerPair[importedPairs.size()];

		itsMaxOutputPairs = primerParams.getAlternateOligoCount() + 1;
		itsMaxBasesFromEnd = primerParams.getMaxBasesFromEnd();
		optimizeTm = primerParams.getOptimizeTm();
		idealTa = primerParams.getIdealTa();
		itsOligoSearchLocation = 2;
		itsTmWt = 0.999F / primerParams.getTmTolerance();
		itsTaWt = 0.999F / primerParams.getTaTolrence();
		itsCrossDimerIntrWt = 0.999F / primerParams.getCrossDimerInternalDG();
		itsCrossDimer3EndWt = 0.999F / primerParams.getCrossDimer3EndDG();
		itsPosWt = 0.0F;
		minProductLen = primerParams.getMinProductLen();
		maxProductLen = primerParams.getMaxProductLen();
		if (minProductLen > maxProductLen) {
			int temp = minProductLen;
			minProductLen = maxProductLen;
			maxProductLen = temp;
		}
	
		targetProductLen = (minProductLen + maxProductLen)/2;
		itsSenseDemeritLim = 8.0F;
		itsAntiSenseDemeritLim = 8.0F;
	}
	
	/**
	 * The base sequence is cut later by calculateSearchPositions or computeImportedRanges, so the
	 * parent's setup is not needed.
	 */
	@Override
	protected void initializeOrgSeq() {
		/* we do not use the parents */
	}

	/**
	 * In manual mode, a single sense oligo at itsSenseStartPos is scored and placed in
	 * itsOligoSetArray[0], where buildSinglePair reads it back with first().
	 */
	@Override
	protected boolean evaluateSenseOligos() {
		calculateSeqGCStrengthForSP();

		itsNumSense = 0;

		if(false == primerParams.isImportPrimers()) {
			/* based on the sense length and the position, calculate sense primer demerit */
			int len, pos;
			
			len = senseOligoLength;
			pos = itsSenseStartPos;
			
			itsSenseDemerit[pos][len] = evaluateSense(pos, len);
			itsOligoSetArray[0].add(new TPrimer(pos, len, itsSenseDemerit[pos][len]));
		} else {
			// Imported pairs are converted to local coordinates. For example, iB0 = 120 with an
			// offset of 100 gives position 20, and iL0 = 22 with itsMinLen = 18 gives length index
			// 4.
			this.senseTPrimers = new ArrayList();
			
			for (int i=0; i<this.importedPairs.size(); i++) {
				TPrimerPair primerPair = (TPrimerPair)this.importedPairs.get(i);
				int length = primerPair.iL0 - itsMinLen;
				int position = primerPair.iB0 - itsSubStringOffset;
				
				// evaluateSense builds its substring and Tm from senseOligoLength rather than from
				// its length argument, so this field must hold the current pair's value before
				// each call.
				this.senseOligoLength = length;
				this.itsSenseStartPos = position;
				
				itsSenseDemerit[position][length] = evaluateSense(position, length);
				this.senseTPrimers.add(new TPrimer(position, length, itsSenseDemerit[position][length]));
			}
		}

		// Both paths report success; runSearch's early return on false is never triggered by this
		// method.
		return true;
	}

	/**
	 * Mirrors evaluateSenseOligos. iB1 is the start of the antisense binding site on the forward
	 * strand, and the manual result goes to itsOligoSetArray[1].
	 */
	@Override
	protected boolean evaluateAntiSenseOligos() {
		calculateSeqGCStrengthForAP();

		/*
		 * based on the antisense length and the position, calculate antisense primer demerit
		 */
		if(false == primerParams.isImportPrimers()) {
			int len, pos;
	
			len = this.antiSenseOligoLength;
			pos = itsAntiSenseStartPos;
			
			itsAntiSenseDemerit[pos][len] = evaluateAntiSense(pos, len);
			itsOligoSetArray[1].add(new TPrimer(pos, len, itsAntiSenseDemerit[pos][len]));
		} else {
			this.antiSenseTPrimers = new ArrayList();
			
			for (int i=0; i<this.importedPairs.size(); i++) {
				TPrimerPair primerPair = (TPrimerPair)this.importedPairs.get(i);
				int length = primerPair.iL1 - itsMinLen;
				int position = primerPair.iB1 - itsSubStringOffset;
				
				// Kept in step with the imported pair being scored, as the sense loop does for its
				// length.
				this.antiSenseOligoLength = length;
				
				itsAntiSenseDemerit[position][length] = evaluateAntiSense(position, length);
				this.antiSenseTPrimers.add(new TPrimer(position, length, itsAntiSenseDemerit[position][length]));
			}
		}

		return true;
	}

	/*
	 * evaluate sense oligos demerit
	 *
	 * pos: position relative to the search area
	 * length: array index of the total length of the oligo  
	 */

	@Override
	protected float evaluateSense(int pos, int length) {
		// The demerit is a sum of squared, weighted terms, each close to 1 at its tolerance. The
		// sum is stored in itsSenseDemerit and returned.
		float hpWtInternal = 0.0F, hpWt3End = 0.0F, dimerWtInternal = 0.0F, dimerWt3End = 0.0F;
		float prodTm = 0.0F;

		// The 99.9 sentinel stands until the final sum overwrites it.
		itsSenseDemerit[pos][length] = 99.9F;

		/* for constant Ta evaluation, we need to calculate product tm for now */
		if(false == optimizeTm) {
			// Product Tm is only needed when Ta, not Tm, is being optimized. Except at location 6,
			// the product window is targetProductLen long but clipped to the sequence end; for
			// example, pos 0, target 200 and itsSeqLen 150 give 150 bases.
			if(itsOligoSearchLocation == 6) {
				prodTm = calcProdTm(pos ,(itsSeqLen-1));
			} else {
				int prodLen = Math.min(targetProductLen, (itsSeqLen - pos));
				prodTm = calcProdTmForSeq(itsBaseSeq.substring(pos, pos + prodLen));
			}
		}

		// Example: itsMinLen 18 plus a length index of 4 gives an oligo of 22 bases.
		int actualOligoLength = itsMinLen + senseOligoLength;	

		itsPosDemerit = 0.0F;
		
		/* runs up to the maximum run length are penalized one base less */

		int runLen = itsRunLen[pos][length];
		// Runs within the allowed maximum count one base shorter. For example, with a maximum of
		// 4, a run of 3 scores as 2, while a run of 5 scores in full.
		if((runLen > 0) && (runLen <= primerParams.getMaxRunLen())) {
			runLen--;
		}

		float reRuR = (float)(itsRunLenWt * runLen);
		float reRuRun = reRuR * reRuR;

		/* hard coded length of the 3' end window */
		int len = 5;
		// The 3' end window is 5 bases; it is used for the 3' dG below.
		float minClamp = primerParams.getMinGCClamp();

		float reGCCl = 0.0f;
		// The GC strength is read at the oligo's last base. The penalty is the squared relative
		// shortfall: a clamp of 4 with a strength of 3 gives 0.25² = 0.0625, and a strength of 4
		// or more gives 0. A clamp of 0 skips the term and the division.
		if(minClamp > 0.0F) {
			float dif = (float) (minClamp- 
					itsSeqGCStrengthForSP[(pos + actualOligoLength - 1)]) / minClamp;
			reGCCl = (dif<0) ? 0.0f : dif * dif;
		}	

		// Each dG is weighted and then squared, so its sign does not matter and larger magnitudes
		// grow quadratically.
		hpWtInternal = (float)(itsHairpinWt * itsSenseHPInternalDG[pos][length]);
		hpWtInternal = hpWtInternal*hpWtInternal;

		hpWt3End = (float)(its3EndHairpinWt * itsSenseHP3EndDG[pos][length]);
		hpWt3End = hpWt3End*hpWt3End;

		dimerWtInternal = (float)(itsSelfDimerWt * itsSenseDimerInternalDG[pos][length]);
		dimerWtInternal = dimerWtInternal * dimerWtInternal;

		dimerWt3End = (float)(itsSelf3EndDimerWt * itsSenseDimer3EndDG[pos][length]);
		dimerWt3End = dimerWt3End * dimerWt3End;		

		// This Tm is kept in itsTm because buildSinglePair and buildImportedPairs read it for the
		// pair's Tm mismatch and Ta.
		itsTm[pos][length] = calcOligoTm(itsBaseSeq.substring(pos, pos + actualOligoLength));

		float em = 0.0f;

		// When Tm is optimized, the Ta term is 0 and a weighted Tm deviation of at least 1 in
		// either direction is counted as a high or low failure.
		if(optimizeTm) {	
			itsTaDemerit = 0;
			float temp = (float) (itsTmWt * (itsTm[pos][length] - itsIdealTm));
			if(temp >= 1.0) {
				itsFailedHiTm++;
			}
			if(temp <= -1.0) {
				itsFailedLoTm++;
			}
			em = temp * temp;
		} else {
			/* Calculate optimum annealing temp. */
			em = 0.0f;
			// The weighted Ta deviation is halved before squaring. For example, with itsTaWt =
			// 0.999/2 and taOpt 3 degrees above ideal, the value is 0.749, giving 0.561.
			taOpt = calcTaOpt(itsTm[pos][length],prodTm);
			itsTaDemerit = (float) ((itsTaWt*(taOpt - idealTa))/2.0f);
		
			if(itsTaDemerit >= 1.0f){
				itsFailedHiTa++;
			}
			if(itsTaDemerit <= -1.0f){
				itsFailedLoTa++;
			}
		
			itsTaDemerit = itsTaDemerit*itsTaDemerit;

			itsSenseTaOptDemerit[pos][length] = itsTaDemerit;
		}
			
		// The dG of the last five bases is taken, from pos+L-5 to pos+L-1, so the window ends on
		// the oligo's last base.
		itsOligo3EndDG[pos][length] = calcDG((pos + actualOligoLength - len), 
						(pos + actualOligoLength - 1));

		float ePn = 0.0f;
		float em3end = primerParams.get3EndDGlimit();

		// The penalty rises from 0 at a dG of -4 to 1 at the limit. For example, with a limit of
		// 9: a dG of -6.5 gives ratio -0.5 and a penalty of 0.75; -4.5 gives ratio -0.9 and 0.19;
		// anything beyond -9 gives 1.
		if(Math.abs(itsOligo3EndDG[pos][length]) > em3end) {
			ePn = 1.0f;
		} else {
			ePn = itsOligo3EndDG[pos][length] + 4;
			if(ePn >= 0) {
				ePn = 0.0f;
			} else {
				float penaltyDivisor = primerParams.get3EndDGlimit() - 4.0f;
				float penaltyDividend = Math.abs(itsOligo3EndDG[pos][length])
						- primerParams.get3EndDGlimit();
				float penaltyRatio = penaltyDividend / penaltyDivisor;
				ePn = 1.0f - (float) Math.pow(penaltyRatio, 2.0);
			}
		}

		String msg;

		// An avoided-region hit only sets the flag; it adds nothing to the demerit.
		if (itsAvoidRegions.isInAvoidedRegion((pos), (length))) {
			msg = "Primer pair lie in the homology region";
			homologyRegionHit = true;
		}

		// Unlike the homology check, the template penalty is also added into the sum, and a value
		// of 1 or more sets templateRegionHit.
		float templateRegionPenalty = this.getTemplateRegionPenalty(true);

		if (templateRegionPenalty >= 1.0f) {
			msg = "Primer pair lie in the avoid template region.";
			templateRegionHit = true;
		}

		itsSenseDemerit[pos][length] = (itsPosDemerit + 
										reRuRun + 
										reGCCl + 
										hpWtInternal + 
										hpWt3End + 
										dimerWtInternal + 
										dimerWt3End + 
										em + itsTaDemerit + 
										ePn + templateRegionPenalty);

		// Counts every sense evaluation, including ones that end up capped.
		itsNumSense++;

		/* cap the demerit just below the sense demerit limit */
		if(itsSenseDemerit[pos][length] >= itsSenseDemeritLim) {
			itsSenseDemerit[pos][length] = itsSenseDemeritLim - 0.1f;
		}

		return itsSenseDemerit[pos][length];
	}

	@Override
	protected float evaluateAntiSense(int pos, int length) {
		// Mirrors evaluateSense with antisense geometry. The Tm comes from the reverse complement,
		// the GC clamp is read at pos, the 3' dG spans pos to pos+4, and the structure tables are
		// indexed relative to itsAntiSenseStartPos.
		float hpWtInternal = 0.0F, hpWt3End = 0.0F, em3end = 0.0F, dimerWtInternal = 0.0F, dimerWt3End = 0.0F;
	
		float prodTm = 0.0F;

		int actualOligoLength = itsMinLen + length;
		String revComp;

		itsAntiSenseDemerit[pos][length] = 99.9f;
	
		if(false == optimizeTm) {
			if(itsOligoSearchLocation == 6) {
				prodTm = calcProdTm(pos ,(itsSeqLen-1));
			} else {
				itsBaseSeq.length();
				// When Tm is not optimized, product Tm here covers the whole base sequence. In
				// manual mode that runs from the sense primer start to past the antisense site.
				prodTm = calcProdTmForSeq(itsBaseSeq);
			}
		}

		// default is 0 
		itsPosDemerit = 0.0f;
		
		/* runs up to the maximum run length are penalized one base less */

		int runLen = itsRunLen[pos][length];
		if((runLen > 0) && (runLen <= primerParams.getMaxRunLen())) {
			runLen--;
		}

		float reRuR = (float)(itsRunLenWt * runLen);
		float reRuRun = reRuR * reRuR;

		float minClamp = primerParams.getMinGCClamp();

		float reGCCl = 0.0f;
		// The GC strength is read at pos because the antisense primer's 3' end lies at the start
		// of its forward-strand site.
		if(minClamp > 0) {
			float dif=(float)(minClamp 
					- itsSeqGCStrengthForAP[(pos)]) / minClamp;
			reGCCl = (dif < 0) ? 0.0f : dif * dif;
		}	

		// The antisense structure tables begin at itsAntiSenseStartPos, hence the shifted row. In
		// manual mode pos equals that start, so the row is 0.
		hpWtInternal = (float)(itsHairpinWt * itsAntiSenseHPInternalDG[pos - itsAntiSenseStartPos][length]);
		hpWtInternal = hpWtInternal * hpWtInternal;

		hpWt3End = (float) (its3EndHairpinWt * itsAntiSenseHP3EndDG[pos - itsAntiSenseStartPos][length]);
		hpWt3End = hpWt3End * hpWt3End;

		dimerWtInternal = (float) (itsSelfDimerWt * itsAntiSenseDimerInternalDG[pos - itsAntiSenseStartPos][length]);
		dimerWtInternal = dimerWtInternal * dimerWtInternal;

		dimerWt3End = (float) (itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[pos - itsAntiSenseStartPos][length]);

		dimerWt3End = dimerWt3End * dimerWt3End;

		// The primer is the reverse complement of its binding site, so its Tm is calculated on
		// that string.
		revComp = CommonUtils.reverseComplement(itsBaseSeq.substring(pos, pos + actualOligoLength));
		itsTm[pos][length] = calcOligoTm(revComp);

		float em = 0.0f;

		if(optimizeTm) {
			itsTaDemerit = 0;
			float temp = (float) (itsTmWt * (itsTm[pos][length] - itsIdealTm));
			if(temp >= 1.0) {
				itsFailedHiTm++;
			}
			if(temp <= -1.0) {
				itsFailedLoTm++;
			}

			em = temp * temp;
		} else {
			/*
			 * Calculate optimum annealing temp. 
			 */
			taOpt = calcTaOpt(itsTm[pos][length],prodTm);

			em = 0.0f;
			itsTaDemerit = (float)((itsTaWt *(taOpt - idealTa))/2.0f);
			
			if(itsTaDemerit >= 1.0f){
				itsFailedHiTa++;
			}
			if(itsTaDemerit <= -1.0f){
				itsFailedLoTa++;
			}
			
			itsTaDemerit = itsTaDemerit*itsTaDemerit;
			itsAntiSenseTaOptDemerit[pos][length] = itsTaDemerit;
		}
			
		/*
		 * Demerit 3'-end 
		 */
		itsOligo3EndDG[pos][length] = calcDG(pos ,(pos + 4));

		float ePn = 0.0f;
		em3end = primerParams.get3EndDGlimit();

		// Uses the same penalty curve as the sense 3' dG, for example 0.75 at -6.5 with a limit of
		// 9.
		if(Math.abs(itsOligo3EndDG[pos][length]) > em3end) {
			ePn = 1.0f;
		} else {
			ePn = (float) (4 + itsOligo3EndDG[pos][length]);
			if(ePn >= 0.0f){
				ePn = 0.0f;
			} else {
				ePn = (float)(1 - (float) Math.pow(((float)Math.abs(itsOligo3EndDG[pos][length])
												  - primerParams.get3EndDGlimit())/
												 (primerParams.get3EndDGlimit() - 4.0f), 2));
			}
		}

		String msg;
	
		if (itsAvoidRegions.isInAvoidedRegion(pos,length)) {
			msg = "Primer pair lie in the homology region";
			homologyRegionHit = true;
		}

		// Passing false makes getTemplateRegionPenalty locate the antisense primer.
		float templateRegionPenalty = this.getTemplateRegionPenalty(false);

		if (templateRegionPenalty >= 1.0f) {
			msg = "Primer pair lie in the void template region";
			templateRegionHit = true;
		}

		itsAntiSenseDemerit[pos][length] = itsPosDemerit + reRuRun + 
						 				   hpWtInternal + hpWt3End + 
						 				   dimerWtInternal + dimerWt3End + em + 
										   itsTaDemerit + reGCCl + ePn + templateRegionPenalty;

		// Counts every antisense evaluation, including ones that end up capped.
		itsNumAntiSense++;

		/* cap the demerit just below the antisense demerit limit */
		if(itsAntiSenseDemerit[pos][length] >= itsAntiSenseDemeritLim) {
			itsAntiSenseDemerit[pos][length] = itsAntiSenseDemeritLim - 0.1f;
		}

		return itsAntiSenseDemerit[pos][length];
	}

	/**
	 * Combines the single sense and antisense oligos into one TPrimerPair in outputPairs[0]. The
	 * pair demerit is the two oligo demerits plus the squared Tm mismatch, ambiguity, squared Ta
	 * deviation and squared cross-dimer terms.
	 */
	@Override
	protected int buildSinglePair() {
		TPrimer senseOligo, antiSenseOligo;
		TPrimerPair.setPrimerMinLen(itsMinLen);
		float [] dimerDG = {0.0f, 0.0f};

		// The pair limit is 4 plus both oligo limits: 4+8+8 = 20 when Tm is optimized. In Ta mode
		// each oligo limit drops by 1 and the base rises by 1, giving 5+7+7 = 19.
		pairDemeritLim = 4.0f;
		if(optimizeTm) {
		} else {
			itsSenseDemeritLim -= 1.0f;
			itsAntiSenseDemeritLim -= 1.0f;
			pairDemeritLim += 1.0f;
		}
		pairDemeritLim += itsSenseDemeritLim + itsAntiSenseDemeritLim;

		// Weighted like the constructor weights: a Tm mismatch equal to the maximum weighs 0.999
		// before squaring.
		float dtm = (float) 0.999f/primerParams.getMaxTmMismatch();
		int nMax;

		nMax = primerParams.getMaxAmpliconN();
		float phx,phn;

		itsNumOutputPairs = 0;
		senseOligo = new TPrimer();
		antiSenseOligo = new TPrimer();
		int i,j,hi,hj;

		// In manual mode each set holds the one oligo that the evaluate methods added.
		senseOligo = (TPrimer) itsOligoSetArray[0].first();
		antiSenseOligo = (TPrimer) itsOligoSetArray[1].first();
		
		i = senseOligo.iB;
		hi = senseOligo.iL;
		j = antiSenseOligo.iB;
		hj = antiSenseOligo.iL;

		phx = (float) Math.min(pairDemeritLim, 99.9f);

		phn = (float) itsSenseDemerit[i][hi]+itsAntiSenseDemerit[j][hj];
		dtm = (float) (dtm*(itsTm[i][hi] - itsTm[j][hj]));

		float degTm = (float) dtm*dtm;
		phn += degTm;

		// The product runs from the sense start i to the end of the antisense site. For example, i
		// 0, j 180, itsMinLen 18 and hj 2 give 200 bases.
		int len = j + itsMinLen + hj - i;
		// Ambiguity scoring: none gives 0, more than nMax gives 99.9 (which forces the cap), and
		// otherwise (0.999·n/nMax)². For example, 2 of 4 gives about 0.25.
		int nAmbig = (int) howManyAmbiguousBasesBetween((i + hi),(j-1));
		float an;

		if (nAmbig <= 0) {	
			an = 0.0f;	/* no ambiguous bases -> best */
		} else if(nAmbig > nMax) {
			an = 99.9f;
		} else {
			float ra;
			
			ra = (float) (0.999f*(float)nAmbig/(float)nMax);
			an = (float) (ra*ra);
		}

		phn = phn + an;

		// Pair Ta is derived from the product Tm and the lower of the two oligo Tms.
		String baseStr = itsBaseSeq.substring(i,i + len);
		float ot = calcProdTmForSeq(baseStr);
		
		/*
		 * ta opt = f(product tm)
		 */
		float min = (float) Math.min(itsTm[i][hi],itsTm[j][hj]);
		float pairTaOpt = calcTaOpt(min,ot);
		float degTa;

		// Unlike the per-oligo Ta term, this deviation is not halved. For example, 3 degrees above
		// ideal with itsTaWt = 0.999/2 gives 1.4985, which counts as a high failure and squares to
		// about 2.25.
		if(optimizeTm) {
			degTa = 0.0f;
		} else {
			float degRad = (float) (itsTaWt * (pairTaOpt - idealTa));

			if(degRad >= 1.0f) {
				failedHiPairTa += 1;
			}
			if(degRad <= -1.0f) {
				failedLoPairTa += 1;
			}
			degRad = degRad*degRad;
			degTa = degRad;
		}

		phn += degTa;
		/* dimer calculation to eliminate primer pairs with high values */
				
		dimerDG = calcCrossDimerDG(i,(itsMinLen + hi),j,(itsMinLen + hj));

		// Index 0 of the cross-dimer result is weighted as the internal term and index 1 as the 3'
		// end term.
		float sdg = (float) itsCrossDimerIntrWt * dimerDG[0];
		float am = (float) (sdg*sdg);
		float sdg0 = (float) itsCrossDimer3EndWt * dimerDG[1];
		float pd = (float) (sdg0*sdg0);
		phn += am;
		phn += pd;
		
		// The score is capped at 0.2 below the lower of the pair limit and 99.9. With a limit of
		// 20, any score of 20 or more becomes 19.8.
		if(phn >= phx) {
			phn = (float) phx - 0.2f;
		}
			
		TPrimerPair pp = new TPrimerPair();
		// Length indexes, not full lengths, are stored together with the ambiguous base count,
		// pair Ta and both cross-dimer dGs.
		pp.setTo(i, hi, j, hj, phn, (int) nAmbig, pairTaOpt, 
				 (float) dimerDG[0], (float) dimerDG[1], pairAttrFirst, pairAttrSecond);
				
		outputPairs[0] = pp;
		
		if(optimizeTm) {
		} else {
			// This undoes the one-point lowering made at the start, so later calls and the limit
			// getters see the original values.
			itsSenseDemeritLim += 1.0;
			itsAntiSenseDemeritLim += 1.0;
		}
	
		// Always 1 here, because outputPairs has a single slot in manual mode.
		return outputPairs.length;
	}

	/**
	 * Scores imported pairs one index at a time, with the same terms and caps as buildSinglePair.
	 * It relies on senseTPrimers and antiSenseTPrimers having been filled, in matching order, by
	 * the evaluate methods in import mode.
	 */
	protected int buildImportedPairs() {
		TPrimer senseOligo, antiSenseOligo;
		TPrimerPair.setPrimerMinLen(itsMinLen);
		float [] dimerDG = {0.0f, 0.0f};

		pairDemeritLim = 4.0f;
		if(optimizeTm) {
		} else {
			itsSenseDemeritLim -= 1.0f;
			itsAntiSenseDemeritLim -= 1.0f;
			pairDemeritLim += 1.0f;
		}
		pairDemeritLim += itsSenseDemeritLim + itsAntiSenseDemeritLim;

		float dtm = (float) 0.999f/primerParams.getMaxTmMismatch();
		int nMax;

		nMax = primerParams.getMaxAmpliconN();
		float phx,phn;

		itsNumOutputPairs = 0;
		senseOligo = new TPrimer();
		antiSenseOligo = new TPrimer();
		int i,j,hi,hj;

		// for imported sense and antisense oligonucleotides
		for (int s=0; s<this.senseTPrimers.size(); s++) {
			senseOligo = (TPrimer)senseTPrimers.get(s);
			antiSenseOligo = (TPrimer)antiSenseTPrimers.get(s);
			
			i = senseOligo.iB;
			hi = senseOligo.iL;
			j = antiSenseOligo.iB;
			hj = antiSenseOligo.iL;
	
			phx = (float) Math.min(pairDemeritLim, 99.9f);
			phn = (float) itsSenseDemerit[i][hi]+itsAntiSenseDemerit[j][hj];
			
			float tmDiff = (float) (dtm*(itsTm[i][hi] - itsTm[j][hj]));
			float degTm = (float) tmDiff*tmDiff;
			phn += degTm;
			int len = j + itsMinLen + hj - i;
				
			int nAmbig = (int) howManyAmbiguousBasesBetween((i + hi),(j-1));
			float an;
				if (nAmbig <= 0) {	
					an = 0.0f;	/* no ambiguous bases -> best */
				} else if(nAmbig > nMax) {
					an = 99.9f;
				} else {
					float ra;
						
					ra = (float) (0.999f*(float)nAmbig/(float)nMax);
					an = (float) (ra*ra);
				}
				
			phn = phn + an;
			String baseStr = itsBaseSeq.substring(i,i + len);
			float ot = calcProdTmForSeq(baseStr);
			/*
			 * ta opt = f(product tm)
			 */
			float min = (float) Math.min(itsTm[i][hi],itsTm[j][hj]);
			float pairTaOpt = calcTaOpt(min,ot);
			float degTa;
			if(optimizeTm) 	{
				degTa = 0.0f;
			} else {
				float degRad = (float) (itsTaWt * (pairTaOpt - idealTa));
				if(degRad >= 1.0f) {
					failedHiPairTa += 1;
				}
				if(degRad <= -1.0f) {
					failedLoPairTa += 1;
				}
				degRad = degRad*degRad;
				degTa = degRad;
			}
				
			phn += degTa;
			/* dimer calculation to eliminate primer pairs with high values */
					
			dimerDG = calcCrossDimerDG(i,(itsMinLen + hi),j,(itsMinLen + hj));
			float sdg = (float) itsCrossDimerIntrWt * dimerDG[0];
			float am = (float) (sdg*sdg);
			float sdg0 = (float) itsCrossDimer3EndWt * dimerDG[1];
			float pd = (float) (sdg0*sdg0);
			phn += am;
			phn += pd;

			if(phn >= phx) {
				phn = (float) phx - 0.2f;
			}
					
			TPrimerPair pp = new TPrimerPair();
			pp.setTo(i, hi, j, hj, phn, (int) nAmbig, pairTaOpt, (float) dimerDG[0], (float) dimerDG[1], pairAttrFirst, pairAttrSecond);
					
			// outputPairs was sized to the imported list, so slot s matches importedPairs entry s.
			outputPairs[s] = pp;
		}
		
		return outputPairs.length;
	}

	/*
	 * this method coordinated the most of calculation in searching for
	 * primer pairs.
	 */
	public int runSearch() {

		// Returns the number of errors, where 0 means success. The window must be fixed before
		// initialize, which allocates arrays from the counts and lengths set there.
		itsNumErrorMsgs = 0;

		// Any exception is printed and counted as an error, so a failed step is shown to the
		// caller.
		try {
			loadSearchLocation();

			if(primerParams.isImportPrimers()) {
				// The result of computeImportedRanges is not used directly; its error count is
				// checked just below.
				computeImportedRanges();
			} else {
				if(calculateSearchPositions() != 0) {	/* calculate sense positions, antisense positions, qualifier, local vars */
					return itsNumErrorMsgs;
				}
			}
			
			if(itsNumErrorMsgs != 0) {
				return itsNumErrorMsgs;
			}
			
			/* allocate a number of arrrays based on the loc and qual, some local vars, */
			initialize();

			// Avoided-region lookups during scoring use the local positions, so they are set up
			// from the same sequence length, offset and length range.
			itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset + itsFragementStart,
			itsNumOligoLengths, itsMinLen); /* setup avoidRegions */

			/* translate data amnd do the calculation */
			TranslateBaseToNumeric();

			calcCumulativeDHandDS();
			
			findRuns();

			setAmbiguousBaseArray();

			// find the Dgs for three element, 3end/hairpins, 3end/selfdimer, internal/hairpins, internal/selfdimer
			findAllHairpinsAndDimers();

			// Both evaluate methods return true, so scoring always continues to select.
			if(!evaluateSenseOligos() || !evaluateAntiSenseOligos()) {
				return itsNumErrorMsgs;
			}

			select();
			
			if(itsSearchPrgModel.getContinueSearch() == false) {
				return itsNumErrorMsgs;
			}
		} catch(Exception e) {
			// Any runtime failure, such as a substring out of range for an empty import list, ends
			// the search with one more counted error.
			e.printStackTrace();
			itsNumErrorMsgs++;
		}

		return itsNumErrorMsgs;
	}

	@Override
	protected void loadSearchLocation() {
		// Replaces the constructor default; this value decides how evaluateSense and
		// evaluateAntiSense compute product Tm.
		itsOligoSearchLocation = primerParams.getSearchLocation();
	}
	
	/**
	 * Spans every imported pair, from the earliest sense start to the latest antisense end, and
	 * takes the length range over both primers. For example, pairs (100/20, 300/22) and (120/18,
	 * 280/25) give bases 100 to 321, with lengths 18 to 25, which is 8 lengths.
	 */
	protected int computeImportedRanges() {
		int sStart = 0, sEnd = 0, aStart = 0, aEnd = 0;
		int ampStart = Integer.MAX_VALUE;
		int ampEnd = 0;
		
		int maxLen = 0;
		int minLen = Integer.MAX_VALUE;
		
		/* TPrimerPair holds where each of the PCR primers in a primer pair bind */
		TPrimerPair primerPair;
		
		/* for the set of primers, all retrieved from within the TPrimerPair
		 * object, find the start of the first primer (in any direction) and
		 * the end of the last most primer (in any direction)
		 */
		for (int i=0; i<importedPairs.size(); i++) {
			primerPair = (TPrimerPair)importedPairs.get(i);

			if (ampStart > primerPair.iB0) {
				ampStart = primerPair.iB0;
			}
			
			int ampEndToUse = primerPair.iB1 + primerPair.iL1 - 1;
			
			if (ampEnd < ampEndToUse) {
				ampEnd = ampEndToUse;
			}
			
			if (minLen > primerPair.iL0) {
				minLen = primerPair.iL0;
			}
			
			if (minLen > primerPair.iL1) {
				minLen = primerPair.iL1;
			}
			
			if (maxLen < primerPair.iL0) {
				maxLen = primerPair.iL0;
			}
			
			if (maxLen < primerPair.iL1) {
				maxLen = primerPair.iL1;
			}
		} // end of importedPairs.size()
		
		// ampEnd is made exclusive for substring; it points at the last antisense base, so one
		// is added.
		ampEnd++; /* for the substring method which is used below */

		itsMinLen = minLen;
		itsMaxLen = maxLen;
		itsNumOligoLengths = Math.abs(itsMaxLen - itsMinLen) + 1;
		itsSubStringOffset = ampStart;
	
		itsBaseSeq = itsOrigSeq.substring(ampStart, ampEnd);
		itsSeqLen = itsBaseSeq.length();
		
		/* set the left and right hand sides of the sequence (the begin and
		 * end), adjusting for the actual sequence length if necessary
		 */
		itsSenseStartPos = 0;
		// The last sense start leaves room for the minimum product. For example, itsSeqLen 222
		// with minProductLen 100 gives 121, and the value never goes below 0.
		itsSenseEndPos = Math.max(0, itsSeqLen - (1 + minProductLen));
		
		// For example, minProductLen 100 and itsMaxLen 25 give 75, but never less than itsMinLen.
		itsAntiSenseStartPos = Math.max(itsMinLen, (minProductLen - itsMaxLen));	
		itsAntiSenseEndPos = Math.max(0, itsSeqLen - itsMinLen);
		
		// Position counts are inclusive, and buffer lengths cover indexes 0 through each end
		// position.
		itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
 		itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		itsSenseOligoBufLen = 1 + itsSenseEndPos;
		itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		
		return itsNumErrorMsgs;
	}
	
	/*
	 * this method calculate the positions to use to search for the best primer pairs 
	 */
	@Override
	protected int calculateSearchPositions() {
		// Finds the first occurrence of the sense primer, then the reverse complement of the
		// antisense primer after it. If either is missing, the progress model is closed, a message
		// is shown unless suppressed, and 1 is returned.
		int orgLoc = 0;
		boolean isFound = true;
		
		String revComp = CommonUtils.reverseComplement(primerSequences[1]);
		int primer1Start;

		primer1Start = itsOrigSeq.indexOf(primerSequences[0]);
		orgLoc = 0;
		
		int primer2Start = 0;
		
		 if(primer1Start != -1) {
		 	// The antisense site must start after the sense primer's start position.
		 	primer2Start = itsOrigSeq.indexOf(revComp, primer1Start + 1);
		 	if(primer2Start == -1) {
		 		isFound = false;
		 	}
		 } else {
		 	isFound = false;
		 }
		 
		 if(isFound == false) {
		 	itsSearchPrgModel.setShowEndMsg(false);
		 	itsSearchPrgModel.setDone();
		 	if (false == beaconErrorSuppressed) {
		 		String msg = PrimerBundle.getValue("BEACON_PAIR_NOT_FOUND");
				DialogUtility.showMessage(msg);
			}

		 	itsNumErrorMsgs = 1;
		 	
		 	return itsNumErrorMsgs;
		 }
		 
		 /* search started */
		 
		 /* figure the abs difference between two primer sequences */
		 itsMinLen = (int) Math.min(primerSequences[0].length(), primerSequences[1].length());
		 // The longer primer gets a length index equal to the difference and the shorter gets 0.
		 // For example, 22 and 20 bases give itsMinLen 20, diff 2, senseOligoLength 2 and 3
		 // lengths. Equal lengths leave both indexes unchanged.
		 itsMaxLen = (int) Math.max(primerSequences[0].length(), primerSequences[1].length());
		 
		int diff = (int) Math.abs(primerSequences[0].length() - primerSequences[1].length());
		 
		 if(primerSequences[0].length() > primerSequences[1].length()) {
		 	senseOligoLength = diff;
		 	antiSenseOligoLength = 0;
		 } 
		 if	(primerSequences[0].length() < primerSequences[1].length()) {
		 	senseOligoLength = 0;
			antiSenseOligoLength = diff;
		 }
		
		 itsNumOligoLengths = 1 + diff;
		 
		 // Local position 0 is the first base of the sense primer.
		 itsSubStringOffset = primer1Start;
		
		 // The window is clipped to the original sequence length so that substring cannot run past
		 // the end.
		 itsBaseSeq = itsOrigSeq.substring(primer1Start, (Math.min(primer2Start + itsMaxLen + antiSenseOligoLength, itsOrigSeq.length())));
		 
		 // Each strand has exactly one position. For example, with the sense primer at 50 and the
		 // antisense site at 230, the antisense start is 180.
		 itsSenseStartPos = 0;
		 itsSenseEndPos = 0;
		
		 itsAntiSenseEndPos = primer2Start - primer1Start;
		 itsAntiSenseStartPos = primer2Start - primer1Start;
		 
		 itsSeqLen = itsBaseSeq.length();
	
		 itsNumSenseOligos = 1 + itsSenseEndPos - itsSenseStartPos;
		 itsNumAntiSenseOligos = 1 + itsAntiSenseEndPos - itsAntiSenseStartPos;
		 itsSenseOligoBufLen = 1 + itsSenseEndPos;
		 itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;
		
		// The product spans from the sense start to the end of the antisense site; for example,
		// 180 + 20 = 200. This replaces the constructor's product bounds and target with that
		// single length.
		minProductLen = (itsAntiSenseStartPos + (itsMinLen + antiSenseOligoLength)) - itsSenseStartPos;
		maxProductLen = minProductLen;
		targetProductLen = minProductLen;

		return itsNumErrorMsgs;
	}
	
	@Override
	protected boolean select() {
		// Picks the pair builder that matches the path runSearch took for the window.
		if(!primerParams.isImportPrimers()){
			itsNumOutputPairs = buildSinglePair();
		} else {
			itsNumOutputPairs = buildImportedPairs();
		}
		
		return true;
	}

	/**
	 * Finds each primer again in the original sequence, the antisense one as a reverse complement
	 * after the sense primer. A penalty applies only when the whole primer lies within the
	 * template range. For example, with a range of 40 to 300 and a 22-base primer at 50,
	 * calcRegionPenalty receives offset 10.
	 */
	public float getTemplateRegionPenalty(boolean isSense) {
		ManualPrimerParams primerParams = (ManualPrimerParams)searchParams;
		String[] primers = primerParams.getPrimers();

		/* should not happened */
		if (null == primers) {
			return 0.0f;
		}

		/* no template structure was given to this search */
		if (null == templateStruct) {
			return 0.0f;
		}

		/* adjust the position */
		int adjustedStart = isSense ?
			itsOrigSeq.indexOf(primers[0]):
			itsOrigSeq.indexOf(CommonUtils.reverseComplement(primers[1]), itsOrigSeq.indexOf(primers[0]) + 1);
		// The length is passed as an index above the minimum length, matching how the oligo tables
		// are indexed.
		int adjustedLen = primers[(isSense ?  0 : 1)].length() - searchParams.getMinLength();

		if((adjustedStart >= templateStruct.getRangeFrom())&&(adjustedStart + adjustedLen + searchParams.getMinLength() <= templateStruct.getRangeTo())) {
			return templateEvaluator.calcRegionPenalty(adjustedStart - templateStruct.getRangeFrom(),
						   adjustedLen, isSense);
		}

		// Primers outside the template range, or that extend past its end, get no penalty.
		return 0;
	}

	/* report an error message once
	 */
	private void reportError(String msg) {
		// Like the not-found path in calculateSearchPositions, this closes the progress model
		// without its end message.
		if (0 == itsNumErrorMsgs) {
			itsSearchPrgModel.setShowEndMsg(false);
			itsSearchPrgModel.setDone();

			DialogUtility.showMessage(msg);
		
			itsNumErrorMsgs = 1;
		} 
	}

	/**
	 * Stays true once any evaluation has hit an avoided region.
	 */
	public boolean isInHomologyRegion() {
		return homologyRegionHit;
	}

	/**
	 * Stays true once a template region penalty of 1 or more has been seen.
	 */
	public boolean isInTemplateRegion() {
		return templateRegionHit;
	}

	/* return the sense demerit limit */
	public float getSenseDemeritLimit() {
		// Returns the current field, which the pair builders lower by one while scoring when Tm is
		// not optimized.
		return itsSenseDemeritLim;
	}

	public float getAntiSenseDemeritLimit() {
		return itsAntiSenseDemeritLim;
	}

	/**
	 * When set, calculateSearchPositions skips the dialog for a pair that cannot be found in the
	 * sequence but still returns its error.
	 */
	public void setBeaconErrorSuppressed(boolean value) {
		beaconErrorSuppressed = value;
	}

	/**
	 * Only the first PrimerPair in the list is checked. Each primer's failed criteria are
	 * collected as a comma list, and an empty string means nothing failed.
	 */
	public String buildPrimerErrorMessage(List primerList, TaqManPrimerParams primerParam) {
		String primerErrorMsg = "";
		String senseErrorMsg = "";
		String antisenseErrorMsg = "";

		PrimerPair pp = (PrimerPair)primerList.get(0);
		Primer sensePrimer = pp.getSensePrimer();
		Primer antiSensePrimer = pp.getAntiSensePrimer();

		/* process sense primer */
		/* if not expected */
		String primerString = sensePrimer.getBases ();

	 	if (primerParam.isGCCountChecked()) {
			int gcCount = 0;
			char [] temp = primerString.toCharArray(); 

			// Counts G and C among the first five characters in either case, so each primer string
			// must be at least five bases long.
			for (int i=0; i<5; i++) {
				if ((temp[i]=='G') || (temp[i]=='C') || (temp[i]=='g') || (temp[i]=='c')) {
					gcCount++;
				}
			}
			
			// A GC count above the maximum is listed here.
			if (gcCount > primerParam.getMaxGCCount()) {
				senseErrorMsg += "GC count, ";
			}
	 	}

		// Only the last character of the bases string is tested, in either case.
		if ((primerParam.getAvoidTBaseAt3End()) && 
			((primerString.charAt (primerString.length() - 1) == 'T') ||
			 (primerString.charAt (primerString.length() - 1) == 't'))) {
			senseErrorMsg += "T base, ";
	 	}

		if (sensePrimer.getRunLength() > primerParam.getMaxRunLen()) {
			senseErrorMsg += "runs, ";
		}

		if (sensePrimer.getGCClamp() < primerParam.getMinGCClamp()) {
		   	senseErrorMsg += "GC clamp, ";
		}
		
		// The more negative of the 3' and internal hairpin dG is compared, by magnitude, with the
		// 3' hairpin limit. A value of exactly 0 is not checked.
		float hairpinDG = (float)(Math.min(sensePrimer.getHPDg3End(),sensePrimer.getHPDgIntr()));
		if (hairpinDG != 0) {
			if (Math.abs(hairpinDG) > primerParam.getHairpin3EndDG()) {
				senseErrorMsg += "hairpin, ";
			}
		}

		// The self-dimer check works the same way, against the 3' self-dimer limit.
		float selfDimerDG = (float)(Math.min(sensePrimer.getDimerDg3End(),
						   					 sensePrimer.getDimerDgIntr()));
		if (selfDimerDG != 0) {
			if (Math.abs(selfDimerDG) > primerParam.getSelfDimer3EndDG()) {
				senseErrorMsg += "self dimer, ";
			}
		}

		// The Tm must lie within the ideal Tm plus or minus the tolerance, with both bounds
		// inclusive.
		if ((sensePrimer.getTm() > 
			  (primerParam.getIdealTm() + primerParam.getTmTolerance())) ||
			(sensePrimer.getTm() < 
			(primerParam.getIdealTm() - primerParam.getTmTolerance ()))) {
			senseErrorMsg += "Tm, ";
		}

		/* do the same to antisense primers */
		primerString = antiSensePrimer.getBases ();

	 	// Repeats the sense checks for the antisense primer, using the same limits.
	 	if (primerParam.isGCCountChecked()) {
			int gcCount = 0;
			char [] temp = primerString.toCharArray(); 

			for (int i=0; i<5; i++) {
				if ((temp[i]=='G') || (temp[i]=='C') || (temp[i]=='g') || (temp[i]=='c')) {
					gcCount++;
				}
			}
			
			if (gcCount > primerParam.getMaxGCCount()) {
				antisenseErrorMsg += "GC count, ";
			}
	 	}

		if ((primerParam.getAvoidTBaseAt3End()) && 
			((primerString.charAt (primerString.length() - 1) == 'T') ||
			(primerString.charAt (primerString.length() - 1) == 't'))) {
			antisenseErrorMsg += "T base, ";
	 	}

		if (antiSensePrimer.getRunLength() > primerParam.getMaxRunLen()) {
			antisenseErrorMsg += "runs, ";
		}

		if (antiSensePrimer.getGCClamp() < primerParam.getMinGCClamp()) {
		   	antisenseErrorMsg += "GC clamp, ";
		}
		
		hairpinDG = (float)(Math.min(antiSensePrimer.getHPDg3End(),
									 antiSensePrimer.getHPDgIntr()));
		if (hairpinDG != 0) {
			if (Math.abs(hairpinDG) > primerParam.getHairpin3EndDG ()) {
				antisenseErrorMsg += "hairpin, ";
			}
		}

		selfDimerDG = (float)(Math.min(antiSensePrimer.getDimerDg3End(),
									   antiSensePrimer.getDimerDgIntr()));
		if (selfDimerDG != 0) {
			if (Math.abs(selfDimerDG) > primerParam.getSelfDimer3EndDG ()) {
				antisenseErrorMsg += "self dimer, ";
			}
		}

		if ((antiSensePrimer.getTm() >
			 (primerParam.getIdealTm() + primerParam.getTmTolerance())) ||
			(antiSensePrimer.getTm() <
			 (primerParam.getIdealTm() - primerParam.getTmTolerance()))) {
			antisenseErrorMsg += "Tm, ";
		}


		/* build the error message as the following */
		if (senseErrorMsg.length() > 0) {
			primerErrorMsg += MSGBundle.getValue("SENSE_PRIMER_PARAM_ERROR_MSG") + senseErrorMsg;
			primerErrorMsg = primerErrorMsg.substring(0, primerErrorMsg.length() - 2);
			primerErrorMsg += " criteria. ";
		}

		if (antisenseErrorMsg.length() > 0) {
			primerErrorMsg += MSGBundle.getValue("ANTISENSE_PRIMER_PARAM_ERROR_MSG") + antisenseErrorMsg;
			primerErrorMsg = primerErrorMsg.substring(0, primerErrorMsg.length() - 2);
			primerErrorMsg += " criteria.";
		}

		return primerErrorMsg;
	} // buildPrimerErrorMessage
}
