/*
 * Designs TaqMan probes within a chosen window of the inherited sequence, after checking that the
 * required allele occurs there. designProbes validates the window, builds a SNP variant of it, and
 * checks the allele on both strands, which may switch the run to the opposite strand. It then
 * hands the search to a SNP probe searcher and, when that reports no errors, wraps its probes as
 * TaqMan objects. The rating helpers turn accumulated demerits into a 0–100 rating against the
 * inherited maxDemerit, and describeFailures reports which run, hairpin or dimer limits the first
 * design exceeds.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.DialogUtility;
import com.braderen.common.oligo.control.OligoControl;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.AltSnpProbeSearch;
import com.braderen.common.probe.analysis.SnpProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.TaqManBundle;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.oligoproject.MSGBundle;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

/** Designs TaqMan probes within a given region of a sequence that contains the required allele.
 */
public class TaqManDesigner extends TaqManSearch {
    private TaqManParameters taqManParameters;
    private String allele;
	private boolean inAmplicon = false;
	private String altSeq = "";
	/**
	 * Set by checkAlleleFound when the allele is only in the SNP variant; addProbes then swaps
	 * strand types and reorders the list.
	 */
	private boolean swapStrands = false;

	public TaqManDesigner(String baseSeq, Snp snp, 
                          SearchProgressModel model, TaqManParameters params, 
                          ReactionConditions reactionParams, SelectedSeqInfo selectedSeqInfo,
                          int seqOffset, String amplAllele, boolean strand) {
		super(baseSeq, snp, model, params, reactionParams, selectedSeqInfo, seqOffset, new OligoControl());
		taqManParameters = params;
        allele = amplAllele;
        inAmplicon = strand;
	} // end init
	
	public int designProbes(int startPos, int endPos) {
		initialize();
    	// Raises the ceiling used by applyDemerit, so a given demerit lowers the rating a little
    	// less.
    	maxDemerit = maxDemerit + 1.0f;
    	
		if (itsOrigSeqLen < 2 * itsMinLen) {
			setErrorMsg(TaqManBundle.getValue("TAQMAN_ADD_ERR_SMLSEQ") + itsOrigSeqLen + ").");
			return itsNumErrorMsgs;
		}
		if (endPos <= startPos) {
			setErrorMsg(TaqManBundle.getValue("SMALL_MANUUAL_TAQMAN_AMPLICON"));
			return itsNumErrorMsgs;
		}
		// Integer.MAX_VALUE marks "no SNP"; otherwise the base at the 1-based SNP location is
		// replaced to build the variant window.
		if (itsSnp.getSNPLocation() != Integer.MAX_VALUE) {
			int location = itsSnp.getSNPLocation();
			String base = itsSnp.getBase();
			StringBuffer tempSeq = new StringBuffer(itsOrigSeq);
			tempSeq.replace(location-1,location,base);
			// Window positions are 1-based and inclusive: startPos 10 and endPos 20 give the 11
			// bases at indices 9 to 19.
			altSeq = tempSeq.toString().substring(startPos - 1, endPos);
		}
		this.itsBaseSeq = itsOrigSeq.substring(startPos - 1, endPos);
		// Must run after both windows are cut, and before the searcher is built, because it sets
		// swapStrands, which the searcher receives.
		if (checkAlleleFound(allele) != 0) {
			return itsNumErrorMsgs;
		}
		
		SnpProbeSearch pd = null;
		// Parameter type 11 selects SnpProbeSearch; any other type uses AltSnpProbeSearch.
		if (taqManParameters.getTaqManParamType() == 11)
			pd = new SnpProbeSearch(itsOrigSeq, itsSnp, itsSearchPrgModel, taqManParameters, reactionConditions, itsSelectedSeqInfo, allele, swapStrands);
		else 
			pd = new AltSnpProbeSearch(itsOrigSeq, itsSnp, itsSearchPrgModel, taqManParameters, reactionConditions, itsSelectedSeqInfo, allele, swapStrands);
		if (itsSnp.getSNPLocation() != Integer.MAX_VALUE) {
			pd.setHasSnp(true);
		}
		else
			pd.setHasSnp(false);
		pd.setParamType(taqManParameters.getTaqManParamType());
		pd.setLnaParameter(taqManParameters.getLNADesignParameter());
		itsNumErrorMsgs = pd.search(startPos, endPos);
		if (itsNumErrorMsgs == 0)
			addProbes(pd.getProbes());
		return itsNumErrorMsgs;
	} // end designProbes
	
	/**
	 * Looks for the upper-cased allele, or its reverse complement, first in the window and then in
	 * the SNP variant. Found in neither: one error, the progress model is ended and a message is
	 * shown. Found only in the variant: swapStrands is set and no error is counted.
	 */
	private int checkAlleleFound(String amplAllele) {
		String shortAllele = amplAllele.toUpperCase();
		if ((itsBaseSeq.indexOf(shortAllele) == -1) && (itsBaseSeq.indexOf(CommonUtils.reverseComplement(shortAllele)) == -1)) {
			if ((altSeq.indexOf(shortAllele) == -1) && (altSeq.indexOf(CommonUtils.reverseComplement(shortAllele)) == -1)) {
				itsNumErrorMsgs = 1;
				itsSearchPrgModel.setShowEndMsg(false);
				itsSearchPrgModel.setDone();
				String msg  = TaqManBundle.getValue("TAQMAN_NOT_FOUND");
				if (inAmplicon)
					msg = TaqManBundle.getValue("TAQMAN_NOT_FOUND_IN_AMPL");
				DialogUtility.showMessage(msg);
			}
			else
				swapStrands = true;
		}
		return itsNumErrorMsgs;
	}
	
	/**
	 * Type codes 2/3 and 4/5 are exchanged under swapStrands; other codes are kept.
	 */
	public void addProbes(List probes) {
		Iterator iter = probes.iterator();
		while (iter.hasNext()) {
			TaqMan taqman = new TaqMan((Probe)iter.next());
			if (swapStrands) {
				switch (taqman.getType()) {
				case 2:
					taqman.setType(3);
					break;
				case 3:
					taqman.setType(2);
					break;
				case 4:
					taqman.setType(5);
					break;
				case 5:
					taqman.setType(4);
					break;

				}
				}
			taqMans.add(taqman);
		}
		if (swapStrands) {
			// Moves the first entry of the whole inherited list to the end, not just the first of
			// the probes added here.
			TaqMan firstMan = (TaqMan)taqMans.remove(0);
			taqMans.add(firstMan);
		}
	}
	
	/**
	 * A probe starting with G gets a demerit of 1; any other gets 0.01.
	 */
	private void ratePrimerByBase(TaqMan prm) {
		float demerit = 0.01f;
		TaqMan taqman = prm;
		if (taqman.getBases().startsWith("G")) {
			demerit = 1.f;
		}
		applyDemerit(taqman, demerit);
	} // end ratePrimerByBase
	
	// Adds the demerit and recomputes the rating and status
	private void applyDemerit(TaqMan taqman, float demerit) {
		try {
			taqman.setDemerit(demerit + taqman.getDemerit());
			// Capping just below maxDemerit keeps the ratio under 1, so the rating stays above
			// zero.
			if (taqman.getDemerit() >= maxDemerit) { // avoid negative rating
				taqman.setDemerit(maxDemerit - 0.1f);
			}
			// Example: maxDemerit 10 and demerit 2.5 give sqrt(0.25) = 0.5, so the rating is 50.
			float rating = (float) (100 * (1 - Math.sqrt(taqman.getDemerit()/maxDemerit)));
			// Formatting and parsing back rounds the rating to ratingFormat's precision before it
			// sets the status.
			float checkVal = ratingFormat.parse(ratingFormat.format(rating)).floatValue();
			taqman.setRating(checkVal);
			taqman.setStatus(CommonUtils.getSearchStatus(checkVal));
		} 
		catch (ParseException x) {
			// On a parse failure the demerit has already been updated but the rating and status
			// are not.
			x.printStackTrace();
		}
	}
	
	public void rateProbe(TaqMan taqman) {
		TaqMan pm5p = taqman;
		// Half of maxDemerit on a probe with no prior demerit gives 100 × (1 − √0.5), about 29.3.
		applyDemerit(pm5p, maxDemerit/2);
	} // end rateProbe
	
	/**
	 * Lists the run, hairpin and self dimer criteria that the first TaqMan in the list fails.
	 */
	public String describeFailures(List finalTaqManRatings, TaqManParameters params) {
		String errMsg = "";
		String specificErrMsg = "";

		// Only the first entry is checked; the rest of the list is ignored.
		TaqMan taqman = (TaqMan)finalTaqManRatings.get(0);
		taqman.getBases();

		// now look for run lengths
		if (taqman.getRunLength() > params.getMaxRunLen())
			specificErrMsg += "runs, ";

		float hpFreeEnd = taqman.getHPDg3End();
		float hpInternalDg = taqman.getHPDgIntr();

		// Hairpin
		hpFreeEnd = Math.min(hpFreeEnd, hpInternalDg);
		if (hpFreeEnd != 0) {
			if (Math.abs(hpFreeEnd) > params.getHairpin3EndDG())
				specificErrMsg += "hairpin, ";
		}
		// Dimer
		float pdFreeEnd = taqman.getDimerDg3End();
		float pdInternalDG = taqman.getDimerDgIntr();
		pdFreeEnd = Math.min(pdFreeEnd, pdInternalDG);

		if (pdFreeEnd != 0) {
			if (Math.abs(pdFreeEnd) > params.getSelfDimer3EndDG())
				specificErrMsg += "self dimer, ";
		}
		if (specificErrMsg.length() > 0) {
			errMsg += MSGBundle.getValue("TAQMAN_PARAM_ERROR_MSG");
			errMsg += specificErrMsg;
			// Removes the trailing ", ", turning e.g. "runs, hairpin, " into "runs, hairpin"
			// before " criteria. " is appended; with no failures an empty string is returned.
			errMsg = errMsg.substring(0, errMsg.length() - 2);
			errMsg += " criteria. ";
		}
		return errMsg;
	} // end describeFailures
}
