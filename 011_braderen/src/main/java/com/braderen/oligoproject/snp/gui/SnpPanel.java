/*
 * A read-only panel that shows the accession number, mutant base and position of one SNP above a
 * table provided by ViewPanel. The Select and Unselect buttons follow the table selection. Select
 * is enabled whenever a row is selected, and Unselect also needs text in the position field.
 * Callers fill the fields with setSnpPosAndBase and reach the fields and buttons through the
 * getters. The table is read with SNPAddDlg's column indexes, so it must use the same column
 * order.
 */
package com.braderen.oligoproject.snp.gui;

import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SnpPanel extends ViewPanel
{
	private class TableSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			// Any selection enables Select. Unselect also needs a displayed position. An empty
			// selection disables both buttons.
			if(!(((ListSelectionModel)e.getSource()).isSelectionEmpty()))
			{
				itsSelectBtn.setEnabled(true);
				if(itsSnpPositionTxtField.getText().length() > 0)
					itsUnselectBtn.setEnabled(true);
				else
					itsUnselectBtn.setEnabled(false);
			}
			else
			{
				itsSelectBtn.setEnabled(false);
				itsUnselectBtn.setEnabled(false);
			}
		}
	}

	private class BtnListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if(e.getActionCommand().equals(
				MenuBundle.getValue("SELECT_SNP_BTN")))
			{
			}
			else if(e.getActionCommand().equals(
				MenuBundle.getValue("UNSELECT_SNP_BTN")))
			{
			}
		}
	}

	private JTextField itsMutantBaseTxtField;
	private JButton itsSelectBtn;
	private JTextField itsSnpPositionTxtField;
	private JButton itsUnselectBtn;
	protected JTextField itsAccnNumTxtFld;


    /**
     * Constructor for the object of type SnpPanel.
     * @param table Table model of the snp table.
     */
	public SnpPanel(PDefaultTableModel table)
	{
		super(table);
		init();
		setLayout();
	}

	/**
	 * This method is called only once in the constructor, to initialize
	 * all the GUI components of the class.
	 */
	private void init()
	{
		itsSnpPositionTxtField = new JTextField(4);
		itsMutantBaseTxtField = new JTextField(4);
		itsSnpPositionTxtField.setEditable(false);
		itsMutantBaseTxtField.setEditable(false);
		// The selection colour is set to the background and the selected-text colour to black, so
		// selected text in these read-only fields does not look highlighted.
		itsSnpPositionTxtField.setSelectionColor(getBackground());
		itsSnpPositionTxtField.setBackground(getBackground());
		itsSnpPositionTxtField.setSelectedTextColor(Color.black);
		itsMutantBaseTxtField.setSelectionColor(getBackground());
		itsMutantBaseTxtField.setBackground(getBackground());
		itsMutantBaseTxtField.setSelectedTextColor(Color.black);
		itsSelectBtn = new JButton(MenuBundle.getValue
			("SELECT_SNP_BTN"));
		itsSelectBtn.setMnemonic(KeyEvent.VK_S);
		itsSelectBtn.setDefaultCapable(false);
		// Both buttons start disabled until a row is selected or setSnpPosAndBase is called.
		itsSelectBtn.setEnabled(false);

		itsUnselectBtn = new JButton(MenuBundle.getValue
			("UNSELECT_SNP_BTN"));
		itsUnselectBtn.setMnemonic(KeyEvent.VK_U);
		itsUnselectBtn.setDefaultCapable(false);
		itsUnselectBtn.setEnabled(false);

		// The table gets a JList selection model with this panel's listener, limited to one row at
		// a time.
		ListSelectionModel lsm = (new JList()).getSelectionModel();
		itsTable.setSelectionModel(lsm);
		lsm.addListSelectionListener(new TableSelectionListener());
		itsTable.setSelectionMode(ListSelectionModel.
			SINGLE_SELECTION);
		itsAccnNumTxtFld = new JTextField(10);
		itsAccnNumTxtFld.setEditable(false);
		itsAccnNumTxtFld.setSelectionColor(getBackground());
		itsAccnNumTxtFld.setBackground(getBackground());
		itsAccnNumTxtFld.setSelectedTextColor(Color.black);

	}

	/**
	 * This method sets the layout for the class.
	 */
	private void setLayout()
	{
		JScrollPane jsp = new JScrollPane(itsTable);
		JLabel snpPosLbl = null;
		JLabel mutantBLbl = null;
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));
		tablePanel.add(jsp);
		JPanel accNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel accNumLbl = new JLabel
			(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		accNumPanel.add(accNumLbl);
		accNumPanel.add(itsAccnNumTxtFld);
		mutantBLbl = new JLabel(MenuBundle.getValue("SNP_MUTANT_BASE_LBL"));
		JPanel mutantBasePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		mutantBasePanel.add(mutantBLbl);
		mutantBasePanel.add(itsMutantBaseTxtField);
		JPanel snpPosPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		snpPosLbl = new JLabel(MenuBundle.getValue("SNP_POSITION_LBL"));
		snpPosPanel.add(snpPosLbl);
		snpPosPanel.add(itsSnpPositionTxtField);


		JPanel snpBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		snpBtnPanel.add(itsSelectBtn);
		snpBtnPanel.add(itsUnselectBtn);

		JPanel snpPanel=new JPanel();
		snpPanel.setLayout(new BoxLayout(snpPanel, BoxLayout.X_AXIS));

		snpPanel.add(accNumPanel);
		snpPanel.add(mutantBasePanel);
		snpPanel.add(snpPosPanel);
		// The glue takes the free width, which pushes the button panel to the right edge.
		snpPanel.add(Box.createHorizontalGlue());
		snpPanel.add(Box.createHorizontalGlue());
		snpPanel.add(Box.createHorizontalGlue());
		snpPanel.add(snpBtnPanel);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(snpPanel);

		add(tablePanel);
	}

	/**
	 *Sets accession number of the wild type sequence.
	 */
	public void setAccessionNumber(String accNum)
	{
		itsAccnNumTxtFld.setText(accNum);
	}

	/**
	 * sets tooltip for accession number text field.
	 */
	public void setToolTip(String accNo)
	{
		itsAccnNumTxtFld.setToolTipText(accNo);
	}

	public void addSnp(Snp snp)
	{
		//Do Nothing
	}

	public void setSnpPosAndBase()
	{
		// Needs at least one row in the table. Row 0 is selected, and its base and position are
		// copied into the fields. The position is read with toString, so that cell need not hold a
		// String.
		itsTable.addRowSelectionInterval(0,0);
		itsMutantBaseTxtField.setText((String)itsTable.
			getValueAt(0, SNPAddDlg.SNPBASE_COLUMN));

		itsSnpPositionTxtField.setText(itsTable.
			getValueAt(0, SNPAddDlg.SNPPOS_COLUMN).toString());
		itsSelectBtn.setEnabled(true);
		itsUnselectBtn.setEnabled(true);
	}

	public void setSnpPosAndBase(int pos, String base, int loc )
	{
		// pos is the row index to select, while loc is the position that is displayed. Example:
		// pos 2 and loc 150 select the third row and show "150". The table cells are not read.
		itsTable.addRowSelectionInterval(pos,pos);
		itsMutantBaseTxtField.setText(base);
		itsSnpPositionTxtField.setText(loc + "");
		itsSelectBtn.setEnabled(true);
		itsUnselectBtn.setEnabled(true);
	}

	/**
	 * Applies the same rules as the selection listener, for use after the position field has
	 * changed.
	 */
	public void setEnabled()
	{
		if(itsTable.getSelectedRowCount() > 0)
		{
			itsSelectBtn.setEnabled(true);
			if(itsSnpPositionTxtField.getText().length() > 0)
				itsUnselectBtn.setEnabled(true);
			else
				itsUnselectBtn.setEnabled(false);
		}
		else
		{
			itsSelectBtn.setEnabled(false);
			itsUnselectBtn.setEnabled(false);
		}
	}

	/**
	 * Gets the snp position text field.
	 * @return integerField <code>JTextField</code>
	 */
	public JTextField getSnpPositionTxtField()
	{
		return itsSnpPositionTxtField;
	}
	public JTextField getMutantBaseTxtField()
	{
		return itsMutantBaseTxtField;
	}
	public JButton getSelectBtn()
	{
		return itsSelectBtn;
	}
	public JButton getUnselectBtn()
	{
		return itsUnselectBtn;
	}
	/**
	 * This replaces JComponent.setEnabled without calling it. Only the two buttons change, and the
	 * panel's own enabled state is left as it was.
	 */
	public void setEnabled(boolean val)
	{
		itsSelectBtn.setEnabled(val);
		itsUnselectBtn.setEnabled(val);
	}
}
