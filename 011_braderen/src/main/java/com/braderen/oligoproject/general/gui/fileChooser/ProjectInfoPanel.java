/*
 * Stacks two scroll panes vertically: a word-wrapping text area, three rows high, for the
 * project's details, and a read-only table of the project's sequences. The getters hand out the
 * text area and both scroll panes so the chooser can fill and size them. setDataVector replaces
 * the table's rows and keeps the three column headers.
 */
package com.braderen.oligoproject.general.gui.fileChooser;

import com.braderen.oligoproject.MenuBundle;

import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * Shown below the files of the project chooser: the details written about the project chosen,
 * and the table of its sequences (accession number, definition, length).
 */
public class ProjectInfoPanel extends JPanel
{
    private JTextArea itsProjectText = new JTextArea(3, 30);

    private JScrollPane itsTxtScrollPane;

    private DefaultTableModel itsTableModel;

    private JScrollPane itsTableScrollPane;

    public ProjectInfoPanel()
    {
        // Wrapping at word boundaries means long details scroll only vertically.
        itsProjectText.setLineWrap(true);
        itsProjectText.setWrapStyleWord(true);
        itsTxtScrollPane = new JScrollPane(itsProjectText);

        Vector aColumns = new Vector();
        aColumns.add(MenuBundle.getValue("ACCESSION_LBL"));
        aColumns.add(MenuBundle.getValue("DEFINITION_LBL"));
        aColumns.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
        // The table starts with no rows, and the override makes every cell read-only.
        itsTableModel = new DefaultTableModel(new Vector(), aColumns)
        {
            public boolean isCellEditable(int theRow, int theCol)
            {
                return false;
            }
        };
        JTable aTable = new JTable(itsTableModel);
        // Columns cannot be dragged, so the order of values in each row vector always matches the
        // headers shown.
        aTable.getTableHeader().setReorderingAllowed(false);
        itsTableScrollPane = new JScrollPane(aTable);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(itsTxtScrollPane);
        add(itsTableScrollPane);
    }

    public JTextArea getProjectText()
    {
        return itsProjectText;
    }

    public JScrollPane getTxtScrollPane()
    {
        return itsTxtScrollPane;
    }

    public JScrollPane getTableScrollPane()
    {
        return itsTableScrollPane;
    }

    /**
     * Shows the given rows of sequences, each a vector of accession number, definition and length.
     */
    public void setDataVector(Vector theRows)
    {
        // DefaultTableModel.setDataVector also replaces the column names, so the current names are
        // read back from the model and passed in again to keep the three headers.
        Vector aColumns = new Vector();
        for(int i = 0; i < itsTableModel.getColumnCount(); i++)
        {
            aColumns.add(itsTableModel.getColumnName(i));
        }
        itsTableModel.setDataVector(theRows, aColumns);
    }

    public void setTxtAreaEditable(boolean theEditable)
    {
        itsProjectText.setEditable(theEditable);
    }
}
