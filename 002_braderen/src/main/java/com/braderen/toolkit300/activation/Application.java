/*
 * Starts a desktop product and manages its licence mode. The constructor reads a host name, stores
 * licence seeds and paths in static fields, and stops if a second instance is starting. It then
 * runs either the update-and-registration check or only the registration check, launches the
 * product and reports user and system details to a server. The static initializer detects the
 * platform and sets the look and feel, so OS_NAME is set before any instance code reads it.
 * Single-instance control pairs a lock file in the data folder with a local server socket: the
 * first instance writes its bound port into that file, and a later instance reads the port,
 * forwards its first argument and exits.
 */
package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.data.Prospect;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.UserSysInfo;
import com.braderen.toolkit300.handler.IAppHandler;
import com.braderen.toolkit300.handler.MacAppHandler;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.updater.JWSLauncher;
import com.braderen.toolkit300.updater.UpdateManager;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.IUpdaterProperties;
import com.braderen.toolkit300.utility.ProgressDlg;
import com.braderen.toolkit300.utility.UtilityToolkit;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

///////////////////////////////////////////////////////////////////////////////
/**
 * This class is a wrapper for all the functionality required for the
 * activation scheme
 * 
 * <p>
 * Features:<br>
 * <ul>
 * <li> Prevent multiple instances of the application from running.
 * <li> Read the information about the product & populate an HashMap with values.
 * <li> Launch the application UI.
 * </ul>
 */
public abstract class Application implements IApplication {

	public static int CURRENT_MODE = -1;
	public static boolean IS_SHOW_TUTORIAL_BTN = true;
	public static boolean IS_SHOW_DEMO_BTN = true;
	public static boolean IS_SHOW_EVALUATE_BTN = false;
	public static boolean IS_SHOW_ACTIVATE_BTN = true;
	public static boolean IS_SHOW_PREFERENCES_OPTION = false;


	/**
	 * Lock file in the data folder, set only by checkFile.
	 */
	private File itsFile;

	private String itsFileSep = System.getProperty("file.separator");
	/**
	 * Created in init only when multiple apps are allowed; checkUpdateNMode dereferences it, so
	 * that path depends on this flag.
	 */
	private JWSLauncher itsJWSLauncher = null;
	
	/**
	 * Stays null until checkUpdateNMode gets it from the launcher, and stays null if the update
	 * check throws first.
	 */
	private InternetSettingMng itsInternetSettingMng;

	/**
	 * Keeps TEMP_FILE open for the life of this instance after isRunning succeeds; a later
	 * instance's failed delete of that file is what marks this one as running.
	 */
	private FileOutputStream itsFOS;


	/**
	 * Built from RES_MSG when the instance is created; the port messages are joined with the port
	 * number and app name in the port-conflict dialog.
	 */
	protected String APP_NAME_STR = RES_MSG.getString("APP_NAME_STR");
	protected String PORT_MESSAGE_1 = " "+RES_MSG.getString("PORT_MESSAGE_1");
	protected String PORT_MESSAGE_2 = " "+RES_MSG.getString("PORT_MESSAGE_2");
	protected String PORT_MESSAGE_3 = " "+RES_MSG.getString("PORT_MESSAGE_3");
	protected String APP_RUNNING_MSG = " "+RES_MSG.getString("APP_RUNNING_MSG")+"\n"+RES_MSG.getString("APP_RUNNING_MSG2");

	/** 
	 The port no, that the application starts listening on. */
	protected int itsPortNum = 61352;; 

	public static int MACHINE_ID;
	public static int MODE = 1;//Indicates the Application is in Demo(1)Eval(2) or activated(3) Mode
	/**
	 * Set from the constructor arguments in init, together with the two offsets below.
	 */
	public static int SEED_NUM1;
	public static int SEED_NUM2;
	public static int OFFSET1;
	public static int OFFSET2;;
	public static int OS_NAME = 0; // Indicates which platform the application is running in ( 0: Windows, 1:Mac, 2:Linux).

	/**
	 * Full path built by init as the data folder, a separator, then the file name given to the
	 * constructor.
	 */
	public  static String ACTIVATION_FILE_NAME;;
	public static boolean IS_OSSPECIFIC;
	public static boolean IS_PERMANENTACTIVE = false;
	/**
	 * checkMultipleInstances reads this static field, not the constructor argument; init does not
	 * copy that argument here.
	 */
	public static boolean MULTIPLE_APP_ALLOWED = false; //Whether multiple instances of the application are allowed to run

	/**
	 * Stays null until readInfo deserializes the product info file; getUserProductInfo and
	 * checkUpdateNMode read it afterwards.
	 */
	public static HashMap PROD_INFO_HASHMAP;
	/**
	 * Empty here; it is sent as CURRENT_APP_VERSION and compared with the stored version in
	 * readUserSysInfo.
	 */
	public static String PRODUCT_VERSION = "";
	public static String UPGRADED_PROD_VER_HISTORY = "";

	/*
	 Loads the look and feel and detects the platform when the class is initialised.
	 */

	static {
		// Runs once when the class loads, before any constructor, so OS_NAME is already set for
		// every instance method.
		loadLookAndFeel();
	}

	public boolean isShowPreferencesOption() {
		return IS_SHOW_PREFERENCES_OPTION;
	}

	/**
	 * The order is fixed: host, then static setup and the data folder, then the instance check, so
	 * a duplicate exits before any update or registration work. Either branch sets MODE and fills
	 * PROD_INFO_HASHMAP, and readUserSysInfo, which runs last, needs both.
	 */
	public Application(String[] args, String activationFile, int aSeedNum1, int aSeedNum2, 
			int aOffSet1, int aOffSet2,boolean isOSSpecific, boolean isMultipleAppsAllowed) {

		initHost();

		init(activationFile, aSeedNum1, aSeedNum2, aOffSet1, aOffSet2, isOSSpecific, isMultipleAppsAllowed);

		checkMultipleInstances (args);

		if (isMultipleAppsAllowed) {
			checkUpdateNMode();
			renameCfgOnMac();
		} else {
			readInfo();
			// without the updater the licence check still decides the mode
			MODE = RegistrationManager.getInstance().checkRegistration();
			IS_PERMANENTACTIVE = RegistrationManager.getInstance().getSecurityManager().isPermanentActivation();
		}
		launchProduct();
		// Registers the Mac handler only after the product is launched.
		if(OS_NAME == 1){
			IAppHandler itsHandler = new MacAppHandler(this);
			itsHandler.registerAppHandler();
		}

		readUserSysInfo();
	}

	/**
	 * Sets HostInfo.HOST_NAME to the trimmed last line of HostInfo.txt in the working directory;
	 * for lines "a" then "b" it ends as "b". An empty file leaves the name unchanged, and any
	 * exception, such as a missing file, falls back to HostInfo.getFinalHost().
	 */
	private void initHost() {
		try {
			String aDataFolderPath = System.getProperty("user.dir") + itsFileSep + "HostInfo.txt";
			FileReader reader = new FileReader(aDataFolderPath);
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line = "";
			while( (line=bufferedReader.readLine())!=null ){
				HostInfo.HOST_NAME = line.trim();
			}
		} catch (Exception e) {
			HostInfo.HOST_NAME = HostInfo.getFinalHost();
		}
	}

	/* @ init :
	 sets the declared values to the static fields.
	 */
	private void init (String fileName, int aSeedNum1, int aSeedNum2, 
			int aOffSet1, int aOffSet2, boolean isOSSpecific, boolean isMultipleAppsAllowed) {

		SEED_NUM1 = aSeedNum1;
		SEED_NUM2 = aSeedNum2;
		OFFSET1 = aOffSet1;
		OFFSET2 = aOffSet2;
		IS_OSSPECIFIC = isOSSpecific;

		// launcher is created for update
		if (isMultipleAppsAllowed) {
			itsJWSLauncher = new JWSLauncher();
		}

		///Check whether a data folder exists to hold user related informaion. If it not exists create one
		///This folder resides in the user.dir
		String  aDataFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
				RES_FILES.getString("DATA_FOLDER");
		// Creates the data folder if it is missing, so later reads and writes under it have a
		// parent directory.
		File aFolder = new File(aDataFolder);

		if(!( aFolder.exists()) || !(aFolder.isDirectory())){
			aFolder.mkdir();
		}
		ACTIVATION_FILE_NAME = aDataFolder + System.getProperty("file.separator")+ fileName;
	}

	/**
	 * Extracts files, loads product info, sets MODE from the registration check, then may run an
	 * update before writing the updater properties.
	 */
	protected void checkUpdateNMode() {
		final DefaultProgressBarModel aPrgModel = new DefaultProgressBarModel();

		// On Mac the extraction runs on a worker thread while a progress dialog with no cancel
		// button is shown; the worker marks the model done when both extractions finish. Elsewhere
		// the two extractions run inline and in the opposite order.
		if(OS_NAME == 1) { //mac
			ProgressDlg dlg = new ProgressDlg(new JFrame(), aPrgModel, RES_MSG.getString("UPDATE_SYS_STATE"), false);
			dlg.disableCancelBtn();
			new Thread() {
				public void run() {
					itsJWSLauncher.extractFiles();
					extractFiles();
					aPrgModel.setDone();
				}
			}.start();
			dlg.showDlg();
		} else {

			extractFiles();

			itsJWSLauncher.extractFiles();
		}

				// Runs after extraction so the product info file read here is already in place.
				readInfo();


		boolean updateAvailable = false;

		MODE = RegistrationManager.getInstance().checkRegistration();

		int exitCode = 0;
		try {
			// The update check runs only when the mode is not 2 and the activation is not
			// permanent; in mode 1 the internet connection must also verify. Any exception is
			// printed and updateAvailable keeps its last value.
			if(
				(MODE != 2 &&
				exitCode == 0 && !RegistrationManager.getInstance().getSecurityManager().isPermanentActivation() )
				&&
				(
					MODE == 1
					? InternetSettingMng.getISettingMgr().verifyConnection()
					: true
				)
			   ) {
					updateAvailable = itsJWSLauncher.checkUpdate(true);
			}
			else {
				updateAvailable = false;
			}
			itsInternetSettingMng = itsJWSLauncher.getInternetSettingMng();
		} catch (Exception e) {
			e.printStackTrace();			
		}


		// When an update is found and the registration check returned 118, MODE is recomputed with
		// needRegistration. A result of 1 or 2 cancels the update.
		if (updateAvailable && MODE == 118) {
			MODE = RegistrationManager.getInstance().needRegistration();
			if (MODE == 1 || MODE == 2) {
				updateAvailable = false;
			}
		}

		IS_PERMANENTACTIVE = RegistrationManager.getInstance().getSecurityManager().isPermanentActivation();

		// The update runs in mode 1 or whenever the security manager allows an upgrade; an empty
		// or missing appTitle is shown as "Product".
		if (updateAvailable && (MODE == 1 || RegistrationManager.getInstance().getSecurityManager().canUpgrade()) ) {
			UpdateManager aUpdMgr = new UpdateManager();
			String title = (String)PROD_INFO_HASHMAP.get("appTitle");

			if(title == null || title.length() == 0)
				title = "Product";

			aUpdMgr.doUpdate(title);
		}

		new IUpdaterProperties().set();
	}

	/* @checkFile()
	 On Linux, uses MultiAppTemp.dat in the DATA_FOLDER as a lock file.
	 If it is missing it is created read-only; if it exists and is not writable,
	 another instance is assumed to be running and the application exits.
	 */
	protected void checkFile () {
		// Only a lowercased os.name starting with "linux" is checked; other platforms skip the
		// lock file here.
		String anOSName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
		if ( anOSName.startsWith("linux") ) {
			try {
				String  aDataFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
						RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") ;

				itsFile = new File (aDataFolder+"MultiAppTemp.dat");

				//checks the lock file
				if ( !itsFile.exists() ) {
					itsFile.createNewFile();
					itsFile.setReadOnly();
					itsFile.deleteOnExit();
				}
				else if (!itsFile.canWrite() ) {
					// Another instance made the file read-only, so this one shows the running
					// message and exits.
					JOptionPane.showMessageDialog(null,APP_NAME_STR+APP_RUNNING_MSG, APP_NAME_STR, JOptionPane.INFORMATION_MESSAGE );
					System.exit(0);
				}else{
					// The file exists but is writable, so it is left from an earlier run and is
					// claimed again by making it read-only.
					itsFile.setReadOnly();
					itsFile.deleteOnExit();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 Check whether the application is already running in linux.
	 If the port itsPortNum is taken, we write some request strings to it and check
	 whether the answers identify our application.
	 If they do, we exit; otherwise the port is used by another program and we exit with a message.
	 */

	private boolean isLinuxAppRunning () {
		boolean status = false;
		Socket aSocket = null;
		try {
			// Check whether the Server is Listening on the Port
			new ServerSocket(itsPortNum);

			// Try to open a socket to the port.
			new Socket(InetAddress.getLocalHost(), itsPortNum);

			status = false;
		} catch (Exception e) {

			try {
				status = true;
				aSocket = new Socket(InetAddress.getLocalHost(), itsPortNum);
				PrintWriter out = new PrintWriter(aSocket.getOutputStream(), true);

				//Writing strings to check whether it our app.
				out.println("name");
				out.println("port");
				out.println("company");



				BufferedReader in = new BufferedReader(new InputStreamReader(aSocket.getInputStream()));

				// Reads wait at most one second, so a port owner that never answers throws and
				// leads to the port-conflict exit.
				aSocket.setSoTimeout(1000);

				String aName = in.readLine();
				String aPort = in.readLine();
				String aCompany = in.readLine();

				if (!aName.equals("application")) {
					throw new Exception();
				} else if (!aPort.equals(itsPortNum + "".trim())) {
					throw new Exception();
				} else if (!aCompany.equals("examplesoft")) {
					throw new Exception();
				}
				JOptionPane.showMessageDialog(null, APP_NAME_STR + APP_RUNNING_MSG,
						APP_NAME_STR, JOptionPane.INFORMATION_MESSAGE);
				aSocket.close();
				System.exit(0);
			} catch (Exception exp) {
				JOptionPane.showMessageDialog(null, APP_NAME_STR + 
						PORT_MESSAGE_1 + itsPortNum +". "+PORT_MESSAGE_2 +" "+ APP_NAME_STR+ PORT_MESSAGE_3, APP_NAME_STR,
						JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
		}
		return status;
	}

	/*@isRunning ()
	 Uses the TEMP_FILE in the DATA_FOLDER as a lock.
	 If it cannot be deleted another instance is running: the first argument is sent
	 to that instance over its port and this instance exits.
	 Otherwise the file is kept open by this instance.
	 */

	private boolean isRunning(String[] args) {
		File tempFile = null;

		if(OS_NAME == 2){
			return false;
		}

		try {
			String  aDataFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
					RES_FILES.getString("DATA_FOLDER");

			String itsFileSep = System.getProperty("file.separator");
			File aFolder = new File(aDataFolder);

			if(!( aFolder.exists()) || !(aFolder.isDirectory())){
				aFolder.mkdir();
			}

			aDataFolder = aDataFolder + itsFileSep + RES_FILES.getString("TEMP_FILE");
			tempFile = new File(aDataFolder);


			// Creating the file first means a failed delete below can only come from a lock, not
			// from the file being absent.
			if ( !tempFile.exists() ){
				tempFile.createNewFile();
			}


			if(!tempFile.delete()){//cannot delete if its already running
				Socket aSocket = null;
				PrintWriter out = null;
				try {
					// Uses the port the running instance wrote into TEMP_FILE, or itsPortNum if
					// that cannot be read.
					int aPort = readPort();
					aSocket = new Socket(InetAddress.getLocalHost(), aPort);
					out = new PrintWriter(aSocket.getOutputStream(), true);
					// Only args[0] is forwarded; with no arguments the connection is opened and
					// closed without data, which still brings the running instance's registration
					// dialog forward.
					if(args.length > 0){
						out.println(args[0]);
					}
					out.close();

					aSocket.close();

				} catch(ConnectException ce){
				} catch(StreamCorruptedException sce){
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				// The duplicate exits whether or not the message reached the running instance.
				System.exit(0);

			}
			// Recreates the file and keeps it open, so the lock lasts as long as this process.
			itsFOS = new FileOutputStream(tempFile);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/* @ setProperties:
			Set the properties like z order, minimised or not.
		*/
	public void setProperties (JFrame aFrame) {
		// Repaints the frame, restores it if it was minimised, and raises it above other windows.
		aFrame.update(aFrame.getGraphics());
		aFrame.setState(JFrame.NORMAL);
		aFrame.toFront();
	}

	/**
	 * Runs on the OpenSocketClass thread because the accept loop blocks. It returns at once on
	 * OS_NAME 2.
	 */
	public void openServerSocket(){
		int loop = 1;
		if(OS_NAME == 2){
			return;
		}

		ServerSocket serverSocket = null;
		int aPort = itsPortNum;
		try {
			if(OS_NAME == 2){
				try {
					serverSocket = new ServerSocket(aPort);
				} catch (Exception e) {
					e.printStackTrace();
					System.exit(0);
				}
			}
			else{
				serverSocket = createServerSocket(serverSocket, aPort);
			}

			// Records the port actually bound, which may be above itsPortNum, so readPort in a
			// later instance connects to the right one.
			writePort(serverSocket.getLocalPort());

			// loop is never changed, so this accepts connections until accept throws; each
			// connection gets its own thread.
			while (loop != 0) {
				new MultiRequestThread(serverSocket.accept()).start();
			}
			serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries ports upward one at a time until a bind succeeds: with 61352 taken and 61353 free it
	 * returns a socket on 61353.
	 */
	public  ServerSocket createServerSocket(ServerSocket serverSocket, int aPort) throws Exception{
		try {
			serverSocket = new ServerSocket(aPort);
		} catch (Exception e) {
			aPort++;
			serverSocket = createServerSocket(serverSocket, aPort);
		}
		return serverSocket;
	}

	/**
	 * Serves one connection from another process, then closes it.
	 */
	public class MultiRequestThread extends Thread {
		private Socket itsSocket = null;


		public MultiRequestThread(Socket socket) {
			super("MultiRequestThread");
			itsSocket = socket;
		}

		public void run() {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(itsSocket.getInputStream()));
				// On OS_NAME 2 it answers the name, port and company questions line by line and
				// stops after the company reply.
				if(OS_NAME == 2){
					PrintWriter out = new PrintWriter(itsSocket.getOutputStream(), true);

					String inputLine;

					while ((inputLine = in.readLine()) != null) {
						if (inputLine.equals("name")) {
							out.println("application");
						} else if (inputLine.equals("port")) {
							out.println(itsSocket.getLocalPort());
						} else if (inputLine.equals("company")) {
							out.println("examplesoft");
							break;
						}
					}
					out.close();
				}
				else{
					// Otherwise it reads one line, the argument forwarded by a second instance,
					// raises the registration frame and passes the line to handleNewAppRequest.
					String data = in.readLine();
					registrationDialogToFront();
					handleNewAppRequest(data);
				}


				in.close();
				itsSocket.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

		}
	}

	public InternetSettingMng getInternetSettingMng() {
		return itsInternetSettingMng;
	}

	/*@ readInfo :
				Read the product info dat file.
				populate hash map with values, prefixing the batch number by OS
			  */
	protected void readInfo(){
		try{
			String  aDataFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
					RES_FILES.getString("DATA_FOLDER");

			File aFolder = new File(aDataFolder);

			if(!( aFolder.exists()) || !(aFolder.isDirectory())){
				aFolder.mkdir();
			}

			String aFileName = aDataFolder + System.getProperty("file.separator")+RES_FILES.getString("Product_Info_File");
			FileInputStream fis = new FileInputStream(aFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);

			PROD_INFO_HASHMAP = (HashMap) ois.readObject();

			// The batch number gets a platform prefix: W for Windows, M for Mac and L for other
			// platforms.
			String aLead = "W";
			if (OS_NAME == 1)
				aLead = "M";
			else if (OS_NAME == 2)
				aLead = "L";


			// Turns the version into a whole number: appVer 3.5 gives 3.5 × 1000000 / 10000 = 350.
			// With batchNo "123" on Mac the result is "M123350".
			int laVer = (int) ((Float.parseFloat(PROD_INFO_HASHMAP.get("appVer").toString()) * 1000000) / 10000);
			System.out.println("After Cei laVer" + laVer);

			String aBatchNo = aLead + PROD_INFO_HASHMAP.get("batchNo")+ laVer;


			System.out.println("aBatchNo"+ aBatchNo);


			// The same value is stored under both key spellings; getUserProductInfo reads
			// "BatchNo".
			PROD_INFO_HASHMAP.put("batchNo",aBatchNo);
			PROD_INFO_HASHMAP.put("BatchNo", aBatchNo);



			ois.close();
			fis.close();

		}
		catch(Exception exp){
			exp.printStackTrace();
			JOptionPane.showMessageDialog(new JFrame(),RES_MSG.getString("EXIT") + "\n" +
					RES_MSG.getString("FILE_MISSING") + "\n"+ RES_MSG.getString("REINSTALL"),
					RES_MSG.getString("SYSTEM_ERROR"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	/**
	 * Overwrites TEMP_FILE with the port as an object-stream int. readPort reads it with the
	 * matching ObjectInputStream, so the header written here must stay. Any failure is ignored.
	 */
	private void writePort(int aPortNo) {
		try{
			String  aDataFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
					RES_FILES.getString("DATA_FOLDER");

			File aFolder = new File(aDataFolder);

			if(!( aFolder.exists()) || !(aFolder.isDirectory())){
				aFolder.mkdir();
			}

			String tempPath = aDataFolder + System.getProperty("file.separator") + RES_FILES.getString("TEMP_FILE");

			FileOutputStream fos = new FileOutputStream(tempPath);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeInt(aPortNo);
			oos.flush();
			oos.close();
			fos.flush();
			fos.close();
		}
		catch(Exception e){
		}
	}

	/**
	 * Falls back to itsPortNum when the file is missing, empty or unreadable.
	 */
	private int readPort(){
		int aPort = itsPortNum;
		try{
			String  aDataFolder = System.getProperty("user.dir") + System.getProperty("file.separator") +
					RES_FILES.getString("DATA_FOLDER");

			File aFolder = new File(aDataFolder);

			if(!( aFolder.exists()) || !(aFolder.isDirectory())){
				aFolder.mkdir();
			}

			String tempPath = aDataFolder + System.getProperty("file.separator") + RES_FILES.getString("TEMP_FILE");

			FileInputStream fis = new FileInputStream(tempPath);
			ObjectInputStream ois = new ObjectInputStream(fis);
			aPort = ois.readInt();
			ois.close();
			fis.close();
		}
		catch(Exception e){
			aPort = itsPortNum;
		}
		return aPort;
	}


	/*
     On Mac, restores javaws.cfg from javaws_bkup.cfg in
     /Applications/Utilities/Java Web Start.app/Contents/MacOS/ and in the user's .javaws folder.
   	*/
	protected void renameCfgOnMac(){
		try{
			if(OS_NAME == 1){
				String aPath = "/Applications" + itsFileSep + "Utilities" + itsFileSep +
						"Java Web Start.app" + itsFileSep + "Contents" + itsFileSep + "MacOS" + itsFileSep;

				File aFile = new File(aPath + "javaws_bkup" + ".cfg");
				if (aFile.exists()) {
					File tmp = new File(aPath + "javaws" + ".cfg");
					// The system-wide backup replaces javaws.cfg only if the current file could be
					// deleted first. In the user's .javaws folder the backup is renamed without
					// deleting first.
					if (tmp.delete()) {
						aFile.renameTo(new File(aPath + "javaws" + ".cfg"));
					}
				}

				aPath = System.getProperty("user.home") + itsFileSep + ".javaws" + itsFileSep;

				File tmp1 = new File(aPath + "javaws_bkup" + ".cfg");
				if (tmp1.exists()) {
					tmp1.renameTo(new File(aPath + "javaws" + ".cfg"));
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}


	// Called before the instance check; does nothing by default.
	public void initializePortNumAndMsg () {
	}

	/**
	 * Copies f1 into Temp.dat in the working directory, writing each byte twice (bytes 41 42
	 * become 41 41 42 42), then deletes f1 and renames Temp.dat to aResult.
	 */
	public static void insertBytes(String f1, String aResult) throws Exception {
		FileInputStream fis = new FileInputStream(f1);
		FileOutputStream fos = new FileOutputStream("Temp.dat");
		int b = -1;
		while ((b = fis.read()) != -1) {
			fos.write(b);
			fos.write(b);
		}
		fis.close();
		fos.close();
		new File(f1).delete();
		new File("Temp.dat").renameTo(new File(aResult));
	}

	/**
	 * Only prints "Done".
	 */
	public static void main (String [] args) {

		try {
			System.out.println ("Done");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void registrationDialogToFront () {
		if(RegistrationManager.getInstance().getParentFrame() != null) {
			RegistrationManager.getInstance().getParentFrame().toFront();
		}
	}

	/**
	 * initializePortNumAndMsg runs first so a subclass can change itsPortNum before it is used.
	 * The server socket thread is started even when multiple apps are allowed.
	 */
	private void checkMultipleInstances (String[] args) {

		initializePortNumAndMsg();

		// exits if another instance is already running (not checked on linux)
		if(!MULTIPLE_APP_ALLOWED)
			isRunning(args);

		new OpenSocketClass().start();
	}

	/* @loadLookAndFeel:
	   	set the system look and feel and detect the platform
	*/
	private static void loadLookAndFeel() {
		try {
			// Set before the look and feel is installed so it applies to it.
			System.setProperty("swing.noxp", "true");

			String aJavaVersion = System.getProperty("java.version");
			System.out.println("JavaVersion == " + aJavaVersion);

			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());


			System.setProperty("space", " ");


			String anOSName = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
			// Any os.name that does not start with "win" or "mac" is treated as 2.
			if ( anOSName.startsWith("win") ){
				OS_NAME = 0;
			}
			else if ( anOSName.startsWith("mac") ) {
				OS_NAME = 1;

				// The screen menu bar property name depends on whether java.version contains
				// "1.4".
				if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.4") > -1)  {
					System.setProperty("apple.laf.useScreenMenuBar","true");
					System.setProperty("com.apple.mrj.application.apple.menu.about.name ", "Beacon Designer");
					System.setProperty("com.apple.mrj.application.live-resize","true");
				} else {
					System.setProperty("com.apple.macos.useScreenMenuBar","true");
					System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Beacon Designer");
					System.setProperty("com.apple.mrj.application.live-resize","true");
				}

			} else { // linux
				OS_NAME = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected static void setXPLookAndFeel(){
	}

	/**
	 * Writes the colour into the UIManager defaults as the background for each listed component
	 * type. Components that install their UI afterwards pick it up; existing ones keep their
	 * colours until their UI is updated.
	 */
	public static void setAppColor(Color color){
		UIManager.getDefaults().put("Button.background", color);
		UIManager.getDefaults().put("CheckBox.background", color);
		UIManager.getDefaults().put("CheckBoxMenuItem.background", color);
		UIManager.getDefaults().put("ColorChooser.background", color);
		UIManager.getDefaults().put("ComboBox.background", color);
		UIManager.getDefaults().put("EditorPane.background", color);
		UIManager.getDefaults().put("FormattedTextField.background", color);
		UIManager.getDefaults().put("Label.background", color);
		UIManager.getDefaults().put("List.background", color);
		UIManager.getDefaults().put("Menu.background", color);
		UIManager.getDefaults().put("MenuBar.background", color);
		UIManager.getDefaults().put("MenuItem.background", color);
		UIManager.getDefaults().put("OptionPane.background", color);
		UIManager.getDefaults().put("Panel.background", color);
		UIManager.getDefaults().put("PasswordField.background", color);
		UIManager.getDefaults().put("PopupMenu.background", color);
		UIManager.getDefaults().put("ProgressBar.background", color);
		UIManager.getDefaults().put("RadioButton.background", color);
		UIManager.getDefaults().put("RadioButtonMenuItem.background", color);
		UIManager.getDefaults().put("ScrollPane.background", color);
		UIManager.getDefaults().put("Spinner.background", color);
		UIManager.getDefaults().put("TabbedPane.background", color);
		UIManager.getDefaults().put("Table.background", color);
		UIManager.getDefaults().put("TableHeader.background", color);
		UIManager.getDefaults().put("TextArea.background", color);
		UIManager.getDefaults().put("TextField.background", color);
		UIManager.getDefaults().put("TextField.disabled.background", color);
		UIManager.getDefaults().put("TextPane.background", color);
		UIManager.getDefaults().put("TitledBorder.background", color);
		UIManager.getDefaults().put("ToggleButton.background", color);
		UIManager.getDefaults().put("ToolBar.background", color);
		UIManager.getDefaults().put("ToolTip.background", color);
		UIManager.getDefaults().put("Tree.background", color);
		UIManager.getDefaults().put("Viewport.background", color);

		UIManager.getDefaults().put("SplitPane.background", color);
		UIManager.getDefaults().put("CheckBoxMenuItem.background", color);

		UIManager.getDefaults().put("MenuItem.background", color);
		UIManager.getDefaults().put("Menu.background", color);
		UIManager.getDefaults().put("RadioButtonMenuItem.background", color);
		UIManager.getDefaults().put("InternalFrame.background", color);
		UIManager.getDefaults().put("OptionPane.background", color);
	}

	/**
	 * A relative path, so the file is resolved against the working directory.
	 */
	private static String itsColorFileName = "AppColor";

	/**
	 * Serializes the colour, which may be null, to the AppColor file.
	 */
	public static void writeAppColor(Color color){
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
										new FileOutputStream (itsColorFileName));
			oos.writeObject(color);

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * On any failure, such as a missing file, it writes null to the file and returns null. Later
	 * calls then read that null back without an exception.
	 */
	public static Color readAppColor(){
		Color color = null;
		try {
			ObjectInputStream ois1 = new ObjectInputStream(
										new FileInputStream (itsColorFileName));
			color = (Color)ois1.readObject();
		} catch (Exception ex) {
			color = null;
			writeAppColor(color);
		}
		return color;
	}

	/**
	 * Delegates to RegistrationManager.initAppResources and returns its result.
	 */
	protected boolean verifyAndUpdateAppDefs() {
		boolean result = false;
		int exitCode = 0;

		result = RegistrationManager.getInstance().initAppResources();

		return result;
	}

	/**
	 * Returns the text of the first VERSION element inside the first PRODUCT_DETAIL element; for
	 * PRODUCT_DETAIL containing VERSION 3.5 it returns "3.5". It returns null when there is no
	 * PRODUCT_DETAIL.
	 */
	public String getProductVersionFromXML(Document document) {
		String prodVersion = null;
		NodeList rootNodeLst = document.getElementsByTagName("PRODUCT_DETAIL");
		if (rootNodeLst.getLength() > 0) {
			Node rootNode = rootNodeLst.item(0);
			prodVersion = ((Element) rootNode).getElementsByTagName("VERSION").item(0).getFirstChild().getNodeValue();
		}
		return prodVersion;
	}

	/**
	 * Returns the first e-mail of the serialized Prospect in PROS_INFO_FILE; if the file is
	 * missing or cannot be read, the placeholder set above is returned.
	 */
	public String getEmailFromFile() {
		String email = "error@error.com";
		try {
			String aDataFolderPath = System.getProperty("user.dir") + System.getProperty("file.separator") +
								RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") +
									RES_FILES.getString("PROS_INFO_FILE");
			File file = new File(aDataFolderPath);
			if (file.exists()){
				ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
				Prospect prospect = (Prospect) ois.readObject();
				email = prospect.getEMailID1();
			}
		} catch (Exception e) {
		}
		return email;
	}

	/**
	 * Returns the last non-empty line before the first blank line of mcid.dat; for lines "A", "B",
	 * "", "C" it returns "B". It returns an empty string if the file is missing.
	 */
	public String getMachineIDFromFile() {
		String mcID = "";
		File file = new File (System.getProperty("user.dir") + System.getProperty("file.separator") +
								RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") +
									"mcid" + ".dat");
		if (file.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String line = "";
				// reads up to the first empty line
				while ((line = reader.readLine()) != null && line.trim().length() > 0) {
					mcID = line.trim();
				}
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mcID;
	}

	/**
	 * Builds a string of KEY|value; pairs. For demo and eval modes the values come from local
	 * files and PROD_INFO_HASHMAP; for activated mode they come from the security manager's
	 * response map. Any other mode adds no APPMODE pair.
	 */
	public String getUserProductInfo() {

		String info = "";
		if (MODE == 1) {
			info += "APPMODE|DEMO" +";";
			info += "EMAIL|"+ getEmailFromFile() +";";
			info += "PROD_BATCH_NO|"+
							PROD_INFO_HASHMAP.get("BatchNo") + ";" ;
			info += "MACHINE_ID|"+ getMachineIDFromFile() +";";

		} else if (MODE == 2) {
			info += "APPMODE|EVAL" +";";
			info += "EMAIL|"+ getEmailFromFile() +";";
			info += "PROD_BATCH_NO|"+
					PROD_INFO_HASHMAP.get("BatchNo") + ";" ;
			info += "MACHINE_ID|"+ getMachineIDFromFile() +";";

		} else if (MODE == 3) {
			info += "APPMODE|ACTIVATED" +";";
		}

		HashMap resHashMap = RegistrationManager.getInstance().getSecurityManager().getResponse();
		if (MODE == 3) {
			if(resHashMap.get("EmailID") != null && resHashMap.get("EmailID").toString().length() > 0)
				info += "EMAIL|"+resHashMap.get("EmailID")+";";
			else {
				String aEmail = getEmailFromFile();
				if(aEmail.trim().length() > 0)
				 info += "EMAIL|"+ aEmail.trim() +";";
			}

			String aSTEmail = "";
			if(resHashMap.get("STEmail") != null) {
				aSTEmail = resHashMap.get("STEmail").toString();
			}


			// A missing key is concatenated as the text "null", such as "REG_NUM|null;".
			info += "PROD_BATCH_NO|"+resHashMap.get("BatchNo")+";";
			info += "MACHINE_ID|"+resHashMap.get("MachineID")+";";
			info += "REG_NUM|"+resHashMap.get("RegNo")+";";
			info += "PI_EMAIL|"+resHashMap.get("PIEmail")+";";
			info += "ST_EMAIL|"+aSTEmail+";";
			info += "COMP_NAME|"+resHashMap.get("ComputerName")+";";


			// resources are treated as corrupted only when all three values are missing
			boolean isResourceCorrupted = false;
			if((resHashMap.get("RegNo") == null || resHashMap.get("RegNo").toString().trim().length() == 0)
					&& (resHashMap.get("MachineID") == null || resHashMap.get("MachineID").toString().trim().length() == 0)
					&& (resHashMap.get("PIEmail") == null || resHashMap.get("PIEmail").toString().trim().length() == 0)) {
				isResourceCorrupted = true;
			}
			// Exits the application rather than report an activated mode with no registration
			// number, machine ID and PI e-mail.
			if(isResourceCorrupted){
				System.out.println("Some of the resources are missing or corrupted...");
				System.exit(0);
			}
		}

		// Version fields and architecture and internet setting details follow for every mode.
		info += "CURRENT_APP_VERSION|" + PRODUCT_VERSION + ";";
		info += "UPGRADED_APP_VER_HISTORY|" + UPGRADED_PROD_VER_HISTORY + ";";
		info += UtilityToolkit.getAppArchitectureInfo() + ";";

		info += UtilityToolkit.readInternetSettingObjectFromFile() + ";";

		return info;
	}

	/**
	 * Reports user and product details to the servlet only when they have changed, then saves what
	 * was sent so the next start can compare.
	 */
	public void readUserSysInfo() {

		UtilityToolkit.parseVersionDatFileForProductVersion();
		UtilityToolkit.updateUpgradedProductVersionHistory();
		System.out.println(UtilityToolkit.getUserSysInfoObject().toString());

		try {
			boolean updateServer = true;
			boolean reason = false;
			String aDataFolderPath = System.getProperty("user.dir") + System.getProperty("file.separator") +
								RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") +
								 RES_FILES.getString("ToolkitCRM_UPDATE_FILE");
			File file = new File(aDataFolderPath);
			if (file.exists()){
				ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
				UserSysInfo userSysInfo = (UserSysInfo) ois.readObject();
				// The stored record is compared by version, ignoring case, and by mode; a missing
				// file counts as changed.
				if (PRODUCT_VERSION.equalsIgnoreCase(userSysInfo.getCurrentAppVersion().trim()) && MODE == userSysInfo.getCurrentAppMode()) {
					updateServer = false;
				}
				else {
					updateServer = true;
					reason = true;
				}
				ois.close();
			}
			// Eval mode reports on every start.
			if(MODE == 2 && updateServer == false)
				updateServer = true;

			if (updateServer == true) {
				String aURLStr = RES_FILES.getString("UPDATE_USER_SYS_INFO_SERVLET_URL");
				aURLStr += "UserSysInfo" + "=";
				// The whole report is URL-encoded as UTF-8 into one UserSysInfo query parameter.
				aURLStr += URLEncoder.encode(getUserProductInfo() + UtilityToolkit.getUserSysInfoObject().getUserSysInfo(), "UTF-8");

				URL aURL = new URL(aURLStr);
				// the query holds registration data, so only the servlet address is logged
				Debug.println("aURL: "+RES_FILES.getString("UPDATE_USER_SYS_INFO_SERVLET_URL"));
				InputStream is = aURL.openStream();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				String aStr = null;
				// The response is only logged, but reading it makes the request complete before
				// the record is saved.
				while ( (aStr= br.readLine() )!= null) {
					Debug.println("aStr: "+aStr);
				}
				UserSysInfo userSysInfo = UtilityToolkit.getUserSysInfoObject();
				userSysInfo.setCurrentAppMode(MODE);
				userSysInfo.setCurrentAppVersion(PRODUCT_VERSION);
				// Saved only after the request succeeds; if the request throws, the file is left
				// as it was and the next start reports again.
				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(userSysInfo);
				oos.flush();
				oos.close();
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keeps the blocking server socket loop off the constructor's thread.
	 */
	private class OpenSocketClass extends Thread {

		public OpenSocketClass() {

		}
		public void run() {
			openServerSocket();
		}
	}
}
