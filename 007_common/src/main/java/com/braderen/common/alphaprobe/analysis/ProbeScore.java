/*
 * Pairs a list position with a float score, ordered by increasing score; equal scores compare as
 * 0, so a TreeSet keeps only one of them.
 */
package com.braderen.common.alphaprobe.analysis;

public class ProbeScore implements Comparable {
	public int index;
	public float score;
	public ProbeScore( int i, float s ) {
		index = i;
		score = s;
	}

	public int compareTo(Object obj) { // Sort in increasing score order.
		ProbeScore other = (ProbeScore) obj;
		if ( other.score < score ) {
			return 1;
		} else if ( other.score > score ) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Gives the score followed by a space, such as "1.5 ".
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(score);
		buf.append(" ");
		return buf.toString();
	}
}
