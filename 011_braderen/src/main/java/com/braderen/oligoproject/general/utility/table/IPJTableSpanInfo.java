package com.braderen.oligoproject.general.utility.table;

/**
 * Tells a PJTable which cells span several columns.
 */
public interface IPJTableSpanInfo
{
    /**
     * Returns the number of columns the cell shows over, itself included; 0 and 1 mean it spans
     * none.
     */
    public int span(int theRow, int theCol);

    /**
     * Returns the column of the cell that shows the given cell: the column itself, or the column
     * of the cell spanning over it.
     */
    public int visibleCell(int theRow, int theCol);
}
