/*
 * Pairs two integers with a float score and orders instances by ascending score, so sorting a list
 * of them puts the lowest score first.
 */
package com.braderen.common.alphaprobe.analysis;

public class ProbeIndexPair implements Comparable{
    
    public int iB;
    public int iL;
    public float score;
    
    public ProbeIndexPair(int b, int l, float s) {
        iB = b;
        iL = l;
        score = s;
    }
    
    /**
     * Throws ClassCastException for any other type, and a NaN score compares equal to every score
     * because both tests are false.
     */
    public int compareTo(Object o) {
        ProbeIndexPair tmp = (ProbeIndexPair)o;
        
        if (tmp.score < score)
            return 1;
        else if (tmp.score > score)
            return -1;
        else
            return 0;
    }
    
    @Override
    public String toString() {
        return score + " ";
    }
    
}
