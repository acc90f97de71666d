package com.braderen.common.general.utility;

import java.io.Serializable;

public class ObjectPair implements Comparable, Serializable {
    /* unique id for this class for serialization purposes */
    static final long serialVersionUID = 8383909085063921339L;

    protected Object first;
    protected Object second;

    public ObjectPair(Object firstValue, Object secondValue) {

        first = firstValue;
        second = secondValue;
    }

    public Object getSecond() {
        return second;
    }

    public Object getFirst(){
        return first;
    }

    /**
     * Equality looks only at first; a non-ObjectPair argument throws ClassCastException and a null
     * first throws NPE. hashCode is not overridden to match.
     */
    @Override
    public boolean equals (Object o){
        return ((ObjectPair) o).getFirst().equals(first);
    }

    /**
     * Orders by the string form of first, so 10 sorts before 9.
     */
    @Override
    public int compareTo(Object o) {
        ObjectPair op = (ObjectPair) o;
        return (this.first.toString()).compareTo(op.getFirst().toString());
    }
}
