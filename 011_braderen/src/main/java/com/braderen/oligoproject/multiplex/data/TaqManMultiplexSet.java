package com.braderen.oligoproject.multiplex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One multiplex set found by the multiplex TaqMan search: for each sequence of the group (lists
 * index-aligned with the group's sequence numbers) the chosen probe, its primer pair, the mutant
 * probe (null where the sequence has none) and their indexes in the sequence's result lists, with
 * the rating of the whole set and its status text. Sets sort by rating, lowest first; the search
 * sorts them and reverses the list to keep the best.
 */
public class TaqManMultiplexSet implements Comparable {

	private List itsTqIndexList;
	private List itsTqPrimerIndexList;
	private List itsTqArr;
	private List itsTqPrimerArr;
	private List itsMutantTqList;
	/**
	 * Only this list starts empty; the others hold whatever the constructor got, null included.
	 */
	private List itsMutantTqIndexList = new ArrayList();
	private float itsRating;
	private String itsStatus = "";

	/**
	 * @param tqIndexList index of each probe in its sequence's probe list
	 * @param tqPrimerIndexList index of each primer pair in its sequence's primer list
	 * @param tqArr the probes (TaqMan), one per sequence
	 * @param tqPrimerArr the primer pairs (PrimerPair), one per sequence
	 * @param mutantTqList the mutant probes, one per sequence or null
	 * @param rating rating of the set
	 */
	public TaqManMultiplexSet(List tqIndexList, List tqPrimerIndexList, List tqArr,
							  List tqPrimerArr, List mutantTqList, float rating) {
		// The lists are kept, not copied, and must stay index-aligned with the group's sequence
		// numbers: entry i of each belongs to the same sequence.
		itsTqIndexList = tqIndexList;
		itsTqPrimerIndexList = tqPrimerIndexList;
		itsTqArr = tqArr;
		itsTqPrimerArr = tqPrimerArr;
		itsMutantTqList = mutantTqList;
		itsRating = rating;
	}

	public List getTqIndexList() {
		return itsTqIndexList;
	}

	public void setTqIndexList(List tqIndexList) {
		itsTqIndexList = tqIndexList;
	}

	public List getTqPrimerIndexList() {
		return itsTqPrimerIndexList;
	}

	public void setTqPrimerIndexList(List tqPrimerIndexList) {
		itsTqPrimerIndexList = tqPrimerIndexList;
	}

	public List getTqArr() {
		return itsTqArr;
	}

	public List getTqPrimerArr() {
		return itsTqPrimerArr;
	}

	public List getMutantTqList() {
		return itsMutantTqList;
	}

	public List getMutantTqIndexList() {
		return itsMutantTqIndexList;
	}

	public void setMutantTqIndexList(List mutantTqIndexList) {
		itsMutantTqIndexList = mutantTqIndexList;
	}

	/**
	 * The array form: one index per sequence, kept as a list of Integers.
	 */
	public void setMutantTqIndexList(int[] mutantTqIndexArr) {
		// Each index is boxed into an Integer. A null array throws NullPointerException here, and
		// the old list is left as it was.
		List list = new ArrayList(mutantTqIndexArr.length);
		for (int i = 0; i < mutantTqIndexArr.length; i++) {
			list.add(Integer.valueOf(mutantTqIndexArr[i]));
		}
		itsMutantTqIndexList = list;
	}

	public float getRating() {
		return itsRating;
	}

	public String getStatus() {
		return itsStatus;
	}

	public void setStatus(String status) {
		itsStatus = status;
	}

	public int compareTo(Object anObject) {
		// Ascending by rating. Float.compare puts NaN above every number and -0.0 below 0.0, so
		// sorting stays consistent. Any object that is not a set throws ClassCastException.
		return Float.compare(itsRating, ((TaqManMultiplexSet) anObject).itsRating);
	}
}
