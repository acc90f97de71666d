/*
 * Searches a DNA sequence for sense and antisense primer candidates placed on either side of a SNP
 * position or of a beacon span, as an extension of PrimerSearch. calculateSearchPositions and
 * setSnpRange, or configureBeaconRegion and checkSearchLengths, narrow the sequence to a window
 * and set the start and end positions for each strand. evaluateSense and evaluateAntiSense score
 * one candidate (start position, extra length) by squaring weighted raw values into demerits, and
 * they return DISQUALIFY as soon as any single demerit reaches 1. runBeaconSearch chains these
 * steps, and select builds a failure message when no pair is found. All of them share the
 * inherited its* position, length and counter fields.
 */
package com.braderen.common.primer.analysis;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.PrimerBundle;
import com.braderen.common.primer.data.ScorpionPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

public class SnpPrimerSearch extends PrimerSearch {

  /**
   * The same object the constructors pass to super, kept under its ScorpionPrimerParams type so
   * that getMaxRunLen, getMinGCClamp, get3EndDGlimit and getSearchLocation can be called without a
   * cast.
   */
  protected ScorpionPrimerParams primerParams4;

  public SnpPrimerSearch(String origSeq,
                         Snp snp,
                         SearchProgressModel searchPrgModel,
                         ScorpionPrimerParams primerParams,
                         ReactionConditions rc,
                         SelectedSeqInfo selSeqParmsV,
                         AvoidRegions avoidRegions,
                         TemplateStruct tempStruct) {
    super(origSeq,
          snp,
          searchPrgModel,
          primerParams,
          rc,
          selSeqParmsV,
          avoidRegions,
          tempStruct);
    // itsSeqSnpLocation is read right after super returns, so the superclass constructor must
    // already have set it from the Snp. Integer.MAX_VALUE is the value this class treats as "no
    // SNP" throughout.
    primerParams4 = primerParams;

    // With a SNP position the pair demerit limit is relaxed
    if (itsSeqSnpLocation != Integer.MAX_VALUE) {
      pairDemeritLimit = 5.0f;
    }
  }

  /**
   * Takes no Snp, so pairDemeritLimit is left as the superclass sets it and the SNP location is
   * whatever the superclass assigns.
   */
  public SnpPrimerSearch(SearchProgressModel searchPrgModel,
                         ScorpionPrimerParams primerParams,
                         ReactionConditions rc,
                         SelectedSeqInfo selSeqParmsV,
                         String origSeq,
                         AvoidRegions avoidRegions,
                         TemplateStruct tempStruct) { 

    super(searchPrgModel,
          primerParams,
          rc,
          selSeqParmsV,
          origSeq,
          avoidRegions,
          tempStruct);
    primerParams4 = primerParams;
  }

  /**************************************************************************
   *  calculateSearchPositions()
   *************************************************************************/
  @Override
  protected int calculateSearchPositions() {
    // Computes the search window and the inclusive start and end positions for each strand. It
    // returns itsNumErrorMsgs right after the first failed check, so later checks and position
    // counts are skipped once one fails.
    itsSenseStartPos = 0;

    // A sequence shorter than two minimum-length primers cannot hold a sense and an antisense
    // oligo side by side.
    if (itsOrigSeqLen < 2*itsMinLen) {
      setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsOrigSeqLen + 
                  PrimerBundle.getValue("SEQ_LEN_SMALL2"));
      return itsNumErrorMsgs;
    }

    // The location code selects how the window is set. Code 2 narrows around the SNP only when one
    // is present. Any unlisted code leaves the window fields as they already are.
    switch (itsOligoSearchLocation) {
      case 0:
        setRangeNearStart();
      break;
      case 1:
        setRangeNearEnd();
      break;
      case 2:
        switch (itsSeqSnpLocation) {
          case Integer.MAX_VALUE:
            setRangeLimited();
          break;
          default:
            setSnpRange();
          break;
        }
      break;
      case 5:
        setRangeFromBP();
      break;
      default:
      break;
    }

    // CONSTRAINED BY SNP
		if (itsSeqSnpLocation != Integer.MAX_VALUE) {
			// Positions are made relative to the window by subtracting itsSubStringOffset. For
			// example, with SNP 300 and offset 141, the relative SNP is 159, and a minimum length
			// of 18 passes because 18 is not above 157.
			if (itsMinLen > itsSeqSnpLocation - itsSubStringOffset - 2) {
        setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}

			// The antisense side needs the relative SNP plus one primer and one base to stay
			// inside the window.
			if ((itsSeqSnpLocation - itsSubStringOffset) + itsMinLen  + 1> itsSeqLen) {
        setErrorMsg(PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}

			// searchPassCount is the spacing kept between a primer and the SNP. These two checks
			// need a primer plus that spacing to fit on each side, measured on the full sequence.
			if (itsMinLen  + searchPassCount > itsSeqSnpLocation) {
        setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_SNP_DIS_EXCEEDS"));
				return itsNumErrorMsgs;
			}

			if (itsMinLen + searchPassCount > (itsSeqLen + itsSubStringOffset) - itsSeqSnpLocation) {
				setErrorMsg(PrimerBundle.getValue("MIN_ANTI_PRIMER_SNP_DIS_EXCEEDS"));
				return itsNumErrorMsgs;
			}
		}

    //BASIC CHECKS FOR LIMITED RANGE
	  if (itsSeqLen < itsMinLen * 2){
      // Applied after the window is set, so itsSeqLen here is the narrowed length and not the
      // original one.
      setErrorMsg(PrimerBundle.getValue("SEARCH_RANGE_SMALL1") + itsSeqLen + 
                  PrimerBundle.getValue("SEARCH_RANGE_SMALL2"));
		  return itsNumErrorMsgs;
	  }

    if (itsSeqLen < minProductLen) {
      // Location 5 gets its own message because the window there comes from setRangeFromBP and not
      // from the whole sequence.
      if (primerParams4.getSearchLocation() == 5) {
        setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN_RANGE"));
      }
      else {
        setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
      }
      return itsNumErrorMsgs;
    }

    // Counts are inclusive. For example, start 0 and end 118 gives 119 sense start positions. A
    // count below one means the window left no room for that strand.
    itsNumSenseOligos =  (1 + itsSenseEndPos) - itsSenseStartPos;
    if (itsNumSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
      return itsNumErrorMsgs;
    }
    itsNumAntiSenseOligos = (1 + itsAntiSenseEndPos) - itsAntiSenseStartPos;
    if (itsNumAntiSenseOligos < 1) {
      setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
      return itsNumErrorMsgs;
    }
  
    // Buffers are sized to the last start position plus one because per-position arrays are
    // indexed from 0, not from the start position.
    itsSenseOligoBufLen = 1 + itsSenseEndPos;
    itsAntiSenseOligoBufLen = 1 + itsAntiSenseEndPos;

    return itsNumErrorMsgs;
  }

  /**
   * Restricts the search region around the SNP position so that the
   * product length and the SNP spacing constraints are met.
   */
  @Override
  protected void setSnpRange() { 
    // This evaluates to 9 + 7 + 6 = 22 bases of spacing between each primer and the SNP. It is
    // overwritten on every call, and the checks in calculateSearchPositions read it afterwards.
    searchPassCount = 9 + "CGCGATC".length() + 6;
    int maxLimit, minLimit;
    // Both limits are 1-based. For example, SNP 300, maxProductLen 200, itsMinLen 18 and a
    // sequence of 1000 give minLimit = 300 − 199 + 22 + 19 = 142 and maxLimit = min(300 + 199 −
    // 40, 1000) = 459.
    minLimit = maxLimit = 0;
    // convert BP Loc to one based within region
    minLimit = Math.max(itsSeqSnpLocation - (maxProductLen-1) + (searchPassCount + (itsMinLen + 1)), 1 );
    maxLimit = Math.min(itsSeqSnpLocation + (maxProductLen-1) - (itsMinLen + searchPassCount), itsOrigSeq.length());

    // In that example, itsSeqLen = 459 − 142 + 1 = 318.
    itsSeqLen = maxLimit - minLimit + 1;
    // substring needs a 0-based start, hence minLimit − 1. The offset, 141 in the example, is
    // later subtracted from the SNP location to make it window-relative.
    if (itsSeqLen < itsOrigSeq.length()) {
      itsBaseSeq = itsOrigSeq.substring(minLimit-1, minLimit-1+itsSeqLen);
      itsSubStringOffset = minLimit-1;
    }
    else {//range is equal to current allowed
      itsBaseSeq = itsOrigSeq;
      itsSeqLen = itsOrigSeq.length();
      itsSubStringOffset = 0;
    }
    // restricted range primer endpoints
    itsSenseStartPos       = 0;
    // In the example, the relative SNP is 159. The last sense start is then 159 − 22 − 19 = 118,
    // the first antisense start is 159 + 21 = 180, and the last antisense start is 318 − 17 − 1 =
    // 300, the last place an 18-base oligo still fits.
    itsSenseEndPos         = (itsSeqSnpLocation - itsSubStringOffset) - searchPassCount - (itsMinLen + 1);
    itsAntiSenseStartPos   = (itsSeqSnpLocation - itsSubStringOffset) + (searchPassCount - 1);
    itsAntiSenseEndPos = (itsSeqLen - (itsMinLen - 1)) - 1;//oligos are zero base relative
  }

  /**************************************************************************
   *  evaluateSense()
   *************************************************************************/
  @Override
  protected float evaluateSense(int posTf, int nolTf) {

    // posTf is the start index in the window, and nolTf is the number of bases beyond itsMinLen,
    // so the oligo covers posTf through posTf + itsMinLen + nolTf − 1.
    float sTmTf   = 0;
    float sTaTf   = 0f;
    float tdTf    = DISQUALIFY;
    try {
      // The oligo's exclusive end may not pass the relative SNP minus the spacing minus one. In
      // the example, the limit is 159 − 22 − 1 = 136, so start 118 at length 18 (end 136) passes,
      // while start 119 is rejected.
      if ( (posTf+itsMinLen+nolTf) > ((itsSeqSnpLocation-itsSubStringOffset) - searchPassCount - 1) ) {
        return tdTf;
      }

      // Ta scoring needs a product Tm. Location 6 uses the product from posTf to the sequence end.
      // Other locations use midProductLen, capped by the bases left: midProductLen 150 at posTf
      // 200 of 318 gives min(150, 118) = 118.
      if (optimizeTm == false) {
        if (itsOligoSearchLocation == 6) {
          sTmTf = calcProdTm(posTf,itsSeqLen-1);
        }
        else {//static product length
          int limitedMidPdtLen = Math.min(midProductLen, itsSeqLen-posTf);
          sTmTf = calculateSaltAdjustedTm(itsBaseSeq.substring(posTf,posTf+limitedMidPdtLen));
        }
      }
      if ( itsAvoidRegions.isInAvoidedRegion(posTf,nolTf) ) {
        return tdTf;
      }
      if ( itsHasAmbiguousBase[posTf][nolTf] ) {
        itsFailedAmbig++;
        return tdTf;
      }

      int endPos = posTf + itsMinLen + nolTf;
      // The position demerit is weight times start, squared. With itsPosWt 0.01, start 50 gives
      // 0.25, and start 100 gives 1.0, which fails.
      if ( (itsOligoSearchLocation == 6)
           || (itsOligoSearchLocation == 1)) {
        itsPosDemerit = itsPosWt * posTf;
        itsPosDemerit *= itsPosDemerit;
      }
      else if ( (posTf + itsMinLen + nolTf) > ((itsSeqSnpLocation-itsSubStringOffset) - searchPassCount - 1)) {
        itsPosDemerit = 1.0f;
      }
      else {
        itsPosDemerit = 0.0f;
      }
      if ( itsPosDemerit >= 1) {
        itsFailedPos++;
        return tdTf;
      }

      int tempRunLen = itsRunLen[posTf][nolTf];
   
      // A run no longer than the allowed maximum is reduced by one before weighting. For example,
      // run 4 with maximum 4 and weight 0.2 gives (3 × 0.2)² = 0.36.
      if ( (tempRunLen > 0) && (tempRunLen <= primerParams4.getMaxRunLen()) ) {
        tempRunLen--;
      }
      float rlDemerit   = tempRunLen * itsRunLenWt;
      rlDemerit *= rlDemerit;
      if ( rlDemerit >= 1.0f ) {
        itsFailedRun++;
        return tdTf;
      }

      float gcClampDemerit = 0.0f;
      float minGCClampCount = primerParams4.getMinGCClamp();
      if (minGCClampCount > 0) {
        // The index is the oligo's last base, its 3' end. More than three GC there always
        // disqualifies, whichever branch applies, since both 1.0 and 1.1 reach the cutoff.
        if (this.calculateGCAt3EndForSP(posTf + nolTf + itsMinLen - 1) > 3) {
          gcClampDemerit = 1.0f;
        }
        else {
          // A shortfall against the required clamp is squared. For example, a required clamp of 2
          // with strength 1 gives ((2 − 1) / 2)² = 0.25. Strength at or above the requirement
          // gives 0.
          float fraction = (minGCClampCount - itsSeqGCStrengthForSP[posTf + nolTf + itsMinLen - 1]) / minGCClampCount;
          if (fraction < 0) {
            gcClampDemerit = 0;
          }
          else {
            gcClampDemerit = fraction * fraction;
          }
        }
      }
      else {
        if (this.calculateGCAt3EndForSP(posTf + nolTf + itsMinLen - 1) > 3) {
          gcClampDemerit = 1.1f;
        }
        else {
          gcClampDemerit = 0.0f;
        }
      }
      if ( gcClampDemerit >= 1.0f ) {
        itsFailedGCClamp++;
        return tdTf;
      }

      // Hairpin and dimer ΔG values are squared after weighting, so their sign does not matter,
      // only their size relative to 1/weight.
      float hpInternalDemerit  = itsHairpinWt * itsSenseHPInternalDG[posTf][nolTf];
      hpInternalDemerit *= hpInternalDemerit;      
      float hp3EndDemerit      = its3EndHairpinWt * itsSenseHP3EndDG[posTf][nolTf];
      hp3EndDemerit *= hp3EndDemerit;

      if ( (hpInternalDemerit >= 1) || (hp3EndDemerit >= 1.0f) ) {
        itsFailedHpin++;
        return tdTf;
      }

      float dmInternalDemerit = itsSelfDimerWt * itsSenseDimerInternalDG[posTf][nolTf];
      dmInternalDemerit *= dmInternalDemerit;
      float dm3EndDemerit     = itsSelf3EndDimerWt * itsSenseDimer3EndDG[posTf][nolTf];
      dm3EndDemerit *= dm3EndDemerit;

      if ( (dmInternalDemerit >= 1.0f) || (dm3EndDemerit >= 1.0f) ) {
        itsFailedDimer++;
        return tdTf;
      }

      // Stored per position and length so that later steps can reuse it.
      itsTm[posTf][nolTf] = calcTm(posTf,posTf+itsMinLen+nolTf-1);

      float tmDem = 0;
      // Here the Hi/Lo counters only record the direction of a miss. The candidate is dropped at
      // the later tmDem/itsTaDemerit check. For example, itsTmWt 0.2 with Tm 66 against ideal 60
      // gives 1.2, counts as HiTm, squares to 1.44, and is rejected.
      if (optimizeTm == true) {
        itsTaDemerit = 0.0f;
        tmDem = itsTm[posTf][nolTf] - itsIdealTm;
        tmDem *= itsTmWt;
        if (tmDem >= 1.0f) {
          itsFailedHiTm++;
        }
        else if (tmDem <= -1.0f) {
          itsFailedLoTm++;
        }
        tmDem = tmDem * tmDem;
      }
      else {
        tmDem = 0;
        lastTaOpt = calcTaOpt(itsTm[posTf][nolTf], sTmTf);
        // The Ta difference is halved before squaring. For example, weight 0.5 with TaOpt 64
        // against ideal 60 gives 0.5 × 4 / 2 = 1.0, which counts as HiTa and fails.
        itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2;
        if (itsTaDemerit >= 1) {
          itsFailedHiTa++;
        }
        if (itsTaDemerit <= -1) {
          itsFailedLoTa++;
        }
        itsTaDemerit = itsTaDemerit * itsTaDemerit;
        itsSenseTaOptDemerit[posTf][nolTf] = itsTaDemerit;
      }

      // The 3' ΔG is taken over the five bases ending at the oligo's last base.
      itsOligo3EndDG[posTf][nolTf] = 
                           calcDG(endPos - 5, endPos - 1);

      float endDGDemerit;

      float max3EndDGlimit = primerParams4.get3EndDGlimit();
      // A magnitude above the limit disqualifies. Between −4 and −limit, the demerit rises from 0
      // to 1. For example, limit 9 and ΔG −6.5 give 1 − ((6.5 − 9) / 5)² = 0.75. ΔG at or above −4
      // costs nothing.
      if ( Math.abs(itsOligo3EndDG[posTf][nolTf]) > max3EndDGlimit ) {
        endDGDemerit = 1.0f;
      }
      else if ( (4 + itsOligo3EndDG[posTf][nolTf]) < 0) {
        endDGDemerit = (1.0f - (float) Math.pow( ( ( Math.abs(itsOligo3EndDG[posTf][nolTf]) - primerParams4.get3EndDGlimit()) / (primerParams4.get3EndDGlimit() - 4) ), 2));
      }
      else {
        endDGDemerit = 0;
      }
      if ( endDGDemerit >= 1.0f ) {
        failed3EndDG++;
        return tdTf;
      }

      if ( (tmDem >= 1.0f) || (itsTaDemerit >= 1.0f) ) {
        return tdTf;
      }

      // The true flag asks for the sense-strand structure penalty. A penalty of 1 or more leaves
      // tdTf at DISQUALIFY and counts failedSecStruct.
      float cumulativeDemerit = structControl.getStructurePenalty(posTf,nolTf,true);
      if (cumulativeDemerit < 1.0f) {
        // Each term here is below 1, but their sum may exceed 1. The sum is the score passed back
        // for ranking.
        tdTf = itsPosDemerit +
                    rlDemerit +
                    gcClampDemerit+
                    hpInternalDemerit +
                    hp3EndDemerit +
                    dmInternalDemerit +
                    dm3EndDemerit +
                    tmDem +
                    itsTaDemerit +
                    endDGDemerit +
                    cumulativeDemerit;
         itsNumSense++;
      }
      else {
        failedSecStruct++;
      }
    }
    catch (Exception e) {
      // Any exception thrown while scoring gives a fixed score of 100 instead of DISQUALIFY.
      e.printStackTrace();
      tdTf = 100.0f;
    }
    return tdTf;
  }

  /**************************************************************************
   *  evaluateAntiSense()
   *************************************************************************/
  @Override
  protected float evaluateAntiSense(int pos, int nol) {
    
    // Mirrors evaluateSense for the antisense strand, but there is no SNP spacing check here and
    // no exception handling, so an exception propagates to the caller. posTf must be at least
    // itsAntiSenseStartPos, or the structure-array row index goes negative.
    float alpha   = DISQUALIFY;
    float sTmTf   = 0;
    float sTaTf   = 0f;
    int posTf     = pos;
    int nolTf     = nol;

    if (optimizeTm == false) {
      if (itsOligoSearchLocation == 6) {
        sTmTf = calcProdTm(posTf,itsSeqLen-1);
      }
      else {//static product length
        // Unlike evaluateSense, this uses calcProdTm over the mid-length product rather than a
        // salt-adjusted Tm of the substring.
        sTmTf = calcProdTm(posTf,posTf+Math.min(midProductLen,itsSeqLen-posTf)-1);
      }
    }
    if ( itsAvoidRegions.isInAvoidedRegion(posTf,nolTf) ) {
      return alpha;
    }
    if ( itsHasAmbiguousBase[posTf][nolTf] ) {
      itsFailedAmbig++;
      return alpha;
    }

    int endPos = posTf + itsMinLen + nolTf;
    // The exclusive end may equal itsSeqLen but not pass it.
    if (endPos > itsSeqLen) {
            return alpha;
    }

    // Antisense distance is measured from the sequence end. For example, weight 0.01, itsSeqLen
    // 318 and end 268 give (50 × 0.01)² = 0.25.
    if ( (itsOligoSearchLocation == 6)  || (itsOligoSearchLocation == 0) ) {
      itsPosDemerit = itsPosWt * (itsSeqLen-endPos);
      itsPosDemerit *= itsPosDemerit;
    }
    else {
      itsPosDemerit = 0f;
    }
    if ( itsPosDemerit >= 1 ) {
      itsFailedPos++;
      return alpha;
    }

    int tempRunLen = itsRunLen[posTf][nolTf];
    if ( (tempRunLen > 0) && (tempRunLen <= primerParams4.getMaxRunLen()) ) {
      tempRunLen--;
    }
    float rlDemerit   = tempRunLen * itsRunLenWt;
    rlDemerit *= rlDemerit;
    if ( rlDemerit >= 1.0f ) {
      itsFailedRun++;
      return alpha;
    }
   
    float gcClampDemerit = 0.0f;
    float minGCClampCount = primerParams4.getMinGCClamp();
    if (minGCClampCount > 0) {
      // For the antisense strand the 3' end lies at posTf, so the GC count and strength arrays are
      // read at the start index.
      if (this.calculateGCAt3EndForAS(posTf) > 3) {
        gcClampDemerit = 1.0f;
      }
      else {
        float fraction = (minGCClampCount - itsSeqGCStrengthForAP[posTf]) / minGCClampCount;
        if (fraction < 0) {
          gcClampDemerit = 0;
        }
        else {
          gcClampDemerit = fraction * fraction;
        }
      }
    }
    else {
      if (this.calculateGCAt3EndForAS(posTf) > 3) {
        gcClampDemerit = 1.1f;
      }
      else {
        gcClampDemerit = 0.0f;
      }
    }
    if ( gcClampDemerit >= 1.0f ) {
      itsFailedGCClamp++;
      return alpha;
    }

    // Antisense structure arrays are indexed relative to itsAntiSenseStartPos
    float hpInternalDemerit  = itsHairpinWt * itsAntiSenseHPInternalDG[posTf-itsAntiSenseStartPos][nolTf];
    // Each strand's structure arrays are filled by findAllHairpinsAndDimers, which must run before
    // this method.
    hpInternalDemerit *= hpInternalDemerit;      
    float hp3EndDemerit      = its3EndHairpinWt * itsAntiSenseHP3EndDG[posTf-itsAntiSenseStartPos][nolTf];
    hp3EndDemerit *= hp3EndDemerit;

    if ( (hpInternalDemerit >= 1) || (hp3EndDemerit >= 1 )) {
      itsFailedHpin++;
      return alpha;
    }

    float dmInternalDemerit = itsSelfDimerWt * itsAntiSenseDimerInternalDG[posTf-itsAntiSenseStartPos][nolTf];
    dmInternalDemerit *= dmInternalDemerit;
    float dm3EndDemerit     = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[posTf-itsAntiSenseStartPos][nolTf];
    dm3EndDemerit *= dm3EndDemerit;

    if ( (dmInternalDemerit >= 1) || (dm3EndDemerit >= 1) ) {
      itsFailedDimer++;
      return alpha;
    }

    itsTm[posTf][nolTf]    = calcTm(posTf,posTf + itsMinLen + nolTf -1);
    float tmDem   = 0;

    if (optimizeTm == true) {
      itsTaDemerit = 0.0f;
      tmDem = itsTm[posTf][nolTf] - itsIdealTm;
      tmDem *= itsTmWt;
      if (tmDem >= 1.0f) {
        itsFailedHiTm++;
      }
      else if (tmDem <= -1.0f) {
        itsFailedLoTm++;
      }
      tmDem = tmDem * tmDem;
    }
    else {
      tmDem = 0;
      lastTaOpt = calcTaOpt(itsTm[posTf][nolTf], sTmTf);
      itsTaDemerit = itsTaWt * (lastTaOpt - idealTa) / 2;
      if (itsTaDemerit >= 1) {
        itsFailedHiTa++;
      }
      if (itsTaDemerit <= -1) {
        itsFailedLoTa++;
      }
      itsTaDemerit = itsTaDemerit * itsTaDemerit;
      itsAntiSenseTaOptDemerit[posTf][nolTf] = itsTaDemerit;
    }

    // The antisense 3' ΔG covers posTf through posTf + 4, the same five-base end as
    // calculateGCAt3EndForAS.
    itsOligo3EndDG[posTf][nolTf] = calcDG(posTf, posTf+4);

    float endDGDemerit;
    float max3EndDGlimit = primerParams4.get3EndDGlimit();
    if ( Math.abs(itsOligo3EndDG[posTf][nolTf]) > max3EndDGlimit) {
      endDGDemerit = 1f;
    }
    else if ( (4 + itsOligo3EndDG[posTf][nolTf]) < 0) {
      endDGDemerit = (1.0f - (float) Math.pow( ( (Math.abs(itsOligo3EndDG[posTf][nolTf]) - primerParams4.get3EndDGlimit()) / (primerParams4.get3EndDGlimit() - 4) ), 2));
    }
    else {
      endDGDemerit = 0f;
    }
    if ( endDGDemerit >= 1) {
      failed3EndDG++;
      return alpha;
    }

    if ( (tmDem >= 1) || (itsTaDemerit >= 1) ) {
      return alpha;
    }

    // Add in demerit based on user-defined data
    float cumulativeDemerit = structControl.getStructurePenalty(pos,nol,false);
    // The false flag selects the antisense structure penalty. The sum matches the sense formula
    // term for term.
    if (cumulativeDemerit < 1.0f) {
            alpha 	      = itsPosDemerit +
                              rlDemerit +
                              hpInternalDemerit +
                              hp3EndDemerit +
                              dmInternalDemerit +
                              dm3EndDemerit +
                              tmDem +
                              itsTaDemerit +
                              gcClampDemerit+
                              endDGDemerit +
                              cumulativeDemerit;
      itsNumAntiSense++;
    }
    else {
      failedSecStruct++;
    }
    return alpha;
  }

  @Override
  protected float getBeaconDemerit(int nolTf) {
    float beaconDemerit = 0.0f;
  	if (itsSeqSnpLocation != Integer.MAX_VALUE) {
	    // Zero when there is no SNP. nolTf / 2 is integer division. For example, nolTf 100,
	    // searchPassCount 22 and itsMinLen 18 give 0.999 / (50 − 40) = 0.0999. A relative SNP 45
	    // past itsSenseStartPos then gives ((50 − 45) × 0.0999)² ≈ 0.25.
	    float temp = .999f / ( (nolTf / 2) - ( searchPassCount + (itsMinLen + (nolTf % 2))));
	    //                 sense length half                - snpLoc in sense region      * increment penalty
	    float getTempIncrement = ((nolTf / 2) - ((itsSeqSnpLocation-itsSubStringOffset) - itsSenseStartPos)) * temp;
  	  beaconDemerit = getTempIncrement * getTempIncrement;
  	}
    return beaconDemerit;
  }

  /**************************************************************************
   *  initialize()
   *************************************************************************/
  @Override
  protected void initialize() {
    // Kept as a hook; it only delegates.
    super.initialize();
  }

    public int runBeaconSearch(Beacon beacon){
    	int seqStart = 0;
    	// The error count is reset here, so runBeaconSearch can be called again on the same
    	// object.
    	itsNumErrorMsgs = 0;
      configureBeaconRegion(beacon);
      if (itsNumErrorMsgs == 0) {
      	// Order matters. The position fields from configureBeaconRegion size the arrays, and runs,
      	// ambiguity flags and hairpin/dimer ΔGs must exist before the check steps call the
      	// evaluate methods. Antisense candidates are checked only if the sense check passed, and
      	// select runs only if both did.
      	initialize();
    		itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);
    		TranslateBaseToNumeric();
    		calcCumulativeDHandDS();
   	
    		findRuns();
        setAmbiguousBaseArray();
        findAllHairpinsAndDimers();
    		boolean senseOK = checkSensePrimers();
    		if (senseOK) {
    		  if (checkAntiSensePrimers()) {
      			select();
    		  }
    		}
      }
    	if (itsSearchPrgModel.getContinueSearch()) {
    	}
    	// Returns the error count; zero means the region was set and the pipeline ran.
    	return itsNumErrorMsgs;
    }

  protected int configureBeaconRegion(Beacon beacon) {
    
    
    // Beacon searches always use the whole sequence with offset 0, so positions equal sequence
    // positions.
    itsSenseStartPos = 0;
    itsBaseSeq = itsOrigSeq;
    itsSubStringOffset = 0;
    itsSeqLen = itsBaseSeq.length();
    
    // One base of gap is kept between each primer and the beacon span; the beacon types differ in
    // which side of getstartPos its length lies. Sense positions are primer starts, so the last
    // one lies a longest primer before the beacon, and no sense primer overlaps it.
    int oligoAdjustment = 1;
    switch (beacon.getType()) {
      case 0:
      case 2:
      case 3:
        // For example, a type 0 beacon at 200 of length 25 with itsMaxLen 24 gives a last sense
        // start of 200 − 1 − 24 = 175 and a first antisense start of 200 + 25 + 1 = 226.
        itsSenseEndPos = beacon.getstartPos() - oligoAdjustment - itsMaxLen;
        itsAntiSenseStartPos = beacon.getstartPos() + beacon.getLength() + oligoAdjustment;
        break;
      case 1:
      case 4:
      case 5:
        itsSenseEndPos = beacon.getstartPos() - beacon.getLength() - oligoAdjustment - itsMaxLen;
        itsAntiSenseStartPos = beacon.getstartPos() + oligoAdjustment;
        break;
      default:
          // An unlisted type leaves both positions as they already are.
          break;
    }
    // The sense window spans one longest-primer length before its end. In the example, 175 − 24 =
    // 151. A beacon too close to the start makes the end negative, and the start is then clamped
    // to 0.
    itsSenseStartPos = itsSenseEndPos - itsMaxLen;
    itsSenseStartPos = Math.max(0, itsSenseStartPos);
    itsAntiSenseStartPos = Math.min(itsSeqLen, itsAntiSenseStartPos);
    // The antisense window is itsMaxLen − itsNumOligoLengths positions long, beginning at the
    // first antisense start.
    itsAntiSenseEndPos  = itsAntiSenseStartPos + itsMaxLen - itsNumOligoLengths;

    // adjust min product len if antisense end - sense start offset doesn't match min len
    minProductLen = Math.max(minProductLen, ((itsAntiSenseStartPos + itsMinLen) - itsSenseEndPos));
    // If raising the minimum pushed it above the maximum, the two are swapped so that min ≤ max
    // still holds before the midpoint is taken.
    if (minProductLen > maxProductLen) {
      int temp = minProductLen;
      minProductLen = maxProductLen;
      maxProductLen = temp;
    }
    midProductLen            = (minProductLen+maxProductLen)/2;
    itsAntiSenseEndPos = Math.min(itsAntiSenseEndPos, itsSeqLen - (1+itsMinLen));
    // If clamping put the start above the end, the end is raised to the start, leaving a single
    // sense position at 0.
    itsSenseEndPos = Math.max(itsSenseStartPos, itsSenseEndPos);
    itsAntiSenseEndPos = Math.min(itsSeqLen, itsAntiSenseEndPos);
    
  // Returns the error count from the length checks.
  return checkSearchLengths();
  }

	private int checkSearchLengths() {
	  // Same SNP and length checks as calculateSearchPositions, but without the searchPassCount
	  // spacing checks. With offset 0, the SNP location is used as is.
	  if (itsSeqSnpLocation != Integer.MAX_VALUE) {
	    if (itsMinLen > (itsSeqSnpLocation-itsSubStringOffset) - 2) {
	      setErrorMsg(PrimerBundle.getValue("MIN_SENSE_PRIMER_EXCEEDS_SNP"));
	      return itsNumErrorMsgs;
	    }
			
			if ((itsSeqSnpLocation-itsSubStringOffset) + itsMinLen  + 1> itsSeqLen) {
	      setErrorMsg(PrimerBundle.getValue("MIN_ANTISENSE_PRIMER_EXCEEDS_SNP"));
				return itsNumErrorMsgs;
			}
		}
	//BASIC CHECKS FOR LIMITED RANGE
	if (itsSeqLen < itsMinLen * 2) {
	  setErrorMsg(PrimerBundle.getValue("SEQ_LEN_SMALL1") + itsSeqLen + 
	              PrimerBundle.getValue("SEQ_LEN_SMALL2"));
	  return itsNumErrorMsgs;
	}
	if (itsSeqLen < minProductLen){
	  setErrorMsg(PrimerBundle.getValue("MIN_PDT_LEN"));
	  return itsNumErrorMsgs;
	}
	
	// The counts and buffer lengths follow the same inclusive rule as in calculateSearchPositions.
	itsNumSenseOligos   = (1+itsSenseEndPos) - itsSenseStartPos;
	if (itsNumSenseOligos < 1){
	  setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_SENSE"));
	  return itsNumErrorMsgs;
	}
	itsNumAntiSenseOligos   = (1+itsAntiSenseEndPos) - itsAntiSenseStartPos;
	if ( itsNumAntiSenseOligos < 1){
	  setErrorMsg(PrimerBundle.getValue("FAILED_LEN_CRITERIA_ANTI"));
	  return itsNumErrorMsgs;
	}
	itsSenseOligoBufLen     = 1+itsSenseEndPos;
	itsAntiSenseOligoBufLen = 1+itsAntiSenseEndPos;
	
	return itsNumErrorMsgs;
	}

    /**************************************************************************
     *  select()
     *************************************************************************/
    @Override
    protected boolean select() {
        // findPrimerPairs pairs the sense and antisense candidates that already passed scoring.
        // The rejection counters it fills are what this message reports.
        itsNumOutputPairs = findPrimerPairs();
        if (itsNumOutputPairs < 1) {
            StringBuffer buffer = new StringBuffer(" No primer pairs found:  ");
            // The total adds up only the pair-level rejection categories, not the per-oligo
            // counters such as itsFailedRun.
            int tFR = failedTmMismatch + failedProdLen + failedHighTaOpt +
                      failedLowTaOpt + failedAmbiguous + failedCrossDimer +
                      itsFailedPairBeaconRegion + failedSnpRegion;
            // If nothing was rejected, the message is just the header. Otherwise it gives the
            // total and then each nonzero category in a fixed order, closed by a parenthesis.
            if (tFR > 0) {
                buffer.append(integerFormat.format(tFR));
                buffer.append(" rejected (");
                if (failedProdLen > 0) {
                  buffer.append("  ProdLen: ");
                  buffer.append(integerFormat.format(failedProdLen));
                }
                if (failedTmMismatch > 0) {
                  buffer.append("  TmMismatch: ");
                  buffer.append(integerFormat.format(failedTmMismatch));
                }
                if (failedAmbiguous > 0) {
                  buffer.append("  Ambiguous Bases: ");
                  buffer.append(integerFormat.format(failedAmbiguous));
                }
                if (failedHighTaOpt > 0) {
                  buffer.append("  High TaOpt: ");
                  buffer.append(integerFormat.format(failedHighTaOpt));
                }
                if (failedLowTaOpt > 0) {
                  buffer.append("  Low TaOpt: ");
                  buffer.append(integerFormat.format(failedLowTaOpt));
                }
                if (failedCrossDimer > 0) {
                  buffer.append("  Cross Dimer: ");
                  buffer.append(integerFormat.format(failedCrossDimer));
                }
                if (itsFailedPairBeaconRegion > 0) {
                  buffer.append("  Beacon Avoided Region: ");
                  // Beacon and SNP counts are written with oneDecimalFormat, not integerFormat as the
                  // other counts are.
                  buffer.append(oneDecimalFormat.format(itsFailedPairBeaconRegion));
                }
                if (failedSnpRegion > 0) {
                  buffer.append("  SNP Region: ");
                  buffer.append(oneDecimalFormat.format(failedSnpRegion));
                }
                buffer.append(" )");
            }
            // The failure is reported through the error-message list, and the false return tells
            // the caller that no pairs exist.
            setErrorMsg(buffer.toString());
            return false;
        }  // end if (numOutputPairs < 1)
	    
        return true;
    }
    
    /**
     * The accessors below expose counts that are filled during the evaluate and select steps. This
     * class only increments the per-oligo failure counters and never resets them.
     */
    public int getNumOutputPairs() {
      return itsNumOutputPairs;
    }
    public int getFailedTmMismatch() {
        return failedTmMismatch;
    }
    public int getFailedProdLen() {
        return failedProdLen;
    }
    public int getFailedHighTaOpt() {
        return failedHighTaOpt;
    }
    public int getFailedLowTaOpt() {
        return failedLowTaOpt;
    }
    public int getFailedAmbiguous() {
        return failedAmbiguous;
    }
    public int getFailedCrossDimer() {
        return failedCrossDimer;
    }
    public int getFailedBeaconRegion() {
        return itsFailedPairBeaconRegion;
    }
    public int getFailedSnpRegion() {
        return failedSnpRegion;
    }
    public float getSenseDemeritLimit() {
        return itsSenseDemeritLim;
    }
    public float getAntiSenseDemeritLimit() {
        return itsAntiSenseDemeritLim;
    }
    public int getNumSense() {
        return itsNumSense;
    }
    public int getNumAntiSense() {
        return itsNumAntiSense;
    }
    
    public int getFailedHiTa() {
        return itsFailedHiTa;
    }
    public int getFailedLoTa() {
        return itsFailedLoTa;
    }
    public int getFailedHiTm() {
        return itsFailedHiTm;
    }
    public int getFailedLoTm() {
        return itsFailedLoTm;
    }
    public int getFailedGCClamp() {
        return itsFailedGCClamp;
    }
    public int getFailedEndDG() {
        return failed3EndDG;
    }
    public int getFailedSecStruct() {
        return failedSecStruct;
    }
    public int getFailedTemplate() {
        return failedTemplate;
    }
    public int getFailedPos() {
        return itsFailedPos;
    }
    public int getFailedRun() {
        return itsFailedRun;
    }
    public int getFailedAmbig() {
        return itsFailedAmbig;
    }
    public int getFailedHpin() {
        return itsFailedHpin;
    }
    public int getFailedDimer() {
        return itsFailedDimer;
    }
    
    /**
     * Delegates to the AvoidRegions object, whose messages are counted separately from this
     * search's own error count.
     */
    public int getAvoidRegionErrorCount(){
      return itsAvoidRegions.getNumErrorMsg();
    }
}
