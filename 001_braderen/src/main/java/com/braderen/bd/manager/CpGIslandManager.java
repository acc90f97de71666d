/*
 * Runs the CpG island workflow for the first selected sequence: searching with CpGIslandFinder,
 * adding islands through a dialog, loading them into the island panel, and selecting, unselecting
 * and deleting them. After a search or addition stores islands, three sense/antisense pairs are
 * derived (through convertNonCpgCytosines, through convertAllCytosines, and unconverted) and each
 * pair is saved under its own strand codes. Status text is written both to column 1 of the search
 * status table and to the sequence module's CPGISLANDSEARCHSTATUS field. Changing islands clears
 * downstream methyl TaqMan results through updateMethylResults or updateCompleteMethylResults.
 * cpgIslandSearch runs search() on a new thread, which reads the fields it set beforehand and
 * reports to a progress dialog through a shared SearchProgressModel.
 */
package com.braderen.bd.manager;

import com.braderen.bd.BDFileBundle;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.gui.BDTopFrame;
import com.braderen.common.cpgisland.analysis.CpGIslandFinder;
import com.braderen.common.cpgisland.data.CpGIsland;
import com.braderen.common.cpgisland.data.CpGIslandSearchParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.cpgisland.database.CpGIslandModule;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandAddDlg;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandPanel;
import com.braderen.oligoproject.cpgisland.gui.CpGIslandSearchDlg;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class CpGIslandManager extends AbstractManager
{
    /**
     * Parameters read from the saved parameter file at each search or addition start, passed to
     * the search dialog and then used by search() on the worker thread; it gates searches by the
     * default window size.
     */
    private CpGIslandSearchParameters itsCpGIslandParam;
    /**
     * Selected sequence list captured before the search thread starts; only element 0 is used by
     * search() and the update methods.
     */
    private List itsSelSeqList;
    /**
     * Islands of the last search or addition; replaced with a new list at the start of each run,
     * then with the finder's or the dialog's list before being saved.
     */
    private List itsAllCpGIslandList;
    /**
     * Progress state shared between the search thread and the progress dialog; a new model is made
     * for every search, and search() must call setDone on each exit path so the dialog can end.
     */
    private SearchProgressModel itsSearchPrgModel;
    
    /** Action of the CpG island Select button */
    private Action itsSelectCpGAction;
    
    /** Action of the CpG island Unselect button */
    private Action itsUnselectCpGAction;
    
    /**
     * Search status table cached from the top frame; search(), updateMethylResults and
     * updateCompleteMethylResults write into its selected row, so it must be assigned before any
     * of them runs.
     */
    private JTable itsSeqTable;
    /**
     * Sense and antisense strands with non-CpG cytosines converted, kept from the most recent
     * search or addition and reset to empty at the start of each.
     */
    private String itsConvertedSenseStrand;
    private String itsConvertedAntisenseStrand;
    /**
     * Strand pair produced by convertAllCytosines in the last run.
     */
    private String itsUMConvertedSenseStrand;
    private String itsUMConvertedAntisenseStrand;
    /**
     * Unconverted strand pair of the last run; the sense strand is the raw bases.
     */
    private String itsUTConvertedSenseStrand;
    private String itsUTConvertedAntisenseStrand;
    
    /**
     * The superclass constructor runs first so that itsTopFrame and the inherited itsTableModel
     * exist before init() builds the model and actions.
     */
    public CpGIslandManager(TopFrame p_TopFrame)
    {
        super(p_TopFrame);
        init();
    }
    
    /**
     * Builds the island table model with three header columns (#, From, To) and no rows, and
     * creates the Select and Unselect actions that setAction later binds to the panel buttons.
     */
    private void init()
    {
        Vector vtHeader= new Vector();
        vtHeader.add(" # ");
        vtHeader.add(MenuBundle.getValue("FROM_COL"));
        vtHeader.add(MenuBundle.getValue("TO_COL"));
        
        Vector vtData= new Vector();
        
        // Assigns the inherited itsTableModel; load() and clearResults() cast it back to
        // PDefaultTableModel, so it must stay that type.
        itsTableModel= new PDefaultTableModel(vtData,vtHeader);
        
        itsSelectCpGAction= new AbstractAction(MenuBundle.getValue("SELECT_CPGISLAND_BTN"))
        {
            public void actionPerformed(ActionEvent e)
            {
                selectCpG();
            }
        };
        
        itsUnselectCpGAction= new AbstractAction(MenuBundle.getValue("UNSELECT_CPGISLAND_BTN"))
        {
            public void actionPerformed(ActionEvent e)
            {
                unselectCpG();
            }
        };
    }
    /**
     * Starts a CpG island search for the selected row of the search status table, asking for
     * confirmation first when existing results would be lost, then shows the parameter dialog and
     * runs search() in the background.
     */
    public void cpgIslandSearch()
    {
        // The island result tab is brought forward before any check, so it is shown even when the
        // method later returns early.
        itsTopFrame.setSelectedResultTab(GUIConstants.CPGISLAND_TAB);
        
        // Column 1 of the status table holds the CpG island status text, for example the ADDED
        // label after islands were entered by hand.
        Object cpgIslandNo= itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                itsTopFrame.getSearchStatusTable().getSelectedRow(),1);
        
        // Hand-added islands would be overwritten, so this branch always asks before searching;
        // the else branch asks only when methyl TaqMan data exists.
        if(cpgIslandNo.equals(MenuBundle.getValue("ADDED_LBL")))
        {
            int confirm=JOptionPane.showConfirmDialog(itsTopFrame,
                    BDMSGBundle.getValue("CONFIRM_CPGISLAND_SEARCH_MSG"), 
                    BDMenuBundle.getValue("CONFIRM_CPGISLAND_SEARCH_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            
            if(confirm==JOptionPane.YES_OPTION)
            {
                
                itsSeqTable= itsTopFrame.getSearchStatusTable();
                
                itsCpGIslandParam= readCpGIslandParam();
                
                // A sequence shorter than the default window size cannot be scanned; for example a
                // 150-base sequence with a window of 200 gets the SEQ_LEN_LESS message and the
                // method returns before showResultsPerSeq.
                if(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqLength()<itsCpGIslandParam.getDefaultWindowSize()){
                    
                    JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("SEQ_LEN_LESS"),
                            PApplication.APP_TITLE,
                            JOptionPane.INFORMATION_MESSAGE );
                    return;
                }
                itsTopFrame.setSelectedSeqTab(GUIConstants.SEARCH_STATUS_TAB);
                
                // Captured into the field here because search() runs on another thread and reads
                // itsSelSeqList rather than asking the frame.
                itsSelSeqList= itsTopFrame.getSelectedSeqInfo();
                CpGIslandSearchDlg searchDlg= new CpGIslandSearchDlg(itsTopFrame,itsSelSeqList,itsCpGIslandParam,BDFileBundle.getValue("CPGISLANDSEARCH_HELP_INDEX"));
                if(searchDlg.showDlg()==JOptionPane.OK_OPTION){
                    searchDlg.getParameters();
                    
                    itsSearchPrgModel= new SearchProgressModel(
                            BDMenuBundle.getValue("CPGISLAND_SEARCHPROGRESS_LBL"));
                    SearchProgressDialog searchDlgProgress=
                            new SearchProgressDialog(itsTopFrame,itsSearchPrgModel);
                    
                    // search() runs off the calling thread so the progress dialog can be shown
                    // while islands are searched; exceptions are only printed, and search() itself
                    // calls setDone to end the dialog.
                    Thread thread= new Thread(){
                        public void run(){
                            try{
                                search();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                            
                        }
                    };
                    thread.start();
                    // Shown after the thread is started; showResultsPerSeq below runs once this
                    // call returns.
                    searchDlgProgress.showDlg();
                }// end of showDlg() for search dialog
                
            }// end of JOptionPane
            
        }// end of if for ADDED
        
        else
        {
            // Same setup as the ADDED branch: cache the table, read parameters and reject
            // sequences shorter than the window size.
            itsSeqTable= itsTopFrame.getSearchStatusTable();
            
            itsCpGIslandParam= readCpGIslandParam();
            
            if(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqLength()<itsCpGIslandParam.getDefaultWindowSize()){
                
                JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("SEQ_LEN_LESS"),
                        PApplication.APP_TITLE,
                        JOptionPane.INFORMATION_MESSAGE );
                return;
            }
            
            // 2 means no confirmation was needed
            int confirm=2;
            // Reads the methyl TaqMan status cell of the selected row; the cast assumes that cell
            // holds a String.
            String methyl=  "";
            methyl= (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                    itsTopFrame.getSearchStatusTable().getSelectedRow(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
                            
            // Confirmation is asked only when the methyl TaqMan status is neither SEARCH_STATUS[NOT_PERF]
            // nor SEARCH_STATUS[NOT_FOUND], because only then is there methyl data the new search will
            // wipe.
            if(!(methyl.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF])) &&
            !(methyl.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND])))
            {
                confirm=JOptionPane.showConfirmDialog(itsTopFrame,
                        BDMSGBundle.getValue("CONFIRM_CPGISLAND_SEARCH_MSG"),
                        BDMenuBundle.getValue("CONFIRM_CPGISLAND_SEARCH_TITLE"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
            }
            
            // With a YES_NO dialog, YES gives 0 and NO gives 1, so the preset value 2 is the only
            // way a run proceeds without a question; pressing NO, or closing the dialog (which
            // gives -1), leads to the return below.
            if(confirm== JOptionPane.YES_OPTION || confirm== 2)
            {
                itsTopFrame.setSelectedSeqTab(GUIConstants.SEARCH_STATUS_TAB);
                
                itsSelSeqList= itsTopFrame.getSelectedSeqInfo();
                CpGIslandSearchDlg searchDlg= new CpGIslandSearchDlg(itsTopFrame,itsSelSeqList,
                        itsCpGIslandParam,BDFileBundle.getValue("CPGISLANDSEARCH_HELP_INDEX"));
                if(searchDlg.showDlg() == JOptionPane.OK_OPTION){
                    searchDlg.getParameters();
                    
                    itsSearchPrgModel= new SearchProgressModel( BDMenuBundle.getValue("CPGISLAND_SEARCHPROGRESS_LBL"));
                    SearchProgressDialog searchDlgProgress=
                            new SearchProgressDialog(itsTopFrame,itsSearchPrgModel);
                    
                    Thread thread= new Thread(){
                        public void run(){
                            try{
                                search();
                            }catch(Exception ex){
                                ex.printStackTrace();
                            }
                            
                        }
                    };
                    thread.start();
                    searchDlgProgress.showDlg();
                }// end of OK_OPTION
                
            }
            else
            {
                // Leaves without refreshing results, unlike the ADDED branch which reaches
                // showResultsPerSeq even after NO.
                return;
            }
            
        }
        
        // Refreshes the per-sequence result view after the progress dialog returns or the search
        // dialog is cancelled.
        itsTopFrame.showResultsPerSeq();
    }
    
    /**
     * Worker body of a search: reads the bases, runs CpGIslandFinder, and on success stores
     * islands plus three strand pairs; on failure it marks the sequence and clears all methyl
     * results. The wait cursor is restored and setDone is called at the end in both cases.
     */
    public void search()
    {
        
        itsTopFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        itsConvertedSenseStrand="";
        itsConvertedAntisenseStrand="";
        
        // Only the first selected sequence is searched, even when several are selected.
        int seqNo= ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo();
        
        // If the bases cannot be read, the error is printed and the search stops without
        // changing any stored results.
        String inputSeq= "";
        try{
            inputSeq= PApplication.itsSeqModule.getBases(seqNo);
        }catch(Exception ex){
            ex.printStackTrace();
            itsSearchPrgModel.setDone();
            itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        
        SelectedSeqInfo selectedSeqInfo= (SelectedSeqInfo)itsSelSeqList.get(0);
        // The finder gets the progress model so it can report its own progress while findIslands
        // runs.
        CpGIslandFinder analysis= new CpGIslandFinder(inputSeq, selectedSeqInfo,itsCpGIslandParam, itsSearchPrgModel);
        itsSearchPrgModel.incrementNumSeqsProcessed(1);
        // Moves the progress bar before the scan starts so the dialog shows the run has begun.
        itsSearchPrgModel.updateCurrentValue(5);
        
        int countOfIslandFound= 0;
        // A new empty list, so a failed search leaves no islands from an earlier run in the field.
        itsAllCpGIslandList= new ArrayList();
        try{
            // Pauses 200 ms before scanning; an InterruptedException here lands in the catch below
            // and skips the whole result block.
            Thread.sleep(200);
            if(analysis.findIslands()){
                
                // Status is written to the visible table and to the stored CPGISLANDSEARCHSTATUS
                // field so both agree after reload.
                itsSeqTable.getModel().setValueAt(MenuBundle.getValue("FOUND_LBL"),itsSeqTable.getSelectedRow(),1);
                PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",MenuBundle.getValue("FOUND_LBL"));
                
                itsAllCpGIslandList= analysis.getIslands();
                
                // The true flag is passed on this search path; the addition paths pass true only
                // when the row already shows the FOUND label.
                saveCpGIslandInfo(itsAllCpGIslandList,seqNo,true);
                
                // Converted strands are derived from the raw bases, not from the island list, so
                // they cover the whole sequence.
                itsConvertedSenseStrand= analysis.convertNonCpgCytosines(inputSeq);
                
                // For the antisense strand the input is complemented and reversed, converted with
                // the same routine, then reversed and complemented back, so the conversion runs on
                // the opposite strand read in its own direction while the result keeps the sense
                // strand's positions.
                itsConvertedAntisenseStrand=CommonUtils.complementString
                (CommonUtils.reverseString(analysis.convertNonCpgCytosines(CommonUtils.reverseString(CommonUtils.complementString(inputSeq)))));
                
                List convertedList= new ArrayList();
                convertedList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
                convertedList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
                // The two codes in the list tell addConvertedSequenceInfo which strand kinds the
                // sense and antisense strings are stored as.
                saveConvertedSeqInfo(itsConvertedSenseStrand,itsConvertedAntisenseStrand,seqNo,convertedList);
                // New islands invalidate methyl TaqMan results, so they are deleted and their
                // status reset; BLAST strand and template results are left in place on this path.
                updateMethylResults();
                
                // Second pair, built with the same mirrored nesting but with convertAllCytosines,
                // saved under the UM codes.
                itsUMConvertedSenseStrand= analysis.convertAllCytosines(inputSeq);
                itsUMConvertedAntisenseStrand= CommonUtils.complementString(CommonUtils.reverseString(analysis.convertAllCytosines(CommonUtils.reverseString(CommonUtils.complementString(inputSeq)))));
                List convertedList1= new ArrayList();
                convertedList1.add(new Integer(IAppParameters.UM_SENSE_STRAND));
                convertedList1.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
                saveConvertedSeqInfo(itsUMConvertedSenseStrand,itsUMConvertedAntisenseStrand,seqNo,convertedList1);
                
                itsUTConvertedSenseStrand= inputSeq;
                // Unconverted antisense pair saved under the UT codes; the same nesting is applied
                // but with no conversion step in the middle.
                itsUTConvertedAntisenseStrand= CommonUtils.complementString(CommonUtils.reverseString(CommonUtils.reverseString(CommonUtils.complementString(inputSeq))));
                List convertedList2= new ArrayList();
                convertedList2.add(new Integer(IAppParameters.UT_SENSE_STRAND));
                convertedList2.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
                saveConvertedSeqInfo(itsUTConvertedSenseStrand,itsUTConvertedAntisenseStrand,seqNo,convertedList2);
                
            }
            else{
                // A search that finds no island is counted as an error message in the progress
                // model.
                itsSearchPrgModel.incrementNumErrorMsgs(1);
                
                // Marks the row with the MUX_NOT_FOUND label in the table and in the stored
                // status, then empties the panel's From and To fields.
                itsSeqTable.getModel().setValueAt(MenuBundle.getValue("MUX_NOT_FOUND_LBL"),itsSeqTable.getSelectedRow(),1);
                PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",MenuBundle.getValue("MUX_NOT_FOUND_LBL"));
                
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getFromTxtFld().setText("");
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getToTxtFld().setText("");
                
                // With no islands, every methyl-derived result for the sequence is removed,
                // including strand BLAST and template results.
                updateCompleteMethylResults();
            }
            
        } catch(Exception ex){
            // Errors raised while saving or updating are printed only; the code below still runs
            // so the cursor and progress dialog are released.
            ex.printStackTrace();
        }
        
        itsSearchPrgModel.setDone();
        itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    public void updateReactionCondition(int p_Reaction)
    {
        
    }
    
    /**
     * Lets the user enter islands by hand for the selected sequence; on OK with a non-empty list
     * the islands and three strand pairs are saved and the row is marked ADDED, while OK with an
     * empty list clears all methyl results.
     */
    public void cpgIslandAddition()
    {
        itsTopFrame.setSelectedResultTab(GUIConstants.CPGISLAND_TAB);
        Object cpgIslandNo= itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                itsTopFrame.getSearchStatusTable().getSelectedRow(),1);
        // Preset to NO so only an explicit YES in the FOUND branch continues.
        int confirm= JOptionPane.NO_OPTION;
        
        // Islands from a search would be replaced, so this branch asks first; the else branch
        // proceeds without asking.
        if(cpgIslandNo.equals(MenuBundle.getValue("FOUND_LBL")))
        {
            confirm=JOptionPane.showConfirmDialog(itsTopFrame,
                    BDMSGBundle.getValue("CONFIRM_CPGISLAND_SEARCH_MSG"), BDMenuBundle.getValue("CONFIRM_CPGISLAND_ADD_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            
            // Any answer but YES leaves the method without
            // refreshing results.
            if(confirm == JOptionPane.YES_OPTION){
                // Hand addition uses a fixed minimum length of 200 bases, not the window size from
                // the search parameters.
                if(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqLength()<200){
                    
                    JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("SEQ_LEN_LESS"),
                            PApplication.APP_TITLE,
                            JOptionPane.INFORMATION_MESSAGE );
                    return;
                }
                
                itsConvertedSenseStrand= "";
                itsConvertedAntisenseStrand= "";
                SelectedSeqInfo selectedSeqInfo= (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
                
                itsTopFrame.setSelectedSeqTab(GUIConstants.SEARCH_STATUS_TAB);
                
                itsSeqTable= itsTopFrame.getSearchStatusTable();
                
                // The dialog receives the panel's island table model, so the islands already
                // listed can be shown while new ones are entered.
                PDefaultTableModel cpgTableModel= ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getModel();
                CpGIslandAddDlg addDlg= new CpGIslandAddDlg(itsTopFrame,selectedSeqInfo,cpgTableModel,BDFileBundle.getValue("CPGISLANDADD_HELP_INDEX"));
                
                int seqNo= selectedSeqInfo.getSeqNo();
                
                String inputSeq= "";
                try{
                    // If the bases cannot be read, the error is printed and inputSeq stays empty,
                    // so the converted strands saved later are empty strings.
                    inputSeq= PApplication.itsSeqModule.getBases(seqNo);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                // The no-argument finder is used only for its strand conversion methods; no island
                // search runs here.
                CpGIslandFinder analysis= new CpGIslandFinder();
                itsAllCpGIslandList= new ArrayList();
                // The list reference is taken from the dialog before it is shown, and its size is
                // read only after the dialog returns OK.
                itsAllCpGIslandList= addDlg.getCpGIslandList();
                if(addDlg.showDlg()==JOptionPane.OK_OPTION){
                    
                    if(itsAllCpGIslandList.size()>0){
                        
                        // The save flag is true only when column 1 still reads FOUND, meaning the
                        // islands came from a search.
                        if(itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),1).equals(MenuBundle.getValue("FOUND_LBL"))){
                            
                            saveCpGIslandInfo(itsAllCpGIslandList,seqNo,true);
                        }else{
                            saveCpGIslandInfo(itsAllCpGIslandList,seqNo,false);
                        }
                        itsConvertedSenseStrand= analysis.convertNonCpgCytosines(inputSeq);
                        
                        itsConvertedAntisenseStrand=CommonUtils.complementString
                        (CommonUtils.reverseString(analysis.convertNonCpgCytosines(CommonUtils.reverseString(CommonUtils.complementString(inputSeq)))));
                        
                        List convertedList= new ArrayList();
                        convertedList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
                        convertedList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
                        saveConvertedSeqInfo(itsConvertedSenseStrand,itsConvertedAntisenseStrand,seqNo,convertedList);
                        
                        itsUMConvertedSenseStrand= analysis.convertAllCytosines(inputSeq);
                        itsUMConvertedAntisenseStrand= CommonUtils.complementString(CommonUtils.reverseString(analysis.convertAllCytosines(CommonUtils.reverseString(CommonUtils.complementString(inputSeq)))));
                        List convertedList1= new ArrayList();
                        convertedList1.add(new Integer(IAppParameters.UM_SENSE_STRAND));
                        convertedList1.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
                        saveConvertedSeqInfo(itsUMConvertedSenseStrand,itsUMConvertedAntisenseStrand,seqNo,convertedList1);
                        
                        itsUTConvertedSenseStrand= inputSeq;
                        itsUTConvertedAntisenseStrand= CommonUtils.complementString(CommonUtils.reverseString(CommonUtils.reverseString(CommonUtils.complementString(inputSeq))));
                        List convertedList2= new ArrayList();
                        convertedList2.add(new Integer(IAppParameters.UT_SENSE_STRAND));
                        convertedList2.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
                        saveConvertedSeqInfo(itsUTConvertedSenseStrand,itsUTConvertedAntisenseStrand,seqNo,convertedList2);
                        
                        // The row is marked ADDED in both places, so a later cpgIslandSearch will
                        // ask before overwriting these islands.
                        itsSeqTable.getModel().setValueAt(MenuBundle.getValue("ADDED_LBL"),itsSeqTable.getSelectedRow(),1);
                        PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",MenuBundle.getValue("ADDED_LBL"));
                        
                        updateMethylResults();
                        
                    }
                    else{
                        // Confirming the dialog with no islands clears every methyl-derived result
                        // as after a failed search.
                        updateCompleteMethylResults();
                    }
                }
                // Refreshes results whether the add dialog was confirmed or cancelled.
                itsTopFrame.showResultsPerSeq();
            }
        }
        else{
            
            // Non-FOUND rows go straight to the add dialog with the same 200-base minimum.
            if(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqLength()<200){
                
                JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("SEQ_LEN_LESS"),PApplication.APP_TITLE,JOptionPane.INFORMATION_MESSAGE );
                return;
            }
            
            itsConvertedSenseStrand= "";
            itsConvertedAntisenseStrand= "";
            SelectedSeqInfo selectedSeqInfo= (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
            
            itsTopFrame.setSelectedSeqTab(GUIConstants.SEARCH_STATUS_TAB);
            
            itsSeqTable= itsTopFrame.getSearchStatusTable();
            
            PDefaultTableModel cpgTableModel= ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getModel();
            DBModuleFactory.getCpGIslandModuleInstance().getDataVector(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo());
            
            CpGIslandAddDlg addDlg= new CpGIslandAddDlg(itsTopFrame,selectedSeqInfo,cpgTableModel,BDFileBundle.getValue("CPGISLANDADD_HELP_INDEX"));
            
            int seqNo= selectedSeqInfo.getSeqNo();
            
            String inputSeq= "";
            try{
                inputSeq= PApplication.itsSeqModule.getBases(seqNo);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            CpGIslandFinder analysis= new CpGIslandFinder();
            itsAllCpGIslandList= new ArrayList();
            itsAllCpGIslandList= addDlg.getCpGIslandList();
            if(addDlg.showDlg()==JOptionPane.OK_OPTION){
                
                if(itsAllCpGIslandList.size()>0){
                    
                    if(itsSeqTable.getModel().getValueAt(itsSeqTable.getSelectedRow(),1).equals(MenuBundle.getValue("FOUND_LBL"))){
                        
                        saveCpGIslandInfo(itsAllCpGIslandList,seqNo,true);
                    }else{
                        saveCpGIslandInfo(itsAllCpGIslandList,seqNo,false);
                    }
                    itsConvertedSenseStrand= analysis.convertNonCpgCytosines(inputSeq);
                    
                    itsConvertedAntisenseStrand=CommonUtils.complementString
                    (CommonUtils.reverseString(analysis.convertNonCpgCytosines(CommonUtils.reverseString(CommonUtils.complementString(inputSeq)))));
                    
                    List convertedList= new ArrayList();
                    convertedList.add(new Integer(IAppParameters.ME_SENSE_STRAND));
                    convertedList.add(new Integer(IAppParameters.ME_ANTI_SENSE_STRAND));
                    saveConvertedSeqInfo(itsConvertedSenseStrand,itsConvertedAntisenseStrand,seqNo,convertedList);
                    
                    itsUMConvertedSenseStrand= analysis.convertAllCytosines(inputSeq);
                    itsUMConvertedAntisenseStrand= CommonUtils.complementString(CommonUtils.reverseString(analysis.convertAllCytosines(CommonUtils.reverseString(CommonUtils.complementString(inputSeq)))));
                    List convertedList1= new ArrayList();
                    convertedList1.add(new Integer(IAppParameters.UM_SENSE_STRAND));
                    convertedList1.add(new Integer(IAppParameters.UM_ANTI_SENSE_STRAND));
                    saveConvertedSeqInfo(itsUMConvertedSenseStrand,itsUMConvertedAntisenseStrand,seqNo,convertedList1);
                    
                    itsUTConvertedSenseStrand= inputSeq;
                    itsUTConvertedAntisenseStrand= CommonUtils.complementString(CommonUtils.reverseString(CommonUtils.reverseString(CommonUtils.complementString(inputSeq))));
                    List convertedList2= new ArrayList();
                    convertedList2.add(new Integer(IAppParameters.UT_SENSE_STRAND));
                    convertedList2.add(new Integer(IAppParameters.UT_ANTI_SENSE_STRAND));
                    saveConvertedSeqInfo(itsUTConvertedSenseStrand,itsUTConvertedAntisenseStrand,seqNo,convertedList2);
                    
                    itsSeqTable.getModel().setValueAt(MenuBundle.getValue("ADDED_LBL"),itsSeqTable.getSelectedRow(),1);
                    PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",MenuBundle.getValue("ADDED_LBL"));
                    
                    if(!(itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                            itsTopFrame.getSearchStatusTable().getSelectedRow(),1).equals(MenuBundle.getValue("ADDED_LBL")))){
                        
                        updateMethylResults();
                        
                    }
                    
                }
                else{
                    if(!(itsTopFrame.getSearchStatusTable().getModel().getValueAt(
                            itsTopFrame.getSearchStatusTable().getSelectedRow(),1).equals(MenuBundle.getValue("ADDED_LBL")))){
                        
                        updateCompleteMethylResults();
                    }
                }
            }
            itsTopFrame.showResultsPerSeq();
        }
        
    }
    
    /**
     * Deserializes the saved search parameters from the data folder under the working directory;
     * any failure (missing file, wrong class, read error) is silently ignored and a default
     * CpGIslandSearchParameters is returned, so the result is never null.
     */
    private CpGIslandSearchParameters readCpGIslandParam()
    {
        ObjectInputStream in;
        CpGIslandSearchParameters param= null;
        try
        {
            in = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") +
            System.getProperty("file.separator") +
            FileBundle.getValue("DATA_FILES_FOLDER") +
            System.getProperty("file.separator") +
                    FileBundle.getValue("CPGISLAND_SEARCH_PARAM")));
            param= (CpGIslandSearchParameters)in.readObject();
            in.close();
        }
        catch (Exception ex)
        {
        }
        
        if(param==null){
            
            param= new CpGIslandSearchParameters();
        }
        return param;
    }
    
    /**
     * Fills the island panel for the first selected sequence. When the status is SEARCH_STATUS[NOT_FOUND],
     * everything is emptied and disabled instead.
     */
    public void load()
    {
        SelectedSeqInfo selectedSeqInfo= (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);
        // The status is read at the row stored in selectedSeqInfo's table index, not at the
        // table's current selection.
        String cpgIslandStatus= (String) itsTopFrame.getSearchStatusTable().getModel().getValueAt(selectedSeqInfo.getTableIndex(),1);
        
        if(!(cpgIslandStatus.equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))){
            
            // Reloads the manager's table model from the stored islands of this sequence.
            Vector cpgList= DBModuleFactory.getCpGIslandModuleInstance().getDataVector(selectedSeqInfo.getSeqNo());
            ((PDefaultTableModel)itsTableModel).setModel(cpgList);
            
            CpGIsland island= DBModuleFactory.getCpGIslandModuleInstance().getSelectedCpGIsland(selectedSeqInfo.getSeqNo());
            
            // A start position of 0 is taken to mean no island is currently selected.
            if(island.getStartPosition() !=0){
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getFromTxtFld().setText(""+island.getStartPosition());
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getToTxtFld().setText(""+island.getEndPosition());
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getUnSelectBtn().setEnabled(true);
            }
            else{
                // When islands exist but none is selected, island 1 is marked selected and re-read
                // so the From and To fields always show a selected island.
                if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount() != 0){
                    int p_SeqNo= ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
                    DBModuleFactory.getCpGIslandModuleInstance().setCpGSelectStatus(p_SeqNo,1);
                    island= DBModuleFactory.getCpGIslandModuleInstance().getSelectedCpGIsland(selectedSeqInfo.getSeqNo());
                    ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getFromTxtFld().setText(""+island.getStartPosition());
                    ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getToTxtFld().setText(""+island.getEndPosition());
                }
                else{
                    ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getFromTxtFld().setText("");
                    ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getToTxtFld().setText("");
                }
                
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getSelectBtn().setEnabled(true);
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getUnSelectBtn().setEnabled(false);
            }
            
            // The first row is highlighted whenever the table has rows; with no rows both buttons
            // are disabled.
            if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()>0)
            {
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().setStatus("");
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().
                setRowSelectionInterval(0,0);
            }
            else
            {
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().setStatus("");
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getSelectBtn().setEnabled(false);
                ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getUnSelectBtn().setEnabled(false);
            }
        }
        else
        {
            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().setStatus(BDMSGBundle.getValue("NO_CPGISLAND_MSG"));
            ((PDefaultTableModel)((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getModel()).deleteAllRows();
            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getSelectBtn().setEnabled(false);
            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getUnSelectBtn().setEnabled(false);
            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getFromTxtFld().setText("");
            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getToTxtFld().setText("");
        }
    }
    
    /**
     * Thin wrapper that stores the island list for one sequence in the CpG island module; the flag
     * is passed through unchanged.
     */
    private void saveCpGIslandInfo(List p_CpGIslandList,int p_SeqNo,boolean p_Status)
    {
        DBModuleFactory.getCpGIslandModuleInstance().addCpGIslandInfo(p_CpGIslandList,p_SeqNo,p_Status);
    }
    
    /**
     * Stores one sense/antisense pair with the strand codes that identify which conversion it
     * holds.
     */
    private void saveConvertedSeqInfo(String p_Sense,String p_Antisense,int p_SeqNo,List p_MethylList)
    {
        DBModuleFactory.getCpGIslandModuleInstance().addConvertedSequenceInfo
                (p_Sense,p_Antisense,p_SeqNo,p_MethylList);
    }
    
    /**
     * Empties the island table and From/To fields and disables both buttons; stored data is not
     * touched.
     */
    public void clearResults()
    {
        ((PDefaultTableModel)itsTableModel).deleteAllRows();
        
        ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getFromTxtFld().setText("");
        ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getToTxtFld().setText("");
        ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getSelectBtn().setEnabled(false);
        ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getUnSelectBtn().setEnabled(false);
    }
    /**
     * Deletes the currently selected island of the first selected sequence after confirmation;
     * when methyl TaqMan results were built on that island they are deleted too, and status
     * columns are reset once no island remains.
     */
    public void delete()
    {
        itsTopFrame.setSelectedResultTab(GUIConstants.CPGISLAND_TAB);
        itsSeqTable= itsTopFrame.getSearchStatusTable();
        int seqNo= ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
        CpGIsland island= DBModuleFactory.getCpGIslandModuleInstance().getSelectedCpGIsland(seqNo);
        // getSelectedCpGIsland gives island number 0 when nothing is selected, which leads to the
        // error message at the end.
        int cpgNo= island.getCpgIslandNumber();
        // Number of the island that the methyl TaqMan results were built from, compared with the
        // selected island below.
        int usageNo= DBModuleFactory.getMethylTaqManModuleInstance().getUsedCpGIslandNo(seqNo);
        
        JTable table = ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable();
        // The # value in column 0 of the highlighted row, or 0 when no row is highlighted; it is
        // used only to re-highlight a row after deletion.
        int rowId= table.getSelectedRow() == -1 ? 0 :
                Integer.parseInt(table.getModel().getValueAt(table.getSelectedRow(),0).toString());
        
        
        // NOT_PERF text used to reset both methyl and CpG status fields after deletion.
        String methyl= IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
        
        if(cpgNo != 0){
            // A NOT_FOUND methyl status means no methyl data depends on the island, so only the
            // island itself is deleted in the else branch.
            if(!(((String) itsSeqTable.getValueAt(
                    itsSeqTable.getSelectedRow(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX)).equals(IAppParameters.SEARCH_STATUS[IAppParameters.NOT_FOUND]))){
                
                // Deleting the island the methyl results came from also removes methyl TaqMan
                // data, primers, parameters, search info and the BLAST parameter usage for the
                // sequence.
                if (cpgNo==usageNo)
                {
                    int confirm= JOptionPane.showConfirmDialog(itsTopFrame,BDMSGBundle.getValue("CONFIRM_CPGISLAND_DELETE_MSG"),
                            BDMenuBundle.getValue("CONFIRM_SEARCHCPGISLAND_DELETE_TITLE"),JOptionPane.YES_NO_OPTION ,JOptionPane.QUESTION_MESSAGE);
                    
                    
                    if(confirm == JOptionPane.YES_OPTION)
                    {
                        itsTopFrame.setSelectedResultTab(GUIConstants.CPGISLAND_TAB);
                        DBModuleFactory.getCpGIslandModuleInstance().deleteSelectedCpGIslandInfo(seqNo,cpgNo);
                        DBModuleFactory.getMethylTaqManModuleInstance().delete(seqNo);
                        DBModuleFactory.getMethylTaqManPrimerModule().delete(seqNo);
                        DBModuleFactory.getMethylTaqManParameterModule().delete(seqNo);
                        DBModuleFactory.getCpGIslandModuleInstance().deleteSearchInfo(seqNo);
                        DBModuleFactory.getBlastParameterModule().deleteUsage( seqNo,
                                8);
                        itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
                        PApplication.itsSeqModule.updateSearchStatus(seqNo,"METHYLTAQMANPRIMERSEARCHSTATUS",methyl);
                        PApplication.itsSeqModule.updateSearchStatus(seqNo,"METHYLTAQMANSEARCHSTATUS",methyl);
                        
                        // Reloading refreshes the panel and the row count that the next checks
                        // depend on.
                        this.load();
                        if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()==0){
                            
                            // Converted strand pairs are removed only when the last island is
                            // gone.
                            DBModuleFactory.getCpGIslandModuleInstance().deleteConvertedSequenceInfo(seqNo);
                        }
                        
                        // Re-highlights the row above the deleted one: deleting the island in the
                        // row with # 3 selects index 1, the second row; for # 1 nothing is
                        // selected.
                        if(rowId>1)
                        {
                            // select the row above the deleted one
                            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().setRowSelectionInterval(rowId-2,rowId-2);
                        }
                        
                        // When the last island is gone, the CpG status column is reset to
                        // SEARCH_STATUS[NOT_PERF].
                        if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()==0){
                            // With no islands left, the CpG status returns to NOT_PERF in the
                            // table and in the stored field.
                            itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),GUIConstants.CPGISLAND_COLUMN_INDEX);
                            PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",methyl);
                        }
                        
                    }
                    
                }
                else
                {
                    // Islands not used by methyl TaqMan are deleted alone; only the island, its
                    // converted strands when it was the last one, and the CpG status are affected.
                    JPanel msgPanel= new JPanel();
                    JLabel label1= new JLabel("Are you sure you want to delete selected CpG Island?");
                    msgPanel.add(label1);
                    
                    int confirm= JOptionPane.showConfirmDialog(itsTopFrame, msgPanel,
                            BDMenuBundle.getValue("CONFIRM_CPGISLAND_DELETE_TITLE"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    
                    if(confirm == JOptionPane.YES_OPTION){
                        
                        DBModuleFactory.getCpGIslandModuleInstance().deleteSelectedCpGIslandInfo(seqNo,cpgNo);
                        
                        this.load();
                        if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()==0){
                            
                            DBModuleFactory.getCpGIslandModuleInstance().deleteConvertedSequenceInfo(seqNo);
                        }
                        
                        if(rowId>1){
                            ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().setRowSelectionInterval(rowId-2,rowId-2);
                        }
                        if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()==0){
                            itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),1);
                            PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",methyl);
                        }
                        
                    }
                    
                }
                
            }else{
                // Same single-island deletion as above, used when the methyl status is NOT_FOUND.
                JPanel msgPanel= new JPanel();
                JLabel label1= new JLabel("Are you sure you want to delete selected CpG Island?");
                msgPanel.add(label1);
                
                int confirm= JOptionPane.showConfirmDialog(itsTopFrame, msgPanel, BDMenuBundle.getValue("CONFIRM_CPGISLAND_DELETE_TITLE"),
                        JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                
                if(confirm == JOptionPane.YES_OPTION){
                    
                    DBModuleFactory.getCpGIslandModuleInstance().deleteSelectedCpGIslandInfo(seqNo,cpgNo);
                    
                    this.load();
                    
                    if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()==0){
                        
                        DBModuleFactory.getCpGIslandModuleInstance().deleteConvertedSequenceInfo(seqNo);
                    }
                    
                    if(rowId>1){
                        ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().setRowSelectionInterval(rowId-2,rowId-2);
                    }
                    
                    if(((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable().getRowCount()==0){
                        itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),1);
                        PApplication.itsSeqModule.updateSearchStatus(seqNo,"CPGISLANDSEARCHSTATUS",methyl);
                    }
                    
                }
            }
            
        }else{
            
            
            // Shown when no island is selected.
            JOptionPane.showMessageDialog(itsTopFrame,BDMSGBundle.getValue("NO_CPGISLAND_SELECTED_MSG"),PApplication.APP_TITLE,JOptionPane.ERROR_MESSAGE );
            
            
        }
        
    }
    public void deleteAll()
    {
        
    }
    public void export()
    {
        
    }
    
    /**
     * Binds the Select and Unselect actions to the panel buttons; the mnemonic is set after
     * setAction because setAction reconfigures the button from the action's properties.
     */
    public void setAction()
    {
        CpGIslandPanel panel= ((BDTopFrame)itsTopFrame).getCpGIslandPanel();
        panel.getSelectBtn().setAction(itsSelectCpGAction);
        panel.getSelectBtn().setMnemonic('P');
        
        panel.getUnSelectBtn().setAction(itsUnselectCpGAction);
        
    }
    
    
    /**
     * Makes the highlighted island the selected one for the sequence: any island currently
     * selected is unselected first, so at most one is marked at a time.
     */
    private void selectCpG()
    {
        JTable table= ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable();
        int p_SeqNo= ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
        int row= table.getSelectedRow();
        int rowId=0;
        if (row != -1){
            // With no row highlighted rowId stays 0 and that value is passed to
            // setCpGSelectStatus.
            rowId= Integer.parseInt(itsTableModel.getValueAt(row, 3).toString());
        }
        CpGIslandModule module= DBModuleFactory.getCpGIslandModuleInstance();
        CpGIsland island= module.getSelectedCpGIsland(p_SeqNo);
        if(island.getCpgIslandNumber()>0){
            module.setCpGUnSelectStatus(p_SeqNo,island.getCpgIslandNumber());
            
        }
        
        module.setCpGSelectStatus(p_SeqNo,rowId);
        
    }
    /**
     * Clears the selection mark of the island whose # is in column 0 of the highlighted row; with
     * no row highlighted, 0 is passed.
     */
    private void unselectCpG()
    {
        JTable table= ((BDTopFrame)itsTopFrame).getCpGIslandPanel().getTable();
        int p_SeqNo= ((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo();
        int row= table.getSelectedRow();
        int rowId=0;
        if (row != -1){
            rowId= Integer.parseInt(itsTableModel.getValueAt(row, 0).toString());
        }
        CpGIslandModule module= DBModuleFactory.getCpGIslandModuleInstance();
        module.setCpGUnSelectStatus(p_SeqNo,rowId);
    }
    
    /**
     * Rebuilds CpGIsland objects from the stored rows of the first selected sequence, taking start
     * and end from columns 1 and 2; a non-numeric cell makes parseInt throw NumberFormatException.
     */
    public List getCpGIslandList()
    {
        
        
        Vector cpgList= DBModuleFactory.getCpGIslandModuleInstance().getDataVector(((SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0)).getSeqNo());
        List allCpGIslandList= new ArrayList();
        for(Iterator iter= cpgList.iterator();iter.hasNext();){
            Vector vt= (Vector)iter.next();
            CpGIsland island= new CpGIsland();
            island.setStartPosition(Integer.parseInt(vt.get(1).toString()));
            island.setEndPosition(Integer.parseInt(vt.get(2).toString()));
            allCpGIslandList.add(island);
        }
        return allCpGIslandList;
        
    }
    
    /**
     * Partial reset after islands change: deletes methyl TaqMan results, primers, parameters,
     * search info and primer BLAST results, and resets the two methyl status fields and the
     * table's methyl column to NOT_PERF. Strand BLAST, BLAST parameters and template results are
     * kept; itsSeqTable must already be assigned.
     */
    private void updateMethylResults()
    {
        String methyl= IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
        // Re-reads the selection so the deletions target the current first selected sequence.
        itsSelSeqList= itsTopFrame.getSelectedSeqInfo();
        DBModuleFactory.getMethylTaqManModuleInstance().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getMethylTaqManPrimerModule().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getMethylTaqManParameterModule().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getCpGIslandModuleInstance().deleteSearchInfo(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),8);
        
        PApplication.itsSeqModule.updateSearchStatus(((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                "METHYLTAQMANPRIMERSEARCHSTATUS",methyl);
        PApplication.itsSeqModule.updateSearchStatus(((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                "METHYLTAQMANSEARCHSTATUS",methyl);
        
        // Only the methyl TaqMan column is reset here; updateCompleteMethylResults also resets the
        // strand BLAST and template columns.
        itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
        
    }
    
    /**
     * Clears every result derived from the islands: methyl TaqMan data, primer and strand BLAST,
     * BLAST parameters and template results. It resets all four status fields and the three
     * matching table columns to SEARCH_STATUS[NOT_PERF].
     */
    private void updateCompleteMethylResults()
    {
        String methyl= IAppParameters.SEARCH_STATUS[IAppParameters.NOT_PERF];
        itsSelSeqList= itsTopFrame.getSelectedSeqInfo();
        DBModuleFactory.getMethylTaqManModuleInstance().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getMethylTaqManPrimerModule().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getMethylTaqManParameterModule().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getCpGIslandModuleInstance().deleteSearchInfo(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getBlastModuleInstance().deletePrimerBlastResult(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),8);
        DBModuleFactory.getBlastModuleInstance().deleteMethylStrandBlastInfo(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),8);
        DBModuleFactory.getBlastParameterModule().delete(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        DBModuleFactory.getTemplateStructModule().
                deleteMethylResult(((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo());
        
        PApplication.itsSeqModule.updateSearchStatus
                (((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                "METHYLTAQMANPRIMERSEARCHSTATUS",methyl);
        PApplication.itsSeqModule.updateSearchStatus(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                "METHYLTAQMANSEARCHSTATUS",methyl);
        PApplication.itsSeqModule.updateSearchStatus(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                "METHYLBLASTSEARCHSTATUS",methyl);
        PApplication.itsSeqModule.updateSearchStatus(
                ((SelectedSeqInfo)itsSelSeqList.get(0)).getSeqNo(),
                "METHYLSECSTRUCTSTATUS",methyl);
        
        // Writes to itsSeqTable's selected row, so the table must already be cached by the caller
        // before this runs.
        itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),
                GUIConstants.METHYLTAQMAN_COLUMN_INDEX);
        
        itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),
                GUIConstants.BLAST_STRAND_COLUMN_INDEX);
        
        itsSeqTable.getModel().setValueAt(methyl,itsSeqTable.getSelectedRow(),
                GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX);
        
    }
}
