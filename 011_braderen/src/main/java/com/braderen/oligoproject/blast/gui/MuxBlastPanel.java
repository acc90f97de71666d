package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the BLAST searches of the selected multiplex set: per sequence of the set its accession,
 * what was searched, genome, database and search status, the status cell a link to the result.
 * The columns after the status (what was searched, as a code, and the result and sequence
 * numbers) are not shown. Above the table the name of the set.
 */
public class MuxBlastPanel extends ViewPanel
{
	/** The status column: the accession column comes first in the multiplex table. */
	private static final int SEARCH_STATUS_COLUMN = 4;

	private JTextField itsSetNameTxtFld;
	private final BlastPanel.LinkRenderer itsLinkRenderer = new BlastPanel.LinkRenderer();

	public MuxBlastPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);

		// Read-only, and painted in the panel's background with a selection colour equal to it, so
		// the set name reads like a label while its text can still be selected.
		itsSetNameTxtFld = new JTextField(20);
		itsSetNameTxtFld.setEditable(false);
		itsSetNameTxtFld.setBackground(getBackground());
		itsSetNameTxtFld.setSelectionColor(getBackground());
		itsSetNameTxtFld.setSelectedTextColor(Color.black);

		JLabel setNameLbl = new JLabel(MenuBundle.getValue("MUXSETNAME_LABEL"));
		setNameLbl.setLabelFor(itsSetNameTxtFld);
		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(setNameLbl);
		namePanel.add(itsSetNameTxtFld);

		setLayout(new BorderLayout());
		add(namePanel, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
	}

	public void setSetName(String aSetName)
	{
		itsSetNameTxtFld.setText(aSetName);
		// Puts the caret back at the start so a name longer than the 20 columns shows its
		// beginning.
		itsSetNameTxtFld.setCaretPosition(0);
	}

	protected TableCellRenderer drawCell(int aRow, int aCol)
	{
		// Only the status column is drawn as a link to the result; every other cell is drawn as
		// the base view draws it.
		if (aCol == SEARCH_STATUS_COLUMN)
			return itsLinkRenderer;
		return super.drawCell(aRow, aCol);
	}
}
