package com.braderen.common.taqman.search;

import com.braderen.common.oligo.data.OligoRecord;

import java.util.Comparator;

/**
 * Implementation of the Java Comparator interface for sorting arrays.  This class is used to compare OligoRecord objects based on their score.
 */	
class ScoreComparator implements Comparator {
	
	/**
	 * Orders records by descending score.
	 */
    @Override
    public int compare(Object o1, Object o2) {
			
    	OligoRecord rec1 = (OligoRecord)o1;
    	OligoRecord rec2 = (OligoRecord)o2;

    	// A higher score sorts first. Equal scores return 0, so tied records keep no defined
    	// relative order.
    	return (rec1.getScore() == rec2.getScore() ? 0 : (rec1.getScore() > rec2.getScore() ? -1 : 1));
    }
}
