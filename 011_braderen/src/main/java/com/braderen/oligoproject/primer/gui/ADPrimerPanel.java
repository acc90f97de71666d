/*
 * Builds the primer panel variant that shows an accession number beside the alternate and
 * secondary-structure buttons, and lets callers hide or restore one table column. That column is
 * captured once from view index 13 when the object is built. hideColumn takes it out of the view
 * and showColumn puts it back at view index 4. The bottom area stacks the status line above a row
 * with the accession field on the left and the buttons on the right.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class ADPrimerPanel extends PrimerPanel
{
	private JTextField	itsAccnNumTxtFld;

	/**
	 * Field initializers run after the superclass constructor returns, so itsTable must already be
	 * built then and show at least 14 columns.
	 */
	private TableColumn	itsRelPosCol	= itsTable
												.getColumnModel().getColumn(
														13);

	public ADPrimerPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);
	}

	public void hideColumn()
	{
		// removeColumn only drops the column from the view, while the model keeps its data; the
		// count check keeps a second call from doing anything.
		if (itsTable.getColumnCount() == 14)
			itsTable.removeColumn(itsRelPosCol);
	}

	public void showColumn()
	{
		// Assumes 13 or 14 visible columns. With 13, the column is appended at view index 13 and
		// then moved to 4. With 14, it is moved only if it still sits last, so a repeated call
		// leaves it at 4.
		if (itsTable.getColumnCount() == 13)
		{
			itsTable.addColumn(itsRelPosCol);
			itsTable.moveColumn(13, 4);
		}
		else if (itsTable.getColumnModel().getColumn(13) == itsRelPosCol)
			itsTable.moveColumn(13, 4);
	}

	public void setAccessionNumber(String aAccnNumb)
	{
		// Requires createErrorPanel to have run first, since the text field is created there.
		itsAccnNumTxtFld.setText(aAccnNumb);
	}

	public void setToolTip(String aToolTip)
	{
		itsAccnNumTxtFld.setToolTipText(aToolTip);
	}

	protected JPanel createErrorPanel()
	{
		// accession number to show which gene region we ar preparing primers for
		itsAccnNumTxtFld = new JTextField(12);
		// Read-only, with the selection colour equal to the background, so selecting text shows no
		// highlight while the text stays black.
		itsAccnNumTxtFld.setEditable(false);
		itsAccnNumTxtFld
				.setSelectionColor(this.getBackground());
		itsAccnNumTxtFld
				.setBackground(this.getBackground());
		itsAccnNumTxtFld
				.setSelectedTextColor(Color.black);

		JPanel accnPanel = new JPanel(new FlowLayout(
				FlowLayout.LEFT));
		accnPanel.add(new JLabel(MenuBundle
				.getValue("ACCESSIONNUMBER_LABEL")));
		accnPanel.add(itsAccnNumTxtFld);
		
		// Error message panel
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		JLabel statusLabel = new JLabel("  "
				+ MenuBundle.getValue("STATUS_LBL") + " ");
		itsErrorLabel.setForeground(GUIConstants.ERROR_COLOR);
		statusPanel.add(statusLabel, BorderLayout.WEST);
		statusPanel.add(itsErrorLabel, BorderLayout.CENTER);

		// ALT button
		itsBtnPanel = new JPanel(new FlowLayout(
				FlowLayout.RIGHT));
		itsBtnPanel.add(itsAltBtn);
		itsBtnPanel.add(itsSecStructBtn);
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BorderLayout());
		bottomPanel.add(itsBtnPanel, BorderLayout.EAST);
		bottomPanel.add(accnPanel, BorderLayout.WEST);
		
		
		// main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(statusPanel);
		mainPanel.add(bottomPanel);
		// Return the combination of both panels
		return mainPanel;
	}
}
