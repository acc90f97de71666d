/*
 * Finds groups of probes, one from each of two to five lists, in which every pair has a scaled
 * squared alignment score below 1 and a melting-temperature gap within maxDistance, and keeps the
 * best of them in a bounded sorted set. Each search method first sets the weights for its list
 * count, then fills pair-score and Tm-difference matrices for every pair of lists. It then walks
 * all index combinations in nested loops and checks the shared progress model once per outer row,
 * so a search can be stopped. Passing combinations are scored by computeDemerit and inserted
 * through addGroup into topGroups, which nothing in this class clears, so results build up across
 * searches on one instance. For three or more lists, when no combination passes fully, pruneGroups
 * filters the groups whose failing positions are marked -1, and those are added instead. Because
 * weights, indexWeight, demeritWeight and bestGroup are instance fields, each search overwrites
 * the values the previous one set.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqManGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Searches groups of probes, one probe from each of two to five lists, where every pair in a group
 * must stay within both a pair-score limit and a melting-temperature difference limit. Surviving
 * groups are ranked by demerit in topGroups. The completeGroups and partialGroups lists are cleared
 * at the start of each search.
 */
public class TaqManSearch2 {
	
	/**
	 * Returns the set itself, not a snapshot, so it reflects every later addGroup call, including
	 * those from later searches on this instance.
	 */
	public TreeSet getTopGroups() {
		return topGroups;
	}
	/**
	 * Holds the placeholder made by a constructor, by setBestGroup or at the start of a search; no
	 * search loop assigns it after that opening reset.
	 */
	public TaqManGroup getBestGroup() {
		return bestGroup;
	}
	
	/**
	 * Cap on topGroups, enforced by addGroup after each insertion.
	 */
	protected final int maxGroups = 200;
	

	/**
	 * Largest allowed absolute Tm difference between two probes in a group; the searches fail a
	 * pair only when its difference exceeds this, so a difference equal to it passes.
	 */
	protected int maxDistance = 5;
	
	/**
	 * Positions of the two lists whose pair a search loop last checked; this is shared state that
	 * getSetPair exposes.
	 */
	private int [] setPair = new int[2];
	
	/**
	 * Ordered by TaqManGroup's natural ordering; as with any TreeSet, adding a group that compares
	 * equal to one already present leaves the set unchanged.
	 */
	protected TreeSet topGroups = new TreeSet(); 
	
	/**
	 * Demerit given to the placeholder bestGroup that each search creates before scanning.
	 */
	public static final float INITIAL_DEMERIT = 100.0f;	
	
	/**
	 * Both constructors overwrite this default with the negated score limit, which then only feeds
	 * scale.
	 */
	protected float negTemperature = -6;
	/**
	 * Per-list index weights, each 0.999 divided by that list's size, so index times weight stays
	 * below 1; a list of 10 gives 0.0999, and its last index 9 gives 0.8991.
	 */
	protected float[] weights;
	/**
	 * Spreads 0.999 over the number of lists in the current search, for example 0.4995 for pairs
	 * and 0.333 for triples.
	 */
	protected float indexWeight;
	protected float scale;
	/**
	 * Spreads 0.999 over the number of probe pairs in the current search: 1, 3, 6 or 10 pairs for
	 * two to five lists.
	 */
	protected float demeritWeight;
	protected float halfWeight;
	/**
	 * Provides both the alignment scores and the melting temperatures that fill the matrices.
	 */
	protected ThermoCalculator calculator;
	/**
	 * Polled through getContinueSearch by the matrix builders and by each search's outer loop.
	 */
	protected SearchProgressModel progress;

	/**
	 * The placeholder described at getBestGroup.
	 */
	protected TaqManGroup bestGroup;
	/**
	 * Combinations in which every pair passed; a search with three or more lists fills it and then
	 * reweights its entries.
	 */
	protected java.util.List completeGroups = new ArrayList();
	/**
	 * Combinations with at least one failing pair, with failing positions marked -1; they are used
	 * only when no complete group exists.
	 */
	protected java.util.List partialGroups = new ArrayList();
	
	/**
	 * Builds the calculator from the reaction conditions and derives scale from the score limit;
	 * maxDistance keeps its default of 5.
	 */
	public TaqManSearch2(ReactionConditions conditions, float temperature,
						 SearchProgressModel progress) {
		calculator = new ThermoCalculator(conditions);
		// Worked example: temperature 6 gives scale = 0.999 / -6 ≈ -0.1665. A raw score of -5
		// scales to 0.8325 and squares to 0.693, below 1, so it passes; -7 squares to about 1.358
		// and fails. The sign drops out when squared.
		negTemperature = -temperature;
		this.progress = progress;

		// Scores within the temperature limit scale to squared values
		// slightly below 1.
		scale = (1 - .001f)/negTemperature;
		halfWeight = (1 - .001f)/2;

		
		// Java zeroes a new int array, so the placeholder group holds the single index 0.
		int[] arr = new int[1];
		bestGroup = new TaqManGroup(arr, INITIAL_DEMERIT);
	}

	/**
	 * Same setup as the three-argument constructor, but also replaces the Tm limit with maxTemp.
	 */
	public TaqManSearch2(ReactionConditions conditions, float temperature,
						 SearchProgressModel progress, float maxTemp) {
		calculator = new ThermoCalculator(conditions);
		negTemperature = -temperature;
		this.progress = progress;
		
		// Scores within the temperature limit scale to squared values
		// slightly below 1.
		scale =  (1 - .001f)/negTemperature;
		
		halfWeight = (1 - .001f)/2;
		
		int[] arr = new int[1];
		bestGroup = new TaqManGroup(arr, INITIAL_DEMERIT);
		
		// The cast truncates toward zero, so a maxTemp of 5.9 gives a limit of 5 and a pair whose
		// gap is 5.5 fails.
		maxDistance = (int)maxTemp;
	}

	/**
	 * Adds a given group and demerit to the set of top groups.  When the set
	 * grows beyond maxGroups, its last group is removed.
	 */
	public void addGroup(int[] taqManIndexArr, float demerit) {
		// Callers pass index arrays that they keep modifying after this call, so a stored group
		// stays stable only if TaqManGroup keeps its own copy of the array.
		TaqManGroup newGroup = new TaqManGroup(taqManIndexArr, demerit);
		topGroups.add(newGroup);
		// Trimming after the insert keeps the set at maxGroups or fewer; the group removed is the
		// last one under the ordering, which can be the group just added.
		if(topGroups.size() > maxGroups) {
			topGroups.remove(topGroups.last());
		}
	}
	
	/**
	 * Resets the best group to a single index 0 with zero demerit.
	 */
	public void setBestGroup(List probesList) {
		// The new array is zeroed, so the reset group holds index 0 with demerit 0.
		int [] taqManIndexArr = new int[1];
		float demerit = 0f;
		bestGroup = new TaqManGroup(taqManIndexArr, demerit);
	}
	
	/**
	 * Scores every pair of probes from the two lists and adds each pair that
	 * passes the score and temperature limits to the top groups.
	 * @param probeList1
	 * @param probeList2
	 */
	public void searchPairs(List probeList1, List probeList2) {
		// Either list may be empty; the loops then never run and no group is added.
		int size1 = probeList1.size();
		int size2 = probeList2.size();

		// With two lists there is one pair, so the full 0.999 goes to that pair's score, while
		// indexWeight splits 0.999 across the two index positions.
		demeritWeight = 1.0f - .001f;
		indexWeight = (1 - .001f)/2;
		weights = new float[2];
		// A size of 0 would make this weight infinite, but its loop then runs no iterations, so
		// the weight is never read.
		weights[0] = (1 - .001f)/size1;
		weights[1] = (1 - .001f)/size2;
		float demerit = 0;
		float temp1 = 0;
		float temp2 = 0;
		// index set.
		int[] indexSet = new int[2];
		
		// Resets bestGroup to a two-position placeholder before scanning.
		bestGroup = new TaqManGroup(indexSet, INITIAL_DEMERIT);
		
		// Both matrices are filled before the scan, so each pair is scored once; rows follow list
		// 1 and columns follow list 2.
		float[][] distanceMatrix = computePairScores(probeList1, probeList2);
		float[][] tempDiffMatrix = computeTempDiffs(probeList1, probeList2);
		
		for(int i = 0; i < size1; i++) {
			// A stop request ends the scan here; groups already added stay in topGroups.
			if(!progress.getContinueSearch()) break;
			indexSet[0] = i;
			for(int j = 0; j < size2; j++) {
				setPair[0] = 0;
				setPair[1] = 1;
				indexSet[1] = j;
				
				// Find complete probe score/temp difference.
				temp1 = scale * distanceMatrix[i][j];
				temp2 = temp1 * temp1;
				// At this point demerit holds the Tm gap; it is replaced by the real demerit only
				// for a pair that passes.
				demerit = tempDiffMatrix[i][j];				

				// Example: a scaled score of 0.8 squares to 0.64, which is below 1, and a gap of 3
				// against the default limit of 5 also passes, so the pair is kept.
				if(temp2 < 1.0f && demerit <= this.maxDistance) {
					// A passing pair leaves setPair at -1, -1; a failing pair leaves it at 0, 1.
					setPair[0] = -1;
					setPair[1] = -1;
					// The squared scaled score, not the raw score, feeds computeDemerit together
					// with the two indices.
					demerit = computeDemerit(temp2, indexSet);
  					addGroup(indexSet, demerit);
				}
			}
		}			
	}

	/**
	 * Search for the best triple groups.
	 * Every combination of one probe from each list is checked pairwise.  Groups
	 * where all pairs pass are collected as complete groups; the others are
	 * collected as partial groups with the failing positions set to -1.  If any
	 * complete groups are found they are added to the top groups,
	 * otherwise the pruned partial groups are added.
	 * @param probeList1
	 * @param probeList2
	 * @param probeList3
	 */
	public void searchTriples(List probeList1, List probeList2, List probeList3) {	
		int size1 = probeList1.size();
		int size2 = probeList2.size();
		int size3 = probeList3.size();

		float [][] a12 = null;
		float [][] a23 = null;
		float [][] a31 = null;
		float [][] t12 = null;
		float [][] t23 = null;
		float [][] t31 = null;
		// index set.
		int[] indexSet12 = new int[3];
		// indexSet1 always holds the full combination (i, j, k) for complete groups; indexSet12
		// holds the same combination with failing positions set to -1 for partial groups.
		int[] indexSet1 = new int[3];
		
		// broke2 marks a failed 1-2 pair and broke3 a failure of either pair that involves list 3;
		// broke1 is reset for each row, and no check here sets it.
		boolean broke1 = false;
		boolean broke2 = false;
		boolean broke3 = false;
		
		float temp1 = 0;
		float score12 = 0;
		float score23 = 0;
		float score31 = 0;
		float demerit = 0;		
		
		// Three lists form three pairs, so demeritWeight and indexWeight both come to 0.333.
		demeritWeight = (1f - .001f)/3.0f;
		indexWeight = (1 - .001f)/3.0f;
		weights = new float[3];
		weights[0] = (1 - .001f)/size1;
		weights[1] = (1 - .001f)/size2;
		weights[2] = (1 - .001f)/size3;
		
		// Clearing first means the complete-versus-partial decision at the end reflects only this
		// search's combinations.
		completeGroups.clear();
		partialGroups.clear();
		bestGroup = new TaqManGroup(indexSet1, INITIAL_DEMERIT);
		
		a12 = computePairScores(probeList1, probeList2);
		a23 = computePairScores(probeList2, probeList3);
		// a31 and t31 are built with list 3 as rows and list 1 as columns, so they are read as
		// [k][i].
		a31 = computePairScores(probeList3, probeList1);
		t12 = computeTempDiffs(probeList1, probeList2);
		t23 = computeTempDiffs(probeList2, probeList3);
		t31 = computeTempDiffs(probeList3, probeList1);
		int set0Index = 0;
		// partialGroups gets one entry for each failing combination, so it can grow to size1 ×
		// size2 × size3 groups.
		for(int i = 0; i < size1; i++) {
			if(!progress.getContinueSearch()) break;
			broke1 = false;
			indexSet1[0] = i;
			indexSet12[0] = i;
			for(int j = 0; j < size2; j++) {
				setPair[0] = 0;
				setPair[1] = 1;
				broke2 = false;
				indexSet1[1] = j;
				indexSet12[1] = j;
				
				// Find complete probe score/temp difference.
				temp1 = scale * a12[i][j];
				score12 = temp1 * temp1;
				demerit = t12[i][j];
				// This check sits outside the k loop, so its verdict and score12 apply to every k
				// for this (i, j).
				if(score12 >= 1.0f || demerit > maxDistance) {
					// indexSet12[1] is restored to j at the top of each j iteration, so this -1
					// lasts only for the current j.
					indexSet12[1] = -1;
					broke2 = true;
				}
										
				for(int k = 0; k < size3; k++) {
					setPair[0] = 1;
					setPair[1] = 2;
					broke3 = false;
					indexSet1[2] = k;
					// Restoring position 2 for each k clears any -1 left by the previous k.
					indexSet12[2] = k;
					
					// Find complete probe score/temp difference.
					temp1 = scale * a23[j][k];
					score23 = temp1 * temp1;
					demerit = t23[j][k];
					if(score23 >= 1.0f || demerit > maxDistance) {
						indexSet12[2] = -1;
						broke3 = true;
					}
					
					// Find complete probe score/temp difference.
					temp1 = scale * a31[k][i];
					score31 = temp1 * temp1;
					
					demerit = t31[k][i];
					setPair[0] = 0;
					setPair[1] = 2;
					// A failure of either the 2-3 pair or the 3-1 pair marks position 2, because
					// that is the position both pairs bring in.
					if(score31 >= 1.0f || demerit > maxDistance) {
						indexSet12[2] = -1;
						broke3 = true;
					}
					// The raw demerit of a complete group is the sum of its three squared scaled
					// scores; for example, 0.2 + 0.3 + 0.1 gives 0.6 before reweighting.
					if(!broke1 && !broke2 && !broke3) {
						set0Index++;
						demerit = 0;
						TaqManGroup newGroup = new TaqManGroup(indexSet1, score12 + score23 + score31);
						completeGroups.add(newGroup);
					}				
					else {
						demerit = 0;
						// Only the score groups of passing positions are summed; with score12 =
						// 0.2 passing and the 2-3 pair failing, broke3 drops both score23 and
						// score31, even if the 3-1 pair passed, giving 0.2 and indices (i, j, -1).
						if(!broke2)
							demerit += score12;
						if(!broke3) {
							demerit += score23;								
							demerit += score31;
						}
						TaqManGroup newGroup = new TaqManGroup(indexSet12, demerit);
						partialGroups.add(newGroup);
					}
				}
			}
		}
				
		// With any fully passing groups, the partial groups are ignored for this search.
		// Otherwise only the pruned partial groups reach topGroups.
		if(!completeGroups.isEmpty()) {
			// Reweighting happens after the scan, and computeDemerit uses the three-list weights
			// set at the start of this method.
			for(Iterator i = completeGroups.iterator(); i.hasNext();) {
				TaqManGroup group = (TaqManGroup) i.next();
				float tempDemerit = computeDemerit(group.getDemerit(), group.getTaqManIndexArr());
				addGroup(group.getTaqManIndexArr(), tempDemerit);
			}
		} else {
			// Reached only when no combination passed fully; pruneGroups returns a single bucket
			// of partial groups that share one -1 pattern.
			java.util.List newPartialGroup = pruneGroups(partialGroups);
			for(Iterator i = newPartialGroup.iterator(); i.hasNext();) {
				TaqManGroup group = (TaqManGroup) i.next();
				float tempDemerit = computeDemerit(group.getDemerit(), group.getTaqManIndexArr());
				addGroup(group.getTaqManIndexArr(), tempDemerit);
			}
		}
	}	
		
	/**
	 * Search for the best quadruple groups, checking all six pairs of each
	 * combination in the same way as searchTriples.
	 * 
	 * @param probeList1
	 * @param probeList2
	 * @param probeList3
	 * @param probeList4
	 */
	public void searchQuadruples(List probeList1, List probeList2, List probeList3, 
									List probeList4) {		
		int size1 = probeList1.size();
		int size2 = probeList2.size();
		int size3 = probeList3.size();
		int size4 = probeList4.size();
		
		float temp1 = 0;
		float score12 = 0;
		float score13 = 0;
		float score14 = 0;
		float score23 = 0;
		float score24 = 0;
		float score34 = 0;
		float demerit = 0;	
		
		// index set.
		int[] indexSet1234 = new int[4];
		int[] indexSet1 = new int[4];
		
		boolean broke1 = false;
		boolean broke2 = false;
		boolean broke3 = false;
		boolean broke4 = false;
		

		// Four lists form six pairs, so demeritWeight is 0.1665 and indexWeight is 0.24975.
		demeritWeight = (1f - .001f)/6.0f;
		indexWeight = (1 - .001f)/4.0f;
		weights = new float[4];
		weights[0] = (1 - .001f)/size1;
		weights[1] = (1 - .001f)/size2;
		weights[2] = (1 - .001f)/size3;
		weights[3] = (1 - .001f)/size4;
		
		float [][] a12 = null;
		float [][] a13 = null;
		float [][] a14 = null;
		float [][] a23 = null;
		float [][] a24 = null;
		float [][] a34 = null;
		
		float [][] t12 = null;
		float [][] t13 = null;
		float [][] t14 = null;
		float [][] t23 = null;
		float [][] t24 = null;
		float [][] t34 = null;
		
		completeGroups.clear();
		partialGroups.clear();
		// Resets bestGroup to a four-position placeholder before scanning.
		bestGroup = new TaqManGroup(indexSet1, INITIAL_DEMERIT);
		a12 = computePairScores(probeList1, probeList2);
		a13 = computePairScores(probeList1, probeList3);
		a14 = computePairScores(probeList1, probeList4);
		a23 = computePairScores(probeList2, probeList3);
		a24 = computePairScores(probeList2, probeList4);
		a34 = computePairScores(probeList3, probeList4);
		t12 = computeTempDiffs(probeList1, probeList2);
		t13 = computeTempDiffs(probeList1, probeList3);
		t14 = computeTempDiffs(probeList1, probeList4);
		t23 = computeTempDiffs(probeList2, probeList3);
		t24 = computeTempDiffs(probeList2, probeList4);
		t34 = computeTempDiffs(probeList3, probeList4);

		for(int i = 0; i < size1; i++) {
			if(!progress.getContinueSearch()) break;
			broke1 = false;
			indexSet1[0] = i;
			// Position 0 is never set to -1, so every partial group keeps at least its list-1
			// index.
			indexSet1234[0] = i;

			for(int j = 0; j < size2; j++) {
				broke2 = false;
				indexSet1[1] = j;
				indexSet1234[1] = j;
				setPair[0] = 0;
				setPair[1] = 1;
				
				temp1 = scale * a12[i][j];
				score12 = temp1 * temp1;
				demerit = t12[i][j];
				// This search tests with >, so a squared score of exactly 1.0 passes here, unlike
				// the >= tests in searchTriples and searchQuintuples.
				if(score12 > 1.0f || demerit > maxDistance) {
					indexSet1234[1] = -1;
					broke2 = true;
				}
				
				// Each position is checked against the pairs it forms with earlier lists: position
				// 2 against the 2-3 and 1-3 pairs, and position 3 against the 1-4, 2-4 and 3-4
				// pairs.
				for(int k = 0; k < size3; k++) {
					broke3 = false;
					indexSet1[2] = k;
					indexSet1234[2] = k;
					setPair[0] = 1;
					setPair[1] = 2;
					
					temp1 = scale * a23[j][k];
					score23 = temp1 * temp1;
					demerit = t23[j][k];		
					if(score23 > 1.0f || demerit > maxDistance) {
						indexSet1234[2] = -1;
						broke3 = true;
					}
					
					// a13 is built with list 1 as rows, so it is read as [i][k].
					temp1 = scale * a13[i][k];
					score13 = temp1 * temp1;
					demerit = t13[i][k];
					setPair[0] = 0;
					setPair[1] = 2;
					if(score13 > 1.0f || demerit > maxDistance) {
						indexSet1234[2] = -1;
						broke3 = true;
					}

					
					// The innermost body runs size1 × size2 × size3 × size4 times; for example,
					// lists of 40 each give 2,560,000 combinations.
					for(int l = 0;l < size4; l++) {
						broke4 = false;
						indexSet1[3] = l;
						indexSet1234[3] = l;
						setPair[0] = 0;
						setPair[1] = 3;
						
						temp1 = scale * a14[i][l];
						score14 = temp1 * temp1;
						demerit = t14[i][l];
						if(score14 > 1.0f || demerit > maxDistance) {
							indexSet1234[3] = -1;
							broke4 = true;
						}
						
						temp1 = scale * a24[j][l];
						score24 = temp1 * temp1;
						demerit = t24[j][l];						
						setPair[0] = 1;
						setPair[1] = 3;
						if(score24 > 1.0f || demerit > maxDistance) {
							indexSet1234[3] = -1;
							broke4 = true;
						}
						setPair[0] = 2;
						setPair[1] = 3;
						
						temp1 = scale * a34[k][l];
						score34 = temp1 * temp1;
						demerit = t34[k][l];
						if(score34 > 1.0f || demerit > maxDistance) {
							indexSet1234[3] = -1;
							broke4 = true;
						}
						
						// The complete demerit sums all six squared scaled scores before
						// computeDemerit reweights them.
						if(!broke1 && !broke2 && !broke3 && !broke4) {
							demerit = 0;
							TaqManGroup newGroup = new TaqManGroup(indexSet1,
									score12 + score13 + score23 + score14 + score24 + score34);
							completeGroups.add(newGroup);
						}				
						else {
							// A failing position drops every score charged to it; a failed 2-4
							// pair, for example, also drops score14 and score34.
							demerit = 0;
									
							if(!broke2) {
								demerit += score12;
							}
									
							if(!broke3) {
								demerit += score23;								
								demerit += score13;
							}
									
							if(!broke4) {
								demerit += score14;	
								demerit += score24;	
								demerit += score34;	
							}
							
							TaqManGroup newGroup = new TaqManGroup(indexSet1234, demerit);
							partialGroups.add(newGroup);
						}
					}
				}
			}
		}
		
		// Same fallback as in searchTriples, applied to the four-list weights.
		if(!completeGroups.isEmpty()) {
			for(Iterator i = completeGroups.iterator(); i.hasNext();) {
				TaqManGroup group = (TaqManGroup) i.next();
				float tempDemerit = computeDemerit(group.getDemerit(), group.getTaqManIndexArr());
				addGroup(group.getTaqManIndexArr(), tempDemerit);
			}
		} else {
			java.util.List newPartialGroup = pruneGroups(partialGroups);
			for(Iterator i = newPartialGroup.iterator(); i.hasNext();) {
				TaqManGroup group = (TaqManGroup) i.next();
				float tempDemerit = computeDemerit(group.getDemerit(), group.getTaqManIndexArr());
				addGroup(group.getTaqManIndexArr(), tempDemerit);
			}
		}
	}
	
	/**
	 * Search for the best quintuple groups, checking all ten pairs of each
	 * combination in the same way as searchTriples.
	 * 
	 * @param probeList1
	 * @param probeList2
	 * @param probeList3
	 * @param probeList4
	 * @param probeList5
	 */
	public void searchQuintuples(List probeList1, List probeList2, List probeList3, 
								 List probeList4, List probeList5) {

		int size1 = probeList1.size();
		int size2 = probeList2.size();
		int size3 = probeList3.size();
		int size4 = probeList4.size();
		int size5 = probeList5.size();
		boolean broke1 = false;
		boolean broke2 = false;
		boolean broke3 = false;
		boolean broke4 = false;
		boolean broke5 = false;
		
		float temp1 = 0;
		float score12 = 0;
		float score13 = 0;
		float score14 = 0;
		float score15 = 0;
		float score23 = 0;
		float score24 = 0;
		float score25 = 0;
		float score34 = 0;
		float score35 = 0;
		float score45 = 0;
		float demerit = 0;		
		

		// Five lists form ten pairs, so demeritWeight is 0.0999 and indexWeight is 0.1998.
		demeritWeight = (1f - .001f)/10.0f;
		indexWeight = (1 - .001f)/5.0f;
		weights = new float[5];
		weights[0] = (1 - .001f)/size1;
		weights[1] = (1 - .001f)/size2;
		weights[2] = (1 - .001f)/size3;
		weights[3] = (1 - .001f)/size4;
		weights[4] = (1 - .001f)/size5;
		
		float [][] a12 = null;
		float [][] a13 = null;
		float [][] a14 = null;
		float [][] a15 = null;
		float [][] a23 = null;
		float [][] a24 = null;
		float [][] a25 = null;
		float [][] a34 = null;
		float [][] a35 = null;
		float [][] a45 = null;
		
		float [][] t12 = null;
		float [][] t13 = null;
		float [][] t14 = null;
		float [][] t15 = null;
		float [][] t23 = null;
		float [][] t24 = null;
		float [][] t25 = null;
		float [][] t34 = null;
		float [][] t35 = null;
		float [][] t45 = null;
		
		// index set.
		int[] indexSet12345 = new int[5];
		int[] indexSet1 = new int[5];
		
		completeGroups.clear();
		partialGroups.clear();
		// Resets bestGroup to a five-position placeholder before scanning.
		bestGroup = new TaqManGroup(indexSet1, INITIAL_DEMERIT);
		 a12 = computePairScores(probeList1, probeList2);
		 a13 = computePairScores(probeList1, probeList3);
		 a14 = computePairScores(probeList1, probeList4);
		 a15 = computePairScores(probeList1, probeList5);
		 a23 = computePairScores(probeList2, probeList3);
		 a24 = computePairScores(probeList2, probeList4);
		 a25 = computePairScores(probeList2, probeList5);
		 a34 = computePairScores(probeList3, probeList4);
		 a35 = computePairScores(probeList3, probeList5);
		 a45 = computePairScores(probeList4, probeList5);
		 t12 = computeTempDiffs(probeList1, probeList2);
		 t13 = computeTempDiffs(probeList1, probeList3);
		 t14 = computeTempDiffs(probeList1, probeList4);
		 t15 = computeTempDiffs(probeList1, probeList5);
		 t23 = computeTempDiffs(probeList2, probeList3);
		 t24 = computeTempDiffs(probeList2, probeList4);
		 t25 = computeTempDiffs(probeList2, probeList5);
		 t34 = computeTempDiffs(probeList3, probeList4);
		 t35 = computeTempDiffs(probeList3, probeList5);
		 t45 = computeTempDiffs(probeList4, probeList5);
		 
		// The loop variables a to e index lists 1 to 5; each matrix is read with the indices of
		// its two lists in list order.
		for(int a = 0; a < size1; a++) {
			if(!progress.getContinueSearch()) break;
			broke1 = false;
			indexSet1[0] = a;
			indexSet12345[0] = a;

			for(int b = 0; b < size2; b++) {
				broke2 = false;
				indexSet1[1] = b;
				indexSet12345[1] = b;
				setPair[0] = 0;
				setPair[1] = 1;
				
				temp1 = scale * a12[a][b];
				score12 = temp1 * temp1;
				demerit = t12[a][b];
				// As in searchTriples, a squared score of exactly 1.0 fails here.
				if(score12 >= 1.0f || demerit > maxDistance) {
					indexSet12345[1] = -1;
					broke2 = true;
				}
				
				for(int c = 0; c < size3; c++) {
					broke3 = false;
					indexSet1[2] = c;
					indexSet12345[2] = c;
					setPair[0] = 1;
					setPair[1] = 2;
					
					temp1 = scale * a23[b][c];
					score23 = temp1 * temp1;
					demerit = t23[b][c];		
					if(score23 >= 1.0f || demerit > maxDistance) {
						indexSet12345[2] = -1;
						broke3 = true;
					}
					
					temp1 = scale * a13[a][c];
					score13 = temp1 * temp1;
					demerit = t13[a][c];
					setPair[0] = 0;
					setPair[1] = 2;
					if(score13 >= 1.0f || demerit > maxDistance) {
						indexSet12345[2] = -1;
						broke3 = true;
					}
					
					for(int d = 0;d < size4; d++) {
						broke4 = false;
						indexSet1[3] = d;
						indexSet12345[3] = d;
						setPair[0] = 0;
						setPair[1] = 3;
						
						temp1 = scale * a14[a][d];
						score14 = temp1 * temp1;
						demerit = t14[a][d];
						if(score14 >= 1.0f || demerit > maxDistance) {
							indexSet12345[3] = -1;
							broke4 = true;
						}
						// setPair is updated before each check, so after the loops it names the
						// last pair examined.
						setPair[0] = 1;
						setPair[1] = 3;
						
						temp1 = scale * a24[b][d];
						score24 = temp1 * temp1;
						demerit = t24[b][d];						
						if(score24 >= 1.0f || demerit > maxDistance) {
							indexSet12345[3] = -1;
							broke4 = true;
						}
						setPair[0] = 2;
						setPair[1] = 3;

						temp1 = scale * a34[c][d];
						score34 = temp1 * temp1;
						demerit = t34[c][d];
						if(score34 >= 1.0f || demerit > maxDistance) {
							indexSet12345[3] = -1;
							broke4 = true;
						}
						
						// Position 4 is checked against all four earlier lists, so the innermost
						// body evaluates four pairs for each e.
						for(int e = 0; e < size5; e++) {
							broke5 = false;
							indexSet1[4] = e;
							indexSet12345[4] = e;
							setPair[0] = 0;
							setPair[1] = 4;
							
							temp1 = scale * a15[a][e];
							score15 = temp1 * temp1;
							demerit = t15[a][e];
							if(score15 >= 1.0f || demerit > maxDistance) {
								indexSet12345[4] = -1;
								broke5 = true;
							}
							setPair[0] = 1;
							setPair[1] = 4;
							
							temp1 = scale * a25[b][e];
							score25 = temp1 * temp1;
							demerit = t25[b][e];
							if(score25 >= 1.0f || demerit > maxDistance) {
								indexSet12345[4] = -1;
								broke5 = true;
							}
							setPair[0] = 2;
							setPair[1] = 4;
							
							temp1 = scale * a35[c][e];
							score35 = temp1 * temp1;
							demerit = t35[c][e];							
							if(score35 >= 1.0f || demerit > maxDistance) {
								indexSet12345[4] = -1;
								broke5 = true;
							}							
							setPair[0] = 3;
							setPair[1] = 4;
							
							temp1 = scale * a45[d][e];
							score45 = temp1 * temp1;
							demerit = t45[d][e];
							if(score45 >= 1.0f || demerit > maxDistance) {
								indexSet12345[4] = -1;
								broke5 = true;
							}
							
							// A complete group's raw demerit is the sum of its ten squared scaled
							// scores.
							if(!broke1 && !broke2 && !broke3 && !broke4 && !broke5) {
								demerit = 0;
								TaqManGroup newGroup = new TaqManGroup(indexSet1,
										score12 + score13 + score23 + score14 + score24 + score34
										+ score15 + score25 + score35 + score45);
								completeGroups.add(newGroup);
							}				
							else {
								// Failing positions lose all their scores; if position 4 fails,
								// the four scores involving list 5 are all dropped.
								demerit = 0;
										
								if(!broke2) {
									demerit += score12;
								}
										
								if(!broke3) {
									demerit += score23;								
									demerit += score13;
								}
										
								if(!broke4) {
									demerit += score14;	
									demerit += score24;	
									demerit += score34;	
								}
									
								if(!broke5) {
									demerit += score15;	
									demerit += score25;	
									demerit += score35;	
									demerit += score45;	
								}
								TaqManGroup newGroup = new TaqManGroup(indexSet12345, demerit);
								partialGroups.add(newGroup);
							}
						}
					}
				}
			}
		}
		
		// Same fallback as in the smaller searches; only partial groups with more than one valid
		// entry can come back from pruneGroups.
		if(!completeGroups.isEmpty()) {
			for(Iterator i = completeGroups.iterator(); i.hasNext();) {
				TaqManGroup group = (TaqManGroup) i.next();
				float tempDemerit = computeDemerit(group.getDemerit(), group.getTaqManIndexArr());
				addGroup(group.getTaqManIndexArr(), tempDemerit);
			}
		} else {
			java.util.List newPartialGroup = pruneGroups(partialGroups);
			for(Iterator i = newPartialGroup.iterator(); i.hasNext();) {
				TaqManGroup group = (TaqManGroup) i.next();
				float tempDemerit = computeDemerit(group.getDemerit(), group.getTaqManIndexArr());
				addGroup(group.getTaqManIndexArr(), tempDemerit);
			}
		}
	}

	/**
	 * Combines the squared, weighted score with the squared, weighted sum of
	 * squared index penalties.
	 * 
	 * @param score
	 * @param indexSet
	 * @return the demerit of the group
	 */
	private float computeDemerit(float score, int[] indexSet) {
		// Requires weights to have at least as many entries as indexSet, so each search must set
		// weights before calling this method.
		float demerit = 0;
		float indexPenalty = 0;

		for(int i = 0; i < indexSet.length; i++) {
			// Each index contributes the square of its weighted value; a -1 entry contributes
			// weights[i] squared, a small positive amount rather than zero.
			indexPenalty += (indexSet[i] * weights[i]) * (indexSet[i] * weights[i]);
		}
		
		indexPenalty *= indexWeight;
		indexPenalty = indexPenalty * indexPenalty;
		score *= demeritWeight;
		// Worked example for pairs from two lists of 10 with indices (2, 3) and squared score 0.5:
		// the penalties are 0.1998² + 0.2997² ≈ 0.1297, times 0.4995 ≈ 0.0648, squared ≈ 0.0042;
		// the score becomes 0.4995, squared ≈ 0.2495; the demerit is ≈ 0.2537.
		demerit = (score*score) + indexPenalty;
		return demerit;
	}
	
	/**
	 * Calculates the score for every pair of probes from the two lists and
	 * stores the results in the returned 2d array.
	 */
	private float[][] computePairScores(List probeList1, List probeList2) {
		// Each list element is cast to Probe, so both lists must hold Probe objects.
		int i = 0, j = 0;
		int size1 = probeList1.size();
		int size2 = probeList2.size();
		
		// Matrix to return.
		float[][] tempDistances = new float[size1][size2];
		
		// Bases of given oligos
		String seq1 = "";
		String seq2 = "";				
		
		for(i = 0; i < size1; i++) {
			// A stop request leaves the remaining rows at Java's default of 0.0f; a zero score
			// scales to 0 and would pass the score check.
			if(!progress.getContinueSearch()) break;
			seq1 = ((Probe)probeList1.get(i)).getBases();
			for(j = 0; j < size2; j++) {
				seq2 = ((Probe)probeList2.get(j)).getBases();
				// Only the scale factor and squaring applied by the searches interpret this value.
				tempDistances[i][j] = calculator.scoreAlignment(seq1, seq2);
			}
		}
		return tempDistances;
	}

	/**
	 * Returns the absolute temperature differences between all pairs of oligos
	 * @param probeList1
	 * @param probeList2
	 * @return
	 */
	private float[][] computeTempDiffs(List probeList1, List probeList2) {
		// Same layout as computePairScores: rows follow probeList1 and columns follow probeList2.
		int i = 0, j = 0;
		int size1 = probeList1.size();
		int size2 = probeList2.size();
		
		// Matrix to return.
		float[][] tempDistances = new float[size1][size2];
		
		// Temperatures and bases of given oligos
		float t1 = 0;
		float t2 = 0;
		String seq1 = "";
		String seq2 = "";	
		
		for(i = 0; i < size1; i++) {
			// A stop request leaves the remaining rows at 0.0f, a gap that passes any non-negative
			// limit.
			if(!progress.getContinueSearch()) break;
			seq1 = ((Probe)probeList1.get(i)).getBases();
			for(j = 0; j < size2; j++) {
				seq2 = ((Probe)probeList2.get(j)).getBases();
				// Both melting temperatures are recomputed at every inner step, so seq1's Tm is
				// calculated size2 times per row.
				t1 = calculator.calculateTm(seq1);
				t2 = calculator.calculateTm(seq2);
				// Because the difference is absolute, swapping the two lists only transposes the
				// matrix; callers rely on this to build a31 and t31 as list 3 against list 1.
				tempDistances[i][j] = Math.abs(t1 - t2);
			}
		}
		return tempDistances;
	}
	
	private static void printGroup(int[] arr, float demerit) {
		String s = "";
		for(int i = 0; i < arr.length; i++) {
			s += arr[i] + " ";
		}
		s += demerit;
	}
	
	private static void verifyMatrix(float[][] a) {
		int x1 = a.length;
		int x2 = 0;
		for(int i = 0; i < x1; i++) {
			x2 = a[0].length;
			for(int j = 0; j < x2; j++) {
			}
		}
	}
	
	/**
	 * Returns the pair of set positions that was checked last.
	 * @return the int[] of the two set positions
	 */
	public int[] getSetPair() {
		// Returns the shared array itself, so its contents change whenever a later search runs.
		return setPair;
	}
	
	/**
	 * Builds four lists of raw base strings by appending each fixed array fillerSetCopies times.
	 */
	public static void main(String args[]) {
		List probeList1 = new ArrayList();
		List probeList2 = new ArrayList();
		List probeList3 = new ArrayList();
		List probeList4 = new ArrayList();
		String[] fillerSet = {"AGCTTGCAAATGATGTAGTCAC", "AGCTTGCAAATTATGTAGTCAC", "CAGCTTGCAAATGATGTAGTCA",
				"CAGCTTGCAAATTATGTAGTCA", "GCTTGCAAATGATGTAGTCACT", "GCTTGCAAATTATGTAGTCACT",
				"CAGCTTGCAAATGATGTAGTCACT", "CAGCTTGCAAATTATGTAGTCACT", "GCTTGCAAATGATGTAGTCACTG",
				"GCTTGCAAATTATGTAGTCACTG", "CAGCTTGCAAATGATGTAGTCAC", "CAGCTTGCAAATTATGTAGTCAC",
				"AGCTTGCAAATGATGTAGTCA", "AGCTTGCAAATTATGTAGTCA", "AGCTTGCAAATGATGTAGTCACTG",
				"AGCTTGCAAATTATGTAGTCACTG", "ACAGCTTGCAAATGATGTAGTCAC", "ACAGCTTGCAAATTATGTAGTCAC",
				"AGCTTGCAAATGATGTAGTCACTGA", "AGCTTGCAAATTATGTAGTCACTGA", "CTTGCAAATGATGTAGTCACTGA",
				"CTTGCAAATTATGTAGTCACTGA", "ACAGCTTGCAAATGATGTAGTC", "ACAGCTTGCAAATTATGTAGTC",
				"ACAGCTTGCAAATGATGTAGTCA", "ACAGCTTGCAAATTATGTAGTCA", "CAGCTTGCAAATGATGTAGTC", "CAGCTTGCAAATTATGTAGTC",
				"AACAGCTTGCAAATGATGTAGTCA", "AACAGCTTGCAAATTATGTAGTCA", "GCTTGCAAATGATGTAGTCACTGA",
				"GCTTGCAAATTATGTAGTCACTGA", "GCTTGCAAATGATGTAGTCACTGAA", "GCTTGCAAATTATGTAGTCACTGAA",
				"AACAGCTTGCAAATGATGTAGTCAC", "AACAGCTTGCAAATTATGTAGTCAC", "AGCTTGCAAATGATGTAGTCACTGAA",
				"AGCTTGCAAATTATGTAGTCACTGAA"};
		String[] fillerSet2 = {"GCATTAGCTAGTTGGTGAGGTAATGG", "GCATTAGCTAGTTGGTGAGGTAATGG", "GCGCATTAGCTAGTTGGTGAGGTAAT",
				"GCGCATTAGCTAGTTGGTGAGGTAAT", "GCGCATTAGCTAGTTGGTGAGGTAATGG", "GCGCATTAGCTAGTTGGTGAGGTAATGG",
				"GCGCATTAGCTAGTTGGTGAGGTAATG", "GCGCATTAGCTAGTTGGTGAGGTAATG", "CGCATTAGCTAGTTGGTGAGGTAATGGC",
				"CGCATTAGCTAGTTGGTGAGGTAATGGC", "CGCATTAGCTAGTTGGTGAGGTAAT", "CGCATTAGCTAGTTGGTGAGGTAAT",
				"GCATTAGCTAGTTGGTGAGGTAATG", "GCATTAGCTAGTTGGTGAGGTAATG", "CGCATTAGCTAGTTGGTGAGGTAA",
				"CGCATTAGCTAGTTGGTGAGGTAA", "GGCGCATTAGCTAGTTGGTGAGGTAATG", "GGCGCATTAGCTAGTTGGTGAGGTAATG",
				"CGCATTAGCTAGTTGGTGAGGTAATGGCT", "CGCATTAGCTAGTTGGTGAGGTAATGGCT", "CATTAGCTAGTTGGTGAGGTAATGGCT",
				"CATTAGCTAGTTGGTGAGGTAATGGCT", "GGCGCATTAGCTAGTTGGTGAGGTAATGG", "GGCGCATTAGCTAGTTGGTGAGGTAATGG",
				"GCATTAGCTAGTTGGTGAGGTAATGGCT", "GCATTAGCTAGTTGGTGAGGTAATGGCT", "CATTAGCTAGTTGGTGAGGTAATGGC",
				"CATTAGCTAGTTGGTGAGGTAATGGC", "GCGCATTAGCTAGTTGGTGAGGTAA", "GCGCATTAGCTAGTTGGTGAGGTAA",
				"GCGCATTAGCTAGTTGGTGAGGTA", "GCGCATTAGCTAGTTGGTGAGGTA", "GGCGCATTAGCTAGTTGGTGAGGTAA",
				"GGCGCATTAGCTAGTTGGTGAGGTAA", "GGCGCATTAGCTAGTTGGTGAGGTAAT", "GGCGCATTAGCTAGTTGGTGAGGTAAT",
				"ATTAGCTAGTTGGTGAGGTAATGGC", "ATTAGCTAGTTGGTGAGGTAATGGC", "CGCATTAGCTAGTTGGTGAGGT",
				"CGCATTAGCTAGTTGGTGAGGT", "CGCATTAGCTAGTTGGTGAGGTA", "CGCATTAGCTAGTTGGTGAGGTA",
				"CGGCGCATTAGCTAGTTGGTGAGGTAAT", "CGGCGCATTAGCTAGTTGGTGAGGTAAT", "CGCATTAGCTAGTTGGTGAGGTAATGGCTC",
				"CGCATTAGCTAGTTGGTGAGGTAATGGCTC"};
		
		String[] fillerSet3 = {"CCGCCCGCCGCTTCTGTCCGAG", "AGCATCTCTCGGGAGCCGCAAGGC", "AATGCACCCTCCTTCCACCTGGCC",
				"AGCGTCGGGTCCCAGAGCCGGG", "AGCGTGCATCCCTGTGCCCCAGTG", "TGAGTGGAGAAGCACACACGAGGC",
				"CCCGCGAGGCGCATCCTGACCG", "AGTCGTCCTGCCTAAGCTTCCCCA ", "ACGCACAGGAGAAGCCGCACAGCC",
				"GAGCCTGGACAGCGGTGGACACGG", "TCGCAGGTGAGGCAGCCAGCAGTG", "CTCCTCCTTCCAGCTCCGCCGCAG",
				"AAGAGGGAGTGGGCAGGCGGAGGG", "GGGAAGAGGGCAGCACGCAGCAGG", "CTAAGCGGCGGGAGGGCAAGCAGC",
				"GGGTGACGAGGGAGGCAGGGAGGC", "GCTCGCCCGCCTCGTCTCCCAC", "GGTCCAGCCATCCCAGGTCGGTGC",
				"AGTGGGCAAAGGGAGGCAGCGGG", "TGCTCACCGCCTCGCTCACCATCT", "TGATTGCCGCCGTGGACACAGACT",
				"CGGGAGCGGCTGTTGGGCTGGAT", "AGGGTGGTTGGGACGGCCTCCTCT", "AAACTGGTGCTCAAGGCCCTGTGC",
				"TGGACGGGTCCGGGGAGCAGCC", "TCTGACGGCAACTTCAACTGGGGC", "GGCCCACCAGCTCTGAGCAGATCA",
				"GACCGTGACCATCTTTGTGGCGGG", "GCACTTTGGGAGGCTGAGGCGGGT", "TGAGGAGGTCTGGTGAGGCAGCGG",
				"TGGTGGAGGGTCGCAGGAGCAGC", "AGCCCGTCTAGCCGCACCCTCCAG", "CTCTGCCCACGCCCTCCGCCCG",
				"CCCGCCCACCTGGATGTCCTGCTT", "CCCGCCAAGTAGCCCGAGAGAGCA", "GCTGTGTGAGGCGGGTGAGGAGGA",
				"GAGGCGGAGGTTGCAGTGACAGCG", "CCCAACAGCCCTCCCAGCCGTG", "GCTCACCATCAACGAGGCTGCTGC",
				"GGGCAGAGGCACAGACAGAGGCG", "GAGGAGAAGAGGAGGCTGGCTCGC", "CAGAAGTGCGGACAGAGAGGCGGG",
				"CGGTGGTGGGTTGCAGAGGCGGG", "CCCAAGCCCGCCCTGCACAGCC", "GACTCTCCTGGCTGCCCTCCCTCC",
				"CCTGAGTATGGGCAACGGGCGTCC", "CCCGTCTCGCCTCTCCCAGTCTCT", "CGGCTCGACAGGAACCTCTGGGGC",
				"GGCGGGCTTGAATTCCTGTCCTGT", "TGTCCCTTCCTGGCTCTTGGCAGT", "TGGGAGAGCAGCAACCGACGACTT",
				"TGGGTTTGCGGCTGCTGAGCGAAA"};
		
		String[] fillerSet4 = {"TGGTGGTAGCAGCGGCGGCAGC", "GTTAGGAGCGAGCGGCGGCGGTG", "GGTGGCGGTGGCGGTGGCAGAT",
				"CCGAACGCTGGAGCCGCTGAGGT", "ACCACGGATCGCCTCTCGGATGCC", "CCCACGACCCAGCCTCATACCGCA",
				"CCCAGGGAGCACAGCAGCCGCC", "CCCATGCTCCCGCCCTCTCCTCCC", "CCGCCTCCCTGGGTGACGCTACA",
				"GCTCACACCGCCGCCCACGCCC", "GTGGGTTCGGCGTCCTCCTTCTGG", "CCTCCACCACAACGTGCAGCTCGG",
				"AGGCTGGTGGAGTTCCCTGGCTGG", "CCGAAGCTCGCTGGTTGCCGCC", "CCCAGGCAGGAACCCGTGGAGACC",
				"CGCAGCAGGAAGCACTCTGGAGGG", "GGGGAGGGGAGGGGAGCGAGGTTG", "ACCCCACCGCCCACCTCTCCCC",
				"AGGGGCAGGGGCGGCGAATCAGA", "CGGCGGCGGCAGCTCGGGAGTG", "TGCTCCGAATCTCCTCGCCACTGC",
				"CGGCAGGCAGCAATGGGGACAGC", "GGAAGCAACAAGTCCAGCGTGCCG", "CCTTCGCAGGCAGCAGTAGACAGC",
				"GCAACGCACGCCTTCCGGGTTCCC", "GGAGTGGGGAGCCTGGCGGGAGAG", "CCTGCCACACACGAGAGGGAAGGG",
				"AGGAGGGGACGAGGGATTCACCGC", "GCTTCCACTGCCTCTGCCTTTCCC", "CCTTCGGCTGGGCTTTGTCTGTCC",
				"TGCCTTCACAGCCAGCTCCACGAA", "AGCGGTGTAGAAGCGGCACTGAGT", "TCGGCCATGACTGCGGAGCTGC",
				"GGTTCCTGGCTGCCTGCCTCTTGC", "GGTGATGCTGAGCCCTGCCATGC", "ACCGAGATGGGTCTGAAGCAGGGC",
				"GCGGCAGACGGCCACGGCTCGA", "GCGATCCTCTCCTTCGTCAGGTGC", "AGAGGGGAGTGCTGCCAACAAGGA",
				"TCAGTCCCTTGGGCAGCCAGAGAA", "TGCCTACCAGAGCAATGCTGCCCT", "GCCTCTTCTCATGGGGTTCGCTGC",
				"CCGATCAGACCCCAACCATGCTGC", "AACCCCGACAGAGCTGGCTCAAGT", "GCAGAGGCAGCCCCAACTGAATCA",
				"GCTCCTGGATTGGCTAGAGGACGC", "TGCAAACACAGCCCGTGCCTATGA", "CCCGCTCCCGGACATGCTGAAAT",
				"AAATATGGCTCAGGCCCAGCTCGG", "CCGGCAACTTTGTCCACGGACACA", "GCTTACGAAGGCGGCTTTGGCAAG",
				"CGGTGGTCGGTTCATCTCGAAGCG"};
		// Setting this to 2, for example, would double every list with repeated entries.
		int fillerSetCopies = 1;
		for(int i = 0; i < fillerSetCopies; i++) {
			for(int j = 0; j < fillerSet.length; j++) {
				probeList1.add(fillerSet[j]);
			}
		}

		for(int i = 0; i < fillerSetCopies; i++) {
			for(int j = 0; j < fillerSet2.length; j++) {
				probeList2.add(fillerSet2[j]);
			}
		}
		
		for(int i = 0; i < fillerSetCopies; i++) {
			for(int j = 0; j < fillerSet3.length; j++) {
				probeList3.add(fillerSet3[j]);
			}
		}
		
		for(int i = 0; i < fillerSetCopies; i++) {
			for(int j = 0; j < fillerSet4.length; j++) {
				probeList4.add(fillerSet4[j]);
			}
		}
	}
		
	/**
	 * Sorts the groups by the number of valid indices and keeps, from the
	 * chosen size class, only the groups whose -1 positions match the first one.
	 */
	public List pruneGroups(List newGroups) {
		// Groups are bucketed by how many of their entries are not -1.
		List aTwoTaqIndexList = new ArrayList();
		List aThreeTaqIndexList = new ArrayList();
		List aFourTaqIndexList = new ArrayList();
		
		List result = new ArrayList();
		for (int i=0; i < newGroups.size(); i++) {
			int taqCount = 0;
			TaqManGroup g = (TaqManGroup)newGroups.get(i);
			int[] tempPruneArr = g.getTaqManIndexArr();
			for (int p = 0; p < tempPruneArr.length; p++) {
				if (tempPruneArr[p] != -1)
					taqCount++;
			}
			// Counts other than 2, 3 or 4 fall to default and are dropped; since position 0 is
			// never -1, partial groups from searchTriples have at most two valid entries, and
			// those from searchQuadruples at most three.
			switch (taqCount) {
				case 2:
					aTwoTaqIndexList.add(g);
					break;
				case 3:
					aThreeTaqIndexList.add(g);
					break;
				case 4:
					aFourTaqIndexList.add(g);
					break;
				default:
					break;
			}
		}
		boolean match = true;
		boolean isUnique = true;
		int numbChecked = 0;
		int numbSame = 0;
		int numbDiff = 0;
		// Buckets are chosen in priority order: four valid entries when there are more than 50
		// such groups, otherwise three when there are more than 50, otherwise two when there is at
		// least one; with 40 four-entry and 60 three-entry groups, for example, the three-entry
		// bucket wins and the rest are discarded.
		if (aFourTaqIndexList.size() > 50) {
			// add to result in case everything is distinct
			result.addAll(aFourTaqIndexList);
			// The reference pattern is the -1 layout of the bucket's first group, which is the
			// first such combination the search loops visited.
			int[] mainGroup = ((TaqManGroup)aFourTaqIndexList.get(0)).getTaqManIndexArr();			
			for (int n = 1; n < aFourTaqIndexList.size(); n++) {
				match = true;
				numbChecked++;
				TaqManGroup aGroup = (TaqManGroup)aFourTaqIndexList.get(n);
				int[] tempArray = aGroup.getTaqManIndexArr();
				// A group matches only if every position is -1 exactly where the reference is;
				// with reference (3, -1, 7, 2), the group (5, -1, 1, 9) stays and (5, 4, -1, 9) is
				// removed.
				for (int i = 0; i < mainGroup.length; i++) {
					if (mainGroup[i] != -1) {
						if (tempArray[i] == -1) {
							match = false;;
							break;
						}
						else {
							match = true;
						}
					}
					else {
						if (tempArray[i] == -1) {
							match = true;
						}
						else {
							match = false;;
							break;
						}
					}
				}
				if (match == false) {
					// remove from result if its -1 positions differ from the first group
					result.remove(aGroup);
					numbSame++;
				}
				else {
					numbDiff++;
				}
			}
			return result;
		}
		else if (aThreeTaqIndexList.size()  > 50) {
			// add to result in case everything is distinct
			result.addAll(aThreeTaqIndexList);
			int[] mainGroup = ((TaqManGroup)aThreeTaqIndexList.get(0)).getTaqManIndexArr();
			System.out.println("aFourTaqIndexList == " + aThreeTaqIndexList.size());
			for (int n = 1; n < aThreeTaqIndexList.size(); n++) {
				match = true;
				numbChecked++;
				TaqManGroup aGroup = (TaqManGroup)aThreeTaqIndexList.get(n);
				int[] tempArray = aGroup.getTaqManIndexArr();
				for (int i = 0; i < mainGroup.length; i++) {
					if (mainGroup[i] != -1) {
						if (tempArray[i] == -1) {
							match = false;;
							break;
						}
						else {
							match = true;
						}
					}
					else {
						if (tempArray[i] == -1) {
							match = true;
						}
						else {
							match = false;;
							break;
						}
					}
				}
				if (match == false) {
					// remove from result if its -1 positions differ from the first group
					result.remove(aGroup);
					numbSame++;
				}
				else {
					numbDiff++;
				}
			}
			return result;
		}
		else if (aTwoTaqIndexList.size() != 0){
			result.addAll(aTwoTaqIndexList);
			int[] mainGroup = ((TaqManGroup)aTwoTaqIndexList.get(0)).getTaqManIndexArr();
			System.out.println("aTwoTaqIndexList == " + aTwoTaqIndexList.size());
			for (int n = 1; n < aTwoTaqIndexList.size(); n++) {
				match = true;
				numbChecked++;
				TaqManGroup aGroup = (TaqManGroup)aTwoTaqIndexList.get(n);
				int[] tempArray = aGroup.getTaqManIndexArr();
				for (int i = 0; i < mainGroup.length; i++) {
					if (mainGroup[i] != -1) {
						if (tempArray[i] == -1) {
							match = false;;
							break;
						}
						else {
							match = true;
						}
					}
					else {
						if (tempArray[i] == -1) {
							match = true;
						}
						else {
							match = false;;
							break;
						}
					}
				}
				if (match == false) {
					// remove from result if its -1 positions differ from the first group
					result.remove(aGroup);
					numbSame++;
				}
				else {
					numbDiff++;
				}
			}
			return result;
		}
		// When no bucket qualifies, the list comes back empty and the calling search adds nothing
		// to topGroups.
		return result;
	}
}
