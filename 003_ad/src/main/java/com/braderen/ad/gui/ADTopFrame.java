/*
 * Runs the AD program's main window, routing menu actions to the resequencing, tiling, BLAST, SNP
 * and feature managers according to the current mode. The constructor calls the setup steps in a
 * fixed order, and init builds the panels and managers those steps use. The window, the managers
 * and other classes share state through static fields: the tab and column indices in GUIConstants,
 * Database.IS_OPEN_PROJECT and the application's mode. switchToMode rebuilds the results tab and
 * reloads the data. Row selections and tab changes call showResultsPerSeq and setAction, which
 * read the selected rows through getSelectedSeqInfo.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.manager.ADBlastManager;
import com.braderen.ad.manager.ResequencingManager;
import com.braderen.ad.manager.TilingProbeManager;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.general.utility.PCustomFileFilter;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.sequence.gui.SequenceViewPanel;
import com.braderen.oligoproject.sequence.manager.FeatureManager;
import com.braderen.oligoproject.sequence.manager.SeqManager;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.snp.manager.SnpManager;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Main window of the AD program. It shows the sequences of the project (sequence view and search
 * status), the probes of the selected sequence, and in the resequencing mode (10) and the tiling
 * mode (9) the fragments of the selected sequence that the probe search made, in a results tab of
 * its own; selecting a fragment shows its probes. Any other mode (the program's default, 2) shows
 * the sequences only.
 * <p>
 * The Analyze menu chooses the mode and holds the probe searches, their export and secondary
 * structures, and the BLAST searches (sequence, probe and project BLAST, cross homology) of the
 * managers.
 */
public class ADTopFrame extends TopFrame {

	/**
	 * Compared with itsApp.getAppMode() throughout. Any other mode counts as sequences only:
	 * Delete goes to the sequence manager and setAction disables every probe action.
	 */
	private static final int RESEQUENCING_MODE = 10;
	private static final int TILING_MODE = 9;

	/**
	 * Both are made in init. Search, structures and export go to the resequencing manager only in
	 * mode 10 and to the tiling manager otherwise; setAction keeps those actions disabled unless
	 * the mode is 9 or 10.
	 */
	private ResequencingManager itsResequencingManager;
	private TilingProbeManager itsTilingProbeManager;

	/**
	 * These panels are in no tab pane until switchToMode adds the panel of the current mode; every
	 * switch removes both first.
	 */
	private SearchStatusPanel itsReseqResultsPanel;
	private SearchStatusPanel itsTilingResultsPanel;

	/**
	 * Created in instantiateActionObjects; their enabled state is set again on each call to
	 * setAction.
	 */
	private Action itsReseqModeAction, itsTilingModeAction, itsProbeSearchAction, itsProbeSecStructAction,
			itsProbeExportAction, itsDeleteAction, itsProbeBlastAction, itsProjectBlastAction,
			itsProbeBlastResultAction, itsCHomologyAction, itsCHThresholdAction, itsExportXMLBlastAction;

	/**
	 * Both items share one ButtonGroup, so when switchToMode selects one of them the other is
	 * deselected.
	 */
	private PRadioButtonMenuItem itsReseqModeRItem, itsTilingModeRItem;

	/**
	 * The setup steps run in this order.
	 */
	public ADTopFrame(PApplication aPApplication) {
		// The superclass receives the window icon's image name and the help file name from the
		// file bundle.
		super(aPApplication, "ArrayDesignerIcon.jpg", ADFileBundle.getValue("AD_HELPFILE"));
		// Sets the help pages of the Internet dialogs before any menu that opens them is built.
		intializeInternetSettings();
		createMenuToolBar();
		setTableProperties();
		// Adds itsProbePanel and itsSnpPanel as tabs, so init must have built them by this point.
		setLayout();
		// Runs last, once the actions and tables exist, so the window opens with only the actions
		// that the current state allows enabled.
		setAction();
	}

	/**
	 * Builds the managers and the panels they fill.
	 */
	protected void init() {
		// The superclass setup runs first; the fields set below then replace or add to what it
		// made.
		super.init();

		// The status columns of a row follow the mode the sequences are read in (see
		// ADSequenceModule); the table keeps no state of its own beyond that.
		SearchStatusModel aSearchStatusModel = new SearchStatusModel(new Vector(), getSearchStatusColNames()) {
		};
		// The "all" fields and the current fields point to the same manager, panel and table, so
		// code using either name sees one set of sequences.
		itsAllSeqManager = new SeqManager(this, aSearchStatusModel, 0);
		itsSeqManager = itsAllSeqManager;
		// The status panel and the sequence view share the manager's row header model, so both
		// number the rows the same way.
		itsAllSearchStatusPanel = new SearchStatusPanel(itsSeqManager.getModel(), itsSeqManager.getRowHeaderModel(), true);
		itsSearchStatusPanel = itsAllSearchStatusPanel;
		itsSearchStatusTbl = itsSearchStatusPanel.getTable();
		itsSeqViewPanel = new SequenceViewPanel(itsSeqManager.getModel(), getSeqViewColNames(),
				itsSeqManager.getRowHeaderModel(), true, false);
		itsAllSeqViewPanel = itsSeqViewPanel;
		// The sequence view shows the rows of the search status model.
		aSearchStatusModel.addDependantModel(itsSeqViewPanel.getModel());

		// Each results table has a row header model of its own, which showFragments fills with one
		// number per fragment.
		itsReseqTblRowHeaderModel = newRowHeaderModel();
		// The results tables start empty but have the same columns as the search status table, so
		// getSelectedSeqInfo can read any of the three tables with the same GUIConstants column
		// indices.
		itsReseqResultsPanel = new SearchStatusPanel(new PDefaultTableModel(new Vector(), getSearchStatusColNames()),
				itsReseqTblRowHeaderModel, true);
		itsReseqResultsTable = itsReseqResultsPanel.getTable();
		itsTilingTblRowHeaderModel = newRowHeaderModel();
		itsTilingResultsPanel = new SearchStatusPanel(new PDefaultTableModel(new Vector(), getSearchStatusColNames()),
				itsTilingTblRowHeaderModel, true);
		itsTilingResultsTable = itsTilingResultsPanel.getTable();
		// Both fragment tables share one listener. Adjusting events are ignored, so a drag
		// selection acts once, after it ends.
		ListSelectionListener aFragmentListener = new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					// Enables the actions first, then shows the probes of the fragment that is now
					// selected.
					setAction();
					showResultsPerSeq();
				}
			}
		};
		itsReseqResultsTable.getSelectionModel().addListSelectionListener(aFragmentListener);
		itsTilingResultsTable.getSelectionModel().addListSelectionListener(aFragmentListener);

		// Created as an ADBlastManager, which is why the BLAST actions can cast itsBlastManager to
		// that type.
		itsBlastManager = new ADBlastManager(this);
		itsSnpManager = new SnpManager(this);
		itsFeatureManager = new FeatureManager(this);
		// The SNP tab shows the feature manager's model; setAction on the feature manager then
		// sets that manager's own enabled state.
		itsSnpPanel = new SnpPanel(itsFeatureManager.getModel());
		itsFeatureManager.setAction();
		itsResequencingManager = new ResequencingManager(this);
		itsTilingProbeManager = new TilingProbeManager(this);
		// The probe panel is built on the tiling manager's model and given to both managers, so
		// both fill one probe table; clearResults empties it once for both.
		itsProbePanel = new ADProbePanel(itsTilingProbeManager.getModel());
		itsProbePanel.initTableHeaderRenderer();
		itsResequencingManager.setOligoPanel((ADProbePanel) itsProbePanel);
		itsTilingProbeManager.setOligoPanel((ADProbePanel) itsProbePanel);
	}

	/**
	 * Returns an empty model with one column whose name is empty, for the row numbers of a results
	 * table.
	 */
	private PDefaultTableModel newRowHeaderModel() {
		Vector aHeader = new Vector();
		aHeader.add("");
		return new PDefaultTableModel(new Vector(), aHeader);
	}

	protected void initProjectMng() {
		// Projects are kept under the working directory, in the default path folder.
		itsProjectManager = new ProjectManager(this, System.getProperty("user.dir") + PApplication.FILE_SEPARATOR
				+ PApplication.DEFAULT_PATH, false);
	}

	/**
	 * Tabs and columns of the AD tables. The sequence queries of ADQueries.xml (GET_ALL_SEQ and
	 * the fragment queries) return these columns in this order; the first eight are shown.
	 */
	protected void intializeGUIConst() {
		// setResultViewLayout adds the probe tab first and the SNP tab second, which gives the
		// indices 0 and 1. The primer index shares 0 because the program has no primer tab.
		GUIConstants.PROBE_TAB = 0;
		GUIConstants.PRIMER_TAB = 0;
		GUIConstants.SNP_TAB = 1;

		// Columns 0 to 7 line up with the eight names of getSearchStatusColNames: the accession
		// under "#", then Primer, Probe, Primer BLAST, Probe BLAST, Amplicon BLAST, BLAST and SNP.
		GUIConstants.ACCNNO_COLUMN_INDEX = 0;
		GUIConstants.PRIMER_COLUMN_INDEX = 1;
		GUIConstants.PROBE_COLUMN_INDEX = 2;
		GUIConstants.PPBLAST_COLUMN_INDEX = 3;
		GUIConstants.PROBEBLAST_COLUMN_INDEX = 4;
		GUIConstants.AMPBLAST_COLUMN_INDEX = 5;
		GUIConstants.BLAST_COLUMN_INDEX = 6;
		// The project BLAST status is read one column before this index: in the BLAST column.
		GUIConstants.PROJECTBLAST_COLUMN_INDEX = 7;
		// The SNP status is the last shown column, the one titled SNP.
		GUIConstants.SNPSTATUS_COLUMN_INDEX = 7;
		// Columns 8 to 16 are not shown but are read when the selection is built; for example,
		// getSelectedSeqInfo takes the sequence number from column 9.
		GUIConstants.DEFINITION_COLUMN_INDEX = 8;
		GUIConstants.SEQNO_COLUMN_INDEX = 9;
		GUIConstants.LENGTH_COLUMN_INDEX = 10;
		GUIConstants.SOURCE_COLUMN_INDEX = 11;
		GUIConstants.MSEQNO_COLUMN_INDEX = 12;
		GUIConstants.START_FROM_COLUMN_INDEX = 13;
		GUIConstants.SEQMODE_COLUMN_INDEX = 14;
		GUIConstants.SEQSTATUS_COLUMN_INDEX = 15;
		GUIConstants.GNSTATUS_COLUMN_INDEX = 16;
		// -1 means the AD tables have no range column.
		GUIConstants.RANGE_COLUMN_INDEX = -1;
		// Both results tabs start at -1, meaning absent; switchToMode sets the index of the mode's
		// tab after adding it.
		GUIConstants.RESEQUENCING_RESULTS_TAB = -1;
		GUIConstants.TILING_PROBE_SEARCH_TAB = -1;
	}

	/**
	 * Exactly eight names, one for each shown column. Adding one here without a matching query
	 * column would shift every index after it.
	 */
	protected Vector getSearchStatusColNames() {
		Vector aColumnNames = new Vector();
		aColumnNames.add("#");
		aColumnNames.add(ADMenuBundle.getValue("PRIMER_STATUS_COL"));
		aColumnNames.add(ADMenuBundle.getValue("PROBE_STATUS_COL"));
		aColumnNames.add(ADMenuBundle.getValue("PPAIR_BLAST_STATUS_COL"));
		aColumnNames.add(ADMenuBundle.getValue("PROBE_BLAST_STATUS_COL"));
		aColumnNames.add(ADMenuBundle.getValue("AMPLICON_BLAST_STATUS_COL"));
		aColumnNames.add(ADMenuBundle.getValue("BLAST_STATUS_COL"));
		aColumnNames.add(ADMenuBundle.getValue("SNP_STATUS_COL"));
		return aColumnNames;
	}

	/**
	 * The sequence view shows only the number, the definition and the length.
	 */
	protected Vector getSeqViewColNames() {
		Vector aColumnNames = new Vector();
		aColumnNames.add("#");
		aColumnNames.add(MenuBundle.getValue("DEFINITION_LBL"));
		aColumnNames.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
		return aColumnNames;
	}

	/**
	 * Both the proxy dialog and the user name dialog open the same help page: the help index with
	 * ".htm" added.
	 */
	protected void intializeInternetSettings() {
		itsISettingManager = InternetSettingMng.getISettingMgr();
		itsISettingManager.setProxyDlgHelpIndex(ADFileBundle.getValue("INTERNET_SET_HELP_INDEX") + ".htm");
		itsISettingManager.setUserNameDlgHelpIndex(ADFileBundle.getValue("INTERNET_SET_HELP_INDEX") + ".htm");
	}

	/**
	 * Sequence view and search status tabs, then the probe and SNP result tabs, then the split
	 * pane of the two.
	 */
	protected void setLayout() {
		// The sequence tabs are built before the result tabs; the split pane of the superclass
		// then holds both.
		createSeqViewLayout();
		setResultViewLayout();
		super.setLayout();
	}

	protected void setResultViewLayout() {
		// The order of these two calls fixes the tab indices (probe 0, SNP 1) that
		// intializeGUIConst assumes.
		itsTabbedPane.add(MenuBundle.getValue("PROBE_BORDER_TITLE"), itsProbePanel);
		itsTabbedPane.add(MenuBundle.getValue("SNP_MENU"), itsSnpPanel);
	}

	protected void instantiateActionObjects() {
		super.instantiateActionObjects();

		// Each mode item hands its mode number to switchToMode, which does all the work of the
		// switch.
		itsReseqModeAction = new AbstractAction(ADMenuBundle.getValue("RESEQUENCING_MODE")) {
			public void actionPerformed(ActionEvent e) {
				switchToMode(RESEQUENCING_MODE);
			}
		};
		itsTilingModeAction = new AbstractAction(ADMenuBundle.getValue("TILING_MODE")) {
			public void actionPerformed(ActionEvent e) {
				switchToMode(TILING_MODE);
			}
		};
		itsProbeSearchAction = new AbstractAction(ADMenuBundle.getValue("PROBE_SEARCH_MENUITEM"),
				new ImageIcon(itsImageLoader.getResource("images/Probe.gif"))) {
			public void actionPerformed(ActionEvent e) {
				// Mode 10 uses the resequencing manager; every other mode falls to the tiling
				// manager, though setAction leaves this action enabled only in modes 9 and 10.
				if (itsApp.getAppMode() == RESEQUENCING_MODE)
					itsResequencingManager.search();
				else
					itsTilingProbeManager.search();
			}
		};
		itsProbeSecStructAction = new AbstractAction(ADMenuBundle.getValue("PROBE_SECSTRUCT_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				if (itsApp.getAppMode() == RESEQUENCING_MODE)
					itsResequencingManager.showSecStructure();
				else
					itsTilingProbeManager.showSecStructure();
			}
		};
		itsProbeExportAction = new AbstractAction(ADMenuBundle.getValue("EXPORT_PROBE_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				if (itsApp.getAppMode() == RESEQUENCING_MODE)
					itsResequencingManager.export();
				else
					itsTilingProbeManager.export();
			}
		};
		// Deleting on a results tab deletes the selected fragments; elsewhere the sequences.
		itsDeleteAction = new AbstractAction(MenuBundle.getValue("EDIT_DELETE"),
				new ImageIcon(itsImageLoader.getResource("images/Delete.gif"))) {
			public void actionPerformed(ActionEvent e) {
				// The choice is made by mode, not by tab: in mode 10 or 9 the mode's manager
				// deletes, and in any other mode the sequence manager does.
				if (itsApp.getAppMode() == RESEQUENCING_MODE)
					itsResequencingManager.delete();
				else if (itsApp.getAppMode() == TILING_MODE)
					itsTilingProbeManager.delete();
				else
					itsSeqManager.delete();
			}
		};
		// Asks the BLAST manager for a probe BLAST (IBlastDataModel.BLAST_PROBE).
		itsProbeBlastAction = new AbstractAction(ADMenuBundle.getValue("PROBE_BLAST_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				((ADBlastManager) itsBlastManager).blastSearch(IBlastDataModel.BLAST_PROBE);
			}
		};
		itsProjectBlastAction = new AbstractAction(ADMenuBundle.getValue("PROJECT_BLAST_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				((ADBlastManager) itsBlastManager).projectBlastSearch();
			}
		};
		// Shows the stored probe BLAST results for the current mode.
		itsProbeBlastResultAction = new AbstractAction(ADMenuBundle.getValue("PROBE_BLAST_RESULT_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				((ADBlastManager) itsBlastManager).viewBlastResult(IBlastDataModel.BLAST_PROBE, itsApp.getAppMode(), IBlastDataModel.BLAST_PROBE);
			}
		};
		itsCHomologyAction = new AbstractAction(ADMenuBundle.getValue("CROSS_HOMOLOGY_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				((ADBlastManager) itsBlastManager).showCHomology();
			}
		};
		itsCHThresholdAction = new AbstractAction(ADMenuBundle.getValue("CROSS_HOMOLOGY_THRESHOLD_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				((ADBlastManager) itsBlastManager).showCHThreshold();
			}
		};
		// Exports the probe BLAST results as XML.
		itsExportXMLBlastAction = new AbstractAction(ADMenuBundle.getValue("EXPORT_XML_BLAST_MENUITEM")) {
			public void actionPerformed(ActionEvent e) {
				((ADBlastManager) itsBlastManager).exportBlastXMLResutls(IBlastDataModel.BLAST_PROBE);
			}
		};
		// View > BLAST Details and the BLAST Details buttons of the cross homology dialogs show the
		// stored BLAST result of the selected sequence.
		itsBlastResultAction = new AbstractAction(MenuBundle.getValue("VIEW_BLASTRESULT")) {
			public void actionPerformed(ActionEvent e) {
				// Passes the whole-sequence type, so the result shown is the stored sequence BLAST
				// result, not a probe result.
				itsBlastManager.export(IBlastDataModel.BLAST_COMPLETE_SEQUENCE);
			}
		};

		// The structures button of the probe panel does what the Analyze menu item does; the
		// probe searches keep no alternates, so the panel's alternate button is not shown.
		JButton aSecStructBtn = ((ADProbePanel) itsProbePanel).getSecStructBtn();
		// In Swing, setAction takes the button's text and mnemonic from the action, so they are
		// set again afterwards to give the panel button its own label and the S mnemonic.
		aSecStructBtn.setAction(itsProbeSecStructAction);
		aSecStructBtn.setText(MenuBundle.getValue("VIEW_SEC_STRUCT_BTN"));
		aSecStructBtn.setMnemonic(java.awt.event.KeyEvent.VK_S);
		((ADProbePanel) itsProbePanel).getAlternateBtn().setVisible(false);
	}

	/**
	 * Project and sequence files, delete, probe search and BLAST.
	 */
	protected void createToolBar() {
		// The toolbar buttons appear in the order they are added; each gets a tooltip and the
		// status bar listener.
		JButton aBtn;
		aBtn = itsToolBar.add(itsNewProjectAction);
		setToolbarBtnProp(aBtn, itsStatusBarListener, com.braderen.oligoproject.MSGBundle.getValue("TOOLTIP_FILE_NEWPROJECT"));
		aBtn = itsToolBar.add(itsOpenProjectAction);
		setToolbarBtnProp(aBtn, itsStatusBarListener, com.braderen.oligoproject.MSGBundle.getValue("TOOLTIP_FILE_OPENPROJECT"));
		aBtn = itsToolBar.add(itsLoadLocalSeqAction);
		setToolbarBtnProp(aBtn, itsStatusBarListener,
				com.braderen.oligoproject.MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));
		aBtn = itsToolBar.add(itsLoadGBSeqAction);
		setToolbarBtnProp(aBtn, itsStatusBarListener,
				com.braderen.oligoproject.MSGBundle.getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));
		aBtn = itsToolBar.add(itsDeleteAction);
		setToolbarBtnProp(aBtn, itsStatusBarListener, com.braderen.oligoproject.MSGBundle.getValue("TOOLTIP_EDIT_DELETE"));
		aBtn = itsToolBar.add(itsProbeSearchAction);
		// The probe search button has no tooltip message of its own and uses the menu item's text
		// instead.
		setToolbarBtnProp(aBtn, itsStatusBarListener, ADMenuBundle.getValue("PROBE_SEARCH_MENUITEM"));
		aBtn = itsToolBar.add(itsAdvanceBlastAction);
		setToolbarBtnProp(aBtn, itsStatusBarListener, com.braderen.oligoproject.MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"));
	}

	protected void createEditMenu(PMenu editMenu) {
		// Delete (D) comes first, then a separator before Select All (A) and Find (F).
		PMenuItem aItem = new PMenuItem(itsDeleteAction);
		aItem.setMnemonic('D');
		editMenu.add(aItem);
		editMenu.addSeparator();
		aItem = new PMenuItem(itsSelectAllAction);
		aItem.setMnemonic('A');
		editMenu.add(aItem);
		aItem = new PMenuItem(itsFindAction);
		aItem.setMnemonic('F');
		editMenu.add(aItem);
	}

	protected void createAnalyzeMenu(PMenu analyzeMenu) {
		// The Mode submenu holds the two probe modes; the program's default mode has no item here.
		PMenu aModeMenu = new PMenu(ADMenuBundle.getValue("MODE_MENU"));
		aModeMenu.setMnemonic('M');
		itsReseqModeRItem = new PRadioButtonMenuItem(itsReseqModeAction);
		itsTilingModeRItem = new PRadioButtonMenuItem(itsTilingModeAction);
		ButtonGroup aModeGroup = new ButtonGroup();
		aModeGroup.add(itsReseqModeRItem);
		aModeGroup.add(itsTilingModeRItem);
		aModeMenu.add(itsReseqModeRItem);
		aModeMenu.add(itsTilingModeRItem);
		analyzeMenu.add(aModeMenu);
		analyzeMenu.addSeparator();

		analyzeMenu.add(new PMenuItem(itsProbeSearchAction));
		analyzeMenu.add(new PMenuItem(itsProbeSecStructAction));
		analyzeMenu.add(new PMenuItem(itsProbeExportAction));
		analyzeMenu.addSeparator();

		PMenu aBlastMenu = new PMenu(ADMenuBundle.getValue("BLAST_MENU"));
		aBlastMenu.setMnemonic('B');
		// The general BLAST search comes first, followed by the probe and project BLASTs, then,
		// after a separator, the result and cross homology items.
		aBlastMenu.add(new PMenuItem(itsAdvanceBlastAction));
		aBlastMenu.add(new PMenuItem(itsProbeBlastAction));
		aBlastMenu.add(new PMenuItem(itsProjectBlastAction));
		aBlastMenu.addSeparator();
		aBlastMenu.add(new PMenuItem(itsProbeBlastResultAction));
		aBlastMenu.add(new PMenuItem(itsCHomologyAction));
		aBlastMenu.add(new PMenuItem(itsCHThresholdAction));
		aBlastMenu.add(new PMenuItem(itsExportXMLBlastAction));
		analyzeMenu.add(aBlastMenu);
	}

	public PFileChooser createFileChooser(int fcType, String dirPath) {
		// The chooser opens in dirPath. A type that neither case matches gets no filters changed,
		// only the home button below.
		PFileChooser aFileChooser = new PFileChooser(new File(dirPath));
		switch (fcType) {
			case GUIConstants.LOAD_SEQUENCE_FILECHOOSER: {
				// The current filter is removed and added again after the GenBank, HTML and text
				// filters, so it ends up last in the list.
				aFileChooser.setMultiSelectionEnabled(true);
				aFileChooser.setDialogTitle(MenuBundle.getValue("FILE_LOADSEQUENCE"));
				javax.swing.filechooser.FileFilter aDefaultFilter = aFileChooser.getFileFilter();
				aFileChooser.removeChoosableFileFilter(aDefaultFilter);
				aFileChooser.addChoosableFileFilter(new PCustomFileFilter("gb", MenuBundle.getValue("GB_FILES")));
				aFileChooser.addChoosableFileFilter(new PCustomFileFilter(new String[] { "htm", "html" },
						MenuBundle.getValue("HTML_FILES")));
				aFileChooser.addChoosableFileFilter(new PCustomFileFilter("txt", MenuBundle.getValue("TXT_FILES")));
				aFileChooser.addChoosableFileFilter(aDefaultFilter);
				break;
			}
			case GUIConstants.OPEN_GENOME_SEQUENCE_FILECHOOSER: {
				// A genome sequence file for the tiling probes (FASTA text).
				javax.swing.filechooser.FileFilter aDefaultFilter = aFileChooser.getAcceptAllFileFilter();
				aFileChooser.removeChoosableFileFilter(aDefaultFilter);
				aFileChooser.addChoosableFileFilter(new PCustomFileFilter(new String[] { "txt", "fa", "fasta" },
						MenuBundle.getValue("TXT_FILES")));
				break;
			}
		}
		// The home button is set for every chooser type.
		aFileChooser.setHomeButtonIcon("images/ADFolder.gif");
		aFileChooser.setHomeButtonToolTip(PApplication.APP_NAME);
		return aFileChooser;
	}

	/**
	 * The selected rows of the results table of the mode when its tab is shown (the fragments of
	 * a sequence), else those of the search status table.
	 */
	public List getSelectedSeqInfo() {
		// The search status table is used unless the mode's results tab is the selected tab.
		JTable aTable = itsSearchStatusTbl;
		// The tab pane may not exist yet; -1 then stands for no selection.
		int aTab = itsSeqInfoTabPane == null ? -1 : itsSeqInfoTabPane.getSelectedIndex();
		// The != -1 test matters because a results tab index is -1 when its mode is off. For
		// example, in mode 2 with no tab selected, both values are -1, and without the test the
		// resequencing table would be read.
		if (aTab != -1 && aTab == GUIConstants.RESEQUENCING_RESULTS_TAB)
			aTable = itsReseqResultsTable;
		else if (aTab != -1 && aTab == GUIConstants.TILING_PROBE_SEARCH_TAB)
			aTable = itsTilingResultsTable;

		List aList = new ArrayList();
		ListSelectionModel aSelection = aTable.getSelectionModel();
		TableModel aModel = aTable.getModel();
		// An empty table gives an empty list.
		if (aTable.getRowCount() > 0) {
			// With no selection, both the minimum and the maximum index are -1. The loop then runs
			// once with i = -1 and skips it through the i >= 0 test.
			for (int i = aSelection.getMinSelectionIndex(); i <= aSelection.getMaxSelectionIndex(); i++) {
				if (i >= 0 && aSelection.isSelectedIndex(i)) {
					// The row index i is kept as the table index; updatedRowSelection later uses
					// it as a row of the search status table.
					aList.add(new SelectedSeqInfo((Integer) aModel.getValueAt(i, GUIConstants.SEQNO_COLUMN_INDEX),
							(String) aModel.getValueAt(i, GUIConstants.ACCNNO_COLUMN_INDEX),
							((Integer) aModel.getValueAt(i, GUIConstants.SOURCE_COLUMN_INDEX)).intValue(),
							((Integer) aModel.getValueAt(i, GUIConstants.LENGTH_COLUMN_INDEX)).intValue(), i,
							(String) aModel.getValueAt(i, GUIConstants.SNPSTATUS_COLUMN_INDEX), null,
							((Integer) aModel.getValueAt(i, GUIConstants.MSEQNO_COLUMN_INDEX)).intValue(),
							((Integer) aModel.getValueAt(i, GUIConstants.START_FROM_COLUMN_INDEX)).intValue(),
							(String) aModel.getValueAt(i, GUIConstants.PROBE_COLUMN_INDEX),
							(String) aModel.getValueAt(i, GUIConstants.PRIMER_COLUMN_INDEX)));
				}
			}
		}
		return aList;
	}

	/**
	 * Selects the rows of the given sequences in the search status table.
	 */
	public void updatedRowSelection(List aSelectedList) {
		// The old selection is cleared first, so afterwards exactly the given rows are selected.
		itsSearchStatusTbl.clearSelection();
		for (int i = 0; i < aSelectedList.size(); i++) {
			int aRow = ((SelectedSeqInfo) aSelectedList.get(i)).getTableIndex();
			itsSearchStatusTbl.addRowSelectionInterval(aRow, aRow);
		}
	}

	/**
	 * Always returns an empty list.
	 */
	public List getMuxSelectedGroupInfo() {
		// The program has no multiplex groups.
		return new ArrayList();
	}

	/**
	 * Switches to a mode: the sequences are read with the statuses of the mode, and the results
	 * tab of the mode (resequencing 10, tiling 9) is shown. Every mode works with the default
	 * reaction conditions.
	 */
	public void switchToMode(int modeType) {
		// The wait cursor stays on until the switch has ended and is then replaced by the default
		// cursor.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Every mode uses the default reaction conditions.
		itsApp.switchRCond(IAppParameters.DEFAULT_MODE);
		itsApp.setAppMode(modeType);
		// The mode is set in three places: the application, the sequence module (which decides the
		// statuses the sequences are read with) and the project info.
		PApplication.itsSeqModule.setAppMode(modeType);
		itsProjectManager.getProjectInfo().setMode(modeType);

		// Both results panels are removed and both indices reset, so at most the panel of the new
		// mode comes back.
		itsSeqInfoTabPane.remove(itsReseqResultsPanel);
		itsSeqInfoTabPane.remove(itsTilingResultsPanel);
		GUIConstants.RESEQUENCING_RESULTS_TAB = -1;
		GUIConstants.TILING_PROBE_SEARCH_TAB = -1;
		String aModeName = "";
		if (modeType == RESEQUENCING_MODE) {
			itsSeqInfoTabPane.add(ADMenuBundle.getValue("RESEQUENCING_RESULTS_TAB"), itsReseqResultsPanel);
			// The index is read after the add, because the panel is appended as the last tab; for
			// example, behind two sequence tabs it gets index 2.
			GUIConstants.RESEQUENCING_RESULTS_TAB = itsSeqInfoTabPane.indexOfComponent(itsReseqResultsPanel);
			itsReseqModeRItem.setSelected(true);
			aModeName = ADMenuBundle.getValue("RESEQUENCING_MODE");
		} else if (modeType == TILING_MODE) {
			itsSeqInfoTabPane.add(ADMenuBundle.getValue("TILING_RESULTS_TAB"), itsTilingResultsPanel);
			GUIConstants.TILING_PROBE_SEARCH_TAB = itsSeqInfoTabPane.indexOfComponent(itsTilingResultsPanel);
			itsTilingModeRItem.setSelected(true);
			aModeName = ADMenuBundle.getValue("TILING_MODE");
		}
		// Any other mode leaves the name empty, so the status bar shows no mode name.
		getStatusBar().setModeImage((javax.swing.Icon) null, aModeName);

		// The sequences are loaded again only when a project is open.
		if (Database.IS_OPEN_PROJECT)
			itsSeqManager.load();
		// Old results are cleared before the new mode's results are shown, and the actions are
		// enabled last, for the new mode.
		clearResults();
		showResultsPerSeq();
		setAction();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Shows the results of the selected sequence: on the search status and sequence view tabs the
	 * fragments of the sequence in the results tab of the mode and the probes of the sequence; on
	 * a results tab the probes of the selected fragment; on the SNP tab the SNPs of the sequence.
	 */
	public void showResultsPerSeq() {
		// The rows come from the table of the selected sequence tab: sequences or fragments.
		List aSelected = getSelectedSeqInfo();
		if (!Database.IS_OPEN_PROJECT || aSelected.isEmpty()) {
			itsProbePanel.getModel().deleteAllRows();
			return;
		}
		// Only the first selected row is shown, even when several rows are selected.
		SelectedSeqInfo aSeqInfo = (SelectedSeqInfo) aSelected.get(0);
		setAccessionNumber(aSeqInfo.getAccNo());
		((ADProbePanel) itsProbePanel).setAccessionNumber(aSeqInfo.getAccNo());
		// SNPs are loaded only while the SNP tab is selected.
		if (itsTabbedPane.getSelectedIndex() == GUIConstants.SNP_TAB) {
			itsSnpPanel.setAccessionNumber(aSeqInfo.getAccNo());
			itsFeatureManager.load();
		}
		int aMode = itsApp.getAppMode();
		int aTab = itsSeqInfoTabPane.getSelectedIndex();
		boolean isResultsTab = aTab != -1
				&& (aTab == GUIConstants.RESEQUENCING_RESULTS_TAB || aTab == GUIConstants.TILING_PROBE_SEARCH_TAB);
		if (aMode == RESEQUENCING_MODE) {
			// On a sequence tab, the results table is filled again with this sequence's fragments.
			// On a results tab it is left as it is, so the fragment selection is kept while the
			// manager loads that fragment's probes.
			if (!isResultsTab)
				showFragments(itsReseqResultsTable, itsReseqTblRowHeaderModel,
						((ADSequenceModule) PApplication.itsSeqModule).getReseqResultsRS(aSeqInfo.getSeqNo()));
			itsResequencingManager.load();
		} else if (aMode == TILING_MODE) {
			if (!isResultsTab)
				showFragments(itsTilingResultsTable, itsTilingTblRowHeaderModel,
						((ADSequenceModule) PApplication.itsSeqModule).getTilingResultsRS(aSeqInfo.getSeqNo()));
			itsTilingProbeManager.load();
		} else {
			// A mode without probes shows an empty probe table.
			itsProbePanel.getModel().deleteAllRows();
		}
	}

	private void showFragments(JTable aTable, PDefaultTableModel aRowHeaderModel, java.sql.ResultSet aFragments) {
		// A null result set leaves the table and its row numbers unchanged.
		if (aFragments == null)
			return;
		PDefaultTableModel aModel = (PDefaultTableModel) aTable.getModel();
		aModel.setModel(aFragments, 0);
		Vector aRowHeaders = new Vector();
		// The row headers count from one, so three fragments get " 1.", " 2." and " 3.".
		for (int i = 1; i <= aModel.getRowCount(); i++) {
			Vector aRow = new Vector();
			aRow.add(" " + i + ".");
			aRowHeaders.add(aRow);
		}
		aRowHeaderModel.setModel(aRowHeaders);
	}

	/**
	 * A change of the sequence tab also changes which rows are selected (sequences or fragments).
	 */
	protected void sequenceTabChanged(ChangeEvent e) {
		// The superclass handles the tab change first.
		super.sequenceTabChanged(e);
		// Nothing is loaded while the window is not visible.
		if (isVisible()) {
			showFragmentsOfSelectedSequence();
			showResultsPerSeq();
		}
	}

	/**
	 * On the results tab of the mode, shows the fragments of the sequence selected in the search
	 * status table as they are stored now (a probe search that has just ended switches to this tab).
	 */
	private void showFragmentsOfSelectedSequence() {
		int aTab = itsSeqInfoTabPane.getSelectedIndex();
		int aRow = itsSearchStatusTbl.getSelectedRow();
		// Needs an open project, a selected tab and a selected sequence row; getSelectedRow gives
		// the first selected row.
		if (!Database.IS_OPEN_PROJECT || aTab == -1 || aRow < 0)
			return;
		// The sequence number is read from the hidden column 9 of the search status table.
		int aSeqNo = ((Integer) itsSearchStatusTbl.getModel().getValueAt(aRow, GUIConstants.SEQNO_COLUMN_INDEX)).intValue();
		ADSequenceModule aSeqModule = (ADSequenceModule) PApplication.itsSeqModule;
		if (aTab == GUIConstants.RESEQUENCING_RESULTS_TAB)
			showFragments(itsReseqResultsTable, itsReseqTblRowHeaderModel, aSeqModule.getReseqResultsRS(aSeqNo));
		else if (aTab == GUIConstants.TILING_PROBE_SEARCH_TAB)
			showFragments(itsTilingResultsTable, itsTilingTblRowHeaderModel, aSeqModule.getTilingResultsRS(aSeqNo));
	}

	public void clearResults() {
		// The results of both managers are cleared whatever the mode, and then the probe table and
		// the features.
		itsResequencingManager.clearResults();
		itsTilingProbeManager.clearResults();
		itsProbePanel.getModel().deleteAllRows();
		itsFeatureManager.clearResults();
	}

	/**
	 * Enables the actions that the open project, the selection and the mode allow.
	 */
	public void setAction() {
		boolean isOpen = Database.IS_OPEN_PROJECT;
		// Counts only rows selected in the search status table; a fragment selected on a results
		// tab does not count here.
		boolean isSelected = isOpen && itsSearchStatusTbl.getSelectedRowCount() > 0;
		int aMode = itsApp.getAppMode();
		boolean isProbeMode = aMode == RESEQUENCING_MODE || aMode == TILING_MODE;

		itsCloseProjectAction.setEnabled(isOpen);
		itsLoadGBSeqAction.setEnabled(isOpen);
		itsLoadLocalSeqAction.setEnabled(isOpen);
		itsDBSnpAction.setEnabled(isOpen);
		itsAddTxSeqAction.setEnabled(isOpen);
		itsSelectAllAction.setEnabled(isOpen);
		itsFindAction.setEnabled(isOpen);
		itsReactionConditionAction.setEnabled(isOpen);
		// The mode items need only an open project.
		itsReseqModeAction.setEnabled(isOpen);
		itsTilingModeAction.setEnabled(isOpen);

		itsDeleteAction.setEnabled(isSelected);
		itsViewSeqAction.setEnabled(isSelected);
		itsAdvanceBlastAction.setEnabled(isSelected);
		itsProjectBlastAction.setEnabled(isSelected);
		itsCHomologyAction.setEnabled(isSelected);
		itsCHThresholdAction.setEnabled(isSelected);
		itsAddSNPAction.setEnabled(isSelected);
		// Called after the SNP action has been enabled, so it can still turn SNP actions off.
		disableSnp();

		// The probe actions need both a selected sequence and mode 9 or 10. For example, in mode 2
		// with a sequence selected they stay disabled.
		itsProbeSearchAction.setEnabled(isSelected && isProbeMode);
		itsProbeSecStructAction.setEnabled(isSelected && isProbeMode);
		itsProbeExportAction.setEnabled(isSelected && isProbeMode);
		itsProbeBlastAction.setEnabled(isSelected && isProbeMode);
		itsProbeBlastResultAction.setEnabled(isSelected && isProbeMode);
		itsExportXMLBlastAction.setEnabled(isSelected && isProbeMode);
	}
}
