/*
 * Sets up and starts a desktop application built on PApplication. main reads an optional first
 * argument and builds the app through the superclass constructor. launchProduct fills the
 * inherited name, version and path fields, then runs a fixed chain: splash, init, database,
 * column-name maps for each DB module from a classpath XML file, the BLAST URL from a data file,
 * the application, and the top frame. extractFiles unpacks bundled jars under the working
 * directory, choosing some of them by the inherited itsOS, and on Windows adds a line to an
 * uninstall file. Shared state lives in inherited fields and statics such as
 * CommonUtils.blastQueryAddress.
 */
package com.braderen.ad.app;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.database.ADDatabase;
import com.braderen.ad.database.ADSequenceModule;
import com.braderen.ad.gui.ADTopFrame;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.database.BlastModule;
import com.braderen.oligoproject.blast.database.BlastParameterModule;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.database.ProjectModule;
import com.braderen.oligoproject.general.database.QueryManager;
import com.braderen.oligoproject.general.database.RConditionModule;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.snp.database.SnpModule;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.FileExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Supplies the application-specific parts of PApplication: identity fields, DB module setup, file
 * extraction and the BLAST URL.
 */
public class ArrayDesignerApp extends PApplication {
	
	/**
	 * Inside this class these instance fields hide the PApplication statics of the same name,
	 * which launchProduct sets to the same two values.
	 */
	private final float PREV_VERSION_FROM = (float)2.0;
	private final float PREV_VERSION_TO = (float)4.43;
	
	/**
	 * main passes these four constants unchanged to the superclass constructor.
	 */
	private final static int FIRST_SEED_NUM = 30;
	private final static int SECOND_SEED_NUM = 12;
	private final static int FIRST_OFFSET_NUM = 29;
	private final static int SECOND_OFFSET_NUM = 144;

	/**
	 * False when the app-defs of the data folder are of another version than the product and
	 * could not be updated.
	 */
	private boolean isProjectFileVerified = true;
		
	/**
	 * The seventh superclass argument is always true here; only the activation-check flag comes
	 * from the caller.
	 */
	public ArrayDesignerApp(String args[], String activationInfoFile, int  firstSeedNum, int secondSeedNum, int firstOffsetNum, int secondOffsetNum, boolean chkActNeeded ){
		super(args, activationInfoFile, firstSeedNum, secondSeedNum, firstOffsetNum, secondOffsetNum, true, chkActNeeded);
	}

	public void showPrefsBox() {
		// No preferences dialog.
	}

	/**
	 * The only caller in this class is verifyAndUpdateAppDefs_init, which passes false.
	 */
	private void setProjectFileVerified(boolean isVerified) {
		isProjectFileVerified = isVerified;
	}

	/**
	 * Parses ADTables.xml once, then gives each module the column-name map for one table name. If
	 * parsing fails, the exception is printed and the null document is still passed to every
	 * getTabColNamesMap call. launchProduct runs this after itsDatabase is created and before
	 * createApplication.
	 */
	protected void initDBModules() {
	    
		Document adTablesDocument = null;
		try {
			ClassLoader loader = this.getClass().getClassLoader();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The class loader resolves this path from the classpath root, so it has no leading
			// slash.
			InputStream in = loader.getResourceAsStream("XMLFiles/ADTables.xml");
			adTablesDocument = builder.parse(in);
			
		}catch ( Exception sqe){
			sqe.printStackTrace();
		}
		// The sequence module is created here and stored in the inherited field; every other
		// module comes from DBModuleFactory.
		itsSeqModule = new ADSequenceModule();
		itsSeqModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "NSEQUENCE"));
		
		BlastModule aBlastModule =  DBModuleFactory.getBlastModuleInstance();
		aBlastModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument,"BLAST"));

		BlastParameterModule aSearchParamsMod = DBModuleFactory.getBlastParameterModule();
		aSearchParamsMod.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "BLASTSEARCHPARAMETERS"));

		SnpModule aSnpModule = DBModuleFactory.getSnpModuleInstance();
		aSnpModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "SNP"));

		SeqFeatureModule aSeqFeatureModule = DBModuleFactory.getSeqFeatureModule();
		aSeqFeatureModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "FEATUREINFO"));

		RConditionModule aRCondModule = DBModuleFactory.getRCondModuleInstance();
		aRCondModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "RCONDITION"));

		ExpPrimerModule aExpPrimerModule = DBModuleFactory.getExpPrimerModule();
		aExpPrimerModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "EXPPRIMER"));
		// initializeColNamesArr runs after setColNamesMap, so the array is built once a map is set
		// on the module the factory returns.
		DBModuleFactory.getExpPrimerModule().initializeColNamesArr();

		ExpProbeModule aExpProbeModule = DBModuleFactory.getExpProbeModuleInstance();
		aExpProbeModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "EXPPROBE"));
		
		ProjectModule aProjectModule = DBModuleFactory.getProjectModule();
		aProjectModule.setColNamesMap(PAppDataBase.getQueryManager().getTabColNamesMap(adTablesDocument, "PROJECTINFO"));
		
	}
	
	/*
	 * Compares the app-defs version with the product version and, when they differ,
	 * updates the app-defs if a connection is available; otherwise marks the project file as unverified.
	 */
	private void verifyAndUpdateAppDefs_init() {
		System.out.println("ArrayDesignerApp.verifyAndUpdateAppDefs_init()");
		
	 // updatedFlag becomes true only on the update path. Both versions are trimmed before
	 // comparing, so "4.5 " and "4.5" count as equal.
	 boolean updatedFlag = false;
     QueryManager queryManager = PAppDataBase.getQueryManager();
     Document doc 				= queryManager.getAppDefsDocument();
     // With no app-defs document, nothing is compared and the project file stays verified.
     if ( doc != null )
     {
    	   String appDefsVersion 	= getProductVersionFromXML(doc).trim();  
           String jarVersion 		= Application.PROD_INFO_HASHMAP.get("appVer").toString().trim();
           if(!appDefsVersion.equals(jarVersion) )
           {
            // With a connection, the defs are updated and the cached document is reloaded so later
            // reads see the new defs. Without one, the project file is marked unverified.
            if(InternetSettingMng.getISettingMgr().verifyConnection() )
            {
	            verifyAndUpdateAppDefs();
	             PAppDataBase.getQueryManager().reInitAppDefsDocument();
	             updatedFlag = true;
            }
            if( !updatedFlag ) 
            	setProjectFileVerified(false); 
           } 
     } 
	}

	public void launchProduct()
	{
		// Any exception in the block below is caught and printed. A failure part way through skips
		// every later step, so the frame is never shown.
		APP_INDEX = IAppParameters.AD_APP_INDEX;
		setDefaultAppMode(IAppParameters.DEFAULT_MODE);

		
		try{
			APP_NAME 			= (String)Application.PROD_INFO_HASHMAP.get("appName");
			VERSION 			= (String)PApplication.PROD_INFO_HASHMAP.get("appVer");
			APP_TITLE     		= (String)PApplication.PROD_INFO_HASHMAP.get("appTitle");
			APP_EXTN 			= ADFileBundle.getValue("PROJ_EXT");
			DEFAULT_PATH 		= ADFileBundle.getValue("DEFAULT_PROJ_DIR");
		    	
	    	// These set the PApplication statics, not the shadowing instance fields of this class.
	    	PApplication.PREV_VERSION_FROM 	= (float)2.0;
	        PApplication.PREV_VERSION_TO 	= (float)4.43;
	        itsHistoryFileName 	= ADFileBundle.getValue("HISTORY_FILE");

	    	// The order matters. initDBModules needs itsDatabase set first, the BLAST URL is read
	    	// before createApplication, and the frame is built after createApplication but shown
	    	// only after openApplication.
	    	launchSplash(); // PApp method
	    	initApplication(); // PApp method
	    	itsDatabase = new ADDatabase();
	    	initDBModules();
	    	readAndSetBlastURL();
	    	createApplication();
	    	itsTopFrame = new ADTopFrame(this);
	    	setAppMode(IAppParameters.DEFAULT_MODE);
	    	openApplication(); //PApp Method.
	    	itsTopFrame.setVisible(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) { 

    	// The first argument "0" ends the program (the switch that turned off the activation check
    	// stays shut). Any other first argument is taken as a project path.
    	boolean chkActivationNeeded = true;
		// Example: args {"/home/u/p1"} sets PROJECT_PATH to that path and keeps the activation
		// check on. With no arguments, PROJECT_PATH is not set here.
		if( args.length > 0 ){
	    	String params = (args[0]);
	    	if(params.trim().equals("0")){
	    		System.exit(0);
	    		chkActivationNeeded = false;
	    	}else{
	    		PROJECT_PATH = params;
	    	}
		} 
		String  activationPropertiesFile  			= ADFileBundle.getValue("ACTIVATION_INFO_FILE");
		// main keeps no use of the instance after the constructor returns.
		ArrayDesignerApp app = new ArrayDesignerApp(args, activationPropertiesFile, FIRST_SEED_NUM, SECOND_SEED_NUM, FIRST_OFFSET_NUM, SECOND_OFFSET_NUM, chkActivationNeeded );
		
    }
	/**
	 * Unpacks bundled jars into folders under user.dir. Each call gives the jar name, a target
	 * folder and a third label. The Data, license, Viewer and UserMacBlast jars are extracted on
	 * every OS; the proxy and default-project jars depend on itsOS.
	 */
	public void extractFiles(){
					
			FileExtractor oFileExtractor = new FileExtractor();
			String fseparator = System.getProperty("file.separator");
			// destination ends with a separator, so appending "Data" gives user.dir/Data.
			String destination = System.getProperty("user.dir")+fseparator;
			String fileToExtract = "Proddata.jar";
					
			oFileExtractor.extractFile(fileToExtract,(destination + "Data"), "Prod");
			fileToExtract = "JDSLicense.jar";
			
	                oFileExtractor.extractFile(fileToExtract, destination, "JDSLicense");
			
			fileToExtract = "Viewer.jar";		
			oFileExtractor.extractFile(fileToExtract, (destination + "Viewer"), "Viewer");
						
			fileToExtract = "UserMacBlast.jar";		
			oFileExtractor.extractFile(fileToExtract, (destination + "UserMacBlast"),"UserMacBlast");
		
			// chmod 555 makes both BLAST binaries readable and executable by all and writable by
			// none. waitFor blocks until the command ends, so the mode is set before the method
			// goes on.
			if (itsOS == IAppParameters.LINUX_OS) {
				String command1 = "chmod 555 " + destination + "UserMacBlast" + fseparator + "formatdb " +destination
					+ "UserMacBlast" + fseparator + "blastall"; 
				Process p;
				try {
					p = Runtime.getRuntime().exec(command1);
					p.waitFor();
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
			// Windows and Mac share one if/else chain and Linux has its own if. Each of the three
			// known OS values extracts exactly one proxy jar; any other value extracts none.
			if (itsOS == IAppParameters.WIN_OS) {
				fileToExtract = "WinProxySequence.jar";			
				oFileExtractor.extractFile(fileToExtract, destination + "ProxySequence", "ProxySequence");
			}else if (itsOS == IAppParameters.MAC_OS){
				fileToExtract = "MacProxySequence.jar";			
				oFileExtractor.extractFile(fileToExtract, destination + "ProxySequence", "ProxySequence");
			}
			if (itsOS == IAppParameters.LINUX_OS) {
				fileToExtract = "LinuxProxySequence.jar";		
				oFileExtractor.extractFile(fileToExtract,destination+"ProxySequence","ProxySequence");
			}
			String defaultProjectFile = destination + ADFileBundle.getValue("DEFAULT_PROJ_DIR");
			
			if (itsOS == IAppParameters.WIN_OS) {
				// On Windows, the default project is extracted only when DefaultProject.adp is
				// absent, so an existing one is kept. Mac and Linux extract it on every call.
				File oDestFile = new File(defaultProjectFile + System.getProperty("file.separator") + "DefaultProject.adp");
			    
				if(oDestFile.exists() == false){
					fileToExtract = "WinDefaultProject.jar";							
					oFileExtractor.extractFile(fileToExtract, defaultProjectFile,"DefaultProject");
				}
//				extract JWSResources jar
				fileToExtract = "JWSResources.jar";
				// The base is user.dir, the same base destination uses.
				String jwsResourcesPath = System.getProperty("user.dir") + fseparator + ADFileBundle.getValue("JWS_FOLDER")+
				fseparator + ADFileBundle.getValue("JWS_RESOURCES_FOLDER");
				oFileExtractor.extractFile(fileToExtract, jwsResourcesPath, "JWSResources");
				
				// Only the Windows branch updates Uninstall.dat.
				updateUninstallInfo();
	    	}else if (itsOS == IAppParameters.MAC_OS){
					fileToExtract = "MacDefaultProject.jar";			
					oFileExtractor.extractFile(fileToExtract, defaultProjectFile,"DefaultProject");
				
			}
			if (itsOS == IAppParameters.LINUX_OS) {
				fileToExtract = "LinuxDefaultProject.jar";						
				oFileExtractor.extractFile(fileToExtract,defaultProjectFile,"DefaultProject");
				String jwsResourcesPath = System.getProperty("user.dir") + fseparator + ADFileBundle.getValue("JWS_FOLDER")+
				fseparator + ADFileBundle.getValue("JWS_RESOURCES_FOLDER");
//				extract JWSResources jar
				fileToExtract = "JWSResources.jar";
				oFileExtractor.extractFile(fileToExtract, jwsResourcesPath, "JWSResources");
			}
	}

/*	This method returns the uninstaller data folder path	*/
	private String findUninstallerPath(){		
		// On a Mac, the path goes down two cache directory levels, each found by getFile. If no
		// entry matches, getFile returns "" and the path simply gains an extra separator.
		String destination = "";
		ClassLoader loader = this.getClass().getClassLoader();		
		String fseparator = System.getProperty("file.separator");
		String path = "";	
				
		// Windows and Linux both give user.dir/UninstallerData; any other OS value returns "". On
		// Mac the result is the cache folder, then two matched names, then
		// Contents/Resources/Java.
		if(itsOS == IAppParameters.MAC_OS){
			path = System.getProperty("user.home") + fseparator + "Library" +
			fseparator + "Caches" + fseparator +	"Java Web Start" + fseparator + "Cache" +  fseparator;
			
			String appName = getFile(path);
	
			path += appName + fseparator;
	              String path1 = getFile(path);

			path += path1 + fseparator;
			path += "Contents"+fseparator+"Resources"+fseparator+"Java";		
		}
		else if(itsOS == IAppParameters.WIN_OS){
			path = System.getProperty("user.dir") + fseparator + "UninstallerData";			
		}else if(itsOS == IAppParameters.LINUX_OS){
			path = System.getProperty("user.dir") + fseparator + "UninstallerData";			
		}
				
		return path;
	}
	/**
	 * Returns the first entry, in listFiles order, whose name starts with the fixed uninstaller
	 * prefix. File.listFiles guarantees no order, so with several matches the choice depends on
	 * the file system.
	 */
	private String getFile(String path){
		File file = new File(path);
		
		File[] files = file.listFiles();
		String name = "";
		for (int i=0;i<files.length;i++) {		
			
			name = files[i].getName();
			if(name.startsWith("Uninstall Array Designer")){				
				return name;
			}			
		}	
		return "";
	}
	
	
/*	This method appends a "Data" entry to the "Uninstall.dat" file if it is missing.*/
	private void updateUninstallInfo(){
		// Nothing happens if Uninstall.dat does not exist; the file is never created here.
		try{
			String path = System.getProperty("user.dir");
			String fseparator = System.getProperty("file.separator");
			File uninstallFile = new File(path +fseparator+"Uninstall.dat");
			if(uninstallFile.exists()){				
				FileReader scanFile = new FileReader(path +fseparator+"Uninstall.dat");
			    BufferedReader bufReader = new BufferedReader(scanFile);				
			    
			    String readStr = "";
				boolean found = false;
				
				while ((readStr = bufReader.readLine()) != null) {
					// A line matches only if it begins with "Data". For example, "Data" and
					// "DataDir" match, but " Data" does not.
					if(readStr.indexOf("Data")==0){
						found = true;
						break;
					}
				}
				
				// The reader is closed before the same file is opened for writing.
				bufReader.close();
				scanFile.close();
				if(!found){
					// The true argument opens the file in append mode, so existing lines are kept
					// and "Data" is added at the end.
					FileWriter fileStream = new FileWriter(path +fseparator+"Uninstall.dat",true);
					BufferedWriter buffstream1 = new BufferedWriter(fileStream);								
					buffstream1.write("Data\n");
					buffstream1.flush();								
					buffstream1.close();
					fileStream.close();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	 	 
	 /**
	  * Only APP_NAME_STR is assigned here.
	  */
	 public	void initializePortNumAndMsg(){
	    	APP_NAME_STR     = "Array Designer";
		 }
	 
	 /**
	  * Only the first line of the BLAST URL file is used. If the file is missing or empty, CommonUtils.blastQueryAddress
	  * keeps whatever value it already had.
	  */
	 public void readAndSetBlastURL(){
			// The path is user.dir/DATA_FILES_FOLDER/BLAST_URL_FILE. Its keys come from
			// FileBundle, not ADFileBundle.
			File blastUrlFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+
					FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+
					FileBundle.getValue("BLAST_URL_FILE"));
			if(blastUrlFile.exists()){
				try{
					BufferedReader aReader = new BufferedReader(new FileReader(blastUrlFile));
					String lineRead = "";
					String readBlastURL = "";
					// The line is used untrimmed, so any leading or trailing spaces become part of
					// the address. A read failure is printed and the address is left unchanged.
					if((lineRead = aReader.readLine())!=null){
						readBlastURL = lineRead;
						CommonUtils.blastQueryAddress = readBlastURL;
					}
					aReader.close();
				}
				catch (IOException e) {
		            e.printStackTrace();
		        }
			}
			
		}
	
}
