/*
 * Shows a dialog where each local database is assigned to one of three genome groups (human,
 * microbe, other) or left unassigned. The left list shows every database from the LocalDBModel and
 * draws a database in a distinct text colour while its map entry is -1. The right list shows the
 * list model for whichever radio button is checked. Select and Unselect write group code 1, 2, 3
 * or -1 into the model's map right away and keep the three per-group list models in step with it.
 * The result is read back through getDBGenomeMap and getLastSelectedDatabase.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.LocalDBModel;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LocalGenomeDlg extends AbstractAdvDlg {
	
	/**
	 * itsAllDBList shows every database; itsSelectedDBList shows the current group's databases,
	 * its model swapped among the three group models below.
	 */
	private  JList itsAllDBList, itsSelectedDBList;
	private JButton itsSelectBtn, itsUnselectBtn;
	private JRadioButton itsHumanRBtn, itsMicrobeRBtn, itsOtherRBtn;
	private JScrollPane itsAllDBSCPane, itsSelDBSCPane;
	private LocalDBModel itsLocalDBModel;
	/**
	 * One list model per genome group; selectDB removes a database from the other two before
	 * adding it, so a selected name sits in only one of them.
	 */
	private DefaultListModel itsHumanDBModel, itsMicrobDBModel, itsOtherDBModel;
	/**
	 * Titled panel around the right list, kept so RBtnItemListener can retitle it for the chosen
	 * group; it stays null until setLayout runs.
	 */
	private JPanel aSelCodonListPanel;
	private DBListRenderer itsAllDBRenderer;
	/**
	 * Index into the all-database list that is selected when the dialog opens, and the fallback
	 * for getLastSelectedDatabase.
	 */
	private int itsSelDBIndex = 0;
	/**
	 * Maps a database name to a group code; init reads it to fill the group models.
	 */
	private HashMap itsPrevHashMap; //keeps info about prev selection for restore
	/**
	 * Group code of the checked radio button: 1 human, 2 microbe, 3 other; it decides which model
	 * Select adds to and Unselect removes from.
	 */
	private int itsSelGenomeType = 1;
	private String itsHelpIndex = "";
	/**
	 * Database most recently passed to Select; it is cleared when that database is unselected, and
	 * empty means fall back to the opening index.
	 */
	private String itsLastSelectedDatabase = "";
	
	/**
	 * prev_db_map seeds both the LocalDBModel and the initial group lists; db_index picks the
	 * database highlighted at open.
	 */
	public LocalGenomeDlg(TopFrame main_frame, String[] menu_dbs, HashMap prev_db_map, int db_index, String helpindex){
		super(main_frame,MenuBundle.getValue("GENOME_DLG_TITLE"));
		itsPrevHashMap = prev_db_map;
		itsSelDBIndex = db_index;
		itsHelpIndex = helpindex;
		itsLocalDBModel =  new LocalDBModel(menu_dbs, prev_db_map);
		// code init
		init();
		// setLayout must follow init because it places the scroll panes and buttons init creates;
		// pack then sizes the dialog so the centring below uses real dimensions.
		setLayout();
		this.pack();
		setResizable(false);
		//next function sets the selected db list with previous db
		itsAllDBList.setSelectedIndex(itsSelDBIndex);
		itsAllDBList.ensureIndexIsVisible(itsAllDBList.getSelectedIndex());		
		// Checks the radio button matching the group of the preselected database, and -1 or any
		// other code falls to Human. Checking a different button fires RBtnItemListener, which
		// swaps the right list's model and retitles aSelCodonListPanel, so this step must come
		// after setLayout.
		switch(((Integer)itsLocalDBModel.getLocalHashMap().get(itsAllDBList.getSelectedValue())).intValue()){
		case 1:
			itsHumanRBtn.setSelected(true);
			break;
		case 2:
			itsMicrobeRBtn.setSelected(true);
			break;
		case 3:
			itsOtherRBtn.setSelected(true);
			break;
		default:
			itsHumanRBtn.setSelected(true);
			break;
		}
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension ds = getSize();
		// Centres the dialog on screen: a 400x300 dialog on a 1920x1080 screen lands at (760,
		// 390).
		setLocation(screenSize.width/2 - ds.width/2 , screenSize.height/2 - ds.height/2);

	} 

	/**
	 * Builds the lists, buttons and listeners, then fills the group models from the previous map;
	 * itsLocalDBModel and itsPrevHashMap must already be set.
	 */
	public void init(){
		super.initializeComponents();
		itsHelpBtn.setMnemonic(KeyEvent.VK_H);
		//model for list
		itsHumanDBModel = new DefaultListModel();
		itsMicrobDBModel = new DefaultListModel();
		itsOtherDBModel = new DefaultListModel();
		// all database list
		itsAllDBList = new JList(itsLocalDBModel.getDBArr());
		// The right list starts on the human model, matching the Human button checked below.
		itsSelectedDBList = new JList(itsHumanDBModel);
		itsAllDBRenderer = new DBListRenderer();
		//Selected Codon List Model Listener		
		itsHumanDBModel.addListDataListener(new ListDataListener(){
			public void contentsChanged(ListDataEvent lde) {
			}
			public void intervalAdded(ListDataEvent lde) {
			}
			public void intervalRemoved(ListDataEvent lde) {
				//if nothing is selected then do disable the unselect Button
				if(itsHumanDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
			}
		});
		itsMicrobDBModel.addListDataListener(new ListDataListener(){
			public void contentsChanged(ListDataEvent lde) {
				
			}
			public void intervalAdded(ListDataEvent lde) {
				
			}
			public void intervalRemoved(ListDataEvent lde) {
				if(itsMicrobDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
				
			}
		});
		itsOtherDBModel.addListDataListener(new ListDataListener(){
			public void contentsChanged(ListDataEvent lde) {
				
			}
			public void intervalAdded(ListDataEvent lde) {
				
			}
			public void intervalRemoved(ListDataEvent lde) {
				if(itsOtherDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
				
			}
		});
		
		//radio button
		itsHumanRBtn = new JRadioButton(MenuBundle.getValue("L_HUMAN_GENOME_RBTN"));
		itsMicrobeRBtn = new JRadioButton(MenuBundle.getValue("L_MICROBE_GENOME_RBTN"));
		itsOtherRBtn = new JRadioButton(MenuBundle.getValue("L_OTHER_GENOME_RBTN"));
		ButtonGroup genomeGroup = new ButtonGroup();
		genomeGroup.add(itsHumanRBtn);
		genomeGroup.add(itsMicrobeRBtn);
		genomeGroup.add(itsOtherRBtn);
		// Both lists use a listener that reruns setAction, so Select is enabled only while the
		// left list has a selection and Unselect only while the right list has one.
		itsAllDBList.setCellRenderer(itsAllDBRenderer);
		itsAllDBList.addListSelectionListener(new DBListSelectionListener());
		itsSelectedDBList.addListSelectionListener(new DBListSelectionListener());
		//only one selection allowed at a point of time
		itsAllDBList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsSelectedDBList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Human is checked before the item listeners are added further down, so no item event
		// fires here while aSelCodonListPanel is still null.
		itsHumanRBtn.setSelected(true);
		itsSelectBtn = new JButton(MenuBundle.getValue("SELECT_FOR_BTN"));
		itsUnselectBtn = new JButton(MenuBundle.getValue("UNSELECT_BTN"));
		itsSelectBtn.addActionListener(itsBtnListener);
		itsUnselectBtn.addActionListener(itsBtnListener);
		// double click on a list selects / unselects the database
		itsAllDBList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				if(e.getClickCount() == 2){
					// doClick goes through the same action listener as a press, so a double click
					// runs selectDB with its confirmation step.
					itsSelectBtn.doClick();
				}    		 
			}
		});
		itsSelectedDBList.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				if(e.getClickCount() == 2){
					itsUnselectBtn.doClick();
				}    		 
			}
		});		
		//Radio Btn Listener
		itsHumanRBtn.addItemListener(new RBtnItemListener());
		itsMicrobeRBtn.addItemListener(new RBtnItemListener());
		itsOtherRBtn.addItemListener(new RBtnItemListener());
		itsHumanRBtn.setMnemonic(KeyEvent.VK_U);
		itsMicrobeRBtn.setMnemonic(KeyEvent.VK_M);
		itsOtherRBtn.setMnemonic(KeyEvent.VK_O);
		itsSelectBtn.setMnemonic(KeyEvent.VK_L);
		itsUnselectBtn.setMnemonic(KeyEvent.VK_N);
		// Both buttons start disabled; setAction below recomputes them from the current
		// selections, which are still empty.
		itsSelectBtn.setEnabled(false);
		itsUnselectBtn.setEnabled(false);
		// A second listener on the human model also disables Unselect when a contents change
		// leaves it empty.
		itsHumanDBModel.addListDataListener(new ListDataListener(){
			public void contentsChanged(ListDataEvent lde) {
				if(itsHumanDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
			}
			public void intervalAdded(ListDataEvent lde) {		
			}
			public void intervalRemoved(ListDataEvent lde) {						
			}
		});		
 		setAction();
 		// Fills the group models in the order of getDBArr. Names absent from the previous map, or
 		// mapped to a code outside 1 to 3, go into no group list; a previous entry of 2 for a
 		// database puts it in the microbe list.
 		for(int i = 0; i < itsLocalDBModel.getDBArr().length; i++){
 			String dbName = itsLocalDBModel.getDBArr()[i];
 			if(itsPrevHashMap.containsKey(dbName)){
 				switch(((Integer)itsPrevHashMap.get(dbName)).intValue()){
 				case 1:
 					itsHumanDBModel.addElement(dbName);
 					break;
 				case 2:
 					itsMicrobDBModel.addElement(dbName);
 					break;
 				case 3:
 					itsOtherDBModel.addElement(dbName);
 					break;
 				default:
 					break;
 				}
 				
 			}
 		}
		//creating scroll pane
		itsAllDBSCPane = new JScrollPane(itsAllDBList);
		itsSelDBSCPane = new JScrollPane(itsSelectedDBList);
	}

	/**
	 * Lays out three columns: all databases, the Select/Unselect buttons, and the current group's
	 * databases. It also stores the right panel in aSelCodonListPanel for later retitling.
	 */
	private JPanel createCodonPanel(){
		JPanel metaPanel = new JPanel();
		JPanel allPanel = new JPanel();
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new VerticalFlowLayout());
		innerPanel.add(itsSelectBtn);
		innerPanel.add(itsUnselectBtn);
		allPanel.setLayout(new VerticalFlowLayout(VerticalFlowLayout.MIDDLE));
		allPanel.add(innerPanel);
		JPanel aAllCodonListPanel = getPanelLeft();
		aSelCodonListPanel = getPanelRight();
		JPanel aLeftPanel = new JPanel();
		aLeftPanel.setLayout(new BorderLayout());
		aLeftPanel.add(aAllCodonListPanel, BorderLayout.CENTER);
		// With exactly three components added, GridLayout(0,3) gives one row of three equal-width
		// cells.
		metaPanel.setLayout(new GridLayout(0,3));
		metaPanel.add(aLeftPanel);
		metaPanel.add(getPanelMiddle());
		metaPanel.add(aSelCodonListPanel);
		return metaPanel;
	}


	private JPanel createAllCodonPanel() {
		itsAllDBSCPane = new JScrollPane(itsAllDBList);
		Dimension aPrevDim =  itsAllDBSCPane.getPreferredSize();
		itsAllDBSCPane.setPreferredSize(new Dimension(aPrevDim.width/3,aPrevDim.height));
		itsAllDBSCPane.setMaximumSize(new Dimension(aPrevDim.width/3,aPrevDim.height));
		JPanel aPanel = new JPanel();
        aPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
        		MenuBundle.getValue("DATABASE_BORDER")));    
        aPanel.setLayout(new VerticalFlowLayout());
        aPanel.add(itsAllDBSCPane);
        JPanel pan = new JPanel();
        pan.setLayout(new BoxLayout(pan,BoxLayout.Y_AXIS));
        pan.add(aPanel);
        return pan;
	}
	
	
	private JPanel createSelCodonPanel() {
		itsSelDBSCPane = new JScrollPane(itsSelectedDBList);
		itsSelDBSCPane.setPreferredSize(itsAllDBSCPane.getPreferredSize());
		itsSelDBSCPane.setMaximumSize(itsAllDBSCPane.getPreferredSize());		
		aSelCodonListPanel = new JPanel();
        aSelCodonListPanel.setBorder(
        		BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),MenuBundle.getValue("HUMAN_GP_BORDER")));
        JPanel aPanel = new JPanel();
        aSelCodonListPanel.setLayout(new VerticalFlowLayout());
        aSelCodonListPanel.add(itsSelDBSCPane);
        aSelCodonListPanel.add(aPanel);
        JPanel aPnl = new JPanel();
        aPnl.setLayout(new BorderLayout());
        aPnl.add(aSelCodonListPanel, BorderLayout.WEST);
        aPnl.add(new JPanel(), BorderLayout.EAST);
        return aPnl;
	}


	/**
	 * Select and Unselect are made non-default-capable so Enter never triggers them; OK is the
	 * root pane's default button, so Enter confirms the dialog.
	 */
	public JPanel createBtnPanel(){
		itsSelectBtn.setDefaultCapable(false);
		itsUnselectBtn.setDefaultCapable(false);
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		// One row of three equal cells with 5-pixel gaps, pushed to the right edge by
		// BorderLayout.EAST.
		JPanel p2 = new JPanel(new GridLayout(1, 3, 5, 5));
		p2.add(itsOkBtn);
		p2.add(itsCancelBtn);
		p2.add(itsHelpBtn);

		// set default button
        itsOkBtn.grabFocus();
        this.getRootPane().setDefaultButton(itsOkBtn);
       
		p.add(p2, BorderLayout.EAST);
		return p;
	}
	

	/**
	 * Puts the all-database scroll pane, at a preferred 100x125, in a one-column grid so it fills
	 * the titled panel; init must have created the pane first.
	 */
	private JPanel getPanelLeft(){
		JPanel aPnl = new JPanel();
		aPnl.setLayout(new GridLayout(0,1));
		itsAllDBSCPane.setPreferredSize(new Dimension(100, 125));
		aPnl.add(itsAllDBSCPane);
		aPnl.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),MenuBundle.getValue("DATABASE_BORDER"))); 
		return aPnl;
	}

	/**
	 * Same as getPanelLeft for the group list; its border starts with the human title to match the
	 * initial Human choice, and RBtnItemListener replaces it later.
	 */
	private JPanel getPanelRight(){
		JPanel aPnl = new JPanel();
		aPnl.setLayout(new GridLayout(0,1));
		itsSelDBSCPane.setPreferredSize(new Dimension(100, 125));
		aPnl.add(itsSelDBSCPane);
		aPnl.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),MenuBundle.getValue("HUMAN_GP_BORDER")));
		return aPnl;
	}


 

	/**
	 * Stacks Select above Unselect, centred vertically in the middle column.
	 */
	private JPanel getPanelMiddle(){
		JPanel metaPanel = new JPanel();
		JPanel allPanel = new JPanel();
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new VerticalFlowLayout());
		innerPanel.add(itsSelectBtn);
		innerPanel.add(itsUnselectBtn);
		allPanel.setLayout(new VerticalFlowLayout(VerticalFlowLayout.MIDDLE));
		allPanel.add(innerPanel);
		return allPanel;
	}

	/**
	 * Assembles the content: radio buttons on top, the three-column lists in the centre, OK,
	 * Cancel and Help at the bottom.
	 */
	public void setLayout(){
		JPanel aGenomePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		aGenomePanel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), MenuBundle.getValue("GENOME_BORDER")));
		aGenomePanel.add(itsHumanRBtn);
		aGenomePanel.add(itsMicrobeRBtn);
		aGenomePanel.add(itsOtherRBtn);
		JPanel metaWrapPanel = new JPanel(new BorderLayout());
		metaWrapPanel.add(aGenomePanel, BorderLayout.NORTH);
		metaWrapPanel.add(createCodonPanel(),BorderLayout.CENTER);
		metaWrapPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5,5,5,5), BorderFactory.createRaisedBevelBorder()));
		getContentPane().add(metaWrapPanel, BorderLayout.CENTER);
		getContentPane().add(createBtnPanel(), BorderLayout.SOUTH);		
	}	

	//Actions on satisfied conditions
	protected void actions(ActionEvent e){
		// OK records option 0 and closes; the assignments are already in the model because Select
		// and Unselect write them immediately.
		if(e.getSource().equals(itsOkBtn)){
			itsOption = 0;
			dispose();
		} else if (e.getSource().equals(itsSelectBtn)) {
			selectDB();

		} else if(e.getSource().equals(itsUnselectBtn)){
			unselectDB();

		} else if(e.getSource().equals(itsHelpBtn)){
			// Any exception from building or showing help is caught, leaving the dialog open.
			try{
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex);
				itsHelpDialog.showHelp();
			}catch(Exception ex){

			}

		}
	}
	/**
	 * Needs a selection in the right list, which holds because setAction enables Unselect only
	 * then. It marks the database unassigned with -1, removes it from the current group's model,
	 * then reselects the last remaining entry so repeated Unselect clicks keep working.
	 */
	private void unselectDB(){
		String selDB = itsSelectedDBList.getSelectedValue().toString();
		// The match ignores case; clearing the field makes getLastSelectedDatabase fall back to
		// the opening database.
		if(selDB.equalsIgnoreCase(itsLastSelectedDatabase)){
			itsLastSelectedDatabase = "";
		}
		//now based on selected genome type remove the value from the respective list and set in the hashMap
		itsLocalDBModel.replaceToLocalDBHashMap(selDB, new Integer(-1));
		// remove from selected type db list.
		switch(itsSelGenomeType){
		case 1:
			itsHumanDBModel.removeElement(selDB);
			break;
		case 2:
			itsMicrobDBModel.removeElement(selDB);
			break;
		case 3:
			itsOtherDBModel.removeElement(selDB);
			break;
		default:
			break;
		}
		setAction();
		selectLastElement();
		// Repaints the left list so the renderer shows the database in the unassigned colour.
		itsAllDBList.updateUI();
	}

	/**
	 * Assigns the left list's selected database to the checked group. If it already belongs to a
	 * different group the user must confirm. Otherwise, or after Yes, the map entry is set and the
	 * name is moved into the current group's model.
	 */
	private void selectDB() {
		if (!itsAllDBList.isSelectionEmpty()){
			String selectedDb = (itsAllDBList.getSelectedValue().toString());
			//current genome group of the database, -1 if unassigned
			Integer present = (Integer)itsLocalDBModel.getLocalHashMap().get(selectedDb);
			//set last selected
			itsLastSelectedDatabase = selectedDb;
			// Example: a database mapped to 2 while Human is checked produces a message naming
			// Microbe and Human. If it is already mapped to 1, the message is empty and no dialog
			// appears.
			if(present.intValue() != -1){
				String message = createChangeGenomeGPMsg(selectedDb, present.intValue());
				if(!message.equals("")){
					int changeVal = JOptionPane.showConfirmDialog(itsParentFrame,message,
							MenuBundle.getValue("DUPLICATE_DB_ASSOCIATION"), JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
					// Closing the dialog returns -1, which goes ahead with the change.
					if(changeVal == JOptionPane.NO_OPTION){  //no is selected
						return;
					}
				}
			}
			// add to selected type db list and remove from the other type lists.
			switch(itsSelGenomeType){
			case 1:
				itsAllDBList.setForeground(Color.black);
				itsLocalDBModel.replaceToLocalDBHashMap(selectedDb, new Integer(1));
				if(itsMicrobDBModel.contains(selectedDb)) {
						itsMicrobDBModel.removeElement(selectedDb);
				}
				if(itsOtherDBModel.contains(selectedDb)) {
					itsOtherDBModel.removeElement(selectedDb);
				}
				// The contains check keeps the name from appearing twice when it is selected again
				// into the same group.
				if(!itsHumanDBModel.contains(selectedDb)) {
					itsHumanDBModel.addElement(selectedDb);
				}
				itsSelectedDBList.setModel(itsHumanDBModel);
				break;
			case 2:
				itsAllDBList.setForeground(Color.black);
				itsLocalDBModel.replaceToLocalDBHashMap(selectedDb, new Integer(2));
				//remove the database from the other genome type lists
				if(itsHumanDBModel.contains(selectedDb)){
					itsHumanDBModel.removeElement(selectedDb);
				}
				if(itsOtherDBModel.contains(selectedDb)){
					itsOtherDBModel.removeElement(selectedDb);
				}
				if(!itsMicrobDBModel.contains(selectedDb)){
					itsMicrobDBModel.addElement(selectedDb);
				}				
				itsSelectedDBList.setModel(itsMicrobDBModel);
				break;
			case 3:
				itsAllDBList.setForeground(Color.black);
				itsLocalDBModel.replaceToLocalDBHashMap(selectedDb, new Integer(3));
				if(itsMicrobDBModel.contains(selectedDb)){
					itsMicrobDBModel.removeElement(selectedDb);
				}
				if(itsHumanDBModel.contains(selectedDb)){
					itsHumanDBModel.removeElement(selectedDb);
				}
				if(!itsOtherDBModel.contains(selectedDb)){
					itsOtherDBModel.addElement(selectedDb);
				}
				itsSelectedDBList.setModel(itsOtherDBModel);
				break;
			default:
				break;
			}
			// Selects the last row, which is the new name when it was just appended; the selection
			// listener then enables Unselect.
			selectLastElement();
			// Repaints the left list so a database that was unassigned loses its highlight colour.
			itsAllDBList.updateUI();
		}
	}
	/**
	 * on selection change, updates the enabled state of the select / unselect buttons
	 *
	 */
	private class DBListSelectionListener implements ListSelectionListener{
		public void valueChanged(ListSelectionEvent e){
			setAction();
		}
	}//end of DBListSelectionListener class
	/**
	 * Switches the right list to the chosen group's model, retitles its panel and records
	 * itsSelGenomeType. It handles deselection and selection events alike; ButtonGroup deselects
	 * the old button before selecting the new one, so the new button's branch runs last and its
	 * values stand.
	 */
	private class RBtnItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			JRadioButton aBtn = (JRadioButton) e.getSource();
			if(aBtn.equals(itsHumanRBtn)){
				itsSelGenomeType = 1;
				aSelCodonListPanel.setBorder(
						BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
								MenuBundle.getValue("HUMAN_GP_BORDER")));
				itsSelectedDBList.setModel(itsHumanDBModel);
				// Unselect is disabled when the chosen group's list is empty.
				if(itsHumanDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
			} else if (aBtn.equals(itsMicrobeRBtn)){
				itsSelGenomeType = 2;
				aSelCodonListPanel.setBorder(
						BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
								MenuBundle.getValue("MICROBE_GP_BORDER")));				
				itsSelectedDBList.setModel(itsMicrobDBModel);
				if(itsMicrobDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
				
			} else if (aBtn.equals(itsOtherRBtn)) {
				itsSelGenomeType = 3;
				aSelCodonListPanel.setBorder(
						BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
								MenuBundle.getValue("OTHER_GP_BORDER")));				
				itsSelectedDBList.setModel(itsOtherDBModel);						
				if(itsOtherDBModel.isEmpty()){
					itsUnselectBtn.setEnabled(false);
				}
				
			}
		}
	}//end of RBtnItemListener class
	//////// Renderer for the list , so that we can give color to databases without a genome group
	public class DBListRenderer extends JLabel implements ListCellRenderer{
		public DBListRenderer(){
			super();
			// Opaque so the background set per cell is actually painted; a JLabel is transparent
			// by default.
			setOpaque(true);
		}
		public Component getListCellRendererComponent(JList list,Object value,
				int index,boolean isSelected,boolean cellHasFocus){
			setText(value.toString());
			// The selection colour is taken from the right-hand list, so both lists highlight
			// alike.
			Color back = itsSelectedDBList.getSelectionBackground();
			setBackground(isSelected ? back : Color.white);
			if(itsLocalDBModel.getLocalHashMap().get(value).equals(new Integer(-1))){
				setForeground(isSelected ? Color.white : new Color(0.75f, 0.0f, 0.3f));
			}else {
				setForeground(isSelected ? Color.white : Color.black);
			}
			
			return this;
		}
	}//end of DBListRenderer
	/**
	 * getSelectedIndex is -1 with no selection, so each button is enabled only while its own list
	 * has a selected row.
	 */
	private void setAction(){
		if(itsAllDBList.getSelectedIndex() >= 0){
			itsSelectBtn.setEnabled(true);
		}else{itsSelectBtn.setEnabled(false);}
		if(itsSelectedDBList.getSelectedIndex() >= 0){
			itsUnselectBtn.setEnabled(true);
		} else{
			itsUnselectBtn.setEnabled(false); 
		}
	}
	/**
	 * Returns the model's map from database name to group code: 1 human, 2 microbe, 3 other, -1
	 * when this dialog unassigned it.
	 */
	public HashMap getDBGenomeMap(){
		return itsLocalDBModel.getLocalHashMap();
	}
	
	/**
	 * Builds the confirmation text for moving selectedDb from group change to the checked group.
	 * It returns an empty string when the two labels match, which selectDB treats as no change.
	 * The target is read from the radio buttons' text, not from itsSelGenomeType, and compared
	 * with the same bundle labels the buttons were built from.
	 */
	private String createChangeGenomeGPMsg(String selectedDb, int change) {
		//first get the current selection
		String rootGenomeType = "";
		if(itsHumanRBtn.isSelected()){
			rootGenomeType = itsHumanRBtn.getText();
		}else if(itsMicrobeRBtn.isSelected()){
			rootGenomeType = itsMicrobeRBtn.getText();
		}else{
			rootGenomeType = itsOtherRBtn.getText();
		}
		String part1 = selectedDb + " " + MSGBundle.getValue("GENOME_GP_CHANGE1") + " ";
		String part2 = "";
		// A code outside 1 to 3 leaves part2 empty, so the message names no current group.
		switch(change){
		case 1:
			part2 = MenuBundle.getValue("L_HUMAN_GENOME_RBTN");
			break;
		case 2:
			part2 = MenuBundle.getValue("L_MICROBE_GENOME_RBTN");
			break;
		case 3:
			part2 = MenuBundle.getValue("L_OTHER_GENOME_RBTN");
			break;
		default:
			break;
		}
		if(part2.equals(rootGenomeType)){
			return "";
		}
		part2 = part1 + part2;
		String fMsg = part2 + " " + MSGBundle.getValue("GENOME_GP_CHANGE2") + "\n"
						+ MSGBundle.getValue("GENOME_GP_CHANGE3") + " "
			+ rootGenomeType + " " + MSGBundle.getValue("GENOME_GP_CHANGE4")
			+ "\n" + MSGBundle.getValue("GENOME_GP_CHANGE5");
		return fMsg;
	}
	
	/**
	 * Returns the database last passed to Select. If there is none, or it was unselected, returns
	 * the one at the index the dialog opened with.
	 */
	public String getLastSelectedDatabase(){
		if(itsLastSelectedDatabase.length() >0){
			return itsLastSelectedDatabase;
		}
		return itsAllDBList.getModel().getElementAt(itsSelDBIndex).toString();
	}
	/**
	 * Selects the last row of whichever group model the right list shows; an empty list is left
	 * unselected.
	 */
	public void selectLastElement(){
		ListModel model = itsSelectedDBList.getModel();
		if(model.getSize() >0){
			itsSelectedDBList.setSelectedIndex(model.getSize()-1);
		}
	}
	@Override
	protected Component getIntiatorComponent() {
		return null;
	}
}
