package com.braderen.common.general.data;

import java.util.ArrayList;
import java.util.Iterator;

public class RangeData implements Comparable{

	private int itsFromPosition = 0;
	private int itsToPosition = 0;
	private int itsRangeDiff = 0;

	/**
	 * Counts every instance ever created in this class loader, unsynchronized; it is only used to
	 * number instances in toString.
	 */
	static int itsStaticInstanceCount = 0;
	private int itsInstanceCount = 0;

	public RangeData() {
		itsStaticInstanceCount++;
		itsInstanceCount = itsStaticInstanceCount;
	}

	/** Set/get position info */
	public void setFromPosition(int nPos) {
		itsFromPosition = nPos;
		// Kept as To minus From; either setter refreshes it, but setRangeDiff can override it
		// until the next position change.
		itsRangeDiff = itsToPosition - itsFromPosition;
	}

	public int getFromPosition() {
		return itsFromPosition;
	}

	public void setToPosition(int nPos) {
		itsToPosition = nPos;
		itsRangeDiff = itsToPosition - itsFromPosition;
	}

	public int getToPosition() {
		return itsToPosition;
	}

	public void setRangeDiff(int nPos) {
		itsRangeDiff = nPos;
	}

	public int getRangeDiff() {
		return itsRangeDiff;
	}

	/** This compareTo is specifically written for sorting by From Position. */
	public int compareTo(Object obj) {

		// Equal From positions compare as 0: the sort of Java 7 and later rejects a comparison
		// that puts each of two equal ranges after the other.
		if(obj instanceof RangeData) {
			RangeData rData = (RangeData) obj;

			if(itsFromPosition < rData.getFromPosition())
				return -1;

			if(itsFromPosition == rData.getFromPosition())
				return 0;

			return 1;
		}

		// Any non-RangeData argument gives -2 instead of an exception.
		return -2;
	}


	public String toString() {
		return "From : " + itsFromPosition + "   To : " + itsToPosition + "   Diff: " + itsRangeDiff + "    Instance no.: " + itsInstanceCount + "\n";
	}

	/**
	 * Merges overlaps in place; expects the list sorted by From position and returns the same
	 * list.
	 */
	public ArrayList filterOverlappingRegions(ArrayList rangeList ) {

		boolean isFirst = true;
		// These two placeholders also increment the static instance count.
		RangeData theCurData = new RangeData();
		RangeData theNextRData = new RangeData();

		for(Iterator iter = rangeList.iterator(); iter.hasNext();) {

			if(isFirst)
				theCurData = (RangeData)iter.next();

			if(iter.hasNext())
				theNextRData = (RangeData)iter.next();
			else
				break;

			// Non-overlapping case
			if(theCurData.getToPosition() < theNextRData.getFromPosition() ) {

				// Only a gap moves the cursor forward; merged or removed entries leave it on the
				// same current region.
				theCurData = theNextRData;

			}
			else {

				// the next region lies inside the current one and is treated as redundant
				if(theCurData.getToPosition() - theNextRData.getFromPosition() >= theNextRData.getRangeDiff()) {
					// Example: current 10..50, next 20..30: 50-20=30 >= diff 10, so the next one
					// is dropped.
					iter.remove();
				}
				else {
					// Overlap case
					theCurData.setToPosition(theNextRData.getToPosition());
					iter.remove();
				}
			}

			isFirst = false;
		}

		return rangeList;
	}

}
