package com.braderen.common.general.utility;

/**
 *
 * <code>WeightedIntArray</code> holds an int array together with a
 * rank and a score computed from the values in the array.
 * Instances are ordered by score.
 */
public class WeightedIntArray implements Comparable {
        
        /**
         * Holds all values of an array for computation
         */
        private int[] values = null;
        
        /**
         * Holds score of an array
         */
        public int score = 0;
        
        /**
         * Holds rank of an array
         */
        public int rank = 0;

        /**
         * Score sums (v+1)^2*100 over the values; for example, {0,2} gives 100+900 = 1000. The
         * array is kept as passed.
         */
        public WeightedIntArray(int[] aValues, int aRank) {
            values = aValues;
            rank = aRank;
            for (int i=0; i< values.length; i++) {
                score += ((values[i] + 1)*(values[i] + 1))*100;
            }
        }

        /**
         * Ascending by score only. rank is ignored, so different arrays with equal scores compare
         * as 0. A non-WeightedIntArray argument fails the cast.
         */
        @Override
        public int compareTo(Object anotherWeightedInt) {
            WeightedIntArray other=(WeightedIntArray) anotherWeightedInt;

            if (other.score>score) {
                return -1;
            } else if (other.score<score) {
                return 1;
            } else {
                return 0;
            }
        }
        
        /**
         * Tab-separated values, then the score, ending in a newline.
         */
        @Override
        public String toString() {
            StringBuffer bufr = new StringBuffer();
            for (int i=0; i<values.length;i++) {
                bufr.append("\t").append(values[i]);
            }
            bufr.append("\t").append(score).append("\n");
            return bufr.toString();
        }

        public int[] getValues()
        {
            return values;
        }
        
        public int getRank()
        {
            return rank;
        }

        
}
