package com.braderen.oligoproject.general.manager;

import javax.swing.table.TableModel;

/**
 * A manager of oligo results whose alternate-oligo dialogs can show the secondary structure of a
 * row of their table.
 */
public interface IOligoManager
{
    /**
     * Shows the secondary structures of the oligos of the given row of the model.
     */
    public void showSecStructure(int theRow, TableModel theModel);
}
