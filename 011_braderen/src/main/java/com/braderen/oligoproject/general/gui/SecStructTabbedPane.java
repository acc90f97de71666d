/*
 * Builds a tabbed pane of read-only tables that show the secondary structures held in a
 * SecStructure: self dimers, hairpins, cross dimers, runs and repeats, each split into a sense
 * (top) and antisense (bottom) table. The constructor creates the tabs and fills only the first
 * visible one; a change listener fills the other tabs the first time each is selected. Every table
 * goes through the same three steps: secStructTable creates a fresh JTable in the shared field
 * itsSecStructTbl, an add method builds and fills its model, and the caller wraps that table in a
 * scroll pane and places it in the shared split pane itsSplit. Because both fields are overwritten
 * on every build, each table must be placed before the next secStructTable call. In NASBA
 * primer-search sub mode, the antisense strings are rebuilt as HTML that colours the T7 promoter,
 * the purine sequence and the oligo sequence separately.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.beacon.BeaconBundle;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.data.Dimer;
import com.braderen.common.oligo.data.Hairpin;
import com.braderen.common.oligo.data.RepeatRun;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.data.StructureOligoData;
import com.braderen.oligoproject.general.utility.StructureRenderer;
import com.braderen.toolkit300.IToolkitConstants;

import java.awt.Color;
import java.awt.Dimension;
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

public class SecStructTabbedPane
	extends JTabbedPane
{
	/**
	 * Column counts for the two table kinds: dimer and hairpin tables have number, structure and
	 * DG columns, while run and repeat tables add a fourth column. secStructTable makes the JTable
	 * report exactly this many columns, whatever the model holds.
	 */
	private final int DIMER_COLUMN_COUNT = 3;
	private final int RUN_COLUMN_COUNT = 4;
	private final int FIRST_COLUMN = 0;
	private final int SECOND_COLUMN = 1;
	private final int THIRD_COLUMN = 2;
	private final int FOURTH_COLUMN = 3;
	/**
	 * Holds the table currently being built. It is replaced on every secStructTable call, so a
	 * reference taken before that call still points to the earlier table.
	 */
	protected JTable itsSecStructTbl;
	/**
	 * Tab positions used by the change listener to tell which tab was selected.
	 * initializeComponents rewrites them to match the tabs it adds: with no dimer tab, hairpin is
	 * 0, runs 1 and repeats 2; with a cross-dimer tab, cross dimer is 2, runs 3 and repeats 4. A
	 * value of -1 marks a tab that is absent.
	 */
	protected int DIMER_TAB = 0;
	protected int HAIRPIN_TAB = 1;
	protected int CROSSDIMER_TAB = -1;
	protected int RUNS_TAB = 2;
	protected int REPEATS_TAB = 3;
	/**
	 * Split pane of the tab being filled, with the sense table on top and the antisense table
	 * below. Every secStructPanel call replaces it.
	 */
	protected JSplitPane itsSplit;

	/**
	 * Element 0 is the sense oligo type and element 1 the antisense type; -1 means that oligo is
	 * not selected. The values 0 to 5 pick table headers and colours in the switch statements
	 * below.
	 */
	private int[] itsOligoTypeArr;
	private SecStructure itsSecStructures;
	/**
	 * Selects the tab layout and, in scorpion mode, the column headers. 0 and 6 drop the dimer
	 * tab; 1, 4, 7 and 8 add a cross-dimer tab; 7 and 8 also swap in the scorpion headers.
	 */
	private int itsSecStructFor;
	private int itsHairpinRowHeight = 50;
	/**
	 * The fields are assigned before initializeComponents runs, because that method reads all
	 * three of them to decide the tabs and fill the first one.
	 */
	public SecStructTabbedPane(SecStructure aSecStructures, int aStructFor,
							   int[] aOligoTypeArr)
	{
		itsSecStructures = aSecStructures;
		itsOligoTypeArr = aOligoTypeArr;
		itsSecStructFor = aStructFor;
		if (itsSecStructFor == 0)
		{
			itsHairpinRowHeight = 85;

		}
		initializeComponents();
	}
	/**
	 * Adds the tabs in display order, which must match the tab index fields, then fills the first
	 * visible tab directly. The listener is added only after every tab exists, so the selection of
	 * tab 0 made by the first addTab does not trigger a lazy build.
	 */
	protected void initializeComponents()
	{
		// For layouts 0 and 6 no dimer tab is added, so every later tab moves down one place. The
		// index fields are updated to match.
		if ( (itsSecStructFor == 0) || (itsSecStructFor == 6))
		{
			DIMER_TAB = -1;
			HAIRPIN_TAB = 0;
			RUNS_TAB = 1;
			REPEATS_TAB = 2;
		}
		else
		{
			// The dimer tab is built eagerly. secStructPanel sets itsSplit here, and showDimer
			// later fills that same split pane.
			addTab(MenuBundle.getValue("DIMER_TAB"), secStructPanel());
		}

		addTab(MenuBundle.getValue("HAIRPIN_TAB"), new JPanel());

		// The cross-dimer tab sits right after the hairpin tab, so runs and repeats move up one
		// index.
		if (itsSecStructFor == 1 || itsSecStructFor == 4 ||
			itsSecStructFor == 7 || itsSecStructFor == 8)
		{
			addTab(MenuBundle.getValue("CROSS_DIMER_TAB"), new JPanel());
			CROSSDIMER_TAB = 2;
			RUNS_TAB = 3;
			REPEATS_TAB = 4;
		}
		addTab(MenuBundle.getValue("RUNS_TAB"), new JPanel());
		addTab(MenuBundle.getValue("REPEATS_TAB"), new JPanel());
		// The other tabs start as empty panels. The listener swaps in the real content on first
		// selection.
		addChangeListener(new TabChangeListener());

		// Fills whichever tab addTab left selected at index 0: the dimer tab normally, or the
		// hairpin tab when there is no dimer tab.
		if (itsSecStructFor != 0 && itsSecStructFor != 6)
		{
			showDimer();
		}
		else
		{
			showHairpin();
		}
	}

	/**
	 * Replaces every occurrence of oldstring, not just the first. i never changes, so the loop
	 * ends only when indexOf returns -1. The search resumes after the inserted text, so a
	 * newstring that contains oldstring does not loop. Example: "A B C" with " " to "&nbsp;" gives
	 * "A&nbsp;B&nbsp;C".
	 */
	public String replaceStr(String original, String oldstring, String newstring)
	{
		int i = -1;
		int oldlength = oldstring.length();
		StringBuffer newbuffer = new StringBuffer(original);
		int pos = newbuffer.toString().indexOf(oldstring);
		while (pos != -1 & i == -1)
		{
			newbuffer.replace(pos, pos + oldlength, newstring);
			pos = newbuffer.toString()
				.indexOf(oldstring, pos + newstring.length());
		}
		return newbuffer.toString();
	}

	/**
	 * Creates the table that the next add method fills. Cells cannot be edited, rows cannot be
	 * selected, columns cannot be reordered, and getColumnCount is fixed to aNoOfColumn, so extra
	 * model columns are never shown.
	 */
	private void secStructTable(int aNoOfColumn)
	{
		itsSecStructTbl = new JTable()
		{
			public boolean isCellEditable(int row, int column)
			{ //make all cells non-editable
				return false;
			}
			public int getColumnCount()
			{
				return aNoOfColumn;
			}

		};
		itsSecStructTbl.setRowSelectionAllowed(false);
		itsSecStructTbl.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Creates a new vertical split pane, stores it in itsSplit and returns a panel that holds it.
	 * Callers must place their tables into itsSplit after this call, not before.
	 */
	private JPanel secStructPanel()
	{
		JPanel mainPanel = new JPanel();
		itsSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// The one-touch arrows are shown only when both a sense and an antisense oligo are
		// selected, since only then are both halves filled.
		if ( (itsOligoTypeArr[0] != -1) &&
			(itsOligoTypeArr[1] != -1)
			)
		{
			itsSplit.setOneTouchExpandable(true);
		}
		// The divider starts 170 pixels from the top, giving the sense table a fixed first share
		// of the height.
		itsSplit.setDividerLocation(170);
		mainPanel.add(itsSplit);
		// A BoxLayout along the X axis stretches the split pane across the panel's width.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
		return mainPanel;
	}

	/**
	 * Fills itsSecStructTbl with one row per Dimer from itr. Each row holds its number, a
	 * StructureOligoData with the upper, middle and lower strings, and the formatted DG. aDimerFor
	 * picks the header and whether the strings are drawn as sense. aCrossDimer replaces the header
	 * and leaves SENSE_COL_FLAG false, so cross dimers always take the non-sense branch.
	 */
	private void addDimer(Iterator itr, int aDimerFor, boolean aCrossDimer)
	{
		boolean SENSE_COL_FLAG = false;
		int No = 1;

		DefaultTableModel dtm = new DefaultTableModel();
		dtm.addColumn("#");

		if (aCrossDimer)
		{
			dtm.addColumn(MenuBundle.getValue("CROSS_DIMER_COLUMN"));
		}
		else
		{
			// Cases 0, 2 and 3 set SENSE_COL_FLAG to true and cases 1, 4 and 5 set it to false. In
			// scorpion mode, layouts 7 and 8 swap which scorpion header goes with sense and
			// antisense. Any other value, including -1, falls to the header chosen by
			// unselectedOligoHeaderForDimer.
			switch (aDimerFor)
			{
				case 0: //Sense Self Dimer

					if (PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE)
					{
						dtm.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
					}
					else
					{
						if (itsSecStructFor == 7)
							dtm.addColumn(MenuBundle.getValue("SCORPIONSELF_DIMER_TBLHEADER"));
						else if (itsSecStructFor == 8)
							dtm.addColumn(MenuBundle.getValue("SCORPIONSTDSELF_DIMER_TBLHEADER"));
						else
							dtm.addColumn(MenuBundle.getValue("SENSESELF_DIMER_TBLHEADER"));
					}
					SENSE_COL_FLAG = true;
					break;

				case 1: //Anti Sense Self Dimer

					if (PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE)
					{
						dtm.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
					}
					else
					{
						if (itsSecStructFor == 7)
							dtm.addColumn(MenuBundle.getValue("SCORPIONSTDSELF_DIMER_TBLHEADER"));
						else if (itsSecStructFor == 8)
							dtm.addColumn(MenuBundle.getValue(
								"SCORPIONSELF_DIMER_TBLHEADER"));
						else
							dtm.addColumn(MenuBundle.getValue("ANTISENSESELF_DIMER_TBLHEADER"));
					}
					SENSE_COL_FLAG = false;
					break;

				case 2: //Sense Wild Dimer
					dtm.addColumn("Wild Self Dimer");
					SENSE_COL_FLAG = true;
					break;

				case 3: //Sense Mutant Dimer
					dtm.addColumn("Mutant Self Dimer");
					SENSE_COL_FLAG = true;
					break;

				case 4: //Anti Sense Wild Dimer
					dtm.addColumn("Wild Self Dimer");
					SENSE_COL_FLAG = false;
					break;

				case 5: //Anti Sense Mutant Dimer
					dtm.addColumn("Mutant Self Dimer");
					SENSE_COL_FLAG = false;
					break;

				default:
					unselectedOligoHeaderForDimer(dtm);
					break;
			}
		}
		// The DG column is always the third column, which THIRD_COLUMN below relies on.
		dtm.addColumn(MenuBundle.getValue("DG_UNIT"));
		itsSecStructTbl.setModel(dtm);
		// Column 1 holds StructureOligoData objects, so it needs this renderer rather than the
		// default one that would call toString.
		StructureRenderer structureRenderer = new StructureRenderer();
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).
			setCellRenderer(structureRenderer);
		// The number column is sized to the width of "####", which fits labels such as "999.".
		int stringLength = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).
			stringWidth("####");
		itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).
			setPreferredWidth(
				stringLength);
		// NASBA rows carry the promoter and purine text, so the structure column is widened from
		// 525 to 600 and the whole pane is given a 700 by 400 preferred size.
		if (itsSecStructures.itsAppSubMode == IAppParameters.NASBA_PRIMER_SEARCH)
		{
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).
				setPreferredWidth(
					600);
			this.setPreferredSize(new Dimension(700, 400));
		}
		else
		{
			itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).
				setPreferredWidth(
					525);
		}
		int colwidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).
			stringWidth("DG(Kcal/Mol)");
		itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).
			setPreferredWidth(colwidth);
		// With no dimers, a single placeholder row reading the not-found label is added. For an
		// oligo type of -1, the "Not Selected" value is built but no row is added, so that table
		// stays empty. The method returns early in both cases, so the row height below is not set.
		if (! (itr.hasNext()))
		{
			StructureOligoData secStrMidVal = new StructureOligoData();
			int i = -1;
			if (aDimerFor == i)
			{
				secStrMidVal.setMidVal("Not Selected");
			}
			else
			{
				secStrMidVal.setMidVal(MenuBundle.getValue("NOT_FOUND_LBL"));
				Object[] data = new Object[]
					{
					"",
					secStrMidVal, ""};
				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(data);
			}
			return;
		}

		while (itr.hasNext())
		{
			StructureOligoData secStrMidVal = new StructureOligoData();
			Dimer aSenseDimer = (Dimer) itr.next();
			// Sense rows pass the fragments through unchanged. The non-sense branch may rebuild
			// them as HTML in NASBA mode.
			if (SENSE_COL_FLAG)
			{
				secStrMidVal.setLowerVal(aSenseDimer.getLowerFragment(),
										 SENSE_COL_FLAG);
				secStrMidVal.setMidVal(aSenseDimer.getMiddleString(),
									   SENSE_COL_FLAG);
				secStrMidVal.setUpperVal(aSenseDimer.getUpperFragment(),
										 SENSE_COL_FLAG || aCrossDimer);
			}
			else
			{
				if (itsSecStructures.itsAppSubMode == IAppParameters.NASBA_PRIMER_SEARCH)
				{
					String aLowerFragment = aSenseDimer.getLowerFragment();
					// reverse() works in place, so sbuf is reversed from here on. The substring
					// then drops the first 3 + promoter-length characters of the reversed text,
					// that is the promoter end of the lower fragment, and keeps the rest as
					// purineLeft.
					StringBuffer sbuf = new StringBuffer(aLowerFragment);
					//sequencial part
					String purineLeft =
						sbuf.reverse().substring
						(
							3 + BeaconBundle.getValue("T7RNAPOLYMERASE").length(), sbuf.length());
					// Reversing purineLeft again restores the fragment's own order. tempSbuf1
					// reversed gives the promoter text reversed followed by " 5'", so the promoter
					// is drawn in lower-strand direction.
					StringBuffer tempSbuf = new StringBuffer(purineLeft);

					//promoter
					StringBuffer tempSbuf1 = new StringBuffer("'5 " +
						BeaconBundle.getValue("T7RNAPOLYMERASE"));
					//space for purine
					StringBuffer spaceSbuf = new StringBuffer(itsSecStructures
						.getPurineSeq());
					String aNewLowerFragment = "";
					// Without a purine sequence, the row is the remaining lower fragment in the
					// antisense colour followed by the promoter in green italics.
					if (itsSecStructures
						.getPurineSeq().length() <= 0)
					{
						aNewLowerFragment =
							"<HTML><FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +" >" +
							tempSbuf.reverse().toString() + "</FONT>" +
							"<FONT Color = green <I>" +
							tempSbuf1.reverse().toString() + "</I></FONT></HTML>";
					}
					else
					{
						// With a purine sequence, the last purine-length characters of the
						// remaining fragment are replaced by the reversed purine sequence in
						// black. For example, with a 12-character remainder and purine "GGG", the
						// first 9 characters stay in the antisense colour and "GGG" follows in
						// black.
						aNewLowerFragment =
							"<HTML><FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +" >" +
							tempSbuf.reverse().substring(0,
								tempSbuf.length() -
								itsSecStructures.getPurineSeq().length())
							.toString() + "</FONT>" +
							"<FONT Color = black >" + spaceSbuf.reverse() +
							"</FONT>" +
							"<FONT Color = green <I>" +
							tempSbuf1.reverse().toString() + "</I></FONT></HTML>";
					}
					// "] >" ends the antisense FONT tag, because the colour's toString ends in
					// "]". The text from there up to "3'" is counted so the same number of &nbsp;
					// can be inserted, shifting the row right to line up with the upper strand.
					// This throws if "3'" is absent.
					String lowerCountFragment =
						aNewLowerFragment.substring(aNewLowerFragment.indexOf(
							"] >") + 3, aNewLowerFragment.indexOf("3'"));
					// One &nbsp; is added per counted character, so the HTML view, which collapses
					// ordinary spaces, keeps the offset.
					StringBuffer repeatspace = new StringBuffer();
					for (int j = 0; j < lowerCountFragment.length(); j++)
					{
						repeatspace.append("&nbsp;");
					}
					StringBuffer sbuf1 = new StringBuffer(aNewLowerFragment);
					sbuf1.insert(aNewLowerFragment.indexOf("] >") + 3,
						repeatspace.toString());

					secStrMidVal.setLowerVal(sbuf1.toString(), SENSE_COL_FLAG);
				}
				else
				{
					secStrMidVal.setLowerVal(aSenseDimer.getLowerFragment(),
											 SENSE_COL_FLAG);
				}
				// Cross dimers call the one-argument setMidVal, without the sense flag that self
				// dimers pass.
				if (aCrossDimer)
				{
					secStrMidVal.setMidVal(aSenseDimer.getMiddleString());
				}
				else
				{
					secStrMidVal.setMidVal(aSenseDimer.getMiddleString(),
										   SENSE_COL_FLAG);
				}

				// In NASBA mode, the upper fragment of a self dimer is rebuilt so the promoter
				// appears in green italics at the '5' marker. Cross-dimer upper fragments are
				// passed through as they are.
				if (itsSecStructures.itsAppSubMode == IAppParameters.NASBA_PRIMER_SEARCH)
				{
					if (!aCrossDimer)
					{
						String aUpperFragment = aSenseDimer.getUpperFragment();
						// dimerLen is the position of the first '5' in the upper fragment.
						// dimerLen - 1 spaces are prepended, and the green part starts one
						// character before the '5' and ends 3 + promoter length characters after
						// it. For example, with '5' at index 4, three spaces are prepended and the
						// substring starts at index 3.
						int dimerLen = aUpperFragment.indexOf('5');
						StringBuffer tempSbuf = new StringBuffer();
						for (int j = 1; j < dimerLen; j++)
						{
							tempSbuf.append(' ');
						}

						String str;
						// When the '5' is the first character, there is no preceding character to
						// include, so the substring starts at 0 rather than dimerLen - 1.
						if (dimerLen == 0)
						{
							str = tempSbuf +
								aSenseDimer.getUpperFragment().substring(dimerLen,
								aSenseDimer.getUpperFragment().indexOf(
									'5') +
								BeaconBundle.getValue(
									"T7RNAPOLYMERASE").length() + 3);
						}
						else
						{
							str = tempSbuf +
								aSenseDimer.getUpperFragment().substring(dimerLen -
								1,
								aSenseDimer.getUpperFragment().indexOf(
									'5') +
								BeaconBundle.getValue(
									"T7RNAPOLYMERASE").length() + 3);
						}

						//sequencial part
						String purineLeft =
							aSenseDimer.getUpperFragment().substring
							(dimerLen + BeaconBundle.getValue("T7RNAPOLYMERASE").
							 length() +
							 3, aSenseDimer.getUpperFragment().length());

						// The text after the promoter is split as in the lower strand. The first
						// purine-length characters go in black and the rest in the antisense
						// colour; without a purine sequence, all of it is in the antisense colour.
						String aNewUpperFragment = "";
						if (itsSecStructures
							.getPurineSeq().length() <= 0)
						{
							aNewUpperFragment =
								"<HTML><FONT Color = green <I>" + str +
								"</I></FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +" >" +
								purineLeft +
								"</FONT></HTML>";
						}
						else
						{
							aNewUpperFragment =
								"<HTML><FONT Color = green <I>" + str +
								"</I></FONT>" +
								"<FONT Color = black >" +
								purineLeft.substring(0,
								itsSecStructures
								.getPurineSeq().length()) + "</FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +" >" +
								purineLeft.substring(itsSecStructures
								.getPurineSeq().length()) +
								"</FONT></HTML>";
						}
						// Counts the characters between the first "I>" and the first "5", then
						// inserts as many &nbsp; one character past that "I>", so the upper strand
						// stays aligned with the lower.
						String upperCountFragment =
							aNewUpperFragment.substring(aNewUpperFragment.
							indexOf("I>") + 2, aNewUpperFragment.indexOf("5"));
						StringBuffer s1 = new StringBuffer();
						for (int m = 0; m < upperCountFragment.length(); m++)
						{
							s1.append("&nbsp;");
						}

						StringBuffer sbuf1 = new StringBuffer(aNewUpperFragment);
						sbuf1.insert(aNewUpperFragment.indexOf("I>") + 3,
									 s1.toString());

						secStrMidVal.setUpperVal(sbuf1.toString(),
												 SENSE_COL_FLAG);
					}
					else
					{
						// Cross dimers keep their upper fragment as is, with the cross-dimer flag
						// deciding how it is drawn.
						secStrMidVal.setUpperVal(aSenseDimer.getUpperFragment(),
												 aCrossDimer);
					}
				}
				else
				{
					secStrMidVal.setUpperVal(aSenseDimer.getUpperFragment(),
											 SENSE_COL_FLAG || aCrossDimer);
				}
			}
			// DG is shown with one or two decimals, for example -5.678 becomes "-5.68" and 3
			// becomes "3.0".
			DecimalFormat decForm = new DecimalFormat("#0.0#");
			String dgMax = decForm.format(aSenseDimer.getDg());
			// Dimers at the 3' end get the localized label appended to their DG text.
			boolean aFlag = aSenseDimer.is3PrimeEnd();
			if (aFlag)
			{
				dgMax = dgMax + " " + MenuBundle.getValue("THREE_END_DIMER");
			}
			Object[] data = new Object[]
				{
				No + ".",
				secStrMidVal, dgMax};
			( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(data);
			No++;
		}
		// Each dimer row is 50 pixels high, enough for the three stacked strings. Only the height
		// of the Dimension is used.
		Dimension aRowHeight = new Dimension(25, 50);
		itsSecStructTbl.setRowHeight( (int) aRowHeight.getHeight());
	}

	/**
	 * Picks a header when the oligo type passed to addDimer is outside 0 to 5. It reads the sense
	 * type, or the antisense type if the sense one is -1. This mapping pairs 0 with the antisense
	 * header, 1 with the sense header, 2 and 4 with "Mutant", and 3 and 5 with "Wild", the reverse
	 * of the pairings in addDimer. When both types are -1, no header column is added.
	 */
	private void unselectedOligoHeaderForDimer(DefaultTableModel aModel)
	{
		String str = "";
		int aFwOrRev = -1;
		if (itsOligoTypeArr[0] != -1)
		{
			aFwOrRev = itsOligoTypeArr[0];
		}
		else
		{
			aFwOrRev = itsOligoTypeArr[1];
		}
		switch (aFwOrRev)
		{
			case 0:

					aModel.addColumn(MenuBundle.getValue
						("ANTISENSESELF_DIMER_TBLHEADER"));
				break;

			case 1:

					aModel.addColumn(MenuBundle.getValue
						("SENSESELF_DIMER_TBLHEADER"));
				break;

			case 2:
			case 4:
				aModel.addColumn("Mutant");
				break;

			case 3:
			case 5:
				aModel.addColumn("Wild");
				break;

			default:
				break;
		}
	}

	/** Add Hairpin*/
	private void addHairpin(Iterator itr, int aHairpinFor)
	{
		// Fills itsSecStructTbl with one row per Hairpin from itr, using the same steps as
		// addDimer: header, renderer, widths, an empty placeholder, then one row per structure.
		// Only antisense hairpins in NASBA mode are rebuilt as HTML.
		boolean SENSE_COL_FLAG = false;
		int No = 1;
		DefaultTableModel dtm = new DefaultTableModel();
		dtm.addColumn("#");

		// Header selection mirrors addDimer: 0, 2 and 3 are sense, 1, 4 and 5 are antisense,
		// scorpion layouts 7 and 8 swap their headers, and other values go to
		// unselectedOligoHeaderForHairpin.
		switch (aHairpinFor)
		{
			case 0:
				if (PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE)
				{
					dtm.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
				}
				else
				{
					if (itsSecStructFor == 7)
						dtm.addColumn(MenuBundle.getValue("SCORPIONHAIRPIN_COLUMN"));
					else if (itsSecStructFor == 8)
						dtm.addColumn(MenuBundle.getValue("SCORPIONSTDHAIRPIN_COLUMN"));
					else
						dtm.addColumn(MenuBundle.getValue("SENSEHAIRPIN_COLUMN"));
				}
				SENSE_COL_FLAG = true;
				break;

			case 1:
				if (PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE)
				{
					dtm.addColumn(MenuBundle.getValue("ANTI_SENSEHAIRPIN_COLUMN"));
				}
				else
				{
					if (itsSecStructFor == 7)
						dtm.addColumn(MenuBundle.getValue("SCORPIONSTDHAIRPIN_COLUMN"));
					else if (itsSecStructFor == 8)
						dtm.addColumn(MenuBundle.getValue(
							"SCORPIONHAIRPIN_COLUMN"));
					else
						dtm.addColumn(MenuBundle.getValue(
							"ANTI_SENSEHAIRPIN_COLUMN"));
				}
				SENSE_COL_FLAG = false;
				break;

			case 2: //Sense Wild
				dtm.addColumn("Wild Hairpin");
				SENSE_COL_FLAG = true;
				break;

			case 3: //Sense Mutant
				dtm.addColumn("Mutant Hairpin");
				SENSE_COL_FLAG = true;
				break;

			case 4: //AntiSense Wild
				dtm.addColumn("Wild Hairpin");
				SENSE_COL_FLAG = false;
				break;

			case 5: //AntiSense Mutant
				dtm.addColumn("Mutant Hairpin");
				SENSE_COL_FLAG = false;
				break;

			default:
				unselectedOligoHeaderForHairpin(dtm);
				break;
		}

		dtm.addColumn(MenuBundle.getValue("DG_UNIT"));
		itsSecStructTbl.setModel(dtm);
		StructureRenderer structureRenderer = new StructureRenderer();
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).
			setCellRenderer(structureRenderer);
		int stringLength = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).
			stringWidth("####");
		itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).
			setPreferredWidth(
				stringLength);
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).
			setPreferredWidth(
				445);
		int colwidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).
			stringWidth("DG(Kcal/Mol)  ");
		itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).
			setPreferredWidth(colwidth + 40);

		// An empty hairpin list gives one not-found row, or an empty table for type -1, and
		// returns before the row height is set.
		if (! (itr.hasNext()))
		{
			StructureOligoData secStrMidVal = new StructureOligoData();
			int i = -1;
			if (aHairpinFor == i)
			{
				secStrMidVal.setMidVal("Not Selected");
			}
			else
			{
				secStrMidVal.setMidVal(MenuBundle.getValue("NOT_FOUND_LBL"));
				Object[] data = new Object[]
					{
					"",
					secStrMidVal, ""};
				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(data);
			}
			return;
		}
		while (itr.hasNext())
		{
			StructureOligoData secStrMidVal = new StructureOligoData();
			Hairpin aHairpin = (Hairpin) itr.next();
			// For sense hairpins, the fragments are set in upper, middle, lower order with no
			// rewriting.
			if (SENSE_COL_FLAG)
			{
				secStrMidVal.setUpperVal(aHairpin.getUpperFragment(),
										 SENSE_COL_FLAG);
				secStrMidVal.setMidVal(aHairpin.getMiddleString(),
									   SENSE_COL_FLAG);
				secStrMidVal.setLowerVal(aHairpin.getLowerFragment(),
										 SENSE_COL_FLAG);
			}
			else
			{
				// NASBA antisense hairpins are split by length. If the upper fragment can hold 4 +
				// promoter + purine characters, it holds the promoter, the purines and further
				// sequence. Otherwise it is the short case, handled below with its own middle and
				// lower rewriting.
				if (itsSecStructures.itsAppSubMode == IAppParameters.NASBA_PRIMER_SEARCH)
				{
					// counts upper fragments that hold sequence besides the promoter
					int upperSeqCount = 0;

					// upperSbuf is reversed in place on the next statement. Every later
					// upperSbuf.substring and upperSbuf.length call sees the reversed text, so
					// that reverse must stay before them.
					StringBuffer upperSbuf = new StringBuffer(aHairpin.
						getUpperFragment());

					// within T7+purine+molecularBeecon, Upper sequence consists of purines on Upper
					if (
						upperSbuf.length() >=
						4 + BeaconBundle.getValue("T7RNAPOLYMERASE").length() + itsSecStructures.getPurineSeq().length())
					{

						// In reversed order, characters 2 up to 3 + promoter + purine length form
						// the promoter and purine part, and everything after forms the sequence.
						// The sequence is reversed back and shown first in the antisense colour,
						// and the row ends with " 5'".
						String purineLeft =
							upperSbuf.reverse().substring
							(2,
							 BeaconBundle.getValue("T7RNAPOLYMERASE").length() +
							 3 + itsSecStructures.getPurineSeq().length());
						StringBuffer tempSbuf = new StringBuffer(purineLeft);

						//sequencial part
						String sequence =
							upperSbuf.substring
							(BeaconBundle.getValue("T7RNAPOLYMERASE").length() +
							 3 + itsSecStructures.getPurineSeq().length(),
							 aHairpin.getUpperFragment().length());

						// Here only the upper string is rewritten. The middle and lower strings
						// are passed through unchanged.
						StringBuffer tempSbuf1 = new StringBuffer(sequence);
						String aNewUpperFragment = "";

						// With purines, the first purine-length characters of the reversed
						// promoter part go in black, and tempSbuf from index 3, still reversed in
						// place by the call before it, goes in green italics. Without purines, the
						// whole part is shown in green italics.
						if (itsSecStructures
							.getPurineSeq().length() > 0)
						{
							aNewUpperFragment =
								"<HTML>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								tempSbuf1.reverse().toString() +
								"</FONT>" +
								"<FONT Color = black >" +
								tempSbuf.reverse().substring(0,
								itsSecStructures
								.getPurineSeq().length())
								.toString() +
								"</FONT>" +
								"<FONT Color = green <I>" +
								tempSbuf.substring(3) +
								"</I></FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								" 5'" +
								"</FONT></HTML>";
						}
						else
						{
							aNewUpperFragment =
								"<HTML>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								tempSbuf1.reverse().toString() +
								"</FONT>" +
								"<FONT Color = green <I>" +
								tempSbuf.reverse().toString() +
								"</I></FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								" 5'" +
								"</FONT></HTML>";
						}
						secStrMidVal.setUpperVal(aNewUpperFragment,
												 SENSE_COL_FLAG);
						secStrMidVal.setMidVal(aHairpin.getMiddleString(),
											   SENSE_COL_FLAG);
						secStrMidVal.setLowerVal(aHairpin.getLowerFragment(),
												 SENSE_COL_FLAG);

					}
					else
					{
						// In the short case, the reversed fragment is cut at 2 and at its last
						// character. The last character becomes the sequence part and the middle
						// becomes purineLeft.
						String purineLeft =
							upperSbuf.reverse().substring(2,
							upperSbuf.length() - 1);
						StringBuffer tempSbuf = new StringBuffer(purineLeft);

						//sequencial part
						String sequence =
							upperSbuf.substring
							(upperSbuf.length() - 1,
							 aHairpin.getUpperFragment().length());

						StringBuffer tempSbuf1 = new StringBuffer(sequence);
						String aNewUpperFragment = "";

						// Upper sequence has purines only.
						if (purineLeft.length() <= BeaconBundle.getValue("T7RNAPOLYMERASE").length())
						{
							// When purineLeft is no longer than the promoter text, the row holds
							// only promoter characters, so all of it is green italics and
							// upperSeqCount stays 0.
							aNewUpperFragment =
								"<HTML><FONT Color = green <I>" +
								tempSbuf1.reverse().toString() +
								tempSbuf.reverse().toString() +
								"</I></FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								" 5'" +
								"</FONT></HTML>";
						}
						else // Upper sequence = (purine) + (sequence)
						{
							// Otherwise the extra characters come first in black, and the last
							// promoter length + 1 characters are shown in green italics.
							// upperSeqCount set to 1 marks this case for the middle and lower
							// strings below.
							upperSeqCount++;
							aNewUpperFragment =
								"<HTML>" +
								"<FONT Color = black >" +
								tempSbuf1.reverse().toString()+
								tempSbuf.reverse().substring(0, tempSbuf.length() -
								BeaconBundle.getValue("T7RNAPOLYMERASE").length() - 1).toString() +
								"</FONT>" +
								"<FONT Color = green <I>" +
								tempSbuf.substring(tempSbuf.length() -
								BeaconBundle.getValue("T7RNAPOLYMERASE").length() - 1).toString() +
								"</I></FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								" 5'" +
								"</FONT></HTML>";
						}

						secStrMidVal.setUpperVal(aNewUpperFragment,
												 SENSE_COL_FLAG);

						String aMidString = aHairpin.getMiddleString();
						// Spaces become &nbsp; because HTML rendering would collapse them and
						// break column alignment. The first and last characters are split off, so
						// the middle string needs at least 2 characters.
						aMidString = replaceStr(aMidString, " ", "&nbsp;");
						String midFirst = aMidString.substring(0, 1);
						String midSeq = aMidString.substring(1,
							aMidString.length() - 1);
						String aNewMidFragment = "";
						// The first middle character is black only when the upper strand carried
						// extra sequence and a purine sequence is set. Otherwise it is green
						// italics like the promoter. The rest of the middle string is always in
						// the antisense colour.
						if (upperSeqCount != 0 && itsSecStructures
							.getPurineSeq().length() != 0)
						{
							aNewMidFragment =
								"<HTML><FONT Color = black >" + midFirst +
								"</FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								midSeq +
								"</FONT></HTML>";
						}
						else
						{
							aNewMidFragment =
								"<HTML><FONT Color = green <I>" +
								midFirst + "</I></FONT>" +
								"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR + " >" +
								midSeq +
								"</FONT></HTML>";
						}

						secStrMidVal.setMidVal(aNewMidFragment,
											   SENSE_COL_FLAG);

						// An upper fragment of exactly 4 + promoter + purine characters leaves the
						// lower fragment unchanged. Every other length splits it into a
						// complementary part and a sequence part.
						if (upperSbuf.length() ==
							4 + BeaconBundle.getValue("T7RNAPOLYMERASE").length() +
							itsSecStructures
							.getPurineSeq().length())
						{
							secStrMidVal.setLowerVal(aHairpin.
								getLowerFragment(), SENSE_COL_FLAG);
						}
						else
						{
							// compliment is 1 when the middle string starts with a base letter.
							// That makes the subtrahend 3 + purine length instead of 4 + purine
							// length, moving the split point one place right.
							int compliment = 0;
							if (aHairpin.getMiddleString().charAt(0) == 'A' ||
								aHairpin.getMiddleString().charAt(0) == 'T' ||
								aHairpin.getMiddleString().charAt(0) == 'G' ||
								aHairpin.getMiddleString().charAt(0) == 'C')
							{
								compliment = 1;
							}
							int aSubstringValue = 0;
							if (compliment != 0)
							{
								aSubstringValue = aHairpin.getUpperFragment().length() - (3 + itsSecStructures.getPurineSeq().length());
							}
							else
							{
								aSubstringValue = aHairpin.getUpperFragment().length() - (4 + itsSecStructures.getPurineSeq().length());
							}
							// The lower fragment is split at promoter length - aSubstringValue +
							// 1. For example, with a promoter length of 10, no purines, an upper
							// length of 12 and compliment 1, aSubstringValue is 12 - 3 = 9, so
							// lowerComp is the first 2 characters.
							String lowerComp = aHairpin.getLowerFragment().substring(0,
								BeaconBundle.getValue(
									"T7RNAPOLYMERASE").length() -
								aSubstringValue + 1);
							String lowerSeq = aHairpin.getLowerFragment().
								substring(BeaconBundle.getValue("T7RNAPOLYMERASE").length() -
								aSubstringValue + 1,aHairpin.getLowerFragment().length());

							String aNewLowerFragment = "";
							// a purine sequence is set
							if (itsSecStructures.getPurineSeq().length() > 0)
							{
								// upper fragment holds only promoter and purines
								if (upperSeqCount == 0)
								{
									// With purines but only promoter text on the upper strand,
									// lowerComp minus its last 3 characters is shown in green
									// italics, its last purine-length characters in black, and
									// then lowerSeq in the antisense colour.
									aNewLowerFragment =
										"<HTML><FONT Color = green <I>" +
										lowerComp.substring(0,
										lowerComp.length() - 3) +
										"</I></FONT>" +
										"<FONT Color = black >" +
										lowerComp
										.substring(lowerComp.
										length() -
										itsSecStructures
										.getPurineSeq().length(),
										lowerComp.
										length()) +
										"</FONT>" +
										"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +
										" >" +
										lowerSeq + "</FONT></HTML>";
								}
								else
								{
									// When the upper strand carried extra sequence, all of
									// lowerComp is shown in black.
									aNewLowerFragment =
										"<HTML><FONT Color = black >" +
										lowerComp +
										"</FONT>" +
										"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +
										" >" +
										lowerSeq + "</FONT></HTML>";
								}
							}
							else
							{
								// no purine sequence
								aNewLowerFragment =
									"<HTML><FONT Color = green <I>" +
									lowerComp +
									"</I></FONT>" +
									"<FONT Color = " + IToolkitConstants.ANTISENSE_COLOR +
									" >" +
									lowerSeq + "</FONT></HTML>";
							}
							secStrMidVal.setLowerVal(aNewLowerFragment,
								SENSE_COL_FLAG);
						}
					}

				}
				else
				{
					secStrMidVal.setUpperVal(aHairpin.getUpperFragment(),
											 SENSE_COL_FLAG);
					secStrMidVal.setMidVal(aHairpin.getMiddleString(),
										   SENSE_COL_FLAG);
					secStrMidVal.setLowerVal(aHairpin.getLowerFragment(),
											 SENSE_COL_FLAG);
				}
			}
			DecimalFormat decForm = new DecimalFormat("#0.0#");
			String dgMax = decForm.format(aHairpin.getDg());
			// Hairpins at the 3' end get the fixed text " (3' Hairpin)" rather than a localized
			// label.
			if (aHairpin.is3PrimeEnd())
			{
				dgMax = dgMax + " (3' Hairpin)";
			}

			Object[] data = new Object[]
				{No + ".",
				secStrMidVal, dgMax};
			( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(data);
			No++;
		}
		// Hairpin rows are 75 pixels high, taller than the 50 used for dimer rows.
		Dimension aRowHeight = new Dimension(25, 75);
		itsSecStructTbl.setRowHeight( (int) aRowHeight.getHeight());
	}

	/**
	 * Same fallback as unselectedOligoHeaderForDimer, with hairpin headers. Type 0 takes the
	 * antisense header, 1 the sense header, 2 and 4 "Mutant Hairpin", and 3 and 5 "Wild Hairpin".
	 */
	private void unselectedOligoHeaderForHairpin(DefaultTableModel aModel)
	{
		String str = "";
		int aFwOrRev = -1;
		if (itsOligoTypeArr[0] != -1)
		{
			aFwOrRev = itsOligoTypeArr[0];
		}
		else
		{
			aFwOrRev = itsOligoTypeArr[1];
		}
		switch (aFwOrRev)
		{
			case 0:
					aModel.addColumn(MenuBundle.getValue
						("ANTI_SENSEHAIRPIN_COLUMN"));
				break;

			case 1:
					aModel.addColumn(MenuBundle.getValue
						("SENSEHAIRPIN_COLUMN"));
				break;

			case 2:
			case 4:
				aModel.addColumn("Mutant Hairpin");
				break;

			case 3:
			case 5:
				aModel.addColumn("Wild Hairpin");
				break;

			default:
				break;
		}
	}

	/**
	 * Fills itsSecStructTbl with one row per RepeatRun. Each row holds its number, an HTML view of
	 * the whole primer with the run or repeat on a yellow background, the start position and the
	 * repeat count. aRunsFlag true means repeats: the repeat lists, the pairs-count column and the
	 * repeat headers.
	 */
	private void addRunRepeats(Iterator itr, boolean aRunsFlag, int aFrwOrRev)
	{
		int No = 1;
		DefaultTableModel dtm = new DefaultTableModel();
		dtm.addColumn("#");
		// setRunsColumn also sets the table's foreground colour: blue for sense types and the
		// antisense colour for antisense types.
		setRunsColumn(dtm, aFrwOrRev, aRunsFlag);

		if (aRunsFlag)
		{
			dtm.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
			dtm.addColumn(MenuBundle.getValue("NUMBER_OFPAIRS_COLUMN"));
		}
		else
		{
			dtm.addColumn(MenuBundle.getValue("LOCATION_COLUMN"));
			dtm.addColumn(MenuBundle.getValue("NUMBER_OFBASES_COLUMN"));
		}
		itsSecStructTbl.setModel(dtm);
		// CommonUtils.fontName is used as the font face so every cell renders in the same font.
		String aStartHtml = "<FONT face = \"" + CommonUtils.fontName + "\" SIZE=3>";
		// Unlike the dimer and hairpin methods, this one does not return early when the list is
		// empty. The loop below is simply skipped, the column widths are still set, and the
		// foreground is switched to black for the placeholder.
		if (! (itr.hasNext()))
		{
			String secStrMidVal = "";
			int i = -1;
			if (aFrwOrRev == i)
			{
				secStrMidVal = "<html>" + aStartHtml + "Not Selected" +
					"</html>";
			}
			else
			{
				secStrMidVal = "<html>" + aStartHtml + MenuBundle.getValue(
					"NOT_FOUND_LBL") +
					"</html>";
				Object[] data = new Object[]
					{
					"",
					secStrMidVal, "", ""};
				( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(data);
			}
			itsSecStructTbl.setForeground(Color.black);
		}

		while (itr.hasNext())
		{
			String fwOrpRevSeq = "";
			RepeatRun repRuns = (RepeatRun) itr.next();
			// Types 0, 2 and 3 take the sense primer and types 1, 4 and 5 take the antisense
			// primer.
			if (aFrwOrRev == 0 || aFrwOrRev == 2 ||
				aFrwOrRev == 3)
			{
				fwOrpRevSeq = itsSecStructures.getSensePrimer();
			}
			else if (aFrwOrRev == 1 ||
					 aFrwOrRev == 4 ||
					 aFrwOrRev == 5)
			{
				fwOrpRevSeq = itsSecStructures.getAntiSensePrimer();
			}

			// getStartPos is 1-based. For example, primer "ACGTTTTG" with a repeat "TTTT" starting
			// at 4 gives prefix "ACG" and postfix substring(7), which is "G".
			String prefix = fwOrpRevSeq.substring(0, repRuns.getStartPos() - 1);
			String postfix = fwOrpRevSeq.substring(repRuns.getStartPos() +
				repRuns.getRepeatSeq().length() - 1);
			String resultValue = "";
			if (aFrwOrRev == 0 || aFrwOrRev == 2 ||
				aFrwOrRev == 3)
			{
				resultValue =
					"<html><table border=0 cellspacing=0 cellpadding=0>" +
					"<tr><td>" + aStartHtml + prefix +
					"<td bgcolor= yellow >" + aStartHtml +
					repRuns.getRepeatSeq() +
					"<td>" + aStartHtml + postfix + "</table></html>";
			}
			else
			{
				// In NASBA mode, antisense rows start with the T7 promoter in green italics and
				// the purine sequence in black, in front of the primer text.
				if (itsSecStructures.itsAppSubMode == IAppParameters.NASBA_PRIMER_SEARCH)
				{
					resultValue =
						"<html><table border=0 cellspacing=0 cellpadding=0>" +
						"<tr><td>" +
						"<FONT face = \"" + CommonUtils.fontName + "\" SIZE=3 Color = green <I>" +
						BeaconBundle.getValue("T7RNAPOLYMERASE") +
						"</I></FONT>" +
						"<FONT face = \"" + CommonUtils.fontName + "\" SIZE=3 Color = black <I>" +
						itsSecStructures.getPurineSeq() +
						"</I></FONT>" + aStartHtml + prefix +
						"<td bgcolor= yellow >" + aStartHtml +
						repRuns.getRepeatSeq() +
						"<td>" + aStartHtml + postfix + "</table></html>";
				}
				else
				{
					resultValue =
						"<html><table border=0 cellspacing=0 cellpadding=0>" +
						"<tr><td>" + aStartHtml + prefix +
						"<td bgcolor= yellow >" + aStartHtml +
						repRuns.getRepeatSeq() +
						"<td>" + aStartHtml + postfix + "</table></html>";
				}
			}

			// The Location and count columns hold strings, so they sort and render as text.
			Object[] data = new Object[]
				{No + ".",
				resultValue,
				Integer.toString(repRuns.getStartPos()),
				Integer.toString(repRuns.getNoOfRepeat())};
			( (DefaultTableModel) itsSecStructTbl.getModel()).addRow(data);
			No++;
		}

		// Widths are set after the rows because the model, and so the column model, was replaced
		// by setModel above.
		int stringLength = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).
			stringWidth("####");
		itsSecStructTbl.getColumnModel().getColumn(FIRST_COLUMN).
			setPreferredWidth(
				stringLength);
		itsSecStructTbl.getColumnModel().getColumn(SECOND_COLUMN).
			setPreferredWidth(
				380);
		int colwidth = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).
			stringWidth("Location  ");
		itsSecStructTbl.getColumnModel().getColumn(THIRD_COLUMN).
			setPreferredWidth(colwidth);
		itsSecStructTbl.getColumnModel().getColumn(FOURTH_COLUMN).
			setPreferredWidth(colwidth + 70);
	}

	/**
	 * Adds the header column for a run or repeat table and sets the table's foreground colour.
	 * aRunsFlag true selects repeat labels, matching runsRepeatStr, which is "Repeats" when the
	 * flag is true.
	 */
	private void setRunsColumn(DefaultTableModel aModel, int aFwOrRev,
							   boolean aRunsFlag)
	{
		String str = "";
		String runsRepeatStr = (aRunsFlag) ? "Repeats" : "Runs";
		switch (aFwOrRev)
		{
			case 0:
				if (PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE)
				{
					if (aRunsFlag)
					{
						aModel.addColumn(MenuBundle.getValue
										 ("SENSE_REPEAT_TABLE_COL"));
					}
					else
					{
						aModel.addColumn(MenuBundle.getValue
										 ("SENSE_RUN_TABLE_COL"));
					}
				}
				else
				{
					if (aRunsFlag)
					{
						if (itsSecStructFor == 7)
							aModel.addColumn(MenuBundle.getValue(
								"SCORPION_REPEAT_TABLE_COL"));
						else if (itsSecStructFor == 8)
							aModel.addColumn(MenuBundle.getValue(
								"STDSCORPION_REPEAT_TABLE_COL"));
						else
							aModel.addColumn(MenuBundle.getValue(
								"SENSE_REPEAT_TABLE_COL"));
					}
					else
					{
						if (itsSecStructFor == 7)
							aModel.addColumn(MenuBundle.getValue(
								"SCORPION_RUN_TABLE_COL"));
						else if	(itsSecStructFor == 8)
							aModel.addColumn(MenuBundle.getValue(
								"STDSCORPION_RUN_TABLE_COL"));
						else
							aModel.addColumn(MenuBundle.getValue(
								"SENSE_RUN_TABLE_COL"));
					}
				}
				// Sense tables draw their text in blue and antisense tables in the antisense
				// colour. Cells that bring their own HTML colours override this.
				itsSecStructTbl.setForeground(Color.blue);
				break;
			case 1:
				if (PApplication.itsSeqModule.getAppMode() != IAppParameters.SCORPION_MODE)
				{
					if (aRunsFlag)
					{
						aModel.addColumn(MenuBundle.getValue(
							"ANTISENSE_REPEAT_TABLE_COL"));
					}
					else
					{
						aModel.addColumn(MenuBundle.getValue(
							"ANTISENSE_RUN_TABLE_COL"));
					}
				}
				else
				{
					if (aRunsFlag)
					{
						if (itsSecStructFor == 7)
							aModel.addColumn(MenuBundle.getValue(
							"STDSCORPION_REPEAT_TABLE_COL"));
						else if	(itsSecStructFor == 8)
							aModel.addColumn(MenuBundle.getValue(
							"SCORPION_REPEAT_TABLE_COL"));
						else
							aModel.addColumn(MenuBundle.getValue(
								"ANTISENSE_REPEAT_TABLE_COL"));
					}
					else
					{
						if (itsSecStructFor == 7)
							aModel.addColumn(MenuBundle.getValue(
							"STDSCORPION_RUN_TABLE_COL"));
						else if	(itsSecStructFor == 8)
							aModel.addColumn(MenuBundle.getValue(
							"SCORPION_RUN_TABLE_COL"));
						else
							aModel.addColumn(MenuBundle.getValue(
								"ANTISENSE_RUN_TABLE_COL"));
					}
				}
				itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
			case 2:
				aModel.addColumn("Wild " + runsRepeatStr);
				itsSecStructTbl.setForeground(Color.blue);
				break;
			case 3:
				aModel.addColumn("Mutant " + runsRepeatStr);
				itsSecStructTbl.setForeground(Color.blue);
				break;
			case 4:
				aModel.addColumn("Wild " + runsRepeatStr);
				itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
			case 5:
				aModel.addColumn("Mutant " + runsRepeatStr);
				itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
			default:
				unselectedOligoHeader(aModel, aRunsFlag);
				break;
		}
	}

	/**
	 * Fallback header for run and repeat tables, taking the type from the sense slot or else the
	 * antisense slot. It pairs 0 with the antisense labels and 1 with the sense labels, 2 and 4
	 * with "Mutant", and 3 and 5 with "Wild", and sets the colours as shown.
	 */
	private void unselectedOligoHeader(DefaultTableModel aModel,
									   boolean aRunsFlag)
	{
		String str = "";
		int aFwOrRev = -1;
		if (itsOligoTypeArr[0] != -1)
		{
			aFwOrRev = itsOligoTypeArr[0];
		}
		else
		{
			aFwOrRev = itsOligoTypeArr[1];
		}
		String runsRepeatStr = (aRunsFlag) ? "Repeats" : "Runs";
		switch (aFwOrRev)
		{
			case 0:
				if (aRunsFlag)
				{
					aModel.addColumn(MenuBundle.getValue
									 ("ANTISENSE_REPEAT_TABLE_COL"));
				}
				else
				{
					aModel.addColumn(MenuBundle.getValue
									 ("ANTISENSE_RUN_TABLE_COL"));
				}
				itsSecStructTbl.setForeground(Color.blue);
				break;
			case 1:
				if (aRunsFlag)
				{
					aModel.addColumn(MenuBundle.getValue
									 ("SENSE_REPEAT_TABLE_COL"));
				}
				else
				{
					aModel.addColumn(MenuBundle.getValue
									 ("SENSE_RUN_TABLE_COL"));
				}
				itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;
			case 2:
				aModel.addColumn("Mutant " + runsRepeatStr);
				itsSecStructTbl.setForeground(Color.blue);
				break;

			case 3:
				aModel.addColumn("Wild " + runsRepeatStr);
				itsSecStructTbl.setForeground(Color.blue);
				break;

			case 4:
				aModel.addColumn("Mutant " + runsRepeatStr);
				itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;

			case 5:
				aModel.addColumn("Wild " + runsRepeatStr);
				itsSecStructTbl.setForeground(IToolkitConstants.ANTISENSE_COLOR);
				break;

			default:
				break;
		}
	}

	/** To Create Table for dimer */
	private void showDimer()
	{
		// Any exception while building the dimer tables is printed and swallowed, so the tab stays
		// as far as it was built.
		try
		{
			addWildMutantDimer();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Builds the sense table, places it, and only then builds the antisense table, because
	 * secStructTable replaces itsSecStructTbl. Both go into the itsSplit created for the dimer tab
	 * in initializeComponents.
	 */
	private void addWildMutantDimer()
	{
		int cellColNo = DIMER_COLUMN_COUNT;
		secStructTable(cellColNo);
		Iterator itrFwdOligo = itsSecStructures.getSenseDimerList().iterator();
		// The sense oligo type decides the header and the sense flag for the sense list.
		addDimer(itrFwdOligo, itsOligoTypeArr[0], false);
		JScrollPane forwardScrollPane = new JScrollPane(itsSecStructTbl);
		// A table is built even for an unselected oligo but is placed only when that oligo's type
		// is not -1, so that half of the split stays empty.
		if (itsOligoTypeArr[0] != -1)
		{
			itsSplit.setTopComponent(forwardScrollPane);
		}
		secStructTable(cellColNo);
		Iterator itrRevOligo = itsSecStructures.getAntiSenseDimerList().
			iterator();
		addDimer(itrRevOligo, itsOligoTypeArr[1], false);
		JScrollPane reversesScrollPane = new JScrollPane(itsSecStructTbl);
		if (itsOligoTypeArr[1] != -1)
		{
			itsSplit.setBottomComponent(reversesScrollPane);
		}
	}

	/** To Create Table for Runs and Repeats */
	private void showRunsRepeats(boolean RunsRepeatFlag)
	{
		// Builds fresh four-column tables for the runs tab (false) or the repeats tab (true).
		// Exceptions are printed and swallowed as in showDimer.
		try
		{
			int cellColNo = RUN_COLUMN_COUNT;
			secStructTable(cellColNo);
			wildMutantRunRepeat(RunsRepeatFlag);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The sense list is added to the table first, then the tab gets a new panel, which also resets
	 * itsSplit, and then the sense table is placed. The antisense table follows after a new
	 * secStructTable call.
	 */
	private void wildMutantRunRepeat(boolean RunsRepeatFlag)
	{
		if (RunsRepeatFlag)
		{
			Iterator itrFwdOligo = itsSecStructures.getSenseRepeatList().
				iterator();
			addRunRepeats(itrFwdOligo, RunsRepeatFlag,
						  itsOligoTypeArr[0]);
			// secStructPanel replaces itsSplit here, so the placements below land in this tab's
			// split pane.
			setComponentAt(REPEATS_TAB, secStructPanel());
		}
		else
		{
			Iterator itrFwdOligo = itsSecStructures.getSenseRunList().iterator();
			addRunRepeats(itrFwdOligo, RunsRepeatFlag,
						  itsOligoTypeArr[0]);
			setComponentAt(RUNS_TAB, secStructPanel());
		}
		if (itsOligoTypeArr[0] != -1)
		{
			JScrollPane forwardScrollPane = new JScrollPane(itsSecStructTbl);
			itsSplit.setTopComponent(forwardScrollPane);
		}

		// A new table is required here; reusing the sense table would put both lists into the same
		// model.
		int cellColNo = RUN_COLUMN_COUNT;
		secStructTable(cellColNo);
		if (RunsRepeatFlag)
		{
			Iterator itrRevOligo = itsSecStructures.getAntiSenseRepeatList().
				iterator();
			addRunRepeats(itrRevOligo, RunsRepeatFlag,
						  itsOligoTypeArr[1]);
		}
		else
		{
			Iterator itrRevOligo = itsSecStructures.getAntiSenseRunList().
				iterator();
			addRunRepeats(itrRevOligo, RunsRepeatFlag,
						  itsOligoTypeArr[1]);
		}
		if (itsOligoTypeArr[1] != -1)
		{
			JScrollPane reversesScrollPane = new JScrollPane(itsSecStructTbl);
			itsSplit.setBottomComponent(reversesScrollPane);
		}
	}

	/** To Create Table for Hairpin */
	private void showHairpin()
	{
		// Unlike the other show methods, this has no try block, so an exception propagates to the
		// caller, either the constructor or the listener.
		wildMutantHairpin();
	}

	/**
	 * Same order as the dimer build, except that the hairpin tab first gets a new panel and split
	 * pane through setComponentAt.
	 */
	private void wildMutantHairpin()
	{
		int cellColNo = DIMER_COLUMN_COUNT;
		secStructTable(cellColNo);
		Iterator itrFwdOligo = itsSecStructures
			.getSenseHairPinList().iterator();
		addHairpin(itrFwdOligo, itsOligoTypeArr[0]);
		setComponentAt(HAIRPIN_TAB, secStructPanel());
		if (itsOligoTypeArr[0] != -1)
		{
			JScrollPane forwardScrollPane = new JScrollPane(itsSecStructTbl);
			itsSplit.setTopComponent(forwardScrollPane);
		}

		secStructTable(cellColNo);
		Iterator itrRevOligo =
			itsSecStructures.getAntiSenseHairPinList().iterator();
		addHairpin(itrRevOligo, itsOligoTypeArr[1]);
		if (itsOligoTypeArr[1] != -1)
		{
			JScrollPane reversesScrollPane = new JScrollPane(itsSecStructTbl);
			itsSplit.setBottomComponent(reversesScrollPane);
		}
	}

	/**
	 * Fills each tab on its first selection. The flags record which tabs are already built, so
	 * later selections keep the existing tables.
	 */
	private class TabChangeListener
		implements ChangeListener
	{
		/**
		 * The constructor's own hairpin build does not set aHairpinFlag, so the first later
		 * selection of the hairpin tab builds it once more.
		 */
		boolean aHairpinFlag = false;
		boolean aRunsFlag = false;
		boolean aRepeatsFlag = false;
		boolean aCrossDimerFlag = false;
		public void stateChanged(ChangeEvent e)
		{
			if (getSelectedIndex() == HAIRPIN_TAB)
			{
				// A return here leaves the whole method, so the checks for the other tabs below
				// are skipped for this event.
				if (aHairpinFlag)
					return;
				showHairpin();
				aHairpinFlag = true;
			}
			if (getSelectedIndex() == CROSSDIMER_TAB)
			{
				if (aCrossDimerFlag)
					return;
				int cellColNo = DIMER_COLUMN_COUNT;
				secStructTable(cellColNo);
				Iterator itrCrossDimer =
					itsSecStructures.getCrossDimerList().iterator();
				// Cross dimers pass the sense oligo type only for the empty and "Not Selected"
				// check. The true flag replaces the header and keeps every row on the non-sense
				// branch.
				addDimer(itrCrossDimer, itsOligoTypeArr[0], true);
				JScrollPane crossDimerScrollPane = new JScrollPane(
					itsSecStructTbl);
				// Container.add returns the component it was given, so the scroll pane itself
				// becomes the tab's component rather than the new JPanel.
				setComponentAt(CROSSDIMER_TAB, new JPanel().add(crossDimerScrollPane));
				aCrossDimerFlag = false;
			}
			if (getSelectedIndex() == RUNS_TAB)
			{
				if (aRunsFlag)
					return;
				showRunsRepeats(false);
				aRunsFlag = true;
			}
			if (getSelectedIndex() == REPEATS_TAB)
			{
				if (aRepeatsFlag)
					return;
				showRunsRepeats(true);
				aRepeatsFlag = true;
			}
		}
	}

}
