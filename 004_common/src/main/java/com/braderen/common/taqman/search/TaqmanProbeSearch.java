/*
 * Searches two, three or four lists of candidate oligos for sets that take one oligo from each
 * list, where every pair in the set has a dimer energy under the binding threshold and a
 * melting-temperature gap no larger than maxTmDiff. Each search method first builds the pairwise
 * energy and Tm-difference matrices for every pair of lists, then walks nested loops that abandon
 * a branch as soon as one pair fails. Sets that pass are scored by computeScore and handed to
 * addResult, which keeps at most 1000 of them in the results TreeSet. The search methods set the
 * weights, sizeWeights and pairIndices fields that computeScore and getPairIndices read, so one
 * instance should run only one search at a time. The progress object is polled in the outer loops
 * so a caller can stop the work early.
 */
package com.braderen.common.taqman.search;

import com.braderen.common.general.data.Progress;
import com.braderen.common.oligo.analysis.DimerCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.ProbeOligo;
import com.braderen.common.taqman.data.ProbeSetResult;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class TaqmanProbeSearch {
	/**
	 * Cap on the results set: addResult removes one entry whenever the size goes above this, so
	 * the set never holds more than 1000 entries.
	 */
	protected final int limit = 1000;

	/**
	 * Compared with <= against each pair's absolute melting-temperature difference; the
	 * four-argument constructor truncates its float, so 2.7 becomes 2.
	 */
	protected int maxTmDiff = 5;

	/**
	 * Use this array to keep track of the current pair of indexes being evaluated.
	 */
	private int[] pairIndices = new int[2];

	/**
	 * Keep track of the top set results across all iterations.
	 */
	protected TreeSet results = new TreeSet();

	/**
	 * Returns the field itself, so the caller sees any later additions and pruning.
	 */
	public TreeSet getResults() {
		return results;
	}

	/**
	 * The constructors seed this with a one-slot index array scored INITIAL_SCORE; resetBest and
	 * each search method replace it.
	 */
	protected ProbeSetResult bestProbeSet;

	public ProbeSetResult getBestProbeSet() {
		return bestProbeSet;
	}

	public static final float INITIAL_SCORE = 100f;

	/**
	 * The free energy threshold at which we consider two oligonucleotides
	 * bound.
	 */
	protected float freeEnergy = -6f;

	/**
	 * Per-position weights applied to each oligo index when scoring a set.
	 */
	protected float[] sizeWeights;

	/**
	 * The weighting of the index term of the score.
	 */
	protected float pairWeight;

	/**
	 * Converts a free energy into a fraction of the binding threshold.
	 */
	protected float scale;

	protected float penaltyWeight;

	protected float baseWeight;

	protected DimerCalculator thermoCalc;

	protected Progress progress;

	/**
	 * Stores the threshold with its sign flipped and derives scale from it, so the searches can
	 * test a pair with one multiply and one square.
	 */
	public TaqmanProbeSearch(ReactionConditions conditions, float freeEnergy, Progress progress) {
		thermoCalc = new DimerCalculator(conditions);
		this.freeEnergy = -freeEnergy;
		this.progress = progress;
		// Example: a freeEnergy argument of 6 gives this.freeEnergy = -6 and scale = 0.999 / -6 =
		// -0.1665; a pair then passes only while |dG| stays below about 6.006.
		scale = 0.999f / this.freeEnergy;
		baseWeight = 0.4995f;
		int[] temp = new int[1];
		bestProbeSet = new ProbeSetResult(temp, INITIAL_SCORE);
	}

	/**
	 * Same setup as the three-argument constructor, plus a caller-chosen melting-temperature
	 * limit.
	 */
	public TaqmanProbeSearch(ReactionConditions conditions, float freeEnergy, Progress progress, float maxTMdiff) {
		thermoCalc = new DimerCalculator(conditions);
		this.freeEnergy = -freeEnergy;
		this.progress = progress;
		scale = 0.999f / this.freeEnergy;
		baseWeight = 0.4995f;

		int[] temp = new int[1];
		bestProbeSet = new ProbeSetResult(temp, INITIAL_SCORE);
		// The cast drops the fraction, not rounds it, so 4.9 becomes 4.
		maxTmDiff = (int)maxTMdiff;
	}

	/**
	 * Add a result returned from the algorithm for consideration.
	 * 
	 * @param indices		the array of probe input oligo indices that define this probeset
	 * @param score			the score computed for this probeset
	 */
	public void addResult (int[] indices, float score) {
		// Every accepted set from every search goes into this one sorted set; the position of a
		// result depends on ProbeSetResult's ordering.
		results.add(new ProbeSetResult(indices, score));
		// if the tree contains too many probe sets, prune
		if (results.size() > limit) {
			// Drops whichever element the TreeSet orders last, so what is discarded depends on how
			// ProbeSetResult compares results.
			results.remove(results.last());
		}
	}

	/**
	 * Should be called at the beginning of a probe set search where the primer set has already been evaluated,
	 * but the probe set currently does not exist.
	 *
	 * @param probes
	 */
	public void resetBest (List probes) {
		// Replaces the best set with a one-slot index array scored 0; the probes argument is not
		// read.
		int[] bestIndices = new int[1];
		bestProbeSet = new ProbeSetResult(bestIndices, 0f);
	}



	/**
	 * Search through all the probe pairs to find the best overall set.
	 *
	 * @param forwardProbes
	 * @param reverseProbes
	 */
	public void searchPairs(List forwardProbes, List reverseProbes) {

		// With an empty list the matching loop never runs, so the infinite weight that 0.999 / 0
		// gives is never used.
		int n1 = forwardProbes.size();
		int n2 = reverseProbes.size();

		// Weights are 0.999 divided by the pair count (1) and the member count (2), which keeps
		// both terms of computeScore below 1.
		penaltyWeight = 0.999f;
		pairWeight = 0.4995f;
		sizeWeights = new float[2];
		sizeWeights[0] = 0.999f / n1;
		sizeWeights[1] = 0.999f / n2;
		float d1_2 = 0f;
		int[] bestIndices = new int[2];
		bestProbeSet = new ProbeSetResult(bestIndices, INITIAL_SCORE);

		// Matrices are built once so the nested loops only do lookups; row i is a forward oligo
		// and column j is a reverse oligo.
		float[][] d1_2Matrix = buildDistanceMatrix(forwardProbes, reverseProbes);
		float[][] deltaTm1_2Matrix = buildTempDiffMatrix(forwardProbes, reverseProbes);

		// Progress is checked only once per outer row, so stopping takes effect after the current
		// row finishes.
		for(int i=0; i < n1 && progress.isRunning(); i++) {
			bestIndices[0] = i;	// forward
			for(int j=0; j < n2; j++) {
				// pairIndices records which two set members are under test, so getPairIndices can
				// report it while the search runs.
				pairIndices[0] = 0; pairIndices[1] = 1;
				bestIndices[1] = j;	// reverse
				// Squaring removes the sign of dG, so x1 < 1 means |scale * dG| < 1; with scale
				// -0.1665, dG = -5 gives x1 = 0.693 (passes) and dG = -7 gives 1.358 (fails).
				float norm = scale * d1_2Matrix[i][j];
				float x1 = norm*norm;
				float y1 = deltaTm1_2Matrix[i][j];

				if (x1 < 1f && y1 <= maxTmDiff) {
					// -1, -1 marks that every pair in the current set passed.
					pairIndices[0] = -1; pairIndices[1] = -1;
					float score = computeScore(x1, bestIndices);
					// bestIndices is the same array on every call and keeps changing after this
					// call.
					addResult(bestIndices, score);
				}
			}
		}

	}

	/**
	 * Search through all the probe triples to find the best overall set.
	 * 
	 * @param xProbes 
	 * @param yProbes
	 * @param yPrimes
	 */
	public void searchTriples(List xProbes, List yProbes, List yPrimes) {

		// xProbes, yProbes and yPrimes supply members 0, 1 and 2; the three pairs are (0,1), (1,2)
		// and (2,0).
		int n1 = xProbes.size();
		int n2 = yProbes.size();
		int n3 = yPrimes.size();
		
		// 0.999 divided by three pairs and by three members keeps each score term below 1.
		penaltyWeight = 0.333f;
		pairWeight = 0.333f;
		sizeWeights = new float[3];
		sizeWeights[0] = 0.999f / n1;
		sizeWeights[1] = 0.999f / n2;
		sizeWeights[2] = 0.999f / n3;
		float d1_2 = 0f;
		float d2_3 = 0f;
		float d3_1 = 0f;

		int[] bestIndices = new int[3];
		bestProbeSet = new ProbeSetResult(bestIndices, INITIAL_SCORE);

		float[][] d1_2Matrix = buildDistanceMatrix(xProbes, yProbes);
		float[][] d2_3Matrix = buildDistanceMatrix(yProbes, yPrimes);
		// Built as yPrimes against xProbes, so it is indexed [k][i], not [i][k].
		float[][] d3_1Matrix = buildDistanceMatrix(yPrimes, xProbes);

		float[][] deltaTm1_2Matrix = buildTempDiffMatrix(xProbes, yProbes);
		float[][] deltaTm2_3Matrix = buildTempDiffMatrix(yProbes, yPrimes);
		float[][] deltaTm3_1Matrix = buildTempDiffMatrix(yPrimes, xProbes);

		int count = 0;

		for(int i=0; i < n1 && progress.isRunning(); i++) {
			bestIndices[0] = i;	// xProbes
			for(int j=0; j < n2; j++) {
				pairIndices[0] = 0; pairIndices[1] = 1;
				bestIndices[1] = j;	// Start of yProbes

				float norm = scale * d1_2Matrix[i][j];
				float x1 = norm*norm;
				float y1 = deltaTm1_2Matrix[i][j];
				
				// Pair (0,1) is tested before entering the k loop, so a failing (i, j) skips all
				// n3 third members.
				if (x1 < 1f && y1 <= maxTmDiff) {
					
					for(int k=0; k < n3; k++) {
						bestIndices[2] = k;	// yPrimes

						pairIndices[0] = 1; pairIndices[1] = 2;
						norm = scale * d2_3Matrix[j][k];
						float x2 = norm*norm;
						float y2 = deltaTm2_3Matrix[j][k];
						
						if (x2 < 1f && y2 <= maxTmDiff) {
							norm = scale * d3_1Matrix[k][i];
							float x3 = norm*norm;
							float y3 = deltaTm3_1Matrix[k][i];

							// The closing check compares member 2 with member 0 through the [k][i]
							// matrix.
							pairIndices[0] = 0; pairIndices[1] = 2;

							if (x3 < 1f && y3 <= maxTmDiff) {
								// Add score for these three dimers:
								// 0vs1, 1vs2, 2vs0

								float score = computeScore(x1+x2+x3, bestIndices);

								// Set after scoring, so -1, -1 marks a triple that passed all
								// three checks.
								pairIndices[0] = -1; pairIndices[1] = -1;

								count++;
								addResult(bestIndices, score);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Members 0 to 3 come from xProbes, yProbes, xPrimes and yPrimes, and all six pairs among them
	 * must pass before a set is scored.
	 */
	public void searchQuads(List xProbes, List yProbes, List xPrimes,
							List yPrimes) {
		int n1 = xProbes.size();
		int n2 = yProbes.size();
		int n3 = xPrimes.size();
		int n4 = yPrimes.size();
		
		// penaltyWeight is 0.999 / 6 pairs and pairWeight is 0.999 / 4 members, which again keeps
		// each score term below 1.
		penaltyWeight = 0.1665f;
		pairWeight = 0.24975f;
		sizeWeights = new float[4];
		sizeWeights[0] = 0.999f / n1;
		sizeWeights[1] = 0.999f / n2;
		sizeWeights[2] = 0.999f / n3;
		sizeWeights[3] = 0.999f / n4;
		float d1_2 = 0f;
		float d1_3 = 0f;
		float d1_4 = 0f;
		float d2_3 = 0f;
		float d2_4 = 0f;
		float d3_4 = 0f;

		int[] bestIndices = new int[4];
		bestProbeSet = new ProbeSetResult(bestIndices, INITIAL_SCORE);

		// TODO: Find a cleaner way to do this.
		float[][] d1_2Matrix = buildDistanceMatrix(xProbes, yProbes);
		// One energy matrix and one Tm matrix per pair; the first list of each call gives the row
		// index used below.
		float[][] d1_3Matrix = buildDistanceMatrix(xProbes, xPrimes);
		float[][] d1_4Matrix = buildDistanceMatrix(xProbes, yPrimes);
		float[][] d2_3Matrix = buildDistanceMatrix(yProbes, xPrimes);
		float[][] d2_4Matrix = buildDistanceMatrix(yProbes, yPrimes);
		float[][] d3_4Matrix = buildDistanceMatrix(xPrimes, yPrimes);

		float[][] deltaTm1_2Matrix = buildTempDiffMatrix(xProbes, yProbes);
		float[][] deltaTm1_3Matrix = buildTempDiffMatrix(xProbes, xPrimes);
		float[][] deltaTm1_4Matrix = buildTempDiffMatrix(xProbes, yPrimes);
		float[][] deltaTm2_3Matrix = buildTempDiffMatrix(yProbes, xPrimes);
		float[][] deltaTm2_4Matrix = buildTempDiffMatrix(yProbes, yPrimes);
		float[][] deltaTm3_4Matrix = buildTempDiffMatrix(xPrimes, yPrimes);

		for(int i=0; i < n1 && progress.isRunning(); i++) {
			bestIndices[0] = i;	// Start of xProbes
			for(int j=0; j < n2; j++) {
				bestIndices[1] = j;	// Start of yProbes
				pairIndices[0] = 0; pairIndices[1] = 1;
				// Checks run in the order (0,1), (1,2), (0,2), then (0,3), (1,3), (2,3), so the
				// three pairs that do not involve l are settled before the innermost loop.
				float norm = scale * d1_2Matrix[i][j];
				float x1 = norm*norm;
				float y1 = deltaTm1_2Matrix[i][j];
				
				if (x1 < 1f && y1 <= maxTmDiff) {
										
					for(int k=0; k < n3; k++) {	// Start of xPrimes
						bestIndices[2] = k;
						pairIndices[0] = 1; pairIndices[1] = 2;
						norm = scale * d2_3Matrix[j][k];
						// x3 holds pair (1,2) and x2 holds pair (0,2); the names follow the
						// matrices, not the order of the checks, and the sum below does not depend
						// on that order.
						float x3 = norm*norm;
						float y3 = deltaTm2_3Matrix[j][k];
						
						if (x3 < 1f && y3 <= maxTmDiff) {
							norm = scale * d1_3Matrix[i][k];
							float x2 = norm*norm;
							float y2 = deltaTm1_3Matrix[i][k];
													
							pairIndices[0] = 0; pairIndices[1] = 2;

							if (x2 < 1f && y2 <= maxTmDiff) {
								
								for(int l=0; l < n4; l++) {	// Start of yPrimes
									bestIndices[3] = l;
									pairIndices[0] = 0; pairIndices[1] = 3;
									norm = scale * d1_4Matrix[i][l];
									float x4 = norm*norm;
									float y4 = deltaTm1_4Matrix[i][l];
									
									if (x4 < 1f && y4 <= maxTmDiff) {									

										norm = scale * d2_4Matrix[j][l];
										float x5 = norm*norm;
										float y5 = deltaTm2_4Matrix[j][l];
										pairIndices[0] = 1; pairIndices[1] = 3;
										
										if (x5 < 1f && y5 <= maxTmDiff) {
											
											// Compute final dimers and evaluate score
											pairIndices[0] = 2; pairIndices[1] = 3;
											norm = scale * d3_4Matrix[k][l];
											float x6 = norm*norm;
											float y6 = deltaTm3_4Matrix[k][l];

											if (x6 < 1f && y6 <= maxTmDiff) {

												pairIndices[0] = -1; pairIndices[1] = -1;
												// The energy term is the sum of all six squared,
												// scaled energies, each below 1.
												float score = computeScore(x1+x2+x4+x3+x5+x6, bestIndices);

												addResult(bestIndices, score);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Compute the score for an N-plex probe set given the set of indices.
	 * @param sum
	 * @param indices
	 * @return
	 */
	private float computeScore(float sum, int[] indices) {

		// The score is (pairWeight * sum of (sizeWeights[i] * index)^2)^2 + (penaltyWeight *
		// sum)^2. For pairs with 10 oligos per list, indices (5, 2) and sum 0.5, the index term is
		// (0.4995 * (0.2495 + 0.0399))^2 ≈ 0.0209, the energy term is (0.999 * 0.5)^2 ≈ 0.2495,
		// and the score is about 0.2704.
		float result = 0f;
		float sum1 = 0f;
		for(int i=0; i < indices.length; i++) {
			// Because an index is at most n - 1, each weighted index is below 0.999, so earlier
			// positions in a list give smaller terms.
			float norm = sizeWeights[i] * indices[i];
			sum1 += norm*norm;
		}
		sum1 *= pairWeight;
		result += sum1*sum1;

		// Weaker dimers, meaning a smaller sum, lower this term, so with both terms lower is
		// better.
		result += ( (penaltyWeight * sum) * (penaltyWeight * sum) );
		return result;
	}


	/**
	 * Compute the array of Gibb's free energy values for each oligonucleotide in
	 * the two input lists vs every other one.
	 * 
	 * @param xList		the first set of probe oligonucleotides
	 * @param yList		the second set of probe oligonucleotides
	 * @return	the pairwise matrix of dG values
	 */
	private float[][] buildDistanceMatrix(List xList, List yList) {		
		// Each cell holds DimerCalculator.pairEnergy for the sequence text of oligo i in xList and
		// oligo j in yList; both lists must hold ProbeOligo objects or the casts throw.
		int n1 = xList.size();
		int n2 = yList.size();

		float[][] result = new float[n1][n2];

		String oligo1, oligo2;

		// If progress stops partway, the rows not yet reached keep Java's default of 0.
		for(int i=0; i < n1 && progress.isRunning(); i++) {
			oligo1 = ((ProbeOligo)xList.get(i)).getSequenceText();

			for(int j=0; j < n2; j++) {
				oligo2 = ((ProbeOligo)yList.get(j)).getSequenceText();

				float dG = thermoCalc.pairEnergy(oligo1, oligo2);

				result[i][j] = dG;
			}
		}

		return result;
	}

	/**
	 * Compute the array of Tm differences between each oligonucleotide in
	 * the two input lists vs every other one.
	 * 
	 * @param xList		the first set of probe oligonucleotides
	 * @param yList		the second set of probe oligonucleotides
	 * @return	the pairwise matrix of Tm differences
	 */
	private float[][] buildTempDiffMatrix(List xList, List yList) {		
		int n1 = xList.size();
		int n2 = yList.size();

		float[][] tempDiffMatrix = new float[n1][n2];

		String oligo1, oligo2;

		for(int i=0; i < n1 && progress.isRunning(); i++) {
			oligo1 = ((ProbeOligo)xList.get(i)).getSequenceText();

			for(int j=0; j < n2; j++) {
				oligo2 = ((ProbeOligo)yList.get(j)).getSequenceText();

				// Both melting temperatures are computed again for every cell, so each row repeats
				// the same n2 column values.
				float t1 = thermoCalc.meltingTemp(oligo1);
				float t2 = thermoCalc.meltingTemp(oligo2);
				// The absolute value makes the matrix agree with its swapped-argument counterpart,
				// so y values are never negative.
				float dTm = Math.abs(t1 - t2);

				tempDiffMatrix[i][j] = dTm;
			}
		}

		return tempDiffMatrix;
	}

	private static void logResult(int[] results, float score) {
		// Builds the indices separated by spaces, followed by the score.
		String str = "";
		for(int i=0; i < results.length; i++) {
			str = str + results[i] + " ";
		}
		str = str + score;
	}

	private static void scanMatrix(float[][] matrix) {
		for(int i=0; i < matrix.length; i++) {
			int n2 = matrix[0].length;
			for(int j=0; j < n2; j++) {

			}
		}
	}

	/**
	 * Returns the live array that the search loops overwrite, so its values reflect the pair most
	 * recently tested.
	 */
	public int[] getPairIndices() {
		return pairIndices;
	}

	/**
	 * Fills four lists with the sequence strings below, repeated copies times.
	 */
	public static void main(String[] args) {
		List xProbes = new ArrayList();
		List yProbes = new ArrayList();
		List xPrimes = new ArrayList();
		List yPrimes = new ArrayList();

		String[] xProbes2  = {"AGCTTGCAAATGATGTAGTCAC",
		"AGCTTGCAAATTATGTAGTCAC",
		"CAGCTTGCAAATGATGTAGTCA",
		"CAGCTTGCAAATTATGTAGTCA",
		"GCTTGCAAATGATGTAGTCACT",
		"GCTTGCAAATTATGTAGTCACT",
		"CAGCTTGCAAATGATGTAGTCACT",
		"CAGCTTGCAAATTATGTAGTCACT",
		"GCTTGCAAATGATGTAGTCACTG",
		"GCTTGCAAATTATGTAGTCACTG",
		"CAGCTTGCAAATGATGTAGTCAC",
		"CAGCTTGCAAATTATGTAGTCAC",
		"AGCTTGCAAATGATGTAGTCA",
		"AGCTTGCAAATTATGTAGTCA",
		"AGCTTGCAAATGATGTAGTCACTG",
		"AGCTTGCAAATTATGTAGTCACTG",
		"ACAGCTTGCAAATGATGTAGTCAC",
		"ACAGCTTGCAAATTATGTAGTCAC",
		"AGCTTGCAAATGATGTAGTCACTGA",
		"AGCTTGCAAATTATGTAGTCACTGA",
		"CTTGCAAATGATGTAGTCACTGA",
		"CTTGCAAATTATGTAGTCACTGA",
		"ACAGCTTGCAAATGATGTAGTC",
		"ACAGCTTGCAAATTATGTAGTC",
		"ACAGCTTGCAAATGATGTAGTCA",
		"ACAGCTTGCAAATTATGTAGTCA",
		"CAGCTTGCAAATGATGTAGTC",
		"CAGCTTGCAAATTATGTAGTC",
		"AACAGCTTGCAAATGATGTAGTCA",
		"AACAGCTTGCAAATTATGTAGTCA",
		"GCTTGCAAATGATGTAGTCACTGA",
		"GCTTGCAAATTATGTAGTCACTGA",
		"GCTTGCAAATGATGTAGTCACTGAA",
		"GCTTGCAAATTATGTAGTCACTGAA",
		"AACAGCTTGCAAATGATGTAGTCAC",
		"AACAGCTTGCAAATTATGTAGTCAC",
		"AGCTTGCAAATGATGTAGTCACTGAA",
		"AGCTTGCAAATTATGTAGTCACTGAA"};

		String[] yProbes2 = {"GCATTAGCTAGTTGGTGAGGTAATGG",
		"GCATTAGCTAGTTGGTGAGGTAATGG",
		"GCGCATTAGCTAGTTGGTGAGGTAAT",
		"GCGCATTAGCTAGTTGGTGAGGTAAT",
		"GCGCATTAGCTAGTTGGTGAGGTAATGG",
		"GCGCATTAGCTAGTTGGTGAGGTAATGG",
		"GCGCATTAGCTAGTTGGTGAGGTAATG",
		"GCGCATTAGCTAGTTGGTGAGGTAATG",
		"CGCATTAGCTAGTTGGTGAGGTAATGGC",
		"CGCATTAGCTAGTTGGTGAGGTAATGGC",
		"CGCATTAGCTAGTTGGTGAGGTAAT",
		"CGCATTAGCTAGTTGGTGAGGTAAT",
		"GCATTAGCTAGTTGGTGAGGTAATG",
		"GCATTAGCTAGTTGGTGAGGTAATG",
		"CGCATTAGCTAGTTGGTGAGGTAA",
		"CGCATTAGCTAGTTGGTGAGGTAA",
		"GGCGCATTAGCTAGTTGGTGAGGTAATG",
		"GGCGCATTAGCTAGTTGGTGAGGTAATG",
		"CGCATTAGCTAGTTGGTGAGGTAATGGCT",
		"CGCATTAGCTAGTTGGTGAGGTAATGGCT",
		"CATTAGCTAGTTGGTGAGGTAATGGCT",
		"CATTAGCTAGTTGGTGAGGTAATGGCT",
		"GGCGCATTAGCTAGTTGGTGAGGTAATGG",
		"GGCGCATTAGCTAGTTGGTGAGGTAATGG",
		"GCATTAGCTAGTTGGTGAGGTAATGGCT",
		"GCATTAGCTAGTTGGTGAGGTAATGGCT",
		"CATTAGCTAGTTGGTGAGGTAATGGC",
		"CATTAGCTAGTTGGTGAGGTAATGGC",
		"GCGCATTAGCTAGTTGGTGAGGTAA",
		"GCGCATTAGCTAGTTGGTGAGGTAA",
		"GCGCATTAGCTAGTTGGTGAGGTA",
		"GCGCATTAGCTAGTTGGTGAGGTA",
		"GGCGCATTAGCTAGTTGGTGAGGTAA",
		"GGCGCATTAGCTAGTTGGTGAGGTAA",
		"GGCGCATTAGCTAGTTGGTGAGGTAAT",
		"GGCGCATTAGCTAGTTGGTGAGGTAAT",
		"ATTAGCTAGTTGGTGAGGTAATGGC",
		"ATTAGCTAGTTGGTGAGGTAATGGC",
		"CGCATTAGCTAGTTGGTGAGGT",
		"CGCATTAGCTAGTTGGTGAGGT",
		"CGCATTAGCTAGTTGGTGAGGTA",
		"CGCATTAGCTAGTTGGTGAGGTA",
		"CGGCGCATTAGCTAGTTGGTGAGGTAAT",
		"CGGCGCATTAGCTAGTTGGTGAGGTAAT",
		"CGCATTAGCTAGTTGGTGAGGTAATGGCTC",
		"CGCATTAGCTAGTTGGTGAGGTAATGGCTC"};

		String[] xPrimes2 = {"CCGCCCGCCGCTTCTGTCCGAG",
		"AGCATCTCTCGGGAGCCGCAAGGC",
		"AATGCACCCTCCTTCCACCTGGCC",
		"AGCGTCGGGTCCCAGAGCCGGG",
		"AGCGTGCATCCCTGTGCCCCAGTG",
		"TGAGTGGAGAAGCACACACGAGGC",
		"CCCGCGAGGCGCATCCTGACCG",
		"AGTCGTCCTGCCTAAGCTTCCCCA ",
		"ACGCACAGGAGAAGCCGCACAGCC",
		"GAGCCTGGACAGCGGTGGACACGG",
		"TCGCAGGTGAGGCAGCCAGCAGTG",
		"CTCCTCCTTCCAGCTCCGCCGCAG",
		"AAGAGGGAGTGGGCAGGCGGAGGG",
		"GGGAAGAGGGCAGCACGCAGCAGG",
		"CTAAGCGGCGGGAGGGCAAGCAGC",
		"GGGTGACGAGGGAGGCAGGGAGGC",
		"GCTCGCCCGCCTCGTCTCCCAC",
		"GGTCCAGCCATCCCAGGTCGGTGC",
		"AGTGGGCAAAGGGAGGCAGCGGG",
		"TGCTCACCGCCTCGCTCACCATCT",
		"TGATTGCCGCCGTGGACACAGACT",
		"CGGGAGCGGCTGTTGGGCTGGAT",
		"AGGGTGGTTGGGACGGCCTCCTCT",
		"AAACTGGTGCTCAAGGCCCTGTGC",
		"TGGACGGGTCCGGGGAGCAGCC",
		"TCTGACGGCAACTTCAACTGGGGC",
		"GGCCCACCAGCTCTGAGCAGATCA",
		"GACCGTGACCATCTTTGTGGCGGG",
		"GCACTTTGGGAGGCTGAGGCGGGT",
		"TGAGGAGGTCTGGTGAGGCAGCGG",
		"TGGTGGAGGGTCGCAGGAGCAGC",
		"AGCCCGTCTAGCCGCACCCTCCAG",
		"CTCTGCCCACGCCCTCCGCCCG",
		"CCCGCCCACCTGGATGTCCTGCTT",
		"CCCGCCAAGTAGCCCGAGAGAGCA",
		"GCTGTGTGAGGCGGGTGAGGAGGA",
		"GAGGCGGAGGTTGCAGTGACAGCG",
		"CCCAACAGCCCTCCCAGCCGTG",
		"GCTCACCATCAACGAGGCTGCTGC",
		"GGGCAGAGGCACAGACAGAGGCG",
		"GAGGAGAAGAGGAGGCTGGCTCGC",
		"CAGAAGTGCGGACAGAGAGGCGGG",
		"CGGTGGTGGGTTGCAGAGGCGGG",
		"CCCAAGCCCGCCCTGCACAGCC",
		"GACTCTCCTGGCTGCCCTCCCTCC",
		"CCTGAGTATGGGCAACGGGCGTCC",
		"CCCGTCTCGCCTCTCCCAGTCTCT",
		"CGGCTCGACAGGAACCTCTGGGGC",
		"GGCGGGCTTGAATTCCTGTCCTGT",
		"TGTCCCTTCCTGGCTCTTGGCAGT",
		"TGGGAGAGCAGCAACCGACGACTT",
		"TGGGTTTGCGGCTGCTGAGCGAAA"};

		String[] yPrimes2 = {"TGGTGGTAGCAGCGGCGGCAGC",
		"GTTAGGAGCGAGCGGCGGCGGTG",
		"GGTGGCGGTGGCGGTGGCAGAT",
		"CCGAACGCTGGAGCCGCTGAGGT",
		"ACCACGGATCGCCTCTCGGATGCC",
		"CCCACGACCCAGCCTCATACCGCA",
		"CCCAGGGAGCACAGCAGCCGCC",
		"CCCATGCTCCCGCCCTCTCCTCCC",
		"CCGCCTCCCTGGGTGACGCTACA",
		"GCTCACACCGCCGCCCACGCCC",
		"GTGGGTTCGGCGTCCTCCTTCTGG",
		"CCTCCACCACAACGTGCAGCTCGG",
		"AGGCTGGTGGAGTTCCCTGGCTGG",
		"CCGAAGCTCGCTGGTTGCCGCC",
		"CCCAGGCAGGAACCCGTGGAGACC",
		"CGCAGCAGGAAGCACTCTGGAGGG",
		"GGGGAGGGGAGGGGAGCGAGGTTG",
		"ACCCCACCGCCCACCTCTCCCC",
		"AGGGGCAGGGGCGGCGAATCAGA",
		"CGGCGGCGGCAGCTCGGGAGTG",
		"TGCTCCGAATCTCCTCGCCACTGC",
		"CGGCAGGCAGCAATGGGGACAGC",
		"GGAAGCAACAAGTCCAGCGTGCCG",
		"CCTTCGCAGGCAGCAGTAGACAGC",
		"GCAACGCACGCCTTCCGGGTTCCC",
		"GGAGTGGGGAGCCTGGCGGGAGAG",
		"CCTGCCACACACGAGAGGGAAGGG",
		"AGGAGGGGACGAGGGATTCACCGC",
		"GCTTCCACTGCCTCTGCCTTTCCC",
		"CCTTCGGCTGGGCTTTGTCTGTCC",
		"TGCCTTCACAGCCAGCTCCACGAA",
		"AGCGGTGTAGAAGCGGCACTGAGT",
		"TCGGCCATGACTGCGGAGCTGC",
		"GGTTCCTGGCTGCCTGCCTCTTGC",
		"GGTGATGCTGAGCCCTGCCATGC",
		"ACCGAGATGGGTCTGAAGCAGGGC",
		"GCGGCAGACGGCCACGGCTCGA",
		"GCGATCCTCTCCTTCGTCAGGTGC",
		"AGAGGGGAGTGCTGCCAACAAGGA",
		"TCAGTCCCTTGGGCAGCCAGAGAA",
		"TGCCTACCAGAGCAATGCTGCCCT",
		"GCCTCTTCTCATGGGGTTCGCTGC",
		"CCGATCAGACCCCAACCATGCTGC",
		"AACCCCGACAGAGCTGGCTCAAGT",
		"GCAGAGGCAGCCCCAACTGAATCA",
		"GCTCCTGGATTGGCTAGAGGACGC",
		"TGCAAACACAGCCCGTGCCTATGA",
		"CCCGCTCCCGGACATGCTGAAAT",
		"AAATATGGCTCAGGCCCAGCTCGG",
		"CCGGCAACTTTGTCCACGGACACA",
		"GCTTACGAAGGCGGCTTTGGCAAG",
		"CGGTGGTCGGTTCATCTCGAAGCG"};

		// Each list receives its whole array this many times; a value of 2 would add every
		// sequence twice.
		int copies = 1;

		for(int h=0; h < copies; h++) {
			for(int i=0; i < xProbes2.length; i++) {
				xProbes.add(xProbes2[i]);
			}
		}

		for(int h=0; h < copies; h++) {
			for(int i=0; i < yProbes2.length; i++) {
				yProbes.add(yProbes2[i]);
			}
		}

		for(int h=0; h < copies; h++) {
			for(int i=0; i < xPrimes2.length; i++) {
				xPrimes.add(xPrimes2[i]);
			}
		}

		for(int h=0; h < copies; h++) {
			for(int i=0; i < yPrimes2.length; i++) {
				yPrimes.add(yPrimes2[i]);
			}
		}
	}

}
