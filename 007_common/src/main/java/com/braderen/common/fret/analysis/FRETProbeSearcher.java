/*
 * Finds one or two given target sequences inside the stored original sequence, scores each one as
 * a single probe and, when there are two targets, pairs them into a scored FRET probe group.
 * searchFretProbes drives the work. validateTargets checks that the targets are present.
 * locateTarget picks the occurrence nearest the centre on either strand and builds a Probe through
 * evaluateCandidate and fillProbe. screenSinglePair or screenProbePairs then check spacing, G-base
 * clash, Tm difference and cross-dimer before buildGroup records the pair. Rejection counters,
 * probeGroups and fretProbes are never reset, so they build up over calls on the same instance,
 * and searchFretProbes also writes strand output flags into the shared FRET parameters.
 */
package com.braderen.common.fret.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FRETProbeSearcher extends FRETProbeSearch {
	EvaluateFRETSearchParameters searchParams;
    FRETProbeParameters fretParams2;
    FRETOptPrimerParameters primerParams2;
    String[] targetSeqs;
    boolean inAmplicon;
    boolean dualTarget;
    /**
     * Marker demerit of 99.9. evaluatePair starts each group at this value, and a group still
     * carrying it exactly is dropped rather than added to probeGroups.
     */
    public static final float DISQUALIFY = 999F/10;
    /**
     * FRETProbe entries appended by buildGroup, two per accepted pair; a probe's number is its
     * 1-based position in this list.
     */
    List fretProbes = new ArrayList();
	/**
	 * In dual-target mode this holds the probe for the first target and antiSenseProbes holds the
	 * probe for the second, whatever strand each was found on.
	 */
	List senseProbes = new ArrayList();
	List antiSenseProbes = new ArrayList();
	protected AbstractRBundle messages;
	protected DecimalFormat decimalFormat2;
	protected int tmRejects = 0;
	protected int crossDimerRejects = 0;
	protected int spacingRejects = 0;
	protected int gBaseRejects = 0;
    /**
     * Scales the heterodimer score so that its square reaches 1 just above the configured maximum;
     * squares of 1 or more reject the pair.
     */
    protected float dimerWeight = 0.0F;
    /**
     * Scales the Tm difference between paired probes. With 0.4995, a difference of 2.0 gives 0.998
     * after squaring and passes, while 2.1 gives about 1.10 and is rejected.
     */
    protected float tmDiffRatio = 0.0F;
	protected float groupDemeritCutOff;
	protected List probeGroups = new ArrayList();
	private int seqNo;
	private String errorMessage2 = "";
	private String targetSeq;
  	private int targetPos=0;
	private int targetOffset=0;
	private Probe probe;
	/**
	 * Set by findTargetPosition when the target is found only as its reverse complement; fillProbe
	 * reads it to choose the probe type and start position.
	 */
	private boolean reverseMatch=false;	
    /**
     * Becomes 1 when findTargetPosition cannot find the target; otherwise it keeps its initial 0,
     * which locateTarget returns as success.
     */
    private int resultCode2;

	    
	/**
	 * Hands the FRET and primer parameters from searchParams, plus a new HomologyAvoidRegions, to
	 * the superclass; exactly two targets switches on dual-target mode.
	 */
	public FRETProbeSearcher
   	(
   		String s,
   		Snp snp,
		SearchProgressModel searchProgressModel,
		EvaluateFRETSearchParameters searchParams,
   		ReactionConditions reactionConditions,
   		SelectedSeqInfo selectedSeqInfo,
   		int seqNo,
   		String[] targetSeqs,
   		boolean inAmplicon
   	)
   	{
        super(s, 
            snp, 
            searchProgressModel,
           	searchParams.getFRETParameters(), 
			reactionConditions,
			selectedSeqInfo,
			searchParams.getFRETOptPrimerParameters(),
            seqNo, 
            new HomologyAvoidRegions());
        this.searchParams=searchParams;
        primerParams2 = searchParams.getFRETOptPrimerParameters();
		fretParams2 = searchParams.getFRETParameters();
		this.targetSeqs=targetSeqs;
		this.inAmplicon=inAmplicon;
		if (targetSeqs.length == 2)
		    dualTarget = true;
		else
		    dualTarget = false;
			
		dimerWeight = 0.999F/fretParams2.getMulMaxDG();
		tmDiffRatio = 0.9990F/2.0F;
		// Used as format-then-parse to round values to one decimal place, e.g. a Tm of 61.26
		// becomes "61.3" and then 61.3.
		decimalFormat2 = new DecimalFormat("###0.#;-##0.#");
		messages = new FRETProbeBundle();
    }
		
	/**
	 * Returns 0 on success, -1 when validation fails or the two targets lie on different strands,
	 * or locateTarget's code (1 when a target is missing); itsNumErrorMsgs always mirrors the
	 * returned value.
	 */
	public int searchFretProbes(int seqNo)
	{
		int rc=0;
		if (dualTarget)
		{
			this.seqNo = seqNo;
			if (!validateTargets())
			{
				itsNumErrorMsgs = -1;
				return -1;
			}
			// getFirstProbe reads the probe that locateTarget has just recorded, so each locate
			// call must come right before its own getFirstProbe.
			rc = locateTarget(targetSeqs[0]);
			senseProbes.add(getFirstProbe());
			itsNumErrorMsgs = rc;
			if (rc != 0) return itsNumErrorMsgs;
				
			rc = locateTarget(targetSeqs[1]);
			antiSenseProbes.add(getFirstProbe());
			itsNumErrorMsgs = rc;
			if (rc != 0) return itsNumErrorMsgs;
			
			// Type 0 means a forward match and 1 a reverse-complement match; a pair split across
			// strands cannot form a group.
			if (((Probe) senseProbes.get(0)).getType() != ((Probe) antiSenseProbes.get(0)).getType())
			{
                errorMessage2 = messages.getValue("FRET_NOT_FOUND");
                if (inAmplicon)
                    errorMessage2 = messages.getValue("FRET_NOT_FOUND_IN_AMPL");
				itsNumErrorMsgs = -1;
				return -1;
			}
			// The sense flag decides how screenSinglePair and isGBaseClash orient the pair, so it
			// has to be set before screening.
			if (((Probe) senseProbes.get(0)).getType() == 0)
			{
				fretParams2.setOutputSenseProbe(true);
			}
			else
			{
				fretParams2.setOutputSenseProbe(false);
			}
			
	   // evaluate this pair here
	        
	        rc = screenSinglePair();
			// Zero rejections means the spacing, G-base, Tm and dimer checks all passed, so the
			// minimum length is narrowed to the shorter of the two probes.
			if (rc == 0)
			{
				Probe p1 = (Probe)senseProbes.get(0);
				Probe p2 = (Probe)antiSenseProbes.get(0);
				fretParams2.setMinLength(Math.min(p1.getLength(), p2.getLength()));
			}
		}
		else
		{
			this.seqNo = seqNo;
			if (!validateTargets())
			{
				itsNumErrorMsgs = -1;
				return -1;
			}
			rc = locateTarget(targetSeqs[0]);
			itsNumErrorMsgs = rc;
			if (rc != 0) return itsNumErrorMsgs;
			
			// With a single target, only the strand on which it was found is marked for output.
			if (getFirstProbe().getType()==0)
			{
				fretParams2.setOutputSenseProbe(true);
				fretParams2.setOutputAntiSenseProbe(false);
			}
			else
			{
				fretParams2.setOutputSenseProbe(false);
				fretParams2.setOutputAntiSenseProbe(true);
			}
		}
		return rc;		
	}

    /**
     * In dual mode both targets must appear forward, or else both must appear as reverse
     * complements; one forward and one reversed fails. A single target may appear in either
     * orientation.
     */
    private boolean validateTargets()
    {
        if (dualTarget)
        {
            if (!((itsOrigSeq.indexOf(targetSeqs[0]) != -1) && (itsOrigSeq.indexOf(targetSeqs[1]) != -1)))
            {
                if (!((itsOrigSeq.indexOf(GeneralUtils.reverseComplement(targetSeqs[0])) != -1) &&
                    (itsOrigSeq.indexOf(GeneralUtils.reverseComplement(targetSeqs[1])) != -1)))
			    {
                    errorMessage2 = messages.getValue("FRET_NOT_FOUND");
                    if (inAmplicon)
                        errorMessage2 = messages.getValue("FRET_NOT_FOUND_IN_AMPL");
                    return false;
			    }
            }
        }
        else
        {
            if (!((itsOrigSeq.indexOf(targetSeqs[0]) != -1) || (itsOrigSeq.indexOf(GeneralUtils.reverseComplement(targetSeqs[0])) != -1)))
            {
                errorMessage2 = messages.getValue("FRET_NOT_FOUND");
                if (inAmplicon)
                    errorMessage2 = messages.getValue("FRET_NOT_FOUND_IN_AMPL");
	            return false;
     	    }
        }
        return true;
   	}

	/**
	 * Pairs the pivot probe with every candidate, first with the candidate on the left and then on
	 * the right. Accepted groups are sorted by ascending demerit, and the return value is the
	 * running total of all four reject counters.
	 */
	public int screenProbePairs
	(
		Probe pivotProbe, 
		List probes 
	)
	{
		int minSpacing = 0;
		int maxSpacing = 6;		
		int defDistance = 0;

		// The cutoff for a pair is twice the single-probe cutoff plus 2, because a group demerit
		// sums two probe demerits plus two squared terms that each stay below 1. For example, a
		// demeritCutoff of 10 gives 22.
		groupDemeritCutOff = demeritCutoff * 2.0F + 2.0F;
		
		    // try left probes first
		for (int i = 0; i < probes.size(); i++)
		{
			int dist = 0;
			Probe leftProbe = (Probe) probes.get(i);
			Probe rightProbe = pivotProbe;
			// The gap counts bases strictly between the two probes, e.g. a left probe starting at
			// 10 with length 20 and a right probe at 33 give 33 - 30 = 3; only gaps of 1 to 5
			// pass.
			if (fretParams2.isOutputSenseProbe())
				dist = rightProbe.getstartPos() - (leftProbe.getstartPos() + leftProbe.getLength());
			else
				dist = leftProbe.getstartPos() - (rightProbe.getstartPos() + rightProbe.getLength());

			if (dist > defDistance && dist < maxSpacing)
			{
				FRETProbeGroup fpg = null;
				if (fretParams2.isAvoidGBase())
				{
				    if (isGBaseClash(leftProbe, rightProbe))
				    {
				        gBaseRejects++;
				        // A G-base clash skips the pair without adding to spacingRejects, so each
				        // rejected candidate is counted once.
				        continue;
				    }
				}
			    fpg = evaluatePair(leftProbe, rightProbe);
				if (fpg.getDemerit() != DISQUALIFY)
					probeGroups.add(fpg);
			}
			else
			{
				spacingRejects++;
			}
		}

		    // now try right probes
		for (int i = 0; i < probes.size(); i++)
		{
			int dist = 0;
			Probe leftProbe = pivotProbe;
			Probe rightProbe = (Probe) probes.get(i);
			if (fretParams2.isOutputSenseProbe())
				dist = rightProbe.getstartPos() - (leftProbe.getstartPos() + leftProbe.getLength());
			else
				dist = leftProbe.getstartPos() - (rightProbe.getstartPos() + rightProbe.getLength());
			if (dist > defDistance && dist < maxSpacing)
			{
			    FRETProbeGroup fpg = null;
				if (fretParams2.isAvoidGBase())
				{
				    if (isGBaseClash(leftProbe, rightProbe))
				    {
				        gBaseRejects++;
				        continue;
				    }
				}
			    fpg = evaluatePair(leftProbe, rightProbe);
				if (fpg.getDemerit() != DISQUALIFY)
					probeGroups.add(fpg);
			}
			else
			{
				spacingRejects++;
			}
		}

		if (probeGroups != null)
			Collections.sort(probeGroups, new DemeritComparator());

		return spacingRejects + crossDimerRejects + tmRejects + gBaseRejects;
	}
	
	/**
	 * Screens the one pair held in senseProbes and antiSenseProbes. On a G-base clash it returns
	 * only gBaseRejects; otherwise it returns the total of all counters.
	 */
	public int screenSinglePair()
	{
		int minSpacing = 0;
		int maxSpacing = 6;		
		int defDistance = 0;
		groupDemeritCutOff = demeritCutoff * 2.0F + 2.0F;

		Probe probe1 = (Probe) senseProbes.get(0);
		Probe probe2 = (Probe) antiSenseProbes.get(0);
		FRETProbeGroup fpg = null;
	    int dist = 0;
		// In both branches dist is the number of bases between the probes. Forward probes store
		// their 1-based first base: a first target at index 10, length 20, starts at 11 and ends
		// at 30, and a second target at index 33 starts at 34, giving 34 - 31 = 3. Reverse probes
		// store their 1-based last base, so the first target must lie downstream: at index 33 it
		// stores 53, the second stores 30, giving 53 - 20 - 30 = 3.
		if (fretParams2.isOutputSenseProbe())
		    dist = probe2.getstartPos() - (probe1.getstartPos() + probe1.getLength());
		else
		    dist = probe1.getstartPos() - probe1.getLength() - probe2.getstartPos();
		if (dist > defDistance && dist < maxSpacing)
		{
		    if (fretParams2.isAvoidGBase())
		    {
		        if (isGBaseClash(probe1, probe2))
		        {
		            gBaseRejects++;
		            return gBaseRejects;
		        }
		    }
			fpg = evaluatePair(probe1, probe2);
			if (fpg.getDemerit() != DISQUALIFY)
				probeGroups.add(fpg);
		}
		else
		{
			spacingRejects++;
		}
		
		return gBaseRejects+crossDimerRejects+tmRejects+spacingRejects;
	}
	
	/**
	 * In sense output a clash is a G at the left probe's end next to a G at the right probe's
	 * start; otherwise it is a C at the left probe's start together with a C at the right probe's
	 * end.
	 */
	private boolean isGBaseClash(Probe leftProbe, Probe rightProbe)
	{
	    boolean rv = false;
		if (fretParams2.isOutputSenseProbe()) // 5' -> 3' proximity
		{
		    if (leftProbe.getBases().endsWith("G") && rightProbe.getBases().startsWith("G"))
		        rv = true;
		}
		else
		{
		    if (leftProbe.getBases().startsWith("C") && rightProbe.getBases().endsWith("C"))
		        rv = true;
		}
		return rv;
	}

	/**
	 * The Tm term is checked first, and the heterodimer is scored only when it passes. The group
	 * demerit is both probe demerits plus the two squared terms, e.g. demerits 3 and 4, a Tm
	 * difference of 1 (about 0.25) and a dimer term of 0.5 give about 7.75.
	 */
	private FRETProbeGroup evaluatePair(Probe leftProbe, Probe rightProbe)
    {
        FRETProbeGroup fretGroup = new FRETProbeGroup();
        fretGroup.setDemerit(DISQUALIFY);
		BondsDGInfo bondsDgInfo = null;
		float tmDiff = Math.abs(rightProbe.getTm() - leftProbe.getTm());
		
		float f1 = tmDiffRatio * tmDiff;
		
		f1 = f1 * f1;
		if (f1 < 1.0F)
        {
			bondsDgInfo = calcCDimersAndBonds(new StringBuffer(leftProbe.getBases()),
				new StringBuffer(rightProbe.getBases()));
				
			float F2 = scoreHeterodimer
            (
	            leftProbe.getBases(),
	            rightProbe.getBases()
            );
			
			F2 = dimerWeight * F2;
            F2 = F2 * F2;
			if (F2 < 1.0F)
			{
				fretGroup = buildGroup(leftProbe, rightProbe, leftProbe.getDemerit() + rightProbe.getDemerit() + f1 + F2);
             	
			}
            else
            {
                crossDimerRejects++;
            }
        }
		else
		{
			tmRejects++;
		}
        return fretGroup;
    }

	/**
	 * The group number is the count of groups before this one, so it is 0-based. The right probe
	 * is stored first as type 2 and the left as type 1, each numbered by its 1-based position in
	 * fretProbes.
	 */
	private FRETProbeGroup buildGroup(Probe leftProbe, Probe rightProbe, float demerit)
	{
		Integer tmpProbeNos[] = new Integer[2];
		FRETProbeGroup fretGroup = new FRETProbeGroup();
		fretGroup.setNumber(probeGroups.size());
		fretGroup.setSeqNo(seqNo);
		fretGroup.setDemerit(demerit);
		fretGroup.setType(0);

		FRETProbe fretProbe = null;
		fretProbe = new FRETProbe(rightProbe);

		fretProbe.setProbeNo(fretProbes.size() + 1);
		fretProbe.setProbeType(2);	
		tmpProbeNos[0] = new Integer(fretProbe.getProbeNo());
		fretProbes.add(fretProbe);
		
		FRETProbe fretProbe2 = null;
		fretProbe2 = new FRETProbe(leftProbe);

		fretProbe2.setProbeNo(fretProbes.size() + 1);
		tmpProbeNos[1] = new Integer(fretProbe2.getProbeNo());
		fretProbe2.setProbeType(1);	
		fretProbes.add(fretProbe2);

		try {		
			BondsDGInfo bondsDGInfo = calcCDimersAndBonds
				(
					new StringBuffer(fretProbe.getBases()), 
					new StringBuffer(fretProbe2.getBases())
					);
			fretGroup.setCDBonds3End(bondsDGInfo.itsBondValue3End);
			fretGroup.setCDBondsInternal(bondsDGInfo.itsBondValueInternal);
			fretGroup.setCDDg3End(decimalFormat2.parse(decimalFormat2.format(bondsDGInfo.itsDgValue3End)).floatValue());
			fretGroup.setCDDgInernal(decimalFormat2.parse(decimalFormat2.format(bondsDGInfo.itsDgValueInternal)).floatValue());

			// Rating is 100 * (1 - sqrt(demerit / cutoff)), e.g. a demerit of 5.5 against a cutoff
			// of 22 gives 50; demerits above the cutoff give negative ratings.
			float tmpInt = (float)(100.0 * (1.0 - Math.sqrt(demerit / groupDemeritCutOff)));
			fretGroup.setRating(decimalFormat2.parse(decimalFormat2.format(tmpInt)).floatValue());
			fretGroup.setStatus(GeneralUtils.statusForPercent(fretGroup.getRating()));
       	} catch (Exception e)
		{
			e.printStackTrace();
		}

		List probeNosList = new ArrayList();
		
		for (int i= 0; i < tmpProbeNos.length; i++)				
		{
			probeNosList.add(tmpProbeNos[i]);
		}
		
		fretGroup.setProbeNumsList(probeNosList);
		
		return fretGroup;
	}

	public List getProbeGroups()
	{
		return probeGroups;
	}

	public List getFretProbes()
	{
		return fretProbes;
	}
	
	@Override
	public String getErrorMessage()
	{
		return errorMessage2;
	}
	
    /**
     * Lists only the nonzero categories, then swaps the trailing ", " for ")", e.g. "... 3
     * rejected (Tm 2, Primer/probe spacing: 1)". It returns an empty string when nothing was
     * rejected.
     */
    public String getRejectionSummary()
    {
   	    int totalRejections = crossDimerRejects + tmRejects + spacingRejects + gBaseRejects;

		if (totalRejections > 0)
		{
			StringBuffer sb = new StringBuffer(messages.getValue("NO_PROBE_GROUP_FOUND") + totalRejections + " rejected (");
			if (crossDimerRejects > 0)
				sb.append("Cross Dimer " + crossDimerRejects + ", ");

         	if (tmRejects > 0)
         	{
         		sb.append("Tm " + tmRejects + ", ");
         	}

 			if (spacingRejects > 0)
         	{
         		sb.append("Primer/probe spacing: " + spacingRejects + ", ");
         	}
         	
         	if (gBaseRejects > 0)
         	    sb.append("Avoid G base " + gBaseRejects + ", ");
         	    
			sb.replace(sb.length() - 2, sb.length(), ")");         	
			return sb.toString();
		}
		
		return "";
    }
	
    /**
     * Searches the whole original sequence. A missing target returns 1 without calling
     * initialize() or recording a probe.
     */
    public int locateTarget(String s)
    {
    	targetSeq = s;
        itsOligoSearchLocation = 2;
		itsBaseSeq = itsOrigSeq;
		itsSeqLen = itsBaseSeq.length();

		if (findTargetPosition() == 1)
			return resultCode2;
		
		initialize();

		recordProbe();
		
		return resultCode2;
    }
    
  	private int findTargetPosition()
	{
		// The reverse complement is searched only when the target is absent in forward
		// orientation, so a forward occurrence always wins.
		int ix=itsBaseSeq.indexOf(targetSeq);
		
		if (ix <= -1)
		{
			ix=itsBaseSeq.indexOf(GeneralUtils.reverseComplement(targetSeq));
			
			if (ix < 0)
			{
				resultCode2= 1;
				return 1;
			}

// if the target occurs more than once, choose the occurrence closest to the center
									
			int center = itsBaseSeq.length()/2;
			int ix2;
			int minDistance = Math.abs(center - ix);
			ix2=ix;

		    // The last indexOf result of -1 gives a distance of center + 1, which is larger than
		    // any real occurrence's distance, so it never wins. Ties keep the earlier occurrence,
		    // e.g. in a length-100 sequence, hits at 10 and 60 have distances 40 and 10, so 60 is
		    // chosen.
		    while (ix != -1) 
			{	
				ix=itsBaseSeq.indexOf(GeneralUtils.reverseComplement(targetSeq),
				ix+1);
				
				int newDistance = Math.abs(center - ix);
					   ix2=
				( 
					newDistance < minDistance ? ix : 
				ix2
				);
				minDistance = ( newDistance < minDistance ? newDistance :
				minDistance);
			}
								
			reverseMatch = true;
			
			targetPos = 
			ix2;
			
			snpFlag=1;
			targetSeq = targetSeq;
		}
		
		else
		{
			
// if the target occurs more than once, choose the occurrence closest to the center

			int center = itsBaseSeq.length()/2;
			int ix2;
			int minDistance = Math.abs(center - ix);
			ix2=ix;

			while (ix != -1) 
			{	
				ix=itsBaseSeq.indexOf(targetSeq,
				ix+1);
				
				int newDistance = Math.abs(center - ix);
					   ix2=
				( 
					newDistance < minDistance ? ix : 
					ix2
				);
				minDistance = ( newDistance < minDistance ? newDistance :
				minDistance);
			}
			
			snpFlag = 0;
			
			targetPos = 
			ix2;
			
			targetOffset = 0;
		}
		return resultCode2;
	}

    protected int recordProbe()
	{
		// evaluateCandidate builds the probe field that the next line adds to the set.
		float F = evaluateCandidate();
	    // Both oligo set slots refer to the same set, so getFirstProbe returns this probe
	    // whichever index getOutputStrand() selects.
	    itsOligoSetArray[0].add(probe );
		itsOligoSetArray[1] = itsOligoSetArray[0];
    	return resultCode2;
    }

	/**
	 * The demerit is the sum of squared weighted terms: run length, Tm deviation from ideal,
	 * internal hairpin, internal self-dimer, 3' hairpin and 3' self-dimer. For example, a Tm
	 * weight of 0.5 and a Tm 2 degrees above ideal adds 1.
	 */
	protected float evaluateCandidate()
	{
       	float minDemerit = 999F / 10;
       	
       	StringBuffer buff = new StringBuffer(targetSeq);
       	int runLen = super.calcRuns(buff);
		// A run within the allowed maximum is counted one shorter, e.g. a run of 3 with a maximum
		// of 4 counts as 2; runs above the maximum count in full.
		if (runLen > 0 && runLen <= fretParams2.getMaxRunLen())
	        runLen--;
		float runLenTerm = itsRunLenWt * runLen;
        runLenTerm *= runLenTerm;
       
        BondsDGInfo bondsHDGInfo = null;
		BondsDGInfo bondsDGInfo = null;

        // Calculate hairpins and dimers.
        bondsHDGInfo = calcHairpinsAndBonds(buff);
        bondsDGInfo  = calcDimersAndBonds(buff);

        float f4 = 0F;
        float f5 = 0F;
        float f6 = bondsHDGInfo.itsDgValueInternal;
        float f7 = bondsDGInfo.itsDgValueInternal;
        
       	float f8 = its3EndHairpinWt * bondsHDGInfo.itsDgValue3End;
        f8 *= f8;
        
        float f9 = itsSelf3EndDimerWt * bondsDGInfo.itsDgValue3End;
        f9 *= f9;
        
       	float f10 = itsHairpinWt * f6;
       	f10 *= f10;
       	
       	float f11 = itsSelfDimerWt * f7;
       	f11 *= f11;
       	
       	float meltingTemp = calculateTm(targetSeq);
       	float tmpTerm = itsTmWt * (meltingTemp - itsIdealTm);
       	tmpTerm *= tmpTerm;
	    
		float F = (runLenTerm + tmpTerm + f10 + f11 + f8 + f9) ;
	    
	    probe = new Probe();
	    
	    fillProbe(meltingTemp, F, bondsHDGInfo, bondsDGInfo);
       	
	    return F;
    }

	/**
	 * The probe's bases are the target string as given, even when it was matched as a reverse
	 * complement. If any rounding step throws, the exception is only printed and the later fields
	 * stay unset.
	 */
	public void fillProbe(float meltTemp, float demerit, BondsDGInfo bhpDg,
	BondsDGInfo bdDg)
	{
		try {
			if (!reverseMatch)
			{
				// Forward probes start at the 1-based first base and reverse probes at the 1-based
				// last base, e.g. index 10 with length 20 gives 11 or 30.
				probe.setStartPos(targetPos+1);
				probe.setType(0);
			}
			else
			{
				probe.setStartPos(targetPos + targetSeq.length());
				probe.setType(1);
			}
			probe.setBases(targetSeq);
			probe.setLength(targetSeq.length());
			probe.setRunLength(calcRuns(new StringBuffer(targetSeq)));
			probe.setTm(decimalFormat2.parse(decimalFormat2.format(meltTemp)).floatValue());
			probe.setGCPer(decimalFormat2.parse(decimalFormat2.format(calculateGcPercent(targetSeq))).floatValue());
			float snpPos = 0F;
			probe.setDemerit(demerit);
	        // Same rating formula as groups but against the single-probe cutoff, e.g. a demerit of
	        // 2.5 with a cutoff of 10 gives 50.
	        float tmpInt = (float)(100.0 * (1.0 - Math.sqrt(demerit / demeritCutoff)));
    	    probe.setRating(decimalFormat2.parse(decimalFormat2.format(tmpInt)).floatValue());
	        probe.setStatus(GeneralUtils.statusForPercent(probe.getRating()));
		    probe.setDimerDgIntr(decimalFormat2.parse(decimalFormat2.format(bdDg.itsDgValueInternal)).floatValue());
			probe.setDimerBondIntr(bdDg.itsBondValueInternal);
			probe.setDimerDg3End(decimalFormat2.parse(decimalFormat2.format(bdDg.itsDgValue3End)).floatValue());
			probe.setDimerBond3End(bdDg.itsBondValue3End);
			probe.setHPDgIntr(decimalFormat2.parse(decimalFormat2.format(bhpDg.itsDgValueInternal)).floatValue());
			probe.setHPBondIntr(bhpDg.itsBondValueInternal);
			probe.setHPDg3End(decimalFormat2.parse(decimalFormat2.format(bhpDg.itsDgValue3End)).floatValue());
			probe.setHPBond3End(bhpDg.itsBondValue3End);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first element of the oligo set chosen by getOutputStrand(); recordProbe makes
	 * both sets the same set, so either index gives the same probe.
	 */
	public Probe getFirstProbe()
	{
	    Probe weightiestProbe = (Probe) itsOligoSetArray[getOutputStrand()].first();
		return weightiestProbe;
	}

	/**
	 * Orders groups by ascending demerit, so the lowest-demerit group comes first after sorting;
	 * equal demerits compare as 0.
	 */
	class DemeritComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			FRETProbeGroup group1 = (FRETProbeGroup)o1;
			FRETProbeGroup group2 = (FRETProbeGroup)o2;
			
			return (group1.getDemerit() == group2.getDemerit() ? 
			     0 : 
			    (group1.getDemerit() < group2.getDemerit() ? -1 : 1)
			);
		}
	}

}
