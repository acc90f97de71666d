/*
 * Runs the tiling-probe actions on the frame's selected sequences. It checks a sequence and runs a
 * search on it, loads stored probe rows into the oligo panel in sorted order and opens the
 * secondary-structure view for one probe. It also clears the tiling results, exports results and
 * deletes sequences or probe rows. Most actions read the current selection from the top frame and
 * take its first entry where only one sequence matters. Export and delete do their database work
 * on a worker thread while a progress dialog shows a shared ProgressBarModel, and the worker ends
 * by calling setDone on it. Delete edits the live table vectors on the event thread and fires the
 * table change events only after its dialog returns.
 */
package com.braderen.ad.manager;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.exception.FragmentException;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tiling.data.TilingProbeParameters;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.RowComparator;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.oligoproject.tiling.gui.TilingProbeSearchDlg;
import com.braderen.oligoproject.tiling.manager.TilingProbeSearchAnaMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Adds the tiling-specific actions to ProbeManager; itsOligoPanel, used by load and
 * showSecStructure, comes from the superclass chain.
 */
public class TilingProbeManager extends ProbeManager {
	/*
	 * The reference to top frame
	 */
	TopFrame itsTopFrame;
	/*
	 * The WAIT_CURSOR.
	 */
	private Cursor itsWaitCursor = new Cursor(Cursor.WAIT_CURSOR);
	/*
	 * The DEFAULT_CURSOR.
	 */
	private Cursor itsDefaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * The reference to the SeqnoTable
	 */
	protected JTable itsSeqTable;

	/**
	 * Keeps its own reference to the frame and caches the frame's search status table; search and
	 * delete fetch that table from the frame again rather than reading the cache.
	 */
	public TilingProbeManager(TopFrame theTopFrame) {
		super(theTopFrame);
		itsTopFrame = theTopFrame;
		itsSeqTable = theTopFrame.getSearchStatusTable();

	} // TilingProbeManager()

	@Override
	public void search() {
		// Switches to the probe result tab first, so that tab is shown even when the search is
		// refused below.
		itsTopFrame.setSelectedResultTab(com.braderen.oligoproject.general.gui.GUIConstants.PROBE_TAB);
		JTable table = itsTopFrame.getSearchStatusTable();
		List theSelectSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		// The first selected sequence drives the search; an empty selection has nothing to
		// search.
		if (theSelectSeqInfoList.isEmpty())
			return;
		SelectedSeqInfo theSeqInfo = (SelectedSeqInfo) theSelectSeqInfoList.get(0);
		// The flag tells the search dialog whether the selected sequence has repeats; one repeat
		// region is enough to set it.
		boolean containsRepeats = true;
		TilingProbeSearchDlg SearchDlg = null;
		List theRepeats = new ArrayList();
		theRepeats = PApplication.itsSeqModule.getRepeatRegions(theSeqInfo.getSeqNo());
		if (theRepeats.size() > 0)
			containsRepeats = true;
		else
			containsRepeats = false;

		// The dialog is built before the checks below, so a refused sequence still constructs it
		// but never sees it.
		SearchDlg = new TilingProbeSearchDlg(itsTopFrame,
				ADFileBundle.getValue("TILING_PROBE_HELP_INDEX") + ".htm",
				ADFileBundle.getValue("TILING_PROBE_ADV_HELP_INDEX"), IAppParameters.DEFAULT_ANALYSIS, containsRepeats);

		if (!theSelectSeqInfoList.isEmpty()) {
			// A fragment's master number differs from its own number, so only whole sequences pass
			// this check. The next check refuses sequences shorter than 200 bases: length 199
			// stops, 200 goes on. Each refusal restores the default cursor and returns.
			if (theSeqInfo.getMSeqNo() != theSeqInfo.getSeqNo()) {

				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("TILING_PROBE_FRAGMENT_SEARCH_DENY_MSG"),
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			} else if (theSeqInfo.getSeqLength() < 200) {

				JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("TILING_SEQ_LENGTH_SEARCH_DENY_MSG"),
						PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			else {
				try {

					// A failure to read the bases is only printed, and the dialog still opens.
					PApplication.itsSeqModule.getBases(theSeqInfo.getSeqNo());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		try {
			// Only the Search choice runs an analysis; any other choice still falls through to
			// refresh the per-sequence results and the status bar.
			if (SearchDlg.showDlg() == TilingProbeSearchDlg.SEARCH_OPTION) {
				itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("PERFORM_TIL_PRB_ANALYSIS"));
				itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
				ReactionConditions theReactionConditions = itsTopFrame.getApp().getReactionConditions();
				String[] theHeadersCol = { MenuBundle.getValue("TILING_PROBE"),
						MenuBundle.getValue("ACCESSIONNUMBER_LABEL"), MenuBundle.getValue("RESEQ_PROBE_FOUND"),
						MenuBundle.getValue("TIME_ESTIMATED") };
				// The progress model carries the four column headers above and search type "B";
				// the analysis manager and the progress dialog are both given this same model.
				SearchProgressModel theModel = new SearchProgressModel(MenuBundle.getValue("TILING_PROBE"),
						MenuBundle.getValue("TILING_PROBE_ERR"), theHeadersCol);
				theModel.setSearchType("B");

				TilingProbeParameters theSearchParameters = (TilingProbeParameters) SearchDlg.getParameters();

				int resultCount = 0;
				List theRepeatRegions = new ArrayList();
				// Repeat regions are read again here. They are passed to the analysis manager
				// together with the whole selection list, not only the first sequence, and a
				// result count of zero.
				theRepeatRegions = PApplication.itsSeqModule.getRepeatRegions(theSeqInfo.getSeqNo());

				if (theRepeatRegions.size() <= 0) {
					resultCount = 0;
				}

				TilingProbeSearchAnaMng theTilingProbeSearchAnaMng = new TilingProbeSearchAnaMng(itsTopFrame,
						theSelectSeqInfoList, theModel, theReactionConditions, table.getModel(), theSearchParameters,
						theRepeatRegions, resultCount);

				SearchProgressDialog theSearchProgressDialog = new SearchProgressDialog(itsTopFrame, theModel, IAppParameters.TILING_ANALYSIS);
				theTilingProbeSearchAnaMng.analyze();
				theSearchProgressDialog.showDlg();

				try {
					// After a cancelled search, waits half a second before the results are
					// refreshed; an interrupt of that wait is ignored.
					if (theSearchProgressDialog.isCanceled())
						Thread.sleep(500);
				} catch (InterruptedException ex) {
				}
			}

			itsTopFrame.showResultsPerSeq();
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		} catch (FragmentException ex) {
			// A FragmentException from the dialog or the analysis is shown as an information
			// message, and the results refresh and Ready status are then skipped.
			JOptionPane.showMessageDialog(itsTopFrame, ex.getMessage(), PApplication.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	@Override
	public void load() {
		// Needs at least one selected sequence; with an empty selection get(0) throws
		// IndexOutOfBoundsException.
		SelectedSeqInfo theSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);

		String error = "";
		Vector theDataVector = new Vector();

		// Both the rows and the stored search error are fetched by the sequence number; the 0 is
		// passed as it stands.
		theDataVector = DBModuleFactory.getExpProbeModuleInstance().getDataVector(theSeqInfo.getSeqNo(), 0);

		error = DBModuleFactory.getExpProbeModuleInstance().getSearchError(theSeqInfo.getSeqNo());

		// Sorts the fetched rows in place with a comparator whose compare(Object, Object) is
		// overridden for whole rows.
		Collections.sort(theDataVector, new RowComparator(3, 3) {

			@Override
			public int compare(Object o1, Object o2) {
				// Stays 1 when no branch matches the type of o1. Each branch casts o2 to the kind
				// found for o1, so both values must be of the same kind.
				int result = 1;
				Class theClass = o1.getClass();
				// The Number, Date and Boolean tests look at the direct superclass only, so they
				// match classes whose parent is exactly that class, such as Integer or Double for
				// Number. Other Comparable values fall to the last branch.
				if (o1 instanceof String)
					result = ((String) o1).compareToIgnoreCase((String) o2);
				else if (theClass.getSuperclass() == Number.class)
					result = compare((Number) o1, (Number) o2);
				else if (theClass.getSuperclass() == java.util.Date.class)
					result = compare((java.util.Date) o1, (java.util.Date) o2);
				else if (theClass.getSuperclass() == Boolean.class)
					result = compare((Boolean) o1, (Boolean) o2);
				else if (o1 instanceof java.util.Vector) {
					// Rows that are Vectors are ordered by their first cell, read as a String and
					// compared ignoring case, so "abc" sorts before "ABD". A first cell that is
					// not a String throws ClassCastException.
					String tempObj1 = (String) ((java.util.Vector) o1).get(0);
					String tempObj2 = (String) ((java.util.Vector) o2).get(0);
					result = tempObj1.compareToIgnoreCase(tempObj2);
				} else if (o1 instanceof java.lang.Comparable)
					result = ((Comparable) o1).compareTo(o2);
				// Reverses the order when RowComparator's itsNewColIndex equals its
				// itsLastColIndex.
				if (itsNewColIndex == itsLastColIndex)
					result *= -1;
				return result;
			}

			// Compares by double value, so 3 against 10L gives -1. If either value is NaN, neither
			// test holds and 0 is returned.
			public int compare(Number n1, Number n2) {
				double d1 = n1.doubleValue();
				double d2 = n2.doubleValue();
				if (d1 < d2)
					return -1;
				else if (d1 > d2)
					return 1;
				else
					return 0;
			}

			// Orders dates by their milliseconds since the epoch.
			public int compare(java.util.Date date1, java.util.Date date2) {
				long n1 = date1.getTime();
				long n2 = date2.getTime();
				if (n1 < n2)
					return -1;
				else if (n1 > n2)
					return 1;
				else
					return 0;
			}

			// Orders false before true: (true, false) gives 1 and (false, true) gives -1.
			public int compare(Boolean b1, Boolean b2) {
				boolean n1 = b1.booleanValue();
				if (n1 == b2.booleanValue())
					return 0;
				return n1 ? 1 : -1;
			}

		});
		// The sorted rows replace the panel model's data and the stored search error is shown with
		// them; the first row is then selected if there is one.
		itsOligoPanel.getModel().setModel(theDataVector);
		itsOligoPanel.setError(error);
		JTable table = itsOligoPanel.getTable();
		if (table.getRowCount() > 0)
			table.addRowSelectionInterval(0, 0);

	}

	@Override
	public void showSecStructure() {
		itsTopFrame.setSelectedResultTab(com.braderen.oligoproject.general.gui.GUIConstants.PROBE_TAB);
		JTable oligoTable = itsOligoPanel.getTable();

		SelectedSeqInfo theSeqInfo = (SelectedSeqInfo) itsTopFrame.getSelectedSeqInfo().get(0);

		String theSenseProbe = "";
		String theAntiSenseProbe = "";
		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));

		// Slot 0 is the sense slot and slot 1 the anti-sense slot. A sense row gives {0, -1} and
		// an anti-sense row gives {-1, 1}.
		int[] theSelRows = { -1, -1 };

		// The probe of the selected row (the first with none selected) fills the slot of its strand,
		// read from column 13 of the model: 0 sense, any other anti-sense; the other slot stays -1.
		int theRow = Math.max(oligoTable.getSelectedRow(), 0);
		if (((Integer) oligoTable.getModel().getValueAt(theRow, 13)).intValue() == 0) {
			theSenseProbe = (String) oligoTable.getValueAt(theRow, 2);
			theSelRows[0] = 0;
		} else {
			theAntiSenseProbe = (String) oligoTable.getValueAt(theRow, 2);
			theSelRows[1] = 1;
		}
		secondaryStruct(theSeqInfo, theSenseProbe, theAntiSenseProbe, theSelRows);

		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Shows the structures of the sense probe and the anti-sense probe. The
	 * tiling search keeps its reaction conditions under the sequence searched, the master of the
	 * probe fragments.
	 */
	private void secondaryStruct(SelectedSeqInfo theSeqInfo, String theSenseProbe, String theAntiSenseProbe, int theSelRows[]) {
		// Reaction conditions are looked up under the master number; for a whole sequence this
		// equals its own number.
		ReactionConditions theConditions = (ReactionConditions) DBModuleFactory.getRCondModuleInstance()
				.getParam(theSeqInfo.getMSeqNo(), 0);
		SecStructure theSecStructure = new SecStructure(theConditions, theSeqInfo.getAccNo(), theSenseProbe, theAntiSenseProbe);
		// The 3 is passed as it stands. The help page name is the bundle index plus ".htm", as in
		// search.
		new ViewSecStructDlg(itsTopFrame, theSecStructure, theSelRows, 3,
				ADFileBundle.getValue("PROBE_SEC_STRUCTURE_HELP_INDEX") + ".htm",
				ADMenuBundle.getValue("PROBE_SECSTRUCT_TITLE")).showDlg();
	}

	/**
	 * Clears the result rows and the row headers together, so the header column keeps one entry
	 * per result row, as delete also expects.
	 */
	@Override
	public void clearResults() {
		((PDefaultTableModel) itsTopFrame.getTilingResultsTable().getModel()).deleteAllRows();
		itsTopFrame.getTilingTblRowHeaderModel().deleteAllRows();

	}

	/**
	 * export()
	 * 
	 * Shows the Export dialog and exports the selected sequence info into the
	 * specified file format.
	 * 
	 * 
	 */

	@Override
	public void export() {
		// The export dialog is built before the selection is checked, but it is shown only after
		// the list to export has been gathered.
		ExportDlg theDlg = new ExportDlg(itsTopFrame, IAppParameters.PROBE_EX, ADFileBundle
				.getValue("PROBE_EXPORT_HELP_INDEX"));
		// if anything is not selected then get out of here.
		List theSelectedOligoList = itsTopFrame.getSelectedSeqInfo();
		if (theSelectedOligoList.size() == 0) {
			JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT"),
					PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// If some items are selected, get them to make a list.
		final SelectedSeqInfo theOligoForSeq = (SelectedSeqInfo) theSelectedOligoList.get(0);

		boolean tempFragTabSelected = false;
		List theTemp = null;
		if (theSelectedOligoList.size() > 0) {
			// From the search status or sequence view tab, exactly one sequence may be chosen, and
			// all of its probe fragments are fetched, passing 2 and "ASC". From any other tab, the
			// selected entries themselves are exported.
			if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.SEARCH_STATUS_TAB
					|| itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == GUIConstants.SEQ_VIEW_TAB) {
				if (theSelectedOligoList.size() > 1) {
					JOptionPane.showMessageDialog(itsTopFrame, ADMSGBundle
							.getValue("SEL_CRITERIA_FOR_TILINGPROBE_EXPORT"), PApplication.APP_TITLE,
							JOptionPane.INFORMATION_MESSAGE);
					return;
				}

				// The cast needs the application's sequence module to be an ADSequenceModule. The
				// list holds NSequence objects, which fetchAndExportSortedData reads in its
				// non-fragment branch.
				theTemp = ((ADSequenceModule) PApplication.itsSeqModule).getNSeqFragList(theOligoForSeq.getSeqNo(),
						PApplication.itsSeqModule.getAppMode(), 2, "ASC", NSequence.PROBE_FRAGMENT_SEQ);
			} else {
				tempFragTabSelected = true;
				theTemp = itsTopFrame.getSelectedSeqInfo();
			}
		}
		// These final copies let the worker thread below read the list and the tab choice.
		final List aFragmentSeqNoList = theTemp;
		final boolean isFragmentTabSelectedForInngerClass = tempFragTabSelected;

		// If dialog was clicked on ok then get to process
		if (theDlg.showDlg() == JOptionPane.OK_OPTION) {
			// The first maximum of one unit per item is replaced inside fetchAndExportSortedData
			// once the work has been counted.
			final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aFragmentSeqNoList.size());
			final ProgressDlg theProgressionDialog = new ProgressDlg(itsTopFrame, aPrgBarModel, ADMenuBundle
					.getValue("EXPORT_PROBE_TITLE"), true);
			final ExportInfo aExportInfo = theDlg.getExportInfo();
			itsTopFrame.getStatusBar().setStatusBarLbl("Exporting probe results...");
			// The export runs on its own thread while the progress dialog is shown on this one,
			// and the thread is started first. setDone is reached both when the export ends
			// normally and when it fails, in the failing case after the error message.
			Thread antiFreezer = new Thread() {
				@Override
				public void run() {
					try {
						// fetch and export the results.
						fetchAndExportSortedData(aExportInfo, aPrgBarModel, aFragmentSeqNoList,
								isFragmentTabSelectedForInngerClass);
					} catch (Exception e) {
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, e.getLocalizedMessage(), PApplication.APP_TITLE,
								JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						e.printStackTrace();
						return;
					}
					aPrgBarModel.setDone();
				}
			};
			antiFreezer.start();
			theProgressionDialog.showDlg();
		}

	}

	/**
	 * Builds the export in a fixed order: header fix-up, query column lists, sequence number
	 * lists, result chunks, error chunks, then sorted output and completion. Exceptions go up to
	 * the worker thread, which reports them.
	 */
	protected void fetchAndExportSortedData(ExportInfo aExportInfo, final ProgressBarModel aPrgBarModel,
			final List aFragmentSeqNoList, boolean isFragmentTabSelectedForInngerClass) throws Exception {
		// prepare the headervector for the result.

		aExportInfo.getHeaderList().remove(0);

		// The first header is replaced by the trimmed accession label.
		aExportInfo.getHeaderList().add(0, MenuBundle.getValue("ACCESSION_LBL").trim());

		final boolean isExportBestOligo = aExportInfo.getExportOutputInfo().isExportBestOligo();

		Export theExport = null;

		theExport = new Export(itsTopFrame, aExportInfo.getExportOutputInfo(), aExportInfo.getHeaderList(),
				aPrgBarModel);

		// we need to prepare a nice collection of things to fetch with query.

		List theSeqParams = aExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		// Result queries ask for the sequence columns followed by the probe columns. Error queries
		// ask for the sequence columns plus an " Error " column.
		List theProbeParams = aExportInfo.getParamsList(new Integer(ExportDlg.PROBE_PARAM));
		List theParams = new ArrayList();
		theParams.addAll(theSeqParams);
		theParams.addAll(theProbeParams);
		// getting error params.
		List theErrorParams = new ArrayList();
		theErrorParams.addAll(theSeqParams);

		theErrorParams.add(" Error ");

		List theNotSearchedParams = new ArrayList();
		theNotSearchedParams.addAll(theSeqParams);
		theNotSearchedParams.add(" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");
		// get a list of seqno's for export.
		List theAll = new ArrayList();
		List theActuallySearched = new ArrayList();
		List theSorted = new ArrayList();

		Integer aSeqNo = new Integer(0);

		// if the fragment tab is selected then export the selected sequences.
		// Otherwise export all the fragments of the selected sequence.
		if (isFragmentTabSelectedForInngerClass) {
			// Fragment-tab entries are SelectedSeqInfo objects; otherwise the list holds NSequence
			// fragments. Either way the same numbers go into all three lists in the same order.
			Iterator theLoop = aFragmentSeqNoList.iterator();
			while (theLoop.hasNext()) {
				SelectedSeqInfo aSelInfo = (SelectedSeqInfo) theLoop.next();
				aSelInfo.getProbeStatus();
				theActuallySearched.add(aSelInfo.getSeqNoObj());
				theAll.add(aSelInfo.getSeqNoObj());
				theSorted.add(aSelInfo.getSeqNoObj());
			}
		} else {
			Iterator loop = aFragmentSeqNoList.iterator();
			while (loop.hasNext()) {
				NSequence frag = (NSequence) loop.next();
				aSeqNo = new Integer(frag.getSeqNo());
				theActuallySearched.add(aSeqNo);
				theAll.add(aSeqNo);
				theSorted.add(aSeqNo);
			}
		}

		// The maximum is the two list sizes plus 300, so 250 fragments give 800. Each chunk below
		// adds 100 to the bar, however many numbers it holds.
		aPrgBarModel.setMaxValue(theActuallySearched.size() + theAll.size() + 300);

		// fetch the results in chunks of 100 sequences.
		if (theActuallySearched.size() > 0)
			for (int i = 0; i < theActuallySearched.size() && !aPrgBarModel.isIntrupted(); i += 100) {
				List tSeqList = new ArrayList();
				// A chunk covers index i up to i+100 or the end of the list, so 250 numbers give
				// chunks of 100, 100 and 50. The loop stops early once the progress model reports
				// an interruption.
				tSeqList.addAll(theActuallySearched.subList(i, Math.min(i + 100, theActuallySearched.size())));

				theExport.addContentToMap(DBModuleFactory.getExpProbeModuleInstance().getAllExportRS(theParams,
						tSeqList));
				aPrgBarModel.updateCurrentValue(100);
			}

		// then fetch the search errors in chunks of 100 sequences.
		if (theAll.size() > 0)
			for (int i = 0; i < theAll.size() && !aPrgBarModel.isIntrupted(); i += 100) {
				ArrayList tSeqList = new ArrayList();
				tSeqList.addAll(theAll.subList(i, Math.min(i + 100, theAll.size())));
				if (tSeqList.size() > 0) {
					// Search errors are fetched for every exported number, in the same chunk
					// sizes, and added to the export next to the results.
					theExport.addSearchMsgToMap(DBModuleFactory.getExpProbeModuleInstance().getExportErrorRS(
							theErrorParams, tSeqList));
				}

				aPrgBarModel.updateCurrentValue(100);
			}

		// Output follows the order of theSorted, which is the order the numbers were collected in.
		theExport.exportSortedResults(theSorted);

		theExport.exportComplete();
		itsTopFrame.getStatusBar().setStatusBarLbl("Ready");
		aPrgBarModel.setDone();
	}

	@Override
	public void delete() {
		final JTable theTable;
		final PDefaultTableModel aSelTableModel;
		String theMessage = MSGBundle.getValue("DELETE_CONFIRM");
		String theTitle = MenuBundle.getValue("CONFIRM_DELETE_TITLE");
		// On the tiling probe search tab, the tiling results table and the probe-position wording
		// are used. On any other tab, the search status table and the default wording are used.
		if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() == com.braderen.oligoproject.general.gui.GUIConstants.TILING_PROBE_SEARCH_TAB) {
			theTable = itsTopFrame.getTilingResultsTable();
			aSelTableModel = (PDefaultTableModel) theTable.getModel();
			theMessage = MSGBundle.getValue("DELETE_CONFIRM_PROBE_POSITION");
			theTitle = MenuBundle.getValue("CONFIRM_DELETE_PROBE_TITLE");
		} else {
			theTable = itsTopFrame.getSearchStatusTable();
			aSelTableModel = (PDefaultTableModel) itsTopFrame.getSearchStatusTable().getModel();
		}
		// Without activation only a demo message is shown; with activation but no open project,
		// nothing happens.
		if (itsTopFrame.getApp().isActivated()) {
			if (Database.IS_OPEN_PROJECT) {

				// remember the first selected row to reselect it after deletion.
				int[] theSelectedRows = theTable.getSelectedRows();
				int theSelectedRow;
				// With several rows selected, the first selected index is kept. Otherwise
				// getSelectedRow supplies it, which is -1 when nothing is selected.
				if (theTable.getSelectedRowCount() > 1) {
					theSelectedRow = theSelectedRows[0];
				} else {
					// give me the selected row,
					theSelectedRow = theTable.getSelectedRow();
				}

				final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
				Iterator theLoop = aSelSeqList.iterator();
				final Vector aSelRowsVector = new Vector();
				while (theLoop.hasNext()) {
					SelectedSeqInfo aSelInfo = (SelectedSeqInfo) theLoop.next();
					// Each selected entry's table index picks its row vector from the chosen
					// model. This list therefore runs in step with the selection list, and the
					// worker pairs the two by advancing both iterators together.
					aSelRowsVector.add(aSelTableModel.getDataVector().get(aSelInfo.getTableIndex()));
				}
				int aChoice = JOptionPane.showConfirmDialog(itsTopFrame, theMessage, theTitle,
						JOptionPane.YES_NO_OPTION);

				if (aChoice == JOptionPane.YES_OPTION) {
					itsTopFrame.setCursor(itsWaitCursor);
					// The total effort for the bar covers the selected sequences and their
					// fragments, as counted by the sequence module.
					int totalEffort = PApplication.itsSeqModule.getTotalCountOfSeqWithFrags(aSelSeqList);
					final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, totalEffort);
					final ProgressDlg theProgressionDialog = new ProgressDlg(itsTopFrame, aPrgBarModel, MenuBundle
							.getValue("DEL_SEQ_TITLE"), true);

					Thread antiFreezer = new Thread() {
						@Override
						public void run() {
							try {
								if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != com.braderen.oligoproject.general.gui.GUIConstants.TILING_PROBE_SEARCH_TAB) {
									aPrgBarModel.setMessage(MSGBundle.getValue("DELETING_SEQ"));
								} else
									aPrgBarModel.setMessage(MSGBundle.getValue("DELETING_PROBES"));

								Vector theColumnData = aSelTableModel.getDataVector();// get
															// all
															// the
															// rows.
								Iterator theLoop = aSelSeqList.iterator();
								// Both iterators advance one step per sequence; the loop tests
								// only the row iterator, which is as long as the selection list.
								Iterator theSelLoop = aSelRowsVector.iterator();
								Vector theRowHeaderVector;
								if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != com.braderen.oligoproject.general.gui.GUIConstants.TILING_PROBE_SEARCH_TAB) {
									theRowHeaderVector = itsTopFrame.getSeqManager().getRowHeaderModel()
											.getDataVector();// get
									// all
									// the
									// row
									// headers.
								} else {
									theRowHeaderVector = itsTopFrame.getTilingTblRowHeaderModel().getDataVector();// get
										// all the row headers.
								}

								// process row by row
								while (theSelLoop.hasNext() && !aPrgBarModel.isIntrupted()) {
									SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) theLoop.next();
									// The per-sequence effort caps the number of progress ticks
									// given while that deletion runs.
									int totalTimeRequired = PApplication.itsSeqModule
											.getTaskEffortForSeqDeletion(aSelSeqInfo.getSeqNo());
									final int aSelSeqNo = aSelSeqInfo.getSeqNo();
									// Resets the renderer's last-opened marker when it points at
									// the sequence being deleted.
									if (ADMSeqCellRenderer.itsLastOpenedSeq == aSelSeqNo) // in
										// case
										// it
										// is
										// opened
										// then
										// just
										// reset
										// it
										ADMSeqCellRenderer.itsLastOpenedSeq = 0;

									// delete in a background thread so the
									// progress bar keeps moving.
									Thread backGroundThread = new Thread() {
										@Override
										public void run() {
											PApplication.itsSeqModule.delete(aSelSeqInfo.getSeqNo());
										}
									};
									// While the deletion thread is alive, the bar gains one unit
									// every 15 ms, up to the per-sequence effort; an effort of 40
									// covers about 600 ms. join then waits for a deletion that
									// takes longer.
									backGroundThread.start();
									for (int i = 0; i < totalTimeRequired; i++) {
										if (backGroundThread.isAlive()) {
											Thread.sleep(15);
											aPrgBarModel.updateCurrentValue(1);
										} else
											break;
									}
									backGroundThread.join();

									// The live table vectors are edited on the event thread, which paints them.
									SwingUtilities.invokeAndWait(new Runnable() {

										public void run() {
											// if this is a main sequence then also remove
											// the rows of its fragments.
											Vector aTemp = new Vector(theColumnData);
											// For a main sequence, every row whose master column
											// equals its number is removed, its own row included,
											// along with one row header from the end per removed
											// row. Iterating a copy keeps the indices steady while
											// the live vector shrinks.
											if (aSelSeqNo == aSelSeqInfo.getMSeqNo()) {
												for (int i = 0; i < aTemp.size(); i++)
													if (((Integer) ((Vector) aTemp.get(i)).get(GUIConstants.MSEQNO_COLUMN_INDEX))
															.intValue() == aSelSeqNo) {
														if (theColumnData.contains(aTemp.get(i))) {
															theRowHeaderVector.remove(theRowHeaderVector.size() - 1);
															theColumnData.removeElement(aTemp.get(i));
														}

													}

											}

											// The selected row takes a header with it only if the
											// row is still present. A main sequence whose row went
											// in the loop above therefore does not lose a second
											// header.
											Object next = theSelLoop.next();
											if (theColumnData.contains(next)) {
												theRowHeaderVector.remove(theRowHeaderVector.size() - 1);

											}
											theColumnData.remove(next);
										}
									});
									// Adds one more unit for each finished sequence.
									aPrgBarModel.updateCurrentValue(1);
								}
							} catch (Exception e) {

								e.printStackTrace();
							}

							// Reached after a normal end, an interruption or a caught exception,
							// so the dialog is released and the cursor restored in each of these
							// cases.
							aPrgBarModel.setDone();
							itsTopFrame.setCursor(itsDefaultCursor);
						}
					};
					antiFreezer.start();
					theProgressionDialog.showDlg();
					// The table models are told of the change only after the modal dialog closes,
					// which happens once the worker has finished.
					if (itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != com.braderen.oligoproject.general.gui.GUIConstants.TILING_PROBE_SEARCH_TAB) {
						((PDefaultTableModel) itsTopFrame.getSearchStatusTable().getModel()).fireTableDataChanged();
						itsTopFrame.getSeqManager().getRowHeaderModel().fireTableDataChanged();
					} else {
						((PDefaultTableModel) itsTopFrame.getTilingResultsTable().getModel()).fireTableDataChanged();
						itsTopFrame.getTilingTblRowHeaderModel().fireTableDataChanged();
					}

					// An emptied table clears the frame's results. The remembered row index is
					// then reselected, the per-sequence results are shown and scrollRectVisible is
					// called.
					if (theTable.getRowCount() == 0)
						itsTopFrame.clearResults();
					itsTopFrame.setAction();
					theSelectedRows = new int[1];
					theSelectedRows[0] = theSelectedRow;
					itsTopFrame.setSelectedRows(theSelectedRows);
					itsTopFrame.showResultsPerSeq();
					itsTopFrame.scrollRectVisible();
				}
			}
		} else {
			itsTopFrame.displayDemoMessage();
		}

	}

}
