package com.braderen.oligoproject.resequencing.control;

import com.braderen.common.general.data.BigString;
import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.sequence.data.NSequence;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Cuts a sequence into the fragments of a resequencing probe search: one fragment per base of the
 * region to resequence, the stretch of probe length with that base in its middle (moved inwards
 * at the ends of the sequence, so that it always lies on the sequence). A base whose stretch
 * touches a cross homology region is left out when cross hybridisation is to be avoided, and one
 * whose stretch touches a repeat region when repeats are to be avoided.
 */
public class ResequenceFragmenter {

	private NSequence itsBaseSequence;
	private String itsBases;
	private int itsProbeLength;
	/** 0-based positions of the bases to resequence, in order. */
	private List itsPositions = new ArrayList();
	/**
	 * Index into itsPositions of the next fragment to hand out.
	 */
	private int itsIndex = 0;

	/**
	 * @param aBaseSequence the sequence, with its bases
	 * @param aLowerRange first base of the region, 0-based
	 * @param anUpperRange last base of the region, 0-based (the ends may be given in either order)
	 * @param aProbeLength length of the probes
	 * @param aParams the search parameters, telling which regions to avoid
	 * @param aCHomologySeqs the cross homologous sequences (CHomologySeq) of the sequence
	 * @param aRepeatRegions the repeat regions (RepeatRegion) of the sequence
	 */
	public ResequenceFragmenter(NSequence aBaseSequence, int aLowerRange, int anUpperRange,
			int aProbeLength, ReseqProbeParameters aParams, List aCHomologySeqs, List aRepeatRegions) {
		itsBaseSequence = aBaseSequence;
		itsBases = aBaseSequence.getBases().toString();
		itsProbeLength = aProbeLength;
		int seqLength = itsBases.length();
		// A probe length that is not positive, or longer than the sequence, leaves no fragments,
		// so hasNextFragment is false from the start.
		if (aProbeLength <= 0 || seqLength < aProbeLength)
			return;

		// Positions of the regions are 1-based.
		Set avoided = new java.util.TreeSet();
		if (aParams.getAvoidCrsHybrid() && aCHomologySeqs != null)
			avoided.addAll(SequenceUtils.collectHomologyRegions(aCHomologySeqs));
		if (aParams.getAvoidRptRgn() && aRepeatRegions != null)
			avoided.addAll(SequenceUtils.collectRepeatRegions(aRepeatRegions));

		// Clamped to the sequence: on 100 bases, ends 10 and 3 become 3..10, and -5..200 becomes
		// 0..99. When the whole range lies off the sequence, from exceeds to and there are no
		// fragments.
		int from = Math.max(0, Math.min(aLowerRange, anUpperRange));
		int to = Math.min(seqLength - 1, Math.max(aLowerRange, anUpperRange));
		for (int pos = from; pos <= to; pos++) {
			int start = getFragmentStart(pos, seqLength);
			// The fragment's 1-based span is compared against the 1-based region positions.
			if (!touches(avoided, start + 1, start + itsProbeLength))
				itsPositions.add(Integer.valueOf(pos));
		}
	}

	/**
	 * 0-based start of the fragment of a base: the base sits at index (probe length - 1) / 2.
	 */
	private int getFragmentStart(int aPos, int aSeqLength) {
		// Probe length 25 puts the base at index 12, so base 40 starts at 28. Base 3 is clamped to
		// 0, and base 98 of 100 is clamped to 75. With an even length of 24 the base sits at index
		// 11, followed by 12 bases.
		int start = aPos - (itsProbeLength - 1) / 2;
		return Math.max(0, Math.min(start, aSeqLength - itsProbeLength));
	}

	private static boolean touches(Set anAvoided, int aFrom, int aTo) {
		// Shortcut for the case where no region is avoided.
		if (anAvoided.isEmpty())
			return false;
		for (int i = aFrom; i <= aTo; i++) {
			if (anAvoided.contains(Integer.valueOf(i)))
				return true;
		}
		return false;
	}

	/**
	 * The number of fragments.
	 */
	public int getTaskLength() {
		return itsPositions.size();
	}

	public boolean hasNextFragment() {
		return itsIndex < itsPositions.size();
	}

	/**
	 * The next fragment: a probe fragment of the sequence named after its base (accession
	 * "*ACC-B" + base number, 1-based), starting where its stretch starts.
	 */
	public NSequence getNextFragment() {
		// Call this only while hasNextFragment is true; past the end, get throws
		// IndexOutOfBoundsException.
		int pos = ((Integer) itsPositions.get(itsIndex++)).intValue();
		int start = getFragmentStart(pos, itsBases.length());
		ResequencedSequence fragment = new ResequencedSequence();
		fragment.setBases(new BigString(itsBases.substring(start, start + itsProbeLength)));
		fragment.setLength(itsProbeLength);
		// Accession "AB1" at 0-based position 0 gives "*AB1-B1".
		fragment.setAccNo("*" + itsBaseSequence.getAccNo() + "-B" + (pos + 1));
		fragment.setDefinition("Base " + (pos + 1) + " of Accession NO : " + itsBaseSequence.getAccNo());
		fragment.setMseqNo(itsBaseSequence.getSeqNo());
		fragment.setSeqNo(itsBaseSequence.getSeqNo());
		// 0-based; ResequencingAnalysis adds 1 to it to place its probes.
		fragment.setStartFrom(start);
		fragment.setOriginalFormat(NSequence.FASTA);
		fragment.setSource(NSequence.LOCAL_SEQ);
		fragment.setSeqType(NSequence.PROBE_FRAGMENT_SEQ);
		fragment.setSeqMode(itsBaseSequence.getSeqMode());
		fragment.setGNSearchStatus(NSequence.GENOME_ANALYSIS_NOTDONE);
		return fragment;
	}
}
