package com.braderen.oligoproject.multiplex.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Shows the selected multiplex set: for each sequence of the group a row with its accession,
 * followed by its TaqMan probe(s), sense and anti-sense primer and the product. Above the table
 * the set name; below it the status message of the group and the button for the other sets.
 */
public class MuxOligoPanel extends OligoPanel
{
	private JTextField itsSetNameTxtFld;

	public MuxOligoPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);

		itsSetNameTxtFld = new JTextField(20);
		itsSetNameTxtFld.setEditable(false);
		// The field is styled like a label: the panel background, and a selection in the panel
		// colour with black text, so selecting text shows no highlight.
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
		// The table sits in a scroll pane, so its header shows and a long set scrolls.
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		// The status message of the group goes in the error area from the base panel, shown below
		// the table.
		add(createErrorPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Only the button for the alternate multiplex sets; structures are shown from the popup menu.
	 */
	protected void setBtnPanel()
	{
		itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsBtnPanel.add(itsAltBtn);
	}

	public JButton getAllSetBtn()
	{
		return itsAltBtn;
	}

	public void setStatusMsg(String aMsg)
	{
		// The status message reuses the base panel's error display.
		setError(aMsg);
	}

	public void setSetName(String aSetName)
	{
		itsSetNameTxtFld.setText(aSetName);
		// Caret to 0, so a name longer than the 20-column field shows its start, not its end.
		itsSetNameTxtFld.setCaretPosition(0);
	}

	/**
	 * Accession and product rows in black, anti-sense oligos in the anti-sense colour, the other
	 * oligos in the sense colour.
	 */
	protected void setForegroundColor(Component aComp, int aRow, int aCol)
	{
		// Column 0 holds the row label and column 1 the rating text. A null cell reads "null", so
		// a null rating does not count as blank.
		String type = String.valueOf(itsTableModel.getValueAt(aRow, 0));
		String rating = String.valueOf(itsTableModel.getValueAt(aRow, 1));
		// A blank rating, as on the accession rows, and the product row are black whatever their
		// label.
		if (rating.trim().length() == 0 || type.equals(MenuBundle.getValue("PRODUCT_TBL_LBL")))
			aComp.setForeground(Color.black);
		else if (type.equals(MenuBundle.getValue("ANTISENSE_PRIMER_TBL_LBL"))
				|| type.equals(MenuBundle.getValue("ANTISENSE_TAQMAN_TBL_LBL"))
				|| type.equals(MenuBundle.getValue("WILD_ANTI_TAQMAN_TBL_LBL"))
				|| type.equals(MenuBundle.getValue("MUTANT_ANTI_TAQMAN_TBL_LBL")))
			aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
		else
			aComp.setForeground(IToolkitConstants.SENSE_COLOR);
	}
}
