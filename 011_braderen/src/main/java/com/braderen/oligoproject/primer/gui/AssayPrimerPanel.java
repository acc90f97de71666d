package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

/**
 * The primer table of an assay (beacon, TaqMan, FRET, AlphaScreen, Scorpions): the sense and
 * antisense primer of the selected pair, one per row. It sits above the probe table in an
 * AssayPanel, which shows the status and the buttons of the assay. The popup menu of the table
 * copies the sense primer (first item) and the antisense primer (second item).
 */
public class AssayPrimerPanel extends ViewPanel
{
	public AssayPrimerPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);
		JTableHeader header = itsTable.getTableHeader();
		// Only the height is set; the width is whatever the header has at this point.
		header.setPreferredSize(new Dimension(header.getWidth(), 40));
		addProbePopupMenu();
		init();
	}

	/**
	 * Lays the table out in its scroll pane and fills the popup menu.
	 */
	protected void init()
	{
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout(new BorderLayout());
		add(new JScrollPane(itsTable), BorderLayout.CENTER);

		// The order of these two items matters: the first copies the sense primer, the second the
		// antisense primer.
		itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_COPY_SENSE_PRIMER")));
		itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER")));

		setColumnSize();
	}

	/**
	 * Sizes each column to its header text; the bases column takes the width that is left.
	 */
	protected void setColumnSize()
	{
		FontMetrics fm = itsTable.getFontMetrics(itsTable.getFont());
		int basesIndex = -1;
		int usedWidth = 0;
		// Taking the smaller count keeps both getColumn and the header vector in range when their
		// counts differ.
		int columnCount = Math.min(itsTable.getColumnCount(), itsTableModel.getColVector().size());
		for (int i = 0; i < columnCount; i++)
		{
			Object header = itsTableModel.getColVector().get(i);
			String text = (header instanceof HeaderUnitModel) ? ((HeaderUnitModel) header).getHeader() : String.valueOf(header);
			if (text == null)
				text = "";
			// Only the first column with the bases header is skipped here and sized last; any
			// later one is sized like the others.
			if (basesIndex < 0 && text.equals(MenuBundle.getValue("BASES")))
			{
				basesIndex = i;
				continue;
			}
			// 20 pixels of padding, so a header 60 pixels wide gives a column of 80.
			int width = fm.stringWidth(text) + 20;
			usedWidth += width;
			itsTable.getColumnModel().getColumn(i).setPreferredWidth(width);
		}
		if (basesIndex >= 0)
		{
			// Bases take what the table's preferred width leaves after the others, but never less
			// than the width of 24 bases; a table of 600 with 400 used gives 200, unless 24 bases
			// are wider.
			int width = Math.max(itsTable.getPreferredSize().width - usedWidth, fm.stringWidth("ACGTACGTACGTACGTACGTACGT"));
			itsTable.getColumnModel().getColumn(basesIndex).setPreferredWidth(width);
		}
	}

	/**
	 * The first row holds the sense primer and is drawn in the sense colour, the second the
	 * antisense primer; any further row is black.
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
			default :
				aRenderer.setForeground(Color.black);
		}
	}
}
