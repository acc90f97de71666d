/*
 * Runs one data export. The constructor chooses a concrete exporter from the selected program
 * name, sets the progress message and, by default, writes the header. Callers then pass results
 * through the delegating methods, each of which hands its data to that exporter. They finish with
 * exportComplete, which closes the exporter, may open the file in a spreadsheet application, and
 * marks the progress bar done.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.common.general.GeneralBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.AbstractExporter;
import com.braderen.common.general.utility.WellIdMapper;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.general.utility.TextFileExporter;
import com.braderen.oligoproject.general.utility.XMLExporter;
import com.braderen.toolkit300.utility.LaunchApp;

import java.awt.Component;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Export is a utility class acting as interface to the {@link TextFileExporter}
 * and {@link XMLExporter} data export functionality.
 */
public class Export {
	
	protected Component             itsParent;
	protected AbstractExporter      itsExporter;
	protected ExportOutputInfo      itsExportOutputInfo;
	protected List                  itsHeaderList;
	protected ProgressBarModel      itsPrgBarModel;
	
	/**
	 * Same as the five-argument constructor with header translation switched on, so the header
	 * list is written at once.
	 */
	public Export(Component		    theParent,
			          ExportOutputInfo theExportOutputInfo,
			          List             theHeaderList,
			          ProgressBarModel thePrgBarModel) throws IOException{
		
		this(theParent, theExportOutputInfo, theHeaderList, thePrgBarModel, true);
	}

	/**
	 * thePrgBarModel and theExportOutputInfo must not be null. initExporter has to run before
	 * addExportHeader, because the header goes to the exporter it creates. Passing false skips the
	 * header, and a caller can add it later through addExportHeader.
	 */
	public Export(Component		   theParent,
                  ExportOutputInfo theExportOutputInfo,
                  List             theHeaderList,
                  ProgressBarModel thePrgBarModel,
                  boolean          theTranslateHeader) throws IOException{
		
		itsParent            = theParent;
		itsExportOutputInfo  = theExportOutputInfo;
		itsHeaderList        = theHeaderList;
		itsPrgBarModel       = thePrgBarModel;
		
		initExporter();
		itsPrgBarModel.setMessage(MSGBundle.getValue("EXPORTING_RESULT"));
		
		if (theTranslateHeader){
			addExportHeader(itsHeaderList);
		}
	}
	
	public void addExportHeader(List theHeaderList) {
		itsExporter.addExportHeader(theHeaderList);
	}

	/**
	 * Any nonzero export format turns formatting on.
	 */
	protected void initExporter() throws IOException{

		boolean useFormat = false;
		if(itsExportOutputInfo.getExportFormat()!=0) {
			useFormat = true;
		}

		// A name equal to either spreadsheet bundle value gets a TextFileExporter, the only kind
		// that is given the progress model. Any other name gets an XMLExporter. A null program
		// name throws NullPointerException here.
		if (itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))
			|| itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_OTHER"))) {
			
			itsExporter = new TextFileExporter(itsExportOutputInfo, useFormat, itsPrgBarModel);
			
		} else {
			
			itsExporter = new XMLExporter(itsExportOutputInfo, useFormat);
			 
		}

		// Every exporter gets a WellIdMapper built from the well plate info, whichever class was
		// chosen.
		itsExporter.setWellIdMapper(new WellIdMapper(itsExportOutputInfo.getWellPlateInfo()));
	}

	public ExportOutputInfo getExportOutputInfo() {
		return itsExportOutputInfo;
	}

	public AbstractExporter getExporter() {
		return itsExporter;
	}

	public List getHeaderStr() {
		return itsHeaderList;
	}

	public void exportSortedResults(List theResultList) {
		itsExporter.exportSortedResults(theResultList);
	}

	/**
	 * The results were collected for the given application mode only, so they are written as the
	 * list orders them.
	 */
	public void exportSortedResults(List theResultList, int theAppMode) {
		exportSortedResults(theResultList);
	}    
	
    /**
     * Like the other delegating methods, this should be called before exportComplete, because
     * exportComplete closes the exporter.
     */
    public void addContentToMap(ResultSet theResultSet) {
        itsExporter.addContentToMap(theResultSet);
    }
    
    public void addSearchMsgToMap(ResultSet theResultSet) {
        itsExporter.addSearchMsgToMap(theResultSet);
    }
	
	public void exportProps(ResultSet theResultSet) {
		
		itsExporter.addContent(theResultSet);
	}

	public void exportProps(ResultSet theResultSet1, List theResultSet2) {
		
		itsExporter.addContent(theResultSet1, theResultSet2);
	}

	public void exportBeaconProps(ResultSet theResultSet) {
	
	    itsExporter.addBeaconContent(theResultSet);
	}
	
	public void exportProps(ResultSet theResultSet1, ResultSet theResultSet2) {
		itsExporter.addContent(theResultSet1, theResultSet2);
	}
	
	public void exportScorpionProps(ResultSet theResultSet) {
	    itsExporter.addScorpionContent(theResultSet);
	}
	
	public void exportSearchMessage(ResultSet theResultSet) {
		itsExporter.addSearchMessage(theResultSet);
	}

	public void exportSearchMessage(List theAbstractCounter) {
		itsExporter.addSearchMessage(theAbstractCounter);
	}
	
	/**
	 * The exporter is closed first, so the file is finished before any application is asked to
	 * open it.
	 */
	public void exportComplete() throws IOException {
		
		itsExporter.close();
		
		if (itsExportOutputInfo.getExportProgramName().equals(GeneralBundle.getValue("SPREADSHEET_PROGRAM_EXCEL"))) {
			
		    LaunchApp			     aLauncher;
		    aLauncher = new LaunchApp();
			String aLaunchAppReturnVal = aLauncher.launchApplication(itsExportOutputInfo.getExportFile());
		    
		    // "ERROR_IN_ASSOCIATION" is the return string of the spreadsheet launch-app method called
		    // when there is no app associated with the filename that is launched
			if (aLaunchAppReturnVal.endsWith(LaunchApp.ERROR_IN_ASSOCIATION)){
				itsPrgBarModel.setDone();
				JOptionPane.showMessageDialog(itsParent, itsExporter.getErrorMsg(),
						itsExporter.getErrorTitle(), JOptionPane.ERROR_MESSAGE);
			}
			
		} else if (System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("linux")) {
			
			try {
				Runtime.getRuntime().exec(new String[] {"oocalc", String.valueOf(itsExportOutputInfo.getExportFile())});
			} catch (Exception anException) {
				anException.printStackTrace();
			}
		}
		// Reached only if close and the Excel launch do not throw; any exception from those skips
		// this line.
		itsPrgBarModel.setDone();
	}
}
