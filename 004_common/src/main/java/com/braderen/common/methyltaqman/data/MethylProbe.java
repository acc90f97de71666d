/*
 * Represents a probe candidate as a PrimerSelection that also carries a primer set number, which
 * defaults to 0. Equality and hashing depend only on the sequence, so two instances with different
 * positions or set numbers count as equal in hash-based collections.
 */
package com.braderen.common.methyltaqman.data;

import com.braderen.common.probe.data.ProbeOligo;
import com.braderen.common.taqman.data.PrimerSelection;

public class MethylProbe extends PrimerSelection {
	private int primerSetNo = 0;

	public MethylProbe() {
		super();
	}

	public MethylProbe(ProbeOligo p) {
		super(p);
		// Only a MethylProbe source supplies a set number; any other ProbeOligo leaves it at 0.
		if (p instanceof MethylProbe) {
			this.primerSetNo = ( (MethylProbe) p).getPrimerSetNo();
		}
	}

	public void setPrimerSetNo(int index) {
		primerSetNo = index;
	}

	public int getPrimerSetNo() {
		return primerSetNo;
	}

	public String toString() {
		return "StartPos:" + this.getStartPos() + "   " +
				"Length:" + this.getLength() + "   " +
				"Prober No:" + this.getSpan() +

				"     PrimerIndexSet:" + this.getPrimerIndexSet() + "  " + getPrimerPairs() +
		"\n";
	}

	/**
	 *
	 * @param o Object
	 * @return boolean
	 */
	public boolean equals(Object o) {
		MethylProbe in = (MethylProbe) o;
		return this.getSequence().equals(in.getSequence());
	}

	/**
	 *
	 * @return int
	 */
	public int hashCode() {
		return this.getSequence().hashCode();
	}

}
