package com.braderen.oligoproject.app;

import com.braderen.common.database.Database;
import com.braderen.common.general.data.History;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProjectInfo;
import com.braderen.common.general.utility.MessageDocument;
import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.cpgisland.database.CpGIslandModule;
import com.braderen.oligoproject.general.database.PAppDataBase;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.manager.ProjectManager;
import com.braderen.oligoproject.sequence.database.SequenceModule;
import com.braderen.toolkit300.activation.ActivationGUI;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.IApplication;
import com.braderen.toolkit300.activation.SplashScreen;
import com.braderen.toolkit300.activation.SplashUpdate;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * All the application setting and project handling by this class.<br>
 * This is an abstract class which provide all the necessary method and field
 * for running the application
 */

public abstract class PApplication extends Application implements IApplication {
	
	public static float PREV_VERSION_FROM;
	public static float PREV_VERSION_TO; 
	public static int TASKBAR_SIZE;
	public static int itsOS=IAppParameters.WIN_OS;					/*========= WINDOW OS=1 , MAC OS=2 , Linux OS=3 =======*/
	public static String APP_NAME;
	public static String VERSION;
	public static String APP_TITLE;
	public static String APP_EXTN;
	public static String DEFAULT_PATH;
	private   HashMap itsRCondMap;				/* ==========<Reaction conditions stored by key>========*/
	public static SequenceModule itsSeqModule;		/*<=========Sequence Module Object=========>*/
	protected PAppDataBase itsDatabase;
	public static CpGIslandModule itsCpGIslandModule;/*<=========CpGIsland Module Object=========>*/
	private static ApplicationPreferences itsApplicationPreferences;
	private int itsApp_Mode;
	public static int APP_INDEX=0;				/*Selects the default reaction conditions set*/
	public static String PROJECT_PATH="";		
	public static final String FILE_SEPARATOR=System.getProperty("file.separator");
	public static ViewLog itsViewLog;	
	public static MessageDocument itsMessageDoc;
	protected TopFrame itsTopFrame;
	protected History itsProjHistory;
	private ReactionConditions itsReactionConditions;
	private ReactionConditions itsNASBAReactionConditions;
	public static int MIN_THREAD=10;
    protected boolean isAppActivated;
    protected SplashScreen itsSpalshScreen;
	protected String itsHistoryFileName;
	private int itsDefaultAppMode;
	
	static{
		String theOSName=System.getProperty("os.name");
		// The OS name is matched by prefix, case-insensitively; anything that is neither mac nor
		// linux keeps the Windows value 1.
		if(theOSName.toLowerCase().startsWith("mac")){
			itsOS=IAppParameters.MAC_OS;
		}else if(theOSName.toLowerCase().startsWith("linux")){
			itsOS=IAppParameters.LINUX_OS;
		}
		CommonUtils.fontName="Courier New";		//======Default font, replaced on Linux======
		switch(itsOS){
		case IAppParameters.WIN_OS:
			TASKBAR_SIZE=IAppParameters.TASKBAR_SIZE_WIN;
			break;
		case IAppParameters.MAC_OS:
			// On Mac no height is reserved for a taskbar; every other OS reserves 25.
			TASKBAR_SIZE=IAppParameters.TASKBAR_SIZE_MAC;
			break;
		case IAppParameters.LINUX_OS:
			CommonUtils.fontName="monospaced";
			TASKBAR_SIZE=25;
			break;
		default:
			TASKBAR_SIZE=25;
			break;
		}
	}
	
	/**
     * Constructor of PApplication which passes all arguments to the parent class.
     */
	public PApplication(String[] args,String id,int x,int y, int min_x,
			int min_y, boolean add2List, boolean encrypt) {
		super(args, id, x, y, min_x, min_y, add2List, encrypt);
	}
	 /**
     * This method used for stopping current thread for a period of time.
     * @param duration - waiting duration of time
     */
	private void waitApp(long duration){
		try{
			  synchronized(this){
				  // wait is called while holding this object's monitor, because Object.wait needs
				  // that lock; the call returns after the timeout or on a notify.
				  wait(duration);
			  }
	    	}catch(InterruptedException e){
				e.printStackTrace();
	    	}
	}
	 /**
     * This method should initialize the module for database operations.
     */
	protected abstract  void initDBModules();
	
	 /**
     * <b>Main splash screen lunching by this function.</b> <br>
     * The splash screen is shown and its update thread is started.
     */                                                                                                                                                        
	protected void launchSplash(){
		itsSpalshScreen=new SplashScreen();
		new Thread(new SplashUpdate(itsSpalshScreen)).start();
		itsSpalshScreen.setVisible(true);
		itsSpalshScreen.update(itsSpalshScreen.getGraphics());
	}
	 /**
     * If the application mode is trial (ie., MODE<br>
     * value is 1)only the demo project value assign to the isAppActivated <br>
     * variable of the application. This will make other projects inactive.<br>
     * Also a new <b>data folder</b> is created in the user directory<br>
     * if it does not exist.
     */
	protected void initApplication(){		// ============================ initiate application parameters=0
		itsProjHistory= new History(APP_EXTN);   // ==========initialise project history
		isAppActivated=true;                  // ==========application activate
		// Trial mode clears activation, which later makes openApplication load the demo project
		// and closeApp skip saving history.
		if(Application.MODE==1){    		  // ==========In trial mode activate only DEMO Project
			isAppActivated=false;
		} 
		File theFile= new File(System.getProperty("user.dir") + 
								System.getProperty("file.separator")+
								FileBundle.getValue("DATA_FILES_FOLDER"));
		if(!theFile.exists()){
			// mkdir creates only the last folder level, and its result is not checked.
			theFile.mkdir();              //<============Make Directory if does not exist
		}
	} 
    /**
     * The project history is opened by this method.
     */
	protected void createApplication(){ //===========================
		// openHistory replaces the History made in initApplication only when the file exists; on a
		// read failure it is also replaced, by an empty History.
		waitApp(50);					//======Wait 50milli sec===
		openHistory();					//=======Open History======
		waitApp(50);					//=======Wait 50milli sec==
	}
	 /**
     * <p><b>System resources initializing by this function.</b></p> 
     * - Top frame size<br>
     * - Reaction conditions<br>
     * - ViewLog<br>
     * <p><b>Open a project:</b></p>
     * - If the application is not actived(ie., when it is demo project) <br>
     * open the demo project.<br>
     * - If the ActivationGUI.isFirstTimeActivated is true, then open the<br>
     * default project. If its activated older than open last project.<br>
     * - If the project can not be opened then a message is shown.
     */
	protected void openApplication(){ //=========
		waitApp(50);
		itsMessageDoc=new MessageDocument();
		// The frame fills the screen width and the height minus 25 pixels, whatever TASKBAR_SIZE
		// is.
		itsTopFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize().width,
							 Toolkit.getDefaultToolkit().getScreenSize().height-25);
		// The reaction condition map must be loaded here, before any switchRCond call, including
		// the one in the error path below.
		readSearchParams();
		itsViewLog=new ViewLog(itsTopFrame);
		MessageDialog.showDialog(itsTopFrame, APP_TITLE);
		waitApp(50);	
		ProjectManager theProjectManager=itsTopFrame.getProjectManager();
		 String theProjPath="";
		String theCurrProjPath=""; 
		if(!isAppActivated){                 /**===Get a DEMO Project========**/
			// The demo project lies in a folder named like the project:
			// user.dir/DEMO/DEMO.extension.
			theProjPath=System.getProperty("user.dir")+FILE_SEPARATOR+
			       FileBundle.getValue("DEMO_PROJECT") + FILE_SEPARATOR + FileBundle.getValue("DEMO_PROJECT") + 
			        "." +APP_EXTN;
			waitApp(50);
		}else{                                    /**===Get the the Default Project  if Activation is first time========**/
			if(ActivationGUI.isFirstTimeActivated){
				theProjPath=System.getProperty("user.dir")+FILE_SEPARATOR+DEFAULT_PATH+FILE_SEPARATOR+
						FileBundle.getValue("DEFAULT_PROJECT") + "." +APP_EXTN;
			}else{                                                  /*===Last opend project=======*/
				try{
					// Only the first history entry is used; an empty or unreadable history falls
					// back to the default project path built the same way as the first-activation
					// case.
					theCurrProjPath=(String)itsProjHistory.get(0);

				}catch(Exception e){

					e.printStackTrace();
					theCurrProjPath=System.getProperty("user.dir")+FILE_SEPARATOR+DEFAULT_PATH+FILE_SEPARATOR+
					FileBundle.getValue("DEFAULT_PROJECT") + "." +APP_EXTN;
				}
				theProjPath=theCurrProjPath;
			}	
		}

        File theProj= new File(theProjPath);
        // The project info is read and stored before the database is opened, because the database
        // path and name come from it.
        ProjectInfo theInfo=theProjectManager.readProjectInfo(theProjPath);
        theInfo.setSelectedProject(theProj);
        theProjectManager.setProjectInfo(theInfo);
        
		try{		
			itsDatabase.setDBPathAndName(theInfo.getDatabasePath(),theInfo.getDatabaseName()); //Database path set
			itsDatabase.openConnection(); //Database connection open 
			// The splash is finished before checkAndUpdateProject, and again in the catch block,
			// so it is ended on both paths.
			itsSpalshScreen.setInit(true);     //Make Split poressing to the end
			if(theProjectManager.checkAndUpdateProject()){
				theProjectManager.openProject();
			}
		}catch(Exception e){   //If project is not opened then show the frame and inform the user
			e.printStackTrace();
			itsSpalshScreen.setInit(true);
			// When the project cannot be opened, frame 0 conditions are chosen so the frame shows
			// with beacon conditions.
			switchRCond(0);
			itsTopFrame.setTitle(APP_TITLE);
			itsTopFrame.setAction();
			itsTopFrame.setVisible(true);
			String theStr = theProjPath+".\n"+APP_NAME+ " "+ MSGBundle.getValue("PROJECT_NOT_FOUND1") +
						   "\n"+ MSGBundle.getValue("PROJECT_NOT_FOUND2");
			JOptionPane.showMessageDialog(itsTopFrame,
    				  theStr,APP_TITLE,
    				  JOptionPane.INFORMATION_MESSAGE);

		}
		waitApp(50);
	}
	/**
     * Return the reaction condition values in the shape of ReactionConditions object.
     * @return Reaction conditions.
     */
	public ReactionConditions getReactionConditions() {
		return itsReactionConditions;
	}
	/**
     * Set the reaction condition values from the shape of ReactionConditions object.
     * @param conditions - Reaction conditions.
     */
	public void setReactionConditions(ReactionConditions conditions) {
		itsReactionConditions = conditions;
	}
	 /**
     * Return the activation status of the application.
     * @return boolean - true if the application is activated
     */	
	public boolean isActivated(){
		return isAppActivated;
	}
	/**
     * Return the project history.
     * @return History - containing the project history
     */
	public History getHistory(){
		return itsProjHistory;
	}
	/**
     * Puts a project file chosen by the user at the top of the project history.
     * @param theProjectFile - project file chosen
     */
	public void updateProjectHistory(File theProjectFile){
		itsProjHistory.add(theProjectFile.getAbsolutePath());
	}
	/**
     * Return the default application mode.
     * @return int - default application mode
     */
	public int getDefaultAppMode(){
		return itsDefaultAppMode;
	}
	/**
     * Set the default application mode.
     * @param theNew_Mode - New mode value to be set
     */
	public void setDefaultAppMode(int theNew_Mode){
		itsDefaultAppMode=theNew_Mode;
	}
	/**
     * Closing the while application properly.
     */
	public void closeApp(){
		try{				
	 		// The project is closed through the project manager only while one is open.
	 		if(Database.IS_OPEN_PROJECT){
	 			itsTopFrame.getProjectManager().exitApplication();
	 		}
	 		// The reaction conditions are saved even in trial mode, but the history is saved only
	 		// when activated.
	 		saveSearchParams();
			if(isAppActivated){
			 	saveHistory();	
			}				
			// The exit is inside the try block, so an exception in the saving steps is printed and
			// the application keeps running.
			System.exit(0);
		}catch(Exception e){
			e.printStackTrace();
		} 
	}
	/**
     * Opening the Application history document.
     */
	protected void openHistory(){	
		 String theFileName=System.getProperty("user.dir") + System.getProperty("file.separator")
     					+ FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") +itsHistoryFileName;
		 File theFile		 			= new File(theFileName);
		 ObjectInputStream theOIS;
		 if ( theFile.exists()) {
					
			 try{      	
		 		// The stream is not closed after reading.
		 		theOIS= new ObjectInputStream(new FileInputStream(theFileName));
				itsProjHistory=(History) theOIS.readObject();
		 	}catch(Exception e){  
		 		// A corrupt or incompatible history file gives an empty history instead of
		 		// stopping startup.
		 		itsProjHistory=new History(APP_EXTN);
			}
		 }
	}
	/**
     * Saving the Application history document.
     */
	protected void saveHistory(){	
		 String theFileName	=System.getProperty("user.dir") + System.getProperty("file.separator") 
							+ FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") +itsHistoryFileName;
 		try{      		
	 		// The history file is overwritten each time it is saved.
	 		ObjectOutputStream theOOS= new ObjectOutputStream(new FileOutputStream(theFileName));
	 		theOOS.writeObject(itsProjHistory);
	 		theOOS.close();}catch(Exception e){e.printStackTrace();
		}
	}
	/**
     * Reading the reaction condition map from the search parameter file.
     * Default reaction conditions are created if it can not be read.
     */
	private void readSearchParams(){
		String theFileName=System.getProperty("user.dir") + System.getProperty("file.separator")+
					FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") +
					FileBundle.getValue("SEARCH_PARAM_FILE");
		
		try {
			ObjectInputStream theOIS= new ObjectInputStream(new FileInputStream(theFileName));
			// An unreadable, missing or wrongly typed file leaves the catch block to rebuild the
			// map, so any stored custom conditions are replaced by defaults.
			itsRCondMap=(HashMap) theOIS.readObject();
			theOIS.close();
		} catch (Exception e) {
			
			itsRCondMap= new HashMap();
			
			/**Intialization of the application setting by using the application index.*/
			switch (APP_INDEX) {  
			case IAppParameters.BD_APP_INDEX:
				itsRCondMap.put("BEACON_RCOND", new ReactionConditions(2));
				itsRCondMap.put("NASBA_RCOND",new ReactionConditions(10));
				itsRCondMap.put("TAQMAN_RCOND", new ReactionConditions(3));
				itsRCondMap.put("ALPHA_RCOND",new ReactionConditions(4));
				itsRCondMap.put("FRET_RCOND",new ReactionConditions(8));
				itsRCondMap.put("SYBRGREEN_RCOND",new ReactionConditions(9));
				itsRCondMap.put("LNA_RCOND",new ReactionConditions(11));
				itsRCondMap.put("METHYLIGHT_RCOND",new ReactionConditions(12));
				itsRCondMap.put("SCORPION_RCOND",new ReactionConditions(13));
				
				// falls through: index 1 also gets the index 2 conditions
				
			case IAppParameters.XP_APP_INDEX:
				 // These three keys are filled for APP_INDEX 1 and 2, but no frame id in
				 // switchRCond reads them.
				 ReactionConditions endConditions = new ReactionConditions(5);	
				 ReactionConditions sequencingConditions = new ReactionConditions(6);
				 ReactionConditions expressionConditions = new ReactionConditions(7); 
				 itsRCondMap.put("TAGGED_RCOND",endConditions);
				 itsRCondMap.put("SEQUENCING_RCOND",sequencingConditions);
				 itsRCondMap.put("INVITROEXPRESION_RCOND",expressionConditions);
				break;
			default:
				break;
			}
			// DEFAULT_RCOND is added for every APP_INDEX, so switchRCond(2) always finds an entry
			// in a freshly built map.
			itsRCondMap.put("DEFAULT_RCOND",new ReactionConditions(1));
			

		}		
	}
	/**
     * Save the reaction condition map to the search parameter file.
     */
	private void saveSearchParams(){
	 	String theFileName= System.getProperty("user.dir") + System.getProperty("file.separator")+
 	 						FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") +
 	 						FileBundle.getValue("SEARCH_PARAM_FILE"); 	
 		try {
 			ObjectOutputStream theOOS= new ObjectOutputStream(new FileOutputStream(theFileName));
 			theOOS.writeObject(itsRCondMap); 
 			theOOS.close();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	/**
     * Return the database of the application.
     * @return PAppDataBase - data base object of the application.
     */
	public PAppDataBase getDataBase(){
		return itsDatabase;
	}
	
	/**
     * Selects the current reaction conditions for the shown frame.
     * @param showingFrameID - id of the shown frame
     */
	public void switchRCond(int showingFrameID){
		try{
			 // Frame ids without a case (6, 7, 9 and above 10) leave the current conditions
			 // unchanged. A key missing from the map gives null rather than an exception, so the
			 // fallback below only runs on a failed cast or a null map.
			 switch(showingFrameID){
			 		case IAppParameters.BEACON_MODE:
			 			// With APP_INDEX 2 or another index the map has no BEACON_RCOND, so this
			 			// sets null; the NASBA conditions are only changed for frame 0.
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("BEACON_RCOND"); 
			 			itsNASBAReactionConditions=(ReactionConditions) itsRCondMap.get("NASBA_RCOND");
			 			break;
			 		case IAppParameters.TAQMAN_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("TAQMAN_RCOND");
			 			break;
			 		case IAppParameters.DEFAULT_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("DEFAULT_RCOND");
			 			break;
			 		case IAppParameters.ALPHA_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("ALPHA_RCOND");
			 			break;
			 		case IAppParameters.FRET_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("FRET_RCOND");
			 			break;
			 		case IAppParameters.SYBRGREEN_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("SYBRGREEN_RCOND");
			 			break;
			 		case IAppParameters.METHYLIGHT_TAQMAN_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("METHYLIGHT_RCOND");
			 			break;
			 		case IAppParameters.SCORPION_MODE:
			 			itsReactionConditions=(ReactionConditions) itsRCondMap.get("SCORPION_RCOND");
			 			break;
			 }

		}catch(Exception ee){
			ee.printStackTrace();
			// The fallback is built from the application mode, not from the frame id.
			itsReactionConditions = new ReactionConditions(itsApp_Mode);
		}
	}
	 /**
     * Preparing the application to close properly from outside the application.
     */
	  public void close(){
		  closeApp();
	  }
	  /**
     * Showing the product information about the application.
     */
	    public void showAboutBox()
	    {
	    	 	itsTopFrame.showAboutBox();
	    }
	   /**
	     * Handles a new start request by applying the properties to the top frame.
	     * @param arg - argument not used.
	     */
	    public void handleNewAppRequest(String arg)
	    {
	    	if(itsTopFrame != null){
	    		// A repeated start request only reapplies properties once the top frame exists;
	    		// before that it is ignored.
	    		setProperties(itsTopFrame);
	    	}
	    }
	    /**
	     * Exits the application by closing it.
	     */
	    public void exitApplication(){
	    	close();
	    }
	    /**
	     * Return the reaction condition map.
	     * @return HashMap - reaction condition map.
	     */
	    public HashMap getRCondMap(){
	    		return itsRCondMap;
	    }
	    /**
	     * Set application mode
	     * @param app_Mode - int value to set the application mode
	     */
	    public void setAppMode(int app_Mode){
	    	itsApp_Mode = app_Mode;
	    }
	    /**
	     * @return int - application mode
	     */
	    public int getAppMode(){
	    	return itsApp_Mode;
	    }
	    
	    /**
	     * Return the object of the ApplicationPreferences of the application,
	     * reading it on first use.
	     * @return ApplicationPreferences - application preferences.
	     */
		public static ApplicationPreferences getAppPreferences() {
			// The preferences are read lazily and cached for the life of the process;
			// writeApplicationPrefParam does not refresh this cache.
			if(itsApplicationPreferences == null) {
				itsApplicationPreferences = readApplicationPrefParam();
			}
			return itsApplicationPreferences;
		}
		/** 
	     * Reading application preferences parameters at this time
	     * @return ApplicationPreferences
	     */
		public static ApplicationPreferences readApplicationPrefParam() {
			ApplicationPreferences theReturn = null;
			try {
				ObjectInputStream theOIS = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+
						FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") + FileBundle.getValue("APP_PREF_FILE")));
				theReturn = (ApplicationPreferences) theOIS.readObject();
				theOIS.close();
			}
			catch(Exception e) {
				//No preferences could be read, so we assumed default ones
			}
			// A missing, unreadable or wrongly typed file always yields a fresh default
			// ApplicationPreferences, so the result is never null.
			if(theReturn == null)
				theReturn = new ApplicationPreferences();
			return theReturn;
		}
		/** 
	     * Writes the application preferences parameters to an external file.
	     * @param preferences - application preferences
	     */
		public static void writeApplicationPrefParam(ApplicationPreferences preferences) {
			try {
				// Only IOException is caught here, so a runtime exception from FileBundle or the
				// path passes to the caller.
				ObjectOutputStream theOOS = new ObjectOutputStream(new FileOutputStream(System.getProperty("user.dir") + System.getProperty("file.separator")+
						FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") + FileBundle.getValue("APP_PREF_FILE")));
				theOOS.writeObject(preferences);
				theOOS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
}
