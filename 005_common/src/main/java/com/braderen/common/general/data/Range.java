package com.braderen.common.general.data;

/**
 * Ordered by start then end; the description plays no part, and reversed ranges are kept as given.
 */
public class Range implements Comparable {

	// The start position of the range
	private int itsStartPos;

	// The end position of the range
	private int itsEndPos;

	// The description of the range
	private String itsDescription;

	public Range() {}

	public Range(int startPos, int endPos) {

		itsStartPos = startPos;
		itsEndPos = endPos;
		// Defaults to "start - end", e.g. "3 - 9"; setters do not refresh it.
		itsDescription = new StringBuilder(String.valueOf(startPos)).append(" - ").append(endPos).toString();
	}

	public String getDescription() {

		return itsDescription;
	}

	public void setDescription(String desc) {

		itsDescription = desc;
	}

	public int getStartPos() {

		return itsStartPos;
	}

	public void setStartPos(int startPos) {

		itsStartPos = startPos;
	}

	public int getEndPos() {

		return itsEndPos;
	}

	public void setEndPos(int endPos) {

		itsEndPos = endPos;
	}

	public int getRangeGap() {

		// Inclusive length regardless of direction: 9 to 3 gives 7.
		int size = Math.abs(itsEndPos - itsStartPos) + 1;
		return size;
	}

	/*
	 * Orders ranges by start position, then by end position.
	 */
	public int compareTo(Object o) {

		int result = 0;
		Range r = (Range) o;

		if (r.getStartPos() == getStartPos()) {

			if (r.getEndPos() == getEndPos()) {
				result = 0;
			}
			else if (getEndPos() < r.getEndPos()) {
				result = -1;
			}
			else {
				result = 1;
			}
		}
		else if (getStartPos() < r.getStartPos()) {
			result = -1;
		}
		else {
			result = 1;
		}
		return (result);
	}

}
