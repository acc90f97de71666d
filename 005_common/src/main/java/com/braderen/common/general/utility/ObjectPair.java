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
     * Equality looks only at first; a non-ObjectPair argument is never equal and null firsts are
     * equal to each other. hashCode is overridden to match.
     */
    @Override
    public boolean equals (Object o){
        if (!(o instanceof ObjectPair)) {
            return false;
        }
        Object otherFirst = ((ObjectPair) o).getFirst();
        return otherFirst == null ? first == null : otherFirst.equals(first);
    }

    @Override
    public int hashCode() {
        return first == null ? 0 : first.hashCode();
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
