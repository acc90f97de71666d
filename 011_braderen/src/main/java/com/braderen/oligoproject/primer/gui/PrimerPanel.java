package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Shows the primers of the selected sequence: the table of the sense and antisense primers, the
 * status of the search below it and the alternate and secondary structure buttons. The popup menu
 * of the table copies the sense primer (first item) and the antisense primer (second item).
 * Subclasses change the panel below the table by overriding createErrorPanel.
 */
public class PrimerPanel extends OligoPanel
{
	public PrimerPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);
		// One row at a time, so a popup action works on a single selected row.
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// The order matters: the first item copies the sense primer, the second the antisense
		// primer.
		itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER")));
		itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER")));

		setLayout(new BorderLayout());
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		// createErrorPanel is called while this constructor runs, before any subclass field is
		// initialised, so an override must not rely on its own fields.
		add(createErrorPanel(), BorderLayout.SOUTH);
	}

	/**
	 * The first row holds the sense primer and is drawn in the sense colour, the second the
	 * antisense primer; any further row (the product) is black.
	 */
	protected void setForegroundColor(Component aRenderer, int row, int column)
	{
		switch (row)
		{
			case 0 :
				aRenderer.setForeground(IToolkitConstants.SENSE_COLOR);
				break;
			case 1 :
				aRenderer.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
			// Rows from index 2 on, such as the product row.
			default :
				aRenderer.setForeground(Color.black);
		}
	}
}
