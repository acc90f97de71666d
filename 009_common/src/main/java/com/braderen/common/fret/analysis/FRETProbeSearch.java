/*
 * Evaluates one or two given FRET probe sequences against a template and, in pair mode, scores
 * them as a probe group. searchProbes checks that the sequences occur, then runs searchSequence
 * for each one: it finds the occurrence nearest the template middle, scores it in evaluateProbe,
 * fills a Probe in fillProbe and stores it in the inherited oligo set. In pair mode both probes
 * must match on the same strand; pairProbeGroup then tests spacing, the G base rule, the Tm
 * difference and the cross dimer before buildGroup numbers and rates them. Rejection counters,
 * probe lists and groups are fields that accumulate over calls on the same object.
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
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.oligo.control.OligoControl;
import com.braderen.common.oligo.data.BondsDGInfo;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.snp.data.Snp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FRETProbeSearch extends ProbeDesignBase
{  	

	/**
	 * sequences holds one probe sequence, or two for pair mode; the constructor fixes isPairMode
	 * from its length.
	 */
	EvaluateFRETSearchParameters searchParameters;
	FRETProbeParameters probeParameters;
	FRETOptPrimerParameters optPrimerParameters;
	String[] sequences;
	boolean searchInAmplicon;
	boolean isPairMode;

	/**
	 * allProbes collects the FRETProbe copies made by buildGroup. firstProbes and secondProbes
	 * receive the probe found for each sequence, and the code reads them back at index 0.
	 */
	List allProbes = new ArrayList();
	List firstProbes = new ArrayList();
	List secondProbes = new ArrayList();

	/**
	 * Sentinel demerit. A group keeps it unless it passes both the Tm test and the cross-dimer
	 * test, and groups carrying it are not added.
	 */
	public static final float DISQUALIFY = (float)99.9;

	protected AbstractRBundle bundle;
	protected DecimalFormat decimalFormat;

	/**
	 * These counters are summed by the group methods and itemized by getRejectionSummary. Nothing
	 * here resets them.
	 */
	protected int tmRejects = 0;
	protected int dimerRejects = 0;
	protected int spacingRejects = 0;
	protected int gBaseRejects = 0;

	/**
	 * These scales turn a Tm difference or a cross-dimer dG into a term that must stay below 1
	 * once squared.
	 */
	protected float dgScale = 0;
	protected float tmScale = 0;
	protected float ratingScale;

	protected List probeGroups = new ArrayList();

	/**
	 * State of the sequence being searched: locateSequence sets foundPos and the strand flag,
	 * evaluateProbe creates currentProbe, and fillProbe reads all three.
	 */
	private int seqNo;
	private String errorMessage = "";
	private String currentSeq;
	private int foundPos = 0;
	private int matchOffset = 0;
	private Probe currentProbe;
	private boolean useReverseComplement = false;
	private int searchResult;

	public FRETProbeSearch (String dbPath,
			Snp snp, 
			SearchProgressModel searchProgressModel,
			EvaluateFRETSearchParameters searchParameters,
			ReactionConditions reactionConditions,
			SelectedSeqInfo selectedSeqInfo,
			int probeSearchOffset,
			String[] sequences,
			boolean searchInAmplicon)
	{
		super(dbPath,
				snp,
				searchProgressModel,
				searchParameters.getFRETParameters(),
				reactionConditions,
				selectedSeqInfo,
				searchParameters.getFRETOptPrimerParameters(),
				probeSearchOffset,
				new OligoControl());
		this.searchParameters = searchParameters;
		this.optPrimerParameters = searchParameters.getFRETOptPrimerParameters();
		this.probeParameters = searchParameters.getFRETParameters();
		this.sequences = sequences;
		this.searchInAmplicon = searchInAmplicon;
		if (sequences.length == 2) isPairMode = true;
		else isPairMode = false;

		// A dG equal to the maximum scales to 0.999, which squares to 0.998, just under the limit
		// of 1. The Tm scale works the same way: a difference of 2.0 scales to 0.999 and passes,
		// while 2.01 scales to about 1.004 and fails.
		dgScale = (float)0.999 / probeParameters.getMulMaxDG();
		tmScale= (float)0.4995;

		// Used in the format-then-parse steps below to round to one decimal place, so 63.47
		// becomes 63.5.
		decimalFormat = new DecimalFormat("###0.#;-##0.#");

//		 Get message resource bundle
		bundle = new FRETProbeBundle();
	}

	public int searchProbes(int senNum) 
	{
		// Pair mode searches each sequence in turn and saves its selected probe. A nonzero result
		// from either search stops the work and is returned.
		if(isPairMode)
		{
			this.seqNo = senNum;
			if (!checkSequencesPresent()) { itsNumErrorMsgs = -1; return -1; }

			int result = searchSequence(sequences[0]);
			firstProbes.add(this.getSelectedProbe());
			itsNumErrorMsgs = result;
			if (result != 0) return itsNumErrorMsgs;
			
			result = searchSequence(sequences[1]);
			secondProbes.add(this.getSelectedProbe());
			itsNumErrorMsgs = result;
			if (result != 0) return itsNumErrorMsgs;

			// Type 0 is a forward match and type 1 a reverse-complement match, as set in
			// fillProbe. Probes on different strands fail with the not-found message.
			if (((Probe)firstProbes.get(0)).getType() != ((Probe)secondProbes.get(0)).getType()) 
			{
				errorMessage = bundle.getValue("FRET_NOT_FOUND");
				if (searchInAmplicon) errorMessage = bundle.getValue("FRET_NOT_FOUND_IN_AMPL");
				itsNumErrorMsgs = -1;
				return -1;
			}

			// The strand of the first probe decides which spacing formula and which G base check
			// pairProbeGroup uses.
			if (((Probe)firstProbes.get(0)).getType() == 0) probeParameters.setOutputSenseProbe(true);
			else probeParameters.setOutputSenseProbe(false);

			int answer = pairProbeGroup();
			// Only when the result is 0 does the shorter probe length become the minimum length
			// parameter.
			if (answer == 0)
			{
				Probe firstProbe = (Probe)firstProbes.get(0);
				Probe secondProbe = (Probe)secondProbes.get(0);

				probeParameters.setMinLength(java.lang.Math.min(firstProbe.getLength(),secondProbe.getLength()));
			}
			return answer;
		}
		else
		{
			this.seqNo = senNum;
			if (!checkSequencesPresent()) { itsNumErrorMsgs = -1; return -1; }

			itsNumErrorMsgs = searchSequence(sequences[0]);
			// Single mode only records the strand: sense output for a forward match, antisense
			// output for a reverse complement.
			if (itsNumErrorMsgs == 0) 
			{
				if (this.getSelectedProbe().getType() == 0)
				{
					probeParameters.setOutputSenseProbe(true);
					probeParameters.setOutputAntiSenseProbe(false);
				}
				else
				{
					probeParameters.setOutputSenseProbe(false);
					probeParameters.setOutputAntiSenseProbe(true);
				}
			}
			return itsNumErrorMsgs;
		}
	}

	/**
	 * In pair mode both sequences must appear as given, or both must appear as reverse
	 * complements; one forward and one reverse fails. A single sequence may appear either way. The
	 * failure message depends on searchInAmplicon.
	 */
	private boolean checkSequencesPresent()
	{
		if (isPairMode)
		{
			if ((itsOrigSeq.indexOf(sequences[0]) != -1) && (itsOrigSeq.indexOf(sequences[1]) != -1)) return true;
			else
			{
				if ((itsOrigSeq.indexOf(SequenceUtils.reverseComplement(sequences[0])) != -1) && (itsOrigSeq.indexOf(SequenceUtils.reverseComplement(sequences[1])) != -1)) return true;
				else
				{
					errorMessage = bundle.getValue("FRET_NOT_FOUND");
					if (searchInAmplicon) errorMessage = bundle.getValue("FRET_NOT_FOUND_IN_AMPL");
					return false;
				}
			}
		}
		else
		{
			if ((itsOrigSeq.indexOf(sequences[0]) != -1) || (itsOrigSeq.indexOf(SequenceUtils.reverseComplement(sequences[0])) != -1))
				return true;
			else
			{
				errorMessage = bundle.getValue("FRET_NOT_FOUND");
				if (searchInAmplicon) errorMessage = bundle.getValue("FRET_NOT_FOUND_IN_AMPL");
				return false;
			}
		}
	}

	/**
	 * Pairs a fixed primer probe with each candidate in two passes, first with the candidate
	 * upstream and then with it downstream; the spacing formula flips for antisense output.
	 * Spacing must be 1 to 5 bases. For sense output, a primer starting at 100 and a candidate
	 * starting at 80 with length 15 give 100 - 95 = 5, which is accepted. Groups are sorted lowest
	 * demerit first, and the return value is the sum of all counters.
	 */
	public int collectGroups(Probe primer, List senseProbes)
	{
		int count;
		Probe aSenseProbe;

		int minSpacing = 0;
		int maxSpacing = 6;
		ratingScale = (float)2.0 * maxDemerit + (float)2.0;

		for (count = 0; count < senseProbes.size(); count++)
		{
			aSenseProbe = (Probe)senseProbes.get(count);

			int spacing;
			Probe primeProbe = primer;

			if (probeParameters.isOutputSenseProbe()) spacing = primeProbe.getstartPos() - (aSenseProbe.getstartPos() + aSenseProbe.getLength());
			else spacing = aSenseProbe.getstartPos() - (primeProbe.getstartPos() + primeProbe.getLength());

			if ((spacing > minSpacing) && (spacing < maxSpacing))
			{
				boolean gS = false;
				if (probeParameters.isAvoidGBase()) gS = hasGBaseConflict(aSenseProbe,primer);
				if (gS) gBaseRejects++;
				else
				{
					FRETProbeGroup probeGroup = evaluateGroup(aSenseProbe,primeProbe);
					if (probeGroup.getDemerit() != DISQUALIFY) probeGroups.add(probeGroup);
				}
			}
			else spacingRejects++;
		}

		for (count = 0; count < senseProbes.size(); count++)
		{
			int spacing;
			Probe primeProbe = primer;
			aSenseProbe = (Probe)senseProbes.get(count);

			if (probeParameters.isOutputSenseProbe()) spacing =  aSenseProbe.getstartPos() - (primeProbe.getstartPos() + primeProbe.getLength());
			else  spacing = primeProbe.getstartPos() - (aSenseProbe.getstartPos() + aSenseProbe.getLength());

			if ((spacing > minSpacing) && (spacing < maxSpacing))
			{
				boolean gS = false;
				if (probeParameters.isAvoidGBase()) gS = hasGBaseConflict(primer,aSenseProbe);
				if (gS) gBaseRejects++;
				else
				{
					FRETProbeGroup probeGroup = evaluateGroup(primeProbe,aSenseProbe);
					if (probeGroup.getDemerit() != DISQUALIFY) probeGroups.add(probeGroup);
				}
			}
			else spacingRejects++;
		}

		if (probeGroups != null) Collections.sort(probeGroups, new DemeritComparator());

		return (spacingRejects+dimerRejects+tmRejects+gBaseRejects);

	}

	/**
	 * Tests the one saved pair with the same spacing and G base rules as collectGroups. A G base
	 * conflict returns the G base count at once. Otherwise the sum of all counters is returned, so
	 * 0 means no rejection has been counted on this object.
	 */
	public int pairProbeGroup()
	{
		int minSpacing = 0;
		int maxSpacing = 6;

		int spacing;

		ratingScale = (float)2.0 * maxDemerit + (float)2.0;

		Probe firstProbe = (Probe)firstProbes.get(0);
		Probe secondProbe = (Probe)secondProbes.get(0);

		if (probeParameters.isOutputSenseProbe()) spacing =  secondProbe.getstartPos() - (firstProbe.getstartPos() + firstProbe.getLength());
		else  spacing =  firstProbe.getstartPos() - (firstProbe.getLength()) - secondProbe.getstartPos() ;

		if ((spacing > minSpacing) && (spacing < maxSpacing))
		{
			boolean gS = false;
			if (probeParameters.isAvoidGBase()) gS = hasGBaseConflict(firstProbe,secondProbe);
			if (gS)
			{
				gBaseRejects++;
				return gBaseRejects;
			}
			else
			{
				FRETProbeGroup probeGroup = evaluateGroup(firstProbe,secondProbe);
				if (probeGroup.getDemerit() != DISQUALIFY) probeGroups.add(probeGroup);
			}
		}
		else spacingRejects++;

	return (gBaseRejects+dimerRejects+tmRejects+spacingRejects);
	}

	/**
	 * For sense output, rejects an upstream probe ending in G next to a downstream probe starting
	 * with G. For antisense output, rejects an upstream probe starting with C next to a downstream
	 * probe ending with C.
	 */
	private boolean hasGBaseConflict(Probe upStream, Probe downStream)
	{
		boolean result = false;
		if (probeParameters.isOutputSenseProbe())
		{
			if (upStream.getBases().endsWith("G") && downStream.getBases().startsWith("G")) result = true;
		}
		else
		{
			if (upStream.getBases().startsWith("C") && downStream.getBases().endsWith("C")) result = true;
		}
		return result;
	}

	/**
	 * Returns a DISQUALIFY group unless both tests pass, and each failure increments its own
	 * counter. Tm values of 60.0 and 61.5 give 1.5 * 0.4995 = 0.749, which squares to 0.561; that
	 * is under 1, so the cross dimer is checked next.
	 */
	private FRETProbeGroup evaluateGroup(Probe probe1, Probe probe2)
	{
	    float dgScaled, dgDemerit;
	    float tmScaled, tmDemerit;
	    float dgDiff, tmDiff;
		FRETProbeGroup group = new FRETProbeGroup();
		group.setDemerit(DISQUALIFY);

	    tmDiff = java.lang.Math.abs(probe1.getTm() - probe2.getTm());
	    tmScaled = tmDiff * tmScale;
	    tmDemerit = tmScaled * tmScaled;

	    if (tmDemerit < 1)
	    {
			calcCDimersAndBonds(new StringBuffer(probe1.getBases()), new StringBuffer(probe2.getBases()));
	        dgDiff = super.getCrossDimerDg(probe1.getBases(), probe2.getBases());
	        dgScaled = dgDiff * dgScale;
	        dgDemerit = dgScaled * dgScaled;
	        if (dgDemerit < 1) group = buildGroup(probe1, probe2, probe1.getDemerit() + probe2.getDemerit() + tmDemerit + dgDemerit);
	        else dimerRejects++;
	    }
	    else tmRejects++;
	    return group;

	}

	/**
	 * Copies both probes into FRETProbe objects and numbers them from the size of allProbes:
	 * probe2 first, as type 2, then probe1, as type 1. The two numbers are listed in that order,
	 * so with allProbes empty probe2 becomes 1 and probe1 becomes 2. The group number is the
	 * current size of probeGroups, which is the index the group gets when the caller adds it.
	 */
	private FRETProbeGroup buildGroup(Probe probe1, Probe probe2, float demerit)
	{
	    FRETProbe prb;
	    FRETProbe firstPrb;
	    BondsDGInfo BondsDGInfo;
	    FRETProbeGroup group = new FRETProbeGroup();
	    Integer num[] = new Integer[2];
	    int count = 0;

	    group.setNumber(probeGroups.size());
	    group.setSeqNo(seqNo);
	    group.setDemerit(demerit);
	    group.setType(0);

	    prb = null;
	    prb = new FRETProbe(probe2);
	    prb.setProbeNo(allProbes.size() + 1);
	    prb.setProbeType(2);
	    num[count++] = new Integer(prb.getProbeNo());
	    allProbes.add(prb);

	    firstPrb = null;
	    firstPrb = new FRETProbe(probe1);
		firstPrb.setProbeNo(allProbes.size() + 1);
		num[count++] = new Integer(firstPrb.getProbeNo());
		firstPrb.setProbeType(1);
		allProbes.add(firstPrb);

		// On an exception the stack trace is printed and the group keeps the fields already set,
		// including its demerit.
		try
		{
			BondsDGInfo = calcCDimersAndBonds(new StringBuffer(prb.getBases()),new StringBuffer(firstPrb.getBases()));
			group.setCDBonds3End(BondsDGInfo.itsBondValue3End);
			group.setCDBondsInternal(BondsDGInfo.itsBondValueInternal);
			group.setCDDg3End(decimalFormat.parse(decimalFormat.format(BondsDGInfo.itsDgValue3End)).floatValue());
			group.setCDDgInernal(decimalFormat.parse(decimalFormat.format(BondsDGInfo.itsDgValueInternal)).floatValue());
			// A demerit of a quarter of ratingScale gives 100 * (1 - 0.5) = 50, and a demerit of 0
			// gives 100. ratingScale is 2 * maxDemerit + 2, since a group sums two probe demerits
			// and two terms under 1.
			float rating = (float)(100.0 * (1.0 - Math.sqrt(demerit / ratingScale)));
			group.setRating(decimalFormat.parse(decimalFormat.format(rating)).floatValue());
			group.setStatus(SequenceUtils.searchStatusFor(group.getRating()));
		}   		
		catch(Exception e){e.printStackTrace();}
		
		List list = new ArrayList();
		for(int i=0;i<num.length;i++)
		{
			list.add(num[i]);
		}
		group.setProbeNumsList(list);

	    return group;
	}

	    public List getProbeGroups()
	    {
	        return probeGroups;
	    }

	    public List getProbes()
	    {
	        return allProbes;
	    }

	    @Override
	    public String getErrorMessage()
	    {
	        return errorMessage;
	    }

	    /**
	     * Lists each nonzero counter, then replaces the final ", " with ")". With 2 dimer rejects
	     * and 1 Tm reject the text ends in "3 rejected (Cross Dimer 2, Tm 1)". If nothing was
	     * rejected it returns an empty string.
	     */
	    public String getRejectionSummary()
	    {
	        StringBuffer sb;
	        int count = 0;

	        count = tmRejects + dimerRejects + spacingRejects + gBaseRejects;

	        if (count > 0)
	        {
	            sb = new StringBuffer(bundle.getValue("NO_PROBE_GROUP_FOUND") + count + " rejected (");
	            if (dimerRejects > 0) sb.append("Cross Dimer " + dimerRejects + ", ");
	            if (tmRejects > 0) sb.append("Tm " + tmRejects + ", ");
	            if (spacingRejects > 0) sb.append("Primer/probe spacing: " + spacingRejects + ", ");
	            if (gBaseRejects > 0) sb.append("Avoid G base " + gBaseRejects + ", ");
	            sb.replace(sb.length()-2 , sb.length(), ")");
	            return sb.toString();
	        }
	        else return "";
	    }


    /**
     * Searches the whole original template. A result of 1 from locateSequence means neither the
     * sequence nor its reverse complement occurs, and the method returns before initialize;
     * otherwise the probe is scored and stored.
     */
    public int searchSequence(String pD) 
    {
        int result = 0;
        currentSeq = pD;

        itsOligoSearchLocation = 2;
        itsBaseSeq = itsOrigSeq;

        itsSeqLen = itsBaseSeq.length();

        result = locateSequence();
        if (result == 1) return result;

        initialize();

        result = storeProbe();
        return result;
    }

    // Finds the occurrence of the sequence (or its reverse complement) closest to the middle of the template
    private int locateSequence()
    {
        // Steps through every occurrence with indexOf, starting each search one past the last hit,
        // and keeps the start nearest the midpoint; on a tie the earlier hit stays. In a 100-base
        // template, hits at 10 and 55 are 40 and 5 away from the midpoint, so 55 is kept.
        int start, end, midSeq;

        start = itsBaseSeq.indexOf(currentSeq);
        if (start > -1)
        {
            midSeq = itsBaseSeq.length()/2;
            end = start;

            int diff = java.lang.Math.abs(midSeq - end);
            while (end != -1)
            {
                end = itsBaseSeq.indexOf(currentSeq, end + 1);
                int newDiff = java.lang.Math.abs(midSeq - end);

                if (newDiff < diff)
                {
                    diff = newDiff;
                    start = end;
                }
            }
            foundPos = start;
            useReverseComplement = false;
            // For a forward match, clears the strand flag and sets the inherited searchOffset to
            // 0.
            searchOffset = 0;
            matchOffset = 0;
            return searchResult;
        }
        else
        {
            // The reverse complement is tried only when the forward sequence is absent, so a
            // sequence present both ways is taken as forward.
            start = itsBaseSeq.indexOf(SequenceUtils.reverseComplement(currentSeq));
            if (start < 0)
            {
                searchResult = 1;
                return searchResult;
            }
            else
            {
                midSeq = itsBaseSeq.length()/2;
                end = start;

                int diff = java.lang.Math.abs(midSeq - end);
                while (end != -1)
                {
                    end = itsBaseSeq.indexOf(SequenceUtils.reverseComplement(currentSeq), end + 1);
                    int newDiff = java.lang.Math.abs(midSeq - end);

                    if (newDiff < diff)
                    {
                        diff = newDiff;
                        start = end;
                    }
                }
                // For a reverse match, sets the strand flag that fillProbe reads and sets
                // searchOffset to 1.
                useReverseComplement = true;
                foundPos = start;
                searchOffset = 1;
                currentSeq = currentSeq;
            }
        }
        return searchResult;
    }

    /**
     * Adds the scored probe to oligo set 0, then makes slot 1 refer to the same set, so
     * getSelectedProbe finds it whether getOligoSetIndex returns 0 or 1.
     */
    protected int storeProbe()
    {
        evaluateProbe();
        itsOligoSetArray[ 0 ].add( currentProbe );
        itsOligoSetArray[ 1 ] = itsOligoSetArray[ 0 ];
        return searchResult;
    }

    /**
     * The total demerit sums six squared weighted terms: run length, distance from the ideal Tm,
     * and the internal and 3' end dG of the hairpin and of the self dimer. The weights and the
     * ideal Tm are inherited fields.
     */
    protected float evaluateProbe()
    {
        int runMinus1;
        float rBase,dgScaledHpIntr, dgScaledDimerIntr, dgScaledHp3End, dgScaledDimer3End, delTm;
        float runDemerit, hpDemerit, dimerDemerit, HPDemerit3End, dimerDemerit3End;
        float totalDemerit = (float)99.9;
        StringBuffer sb = new StringBuffer(currentSeq);

        runMinus1 = calcRuns(sb);
        // A run count from 1 up to the maximum run length is lowered by one, so 3 with a maximum
        // of 4 becomes 2. A count of 0, or one above the maximum, is used as it stands.
        if ((runMinus1 > 0) && (runMinus1 <= probeParameters.getMaxRunLen())) runMinus1--;

        rBase = itsRunLenWt * runMinus1;
        runDemerit = rBase * rBase;

        BondsDGInfo bDg3End = calcHairpinsAndBonds(sb);
        BondsDGInfo dBond3End = calcDimersAndBonds(sb);

        dgScaledHp3End = its3EndHairpinWt * bDg3End.itsDgValue3End;
        HPDemerit3End = dgScaledHp3End * dgScaledHp3End;

        dgScaledDimer3End = itsSelf3EndDimerWt * dBond3End.itsDgValue3End;
        dimerDemerit3End  = dgScaledDimer3End * dgScaledDimer3End;

        dgScaledHpIntr  = itsHairpinWt * bDg3End.itsDgValueInternal;
        hpDemerit = dgScaledHpIntr * dgScaledHpIntr;

        dgScaledDimerIntr = itsSelfDimerWt * dBond3End.itsDgValueInternal;
        dimerDemerit = dgScaledDimerIntr * dgScaledDimerIntr;

        float currentTm = calcTm(currentSeq);
        delTm = itsTmWt * (currentTm - itsIdealTm);
        
        totalDemerit =  runDemerit + (delTm * delTm) + hpDemerit + 
                        dimerDemerit + HPDemerit3End + dimerDemerit3End;
        currentProbe = new Probe();
        fillProbe(currentTm,totalDemerit,bDg3End,dBond3End);
        return totalDemerit;
    }

    /**
     * A forward match gets the 1-based start foundPos + 1. A reverse match gets foundPos + length,
     * the 1-based position of its last matched base; foundPos 9 with length 20 gives 10 forward
     * and 29 reverse. Displayed values are rounded to one decimal place, and a parse failure
     * prints its trace and leaves the later fields unset.
     */
    public void fillProbe(float tm,float totalDemerit,BondsDGInfo BondsDGInfo,BondsDGInfo dimerInfo)
    {
    	try
		{
	        if(!useReverseComplement)
	        {
	        	currentProbe.setStartPos(foundPos+1);
	        	currentProbe.setType(0);
	        }
	        else
	        {
	        	currentProbe.setStartPos(foundPos+currentSeq.length());
	        	currentProbe.setType(1);
	        }

	        currentProbe.setBases(currentSeq);
	        currentProbe.setLength(currentSeq.length());
	        currentProbe.setRunLength(calcRuns(new StringBuffer(currentSeq)));
	        currentProbe.setTm(decimalFormat.parse(decimalFormat.format(tm)).floatValue());

	        float per = calcGCPercent(currentSeq);
	        currentProbe.setGCPer(decimalFormat.parse(decimalFormat.format(per)).floatValue());

	        float cont =0.0F;
	        currentProbe.setDemerit(totalDemerit);

	        // A demerit of a quarter of maxDemerit gives a rating of 50.
	        float rating = (float)(100.0 * (1.0 - Math.sqrt(totalDemerit / maxDemerit)));
	        currentProbe.setRating(decimalFormat.parse(decimalFormat.format(rating)).floatValue());
	        currentProbe.setStatus(SequenceUtils.searchStatusFor(currentProbe.getRating()));

	        currentProbe.setDimerDgIntr(decimalFormat.parse(decimalFormat.format(dimerInfo.itsDgValueInternal)).floatValue());
	        currentProbe.setDimerBondIntr(dimerInfo.itsBondValueInternal);
	        currentProbe.setDimerDg3End(decimalFormat.parse(decimalFormat.format(dimerInfo.itsDgValue3End)).floatValue());
	        currentProbe.setDimerBond3End(dimerInfo.itsBondValue3End);

	        currentProbe.setHPDgIntr(decimalFormat.parse(decimalFormat.format(BondsDGInfo.itsDgValueInternal)).floatValue());
	        currentProbe.setHPBondIntr(BondsDGInfo.itsBondValueInternal);
	        currentProbe.setHPDg3End(decimalFormat.parse(decimalFormat.format(BondsDGInfo.itsDgValue3End)).floatValue());
	        currentProbe.setHPBond3End(BondsDGInfo.itsBondValue3End);
		}
		catch(Exception e){e.printStackTrace();}
    }

    /**
     * Reads the first element of the oligo set that storeProbe filled.
     */
    public Probe getSelectedProbe()
    {
    	return (Probe)itsOligoSetArray[getOligoSetIndex()].first();
    }

    /**
     * Sorts in ascending order of demerit, so the best group comes first; equal demerits compare
     * as 0.
     */
    class DemeritComparator implements Comparator 
    {
        @Override
        public int compare(Object x1, Object x2) {
            FRETProbeGroup g1 = (FRETProbeGroup)x1;
            FRETProbeGroup g2 = (FRETProbeGroup)x2;
            return (g1.getDemerit() == g2.getDemerit() ? 0 : (g1.getDemerit() < g2.getDemerit() ? -1 : 1));
        }
    }
}
