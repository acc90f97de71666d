/*
 * A start/end position pair with a text label. The constructor builds the label as "start - end",
 * and later setters do not update that label. Ranges sort by start position, then by end position.
 */
package com.braderen.common.general.data;

/**
 * A range between a start and an end position, ordered by start and then by end position.
 */
public class Range implements Comparable{
	private int itsStartPos;
	private int itsEndPos;
	private String itsDescription;

	public Range() {

	}

	public Range(int start, int end) {
		itsStartPos = start;
		itsEndPos = end;
		itsDescription = itsStartPos + " - " + itsEndPos;
	}

	public String getDescription() {
		return itsDescription;
	}
	public void setDescription(String itsDescription) {
		this.itsDescription = itsDescription;
	}
	public int getStartPos() {
		return itsStartPos;
	}
	public void setStartPos(int nPos) {
		this.itsStartPos = nPos;
	}
	public int getEndPos() {
		return itsEndPos;
	}
	public void setEndPos(int nPos) {
		this.itsEndPos = nPos;
	}

	public int getRangeGap() {
		// Counts both ends, whatever their order: 5..10 and 10..5 both give 6.
		return (Math.abs(itsEndPos - itsStartPos) + 1);
	}

	public int compareTo(Object range) {
		// Throws ClassCastException for anything that is not a Range. Example: (3,9) against
		// (3,12) gives -1 through the end check, and (4,1) against (3,12) gives 1 through the
		// start check.
		Range rang = (Range)range;
		if(rang.getStartPos() == (this.getStartPos())) {
			if(rang.getEndPos() == (this.getEndPos()))
				return 0;
			else {
				if(this.getEndPos() < rang.getEndPos())
					return -1;
				else
					return 1;
			}
		}
		else {
			if(this.getStartPos() < rang.getStartPos())
				return -1;
			else
				return 1;
		}
	}
}
