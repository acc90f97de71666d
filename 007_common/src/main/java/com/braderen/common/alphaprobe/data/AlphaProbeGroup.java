package com.braderen.common.alphaprobe.data;

import java.util.ArrayList;
import java.util.List;

/**
 * An AlphaScreen assay found by the group search: the donor/acceptor probes (two, or three with a
 * middle probe) and the primer pairs that go with them, as lists of indexes (list positions during
 * the search, probe and primer pair numbers once numbered), the selected primer pair and whether
 * the group is the checked one.
 */
public class AlphaProbeGroup {

	private List itsProbeIndexSet = new ArrayList();
	private List itsPrimerIndexSet = new ArrayList();
	private int itsSelPrimerIndex = 0;
	private int itsChecked = 0;

	public AlphaProbeGroup() {
	}

	/**
	 * Stores the given lists themselves, not copies. A null list is kept, and the getters then
	 * return it.
	 */
	public AlphaProbeGroup(List probeIndexSet, List primerIndexSet) {
		itsProbeIndexSet = probeIndexSet;
		itsPrimerIndexSet = primerIndexSet;
	}

	public List getProbeIndexSet() {
		return itsProbeIndexSet;
	}

	public void setProbeIndexSet(List probeIndexSet) {
		itsProbeIndexSet = probeIndexSet;
	}

	public List getPrimerIndexSet() {
		return itsPrimerIndexSet;
	}

	public void setPrimerIndexSet(List primerIndexSet) {
		itsPrimerIndexSet = primerIndexSet;
	}

	public int getSelPrimerIndex() {
		return itsSelPrimerIndex;
	}

	public void setSelPrimerIndex(int selPrimerIndex) {
		itsSelPrimerIndex = selPrimerIndex;
	}

	/**
	 * Unboxes the value, so a null Integer throws NullPointerException.
	 */
	public void setSelPrimerIndex(Integer selPrimerIndex) {
		itsSelPrimerIndex = selPrimerIndex.intValue();
	}

	public int getChecked() {
		return itsChecked;
	}

	public void setChecked(int checked) {
		itsChecked = checked;
	}
}
