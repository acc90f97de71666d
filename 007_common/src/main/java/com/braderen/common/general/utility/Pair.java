/*
 * Holds two objects keyed by the first: equality, hashing and ordering all look only at first.
 */
package com.braderen.common.general.utility;

import java.io.Serializable;

public class Pair implements Comparable, Serializable
{

    static final long SERIAL_VERSION=8383909085063921339L;

    protected Object first;
    protected Object second;

    public Pair(Object in1,Object in2)
    {
        first=in1;
        second=in2;
    }

    public Object getSecond()
    {
        return(second);
    }

    public Object getFirst()
    {
        return(first);
    }

    public boolean equals(Object obj)
    {
        return ((Pair)obj).getFirst().equals(first);
    }

    public int hashCode()
    {
        return(first==null?0:first.hashCode());
    }

    /**
     * Compares toString forms, so ordering is textual: a first of 10 sorts before 9.
     */
    public int compareTo(Object obj)
    {
        Pair p=(Pair)obj;
        return(first.toString().compareTo(p.getFirst().toString()));
    }
}
