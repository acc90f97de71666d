package com.braderen.common.alphaprobe.data;

import com.braderen.common.primer.data.PrimerParameters;

import java.io.Serializable;

/**
 * The settings of an AlphaScreen probe search as the search dialog hands them to the analysis
 * manager: the probe settings, the settings of the primer pairs the probe groups go with, and
 * the tails of the donor and acceptor probes (a repeat region and how often it is repeated); on
 * a SNP the mutant donor probe has a tail of its own.
 */
public class AlphaSearchParameters implements Serializable {

	static final long serialVersionUID = 4390717291528863310L;

	public static final String DONOR_TAIL_REPEAT_DEFAULT = "CA";
	public static final String MUTANT_TAIL_REPEAT_DEFAULT = "CT";
	public static final String ACCEPTOR_TAIL_REPEAT_DEFAULT = "GA";
	/**
	 * A tail is its repeat written count times. The default donor tail is CA eight times, which is
	 * 16 bases.
	 */
	public static final int TAIL_REPEAT_COUNT_DEFAULT = 8;

	/**
	 * Both objects are created with the instance and returned as they are. There are no setters
	 * for them, so callers change the settings in place.
	 */
	protected AlphaProbeParameters itsProbeParameters = new AlphaProbeParameters();
	protected PrimerParameters itsPrimerParameters = new PrimerParameters();
	protected String itsDonorTailRepeat = DONOR_TAIL_REPEAT_DEFAULT;
	protected int itsDonorTailCount = TAIL_REPEAT_COUNT_DEFAULT;
	protected String itsMutantTailRepeat = MUTANT_TAIL_REPEAT_DEFAULT;
	protected int itsMutantTailCount = TAIL_REPEAT_COUNT_DEFAULT;
	protected String itsAcceptorTailRepeat = ACCEPTOR_TAIL_REPEAT_DEFAULT;
	protected int itsAcceptorTailCount = TAIL_REPEAT_COUNT_DEFAULT;

	public AlphaProbeParameters getAlphaProbeParameters() {
		return itsProbeParameters;
	}

	public PrimerParameters getPrimerParameters() {
		return itsPrimerParameters;
	}

	public String getDonorTailRepeat() {
		return itsDonorTailRepeat;
	}

	/**
	 * No check is made here: a null or empty repeat, or a count of 0 or below, is stored as given.
	 */
	public void setDonorTailRepeat(String aRepeat) {
		itsDonorTailRepeat = aRepeat;
	}

	public int getDonorTailCount() {
		return itsDonorTailCount;
	}

	public void setDonorTailCount(int aCount) {
		itsDonorTailCount = aCount;
	}

	public String getMutantTailRepeat() {
		return itsMutantTailRepeat;
	}

	public void setMutantTailRepeat(String aRepeat) {
		itsMutantTailRepeat = aRepeat;
	}

	public int getMutantTailCount() {
		return itsMutantTailCount;
	}

	public void setMutantTailCount(int aCount) {
		itsMutantTailCount = aCount;
	}

	public String getAcceptorTailRepeat() {
		return itsAcceptorTailRepeat;
	}

	public void setAcceptorTailRepeat(String aRepeat) {
		itsAcceptorTailRepeat = aRepeat;
	}

	public int getAcceptorTailCount() {
		return itsAcceptorTailCount;
	}

	public void setAcceptorTailCount(int aCount) {
		itsAcceptorTailCount = aCount;
	}
}
