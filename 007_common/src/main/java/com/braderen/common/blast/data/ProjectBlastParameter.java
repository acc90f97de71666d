package com.braderen.common.blast.data;

/**
 * Parameters of a project BLAST, which searches one project sequence against the others with the
 * local blastall (search type 5); hits whose identity is above the threshold are not counted.
 */
public class ProjectBlastParameter extends BlastParameter {
	static final long serialVersionUID = 7413530950183263411L;

	/**
	 * Identity threshold in percent.
	 */
	private float itsThresholdValue = 100;

	public ProjectBlastParameter() {
		super();
		// Set after super(), so it replaces any search type set there.
		itsSearchType = 5;
	}

	/**
	 * A local search sends no request, so there are no request parameters.
	 */
	public String getRIDParam() {
		return "";
	}

	public float getThresholdValue() {
		return itsThresholdValue;
	}

	public void setThresholdValue(float aThresholdValue) {
		itsThresholdValue = aThresholdValue;
	}
}
