/*
 * Base manager for BLAST views: it holds a four-column table model of BLAST searches and shows
 * stored BLAST result pages for the first selected sequence. The view methods find blast ids for
 * that sequence through the DBModuleFactory module that matches the application mode. They fetch
 * one result page per id, join the pages and write them to a single path built from the working
 * directory and FileBundle values, then open that file through SiteLauncher. Subclasses supply
 * blastSearch. Lookup and file errors are printed and swallowed, and blast id lookups fall back to
 * -1.
 */
package com.braderen.oligoproject.blast.manager;

import com.braderen.common.blast.data.IBlastDataModel;
import com.braderen.common.blast.utility.BlastFiles;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.manager.AbstractManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.toolkit300.SiteLauncher;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class BlastManager extends AbstractManager {
	/**
	 * Indexes 0 to 3 match the four headers that init adds, in the same order.
	 */
	public static final int BLAST_FOR_COLUMN=0;
    public static final int GENOME_COLUMN=1;
    public static final int DATABASE_COLUMN=2;
    public static final int SEARCH_STATUS_COLUMN=3;
    public static final int BLAST_FOR_INDEX_COLUMN=4;
    public static final int BLAST_GROUP_INDEX_COLUMN=5;
    /**
     * The two-argument constructor sets this before init() runs, so an overriding init already
     * sees the flag; the one-argument constructor leaves it false.
     */
    protected boolean isMultiplex=false;
    /**
     * Sequence number of the first selected sequence, recorded by viewBlastResult(int) each time
     * it finds a selection.
     */
    private int itsSeqNo;
	public BlastManager(TopFrame topFrame) {

        super(topFrame);
		this.init();
	}

    public BlastManager(TopFrame topFrame, boolean multiplex){
        super(topFrame);
        isMultiplex = multiplex;
        this.init();
    }

	/**
	 * Creates itsTableModel with no rows; the first header is a blank so that column shows no
	 * title.
	 */
	protected void init() {

        Vector columns = new Vector();
        columns.add(" ");
        columns.add("Genome");
		columns.add("Database");
        columns.add("Search Status");

		Vector data = new Vector();

        itsTableModel = new PDefaultTableModel(data, columns);

	}
    public void delete() {
    }
    public void clearResults() {
        ((PDefaultTableModel)itsTableModel).deleteAllRows();
    }
    public void deleteAll() {
    }

    /**
     * Exporting does the same as viewing: it writes and opens the joined result page of the given
     * kind.
     */
    public void export(int blastFor){
    	viewBlastResult(blastFor);
    }
    /**
     * Collects blast ids as decimal strings for the first selected sequence, then appends the
     * result page of each id in list order. Example: with blastFor set to BLAST_PRIMER_PAIR and a
     * pair number of 3, the list is ["3"], parseInt gives 3 and one page is fetched; if the pair
     * lookup returned -1, the index -1 is passed on unchanged. With no selection nothing happens.
     */
    protected void viewBlastResult(int blastFor){
        String resultPg ="";
        List blastIdList = null;

        if(!itsTopFrame.getSelectedSeqInfo().isEmpty()){
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

            itsSeqNo=seqInfo.getSeqNo();

            try{
            	int blastId= -1;
                // 100: complete sequence, 101/102: primers of the selected pair, otherwise probes
                if(blastFor!=IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
                	if(blastFor !=IBlastDataModel.BLAST_PRIMER_PAIR && blastFor !=IBlastDataModel.BLAST_AMPLICON)
                		blastIdList = getSelectedProbeNo(seqInfo.getSeqNo(),false);
                	else{
                		int pairNo= getSelectedPPairNo(seqInfo.getSeqNo());
                		blastIdList = new ArrayList();
                		blastIdList.add(Integer.toString(pairNo));
                	}
                }
                // Checked on its own so the complete-sequence case always builds its own one-entry
                // list; its id is -1 when the lookup fails.
                if(blastFor ==IBlastDataModel.BLAST_COMPLETE_SEQUENCE){
                   blastIdList = new ArrayList();
                    blastId= getBlastIdForCompleteSequence(seqInfo.getSeqNo());
                   blastIdList.add(Integer.toString(blastId));
               }
                // Each element is cast to String before parseInt, so the probe list modules must
                // return ids as text for this loop to run.
                for(int i=0;i<blastIdList.size();i++){
                	
                	int blastIndex = Integer.parseInt((String)blastIdList.get(i));
		            resultPg = resultPg + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),
		            				itsTopFrame.getApp().getAppMode(), blastFor,blastIndex);
                }
                // Same output path as the other view methods: the working directory, then the
                // OUT_FILES_FOLDER and OUTPUT_FILE bundle values joined with the platform
                // separator.
                String fPath = System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.
	            	getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("OUTPUT_FILE");
	            CommonUtils.writeFile(resultPg,fPath);
	            SiteLauncher.displaySite("file://"+fPath);
            // Runs after the page has been handed to SiteLauncher, with the same path that was
            // just written.
            BlastFiles.deleteDatabaseFiles(fPath);
            }
            catch(SQLException sqlEx){
                sqlEx.printStackTrace();
            }
            catch(IOException ioEx){
                ioEx.printStackTrace();
            }
            catch(Exception exe){
                exe.printStackTrace();
            }
        }

    }

        /**
         * Primer pair number of seqNo from the primer module of the current application mode; -1
         * when the mode has no case here.
         */
        protected int getSelectedPPairNo(int seqNo){
        	int pairNo = -1;
        	// selects the primer module matching the application mode
        	switch(itsTopFrame.getApp().getAppMode()){
        		case IAppParameters.BEACON_MODE :pairNo = DBModuleFactory.getBeaconPrimerModule().getPrimerPairNum(seqNo);
        		break;
        		case IAppParameters.TAQMAN_MODE: pairNo = DBModuleFactory.getTaqManPrimerModule().getPrimerPairNum(seqNo);
        		break;
        		case IAppParameters.FRET_MODE: pairNo = DBModuleFactory.getFRETPrimerModule().getPrimerPairNum(seqNo);
        		break;
        		case IAppParameters.SCORPION_MODE : pairNo = DBModuleFactory.getScorpionPrimerModuleInstance().getPrimerPairNum(seqNo);
        		break;
        		case IAppParameters.SYBRGREEN_MODE : pairNo = DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPairNum(seqNo);
        		break;
        		case IAppParameters.METHYLIGHT_TAQMAN_MODE : pairNo = DBModuleFactory.getMethylTaqManPrimerModule().getPrimerPairNum(seqNo);
        		break;
        	}    
        	
        	return pairNo;
        }  

        /**
         * Probe ids of seqNo for the current mode; a mode that none of the tests match gives an
         * empty list. The mode equals one value per call, so at most one branch replaces the list.
         */
        protected List getSelectedProbeNo(int seqNo,boolean isELProbe){
        	List blastList = new ArrayList();
            if(itsTopFrame.getApp().getAppMode() == IAppParameters.FRET_MODE){
            	blastList = DBModuleFactory.getFRETProbeModuleInstance().getFRETProbeList(seqNo);
            }
            if(itsTopFrame.getApp().getAppMode() == IAppParameters.BEACON_MODE){
            	blastList = DBModuleFactory.getBeaconModuleInstance().getBeaconList(seqNo);
            }    
            if(itsTopFrame.getApp().getAppMode() == IAppParameters.TAQMAN_MODE){
            	blastList = DBModuleFactory.getTaqManModuleInstance().getTaqManList(seqNo);
            }
            if(itsTopFrame.getApp().getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE)
            	blastList = DBModuleFactory.getMethylTaqManModuleInstance().getMethylTaqManList(seqNo);
            else if(itsTopFrame.getApp().getAppMode() == IAppParameters.SCORPION_MODE){
            	blastList = DBModuleFactory.getScorpBeaconModuleInstance().getScorpionList(seqNo);
            }
            
            return blastList;
        }  


    /**
     * Subclasses run the search of the given kind; blastFor takes the same IBlastDataModel values
     * as the view methods.
     */
    public abstract void blastSearch(int blastFor);

    /**
     * Shows the page of one known blast index with no id lookup; uses the first selected sequence
     * and does nothing when none is selected.
     */
    public void viewBlastResult(int blastFor,int blastIndex){
        String resultPg ="";

        if(!itsTopFrame.getSelectedSeqInfo().isEmpty()){
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

            try{
        	   resultPg = DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),
    				itsTopFrame.getApp().getAppMode(), blastFor,blastIndex);
	            String fPath = System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.
	            	getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("OUTPUT_FILE");
	            CommonUtils.writeFile(resultPg,fPath);
	            SiteLauncher.displaySite("file://"+fPath);
            }
            catch(SQLException sqlEx){
                sqlEx.printStackTrace();
            }
            catch(IOException ioEx){
                ioEx.printStackTrace();
            }
            catch(Exception exe){
                exe.printStackTrace();
            }
        }

    }

    /**
     * Unlike viewBlastResult(int), this expects Integer elements and joins one page per entry. An
     * empty list or selection skips everything, a null list throws before the try, and SQL errors
     * reach the general catch.
     */
    public void viewBlastResult(int blastFor,List blastList){
        String resultPg ="";

        if(!itsTopFrame.getSelectedSeqInfo().isEmpty() && !blastList.isEmpty()){
            SelectedSeqInfo seqInfo = (SelectedSeqInfo)itsTopFrame.getSelectedSeqInfo().get(0);

            try{
            	for (int i =0; i<blastList.size();i++){
            		int blastIndex = ((Integer)blastList.get(i)).intValue();
            		resultPg = resultPg + DBModuleFactory.getBlastModuleInstance().getBlastResultPg(seqInfo.getSeqNo(),
    				itsTopFrame.getApp().getAppMode(), blastFor,blastIndex);
            	}	
     	   
	            String fPath = System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.
	            	getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("OUTPUT_FILE");
	            CommonUtils.writeFile(resultPg,fPath);
	            SiteLauncher.displaySite("file://"+fPath);
            }
            catch(IOException ioEx){
                ioEx.printStackTrace();
            }
            catch(Exception exe){
                exe.printStackTrace();
            }
        }

    }
  
    /**
     * Blast id of the complete-sequence search of seqNo, or -1 when the lookup throws.
     */
    public int  getBlastIdForCompleteSequence(int seqNo){
        try{
            return DBModuleFactory.getBlastModuleInstance().getBlastIdForSeq(seqNo);
        }catch(Exception ex){
        	return -1;
        }

    }

    /**
     * Blast id of one kind of BLAST of the complete sequence: blastType 1 the project BLAST, 0
     * the BLAST search of the sequence; -1 when there is none or the lookup fails.
     */
    public int getBlastIdForCompleteSequence(int seqNo, int blastType){
        try{
            return DBModuleFactory.getBlastModuleInstance().getBlastIdForSeqNoAndMode(seqNo, blastType);
        }catch(Exception ex){
        	return -1;
        }
    }
}
