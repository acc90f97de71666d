/*
 * Extends the probe table panel for allele discrimination. It adds a read-only accession number
 * field beside the status and button rows, and hides or restores one cached table column. Rows are
 * coloured blue or in the antisense colour according to strand data in the model. The accession
 * field exists only after createErrorPanel has run, so setAccessionNumber and setToolTip must be
 * called after it.
 */
package com.braderen.oligoproject.probe.gui;

import com.braderen.common.general.utility.CommonUtils;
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
import javax.swing.table.TableColumn;

/**
 * This class is the Allel discrimination probe panel.
 * 
 */
public class ADProbePanel extends ProbePanel {

	private JTextField itsAccnNumTxtFld;

	/**
	 * The field initializer runs after super() returns, so itsTable is already built. It keeps the
	 * column at index 11 so that hideColumn can remove it and showColumn can add the same object
	 * back.
	 */
	private TableColumn itsRelPosCol = itsTable.getColumnModel().getColumn(
			11);

	/**
	 * This is the constructor of <code>ADProbePanel</code>
	 * class.
	 * 
	 * @param aProbTabModel PDefaultTableModel
	 */
	public ADProbePanel(PDefaultTableModel aProbTabModel) {
		super(aProbTabModel);
	}

	public void hideColumn() {
		// A count of 12 means the column is still shown. Removing it leaves 11, so repeated calls
		// do nothing.
		if (itsTable.getColumnCount() == 12)
			itsTable.removeColumn(itsRelPosCol);
	}

	public void showColumn() {
		// addColumn appends at the last view index (11), and moveColumn then shifts it to index 4.
		// If the column is already shown but still sits at index 11, only the move is done.
		if (itsTable.getColumnCount() == 11) {
			itsTable.addColumn(itsRelPosCol);
			itsTable.moveColumn(11, 4);
		} else if (itsTable.getColumnModel().getColumn(
				11) == itsRelPosCol)
			itsTable.moveColumn(11, 4);

	}

	protected JPanel createErrorPanel() {
		itsAccnNumTxtFld = new JTextField(12);
		itsAccnNumTxtFld.setEditable( false );
		// Matching the panel background and keeping the selected text black makes the field read
		// like a label while its text can still be selected and copied.
		itsAccnNumTxtFld.setSelectionColor( getBackground() );
		itsAccnNumTxtFld.setBackground( getBackground() );
		itsAccnNumTxtFld.setSelectedTextColor( Color.black );
		
		JPanel accnPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		accnPanel.add(new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL")));
		accnPanel.add(itsAccnNumTxtFld);

		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		JLabel statusLabel = new JLabel("  "
				+ MenuBundle.getValue("STATUS_LBL") + " ");
		itsErrorLabel.setForeground(GUIConstants.ERROR_COLOR);
		statusPanel.add(statusLabel, BorderLayout.WEST);
		statusPanel.add(itsErrorLabel, BorderLayout.CENTER);

		itsBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		itsBtnPanel.add(itsAltBtn);
		itsBtnPanel.add(itsSecStructBtn);

		JPanel buttonRowPanel = new JPanel();
		buttonRowPanel.setLayout(new BorderLayout());
		buttonRowPanel.add(itsBtnPanel, BorderLayout.EAST);
		buttonRowPanel.add(accnPanel, BorderLayout.WEST);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(statusPanel);
		mainPanel.add(buttonRowPanel);
		return mainPanel;

	}

	protected void setForegroundColor(Component aComp, int aRow, int aCol) {
		// This reads row 0 before any row count check, so the model needs at least one row.
		String firtSeq = (String) itsTableModel.getValueAt(0, 0);
		if (itsTableModel.getRowCount() > 1 ) {
			// When rows 0 and 1 share the same column-0 label, both get one colour. That colour is
			// the antisense colour only when the label equals strand label 1.
			if(firtSeq.equals((String) itsTableModel.getValueAt(1,0))) {
				if( firtSeq.equals( CommonUtils.getStrandLabel(1))) {
					aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				} else {
					aComp.setForeground(Color.blue);
				}
				return;
			}  else {
				// Column 13 holds the strand type of the row.
				switch (aRow) {
				case 0: {
					if( Integer.parseInt(itsTable.getModel().getValueAt( 0 , 13 ).toString()) == 4 ) {
						aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
					} else {
						aComp.setForeground(Color.blue);
					}
					break;
				}
	
				case 1: {
					// Row 0 is antisense when column 13 is 4, and row 1 when it is 5 or 1. Rows
					// from 2 onward keep their current foreground.
					int strandColumnData = (Integer) itsTable.getModel().getValueAt(1, 13);
					if (strandColumnData == 5 ||
							strandColumnData == 1) {
						aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
					} else {
						aComp.setForeground(Color.blue);
					}
					break;
				}
	
				default:
					break;
				}
			}
		} else {
			if( firtSeq.equals( CommonUtils.getStrandLabel(1) ) ) {
				aComp.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			} else {
				aComp.setForeground( Color.blue );
			}
		}
	}

	
	/**
	 * This method is used for setting the accession number.
	 * 
	 * @param aName -
	 *            accession number.
	 */
	public void setAccessionNumber(final String aName) {
		itsAccnNumTxtFld.setText(aName);
	}
	
	public void setToolTip( final String aTip ) {
		itsAccnNumTxtFld.setToolTipText( aTip );
	}
}
