/*
 * Base class for the table-backed managers: subclasses supply search, load, export, delete and
 * report-root building, and this class drives printing and primer warnings. generateReport builds
 * and paginates the report on a worker thread while a progress dialog is shown, then runs the
 * chosen print action unless the worker failed. updateWarningMessage turns a row's temperatures
 * into advice on which primer concentration to raise.
 */
package com.braderen.oligoproject.general.manager;

import com.braderen.app.report.AppReport;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.database.AbstractPrimerModule;
import com.braderen.oligoproject.print.manager.PrintManager;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

public abstract class AbstractManager
{
	/**
	 * Action codes for generateReport; any other value paginates the report but prints nothing.
	 */
	public final int PRINT_ACTION = 1; 
	public final int PRINT_PREF_ACTION = 2;
	public final int PRINT_PREV_ACTION = 3;
	
    protected TopFrame itsTopFrame;
    protected TableModel itsTableModel;
    protected AppReport itsAppReport;
    protected PrintManager itsPrintManager;
    
    public AbstractManager(TopFrame topFrame)
    {
        itsTopFrame = topFrame;
    }
    
    /**
     * Casts the stored model, so itsTableModel must hold a PDefaultTableModel or a
     * ClassCastException results.
     */
    public PDefaultTableModel getModel()
    {
        return (PDefaultTableModel)itsTableModel;
    }
    public abstract void search();
    public abstract void export();
    public abstract void load();
    public abstract void delete();
    public abstract void deleteAll();
    public void multiplexOligo(int type,int rowIndex){}
    public void showSecStructure(int type,TableModel model){}
    public abstract void clearResults();
    public abstract void updateReactionCondition(int confingureCode);
    
	/**
	 * Hook for subclasses to build itsAppReport from the head of resultList; returning false makes
	 * generateReport stop with an error dialog whose text is msg. This default leaves itsAppReport
	 * untouched and reports success.
	 */
	public boolean prepareAppReportRoot(List resultList,String msg,ProgressBarModel barModel){
		return true;
	}
	
	public void generateReport(final String title,final int action){

		final ProgressBarModel barModel = new ProgressBarModel(
		        0, 100);
		final ProgressDlg progressDlg 
        = new ProgressDlg(itsTopFrame, barModel, title, true);
		progressDlg.disableCancelBtn();
		
		// After a failure itsPrintManager may be null or hold a partial report, so the switch
		// below is skipped.
		final boolean[] failed = {false};
		// The worker writes itsPrintManager and failed[0]; both are read only after showDlg
		// returns below.
		Thread thread = new Thread(){
			public void run(){
				try {
					List resultList = itsTopFrame.getSelectedSeqInfo();
					// A report that could not be built ends here with the error message.
					if(!prepareAppReportRoot(resultList,title,barModel)) throw new Exception(title);
					itsPrintManager = new PrintManager(itsAppReport,itsTopFrame);
					itsPrintManager.paginate(barModel);
					
					// Paginate the report again for each remaining selected sequence
					while(resultList.size() > 1)
					{
			        	resultList.remove(0);
			        	if(!prepareAppReportRoot(resultList,title,barModel)) throw new Exception(title);
			        	itsPrintManager.setAppReport(itsAppReport);
			        	itsPrintManager.updateReportAdapter();
			        	itsPrintManager.paginate(barModel);
					}
					itsPrintManager.updatePageNoHeaders();
					
		        }
		        catch(Exception ex)
		        {
		        	failed[0] = true;
		        	ex.printStackTrace();
		        	barModel.setDone();
				    JOptionPane.showMessageDialog(itsTopFrame, ex.getLocalizedMessage(), 
				    		PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
				    barModel.setDone();
					ex.printStackTrace();
			        return;
				}
		        if(barModel.isIntrupted())
		        {
		            return;
		        }
		        barModel.updateCurrentValue(30);
		        barModel.setDone();
			}
		};
		thread.setPriority(3);
        thread.start();
        progressDlg.showDlg();
        if(failed[0])
        {
            return;
        }
        
        switch(action){
        
        	case PRINT_ACTION 		: 	itsPrintManager.print(true); 
        								break ;
        	// PRINT_PREF_ACTION and PRINT_PREV_ACTION both open the print preview.
        	case PRINT_PREF_ACTION 	: 	itsPrintManager.printPreview(); 
        								break ;
        	case PRINT_PREV_ACTION 	: 	itsPrintManager.printPreview();  
		    							break ;
        }
	}
	
    /**
     * Reads indexes 0 to 2 as annealing, dimer and reaction temperature, so a non-empty list needs
     * at least three entries; an empty list yields an empty message. If both are below reaction,
     * the larger decides: annealing 55, dimer 50, reaction 60 asks for anti-sense, annealing 50,
     * dimer 55 asks for sense. If only annealing is below it asks for sense, if only dimer,
     * anti-sense; if neither, the message stays empty.
     */
    public String updateWarningMessage(AbstractPrimerModule primerModule,int rowIndex){
		String warningMsg = "";
		
		String baseMessage = "For success at the reaction temperature of ";
		String ending_1 = "\u00baC, please increase";
		String ending_2 = " primer concentration.";
		
		
		List primerValuesList = primerModule.getPrimerValuesList(rowIndex);
		
		if(primerValuesList.size() > 0){
			float annealTemp = new Float(primerValuesList.get(0).toString()).floatValue();
			float dimerTemp = new Float(primerValuesList.get(1).toString()).floatValue();
			float reactTemp = new Float(primerValuesList.get(2).toString()).floatValue();
			
			if(annealTemp < reactTemp && dimerTemp < reactTemp){
				if(annealTemp > dimerTemp){
					warningMsg = baseMessage + reactTemp + ending_1 + " anti-sense" + ending_2;
				} else {
					warningMsg = baseMessage + reactTemp + ending_1 + " sense" + ending_2;
				}
			} else if(annealTemp < reactTemp ){
				warningMsg = baseMessage + reactTemp + ending_1 + " sense" + ending_2;
			} else if(dimerTemp < reactTemp ) {
				warningMsg = baseMessage + reactTemp + ending_1 + " anti-sense" + ending_2;
			} 
		}
		

		return warningMsg ;
	}
}
