/*
 * Drives the FRET probe assay workflow for the sequences selected in the top frame. The search,
 * evaluate and alternate-probe dialogs collect parameters and hand them to
 * FRETProbeAnalysisManager or FRETProbeModule, and then the top frame redraws the results. load
 * fills the probe table, and the secondary-structure, multiplex and image-data methods read the
 * current probe group back from the database. Exports run on a background thread behind a progress
 * dialog. Reports rely on a call order: readFRETAssayPrintParam fills itsFRETAssayPrintParam,
 * itsParamToInclude and isBlastParamToInclude, then prepareAppReportRoot reads and adjusts those
 * fields, calls fetchDataForXML and stores itsAppReport. Most actions look only at the first
 * selected sequence, and setAssayPanel must be called before any method that touches the assay
 * panel.
 */
package com.braderen.bd.manager;

import com.braderen.app.report.AppReport;
import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.PrintPrefDlg;
import com.braderen.common.fret.data.EvaluateFRETSearchParameters;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.fret.data.FRETProbeGroup;
import com.braderen.common.fret.data.FRETSearchParameters;
import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.oligo.analysis.ThermoCalculator;
import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructure;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Snp;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.fret.FRETMenuBundle;
import com.braderen.oligoproject.fret.data.FRETAssayPrintParam;
import com.braderen.oligoproject.fret.data.FRETPrintParameters;
import com.braderen.oligoproject.fret.database.FRETProbeModule;
import com.braderen.oligoproject.fret.gui.AlternateFRETProbeDlg;
import com.braderen.oligoproject.fret.gui.EvaluateFRETProbeDlg;
import com.braderen.oligoproject.fret.gui.FRETExportDlg;
import com.braderen.oligoproject.fret.gui.FRETProbeSearchDlg;
import com.braderen.oligoproject.fret.gui.FRETSecStructDlg;
import com.braderen.oligoproject.fret.manager.FRETProbeAnalysisManager;
import com.braderen.oligoproject.general.control.Export;
import com.braderen.oligoproject.general.control.Report;
import com.braderen.oligoproject.general.data.ExportInfo;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.AssayPanel;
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
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.print.data.OligoAssayPrintParam;
import com.braderen.oligoproject.print.data.ProjectPrintInfo;
import com.braderen.oligoproject.seqview.ImageData;
import com.braderen.oligoproject.seqview.export.SeqViewExporter;
import com.braderen.oligoproject.seqview.export.data.OligoExportData;
import com.braderen.oligoproject.seqview.export.data.SeqViewExportParam;
import com.braderen.oligoproject.sybrgreen.data.SYBRGreenImport;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Builds on AbstractManager, which supplies itsTopFrame, itsTableModel and itsAppReport; every
 * method here reaches the GUI through itsTopFrame and the database through DBModuleFactory.
 */
public class FRETManager extends AbstractManager implements IOligoManager{
	/**
	 * Replaced on each fetchDataForXML call; it collects the reaction-condition arrays, column
	 * names and SNP under the string keys below.
	 */
	ReportInfo itsReportInfo;
	/**
	 * Rebuilt on every fetchDataForXML call in a fixed order: sense primer columns, then probe
	 * columns only for a searched sequence, then antisense primer columns.
	 */
	List itsOligosDBColNames;
	/**
	 * Keys for entries put into the ReportInfo; SNP is also matched against the report option
	 * strings to decide whether the SNP object is attached.
	 */
	final String SNP="SNP", RC_HEADERS="RC_HEADERS", RC_VALUES="RC_VALUES", RC_UNITS="RC_UNITS", OLIGO_DB_COL_NAMES="OLIGOS_DB_COL_NAMES",
	S_PRIMER_DB_COL="SENSE_PRIMER_DB_COL", A_PRIMER_DB_COL="ANTISENSE_PRIMER_DB_COL", TM_TA="TM_TA";
	public static int PROBENUM_COL=11;
	 /**
	  * Equals the position of the BLASTSTATUS header that init adds last: index 10 of the 11
	  * columns, counting from 0.
	  */
	 public static final int BLAST_STATUS=10;
	/**
	 * Stays null until setAssayPanel runs, yet load, clearResults and fetchDataForXML dereference
	 * it, so the panel must be set first.
	 */
	protected AssayPanel itsAssayPanel;
	/**
	 * Starts at 38 and is replaced by the stored print parameters or the preference dialog;
	 * prepareAppReportRoot forces 39 when the first sequence has no primer parameters, and
	 * fetchDataForXML then leaves the primer groups out of the report columns.
	 */
	private int itsParamToInclude=38;
	/**
	 * Decides whether the BLAST parameter group leads the report columns; each print entry point
	 * resets it, and prepareAppReportRoot clears it when the sequence has no BLAST parameters.
	 */
	private boolean isBlastParamToInclude=true;
	/**
	 * Null until readFRETAssayPrintParam loads it; prepareAppReportRoot and setPrintPref
	 * dereference it, so a report path has to read it first.
	 */
	private OligoAssayPrintParam itsFRETAssayPrintParam;
	/**
	 * The top frame's search status table, where each sequence row holds per-column status
	 * strings; load, search and evaluateFRET fetch it again before reading it.
	 */
	protected JTable  itsSeqTable;
	
	public void setAssayPanel(AssayPanel pAssayPanel)
	{
		itsAssayPanel=pAssayPanel;
	}
	
	/**
	 * The status table is captured first, then init builds the empty probe table model that load
	 * later fills.
	 */
	public FRETManager(TopFrame pTopFrame)
	{
		super(pTopFrame);
		itsSeqTable=pTopFrame.getSearchStatusTable();
		init();
	}
	
	/**
	 * Defines the 11 probe result columns; when a second argument is given to HeaderUnitModel it
	 * is the unit label shown with the header, such as bp or kcal.
	 */
	private void init()
	{
		Vector aColumnVector = new Vector();
	  aColumnVector.add(new HeaderUnitModel(""));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("RATING")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("POSITION")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
	  aColumnVector.add(new HeaderUnitModel(MenuBundle.getValue("BLASTSTATUS")));
	  Vector aRowVector = new Vector();
	  // Replaces the inherited itsTableModel with an empty model; load swaps in rows with setModel
	  // and clearResults empties it.
	  itsTableModel  = new PDefaultTableModel(aRowVector, aColumnVector);
	}
	public void delete()
	{
		
	}
	/**
	 * Empties the probe rows and blanks the status line; itsAssayPanel must already be set.
	 */
	public void clearResults()
	{
		((PDefaultTableModel )itsTableModel).deleteAllRows();
		itsAssayPanel.setStatus("");
		
	}
	public void deleteAll()
	{
		
	}
	/**
	 * Shows the stored probe results of the first selected sequence; with no selection it returns
	 * at once and leaves the table and status as they were.
	 */
	public void load()
	{
		List aSelectionSeqList=itsTopFrame.getSelectedSeqInfo();
		if(aSelectionSeqList.isEmpty())
		return;
		SelectedSeqInfo aSeqInfo=(SelectedSeqInfo)aSelectionSeqList.get(0);
		// Fetched again because the frame may have replaced its status table since construction.
		itsSeqTable=itsTopFrame.getSearchStatusTable();
		// Starts as an empty text and an empty vector, so a sequence without probes still clears
		// the old rows when the model is set below.
		String aComments="";
		Vector aFretProbeVect=new Vector();
		// A FRET status other than SEARCH_STATUS[NOT_FOUND] means probe rows can be loaded. Otherwise the
		// table is emptied and the status shows the primer search error if the primer column is
		// also SEARCH_STATUS[NOT_FOUND], else the probe search error.
		if(!itsSeqTable.getModel().getValueAt(aSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		{
			FRETProbeModule aFretProbeModule=DBModuleFactory.getFRETProbeModuleInstance();
			aFretProbeVect=aFretProbeModule.getDataVector(aSeqInfo.getSeqNo());
			// A found sequence can still carry a warning from the FRET primer search, which
			// becomes the status line text.
			aComments=updateWarningMessage(DBModuleFactory.getFRETPrimerModule(), aSeqInfo.getSeqNo());
		}
		else if(itsSeqTable.getModel().getValueAt(aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		aComments=DBModuleFactory.getFRETPrimerModule().getSearchError(aSeqInfo.getSeqNo());
		else	aComments=DBModuleFactory.getFRETProbeModuleInstance().getSearchError(aSeqInfo.getSeqNo());	
		((PDefaultTableModel )itsTableModel).setModel(aFretProbeVect);
		// The status shows either the primer warning or the search error chosen above.
		itsAssayPanel.setStatus(aComments);
		// Selecting row 0 gives the probe panel a current row after each load; the row-count guard
		// skips the selection when no probes were loaded, since JTable rejects a row index that is
		// out of range.
		JTable aProbeTable=itsAssayPanel.getProbePanel().getTable();
		if(aProbeTable.getRowCount()>0)
		aProbeTable.addRowSelectionInterval(0,0);
	}
	
	/**
	 * Opens the alternate FRET probe dialog for the first selected sequence and, on OK, saves the
	 * chosen probe group and primer pair and updates both status columns when their ratings
	 * changed.
	 */
	public void showAlternetResults()
	{
		// The wait cursor is set before the empty-selection check, and the closing lines reset it
		// on both paths, so the reset must stay outside the if block.
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.getStatusBar().setStatusBarLbl(FRETMenuBundle.getValue("VIEW_ALT_FRET"));
		List aSeqInfoList=itsTopFrame.getSelectedSeqInfo();
		if(!aSeqInfoList.isEmpty())
		{
		itsTopFrame.setSelectedResultTab(GUIConstants.FRET_TAB);
		// Eleven columns for the probe-group table, with a Type column after the row number;
		// HeaderUnitModel entries built with ArrowUp/ArrowDown icon names carry those two icons.
		Vector aFretProbeColumn = new Vector();
		  aFretProbeColumn.add(new HeaderUnitModel(" # "));
		  aFretProbeColumn.add(new HeaderUnitModel("Type"));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("RATING"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aFretProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
	 	  aFretProbeColumn.add(new HeaderUnitModel("Self Dimer dG ", MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aFretProbeColumn.add(new HeaderUnitModel("Run/Repeats", MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  Vector aRowVector = new Vector();
		  PDefaultTableModel aFrestModel= new PDefaultTableModel(aRowVector, aFretProbeColumn);
		  // Ten columns for the spanning-probe table; it ends in a cross-dimer column instead of
		  // the run/repeat column.
		  Vector aAltSpanningProbeColumn = new Vector();
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(" # "));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("RATING"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("BASES")));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("POSITION"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  aAltSpanningProbeColumn.add(new HeaderUnitModel(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
		  // Both table models start empty and are passed to the dialog, which fills them.
		  PDefaultTableModel aAltSpanningModel= new PDefaultTableModel(new Vector(), aAltSpanningProbeColumn);
		  SelectedSeqInfo aSeqInfo=(SelectedSeqInfo)aSeqInfoList.get(0);
		  int pDialogCallerIndex=1;
		  int aSeqNo=aSeqInfo.getSeqNo();
		  
		  boolean isSNPUsed=false;
		  // feature type 5: variation (SNP)
		  if(DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqNo, 5, -1))
		  isSNPUsed=true;
		// The manager itself is passed in; showSecStructure(int, TableModel) reads rows in this
		// dialog's model layout through AlternateFRETProbeDlg.FRET_PROBE_GRP_NUM_INDEX.
		AlternateFRETProbeDlg aAlternateProbeDlg=new AlternateFRETProbeDlg(itsTopFrame, BDMSGBundle.getValue("ALT_FRET_DLG_TITLE"),
					 														aFrestModel, aAltSpanningModel, this, BDFileBundle.getValue("FRET_ALTERNATE_HELP_INDEX"), 
																	BDFileBundle.getValue("FRET_ALTERNATE_HELP_INTERNAL_INDEX"), true, 12, 3, isSNPUsed);
			int aButtonId=aAlternateProbeDlg.showDialog();
			if(aButtonId==JOptionPane.OK_OPTION)
			{
				itsAssayPanel.getProbePanel().getTable().getSelectedRow();
				int aNewProbeNum=aAlternateProbeDlg.getNewFRETProbeGroupNum();
				int aNewPrimerNum=aAlternateProbeDlg.getNewPrimerNum();
				// Saves the chosen probe group number and primer number as the sequence's current
				// selection in the probe module.
				DBModuleFactory.getFRETProbeModuleInstance().updateSelectedFRETProbe(aSeqNo, aNewProbeNum, aNewPrimerNum);
				TableModel aTableModel=itsTopFrame.getSearchStatusTable().getModel();
				// Turns the dialog's numeric rating levels into the same status strings the search
				// status table holds, so they can be compared as text with the values already
				// there.
				String aNewProbeRting=CommonUtils.getSearchStatus(aAlternateProbeDlg.getRatingLvl());
				String aOldProbeRting=(String)aTableModel.getValueAt(aSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
				String aNewPimerRting=CommonUtils.getSearchStatus(aAlternateProbeDlg.getPrimerRating());
				String aOldPrimerRting=(String)aTableModel.getValueAt(aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				// The database and table are written only when the rating text differs; if the
				// user keeps a probe of the same rating, the FRETPROBESTATUS column is left alone.
				if(!aOldProbeRting.equals(aNewProbeRting))
				{
					PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "FRETPROBESTATUS", aNewProbeRting);
					aTableModel.setValueAt(aNewProbeRting, aSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
				}
				// Compared separately from the probe rating, because a new primer pair can change
				// one rating and not the other.
				if(!aOldPrimerRting.equals(aNewPimerRting))
				{
					PApplication.itsSeqModule.updateSearchStatus(aSeqNo, "FRETPRIMERSTATUS", aNewPimerRting);
					aTableModel.setValueAt(aNewPimerRting, aSeqInfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				}
				
				// Redraws the per-sequence results so the panels show the newly selected group.
				itsTopFrame.showResultsPerSeq();
		
			}
		}
		
			itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
			itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Shows the secondary structure of the current probe group for the first selected sequence;
	 * extractProbeInfo resets the cursor and status bar that are set here.
	 */
	public void showSecStructure()
	{
		try
		{
			itsTopFrame.setSelectedResultTab(GUIConstants.FRET_TAB);
			itsTopFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
			itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			SelectedSeqInfo aSelSeqInfo=(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			FRETProbeModule aFretProbeModule=DBModuleFactory.getFRETProbeModuleInstance();
			// The one-argument lookup returns the sequence's current group; the overload below
			// asks for a specific group number.
			FRETProbeGroup aFRETProbeGroup=aFretProbeModule.getFRETProbeGroup(aSelSeqInfo.getSeqNo());
			
			extractProbeInfo(aFRETProbeGroup, aSelSeqInfo);
			
		}catch(Exception aExp)
		{
			aExp.printStackTrace();
		}
	}
	
	/**
	 * Called for a row of the alternate-probe model: it reads that row's group number and shows
	 * the structures of that group instead of the current one.
	 */
	public void showSecStructure(int pSelectedRow, TableModel pAltFRETProbeModel)
	{
		try
		{
			SelectedSeqInfo aSelSeqInfo=(SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			// The cell at FRET_PROBE_GRP_NUM_INDEX has to hold an Integer, or the cast fails and
			// the catch below prints the exception.
			int aFRETProbeGrpNum=((Integer)pAltFRETProbeModel.getValueAt(pSelectedRow, AlternateFRETProbeDlg.FRET_PROBE_GRP_NUM_INDEX)).intValue();
			FRETProbeModule aFretProbeModule=DBModuleFactory.getFRETProbeModuleInstance();
			FRETProbeGroup aFRETProbeGroup=aFretProbeModule.getFRETProbeGroup(aSelSeqInfo.getSeqNo(), aFRETProbeGrpNum);
			
			extractProbeInfo(aFRETProbeGroup, aSelSeqInfo);
		}catch(Exception aExp)
		{
			aExp.printStackTrace();
		}
		
	}
	
	/**
	 * Loads the probe sequences and strands of a group, assigns each probe a type by its position,
	 * and passes them to secondaryStruct.
	 */
	private void extractProbeInfo(FRETProbeGroup pFRETProbeGrp, SelectedSeqInfo pSeqInfo) throws SQLException
	{
		FRETProbeModule aFRETProbeModuleInstance=DBModuleFactory.getFRETProbeModuleInstance();
		List aProbeNumList=pFRETProbeGrp.getProbeNumsLis();
		// The probe numbers are formatted as one tuple string, which the module's query uses to
		// fetch all the group's rows in a single result set.
		String aProbeNumsStr=CommonUtils.formatAsTuple(aProbeNumList);
		ResultSet aFRETProbeRset=aFRETProbeModuleInstance.getCurrentFRETProbeRSet(pSeqInfo.getSeqNo(), aProbeNumsStr);
		// The arrays are sized by the number of probe numbers, so the query must return no more
		// rows than that, or the counter runs past the array end.
		int aProbeNumListSize=aProbeNumList.size();
		String[] aProbeSeqArr=new String[aProbeNumListSize];
		int[] aSenseType=new int[aProbeNumListSize];
		int[] aProbeType=new int[aProbeNumListSize];
		int aProbeSeqCntr=0;
		while(aFRETProbeRset.next())
		{
			// Each row fills the next slot in result-set order; SENSETYPE 0 marks the sense
			// strand, as secondaryStruct expects.
			aProbeSeqArr[aProbeSeqCntr]=aFRETProbeRset.getString("SEQBASE");
			aSenseType[aProbeSeqCntr]=aFRETProbeRset.getInt("SENSETYPE");
			aProbeSeqCntr++;
		}
		// probe types: 1 sensor, 2 anchor, 3 wildtype sensor, 4 mutant sensor, 5 anchor of a mutant assay
		if(aProbeNumListSize==2)
		{
			aProbeType[0]=1;
			aProbeType[1]=2;
		}
		else
		{
			aProbeType[0]=3;
			aProbeType[1]=4;
			aProbeType[2]=5;
		}
		secondaryStruct(pSeqInfo, aProbeSeqArr, aSenseType, aProbeType);
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
	}
	
	/**
	 * Sorts the probes into a sensor pair and an anchor pair, each indexed 0 for sense and 1 for
	 * antisense, and records one structure factor per probe for the dialog.
	 */
	private void secondaryStruct(SelectedSeqInfo pSeqInfo, String[] pProbeSeqArr, int[] pSenseType, int[] pProbeType)
	{
		// Slots no probe fills stay as empty strings, so SecStructure always gets two sequences
		// per pair.
		String[] aSensorSeqArr={"",""};
		String[] aAnchorSeqArr={"",""};
		
		// One factor per probe; the anchor always writes the last slot, so it lands at index 1 for
		// two probes and index 2 for three.
		int[] aStructFactor=new int[pProbeType.length];
		
		// sense type 0 is the sense strand
		for(int aSeqCntr=0; aSeqCntr<pProbeType.length; aSeqCntr++)
		{
			// Trace for two probes, a sense sensor then an antisense anchor: factors become {0,1},
			// the sensor pair {seq,""} and the anchor pair {"",seq}. For three probes, a sense
			// wildtype and an antisense mutant give factors 2 and 5 and fill sensor slots 0 and 1
			// whatever their strand.
			switch(pProbeType[aSeqCntr])
			{
			case 1:
				if(pSenseType[aSeqCntr]==0)
				{
					aStructFactor[0]=0;
					aSensorSeqArr[0]=pProbeSeqArr[aSeqCntr];
				}
				else
				{
					aStructFactor[0]=1;
					aSensorSeqArr[1]=pProbeSeqArr[aSeqCntr];
				}
				break;
			case 2:	
			case 5:	
				if(pSenseType[aSeqCntr]==0)
				{
					aAnchorSeqArr[0]=pProbeSeqArr[aSeqCntr];
					aStructFactor[aStructFactor.length-1]=0;
				}
				else
				{
					aAnchorSeqArr[1]=pProbeSeqArr[aSeqCntr];
					aStructFactor[aStructFactor.length-1]=1;
				}
				break;
			case 3:	
				// Wildtype and mutant sensors always take sensor slots 0 and 1; their strand is
				// recorded only in the factor, 2 or 4 for the wildtype.
				if(pSenseType[aSeqCntr]==0)
				aStructFactor[0]=2;
				else
				aStructFactor[0]=4;
				aSensorSeqArr[0]=pProbeSeqArr[aSeqCntr];
				
				break;
			case 4:	
				// The mutant sensor's factor is 3 on the sense strand and 5 on the antisense
				// strand.
				if(pSenseType[aSeqCntr]==0)
				aStructFactor[1]=3;
				else
				aStructFactor[1]=5;
				aSensorSeqArr[1]=pProbeSeqArr[aSeqCntr];
				
				break;
			}
		}
		
		// Uses the reaction conditions stored for this sequence in the RCond module, not the
		// app-wide ones the searches use.
		ReactionConditions aRCond=(ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(pSeqInfo.getSeqNo(), 8);
		// The first structure holds the sensor pair and the second the anchor pair; in a
		// three-probe group the sensor pair is the wildtype and mutant sensors.
		SecStructure aSensorSec=new SecStructure(aRCond, pSeqInfo.getAccNo(), aSensorSeqArr[0], aSensorSeqArr[1]);
		SecStructure aMutantSec=new SecStructure(aRCond, pSeqInfo.getAccNo(),aAnchorSeqArr[0], aAnchorSeqArr[1]);
		
		
		// Sensor and anchor labels are the default; a two-probe group, which has two factors, gets
		// the generic PROBE1 and PROBE2 labels instead.
		String[] aPNames={FRETMenuBundle.getValue("SENSOR_PROBE"), FRETMenuBundle.getValue("ANCHOR_PROBE")};
		if(aStructFactor.length==2)
		{
			aPNames[0]=FRETMenuBundle.getValue("PROBE1");
			aPNames[1]=FRETMenuBundle.getValue("PROBE2");
		}
		// The help file name needs ".htm" appended here because the bundle entry is stored without
		// the extension.
		ViewSecStructDlg aSecStructureDlg = new FRETSecStructDlg(itsTopFrame, aSensorSec, aMutantSec, aStructFactor, 3, 
				aPNames, BDFileBundle.getValue("FRET_SEC_STRUCTURE_HELP_INDEX")+".htm",FRETMenuBundle.getValue("FRET_SEC_STRUCT_TITLE"));
		aSecStructureDlg.showDlg();
	}
	
	/**
	 * Puts the probe text the module builds for the first selected sequence on the clipboard;
	 * nothing happens with no selection.
	 */
	public void copyProbeSeq()
	{
		List aSelSeqInfoList=itsTopFrame.getSelectedSeqInfo();
		if(!aSelSeqInfoList.isEmpty())
		{
			SelectedSeqInfo aSelSeqInfo=(SelectedSeqInfo)aSelSeqInfoList.get(0);
			String aSelProbeCopySeq=DBModuleFactory.getFRETProbeModuleInstance().getProbeCopySeq(aSelSeqInfo.getSeqNo());
			CommonUtils.copyToClipboard(aSelProbeCopySeq);
		}
	}
	
	/**
	 * Runs a new FRET probe search for the selected sequences: it gathers the status and BLAST
	 * information the search dialog needs, then on OK analyses every selected sequence with the
	 * chosen parameters.
	 */
	public void search()
	{
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.FRET_TAB);
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		itsSeqTable=itsTopFrame.getSearchStatusTable();
		List aInforList=itsTopFrame.getSelectedSeqInfo();
		if(aInforList.isEmpty())
		return;
		// The first selected sequence supplies the length, SNP flag and predefined primers for the
		// dialog, but the lists below and the analysis cover the whole selection.
		SelectedSeqInfo aSeqInfo=(SelectedSeqInfo)aInforList.get(0);
		int aSeqLength=aSeqInfo.getSeqLength();
		// The SNP flag comes from CommonUtils.isSelected here, whereas showAlternetResults asks
		// the feature module about feature type 5.
		boolean isSNPUsed=CommonUtils.isSelected(aSeqInfo);
		// feature type 6: repeat
		boolean isRpt=DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqInfo.getSeqNo(), 6, -1);
		int pDialogCallerIndex=0;
		// Predefined oligos for the first sequence; when the user picks importing primers, its
		// full oligo list is passed to the analysis under key 1.
		IOligoImport aPreDefinedPrimerProbe=new SYBRGreenImport(aSeqInfo.getSeqNo(), isRpt);

		// Status lists for every selected sequence, from the template and BLAST columns and from
		// the BLAST ids; the dialog gets them all.
		List aTemplateNotSearchedSeqList=Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(), aInforList, GUIConstants.TEMPLATE_COLUMN_INDEX);
		List aBlastNotSearchedSeqList=Tools.findNotPerformedInColumnIndex(itsSeqTable.getModel(), aInforList, GUIConstants.BLAST_COLUMN_INDEX);
		int[] aNonSearchTemplatePrimerSeqNumArr=Tools.getSeqArr(itsSeqTable.getModel(), aInforList, GUIConstants.TEMPLATE_COLUMN_INDEX, 0);
		int[] aSearchTemplatePrimerSeqNumArr=Tools.getSeqArr(itsSeqTable.getModel(), aInforList, GUIConstants.TEMPLATE_COLUMN_INDEX, 1);
		List aBlastPerfSeqList=getBlastNotPerformedSeqList();
		// This local version also counts SEARCH_STATUS[NOT_FOUND] and blank cells as not
		// performed, per findNotPerformedInColumnIndex at the end of the class.
		List aTemPlateNotPerformedSeqList=findNotPerformedInColumnIndex(itsSeqTable.getModel(), aInforList, GUIConstants.TEMPLATE_COLUMN_INDEX);
		FRETProbeSearchDlg aBProbeSearchDlg=new FRETProbeSearchDlg(itsTopFrame, aSeqLength, isSNPUsed, aPreDefinedPrimerProbe, aBlastPerfSeqList, aTemPlateNotPerformedSeqList,aTemplateNotSearchedSeqList, aBlastNotSearchedSeqList,  aNonSearchTemplatePrimerSeqNumArr, aSearchTemplatePrimerSeqNumArr,BDFileBundle.getValue("FRET_HELP_INDEX")+".htm", BDFileBundle.getValue("FRET_ADV_PRIMER_HELP_INDEX"), BDFileBundle.getValue("FRET_ADV_PROBE_HELP_INDEX"));
		// The normal cursor comes back before the dialog opens, so it is not a wait cursor while
		// the user edits parameters.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 int aDialogId=aBProbeSearchDlg.showDlg();
		 if(aDialogId==JOptionPane.OK_OPTION)
		 {
			 itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_FRET_SEARCH"));
				FRETSearchParameters aPrimerProbeSearchParam=(FRETSearchParameters)aBProbeSearchDlg.getParameters();
				
				// Must come before the next line: it installs the FRET reaction conditions in the
				// app, so getReactionConditions returns them for this search.
				updateReactionCondition(5);
				ReactionConditions aRCondGet=itsTopFrame.getApp().getReactionConditions();
				SearchProgressModel aFretProgressModel=new SearchProgressModel(BDMenuBundle.getValue("FRET_SEARCHPROGRESS_LBL"));
				FRETProbeAnalysisManager aPrimerAnalysisManager ;
				// With import chosen, the analysis manager also gets the predefined oligos map;
				// otherwise the constructor without the map is used.
				if((aPrimerProbeSearchParam.getFRETOptPrimerParameters()).isImportPrimers())
				{
					HashMap aPreDefinedOligosMap=new HashMap();
					aPreDefinedOligosMap.put(new Integer(1), aPreDefinedPrimerProbe.getAllOligoList());
					aPrimerAnalysisManager=new FRETProbeAnalysisManager(aInforList, aFretProgressModel, aRCondGet, 
							itsTopFrame.getSearchStatusTable().getModel(),   aPrimerProbeSearchParam, aPreDefinedOligosMap);
				}
				else
				{
					aPrimerAnalysisManager=new FRETProbeAnalysisManager(aInforList, aFretProgressModel, aRCondGet, 
							itsTopFrame.getSearchStatusTable().getModel(),   aPrimerProbeSearchParam);
				}
				
				// The progress dialog and the analysis manager get the same SearchProgressModel
				// object.
				SearchProgressDialog aSearchProgress=new SearchProgressDialog(itsTopFrame, aFretProgressModel);
				aPrimerAnalysisManager.analyze();
				aSearchProgress.showDlg();	
				
		 }
		 // Redraws the per-sequence results whether the dialog was confirmed or cancelled.
		 itsTopFrame.showResultsPerSeq();
	
	}

	public void setSeqInfoTable(JTable pTable)
	{
		itsSeqTable=pTable;
	}
	/**
	 * Returns {sense, antisense} primer sequences from the SYBR Green primer module, not from the
	 * FRET one.
	 */
	public String[] getSYBRGreenPrimers(int pSeqNo)
	{
		String aSensePrimerSeq=DBModuleFactory.getSYBRGreenPrimerModule().getPrimerSeq(pSeqNo, true);
		String aAntiSensePrimerSeq=DBModuleFactory.getSYBRGreenPrimerModule().getPrimerSeq(pSeqNo, false);
		String[] aPrimerArr=new String[2];
		aPrimerArr[0]=aSensePrimerSeq;
		aPrimerArr[1]=aAntiSensePrimerSeq;
		return aPrimerArr;
	}
	
	/**
	 * All SYBR Green primer pairs stored for the sequence, as the module's list.
	 */
	public List getAllSYBRGreenPrimers(int pSeqNo)
	{
		return DBModuleFactory.getSYBRGreenPrimerModule().getTPrimerPairList(pSeqNo);
	}
	/**
	 * Sorts the selected sequences by search status. Searched ones are exported in full,
	 * SEARCH_STATUS[NOT_FOUND] ones as an error line, and SEARCH_STATUS[NOT_PERF] ones as a not-searched line.
	 */
	protected void fetchDataAndExport(ExportInfo pExportInfo, ProgressBarModel pPrgBarModel, List pSelectedSeqInfoList) throws Exception
	{
		
		// Chooses what is exported per searched sequence: 1 the selected probes, 3 all alternates,
		// 2 the best alternates.
		int pExpOligoType=pExportInfo.getExportOutputInfo().getExportOligoType();
		Export aExport=new Export(itsTopFrame, pExportInfo.getExportOutputInfo(), pExportInfo.getHeaderList(), pPrgBarModel);
		// The columns for searched sequences are the union of the dialog's three groups, in
		// sequence, FRET, primer order, and that order sets the output column order.
		List aSeqLisType=pExportInfo.getParamsList(new Integer(FRETExportDlg.SEQ_PARAM));
		List aPredefinedlistType=pExportInfo.getParamsList(new Integer(FRETExportDlg.FRET_PARAM));
		List aFRETTypeList=pExportInfo.getParamsList(new Integer(FRETExportDlg.PRIMER_PARAM));
		List aExportSearchedParams=new ArrayList();
		aExportSearchedParams.addAll(aSeqLisType);
		aExportSearchedParams.addAll(aPredefinedlistType);
		aExportSearchedParams.addAll(aFRETTypeList);
		// Failed sequences export only their sequence columns plus a literal " Error " column;
		// not-searched ones add a single-quoted text built from NOT_SEARCHED instead.
		List aExportSearchedErrorParams=new ArrayList();
		aExportSearchedErrorParams.addAll(aSeqLisType);
		aExportSearchedErrorParams.add(" Error ");
		
		List aExportSearchedInvalidParams=new ArrayList();
		aExportSearchedInvalidParams.addAll(aSeqLisType);
		aExportSearchedInvalidParams.add(" 'FRET "+MSGBundle.getValue("NOT_SEARCHED")+"'");
		
		// Export the selected sequences one at a time
		
		List aSearchedSeqList=new ArrayList();
		List aSearchedErrorSeqList=new ArrayList();
		List aSearchedInvalidSeqList=new ArrayList();
		for(Iterator  aSelSeqInfoIter=pSelectedSeqInfoList.iterator();aSelSeqInfoIter.hasNext();)
		{
		      SelectedSeqInfo aSelectedSeqInfo=(SelectedSeqInfo)aSelSeqInfoIter.next();
		      // Each sequence is sorted by the status string in its FRET column of the search
		      // status table; anything other than the two failure statuses counts as searched.
		      String aSearchStatus=(String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelectedSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
		      if(aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		      {
		    	  aSearchedErrorSeqList.add(aSelectedSeqInfo.getSeqNoObj());
		      }
		      else if(aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
		      {
		    	  aSearchedInvalidSeqList.add(aSelectedSeqInfo.getSeqNoObj());
		      }
		      else
		      {
		    	  aSearchedSeqList.add(aSelectedSeqInfo.getSeqNoObj());
		      }
		}
		if(aSearchedSeqList.size()>0)
		{
			// Step 1, so aMultiSeqList always holds a single sequence and the inner loops run
			// once; the loop stops once the progress model reports an interruption.
			for (int aStartIndex = 0; aStartIndex < aSearchedSeqList.size()  && pPrgBarModel.isIntrupted()==false; aStartIndex += 1)
			{
				List aMultiSeqList = new ArrayList();
			
				aMultiSeqList.add(aSearchedSeqList.get(aStartIndex));
				// export oligo type: 1 selected FRET probes, 3 all alternates, 2 best alternates
				if(pExpOligoType==1)
				{
					ResultSet aExportResultSet = DBModuleFactory.getFRETProbeModuleInstance().getExportRS(aExportSearchedParams, aMultiSeqList);
					aExport.exportProps(aExportResultSet);
				}
				if(pExpOligoType==3)
				{
					for (int aSeqCnt = 0; aSeqCnt < aMultiSeqList.size(); aSeqCnt++) 
					{
						// Alternate group numbers and probe numbers are two parallel lists walked
						// in step, each element a List; the probe list needs at least as many
						// entries as the group list, or next() throws NoSuchElementException.
						List aAlt_FRET_NumList=DBModuleFactory.getFRETProbeModuleInstance().getAllFREProbeNoList((Integer)aMultiSeqList.get(aSeqCnt));
						List aAlt_ProbeList=DBModuleFactory.getFRETProbeModuleInstance().getAllProbeNoList((Integer)aMultiSeqList.get(aSeqCnt));
						Iterator aAlt_FRET_Iterator=aAlt_FRET_NumList.iterator();
						Iterator aAlt_ProbeItr=aAlt_ProbeList.iterator();
						while (aAlt_FRET_Iterator.hasNext()) 
						{
							ResultSet aAlternatePrimerRS =DBModuleFactory.getFRETProbeModuleInstance().getExportAltProbePrimersRS(aExportSearchedParams, ((Integer) aMultiSeqList.get(aSeqCnt)).intValue(), (List) aAlt_FRET_Iterator.next(), (List) aAlt_ProbeItr.next());
							aExport.exportProps(aAlternatePrimerRS);
						}
					}
				}
				if(pExpOligoType==2)
				{
					for (int aSeqCnt = 0; aSeqCnt < aMultiSeqList.size(); aSeqCnt++) 
					{
						// Same lockstep walk as the all-alternates case, over the best-alternate
						// lists.
						List aBest_FRET_NumList=DBModuleFactory.getFRETProbeModuleInstance().getAllBestAlternatePrimerNoList((Integer)aMultiSeqList.get(aSeqCnt));
						List aBest_ProbeList=DBModuleFactory.getFRETProbeModuleInstance().getAllBestProbeNoList((Integer)aMultiSeqList.get(aSeqCnt));
						Iterator aBest_FRET_Iterator=aBest_FRET_NumList.iterator();
						Iterator aBest_ProbeItr=aBest_ProbeList.iterator();
						while (aBest_FRET_Iterator.hasNext()) 
						{
							ResultSet aBestProbePrimerRS =DBModuleFactory.getFRETProbeModuleInstance().getExportAltProbePrimersRS(aExportSearchedParams, ((Integer) aMultiSeqList.get(aSeqCnt)).intValue(), (List) aBest_FRET_Iterator.next(), (List) aBest_ProbeItr.next());
							aExport.exportProps(aBestProbePrimerRS);
						}
					}
				}
			}
		}
		// Failed and not-searched sequences are each exported in one query after all searched
		// ones, and the interruption check above does not apply to them.
		if(aSearchedErrorSeqList.size()>0)
		{
			ResultSet aExportSearchedResultSet = DBModuleFactory.getFRETProbeModuleInstance().getExportErrorRS(aExportSearchedErrorParams, aSearchedErrorSeqList);
			aExport.exportSearchMessage(aExportSearchedResultSet);
		}
		if(aSearchedInvalidSeqList.size()>0)
		{
			ResultSet aExportSearchedResultSet = DBModuleFactory.getFRETProbeModuleInstance().getExportNotPerfRS(aExportSearchedInvalidParams, aSearchedInvalidSeqList);
			aExport.exportSearchMessage(aExportSearchedResultSet);
		}
		// Called once after all three groups, so the export output is finished only after the
		// message lines are written.
		aExport.exportComplete();
	}
	/**
	 * Shows the export dialog and, on OK, runs fetchDataAndExport on a new thread while the
	 * progress dialog is shown.
	 */
	public void export()
	{
		 itsTopFrame.setSelectedResultTab(GUIConstants.ALPHA_PROBE_TAB);
		  final FRETExportDlg aFretExportDlg = new FRETExportDlg(itsTopFrame, BDFileBundle.getValue("FRET_EXPORT_HELP_INDEX"));
		  // The selection is captured before the dialog opens, and the thread exports exactly this
		  // list.
		  final List aSelSeqList = itsTopFrame.getSelectedSeqInfo();
		  int aButtonId = aFretExportDlg.showDlg();
		  if (aButtonId == JOptionPane.OK_OPTION)
		  {
		      final ProgressBarModel aPrgBarModel =
		          new ProgressBarModel(0, aSelSeqList.size());
		      ProgressDlg aProgressDlg = new ProgressDlg(this.itsTopFrame,
		          aPrgBarModel, BDMenuBundle.getValue("EXP_FRET_TITLE"), true);
		      Thread aMainAnalyticsThread = new Thread()
		      {
		        public void run()
		        {
		          try
		          {
		              // The export choices are read inside the thread, after the dialog has been
		              // closed with OK.
		              ExportInfo aExportSelectionParams = aFretExportDlg.getExportInfo();
		              fetchDataAndExport(aExportSelectionParams, aPrgBarModel, aSelSeqList);
		          }
		          catch(Exception aExportException)
		          {
		            // setDone runs on the error path too, so the progress dialog is told the work
		            // ended; the message then shows the exception text.
		            aPrgBarModel.setDone();
		            JOptionPane.showMessageDialog(itsTopFrame, aExportException.getLocalizedMessage(),
		                            PApplication.APP_TITLE, 
		                                   JOptionPane.ERROR_MESSAGE);
		            aPrgBarModel.setDone();
		            return;
		          }
		          aPrgBarModel.setDone();
		        }
		      };
		      // The thread starts before showDlg, so the export is already running while the
		      // progress dialog is up.
		      aMainAnalyticsThread.start();
		      aProgressDlg.showDlg();
		   }
	}
	/**
	 * For each selected sequence, collects its checked FRET probes and its two FRET primers as
	 * OligoExportData, sorted, then hands the per-sequence lists to SeqViewExporter.
	 */
	protected void fetchDataAndExportSeqView(SeqViewExportParam pExportParam, ProgressBarModel pPrgBarModel) 
	{
		Iterator  aSelectedSeqInfoIterator = itsTopFrame.getSelectedSeqInfo().iterator();
		List aOligoList = new ArrayList();
		while(aSelectedSeqInfoIterator.hasNext())
		{
			SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo)aSelectedSeqInfoIterator.next();
			int aCurrentSeqNo = aSelSeqInfo.getSeqNo();
			// The primer pair is looked up twice, once for each primer.
			Primer aFRETSensePrimer =DBModuleFactory.getFRETPrimerModule().getPrimerPair(aCurrentSeqNo).getSensePrimer();
			Primer aFRETAntiSensePrimer=DBModuleFactory.getFRETPrimerModule().getPrimerPair(aCurrentSeqNo).getAntiSensePrimer();
			FRETProbeGroup aFRETProbeGrp=null;
			try
			{
				aFRETProbeGrp=DBModuleFactory.getFRETProbeModuleInstance().getFRETProbeGroup(aCurrentSeqNo);
			}catch(SQLException aExp)
			{
				aExp.printStackTrace();
			}
			
			
			// Three checked probes: the first is removed, and the remaining two are labelled
			// mutant sensor and anchor; with two, both get generic labels; other counts leave the
			// labels null.
			List aFRETProbeGrpList=DBModuleFactory.getFRETProbeModuleInstance().getCheckedFRETProbeList(aCurrentSeqNo);
			String[] aProbeNames=new String[aFRETProbeGrpList.size()];
			if(aFRETProbeGrpList.size()==2)
			{
				aProbeNames[0]=FRETMenuBundle.getValue("PROBE1");
				aProbeNames[1]=FRETMenuBundle.getValue("PROBE2");
			}
			else if(aFRETProbeGrpList.size()==3)
			{
				aFRETProbeGrpList.remove(0);
				aProbeNames[0]=FRETMenuBundle.getValue("MUTANT_SENSOR");
				aProbeNames[1]=FRETMenuBundle.getValue("ANCHOR");
			}
			List aFRETProbeList =new ArrayList();
			// When oligos are not included, the sequence adds no entry at all, so aOligoList can
			// end up empty.
			if(pExportParam.isExportWithOligos())
			{
				int probeCounter = 0;
				for(Iterator aTempIter = aFRETProbeGrpList.iterator(); aTempIter.hasNext();probeCounter++)
				{
					FRETProbe aFRETProbe = ((FRETProbe)aTempIter.next());
					// probeCounter advances in the for update together with the iterator, so each
					// probe gets the label at its own position.
					aFRETProbeList.add(new OligoExportData(aFRETProbe, aFRETProbe.getType(),aProbeNames[probeCounter]));
				}
				
				// oligo type 1: sense primer, 2: antisense primer
				OligoExportData	aSenseFRETPrimer = new OligoExportData(aFRETSensePrimer, 1,MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
				aFRETProbeList.add(aSenseFRETPrimer);
				
				OligoExportData	aAntiSenseFRETPrimer = new OligoExportData(aFRETAntiSensePrimer, 2,MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
				aFRETProbeList.add(aAntiSenseFRETPrimer);
				
				
				// Probes and primers are ordered by OligoExportData's natural ordering before the
				// list is added for the sequence.
				Collections.sort(aFRETProbeList);
				aOligoList.add(aFRETProbeList);
			}
		}
		SeqViewExporter aSeqViewExporter = new SeqViewExporter(pExportParam, pPrgBarModel, aOligoList);
		aSeqViewExporter.exportSeqView();
	}
	
	/**
	 * Runs fetchDataAndExportSeqView on a background thread behind a progress dialog whose range
	 * is the base count of the first selected sequence.
	 */
	public void exportSeqView(final SeqViewExportParam pExportParam)
	{
		try
		{
			// With no selection, get(0) throws before any thread starts, and the outer catch
			// prints the exception.
			final ProgressBarModel aPrgBarModel =		new ProgressBarModel(0, PApplication.itsSeqModule.getBases(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo()).length());
			aPrgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
			ProgressDlg aProgressDlg = new ProgressDlg(this.itsTopFrame,aPrgBarModel, BDMenuBundle.getValue("EXPORT_SEQ_VIEW_TITLE"), true);
			Thread aMainAnalyticsThread = new Thread()
			{
				public void run()
				{
					try
					{
						// Any failure inside the export reaches the catch below, which ends the
						// progress, shows the message and prints the trace.
						fetchDataAndExportSeqView(pExportParam, aPrgBarModel);
					}
					catch(Exception aExportException)
					{
						aPrgBarModel.setDone();
						JOptionPane.showMessageDialog(itsTopFrame, aExportException.getLocalizedMessage(),
								PApplication.APP_TITLE, 
								JOptionPane.ERROR_MESSAGE);
						aPrgBarModel.setDone();
						aExportException.printStackTrace();
						return;
					}
					aPrgBarModel.setDone();
				}
			};
			aMainAnalyticsThread.start();
			aProgressDlg.showDlg();
		}catch(Exception aExcept)
		{
			aExcept.printStackTrace();
		}
	}
	/**
	 * Reloads the stored print parameters for the selection, then hands off to the inherited
	 * generateReport with mode 1.
	 */
	public void print(String pTitle)
	{
		// readFRETAssayPrintParam then overwrites this flag with the stored value.
		isBlastParamToInclude=true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List aSelSeqInfoList=itsTopFrame.getSelectedSeqInfo();
		readFRETAssayPrintParam(aSelSeqInfoList);
		generateReport(pTitle, 1);
	}
	
	/**
	 * Same as print but calls generateReport with mode 3.
	 */
	public void  printPreview(String pTitle)
	{
		isBlastParamToInclude=true;
		itsTopFrame.setSelectedResultTab(GUIConstants.BEACON_TAB);
		List aSelSeqInfoList=itsTopFrame.getSelectedSeqInfo();
		readFRETAssayPrintParam(aSelSeqInfoList);
		generateReport(pTitle, 3);
	}
	
	/**
	 * Loads the stored print parameters, checks whether the first sequence has primer and BLAST
	 * parameters, and opens the preferences dialog with those flags; OK builds a report with mode
	 * 2, and the print option prints.
	 */
	public void setPrintPref() 
	{
		isBlastParamToInclude=true;
		itsTopFrame.setSelectedResultTab(GUIConstants.FRET_TAB);
		List aSelSeqInfoList=itsTopFrame.getSelectedSeqInfo();
		readFRETAssayPrintParam(aSelSeqInfoList);
		boolean isPrimerParamExist=true;

		boolean isBlastParamToInclude=true;
		
		  // Without stored primer parameters for the first sequence, the dialog is told the primer
		  // section cannot be included.
		  if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)aSelSeqInfoList.get(0)).getSeqNo(), 4))
		  {
			  isPrimerParamExist=false;
		  }
		  if(!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)(aSelSeqInfoList.get(0))).getSeqNo(), 5))
		  {
		  isBlastParamToInclude=false;
		  }
		PrintPrefDlg  aPrintPrefDlg = new PrintPrefDlg(itsTopFrame, 
										44, 
										itsFRETAssayPrintParam, 
										isPrimerParamExist,
										isBlastParamToInclude,
										BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX")+".htm");
	    aPrintPrefDlg.setHelpFileName(BDFileBundle.getValue("REPORT_PREFERENCES_HELP_INDEX"));
		int aButtonId = aPrintPrefDlg.showDlg();
		if (aButtonId == JOptionPane.OK_OPTION)
		{
			// Keeps the dialog's choices in the fields that prepareAppReportRoot and
			// fetchDataForXML read.
			itsFRETAssayPrintParam=aPrintPrefDlg.getOligoAssayPrintParam();
			itsParamToInclude=aPrintPrefDlg.getParamToInclude();
			this.isBlastParamToInclude=aPrintPrefDlg.isBlastParamToInclude();
			generateReport(BDMenuBundle.getValue("PRINT_TITLE"), 2);
		}
		if (aButtonId == PrintPrefDlg.PRINT_OPTION)
		{
			
			itsFRETAssayPrintParam=aPrintPrefDlg.getOligoAssayPrintParam();
			itsParamToInclude=aPrintPrefDlg.getParamToInclude();
			this.isBlastParamToInclude=aPrintPrefDlg.isBlastParamToInclude();
			print(BDMenuBundle.getValue("PRINT_TITLE"));
		}
	}
	
	  public void generateReport()
	  {
		  
	  }
	  /**
	   * Builds the report query columns and the extra ReportInfo entries, then runs the print
	   * query in batches of 100 sequences and feeds each batch to the XML exporter.
	   */
	  protected Report fetchDataForXML(ReportInfo pReportInfo, ProgressBarModel pPrgBarModel, List pSelectedSeqInfoList) throws Exception 
	  {
		  itsReportInfo=pReportInfo;
		  // Reaction conditions come from the first sequence selected in the top frame, not from
		  // pSelectedSeqInfoList.
		  ReactionConditions aRCond=(ReactionConditions)DBModuleFactory.getRCondModuleInstance().getParam(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNoObj(), 8);
		  itsReportInfo.put(RC_HEADERS, aRCond.getRCHeaders());
		  itsReportInfo.put(RC_VALUES, aRCond.getRCValues());
		  itsReportInfo.put(RC_UNITS, aRCond.getRCUnits());
		  // Column groups of the report, looked up by their numeric ids in the ReportInfo.
		  List aPrimerList=itsReportInfo.getParamsList(new Integer(22));
		  List aReportOption=itsReportInfo.getParamsList(new Integer(50));
		  List aSeqDescList=itsReportInfo.getParamsList(new Integer(2));
		  List aFRETProbeList=itsReportInfo.getParamsList(new Integer(4));
		  List aProbeList=itsReportInfo.getParamsList(new Integer(3));
		  List aOligoList=itsReportInfo.getParamsList(new Integer(19));
		  List aAltProbeList=itsReportInfo.getParamsList(new Integer(25));
		  List aExportSelectedResultParams=itsReportInfo.getParamsList(new Integer(28));
		  List aPrimerParamList=itsReportInfo.getParamsList(new Integer(31));
		  List aPrimerResultList=itsReportInfo.getParamsList(new Integer(34));
		  List aExportSearchedParams=new ArrayList();
		  // When included, the BLAST group is added first, so its columns lead the query.
		  if(isBlastParamToInclude)
		  aExportSearchedParams.addAll(itsReportInfo.getParamsList(new Integer(47)));
		  itsOligosDBColNames=new ArrayList();
		  itsOligosDBColNames.add("SENSESEQBASE");
		  itsOligosDBColNames.add("SENSEPOS");
		  itsOligosDBColNames.add("SENSELENGTH");
		  itsOligosDBColNames.add("SENSETYPE");
		  itsReportInfo.put(OLIGO_DB_COL_NAMES, itsOligosDBColNames);
		  
		  itsReportInfo.put(S_PRIMER_DB_COL, new String("SENSESEQBASE"));
		  
		  // The FRET status of the first listed sequence decides whether probe columns appear for
		  // the whole report.
		  SelectedSeqInfo aSeqInfo=(SelectedSeqInfo)pSelectedSeqInfoList.get(0);
		  String aSearchStatus=(String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
		  if(!(aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) && !aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
		  {
			  itsOligosDBColNames.add("SEQBASE");
			  itsOligosDBColNames.add("STARTPOS");
			  itsOligosDBColNames.add("LENGTH");
			  // The probe mode is read from row 0, column 12 of the assay panel's probe table, so
			  // the panel must hold at least one row whose cell is an Integer; for example mode 4
			  // adds ANTISENSE_PROBETYPE, and a mode outside 0 to 5 adds no probe-type column.
			  int aSelProbeMode= ((Integer)itsAssayPanel.getProbePanel().getTable().getModel().getValueAt(0, 12)).intValue();
			  // modes 0, 2, 3 are sense probes; 1, 4, 5 antisense probes
			  if(aSelProbeMode==0 || aSelProbeMode==2 || aSelProbeMode==3 )
			  itsOligosDBColNames.add("SENSE_PROBETYPE");
			  else if(aSelProbeMode==1 || aSelProbeMode==4 || aSelProbeMode==5 )
				  itsOligosDBColNames.add("ANTISENSE_PROBETYPE");
			  itsReportInfo.put(new String("PROBE_DB_COL"), new String("SEQBASE"));
		  }
		  itsOligosDBColNames.add("ANTISEQBASE");
		  itsOligosDBColNames.add("ANTIPOS");
		  itsOligosDBColNames.add("ANTILENGTH");
		  itsOligosDBColNames.add("ANTISENSETYPE") ;
		  
		  itsReportInfo.put(A_PRIMER_DB_COL, new String("ANTISEQBASE"));
		  
		  boolean isSNPExist = false;
		  // The SNP report option is on when any option string equals "SNP".
		  for(int aIndex=0; aIndex<aReportOption.size(); aIndex++)
		  {
			  if(((String)aReportOption.get(aIndex)).equals(SNP))
				  isSNPExist=true;
		  }
		  
		  // The SNP object is attached only if the option is on and the first sequence uses
		  // feature type 5.
		  if ((isSNPExist) && (DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqInfo.getSeqNo(), 5, -1)))
		  {
			  Snp aSNP=DBModuleFactory.getSeqFeatureModule().getUsedSNP(aSeqInfo.getSeqNo(), 5);
			  itsReportInfo.put(SNP, aSNP);
		  }
		  	  // Sequence, FRET probe and probe groups always follow; the primer-related groups are
		  	  // added only when itsParamToInclude is not 39.
		  	  aExportSearchedParams.addAll(aSeqDescList);
			  aExportSearchedParams.addAll(aFRETProbeList);
			  aExportSearchedParams.addAll(aProbeList);
			  // 39: report without primer parameters
			  if(itsParamToInclude!=39)
			  {
				 aExportSearchedParams.addAll(aOligoList);
				 aExportSearchedParams.addAll(aPrimerList);
				 aExportSearchedParams.addAll(aAltProbeList);
				 aExportSearchedParams.addAll(aExportSelectedResultParams);
				 aExportSearchedParams.addAll(aPrimerParamList);
				 aExportSearchedParams.addAll(aPrimerResultList);
			  }
			  
		  Report aReport = new Report(itsTopFrame, itsReportInfo, pPrgBarModel);
		  	List aSelectedSeqInfoList = new ArrayList();
			// Collects the sequence numbers of searched sequences only; both failure statuses are
			// skipped.
			for (Iterator aSelectedSeqInfoIter = pSelectedSeqInfoList.iterator(); aSelectedSeqInfoIter.hasNext();)
			{
				SelectedSeqInfo aSelectedSeqInfo = (SelectedSeqInfo)aSelectedSeqInfoIter.next();
				// Sequences with SEARCH_STATUS[NOT_FOUND] or SEARCH_STATUS[NOT_PERF] are skipped and never reach
				// the report query.
				String aPrimerStatus=(String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelectedSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
				if(aPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
				{
					System.out.println("FRET NOT FOUND");
					continue;
				}
				else if(aPrimerStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
				{
					System.out.println("FRET NOT PREF");
					continue;
				}
				aSelectedSeqInfoList.add(aSelectedSeqInfo.getSeqNoObj());
			}
			
			
			if(aSelectedSeqInfoList.size()>0)
			{
				// report the sequences in batches of 100
				for (int aStartIndex = 0; aStartIndex < aSelectedSeqInfoList.size()  && pPrgBarModel.isIntrupted()==false; aStartIndex += 100)
				{
					List aMultiSeqList = new ArrayList();
					// Batch bounds: 250 sequences give the ranges 0–100, 100–200 and 200–250, and
					// Math.min keeps the last range within the list.
					aMultiSeqList.addAll(aSelectedSeqInfoList.subList(aStartIndex, Math.min(aStartIndex + 100, aSelectedSeqInfoList.size())));
					// Position and length columns are added only when absent, so later batches do
					// not add them a second time.
					if (!aExportSearchedParams.contains("SENSEPOS"))
						aExportSearchedParams.add("SENSEPOS");
				
					if (!aExportSearchedParams.contains("SENSELENGTH"))
						aExportSearchedParams.add("SENSELENGTH");
					if (!aExportSearchedParams.contains("STARTPOS"))
						aExportSearchedParams.add("STARTPOS");
					if (!aExportSearchedParams.contains("LENGTH"))
						aExportSearchedParams.add("LENGTH");
					if (!aExportSearchedParams.contains("ANTIPOS"))
						aExportSearchedParams.add("ANTIPOS");
					if(!aExportSearchedParams.contains("ANTILENGTH"))
					aExportSearchedParams.add("ANTILENGTH");
					aExportSearchedParams.add("PROBENO");
				if(!aExportSearchedParams.contains("SEQLENGTH"))	
						aExportSearchedParams.add("SEQLENGTH");
					

						// This first result set is used only to count rows, and counting walks it
						// to the end.
						ResultSet aExportSearchedResultSet = DBModuleFactory.getFRETProbeModuleInstance().getPrintRS(aExportSearchedParams,aMultiSeqList, isBlastParamToInclude, itsParamToInclude);
						int aSeqCount = 0;
						while(aExportSearchedResultSet.next())
						{
							aSeqCount += 1;
						}
						
						ResultSet aSeqInfoRS = null;
						if(aSeqCount>1)//Only applicable when the query returns more than one row
						{
							// A fresh query is needed because the counting pass already consumed
							// the first result set.
							aSeqInfoRS = DBModuleFactory.getFRETProbeModuleInstance().getPrintRS(aExportSearchedParams,aMultiSeqList, isBlastParamToInclude, itsParamToInclude);
							
						}
						// A third fresh query gives the exporter an unread result set for the
						// report body.
						ResultSet aNonSearchOligoComplianceResultSet = DBModuleFactory.getFRETProbeModuleInstance().getPrintRS(aExportSearchedParams,aMultiSeqList, isBlastParamToInclude, itsParamToInclude);
						((XMLExporter)aReport.getExporter()).createAppReportRoot(aNonSearchOligoComplianceResultSet, aSeqInfoRS,"FRET");
					}
			}
				// Returned even when no sequence qualified; the report then holds only what Report
				// set up.
				return aReport;
	  }
	
	/**
	 * Evaluates the user's own FRET probes for the selected sequences; it follows search, but runs
	 * the analysis in EVALUATE mode and takes the selected predefined oligo rather than the full
	 * list.
	 */
	public void evaluateFRET()
	{
		itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		itsTopFrame.setSelectedResultTab(GUIConstants.FRET_TAB);
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		itsSeqTable=itsTopFrame.getSearchStatusTable();
		List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
		if(selectedSeqInfo.isEmpty())
		return;
		SelectedSeqInfo aSeqInfo=(SelectedSeqInfo)selectedSeqInfo.get(0);
		// feature type 6: repeat
		boolean isRpt=DBModuleFactory.getSeqFeatureModule().isFeatureUsed(aSeqInfo.getSeqNo(), 6, -1);
		IOligoImport aPreDefinedPrimerProbe = null;
		aPreDefinedPrimerProbe = new  SYBRGreenImport(aSeqInfo.getSeqNo(), isRpt);
		
	boolean pGetUserVariation=false;
	
		// The user-variation flag is set when the first sequence has any selected features.
		List aUserVariationList=DBModuleFactory.getSeqFeatureModule().getSelectedFeatures(aSeqInfo.getSeqNo());
		if(aUserVariationList.size() >0)
		pGetUserVariation=true;
		
		EvaluateFRETProbeDlg aEvaluateProbeDlg = new EvaluateFRETProbeDlg(itsTopFrame, aPreDefinedPrimerProbe, BDFileBundle.getValue("EVAL_FRET_HELP_INDEX")+".htm", 
				BDFileBundle.getValue("EVAL_FRET_PRIMER_SEARCH_PARAMETERS_HELP"),
				BDFileBundle.getValue("EVAL_FRET_PROBE_SEARCH_PARAMETERS_HELP"),
				BDFileBundle.getValue("FRET_HELP_INDEX")+".htm", pGetUserVariation);
		// The normal cursor is restored before the dialog opens, as in search.
		itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		 int aDialogId=aEvaluateProbeDlg.showDlg();
		 if(aDialogId==JOptionPane.OK_OPTION)
		 {
			 itsTopFrame.getStatusBar().setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_FRET_SEARCH"));
				EvaluateFRETSearchParameters aPrimerProbeSearchParam=aEvaluateProbeDlg.getParameters();
				// Installs the FRET reaction conditions before they are read on the next line.
				updateReactionCondition(5);
				ReactionConditions aRCondGet=itsTopFrame.getApp().getReactionConditions();
				SearchProgressModel aFretProgressModel=new SearchProgressModel(BDMenuBundle.getValue("FRET_SEARCHPROGRESS_LBL"));
					// The map is always passed, even when empty; it gets the selected predefined
					// oligo under key 1 only when import is chosen.
					HashMap aPreDefinedOligosMap=new HashMap();
					if((aPrimerProbeSearchParam.getFRETOptPrimerParameters()).isImportPrimers())
					aPreDefinedOligosMap.put(new Integer(1), aPreDefinedPrimerProbe.getSelectedOlgo());
					
					FRETProbeAnalysisManager aPrimerAnalysisManager=new FRETProbeAnalysisManager(selectedSeqInfo, aFretProgressModel, aRCondGet, 
					itsTopFrame.getSearchStatusTable().getModel(), FRETProbeAnalysisManager.EVALUATE, aPrimerProbeSearchParam, aPreDefinedOligosMap);
					
					
					SearchProgressDialog aSearchProgress=new SearchProgressDialog(itsTopFrame, aFretProgressModel);
					aPrimerAnalysisManager.analyze();
					aSearchProgress.showDlg();	
		 }
		 itsTopFrame.showResultsPerSeq();
	
	}
	  
	  /**
	   * Scores the first sequence's current FRET probes against each other and against its primer
	   * pair, and lists every negative score in the multiplex dialog.
	   */
	  public void multiplexFRET()
	  {
		  try
		  {
			  List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
			  if(selectedSeqInfo.isEmpty())
				return;
			  SelectedSeqInfo aSelSeqInfo=(SelectedSeqInfo)selectedSeqInfo.get(0);
			  JTable aFRETTable=itsTopFrame.getSearchStatusTable();
			  FRETProbeModule aFretProbeModule=DBModuleFactory.getFRETProbeModuleInstance();
			  String pHelpFileName=BDFileBundle.getValue("FRET_MULTIPLEX_HELP_INDEX")+".htm";
			  MultiplexResultDlg aMultiplexResultDlg = new MultiplexResultDlg(itsTopFrame, 4, pHelpFileName, MenuBundle.getValue("MULTIPLEX_FRET_TITLE"));
			  ReactionConditions  pRCond=itsTopFrame.getApp().getReactionConditions();
			  int aSeqNo=aSelSeqInfo.getSeqNo();
			 FRETProbeGroup aFRETProbeGroup=aFretProbeModule.getFRETProbeGroup(aSelSeqInfo.getSeqNo());
				List aProbeNumList =aFRETProbeGroup.getProbeNumsLis();
				// A group with no probes, or with -1 as its first probe number, gets an
				// information message naming the accession number and the method returns.
				if(aProbeNumList.size()>0 && !aProbeNumList.get(0).equals(new Integer(-1)))
				{}
				else
				{
					String aAccNo=aSelSeqInfo.getAccNo()+".";
					JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_FRET_MUX")+aAccNo, PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				  
				String aProbeNumsStr=CommonUtils.formatAsTuple(aProbeNumList);
				ResultSet aFRETProbeRset=DBModuleFactory.getFRETProbeModuleInstance().getCurrentFRETProbeRSet(aSelSeqInfo.getSeqNo(), aProbeNumsStr);
				int aProbeNumListSize=selectedSeqInfo.size();
				String[] aSelSeqInfoArr=new String[aProbeNumListSize];
				int aProbeSeqCntr=0;
				aProbeNumListSize=aProbeNumList.size();
				String[] aProbeSeqArr=new String[aProbeNumListSize];
				String[] aProbeNameArr=new String[aProbeNumListSize];
				// Two probes get the generic labels; any other count is labelled as three probes,
				// wild sensor, mutant sensor and anchor, so the group must hold at least three
				// entries here.
				if(aProbeNumListSize==2)
				{
					aProbeNameArr[0]=FRETMenuBundle.getValue("PROBE1");
					aProbeNameArr[1]=FRETMenuBundle.getValue("PROBE2");
				}
				else
				{
					aProbeNameArr[0]=FRETMenuBundle.getValue("WILD_SENSOR");
					aProbeNameArr[1]=FRETMenuBundle.getValue("MUTANT_SENSOR");
					aProbeNameArr[2]=FRETMenuBundle.getValue("ANCHOR");
				}
				if (aProbeNumList.size()==2){
					aProbeSeqCntr=0;
				}
				// Sequences fill slots in result-set order, and each one is paired with the label
				// at the same position.
				while(aFRETProbeRset.next())
				{
					aProbeSeqArr[aProbeSeqCntr]=aFRETProbeRset.getString("SEQBASE");
					aProbeSeqCntr++;
				}
				PrimerPair aPrimerPair=DBModuleFactory.getFRETPrimerModule().getPrimerPair(aSelSeqInfo.getSeqNo());
				
				// Index 0 is the sense primer and index 1 the antisense primer; the probe-primer
				// loop relies on this order.
				String[] aPrimerSeqArr=new String[]{aPrimerPair.getSensePrimer().getBases(), aPrimerPair.getAntiSensePrimer().getBases()};
				ThermoCalculator aMultSearchAlgo=new ThermoCalculator(pRCond);
				// Scores use the temperature of the app's current reaction conditions.
				aMultSearchAlgo.setTemperature(pRCond.getTemperature());
				// each probe against every later probe
				for(int aProbeSeqCntr1=0; aProbeSeqCntr1<aProbeSeqArr.length-1; aProbeSeqCntr1++)
				for(int aProbeSeqCntr2=aProbeSeqCntr1+1; aProbeSeqCntr2<aProbeSeqArr.length; aProbeSeqCntr2++)
				{
					boolean aIsProbe1Sense=true, aIsProbe2Sense=true;
					float aScore=aMultSearchAlgo.scoreAlignment(aProbeSeqArr[aProbeSeqCntr1],aProbeSeqArr[aProbeSeqCntr2]);
					// Only negative scores are listed; a zero or positive score adds no row.
					if(aScore<0.0)
					{
						aMultiplexResultDlg.addRow(aSelSeqInfo.getAccNo(), aSelSeqInfo.getAccNo(), aProbeNameArr[aProbeSeqCntr1], aProbeNameArr[aProbeSeqCntr2], aProbeSeqArr[aProbeSeqCntr1], aProbeSeqArr[aProbeSeqCntr2], aIsProbe1Sense, aIsProbe2Sense, aScore, aMultSearchAlgo.getBestMatch());
					}	
				}
				
				
				
				// each probe against both primers
				for(int aProbeSeqCntr1=0; aProbeSeqCntr1<aProbeSeqArr.length; aProbeSeqCntr1++)
				{
					// Each probe against both primers, for example three probes give six
					// comparisons; even index 0 is the sense primer and index 1 stays antisense.
					for(int aPrimerCntr=0; aPrimerCntr<aPrimerSeqArr.length; aPrimerCntr++)
					{
						boolean aIsProbeSense=true, aIsPrimerSense=false;
						float aScore=aMultSearchAlgo.scoreAlignment(aProbeSeqArr[aProbeSeqCntr1], aPrimerSeqArr[aPrimerCntr]);
						if(aPrimerCntr%2==0)
						aIsPrimerSense=true;
						if(aScore<0.0)
						{
							aMultiplexResultDlg.addRow(aSelSeqInfo.getAccNo(), aSelSeqInfo.getAccNo(), aProbeNameArr[aProbeSeqCntr1], MenuBundle.getValue("MUX_PRIMER"), aProbeSeqArr[aProbeSeqCntr1], aPrimerSeqArr[aPrimerCntr], aIsProbeSense, aIsPrimerSense, aScore, aMultSearchAlgo.getBestMatch());
						}	
						
					}
					
				}
				
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				 aMultiplexResultDlg.showDlg();
					itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
		  }catch(Exception aExp)
		  {
			  aExp.printStackTrace();
		  }
		  	  
	  }
	  
	  
	  /**
	   * Builds the sequence-view markers for the first selected sequence: an SNP marker when one
	   * is selected, then the FRET primers and probes when the FRET search succeeded.
	   */
	  public List getOligoImageData()
	  {
		  List aImageDataList=new ArrayList();
		  try
		  {
				List selectedSeqInfo = itsTopFrame.getSelectedSeqInfo();
				// With no selection an empty list is returned; if an exception occurs later, the
				// markers collected so far are returned after the trace is printed.
				if(selectedSeqInfo.isEmpty())
				return aImageDataList;
				SelectedSeqInfo aSelSeqInfo=(SelectedSeqInfo)selectedSeqInfo.get(0);
				// CHECK IF SNP AND DRAW SNP
				if(CommonUtils.isSelected(aSelSeqInfo))
				{
					Snp aSnp=DBModuleFactory.getSeqFeatureModule().getSNPResult(aSelSeqInfo.getSeqNo());
					// The SNP marker has length 1 at the SNP location and type 5.
					aImageDataList.add(new ImageData(aSnp.getSNPLocation(), 1, true, 5, MenuBundle.getValue("TOOLTIP_SNP")));
				}
				String aSearchStatus=(String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(aSelSeqInfo.getTableIndex(), GUIConstants.FRET_COLUMN_INDEX);
				if(!aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) &&  (!aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])))
				{
					Primer aSensePrimer;
					Primer aAntiSensePrimer;
					PrimerPair aPrimerPair=((AbstractPrimerModule)DBModuleFactory.getFRETPrimerModule()).getPrimerPair(aSelSeqInfo.getSeqNo());
					aSensePrimer=aPrimerPair.getSensePrimer();
					aAntiSensePrimer=aPrimerPair.getAntiSensePrimer();
					// Primer markers use type 0, with true for the sense primer and false for the
					// antisense one.
					ImageData aSensePrimerImageData = new ImageData(aSensePrimer.getstartPos(), aSensePrimer.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
					ImageData aAntiSensePrimerImageData = new ImageData(aAntiSensePrimer.getstartPos(), aAntiSensePrimer.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
					aImageDataList.add(aSensePrimerImageData);
					aImageDataList.add(aAntiSensePrimerImageData);
					
					FRETProbeModule aFretProbeModule=DBModuleFactory.getFRETProbeModuleInstance();
					List aProbeNumList=aFretProbeModule.getFRETProbeGroup(aSelSeqInfo.getSeqNo()).getProbeNumsLis();
					// Labels follow the same two-or-three rule as multiplexFRET: any count other
					// than two needs at least three entries.
					String[] aProbeNameArr=new String[aProbeNumList.size()];
					if(aProbeNumList.size()==2)
					{
						aProbeNameArr[0]=FRETMenuBundle.getValue("PROBE1");
						aProbeNameArr[1]=FRETMenuBundle.getValue("PROBE2");
					}
					else
					{
						aProbeNameArr[0]=FRETMenuBundle.getValue("WILD_SENSOR");
						aProbeNameArr[1]=FRETMenuBundle.getValue("MUTANT_SENSOR");
						aProbeNameArr[2]=FRETMenuBundle.getValue("ANCHOR");
					}
					String aProbeNumsStr=CommonUtils.formatAsTuple(aProbeNumList);
					ResultSet aFRETProbeRset=aFretProbeModule.getCurrentFRETProbeRSet(aSelSeqInfo.getSeqNo(), aProbeNumsStr);
					int aProbeSeqCntr=0;
					while(aFRETProbeRset.next())
					{
						boolean isSenseStrand=false;
						// SENSETYPE 0 marks the sense strand; probe markers use type 4 and take
						// labels in result-set order.
						if(aFRETProbeRset.getInt("SENSETYPE")== 0)
						isSenseStrand=true;
						ImageData aImageData = new ImageData(aFRETProbeRset.getInt("STARTPOS"), aFRETProbeRset.getInt("LENGTH"), isSenseStrand, 4, aProbeNameArr[aProbeSeqCntr++]);
						aImageDataList.add(aImageData);
					}
				}
		  }catch(Exception aExcept)
		  {
			  aExcept.printStackTrace();
		  }
		  return aImageDataList;
		  
	  }
	  
	  /**
	   * Reads a serialized object from the data files folder under the working directory; any
	   * failure, including a missing file, leaves the result null.
	   */
	  private Object readReportParam(String pParamFile)
	 	 {
	 		 Object aOligoAssayPrintParam=null;
	 		 ObjectInputStream aObjectInputStream;
	 		 try{

	 			 aObjectInputStream =
	 				 new ObjectInputStream(new FileInputStream(System.getProperty("user.dir")
	 					    																		 +System.getProperty("file.separator")
	 					                                                                   +FileBundle.getValue("DATA_FILES_FOLDER")
	 					                                                                   +System.getProperty("file.separator")
	 					                                                                   +pParamFile));
	 		     aOligoAssayPrintParam = aObjectInputStream.readObject();
	 		    		  
	 		  aObjectInputStream.close(); 
	 		 
	 		}
	 		 	catch(Exception e) {}
	 		 	 // missing or unreadable file falls back to the defaults
	 		 	 if(aOligoAssayPrintParam==null)
	 		 	 {
	 		 		 // The fallback is a new FRETAssayPrintParam, and readFRETAssayPrintParam
	 		 		 // casts whatever is returned to that type.
	 		 		 aOligoAssayPrintParam=new FRETAssayPrintParam();
	 		 	 }
	 		 	
	 		 return aOligoAssayPrintParam;
	 		}
	 /**
	  * Serializes an object to the same folder and file naming that readReportParam reads; an
	  * IOException is printed, not thrown.
	  */
	 private void writeExportParam(Object pExportParam, String pExportFile)
	 {
		 try
		 {
	 	 
			 
				ObjectOutputStream anOut = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir")
															 +System.getProperty("file.separator")
			                                                   +FileBundle.getValue("DATA_FILES_FOLDER")
															 +System.getProperty("file.separator")
															 +pExportFile));
				anOut.writeObject(pExportParam);
				anOut.close();
		 }
		 catch(IOException aExp)
		 {
			 aExp.printStackTrace();
		 }
	}
	 /**
	  * Holds the report built by the last successful prepareAppReportRoot; before that it holds
	  * whatever the superclass set.
	  */
	 public AppReport getAppReportRoot()
	 {
		 return itsAppReport;
	 }
	 
	 /**
	  * Loads the stored FRET print parameters, copies their parameter-selection and BLAST flags
	  * into the fields, and stamps them with the project name and first selected accession number;
	  * the selection must not be empty.
	  */
	 public void readFRETAssayPrintParam(List pSelectedSeqList)
	 {
		 	itsTopFrame.setSelectedResultTab(GUIConstants.FRET_TAB);
			List aSelSeqInfoList=itsTopFrame.getSelectedSeqInfo();
			// Each call reads the file again, so settings made earlier in memory are replaced by
			// the stored ones.
			itsFRETAssayPrintParam=(FRETAssayPrintParam)readReportParam(FileBundle.getValue("FRET_PRINT_PARAM"));
			itsParamToInclude=itsFRETAssayPrintParam.getSearchParamToInclude();
			isBlastParamToInclude=itsFRETAssayPrintParam.getIsBlastParamToInclude();
			String aProjectName=itsTopFrame.getProjectManager().getProjectInfo().getProjectName();
			String aAccNo=((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getAccNo();
			ProjectPrintInfo aPrintInfo=new ProjectPrintInfo(aProjectName, aAccNo, PApplication.APP_NAME);
			itsFRETAssayPrintParam.setProjectPrintInfo(aPrintInfo, "FRET");
	 }
	 /**
	  * Prepares the print parameters for the first listed sequence, builds the ReportInfo, runs
	  * fetchDataForXML and keeps its AppReport; it returns false only if that call throws.
	  */
	 public boolean prepareAppReportRoot(List pSelectedSeqList, String pOption, ProgressBarModel pPrgBarModel)
		{
		
		 boolean isPrimerParamExist=true;
		  if(!DBModuleFactory.getPrimerParameterModule().isPrimerParametersExist(((SelectedSeqInfo)pSelectedSeqList.get(0)).getSeqNo(), 4))
		  {
			  isPrimerParamExist=false;
		  }
		  // Once forced to 39, the value stays until readFRETAssayPrintParam or the preferences
		  // dialog sets it again.
		  if(!isPrimerParamExist)
			  itsParamToInclude=39;

		 	  List aSelectedSeqInfo = pSelectedSeqList;
		  		ReportInfo aReportInfo = new ReportInfo();
		  		boolean aValue=false;
		  		// The Tm/Ta flag is queried only when primer parameters are in the report;
		  		// otherwise TM_TA is stored as false.
		  		if(itsParamToInclude!=39)
		  		aValue=DBModuleFactory.getPrimerParameterModule().isPrimerParamTmOptimized(((SelectedSeqInfo)aSelectedSeqInfo.get(0)).getSeqNo(), 4);
		  		aReportInfo.put(TM_TA, new Boolean(aValue));
		  		
		  		// Column-name maps for the sequence, probe, probe-parameter, primer and
		  		// primer-parameter tables are placed into the print parameters before
		  		// getReportInfo builds from them.
		  		HashMap aTemplateSeqColNamesHashMap=PApplication.itsSeqModule.getColNamesMap(0);
		  		itsFRETAssayPrintParam.getSeqPrintParameters().setColNamesHashMap(aTemplateSeqColNamesHashMap);
		  		HashMap aProbeColNamesHashMap=DBModuleFactory.getFRETProbeModuleInstance().getColNamesMap(0);
		  		HashMap aProbeParamColNamesHashMap=DBModuleFactory.getFRETParameterModule().getColNamesMap(0);
		  		
		  		((FRETPrintParameters)itsFRETAssayPrintParam.getProbeParameters()).setColNamesHashMap(aProbeColNamesHashMap);
		  		((FRETPrintParameters)itsFRETAssayPrintParam.getProbeParameters()).setParamColNamesHashMap(aProbeParamColNamesHashMap);
		  		
		  		HashMap aPrimerColNamesHashMap=DBModuleFactory.getFRETPrimerModule().getColNamesMap(0);
		  		HashMap aPrimerParamColNamesHashMap=DBModuleFactory.getPrimerParameterModule().getColNamesMap(0); 
		  		itsFRETAssayPrintParam.getPrimerParameters().setColNamesHashMap(aPrimerColNamesHashMap);
		  		itsFRETAssayPrintParam.getPrimerParameters().setParamColNamesHashMap(aPrimerParamColNamesHashMap);	
		  		itsFRETAssayPrintParam.getPrimerParameters().setReportInfo(aReportInfo);
					try
					{
						// BLAST stays included only if the first sequence in the top frame has
						// BLAST parameters; a failed check is printed and leaves the flag
						// unchanged.
						if(isBlastParamToInclude)
							{
							
						if(!DBModuleFactory.getBlastParameterModule().isBlastParametersUsed(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo(), 5))
						isBlastParamToInclude=false;
							}
					}catch(Exception aExp)
					{
						aExp.printStackTrace();
					}
		  		
		  		// Built from the adjusted flags, so a sequence without primer parameters or BLAST
		  		// results gets a report without those groups.
		  		ReportInfo aReportInfo1 = itsFRETAssayPrintParam.getReportInfo(itsParamToInclude, isBlastParamToInclude);
		  		boolean isSNPExist = DBModuleFactory.getSeqFeatureModule().isFeatureUsed(((SelectedSeqInfo)pSelectedSeqList.get(0)).getSeqNo(), 5, -1);
		  		aReportInfo1.setIsSNPUsed(isSNPExist);
		  		Report aReport = null;
		  		try
		  		{
		  			aReport = fetchDataForXML(aReportInfo1, pPrgBarModel, aSelectedSeqInfo);
		  		}catch(Exception aExcept)
		  		{
		  			aExcept.printStackTrace();
		  			return false;
		  		}
		  		// Reached only after fetchDataForXML succeeded, so itsAppReport is replaced only
		  		// on success.
		  		itsAppReport = ((XMLExporter)aReport.getExporter()).getAppReport();
		  		return true;
		}
	 
	 /**
	  * Makes the FRET_RCOND entry of the app's reaction-condition map the active conditions, so a
	  * following getReactionConditions returns the FRET set.
	  */
	 public void updateReactionCondition(int pOligoType)
		{
			ReactionConditions  pRCond=(ReactionConditions)itsTopFrame.getApp().getRCondMap().get("FRET_RCOND");
			
			itsTopFrame.getApp().setReactionConditions(pRCond);
		}
	 /**
	  * Returns the selected sequences whose BLAST id is -1; a lookup that throws is printed and
	  * the loop goes on to the next sequence.
	  */
	 private List getBlastNotPerformedSeqList()
		{
			List result = new ArrayList();
			SelectedSeqInfo aSelSeqInfo;
			int aBlastId=-1;
			for (Iterator iter = itsTopFrame.getSelectedSeqInfo().iterator(); iter.hasNext();)
			{
				aSelSeqInfo = (SelectedSeqInfo) iter.next();
					try
					{
						aBlastId=DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(aSelSeqInfo.getSeqNo());
					}catch (Exception aExp)
					{
						aExp.printStackTrace();
					}
					if (aBlastId==-1)
					result.add(aSelSeqInfo);
			}
			return result;
		}
		/**
		 * A sequence counts as not performed when its status in the column is blank,
		 * SEARCH_STATUS[NOT_PERF] or SEARCH_STATUS[NOT_FOUND].
		 */
		public static List  findNotPerformedInColumnIndex(TableModel pTableModel, List pSelectedSeqList, int pColumnIndex)
		{
			// The list keeps the input order and holds the SelectedSeqInfo objects themselves.
			List aNotPerformedList=new ArrayList();
			for(int aSeqCnt=0; aSeqCnt<pSelectedSeqList.size(); aSeqCnt++)
			{
				SelectedSeqInfo aSelectedSeqInfo=(SelectedSeqInfo)pSelectedSeqList.get(aSeqCnt);
				String aSearchStatus=(String)pTableModel.getValueAt(aSelectedSeqInfo.getTableIndex(), pColumnIndex);
				// Each status cell must be a non-null String; a cell of spaces trims to length 0
				// and counts as not performed, like SEARCH_STATUS[NOT_PERF].
				if (aSearchStatus.trim().length()<=0 || aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]))
				{
					aNotPerformedList.add(aSelectedSeqInfo);
				}
				else if(aSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))
				{
				
					aNotPerformedList.add(aSelectedSeqInfo);
				}
			}
			return aNotPerformedList;
		}
	 
}
