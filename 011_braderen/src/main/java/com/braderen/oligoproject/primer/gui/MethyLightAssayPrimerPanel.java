/*
 * Shows assay primers in a table where the first row of every group of four is one merged cell,
 * and colours each row by a type code kept in model column 14. initTableProperties builds the
 * table with that span rule. It hands each cell's renderer and editor to the inherited drawCell
 * and drawCellEdit. A right-click menu offers copy options. addProbePopupMenu must run before
 * init, because it creates the menu that init fills; a later call replaces it with an empty menu.
 */
package com.braderen.oligoproject.primer.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.table.IPJTableSpanInfo;
import com.braderen.oligoproject.general.utility.table.PJTable;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BoxLayout;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class MethyLightAssayPrimerPanel extends AssayPrimerPanel
{
	public MethyLightAssayPrimerPanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);
	}

	protected void setForegroundColor(
			Component aRenderer, int row, int column)
	{
		// column 14 holds the primer type
		int type = ((Integer) itsTable.getModel().getValueAt(row,
				14))
				.intValue();

		// Codes 1 to 4 pick the sense, antisense, product-oligo and general-oligo colours, and any
		// other code gives orange. The cast above needs an Integer in column 14 for every row.
		switch (type)
		{
			case 1 :
				aRenderer.setForeground(IToolkitConstants.SENSE_COLOR);
				break;
			case 2 :
				aRenderer.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
			case 3 :
				aRenderer.setForeground(GUIConstants.PRODUCTOLIGO_COLOR);
				break;
			case 4 :
				aRenderer.setForeground(GUIConstants.GENERALOLIGO_COLOR);
				break;
			default :
				aRenderer.setForeground(Color.orange);
				break;
		}
	}

	public void initTableProperties()
	{
		MethyLightPrimerPJTableSpanInfo spanInfo = new MethyLightPrimerPJTableSpanInfo();
		itsTable = new PJTable(spanInfo,
				itsTableModel) {
			public TableCellRenderer getCellRenderer(
					int rowIndex, int columnIndex)
			{
				return drawCell(rowIndex, columnIndex);
			}

			public TableCellEditor getCellEditor(int rowIndex,
					int columnIndex)
			{
				return drawCellEdit(rowIndex, columnIndex);
			}
		};
		// Reordering is switched off so view columns keep the fixed indexes that the span rule and
		// the colouring depend on.
		itsTable.getTableHeader().setReorderingAllowed(false);

	}

	protected void init()
	{
		itsTable.setRowSelectionAllowed(true);
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add(new JScrollPane(itsTable));

		// Add popup copy options
		itsPopupMenu.add(new PMenuItem(MenuBundle
				.getValue("POPUP_COPY_SENSE_PRIMER")));
		itsPopupMenu.add(new PMenuItem(MenuBundle
				.getValue("POPUP_COPY_ANTISENSE_PRIMER")));

		setColumnSize();
	}

	public void addProbePopupMenu()
	{
		itsPopupMenu = new JPopupMenu();
		itsTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me)
			{
				// The trigger is checked on press, release and click because platforms differ in
				// which of these events opens a popup.
				if (me.isPopupTrigger())
					showPopup(me);
			}
			public void mouseReleased(MouseEvent me)
			{
				if (me.isPopupTrigger())
					showPopup(me);
			}
			public void mousePressed(MouseEvent me)
			{
				if (me.isPopupTrigger())
					showPopup(me);
				// a right click also sends a left click so the row under the mouse gets selected
				if (SwingUtilities.isRightMouseButton(me))
					try
					{
						// The Robot presses and releases the left button wherever the pointer is.
						// If it cannot be created, the error is printed and the popup is
						// unaffected.
						Robot robot = new Robot();
						robot.mousePress(InputEvent.BUTTON1_MASK);
						robot.mouseRelease(InputEvent.BUTTON1_MASK);
					}
					catch (AWTException e)
					{
						e.printStackTrace();
					}
			}
		});
	}

	/**
	 * Span information for the table of methylight primers
	 */
	class MethyLightPrimerPJTableSpanInfo implements IPJTableSpanInfo
	{

		/**
		 * Rows 0, 4, 8 and so on start a merged cell 14 columns wide at column 0; every other cell
		 * spans one column.
		 */
		public int span(int row, int column)
		{
			// On every fourth row, column 0 is merged to the end
			if ((row % 4) == 0 && column == 0)
				return 14;

			return 1;
		}

		/**
		 * On merged rows, columns 0 to 14 map to column 0. So row 8, column 5 gives 0, while row
		 * 9, column 5 gives 5.
		 */
		public int visibleCell(int row, int column)
		{
			// all these will be merged
			if ((row % 4) == 0 && column >= 0 && column <= 14)
				return 0;

			return column;

		}

	}
}
