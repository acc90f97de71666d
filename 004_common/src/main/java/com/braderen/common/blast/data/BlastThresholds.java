/*
 * Carries the switches and limits for filtering alignment results: an enabled and a verbose flag,
 * a percent range, a minimum score and a coverage value. All of them are read and written through
 * plain accessors that do no checking.
 */
package com.braderen.common.blast.data;

/**
 * Holds thresholds for Blast search alignment results
 */
public class BlastThresholds {
	
	private boolean enabled;
	private boolean verbose;

	//score and match percent parameters
	public static final float MIN_PERCENT = 0;
	public static final float MAX_PERCENT = 100;
	/**
	 * Both fields start at 0, not at MIN_PERCENT and MAX_PERCENT, and their setters store any
	 * value, including one outside 0 to 100.
	 */
	private float minPercent;
	private float maxPercent;
	private float minScore;
	
	//coverage parameter
	private int coverage;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public float getMinPercent() {
		return minPercent;
	}

	public void setMinPercent(float minPercent) {
		this.minPercent = minPercent;
	}

	public float getMaxPercent() {
		return maxPercent;
	}

	public void setMaxPercent(float maxPercent) {
		this.maxPercent = maxPercent;
	}

	public int getCoverage() {
		return coverage;
	}

	public void setCoverage(int coverage) {
		this.coverage = coverage;
	}

	public float getMinScore() {
		return minScore;
	}

	public void setMinScore(float minScore) {
		this.minScore = minScore;
	}
}
