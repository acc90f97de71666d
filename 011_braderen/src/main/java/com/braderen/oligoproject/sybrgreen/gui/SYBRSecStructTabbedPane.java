package com.braderen.oligoproject.sybrgreen.gui;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.sybrgreen.data.SYBRSecStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.utility.StructureRenderer;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * This is <code>SYBRSecStructTabbedPane</code> displays the Sec. Structure tab for SYBR.
 *
 *
 */
public class SYBRSecStructTabbedPane extends JTabbedPane {

	private final int DIMER_COLUMN_COUNT = 3;
	private final int RUN_COLUMN_COUNT = 4;
	private final int FIRST_COLUMN = 0;
	private final int SECOND_COLUMN = 1;
	private final int THIRD_COLUMN = 2;
	private final int FOURTH_COLUMN = 3;

	/** JTable object for displying Table in the panel */
	protected JTable itsSecStructTbl;

	/** Dimer Tab Index */
	protected int DIMER_TAB = 0;

	/** Hairpin Tab Index */
	protected int HAIRPIN_TAB = 1;

	/** Cross Dimer Tab Index */
	protected int CROSSDIMER_TAB = -1;

	/** Runs Tab Index */
	protected int RUNS_TAB = 2;

	/** Repeats Tab Index */
	protected int REPEATS_TAB = 3;

	/** Split Pane objects */
	protected JSplitPane itsSplit;
	protected JPanel itsNewPanel;
	protected JSplitPane itsNewSplitPane;

	/** used for storing structure type to be displayed */
	private int[] itsOligoTypeArr;
	/** used for retrieving Iterator of structure objects from SecStructure */
	private SecStructure itsSecStructures;
	/** flag specifying Dimer or HairPin */
	private int itsSecStructFor;
	/** HairPin rowHeight */
	private int itsHairpinRowHeight = 50;

	/**
	 * This is <code>SecStructTabbedPane</code> parametrized Constructor.
	 * 
	 * @param ptr_Obj - (SecStructure)
	 * @param lsecStructFor - (int)
	 * @param lOligoTypeArr - (int [])
	 */
	public SYBRSecStructTabbedPane(SecStructure ptr_Obj, int lsecStructFor, int lOligoTypeArr[]) {
		itsSecStructures = ptr_Obj;
		itsOligoTypeArr = lOligoTypeArr;
		itsSecStructFor = lsecStructFor;
		// Mode 0 has no dimer tab, and its hairpin rows get a taller height.
		if (itsSecStructFor == 0)
			itsHairpinRowHeight = 85;
		// Runs last, so the fields it reads are already set.
		initializeComponents();
	} // end constructor

	/**
	 * This <code>initializeComponents</code> method initalize the gui components and tabs and tab panes.
	 */
	protected void initializeComponents() {
		// The tab index fields must be reassigned before any tab is added. The listener compares
		// the selected index against them, so every index must match the real tab order.
		if (itsSecStructFor == 0) {
			HAIRPIN_TAB = 0;
			RUNS_TAB = 1;
			REPEATS_TAB = 2;
			DIMER_TAB = -1;
		} else
			addTab(MenuBundle.getValue("DIMER_TAB"), secStructPanel());

		addTab(MenuBundle.getValue("HAIRPIN_TAB"), new JPanel());
		// Mode 4 inserts the cross dimer tab after the hairpin tab, which shifts runs and repeats
		// up by one.
		if (itsSecStructFor == 4) {
			addTab(MenuBundle.getValue("CROSS_DIMER_TAB"), new JPanel());
			CROSSDIMER_TAB = 2;
			RUNS_TAB = 3;
			REPEATS_TAB = 4;
		}
		addTab(MenuBundle.getValue("RUNS_TAB"), new JPanel());
		addTab(MenuBundle.getValue("REPEATS_TAB"), new JPanel());

		// The listener is attached only after all tabs exist. Adding the first tab selects it, and
		// that selection fires no listener, so the first tab is filled directly below.
		addChangeListener(new TabChangeListener());
		if (itsSecStructFor == 0)
			showHairpin();
		else
			showDimer();
	}

	/**
	 * This <code>getDimerItr</code> method help to identify the type of iterator and return the itearator.
	 * 
	 * @param lStructType - (int)
	 * @return Iterator
	 */
	public Iterator getDimerItr(int lStructType) {
		// Type codes: 0 and 2 read the sense list, 1 and 4 the antisense list, and 3 and 5 the
		// mutant list. Any other code, including -1, returns null, which callers show as "Not
		// Selected" or leave empty. Codes 3 and 5 need the structure object to be a
		// SYBRSecStructure.
		Iterator lItr = null;
		switch (lStructType) {
		case 0:
			lItr = itsSecStructures.getSenseDimerList().iterator();
			break;
		case 1:
			lItr = itsSecStructures.getAntiSenseDimerList().iterator();
			break;
		case 2:
			lItr = itsSecStructures.getSenseDimerList().iterator();
			break;
		case 3:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantDimerList().iterator();
			break;
		case 4:
			lItr = itsSecStructures.getAntiSenseDimerList().iterator();
			break;
		case 5:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantDimerList().iterator();
			break;
		default:
			break;
		}
		return lItr;
	}

	/**
	 * This <code>getHairPinItr</code> method help to identify the type of iterator for HairPin and return the itearator.
	 * 
	 * @param lStructType - (int)
	 * @return iterator
	 */
	public Iterator getHairPinItr(int lStructType) {
		// Uses the same type code mapping as getDimerItr, applied to hairpin lists.
		Iterator lItr = null;
		switch (lStructType) {
		case 0:
			lItr = itsSecStructures.getSenseHairPinList().iterator();
			break;
		case 1:
			lItr = itsSecStructures.getAntiSenseHairPinList().iterator();
			break;
		case 2:
			lItr = itsSecStructures.getSenseHairPinList().iterator();
			break;
		case 3:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantHairPinList().iterator();
			break;
		case 4:
			lItr = itsSecStructures.getAntiSenseHairPinList().iterator();
			break;
		case 5:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantHairPinList().iterator();
			break;
		default:
			break;
		}
		return lItr;
	}

	/**
	 * This <code>getRepeatItr</code> method help to identify the type of iterator for Repeat and return the itearator.
	 * 
	 * @param lStructType - (int)
	 * @return iterator
	 */
	public Iterator getRepeatItr(int lStructType) {
		// Uses the same type code mapping as getDimerItr, applied to repeat lists.
		Iterator lItr = null;
		switch (lStructType) {
		case 0:
			lItr = itsSecStructures.getSenseRepeatList().iterator();
			break;
		case 1:
			lItr = itsSecStructures.getAntiSenseRepeatList().iterator();
			break;
		case 2:
			lItr = itsSecStructures.getSenseRepeatList().iterator();
			break;
		case 3:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantRepeatList().iterator();
			break;
		case 4:
			lItr = itsSecStructures.getAntiSenseRepeatList().iterator();
			break;
		case 5:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantRepeatList().iterator();
			break;
		default:
			break;
		}
		return lItr;
	}

	/**
	 * This <code>getRunItr</code> method help to identify the type of iterator for Run and return the itearator.
	 * 
	 * @param lStructType - (int)
	 * @return iterator
	 */
	public Iterator getRunItr(int lStructType) {
		// Uses the same type code mapping as getDimerItr, applied to run lists.
		Iterator lItr = null;
		switch (lStructType) {
		case 0:
			lItr = itsSecStructures.getSenseRunList().iterator();
			break;
		case 1:
			lItr = itsSecStructures.getAntiSenseRunList().iterator();
			break;
		case 2:
			lItr = itsSecStructures.getSenseRunList().iterator();
			break;
		case 3:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantRunList().iterator();
			break;
		case 4:
			lItr = itsSecStructures.getAntiSenseRunList().iterator();
			break;
		case 5:
			lItr = ((SYBRSecStructure) itsSecStructures).getMutantRunList().iterator();
			break;
		default:
			break;
		}
		return lItr;
	}

	/**
	 * This <code>secStructTable</code> method called for creation of Secondary structure Table with the given
	 * number of columns
	 * 
	 * @param lColumnCount - (int)
	 */
	private void secStructTable(final int lColumnCount) {
		// Every call replaces itsSecStructTbl. Callers must wrap the current table in a scroll
		// pane before the next call, or that table is lost.
		itsSecStructTbl = new JTable() {
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}

			// The column count is fixed here, whatever the model holds.
			public int getColumnCount() {
				return lColumnCount;
			}
		};
		itsSecStructTbl.setRowSelectionAllowed(false);
		itsSecStructTbl.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * This <code>secStructPanel</code> method used for creating panel for Dimer and Hairpin
	 */
	private JPanel secStructPanel() {
		// Every call builds new split panes and overwrites itsSplit and itsNewSplitPane. Tables
		// must be placed after the panel for their tab is created.
		JPanel lSecStructPanel = new JPanel();
		itsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// The one-touch control on the upper split appears only when both of the first two oligo
		// types are set.
		if (itsOligoTypeArr[0] != -1 && itsOligoTypeArr[1] != -1)
			itsSplit.setOneTouchExpandable(true);
		itsSplit.setDividerLocation(120);
		itsNewSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		itsNewSplitPane.setOneTouchExpandable(true);
		itsNewSplitPane.setDividerLocation(250);
		itsNewSplitPane.setTopComponent(itsSplit);
		lSecStructPanel.add(itsNewSplitPane);
		lSecStructPanel.setLayout(new BoxLayout(lSecStructPanel, BoxLayout.X_AXIS));
		return lSecStructPanel;
	}

	/**
	 * This <code>addDimer</code> method displays the Dimer in table with the column name
	 * 
	 * @param lItr - (Iterator)
	 * @param dimerFor - (int)
	 * @param isCrossType - (boolean)
	 */
	// For Dimers
	private void addDimer(Iterator lItr, int dimerFor, boolean isCrossType) {
		// Creates a fresh model on every call, so earlier rows in this table are dropped.
		boolean lIsSense = false;
		DefaultTableModel ltable_Model = new DefaultTableModel();
		ltable_Model.addColumn("#");
		// Cross dimer rows have four cells: number, type label, structure and dG. Self dimer rows
		// have three.
		if (isCrossType) {
			ltable_Model.addColumn("Type");
			ltable_Model.addColumn(MenuBundle.getValue("CROSS_DIMER_COLUMN"));
			// In cross mode the type code only sets the sense flag; no header depends on it.
			switch (dimerFor) {
			case 0:
				lIsSense = true;
				break;
			case 2:
				lIsSense = true;
				break;
			case 3:
				lIsSense = true;
				break;
			}
		} else {
			switch (dimerFor) {
			case 0:
				ltable_Model.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
				lIsSense = true;
				break;
			case 1:
				ltable_Model.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
				lIsSense = false;
				break;
			case 2:// Wild-Sense
				ltable_Model.addColumn("Wild-Sense Self Dimer");
				lIsSense = true;
				break;
			case 3:// Mutant-Sense
				ltable_Model.addColumn("Mutant-Sense Self Dimer");
				lIsSense = true;
				break;
			case 4:// Wild-AntiSense
				ltable_Model.addColumn("Wild-AntiSense Self Dimer");
				lIsSense = false;
				break;
			case 5:// Mutant-AntiSense
				ltable_Model.addColumn("Mutant-AntiSense Self Dimer");
				lIsSense = false;
				break;
			default:
				// With no matching type code, the header follows the first set oligo type instead.
				unselectedOligoHeaderForDimer(ltable_Model);
				break;
			}// switch
		}// Else
		ltable_Model.addColumn(MenuBundle.getValue("DG_UNIT"));
		itsSecStructTbl.setModel(ltable_Model);
		// column width
		StructureRenderer lUStructureRenderer = new StructureRenderer();
		// Column renderers and widths must be set after setModel, because the column model is
		// rebuilt from the new model.
		if (!isCrossType) {
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
					.setCellRenderer(lUStructureRenderer);
			// Width of four '#' characters, enough for the row numbers.
			int lNumberWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
					.stringWidth("####");
			// ! Width of the column of the table in which the numbering of the records is displayed is defined
			itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN)
					.setPreferredWidth(lNumberWidth);
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
					.setPreferredWidth(445);
			int DgWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
					.stringWidth("DG(Kcal/Mol)");
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN)
					.setPreferredWidth(DgWidth + 40);
		} else {
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN)
					.setCellRenderer(lUStructureRenderer);
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
					.setCellRenderer(lUStructureRenderer);
			int lNumberWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
					.stringWidth("####");
			// ! Width of the column of the table in which the numbering of the records is displayed is defined
			itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN)
					.setPreferredWidth(lNumberWidth);
			int lCrossDimerTypeWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
					.stringWidth("Mutant-AntiSense Primer");
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
					.setPreferredWidth(lCrossDimerTypeWidth);
			itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN)
					.setPreferredWidth(445);
			int DgWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
					.stringWidth("DG(Kcal/Mol)");
			itsSecStructTbl.getColumnModel().getColumn(FOURTH_COLUMN)
					.setPreferredWidth(DgWidth + 40);
		}

		Object[] lData;
		Dimer currentDimer;
		int lCount = 1;
		// if no Dimer found
		if (lItr == null || !lItr.hasNext()) {
			StructureOligoData lStructureDataObject_Upper = new StructureOligoData();
			StructureOligoData lStructureDataObject_Lower = new StructureOligoData();
			if (dimerFor == -1) // Not Selected
				lStructureDataObject_Upper.setMidVal("Not Selected");
			else {
				lStructureDataObject_Upper.setMidVal(MenuBundle.getValue("NOT_FOUND_LBL"));
				if (isCrossType) {
					lData = new Object[] { "", lStructureDataObject_Lower,
							lStructureDataObject_Upper, "" };
				} else {
					lData = new Object[] { "", lStructureDataObject_Upper, "" };
				}

				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(lData);
			}
			return;
		}
		String lSense = " ";
		boolean lIsMut = false, lCheckNull = false;

		if (isCrossType || lIsSense) {
			lCheckNull = true;
		}

		// lIsMut is true only for the mutant-sense code 3. It sets the word used in the cross
		// dimer type labels.
		if (dimerFor == 3)
			lIsMut = true;
		else if (isCrossType)
			lIsSense = true;

		if (lIsMut)
			lSense = "Sense";
		else
			lSense = "AntiSense";
		// fileCount is 1-based and counts dimers in list order. It is compared with the
		// structure's mutant and wild indices to pick the type labels.
		int fileCount = 0;
		while (lItr.hasNext()) {
			fileCount++;
			StructureOligoData lStructureDataObject_Upper = new StructureOligoData();
			StructureOligoData lStructureDataObject_Lower = new StructureOligoData();
			currentDimer = (Dimer) lItr.next();
			// In cross mode, dimers past the mutant/wild index are labelled as a Wild/Mutant pair.
			if ( ( (SYBRSecStructure) itsSecStructures).getMutWildIndex() < fileCount
					&& isCrossType) {
				lStructureDataObject_Upper.setLowerVal(currentDimer
						.getLowerFragment(), lIsMut);
				lStructureDataObject_Upper.setMidVal(currentDimer.getMiddleString());
				lStructureDataObject_Upper.setUpperVal(currentDimer.getUpperFragment(),
						lIsMut);

				lStructureDataObject_Lower.setLowerVal("Wild-" + lSense, lIsMut);
				lStructureDataObject_Lower.setMidVal(" ");
				lStructureDataObject_Lower.setUpperVal("Mutant-" + lSense, lIsMut);
			} else {
				lStructureDataObject_Upper.setLowerVal(currentDimer
						.getLowerFragment(), !isCrossType && lIsSense);

				if (isCrossType)
					lStructureDataObject_Upper
							.setMidVal(currentDimer.getMiddleString());
				else
					lStructureDataObject_Upper.setMidVal(currentDimer.getMiddleString(),
							lIsSense);

				lStructureDataObject_Upper.setUpperVal(currentDimer.getUpperFragment(),
						lIsSense && !isCrossType || isCrossType && lIsMut || lIsSense);

				// Dimers past the mutant index are labelled against the mutant strand. The ones
				// before it are labelled against the wild strand.
				if ( ( (SYBRSecStructure) itsSecStructures).getMutantIndex() < fileCount) {
					if (lIsMut) {
						lStructureDataObject_Lower.setLowerVal("AntiSense", !isCrossType
								&& lIsSense);

						lStructureDataObject_Lower.setMidVal(" ");
						lStructureDataObject_Lower.setUpperVal("Mutant-Sense", lIsSense
								&& !isCrossType || isCrossType && lIsMut || lIsSense);
					} else {
						lStructureDataObject_Lower.setLowerVal("Mutant-AntiSense",
								lIsSense && isCrossType && lIsMut || !isCrossType
										&& lIsSense);

						lStructureDataObject_Lower.setMidVal(" ");
						lStructureDataObject_Lower.setUpperVal("Sense", lIsSense
								&& !isCrossType || isCrossType && lIsMut || lIsSense);
					}
				} else {
					if (lIsMut) {
						lStructureDataObject_Lower.setLowerVal("AntiSense", !isCrossType
								&& lIsSense);

						lStructureDataObject_Lower.setMidVal(" ");
						lStructureDataObject_Lower.setUpperVal("Wild-Sense", lIsSense
								&& !isCrossType || isCrossType && lIsMut || lIsSense);
					} else {
						lStructureDataObject_Lower.setLowerVal("Wild-AntiSense",
								!isCrossType && lIsSense);

						lStructureDataObject_Lower.setMidVal(" ");
						lStructureDataObject_Lower.setUpperVal("Sense", lIsSense
								&& !isCrossType || isCrossType && lIsMut || lIsSense);
					}

				}
			}
			// Dg value, marked when the dimer is at the 3' end
			String lDgVal = new DecimalFormat("#0.0#").format(currentDimer.getDg());
			if (currentDimer.is3PrimeEnd()) {
				lDgVal += " " + MenuBundle.getValue("THREE_END_DIMER");
			}

			if (isCrossType) {
				lData = new Object[] {
						lCount + "."
						, lStructureDataObject_Lower, lStructureDataObject_Upper,
						lDgVal, };
			} else {
				lData = new Object[] { lCount + ".", lStructureDataObject_Upper,
						lDgVal, };
			}

			( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(lData);
			lCount++;
		}

		if (isCrossType) {
			itsSecStructTbl.setRowHeight((int) new Dimension(30, 50).getHeight());
		} else {
			itsSecStructTbl.setRowHeight((int) new Dimension(30, 50).getHeight());
		}

	}

	/**
	 * This <code>unselectedOligoHeaderForDimer</code> method adds the Dimer column header used when no oligo
	 * type is given for the table.
	 * 
	 * @param ltable_Model - (DefaultTableModel)
	 */
	private void unselectedOligoHeaderForDimer(DefaultTableModel ltable_Model) {
		// The header comes from the first oligo type, or from the second when the first is -1. If
		// the chosen value is outside 0 to 5, no column is added here.
		String lHeader = "";
		int lSelectedOligoIndex = -1;
		// Header follows the first oligo type if set, otherwise the second one
		if (itsOligoTypeArr[0] != -1)
			lSelectedOligoIndex = itsOligoTypeArr[0];
		else
			lSelectedOligoIndex = itsOligoTypeArr[1];

		switch (lSelectedOligoIndex) {
		case 0:
			ltable_Model
					.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
			break;
		case 1:
			ltable_Model.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
			break;
		case 2:// Mutant-Sense
			ltable_Model.addColumn("Mutant");
			break;
		case 3:// Wild-Sense
			ltable_Model.addColumn("Wild");
			break;
		case 4:// Mutant-Antisense
			ltable_Model.addColumn("Mutant");
			break;
		case 5:// Wild-Antisense
			ltable_Model.addColumn("Wild");
			break;
		}
	}

	/**
	 * This <code>addHairpin</code> method displays the HairPin in the Table and intialized the table model
	 * 
	 * @param lItr - (Iteartor)
	 * @param hairpinFor - (int)
	 */
	// For HairPin
	private void addHairpin(Iterator lItr, int hairpinFor) {
		// The sense flag is passed to every fragment so that a whole hairpin is drawn in one
		// strand's style.
		boolean lIsSenseIndicator = false; // Default
		DefaultTableModel ltable_Model = new DefaultTableModel();

		ltable_Model.addColumn("#");
		switch (hairpinFor) {
		case 0:
			ltable_Model.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
			lIsSenseIndicator = true;
			break;
		case 1:
			ltable_Model.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
			lIsSenseIndicator = false;
			break;
		case 2: // Wild-Sense
			ltable_Model.addColumn("Wild- Sense Hairpin");
			lIsSenseIndicator = true;
			break;
		case 3: // Mutant-Sense
			ltable_Model.addColumn("Mutant-Sense Hairpin");
			lIsSenseIndicator = true;
			break;
		case 4: // Wild- AntiSense
			ltable_Model.addColumn("Wild-AntiSense Hairpin");
			lIsSenseIndicator = false;
			break;
		case 5: // Mutant- AntiSense
			ltable_Model.addColumn("Mutant-AntiSense Hairpin");
			lIsSenseIndicator = false;
			break;
		default:
			unselectedOligoHeaderForHairpin(ltable_Model);
			break;
		}

		ltable_Model.addColumn(MenuBundle.getValue("DG_UNIT"));

		itsSecStructTbl.setModel(ltable_Model);
		// column width
		StructureRenderer lUStructureRenderer = new StructureRenderer();
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
				.setCellRenderer(lUStructureRenderer);

		int lNumberWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
				.stringWidth("####");
		itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN)
				.setPreferredWidth(lNumberWidth);
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
				.setPreferredWidth(445);
		int DgWidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont())
				.stringWidth("DG(Kcal/Mol)  ");
		itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN)
				.setPreferredWidth(DgWidth + 40);

		String lDgVal;
		int lCount = 1;
		Object[] lData;
		// With no hairpins, type -1 leaves the table empty. Any other type gets one "not found"
		// row.
		if (lItr == null || !lItr.hasNext()) {
			StructureOligoData lStructureDataObject_Upper = new StructureOligoData();
			if (hairpinFor == -1) // Not Selected
				lStructureDataObject_Upper.setMidVal("Not Selected");
			else {
				lStructureDataObject_Upper.setMidVal(MenuBundle.getValue("NOT_FOUND_LBL"));
				lData = new Object[] { "", lStructureDataObject_Upper, "" };
				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(lData);
			}
			return;
		} else {
			while (lItr.hasNext()) {
				StructureOligoData lStructureDataObject_Upper = new StructureOligoData();
				Hairpin currentHairpin = (Hairpin) lItr.next();
				lStructureDataObject_Upper.setLowerVal(currentHairpin.getLowerFragment(),
						lIsSenseIndicator);
				lStructureDataObject_Upper.setUpperVal(currentHairpin.getUpperFragment(),
						lIsSenseIndicator);
				lStructureDataObject_Upper.setMidVal(currentHairpin.getMiddleString(),
						lIsSenseIndicator);
				lDgVal = new DecimalFormat("#0.0#").format(currentHairpin.getDg());
				if (currentHairpin.is3PrimeEnd()) {
					lDgVal = lDgVal + " (3' Hairpin)";
				}

				lData = new Object[] { lCount + ".", lStructureDataObject_Upper, lDgVal };

				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(lData);
				lCount++;
			}

			itsSecStructTbl.setRowHeight((int) new Dimension(30, 50).getHeight());
		}// if
		return;

	}

	/**
	 * This <code>unselectedOligoHeaderForHairpin</code> method adds the Hairpin column header used when no oligo
	 * type is given for the table.
	 * 
	 * @param ltable_Model - (DefaultTableModel)
	 */
	private void unselectedOligoHeaderForHairpin(DefaultTableModel ltable_Model) {
		// Uses the same selection rule as unselectedOligoHeaderForDimer.
		String lHeader = "";
		int lSelectedOligoIndex = -1;
		// Header follows the first oligo type if set, otherwise the second one
		if (itsOligoTypeArr[0] != -1)
			lSelectedOligoIndex = itsOligoTypeArr[0];
		else
			lSelectedOligoIndex = itsOligoTypeArr[1];

		switch (lSelectedOligoIndex) {
		case 0:
			ltable_Model.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
			break;
		case 1:
			ltable_Model.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
			break;
		case 2:// Mutant-Sense
			ltable_Model.addColumn("Mutant-Sense Hairpin");
			break;
		case 3:// Wild-Sense
			ltable_Model.addColumn("Wild-Sense Hairpin");
			break;
		case 4:// Mutant-Antisense
			ltable_Model.addColumn("Mutant-AntiSense Hairpin");
			break;
		case 5:// Wild-Antisense
			ltable_Model.addColumn("Wild-AntiSense Hairpin");
			break;
		}
	}

	/**
	 * This <code>addRunRepeats</code> method used for displaying the Runs and Repeats in the Table.
	 * 
	 * @param lItr - (Iterator)
	 * @param lIsRepeat - (boolean)
	 * @param oligoFor - (int)
	 */
	// For Runs or repeats
	private void addRunRepeats(Iterator lItr, boolean lIsRepeat, int oligoFor) {
		DefaultTableModel ltable_Model = new DefaultTableModel();
		ltable_Model.addColumn("#");
		// The header must come right after "#" so that the column order matches each row array.
		setRunsColumn(ltable_Model, oligoFor, lIsRepeat);
		if (lIsRepeat) { // isRepeat
			ltable_Model.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
			ltable_Model.addColumn(MenuBundle.getValue("NUMBER_OFPAIRS_COLUMN"));
		} else {
			ltable_Model.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
			ltable_Model.addColumn(MenuBundle.getValue("NUMBER_OFBASES_COLUMN"));
		}

		itsSecStructTbl.setModel(ltable_Model);
		Object[] lData;
		int lCount = 1;
		String lFontTag = "<FONT face = \"" + CommonUtils.fontName + "\" SIZE=3>";
		// If no Runs or Repeats found
		if (lItr == null || !lItr.hasNext()) {
			String lMessage = "";
			if (oligoFor == -1) { // if not selected
				lMessage = "<html>" + lFontTag + "Not Selected" + "</html>";
			} else {
				lMessage = "<html>" + lFontTag + MenuBundle.getValue("NOT_FOUND_LBL")
						+ "</html>";

				lData = new Object[] { "", lMessage, "", "" };

				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(lData);
			}
			itsSecStructTbl.setForeground(Color.black);
		}
		// Skipped when the iterator is null, so the primer lookup below never runs for type -1.
		while (lItr != null && lItr.hasNext()) {
			String lOligo = "";
			RepeatRun current = (RepeatRun) lItr.next();
			// Codes outside 0 to 5 leave lOligo empty.
			if (oligoFor == 0 || oligoFor == 2) // Wild-Sense
				lOligo = itsSecStructures.getSensePrimer();
			else if (oligoFor == 3 || oligoFor == 5) { // Mutant-Sense and
				// Mutant-AntiSense
				lOligo = ( (SYBRSecStructure) itsSecStructures).getMutantPrimer();
			} else if (oligoFor == 1 || oligoFor == 4) // Wild-AntiSense
				lOligo = itsSecStructures.getAntiSensePrimer();

			// The start position is 1-based. For primer "GGATCC" with repeat "AT" at position 3,
			// the text before is substring(0,2) = "GG" and the text after is substring(3+2-1) =
			// "CC".
			String lBeforeText = lOligo.substring(0, current.getStartPos() - 1);
			String lAfterText = lOligo.substring(current.getStartPos()
					+ current.getRepeatSeq().length() - 1);
			StringBuffer sb = new StringBuffer();
			// The repeat cell is highlighted yellow between the text before and after it, inside
			// one table row.
			sb = sb.append("<html>") // "Before"
					.append("<table border=0 cellspacing=0 cellpadding=0><tr>").append(
							"<td>").append(lFontTag).append(lBeforeText)
					// Repeats
					.append("<td bgcolor= yellow >").append(lFontTag).append(
							current.getRepeatSeq()) // "Repeats"
					// AFter
					.append("<td>").append(lFontTag).append(lAfterText).append("</table>")
					.append("</html>");

			lData = new Object[] {
					lCount + ".",
					sb.toString(),
					Integer.toString(current.getStartPos()),
					Integer.toString(current.getNoOfRepeat()),
			};

			( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(lData);
			lCount++;
		}

		// Widths are applied after setModel, because the new model resets the column model.
		FontMetrics lfontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(
				getFont());
		int lNumberWidth = lfontMetrics.stringWidth("####");

		// ! Width of the column of the table in which the numbering of the records
		// is displayed is defined
		itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).setPreferredWidth(
				lNumberWidth);

		// ! For Repeat there wont be Space column
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN)
				.setPreferredWidth(380);

		int locationWidthTxt = lfontMetrics.stringWidth("Location  ");
		itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN)
				.setPreferredWidth(locationWidthTxt);
		itsSecStructTbl.getColumnModel().getColumn(FOURTH_COLUMN)
				.setPreferredWidth(locationWidthTxt + 70);
		return;
	}

	/**
	 * This <code>setRunsColumn</code> method adds the Runs or Repeats column header and sets the table
	 * foreground colour
	 * 
	 * @param p_Model - (DefaultTableModel)
	 * @param lSenseIndicator - (int)
	 * @param lRunRepeat - (boolean)
	 */
	private void setRunsColumn(DefaultTableModel p_Model, int lSenseIndicator,
			boolean lRunRepeat) {
		String lMidValStr = "";
		String lRunRepeatStr = "";

		if (lRunRepeat)
			lRunRepeatStr = "Repeats";
		else
			lRunRepeatStr = "Runs";

		// Also sets the text colour: blue for sense codes, the antisense colour for antisense
		// codes.
		switch (lSenseIndicator) {
		case 0:// Wild-Sense
			if (lRunRepeat)
				p_Model.addColumn(MenuBundle.getValue("SENSE_REPEAT_TABLE_COL"));
			else
				p_Model.addColumn(MenuBundle.getValue("SENSE_RUN_TABLE_COL"));
			itsSecStructTbl.setForeground(Color.blue);
			break;
		case 1:// Wild-AntiSense
			if (lRunRepeat)
				p_Model.addColumn(MenuBundle
						.getValue("ANTISENSE_REPEAT_TABLE_COL"));
			else
				p_Model.addColumn(MenuBundle.getValue("ANTISENSE_RUN_TABLE_COL"));
			itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		case 2:// Wild-Sense
			p_Model.addColumn("Wild-Sense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(Color.blue);
			break;
		case 3:// Mutant-Sense
			p_Model.addColumn("Mutant-Sense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(Color.blue);
			break;
		case 4:// Wild-AntiSense
			p_Model.addColumn("Wild-AntiSense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		case 5:// Mutant-AntiSense
			p_Model.addColumn("Mutant-AntiSense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		default:
			unselectedOligoHeader(p_Model, lRunRepeat);
			break;
		}
	}

	/**
	 * This <code>unselectedOligoHeader</code> method adds the Runs or Repeats column header used when no oligo
	 * type is given for the table, and sets the table foreground colour
	 * 
	 * @param p_Model - (DefaultTableModel)
	 * @param lRunRepeat - (boolean)
	 */
	private void unselectedOligoHeader(DefaultTableModel p_Model, boolean lRunRepeat) {
		// The header follows the first oligo type, or the second when the first is -1. Codes 0 and
		// 1 take the opposite strand's header, and the colour follows each case.
		String lMidValStr = "";
		int lSenseIndicator = -1;
		// Header follows the first oligo type if set, otherwise the second one
		if (itsOligoTypeArr[0] != -1)
			lSenseIndicator = itsOligoTypeArr[0];
		else
			lSenseIndicator = itsOligoTypeArr[1];
		String lRunRepeatStr;
		if (lRunRepeat)
			lRunRepeatStr = "Repeats";
		else
			lRunRepeatStr = "Runs";

		switch (lSenseIndicator) {
		case 0:// Wild-AntiSense
			if (lRunRepeat)
				p_Model.addColumn(MenuBundle
						.getValue("ANTISENSE_REPEAT_TABLE_COL"));
			else
				p_Model.addColumn(MenuBundle.getValue("ANTISENSE_RUN_TABLE_COL"));
			itsSecStructTbl.setForeground(Color.blue);
			break;
		case 1:// Wild-Sense
			if (lRunRepeat)
				p_Model.addColumn(MenuBundle.getValue("SENSE_REPEAT_TABLE_COL"));
			else
				p_Model.addColumn(MenuBundle.getValue("SENSE_RUN_TABLE_COL"));
			itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		case 2:// Mutant-Sense
			p_Model.addColumn("Mutant-Sense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(Color.blue);
			break;
		case 3:// Wild-Sense
			p_Model.addColumn("Wild-Sense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(Color.blue);
			break;
		case 4:// Mutant-Antisense
			p_Model.addColumn("Mutant-AntiSense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		case 5:// Wild-Antisense
			p_Model.addColumn("Wild-AntiSense " + lRunRepeatStr);
			itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
			break;
		}
	}

	/**
	 * This <code>showDimer</code> method helps to create a new table and adds the Dimer to the table
	 */
	private void showDimer() {
		// Any exception while building the tables is printed, and the tab stays as built so far.
		try {
			addWildMutantDimer();

		} catch (Exception lExp) {
			lExp.printStackTrace();
		}
	}

	/**
	 * Each table is wrapped right after it is filled, before secStructTable replaces it. A pane
	 * whose type is -1 is not placed.
	 */
	private void addWildMutantDimer() {
		// Structure1
		secStructTable(DIMER_COLUMN_COUNT);
		addDimer(getDimerItr(itsOligoTypeArr[0]), itsOligoTypeArr[0], false);

		JScrollPane ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
		if (itsOligoTypeArr[0] != -1)
			itsSplit.setTopComponent(ltable_ScrollBars);

		// Structure 2
		secStructTable(DIMER_COLUMN_COUNT);
		addDimer(getDimerItr(itsOligoTypeArr[1]), itsOligoTypeArr[1], false);

		ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
		if (itsOligoTypeArr[1] != -1)
			itsSplit.setBottomComponent(ltable_ScrollBars);
		// Structure3
		secStructTable(DIMER_COLUMN_COUNT);
		addDimer(getDimerItr(itsOligoTypeArr[2]), itsOligoTypeArr[2], false);

		ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
		if (itsOligoTypeArr[2] != -1)
			itsNewSplitPane.setBottomComponent(ltable_ScrollBars);
	}

	/**
	 * This <code>showRunsRepeats</code> method helps to create a new table and adds the Runs or Repeats to the table
	 * 
	 * @param lShowRepeats - (boolean)
	 */
	private void showRunsRepeats(boolean lShowRepeats) {
		try {
			// The first table must exist before wildMutantRunRepeat fills it.
			secStructTable(RUN_COLUMN_COUNT);
			wildMutantRunRepeat(lShowRepeats);

		} catch (Exception lExp) {
			lExp.printStackTrace();
		}
	}

	private void wildMutantRunRepeat(boolean lShowRepeats) {
		// Structure1
		if (lShowRepeats) {
			addRunRepeats(getRepeatItr(itsOligoTypeArr[0]), lShowRepeats,
					itsOligoTypeArr[0]);
			// The tab's panel is created after the first table is filled but before any table is
			// placed, so its split panes are the ones that receive the tables.
			setComponentAt(REPEATS_TAB, secStructPanel());
		} else {
			addRunRepeats(getRunItr(itsOligoTypeArr[0]), lShowRepeats,
					itsOligoTypeArr[0]);
			setComponentAt(RUNS_TAB, secStructPanel());
		}
		JScrollPane ltable_ScrollBars;
		if (itsOligoTypeArr[0] != -1) {
			ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
			itsSplit.setTopComponent(ltable_ScrollBars);
		}
		// Structure2
		secStructTable(RUN_COLUMN_COUNT);
		if (lShowRepeats)
			addRunRepeats(getRepeatItr(itsOligoTypeArr[1]), lShowRepeats,
					itsOligoTypeArr[1]);
		else
			addRunRepeats(getRunItr(itsOligoTypeArr[1]), lShowRepeats,
					itsOligoTypeArr[1]);
		if (itsOligoTypeArr[1] != -1) {
			ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
			itsSplit.setBottomComponent(ltable_ScrollBars);
		}
		// Structure3
		secStructTable(RUN_COLUMN_COUNT);
		if (lShowRepeats)
			addRunRepeats(getRepeatItr(itsOligoTypeArr[2]), lShowRepeats,
					itsOligoTypeArr[2]);
		else
			addRunRepeats(getRunItr(itsOligoTypeArr[2]), lShowRepeats,
					itsOligoTypeArr[2]);
		// The third pane is always placed, even when its type is -1.
		ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
		itsNewSplitPane.setBottomComponent(ltable_ScrollBars);

	}

	/**
	 * This <code>showHairpin</code> method helps to create a new table and adds the hairpin to the table
	 */
	private void showHairpin() {
		wildMutantHairpin();
	}

	/**
	 * 
	 * Fills the hairpin panes with the hairpins of the three oligo types.
	 * 
	 */
	private void wildMutantHairpin() {
		// Structure1
		secStructTable(DIMER_COLUMN_COUNT);
		addHairpin(getHairPinItr(itsOligoTypeArr[0]), itsOligoTypeArr[0]);
		// The hairpin panel must be created before any scroll pane is placed into its split panes.
		setComponentAt(HAIRPIN_TAB, secStructPanel());
		JScrollPane ltable_ScrollBars;
		if (itsOligoTypeArr[0] != -1) {
			ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
			itsSplit.setTopComponent(ltable_ScrollBars);
		}
		// Structure2
		secStructTable(DIMER_COLUMN_COUNT);
		addHairpin(getHairPinItr(itsOligoTypeArr[1]), itsOligoTypeArr[1]);
		if (itsOligoTypeArr[1] != -1) {
			ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
			itsSplit.setBottomComponent(ltable_ScrollBars);
		}
		// Structure3
		secStructTable(DIMER_COLUMN_COUNT);
		addHairpin(getHairPinItr(itsOligoTypeArr[2]), itsOligoTypeArr[2]);
		if (itsOligoTypeArr[2] != -1) {
			ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
			itsNewSplitPane.setBottomComponent(ltable_ScrollBars);
		}
	}

	/**
	 * This is <code>TabChangeListener</code> class used for State change when Tab Change.
	 */
	private class TabChangeListener implements ChangeListener {
		/**
		 * Each flag marks a tab whose content is already built, so selecting it again does not
		 * rebuild it. The dimer tab is built only in the constructor.
		 */
		boolean aHairpinFlag = false;
		boolean aRunsFlag = false;
		boolean aRepeatsFlag = false;
		boolean aCrossDimerFlag = false;

		public void stateChanged(ChangeEvent e) {
			if (getSelectedIndex() == HAIRPIN_TAB) {
				if (aHairpinFlag) {
					// Returning here also skips the checks for the other tabs, since only one
					// index can match.
					return;
				} else {
					showHairpin();
					aHairpinFlag = true;
				}
			}
			if (getSelectedIndex() == CROSSDIMER_TAB) {
				if (aCrossDimerFlag) {
					return;
				} else {
					// Similar to Mutant Self Dimer
					secStructTable(DIMER_COLUMN_COUNT + 1);
					Iterator lItr = itsSecStructures.getCrossDimerList().iterator();
					int dimerFor = -1;

					// The cross dimer labels use the mutant-sense code when the second oligo is
					// type 3. Otherwise they use the mutant-antisense code when the third oligo is
					// type 5.
					if (itsOligoTypeArr[1] == 3) {
						dimerFor = 3;
					} else if (itsOligoTypeArr[2] == 5) {
						dimerFor = 5;
					}
					addDimer(lItr, dimerFor, true);
					JScrollPane ltable_ScrollBars = new JScrollPane(itsSecStructTbl);
					// JPanel.add returns the component passed to it, so the tab receives the
					// scroll pane itself.
					setComponentAt(CROSSDIMER_TAB, new JPanel().add(ltable_ScrollBars));
					// The flag stays false, so this tab is rebuilt every time it is selected.
					aCrossDimerFlag = false;
				}
			}
			if (getSelectedIndex() == RUNS_TAB) {
				if (aRunsFlag) {
					return;
				} else {
					boolean lShowRepeats = false;
					showRunsRepeats(lShowRepeats);
					aRunsFlag = true;
				}
			}
			if (getSelectedIndex() == REPEATS_TAB) {
				if (aRepeatsFlag)
					return;
				else {
					boolean lShowRepeats = true;
					showRunsRepeats(lShowRepeats);
					aRepeatsFlag = true;
				}
			}
		}

	}
}
