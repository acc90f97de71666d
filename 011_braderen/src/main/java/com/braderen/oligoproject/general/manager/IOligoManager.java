package com.braderen.oligoproject.general.manager;

import javax.swing.table.TableModel;

/**
 * A manager of oligo results: it shows the alternate oligos of the selected sequence, and its
 * alternate-oligo dialogs can show the secondary structure of a row of their table.
 */
public interface IOligoManager
{
    /**
     * Shows the secondary structures of the oligos of the given row of the model.
     */
    public void showSecStructure(int theRow, TableModel theModel);

    /**
     * Shows the alternate oligos found for the selected sequence (the "All" button of the oligo
     * panel).
     */
    public void showAlternetResults();
}
