/*
 * Designs TaqMan probes inside a chosen range of the original sequence, but only after the search
 * string or its reverse complement is found in that range. designProbes calls initialize, raises
 * the demerit cutoff, and rejects sequences or ranges that are too small. It then hands the range
 * to an exact or upper-case probe search, chosen by the parameter type. Each probe found is
 * wrapped in a TaqMan, given a base demerit and a rating scaled against the cutoff, and added to
 * the inherited taqMans list. The value returned is the error count, where zero means success.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.ExactProbeSearch;
import com.braderen.common.probe.analysis.UpperCaseProbeSearch;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.TaqManBundle;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;

import java.text.ParseException;
import java.util.Iterator;
import java.util.List;

/**
 * Designs TaqMan probes in a range of the original sequence that
 * contains the given search string.
 */
public class TaqManDesigner extends TaqManSearch
{
	
	private TaqManParameters taqManParams;
	private String searchString;
	private boolean inAmplicon = false;

	public TaqManDesigner(String aOFOriginalSeq, Snp aSNP, SearchProgressModel aSearchPrgModel,
									TaqManParameters aTaqManParams, ReactionConditions aConditions, SelectedSeqInfo aSelectedSeqInfo,
									int aGlobalDegStartIndex, String aSearchString, boolean inAmplicon)
	{	
		
		super(aOFOriginalSeq, aSNP, aSearchPrgModel,
			aTaqManParams, aConditions, aSelectedSeqInfo, aGlobalDegStartIndex, new HomologyAvoidRegions());
		
		taqManParams = aTaqManParams;
		
		searchString = aSearchString;
		this.inAmplicon = inAmplicon;
	}	// Constructor.

	/**
	 * Design Probes in the given Range.
	 */
	public int designProbes(int aStartIndex, int aEndIndex)
	{
		initialize();
		// Raised by one before any probe is rated, so every later cap and rating in
		// rateProbeWithDemerit uses the larger cutoff.
		demeritCutoff = demeritCutoff + 1.0F;
		if (itsOrigSeqLen < (2 * itsMinLen)) {
			setErrorMsg(TaqManBundle.getValue("TAQMAN_ADD_ERR_SMLSEQ") + itsOrigSeqLen + ").");
			return itsNumErrorMsgs;
		}
		
		int lStart = aStartIndex;
		int lEnd = aEndIndex;
		
		if (lEnd <= lStart) {
			setErrorMsg(TaqManBundle.getValue("SMALL_MANUUAL_TAQMAN_AMPLICON"));
			return itsNumErrorMsgs;
		}
		// Bounds are 1-based and inclusive: start 5 and end 14 take string indexes 4 to 13, which
		// is ten bases. A start of 0, or an end past the sequence length, makes substring throw.
		itsBaseSeq = itsOrigSeq.substring(lStart-1, lEnd);
		
		// Stops when the target is absent, after checkTargetPresent has already shown its dialog.
		if (checkTargetPresent(searchString) != 0)
			return itsNumErrorMsgs;
		ExactProbeSearch itsProbeSearch = null;
		// Type 11 is the plain TaqMan search; every other type uses the upper case search.
		if (taqManParams.getTaqManParamType() == 11)
			itsProbeSearch = new ExactProbeSearch(itsOrigSeq, itsSnp, itsSearchPrgModel, 
					taqManParams, conditions, itsSelectedSeqInfo, searchString);
		else
			itsProbeSearch = new UpperCaseProbeSearch(itsOrigSeq, itsSnp, itsSearchPrgModel, 
				taqManParams, conditions, itsSelectedSeqInfo, searchString);
			
		itsProbeSearch.setMaxLength(taqManParams.getTaqManParamType());
		itsNumErrorMsgs = itsProbeSearch.searchRange(lStart, lEnd);
		// Probes are collected only when the search reported no errors, so a failed search leaves
		// taqMans untouched.
		if (itsNumErrorMsgs == 0)
			addProbes(itsProbeSearch.collectProbes());
	
		return itsNumErrorMsgs;
	}	// designProbes(int aStartIndex, int aEndIndex).
	
	/**
	 * Only the target is upper-cased, so it matches only where itsBaseSeq holds upper-case bases.
	 * On a miss the error count becomes 1, the progress model is finished without its end message,
	 * and the dialog text is chosen by inAmplicon.
	 */
	private int checkTargetPresent(String target)
	{
		target = target.toUpperCase();
		  
		if (itsBaseSeq.indexOf(target) != -1 || 
				itsBaseSeq.indexOf(GeneralUtils.reverseComplement(target)) != -1)
			return itsNumErrorMsgs;
		itsNumErrorMsgs = 1;
		itsSearchPrgModel.setShowEndMsg(false);
		itsSearchPrgModel.setDone();
		String msg = TaqManBundle.getValue("TAQMAN_NOT_FOUND");
		if (inAmplicon)
			msg = TaqManBundle.getValue("TAQMAN_NOT_FOUND_IN_AMPL");
	
		MessageDialog.display(msg);
		
		return itsNumErrorMsgs;
	}

	/**
	 * Each element must be a Probe or the cast throws. The TaqMan copy, not the given probe,
	 * receives the demerit and the rating.
	 */
	public void addProbes(List aProbes)
	{
		TaqMan lTqProbe = null;
		Iterator lItr = aProbes.iterator();
		
		while (lItr.hasNext()) // Add base demerit score to all probes.
		{
			lTqProbe = new TaqMan((Probe)lItr.next());
			addBaseDemerit(lTqProbe);
			taqMans.add(lTqProbe);
		}	
	} // addProbes.
	
	private void addBaseDemerit(TaqMan aTqMgProbe) {
		// A G at the first base costs 1.0; any other first base costs 0.01.
		float lBaseScore = 0.01F;
		if(aTqMgProbe.getBases().startsWith("G"))
			lBaseScore = 1.0F;
		rateProbeWithDemerit(aTqMgProbe, lBaseScore);	// aProbe.itsRating gets set here.
	}
	
	/**
	 * Adds aDemerit to the probe's existing demerit and caps the total at cutoff minus 0.1. It
	 * then rates the probe as 100 times (1 minus the square root of demerit over cutoff),
	 * round-tripped through oneDecimalFormat. With cutoff 4 and demerit 1 the rating is 100 × (1 −
	 * 0.5) = 50. The cap keeps the ratio below one. A ParseException is only printed, which leaves
	 * the earlier rating and status in place.
	 */
	private void rateProbeWithDemerit(TaqMan aProbe, float aDemerit) {
		try {
			float lDemerit = aDemerit + aProbe.getDemerit();
			aProbe.setDemerit(lDemerit);	// 1st Call.
		
			if (aProbe.getDemerit() >= demeritCutoff)	// Demerit >= CutOff demerit
				aProbe.setDemerit(demeritCutoff - .1f);	// CutOff demerit acts as the upper limit for Demerit value.

			float lRating = (float)(100 * (1 - Math.sqrt(aProbe.getDemerit()/demeritCutoff)));
			lRating = oneDecimalFormat.parse(oneDecimalFormat.format(lRating)).floatValue();
			aProbe.setRating(lRating);	// 2nd Call.
			aProbe.setStatus(GeneralUtils.statusForPercent(lRating));
		} 
		catch (ParseException e) {
			e.printStackTrace();
		}
	}	// rateProbeWithDemerit.	
	
	public void rateProbe(TaqMan aTqMgProbe)
	{
		// Adds half the cutoff as demerit on top of whatever the probe already holds; with cutoff
		// 4 this adds 2.
		float lCrossDimerDG = demeritCutoff/2;
		
		rateProbeWithDemerit(aTqMgProbe, lCrossDimerDG);
	}
	
}	// TaqManDesigner
