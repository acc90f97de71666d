/*
 * Adds to a table view panel a status row for error text and a right-aligned button row. The
 * button row holds the secondary-structure button, the alternate button and any buttons added
 * later. createErrorPanel builds the button row through setBtnPanel, so it must run before
 * addBtnToPanel. setColumnSize sizes each column from its header text and gives the bases column
 * whatever width is left.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.JTableHeader;

/**
 * Base panel for the individual oligo ViewPanel subclasses
 */
public class OligoPanel extends ViewPanel {
	protected JButton itsSecStructBtn = new JButton(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN")),
		itsAltBtn = new JButton("");
	/**
	 * Null until setBtnPanel runs, so calling addBtnToPanel earlier throws NullPointerException.
	 */
	protected JPanel itsBtnPanel;
	protected JLabel itsErrorLabel = new JLabel();

	public OligoPanel(PDefaultTableModel tbSeqOligoViewModel) {
		super(tbSeqOligoViewModel);
		itsSecStructBtn.setMnemonic(KeyEvent.VK_S);
		
		itsAltBtn.setMnemonic(KeyEvent.VK_I);
		final JTableHeader hdr=itsTable.getTableHeader();
		// Keeps the header's current width but fixes its preferred height at 40 pixels.
		hdr.setPreferredSize(new java.awt.Dimension(hdr.getWidth(), 40));

		addProbePopupMenu();
	}

	protected JPanel createErrorPanel() {
		JPanel errPanel = new JPanel();
		errPanel.setLayout(new BorderLayout());
		JLabel errDesc = new JLabel("  " + MenuBundle.getValue("STATUS_LBL") + " ");
		itsErrorLabel.setForeground(GUIConstants.ERROR_COLOR);
		errPanel.add(errDesc, BorderLayout.WEST);
		errPanel.add(itsErrorLabel, BorderLayout.CENTER);
		
		setBtnPanel();
		JPanel grandPnl=new JPanel();
		grandPnl.setLayout(new BoxLayout(grandPnl, BoxLayout.Y_AXIS));
		grandPnl.add(errPanel);
		grandPnl.add(itsBtnPanel);
		return grandPnl;
	}
	
	protected void setBtnPanel()
	{
		itsBtnPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsBtnPanel.add(itsAltBtn);
		itsBtnPanel.add(itsSecStructBtn);
	}
	
	/**
	 * Add a button to the view panel's button panel
	 * @param a Action for the button
	 * @param label label text
	 * @param mnemonic shortcut key mnemonic
	 * @param size dimension of the button
	 */
	public void addBtnToPanel(Action a, String label, int mnemonic, Dimension size)
	{
		JButton btn=new JButton();
		btn.setAction(a);
		btn.setText(label);
		btn.setMnemonic(mnemonic);
		btn.setPreferredSize(size);
		itsBtnPanel.add(btn);
	}

	public void setError(String error)
	{
		String tooltip = error;

		// A message over 110 characters gets an HTML tooltip broken after character 110: a
		// 150-character message shows 110 characters, a line break, then the last 40. The label
		// itself always gets the full text.
		if (error.length() > 110) {
			String ss1 = error.substring(0, 110);

			tooltip = "<html>" + ss1 + "<br>" + error.substring(110, error.length());
		}

		itsErrorLabel.setText(error);

		// A message of zero or one character clears the tooltip. The error must be non-null, since
		// length() is called on it.
		if (tooltip.length() > 1) {
			itsErrorLabel.setToolTipText(tooltip);
		} else {
			itsErrorLabel.setToolTipText(null);
		}
	}

	public JButton getSecStructBtn()
	{
		return itsSecStructBtn;
	}

	public JButton getAlternateBtn()
	{
		return itsAltBtn;
	}

	protected void setColumnSize()
	{
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
		int anTsmBasesWdth = fm.stringWidth(MenuBundle.getValue("ANTISENSE"));
		// basesCellOrdIdx defaults to 2, so if no header equals the BASES text, column 2 receives
		// the leftover width.
		int currColIdx, tblBasesWdth, tblRmngWdth = 0, basesCellOrdIdx = 2;
		itsTable.getColumnModel().getColumn(0).setPreferredWidth(anTsmBasesWdth);

		// Column 0 was sized above, so the loop starts at 1. Each column other than bases gets its
		// header text width plus 20 pixels, and these widths are summed.
		for (int i = 1; i < itsTableModel.getColumnCount(); i++) {
			final HeaderUnitModel hum = (HeaderUnitModel) ( (PDefaultTableModel) itsTable.getModel()).getColVector().get(i);
			String currHeader = hum.getHeader();

			if (currHeader.equals(MenuBundle.getValue("BASES"))) {
				basesCellOrdIdx = i;
			} else {
				if(currHeader.equals(MenuBundle.getValue("RATING")))  // To make the Rating Column Bit wider than usual
					currHeader= currHeader + "   ";				
				currColIdx = fm.stringWidth(currHeader) + 20;
				tblRmngWdth = tblRmngWdth + currColIdx;
				itsTable.getColumnModel().getColumn(i).setPreferredWidth(currColIdx);
			}
		}

		// The bases column takes the table's preferred width minus that sum: a 600-pixel table
		// with 250 pixels of other columns gives bases 350. Column 0's width is not subtracted.
		tblBasesWdth = itsTable.getPreferredSize().width - tblRmngWdth;
		itsTable.getColumnModel().getColumn(basesCellOrdIdx).setPreferredWidth(tblBasesWdth);
	}
}
