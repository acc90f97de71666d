package com.braderen.oligoproject.probe.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.OligoPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.IToolkitConstants;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Shows the probes of the selected sequence: the probe table, the status of the search below it
 * and the alternate and secondary structure buttons. The first item of the popup menu copies the
 * probe sequence. Subclasses change the panel below the table by overriding createErrorPanel.
 */
public class ProbePanel extends OligoPanel
{
	public ProbePanel(PDefaultTableModel aTableModel)
	{
		super(aTableModel);
		itsPopupMenu.add(new PMenuItem(MenuBundle.getValue("POPUP_COPY_PROBE_SEQ")));

		setLayout(new BorderLayout());
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
		// createErrorPanel is called from this constructor, before a subclass's own fields are
		// set, so an override must not rely on them.
		add(createErrorPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Sense probes are drawn in the sense colour, antisense ones (odd rows) in the antisense
	 * colour.
	 */
	protected void setForegroundColor(Component aComp, int aRow, int aCol)
	{
		// Rows alternate: even rows (0, 2, ...) are sense and odd rows antisense. The column is
		// not used.
		if (aRow % 2 == 0)
			aComp.setForeground(IToolkitConstants.SENSE_COLOR);
		else
			aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
	}
}
