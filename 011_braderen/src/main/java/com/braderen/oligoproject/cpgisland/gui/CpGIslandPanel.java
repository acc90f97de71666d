/*
 * Shows a table of CpG islands with fields for the accession number and the from and to bounds of
 * the chosen island, plus a status line and select/unselect buttons. The constructor first wires
 * the header renderers and then builds and lays out the components, so init and setLayout work on
 * the table ViewPanel created. Outside code fills the fields through setAccessionNumber,
 * setFromToPosition and setStatus and reads them back through the getters. The buttons start
 * disabled and are switched by setFromToPosition and by the button handler. Columns 1 and 2 of the
 * table hold the from and to values.
 */
package com.braderen.oligoproject.cpgisland.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

public class CpGIslandPanel extends ViewPanel{

    private JLabel itsAccNumLbl;
	private JLabel itsFromLbl;
	private JLabel itsToLbl;
	private JLabel itsStatusLabel;
    private JTextField itsAccNumTxtFld;
	private JTextField itsFromTxtFld;
	private JTextField itsToTxtFld;
    private JButton itsSelectCpGBtn;
    private JButton itsUnSelectCpGBtn;

    public CpGIslandPanel(PDefaultTableModel tableModel) {

        super(tableModel);

        JTableHeader itsTableHeader = itsTable.getTableHeader();
        // Lets the model listen to this table's header; setHeaderImages then gives each column the
        // model's header renderer.
        itsTableModel.addHeaderListener(itsTableHeader);
        setHeaderImages();
        init();
        setLayout();
    }

    /**
     * Both buttons start disabled, so the handler can do nothing until setFromToPosition enables
     * unselect.
     */
    private void init() {

        itsAccNumLbl = new JLabel(MenuBundle.getValue("ACCESSIONNUMBER_LABEL"));
		itsFromLbl = new JLabel(MenuBundle.getValue("FROM_LBL"));
		itsToLbl = new JLabel(MenuBundle.getValue("TO_LBL"));
		itsStatusLabel = new JLabel("");
        itsStatusLabel.setForeground(GUIConstants.ERROR_COLOR);

		// The three text fields are read-only and take the panel background, and their selection
		// color equals that background, so they look like labels while their text can still be
		// selected.
		itsAccNumTxtFld = new JTextField(10);
        itsAccNumTxtFld.setEditable(false);
        itsAccNumTxtFld.setSelectionColor(this.getBackground());
        itsAccNumTxtFld.setBackground(this.getBackground());
        itsAccNumTxtFld.setSelectedTextColor(Color.black);

		itsFromTxtFld = new JTextField(5);
        itsFromTxtFld.setEditable(false);
        itsFromTxtFld.setSelectionColor(this.getBackground());
        itsFromTxtFld.setBackground(this.getBackground());
        itsFromTxtFld.setSelectedTextColor(Color.black);

		itsToTxtFld = new JTextField(5);
        itsToTxtFld.setEditable(false);
        itsToTxtFld.setSelectionColor(this.getBackground());
        itsToTxtFld.setBackground(this.getBackground());
        itsToTxtFld.setSelectedTextColor(Color.black);

        itsSelectCpGBtn = new JButton(MenuBundle.getValue("SELECT_CPGISLAND_BTN"));
        itsSelectCpGBtn.setDefaultCapable(false);
        itsSelectCpGBtn.setEnabled(false);
        itsSelectCpGBtn.addActionListener(new ButtonListener());

        itsUnSelectCpGBtn = new JButton(MenuBundle.getValue("UNSELECT_CPGISLAND_BTN"));
        itsUnSelectCpGBtn.setDefaultCapable(false);
        itsUnSelectCpGBtn.setEnabled(false);
        itsUnSelectCpGBtn.addActionListener(new ButtonListener());

        // The table takes the selection model of a fresh JList and is then set to single
        // selection, so at most one island row is selected at a time.
        JList list= new JList();
		ListSelectionModel selectionModel = list.getSelectionModel();
       	itsTable.setSelectionModel(selectionModel);
       	itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


    }


    private void setLayout () {

		JPanel fp1 = new JPanel (new FlowLayout (FlowLayout.LEFT));
		fp1.add (itsAccNumLbl);
		fp1.add (itsAccNumTxtFld);

		JPanel fp2 = new JPanel (new FlowLayout (FlowLayout.LEFT));
		fp2.add (itsFromLbl);
		fp2.add (itsFromTxtFld);

		JPanel fp3 = new JPanel (new FlowLayout (FlowLayout.LEFT));
		fp3.add (itsToLbl);
		fp3.add (itsToTxtFld);

        JPanel fp5 = new JPanel (new FlowLayout (FlowLayout.RIGHT));
		fp5.add (itsSelectCpGBtn);

		JPanel statusPnl = new JPanel (new FlowLayout (FlowLayout.LEFT));
        JPanel statusLnPnl = new JPanel ();
        statusLnPnl.setLayout (new BoxLayout (statusLnPnl,BoxLayout.X_AXIS));
        statusLnPnl.add (new JLabel(MenuBundle.getValue("STATUS_LBL") + " "));
		statusLnPnl.add (itsStatusLabel);
		statusPnl.add (statusLnPnl) ;

		// Top row: the accession, from and to groups separated by glue, with the select button at
		// the right end.
		JPanel fp8 = new JPanel ();
        fp8.setLayout (new BoxLayout (fp8, BoxLayout.X_AXIS));

		fp8.add (fp1);
        fp8.add (Box.createHorizontalGlue());
		fp8.add (fp2);
        fp8.add (Box.createHorizontalGlue ());
		fp8.add (fp3);
        fp8.add (Box.createHorizontalGlue ());
        fp8.add ( Box.createHorizontalGlue ());
        fp8.add ( Box.createHorizontalGlue ());
		fp8.add (fp5);

        JScrollPane scrollPane = new JScrollPane(itsTable);
        JPanel fp9 = new JPanel ();
        fp9.setLayout (new BoxLayout (fp9, BoxLayout.X_AXIS));
        fp9.add (scrollPane);

		// The panel stacks the top row, the status line and the table's scroll pane vertically.
		this.setLayout (new BoxLayout(this, BoxLayout.Y_AXIS));
		this.add (fp8);
		this.add (statusPnl);
        this.add (scrollPane);
	}

    public void setAccessionNumber(String askNo){

    	itsAccNumTxtFld.setText(askNo);
   	}

    /**
     * Selects the first row and copies its columns 1 and 2 into the from and to fields. The table
     * needs at least one row, otherwise JTable rejects the row index. Afterwards select is
     * disabled and unselect is enabled.
     */
    public void setFromToPosition(){
        itsTable.addRowSelectionInterval(0,0);
        itsFromTxtFld.setText(itsTable.getValueAt(0, 1).toString());
        itsToTxtFld.setText(itsTable.getValueAt(0, 2).toString());

        itsSelectCpGBtn.setEnabled(false);
        itsUnSelectCpGBtn.setEnabled(true);
    }
    
    /**
     * Selects row indx, while the shown bounds come from the arguments.
     */
    public void setFromToPosition(int indx,  int from, int to){
        // In single selection mode adding an interval replaces the current selection, so only row
        // indx stays selected.
        itsTable.addRowSelectionInterval(indx,indx);
        itsFromTxtFld.setText(new Integer(from).toString());
        itsToTxtFld.setText(new Integer(to).toString());
        itsSelectCpGBtn.setEnabled(false);
        itsUnSelectCpGBtn.setEnabled(true);
    }

    public JButton getSelectBtn(){

        return itsSelectCpGBtn;
    }

    public JButton getUnSelectBtn(){

        return itsUnSelectCpGBtn;
    }

    public JTextField getFromTxtFld(){

        return itsFromTxtFld;
    }

    public JTextField getToTxtFld(){
        return itsToTxtFld;
    }


    /**
     * The text is shown in ERROR_COLOR next to the status caption.
     */
    public void setStatus(String status){
        itsStatusLabel.setText(status);
    }

    /**
     * Commands are matched by the localized button text, so both buttons' labels must differ. With
     * no selected row, the select command does nothing.
     */
    private void actions(ActionEvent evt){
        if(evt.getActionCommand().equals(MenuBundle.getValue("SELECT_CPGISLAND_BTN")) && itsTable.getSelectedRow() >= 0){

            // Reads from and to out of columns 1 and 2 of the model at the selected row; the
            // select button stays enabled and only unselect is switched on.
            itsFromTxtFld.setText(itsTable.getModel().getValueAt(itsTable.getSelectedRow(),1).toString());
            itsToTxtFld.setText(itsTable.getModel().getValueAt(itsTable.getSelectedRow(),2).toString());
            itsUnSelectCpGBtn.setEnabled(true);
        }
        if(evt.getActionCommand().equals (MenuBundle.getValue("UNSELECT_CPGISLAND_BTN"))){

            // Unselect empties both bounds and flips the buttons, so select works again and
            // unselect stays off until the next selection.
            itsFromTxtFld.setText("");
            itsToTxtFld.setText("");
            itsSelectCpGBtn.setEnabled(true);
            itsUnSelectCpGBtn.setEnabled(false);
        }
    }
    /**
     * Gives every column the same renderer from the model and registers the ArrowUp and ArrowDown
     * images for that column index.
     */
    protected void setHeaderImages(){

        SortButtonRenderer sortRdr = ((PDefaultTableModel)itsTable.getModel()).getHeaderRenderer();
        for(int i=0; i <itsTable.getModel().getColumnCount() ;i++){

            itsTable.getColumnModel().getColumn(i).setHeaderRenderer(sortRdr);
            sortRdr.setImages(i,"ArrowUp.gif","ArrowDown.gif","");
        }
    }

    /**
     * Each button gets its own instance, and each instance forwards to actions, which tells the
     * buttons apart by action command.
     */
    private class ButtonListener implements ActionListener{

		public void actionPerformed(ActionEvent evt){

			actions(evt);
		}
	}
}
