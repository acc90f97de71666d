/*
 * Manages TaqMan multiplex groups in the top frame. A search dialog and a TaqManSearchManager run
 * the search, and the results are loaded into cascading tables: the group status table, the
 * selected group's set-sequence table, and an oligo detail table built from TaqManMultiplexModule
 * result sets. Other entry points delete groups, export results and sequence views, show secondary
 * structures, score cross dimers among a set's oligos, and build XML print reports. All of them
 * read the current group selection from the top frame and share the two status models, which must
 * be injected through the setters before results are loaded. Long database work runs on worker
 * threads while a modal progress dialog blocks the caller until the progress model is marked done.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.database.BDSequenceModule;
import com.braderen.bd.gui.BDTopFrame;
import com.braderen.bd.gui.ExportDlg;
import com.braderen.bd.gui.PrintPrefDlg;
import com.braderen.common.database.Database;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.multiplex.data.SelectedMuxGroupInfo;
import com.braderen.common.multiplex.data.TaqManMultiplexParameters;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.common.taqman.data.TaqManParameters;
import com.braderen.common.taqman.data.TaqManParamsFactory;
import com.braderen.common.taqman.data.TaqManSearchParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.control.Report;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.manager.IOligoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.Tools;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.oligoproject.multiplex.database.TaqManMultiplexModule;
import com.braderen.oligoproject.multiplex.gui.AlternateTaqManMuxSetDlg;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.probe.data.ProbeAssayPrintParam;
import com.braderen.oligoproject.probe.data.ProbePrintParameters;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.oligoproject.seqview.export.SeqViewExporter;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.sybrgreen.data.SYBRGreenImport;
import com.braderen.oligoproject.taqman.TaqManBundle;
import com.braderen.oligoproject.taqman.gui.TaqManSearchDlg;
import com.braderen.oligoproject.taqman.manager.TaqManSearchManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * itsTopFrame, itsTableModel and itsAppReport are not declared in this class, so they come from
 * AbstractManager; every panel access below casts itsTopFrame to BDTopFrame, so the manager only
 * works with that frame subclass.
 */
public class MuxTaqManManager extends AbstractManager implements IOligoManager
{
	/**
	 * Replaced on each report build by fetchDataForXML, which then adds the set-info,
	 * reaction-condition, column-name and SNP entries the report exporter reads.
	 */
	ReportInfo itsReportInfo;
	/**
	 * Rebuilt per report in a fixed order: four sense primer columns, three probe columns, one
	 * probe-type column chosen from the probe's TYPE, then four antisense primer columns.
	 */
	List itsOligosDBColNames;
	
	/**
	 * Report-info keys. SNP is also compared against the chosen sequence parameter names to decide
	 * whether the used SNP feature is looked up and stored.
	 */
	final String SNP = "SNP";
	final String RC_HEADERS = "RC_HEADERS";
	final String RC_VALUES = "RC_VALUES";
	final String RC_UNITS = "RC_UNITS";
	final String OLIGO_DB_COL_NAMES = "OLIGOS_DB_COL_NAMES";
	final String S_PRIMER_DB_COL = "SENSE_PRIMER_DB_COL";
	final String A_PRIMER_DB_COL = "ANTISENSE_PRIMER_DB_COL";
	final String TM_TA = "TM_TA";
	
	/**
	 * Passed to the search dialog. search(int, boolean) sets it only for the length of one search
	 * and then puts it back to 0, so the plain search(boolean) entry point always passes 0.
	 */
	private int itsTaqManSearchType = 0;
	/**
	 * Captured from the top frame at the start of each search; the status lists and the search
	 * manager read that table's model.
	 */
	protected JTable itsSeqTable;
	
	//locked TaqMan Map
	private Map itsLockedTaqManParamMap = new HashMap();
	
	/**
	 * These three maps are filled by search for each sequence whose TaqMan status entry is 0. The
	 * reaction-condition and primer maps are keyed by the sequence number as an Integer. The
	 * TaqMan map uses string keys "W"+seqNo and "M"+seqNo, and all three maps go to the search
	 * dialog.
	 */
	private Map itsReactionCondMap = new HashMap();
	private Map itsTaqManParamMap = new HashMap();
	private Map itsPrimerParamMap = new HashMap();
	
	//Result Models
	private PDefaultTableModel itsMuxStatusModel;
	private PDefaultTableModel itsMuxSubStatusModel;
	
	/**
	 * Report parameter selector, starting at 38. readTaqManMuxAssayPrintParam overwrites it from
	 * the print parameter file, and prepareAppReportRoot sets it to 39 when no primer parameters
	 * exist; 39 drops the Tm/Ta and product columns from the report query.
	 */
	private int itsParamToInclude = 38;
	/**
	 * setPrintPref resets it to true and the print file overwrites it. prepareAppReportRoot clears
	 * it when the first selected sequence has no BLAST parameters in this group, which removes the
	 * BLAST columns from the report.
	 */
	private boolean isBlastParamToInclude = true;
	
	private OligoAssayPrintParam itsTaqManMuxSetAssayPrintParam; 
	
	/**
	 * Amplicon length range lists handed to the search dialog. updateParam replaces both with the
	 * selected group's stored ranges when a search starts from the sequence info table.
	 */
	private List itsLengthRangeToList = new ArrayList();
	private List itsLengthRangeFromList = new ArrayList();
	
	public MuxTaqManManager(TopFrame aTopFrame)
	{
		super(aTopFrame);
		init();
	}
	
	/**
	 * Builds a 13-column header set, from the untitled row-number column through Ta opt, with unit
	 * labels where a unit applies. It attaches an empty row vector to the inherited table model.
	 */
	private void init()
	{
		Vector columnVector = new Vector();
		
		columnVector.add(new HeaderUnitModel()); //row num
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("TM"),MenuBundle.getValue("C_DEGREE_LBL")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),MenuBundle.getValue("KCAL_LBL1")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),MenuBundle.getValue("BP_LBL")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));
		columnVector.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"),MenuBundle.getValue("C_DEGREE_LBL")));
		
		Vector rowVector = new Vector();

		itsTableModel = new PDefaultTableModel(rowVector,columnVector);
	}
	
	/**
	 * Replaces the status model's rows with the stored group list. When at least one group exists,
	 * it selects the first row and scrolls the table back to the origin; an empty list leaves
	 * nothing selected.
	 */
	public void loadGroupResults()
	{
		Vector vec = DBModuleFactory.getTaqManMultiplexModuleInstance().getGroupInfo();
		itsMuxStatusModel.setModel(vec);
		if(itsMuxStatusModel.getRowCount() > 0)
		{
			((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().setRowSelectionInterval(0,0);
			((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().scrollRectToVisible(new Rectangle(0,0,0,0));
		}
	}
	
	
	/**
	 * Runs a normal search with a one-off search type and then resets the field to 0, so the next
	 * call through search(boolean) does not inherit this type.
	 */
	public void search(int theTaqManSearchType, boolean updateSeqInfoTable)
	{
		itsTaqManSearchType = theTaqManSearchType;
		search(updateSeqInfoTable);
		itsTaqManSearchType = 0;
	}
	
	/**
	 * Collects the selected sequences and their cached TaqMan, primer and reaction-condition data,
	 * shows the search dialog, runs TaqManSearchManager on OK, and then refreshes the mux tables.
	 * The boolean tells whether the call came from the sequence info table; that both refreshes
	 * the selection first and pulls in the selected group's stored parameters.
	 */
	public void search(boolean isFromSeqInfoTable)
	{
		int maxProgValue;
		List selSeqList;
		List notSearchedSeqList;

		// Coming from the sequence info table, the selection is refreshed and result tab 0 is
		// shown before anything reads getSelectedSeqInfo.
		if( isFromSeqInfoTable )
		{
			itsTopFrame.updateSelectedSeqInfo();
			itsTopFrame.setSelectedResultTab(0);
		}
		selSeqList = itsTopFrame.getSelectedSeqInfo();
		itsSeqTable = itsTopFrame.getSearchStatusTable();
		this.itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsSeqTable.getSelectedRows();
		maxProgValue = CommonUtils.countSelected(selSeqList);

		// The first selected sequence is read with get(0), so the selection must not be empty. The
		// isSelected result is discarded.
		SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo)selSeqList.get(0);
		CommonUtils.isSelected(aSelectedSeqInfo);
		
		int[] aTemplateSeqIndexes;
		int[] aNonSequenceIndexes;
		
		// Flags 0 and 1 split the selection into two index arrays from the template column; both
		// arrays go to the dialog unchanged.
		aTemplateSeqIndexes = Tools.getSeqArr(itsSeqTable.getModel(),selSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX,0);
		aNonSequenceIndexes = Tools.getSeqArr(itsSeqTable.getModel(),selSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX,1);
		
		notSearchedSeqList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),selSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX);
		
		List performBlastSeqList = Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(),selSeqList,GUIConstants.BLAST_COLUMN_INDEX);
		
		List taqManList =  Tools.findSearchNotPerformedInColumnIndex(itsSeqTable.getModel(),selSeqList,GUIConstants.TAQMAN_COLUMN_INDEX);
		
		int seqListIndex = 0;
		
		
		Iterator seqListIte = selSeqList.iterator();
		SelectedSeqInfo aTheSelSeqInfo;
		
		IOligoImport aImportPrimer = null;
		List allOligoList = new ArrayList();
		
		// seqListIndex keeps taqManList aligned with selSeqList. Only sequences whose entry parses
		// to 0 get their stored best TaqMan, primer pair and reaction conditions cached. For
		// example, with entries [0, 2, 0], only the first and third sequences are added to the
		// maps.
		while(seqListIte.hasNext())
		{
			aTheSelSeqInfo = (SelectedSeqInfo)seqListIte.next();
			
			int theIntTaqMan = Integer.parseInt(taqManList.get(seqListIndex).toString());
			
			if( theIntTaqMan == 0 )
			{
				// When seq feature 4 is in use for the sequence, both a wild ("W") and a mutant
				// ("M") best TaqMan are cached. Otherwise only the "W" entry is stored.
				if( DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aTheSelSeqInfo.getSeqNo(),4,-1) )
				{
					TaqMan tman = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(aTheSelSeqInfo.getSeqNo());
					TaqMan mutantTaqMan = DBModuleFactory.getTaqManModuleInstance().getBestMutantTaqMan(aTheSelSeqInfo.getSeqNo());
					itsTaqManParamMap.put("W"+aTheSelSeqInfo.getSeqNo(),tman);
					itsTaqManParamMap.put("M"+aTheSelSeqInfo.getSeqNo(),mutantTaqMan);
				}
				else
				{
					TaqMan tman = DBModuleFactory.getTaqManModuleInstance().getBestTaqMan(aTheSelSeqInfo.getSeqNo());		
					itsTaqManParamMap.put("W"+aTheSelSeqInfo.getSeqNo(),tman);
				}
			
				PrimerPair primerPair = DBModuleFactory.getTaqManPrimerModule().getPrimerPair(aTheSelSeqInfo.getSeqNo());
				itsPrimerParamMap.put(new Integer(aTheSelSeqInfo.getSeqNo()),primerPair);	
				
				try
				{
					// The reaction-condition parameter code is 3 for the default probe search type
					// and 11 otherwise. A failure is only printed, so that sequence simply has no
					// reaction-condition entry in the map.
					if( DBModuleFactory.getTaqManModuleInstance().getProbeSearchType(aTheSelSeqInfo.getSeqNo()) == IAppParameters.DEFAULT_OLIGO_ANALYSIS )
					{
						itsReactionCondMap.put(new Integer(aTheSelSeqInfo.getSeqNo()),DBModuleFactory.getRCondModuleInstance().getParam(aTheSelSeqInfo.getSeqNo(),3));
					}
					else
					{
						itsReactionCondMap.put(new Integer(aTheSelSeqInfo.getSeqNo()),DBModuleFactory.getRCondModuleInstance().getParam(aTheSelSeqInfo.getSeqNo(),11));
					}					
					
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			seqListIndex++;
		}
		
		Iterator allIte = selSeqList.iterator();
		SelectedSeqInfo aSelectedSeqobj = null;
		
		// Builds a SYBRGreenImport for each sequence, using seq feature 6 as the gene-sequence
		// flag. The loop stops at the first sequence that is not imported. aImportPrimer keeps the
		// last import built, which may be that non-imported one, and it is what the dialog
		// receives. allOligoList holds one oligo list per imported sequence.
		while(allIte.hasNext())
		{
			aSelectedSeqobj = (SelectedSeqInfo)allIte.next();
			
			boolean isGeneSeqOfImport = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelectedSeqobj.getSeqNo(),6,-1);
			aImportPrimer = new SYBRGreenImport(aSelectedSeqobj.getSeqNo(),isGeneSeqOfImport);
						
			if( !aImportPrimer.isImported() )
				break;
			
			allOligoList.add(aImportPrimer.getAllOligoList());
		}
		
		Vector grpNames = DBModuleFactory.getTaqManMultiplexModuleInstance().getGroupNames();
		
		// Starts from the saved search parameters, or from defaults when the file cannot be read.
		// Only a search launched from the sequence info table overlays them with the selected
		// group's stored parameters and length ranges.
		TaqManParamsFactory alternateParam = readTaqManParam();
		if(isFromSeqInfoTable)
		{
			updateParam(alternateParam);
		}
		
		List notPerfmSeqList = getBlastNotPerformedSeqList();
		
		List seqListForRef = findNotPerformedInColumnIndex(itsSeqTable.getModel(),selSeqList,GUIConstants.TEMPLATE_COLUMN_INDEX);
		
		TaqManSearchDlg multiplexDlg = new TaqManSearchDlg(itsTopFrame,
							maxProgValue,
							aImportPrimer,
							notPerfmSeqList,
							seqListForRef,
							notSearchedSeqList,
							performBlastSeqList,
							taqManList,
							selSeqList,
							itsTaqManParamMap,
							itsPrimerParamMap,
							itsReactionCondMap,
							aTemplateSeqIndexes,
							aNonSequenceIndexes,
							BDFileBundle.getValue("TAQMAN_HELP_INDEX")+".htm",
							BDFileBundle.getValue("TAQMAN_ADV_HELP_INDEX"),
							itsTaqManSearchType,
							true,
							alternateParam,
							grpNames,
							itsLengthRangeToList,itsLengthRangeFromList				
						);
		
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	
		// Everything below runs only when the dialog closes with OK; Cancel leaves the tables
		// untouched.
		if( multiplexDlg.showDlg() == JOptionPane.OK_OPTION )
		{
			boolean searchPerformed = true;
			itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_MUX_TAQMAN_SEARCH"));
			TaqManSearchParameters aTaqManSearchParam = (TaqManSearchParameters)multiplexDlg.getParameters();
			List seqNameList = multiplexDlg.getLockedList();
			
			
			
			// The app's reaction conditions are switched to the LNA or TaqMan preset only when no
			// sequences are locked in the dialog. With locked sequences, the current conditions
			// stay as they are.
			int taqManPramMode = aTaqManSearchParam.getTaqManParameters().getTaqManParamType();
			if(seqNameList.size() == 0)
			{
				updateReactionCondition(taqManPramMode);
			}

			ReactionConditions rc = itsTopFrame.getApp().getReactionConditions();
			SearchProgressModel aProbeSearchProgMode =
			new SearchProgressModel(BDMenuBundle.getValue("TAQMAN_SEARCHPROGRESS_LBL"));
			
			TaqManSearchManager AmplimerSearchMgr;			

			// With imported primers, the manager receives the imported oligo lists under map key
			// 1. Otherwise it receives the locked sequences and the dialog's length ranges. Both
			// paths use the app's current reaction conditions.
			if(aTaqManSearchParam.getTaqManPrimerParameters().isImportPrimers())
			{
				
				HashMap importedintomap = new HashMap();
				importedintomap.put(new Integer(1),allOligoList);
				
				AmplimerSearchMgr = new TaqManSearchManager(
							selSeqList,
							aProbeSearchProgMode,
							rc,
							itsSeqTable.getModel(),
							IAppParameters.TAQMAN_SEARCH,
							aTaqManSearchParam,
							importedintomap);

				
			}
			else
			{
				List toRange = multiplexDlg.getLengthRangeToList();
				List fromRange = multiplexDlg.getLengthRangeFromList();
				
				AmplimerSearchMgr = new TaqManSearchManager(
						selSeqList,
						seqNameList,
						aProbeSearchProgMode,
						rc,
						itsSeqTable.getModel(),
						IAppParameters.TAQMAN_SEARCH,
						(TaqManSearchParameters)multiplexDlg.getParameters(),
						true,toRange,fromRange);	
				
				
			}
			
			aProbeSearchProgMode.setSearchType(multiplexDlg.getSearchType());
			
			SearchProgressDialog aSearchProgressDialog = new SearchProgressDialog(itsTopFrame, aProbeSearchProgMode);

			
			// analyze is called before the progress dialog is shown. After the dialog closes, its
			// cancel flag alone decides whether the mux tables are refreshed.
			AmplimerSearchMgr.analyze();
				
			aSearchProgressDialog.showDlg();
			
			if( searchPerformed )
			{
				int selPos = -1;
				if( !aSearchProgressDialog.isCanceled() )
				{
					// Off the mux status tab, the tab is switched and the last mux row is chosen
					// as the new selection. On the tab, the selected group's status, rating and
					// hidden set number are overwritten from getGroupSetInfo items 0, 1 and 2, and
					// the set and detail tables are reloaded.
					if( itsTopFrame.getSeqInfoTabPane().getSelectedIndex() != GUIConstants.MUX_STATUS_TAB )
					{
						itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.MUX_STATUS_TAB);
						selPos = ((BDTopFrame)itsTopFrame).itsMuxPanel.getTable().getRowCount() - 1;
					}
					else
					{
						
						SelectedMuxGroupInfo info = (SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
						int groupNo = info.getGroupNo();
						List newsubStatus = DBModuleFactory.getTaqManMultiplexModuleInstance().getGroupSetInfo(groupNo);
						
						selPos = ((BDTopFrame)itsTopFrame).itsMuxPanel.getTable().getSelectedRow();
						TableModel tmf = ((BDTopFrame)itsTopFrame).itsMuxPanel.getModel();
						
						tmf.setValueAt((String)newsubStatus.get(0),selPos,GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
						tmf.setValueAt((String)newsubStatus.get(1),selPos,GUIConstants.MUXGRPRATING_COLUMN_INDEX);
						tmf.setValueAt((String)newsubStatus.get(2),selPos,GUIConstants.MUXSETNO_HIDDENCOLUMN_INDEX);

						loadSetResults();
			    	
						loadMuxSetDetailResults();

						if(isFromSeqInfoTable)
							clearBlastResults();
					}
			
					if(itsMuxStatusModel.getRowCount() > 0)
					{
						((BDTopFrame)itsTopFrame).itsMuxPanel.getTable().setRowSelectionInterval(selPos,selPos);
					}
					scrollRectVisible();
				}
				
				
				// Clearing and then re-setting the same row makes the selection model report a
				// change even though the row number is the same, so listeners on the mux table run
				// again.
				if(isFromSeqInfoTable && !aSearchProgressDialog.isCanceled() ) 
				{
					((BDTopFrame)itsTopFrame).itsMuxPanel.getTable().removeRowSelectionInterval(selPos,selPos);
					((BDTopFrame)itsTopFrame).itsMuxPanel.getTable().setRowSelectionInterval(selPos,selPos);
				}
			}
		}
	}
	
	private void clearBlastResults()
	{
		((PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxBlastPanel.getTable().getModel()).deleteAllRows();
	}
	
	/**
	 * Scrolls the mux table so column 1 of the selected row is visible. Any exception from the
	 * scroll is printed rather than thrown.
	 */
	public void scrollRectVisible()
	{
		try
		{
			JTable aCurrTable = ((BDTopFrame)itsTopFrame).itsMuxPanel.getTable();
			aCurrTable.scrollRectToVisible(aCurrTable.getCellRect(aCurrTable.getSelectedRow(),1,false));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the stored conditions through getParamForMuxSeT using the second argument and makes
	 * them the app's current conditions. multiplexOligo passes the group number as that argument.
	 */
	public void updateReactionCondition(int taqManPramType,int setNo)
	{
		ReactionConditions rc = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParamForMuxSeT(setNo);
		itsTopFrame.getApp().setReactionConditions(rc);	
	}
	
	public void updateReactionCondition(int taqManPramType)
	{	
		// A non-default probe type picks the "LNA_RCOND" preset and the default type picks
		// "TAQMAN_RCOND", both from the app's reaction-condition map.
		String rcKey = (taqManPramType != IAppParameters.DEFAULT_OLIGO_ANALYSIS) ? "LNA_RCOND" : "TAQMAN_RCOND";
		ReactionConditions rc = 
					(ReactionConditions)itsTopFrame.getApp().getRCondMap().get(rcKey);
		itsTopFrame.getApp().setReactionConditions(rc);
	}				
	
	/**
	 * Empties the status, result, oligo and BLAST tables and blanks the oligo panel's status
	 * message and both set-name labels. delete calls this once no group is left.
	 */
	public void clearResults()
	{
		((PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getModel()).deleteAllRows();
	
		((PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getModel()).deleteAllRows();
		
		((PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getModel()).deleteAllRows();
		
		((PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxBlastPanel.getTable().getModel()).deleteAllRows();
		
		((BDTopFrame)itsTopFrame).itsMuxOligoPanel.setStatusMsg("");
		((BDTopFrame)itsTopFrame).itsMuxOligoPanel.setSetName("");
		((BDTopFrame)itsTopFrame).itsMuxBlastPanel.setSetName("");
		
	}
	
	
	public void search()
	{
	}
	
	
	/**
	 * Deletes the selected groups after a confirmation. Nothing happens unless the app is
	 * activated and a project is open; an inactive app gets the demo message instead.
	 */
	public void delete()
	{
	
		
		if(itsTopFrame.getApp().isActivated())
		{
		if(Database.IS_OPEN_PROJECT)
		{
			
			final List aSelSetList = itsTopFrame.getMuxSelectedGroupInfo();
			if( JOptionPane.showConfirmDialog(itsTopFrame,MSGBundle.getValue("DELETE_SET_CONFIRM"), MenuBundle.getValue("CONFIRM_SETDELETE_TITLE"),JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION )
			{

				this.itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				int aProgValueLength = aSelSetList.size();
				final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aProgValueLength);
				final ProgressDlg aDelProgDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, MenuBundle.getValue("DEL_SEQ_TITLE"), true);

				// The worker deletes the groups one at a time. Each delete runs in its own thread,
				// which is joined before the next one starts, so deletes never overlap. The
				// interrupt flag is checked between groups. setDone runs even after an exception,
				// which lets the modal progress dialog return.
				new Thread()
				{
					public void run()
					{
						try
						{
							aPrgBarModel.setMessage(MSGBundle.getValue("DELETING_SET"));
							Iterator itr = aSelSetList.iterator();
							while (itr.hasNext() && !aPrgBarModel.isIntrupted())
							{
								
								 final int aSelGroupNo =
								((SelectedMuxGroupInfo) itr.next()).getGroupNo();

								Thread currThread = new Thread()
								{
									public void run()
									{
										try
										{
											DBModuleFactory.getTaqManMultiplexModuleInstance().delete(aSelGroupNo);
											Thread.sleep(15);
										}
										catch(InterruptedException ex)
										{
											ex.printStackTrace();
										}
									}
								};
								
								currThread.start();
								currThread.join();
								
							} //end of while

							aPrgBarModel.updateCurrentValue(1);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
						aPrgBarModel.setDone();
						itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					} //end of run
				}.start();

				// showDlg blocks until the worker marks the model done. The selected row and row
				// count are then read from the table before it is reloaded, so they still describe
				// the old group list.
				aDelProgDlg.showDlg();
				
				int setRow = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getSelectedRow();
				
				int rowCount = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getModel().getRowCount();
				
				loadGroupResults();
				
				// After the reload, a former first-row selection stays on row 0 and any other
				// selection moves up one row. For example, deleting with row 3 selected out of 5
				// selects row 2. Nothing is reselected when the old list had one row or the new
				// list is empty.
				if(rowCount > 1 && ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getRowCount() > 0)
				{
					if(setRow == 0)
					{
						((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().setRowSelectionInterval(setRow,setRow);
					}
					else
					{
						((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().setRowSelectionInterval(setRow-1,setRow-1);
					}
				}
				try
				{
					Rectangle r =((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getCellRect(((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getSelectedRow(),1,false);
					((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().scrollRectToVisible(r);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				// When no group remains, the sub-status columns go back to the base names, which
				// drops any reference-gene column, and every result table is cleared.
				if(((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getRowCount()==0)
				{
					Vector vec = ((BDTopFrame)itsTopFrame).getMuxSubStatusColNames();
					itsMuxSubStatusModel.setColumnIdentifiers(vec);
					((BDTopFrame)itsTopFrame).itsMuxResultPanel.setHeaderImages();
					clearResults();
				}
			}
		}
		
		}
		else
		{
			itsTopFrame.displayDemoMessage();
		}
	}
	
	
	public void deleteAll()
	{
		
	}
	
	public void load()
	{
		
	}
	
		
	/**
	 * Fills the set-sequence table for the selected group. Each row holds the accession, the probe
	 * and primer search statuses, a check or close icon, and the sequence number.
	 */
	public void loadSetResults()
	{
		
		SelectedMuxGroupInfo aSelectedSetInfoObj = (SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
		ResultSet set = DBModuleFactory.getTaqManMultiplexModuleInstance().getSetSequenceInfo(aSelectedSetInfoObj.getGroupNo());
		
		Vector rowVector = new Vector();
		
		boolean isRefFictVisible = false;
		try
		{
			while(set.next())
			{
				Vector row = new Vector();	
				row.add(set.getString("ACCNNO"));
				row.add(set.getString("PROBESEARCHSTATUS"));
				row.add(set.getString("PRIMERSEARCHSTATUS"));
				// An icon is a check mark when HKGSTATUS formats to "1". Any such row also makes a
				// reference-gene column header appear.
				if(CommonUtils.formatValue(set.getObject("HKGSTATUS")).equals("1"))
				{
					isRefFictVisible = true;
					row.add(new ImageIcon(getClass().getClassLoader().getResource("images/checkMark.gif")));	
				}
				else
				{
					row.add(new ImageIcon(getClass().getClassLoader().getResource("images/Close.gif")));	
				}
				
				row.add(CommonUtils.formatValue(set.getObject("SEQNO")));
				
				rowVector.add(row);
			}
			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		// The column identifiers are set before the row data so that the header images and column
		// sizes apply to the final column count.
		Vector colVector = ((BDTopFrame)itsTopFrame).getMuxSubStatusColNames();
		
		if(isRefFictVisible == true)
			colVector.add(MenuBundle.getValue("REFERENCEGENE_LBL"));
		
		
		itsMuxSubStatusModel.setColumnIdentifiers(colVector);
		
		((BDTopFrame)itsTopFrame).itsMuxResultPanel.setHeaderImages();
		
		itsMuxSubStatusModel.setModel(rowVector);
		((BDTopFrame)itsTopFrame).itsMuxResultPanel.setColumnSize();
		
		((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().setRowSelectionInterval(0,0);
		
	}
	
	/**
	 * For a group whose status text equals the not-found status, this reads the selected set row's
	 * hidden sequence number and shows that sequence's ERRORSTATUS in the oligo panel. Any other
	 * status blanks the message. Exceptions are swallowed without output.
	 */
	public void showErrorStatus()
	{
		JTable tbl = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable();
		TableModel tm = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getModel();
		int row = tbl.getSelectedRow();
		String status = (String)tbl.getValueAt(row,GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
				
		try
		{
			if(status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
			{
				((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getSelectedRow();
				int seqno = Integer.parseInt((String)((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getModel().getValueAt(((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getSelectedRow(),GUIConstants.SETSEQNO_HIDDENCOLUMN_INDEX));
				
				SelectedMuxGroupInfo aSetInfo = 
						(SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
		
				ResultSet set = DBModuleFactory.getTaqManMultiplexModuleInstance().getAccnNoRS(aSetInfo.getGroupNo().intValue(),seqno);
								
				if(set.next())
					((BDTopFrame)itsTopFrame).itsMuxOligoPanel.setStatusMsg(set.getString("ERRORSTATUS"));
				
			}
			else
			{
				((BDTopFrame)itsTopFrame).itsMuxOligoPanel.setStatusMsg("");
			}
		}
		catch(Exception ex)
		{
		}
								
	}
	
	/**
	 * Builds the oligo detail table for the selected group's current set. For each sequence it
	 * writes a header row, then its one or two TaqMan rows, then sense primer, antisense primer
	 * and product rows. Every row has 16 cells in fillOligoResultRowVector's order.
	 */
	public void loadMuxSetDetailResults()
	{
		JTable tbl = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable();
		((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getModel();
		int row = tbl.getSelectedRow();
		String status = (String)tbl.getValueAt(row,GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
		
		Vector rowVector = new Vector();	
		
		// A group with the not-found status, or an empty status table, gets an empty oligo table.
		// The status cell is read before the row count is checked, so a row must be selected.
		if( (tbl.getRowCount() > 0) && (!status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])) )
		{
			SelectedMuxGroupInfo aSetInfo = 
					(SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
			
			int setNo = aSetInfo.getSetNo();
			ResultSet accnName = 
				DBModuleFactory.getTaqManMultiplexModuleInstance().getAccnNoRS(aSetInfo.getGroupNo().intValue());
			ResultSet rs = DBModuleFactory.getTaqManMultiplexModuleInstance().getTaqManRS(setNo,aSetInfo.getGroupNo());
			ResultSet rsprimer = DBModuleFactory.getTaqManMultiplexModuleInstance().getPrimerRS(setNo,aSetInfo.getGroupNo());
			
			String accnNo = "";
			
			if( accnName != null)
			{
				try
				{
					boolean isLoopNext = false;
					// Each accession starts with a header row: the accession, 12 blanks, then
					// group, set and sequence number, matching the 16-cell layout and its hidden
					// columns.
					while(accnName.next())
					{
						Vector row1 = new Vector();
						row1.add(accnName.getString("ACCNNO"));
						for(int a = 1;a<=12;a++)
						{
							row1.add("");
						}
						row1.add(aSetInfo.getGroupNo().toString());
						row1.add(aSetInfo.getSetNo().toString());
						row1.add(accnName.getObject("SEQNO").toString());
						rowVector.add(row1);
						
						// The TaqMan cursor is read one row ahead. When the peeked row has the
						// same SEQNO, both probes go under this accession. Otherwise isLoopNext
						// keeps the peeked row as the current one for the next accession, without
						// advancing. For example, rows 7, 7, 9 give two probes to sequence 7 and
						// one to sequence 9.
						if( isLoopNext == true || rs.next() )
						{
						isLoopNext = false;
						int oldSeqNo = rs.getInt("SEQNO");
						int oldType = rs.getInt("TYPE");
						Object rating = rs.getObject("RATING");
						Object seqbase = rs.getObject("SEQBASE");
						Object startpos = rs.getObject("STARTPOS");
						Object length = rs.getObject("LENGTH");
						Object tm = rs.getObject("TM");
						Object gc = rs.getObject("GCPER");
						Object hpdgintr = rs.getObject("HPDGINTR");
						Object dimerdgintr = rs.getObject("DIMERDGINTR");	
						Object runlength = rs.getObject("RUNLENGTH");
						Object muxgroupno = rs.getObject("MUXGROUPNO");
						Object muxsetno = rs.getObject("MUXSETNO");
						Object seqno = rs.getObject("SEQNO");
						
						if(rs.next())
						{
							if(oldSeqNo == rs.getInt("SEQNO"))
							{
							
								isLoopNext = false;
								Vector row1Vector = new Vector();
								fillOligoResultRowVector(row1Vector,getType(oldType),rating,seqbase,startpos,
												length,tm,gc,
												hpdgintr,dimerdgintr,"",runlength,"","",muxgroupno,muxsetno,seqno);
								rowVector.add(row1Vector);
									
								Vector row2Vector = new Vector();
								fillOligoResultRowVector(row2Vector,getType(rs.getInt("TYPE")),rs.getObject("RATING"),
												rs.getObject("SEQBASE"),rs.getObject("STARTPOS"),
												rs.getObject("LENGTH"),rs.getObject("TM"),rs.getObject("GCPER"),
												rs.getObject("HPDGINTR"),rs.getObject("DIMERDGINTR"),"",rs.getObject("RUNLENGTH"),
												"","",rs.getObject("MUXGROUPNO"),rs.getObject("MUXSETNO"),rs.getObject("SEQNO"));
												
								
								
								rowVector.add(row2Vector);
							}
							else
							{
								isLoopNext = true;
								Vector row3Vector = new Vector();
								fillOligoResultRowVector(row3Vector,getType(oldType),rating,seqbase,startpos,
												length,tm,gc,
												hpdgintr,dimerdgintr,"",runlength,"","",muxgroupno,muxsetno,seqno);
								rowVector.add(row3Vector);
								
							}		
							
						}
						else
						{
							Vector row3Vector = new Vector();
							fillOligoResultRowVector(row3Vector,getType(oldType),rating,seqbase,startpos,
											length,tm,gc,
											hpdgintr,dimerdgintr,"",runlength,"","",muxgroupno,muxsetno,seqno);
							rowVector.add(row3Vector);	
						}
					}		
					
					// The primer cursor advances once per accession. The product row reuses the
					// cells differently: product length goes in the length cell, product Tm in Tm,
					// cross-dimer dG in the cross-dimer cell, and the optimal Ta in the last data
					// cell.
					if( rsprimer.next() )
					{
					Vector row4Vector = new Vector();
					fillOligoResultRowVector(row4Vector,MenuBundle.getValue("SENSE_PRIMER_TBL_LBL"),rsprimer.getObject("SENSERATING"),
					rsprimer.getObject("SENSESEQBASE"),rsprimer.getObject("SENSEPOS"),rsprimer.getObject("SENSELENGTH"),rsprimer.getObject("SENSETM"),
					rsprimer.getObject("SENSEGCPER"),rsprimer.getObject("SENSEHPDGINTR"),rsprimer.getObject("SENSEDIMERDGINTR"),"",
					rsprimer.getObject("SENSERUNLENGTH"),rsprimer.getObject("SENSEGCCLAMP"),"",
					rsprimer.getObject("MUXGROUPNO"),rsprimer.getObject("MUXSETNO"),rsprimer.getObject("SEQNO"));
					
					rowVector.add(row4Vector);	

					
					Vector row5Vector = new Vector();
					fillOligoResultRowVector(row5Vector,MenuBundle.getValue("ANTISENSE_PRIMER_TBL_LBL"),rsprimer.getObject("ANTIRATING"),
					rsprimer.getObject("ANTISEQBASE"),rsprimer.getObject("ANTIPOS"),rsprimer.getObject("ANTILENGTH"),rsprimer.getObject("ANTITM"),
					rsprimer.getObject("ANTISENSEGCPER"),rsprimer.getObject("ANTIHPDGINTR"),rsprimer.getObject("ANTIDIMERDGINTR"),"",
					rsprimer.getObject("ANTIRUNLENGTH"),rsprimer.getObject("ANTIGCCLAMP"),"",
					rsprimer.getObject("MUXGROUPNO"),rsprimer.getObject("MUXSETNO"),rsprimer.getObject("SEQNO"));
					
					rowVector.add(row5Vector);	
					
					Vector row6Vector = new Vector();
					fillOligoResultRowVector(row6Vector,MenuBundle.getValue("PRODUCT_TBL_LBL"),rsprimer.getObject("PAIRRATING"),
					"","",rsprimer.getObject("PRODLENGTH"),
					rsprimer.getObject("PRODTM"),"","","",rsprimer.getObject("CROSSDIMERDGINTR"),
					"","",rsprimer.getObject("PRODTAOPT"),rsprimer.getObject("MUXGROUPNO"),rsprimer.getObject("MUXSETNO"),rsprimer.getObject("SEQNO"));
					
					rowVector.add(row6Vector);
					}
				}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				PDefaultTableModel tblResult = (PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getModel();
				tblResult.setModel(rowVector);
			
				if(((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getRowCount() > 0)
					((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().setRowSelectionInterval(0,0);
			}
			else
			{
				PDefaultTableModel tblResult = (PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getModel();
				tblResult.deleteAllRows();
			}
		}else	
		{
			PDefaultTableModel tmepModel = (PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getModel();
			tmepModel.deleteAllRows();
		}
					
	}
	
		
	/**
	 * Selects the first oligo row whose first cell equals column 0 of the selected set row. It
	 * then scrolls the oligo table to a rectangle derived from the set row index.
	 */
	public void updateSelectedSeqRow()
	{				
		Rectangle r = new Rectangle(59,0,58,15);
		Vector oligoVec = (((PDefaultTableModel)((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getModel()).getDataVector());
		
		int row = ((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getSelectedRow();				
		
		if(((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getSelectedRow() != -1)
		{
			
			String seqNo = (String)((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getModel().getValueAt(((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getSelectedRow(),0);
			
			for(int k=0;k<oligoVec.size();k++)
			{
				Vector colVec = ((Vector)oligoVec.get(k));
				
				if(seqNo.equals((String)colVec.get(0)))
				{
					((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().setRowSelectionInterval(k,k);
					break;
				}
			}			
			
			row = ((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getSelectedRow(); 
			
			// The rectangle starts at x 59 with width 58 and top 80 × row. Row 0 uses height 15;
			// row 2 gives (59, 160, 58, 102), since its height is 80 × 2 − 58.
			if(row != 0)
			{
				r = new Rectangle(59,(80*row),58,(80*row)-58);
			}
			else
			{
				r = new Rectangle(59,(80*row),58,15);
			}
			
			((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().scrollRectToVisible(r);
		}
	}
	
	
	/**
	 * Maps TaqMan TYPE codes 0 to 5 to the sense, antisense, wild and mutant probe labels used in
	 * the oligo table. Any other code yields an empty string.
	 */
	public String getType(int type)
	{
		switch(type)
		{
			case 0:
			{
				return (MenuBundle.getValue("SENSE_TAQMAN_TBL_LBL"));
			}
			case 1:
			{
				return (MenuBundle.getValue("ANTISENSE_TAQMAN_TBL_LBL"));
			}
			case 2:
			{
				return (MenuBundle.getValue("WILD_SENSE_TAQMAN_TBL_LBL"));
			}
			case 3:
			{
				return (MenuBundle.getValue("MUTANT_SENSE_TAQMAN_TBL_LBL"));
			}
			case 4:
			{
				return (MenuBundle.getValue("WILD_ANTI_TAQMAN_TBL_LBL"));
			}
			case 5:
			{
				return (MenuBundle.getValue("MUTANT_ANTI_TAQMAN_TBL_LBL"));
			}
				
		}
		
		return ("");
	}
	
	/**
	 * Adds 16 cells in this fixed order, every value passed through CommonUtils.formatValue first; the order has to
	 * match the oligo table columns and the hidden group, set and sequence number indexes.
	 */
	public void fillOligoResultRowVector(Vector row1Vector,String type,Object rating,Object seqbase,Object startpos, 
						Object length,Object tmtm,Object gc,Object hpdgintr,Object dimerdg,Object Crossdimerdg,Object runlength,
						Object gcclamp,Object taopt,Object muxgroupNo,Object muxSetNo,Object seqNo)
	{
		row1Vector.add(CommonUtils.formatValue(type));
		row1Vector.add(CommonUtils.formatValue(rating));
		row1Vector.add(CommonUtils.formatValue(seqbase));
		row1Vector.add(CommonUtils.formatValue(startpos));
		row1Vector.add(CommonUtils.formatValue(length));
		row1Vector.add(CommonUtils.formatValue(tmtm));
		row1Vector.add(CommonUtils.formatValue(gc));
		row1Vector.add(CommonUtils.formatValue(hpdgintr));
		row1Vector.add(CommonUtils.formatValue(dimerdg));
		row1Vector.add(CommonUtils.formatValue(Crossdimerdg));
		row1Vector.add(CommonUtils.formatValue(runlength));
		row1Vector.add(CommonUtils.formatValue(gcclamp));
		row1Vector.add(CommonUtils.formatValue(taopt));
		row1Vector.add(CommonUtils.formatValue(muxgroupNo));
		row1Vector.add(CommonUtils.formatValue(muxSetNo));
		row1Vector.add(CommonUtils.formatValue(seqNo));
		
	}
	
	
	
	/**
	 * Accepts a SearchStatusModel while the field is typed as PDefaultTableModel, so only that
	 * subtype can be injected.
	 */
	public void setMuxStatusModel(SearchStatusModel aMuxStatusModel)	
	{
		itsMuxStatusModel = aMuxStatusModel;
	}
	
	public PDefaultTableModel getMuxStatusModel()
	{
		return itsMuxStatusModel;	
	}
	
	public void setMuxSubStatusModel(SearchStatusModel aMuxSubStatusModel)
	{
		itsMuxSubStatusModel = aMuxSubStatusModel;
	}	
	
	public PDefaultTableModel getMuxSubStatusModel()
	{
		return itsMuxSubStatusModel;
	}
	
	public void generateReport()
	{
	}

	/**
	 * Opens the alternate-sets dialog for the first selected group, with empty primer and probe
	 * models. The dialog receives this manager for structure callbacks. When OK picks a different
	 * set, the database and the mux row are switched to it and the tables are reloaded.
	 */
	public void showAlternetResults()
	{
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selSetInfoList =itsTopFrame.getMuxSelectedGroupInfo();
				
		if( !selSetInfoList.isEmpty() )
		{
			Vector primerColName = new Vector();
					
			primerColName.add(new String("#"));
			primerColName.add(new String("Rating"));
			
			Vector probColNames = new Vector();
			SelectedMuxGroupInfo groupInfo = (SelectedMuxGroupInfo)selSetInfoList.get(0);
			int groupno = groupInfo.getGroupNo();
			
			probColNames.add(new HeaderUnitModel("              "));
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("SEQUENCE")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"),MenuBundle.getValue("BP_LBL")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("TM"),MenuBundle.getValue("C_DEGREE_LBL")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"),MenuBundle.getValue("KCAL_LBL1")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"),MenuBundle.getValue("KCAL_LBL1")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"),MenuBundle.getValue("KCAL_LBL1")));			
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"),MenuBundle.getValue("BP_LBL")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("GCCLAMP")));	
			probColNames.add(new HeaderUnitModel(MenuBundle.getValue("TAOPT"),MenuBundle.getValue("C_DEGREE_LBL")));	
			
					
			Vector rowData = new Vector();
			
			Vector rowData1 = new Vector();
			
			PDefaultTableModel primerModel = new PDefaultTableModel(rowData,primerColName);
			PDefaultTableModel probeModel = new PDefaultTableModel(rowData1,probColNames);
			
			
			TaqManMultiplexModule module = DBModuleFactory.getTaqManMultiplexModuleInstance();
			
			itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
			String helpIndex = null;
			
			int probeSearchType = DBModuleFactory.getTaqManMultiplexModuleInstance().getProbeSearchType(groupno);
			
			// The help page is chosen by the group's probe search type. A type that is neither
			// default nor LNA leaves the help index null.
			if( probeSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS )
			{
				helpIndex = BDFileBundle.getValue("TAQMAN_ALLSETS_HELP_INDEX");
			}
			
			if( probeSearchType == IAppParameters.LNA_SEARCH )
			{
				helpIndex = BDFileBundle.getValue("LNA_TAQMAN_ALLSETS_HELP_INDEX");
			}
			
			
			AlternateTaqManMuxSetDlg allSetDlg = new AlternateTaqManMuxSetDlg(
												itsTopFrame,
												BDMSGBundle.getValue("ALTTAQMAN_MUXSET_DLG_TITLE"),	
												primerModel,
												probeModel,
												this,
												helpIndex,
												true);
			
			if(allSetDlg.showDialog() == JOptionPane.OK_OPTION)
			{
				int selRow = ((BDTopFrame)itsTopFrame).itsMuxPanel.getTable().getSelectedRow();
				TableModel tm = ((BDTopFrame)itsTopFrame).itsMuxPanel.getModel();
				Integer oldSetNum = Integer.valueOf((String)tm.getValueAt(selRow,GUIConstants.MUXSETNO_HIDDENCOLUMN_INDEX));
				
				Integer newSetNum = allSetDlg.getNewSetNum();
				
				TableModel tmprimerModel = ((BDTopFrame)itsTopFrame).itsMuxPanel.getModel();
				float rating = allSetDlg.getRatingLvl();
				String setStatus = allSetDlg.getSetStatus();
				
				// The new status is the dialog's status plus the old status from its first '-'
				// onward. For example, "Good" and "Poor-LNA" give "Good-LNA". The rating is stored
				// as its Float string, and the hidden set number is updated before the reloads
				// read it.
				if(oldSetNum.intValue() != newSetNum.intValue())
				{
					module.updateSelectedSet(groupno,oldSetNum,newSetNum,setStatus);
					
					String statusString = (String)tm.getValueAt(selRow,GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
					statusString = statusString.substring(statusString.indexOf('-'),statusString.length());
					setStatus += statusString;
					
					tmprimerModel.setValueAt(setStatus,selRow,GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
					tmprimerModel.setValueAt(new Float(rating).toString(),selRow,GUIConstants.MUXGRPRATING_COLUMN_INDEX);
					tmprimerModel.setValueAt(newSetNum.toString(),selRow,GUIConstants.MUXSETNO_HIDDENCOLUMN_INDEX);
				
					loadSetResults();						
											
					loadMuxSetDetailResults();
					
					((BDTopFrame)itsTopFrame).showMuxBlastResults();
				}	
			}		

		}
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Opens the probe secondary-structure view for the selected oligo row, or row 0 when nothing
	 * is selected. The group, set and sequence numbers are read from the row's hidden columns.
	 */
	public void showSecStructure()
	{
		JTable aCurrTable = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable();
		TableModel aModel = aCurrTable.getModel();
		int row = aCurrTable.getSelectedRow();
		
		if(row < 0)
			row = 0;
		
		int groupno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOGRPNO_HIDDENCOLUMN_INDEX));
		int setno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOSETNO_HIDDENCOLUMN_INDEX));
		int seqno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOSEQNO_HIDDENCOLUMN_INDEX));
		getProbeForSecStructure(groupno,setno,seqno);	
	}
	
	public void showPrimerSecStructure()
	{
		JTable aCurrTable = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable();
		TableModel aModel = aCurrTable.getModel();
		int row = aCurrTable.getSelectedRow();
		if(row < 0)
			row = 0;
		
		int groupno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOGRPNO_HIDDENCOLUMN_INDEX));
		int setno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOSETNO_HIDDENCOLUMN_INDEX));
		int seqno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOSEQNO_HIDDENCOLUMN_INDEX));

		getPrimerForSecStructure(groupno,setno,seqno);	
	}	
	
	/**
	 * Used from the alternate-sets dialog. The dialog's static itsAllStructure flag decides the
	 * view: 1 opens the primer view, any other value the probe view.
	 */
	public void showSecStructure(int row, TableModel aModel)
	{
		int groupno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOGRPNO_HIDDENCOLUMN_INDEX));
		int setno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOSETNO_HIDDENCOLUMN_INDEX));
		int seqno = Integer.parseInt((String)aModel.getValueAt(row,GUIConstants.OLIGOSEQNO_HIDDENCOLUMN_INDEX));

		if( AlternateTaqManMuxSetDlg.itsAllStructure == 1 )
			getPrimerForSecStructure(groupno,setno,seqno);	
		else	
			getProbeForSecStructure(groupno,setno,seqno);	
				
	}
	
	/**
	 * Reads up to two TaqMan rows for the sequence into a sense slot and an antisense slot. types
	 * records each slot's TYPE and stays -1 for an empty slot. The status bar shows the dialog
	 * label while loading and READY afterwards.
	 */
	public void getProbeForSecStructure(int groupno,int setno,int seqno)
	{
		TaqManMultiplexModule module = DBModuleFactory.getTaqManMultiplexModuleInstance();

		String senseTaqManBases ="";
		String antisenseTaqManBases ="";

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		ResultSet TaqManOligo = 
				module.getTaqManSeqRS(groupno,setno,seqno);					
		int [] types = new int[]{-1,-1};
	
		try
		{
			if( TaqManOligo.next() )
			{
				int oligoType = TaqManOligo.getInt("TYPE");
				// Types 0, 2 and 3 fill the sense slot and the rest fill the antisense slot. For
				// the second row, types 1, 4 and 5 go to antisense; anything else takes the sense
				// slot if it is still empty, and otherwise the antisense slot. So wild type 2
				// followed by mutant type 3 gives types {2, 3}.
				if( oligoType == 0 || oligoType == 3 || oligoType == 2 )
				{
					senseTaqManBases = TaqManOligo.getString("SEQBASE");				
					types[0] = oligoType;
				}
				else
				{
					antisenseTaqManBases = TaqManOligo.getString("SEQBASE");
					types[1] = oligoType;
				}
			
				if( TaqManOligo.next() )
				{
					oligoType = TaqManOligo.getInt("TYPE");
					if( oligoType == 1 || oligoType == 5 || oligoType == 4 )
					{
						antisenseTaqManBases = TaqManOligo.getString("SEQBASE");
						types[1] = oligoType;
					}
					else
					{
						if( senseTaqManBases.equals("") )
						{
							senseTaqManBases = TaqManOligo.getString("SEQBASE");
							types[0] = oligoType;
						}
						else
						{
							antisenseTaqManBases = TaqManOligo.getString("SEQBASE");
							types[1] = oligoType;
						}		
				}
			}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		secondaryStruct(groupno,seqno,((BDSequenceModule)PApplication.itsSeqModule).getAccNo(seqno),senseTaqManBases,antisenseTaqManBases,types );
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
	
	/**
	 * Reaction conditions are looked up with the group number, and the group's probe search type
	 * is passed to SecStructure. Dialog type 3 is used with the TaqMan structure help page.
	 */
	private void secondaryStruct(int groupno,int seqno,String accnno,String senseTaqMan,String antisenseTaqMan,int[] types)
	{
		int probeType = DBModuleFactory.getTaqManMultiplexModuleInstance().getProbeSearchType(groupno);
		ReactionConditions rc = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParamForMuxSeT(groupno);
		SecStructure secStruct = new SecStructure(rc,accnno,senseTaqMan,antisenseTaqMan,probeType);
		int dlgType = 3;
		(new ViewSecStructDlg(this.itsTopFrame,secStruct,types,dlgType,BDFileBundle.getValue("TAQMAN_SEC_STRUCTURE_HELP_INDEX")+".htm",TaqManBundle.getValue("TAQMAN_SEC_STRUCT_TITLE"))).showDlg();
	}
	
	/**
	 * Takes the sense and antisense primer bases from the first matching primer row. When there is
	 * no row, both strings stay empty, and they go to the primer structure view in that order.
	 */
	public void getPrimerForSecStructure(int groupno,int setno,int seqno)
	{

		itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
		ResultSet primerOligo = 
				DBModuleFactory.getTaqManMultiplexModuleInstance().getPrimerSeqRS(groupno,setno,seqno);
		String MutantSense = "";
		String WildSense = "";	
		
		try
		{
			if( primerOligo.next() )	
			{
				MutantSense = primerOligo.getString("SENSESEQBASE");
				WildSense = primerOligo.getString("ANTISEQBASE");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		secondaryPrimerStruct(groupno,seqno,((BDSequenceModule)PApplication.itsSeqModule).getAccNo(seqno),MutantSense,WildSense,-1 );
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}

//to display secondary structure		
		protected void secondaryPrimerStruct(int groupno,int seqno,String accNo,String MutantSense,String WildSense,int type)
		{
			int probeType = DBModuleFactory.getTaqManMultiplexModuleInstance().getProbeSearchType(groupno);
			ReactionConditions rc = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParamForMuxSeT(groupno);
			// Uses the two-oligo SecStructure constructor, with fixed types {0, 1} and dialog type
			// 1. The type argument is not read.
			SecStructure secStruct = new SecStructure(rc,accNo,MutantSense,WildSense);
			int []types = new int[]{0,1};
			int dlgType = 1;
			(new ViewSecStructDlg(this.itsTopFrame,secStruct,types,dlgType,BDFileBundle.getValue("TAQMAN_PRIMER_SEC_STRUCTURE_HELP_INDEX")+".htm",MenuBundle.getValue("PRIMER_SEC_STRUCT_TITLE"))).showDlg();
		}
	
	
	/**
	 * Copies the whole oligo table as text. Column 0 is padded with spaces to 22 characters, and
	 * other cells are followed by tab separators. On product rows, the bases column is filled with
	 * as many spaces as the bases text in row 1, column 2, so the table needs at least two rows.
	 */
	public void copyAll()
	{
		int rowcount = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getRowCount();
		int columncount = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getColumnCount();

		String copyText = "";
		
		int seqLen = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getValueAt(1,2).toString().length();
		
		for(int row=0;row<rowcount;row++)
		{
		    for(int col=0;col<columncount;col++)
		    {
		    	
				copyText += ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getValueAt(row,col).toString();

				// For example, a 5-character label in column 0 gets 17 spaces. A cell holding the
				// product label or a single space gets two tabs, and every other cell gets one tab
				// plus a space.
				if(col == 0)
				{
					int currLen = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getValueAt(row,col).toString().length();
					
					for(int cal = 0;cal < 22-currLen ;cal++)
					{
						copyText += " ";	
					}
					
				}
				else if(((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getValueAt(row,col).toString().indexOf(MenuBundle.getValue("PRODUCT_TBL_LBL")) != -1)
				{
					copyText +="\t\t ";
				}
				else if( ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getValueAt(row,col).toString().equals(" "))
				{
					copyText += "\t\t ";
				}
				else if(((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable().getValueAt(row,0).toString().equals(MenuBundle.getValue("PRODUCT_TBL_LBL")))
				{
					if(col == 2)
					{
						for(int cal = 0;cal < seqLen ;cal++)
						{
							copyText += " ";	
						}
						copyText += "\t ";
					}
					else
					{
						copyText += "\t ";
					}
					
				}
				else
				{
					
					copyText += "\t ";
				}
		    }
		    copyText += "\n";

		}
			CommonUtils.copyToClipboard(copyText);
	}	
	
	/**
	 * Copies the stored TaqMan sequence text for the selected row's group, set and sequence.
	 * Without a selection it does nothing.
	 */
	public void copyProbeSeq()
	{
		
		JTable aCurrTable = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable();
		TableModel aModel = aCurrTable.getModel();
			
		if(aCurrTable.getSelectedRow() != -1)
		{
			int groupno =
				Integer.parseInt((String)aModel.getValueAt(aCurrTable.getSelectedRow(),GUIConstants.OLIGOGRPNO_HIDDENCOLUMN_INDEX));
			int setno =
				Integer.parseInt((String)aModel.getValueAt(aCurrTable.getSelectedRow(),GUIConstants.OLIGOSETNO_HIDDENCOLUMN_INDEX));
			int seqno = 
				Integer.parseInt((String)aModel.getValueAt(aCurrTable.getSelectedRow(),GUIConstants.OLIGOSEQNO_HIDDENCOLUMN_INDEX));
			CommonUtils.copyToClipboard(DBModuleFactory.getTaqManMultiplexModuleInstance().getTaqManCopySeq(groupno,setno,seqno));
		}
		
	}

	/**
	 * Same lookup as the probe copy. withProbeName is passed through to the module's primer text.
	 */
	public void copyPrimerSeq(boolean withProbeName)
	{
	
		JTable aCurrTable = ((BDTopFrame)itsTopFrame).itsMuxOligoPanel.getTable();
		TableModel aModel = aCurrTable.getModel();
			
		if(aCurrTable.getSelectedRow() != -1)
		{
			int groupno =
				Integer.parseInt((String)aModel.getValueAt(aCurrTable.getSelectedRow(),GUIConstants.OLIGOGRPNO_HIDDENCOLUMN_INDEX));
			int setno =
				Integer.parseInt((String)aModel.getValueAt(aCurrTable.getSelectedRow(),GUIConstants.OLIGOSETNO_HIDDENCOLUMN_INDEX));
			int seqno = Integer.parseInt((String)aModel.getValueAt(aCurrTable.getSelectedRow(),GUIConstants.OLIGOSEQNO_HIDDENCOLUMN_INDEX));
			CommonUtils.copyToClipboard(DBModuleFactory.getTaqManMultiplexModuleInstance().getPrimerCopySeq(withProbeName,groupno,setno,seqno));
		}	
	}	

	/**
	 * Shows the mux TaqMan export dialog. On OK, a worker thread exports the selected groups while
	 * a modal progress dialog blocks. An exception is reported in a message box after the model is
	 * marked done.
	 */
	public void export()
	{
		boolean isMuxType = true;
		itsTopFrame.setSelectedResultTab(GUIConstants.TAQMAN_TAB);
		final ExportDlg aTaqManExportDlg = new ExportDlg(itsTopFrame, IAppParameters.MUX_TAQMAN_EX, isMuxType);
		aTaqManExportDlg.setHelpFileName(BDFileBundle.getValue("MUX_TAQMAN_EXPORT_HELP_INDEX"));		
		final List aSelGroupList =  itsTopFrame.getMuxSelectedGroupInfo();

		if (aTaqManExportDlg.showDlg() == JOptionPane.OK_OPTION)
		{
			int prgBarvalue = aSelGroupList.size();
			final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, prgBarvalue);
			final ProgressDlg aProgDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, BDMenuBundle.getValue("EXPORT_TAQMAN_MUX_TITLE"), true);

			new Thread()
			{
				public void run()
				{
					try
					{
						
						ExportInfo aExportInfo = aTaqManExportDlg.getExportInfo();
						fetchDataAndExport(aExportInfo, aPrgBarModel, aSelGroupList);
					}
					catch(Exception ex)
					{
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						ex.printStackTrace();
						return;
					}
					aPrgBarModel.setDone();
				} //end of run
			}.start();

			aProgDlg.showDlg();

		}//end of OK Fired
	}

	/**
	 * Exports found groups in chunks of 100 and lists not-found groups in a separate error
	 * section; exportComplete runs after both passes. The column order is set parameters, then
	 * sequence, TaqMan and primer parameters.
	 */
	protected void fetchDataAndExport(ExportInfo aExportInfo, ProgressBarModel aPrgBarModel, List aSelGroupList) throws Exception
	{
		int exportOligoType = aExportInfo.getExportOutputInfo().getExportOligoType();
		
		Export aExport = new Export(itsTopFrame, aExportInfo.getExportOutputInfo(), aExportInfo.getHeaderList(), aPrgBarModel);

		List seqList = aExportInfo.getParamsList(new Integer(ExportDlg.SEQ_PARAM));
		List taqmanList = aExportInfo.getParamsList(new Integer(ExportDlg.TAQMAN_PARAM));
		List primerList = aExportInfo.getParamsList(new Integer(ExportDlg.PRIMER_PARAM));
		List probePramList = aExportInfo.getParamsList(new Integer(ExportDlg.TAQMAN_MUXSET_PARAM));

		List fullList = new ArrayList();
		fullList.addAll(probePramList);
		fullList.addAll(seqList);
		fullList.addAll(taqmanList);
		fullList.addAll(primerList);

		List setNameList = new ArrayList();

		// The error query keeps the first set-parameter name and uses "' '" for every other set
		// parameter, then the sequence parameters and ERRORSTATUS. With three set parameters, two
		// placeholders follow the first name. The set-parameter list must not be empty.
		setNameList.add( probePramList.get(0));
		for( int i=1; i < probePramList.size(); i++ )
		{
			setNameList.add("' '");
		}
		

		setNameList.addAll(seqList);
		setNameList.add("ERRORSTATUS");
		
		List aExportGroupList = new ArrayList();
		List errorStatusGroupList = new ArrayList();

		Iterator aIte = aSelGroupList.iterator();

		while(aIte.hasNext())
		{
			SelectedMuxGroupInfo aGroupObj = (SelectedMuxGroupInfo)aIte.next();
				
			String currStatus = (String)((BDTopFrame)itsTopFrame).itsMuxPanel.getModel().getValueAt(aGroupObj.getTableIndex(),GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
			
			// A group is routed by its status cell in the mux table. The not-found status sends it
			// to the error list, and any other status to the export list.
			if( currStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) )
			{
				errorStatusGroupList.add(aGroupObj.getGroupNo());
				continue;
			}
			aExportGroupList.add(aGroupObj.getGroupNo());
		}
		
		
		if( aExportGroupList.size() > 0 )
		{
			final int EXPORT_GROUP_ARRAY_LIMIT = 100;
			
			// With 250 groups, the chunks are [0,100), [100,200) and [200,250). Interrupting stops
			// before the next chunk. An oligo type other than 1 or 2 exports no group rows, and
			// type 2 uses the all-sets query.
			for( int startIndex=0; startIndex < aExportGroupList.size() && !aPrgBarModel.isIntrupted(); startIndex = startIndex+EXPORT_GROUP_ARRAY_LIMIT )
			{
				int endIndex = Math.min(startIndex+EXPORT_GROUP_ARRAY_LIMIT, aExportGroupList.size());
				
				List currGroupList = new ArrayList();
				currGroupList.addAll(aExportGroupList.subList(startIndex,endIndex));
				
				if(exportOligoType == 1)
					aExport.exportProps(DBModuleFactory.getTaqManMultiplexModuleInstance().getExportRS(fullList, currGroupList));
					
				if(exportOligoType == 2)
					aExport.exportProps(DBModuleFactory.getTaqManMultiplexModuleInstance().getAllSetsExportRS(fullList, currGroupList));
			}
		}
		
		if( errorStatusGroupList.size() > 0 )
		{
			aExport.exportSearchMessage(DBModuleFactory.getTaqManMultiplexModuleInstance().getExportErrorRS(setNameList, errorStatusGroupList));
		}
		
		aExport.exportComplete();
	}


	/**
	 * Refreshes the sequence selection and exports the sequence view on a worker thread. A modal
	 * progress dialog is sized by the number of selected sequences.
	 */
	public void exportSeqView(SeqViewExportParam aExportParam)
	{
		final SeqViewExportParam aSeqViewExportParam = aExportParam;

		itsTopFrame.updateSelectedSeqInfo();

		try
		{       	
			int aPrgBarLength = itsTopFrame.getSelectedSeqInfo().size();
			final ProgressBarModel aPrgBarModel = new ProgressBarModel(0, aPrgBarLength);
			aPrgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
			final ProgressDlg aSexViewProgDlg = new ProgressDlg(itsTopFrame, aPrgBarModel, BDMenuBundle.getValue("EXPORT_SEQ_VIEW_TITLE"), true);

			new Thread()
			{
				public void run()
				{
					try
					{
						fetchDataAndExportSeqView(aSeqViewExportParam, aPrgBarModel);
					}
					catch(Exception ex)
					{
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						ex.printStackTrace();
						return;
					}
					aPrgBarModel.setDone();
				} //end of run
			}.start();

			aSexViewProgDlg.showDlg();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	
	/**
	 * Builds one oligo list per accession of the selected group, holding its probe and two
	 * primers, then passes the lists to SeqViewExporter. Without the oligo option, the list stays
	 * empty.
	 */
	protected void fetchDataAndExportSeqView(SeqViewExportParam aExportParam, ProgressBarModel aPrgBarModel) throws SQLException
	{
		List combinedlist = new ArrayList();
		
		itsTopFrame.updateSelectedSeqInfo();
		aExportParam.setSelectedSeqInfoList(itsTopFrame.getSelectedSeqInfo());
		
		if( aExportParam.isExportWithOligos() )
		{
			SelectedMuxGroupInfo aSetInfo = 
					(SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
		
			int setNo = aSetInfo.getSetNo();

			ResultSet accnNameRS = 
				DBModuleFactory.getTaqManMultiplexModuleInstance().getAccnNoRS(aSetInfo.getGroupNo().intValue());
			ResultSet taqManRS = DBModuleFactory.getTaqManMultiplexModuleInstance().getTaqManRS(setNo,aSetInfo.getGroupNo());
			ResultSet primerRS = DBModuleFactory.getTaqManMultiplexModuleInstance().getPrimerRS(setNo,aSetInfo.getGroupNo());
			
			int groupno = aSetInfo.getGroupNo();
			List newsubStatus = DBModuleFactory.getTaqManMultiplexModuleInstance().getGroupSetInfo(groupno);
			
			// The probe label is picked from the group status text after its last '-'. "Standard"
			// and "LNA" are compared ignoring case; any other suffix gives an empty label.
			String subStatus = (String)newsubStatus.get(0);
			subStatus = subStatus.substring(subStatus.lastIndexOf('-')+1,subStatus.length());
			String siteName = "";
			
			if( subStatus.equalsIgnoreCase("Standard") )
			{
				siteName = MenuBundle.getValue("TOOLTIP_TAQMAN");
			}
			else if( subStatus.equalsIgnoreCase("LNA") )
			{
				siteName = MenuBundle.getValue("LNA_TAQMAN");
			}	
				
			
			if( accnNameRS != null)
			{
				int oldSeqNo = -1;

				// The primer cursor advances once per accession and the TaqMan cursor once per
				// accession. Oligos are added only when the new TaqMan row's SEQNO differs from
				// the last one used; otherwise that accession gets an empty list, which keeps the
				// lists aligned with the accessions.
				while(accnNameRS.next())
				{
					primerRS.next();
						
					List combinedoligolist = new ArrayList();
										
					if( taqManRS.next() && (oldSeqNo != taqManRS.getInt("SEQNO")) )
					{
						oldSeqNo = taqManRS.getInt("SEQNO");
					
						TaqMan taq = new TaqMan();
						taq.setStartPos((Integer)taqManRS.getObject("STARTPOS"));
						taq.setLength((Integer)taqManRS.getObject("LENGTH"));
						taq.setType((Integer)taqManRS.getObject("TYPE"));
						combinedoligolist.add(new OligoExportData(taq,taq.getType(),siteName));
						Primer TmPrimer = new Primer();
						TmPrimer.setStartPos((Integer)primerRS.getObject("SENSEPOS"));
						TmPrimer.setLength((Integer)primerRS.getObject("SENSELENGTH"));
						
						Primer TmAntiPrimer = new Primer();
						TmAntiPrimer.setStartPos((Integer)primerRS.getObject("ANTIPOS"));
						TmAntiPrimer.setLength((Integer)primerRS.getObject("ANTILENGTH"));
						
						combinedoligolist.add(new OligoExportData(TmPrimer,1, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER")));
						combinedoligolist.add(new OligoExportData(TmAntiPrimer,2, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER")));
				
					} //end of if
									
					//sorting here
					Collections.sort(combinedoligolist);
					combinedlist.add(combinedoligolist);					
				} //end of while
			}
		}
		
		final SeqViewExporter aSeqViewExporter = new SeqViewExporter(aExportParam, aPrgBarModel, combinedlist);
		aSeqViewExporter.exportSeqView();
		
	}
    
	//to show the cross dimers between the oligos of the selected set
	public void multiplexOligo( int setno, int primerMultiplex  )
	{
		JTable aResultTable = ((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable();
		JTable aStatusTable = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable();		
		TableModel aModel = ((BDTopFrame)itsTopFrame).itsMuxStatusPanel.getTable().getModel();
		String status = (String)aStatusTable.getValueAt(aStatusTable.getSelectedRow(),GUIConstants.MUXGRPSTATUS_COLUMN_INDEX);
		String primerSearMsg = "";
		
		int groupno = 0;
		
		// A group number that fails to parse is only printed and leaves groupno at 0.
		try
		{
			groupno = Integer.parseInt((String)aStatusTable.getModel().getValueAt(aStatusTable.getSelectedRow(),GUIConstants.MUXGRPNO_HIDDENCOLUMN_INDEX));
		}
		catch(NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		
		int seqNo;			
		
		int row = -1;
		
		
		TaqManMultiplexModule module = DBModuleFactory.getTaqManMultiplexModuleInstance();
		
		List seqNoList = new ArrayList();
		List seqAccnList = new ArrayList();	
		
		// The sequence numbers and accessions come from the set table, in row order; index i in
		// every array below refers to the same set row.
		for(int a=0;a<aResultTable.getRowCount();a++)
		{
			seqNoList.add((String)aResultTable.getModel().getValueAt(a,GUIConstants.SETSEQNO_HIDDENCOLUMN_INDEX));
			seqAccnList.add((String)aResultTable.getValueAt(a,GUIConstants.SET_SEQACC_COLUMN_INDEX));
		}
		
		
		
		int muxSearchType = DBModuleFactory.getTaqManMultiplexModuleInstance().getMuxSearchType(groupno);
		String helpIndex = null;
		
		String title;
		int multiplexType;
		
		if( primerMultiplex == 0 )
		{			
			title =  MenuBundle.getValue("MULTIPLEX_TAQMAN_TITLE");
			multiplexType = 4;	
			
			// In probe mode the dialog type is 4 and the help page follows the group's mux search
			// type; a type that is neither default nor LNA leaves the help page null. Primer mode
			// uses dialog type 1 and the primer multiplex help page.
			if( muxSearchType == IAppParameters.DEFAULT_OLIGO_ANALYSIS )
			{
				helpIndex = "Multiplex_TaqMan_R_.htm";
			}
			
			if( muxSearchType == IAppParameters.LNA_SEARCH )
			{
				helpIndex = "Multiplex_LNA_Substituted_T.htm";
			}				
		}
		else
		{
			title =  MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE");
			multiplexType = 1;	
			helpIndex = BDFileBundle.getValue("TAQMAN_PRIMER_MULTIPLEX_HELP_INDEX")+".htm";
		}
		
		
		MultiplexResultDlg aMultiplexOligosDlg = new MultiplexResultDlg(
																	itsTopFrame,
																	multiplexType,
																	helpIndex,
																	title);
																	
		aResultTable.getModel();
		
		if( !status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) && !status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		{


			// The group's stored reaction conditions become the app's current ones, and
			// ThermoCalculator then scores with them.
			updateReactionCondition(muxSearchType,groupno);
			
			ReactionConditions rc = itsTopFrame.getApp().getReactionConditions();
		
			String [] seqAccnArr = new String[seqNoList.size()];
			String [] seqBase = new String[2 * seqNoList.size()];
			String [] senseTaqManSeq = new String[seqNoList.size()];
			
			PrimerPair [] primerpair = new PrimerPair[seqNoList.size()];
			TaqMan [] taqmanPair = new TaqMan[seqNoList.size()];
			
			int antisenseTaqManCounter = 1;
			int senseTaqManCounter = 0;
			
			int i = 0;
			
			boolean isSenseTaqManArr[] = new boolean[seqNoList.size()];
			
			Iterator oligoIte = seqNoList.iterator(); 

			StringBuffer bf = new StringBuffer();
			
			int counter = 0;
			
			((BDTopFrame)itsTopFrame).getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			
			while(oligoIte.hasNext())
			{
				try
				{
					seqNo = Integer.parseInt((String)oligoIte.next());
					
					seqAccnArr[counter] = (String)seqAccnList.get(counter);
					primerpair[counter] = module.getMuxPrimerPair(groupno,setno,seqNo);
					taqmanPair[counter] = module.getMuxTaqMan(groupno,setno,seqNo);
					senseTaqManSeq[counter] = taqmanPair[counter].getBases();

					// Probe types 0, 2 and 3 count as sense and 1, 4 and 5 as antisense. Any other
					// type leaves the array's default false.
					switch( taqmanPair[counter].getType() )
					{
						case 2:					
						case 0:
						case 3:
						{
							 isSenseTaqManArr[counter] = true;
							 break;
						}
		
						case 5:
						case 4:
						case 1:
						{
							 isSenseTaqManArr[counter] = false;
							 break;
						}
					}
					// senseTaqManCounter is taken from counter, keeping seqBase[2*counter] and
					// seqBase[2*counter+1] tied to the same sequence. An exception leaves that
					// slot null, and counter still advances so nothing shifts.
					senseTaqManCounter = 2 * counter;
					seqBase[senseTaqManCounter] = primerpair[counter].getSensePrimer().getBases();
					senseTaqManCounter++;
					seqBase[senseTaqManCounter] = primerpair[counter].getAntiSensePrimer().getBases();
					
					senseTaqManCounter++;
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				finally
				{
					counter++;
				}
			}
			
			ThermoCalculator anEvalDesignPrimer = new ThermoCalculator(rc);
			
			(anEvalDesignPrimer).setTemperature(rc.getTemperature());
			float ret;
		
			// Each unordered probe pair is scored once; with 3 sequences, the pairs are (0,1),
			// (0,2) and (1,2). A failed score stays 0.0, and only negative scores become result
			// rows.
			if ( primerMultiplex == 0 )			
			{
				for (int k=0;k<senseTaqManSeq.length-1;k++) 
				{	
					for (int l=k+1;l<senseTaqManSeq.length;l++) 
					{
					ret = (float)0.0;
					try
					{
						ret = anEvalDesignPrimer.scoreAlignment(senseTaqManSeq[k],senseTaqManSeq[l]);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					if (ret < 0.0) 
						aMultiplexOligosDlg.addRow(
								seqAccnArr[k],
								seqAccnArr[l],
								BDMenuBundle.getValue("MUX_TAQMAN"),
								BDMenuBundle.getValue("MUX_TAQMAN"),
								senseTaqManSeq[k],
								senseTaqManSeq[l],
								isSenseTaqManArr[k],
								isSenseTaqManArr[l],
								ret, 
								anEvalDesignPrimer.getBestMatch()); 
					}
				}
			
				// Every probe is also scored against every primer, including its own sequence's
				// pair. Primer l belongs to sequence l/2 and is sense when l is even; 3 sequences
				// give 3 × 6 = 18 scores.
				for (int k=0;k<senseTaqManSeq.length;k++) 
				{	
					for (int l=0;l<seqBase.length;l++) 
					{
						ret = (float)0.0;
						
						try
						{
							ret = anEvalDesignPrimer.scoreAlignment(senseTaqManSeq[k],seqBase[l]);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
		
						boolean isSensePrimer = false;
						
						if ( l % 2 == 0 ) 
						{
							isSensePrimer = true;
						}
					
						if (ret < 0.0)
						{ 
							aMultiplexOligosDlg.addRow(
								seqAccnArr[k],
								seqAccnArr[l/2],
								BDMenuBundle.getValue("MUX_TAQMAN"),
								MenuBundle.getValue("MUX_PRIMER"),
								senseTaqManSeq[k],
								seqBase[l],
								isSenseTaqManArr[k],
								isSensePrimer,
								ret, 
								anEvalDesignPrimer.getBestMatch());  
						}
					}
				}
			}
			else
			{
				// Primer mode scores every unordered pair of the 2n primers over their full
				// lengths, so 3 sequences give 15 pairs. A primer at slot k is sense when k is
				// even and belongs to sequence k/2.
				for (int k=0;k<=seqBase.length;k++) 
				{	
					for (int l=k+1;l<seqBase.length;l++) 
					{
						String [] tempappend=new String[2];
						tempappend[0] = seqBase[k];
						tempappend[1] = seqBase[l];
						ret = (float)0.0;
						
						try
						{
							ret = anEvalDesignPrimer.scoreAlignmentRange(0,1,tempappend,0,tempappend[0].length(),0,tempappend[1].length(),true);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
		
						boolean isSensePrimerOne = false;
						boolean isSensePrimerSecond = false;
						
						if ( k % 2 == 0 ) 
						{
							isSensePrimerOne = true;
						}

						if ( l % 2 == 0 ) 
						{
							isSensePrimerSecond = true;
						}
					
						if (ret < 0.0)
						{ 
							aMultiplexOligosDlg.addRow(
								seqAccnArr[k/2],
								seqAccnArr[l/2],
								MenuBundle.getValue("MUX_PRIMER"),
								MenuBundle.getValue("MUX_PRIMER"),
								seqBase[k],
								seqBase[l],
								isSensePrimerOne,
								isSensePrimerSecond,
								ret, 
								anEvalDesignPrimer.getBestMatch());  
						}
					}
				}
			}
			
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			aMultiplexOligosDlg.showDlg();
			((BDTopFrame)itsTopFrame).getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		}
		
	}
	
	//to multiplex TaqMan
	public void multiplexTaqMan( int primerMultiplex )
	{
		SelectedMuxGroupInfo info = (SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
		int setno = info.getSetNo();
		
		multiplexOligo(setno,primerMultiplex);
	}
	
	/**
	 * Deserializes the saved search parameters from the data-files folder under the working
	 * directory. Any read or cast failure is swallowed and replaced by a fresh default factory, so
	 * a non-null factory is returned.
	 */
	private TaqManParamsFactory readTaqManParam()
	{
		ObjectInputStream o = null;
		TaqManParamsFactory taqmanParam = null;
		try
		{
			o = new ObjectInputStream (
					new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+System.getProperty("file.separator") + FileBundle.getValue("TAQMAN_SEARCH_PARAM"))); 		
			taqmanParam = (TaqManParamsFactory)o.readObject();
			o.close();
		}
		catch(Exception ex)
		{
		}
		
		if( taqmanParam == null )
		{
			taqmanParam = new TaqManParamsFactory();
		}
		
		return taqmanParam; 
	}
	
	
	/**
	 * Loads the selected group's stored TaqMan, primer and mux parameters into both probe modes of
	 * the factory the dialog will show. It also loads the group's length ranges. Any failure is
	 * printed, and what was set before it remains.
	 */
	public void updateParam(TaqManParamsFactory alternateParam)
	{
		try
		{
			SelectedMuxGroupInfo info = (SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
			int probeSearchType = DBModuleFactory.getTaqManMultiplexModuleInstance().getProbeSearchType(info.getGroupNo());
			TaqManParameters mainParam = DBModuleFactory.getTaqManParameterModule().getTaqManParamObject(info.getGroupNo(),0);
			
			
			TaqManPrimerParams primerParam = null;
			
			// Primer parameters are read for the first set row's sequence number, or for sequence
			// 0 when the set table is empty.
			int tempSeqNo  = 0;
			if(((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getRowCount()>0)
			{
				tempSeqNo = Integer.parseInt(((BDTopFrame)itsTopFrame).itsMuxResultPanel.getTable().getModel().getValueAt(0,GUIConstants.SETSEQNO_HIDDENCOLUMN_INDEX).toString());
			}
			
			primerParam = (TaqManPrimerParams)DBModuleFactory.getPrimerParameterModule().getPrimerParameterObject(info.getGroupNo(),tempSeqNo,1);
			
			TaqManMultiplexParameters alternateMode = DBModuleFactory.getTaqManMultiplexModuleInstance().getTaqManMuxParamObject(info.getGroupNo());
			
			TaqManSearchParameters tmp = new TaqManSearchParameters(TaqManParamsFactory.MUX_LNA);
						
			// Fills both probe modes: MUX_LNA gets the stored parameters when the group's type is
			// not 11, and MUX_DEFAULT gets them when it is 11. The other mode gets defaults with
			// the group number and name copied in. The current mode is set to MUX_LNA for non-11
			// and to MUX_DEFAULT for 11.
			if( mainParam.getTaqManParamType() == IAppParameters.DEFAULT_OLIGO_ANALYSIS )
			{
				TaqManParameters aParams = new TaqManParameters(tmp.getTaqManParameters());
				
				aParams.setTaqManParamType(IAppParameters.LNA_SEARCH);
				
				TaqManPrimerParams newprim = tmp.getTaqManPrimerParameters();
				TaqManMultiplexParameters newmux = tmp.getTaqManMuxParameter();
				
				tmp.setTaqManParameters(aParams); 
					
				newmux.setMuxGroupNo(alternateMode.getMuxGroupNo());
				newmux.setMuxGroupName(alternateMode.getMuxGroupName());
				tmp.setTaqManMuxParameter(newmux);
				tmp.setTaqManPrimerParameters(newprim);
			}
			else
			{
				
				tmp.setTaqManParameters(mainParam);
				tmp.setTaqManPrimerParameters(primerParam);
				tmp.setTaqManMuxParameter(alternateMode);
			
			}
			
			alternateParam.setProbeParametere(tmp,TaqManParamsFactory.MUX_LNA);
			
			tmp = new TaqManSearchParameters(TaqManParamsFactory.MUX_DEFAULT);
			
			if( mainParam.getTaqManParamType() != IAppParameters.DEFAULT_OLIGO_ANALYSIS )
			{
				TaqManParameters FirstTaqManParameters = tmp.getTaqManParameters();
			
				TaqManParameters aParams = new TaqManParameters(FirstTaqManParameters);
			
				aParams.setTaqManParamType(IAppParameters.DEFAULT_OLIGO_ANALYSIS);
				
				aParams.setLNADesignParameter(tmp.getTaqManParameters().getLNADesignParameter());
			
				TaqManPrimerParams newprim = tmp.getTaqManPrimerParameters();
				TaqManMultiplexParameters newmux = tmp.getTaqManMuxParameter();
				
				
				tmp.setTaqManParameters(aParams); 
					
				newmux.setMuxGroupNo(alternateMode.getMuxGroupNo());
				newmux.setMuxGroupName(alternateMode.getMuxGroupName());
				tmp.setTaqManMuxParameter(newmux);
				tmp.setTaqManPrimerParameters(newprim);
				
				alternateParam.setMuxCurrentModeType(TaqManParamsFactory.MUX_LNA);	
			}
			else
			{
				
				tmp.setTaqManParameters(mainParam);
				tmp.setTaqManMuxParameter(alternateMode);
				tmp.setTaqManPrimerParameters(primerParam);
				alternateParam.setMuxCurrentModeType(TaqManParamsFactory.MUX_DEFAULT);
				
			}
			
			itsLengthRangeToList = DBModuleFactory.getTaqManMultiplexModuleInstance().getRangeToList(info.getGroupNo());
			itsLengthRangeFromList = DBModuleFactory.getTaqManMultiplexModuleInstance().getRangeFromList(info.getGroupNo());
			
			
			alternateParam.setProbeParametere(tmp,TaqManParamsFactory.MUX_DEFAULT);	
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	
	}
	
	/**
	 * Fills a mux parameter object from a group selection, with analysis type 1 plus the group
	 * number and name.
	 */
	private void setTaqManMuxParam( TaqManMultiplexParameters aTaqManMultiplexParam, SelectedMuxGroupInfo aSelectedMuxGroupInfo )
	{
		aTaqManMultiplexParam.setAnalysisType(1);
		aTaqManMultiplexParam.setMuxGroupNo(aSelectedMuxGroupInfo.getGroupNo());
		aTaqManMultiplexParam.setMuxGroupName(aSelectedMuxGroupInfo.getGroupName());
	}

	
	/**
	 * Reads the TaqMan mux print parameters and shows the report preferences dialog. The dialog is
	 * told whether primer and BLAST parameters exist for the first selected sequence in the
	 * selected group. OK generates report mode 2 and the print button mode 1; any other result
	 * generates nothing.
	 */
	public void setPrintPref()
	{		
		isBlastParamToInclude = true;	
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		itsTopFrame.updateSelectedSeqInfo();
		List selList = itsTopFrame.getSelectedSeqInfo();
		readTaqManMuxAssayPrintParam(selList);
		
		boolean isPrimerParamExists = true;
		boolean isBlastParamExists = true;
		
		SelectedMuxGroupInfo selMuxGroupInfo = (SelectedMuxGroupInfo)itsTopFrame.getMuxSelectedGroupInfo().get(0);
		int groupNo = selMuxGroupInfo.getGroupNo();	
		
		if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)selList.get(0)).getSeqNo(),1,groupNo))
		{
			isPrimerParamExists = false;
		}
				
		if(!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)selList.get(0)).getSeqNo(),4,groupNo))
		{
			isBlastParamExists = false;
		}
		
		PrintPrefDlg aPrintPrefDlg = new PrintPrefDlg(
											itsTopFrame,
											60,
											itsTaqManMuxSetAssayPrintParam,
											isPrimerParamExists,
											isBlastParamExists,
											BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX")+".htm" );	
											
		aPrintPrefDlg.setHelpFileName(BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"));
		
		int printPrefStatus = aPrintPrefDlg.showDlg();
		
		if( printPrefStatus == JOptionPane.OK_OPTION )
		{
			// The print parameter file is read again before generating, so the report uses the
			// settings on file rather than the object loaded before the dialog opened.
			readTaqManMuxAssayPrintParam(selList);
			generateReport(BDMenuBundle.getValue("PRINT_TITLE"),2);
		}

		if( printPrefStatus == PrintPrefDlg.PRINT_OPTION )
		{
			readTaqManMuxAssayPrintParam(selList);
			generateReport(BDMenuBundle.getValue("PRINT_TITLE"),1);
		}		
		
	}
	
	
	/**
	 * Loads the print parameters and copies their parameter selector and BLAST flag into the
	 * fields that prepareAppReportRoot and fetchDataForXML read. It then sets the project header
	 * info for the selection.
	 */
	public void readTaqManMuxAssayPrintParam(List selList)
	{
		itsTaqManMuxSetAssayPrintParam =  (ProbeAssayPrintParam)readReportParam(FileBundle.getValue("TAQMAN_MUX_PRINT_PARAM"));
		itsParamToInclude = itsTaqManMuxSetAssayPrintParam.getSearchParamToInclude();
		isBlastParamToInclude = itsTaqManMuxSetAssayPrintParam.getIsBlastParamToInclude();
		
		updateProjectPrintInfo(selList);
	}
	
	/**
	 * Same fallback as readTaqManParam: an unreadable file yields a new ProbeAssayPrintParam. A
	 * file holding another type would fail the caller's cast.
	 */
	private Object readReportParam(String fileName)
	{
		ObjectInputStream o = null;
		Object BLATAssayPrintParam = null;
		try
		{
			o = new ObjectInputStream (
					new FileInputStream(System.getProperty("user.dir")
					+ System.getProperty("file.separator") + FileBundle.getValue("DATA_FILES_FOLDER")
					+ System.getProperty("file.separator") +  fileName)); 		
			BLATAssayPrintParam = o.readObject();
			o.close();
		}
		catch(Exception ex)
		{
		}
		
		if( BLATAssayPrintParam == null )
		{
			BLATAssayPrintParam = new ProbeAssayPrintParam();
		}
		
		return BLATAssayPrintParam;
	}	
	
	
	/**
	 * The report header uses the project name, the first selected sequence's accession and the
	 * application name, tagged "TaqMan".
	 */
	public void updateProjectPrintInfo(List selList)
	{
		String pName = itsTopFrame.getProjectManager().getProjectInfo().getProjectName();	
		
		String refSeq = ((SelectedSeqInfo)selList.get(0)).getAccNo();
		String toolName =  PApplication.APP_NAME;	
		
		ProjectPrintInfo aProjectPrintInfo = new ProjectPrintInfo(pName,refSeq,toolName);
		itsTaqManMuxSetAssayPrintParam.setProjectPrintInfo(aProjectPrintInfo,"TaqMan");
	}
	
	
	/**
	 * Fills the print parameters with column-name maps and Tm/Ta and BLAST settings, builds the
	 * report, and stores its app report. It returns false when fetching the report data throws.
	 */
	public boolean prepareAppReportRoot(List aSelList, String advFileName, ProgressBarModel aPrgBarModel)
	{
		updateProjectPrintInfo(aSelList);

		SelectedMuxGroupInfo aSelectedMuxGroupInfo =
			(SelectedMuxGroupInfo)itsTopFrame.getMuxSelectedGroupInfo().get(0);		
		int groupno = aSelectedMuxGroupInfo.getGroupNo();
		
		if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)aSelList.get(0)).getSeqNo(),1,groupno))
		{
			itsParamToInclude = 39; 
		}
		
		List aExportSelList = aSelList;
		
		ReportInfo aInputParam = new ReportInfo();
		
		// The Tm/Ta flag is looked up only when primer parameters exist; with selector 39 it stays
		// false.
		boolean includeTmTaInTm = false;
			
		if( itsParamToInclude != 39 )
		{
			includeTmTaInTm = DBModuleFactory.getPrimerParameterModule().isPrimerParamTmOptimized(((SelectedSeqInfo)aExportSelList.get(0)).getSeqNo(),1,groupno);
		}
		
		aInputParam.put(TM_TA,new Boolean(includeTmTaInTm));
		
		HashMap seqColNamesHashMap = PApplication.itsSeqModule.getColNamesMap(0);		
		itsTaqManMuxSetAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(seqColNamesHashMap);
		
		HashMap taqmanColNamesHashMap = 
			DBModuleFactory.getTaqManMultiplexModuleInstance().getColNamesMap(3);
		HashMap taqManParamColMap = DBModuleFactory.getTaqManParameterModule().getColNamesMap(0);
		((ProbePrintParameters)itsTaqManMuxSetAssayPrintParam.getProbeParameters()).setColNamesHashMap(taqmanColNamesHashMap);
		((ProbePrintParameters)itsTaqManMuxSetAssayPrintParam.getProbeParameters()).setParamColNamesHashMap(taqManParamColMap);
		
		HashMap primerColNamesHashMap = 
			DBModuleFactory.getTaqManMultiplexModuleInstance().getColNamesMap(2);
		HashMap primerParamColMap = DBModuleFactory.getPrimerParameterModule().getColNamesMap(0);	
		itsTaqManMuxSetAssayPrintParam.getPrimerParameters().setColNamesHashMap(primerColNamesHashMap);
		itsTaqManMuxSetAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(primerParamColMap);
		
		itsTaqManMuxSetAssayPrintParam.getPrimerParameters().setReportInfo(aInputParam);
		
		try
		{
			int selIndex = 0;
			if( isBlastParamToInclude )
			{
				boolean statusBlastAvailable =
					DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(selIndex)).getSeqNo(),4,groupno);
				if( !statusBlastAvailable )
				{
					isBlastParamToInclude = false;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
				
		ReportInfo reportInfo = itsTaqManMuxSetAssayPrintParam.getReportInfo(itsParamToInclude, isBlastParamToInclude);
		
		Report aTaqmanReport = null;
		
		try
		{
			aTaqmanReport = fetchDataForXML(reportInfo, aPrgBarModel, aExportSelList);
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
		itsAppReport =  ((XMLExporter)(Object)aTaqmanReport.getExporter()).getAppReport();
				
		return true;
	}
	
	/**
	 * Assembles the report info and queries print rows for the selected group, in chunks of 100
	 * sequences. Each chunk is added to the XML report through createAppReportRoot, using the
	 * first sequence's rows and, when needed, the whole chunk's rows.
	 */
	protected Report fetchDataForXML(ReportInfo aInputParam, ProgressBarModel aPrgBarModel, List seqList) throws Exception
	{
		itsReportInfo = aInputParam;
		SelectedMuxGroupInfo aSelectedSetObj = (SelectedMuxGroupInfo)itsTopFrame.getMuxSelectedGroupInfo().get(0);
		int groupno = aSelectedSetObj.getGroupNo();
		SelectedSeqInfo aSelectedSeqObj = (SelectedSeqInfo)seqList.get(0);
		
		int probeSearchType = DBModuleFactory.getTaqManMultiplexModuleInstance().getProbeSearchType(groupno);

		List setInfoList = new ArrayList();			
		List holdList = new ArrayList();
		List holdValuesList = new ArrayList();
		
		// Keys 61, 64 and 63 hold the set-info labels, their database column expressions and "na"
		// fallback values. The three lists must stay the same length and in the same order.
		setInfoList.add("Set Name");
		setInfoList.add("Set Rating");
		setInfoList.add("Set Quality");
		holdList.add("MULTIPLEXGROUPINFO" + "." + "MUXGROUPNAME");
		holdList.add("MULTIPLEXSETINFO" + "." + "RATING " +  "MUXRATING");
		holdList.add("MULTIPLEXGROUPINFO" + "." + "MUXGROUPSEARCHSTATUS"); 
		holdValuesList.add("na");
		holdValuesList.add("na");
		holdValuesList.add("na");
		
		itsReportInfo.put(new Integer(61),setInfoList);
		itsReportInfo.put(new Integer(64),holdList);
		itsReportInfo.put(new Integer(63),holdValuesList);
		
		
		
		ReactionConditions rc = (ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParamForMuxSeT(groupno);
		
		itsReportInfo.put(RC_HEADERS,rc.getRCHeaders());
		itsReportInfo.put(RC_VALUES,rc.getRCValues());
		itsReportInfo.put(RC_UNITS,rc.getRCUnits());
		
		List seqParamsList = itsReportInfo.getParamsList(new Integer(50)); 
		List seqParamValues = itsReportInfo.getParamsList(new Integer(2)); 
		List seqoligoSense = itsReportInfo.getParamsList(new Integer(4));
		List seqoligoAntisense = itsReportInfo.getParamsList(new Integer(3));
		List tmtaCommonCol = itsReportInfo.getParamsList(new Integer(19));
		List tmTaCol = itsReportInfo.getParamsList(new Integer(22));
		List gcTaCol = itsReportInfo.getParamsList(new Integer(25));
		List prodLenCol = itsReportInfo.getParamsList(new Integer(28));		
		List prodTmCol = itsReportInfo.getParamsList(new Integer(31));	
		List prodTaOptCol = itsReportInfo.getParamsList(new Integer(34));
		
		List aReportSelectedColList = new ArrayList();
		
		if( isBlastParamToInclude )
		{
			aReportSelectedColList.addAll(itsReportInfo.getParamsList(new Integer(47)));
		}	

		itsOligosDBColNames = new ArrayList();
		
		itsOligosDBColNames.add("SENSESEQBASE");
		itsOligosDBColNames.add("SENSEPOS");
		itsOligosDBColNames.add("SENSELENGTH");
		itsOligosDBColNames.add("SENSETYPE");		

		itsReportInfo.put(OLIGO_DB_COL_NAMES,itsOligosDBColNames);
		itsReportInfo.put(S_PRIMER_DB_COL,new String("SENSESEQBASE"));
		itsOligosDBColNames.add("SEQBASE");
		itsOligosDBColNames.add("STARTPOS");
		itsOligosDBColNames.add("LENGTH");
		
		ResultSet accnName = 
		DBModuleFactory.getTaqManMultiplexModuleInstance().getTaqManSeqRS(groupno,
		((SelectedMuxGroupInfo)itsTopFrame.getMuxSelectedGroupInfo().get(0)).getSetNo(),aSelectedSeqObj.getSeqNo());

		// The probe-type column follows the first TaqMan row of the first selected sequence. Types
		// 0, 2 and 3 pick the sense column and 1, 4 and 5 the antisense column; with no row, the
		// type stays 0 and the sense column is used.
		int probeType = 0;
		
		
		if(accnName.next())
		{
			probeType = accnName.getInt("TYPE");
		}
		
		switch(probeType)
		{
			case 0:					
			case 2:
			case 3:
			{
				itsOligosDBColNames.add("SENSE_PROBETYPE");
				break;
			}	

			case 1:
			case 4:
			case 5:
			{
				itsOligosDBColNames.add("ANTISENSE_PROBETYPE");
			}
		}

		itsReportInfo.put(new String("PROBE_DB_COL"),new String("SEQBASE"));

		itsOligosDBColNames.add("ANTISEQBASE");
		itsOligosDBColNames.add("ANTIPOS");
		itsOligosDBColNames.add("ANTILENGTH");
		itsOligosDBColNames.add("ANTISENSETYPE");
		
		itsReportInfo.put(A_PRIMER_DB_COL,new String("ANTISEQBASE"));

		//to get snp details
		boolean isSnpContains = false;
		for( int i =0; i < seqParamsList.size(); i++ )
		{
			if( ((String)seqParamsList.get(i)).equals(SNP) )
			{
				isSnpContains = true;
			}
		}
		
		
		// The SNP is looked up only when the user chose the SNP parameter and seq feature 4 is
		// used for the first sequence in this group.
		if( isSnpContains && DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSelectedSeqObj.getSeqNo(),4,groupno,-1) )
		{
			Snp aSnp = DBModuleFactory.getSeqFeatureModule().getUsedSNP(aSelectedSeqObj.getSeqNo(),groupno,4);
			itsReportInfo.put(SNP,aSnp);
		}
		
		
		aReportSelectedColList.addAll(holdList);
		aReportSelectedColList.addAll(seqParamValues);
		aReportSelectedColList.addAll(seqoligoSense);
		aReportSelectedColList.addAll(seqoligoAntisense);
		
		if( itsParamToInclude != 39 )
		{
			aReportSelectedColList.addAll(tmtaCommonCol);
			aReportSelectedColList.addAll(tmTaCol);
			aReportSelectedColList.addAll(gcTaCol);
			aReportSelectedColList.addAll(prodLenCol);
			aReportSelectedColList.addAll(prodTmCol);
			aReportSelectedColList.addAll(prodTaOptCol);
		}
		
		final Report aMUXTAQmanReport = new Report(itsTopFrame, itsReportInfo, aPrgBarModel);

		List selSeqNoList = new ArrayList();
				
		for( int i = 0; i < seqList.size(); i++ )
		{
			selSeqNoList.add(((SelectedSeqInfo)seqList.get(i)).getSeqNoObj());
		}
		
		if(selSeqNoList.size() > 0)
		{
			final int PRINT_ARRAY_LIMIT = 100;
			
			for( int startIndex=0; startIndex < selSeqNoList.size() && !aPrgBarModel.isIntrupted(); startIndex = startIndex+PRINT_ARRAY_LIMIT )
			{
				
				int endIndex = Math.min(startIndex+PRINT_ARRAY_LIMIT, selSeqNoList.size());
				
				List currSeqList = new ArrayList();
				currSeqList.addAll(selSeqNoList.subList(startIndex,endIndex));
				
				// The position and length columns for the probe and both primers, plus SEQLENGTH,
				// are added when missing, so every query can place the oligos.
				if( !aReportSelectedColList.contains("SENSEPOS") )
				{
					aReportSelectedColList.add("SENSEPOS");
				}
				
				if( !aReportSelectedColList.contains("SENSELENGTH") )
				{
					aReportSelectedColList.add("SENSELENGTH");
				}
				
				if( !aReportSelectedColList.contains("STARTPOS") )
				{
					aReportSelectedColList.add("STARTPOS");
				}
				
				if( !aReportSelectedColList.contains("LENGTH") )
				{
					aReportSelectedColList.add("LENGTH");
				}
				
				if( !aReportSelectedColList.contains("ANTIPOS") )
				{
					aReportSelectedColList.add("ANTIPOS");
				}
				
				if( !aReportSelectedColList.contains("ANTILENGTH") )
				{
					aReportSelectedColList.add("ANTILENGTH");
				}
				
				aReportSelectedColList.add("TYPE");
				
				if( !aReportSelectedColList.contains("SEQLENGTH") )
				{
					aReportSelectedColList.add("SEQLENGTH");
				}
				
				//get smallest data for this sequences
				List smallerList = new ArrayList();
				smallerList.add(currSeqList.get(0));
				
				ResultSet aSmallRS = 
							DBModuleFactory.getTaqManMultiplexModuleInstance().getPrintRS(
									aReportSelectedColList, 
									smallerList,
									groupno,
									isBlastParamToInclude,
									itsParamToInclude);
				
				// Counting walks the first sequence's result set to its end. That is why the same
				// query runs again below to give the exporter a fresh result set.
				int rowCount = 0;
				while(aSmallRS.next())
				{
					rowCount++;
				} 
				
				ResultSet aQueryRS = null;
				
				//the whole chunk is queried only when the first sequence gives more than one row
				if( rowCount > 1 )
				{
					aQueryRS = 
							DBModuleFactory.getTaqManMultiplexModuleInstance().getPrintRS(
									aReportSelectedColList, 
									currSeqList,
									groupno,
									isBlastParamToInclude,
									itsParamToInclude);
				}
				
				ResultSet aSmallResultSet = 
							DBModuleFactory.getTaqManMultiplexModuleInstance().getPrintRS(
									aReportSelectedColList, 
									smallerList,
									groupno,
									isBlastParamToInclude,
									itsParamToInclude);
			
				((XMLExporter)(Object)aMUXTAQmanReport.getExporter()).createAppReportRoot(aSmallResultSet, aQueryRS, "TaqMan");
			}
		} //end of selSeqNoList.size() > 0

		return aMUXTAQmanReport;
	}

	
	/**
	 * Lists the selected sequences whose BLAST id lookup returns -1. A lookup that throws is
	 * printed and leaves blastPerformed with its previous value.
	 */
	private List getBlastNotPerformedSeqList()
	{
		int blastPerformed = -1;	
		List notPerformedSeqList = new ArrayList();
		
		List selSeqList = itsTopFrame.getSelectedSeqInfo();
		
		Iterator selSeqListIte = selSeqList.iterator();
		SelectedSeqInfo aSelectedSeqobj = null;
		
		while(selSeqListIte.hasNext())
		{
			aSelectedSeqobj = (SelectedSeqInfo)selSeqListIte.next();
			try
			{
				blastPerformed = DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(aSelectedSeqobj.getSeqNo());
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			if( blastPerformed == -1 ) 
			{
				notPerformedSeqList.add(aSelectedSeqobj);	
			}
		}	
		
		return notPerformedSeqList;
	}
	

	/**
	 * Returns the selected sequences whose status cell in the given column is blank, not performed
	 * or not found. It reads the cell at each sequence's own table index, so every cell must be a
	 * non-null String.
	 */
	public static List findNotPerformedInColumnIndex(TableModel seqModel,List selectedSeqList, int colIndex)
	{		
		String performBlastStatus;
		List seqNoList = new ArrayList();
	
	    for(int i=0; i < selectedSeqList.size(); i++)
	    {
			SelectedSeqInfo aSeqInfoObj = (SelectedSeqInfo)selectedSeqList.get(i);
			performBlastStatus = (String)seqModel.getValueAt(aSeqInfoObj.getTableIndex(),colIndex);
		
			if( performBlastStatus.trim().length() <= 0 || performBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
				performBlastStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) )
			{
				seqNoList.add(aSeqInfoObj);
			}
	    }
		return seqNoList;
	}
}
