package com.braderen.common.primer.analysis;

import com.braderen.common.fret.AbstractRBundle;
import com.braderen.common.fret.FRETProbeBundle;
import com.braderen.common.fret.data.FRETOptPrimerParameters;
import com.braderen.common.fret.data.FRETProbeParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.AvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Primer search for FRET assays: the primers are matched with the FRET probe groups found on the
 * same template. It keeps the FRET probe settings, the offset of the template in the whole
 * sequence, the probe groups accepted with their primer pairs, and the limits the pairs are
 * checked against (the cross dimer dG between primers and probes, the distance of the probes from
 * the product centre).
 */
public class FRETPrimerSearch extends PrimerSearch {

	protected FRETProbeParameters probeParams;

	/**
	 * Position of the template in the whole sequence; imported positions are shifted by it.
	 */
	protected int seqOffset;

	protected AbstractRBundle primerBundle = new FRETProbeBundle();

	/**
	 * Progress added for each probe group handled.
	 */
	protected int progressStep;

	/**
	 * These lists start empty and are never null.
	 */
	protected List probeGroups = new ArrayList();
	protected List probePrimerPairs = new ArrayList();
	protected List pairNumbers = new ArrayList();

	/**
	 * The lowest (most negative) dG allowed for a dimer between a primer and a probe.
	 */
	protected float minDimerScore;

	/**
	 * Weight of the distance between the probes and the centre of the product.
	 */
	protected float probeSpacingWt;

	protected int failedDimerCount = 0;
	protected int failedTmCount = 0;

	// search bounds of the primer pair and of the probes between them
	protected int pairSenseStartPos;
	protected int pairSenseEndPos;
	protected int pairAntiSenseStartPos;
	protected int probeSearchAntiSenseStartPos;
	protected int probeSearchAntiSenseEndPos;

	public FRETPrimerSearch(String seq, Snp snp, SearchProgressModel searchPrgModel, FRETOptPrimerParameters primerParams,
			FRETProbeParameters probeParams, ReactionConditions cond, SelectedSeqInfo selectedSeq, int seqOffset,
			AvoidRegions avoidRegions, TemplateStruct templateStruct) {
		// The super constructor runs first, so maxProductLen is already set when it is read below.
		super(seq, snp, searchPrgModel, primerParams, cond, selectedSeq, avoidRegions, templateStruct);
		this.probeParams = probeParams;
		this.seqOffset = seqOffset;
		// The limit is positive in the settings and is negated here: a limit of 6.0 gives -6.0.
		// For the weight, a maxProductLen of 200 gives 0.999 / 100 = 0.00999, so a probe centre
		// 100 bases off the product centre costs 0.999. A maxProductLen of 0 would make the weight
		// infinite.
		minDimerScore = -probeParams.getMulMaxDG();
		// A probe centre half a product away from the product centre costs just under 1.
		probeSpacingWt = 0.999f / (maxProductLen / 2.0f);
	}
}
