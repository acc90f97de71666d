/*
 * Runs BLAST homology searches for selected sequences or multiplex groups and shows their results.
 * Each entry point (search, both blastSearchPrimer variants and blastSearch(int)) checks earlier
 * search status in the frame's search-status table and collects parameters through a dialog. It
 * then calls the shared blastSearch(BlastParameter,int,List), which builds BlastSearchInfo objects
 * per sequence and runs them on a LoadManager thread watched by a progress dialog. In
 * METHYLIGHT_TAQMAN_MODE the entry points first fill itsBlastStrandSearchType and repeat each
 * sequence once per strand entry, and blastSearch walks both in step, so that array must be built
 * before the search runs. The view, export and cross-homology methods read stored results through
 * DBModuleFactory modules for the first selected sequence or multiplex group, and write HTML pages
 * to an output file opened in a browser.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.data.BDBlastUtility;
import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.blast.utility.BlastFiles;
import com.braderen.common.blast.utility.FormatDbRunner;
import com.braderen.common.fret.data.FRETProbe;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.methyltaqman.data.MethylTaqMan;
import com.braderen.common.multiplex.data.SelectedMuxGroupInfo;
import com.braderen.common.taqman.data.TaqMan;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.blast.gui.MicrobCHomologyDlg;
import com.braderen.oligoproject.blast.gui.OligoBlastSearchDlg;
import com.braderen.oligoproject.blast.manager.BlastManager;
import com.braderen.oligoproject.general.control.BatchQuery;
import com.braderen.oligoproject.general.control.LoadManager;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Extends BlastManager and works through the inherited itsTopFrame, itsTableModel and isMultiplex
 * fields, which are not declared in this class.
 */
public class BDBlastManager extends BlastManager{

	/**
	 * True only while blastSearchPrimer(int, boolean) runs with bMUX set. blastSearch reads it to
	 * take the frame's selection, the first multiplex group's numbers and the four-argument
	 * BDBlastUtility, and to skip export. It is reset to false on cancel and after the search.
	 */
	private boolean isMux = false;
	
	public static final int MUX_SEARCH_STATUS_COLUMN = 4;
	public static final int MUX_BLAST_FOR_INDEX_COLUMN = 5;
	public static final int MUX_SEQ_NO_INDEX_COLUMN = 7;

	private PDefaultTableModel itsMuxBlastStatusModel;
	
	/**
	 * Strand choice from the last dialog; -1 until a METHYLIGHT_TAQMAN_MODE search sets it.
	 * blastSearchPrimer maps SENSE_STRAND and ANTISENSE_STRAND to the methyl strand oligo types
	 * before using it for the database lookup.
	 */
	private int  itsBlastStrandType=-1;
	/**
	 * Static, so the value left by the last search is shared by every instance; search and
	 * blastSearchPrimer set it to the length of itsBlastStrandSearchType.
	 */
	public static int TYPE_ARRAY_SIZE=0;
	/**
	 * One strand code per search entry, in the order blastSearch creates entries. In
	 * METHYLIGHT_TAQMAN_MODE blastSearch reads the next code for each entry, so the array needs at
	 * least as many codes as the sequence list passed in has items.
	 */
	private int[] itsBlastStrandSearchType;
	
	/**
	 * Sequences to search. getStatusStr replaces it with the frame selection minus the sequences
	 * without results; search() falls back to the frame selection only when it is empty.
	 */
	private List itsSelSeqList = new ArrayList();
	/**
	 * How many selected sequences getStatusStr dropped; when it equals the selection size, no
	 * selected sequence has results and the callers stop before any dialog for parameters.
	 */
	private int itsNoResultCount = 0;
		
	/**
	 * Strand type set by search(int) and passed to BlastSearchDialog by search(); -1 until set,
	 * and never reset here, so later search() calls reuse the last value.
	 */
	int itsStrandTypeRedirect = -1;

	/**
	 * Constructor
     * @param topframe - top frame reference
     * @param ismultiplex - whether the manager is used for multiplex
	 */
	public BDBlastManager(TopFrame topframe, boolean ismultiplex) {
		super(topframe, ismultiplex);
	}

	/**
	 * Initialize the table model for blast
	 */
	protected void init() {
		// Column titles: in multiplex mode an accession-name column comes first, then an untitled
		// column, genome, database and search status. The data vector starts empty; load and
		// loadResults fill the model later.
		Vector vector = new Vector();
		if (isMultiplex) {
			vector.add(BDMenuBundle.getValue("ACCNO_NAME_LBL")); //$NON-NLS-1$
		}
		vector.add(" "); //$NON-NLS-1$
		vector.add(BDMenuBundle.getValue("GENOME_LBL")); //$NON-NLS-1$
		vector.add(BDMenuBundle.getValue("DATABASE_LBL")); //$NON-NLS-1$
		vector.add(BDMenuBundle.getValue("SEARCHSTATUS_LBL")); //$NON-NLS-1$
		Vector vector1 = new Vector();
		itsTableModel = new PDefaultTableModel(vector1, vector);
	}	

	public void search() {
		
		// Perform a cleanup
		System.gc();
		// Only in METHYLIGHT_TAQMAN_MODE is earlier status checked first; getStatusStr(108) both
		// lists the accessions without results and removes those sequences from itsSelSeqList.
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
			String strMIM=getStatusStr(108);
			// A non-empty string means at least one selected sequence lacks results; the message
			// document collects the text the ViewLog shows.
			if(strMIM.length()>0) { 
				ViewLog alertLog = new ViewLog(itsTopFrame);
				PApplication.itsMessageDoc.appendNormal(BDMSGBundle.getValue("CPGISLAND_SEARCH_NOT_PERFORMED_BLAST")+strMIM); //$NON-NLS-1$
				int result = -1;
				// Every selected sequence was dropped: the user may continue the CpG island search
				// for the first selected sequence instead, and the method returns whatever the
				// answer.
				if(itsNoResultCount == itsTopFrame.getSelectedSeqInfo().size()){
					String accno = ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getAccNo();								
					String msg = BDMSGBundle.getValue("CONTINUE_CPG_BLAST1")+ accno + BDMSGBundle.getValue("CONTINUE_CPG_BLAST2"); //$NON-NLS-1$ //$NON-NLS-2$
					alertLog.setMessageOptions(msg);
					alertLog.setOkCancelBtnTxt(BDMSGBundle.getValue("YES_OPTION"), BDMSGBundle.getValue("NO_OPTION")); //$NON-NLS-1$ //$NON-NLS-2$
					result = alertLog.showLog(true);
					
					// Cleared after each dialog so its text does not show up in the next log.
					PApplication.itsMessageDoc.clear();
					if(result == JOptionPane.OK_OPTION){
						List selList = new ArrayList();
						selList.add((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0));
						((BDTopFrame)itsTopFrame).updatedRowSelection(selList);
						((BDTopFrame)itsTopFrame).continueCpGIslandSearch();
						return;
					}
					return;		
				}	
				
				
				// Some sequences have results: their accessions are listed and the user confirms
				// running BLAST for them only; any answer other than OK ends the search.
				String strFoundStatus = getFoundStatusStr(108);
				String msg = BDMSGBundle.getValue("CONFIRM_BLAST_MSG"); //$NON-NLS-1$
				PApplication.itsMessageDoc.appendNormal(BDMSGBundle.getValue("BLAST_SEARCH_RUN") + strFoundStatus); //$NON-NLS-1$
				alertLog.setMessageOptions(msg);	
				alertLog.setOkCancelBtnTxt(BDMSGBundle.getValue("YES_OPTION"), BDMSGBundle.getValue("NO_OPTION")); //$NON-NLS-1$ //$NON-NLS-2$
				result = alertLog.showLog(true);
				PApplication.itsMessageDoc.clear();
				if(result != JOptionPane.OK_OPTION) {
					return;
					}			
			}
		}

		// The frame switches to the search status tab and the BLAST result tab before the dialog
		// opens.
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		itsTopFrame.setSelectedResultTab(GUIConstants.BLAST_TAB);

		// In METHYLIGHT_TAQMAN_MODE this keeps the reduced list from getStatusStr; in other modes
		// it holds whatever an earlier call left, or the frame selection if that list was empty.
		if(itsSelSeqList.size() == 0){
			itsSelSeqList = itsTopFrame.getSelectedSeqInfo();
		}	

		// One Boolean per sequence, in itsSelSeqList order, telling the dialog whether
		// isUMUTAvailable holds for that sequence.
		List itsUMUTList = new ArrayList();
		
		for(Iterator it = itsSelSeqList.iterator(); it.hasNext();){
			SelectedSeqInfo seqInfo = (SelectedSeqInfo)it.next();
			boolean isUMUTAvailable = DBModuleFactory.getCpGIslandModuleInstance().isUMUTAvailable(seqInfo.getSeqNo());
			itsUMUTList.add(new Boolean(isUMUTAvailable));
		}	

		BlastSearchDialog blastSearch = new BlastSearchDialog(itsTopFrame,
				BDFileBundle.getValue("BLAST_Search_Parameters")+".htm", //$NON-NLS-1$ //$NON-NLS-2$
				BDFileBundle.getValue("BLAST_ADV_HELP_INDEX"),//Help for BLAST tool tips //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_HELP_FILE"), //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),//Local help for genome tab //$NON-NLS-1$
				IBlastDataModel.BLAST_COMPLETE_SEQUENCE,true,true, itsUMUTList, itsStrandTypeRedirect, itsSelSeqList);
		int confirm = blastSearch.showDlg();

		// Exit routine - Return if the exit/cancel button has been selected
		if(confirm != JOptionPane.OK_OPTION){
			return;
		}	

		// Get the input parameters for the blast search

		List seqList = new ArrayList();

		// The dialog's strand codes are copied into itsBlastStrandSearchType; TYPE_ARRAY_SIZE
		// bounds the copy, so the dialog's array must hold at least that many entries.
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
		
			itsBlastStrandType = blastSearch.getBlastStrandType();
			
			TYPE_ARRAY_SIZE = blastSearch.getBlastStrandArrayLength();	
			itsBlastStrandSearchType = new int[TYPE_ARRAY_SIZE];

			int[] strandArray = blastSearch.getBlastStrandArray();
			for(int i=0;i<TYPE_ARRAY_SIZE;i++){
				itsBlastStrandSearchType[i] = strandArray[i] ;
			}

			// each sequence is searched once per strand type
			for(int i=0; i<itsSelSeqList.size(); i++){
				// Worked counts: with isUMUTAvailable true, a single strand (SENSE or ANTISENSE)
				// gives 3 copies and any other choice 6; without it, 1 or 2. Two sequences, one of
				// each kind, with a single strand give 3 + 1 = 4 entries, and blastSearch then
				// reads 4 strand codes.
				int strandCount;
				SelectedSeqInfo selinfo = (SelectedSeqInfo)itsSelSeqList.get(i);
				if(DBModuleFactory.getCpGIslandModuleInstance().isUMUTAvailable(selinfo.getSeqNo())){
					if(itsBlastStrandType == IAppParameters.SENSE_STRAND || itsBlastStrandType == IAppParameters.ANTISENSE_STRAND){
						strandCount = 3;
					}
					else{
						strandCount = 6;
					}
				}
				else{
					 if(itsBlastStrandType == IAppParameters.SENSE_STRAND || itsBlastStrandType == IAppParameters.ANTISENSE_STRAND){
						strandCount = 1;
					}
					else{
						strandCount = 2;
					}
				}
				for(int j=0;j<strandCount;j++){
					seqList.add(selinfo);
				}
			}	
		}

		// The advanced threshold settings are copied into the parameter object; blastSearch reads
		// them back only for BLAST_COMPLETE_SEQUENCE search entries.
		BlastParameter blastParam = blastSearch.getBlastParameter();
		int blastFor = blastSearch.getBlastFor();					
		double thrshldEVal = blastSearch.getBlastSelectionModel().getAdvParam().getThrshldEVal();
		float thrshldIdenVal = blastSearch.getBlastSelectionModel().getAdvParam().getThrshldIdenVal();
		int thrshldCondVal = blastSearch.getBlastSelectionModel().getAdvParam().getThrshldCondVal();
		blastParam.setThrshldEVal(thrshldEVal);
		blastParam.setThrshldIdenVal(thrshldIdenVal);
		blastParam.setThrshldCondVal(thrshldCondVal);
		blastParam.setIsEValCondSelected(blastSearch.getBlastSelectionModel().getAdvParam().isEValCondSelected());
		blastParam.setIsIValCondSelected(blastSearch.getBlastSelectionModel().getAdvParam().isIValCondSelected());
		blastParam.setWordSize(blastSearch.getBlastDataModel().getWordSize());

		// METHYLIGHT_TAQMAN_MODE passes the per-strand list built above; other modes pass
		// itsSelSeqList, though blastSearch swaps in the frame selection when blastFor is
		// BLAST_COMPLETE_SEQUENCE outside that mode.
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){		
			blastSearch(blastParam,blastFor, seqList);
		}
		else{
			blastSearch(blastParam,blastFor, itsSelSeqList);
		}

		// Per-sequence results are refreshed after the call, also when blastSearch returned early.
		itsTopFrame.showResultsPerSeq();
	}


	/**
	 * Runs a primer, amplicon or probe BLAST: after asking, it drops sequences without results for
	 * opt, then opens the dialog with per-sequence strand availability. In METHYLIGHT_TAQMAN_MODE
	 * it builds one entry per methyl sequence type before calling blastSearch.
	 */
	public void blastSearchPrimer(int opt) {		
		// Perform a cleanup
		System.gc();
		
		//checking previous search status here. 
		String str = getStatusStr( opt);
		// Some sequences lack results; the message names the primer search for BLAST_PRIMER_PAIR
		// and BLAST_AMPLICON and the probe search for every other type.
		if(str.length() > 0) { 
			ViewLog alertLog = new ViewLog(itsTopFrame);
			String msg = BDMSGBundle.getValue("CONFIRM_BLAST_MSG"); //$NON-NLS-1$
			alertLog.setMessageOptions(msg);
			if(opt == IBlastDataModel.BLAST_PRIMER_PAIR  || opt == IBlastDataModel.BLAST_AMPLICON   ) {
				PApplication.itsMessageDoc.appendNormal(BDMSGBundle.getValue("NO_PRIMER_SEARCH") + str);	 //$NON-NLS-1$
			} else {
				PApplication.itsMessageDoc.appendNormal(BDMSGBundle.getValue("NO_PROBE_SEARCH") + str);	 //$NON-NLS-1$
			}//end else
			int result = -1;
			// No selected sequence has results: the list is shown without a choice and the method
			// stops.
			if(itsNoResultCount == itsTopFrame.getSelectedSeqInfo().size()){
				alertLog.showLog(false);
				PApplication.itsMessageDoc.clear();
				return;
			}		
			// Sequences with results are listed and the user confirms; any answer other than OK
			// ends the search.
			String strFoundStatus = getFoundStatusStr(opt);
			PApplication.itsMessageDoc.appendNormal(BDMSGBundle.getValue("BLAST_SEARCH_RUN") + strFoundStatus); //$NON-NLS-1$
			alertLog.setOkCancelBtnTxt(BDMSGBundle.getValue("YES_OPTION"), BDMSGBundle.getValue("NO_OPTION")); //$NON-NLS-1$ //$NON-NLS-2$
			result = alertLog.showLog(true);
			PApplication.itsMessageDoc.clear();
			if(result != JOptionPane.OK_OPTION) {
				return;
				}
		}		

		MenuBundle.getValue("DIALOG_AMPLICON_PPAIR_BLAST_TITLE"); //$NON-NLS-1$
		int tabtoview = GUIConstants.BLAST_TAB;

		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		itsTopFrame.setSelectedResultTab(tabtoview);
		SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		
		String strSearchStatus="";

		// The status cell is read at the first selected sequence's row, from the strand column in
		// METHYLIGHT_TAQMAN_MODE and from the BLAST column otherwise.
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
			
			strSearchStatus=(String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(seqInfo.getTableIndex(),GUIConstants.BLAST_STRAND_COLUMN_INDEX);
		}
		else{
			strSearchStatus = (String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(seqInfo.getTableIndex(), GUIConstants.BLAST_COLUMN_INDEX);
		}

		boolean isPrevBlast = true;

		if(strSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) || strSearchStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
			isPrevBlast = false;
		}

		String moleculeName = null;
		Integer seqLength =	null;
		String accNo = null;
		if(isPrevBlast){
			moleculeName = itsTableModel.getValueAt(0, 1).toString();
			seqLength	= Integer.parseInt(itsTableModel.getValueAt(0, 5).toString());
			accNo = itsTableModel.getValueAt(0, 2).toString();
		}

		// For each sequence, in itsSelSeqList order, whether strand results exist for argument 0
		// and argument 1; the lists share that order so the dialog can pair them by index.
		Iterator it = itsSelSeqList.iterator();
		List senseList = new ArrayList();
		List antisenseList = new ArrayList();
		List umutList = new ArrayList();
		while(it.hasNext()){
			SelectedSeqInfo selseqinfo = (SelectedSeqInfo)it.next();
			boolean isSenseAvailable = DBModuleFactory.getCpGIslandModuleInstance().isStrandResultAvailable(selseqinfo.getSeqNo(), 0);
			senseList.add(new Boolean(isSenseAvailable));
			boolean isAntiSenseAvailable = DBModuleFactory.getCpGIslandModuleInstance().isStrandResultAvailable(selseqinfo.getSeqNo(), 1);
			antisenseList.add(new Boolean(isAntiSenseAvailable));			
		}	
		
		// A third list in the same order holds isUMUTAvailable for each sequence.
		for(Iterator itr = itsSelSeqList.iterator(); itr.hasNext();){
			SelectedSeqInfo seqInfo1 = (SelectedSeqInfo)itr.next();
			boolean isUMUTAvailable = DBModuleFactory.getCpGIslandModuleInstance().isUMUTAvailable(seqInfo1.getSeqNo());
			umutList.add(new Boolean(isUMUTAvailable));
		}	
		
		BlastSearchDialog blastSearch = new BlastSearchDialog(itsTopFrame,
				BDFileBundle.getValue("BLAST_Search_Parameters")+".htm", //$NON-NLS-1$ //$NON-NLS-2$
				BDFileBundle.getValue("BLAST_ADV_HELP_INDEX"),//Help for BLAST tool tips //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_HELP_FILE"), //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),//Local help for genome tab //$NON-NLS-1$
				opt,senseList, antisenseList, umutList, itsSelSeqList);
		int confirm = blastSearch.showDlg();

		// Exit routine - Return if the exit/cancel button has been selected
		if(confirm != JOptionPane.OK_OPTION)
		{
			return;
		}
		// Else get the input parameters for the blast search
		List seqList = new ArrayList();

		// The module returns the methyl sequence types of each sequence for the strand; the
		// sequence is repeated once per type in seqList and the types go to searchList, so both
		// stay the same length. Example: types [a, b] for S1 and [c] for S2 give seqList [S1, S1,
		// S2] and strand codes [a, b, c].
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){

			itsBlastStrandType = blastSearch.getBlastStrandType();
			// The sense and antisense strands are folded to the methyl strand oligo types before the
			// database lookup below.
			if(itsBlastStrandType == IAppParameters.SENSE_STRAND)
				itsBlastStrandType = IAppParameters.METHYL_STRAND_OLIGO_TYPE_SENSE;
			else if(itsBlastStrandType == IAppParameters.ANTISENSE_STRAND)
				itsBlastStrandType = IAppParameters.METHYL_STRAND_OLIGO_TYPE_ANTISENSE;					
			
			List searchList = new ArrayList();
			Iterator iter = itsSelSeqList.iterator();
			while(iter.hasNext()){
				SelectedSeqInfo seqInfo1 = (SelectedSeqInfo)iter.next();				
				List tempList = new ArrayList();
				tempList = DBModuleFactory.getCpGIslandModuleInstance().getMethylSeqTypes(seqInfo1.getSeqNo(), itsBlastStrandType);
				for(int i=0; i<tempList.size(); i++){
					seqList.add(seqInfo1);
				}
				searchList.addAll(tempList);
			}
			
			// The collected Integer types become the shared array blastSearch walks in order, one
			// code per seqList entry.
			TYPE_ARRAY_SIZE = searchList.size();	
			itsBlastStrandSearchType = new int[TYPE_ARRAY_SIZE];
			for(int i=0;i<TYPE_ARRAY_SIZE;i++){
				itsBlastStrandSearchType[i] = ((Integer)searchList.get(i)).intValue();
			}
		}
 
		// Get blast search parameters
		BlastParameter blastParam = blastSearch.getBlastParameter();
		int blastFor = blastSearch.getBlastFor();
		// Only the word size is copied here; the threshold settings that search() copies are left
		// as the dialog's parameter object holds them.
		blastParam.setWordSize(blastSearch.getBlastDataModel().getWordSize());

		// METHYLIGHT_TAQMAN_MODE passes the per-type list; other modes pass the reduced
		// itsSelSeqList.
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){		
			blastSearch(blastParam,blastFor, seqList);
		}
		else{
			blastSearch(blastParam,blastFor, itsSelSeqList);
		}	
		itsTopFrame.showResultsPerSeq();
	}

	/**
	 * Multiplex variant: isMux is set for its duration so blastSearch uses the frame selection and
	 * the first multiplex group, and results are shown with showMuxBlastResults afterwards. No
	 * earlier status is checked here.
	 */
	public void blastSearchPrimer(int opt, boolean bMUX){
		//Perform a cleanup
		System.gc();
		
		isMux = bMUX;
		
		MenuBundle.getValue("DIALOG_AMPLICON_PPAIR_BLAST_TITLE"); //$NON-NLS-1$
		int tabtoview = GUIConstants.BLAST_TAB;
		itsTopFrame.setSelectedResultTab(tabtoview);
		
		BlastSearchDialog blastSearch = new BlastSearchDialog(itsTopFrame,
				BDFileBundle.getValue("BLAST_Search_Parameters")+".htm",//Help for getting BLAST parameters //$NON-NLS-1$ //$NON-NLS-2$
				BDFileBundle.getValue("BLAST_ADV_HELP_INDEX"),//Help for BLAST tool tips //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_HELP_FILE"), //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),//Local help for genome tab //$NON-NLS-1$
				opt,false);
		int confirm = blastSearch.showDlg();

		// Exit routine - Return if the exit/cancel button has been selected
		if(confirm != JOptionPane.OK_OPTION)
		{
			// Reset before returning so later searches are not treated as multiplex.
			isMux = false;
			return;
		}
		// Else get the input parameters for the blast search
		BlastParameter blastParam = blastSearch.getBlastParameter();
		blastSearch.getBlastFor();
		// The frame selection is refreshed first, since blastSearch reads getSelectedSeqInfo again
		// while isMux is set.
		itsTopFrame.updateSelectedSeqInfo();
		// opt is passed as the search type, not the dialog's choice.
		blastSearch(blastParam,opt, itsTopFrame.getSelectedSeqInfo());
		((BDTopFrame)itsTopFrame).showMuxBlastResults();
		isMux = false;		
	}
	
	/**
	 * BLAST search method. Builds the search information for each selected
	 * sequence and runs the search through a LoadManager, whose progress is
	 * shown in a DownLoadPrgDlg.
	 * 
	 * @param blastParam blast search parameters
	 * @param opt blast search type
	 * @param seqInfoList List of sequences used to run the blast search 
	 */
	protected void blastSearch(BlastParameter blastParam, int opt, List seqInfoList)
	{
		// Search types other than 2 and 6 need a verified internet connection; if the check fails
		// nothing runs and the status bar is left as it was.
		if(blastParam.getSearchType() != 2 && 
		   blastParam.getSearchType() != 6) {
			if(!InternetSettingMng.getISettingMgr().verifyConnection()){
				return;
			}
		}

		// Multiplex runs ignore seqInfoList and use the frame's current selection.
		List selseqList = new ArrayList();
		if(isMux)
			selseqList = itsTopFrame.getSelectedSeqInfo();
		else selseqList = seqInfoList;

		// Search type BLAST_COMPLETE_SEQUENCE overrides the choice above. Mode 8 uses the passed, per-strand list and
		// other modes use the frame selection.
		if(opt == IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
			if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
				selseqList = seqInfoList;
			}
			else{
				selseqList = itsTopFrame.getSelectedSeqInfo();
			}	
		}
		
		// An empty list returns before the status bar changes or a LoadManager is made.
		if(selseqList.isEmpty())
		{
			return;
		}

		// Show the blast status in the status bar
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("BLAST_RESULT")); //$NON-NLS-1$

		PApplication.MIN_THREAD = 1;

		BlastSearchInfo blastSearchInfo;        
		List probeNoList = new ArrayList(); 
		String[] accNoList = new String[selseqList.size()];
		List seqNoList = new ArrayList();				
		List selprimerlist = null;
		int groupNo = 0, setNo = 0, methylSeqNo =0;

		// Multiplex numbers come from the first selected group only, and every search entry of
		// this run carries that group and set.
		if(isMux){
			SelectedMuxGroupInfo group = (SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
			groupNo = group.getGroupNo();
			setNo = group.getSetNo();
			SelectedSeqInfo sseqinfo = (SelectedSeqInfo)selseqList.get(0);
			methylSeqNo = sseqinfo.getSeqNo();
		}
		
		// strandCount is the next index into itsBlastStrandSearchType. In METHYLIGHT_TAQMAN_MODE
		// it rises by one per sequence entry in every branch, so all probes of one entry share one
		// strand code; in other modes it stays 0.
		int strandCount = 0;
		for(int i=0;i<selseqList.size();i++)
		{
			// One list of search infos per sequence entry; probeNoList ends up as a list of these
			// lists, index-aligned with seqNoList.
			List searchInfoList = new ArrayList(); 	
			SelectedSeqInfo selseqinfo = (SelectedSeqInfo)selseqList.get(i);										
			accNoList[i] = selseqinfo.getAccNo();
			int primerPairNo = -1;
			if(opt != IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
				// Types BLAST_AMPLICON and BLAST_PRIMER_PAIR produce one search info for the primer pair. Other
				// types produce one search info per selected probe.
				if(opt != IBlastDataModel.BLAST_PRIMER_PAIR && opt != IBlastDataModel.BLAST_AMPLICON){
					// -1 means no strand; outside METHYLIGHT_TAQMAN_MODE it stays -1 and the
					// mode's plain getSelectedProbeNo is used.
					int itsBlastStrandSearchtype = -1;

					if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
						itsBlastStrandSearchtype = itsBlastStrandSearchType[strandCount];
						strandCount++;
					}
					// Probe numbers come from the multiplex group list, the strand-filtered
					// checked list or the mode's checked list; a sequence without probes adds an
					// empty search list.
					if(isMux){
						selprimerlist = getMuxSelectedProbeNo(selseqinfo.getSeqNo(), groupNo, setNo);
					}
					else if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE && itsBlastStrandSearchtype != -1){
						selprimerlist = getSelectedProbeNo(selseqinfo.getSeqNo(), itsBlastStrandSearchtype);
					}
					else{
						selprimerlist = getSelectedProbeNo(selseqinfo.getSeqNo());
					}
					
					for(int j=0;j<selprimerlist.size();j++)
					{
						int primerNo = ((Integer)selprimerlist.get(j)).intValue();
						
						if(isMux){
							blastSearchInfo = new BlastSearchInfo(
									blastParam.getGenomeType(),
									blastParam.getSearchType(),
									selseqinfo.getSeqLength(),
									opt,
									primerNo,itsTopFrame.getApp().getAppMode(),groupNo,setNo, isMux);
						}
						else{
							blastSearchInfo = new BlastSearchInfo(blastParam.getGenomeType(),blastParam.getSearchType(),selseqinfo.getSeqLength(),opt,primerNo,itsTopFrame.getApp().getAppMode());
						}
						
						if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
							blastSearchInfo.setStrandType(itsBlastStrandSearchtype);
						}
						
						searchInfoList.add(blastSearchInfo);
					}
				}
				else{
					// Primer pair and amplicon searches make one search info from the pair number,
					// taken from the multiplex group or from the selected pair.
					if(isMux){
						primerPairNo = getMuxSelectedPPairNo(selseqinfo.getSeqNo(), groupNo, setNo);
						blastSearchInfo = new BlastSearchInfo(blastParam.getGenomeType(),blastParam.getSearchType(),selseqinfo.getSeqLength(),opt,primerPairNo,itsTopFrame.getApp().getAppMode(),groupNo, setNo, isMux);
					}
					else{
						primerPairNo = getSelectedPPairNo(selseqinfo.getSeqNo());
						blastSearchInfo = new BlastSearchInfo(blastParam.getGenomeType(),blastParam.getSearchType(),selseqinfo.getSeqLength(),opt,primerPairNo,itsTopFrame.getApp().getAppMode());
					}
					
					if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){					
						blastSearchInfo.setStrandType(itsBlastStrandSearchType[strandCount]);
						strandCount++;
					}
					searchInfoList.add(blastSearchInfo);
				}
			}
			else{
				// Complete-sequence entries carry the thresholds from blastParam and primerPairNo
				// -1, since no pair is chosen in this branch.
				double thrshldEVal = blastParam.getThrshldEVal();
				float thrshldIdenVal = blastParam.getThrshldIdenVal();
				int thrshldCondVal = blastParam.getThrshldCondVal();
				blastSearchInfo = new BlastSearchInfo(blastParam.getGenomeType(),blastParam.getSearchType(),selseqinfo.getSeqLength(),opt,primerPairNo,itsTopFrame.getApp().getAppMode());
				blastSearchInfo.setThrshldEVal(thrshldEVal);
				blastSearchInfo.setThrshldIdenVal(thrshldIdenVal);
				blastSearchInfo.setThrshldCondVal(thrshldCondVal);
				blastSearchInfo.setIsEValCondSelected(blastParam.isEValCondSelected());
				blastSearchInfo.setIsIValCondSelected(blastParam.isIValCondSelected());
					
				if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){					
					blastSearchInfo.setStrandType(itsBlastStrandSearchType[strandCount]);
					strandCount++;
				}
				searchInfoList.add(blastSearchInfo);
			}					
			
			probeNoList.add(searchInfoList);//hold search infos for each sequence
			// Sequence numbers are stored as text, e.g. 42 becomes "42", index-aligned with
			// probeNoList for BDBlastUtility.
			seqNoList.add(selseqinfo.getSeqNo()+""); //$NON-NLS-1$
		}

		BDBlastUtility itsUtility;
		// Multiplex runs pass the group and set so the stored results are tied to them.
		if(isMux)
			itsUtility = new BDBlastUtility(seqNoList, probeNoList, groupNo, setNo);
		else
			itsUtility = new BDBlastUtility(seqNoList,probeNoList);

		// For search type 6 the database files named by FormatDbRunner.databaseName are deleted
		// before the run, after the load loop and after export; each failure is printed and
		// ignored.
		if(blastParam.getSearchType() == 6){
			try{
				BlastFiles.deleteDatabaseFiles(FormatDbRunner.databaseName);
			}catch(Exception ex){
				ex.printStackTrace();
			}			
		}
		
		PDefaultTableModel tmodel = itsTopFrame.getSeqManager().getModel();

		// The loader gets the sequence list chosen above, the parameters, the sequence manager's
		// table model and the utility holding the search infos.
		LoadManager loadmanager = new LoadManager(selseqList, blastParam, tmodel, itsUtility);
		int userselect;
		int popupSelect;
		// Each pass runs the loader on a new thread at priority 4, one below Thread.NORM_PRIORITY,
		// and blocks in the progress dialog. If the loader asks for a popup and the user answers
		// YES, a LoadManager built from its batch query runs in the next pass; popupSelect starts
		// at 1, JOptionPane.NO_OPTION, so without a popup the loop ends.
		do {
			Thread t = new Thread(loadmanager);
			t.setPriority(4);
			t.start();
			// The status of load operation is displayed on the download progress dialog box
			DownLoadPrgDlg downloaddialog = new DownLoadPrgDlg(itsTopFrame,loadmanager, MSGBundle.getValue("BLAST_LOAD_TITLE")); //$NON-NLS-1$
			userselect = downloaddialog.showDownLoadPrgDlg();
			// An offline loader shows its I/O message; offline state also blocks export below.
			if(loadmanager.isOffLine()){
				MessageDialog.display(loadmanager.getIOMessage());	
			}

			//check whether loadmanager popupmessage status is set and pop up dialog.
			popupSelect = 1;
			if(loadmanager.isPopUpMessage()) {
				popupSelect = new ViewLog(itsTopFrame).showLog(true);
				if(popupSelect == JOptionPane.YES_OPTION) {
					BatchQuery itsBatchQuery = loadmanager.getBatchQuery();
					loadmanager = new LoadManager(itsBatchQuery, selseqList,tmodel);
				}			
			}
			// Cleared after each pass so popup text does not pile up across passes.
			PApplication.itsMessageDoc.clear();		
		} while(popupSelect == JOptionPane.YES_OPTION);
		
		if(blastParam.getSearchType() == 6)
		{
			try{
				BlastFiles.deleteDatabaseFiles(FormatDbRunner.databaseName);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// Export runs only when the user did not stop, result launch is on, the loader is online
		// and this is not a multiplex run. After several passes, userselect and loadmanager are
		// those of the last pass.
		if(userselect!=DownLoadPrgDlg.STOP_OPTION && blastParam.isResultLaunch() && !loadmanager.isOffLine() && !isMux){
			if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
				// Complete-sequence results in METHYLIGHT_TAQMAN_MODE are shown per strand from
				// itsBlastStrandSearchType; every other case calls the single-argument export.
				if(opt == IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
					exportMethylResults(IBlastDataModel.BLAST_COMPLETE_SEQUENCE, itsBlastStrandSearchType);
				}
				else{
					export(opt);
				}
			}
			else{
				export(opt);
			}
		}		
		
		if(blastParam.getSearchType() == 6){
			try{
				BlastFiles.deleteDatabaseFiles(FormatDbRunner.databaseName);
			}catch(Exception ex){
				ex.printStackTrace();
			}			
		}
		// The status bar returns to ready only on this path; the early returns above leave it as
		// it was.
		itsTopFrame.scrollRectVisible();
		// Display the ready status in the status bar
		itsTopFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY")); //$NON-NLS-1$
	}

	/**
	 * Shows the multiplex result page for one sequence of the first selected group.
	 */
	public void exportMuxResults(int opt, int selSeqNo){
		viewMuxBlastResult(opt, selSeqNo);
	}
	
	/**
	 * Returns the primer pair number of the sequence in the given multiplex group and set.
	 */
	protected int getMuxSelectedPPairNo(int seqNo, int groupNo, int setNo)
	{
		int primerPairNo = -1;
		// The initial -1 is always replaced by the multiplex module's answer.
		primerPairNo = DBModuleFactory.getTaqManMultiplexModuleInstance().getPrimerPairNum(seqNo, groupNo, setNo);
		return primerPairNo;
	}
	
	/**
	 * Stores the parameters together with the search type.
	 */
	public void saveBlastParameterstoDB(BlastParameter blastParam, int opt){
		// Save the blast search parameters
		DBModuleFactory.getBlastParameterModule().add(blastParam, opt);
	}
	
	/**
     * Display crosshomology information
     * 
     */
    public void showCHomology(){
        // METHYLIGHT_TAQMAN_MODE uses the strand-aware action, which takes its strand from the
        // selected row of the blast panel table.
        if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
			crossHomologyMethylAction();
		}
		else{
			crossHomologyAction();
		}
    }
    
	/**
     * Display crosshomology information
     * 
     */
    public void showMethylCHomology(int strandType) {
        // Only the first selected sequence is used; any exception from the lookups or the dialog
        // is printed and the method ends quietly.
        try {
            List selSeqList = itsTopFrame.getSelectedSeqInfo();
            if(selSeqList.isEmpty())
            {
                return;
            }
            int seqNo = ((SelectedSeqInfo)selSeqList.get(0)).getSeqNo();
            List cHomologyList = DBModuleFactory.getBlastModuleInstance().getMethylCHomologySeqList(seqNo, strandType);           
            
			String status = DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayBlastStatus(seqNo, strandType);

            // A NOT_FOUND assay status ends with an information message and no dialog.
            if(status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_CROSS_HOMOLOGY_FOUND_MSG"), BDMSGBundle.getValue("NO_CROSS_HOMOLOGY_FOUND_TITLE"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-2$  //$NON-NLS-1$
				return;
			}                       
            // For alignment type 2 the list the dialog was given is stored; for any other type the
            // dialog's checked flags are stored.
            int type = DBModuleFactory.getBlastModuleInstance().getMethylBlastAlignmentType(seqNo, strandType);
            if(type == 2){
                MicrobCHomologyDlg chomologyDlg = new MicrobCHomologyDlg(itsTopFrame, cHomologyList, BDFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")+".htm", strandType); //$NON-NLS-1$ //$NON-NLS-2$
				chomologyDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int confirm = chomologyDlg.showDlg();
                if(confirm == JOptionPane.OK_OPTION)
                {
                    // update the db with cHomology values
                    DBModuleFactory.getBlastModuleInstance().updateMethylCHomologyCheck(seqNo, cHomologyList, strandType);
                    // The frame's details are refreshed for the same strand after the update.
                    itsTopFrame.updateViewSeqDetails(strandType);
                }
            }
            else{
                MicrobCHomologyDlg chomologyDlg = new MicrobCHomologyDlg(itsTopFrame, cHomologyList, BDFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")+".htm", strandType); //$NON-NLS-1$ //$NON-NLS-2$
				chomologyDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int confirm = chomologyDlg.showDlg();
                if(confirm == JOptionPane.OK_OPTION)
                {
					boolean[] isCHomologyList = chomologyDlg.getCheckedValues();

                    // update the db with cHomology values
                    DBModuleFactory.getBlastModuleInstance().updateMethylCHomologyCheck(seqNo, isCHomologyList, strandType);
                    itsTopFrame.updateViewSeqDetails(strandType);
                }               
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        
    }
    
	/**
     * Cross Homology Action
     * 
     */
    private void crossHomologyAction(){
        // Both alignment-type branches show the dialog and, on OK, store cHomologyList and refresh
        // the details; only the first selected sequence is used.
        try {
            List selSeqList = itsTopFrame.getSelectedSeqInfo();
            if(selSeqList.isEmpty())
            {
                return;
            }
            int seqNo = ((SelectedSeqInfo)selSeqList.get(0)).getSeqNo();
            List cHomologyList = DBModuleFactory.getBlastModuleInstance().getCHomologySeqList(seqNo);
            int type = DBModuleFactory.getBlastModuleInstance().getBlastAlignmentType(seqNo);
            if(type == 2){
                MicrobCHomologyDlg chomologyDlg = new MicrobCHomologyDlg(itsTopFrame, cHomologyList, BDFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")+".htm"); //$NON-NLS-1$ //$NON-NLS-2$
				chomologyDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int confirm = chomologyDlg.showDlg();
                if(confirm == JOptionPane.OK_OPTION)
                {
                    // update the db with cHomology values
                    DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo, cHomologyList);
                    itsTopFrame.updateViewSeqDetails();
                }
            }
            else{
                MicrobCHomologyDlg chomologyDlg = new MicrobCHomologyDlg(itsTopFrame, cHomologyList, BDFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")+".htm"); //$NON-NLS-1$ //$NON-NLS-2$
				chomologyDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int confirm = chomologyDlg.showDlg();
                if(confirm == JOptionPane.OK_OPTION)
                {
                    // update the db with cHomology values
                    DBModuleFactory.getBlastModuleInstance().updateCHomologyCheck(seqNo, cHomologyList);
                    itsTopFrame.updateViewSeqDetails();
                }               
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
	/**
     * Cross Homology Methylight action
     * 
     */
    private void crossHomologyMethylAction(){
        try {
            List selSeqList = itsTopFrame.getSelectedSeqInfo();
            if(selSeqList.isEmpty())
            {
                return;
            }
            int seqNo = ((SelectedSeqInfo)selSeqList.get(0)).getSeqNo();
           
            JTable methylTable = ((BDTopFrame)itsTopFrame).getBlastPanel().getTable();
			// Column 6 of the selected blast-table row holds an integer used as the strand
			// argument below. load() selects row 0 in this mode so a row is normally selected;
			// getSelectedRow gives -1 when none is, and any resulting exception is printed.
			int accno = Integer.parseInt(methylTable.getModel().getValueAt(methylTable.getSelectedRow(),6).toString());
          			
            List cHomologyList = DBModuleFactory.getBlastModuleInstance().getMethylCHomologySeqList(seqNo, accno);            
            
			String status = DBModuleFactory.getCpGIslandModuleInstance().getMethyLightAssayBlastStatus(seqNo, accno);

            // A NOT_FOUND assay status ends with an information message and no dialog.
            if(status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])){
				JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("NO_CROSS_HOMOLOGY_FOUND_MSG"), BDMSGBundle.getValue("NO_CROSS_HOMOLOGY_FOUND_TITLE"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-2$  //$NON-NLS-1$
				return;
			}
			
            // As in showMethylCHomology, type 2 stores the list and other types store the dialog's
            // checked flags.
            int type = DBModuleFactory.getBlastModuleInstance().getMethylBlastAlignmentType(seqNo, accno);

            if(type == 2){
                MicrobCHomologyDlg chomologyDlg = new MicrobCHomologyDlg(itsTopFrame, cHomologyList, BDFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")+".htm", accno); //$NON-NLS-1$ //$NON-NLS-2$
				chomologyDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int confirm = chomologyDlg.showDlg();
                if(confirm == JOptionPane.OK_OPTION)
                {
                    // update the db with cHomology values
                    DBModuleFactory.getBlastModuleInstance().updateMethylCHomologyCheck(seqNo, cHomologyList, accno);
                    itsTopFrame.updateViewSeqDetails(accno);
                }
            }
            else{
                MicrobCHomologyDlg chomologyDlg = new MicrobCHomologyDlg(itsTopFrame, cHomologyList, BDFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")+".htm", accno); //$NON-NLS-1$ //$NON-NLS-2$
				chomologyDlg.setBlastDetailAction(itsTopFrame.getBlastResultAction());
                int confirm = chomologyDlg.showDlg();
                if(confirm == JOptionPane.OK_OPTION)
                {
					boolean[] isCHomologyList = chomologyDlg.getCheckedValues();

                    // update the db with cHomology values
                    DBModuleFactory.getBlastModuleInstance().updateMethylCHomologyCheck(seqNo, isCHomologyList, accno);
                    itsTopFrame.updateViewSeqDetails(accno);
                }               
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Loads the blast results of the first selected sequence into the table.
	 */	
	public void load(){
		// Get the selected sequence information
        SelectedSeqInfo seqInfo = 
            (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

		String searchStatus = "";		
				
		// Status text from the BLAST column of the first selected sequence's row in the
		// search-status table.
		searchStatus = (String)itsTopFrame.getSearchStatusTable().getModel().getValueAt(seqInfo.getTableIndex(), GUIConstants.BLAST_COLUMN_INDEX);		
		
		// Get blast details for the selected seq
		Vector dataVec = DBModuleFactory.getBlastModuleInstance().getDataVector(seqInfo.getSeqNo(),itsTopFrame.getApp().getAppMode(), getSelResultNos(seqInfo.getSeqNo()));
		
		// If the first row's column 0 contains "complete sequence", ignoring case, column 3 of
		// that row is replaced by the status text read above; other rows keep their stored values.
		if(!dataVec.isEmpty()){
			Vector tempVector = (Vector)dataVec.get(0);
			String tempString = (String)tempVector.get(0);
			String accNoString = tempString.toLowerCase();
			if(accNoString.indexOf("complete sequence")  > -1)
				tempVector.set(3,searchStatus);
		}
		// Add the blast details to the table
		((PDefaultTableModel)itsTableModel).setModel(dataVec);
		// Row 0 is selected so crossHomologyMethylAction, which reads the selected row, finds one.
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
			if( 	((BDTopFrame)itsTopFrame).getBlastPanel().getTable().getRowCount()>0){
				((BDTopFrame)itsTopFrame).getBlastPanel().getTable().setRowSelectionInterval(0, 0);
			}
	   }			
	}		
	
	/**
	 * Loads the blast results of the selected multiplex group into the table.
	 */		
	public void loadResults(){
		// Only the first selected multiplex group is loaded.
		SelectedMuxGroupInfo group = 
            (SelectedMuxGroupInfo)((BDTopFrame)itsTopFrame).getMuxSelectedGroupInfo().get(0);
		
		int groupNo = group.getGroupNo();
		int setNo = group.getSetNo();
		
		Vector dataVec = DBModuleFactory.getBlastModuleInstance().getMuxDataVector(groupNo, setNo,itsTopFrame.getApp().getAppMode());
		// Add the blast details to the table
		((PDefaultTableModel)itsTableModel).setModel(dataVec);		
	}

	/**
	 * Returns the primer pair number followed by the probe numbers of the sequence
	 * in the given multiplex group and set.
	 */	
	public int[] getMuxSelResultNos(int seqNo,int groupNo, int setNo){
		// Layout is [pairNo, probe1, probe2, ...]; e.g. pair 7 with probes 3 and 9 gives {7, 3,
		// 9}, and with no probes the array is {7}.
		int primerPairNo = getMuxSelectedPPairNo(seqNo,groupNo, setNo);		
		List probeNoList = getMuxSelectedProbeNo(seqNo, groupNo, setNo);
		int[] selMuxIds = new int[probeNoList.size()+1];
		selMuxIds[0] = primerPairNo;		
		for(int i=0;i<probeNoList.size();i++){			
			selMuxIds[i+1] = ((Integer)probeNoList.get(i)).intValue();		
		}
		return selMuxIds;
	}
	
	/**
	 * Returns the primer pair number followed by the selected probe numbers of the sequence.
	 */
	public int[] getSelResultNos(int seqNo){
		// Same layout for the non-multiplex selection: slot 0 holds the selected pair number and
		// the checked probe numbers follow in list order.
		int primerPairNo = getSelectedPPairNo(seqNo);
		List probeNoList = getSelectedProbeNo(seqNo);
		int[] selIds = new int[probeNoList.size()+1];
		selIds[0] = primerPairNo;		
		for(int i=0;i<probeNoList.size();i++){			
			selIds[i+1] = ((Integer)probeNoList.get(i)).intValue();		
		}
		return selIds;
	}
	
	public void export(){
	}
	
	/**
	 * BLAST_COMPLETE_SEQUENCE shows the complete-sequence page with seqNo used as the strand code;
	 * other types pass opt as the oligo's acc argument and seqNo as the strand.
	 */
	public void export(int opt, int seqNo){
		if(opt == IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
			viewMethylBlastResult(seqNo);	
		}
		else{
			viewMethylBlastOligoResult(opt, seqNo);
		}
	}

	public void exportMethylResults(int opt){

		SelectedSeqInfo selinfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		int seqNo = selinfo.getSeqNo();		
		int accnocount = -1;
		// Strand codes with results for the first selected sequence: one code gives a
		// single-strand page, otherwise all codes go into one combined page in vector order.
		Vector accnoVect = DBModuleFactory.getBlastModuleInstance().getMethylDataVector(seqNo);
		if(accnoVect.size() == 1){
			viewMethylBlastResult(Integer.parseInt(accnoVect.get(0).toString()));
		}
		else{
			// accnocount starts at -1 and is incremented before use, so codes a, b, c fill
			// result[0], result[1], result[2]. An empty vector reaches this branch with a
			// zero-length array.
			int[] result =new int[accnoVect.size()];
			Iterator it = accnoVect.iterator();
			while(it.hasNext()){
				accnocount++;
				result[accnocount] = ((Integer)it.next()).intValue();
			}
			viewCompleteMethylBlastResult( result);
		}	

	}		

	/**
	 * As above, but the multi-strand case uses the caller's array; blastSearch passes
	 * itsBlastStrandSearchType.
	 */
	public void exportMethylResults(int opt, int[] result){

		SelectedSeqInfo selinfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
		int seqNo = selinfo.getSeqNo();		
		Vector accnoVect = DBModuleFactory.getBlastModuleInstance().getMethylDataVector(seqNo);
		if(accnoVect.size() == 1){
			viewMethylBlastResult(Integer.parseInt(accnoVect.get(0).toString()));
		}
		else{
			viewCompleteMethylBlastResult(result);
		}	
	}		
	
	/**
	 * Runs an oligo blast search for the selected sequences that have results.
	 */
	public void blastSearch(int blastAppSearchType){
		
		// Result tab by type: primer tab for amplicon and primer pair, probe tab for BLAST_PROBE,
		// BLAST tab for beacon, TaqMan and FRET probes; any other type leaves the result tab
		// unchanged.
		int tabtoview = -1;
		
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(GUIConstants.SEARCH_STATUS_TAB);
		
		switch(blastAppSearchType)
		{
			case IBlastDataModel.BLAST_AMPLICON:
			case IBlastDataModel.BLAST_PRIMER_PAIR:
				tabtoview = GUIConstants.PRIMER_TAB;
				itsTopFrame.setSelectedResultTab(tabtoview);
				break;
			case IBlastDataModel.BLAST_PROBE:
				tabtoview = GUIConstants.PROBE_TAB;
				itsTopFrame.setSelectedResultTab(tabtoview);
				break;        
			case IBlastDataModel.BLAST_BEACON_PROBE:
				tabtoview = GUIConstants.BLAST_TAB;
				itsTopFrame.setSelectedResultTab(tabtoview);
				break; 
			case IBlastDataModel.BLAST_TAQMAN_PROBE:
				tabtoview = GUIConstants.BLAST_TAB;
				itsTopFrame.setSelectedResultTab(tabtoview);
				break; 
			case IBlastDataModel.BLAST_FRET_PROBE:
				tabtoview = GUIConstants.BLAST_TAB;
				itsTopFrame.setSelectedResultTab(tabtoview);
				break;					        	
		}

		// Only sequences whose status column shows a result are searched; if none remain, an
		// information message built from type-specific wording is shown and nothing runs.
		List selSeqList = getSeqsWithResults(itsTopFrame.getSelectedSeqInfo(), blastAppSearchType);
		boolean noRes = false;
		if(selSeqList.isEmpty())
		{
			noRes = true;
		}
		
		if(noRes){
			
			String bcParam = "";
			// BLAST_PROBE uses the probe-search wording; every other type, including beacon,
			// TaqMan and FRET probes, uses the primer-search wording.
			if(blastAppSearchType == IBlastDataModel.BLAST_PROBE){
				bcParam = BDMSGBundle.getValue("BLAST_MESSAGE_PROBESEARCH");//$NON-NLS-1$
			}
			else{
				bcParam = BDMSGBundle.getValue("BLAST_MESSAGE_PRIMERSEARCH");//$NON-NLS-1$
			}
		
			String amplitude = "";
		
			switch(blastAppSearchType)
			{
				case IBlastDataModel.BLAST_AMPLICON:
					amplitude = BDMSGBundle.getValue("BLAST_MESSAGE_AMPLICON");//$NON-NLS-1$
					break;
				case IBlastDataModel.BLAST_PRIMER_PAIR:
					amplitude = BDMSGBundle.getValue("BLAST_MESSAGE_PRIMER");//$NON-NLS-1$
					break;
				case IBlastDataModel.BLAST_PROBE:
					amplitude = BDMSGBundle.getValue("BLAST_MESSAGE_PROBE");//$NON-NLS-1$
					break;
				case IBlastDataModel.BLAST_BEACON_PROBE:
					amplitude = BDMSGBundle.getValue("BLAST_MESSAGE_BEACON_PROBE");//$NON-NLS-1$
					break;
				case IBlastDataModel.BLAST_TAQMAN_PROBE:
					amplitude = BDMSGBundle.getValue("BLAST_MESSAGE_TAQMAN_PROBE");//$NON-NLS-1$
					break;
				case IBlastDataModel.BLAST_FRET_PROBE:
					amplitude = BDMSGBundle.getValue("BLAST_MESSAGE_FRET_PROBE");//$NON-NLS-1$
					break;
				
			}

			// The message joins five bundle texts with single spaces; a type outside the switch
			// leaves the middle part empty.
			JOptionPane.showMessageDialog(itsTopFrame, BDMSGBundle.getValue("BLAST_MESSAGE_1")+" "+amplitude+" "+BDMSGBundle.getValue("BLAST_MESSAGE_2")+" "+bcParam+" "+BDMSGBundle.getValue("BLAST_MESSAGE_3"), PApplication.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
			return;
		}	

		// Else get the input parameters for the blast search
		String dialogTitle = BDMenuBundle.getValue("BLAST_OLIGO_DLG_TITLE"); //$NON-NLS-1$ 
					
		// Parameters from this dialog go to blastSearch with the filtered list, so sequences
		// without results are not searched.
		OligoBlastSearchDlg blastSearch = new OligoBlastSearchDlg(itsTopFrame,BDFileBundle.getValue("BLAST_Search_Parameters")+".htm", //$NON-NLS-1$ //$NON-NLS-2$
				BDFileBundle.getValue("BLAST_ADV_HELP_INDEX"),//Help for BLAST tool tips //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_HELP_FILE"), //$NON-NLS-1$
				BDFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),//Local help for genome tab //$NON-NLS-1$
				dialogTitle,blastAppSearchType,false);
		int confirm = blastSearch.showDlg();

		// Exit routine - Return if the exit/cancel button has been selected
		if(confirm != JOptionPane.OK_OPTION)
		{
			return;
		}
                
		// Else get the input parameters for the blast search
		BlastParameter blastParam = blastSearch.getBlastParameter();	
		
		// start process here for blast sequence
		blastSearch(blastParam, blastAppSearchType,selSeqList);
		// Display the result of blast in respective tab
		itsTopFrame.showResultsPerSeq();
	}
   
	/**
	 * Returns the sequences whose search status for the given search type
	 * is neither "not performed" nor blank.
	 */
	private List getSeqsWithResults(List selseqList, int blastAppSearchType){

		// Column by type: primer column for amplicon and primer pair, probe column for the four
		// probe types, column 0 for anything else.
		int primerOpt;

		switch(blastAppSearchType)
		{
			case IBlastDataModel.BLAST_AMPLICON:
			case IBlastDataModel.BLAST_PRIMER_PAIR:
				primerOpt = GUIConstants.PRIMER_COLUMN_INDEX;
				break;
			case IBlastDataModel.BLAST_PROBE:
			case IBlastDataModel.BLAST_BEACON_PROBE:
			case IBlastDataModel.BLAST_TAQMAN_PROBE:
			case IBlastDataModel.BLAST_FRET_PROBE:
				primerOpt = GUIConstants.PROBE_COLUMN_INDEX;
				break;	
			default:
				primerOpt = 0;
		}

		TableModel model = itsTopFrame.getSearchStatusTable().getModel();

		List l = new ArrayList();
		// The comparison text is the NOT_FOUND status, upper-cased with Locale.ENGLISH like each
		// cell, so case and the default locale do not affect the match.
		String notPerformed = IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND].toUpperCase(Locale.ENGLISH);
		// A cell holding a single space also counts as no result.
		String values = " " ;

		for(int i=0;i<selseqList.size();i++)
		{
			SelectedSeqInfo selseqinfo = (SelectedSeqInfo)selseqList.get(i);
			// Rows are found by getTableIndex, not by position in selseqList; cells must be
			// Strings for the cast.
			String value  =  ((String)model
				.getValueAt(selseqinfo.getTableIndex(), primerOpt)).toUpperCase(Locale.ENGLISH);
			if(!value.equals(notPerformed) && !value.equals(values)){
				l.add(selseqinfo);
			}
		}

		return l;
	}
	
	/**
	 * Returns the checked probe numbers of the sequence for the current application mode.
	 */
	protected List getSelectedProbeNo(int seqNo)
	{
		// Beacon and Scorpion modes return the module's list as it comes; TaqMan, FRET and
		// METHYLIGHT_TAQMAN modes map each checked object to its probe number as an Integer. Any
		// other mode returns an empty list, so blastSearch builds no probe entries for it.
		List probeNoList = new ArrayList();			                
		if(itsTopFrame.getApp().getAppMode()==IAppParameters.BEACON_MODE){
			probeNoList = DBModuleFactory.getBeaconModuleInstance().getCheckedBeaconNoList(seqNo);
		}
		else if(itsTopFrame.getApp().getAppMode()==IAppParameters.TAQMAN_MODE){
			List probeList = DBModuleFactory.getTaqManModuleInstance().getCheckedTaqManList(seqNo);		 
			for(int i=0; i<probeList.size(); i++){
				int probeNo = ((TaqMan)probeList.get(i)).getProbeNo(); 		            
				probeNoList.add(new Integer(probeNo));
			}
		}
		else if(itsTopFrame.getApp().getAppMode()==IAppParameters.FRET_MODE){
			List probeList = DBModuleFactory.getFRETProbeModuleInstance().getCheckedFRETProbeList(seqNo);		 
			for(int i=0; i<probeList.size(); i++){
				int probeNo = ((FRETProbe)probeList.get(i)).getProbeNo(); 		            
				probeNoList.add(new Integer(probeNo));
			}
		}
		else if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
			List primerList = DBModuleFactory.getMethylTaqManModuleInstance().getCheckedMethylTaqManList(seqNo);		 
			for(int i=0; i<primerList.size(); i++){
				int primerno = ((MethylTaqMan)primerList.get(i)).getProbeNo(); 		            
				probeNoList.add(new Integer(primerno));
			}
		}
		else if(itsTopFrame.getApp().getAppMode()==IAppParameters.SCORPION_MODE){
			probeNoList = DBModuleFactory.getScorpBeaconModuleInstance().getCheckedScorpionNoList(seqNo);
		}
		
		return probeNoList;
	}	
	
	/**
	 * Returns the checked probe numbers of the sequence for the given strand type.
	 */
	protected List getSelectedProbeNo(int seqNo, int strandType)
	{
		// Only METHYLIGHT_TAQMAN_MODE filters by strand; other modes get an empty list.
		List probeNoList = new ArrayList();			                

		if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){
			List primerList = DBModuleFactory.getMethylTaqManModuleInstance().getCheckedMethylTaqManList(seqNo,strandType);		 
			for(int i=0; i<primerList.size(); i++){
				int primerno = ((MethylTaqMan)primerList.get(i)).getProbeNo(); 		            
				probeNoList.add(new Integer(primerno));
			}
		}
		return probeNoList;
	}

	
	/**
	 * Returns the probe numbers of the sequence in the given multiplex group and set.
	 */
	protected List getMuxSelectedProbeNo(int seqNo, int groupNo, int setNo)
	{
		// The module's elements are copied one by one into a new list; blastSearch casts them to
		// Integer and viewMuxBlastResult parses their text.
		List probeNoList = new ArrayList();			                 
		List primerList = DBModuleFactory.getTaqManMultiplexModuleInstance().getTaqManList(
				seqNo, groupNo, setNo);		 
		
		for(int i=0; i<primerList.size(); i++){
			probeNoList.add(primerList.get(i));
		}
		return probeNoList;
	}	
		
	/**
	 * Does nothing here.
	 */
	public void updateReactionCondition(int appmode) {		
	}
	
	/**
	 * Writes the blast result of the complete sequence for the given strand
	 * to the output file and opens it in the browser.
	 */
	public void viewMethylBlastResult(int complSeqNo){
		// The header is chosen from the strand code; any code not matched above, including
		// UT_ANTI_SENSE_STRAND, gets the untreated antisense header. It is built before the
		// empty-selection check, which returns without writing a file.
		String outputData = ""; //$NON-NLS-1$
		
		String resultStr = "" ; //$NON-NLS-1$
				
		if(complSeqNo == IAppParameters.ME_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-1$
		else if(complSeqNo == IAppParameters.ME_ANTI_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else if(complSeqNo == IAppParameters.UM_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else if(complSeqNo == IAppParameters.UM_ANTI_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else if(complSeqNo == IAppParameters.UT_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
				
		if(itsTopFrame.getSelectedSeqInfo().isEmpty())
		{
			return;
		}
		else
		{
			SelectedSeqInfo selinfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			// Get the accession id and sequence length for reference
			try 
			{
				// The single id goes through a one-element list; -1 from a failed lookup is passed
				// on to getMethylBlastResultPg unchanged.
				List itsAccId = new ArrayList();
				int accid;				
								
				accid = getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), complSeqNo);
				
				itsAccId.add(Integer.toString(accid));
				for(int j=0;j<itsAccId.size();j++)
				{
					accid = Integer.parseInt((String) itsAccId.get(j));					
					outputData += resultStr;  
					outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(accid);					
				}
					
				/* Save the output to a file in the out directory */
				
				String dir = System.getProperty("user.dir") //$NON-NLS-1$
				+ System.getProperty("file.separator") //$NON-NLS-1$
				+ FileBundle.getValue("OUT_FILES_FOLDER") //$NON-NLS-1$
				+ System.getProperty("file.separator"); //$NON-NLS-1$
			
				dir += FileBundle.getValue("OUTPUT_FILE"); //$NON-NLS-1$
	
				// Copy the result to the "output" in the out folder
				com.braderen.common.general.utility.CommonUtils.writeFile(outputData, dir);
	
				// Display using browser
				SiteLauncher.displaySite("file://" + dir); //$NON-NLS-1$
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		} 	
	}
	
	/**
	 * Writes the oligo blast result for the given strand to the output file
	 * and opens it in the browser.
	 */
	public void viewMethylBlastOligoResult(int accNoCount, int complSeqNo){
		// Same header rules as viewMethylBlastResult; the id comes from getMethylBlastIdForOligo
		// with accNoCount as the acc argument.
		String outputData = ""; //$NON-NLS-1$

		String resultStr = "" ; //$NON-NLS-1$
	
		if(complSeqNo == IAppParameters.ME_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-1$
		else if(complSeqNo == IAppParameters.ME_ANTI_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else if(complSeqNo == IAppParameters.UM_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else if(complSeqNo == IAppParameters.UM_ANTI_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else if(complSeqNo == IAppParameters.UT_SENSE_STRAND)
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		else
			resultStr = "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND")+"</U>\n\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		if(itsTopFrame.getSelectedSeqInfo().isEmpty())
		{
			return;
		}
		else
		{
			SelectedSeqInfo selinfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			// Get the accession id and sequence length for reference
			try 
			{
				List itsAccId = new ArrayList();
				int accid;
				
				// A failed lookup gives -1, which is passed on unchanged.
				accid = getMethylBlastIdForOligo(selinfo.getSeqNo(), accNoCount, complSeqNo);
				
				itsAccId.add(Integer.toString(accid));
				for(int j=0;j<itsAccId.size();j++)
				{
					accid = Integer.parseInt((String) itsAccId.get(j));					
					outputData += resultStr;  
					outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(accid);					
				}
					
				/* Save the output to a file in the out directory */
				
				String dir = System.getProperty("user.dir") //$NON-NLS-1$
				+ System.getProperty("file.separator") //$NON-NLS-1$
				+ FileBundle.getValue("OUT_FILES_FOLDER") //$NON-NLS-1$
				+ System.getProperty("file.separator"); //$NON-NLS-1$
			
				dir += FileBundle.getValue("OUTPUT_FILE"); //$NON-NLS-1$
	
				// Copy the result to the "output" in the out folder
				com.braderen.common.general.utility.CommonUtils.writeFile(outputData, dir);
	
				// Display using browser
				SiteLauncher.displaySite("file://" + dir); //$NON-NLS-1$
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		} 	
	}	

	/**
	 * Writes the blast results of all six strands of the complete sequence
	 * to the output file and opens it in the browser.
	 */
	protected void viewCompleteMethylBlastResult(){
		// Fixed order: methyl sense and antisense, unmethylated sense and antisense, untreated
		// sense and antisense. Each section is a header and its page, followed by an <HR> rule
		// except after the last, then </HTML> closes the page.
		String outputData = ""; //$NON-NLS-1$
		int methylSeqno = -1;
				
		if(itsTopFrame.getSelectedSeqInfo().isEmpty())
		{
			return;
		}
		else
		{
			SelectedSeqInfo selinfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			// Get the accession id and sequence length for reference
			try 
			{
			
				outputData += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_SENSE_STRAND")+"</U>\n\n";
			
											
				methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.ME_SENSE_STRAND);								
				
				outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
					
				outputData += "<HR>\n\n\n";

				// Anti-Sense
				outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND")+"</U>";
								
				methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.ME_ANTI_SENSE_STRAND);								
				
				outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
				
				outputData += "<HR>\n\n\n";
				
				outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_SENSE_STRAND")+"</U>";
								
				methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UM_SENSE_STRAND);								
				
				outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
				
				outputData += "<HR>\n\n\n";
				
				outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND")+"</U>";
								
				methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UM_ANTI_SENSE_STRAND);								
				
				outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
				
				outputData += "<HR>\n\n\n";
				
				outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_SENSE_STRAND")+"</U>";
								
				methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UT_SENSE_STRAND);								
				
				outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);

				outputData += "<HR>\n\n\n";
				
				outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND")+"</U>";
								
				methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UT_ANTI_SENSE_STRAND);								
				
				outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
			
				outputData += "</HTML>";

				/* Save the output to a file in the out directory */
				
				String dir = System.getProperty("user.dir") //$NON-NLS-1$
				+ System.getProperty("file.separator") //$NON-NLS-1$
				+ FileBundle.getValue("OUT_FILES_FOLDER") //$NON-NLS-1$
				+ System.getProperty("file.separator"); //$NON-NLS-1$
			
				dir += FileBundle.getValue("OUTPUT_FILE"); //$NON-NLS-1$
	
				// Copy the result to the "output" in the out folder
				com.braderen.common.general.utility.CommonUtils.writeFile(outputData, dir);
	
				// Display using browser
				SiteLauncher.displaySite("file://" + dir); //$NON-NLS-1$
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		} 	
	}
	
	/**
	 * Writes the blast results of the given strands of the complete sequence
	 * to the output file and opens it in the browser.
	 */
	protected void viewCompleteMethylBlastResult(int[] result){
		String outputData = ""; //$NON-NLS-1$
		int methylSeqno =-1;
		if(itsTopFrame.getSelectedSeqInfo().isEmpty())
		{
			return;
		}
		else
		{
			SelectedSeqInfo selinfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
			// Get the accession id and sequence length for reference
			
			try 
			{
					
				// Sections follow the array order and each ends with an <HR> rule; codes matching
				// none of the six constants add nothing, and only the ME_SENSE_STRAND section
				// writes the opening <HTML> tag.
				for(int i=0; i<result.length;i++){				
									
					if(result[i] == IAppParameters.ME_SENSE_STRAND){
									
						outputData += "<HTML><U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_SENSE_STRAND")+"</U>\n\n";
													
						methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.ME_SENSE_STRAND);								
											
						outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
							
						outputData += "<HR>\n\n\n";
					}
					else if(result[i] == IAppParameters.ME_ANTI_SENSE_STRAND){

						outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_METHYL_ANTI_SENSE_STRAND")+"</U>";
											
						methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.ME_ANTI_SENSE_STRAND);								
											
						outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
					
						outputData += "<HR>\n\n\n";
					}
					else if(result[i] == IAppParameters.UM_SENSE_STRAND){
						outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_SENSE_STRAND")+"</U>";
										
						methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UM_SENSE_STRAND);								
											
						outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
						
						outputData += "<HR>\n\n\n";
					}
					else if(result[i] == IAppParameters.UM_ANTI_SENSE_STRAND){
						
						outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNMETHYL_ANTI_SENSE_STRAND")+"</U>";
										
						methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UM_ANTI_SENSE_STRAND);								
											
						outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
						
						outputData += "<HR>\n\n\n";
					}
					else if(result[i] == IAppParameters.UT_SENSE_STRAND){
						outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_SENSE_STRAND")+"</U>";
										
						methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UT_SENSE_STRAND);								
											
						outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
		
						outputData += "<HR>\n\n\n";
					}
					else if(result[i] == IAppParameters.UT_ANTI_SENSE_STRAND){
						
						outputData += "<U>"+MSGBundle.getValue("BLAST_MESSAGE_UNTREATED_ANTI_SENSE_STRAND")+"</U>";
										
						methylSeqno =getMethylBlastIdForCompleteSequence(selinfo.getSeqNo(), IAppParameters.UT_ANTI_SENSE_STRAND);								
											
						outputData += DBModuleFactory.getBlastModuleInstance().getMethylBlastResultPg(methylSeqno);
						outputData += "<HR>\n\n\n";
					}
				
				}
				
				// The closing tag is added even when the array is empty, giving a file with that
				// tag alone.
				outputData += "</HTML>";

				/* Save the output to a file in the out directory */
				
				String dir = System.getProperty("user.dir") //$NON-NLS-1$
				+ System.getProperty("file.separator") //$NON-NLS-1$
				+ FileBundle.getValue("OUT_FILES_FOLDER") //$NON-NLS-1$
				+ System.getProperty("file.separator"); //$NON-NLS-1$
			
				dir += FileBundle.getValue("OUTPUT_FILE"); //$NON-NLS-1$
	
				// Copy the result to the "output" in the out folder
				com.braderen.common.general.utility.CommonUtils.writeFile(outputData, dir);
	
				// Display using browser
				SiteLauncher.displaySite("file://" + dir); //$NON-NLS-1$
				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			} 
		} 	
	}
	/**
	 * Returns the methyl blast id of the complete sequence for the given strand, or -1 on error.
	 */
	public int getMethylBlastIdForCompleteSequence(int seqNo, int strand){
		// Any exception from the module yields -1 instead of propagating to the caller.
		int accId = -1;
		try{
			accId = DBModuleFactory.getBlastModuleInstance().getMethylBlastIdForSeq(seqNo, strand);
		}catch (Exception e) {
			return -1;
		}
		return accId;
	}
	
	/**
	 * Returns the methyl blast id of the oligo for the given strand, or -1 on error.
	 */
	public int getMethylBlastIdForOligo(int seqNo, int acc, int strand){
		// Same rule for oligo results: any exception yields -1.
		int accId = -1;
		try{
			accId = DBModuleFactory.getBlastModuleInstance().getMethylBlastIdForOligoBlast(seqNo, acc, strand);
		}catch (Exception e) {
			return -1;
		}
		return accId;
	}	

	/**
	 * Writes the multiplex blast results of the sequence to the output file
	 * and opens it in the browser.
	 */
	public void viewMuxBlastResult(int opt, int selSeqNo){
		// Uses the first selected multiplex group. Probe types page every multiplex probe number;
		// primer pair and amplicon page the single pair number, added as a String, so the toString
		// parse in the loop handles both kinds of element.
		String outputData = ""; //$NON-NLS-1$
		SelectedMuxGroupInfo group = 
            (SelectedMuxGroupInfo)itsTopFrame.getMuxSelectedGroupInfo().get(0);
		
		int groupNo = group.getGroupNo();
		int setNo = group.getSetNo();
		
		try 
		{
			List resultNoList;

			// check if its amplicon or primer
			if(opt != IBlastDataModel.BLAST_PRIMER_PAIR && opt != IBlastDataModel.BLAST_AMPLICON){
				resultNoList = getMuxSelectedProbeNo(selSeqNo, groupNo, setNo);
			}
			else{
				int primerPairNo = getMuxSelectedPPairNo(selSeqNo, groupNo, setNo);
				resultNoList = new ArrayList();
				resultNoList.add(Integer.toString(primerPairNo));
			}
			for(int j=0;j<resultNoList.size();j++)
			{
				int accid = Integer.parseInt(resultNoList.get(j).toString());
				// Pages are appended in list order into one output file.
				outputData += DBModuleFactory.getBlastModuleInstance().getMuxBlastResultPg(selSeqNo, 
						itsTopFrame.getApp().getAppMode(), opt,accid, groupNo, setNo);					
			}
				
			/* Save the output to a file in the out directory */
			
			String dir = System.getProperty("user.dir") //$NON-NLS-1$
			+ System.getProperty("file.separator") //$NON-NLS-1$
			+ FileBundle.getValue("OUT_FILES_FOLDER") //$NON-NLS-1$
			+ System.getProperty("file.separator"); //$NON-NLS-1$
			
			dir += FileBundle.getValue("OUTPUT_FILE"); //$NON-NLS-1$

			// Copy the result to the "output" in the out folder
			com.braderen.common.general.utility.CommonUtils.writeFile(outputData, dir);

			// Display using browser
			SiteLauncher.displaySite("file://" + dir); //$NON-NLS-1$
				
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}
	
	/**
	 * SearchStatusModel is assignable to this PDefaultTableModel field; the getter returns it
	 * typed as PDefaultTableModel.
	 */
	public void setMuxBlastStatusModel(SearchStatusModel itsMuxBlastStatusModel) {
		this.itsMuxBlastStatusModel = itsMuxBlastStatusModel;
	}
	
	public PDefaultTableModel getMuxBlastStatusModel() {
		return itsMuxBlastStatusModel;
	}
	
	/**
     * Returns the accession numbers of selected sequences without results for
     * the given search, and removes these sequences from the selection list.
     * @param samesearch search type
     */
	private String getStatusStr( int samesearch){
		// The count is reset and itsSelSeqList is reloaded from the frame on each call, so an
		// earlier call's drops do not carry over.
		itsNoResultCount =0;
		itsSelSeqList = itsTopFrame.getSelectedSeqInfo();
        //get search status column
        TableModel seqresultmodel = itsTopFrame.getSearchStatusTable().getModel();
		boolean empty = true;
		String pre_status = ""; //$NON-NLS-1$
		SelectedSeqInfo seqinfo;
		StringBuffer samelist = new StringBuffer( );
		for(Iterator it = itsSelSeqList.iterator(); it.hasNext();) {
			seqinfo = (SelectedSeqInfo)it.next();
			try {	         	
				// Status column by type: for pair and amplicon, the METHYLTAQMAN column in
				// METHYLIGHT_TAQMAN_MODE and the PRIMER column otherwise; the TAQMAN column for
				// BLAST_PROBE; the PRIMER column for 108. Any other type keeps the previous row's
				// text, starting from an empty string.
				if(samesearch == IBlastDataModel.BLAST_PRIMER_PAIR || samesearch == IBlastDataModel.BLAST_AMPLICON) {
					if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){	
						 pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
					}
					else{
						pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
					}					
				} else if(samesearch == IBlastDataModel.BLAST_PROBE) {
					pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.TAQMAN_COLUMN_INDEX);
				} else if(samesearch == 108) {
					pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				}

				boolean selectall = false;

				if(samesearch == IBlastDataModel.BLAST_PRIMER_PAIR){

					// For search type BLAST_PRIMER_PAIR only statuses 0 and 3 count as "no result". For every
					// other type status 5 counts as well. getFoundStatusStr uses the mirrored
					// test, so the two lists never overlap.
					selectall = pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
					   pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]);					
				}
				else{
					selectall = pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) ||
						pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) ||
						pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);				
				}

				// it.remove() drops the sequence from the list object the frame returned; the
				// count lets callers tell when every selected sequence was dropped.
				if(selectall) {
					empty = false;
					samelist.append(seqinfo.getAccNo() + ", ");//$NON-NLS-1$
					//remove sequences without results from the selected sequence list (itsSelSeqList)
					it.remove();
					itsNoResultCount++;
				} 
			} catch(Exception se) {
				se.printStackTrace();
			}	
		}
		// Trims the trailing separator: for "A1, B2, " the comma of the last ", " goes, then the
		// last space, giving "A1, B2", and the appended period makes "A1, B2.".
		if(empty == false) {	
			samelist.deleteCharAt( samelist.toString().lastIndexOf(", "));//$NON-NLS-1$
			samelist.deleteCharAt( samelist.toString().lastIndexOf(" "));//$NON-NLS-1$
			samelist.append( ".");	//$NON-NLS-1$	
			return samelist.toString( );		 
		}
		// An empty string means no sequence lacks results; callers test its length.
		return new String("");	//$NON-NLS-1$	
	}
	
	/**
     * Returns the accession numbers of selected sequences with results for the given search.
     * @param samesearch search type
     */
	private String getFoundStatusStr(int samesearch){
        //get search status column
		List selseqinfolist = itsTopFrame.getSelectedSeqInfo();
        // Same column choice as getStatusStr, but it reads the frame selection directly and leaves
        // itsSelSeqList and itsNoResultCount untouched.
        TableModel seqresultmodel = itsTopFrame.getSearchStatusTable().getModel();
		boolean empty = true;
		String pre_status = ""; //$NON-NLS-1$
		
		SelectedSeqInfo seqinfo;
		StringBuffer samelist = new StringBuffer( );
		for(Iterator it = selseqinfolist.iterator(); it.hasNext();) {
			seqinfo = (SelectedSeqInfo)it.next();
			try {	         	
				if(samesearch == IBlastDataModel.BLAST_PRIMER_PAIR || samesearch == IBlastDataModel.BLAST_AMPLICON) {
					if(itsTopFrame.getApp().getAppMode()==IAppParameters.METHYLIGHT_TAQMAN_MODE){	
						 pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
					}
					else{
						pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
					}					
				} else if(samesearch == IBlastDataModel.BLAST_PROBE) {
					pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.TAQMAN_COLUMN_INDEX);
				} else if(samesearch == 108) {
					pre_status = (String) seqresultmodel.getValueAt( seqinfo.getTableIndex(), GUIConstants.PRIMER_COLUMN_INDEX);
				}

				boolean selectall = false;				

				if(samesearch == IBlastDataModel.BLAST_PRIMER_PAIR){
					
					selectall = !pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) &&
					!pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]);				
				}
				else{
					
					selectall = !pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]) &&
					!pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF]) &&
					!pre_status.equals(IAppParameters.SEARCH_STATUS[IAppParameters.EVAL]);				
				}

				// Accessions are joined and trimmed exactly as in getStatusStr, ending with a
				// period.
				if(selectall) {
					empty = false;
					samelist.append(seqinfo.getAccNo() + ", ");//$NON-NLS-1$
				} 
			} catch(Exception se) {
				se.printStackTrace();
			}	
		}
		if(empty == false) {	
			samelist.deleteCharAt( samelist.toString().lastIndexOf(", "));//$NON-NLS-1$
			samelist.deleteCharAt( samelist.toString().lastIndexOf(" "));//$NON-NLS-1$
			samelist.append( ".");	//$NON-NLS-1$	
			return samelist.toString( );		 
		}
		return new String("");	//$NON-NLS-1$	
	}
	
	public void search(int strandtype){
		// The strand stays in itsStrandTypeRedirect for this and later search() calls, since
		// nothing here resets it.
		itsStrandTypeRedirect = strandtype;
		search();
	}
}
