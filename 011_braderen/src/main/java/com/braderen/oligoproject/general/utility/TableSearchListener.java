package com.braderen.oligoproject.general.utility;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Type-ahead search: typed characters select the next row whose cell in the selected column starts
 * with them.
 */
public class TableSearchListener extends KeyAdapter {

    private JTable itsTable = null;
    private String itsKey =""; // Search key.
    private long itsTime = 0; // Time when the search key was last updated

    private final int CHAR_DELAY = 250;     // Maximum time between two key presses before considering them to be separate searches.

    public TableSearchListener(JTable table) {
        itsTable = table;
    } // TableSearchListener


    public void keyTyped (KeyEvent theEvent) {

        // Get the JTable's content.
        TableModel tableModel = itsTable.getModel();

        // Get the key that called the event.
        char key = theEvent.getKeyChar();

        // Keys more than 250 ms apart start a new search; closer ones extend the prefix, e.g. "a"
        // then "b" within 250 ms searches "ab".
        if (itsTime + CHAR_DELAY < System.currentTimeMillis()) {
            // It is a new search operation, clear the search string.
            itsKey = "";
        } // if

        // Assign an up-to-date time.
        itsTime = System.currentTimeMillis();

        // Add the new key.
        itsKey += Character.toLowerCase (key);

        try {
            // Begin search at next row, wrap once.
            int selectedRow = itsTable.getSelectedRow();
            int rowCount = tableModel.getRowCount();
            // Checks every row once, starting after the selection and wrapping; with no selection
            // the search starts at row 0. An empty table divides by zero, and the empty catch
            // swallows it.
            for (int row = selectedRow; row < selectedRow + rowCount ; row ++) {
                // Start again from the top, if necessary.
                int currentRow = (row+1) % rowCount;
                // Extract the value for easy access.
                int col = itsTable.getSelectedColumn();
                // Non-String cells throw on the cast, which ends the search silently.
                String value = ((String) tableModel.getValueAt (currentRow , col)).toLowerCase() + "";
                if (value.trim().startsWith(itsKey.trim())) {

                    // This is what we want select it and return.
                    itsTable.getSelectionModel().setSelectionInterval(
                                                        currentRow,currentRow);
                    // Show the selected row.
                    itsTable.scrollRectToVisible(itsTable.getCellRect(
                                                        currentRow, col, true));
                    return;
                } // if
            } // for row
        }
        catch (Exception e) {}

        // If we got here, then nothing is left to be done.
    } // keyTyped


} // class TableSearchListener
