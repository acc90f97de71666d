package com.braderen.oligoproject.resequencing.analysis;

import com.braderen.common.general.control.IJob;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.analysis.ProbeBuilder;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.probe.data.ProbeParameters;
import com.braderen.common.resequencing.data.ReseqProbeParameters;
import com.braderen.common.resequencing.data.ResequencedSequence;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.snp.data.Snp;

import java.util.ArrayList;
import java.util.List;

/**
 * The job of one fragment of a resequencing probe search: the probes that interrogate the base in
 * the middle of the fragment, one on each strand, each the whole fragment (the anti-sense probe
 * its reverse complement). Each probe is scored on its own bases and kept only when it keeps to
 * the limits of the parameters: Tm within the tolerance of the target Tm, runs, hairpins and self
 * dimers within their maxima. When a probe fails, the fragment has no probes and an error.
 */
public class ResequencingAnalysis implements IJob {

	/** Sense and anti-sense probes are designed for every base. */
	private static final int PROBE_TYPE_BOTH_STRANDS = 1;

	private ResequencedSequence itsFragment;
	private Snp itsSnp;
	private SearchProgressModel itsSearchPrgModel;
	private ReseqProbeParameters itsParams;
	private ReactionConditions itsRConds;
	private SelectedSeqInfo itsSelSeqInfo;
	/**
	 * Probe objects, sense first and then anti-sense; it holds two probes or none.
	 */
	private List itsProbes = new ArrayList();
	private int itsNumErrorMsg = 0;
	/**
	 * Names of the broken limits, each listed once, in the order first met.
	 */
	private List itsFailures = new ArrayList();

	public ResequencingAnalysis(ResequencedSequence aFragment, Snp aSnp, SearchProgressModel aSearchPrgModel,
			ReseqProbeParameters aParams, ReactionConditions aRConds, SelectedSeqInfo aSelSeqInfo,
			HomologyAvoidRegions anAvoidRegions) {
		itsFragment = aFragment;
		itsSnp = aSnp;
		itsSearchPrgModel = aSearchPrgModel;
		itsParams = aParams;
		itsRConds = aRConds;
		itsSelSeqInfo = aSelSeqInfo;
	}

	/**
	 * The probe type stored for the fragments: 1, both strands.
	 */
	public static int getProbeType() {
		return PROBE_TYPE_BOTH_STRANDS;
	}

	public void executeJob() {
		// The anti-sense probe is built from the reverse complement of these same upper-cased
		// bases.
		String bases = itsFragment.getBases().toString().toUpperCase();
		Probe sense = buildProbe(bases, 0);
		Probe antiSense = buildProbe(GeneralUtils.reverseComplement(bases), 1);
		// Both or none: when one strand fails, the other probe is dropped too, even if it passed.
		if (sense != null && antiSense != null) {
			itsProbes.add(sense);
			itsProbes.add(antiSense);
		} else {
			itsNumErrorMsg = 1;
		}
	}

	/**
	 * Scores the probe of the given bases and places it on the parent sequence; null when it
	 * breaks a limit (the reason is kept).
	 */
	private Probe buildProbe(String aBases, int aType) {
		Probe probe = scoreProbe(aBases, itsSnp, itsSearchPrgModel, itsParams, itsRConds, itsSelSeqInfo,
				itsFailures);
		if (probe == null)
			return null;
		// Positions are those of the parent sequence; both probes cover the fragment.
		probe.setStartPos(itsFragment.getStartFrom() + 1);
		probe.setType(aType);
		probe.setChecked(IAppParameters.CHECKED);
		probe.setStatus(CommonUtils.getSearchStatus(probe.getRating()));
		return probe;
	}

	/**
	 * Scores the probe that is exactly the given bases (on their own, not searched along a
	 * sequence) and checks it against the limits of the parameters: Tm within the tolerance of
	 * the target Tm, runs, internal hairpins and self dimers within their maxima.
	 *
	 * @param aFailures the name of the limit broken is added to it
	 * @return the probe (start 1 on the bases given), or null when it breaks a limit
	 */
	public static Probe scoreProbe(String aBases, Snp aSnp, SearchProgressModel aSearchPrgModel,
			ProbeParameters aParams, ReactionConditions aRConds, SelectedSeqInfo aSelSeqInfo, List aFailures) {
		ProbeBuilder builder = new ProbeBuilder(aBases, aSnp, aSearchPrgModel, aParams, aRConds, aSelSeqInfo,
				aBases);
		Probe probe = null;
		// The only probe searched for spans the whole bases, from 1 to their length; any other
		// return counts as no probe and is recorded as "structure".
		if (builder.searchProbe(1, aBases.length()) == 0)
			probe = (Probe) builder.getProbes().get(0);
		// The limits are tried in this order, and only the first one a probe breaks is recorded
		// for it.
		String failure = null;
		if (probe == null)
			failure = "structure";
		else if (Math.abs(probe.getTm() - aParams.getIdealTm()) > aParams.getTmTolerance())
			failure = "Tm";
		else if (probe.getRunLength() > aParams.getMaxRunLen())
			failure = "run";
		else if (Math.abs(probe.getHPDgIntr()) > aParams.getHairpinInternalDG())
			failure = "hairpin";
		else if (Math.abs(probe.getDimerDgIntr()) > aParams.getSelfDimerInternalDG())
			failure = "self dimer";
		if (failure != null) {
			// A reason broken by both strands appears only once in the message.
			if (!aFailures.contains(failure))
				aFailures.add(failure);
			return null;
		}
		return probe;
	}

	public int getAppxTimeDuration() {
		return 100;
	}

	/**
	 * The probes of the fragment (Probe): sense then anti-sense; empty when the search failed.
	 */
	public Object getJobResult() {
		return itsProbes;
	}

	public NSequence getNSequence() {
		return itsFragment;
	}

	/**
	 * 0 when the fragment has probes, 1 when not.
	 */
	public int getNumErrorMsg() {
		return itsNumErrorMsg;
	}

	/**
	 * The message stored for a fragment without probes, naming the limits the probes broke.
	 */
	public String formaSearchErrMsg(String aPrefix) {
		return formatSearchErrMsg(aPrefix, itsFailures);
	}

	/**
	 * "No probe found", followed by the limits the probes broke, if any.
	 */
	public static String formatSearchErrMsg(String aPrefix, List aFailures) {
		StringBuffer buff = new StringBuffer(aPrefix);
		buff.append(" No probe found");
		// With prefix "X" and failures [Tm, run] this gives "X No probe found: rejected (Tm,
		// run)"; with no failures it gives "X No probe found".
		if (!aFailures.isEmpty()) {
			buff.append(": rejected (");
			for (int i = 0; i < aFailures.size(); i++) {
				if (i > 0)
					buff.append(", ");
				buff.append(aFailures.get(i));
			}
			buff.append(")");
		}
		return buff.toString();
	}
}
