/*
 * Scores candidate probes inside a window of a DNA sequence and turns the accepted ones into Probe
 * results. search() sets the window with calculateSearchPositions and then builds the per-position
 * and per-length tables through inherited steps. evaluateSenseStrands and evaluateAntiSenseStrands
 * then fill demerits and the two TreeSets in itsOligoSetArray with TPrimer entries below
 * demeritCutoff, and select() records an error if a needed set is empty. genResultData calls
 * collectProbes, which picks non-overlapping probes plus alternates, the best-scoring probes, one
 * probe on each side of a SNP, or original/mutant pairs, depending on the search location. The
 * window fields must be set before initialize and the table builders run, because all later steps
 * read the same inherited arrays and counters.
 */
package com.braderen.common.probe.analysis;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.methyltaqman.MethylTaqManBundle;
import com.braderen.common.oligo.analysis.OligoAnalysis;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.oligo.data.OligoParameters;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.oligo.data.TPrimer;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.snp.data.Snp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Each candidate's demerit is a sum of squared, weighted terms, and every term must stay below 1
 * or the candidate gets DISQUALIFY. Candidates are addressed as [pos][len], where pos is a 0-based
 * index into itsBaseSeq and len is the length minus itsMinLen. Subclasses can override
 * shouldSkipPrimer to drop entries when probes are built.
 */
public abstract class AbstractProbeSearch extends OligoAnalysis {
   /**
    * When true, sense evaluation keeps only the alternateOligoCount entries that sort first, and
    * collectProbes returns them directly. For SNP searches, setupSearchArrays overwrites this
    * value.
    */
   protected boolean      bestProbeSearch = false;
   /**
    * Set by genResultData: first the stored non-overlap count, then 2 when a SNP location is
    * present, or 1 for a best-probe search.
    */
   protected int          resultCode = 0;
   /**
    * Set to 1 by genResultData when the Snp has a location, and reset to 0 at the start of each
    * call.
    */
   protected int          snpFlag;
   /**
    * Entries with demerit at or above this value are not kept, and the value is the denominator of
    * every rating. setupSearchArrays sets it to 4, 5 or 6 and adds 1 when the oligo name matches
    * the METHYLTAQMAN bundle value.
    */
   protected float        demeritCutoff = 0f;
   /**
    * Sized itsSeqLen by itsNumOligoLengths in setupSearchArrays; only cells that have been
    * evaluated hold meaningful values.
    */
   protected float        demerits[][];
   /**
    * alternateOligoCount caps the kept set in best-probe mode. probePairLimit stops
    * createMutantProbes once that many original/mutant pairs have been added.
    */
   protected int          alternateOligoCount = 1, probePairLimit = 1;
   protected boolean      avoidCHomology = false;
   protected List         probeList;
   /**
    * The parameters passed to the constructor. Probe-specific values are read by casting to
    * ProbeParameters, so those reads throw ClassCastException if another OligoParameters subtype
    * is supplied.
    */
   protected OligoParameters oligoParams2;
   /**
    * Used by format-then-parse to round dimer and hairpin deltaG values to at most one decimal
    * place.
    */
   protected DecimalFormat decimalFormat = new DecimalFormat("###0.#;-##0.#");

   /**
    * @return Returns the snpFlag.
    */
   public int getSnpFlag() {
      return snpFlag;
   }

   /**
    * Copies the probe flags from the parameters. itsTmWt is .999 divided by the Tm tolerance, so a
    * Tm that is off by exactly the tolerance weighs .999 and still passes. For example, with a
    * tolerance of 5 and a difference of 5, the weighted value is 0.999.
    */
   public AbstractProbeSearch(String seq, Snp snp, SearchProgressModel model, OligoParameters probeParameters, ReactionConditions rxnConditions, SelectedSeqInfo seqInfo, AvoidRegions avoidRegions) {
      super(seq, snp, model, probeParameters, rxnConditions, seqInfo, avoidRegions);
      
      this.oligoParams2=probeParameters;
      
      avoidCHomology = this.oligoParams2.isAvoidCHomology();
      bestProbeSearch = isBestProbeSearch2();
      alternateOligoCount = this.oligoParams2.getAlternateOligoCount();
      itsTmWt = .999f/this.oligoParams2.getTmTolerance();
      itsOligoName = "probe";
   }
   
   /**
    * Same setup as the constructor above, with searchStatus also passed to the superclass.
    */
   public AbstractProbeSearch(String seq, Snp snp, SearchProgressModel model, OligoParameters probeParameters, ReactionConditions rxnConditions, SelectedSeqInfo seqInfo, AvoidRegions avoidRegions, int searchStatus) {
      super(seq, snp, model, probeParameters, rxnConditions, seqInfo, avoidRegions, searchStatus);
      
      this.oligoParams2=probeParameters;
      avoidCHomology = this.oligoParams2.isAvoidCHomology();
      bestProbeSearch = isBestProbeSearch2();
      alternateOligoCount = this.oligoParams2.getAlternateOligoCount();
      itsTmWt = .999f/this.oligoParams2.getTmTolerance();
      itsOligoName = "probe";
   }
   
   /**
    * Sets up only the sequence and reaction conditions. oligoParams2 keeps its default of null, so
    * any method that reads parameters needs one of the other constructors.
    */
   public AbstractProbeSearch(String seq, ReactionConditions rxnConditions) {
      super(rxnConditions,seq);
   } 
   
   /**
    * getSearchLocation picks the expression or the SNP location setting, depending on whether the
    * Snp location is Integer.MAX_VALUE.
    */
   protected void updateSearchLocation() {
      itsOligoSearchLocation = getSearchLocation();
   }
   
   /**
    * Allocates fresh sets and tables sized to the current itsSeqLen, so the window must already be
    * fixed when this runs.
    */
   protected void setupSearchArrays() {
      itsOligoSetArray[0] = new TreeSet();
      itsOligoSetArray[1] = new TreeSet();
      itsTm = new float[itsSeqLen][itsNumOligoLengths];
      demerits = new float[itsSeqLen][itsNumOligoLengths];
      
      // Integer.MAX_VALUE means there is no SNP. The kept-entry limit then grows by one in
      // best-probe mode, or by the multiple-oligo count otherwise.
      if (itsSeqSnpLocation == Integer.MAX_VALUE) {
         if (bestProbeSearch) {
            alternateOligoCount = (alternateOligoCount + 1);
         } else {
            alternateOligoCount = alternateOligoCount + oligoParams2.getMultipleOligoCount();
         }
      } else {
         // With a SNP, location 3 forces best-probe mode with a single kept entry, and every other
         // location turns best-probe mode off.
         if (getSearchLocation() == 3) {
            bestProbeSearch = true;
            alternateOligoCount = 1;
         } else {
            bestProbeSearch = false;
         }
      }
      
      zeroTheFailureCount();
      
      itsNumErrorMsgs = 0;
      itsPosWt = 0.0f;
      demeritCutoff = 4.0f;
      // The position weight makes the squared term cross 1 just past the allowed distance. With
      // itsMaxBasesFromEnd 50, a distance of 50 gives (.999)² ≈ .998 and passes, while 51 gives
      // 1.019² ≈ 1.04 and fails. For location 4 the fixed .4995 lets a centre sit at most 2 bases
      // from the SNP: 2 gives .999 and 3 gives 1.4985.
      if (itsOligoSearchLocation == 1 || itsOligoSearchLocation == 0 || itsOligoSearchLocation == 4) {
         itsPosWt = (itsOligoSearchLocation == 4 ? .4995f : .999f/itsMaxBasesFromEnd);
         demeritCutoff = 5.0f;
      }
      // Zero weights make the 3'-end hairpin and dimer terms vanish outside location 3.
      if (itsOligoSearchLocation != 3) {
         its3EndHairpinWt = itsSelf3EndDimerWt = 0.0f;
      } else {
         itsSelf3EndDimerWt = .999f/((ProbeParameters)oligoParams2).getSelfDimer3EndDG();
         its3EndHairpinWt = .999f/((ProbeParameters)oligoParams2).getHairpin3EndDG();
         demeritCutoff = 6.0f;
      }

      // Adds one demerit unit of slack when itsOligoName equals the bundle's METHYLTAQMAN text.
      if (itsOligoName.equals(MethylTaqManBundle.getValue("METHYLTAQMAN"))) {
        demeritCutoff += 1.0f;
      }
   }
   
   @Override
   protected void initialize() {
      // Reloads the distance limit and the 3'-end weights before setupSearchArrays, which may then
      // zero the weights for the current location.
      itsMaxBasesFromEnd = ((ProbeParameters)oligoParams2).getMaxBasesFromEnd();
      itsSelf3EndDimerWt = .999f/((ProbeParameters)oligoParams2).getSelfDimer3EndDG();
      its3EndHairpinWt = .999f/((ProbeParameters)oligoParams2).getHairpin3EndDG();
      setupSearchArrays();
   }
   
   @Override
   public int search() {
      // midPos is half the selected sequence length and is the only progress value this method
      // reports.
      int position = 0;
      int midPos = itsSelectedSeqInfo.getSeqLength()/2;
      
      // The progress model can be shared with other threads, so each update locks on it.
      synchronized (itsSearchPrgModel) {
         itsSearchPrgModel.updateCurrentValue(midPos);
      }
      
      updateSearchLocation();
      // A return of zero means the window is valid; otherwise the error is already recorded and
      // evaluation is skipped.
      if (calculateSearchPositions() == 0) {
         initialize();
         // The avoid-region arrays are computed against the window offset, so they must follow
         // calculateSearchPositions.
         itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);

         // These builders fill the numeric bases, the cumulative dH and dS, the run lengths and
         // the ambiguity flags that the evaluate methods read, and they must run in this order
         // before evaluation.
         TranslateBaseToNumeric();
         calcCumulativeDHandDS();
         findRuns();
         setAmbiguousBaseArray();
         
         // Location 3 needs separate sense and antisense internal and 3'-end tables; the other
         // locations use the shared itsHpinDG and itsDimerDG.
         if (itsOligoSearchLocation != 3) {
            findInternalHairpinsAndDimers();
         } else {
            findAllHairpinsAndDimers();
         }
         
         evaluateSenseStrands();
         evaluateAntiSenseStrands();
         
         if (itsOligoSearchLocation == 4) {
            // Set the failed position count to 0. The snp should always be kept at centre
            itsFailedPos = 0;
         }
         
         // select records an error when the set needed for output is empty.
         select();
      }
      
      // Only best-probe mode reports progress here; in the other mode collectProbes updates the
      // progress model during selection.
      synchronized (itsSearchPrgModel) {
         if (bestProbeSearch) {
            itsSearchPrgModel.updateCurrentValue(midPos);
         }
      }

      // The caller reads results with genResultData, which returns an empty list when this count
      // is non-zero.
      return itsNumErrorMsgs;
   }
   
   /**
    * Searches an explicit 1-based inclusive window without calling calculateSearchPositions. For
    * example, start 101 and end 200 give offset 100, itsBaseSeq as characters 100 to 199 of the
    * original, and itsSeqLen 100. Only the internal hairpin and dimer tables are built.
    */
   public int searchRange(int start, int end) {
      int seqLen    = itsSelectedSeqInfo.getSeqLength();
      
      // start must lie before end and inside the sequence. end is not checked against the length
      // here, so a value past the end makes substring throw StringIndexOutOfBoundsException.
      if (seqLen > start && end > start) {
         itsSenseStartPos  = start;
         itsSenseEndPos    = end;
         itsSubStringOffset= itsSenseStartPos-1;

         // itsSubStringOffset follows the window start, and the avoid-region and position math
         // depend on that value.
         itsBaseSeq         = itsOrigSeq.substring(itsSenseStartPos-1, itsSenseEndPos);
         itsSeqLen          = itsBaseSeq.length();
         if (itsOriginalUnconvertedBases != null) {
            itsOriginalUnconvertedBaseSeq   = itsOriginalUnconvertedBases.substring(itsSenseStartPos-1, itsSenseEndPos);
         }
         initialize();
         itsAvoidRegions.calculateArrays(itsSeqLen, itsSubStringOffset, itsNumOligoLengths, itsMinLen);

         TranslateBaseToNumeric();
         calcCumulativeDHandDS();
         findRuns();
         setAmbiguousBaseArray();
         findInternalHairpinsAndDimers();
         
         evaluateSenseStrands();
         evaluateAntiSenseStrands();
         
         if (itsOligoSearchLocation == 4) {
            // Set the failed position count to 0. The snp should always be kept at centre
            itsFailedPos = 0;
         }
         select();
      } else {
         setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
      }
      
      return itsNumErrorMsgs;
   }
  
   @Override
   public final List genResultData() {
      List probes = new ArrayList();
      snpFlag = 0;
      
      // With any recorded error the list stays empty and resultCode keeps its previous value.
      if (itsNumErrorMsgs == 0) {
         probes     = collectProbes();
         // In non-best mode collectProbes has just stored the size of the non-overlapping set in
         // the parameters, so this reads that fresh count.
         resultCode = getNumNonOverlapProbes2();
         
         if (itsSnp.getSNPLocation() != Integer.MAX_VALUE) {
            snpFlag = 1;
            resultCode = 2;
            // For location 4, an empty mutant list is turned into an error after the fact, which
            // callers can detect through itsNumErrorMsgs.
            if (getSearchLocation() == 4) {
               if (probes.isEmpty()) {
                  itsNumErrorMsgs = 1;
               }
            }
         } else if (((ProbeParameters)this.oligoParams2).isBestProbeSearch()) {
            resultCode = 1;         
         }
      }
      
      return probes;
   }
   
   /**
    * Greedy grouping: each probe in set order is taken in turn as a seed, then every probe far
    * enough from all members chosen so far is added. The largest group seen at the start of each
    * seed is kept. An empty input returns an empty set. Once a group reaches the multiple-oligo
    * count, it is returned at once, cut to that many entries.
    */
   protected TreeSet selectNonOverlapping(TreeSet filteredProbes) {
	   // A single candidate is trivially non-overlapping, and a copy is returned so that removeAll
	   // in collectProbes does not empty the result.
	   if (filteredProbes.size()==1) {
	   	   return new TreeSet(filteredProbes);
	   }
	   // The list copy gives index access in the same iteration order as the set.
	   List tempList         = new ArrayList(filteredProbes);
	   
      TreeSet bestProbes  = new TreeSet();
      TreeSet nonOverlapTPrimes = new TreeSet();
      int numFilteredProbes = tempList.size();
      
      int minProbeDist   = ((ProbeParameters)this.oligoParams2).getMinProbesDist();
      TPrimer probeA = null;
      TPrimer probeB = null;
         
      int multipleProbeCount = oligoParams2.getMultipleOligoCount();

      /* iterate through for all the probes */
      for (int outer = 0; outer < numFilteredProbes; outer++) {
    	  
    	  // The check runs before the next seed replaces the group, so a group that has reached
    	  // the target is returned before it is cleared.
    	  if (nonOverlapTPrimes.size()>=multipleProbeCount) {
    		  if (nonOverlapTPrimes.size()==multipleProbeCount) {
    			  return nonOverlapTPrimes;
    		  } else {
    			  Object a[] = nonOverlapTPrimes.toArray();
         		  // subSet's upper bound is exclusive, so it yields exactly the first
         		  // multipleProbeCount elements. TreeSet.subSet returns a TreeSet view backed by
         		  // this set.
         		  return (TreeSet)nonOverlapTPrimes.subSet(a[0], a[multipleProbeCount]);
         	  }
    	  }
    	  
    	  if (nonOverlapTPrimes.size()>bestProbes.size()) {
    		  bestProbes.clear();
    		  bestProbes.addAll(nonOverlapTPrimes);
    	  }
    	  nonOverlapTPrimes.clear();
    	  // The seed goes in first, so the inner scan only adds probes that stay clear of it.
    	  nonOverlapTPrimes.add((TPrimer)tempList.get(outer));
         boolean isOverlap = false;
         
         /* inner loop, compares the probe selected with all other probes */
         for (int inner = 0; inner < numFilteredProbes; inner++) {
            probeB    = (TPrimer)tempList.get(inner);
            /* If the probe overlaps an already selected probe, break the loop */
            isOverlap = false;
            for ( Iterator it = nonOverlapTPrimes.iterator(); it.hasNext(); ) {
               probeA = (TPrimer)it.next();
               // iL is the length offset, so each span is padded by itsMinLen + minProbeDist.
               // Example: itsMinLen 20, minProbeDist 5, A at 0 with iL 0; B at 26 does not overlap
               // because 0+25 < 26, but B at 25 does.
               if (((probeA.iB <= (probeB.iB + probeB.iL + itsMinLen + minProbeDist)) ) && ((probeA.iB + probeA.iL + itsMinLen + minProbeDist) >= probeB.iB)) {
                  
                  isOverlap = true;
                  break;
               }
            }
            /* Add the probe to list if it is not overlapping with other probes */
            if (isOverlap == false) {
               nonOverlapTPrimes.add(probeB);
            }
         }
      }
      return bestProbes;
   }
   
   /**
    * 
    * @param strand - strand for which the probes should be generated
    * @return List of probes in the strand
    */
   protected ArrayList createProbes(int strand) {
      ArrayList probes = new ArrayList();
      
      for (Iterator it = itsOligoSetArray[strand].iterator(); it.hasNext();) {
         TPrimer tPrimer = (TPrimer)it.next();

         if (shouldSkipPrimer(tPrimer.iB, tPrimer.iL)) {
             continue;
         }
         
         if (tPrimer.itsDemerit != DISQUALIFY) { // valid probe
            Probe probe = new Probe();
            probe.setType(strand);
            
            if (strand == 0) {
               this.setSenseProperties(tPrimer.iB, tPrimer.iL, probe);
            } else {
               this.setAntiSenseProperties(tPrimer.iB, tPrimer.iL, probe);
            }
            probe.setStatus(GeneralUtils.statusForPercent(probe.getRating()));
            probes.add(probe);
         }
      }
      return probes;
   }
   
   /**
    * Output depends on the search location. Location 4 gives mutant pairs. Locations other than 3
    * give non-overlapping probes plus alternates, or the kept best entries. Location 3 gives the
    * first sense and first antisense probe. The local list shadows the probeList field.
    */
   public List collectProbes() {
      ArrayList probeList = new ArrayList(); 
      
      if (itsOligoSearchLocation != 3) {
         if (itsOligoSearchLocation == 4) {
            probeList = createMutantProbes();
         } else {
            int strand = getOutputStrand();
            if (!bestProbeSearch) {
               // Non-best mode: the non-overlapping group is chosen first, and its size is stored
               // in the parameters for genResultData.
               TreeSet  tempOligoSet = selectNonOverlapping(itsOligoSetArray[strand]);
               
               synchronized (itsSearchPrgModel) {
                  itsSearchPrgModel.updateCurrentValue(itsSelectedSeqInfo.getSeqLength()/2);
               }
               
               setNumNonOverlapProbes2(tempOligoSet.size());
               // Removing the chosen entries first keeps them from being repeated among the
               // alternates.
               itsOligoSetArray[strand].removeAll(tempOligoSet);

               Iterator it = itsOligoSetArray[strand].iterator();
               // Uses the parameter's alternate count, not the field that setupSearchArrays may
               // have enlarged.
               int      z  = this.oligoParams2.getAlternateOligoCount();
               TreeSet  tempAlternateOligoSet = new TreeSet();
               
               for (int i = 0; it.hasNext() && i < z; i++) {
                  tempAlternateOligoSet.add(it.next());
               }
               
               // createProbes reads itsOligoSetArray, so the slot is swapped to each subset in
               // turn and afterwards holds only the alternates.
               itsOligoSetArray[strand]  = tempOligoSet;
               probeList.addAll(createProbes(strand));
               
               itsOligoSetArray[strand]  = tempAlternateOligoSet;
               probeList.addAll(createProbes(strand));
               
               return probeList;

            } else {
               // Best mode returns every kept entry, which the evaluation already limited to
               // alternateOligoCount.
               probeList = createProbes(strand);
            }
         }
      }
      
      // Takes at most one probe per strand, so the result has zero, one or two entries.
      if (itsOligoSearchLocation == 3) {
         List senseProbes     = createProbes(0);
         List antiSenseProbes = createProbes(1);
         
         if (senseProbes.size() > 0) {
            probeList.add(senseProbes.get(0));               
         }
         
         if (antiSenseProbes.size() > 0) {
            probeList.add(antiSenseProbes.get(0));               
         }
      }
      
      return probeList;
   }

   @Override
   protected String formaSearchErrMsg(String errMsgString) {
      
      String reason = genSearchErrStr();
      
      StringBuffer buff = new StringBuffer(" No ");
      buff.append(errMsgString);
      buff.append(" found: ");
      if (itsRejectedOligos > 0) {
         buff.append(integerFormat.format(itsRejectedOligos));
         buff.append(" rejected (");
         buff.append(reason);
         buff.append(" )");
      }
      return buff.toString();
   }
   
   @Override
   protected String genSearchErrStr() {
      // Each call adds the avoided-region count to itsRejectedOligos again, then appends the
      // avoid-region message to the inherited reason text.
      StringBuffer buff = new StringBuffer(super.genSearchErrStr());
      int numBasesAvoided = itsAvoidRegions.getNumErrorMsg();
      if (numBasesAvoided > 0) {
         itsRejectedOligos = itsRejectedOligos + numBasesAvoided;
         buff.append(itsAvoidRegions.getErrMsg());
      }
      return buff.toString();
   }

   @Override
   protected float evaluateSense(int pos, int len) {
      // initialize hairpin, dimer, 3'end hairpin, 3'end dimer and position demerits
      float hp = 0.0f;
      float d = 0.0f;
      float hp3end = 0.0f;
      float d3end = 0.0f;
      float demeritPos = 0.0f;
      float oligoDemerit = DISQUALIFY;
      
      // len is an offset from itsMinLen, so the full candidate must fit inside the window.
      if (pos < 0 || (pos + itsMinLen + len) > itsSeqLen) {
         return oligoDemerit;
      }
      // Check for Avoid Regions
      if (itsAvoidRegions.isInAvoidedRegion(pos,len)) {
         return oligoDemerit;
      }
      // Check for ambiguous characters
      if (itsHasAmbiguousBase[pos][len]) {
         ++itsFailedAmbig;
         return oligoDemerit;
      }
      int oligoLen = itsMinLen + len;
      // Check Position
      if (itsOligoSearchLocation == 1 || itsOligoSearchLocation == 0 || (itsOligoSearchLocation == 4)) {
         int tempPos = pos;
         if (itsOligoSearchLocation == 4) {
            int seqSnpLoc = itsSnp.getSNPLocation();
            // Get the distance from the centre
            tempPos = pos + itsSubStringOffset + oligoLen/2 + 1 - seqSnpLoc;
         } else
            if(itsOligoSearchLocation == 0){
               tempPos = itsSeqLen - (pos + oligoLen);
            }
         float x = itsPosWt * tempPos;
         demeritPos = x * x;
         if (!(demeritPos < 1.0f)) {
            ++itsFailedPos;
            return oligoDemerit;
         }
      }
      // Check bounds for the oligo
      if (pos < 0 || (pos + oligoLen) > itsSeqLen) {
         ++itsFailedPos;
         return oligoDemerit;
      }

      // Get run_length
      int runLen = itsRunLen[pos][len];
      // A run within the allowed maximum is reduced by one before weighting, so with a maximum of
      // 4 a run of 4 counts as 3; longer runs keep their full value.
      if (runLen > 0 && runLen <= this.oligoParams2.getMaxRunLen()) {
         --runLen; // only if runLen <= max
      }
      float x = itsRunLenWt * runLen;
      float demeritRun = x * x;
      if (!(demeritRun < 1.0f)) {
         ++itsFailedRun;
         return oligoDemerit;
      }

      // Get hairpin and dimer delta G value
      if (itsOligoSearchLocation != 3) {
         hp = itsHpinDG[pos][len];
         d  = itsDimerDG[pos][len];
      } else {
         // use the sense structure values only for positions before the SNP
         if (pos < (itsSeqSnpLocation - itsSubStringOffset)) {
            hp       = itsSenseHPInternalDG[pos][len];
            d        = itsSenseDimerInternalDG[pos][len];
            x        = its3EndHairpinWt * itsSenseHP3EndDG[pos][len];
            hp3end   = x * x;  
            x        = itsSelf3EndDimerWt * itsSenseDimer3EndDG[pos][len];
            d3end    = x * x;
         }
      }
      // Get hairpin demerit
      x = itsHairpinWt * (hp);
      float demeritHPin = x * x;
      // The 3'-end hairpin term, already squared, must also stay below 1.
      if (!(demeritHPin < 1.0f && hp3end < 1.0f)) {
         ++itsFailedHpin;
         return oligoDemerit;
      }
      
      // Get dimer demerit
      x = itsSelfDimerWt * (d);
      float demeritDimer = x * x;
      if (!(demeritDimer < 1.0f && d3end < 1.0f)) {
         ++itsFailedDimer;
         return oligoDemerit;
      }
      
      // Get Temp demerit
      itsTm[pos][len] = calcTm(pos, pos+oligoLen-1);
      // The signed, weighted Tm offset drives the high and low counters before squaring. With
      // tolerance 5 and ideal 60, a Tm of 63 gives .5994, or about .36 squared, while 65.1 gives
      // 1.019, which counts as high and stays DISQUALIFY.
      x = (itsTm[pos][len] - itsIdealTm);
      x *= itsTmWt;
      float demeritTm = x;
      if (demeritTm >= 1.0f)
         ++itsFailedHiTm;
      if (demeritTm <= -1.0f)
         ++itsFailedLoTm;
      demeritTm *= demeritTm;
      if (demeritTm < 1.0f) {
         // Every term is below 1, so the sum is below 7; the strand loops then compare it with
         // demeritCutoff.
         oligoDemerit = demeritRun + demeritTm + demeritHPin + demeritDimer + demeritPos + hp3end + d3end;
      }
      return oligoDemerit;
   }

   @Override
   protected float evaluateAntiSense(int pos, int len) {
      // initialize hairpin, dimer, 3'end hairpin, 3'end dimer and position demerits
      float hp = 0.0f;
      float d = 0.0f;
      float hp3end = 0.0f;
      float d3end = 0.0f;  
      float demeritPos = 0.0f;
      
      float oligoDemerit = DISQUALIFY;
      
      if (pos < 0 || (pos + itsMinLen + len) > itsSeqLen)
         return oligoDemerit;

      // Check for Avoid Regions
      if (itsAvoidRegions.isInAvoidedRegion(pos,len)) {
         return oligoDemerit;
      }      
         
      // Check for ambiguous characters
      if (itsHasAmbiguousBase[pos][len]) {
         ++itsFailedAmbig;
         return oligoDemerit;
      }
      int oligoLen = itsMinLen + len;
      
      // Check Position
      if (itsOligoSearchLocation == 1 || itsOligoSearchLocation == 0 || (itsOligoSearchLocation == 4)) {
         int tempPos = pos;
         if (itsOligoSearchLocation == 4) {
            int seqSnpLoc = itsSnp.getSNPLocation();
            // Get the distance from the centre
            tempPos = pos + itsSubStringOffset + oligoLen/2 + 1 - seqSnpLoc;
         }
         float x = itsPosWt * tempPos;
         demeritPos = x * x;
      }
      if (!(demeritPos < 1.0f)) {
         ++itsFailedPos;
         return oligoDemerit;
      }
      
      // Get run_length
      int runLen = itsRunLen[pos][len];
      if (runLen > 0 && runLen <= this.oligoParams2.getMaxRunLen()) {
         --runLen; // only if runLen <= max
      }
      float x = itsRunLenWt * runLen;
      float demeritRun = x * x;
      if (!(demeritRun < 1.0f)) {
         ++itsFailedRun;
         return oligoDemerit;
      }

      // Get hairpin and dimer delta G value
      if (itsOligoSearchLocation != 3) {
         hp = itsHpinDG[pos][len];
         d  = itsDimerDG[pos][len];
      } else {
         // evaluateAntiSenseStrands passes pos equal to itsAntiSenseStartPos, so these reads use
         // row 0 of the antisense tables.
         hp       = itsAntiSenseHPInternalDG[pos-itsAntiSenseStartPos][len];
         d        = itsAntiSenseDimerInternalDG[pos-itsAntiSenseStartPos][len];
         
         x        = its3EndHairpinWt * itsAntiSenseHP3EndDG[pos-itsAntiSenseStartPos][len];
         hp3end   = x * x;
         
         x        = itsSelf3EndDimerWt * itsAntiSenseDimer3EndDG[pos-itsAntiSenseStartPos][len];
         d3end    = x * x;
      }
      
      // Get hairpin demerit
      x = itsHairpinWt * (hp);
      float demeritHPin = x * x;
      if (!(demeritHPin < 1.0f && hp3end < 1.0f)) {
         ++itsFailedHpin;
         return oligoDemerit;
      }
      // Get dimer demerit
      x = itsSelfDimerWt * (d);
      float demeritDimer = x * x;
      if (!(demeritDimer < 1.0f && d3end < 1.0f)) {
         ++itsFailedDimer;
         return oligoDemerit;
      }

      // Get Temp demerit
      itsTm[pos][len] = calcTm(pos, pos+oligoLen-1);
      x = (itsTm[pos][len] - itsIdealTm);
      x *= itsTmWt;
      float demeritTm = x;
      if (demeritTm >= 1.0f)
         ++itsFailedHiTm;
      if (demeritTm <= -1.0f)
         ++itsFailedLoTm;
      demeritTm *= demeritTm;
      if (demeritTm < 1.0f) {
         oligoDemerit = demeritRun + demeritTm + demeritHPin + demeritDimer + demeritPos + hp3end + d3end;
      }
      return oligoDemerit;
   }
   
   /**
    * Re-scores a probe against the mutated sequence using ambiguity, SNP centring, run length,
    * hairpin, dimer and Tm, with no bounds, avoid-region or 3'-end terms. It reads the shared
    * tables, so they must already be rebuilt from the substituted base.
    */
   protected float evaluateMutantProbe(int pos, int len) {
      float oligoDemerit = DISQUALIFY;
      int startPos       = pos;
      
      if (itsHasAmbiguousBase[pos][len]) {
         ++itsFailedAmbig;
         return oligoDemerit;
      }
      
      int seqSnpLoc = itsSnp.getSNPLocation();
      
      // Get the distance from the centre
      int tempPos = pos + itsSubStringOffset + (itsMinLen + len)/2 + 1 - seqSnpLoc;
      
      float x = itsPosWt * tempPos;
      float demeritPos = x * x;
      if (!(demeritPos < 1.0f)) {
         ++itsFailedPos;
         return oligoDemerit;
      }

      // Get run_length
      int runLen = itsRunLen[pos][len];
      if (runLen > 0 && runLen <= this.oligoParams2.getMaxRunLen()) {
         --runLen; // only if runLen <= max
      }
      x = itsRunLenWt * runLen;
      float demeritRun = x * x;
      if (!(demeritRun < 1.0f)) {
         ++itsFailedRun;
         return oligoDemerit;
      }

      // Get hairpin demerit
      x = itsHairpinWt * (itsHpinDG[pos][len]);
      float demeritHPin = x * x;
      if (!(demeritHPin < 1.0f)) {
         ++itsFailedHpin;
         return oligoDemerit;
      }
      
      // Get dimer demerit
      x = itsSelfDimerWt * (itsDimerDG[pos][len]);
      float demeritDimer = x * x;
      if (!(demeritDimer < 1.0f)) {
         ++itsFailedDimer;
         return oligoDemerit;
      }

      // Get Temp demerit
      itsTm[pos][len] = calcTm(pos, pos + itsMinLen + len - 1);
      x = (itsTm[pos][len] - itsIdealTm);
      x *= itsTmWt;
      
      float demeritTm = x;
      if (demeritTm >= 1.0f)
         ++itsFailedHiTm;
      if (demeritTm <= -1.0f)
         ++itsFailedLoTm;
      demeritTm *= demeritTm;
      
      if (demeritTm < 1.0f) {
         oligoDemerit = demeritRun + demeritTm + demeritPos + demeritHPin + demeritDimer;
      }
      return oligoDemerit;
   }
   
   /**
    * Builds the normal probes first, then writes the SNP base into itsBaseSeq and rebuilds the
    * tables. It re-scores each probe and adds the original (type 2 or 4) followed by its mutant
    * (type 3 or 5) until the pair limit is reached. itsBaseSeq keeps the mutant base afterwards.
    */
   protected ArrayList createMutantProbes() {
      ArrayList oligoArray       = new ArrayList();
      
      String seqStartStr         = "";
      String seqEndStr           = "";
      String filteredSequence    = "";
      int strand                 = getOutputStrand();      
      // The probe list is built before the substitution, so these probes carry wild-type
      // properties.
      Iterator iter = createProbes(strand).iterator();
      
      // put the SNP base into the base sequence
      String snpBase = itsSnp.getBase();
      StringBuffer tempSeq = new StringBuffer(itsBaseSeq);
      // Converts the 1-based SNP location in the full sequence to a 0-based window index: SNP 111
      // with offset 90 gives 20.
      int ndx = itsSeqSnpLocation - itsSubStringOffset - 1;
      tempSeq.replace(ndx, ndx + 1, snpBase);
      itsBaseSeq = tempSeq.toString();

      // Rebuilds the numeric, run, ambiguity and internal structure tables from the mutated
      // sequence, in the same order as search.
      TranslateBaseToNumeric();
      calcCumulativeDHandDS();
      findRuns();
      setAmbiguousBaseArray();
      findInternalHairpinsAndDimers();
      
      String bases = "";
      while (iter.hasNext()) {
         Probe p = (Probe)iter.next();
        
         if (strand == 0) {
            p.setType(2);   
         } else {
            p.setType(4);   
         }
         
         // This is the length offset used as a table column, not the probe length.
         int oligoLen = p.getLength() - itsMinLen;
         
         // position of the probe within the base sequence
         int pos;
         
         // Sense start positions are 1-based first bases. For antisense, startPos 131, offset 90,
         // length 22 and itsMinLen 20 give pos 131-90-2-20 = 19, so the probe spans indices 19 to
         // 40.
         if (getOutputStrand() == 0) {
            pos = p.getstartPos() - itsSubStringOffset - 1;   
         } else {
            pos = p.getstartPos() - itsSubStringOffset - oligoLen - itsMinLen;
         }
         
         float demerit = evaluateMutantProbe(pos, oligoLen);
         if (demerit != DISQUALIFY) {
            // The wild-type copy is added first, so the list alternates original and mutant.
            oligoArray.add(new Probe(p));
               
            Probe probe = new Probe(p); 
           
            probe.setDemerit(demerit);
            
            // Rating maps demerit 0 to 100 and demerit equal to the cutoff to 0. With cutoff 5, a
            // demerit of 1.25 gives 100 × (1 − 0.5) = 50.
            float rating = (float)(100.0 * (1 - Math.sqrt(demerit/demeritCutoff)));
            
            try {
               // Formatting and then parsing rounds each value to one decimal place.
               rating            = oneDecimalFormat.parse(oneDecimalFormat.format(rating)).floatValue();
               probe.setRating(rating);
               probe.setStatus(GeneralUtils.statusForPercent(rating));
               probe.setRunLength(itsRunLen[pos][oligoLen]);
               probe.setTm(oneDecimalFormat.parse(oneDecimalFormat.format(itsTm[pos][oligoLen])).floatValue());
               probe.setGCPer(oneDecimalFormat.parse(oneDecimalFormat.format(calcGCPercent(pos, oligoLen))).floatValue());
                  
               probe.setDimerBondIntr((byte)itsDimerLen[pos][oligoLen]);
               probe.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[pos][oligoLen])).floatValue());
               probe.setHPBondIntr(itsHpinLen[pos][oligoLen]);    
               probe.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[pos][oligoLen])).floatValue());

            } catch (ParseException e1) {
               e1.printStackTrace();
            }
               
            if (strand == 0) {
               // Bases come from the mutated sequence; antisense bases are reverse-complemented.
               probe.setBases(itsBaseSeq.substring(pos, pos + itsMinLen + oligoLen));
               probe.setType(3);
            } 
            
            if (strand == 1) {
               probe.setBases(GeneralUtils.reverseComplement(itsBaseSeq.substring(pos, pos + itsMinLen + oligoLen)));
               probe.setType(5);
            }
            
            oligoArray.add(probe);                         
                            
            // Integer division counts completed pairs, so a limit of 1 stops after the first
            // original/mutant pair.
            if ( (oligoArray.size() / 2) == probePairLimit) {
               break;
            }

         }

      }
      
      // The message reads as a missing "Mutant probe" when no pair passed.
      if (oligoArray.isEmpty()) {
         setErrorMsg(formaSearchErrMsg("Mutant " + itsOligoName));
      }
         
      return oligoArray;
   }

   /**
    * Location 3 places one candidate per length, ending just before the SNP. With a SNP window
    * position of 31, itsMinLen 18 and len 0, pos is 31-2-17 = 12 and the last base is 1-based 30.
    * Starts below 0 are skipped. Other locations score every position and length.
    */
   protected int evaluateSenseStrands() {
      int pos, len;
      switch (itsOligoSearchLocation) {
      case 3:
         int fixed_pos;
         fixed_pos = itsSnp.getSNPLocation() - itsSubStringOffset;
         for (len = 0; len < itsNumOligoLengths; ++len) {
            pos = fixed_pos-2-(itsMinLen + len -1);            
            if (pos<0)
               continue;
            
            demerits[pos][len] = evaluateSense(pos, len);
            if (demerits[pos][len] < demeritCutoff) {
               itsOligoSetArray[0].add(new TPrimer(pos, len, demerits[pos][len]));
            }
         }
         break;
      default:
         for (pos = 0; pos < itsSeqLen; ++pos) {
            for (len = 0; len < itsNumOligoLengths; ++len) {
               demerits[pos][len] = evaluateSense(pos, len);
               if (demerits[pos][len] < demeritCutoff) {
                  itsOligoSetArray[0].add(new TPrimer(pos, len, demerits[pos][len]));
                  
                  if (bestProbeSearch) {
                     // In best mode the set is trimmed back to alternateOligoCount by dropping its
                     // last element after each insert.
                     if (itsOligoSetArray[0].size() > alternateOligoCount) {
                        itsOligoSetArray[0].remove(itsOligoSetArray[0].last());
                     }
                  }
               }
            }
         }
      }
      
      return itsNumErrorMsgs;
   }

   /**
    * For location 3, each length is scored once, starting at the 0-based index equal to the SNP's
    * 1-based window position, which is the base just after the SNP.
    */
   protected int evaluateAntiSenseStrands() {
      int pos, len;
      switch (itsOligoSearchLocation) {
      case 3:
         int fixed_pos;
         fixed_pos = itsSnp.getSNPLocation() - itsSubStringOffset;
         for (len = 0; len < itsNumOligoLengths; ++len) {
            pos = fixed_pos;
            demerits[pos][len] = evaluateAntiSense(pos, len);
            if (demerits[pos][len] < demeritCutoff) {
               itsOligoSetArray[1].add(new TPrimer(pos, len, demerits[pos][len]));
            }
         }
         break;
      default:
         // Outside location 3 both slots point to the same set, so antisense output draws on the
         // sense candidates.
         itsOligoSetArray[1] = itsOligoSetArray[0];
      }
      
      return itsNumErrorMsgs;
   }

   @Override
   protected boolean select() {
      boolean validPrimer = true;
      String orientation = "sense";
      if (getOutputStrand() == 1) {
         orientation = "anti-sense";
      }
      
      if (itsOligoSearchLocation != 3) {
         if (itsOligoSetArray[getOutputStrand()].size() < 1) {
            validPrimer = false;
         }
      } else {
         orientation = "";
         if (itsOligoSetArray[0].size() < 1 && itsOligoSetArray[1].size() < 1) {
            validPrimer = false;
         } else if (itsOligoSetArray[0].size() < 1) {
            orientation = "sense";
            validPrimer = false;
         } else if (itsOligoSetArray[1].size() < 1) {
            orientation = "anti-sense";
            validPrimer = false;
         }
      }
      
      if (!validPrimer) {
         setErrorMsg(formaSearchErrMsg(orientation + " " + itsOligoName));
      }
      
      return validPrimer;
   }
   
   @Override
   protected int calculateSearchPositions() {
      int maxBasesFromEnd    = ((ProbeParameters)this.oligoParams2).getMaxBasesFromEnd();
      // MAX_LENGTH_RANGE must be an integer bundle value, or parseInt throws
      // NumberFormatException.
      int defaultRange       = Integer.parseInt(GeneralBundle.getValue("MAX_LENGTH_RANGE"));
      int searchLocation     = itsOligoSearchLocation;
      int seqLength          = itsOrigSeq.length();
      
      if (seqLength <= itsMinLen) {
         setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
         itsNumErrorMsgs  = 1;
         return itsNumErrorMsgs;
      }
      // Get the search area for the search location.
      itsSubStringOffset = 0;
      itsSenseStartPos   = 1;
      
      switch (searchLocation) {

      // Search as close to the reverse end of the sequence as possible.
      case 0:
         // Example: length 1000, maxBasesFromEnd 50, range 200 and itsMaxLen 30 give start
         // max(1000-79, 1) = 921, end 1000 and offset 920.
         itsSenseStartPos  = Math.max(seqLength - ( Math.min(maxBasesFromEnd, defaultRange) + itsMaxLen-1), 1);
         itsSenseEndPos    = seqLength;
         itsSubStringOffset= itsSenseStartPos-1;
         break;
      // Search as close to the forward end of the sequence as possible.
      case 1:
         // The trimmed itsBaseSeq only supplies itsSeqLen for the end calculation; the shared
         // substring below replaces it. Example: length 500, range 200, itsMinLen 18,
         // maxBasesFromEnd 50 and itsMaxLen 30 give end min(200, 79) = 79.
         if (itsOrigSeq.length() > defaultRange) {
            itsBaseSeq        = itsOrigSeq.substring(0, defaultRange);
            if (itsOriginalUnconvertedBases != null) {
               itsOriginalUnconvertedBaseSeq  = itsOriginalUnconvertedBases.substring(0, defaultRange);
            }
         } else {
            itsBaseSeq        = itsOrigSeq;
            if (itsOriginalUnconvertedBases != null) {
               itsOriginalUnconvertedBaseSeq  = itsOriginalUnconvertedBases;
            }
         }
         
         itsSeqLen         = itsBaseSeq.length();
         
         // Not more than maxBasesFromEnd bases from the 5' end of the sequence range:
         // use the minimum of (defaultRange - itsMinLen) and the specified range for searching the probe
         int tempBasesToCover = Math.min(defaultRange-itsMinLen, maxBasesFromEnd);
         itsSenseEndPos = Math.min(itsSeqLen, tempBasesToCover + itsMaxLen - 1);
         break;
         
      // The window covers from base 1 up to the shorter of the sequence length and defaultRange.
      case 2:
         // the whole sequence must be examined
         if (itsOrigSeq.length() > defaultRange) {
            itsBaseSeq = itsOrigSeq.substring(0, defaultRange);
            if (itsOriginalUnconvertedBases != null) {
               itsOriginalUnconvertedBaseSeq  = itsOriginalUnconvertedBases.substring(0, defaultRange);
            }
         } else {
            itsBaseSeq = itsOrigSeq;
            if (itsOriginalUnconvertedBases != null) {
               itsOriginalUnconvertedBaseSeq  = itsOriginalUnconvertedBases;
            }
         }
         itsSenseEndPos = itsBaseSeq.length();
         break; 
         
      // The window spans itsMaxLen bases on each side of the SNP. For SNP 500 and itsMaxLen 30,
      // start is 470, offset 469, and itsAntiSenseStartPos is 31, the SNP's 1-based window
      // position.
      case 3: {
         int snpLocation = itsSnp.getSNPLocation();
         itsSenseStartPos = Math.max(1, snpLocation - itsMaxLen);
         itsSenseEndPos   = Math.min(snpLocation + itsMaxLen, seqLength);
         itsSubStringOffset= itsSenseStartPos-1;
         
         itsAntiSenseStartPos = snpLocation-itsSubStringOffset;
         itsAntiSenseEndPos   = itsAntiSenseStartPos- itsMinLen;
         }
         break;      
         
      // Rejects a SNP within half the minimum length of either end. With a minimum of 20 and a
      // length of 1000, SNPs below 10 or above 991 fail. Otherwise the window spans itsMaxLen-1
      // bases on each side.
      case 4: {

         int minAmpliconSize    = Math.min(oligoParams2.getMinLength(), oligoParams2.getMinLength());
         
         // Get Snp Location
         int snpLocation = itsSnp.getSNPLocation();
         
         if (snpLocation < minAmpliconSize/2) {
            setErrorMsg(ProbeBundle.getValue("SNP_AT_END_OF_SEQ"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
         }
         
         if (snpLocation > seqLength - (minAmpliconSize/2-1)) {
            setErrorMsg(ProbeBundle.getValue("SNP_AT_END_OF_SEQ"));
            itsNumErrorMsgs = 1;
            return itsNumErrorMsgs;
         }

         itsSenseStartPos = Math.max(1, snpLocation - (itsMaxLen - 1));
         itsSenseEndPos   = Math.min(seqLength, snpLocation + itsMaxLen - 1);
         itsSubStringOffset= itsSenseStartPos-1;
                   
         break;
      }
      }
      // Every location converges here; the 1-based start becomes a 0-based substring index.
      itsBaseSeq        = itsOrigSeq.substring(itsSenseStartPos-1, itsSenseEndPos); // -1 for substring
      itsSeqLen         = itsBaseSeq.length();
      
      if (itsOriginalUnconvertedBases != null) {
         itsOriginalUnconvertedBaseSeq  = itsOriginalUnconvertedBases.substring(itsSenseStartPos-1, itsSenseEndPos);   // -1 for substring
      }
    
      // These checks do not return, so a later message is also recorded while the count stays 1.
      if (itsSeqLen < itsMinLen) {
         setErrorMsg(ProbeBundle.getValue("SMALL_SEQ"));
         itsNumErrorMsgs = 1;
      }
      
      // If the amplicon size is smaller than the minimum probe length we cannot create a probe.
      if ((itsSenseEndPos-itsSenseStartPos+1) <itsMinLen) {
         setErrorMsg(ProbeBundle.getValue("SMALL_AMPLICON"));
         itsNumErrorMsgs = 1;
      }
      
      // If searching for SNP, make sure min length probes do not exceed the SNP
      if (searchLocation == 3) {
         // The sense probe needs itsMinLen bases before the SNP; with itsAntiSenseStartPos 31
         // there are 30.
         if (itsMinLen > (itsAntiSenseStartPos-1)) {
            setErrorMsg(ProbeBundle.getValue("MIN_SENSE_PROBE_EXCEEDS_SNP"));
            itsNumErrorMsgs = 1;
         }
         // The antisense probe starts at 0-based index itsAntiSenseStartPos and needs itsMinLen
         // bases from there.
         if ((itsAntiSenseStartPos+itsMinLen) > itsSeqLen) {
            setErrorMsg(ProbeBundle.getValue("MIN_ANTISENSE_PROBE_EXCEEDS_SNP"));
            itsNumErrorMsgs = 1;
         }
         
      }
      
      return itsNumErrorMsgs;
   }
   
   @Override
   protected void zeroTheFailureCount() {
      super.zeroTheFailureCount();
   }

   @Override
   protected void setSenseProperties(int pos, int len, Oligo oligo) {
      try {
         super.setSenseProperties(pos, len, oligo);
         float x;
         oligo.setDemerit(demerits[pos][len]);
         // Example: demerit 1 with cutoff 4 gives 100 × (1 − 0.5) = 50.
         x = (float)(100.0f * (1 - Math.sqrt(demerits[pos][len]/demeritCutoff)));
         oligo.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(x)).floatValue());
         if (itsOligoSearchLocation == 3) {
            oligo.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseDimerInternalDG[pos][len])).floatValue());
            oligo.setDimerBondIntr(itsSenseDimerInternalBond[pos][len]);
            oligo.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseDimer3EndDG[pos][len])).floatValue());
            oligo.setDimerBond3End(itsSenseDimer3EndBond[pos][len]);
            oligo.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseHPInternalDG[pos][len])).floatValue());
            oligo.setHPBondIntr(itsSenseHPInternalBond[pos][len]);
            oligo.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsSenseHP3EndDG[pos][len])).floatValue());
            oligo.setHPBond3End(itsSenseHP3EndBond[pos][len]);
         } else {
              oligo.setDimerBondIntr((byte)itsDimerLen[pos][len]);
              oligo.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[pos][len])).floatValue());
            oligo.setHPBondIntr(itsHpinLen[pos][len]);
            oligo.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[pos][len])).floatValue());
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }

   }
   
   @Override
   protected void setAntiSenseProperties(int pos, int len, Oligo oligo) {
      // Mirrors setSenseProperties, with location-3 antisense tables indexed from
      // itsAntiSenseStartPos.
      try {
         super.setAntiSenseProperties(pos, len, oligo);
         float x;
         float f = demerits[pos][len];
         oligo.setDemerit(f);
         x = (float)(100.0f * (1 - Math.sqrt(f/demeritCutoff)));
         oligo.setRating(oneDecimalFormat.parse(oneDecimalFormat.format(x)).floatValue());
         if (itsOligoSearchLocation == 3) {
            // The same shift as in evaluateAntiSense; for the fixed location-3 position it is 0.
            int offsetPos  = pos-itsAntiSenseStartPos;
           oligo.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimerInternalDG[offsetPos][len])).floatValue());
           oligo.setDimerBondIntr(itsAntiSenseDimerInternalBond[offsetPos][len]);
           oligo.setDimerDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseDimer3EndDG[offsetPos][len])).floatValue());
           oligo.setDimerBond3End(itsAntiSenseDimer3EndBond[offsetPos][len]);
           oligo.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHPInternalDG[offsetPos][len])).floatValue());
           oligo.setHPBondIntr(itsAntiSenseHPInternalBond[offsetPos][len]);
           oligo.setHPDg3End(oneDecimalFormat.parse(oneDecimalFormat.format(itsAntiSenseHP3EndDG[offsetPos][len])).floatValue());
           oligo.setHPBond3End(itsAntiSenseHP3EndBond[offsetPos][len]);
         } else {
            oligo.setDimerBondIntr((byte)itsDimerLen[pos][len]);
            oligo.setDimerDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsDimerDG[pos][len])).floatValue());
            oligo.setHPBondIntr(itsHpinLen[pos][len]);
            oligo.setHPDgIntr(oneDecimalFormat.parse(oneDecimalFormat.format(itsHpinDG[pos][len])).floatValue());
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }
   
   /**
    * Hook for subclasses: createProbes passes the start and the length offset, and returning true
    * drops that entry. The default keeps every entry.
    */
   protected boolean shouldSkipPrimer(int row, int col) {
      return false;
   }
      
   /**
    * The result indexes itsOligoSetArray: 0 for sense and 1 for antisense.
    */
   public int getOutputStrand() {
      if (((ProbeParameters)this.oligoParams2).isOutputSenseProbe()) {
         return 0;        
      }else { 
         return 1;        
      }			   
   }
   
   /**
    * Integer.MAX_VALUE as the SNP location means there is no SNP, so the expression-probe location
    * setting is used.
    */
   public int getSearchLocation() {
      
      if (itsSnp.getSNPLocation() == Integer.MAX_VALUE) {
         return ((ProbeParameters)this.oligoParams2).getExpProbeSearchLocation();        
      }else { 
         return ((ProbeParameters)this.oligoParams2).getSNPProbeSearchLocation();        
      }        
   }
   
   public boolean isBestProbeSearch2() {
      return ((ProbeParameters)this.oligoParams2).isBestProbeSearch();
   }
   
   public int getNumNonOverlapProbes2() {
      return ((ProbeParameters)this.oligoParams2).getNumNonOverlapProbes();
   }
   
   /**
    * Stored in the parameter object, where genResultData reads it back through
    * getNumNonOverlapProbes2.
    */
   public void setNumNonOverlapProbes2(int count) {
      ((ProbeParameters)this.oligoParams2).setNumNonOverlapProbes(count);
   }

   /**
    * Same text as formaSearchErrMsg, including the increase to itsRejectedOligos made through
    * genSearchErrStr.
    */
   protected String formatRejectedErrMsg(String errMsgString) {
      
      String reason = genSearchErrStr();
      
      StringBuffer buff = new StringBuffer(" No ");
      buff.append(errMsgString);
      buff.append(" found: ");
      if (itsRejectedOligos > 0) {
         buff.append(integerFormat.format(itsRejectedOligos));
         buff.append(" rejected (");
         buff.append(reason);
         buff.append(" )");
      }
      return buff.toString();
   }

   public int getResultCode() {
      return resultCode;
   }
   
   /**
    * Builds self-dimer diagrams for one candidate by sliding the sequence against its complement,
    * first shifted right and then shifted left. Any lower deltaG found is written into itsDimerDG
    * and itsDimerLen. At most one Dimer is added per shift and direction: the lowest-deltaG stack.
    */
   public List buildDimerStructures(int row, int column, boolean getProbe) {
      String oligToFold = itsBaseSeq.substring(row, (row + itsMinLen + column));
      String strOligToFold;

      if (maxLength == 14) {
         // Converts the SNP to a 0-based index inside the oligo: SNP 111, offset 90 and row 10
         // give 10; after reverse-complementing a 20-base oligo it becomes 9.
         int snpLoc = itsSnp.getSNPLocation() - (itsSubStringOffset + row + 1);

         if (!getProbe) {
            oligToFold = GeneralUtils.reverseComplement(oligToFold);
            snpLoc = oligToFold.length() - snpLoc - 1;
         }

         strOligToFold = applyLnaAroundPosition(oligToFold, snpLoc, getDesignParameters());
      } else if (maxLength == 13 && this.getAlternateSequence() != null) {
         strOligToFold = this.getAlternateSequence();
      } else {
         if (!getProbe) {
            oligToFold = GeneralUtils.reverseComplement(oligToFold);
         }
         strOligToFold = applyLna(oligToFold, getDesignParameters());
      }

      StringBuffer region       = new StringBuffer(strOligToFold);
      List dimerStruct          = new ArrayList();
      // The complement, reversed complement and reversed region are built once and reused by both
      // shift passes.
      StringBuffer complement   = new StringBuffer(SecStructure.ComplSequence(region).toString());
      StringBuffer reverseCompl = SecStructure.revSequence(complement);
      StringBuffer reverseRegion= new StringBuffer(SecStructure.revSequence(region).toString());
      int ddistance, store, px;
      ddistance = store = px = 0;

      int max = region.length();    // max size of structure
      float bestDG = 0f;
      String strDG = "";
      int stackLen = 0, lastPos = 0, nStack3End = 0;
      DecimalFormat roundFormat = new DecimalFormat("###0.#;-##0.#");

      for (int i = 0; i < max; i++) {
         int subRow = 0;
         int subNumSpaces = 0;

         // second strand shifted to the right by i bases
         if (i <= max - 3) {
            new StringBuffer(2 * max + 10);
            new StringBuffer(2 * max + 10);
            StringBuffer sb = new StringBuffer(2 * max + 10);
            int curStackLen = 0;
            if (i != 0) {
               Dimer aDimer = null;
               for (int j = i; j <= max; j++) {
                  if (j != max && isSameBase(region.charAt(j), complement.charAt(max - j + i - 1))) {
                     curStackLen++;
                  } else if (curStackLen < 3 && (curStackLen != 3 || j < max - 3) && (curStackLen != 3 || j - i > 5)) {
                     curStackLen = 0;
                  } else {
                     // The stack is the last curStackLen bases before j.
                     String sial = region.toString().substring(0, j);
                     String currSubstring = sial.substring(sial.length() - curStackLen);
                     float floatDG = (maxLength == 11) ? calculateDeltaG(currSubstring) : calculateDeltaGModified(currSubstring);
                     // The table keeps the lowest deltaG seen across all shifts for this
                     // candidate.
                     if (itsDimerDG[row][column] > floatDG) {
                        itsDimerDG[row][column] = floatDG;
                        itsDimerLen[row][column] = currSubstring.length();
                     }
                     String lstrDG = currSubstring;
                     try {
                        floatDG = decimalFormat.parse(decimalFormat.format(floatDG)).floatValue();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     // Within one shift, a later stack replaces the current Dimer only if its
                     // rounded deltaG is lower.
                     if (aDimer != null && floatDG >= aDimer.getDg()) {
                        curStackLen = 0;
                     } else {
                        String left = "5' " + region.toString() + " 3'";
                        StringBuffer leftCorner = new StringBuffer(left);
                        String s = "";
                        // Padding with i spaces offsets the reversed strand by the shift.
                        for (int g = 0; g < i; g++) {
                           s = s + " ";
                        }
                        String right = s + "3' " + reverseRegion.toString() + " 5'";
                        StringBuffer rightCorner = new StringBuffer(right);
                        for (int z = 0; z <= Math.max(leftCorner.length(), rightCorner.length()); z++) {
                           sb.append(' ');
                        }
                        // A broken bar marks every complementary position, and '|' overwrites the
                        // scored stack; the +3 skips the "5' " prefix.
                        for (int g = i; g < max; g++) {
                           if (isSameBase(region.charAt(g), complement.charAt(max - g + i - 1))) {
                              sb.setCharAt(g + 3, '\u00a6');
                           }
                        }
                        int leftStack;
                        // The stack counts as bridging when it lies near either end marker of the
                        // diagram.
                        if (0 + j + 3 - curStackLen <= rightCorner.toString().lastIndexOf("3") + 6) {
                           leftStack = curStackLen;
                        } else {
                           leftStack = 0;
                        }
                        for (int k = 0; k < curStackLen; k++) {
                           sb.setCharAt(k + j + 3 - curStackLen, '|');
                        }
                        int rightStack;
                        if (sb.toString().lastIndexOf("|") >= leftCorner.toString().lastIndexOf("3") - 5) {
                           rightStack = curStackLen;
                        } else {
                           rightStack = 0;
                        }
                        boolean isBridgePresent;
                        if (rightStack == 0 && leftStack == 0) {
                           isBridgePresent = false;
                        } else {
                           isBridgePresent = true;
                        }
                        aDimer = new Dimer(leftCorner.toString(), rightCorner.toString(), sb.toString(), floatDG, isBridgePresent, lstrDG);
                        curStackLen = 0;
                     }
                  }
               }
               if (aDimer != null) {
                  dimerStruct.add(aDimer);
               }
            }
         }

         // second strand shifted to the left, only if at least 4 bases are left
         int curStackLen = 0;
         // Left shift by i: region[j] is paired with reverseCompl[max-i-1+j], for shifts from 3 to
         // max-1.
         if (i > 2 && i <= max - 1) {
            new StringBuffer(2 * max + 10);
            new StringBuffer(2 * max + 10);
            StringBuffer sb = new StringBuffer(2 * max + 10);
            Dimer aDimer = null;
            for (int j = 0; j <= i; j++) {
               if (isSameBase(region.charAt(j), reverseCompl.charAt(max - i - 1 + j))) {
                  curStackLen++;
               }
               // A stack closes at a mismatch, or at the last compared base when that base
               // matches; in that case j is advanced so the substring includes the base.
               if (i == j && isSameBase(region.charAt(j), reverseCompl.charAt(max - i - 1 + j))
                     || !isSameBase(region.charAt(j), reverseCompl.charAt(max - i - 1 + j))) {
                  if (i == j && isSameBase(region.charAt(j), reverseCompl.charAt(max - i - 1 + j))) {
                     j++;
                  }
                  // As in the right pass, stacks shorter than 3 are dropped.
                  if (curStackLen < 3 && (max - i - 1 < 0 || max - i - 1 + j - 4 > 2 || curStackLen != 3)) {
                     curStackLen = 0;
                  } else {
                     String sial = region.toString().substring(0, j);
                     String currSubstring = sial.substring(sial.length() - curStackLen);
                     String lstrDG = currSubstring;
                     float floatDG = (maxLength == 11) ? calculateDeltaG(currSubstring) : calculateDeltaGModified(currSubstring);
                     if (itsDimerDG[row][column] > floatDG) {
                        itsDimerDG[row][column] = floatDG;
                        itsDimerLen[row][column] = currSubstring.length();
                     }
                     try {
                        floatDG = roundFormat.parse(roundFormat.format(floatDG)).floatValue();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     if (aDimer != null && floatDG >= aDimer.getDg()) {
                        curStackLen = 0;
                     } else {
                        String s = "";
                        // Padding with max-i-1 spaces lines the current strand up with the
                        // compared part of the reversed strand.
                        for (int g = 0; g < max - i - 1; g++) {
                           s = s + " ";
                        }
                        String current = s + "5' " + region.toString() + " 3'";
                        StringBuffer currentCorner = new StringBuffer(current);
                        String right = "3' " + reverseRegion.toString() + " 5'";
                        StringBuffer rightCorner = new StringBuffer(right);
                        for (int z = 0; z <= Math.max(currentCorner.length(), rightCorner.length()); z++) {
                           sb.append(' ');
                        }
                        for (int g = 0; g <= i; g++) {
                           if (isSameBase(region.charAt(g), reverseCompl.charAt(max - i - 1 + g))) {
                              sb.setCharAt(max - i - 1 + g + 3, '\u00a6');
                           }
                        }
                        int leftStack;
                        if (0 + max - i - 1 + j + 3 - curStackLen <= rightCorner.toString().lastIndexOf("3") + 6) {
                           leftStack = curStackLen;
                        } else {
                           leftStack = 0;
                        }
                        for (int k = 0; k < curStackLen; k++) {
                           sb.setCharAt(k + max - i - 1 + j + 3 - curStackLen, '|');
                        }
                        int rightStack;
                        if (sb.toString().lastIndexOf("|") >= currentCorner.toString().lastIndexOf("3") - 5) {
                           rightStack = curStackLen;
                        } else {
                           rightStack = 0;
                        }
                        boolean isBridging;
                        if (leftStack == 0 && rightStack == 0) {
                           isBridging = false;
                        } else {
                           isBridging = true;
                        }
                        aDimer = new Dimer(currentCorner.toString(), rightCorner.toString(), sb.toString(), floatDG, isBridging, lstrDG);
                        curStackLen = 0;
                     }
                  }
               }
            }
            if (aDimer != null) {
               dimerStruct.add(aDimer);
            }
         }
      }
      return dimerStruct;
   }
   
   /**
    * Compares bases without regard to case.
    */
   private boolean isSameBase(char a, char b) {
	  boolean flag = false;
	  
	  if (Character.toLowerCase(a)==Character.toLowerCase(b)) {
		  flag = true;
	  }
	  
	  return flag;
   }
   
   /**
    * Builds hairpin diagrams by folding the chosen sequence around each loop centre i from 3 to
    * max-4. It uses an odd loop with centre base i (offset 0) or an even split (offset 1). After
    * three consecutive complementary pairs, every stem start from findStemPairs gives one Hairpin,
    * and the lowest deltaG goes into itsHpinDG and itsHpinLen.
    */
   public List buildHairpinStructures(int row, int column, boolean getProbe) {
      // Bundle strings used as the left-hand prefixes of the diagram lines.
      String loopStructure  = GeneralBundle.getValue("UP_CORNER1");
      String loopStructure2 = GeneralBundle.getValue("DOWN_CORNER1");
      String seqPairedBases = GeneralBundle.getValue("MID_BOND1");
      String oligToFold = itsBaseSeq.substring(row, (row + itsMinLen + column));
      String strOligo;

      if (maxLength == 14) {
         int snpLoc = itsSnp.getSNPLocation() - (itsSubStringOffset + row + 1);

         if (!getProbe) {
            oligToFold = GeneralUtils.reverseComplement(oligToFold);
            snpLoc = oligToFold.length() - snpLoc - 1;
         }

         strOligo = applyLnaAroundPosition(oligToFold, snpLoc, getDesignParameters());
      } else if (maxLength == 13 && this.getAlternateSequence() != null) {
         strOligo = this.getAlternateSequence();
      } else {
         if (!getProbe) {
            oligToFold = GeneralUtils.reverseComplement(oligToFold);
         }
         strOligo = applyLna(oligToFold, getDesignParameters());
      }

      StringBuffer foldRegion = new StringBuffer(strOligo);
      List oligoHairpins = new ArrayList();
      int ixx, idx, x, lastStackLoc, posCnt, iaa;
      ixx = idx = x = lastStackLoc = posCnt = iaa = 0;
      int stackOffset = 0;     // bases before the found stack that are also searched
      int stackStart = 0;      // first paired base of the current stack
      int max = foldRegion.length();    // max size of structure
      int currLoopLen = 0;
      float bestDg = 0.0f;
      String strDG = "";
      int searching = 1;

      SecStructure.ComplSequence(foldRegion);
      new StringBuffer(2 * foldRegion.length() + 1);
      new StringBuffer(2 * foldRegion.length() + 1);
      new StringBuffer(2 * foldRegion.length() + 1);
      StringBuffer sb = new StringBuffer(2 * foldRegion.length() + 1);
      // Holds the loop's centre base for offset 0, or a space for offset 1, and prefixes the bond
      // line.
      StringBuffer groupSeq = new StringBuffer(" ");

      // sb starts as one space per base and is reused for every arm pair, being blanked again
      // after each one.
      for (int s1 = 0; s1 < foldRegion.length(); s1++) {
         sb.append(' ');
      }

      for (int i = 3; i < max - 3; i++) {
         for (int offset = 0; offset <= 1; offset++) {
            // For i 5 and offset 0, the left arm is bases 0 to 4 reversed and the right arm starts
            // at 6, with base 5 as the centre; for offset 1 the left arm also includes base 5.
            StringBuffer leftArm = new StringBuffer(foldRegion.toString().substring(0, i - 1 + offset + 1));
            leftArm.reverse();
            StringBuffer rightArm = new StringBuffer(foldRegion.toString().substring(i + 1, foldRegion.length()));
            StringBuffer stem = new StringBuffer(2 * foldRegion.length() + 1);
            if (offset == 1) {
               groupSeq.setCharAt(0, ' ');
            } else {
               groupSeq.setCharAt(0, foldRegion.charAt(i));
            }
            int startIndex;
            if (offset == 1) {
               startIndex = 2;
            } else {
               startIndex = 1;
            }
            for (int j = startIndex; j < leftArm.length() && j < rightArm.length() && searching != 0; j++) {
               if (isSameBase(leftArm.charAt(j), SecStructure.complement(rightArm.charAt(j)))) {
                  // Three consecutive pairs end the scan for this arm pair and start stem
                  // enumeration; stackOffset lets pairs up to 4 positions before j join the stem.
                  if (++currLoopLen >= 3) {
                     if (currLoopLen == 3 && j >= rightArm.length() - 1 - 7 + 3) {
                        searching = 0;
                        stackOffset = 4;
                     }
                     if (currLoopLen >= 3) {
                        searching = 0;
                        stackOffset = 4;
                     }
                     if (searching == 0) {
                        // Each stem start gets one rescan of the arms, and remainingStems counts
                        // those rescans down.
                        int[] stemStarts = findStemPairs(leftArm.toString(), rightArm.toString(), startIndex);
                        int remainingStems = stemStarts.length;
                        int minStemPos = 0;
                        while (remainingStems > 0) {
                           currLoopLen = 0;
                           int lastPaired = 0;
                           int runLen = 0;
                           for (int k = 1; k < leftArm.length() && k < rightArm.length(); k++) {
                              if (isSameBase(leftArm.charAt(k), SecStructure.complement(rightArm.charAt(k)))) {
                                 // A pair joins the stem only if it lies past j-stackOffset, is
                                 // adjacent to the previous pair, and is at or beyond both
                                 // minStemPos and the current stem start.
                                 if (k > j - stackOffset && (k - lastPaired == 1 || lastPaired == 0) && k >= minStemPos
                                       && k >= stemStarts[stemStarts.length - remainingStems]) {
                                    currLoopLen++;
                                    runLen++;
                                    if (currLoopLen == 1) {
                                       stackStart = k;
                                    }
                                    if (offset == 1 && k == 1) {
                                       sb.setCharAt(k, '\u00a6');
                                    } else {
                                       sb.setCharAt(k, '|');
                                       stem.append(leftArm.charAt(k));
                                    }
                                    lastPaired = k;
                                 } else {
                                    sb.setCharAt(k, '\u00a6');
                                 }
                              } else {
                                 // A run of 3 or more followed by a mismatch moves minStemPos, so
                                 // later rescans start beyond that run.
                                 if (runLen >= 3) {
                                    minStemPos = k;
                                 }
                                 runLen = 0;
                              }
                           }
                           if (currLoopLen != 0) {
                              // Stem bases were taken from the reversed left arm, so reversing
                              // them restores the original order.
                              stem.reverse();
                              String stemSeq = stem.toString();
                              float dg = (maxLength == 11) ? calculateDeltaG(stem.toString()) : calculateDeltaGModified(stem.toString());
                              if (itsHpinDG[row][column] > dg) {
                                 itsHpinDG[row][column] = dg;
                                 itsHpinLen[row][column] = stem.length();
                              }
                              boolean isBridging;
                              // The hairpin counts as bridging when the last '|' falls within 4
                              // columns of the right arm's end.
                              if (sb.toString().lastIndexOf('|') >= rightArm.length() - 4) {
                                 isBridging = true;
                              } else {
                                 isBridging = false;
                              }
                              int hairpinPos;
                              // hairpinPos doubles the stem start: with stackStart 3 it is 6 for
                              // offset 1 and 7 for offset 0.
                              if (offset == 1) {
                                 hairpinPos = 2 * (stackStart + 1) - 2;
                              } else {
                                 hairpinPos = 2 * (stackStart + 1) + 1 - 2;
                              }
                              String seqTop = "";
                              String bondLine;
                              if (groupSeq.toString().equals(" ")) {
                                 bondLine = seqPairedBases + sb;
                              } else {
                                 bondLine = groupSeq.toString() + sb;
                              }
                              try {
                                 oligoHairpins.add(new Hairpin(loopStructure + leftArm.toString() + " 5'",
                                       loopStructure2 + rightArm.toString() + " 3'", bondLine, groupSeq.toString(),
                                       decimalFormat.parse(decimalFormat.format(dg)).floatValue(), isBridging,
                                       currLoopLen, hairpinPos, stemSeq));
                                 currLoopLen = 0;
                                 remainingStems--;
                                 stem = new StringBuffer(2 * foldRegion.length() + 1);
                                 continue;
                              } catch (Exception e) {
                                 e.printStackTrace();
                                 continue;
                              }
                           }
                           remainingStems--;
                        }
                     }
                  }
               } else {
                  currLoopLen = 0;
               }
            }
            // Resets the stack count, search flag and bond line before the next loop centre or
            // offset.
            currLoopLen = 0;
            searching = 1;
            int bondLen = sb.length();
            for (int k = 0; k < bondLen; k++) {
               sb.setCharAt(k, ' ');
            }
            Object lastStruct = null;
         }
      }
      return oligoHairpins;
   }
   
   /**
    * Returns the start index of each run that reaches exactly 3 consecutive complementary pairs,
    * beginning at offset. Both branches record the same value. Example: pairs at 2 to 5 and at 8
    * to 10 give starts 2 and 8, and a run of 4 yields only one start.
    */
   private int[] findStemPairs(String bond1, String bond2, int offset) {
	   int min3PrimePairsStem = 3;
	   int numStemGps;
	   numStemGps = 0;
	   
	   int complBasesFoundInRow = 0;
	   // Sized bond2.length()-2 as the upper bound on recorded starts; the result is copied to an
	   // exact-length array.
	   int[] stemGps = new int[bond2.length()-2];
	   int startOfLastStemAllowed = bond2.length()-6;
	   for (int i=offset;i<bond1.length() && i<bond2.length(); i++) {
	      if (isSameBase(bond1.charAt(i),SecStructure.complement(bond2.charAt(i)))) 
	        {
	           complBasesFoundInRow++;
	           if ((i-complBasesFoundInRow+1) >=startOfLastStemAllowed)
	               {
	            	   if (complBasesFoundInRow==min3PrimePairsStem) {                   	                        
	                       stemGps[numStemGps++] = i - (complBasesFoundInRow-1); 
	                   }
	               }
	           else {
	              if (complBasesFoundInRow==min3PrimePairsStem) {                   
	                  stemGps[numStemGps++] = i - (complBasesFoundInRow-1); 
	              }
	           }
	        }
	      else {
	            complBasesFoundInRow=0;
	        }
	   }
	
	   int[] _stemGps = new int[numStemGps];        
	   for (int i=0; i<_stemGps.length; i++) {            
	      _stemGps[i] = stemGps[i];
	   }

	   return _stemGps;
   }

	/**
	 * Runs both builders only for their updates to the dimer and hairpin tables; the diagram lists
	 * are discarded.
	 */
	public void buildSecStructures(int row, int column, boolean getProbe) {
		buildDimerStructures(row, column, getProbe);
        buildHairpinStructures(row, column, getProbe);
	}
	
	/**
	 * Folded in place of the probe sequence by both structure builders when maxLength is 13 and
	 * this value is set.
	 */
	private String alternateSequence;

	public void setAlternateSequence(String x) {
		this.alternateSequence = x;
	}

	public String getAlternateSequence() {
		return alternateSequence;
	}   
   
}
