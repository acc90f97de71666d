/*
 * Compares two OligoRecord objects by total rating so that sorting puts the highest first; equal
 * ratings return 0, and any other argument type fails the cast.
 */
package com.braderen.common.methyltaqman.sort;

import com.braderen.common.oligo.data.OligoRecord;

import java.util.Comparator;

/**
 * 按评分从高到低排序
 */
class RatingComparator
    implements
        Comparator {
    public RatingComparator() {
    }

    public int compare(Object o1, Object o2) {
        OligoRecord oligo1 = (OligoRecord)o1;
        OligoRecord oligo2 = (OligoRecord)o2;

        return oligo1.getTotalRating() == oligo2.getTotalRating() ? 0 : oligo1.getTotalRating() >
                    oligo2.getTotalRating() ? -1 : 1;

    }

}
