package com.braderen.oligoproject.general.utility;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Comparator over table rows, each row a Vector of cell values; it sorts by the cell at
 * itsNewColIndex, and a repeat sort on the same column reverses the order.
 */
public class RowComparator implements Comparator {

    //Tells which data is used for comparison.
    protected int itsNewColIndex;
    protected int itsLastColIndex;

    protected Vector itsDataVector = null;

    /**
     * Maps a row's column 9 value to its master fragment's value in the sort column; filled only
     * in GENOME_FRAG_COUPLED__SORT mode.
     */
    protected Map itsMasterSeqDataRefMap = null;

    public static final int STANDARD_SORT = 1;
    public static final int GENOME_FRAG_COUPLED__SORT = 2;

    protected int itsSortMode = STANDARD_SORT;

    public RowComparator() {
        itsNewColIndex = -1;
        itsLastColIndex = -1;
    }

    public RowComparator(int current, int last) {
        itsNewColIndex = current;
        itsLastColIndex = last;
    }

    public RowComparator(int current, int last, Vector dataVector) {
        itsNewColIndex = current;
        itsLastColIndex = last;
        itsDataVector = dataVector;
    }

    /**
     * In GENOME_FRAG_COUPLED__SORT mode the master map is rebuilt for the new column, so call this
     * again whenever the column or the data changes. STANDARD_SORT drops the data reference.
     */
    public void initComparator(int current, int last, Vector dataVector, int mode) {
        itsNewColIndex = current;
        itsLastColIndex = last;
        itsDataVector = dataVector;

        itsSortMode = mode;
        if (itsSortMode == GENOME_FRAG_COUPLED__SORT)
            intRefMapForCol(itsNewColIndex);

        if (itsSortMode == STANDARD_SORT)
            itsDataVector = null;
    }

    /**
     * A row is a master fragment when column 9 equals column 12; only such rows enter the map.
     * Both cells must hold Integers or the cast throws. On an empty vector the map is left as it
     * was, possibly null.
     */
    private void intRefMapForCol(int newColIndex) {

        int rows = itsDataVector.size();

        if (rows == 0)
            return;

        itsMasterSeqDataRefMap = new HashMap();

        for (int row = 0; row < rows; row++) {
            //seq_id
            Object key = ((Vector) itsDataVector.get(row)).get(9);
            Object masterFragID = ( (Vector) itsDataVector.get(row)).get(
                    newColIndex);

            //put it to the map only if it is the master fragment

            if ( ( (Integer) ( (Vector) itsDataVector.get(row)).get(
                    9)).intValue() ==
                ( (Integer) ( (Vector) itsDataVector.get(row)).get(
                        12)).intValue()) {
                itsMasterSeqDataRefMap.put(key, masterFragID);
            }
        }
    }

    /**
     * Compare two rows of data in the table.
     */
    public int compare(Object v1, Object v2) {
        // When an exception is caught the cells are ordered by fallbackCompare, so a failed
        // comparison gives the same order whichever row comes first.
        int value = 1;
        Object obj1 = null;
        Object obj2 = null;
        try {
            obj1 = ( (Vector) v1).get(itsNewColIndex);
            obj2 = ( (Vector) v2).get(itsNewColIndex);

            // For APP_INDEX 0, a status of 1 always sorts after 0, and two status-1 rows count as
            // equal, whatever the sort column.
            if (PApplication.APP_INDEX == IAppParameters.AD_APP_INDEX) {
                int state1 = ( (Integer) ( (Vector) v1).get(GUIConstants.
                        SEQSTATUS_COLUMN_INDEX)).intValue();
                int state2 = ( (Integer) ( (Vector) v2).get(GUIConstants.
                        SEQSTATUS_COLUMN_INDEX)).intValue();

                if (state1 == IAppParameters.SEQSTATUS_DISABLED && state2 == IAppParameters.SEQSTATUS_ENABLED)
                    return 1;
                else if (state1 == IAppParameters.SEQSTATUS_ENABLED && state2 == IAppParameters.SEQSTATUS_DISABLED)
                    return -1;
                else if (state1 == IAppParameters.SEQSTATUS_DISABLED && state2 == IAppParameters.SEQSTATUS_DISABLED)
                    return 0;
            }

            // Columns 9 and 12 must hold Integers here; a row whose two values differ is a child
            // of the row whose column 9 equals its column 12.
            if (itsSortMode == GENOME_FRAG_COUPLED__SORT) {

                Integer refObj1 = (Integer) ( (Vector) v1).get(9);
                Integer refObj2 = (Integer) ( (Vector) v2).get(9);
                Integer colObj1 = (Integer) ( (Vector) v1).get(12);
                Integer colObj2 = (Integer) ( (Vector) v2).get(12);

                int ref1 = refObj1.intValue();
                int ref2 = refObj2.intValue();
                int col1 = colObj1.intValue();
                int col2 = colObj2.intValue();

                boolean doRefCompare1 = false;
                boolean doRefCompare2 = false;

                if (ref1 != col1)
                    doRefCompare1 = true;
                if (ref2 != col2)
                    doRefCompare2 = true;

                // Same column 12 means the same family: two children are ordered by their own
                // values, otherwise the order follows column 9 ascending, ignoring the reverse
                // toggle.
                if (col1 == col2) {

                    if (doRefCompare1 && doRefCompare2) {
                        //both are children, then compare genome refs !

                        if (itsNewColIndex == GUIConstants.
                            ACCNNO_COLUMN_INDEX) {
                            //means that we have a compare of col ACCN_NO which holds ref values as well
                            //so this must be corrected in order to cope with the parent-child
                            obj1 = new Integer(ref1);
                            obj2 = new Integer(ref2);
                        }
                        value = stdCompare(obj1, obj2);
                        return value;
                    }
                    else {
                        //return since both are from the same family
                        if (ref1 > ref2)
                            return 1;
                        else if (ref1 == ref2)
                            return 0;
                        else
                            return -1;
                    }
                }
                else {
                    //children are compared by their master fragment's value
                    if (doRefCompare1)
                        obj1 = itsMasterSeqDataRefMap.get(colObj1);
                    // A child takes its master's value from the map, so it sorts next to its
                    // master; a missing master gives null and the catch below orders it first.
                    if (doRefCompare2)
                        obj2 = itsMasterSeqDataRefMap.get(colObj2);
                }
            }

            value = stdCompare(obj1, obj2);
        }
        catch (Exception e) {
            e.printStackTrace();
            value = fallbackCompare(obj1, obj2);
        }

        return value;

    }

    private int fallbackCompare(Object o1, Object o2) {
        if (o1 == o2)
            return 0;
        if (o1 == null)
            return -1;
        if (o2 == null)
            return 1;
        return o1.getClass().getName().compareTo(o2.getClass().getName());
    }

    public int stdCompare(Object obj1, Object obj2) {
        int value = 1;

        // A null obj1 throws here, and compare's catch orders it with fallbackCompare.
        Class type = obj1.getClass();

        // If it's a String just do a case insensitive compare.

        if (obj1 instanceof String) {
            value = ( (String) obj1).compareToIgnoreCase( (String) obj2);
        }
        else if (type.getSuperclass() == java.lang.Number.class) {
            value = compare( (Number) obj1, (Number) obj2);
            // If it's a date just compare the times
        }
        else if (type.getSuperclass() == java.util.Date.class) {
            value = compare( (Date) obj1, (Date) obj2);
            // If it's a Boolean just compare the booleans
        }
        else if (type.getSuperclass() == java.lang.Boolean.class) {
            value = compare( (Boolean) obj1, (Boolean) obj2);
        }
        else {
            // Otherwise use the natural ordering if there is one
            if (obj1 instanceof Comparable) {
                value = ( (Comparable) obj1).compareTo(obj2);

            }

        }
        // change the sort order if you click twice on the same
        if (itsNewColIndex == itsLastColIndex) {
            value = -1 * value;
        }

        return value;
    }

    /**
     * Compares through double, so Integer and Double values can be mixed; large longs may lose
     * precision and compare equal.
     */
    public int compare(Number o1, Number o2) {
        double n1 = ( o1).doubleValue();
        double n2 = ( o2).doubleValue();
        if (n1 < n2) {
            return -1;
        }
        else if (n1 > n2) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public int compare(Date o1, Date o2) {
        long t1 = ( o1).getTime();
        long t2 = ( o2).getTime();
        if (t1 < t2) {
            return -1;
        }
        else if (t1 > t2) {
            return 1;
        }
        else {
            return 0;
        }
    }

    public int compare(Boolean o1, Boolean o2) {
        boolean b1 = ( o1).booleanValue();
        boolean b2 = ( o2).booleanValue();
        if (b1 == b2) {
            return 0;
        }
        else if (b1) { // Define false < true
            return 1;
        }
        else {
            return -1;
        }
    }

    public void setNewColIndex(int i) {
        itsNewColIndex = i;
    }

    public void setLastColIndex(int i) {
        itsLastColIndex = i;
    }

    public int getNewColIndex() {
        return itsNewColIndex;
    }

    public int getLastColIndex() {
        return itsLastColIndex;
    }

    public void setDataVector(Vector dataVector) {
        itsDataVector = dataVector;
    }

}
