/*
 * Turns a single oligo sequence into a scored PrimerCandidate or ProbeOligo. Each design method
 * gets the melting temperature and similarity from DimerCalculator and gets lists of structure,
 * dimer and pair records from StructureAnalyzer. It then reduces those lists to a minimum
 * structure rating, a minimum dimer rating and a largest pair index. Both floats are rounded to
 * one decimal place before storage, and both calculators are built from the same
 * ReactionConditions given to the constructor.
 */
package com.braderen.common.oligo.analysis;

import com.braderen.common.oligo.data.DimerRecord;
import com.braderen.common.oligo.data.PairRecord;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.StructureRecord;
import com.braderen.common.primer.data.PrimerCandidate;
import com.braderen.common.probe.data.ProbeOligo;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class OligoDesigner {
	/**
	 * Supplies the structure, dimer and pair record lists for every design call.
	 */
	StructureAnalyzer primerCalculator;
	/**
	 * Supplies the Tm and similarity values and also backs calculateSimilarity.
	 */
	DimerCalculator probeCalculator;
	private DecimalFormat decimalFormat;

	public OligoDesigner(ReactionConditions conditions) {
		this.primerCalculator = new StructureAnalyzer(conditions);
		this.probeCalculator = new DimerCalculator(conditions);
		// Shows at most one decimal digit with no grouping; the design methods format and then
		// reparse through it to round values, so 61.27 becomes 61.3.
		this.decimalFormat = new DecimalFormat("###0.#;-##0.#");
	}

	/**
	 * lowLevelDiffernce goes only to the StructureAnalyzer; the DimerCalculator is built just as
	 * in the other constructor.
	 */
	public OligoDesigner(ReactionConditions conditions, int lowLevelDiffernce) {
		this.primerCalculator = new StructureAnalyzer(conditions,
				lowLevelDiffernce);
		this.probeCalculator = new DimerCalculator(conditions);
		this.decimalFormat = new DecimalFormat("###0.#;-##0.#");
	}

	/**
	 * 设计一条引物
	 * @param sequence String
	 * @return PrimerCandidate
	 */
	public PrimerCandidate designPrimer(String sequence) {
		float tm = this.probeCalculator.calculateTm(sequence);
		float similarity = this.probeCalculator.calculateSimilarity(sequence);
		int length = sequence.length();
		int gcClamp = countGcClamp(sequence);
		// Each analysis gets its own new StringBuffer of the sequence, so no two analyses receive
		// the same buffer object.
		ArrayList oligoList = (ArrayList) primerCalculator.findStructures(new StringBuffer(sequence));
		ArrayList probeList = (ArrayList) primerCalculator.findDimers(new StringBuffer(sequence));
		ArrayList pairList = (ArrayList) primerCalculator.findPairs(new StringBuffer(sequence));
		PrimerCandidate primer = new PrimerCandidate();

		try {
			primer.setTM(this.decimalFormat.parse(this.decimalFormat.format(tm)).floatValue());
			primer.setSimilarity(this.decimalFormat.parse(this.decimalFormat.format(similarity)).floatValue());
		}
		catch (ParseException e) {
			// If parsing fails, TM and similarity keep whatever values the candidate already has,
			// and the remaining fields are still filled.
			e.printStackTrace();
		}

		primer.setLength(length);
		// An empty structure list records a minimum rating of 0.
		if (oligoList.size() != 0) {
			StructureRecord oligo = (StructureRecord) oligoList.get(0);
			primer.setMinimumOligoRating(minOligoRating(oligoList));
		}
		else {
			primer.setMinimumOligoRating( (float) 0);
		}
		// An empty dimer list gives 0 from minProbeRating, and an empty pair list gives 0 from
		// findMaxPairIndex.
		float primerRating = minProbeRating(probeList);
		int maxPrimerSubMatch = findMaxPairIndex(pairList);
		primer.setMinimumProbeRating(primerRating);
		primer.setMaxPrimerPairIndex(maxPrimerSubMatch);
		primer.setGCClamp(gcClamp);
		primer.setSequence(sequence);
		return primer;
	}

	/**
	 * 设计一个探针
	 * @param sequence String
	 * @return ProbeOligo
	 */
	public ProbeOligo designProbe(String sequence) {
		// Unlike designPrimer, this uses the probe Tm calculation, uppercases the sequence only
		// for the similarity check, and stores no GC clamp.
		float tm = this.probeCalculator.calculateProbeTm(sequence);
		float similarity = this.probeCalculator.calculateSimilarity(sequence.toUpperCase());
		int length = sequence.length();
		int gcClamp = countGcClamp(sequence);
		ArrayList oligoList = (ArrayList) primerCalculator.findStructures(new
				StringBuffer(sequence));
		ArrayList probeList = (ArrayList) primerCalculator.findDimers(new
				StringBuffer(sequence));
		ArrayList pairList = (ArrayList) primerCalculator.findPairs(new
				StringBuffer(sequence));
		ProbeOligo probe = new ProbeOligo();

		try {
			probe.setTM(this.decimalFormat.parse(this.decimalFormat.format(tm)).floatValue());
			probe.setSimilarity(this.decimalFormat.parse(this.decimalFormat.format(similarity)).floatValue());
		}
		catch (ParseException e) {
			e.printStackTrace();
		}

		probe.setLength(length);
		if (oligoList.size() != 0) {
			StructureRecord oligo = (StructureRecord) oligoList.get(0);
			probe.setMinimumOligoRating(minOligoRating(oligoList));
		}
		else {
			probe.setMinimumOligoRating( (float) 0);
		}
		float primerRating = minProbeRating(probeList);
		int maxPrimerSubMatch = findMaxPairIndex(pairList);
		probe.setMinimumProbeRating(primerRating);
		probe.setMaxPrimerPairIndex(maxPrimerSubMatch);
		probe.setSequence(sequence);
		return probe;
	}

	/**
	 * Seeds the minimum from the first record, so negative ratings are handled too; an empty list
	 * returns 0.
	 */
	private float minOligoRating(ArrayList oligoList) {
		float rating = 0;
		for (int i = 0; i < oligoList.size(); i++) {
			StructureRecord oligo = (StructureRecord) oligoList.get(i);
			if (i == 0) {
				rating = oligo.getRating();
			}
			else {
				if (oligo.getRating() < rating) {
					rating = oligo.getRating();
				}
			}
		}
		return rating;
	}

	/**
	 * 返回列表中最低的评分
	 * @param oligoList ArrayList
	 * @return float
	 */
	private float minProbeRating(ArrayList oligoList) {
		// The same seeding applies here: the first DimerRecord sets the starting value, and an
		// empty list returns 0.
		float rating = 0;
		for (int i = 0; i < oligoList.size(); i++) {
			DimerRecord oligo = (DimerRecord) oligoList.get(i);
			if (i == 0) {
				rating = oligo.getRating();
			}
			else {
				if (oligo.getRating() < rating) {
					rating = oligo.getRating();
				}
			}
		}
		return rating;
	}

	/**
	 * 返回列表中最大的配对索引
	 * @param pairList ArrayList
	 * @return int
	 */
	private int findMaxPairIndex(ArrayList pairList) {
		// Starts at 0, so an empty list, or one whose pair indexes are all 0 or lower, returns 0.
		int index = 0;
		for (int i = 0; i < pairList.size(); i++) {
			PairRecord oligo = (PairRecord) pairList.get(i);
			if (oligo.getPairIndex() > index) {
				index = oligo.getPairIndex();
			}
		}
		return index;
	}

	/**
	 * 统计3'端最后五个碱基中从末端起第一段连续G/C的个数
	 * @param primer String
	 * @return int
	 */
	private int countGcClamp(String primer) {
		// Example: a sequence ending in GCAAT skips T, A and A, then counts C and G for a result
		// of 2, while one ending in CAGGC gives 3. Only uppercase G and C count.
		int gcCount = 0;
		// A sequence shorter than five characters makes substring throw
		// StringIndexOutOfBoundsException.
		String sub2 = primer.substring(primer.length() - 5);
		for (int j = sub2.length() - 1; j >= 0; j--) {
			if (sub2.charAt(j) == 'G' || sub2.charAt(j) == 'C') {
				gcCount++;
			}
			else if (gcCount != 0) {
				break;
			}
		}

		return gcCount;
	}

	/**
	 * Delegates to the DimerCalculator's pair similarity for the two sequences.
	 */
	public float calculateSimilarity(String s1, String s2) {
		return this.probeCalculator.calculatePairSimilarity(s1, s2);
	}

	public static void main(String args[]){

	}

	/**
	 * 设计一条引物
	 * @param sequence String
	 * @param subunit boolean
	 * @return PrimerCandidate
	 */
	public PrimerCandidate designPrimer(String sequence, boolean subunit) {
		// Fills the same fields, from the same calculators, as the single-argument designPrimer.
		float tm = this.probeCalculator.calculateTm(sequence);
		float similarity = this.probeCalculator.calculateSimilarity(sequence);
		int length = sequence.length();
		int gcClamp=0;
		if (subunit){
			gcClamp = countGcClamp(sequence);
		}else {
			gcClamp = countGcClamp(sequence);
		}
		ArrayList oligoList = (ArrayList) primerCalculator.findStructures(new StringBuffer(sequence));
		ArrayList probeList = (ArrayList) primerCalculator.findDimers(new StringBuffer(sequence));
		ArrayList pairList = (ArrayList) primerCalculator.findPairs(new StringBuffer(sequence));
		PrimerCandidate primer = new PrimerCandidate();

		try {
			primer.setTM(this.decimalFormat.parse(this.decimalFormat.format(tm)).floatValue());
			primer.setSimilarity(this.decimalFormat.parse(this.decimalFormat.format(similarity)).floatValue());
		}
		catch (ParseException e) {
			e.printStackTrace();
		}

		primer.setLength(length);
		if (oligoList.size() != 0) {
			StructureRecord oligo = (StructureRecord) oligoList.get(0);
			primer.setMinimumOligoRating(minOligoRating(oligoList));
		}
		else {
			primer.setMinimumOligoRating( (float) 0);
		}
		float primerRating = minProbeRating(probeList);
		int maxPrimerSubMatch = findMaxPairIndex(pairList);
		primer.setMinimumProbeRating(primerRating);
		primer.setMaxPrimerPairIndex(maxPrimerSubMatch);
		primer.setGCClamp(gcClamp);
		primer.setSequence(sequence);
		return primer;
	}
}
