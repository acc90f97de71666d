/*
 * Scores combinations of probes, one taken from each of two, three or four lists, and keeps the
 * lowest-badness combinations in a bounded sorted set. Each search first fills a duplex-score
 * matrix and a melting-temperature-difference matrix for every pair of lists it tests. It then
 * walks the lists in nested loops, going into the next list only while every pair chosen so far
 * has a scaled squared duplex score below 1 and a temperature difference within maxDifference.
 * Surviving combinations are scored by computeEnergy from their index positions and summed pair
 * scores, then passed to addGroup. The progress model is polled on the outer loops so a caller can
 * stop a search, and currentPair exposes which two list positions were last being tested.
 */
package com.braderen.common.taqman.analysis;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.taqman.data.TaqManGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Searches lists of probes for the best groups of two, three or four probes.
 * The search keeps a bounded, ordered set of groups.
 * Each group consists of a fixed number of offsets into the lists of
 * probes and is weighted by a 'badness' factor.  When a new group is added
 * and the set grows too large, the last group in the ordering is thrown away.
 * 
 * A lower badness factor marks a better group.
 */

public class ProbeSearch {
	/**
	 * Upper bound on the size of groups; addGroup trims the set back to this many after each
	 * insertion.
	 */
	protected final int maxGroups = 1000;
	
	/**
	 * Largest allowed melting temperature difference between any two probes of a group, compared
	 * with <=; the three-argument constructor keeps 5, the four-argument one truncates its
	 * argument, so 2.9 becomes 2.
	 */
	protected int maxDifference =5 ;
	/**
	 * Positions (0 to 3) of the two lists whose pairing is currently being tested, or -1,-1 right
	 * after a group passed every test; the search loops rewrite it as they go, so a reader sees
	 * only the most recent check.
	 */
	private int [] currentPair = {0,0};
	/**
	 * Raw sorted set of TaqManGroup shared by all searches; no method here clears it, so groups
	 * from earlier searches stay and compete with new ones.
	 */
	protected TreeSet groups = new TreeSet ();
	
	/**
	 * Badness given to the placeholder best group built by the constructors and at the start of
	 * each search.
	 */
	public static final float  DEFAULT_SCORE = 100f;
	protected float energyLimit = -6;  // The highest energy state allowed.
	/**
	 * Per-list weight .999/size set by each search, so index * weight stays below .999 for any
	 * valid index; for a list of 10 probes, index 9 gives 0.8991.
	 */
	protected float [] probeWeights;
	/**
	 * Set per search to .999 divided by the number of probes in the group, so the weighted sum of
	 * position terms stays below .999.
	 */
	protected float pairWeight;
	/**
	 * Multiplier .999/energyLimit that turns a duplex score into a fraction of the limit; a square
	 * below 1 means the score's magnitude is under roughly maxEnergy. With maxEnergy 6, scale is
	 * about -0.1665, so a score of -3 gives 0.2495 and passes, while -7 gives about 1.36 and
	 * fails.
	 */
	protected float scale;
	/**
	 * Set per search to .999 divided by the number of list pairs tested (1, 3 or 6), so the summed
	 * squared pair scores, each below 1, stay below .999 after weighting.
	 */
	protected float distanceWeight;
	protected float baseWeight;
	/**
	 * This object performs the thermo calculations on the bases.
	 */
	protected ThermoCalculator duplexCalculator;
	/**
	 * Polled by the outer loops of the searches and of both matrix builders; when it reports false
	 * they stop early.
	 */
	protected SearchProgressModel progress;
	
	
	public TreeSet getGroups() {
		return groups;
	}
	/**
	 * Placeholder group replaced by the constructors, by reset and at the start of each search; no
	 * search in this class sets it from the groups it finds.
	 */
	protected TaqManGroup bestGroup;


	public TaqManGroup getBestGroup() {
		return bestGroup;
	}
	/**
	 * Creates a search that uses a thermo calculator built from the given conditions.
	 * 
	 * @param conditions the reaction conditions used for the thermo calculations.
	 * @param maxEnergy a real number representing the highest energy allowed.
	 * @param pr a SearchProgressModel it will be examined to determine if work should continue.
	 */
	public ProbeSearch(ReactionConditions conditions, float maxEnergy, SearchProgressModel pr) {
		duplexCalculator = new ThermoCalculator(conditions);
		// Stored as the negated argument; because scale is squared before every test, only its
		// magnitude matters for the < 1 checks.
		energyLimit = -maxEnergy;
		progress = pr;
		
		// With maxEnergy 0 this division gives an infinite scale, and every pair then fails the <
		// 1 test.
		scale = .999f/energyLimit;
		baseWeight = .5f * .999f;
		int i[] = {0};
		// Single-element placeholder index with DEFAULT_SCORE, kept until a search replaces it.
		bestGroup = new TaqManGroup(i,DEFAULT_SCORE);
	}
	/**
	 * Creates a search that uses a thermo calculator built from the given conditions.
	 * 
	 * @param conditions the reaction conditions used for the thermo calculations.
	 * @param maxEnergy a real number representing the highest energy allowed.
	 * @param pr a SearchProgressModel, it will be examined to determine if work should continue.
	 * @param maxDiffTemp the largest melting temperature difference allowed between two probes.
	 */
	public ProbeSearch(ReactionConditions conditions, float maxEnergy, SearchProgressModel pr, float maxDiffTemp) {
		duplexCalculator = new ThermoCalculator(conditions);
		energyLimit = -maxEnergy;
		progress = pr;
		
		scale = .999f/energyLimit;
		baseWeight = .5f * .999f;
		int i[] = {0};
		bestGroup = new TaqManGroup(i,DEFAULT_SCORE);
		// Cast truncates toward zero before the value is used in the <= comparisons.
		maxDifference = (int)maxDiffTemp;
	}
	/**
	 * This method is used to populate the local search space with groups of probes.  A
	 * group contains a fixed number of indices pointing into the lists of 
	 * probes to be explored.  
	 * When more than maxGroups groups are held, the last group in the ordering is dropped.
	 * 
	 * @param pos the indices of the group
	 * @param badness the badness factor of the group
	 */
	public void addGroup(int pos[], float badness){
		// Ordering and equality come from TaqManGroup's compareTo, so whether a group with equal
		// badness is kept depends on that class. The searches pass their live index array here and
		// keep rewriting it afterwards, so the stored positions depend on how TaqManGroup holds
		// that array.
		groups.add(new TaqManGroup(pos,badness));
		if(groups.size() > maxGroups){
		    // Checked after every insertion, so the set goes over maxGroups by at most one and
		    // only briefly; the group dropped is the one sorted last, which may be the one just
		    // added.
		    groups.remove(groups.last());
			
		} 
	}
	/**
	 * Resets the best group to an empty group with a badness factor of 0.
	 * 
	 * @param probes the probes to test; not used.
	 */
	public void reset(List probes){
		int i[] = {0};
		// Badness 0 here differs from the DEFAULT_SCORE placeholder that the constructors and
		// searches use.
		bestGroup = new TaqManGroup(i,0);
	}
	/**
	 * Checks for groups of 2 probes.
	 * 
	 * @param one
	 * @param two
	 */
	public void searchPairs(List one, List two){
		int m = one.size();
		int n = two.size();
		
		// With only one pair, the squared score is weighted by .999 and the two position terms by
		// .4995, keeping each weighted component below .999.
		distanceWeight = .999f;
		pairWeight = .5f * .999f;
		
		probeWeights = new float[2];
		probeWeights[0] = .999f/m;
		probeWeights[1] = .999f/n;

		float lowX = 0;
		float lowY = 0;
		
		// One array is reused for every candidate; its slots are overwritten as the loops advance.
		int index[] = {0,0};
		bestGroup = new TaqManGroup(index,DEFAULT_SCORE);
		
		// Both matrices are filled before the loop, and every cell is indexed [position in
		// one][position in two].
		float energy[][] = buildDuplexMatrix(one,two);
		float deltaTm[][] = buildTmDifferenceMatrix(one,two);
		
		// Progress is checked once per row, so a stop request takes effect only after the current
		// row finishes.
		for(int x = 0; x < m && progress.getContinueSearch(); x++){
				index[0] = x;
				for(int y =0; y < n; y++){
					currentPair[0] = 0;
					currentPair[1] = 1;
					index[1] = y;
					lowX = scale * energy[x][y];
					float lowProduct = lowX*lowX;
					float lowDeltaProduct = deltaTm[x][y];
					// Example with maxEnergy 6 and maxDifference 5: a score of -3 with a Tm gap of
					// 4 passes (0.2495 < 1 and 4 <= 5), while the same score with a gap of 5.5 is
					// rejected.
					if(lowProduct < 1 && lowDeltaProduct <= maxDifference){
						currentPair[0]= -1;
						currentPair[1]= -1;					
						// The squared scaled score itself is the distance term handed to
						// computeEnergy.
						addGroup(index,computeEnergy(lowProduct,index));
			
					
					}
				
				}
		}
	}
	/**
	 * Checks for groups of 3 probes.
	 * 
	 * @param one
	 * @param two
	 * @param three
	 */
	public void searchTriples(List one, List two , List three){
		int m = one.size();
		int n = two.size();
		int p = three.size();
		int cntr = 0;
		// Three list pairs and three probes, so both weights are .333, about a third of .999 each.
		distanceWeight = .333f;
		pairWeight = .333f;
		
		probeWeights = new float[3];
		probeWeights[0] = .999f/m;
		probeWeights[1] = .999f/n;
		probeWeights[2] = .999f/p;
		
		float lowX = 0;
		float lowY = 0;
		float lowP = 0;
		float lowQ = 0;

		int index[]={0,0,0};
		bestGroup = new TaqManGroup(index,DEFAULT_SCORE);

		float energy[][] = buildDuplexMatrix(one,two);
		float energyB[][] = buildDuplexMatrix(two,three);
		// This matrix runs from list three back to list one, hence the [z][x] lookup below.
		float energyC[][] = buildDuplexMatrix(three,one);
		
		float deltaTm[][] = buildTmDifferenceMatrix(one,two);
		float deltaTmB[][] = buildTmDifferenceMatrix(two,three);
		float deltaTmC[][] = buildTmDifferenceMatrix(three,one);
		

		for(int x = 0; x < m && progress.getContinueSearch(); x++){
			
			index[0] = x;
			for(int y =0; y < n; y++){
				currentPair[0]= 0;
				currentPair[1]= 1;
				index[1] = y;	
				lowX = scale * energy[x][y];
				float lowProduct = lowX*lowX;
				float lowDeltaProduct = deltaTm[x][y];
				
					
					// List three is scanned only when the one-two pair passes, and the three-one
					// test runs only after the two-three test passes, so failing branches are cut
					// early.
					if(lowProduct < 1 && lowDeltaProduct <= maxDifference){
						for(int z =0; z < p; z++){
							index[2] = z;
							
							currentPair[0]= 1;
							currentPair[1]= 2;								
							lowP = scale * energyB[y][z];
							float lowProductB = lowP*lowP;
							float lowDeltaProductB = deltaTmB[y][z];
								
							if(lowProductB < 1 && lowDeltaProductB <= maxDifference){
								lowQ = scale * energyC[z][x];
								float lowProductC = lowQ*lowQ;
								float lowDeltaProductC = deltaTmC[z][x];
								
								currentPair[0]= 0;
								currentPair[1]= 2;
							
								if(lowProductC < 1 && lowDeltaProductC <=maxDifference){
							
									// Each term is below 1, so tot is below 3 and tot * .333 stays
									// under .999.
									float tot = lowProduct+lowProductB +lowProductC ;
									float energyComputed = computeEnergy(tot,index);
									currentPair[0]= -1;
									currentPair[1]= -1;
									cntr++;
									addGroup(index,energyComputed);
							
								}				
							}
						}
					}				
			}
		}
	}
	/**
	 * Checks for groups of 4 probes.
	 * 
	 * @param one
	 * @param two
	 * @param three
	 * @param four
	 */
	public void searchQuadruples(List one, List two , List three, List four){
		int m = one.size();
		int n = two.size();
		int p = three.size();
		int q = four.size();
		// .1665 is .999/6 for the six list pairs and .24975 is .999/4 for the four probes.
		distanceWeight = .1665f;
		pairWeight = .24975f;
		
		probeWeights = new float[4];
		probeWeights[0] = .999f/m;
		probeWeights[1] = .999f/n;
		probeWeights[2] = .999f/p;
		probeWeights[3] = .999f/q;
		
		float la = 0;
		float lb = 0;
		float lc = 0;
		float ld = 0;
		float le = 0;
		float lf = 0;
		float defaultBadness = 0;
		
		int index[]={0,0,0,0};
		bestGroup = new TaqManGroup(index,DEFAULT_SCORE);
		
		// All six pairings of the four lists are built before the search, each indexed by the
		// earlier list's position first.
		float energyA[][] = buildDuplexMatrix(one,two);
		float energyB[][] = buildDuplexMatrix(one,three);
		float energyC[][] = buildDuplexMatrix(one,four);
		float energyD[][] = buildDuplexMatrix(two,three);
		float energyE[][] = buildDuplexMatrix(two,four);
		float energyF[][] = buildDuplexMatrix(three,four);
		
		float deltaTmA[][] = buildTmDifferenceMatrix(one,two);
		float deltaTmB[][] = buildTmDifferenceMatrix(one,three);
		float deltaTmC[][] = buildTmDifferenceMatrix(one,four);
		float deltaTmD[][] = buildTmDifferenceMatrix(two,three);
		float deltaTmE[][] = buildTmDifferenceMatrix(two,four);
		float deltaTmF[][] = buildTmDifferenceMatrix(three,four);
		

		for(int v = 0; v < m && progress.getContinueSearch(); v++){
			index[0] = v;
			for(int w = 0; w < n; w++){
				index[1] = w;
				currentPair[0]= 0;
				currentPair[1]= 1;								
		
				float lo = scale * energyA[v][w];
				float lk = lo*lo;
				float lkDeltaTm = deltaTmA[v][w];
				// Nesting order: the one-two pair gates list three, where pairs two-three and
				// one-three are tested; only then is list four scanned against lists one, two and
				// three in turn. Any failing pair skips the rest of that branch.
				if(lk < 1 && lkDeltaTm <= maxDifference){
					for(int x =0; x < p; x++){
						index[2] = x;
						currentPair[0]= 1;
						currentPair[1]= 2;
						
						float li = scale * energyD[w][x];
						float lh = li*li;
						float lhDeltaTm = deltaTmD[w][x];
						if(lh < 1 && lhDeltaTm <= maxDifference){
							float lj = scale * energyB[v][x];
							float lg = lj*lj;
							float lgDeltaTm = deltaTmB[v][x];
							currentPair[0]= 0;
							currentPair[1]= 2;

							if(lg < 1 && lgDeltaTm <= maxDifference){
								for(int z =0; z < q; z++){
									index[3] = z;
									currentPair[0]= 0;
									currentPair[1]= 3;
									
									
									float lm = scale * energyC[v][z];
									float ll = lm*lm;
									float llDeltaTm = deltaTmC[v][z];
									if(ll< 1 && llDeltaTm <= maxDifference){
										float lp = scale * energyE[w][z];
										float ln = lp*lp;
										float lnDeltaTm = deltaTmE[w][z];
										currentPair[0]= 1;
										currentPair[1]= 3;
								
										if(ln< 1 && lnDeltaTm <= maxDifference){
											float lq= scale * energyF[x][z];
											float lr= lq*lq;
											float lrDeltaTm = deltaTmF[x][z];
											currentPair[0]= 2;
											currentPair[1]= 3;
							
											
											if(lr < 1  && lrDeltaTm <= maxDifference){
												// Sum of the six squared scaled scores, each below
												// 1, so the total is under 6 before the .1665
												// weighting.
												float lmin =  lk + lg + ll + lh + ln + lr ;
												float energyComputed = computeEnergy(lmin,index);
												currentPair[0]= -1;
												currentPair[1]= -1;
												addGroup(index,energyComputed);
												
									
												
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
	 * Combines the weighted probe positions and the weighted duplex distance into one badness value.
	 */
	private float computeEnergy(float distance, int index[]){
		// Worked example for two lists of 10 at index {5,2} with distance 0.25: position terms
		// 0.4995² + 0.1998² ≈ 0.2894, times .4995 ≈ 0.1446, squared ≈ 0.0209; distance 0.25 * .999
		// squared ≈ 0.0624; badness ≈ 0.0833. Earlier list positions and smaller pair scores both
		// lower the result.
		float energyFromProbes = 0;
		float e=0;
		for(int i = 0; i < index.length; i++){
			// Needs probeWeights to have at least index.length entries, which holds because each
			// search sizes it to its own group size before calling here.
			e = index[i] * probeWeights[i];
			energyFromProbes+=e*e;
		}
		
		// Both components are squared after weighting, so each contributes less than .999² and the
		// badness stays below about 2.
		e = energyFromProbes * pairWeight;
		e = e*e;
		
		distance = distance * distanceWeight;
		float computedEnergy = e + (distance*distance);
		return computedEnergy;
	}

	/**
	 * Fills ret[x][y] with the thermo calculator's alignment score of probe x of the first list
	 * against probe y of the second; the elements must be Probe objects or the cast fails. Rows
	 * not reached when progress stops stay 0.
	 */
	private float [][] buildDuplexMatrix(List one, List two){
		int m = one.size();
		int n = two.size();
		float ret[][]=new float[m][n];
		
		for(int x = 0; x < m && progress.getContinueSearch(); x++){
			Probe pp = (Probe)one.get(x);
			String temp = pp.getBases();
			for(int y = 0; y < n ; y++){
				String fwd = ((Probe)two.get(y)).getBases();
				
				float anal1 = duplexCalculator.scoreAlignment(temp,fwd);
				float retval = anal1;
				ret[x][y] = retval;
			}
		}
		
		return ret;
	}
	/**
	 * Holds |Tm(x) - Tm(y)| for every pair, built with the same list order as the matching duplex
	 * matrix so both share indices in the searches.
	 */
	private float [][] buildTmDifferenceMatrix(List one, List two){
		int m = one.size();
		int n = two.size();
		float ret[][]=new float[m][n];
		
		for(int x = 0; x < m && progress.getContinueSearch(); x++){
			Probe pp = (Probe)one.get(x);
			String temp = pp.getBases();
			
			for(int y = 0; y < n ; y++){
				String fwd = ((Probe)two.get(y)).getBases();
				
				float tm1 = duplexCalculator.calculateTm(temp);
				float tm2 = duplexCalculator.calculateTm(fwd);
				// The absolute value makes the limit apply whichever probe has the higher Tm.
				float retval = Math.abs(tm1-tm2);
		
				ret[x][y] = retval;
				
				
			}
		}
		
		return ret;
	}
	
	private static void describeGroup(int i[], float badness){
		String vvv="";
		for(int x=0; x < i.length; x++){
			vvv += i[x] + " ";
		}
		vvv += badness;
	}
	private static void validateMatrix(float matrix[][]){
		for(int i = 0; i < matrix.length; i++){
			int x = matrix[0].length;
			for(int j = 0; j < x; j++){
			}
		}
	}
	/**
	 * Returns the field itself rather than a copy, so a caller polling during a search sees it
	 * change.
	 */
	public int[] getCurrentPair() {
		return currentPair;
	}
	public static void main(String args[]){
		List fwd = new ArrayList();
		List rev = new ArrayList();
		List rev2 = new ArrayList();
		List rev3 = new ArrayList();
		String test [] ={
				"AGCTTGCAAATGATGTAGTCAC",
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
				"AGCTTGCAAATTATGTAGTCACTGAA"
			};
		String test2[] = {
				"GCATTAGCTAGTTGGTGAGGTAATGG",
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
				"CGCATTAGCTAGTTGGTGAGGTAATGGCTC"
			};
		String test3[] = {
		"CCGCCCGCCGCTTCTGTCCGAG",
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
		"TGGGTTTGCGGCTGCTGAGCGAAA"		
			};
		String test4[] = {
			"TGGTGGTAGCAGCGGCGGCAGC",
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
			"CGGTGGTCGGTTCATCTCGAAGCG",			
		
		
		};
	
	int v = 1;
	for(int i = 0; i < v; i++){
		for(int j = 0; j < test.length; j++)
			fwd.add(test[j]);
	}
	for(int i = 0; i < v; i++){
		for(int j = 0; j < test2.length; j++)
			rev.add(test2[j]);
	}
	for(int i = 0; i < v; i++){
		for(int j = 0; j < test3.length; j++)
			rev2.add(test3[j]);
	}
	for(int i = 0; i < v; i++){
		for(int j = 0; j < test4.length; j++)
			rev3.add(test4[j]);
	}
		
	}
}
