package com.braderen.oligoproject.blast.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the BLAST searches of the selected sequence: what was searched (complete sequence,
 * amplicon, primer pair, probes), genome, database and search status. The status cell is a link
 * that opens the BLAST result; the columns after the status (what was searched, as a code, and
 * the result numbers) are not shown. Above the table the accession of the sequence, below it the
 * button for the cross homology details.
 */
public class BlastPanel extends ViewPanel
{
	private JTextField itsAccNumTxtFld;
	private JButton itsBlastDetailBtn;
	/**
	 * One renderer instance draws every status cell.
	 */
	private final LinkRenderer itsLinkRenderer = new LinkRenderer();

	public BlastPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);

		itsAccNumTxtFld = new JTextField(15);
		itsAccNumTxtFld.setEditable(false);
		// The read-only field blends into the panel. Because the selection colour equals the
		// background, selected text shows no highlight and stays black.
		itsAccNumTxtFld.setBackground(getBackground());
		itsAccNumTxtFld.setSelectionColor(getBackground());
		itsAccNumTxtFld.setSelectedTextColor(Color.black);

		JLabel accNumLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		accNumLbl.setLabelFor(itsAccNumTxtFld);
		JPanel accPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accPanel.add(accNumLbl);
		accPanel.add(itsAccNumTxtFld);

		itsBlastDetailBtn = new JButton(MenuBundle.getValue("BLAST_DETAIL_BUTTON"));
		itsBlastDetailBtn.setDefaultCapable(false);
		// The button starts disabled; it is reached through getBlastDetailBtn.
		itsBlastDetailBtn.setEnabled(false);
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		btnPanel.add(itsBlastDetailBtn);

		addProbePopupMenu();

		setLayout(new BorderLayout());
		add(accPanel, BorderLayout.NORTH);
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		add(btnPanel, BorderLayout.SOUTH);
	}

	public void setAccessionNumber(String anAccNo)
	{
		itsAccNumTxtFld.setText(anAccNo);
		// The caret goes to the start so a long accession shows its beginning, not its end.
		itsAccNumTxtFld.setCaretPosition(0);
	}

	public JButton getBlastDetailBtn()
	{
		return itsBlastDetailBtn;
	}

	/**
	 * The status column is drawn as a link.
	 */
	protected TableCellRenderer drawCell(int aRow, int aCol)
	{
		if (aCol == BlastManager.SEARCH_STATUS_COLUMN)
			return itsLinkRenderer;
		return super.drawCell(aRow, aCol);
	}

	/**
	 * Draws a cell text longer than one character underlined in blue, as a link.
	 */
	static class LinkRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable aTable, Object aValue,
				boolean isSelected, boolean hasFocus, int aRow, int aCol)
		{
			String text = aValue == null ? "" : aValue.toString();
			// Empty or one-character text, and text already starting with "<", is drawn as it is,
			// in black. "Done" becomes "<html><u>Done</u></html>".
			boolean isLink = text.length() > 1 && !text.startsWith("<");
			Component c = super.getTableCellRendererComponent(aTable,
					isLink ? "<html><u>" + text + "</u></html>" : aValue, isSelected, hasFocus, aRow, aCol);
			// The colour is set on every call because the shared instance moves between link cells
			// and plain cells; this also replaces the table's selection colour.
			c.setForeground(isLink ? Color.blue : Color.black);
			return c;
		}
	}
}
