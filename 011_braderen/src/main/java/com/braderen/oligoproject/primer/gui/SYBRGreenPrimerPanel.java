/*
 * Builds the SYBR Green primer panel: an accession field beside the alternate and
 * secondary-structure buttons, a status line below them, and per-row text colours for the table.
 * The colours of rows 1 and 2 depend on whether the table has more than three rows. Row 1 also
 * depends on the sense-mutant flag, which either constructor or setSenseMutant sets.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SYBRGreenPrimerPanel extends PrimerPanel
{
	private JTextField itsAccnNumTxtFld;
	private boolean isSenseMutant;
	public void setSenseMutant(boolean aSenseMutant)
	{
		
		isSenseMutant = aSenseMutant;
	}

	public SYBRGreenPrimerPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);
	}
	
	public SYBRGreenPrimerPanel(PDefaultTableModel aTableModel,boolean aSenseMutant)
	{
		super(aTableModel);
		isSenseMutant = aSenseMutant;
	}
	
	public void setAccessionNumber(String aAccnNumb)
	{
		// Requires createErrorPanel to have run first, since the field is created there.
		itsAccnNumTxtFld.setText(aAccnNumb);
	}

	protected JPanel createErrorPanel()
	{
		// accession number to show which gene region we ar preparing primers for
		itsAccnNumTxtFld = new JTextField(8);
		// Read-only, with the selection painted in the background colour, so selected text shows
		// no highlight but stays black.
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
		mainPanel.add(bottomPanel);
		mainPanel.add(statusPanel);
		return mainPanel;
	}
	
	protected void setForegroundColor(
			Component aRenderer, int row, int column)
	{
		// The colour depends only on the row and the model's row count; the column argument is
		// ignored.
		int totalRows = itsTableModel.getRowCount();

		switch (row)
		{
			// coordinate row
			case 0 :
				aRenderer.setForeground(Color.blue);
				break;

				// antisense row
			case 1 :
				
				// With four or more rows and a sense mutant, row 1 is blue like the coordinate
				// row. With three rows, or with no mutant, it takes the antisense colour.
				if (totalRows > 3 && isSenseMutant == true)
					aRenderer.setForeground(Color.blue);
				else
					aRenderer.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
				
				//sense variant or antisense wt
			case 2 :
				// With 4 rows, row 2 gets the antisense colour; with 3 rows it stays black. Rows 3
				// and later are always black.
				if (totalRows > 3 )
					aRenderer.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				else
					aRenderer.setForeground(Color.black);
				break;
				// sense row
			default :
				aRenderer.setForeground(Color.black);
				
		}

	}



}
