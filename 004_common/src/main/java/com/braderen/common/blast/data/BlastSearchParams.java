package com.braderen.common.blast.data;

/**
 * Presents a BlastSearchParams object, holds
 * search params like match reward, mismatch penalty etc.
 */
public class BlastSearchParams { 
	private int matchReward;		// reward for match	
	private int mismatchPenalty;	// penalty for mismatch
	private int gapOpenCost;		// cost to open a gap
    private int gapExtendCost;		// cost to extend a gap
    private int wordSize;			// word size
    private int threads;			// number of threads to use
    private int maxHits;			// maximum number of hits to return
    private int maxAlignments;		// max number of alignments 
    /**
     * Only set through the nine-argument constructor; it has no setter, and it is separate from
     * the ungapped flag.
     */
    private boolean gapped = false;
    /**
     * -1 until setMaxHsps is called, so a real limit of 0 stays distinct from "not given".
     */
    private int maxHsps = -1;		// max number of HSP's
    private double evalue;			// Expectation value
    private float identityCutoff;   // Identity cutoff
    /**
     * Kept apart from maxHits and maxAlignments; each has its own accessors.
     */
    private int maxTargetSeqs;      // Max number of aligned targets
    private boolean masked;         // Whether to apply masking
    private boolean softMasked;     // Whether to apply soft masking
    private boolean ungapped;       // Whether to do ungapped alignment
	
    /** Creates a new instance of BlastSearchParam */
	public BlastSearchParams(int gapOpenCost, int matchReward, int mismatchPenalty, int gapExtendCost, int wordSize, int threads){
		// Fields this constructor leaves out take Java defaults: 0, false and 0.0, except maxHsps,
		// which is -1.
		this.gapOpenCost = gapOpenCost;
		this.matchReward = matchReward;
		this.mismatchPenalty = mismatchPenalty;
	    this.gapExtendCost = gapExtendCost;
	    this.wordSize = wordSize;
	    this.threads = threads;
	}
	
	/** Creates a new instance of BlastSearchParam */
	public BlastSearchParams(int gapOpenCost, int matchReward, int mismatchPenalty, int gapExtendCost, int wordSize, int threads, int maxHits, int maxAlignments, boolean gapped){
		this.gapOpenCost = gapOpenCost;
		this.matchReward = matchReward;
		this.mismatchPenalty = mismatchPenalty;
	    this.gapExtendCost = gapExtendCost;
	    this.wordSize = wordSize;
	    this.threads = threads;
	    this.maxHits = maxHits;
	    this.maxAlignments = maxAlignments; 
	    this.gapped = gapped; 
	}

	/* getters and setters */
	public int getMatchReward() {
		return matchReward;
	}
	
	public int getMismatchPenalty() {
		return mismatchPenalty;
	}
	
	public int getGapOpenCost() {
		return gapOpenCost;
	}
	
	public void setMatchReward(int matchReward) {
		this.matchReward = matchReward;
	}
	
	public void setMismatchPenalty(int mismatchPenalty) {
		this.mismatchPenalty = mismatchPenalty;
	}
	
	public void setGapOpenCost(int gapOpenCost) {
		this.gapOpenCost = gapOpenCost;
	}
	
	/**
	 * Reads and writes gapExtendCost.
	 */
	public int getGapExtendCost() {
		return gapExtendCost;
	}
	
	public void setGapExtendCost(int gapExtendCost) {
		this.gapExtendCost = gapExtendCost;
	}
	
	/**
	 * Returns the wordSize field.
	 */
	public int getWordSize() {
		return wordSize;
	}
	
	public void setWordSize(int wordSize) {
		this.wordSize = wordSize;
	}

	public int getThreads() {
		return threads;
	}
	
	public void setThreads(int threads) {
		this.threads = threads;
	}

	public int getMaxHits() {
		return maxHits;
	}
	
	public void setMaxHits(int maxHits) {
		this.maxHits = maxHits;
	}
	
	public int getMaxAlignments() {
		return maxAlignments;
	}
	
	public void setMaxAlignments(int maxAlignments) {
		this.maxAlignments = maxAlignments;
	}
	
	public boolean isGapped() {
		return gapped;
	}
	
	public void setMaxHsps(int maxHsps) {
		this.maxHsps = maxHsps;
	}
	
	public int getMaxHsps() {
		return maxHsps;
	}
	
	public void setMaxTargetSeqs(int maxTargetSeqs) {
		this.maxTargetSeqs = maxTargetSeqs;
	}

	public double getEvalue() {
		return evalue;
	}

	public void setEvalue(double evalue) {
		this.evalue = evalue;
	}

	public float getIdentityCutoff() {
		return identityCutoff;
	}

	public void setIdentityCutoff(float identityCutoff) {
		this.identityCutoff = identityCutoff;
	}

	public int getMaxTargetSeqs() {
		return maxTargetSeqs;
	}

	public void setMasked(boolean masked) {
		this.masked = masked;
	}
	
	public boolean isMasked() {
		return masked;
	}

	public void setSoftMasked(boolean softMasked) {
		this.softMasked = softMasked;
	}

	public boolean isSoftMasked() {
		return softMasked;
	}

	public void setUngapped(boolean ungapped) {
		this.ungapped = ungapped;
	}

	public boolean isUngapped() {
		return ungapped;
	}

}
