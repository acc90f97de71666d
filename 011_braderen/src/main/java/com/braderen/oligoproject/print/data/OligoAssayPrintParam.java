package com.braderen.oligoproject.print.data;

import com.braderen.common.print.data.AdvPrintParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.data.ReportInfo;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.primer.data.PrimerPrintParameters;
import com.braderen.oligoproject.sequence.data.SequencePrintParameters;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class will be inherited by all the print classes. It holds the 
 * report related general information.
 */

public abstract class OligoAssayPrintParam implements IOligoAssayPrintParam,
		                                              Serializable {
	static final long serialVersionUID = 6240493803854325287L;
	
	/**
	 * Primer Print Parameters
	 */
	protected PrimerPrintParameters itsPrimerPrintParam;
	
	// Sequence Print Parameters
	protected SequencePrintParameters itsSeqPrintParam;
	
	// Advance Print Parameters
	protected AdvPrintParameters itsAdvPrintParam;
	
	// Maps the project key with its advance print parameters
	protected transient HashMap itsPrjNameAdvPrintParamMap;
	
	protected transient  String itsKey;
	
	protected transient ProjectPrintInfo itsProjectPrintInfo;
	
	private boolean isBlastParamToInclude = false;
	
	private int itsSearchParamToInclude = 39;
	
	/**
	 * This placeholder value is filled into the default-value list built by
	 * prepareBlastSearchParams.
	 */
	final String NOT_AVAILABLE = "na";
	
	public abstract ReportInfo getReportInfo(int name, boolean isReadOnly);
	
	public abstract Object getProbeParameters();
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public Object getScorpionParameters() {
		return null;
	}
	
	public abstract int getAssayName();
	
	public PrimerPrintParameters getPrimerParameters() {
		return itsPrimerPrintParam;
	}
	
	public SequencePrintParameters getSeqPrintParameters() {
		return itsSeqPrintParam;
	}
	
	public AdvPrintParameters getAdvancePrintParam() {
		return itsAdvPrintParam;
	}
	
	/**
	 * Set the project print info and load the advance print parameters
	 * stored for the project.
	 * @param projectPrintInfo
	 * @param cardName
	 */
	public void setProjectPrintInfo(ProjectPrintInfo projectPrintInfo, final String cardName) {
		itsProjectPrintInfo = projectPrintInfo;
		// The key is the project name and card name joined with no separator, so project "AB" with
		// card "C" shares a key with project "A" with card "BC".
		itsKey = itsProjectPrintInfo.getProjectName() + cardName;
		// The map is reread from disk on every call, so changes written by another instance since
		// the last read are picked up here.
		itsPrjNameAdvPrintParamMap = (HashMap)readPrjNameAdvPrintParamMap(
				FileBundle.getValue("ADVANCE_PRINT_PARAM"));
		// A project and card with no stored entry get fresh default parameters, which are not
		// saved until setAdvPrintParameters is called.
		if (itsPrjNameAdvPrintParamMap.containsKey(itsKey)) {
			itsAdvPrintParam = (AdvPrintParameters)itsPrjNameAdvPrintParamMap.get(itsKey);
		} else {
			itsAdvPrintParam = new AdvPrintParameters();
		}
		// The author and comments kept for the project and card go in the report.
		itsProjectPrintInfo.setAuthor(itsAdvPrintParam.getAuthor());
		itsProjectPrintInfo.setComments(itsAdvPrintParam.getComments());
	}
	
	/**
	 * Function returns the advance print parameters map read from the file.
	 */
	public Object readPrjNameAdvPrintParamMap(final String fileName) {
		Object prjNameAdvPrintParamMap = null;
		try {
			// Reading the prjName Advance Print Parameters from a file
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(
				System.getProperty("user.dir") + 
				System.getProperty("file.separator") + 
				FileBundle.getValue("DATA_FILES_FOLDER") + 
				System.getProperty("file.separator") + 
				fileName));
			prjNameAdvPrintParamMap = in.readObject();
			in.close();
		} catch (Exception e) {
		}
		
		// A missing, unreadable or empty file, or any read failure, ends here as an empty map, so
		// callers never see null.
		if (prjNameAdvPrintParamMap == null)
			prjNameAdvPrintParamMap = new HashMap();
		
		return prjNameAdvPrintParamMap;
	}
	
	/**
	 * Function writes the advance print parameters map in the file.
	 * @param prjNameAdvPrintParamMap
	 * @param fileName
	 */
	public void writePrjNameAdvPrintParamMap(Object prjNameAdvPrintParamMap, final String fileName) {
		try {
			// Writing prjName Advance Print Parameters to a file
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
					System.getProperty("user.dir") + 
					System.getProperty("file.separator") +
					FileBundle.getValue("DATA_FILES_FOLDER") + 
					System.getProperty("file.separator") +
					fileName));
			// The inner finally closes the stream even when writeObject fails, and the outer catch
			// then only prints the failure, so the caller is not told the write was lost.
			try {
				out.writeObject(prjNameAdvPrintParamMap);
			} finally {
				out.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	/**
	 * Set the advance print parameter.
	 * @param params
	 */
	public void setAdvPrintParameters(AdvPrintParameters params) {
		itsAdvPrintParam = params;
		itsProjectPrintInfo.setAuthor(itsAdvPrintParam.getAuthor());
		itsProjectPrintInfo.setComments(itsAdvPrintParam.getComments());
		// This writes the whole map back to the file, so setProjectPrintInfo must have run first
		// to create the map and key; otherwise the put fails on a null map.
		itsPrjNameAdvPrintParamMap.put(itsKey, itsAdvPrintParam);
		writePrjNameAdvPrintParamMap(itsPrjNameAdvPrintParamMap, 
				FileBundle.getValue("ADVANCE_PRINT_PARAM"));
	}	
	
    /** 
     * The following function returns the list of parameters for 
     * the Primer Blast Search Result report
     */ 
     public HashMap prepareBlastSearchParams () {
     	// Prepare the columns name
             		   HashMap map = DBModuleFactory.getBlastParameterModule()
             		   		                        .getColNamesMap(1);
             		   String tableName = map.get("TABLENAME") + ".";
            		    
         		   HashMap printParams = new HashMap();
         		   
         		   List colNames = new ArrayList();
         		   colNames.add(tableName + "SEARCHTYPE");
         		   colNames.add(tableName + "GENOMENAME"); 
         		   colNames.add(tableName + "PROGRAM");
         		   colNames.add(tableName + "DATABASE");
         		   colNames.add(tableName + "EXPECT");
         		   colNames.add(tableName + "ISFILTER");
         		   colNames.add(tableName + "DESCRIPTION");
         		   colNames.add(tableName + "ALIGNMENT");
         		   colNames.add(tableName + "ISNCBIGI");

		
         		   // The three lists under keys 47, 48 and 49 are parallel and must keep the same
         		   // length and order: the column name, its label, and its default value.
         		   printParams.put(new Integer(47), colNames);
        		   
        		   colNames = new ArrayList();
         		   colNames.add("Search Type");
         		   colNames.add("Genome Name"); 
         		   colNames.add("Program");
         		   colNames.add("Database");
         		   colNames.add("Expect");
         		   colNames.add("Filter Checked");
         		   colNames.add("Description");
         		   colNames.add("Alignment");
         		   colNames.add("NCBI GI Checked");

         		   printParams.put(new Integer(48), colNames);
         		   
         		   colNames = new ArrayList();
         		   // Each column gets the placeholder by default, one entry per column above.
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE); 
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE);
         		   colNames.add(NOT_AVAILABLE);
         		  

         		   printParams.put(new Integer(49), colNames);
         		return printParams;
     } 
	

	/**
	 * Set the search investigator setting.
	 * @params searchParamToInclude
	 */
	public void setSearchParamToInclude(int searchParamToInclude) {
		itsSearchParamToInclude = searchParamToInclude;
	}
	
	/**
	 * Get the search investigator setting.
	 * @return searchParamToInclude
	 */
	public int getSearchParamToInclude() {
		return itsSearchParamToInclude;
	}
	
	/**
	 * Set Blast Search Parameter.
	 * @param isBlastParamToInclude
	 */
	public void setIsBlastParamToInclude(boolean isBlastParamToInclude) {
		this.isBlastParamToInclude = isBlastParamToInclude;
	}
	
	/**
	 * Get Blast Search Parameter.
	 * @return
	 */
	public boolean getIsBlastParamToInclude() {
		return isBlastParamToInclude;
	}
	
}
