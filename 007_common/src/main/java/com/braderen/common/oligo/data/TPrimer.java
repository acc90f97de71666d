package com.braderen.common.oligo.data;

/**
 * A candidate primer (or probe) of a search: start position, length index and demerit. Searches
 * keep these in sorted sets and top lists, smallest demerit first.
 */
public class TPrimer implements Comparable {
    public int iB;          // start position
    public int iL;          // length index (oligo length minus the minimum length)
    public float itsDemerit;

    /**
     * An empty candidate, ranked after any scored one; -100 marks the unset position and length.
     */
    public TPrimer() {
        itsDemerit = 100;
        // -100 marks the position and the length as unset.
        iB = iL = -100;
    }

    public TPrimer(float demerit) {
        itsDemerit = demerit;
        iB = iL = -100;
    }

    /**
     * len is a length index. With a minimum length of 18, a 20-base oligo has iL 2.
     */
    public TPrimer(int pos, int len, float demerit) {
        setTo(pos, len, demerit);
    }

    public void setTo(int pos, int len, float demerit) {
        iB = pos;
        iL = len;
        itsDemerit = demerit;
    }

    /**
     * Copies values, not the reference; other must not be null.
     */
    public void setTo(TPrimer other) {
        setTo(other.iB, other.iL, other.itsDemerit);
    }

    /**
     * Smallest demerit first; candidates with the same demerit are told apart by position and
     * length, so a sorted set keeps every distinct oligo.
     */
    public int compareTo(Object obj) {
        TPrimer other = (TPrimer) obj;
        if (itsDemerit != other.itsDemerit) {
            return itsDemerit < other.itsDemerit ? -1 : 1;
        }
        if (iB != other.iB) {
            return iB < other.iB ? -1 : 1;
        }
        // Returns 0 only when demerit, position and length index all match, which equals() relies
        // on.
        return iL < other.iL ? -1 : (iL == other.iL ? 0 : 1);
    }

    public boolean equals(Object obj) {
        return obj instanceof TPrimer && compareTo(obj) == 0;
    }

    public int hashCode() {
        return 31 * (31 * iB + iL) + Float.floatToIntBits(itsDemerit);
    }

    public String toString() {
        return iB + " " + iL + " " + itsDemerit;
    }
}
