/*
 * Starts a desktop application: the constructor locates the host, prepares the data folder, blocks
 * a second copy on Windows and Mac unless MULTIPLE_APP_ALLOWED is set, works out a registration
 * mode and then calls launchProduct. Single-instance control relies on a temp file in the data
 * folder. The first instance keeps that file open, and its listener thread writes its bound port
 * into it. A later launch that cannot delete the file reads the port, forwards its first argument
 * over a socket and exits. Static state set here (OS_NAME, MODE, seeds, offsets,
 * PROD_INFO_HASHMAP, ACTIVATION_FILE_NAME) is shared with the rest of the program, and static
 * helpers set the look and feel, store a UI colour and copy files.
 */
package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.handler.MacAppHandler;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.updater.JWSLauncher;
import com.braderen.toolkit300.utility.IUpdaterProperties;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StreamCorruptedException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public abstract class Application implements IApplication
{
	/**
	 * Static switch read through isShowPreferencesOption; nothing in this class changes it, so it
	 * stays false unless other code sets it.
	 */
	public static boolean IS_SHOW_PREFERENCES_OPTION= false;
	public boolean isShowPreferencesOption() {
		return IS_SHOW_PREFERENCES_OPTION;
	}
	
	/**
	 * Message texts are read from RES_MSG when each instance is built; the port and running
	 * messages get a leading space because dialogs append them directly after APP_NAME_STR.
	 */
	protected String APP_NAME_STR= RES_MSG.getString("APP_NAME_STR");
	protected String PORT_MESSAGE_1= " " + RES_MSG.getString("PORT_MESSAGE_1");
	protected String PORT_MESSAGE_2= " " + RES_MSG.getString("PORT_MESSAGE_2");
	protected String PORT_MESSAGE_3= " " + RES_MSG.getString("PORT_MESSAGE_3");
	protected String APP_RUNNING_MSG= " " + RES_MSG.getString("APP_RUNNING_MSG") + "\n"
										+ RES_MSG.getString("APP_RUNNING_MSG2");
	/**
	 * First port tried for the instance listener, and the fallback that readPort returns;
	 * createServerSocket counts upward from it.
	 */
	protected int 	itsPortNum 		= 61352;
	public static int MACHINE_ID;
	
	/****
	 *Mode of the Activation
	 ****/
	public static int CURRENT_MODE 		= -1;
	/**
	 * Registration mode shared program-wide: checkUpdateNMode sets it from RegistrationManager,
	 * and the constructor forces it to 3 when no update is available.
	 */
	public static int MODE 				= 1;
	/**
	 * Seed and offset values are copied in by init from the constructor arguments; this class only
	 * stores them.
	 */
	public static int SEED_NUM1			= 0;
	public static int SEED_NUM2			= 0;
	public static int OFFSET1			= 0;
	public static int OFFSET2			= 0;
	
	/**
	 * Set by loadLookAndFeel in the static initializer, so it is valid before any constructor
	 * runs; several methods branch on it.
	 */
	public static int OS_NAME			= 0;
	/**
	 * Full path of the activation file inside the data folder, built by init.
	 */
	public static String ACTIVATION_FILE_NAME;
	
public static boolean IS_OSSPECIFIC= false;

public static boolean IS_PERMANENTACTIVE		= false;


/**
 * When false, checkMultipleInstances runs the isRunning check; when true, that check is skipped,
 * but each copy still starts its own listener.
 */
public static boolean MULTIPLE_APP_ALLOWED = false; 


/****
 * 		Product information read from the product info file.
	Use this object to retrieve the map as a whole, instead of passing in variables.
****/
public static HashMap PROD_INFO_HASHMAP;			

/**
 * Marker file used only by checkFile on Linux.
 */
private File itsFile;

/**
 * Keeps the temp file open after isRunning succeeds; per the comment in isRunning, holding it open
 * is what makes a later launch's delete fail.
 */
private FileOutputStream itsFOS;
private InternetSettingMng itsInternetSettingMng;

/**
 * Created by init only when an update is available; checkUpdateNMode dereferences it, so that
 * method belongs only on the update path.
 */
private JWSLauncher itsJWSLauncher= null;

private String itsFileSep= (System.getProperty("file.separator"));

/**
 * Button visibility flags default to true; nothing in this class reads or changes them.
 */
public static boolean IS_SHOW_TUTORIAL_BTN= true;
public static boolean IS_SHOW_DEMO_BTN= true;
public static boolean IS_SHOW_EVALUATE_BTN= true;
public static boolean IS_SHOW_ACTIVATE_BTN= true;

//type of operating system
//0- for Windows
//1- for Mac
//2- for Linux	
	static {
		// Runs when the class loads, before any constructor, so OS_NAME and the look and feel are
		// set before any Swing window is created.
		loadLookAndFeel();
	}
	
	/**
	 * Relative name, so the colour file is resolved against the working directory.
	 */
	private static String itsColorFileName = "AppColor";

	/**
	 * Order matters: init must run before checkUpdateNMode because it creates itsJWSLauncher and
	 * the data folder. checkMultipleInstances may exit the process before any registration work or
	 * window appears. Without an update, the product info is read and the mode is forced to 3 with
	 * permanent activation.
	 */
	public Application(String[] arg, String activationFileName, int seedNum1, int seedNum2, int offSet1, int offSet2,
							boolean osSpecific, boolean updateAvailable)
	{
		initHost();
		init(activationFileName, seedNum1, seedNum2, offSet1, offSet2, osSpecific, updateAvailable);
		checkMultipleInstances(arg);
		
		if(updateAvailable)
		{
			checkUpdateNMode();
			renameCfgOnMac();
		}
		else
		{
			readInfo();
			MODE= 3;
			IS_PERMANENTACTIVE= true;
		}

		launchProduct();

		if(OS_NAME == 1)
		{
			new MacAppHandler(this).registerAppHandler();
		}
	}
	
	private void initHost()
	{
		try
		{
			// Reads HostInfo.txt from the working directory. Each line overwrites HOST_NAME, so
			// the last line wins, and an empty file leaves HOST_NAME unchanged. Any failure, such
			// as a missing file, falls back to HostInfo.getFinalHost().
			String lHostFile= System.getProperty("user.dir") + itsFileSep
								+ "HostInfo.txt";
			FileReader lFileObject = new FileReader(lHostFile);
	        BufferedReader lBufferedReader = new BufferedReader(lFileObject);
	        
	        String lIPStr;
			while((lIPStr= lBufferedReader.readLine()) != null)
			{
				HostInfo.HOST_NAME= lIPStr.trim();
			}
		}
		catch(Exception ex)
		{
			HostInfo.HOST_NAME= HostInfo.getFinalHost();
		}
	}
	
	private void init(String activationFileName, int seedNum1, int seedNum2, int offSet1, int offSet2,
						boolean osSpecific, boolean updateAvailable)
	{
		SEED_NUM1= seedNum1;
		SEED_NUM2= seedNum2;
		OFFSET1= offSet1;
		OFFSET2= offSet2;
		IS_OSSPECIFIC= osSpecific;
		
		if(updateAvailable)
		{
			itsJWSLauncher= new JWSLauncher();
		}
		
		String lDataFolderPath= System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ RES_FILES.getString("DATA_FOLDER");
		
		File folder = new File(lDataFolderPath);        
	    boolean exists = folder.exists();
	    
	    if (!exists || !folder.isDirectory())
	    {
	    	// mkdir creates only the last path element and its result is not checked; a failure
	    	// surfaces later, when files in the folder are opened.
	    	folder.mkdir();
	    }
	    
	    ACTIVATION_FILE_NAME= lDataFolderPath + System.getProperty("file.separator") + activationFileName;
	}
	
	protected void checkUpdateNMode()
	{
		final DefaultProgressBarModel aPrgModel = new DefaultProgressBarModel();
		
		// On Mac the extraction runs on a worker thread while a progress dialog without a cancel
		// button is shown, and setDone marks the model finished. Other systems extract on the
		// calling thread, in the reverse order.
		if(OS_NAME == 1)
		{
			final ProgressDlg aLoadingDlg = new ProgressDlg(new JFrame(), aPrgModel,
																								RES_MSG.getString("UPDATE_SYS_STATE"),
												  																		 false);
			aLoadingDlg.disableCancelBtn();
			
			Thread lThread = new Thread()
			{
				public void run()
				{
					itsJWSLauncher.extractFiles();
					extractFiles();
					aPrgModel.setDone();
				}
			};
			lThread.start();
			aLoadingDlg.showDlg();            
		}
		else
		{
			extractFiles();
			itsJWSLauncher.extractFiles();
		}
		
		// Comes after extraction because it reads the product info file from the data folder.
		readInfo();
		boolean isUpdateAvailable= false;
		int aCounter= 0;
		
		
		// Example: mode 2 or a permanent activation skips the update check. Mode 1 checks only
		// after verifyConnection returns true, and any other mode checks directly.
		MODE = RegistrationManager.getInstance().checkRegistration();
		
		try
		{
			if(MODE != 2 && aCounter == 0
					&& !RegistrationManager.getInstance().getSecurityManager().isPermanentActivation())
			{
				if(MODE == 1)
				{
					if(InternetSettingMng.getISettingMgr().verifyConnection()==true)
					{
						isUpdateAvailable = itsJWSLauncher.checkUpdate(true);
					}
				}
				else	isUpdateAvailable = itsJWSLauncher.checkUpdate(true);
			}
			else	isUpdateAvailable = false;

			// Taken from the launcher even when no check ran; an exception earlier in the block
			// leaves it null.
			itsInternetSettingMng= itsJWSLauncher.getInternetSettingMng();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// If an update was found and the mode is 118, needRegistration recomputes the mode; a
		// result of 1 or 2 cancels the update.
		if(isUpdateAvailable && MODE == 118)
		{
			MODE= RegistrationManager.getInstance().needRegistration();
			
			if((MODE == 2) || (MODE == 1))
			{
				isUpdateAvailable= false;
			}
		}
		
		IS_PERMANENTACTIVE= RegistrationManager.getInstance().getSecurityManager().isPermanentActivation();
		
		// The update launches only in mode 1 or when the security manager reports that an upgrade
		// is allowed.
		if(isUpdateAvailable && (MODE == 1
								  || RegistrationManager.getInstance().getSecurityManager().canUpgrade()))
		{
			itsJWSLauncher.launchJNLP();
		}
		
		new IUpdaterProperties().set();
	}

	/**
	 * Linux-only guard using a marker file. A new file is created, made read-only and scheduled
	 * for deletion at exit. An existing read-only file is treated as a running copy: a message is
	 * shown and the process exits. An existing writable file is taken over in the same way as a
	 * new one.
	 */
	protected void checkFile()
	{
		
		if(	System.getProperty("os.name")
				.toLowerCase(Locale.ENGLISH)
				.startsWith("linux"))
		{
			try
			{
				String lDataFolderPath= System.getProperty("user.dir")
								+ System.getProperty("file.separator")
								+ RES_FILES.getString("DATA_FOLDER")
								+ System.getProperty("file.separator");
					itsFile = new File(lDataFolderPath + "MultiAppTemp.dat");
					if(!itsFile.exists()) 
					{
						itsFile.createNewFile();
							itsFile.setReadOnly();
							itsFile.deleteOnExit();
					}
					else if(!itsFile.canWrite())
					{
						JOptionPane.showMessageDialog(null, APP_NAME_STR+ APP_RUNNING_MSG, APP_NAME_STR, JOptionPane.INFORMATION_MESSAGE);
						System.exit(0);
					}
					else
					{
						itsFile.setReadOnly();
						itsFile.deleteOnExit();
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
		}
		}
		
	/**
	 * Linux check by port. If itsPortNum can be bound, no copy is running and false is returned.
	 * Otherwise it connects, sends name, port and company, and expects application, the port
	 * number as text and ahi, which are the replies MultiRequestThread gives. A match shows the
	 * running message; anything else, including a null reply or a read timeout, shows the
	 * port-in-use message. Both cases exit.
	 */
	private boolean isLinuxAppRunning()
	{
		boolean lReturn= false;
		Socket lSocket= null;
		BufferedReader lTempIn= null;
		
		try
		{
			ServerSocket lSS= new ServerSocket(itsPortNum);
			Socket tempSocket= new Socket(InetAddress.getLocalHost(), itsPortNum);
			return lReturn;
		}
		catch(Exception ex)
		{
			try
			{
				lReturn= true;
				lSocket= new Socket(InetAddress.getLocalHost(), itsPortNum);
				PrintWriter lOut = new PrintWriter(lSocket.getOutputStream(), true);
				
				lOut.println("name");
				lOut.println("port");
				lOut.println("company");
				lTempIn = new BufferedReader(new InputStreamReader(lSocket.getInputStream()));
				
				// The timeout is set before any read, so a silent peer fails after 1000 ms instead
				// of blocking the launch.
				lSocket.setSoTimeout(1000);
				
				String res1= lTempIn.readLine();
				String res2= lTempIn.readLine();
				String res3= lTempIn.readLine();
				
				if(!res1.equals("application"))
				{
					throw(new Exception());
				}
				
				// Example: with itsPortNum 61352 the second reply must be exactly 61352.
				if(!res2.equals((itsPortNum + "").trim()))
				{
					throw(new Exception());
				}
				
				if(!res3.equals("ahi"))
				{
					throw(new Exception());
				}
					
				JOptionPane.showMessageDialog(null, APP_NAME_STR+ APP_RUNNING_MSG, APP_NAME_STR, JOptionPane.INFORMATION_MESSAGE);
				lSocket.close();
				
				System.exit(0);
			}
			catch(Exception ex1)
			{
				JOptionPane.showMessageDialog(null, APP_NAME_STR+ PORT_MESSAGE_1 + itsPortNum + ". " + PORT_MESSAGE_2 + " " + APP_NAME_STR + PORT_MESSAGE_3, APP_NAME_STR, JOptionPane.INFORMATION_MESSAGE);
				System.exit(0);
			}
			
		}
		return lReturn;
	}

	/**
	 * Windows and Mac single-instance check; on Linux (OS_NAME 2) it returns false at once. It can
	 * only ever return false, because a detected copy ends in System.exit.
	 */
	private boolean isRunning(String[] aBeaconFileName)
	{
boolean lValue= false;
Socket lSocket= null;

if(OS_NAME == 2)
{
	return lValue;
}

try 
{
	String lDataFolderPath= System.getProperty("user.dir")
											+ System.getProperty("file.separator")
											+ RES_FILES.getString("DATA_FOLDER");
	
	File folder = new File(lDataFolderPath);        
	    boolean exists = folder.exists();
	    
	    if (!exists || !folder.isDirectory())
	    {
	    	folder.mkdir();
	    }
	    		
	String lTempFilePath= lDataFolderPath + System.getProperty("file.separator") 
									+ RES_FILES.getString("TEMP_FILE");
	    
	File lTempFile = new File(lTempFilePath);	
	// Creating the file first means a failed delete indicates the file is held, not that it is
	// missing.
	if (!lTempFile.exists())
	{
		lTempFile.createNewFile();
	}
	// The temp file cannot be deleted while another instance holds it open.
	boolean ans = lTempFile.delete();
	if (!ans) 
	{
		//Connect to the running instance.
		PrintWriter lOut = null;
		int lPortNum;
		
		try 
		{
			// The running instance stored its listener port in this same temp file through
			// writePort; readPort falls back to itsPortNum.
			lPortNum= readPort();
			lSocket= new Socket(InetAddress.getLocalHost(), lPortNum);
			lOut = new PrintWriter(lSocket.getOutputStream(), true);

			//Written into the currently running instance.
			if(aBeaconFileName.length > 0)
			{
				// Only the first argument is forwarded; the receiver reads one line and passes it
				// to handleNewAppRequest. With no arguments the socket closes empty and the
				// receiver gets null.
				lOut.println(aBeaconFileName[0]);
			}
			lOut.close();
			lSocket.close();
		}
		catch (ConnectException lEX)
		{
			// running instance not reachable; exit anyway
		}
		catch (StreamCorruptedException lEX)
		{
			// port file unreadable; exit anyway
		}
		catch(Exception lEx)
		{
			lEx.printStackTrace();
		}
		
		// Exit follows whether or not forwarding worked, so a second copy never continues past
		// this check.
		System.exit(0);
	}
	// Reopening the file and keeping itsFOS makes this process the holder that later launches
	// detect.
	itsFOS = new FileOutputStream(lTempFile);
	return lValue;
} 
catch(Exception e) 
{
	e.printStackTrace();
}
return lValue;
}

	/**
	 * Repaints the frame, restores it from the minimised state and raises it.
	 */
	public void setProperties(JFrame toFrame)
{
	toFrame.update(toFrame.getGraphics());
	toFrame.setState(JFrame.NORMAL);
	toFrame.toFront();
}

/**
 * Runs on the OpenSocketClass thread. It binds the first free port from itsPortNum upward, records
 * it with writePort, then accepts connections in a loop, starting one MultiRequestThread per
 * client. It returns at once on Linux.
 */
public void openServerSocket()
{
if(OS_NAME == 2)
{
	return;
}

ServerSocket lServerSocket1 = null;
int aStartPortNum= itsPortNum;
boolean lListening = true;

try 
{
	if(OS_NAME == 2)
	{
		try
		{
			lServerSocket1 = new ServerSocket(aStartPortNum);
		} catch (Exception e)
		{
			e.printStackTrace();
			System.exit(0);
		}
	}
	else
	{
		/*find the first free port number.*/
		lServerSocket1= createServerSocket(lServerSocket1, aStartPortNum);
	}
	// Written after binding, so the recorded port is the one actually in use; a reader before this
	// point gets the fallback port.
	writePort(lServerSocket1.getLocalPort());
	
	while (lListening)
	{
		new MultiRequestThread(lServerSocket1.accept()).start();
	}
	
	lServerSocket1.close();
}
catch(Exception e)
{
	e.printStackTrace();
}
}

/**
 * Tries aStartPortNum and recurses with the next number on any failure. Example: if 61352 and
 * 61353 are taken, it returns a socket on 61354. Each busy port adds one stack frame.
 */
public ServerSocket createServerSocket(ServerSocket aServerSocket, int aStartPortNum) throws Exception
{
	try
	{
		aServerSocket = new ServerSocket(aStartPortNum);
		return aServerSocket;
	}
	catch(Exception e)
	{
		aStartPortNum++;
		aServerSocket= createServerSocket(aServerSocket, aStartPortNum);
	}
	return aServerSocket;
}

public InternetSettingMng getInternetSettingMng()
{
	return itsInternetSettingMng;
}


/**
 * Deserialises the product info map from the data folder, then rewrites batchNo, and a BatchNo
 * copy, as an OS letter followed by the stored batch number and the scaled version. Any failure
 * shows a reinstall error and exits.
 */
protected void readInfo()
{
	
	try
	{
		/*Read product related information from the product info file.*/
		
		String lDataFolderPath= System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ RES_FILES.getString("DATA_FOLDER");
		
		File folder = new File(lDataFolderPath);        
	    boolean exists = folder.exists();
	    
	    if (!exists || !folder.isDirectory())
	    {
	    	folder.mkdir();
	    }
	    
	    String lInfoFilePath= lDataFolderPath + System.getProperty("file.separator")
	    					  		 + RES_FILES.getString("Product_Info_File");
		
		FileInputStream fIn = new FileInputStream(lInfoFilePath);
		ObjectInputStream oIn = new ObjectInputStream(fIn);
		PROD_INFO_HASHMAP= (HashMap) oIn.readObject();
		
// W for Windows, M for Mac, L for Linux, following OS_NAME.
String mac_machineID= "W";
if(OS_NAME == 1)
{
 mac_machineID ="M";
}
else if (OS_NAME == 2)
{
	 mac_machineID ="L";
}

// The version is multiplied by 100 and truncated to an int. Example: appVer 2.5 gives 2.5 *
// 1000000 / 10000 = 250, so on Windows a batchNo of B7 becomes WB7250.
int laVer =(int)((Float.parseFloat(PROD_INFO_HASHMAP.get("appVer").toString())) * 1000000 / 10000);
System.out.println("After Cei laVer"+laVer);
		
		String aBatchNo = mac_machineID + PROD_INFO_HASHMAP.get("batchNo")+laVer;
		System.out.println("aBatchNo"+ aBatchNo);
		// Each call reads the map fresh from the file, so repeated calls do not stack prefixes.
		PROD_INFO_HASHMAP.put("batchNo",aBatchNo);
		PROD_INFO_HASHMAP.put("BatchNo",aBatchNo);
		
		
		oIn.close();
		fIn.close();
	}
	catch(Exception e)
	{
		e.printStackTrace();
		JOptionPane.showMessageDialog(new JFrame(), RES_MSG.getString("EXIT") + "\n" + RES_MSG.getString("FILE_MISSING") + "\n" + RES_MSG.getString("REINSTALL"), RES_MSG.getString("SYSTEM_ERROR"), JOptionPane.ERROR_MESSAGE);
		System.exit(0);
	}
}

private void writePort(int aPortNum)
{
	try
	{
		String lDataFolderPath= System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ RES_FILES.getString("DATA_FOLDER");
		
		File folder = new File(lDataFolderPath);        
	    boolean exists = folder.exists();
	    
	    if (!exists || !folder.isDirectory())
	    {
	    	folder.mkdir();
	    }
		
		String lTempFilePath= lDataFolderPath + System.getProperty("file.separator")
		  		 + RES_FILES.getString("TEMP_FILE");
	    
		// The same file isRunning keeps open through itsFOS; the port is stored as a serialised
		// int, the format readPort expects.
		FileOutputStream lPortFOS = new FileOutputStream(lTempFilePath);

		ObjectOutputStream lOOS = new ObjectOutputStream(lPortFOS);
		lOOS.writeInt(aPortNum);
		lOOS.flush();
		
		lOOS.close();
		lPortFOS.flush();
		lPortFOS.close();
	}
	catch(Exception e)
	{
		// failures are ignored; readPort falls back to the default port
	}
}

/**
 * Reads back the int written by writePort; any failure, including a missing or empty file, yields
 * itsPortNum.
 */
private int readPort()
{
	int lPortNum= 0;
	try
	{
		String lDataFolderPath= System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ RES_FILES.getString("DATA_FOLDER");
		
		File folder = new File(lDataFolderPath);        
	    boolean exists = folder.exists();
	    
	    if (!exists || !folder.isDirectory())
	    {
	    	folder.mkdir();
	    }
		
		String lTempFilePath= lDataFolderPath + System.getProperty("file.separator")
		  		 + RES_FILES.getString("TEMP_FILE");
	    
		FileInputStream lPortFIS = new FileInputStream(lTempFilePath);
		
		ObjectInputStream lOIS = new ObjectInputStream(lPortFIS);
		lPortNum = lOIS.readInt();
		
		lOIS.close();
		lPortFIS.close();
	}
	catch(Exception e)
	{
		lPortNum= itsPortNum;
	}
	
	return lPortNum;
}

/**
 * On Mac, restores javaws_bkup.cfg as javaws.cfg, first in the system javaws folder and then in
 * the user's .javaws folder.
 */
protected void renameCfgOnMac()
{
try
{
	if(OS_NAME == 1)
	{
		String lBinaryDir= "/Applications" + itsFileSep
							+ "Utilities" + itsFileSep
							+ "Java Web Start.app" + itsFileSep
							+ "Contents" + itsFileSep
							+ "MacOS" + itsFileSep;
		
		File lFile= new File(lBinaryDir + "javaws_bkup.cfg");
		
		if(lFile.exists())
		{
			// The backup is renamed only after the current javaws.cfg has been deleted; if that
			// delete fails, both files stay as they are.
			lFile= new File(lBinaryDir + "javaws.cfg");
			
			if(lFile.delete())
			{
				lFile= new File(lBinaryDir + "javaws_bkup.cfg");
				lFile.renameTo(new File(lBinaryDir + "javaws.cfg"));
			}
		}
		
		//user config dir.
		String lConfigDir= System.getProperty("user.home") + itsFileSep + ".javaws" + itsFileSep;
		
		lFile= new File(lConfigDir + "javaws_bkup.cfg");
		
		if(lFile.exists())
		{
			// In the user folder the backup is renamed without deleting javaws.cfg first.
			lFile.renameTo(new File(lConfigDir + "javaws.cfg"));
		}
	}
}
catch(Exception ex)
{
	ex.printStackTrace();
}
}

/**
 * Called first by checkMultipleInstances and empty here, so an override can set itsPortNum and the
 * messages before isRunning and openServerSocket read them.
 */
public void initializePortNumAndMsg()
{
}

/**
 * Copies the source file to the target file writing every byte twice,
 * then deletes the source file.
 */
public static void insertBytes(String aSrcFileName, String aDestFileName) throws Exception
{
	// The copy goes through Temp.dat in the working directory, and the source is deleted before
	// the rename. Example: source bytes 01 02 become 01 01 02 02; an empty source yields an empty
	// destination.
	FileInputStream lFIS = new FileInputStream(aSrcFileName);
	FileOutputStream lFOS = new FileOutputStream("Temp.dat");
	
	int lByte;
	while((lByte = lFIS.read()) != -1)
	{
		lFOS.write(lByte);
		lFOS.write(lByte);
	}
	
	lFIS.close();
	lFOS.close();
	
	new File(aSrcFileName).delete();
	new File("Temp.dat").renameTo(new File(aDestFileName));
}

/**
 * Handles one connection to the listener. On Linux it answers the name, port and company probes
 * sent by isLinuxAppRunning, stopping after company. Elsewhere it reads a single line from a newer
 * launch, raises the registration window and passes the line to handleNewAppRequest.
 */
public class MultiRequestThread extends Thread
{
	private Socket itsSocket = null;
	
	public MultiRequestThread(Socket socket)
	{
		super("MultiRequestThread");
		itsSocket = socket;
	}
	
	public void run()
	{ 		
		try
		{
			BufferedReader lIn = new BufferedReader(new InputStreamReader(itsSocket.getInputStream()));
			PrintWriter lOut = null;
			if(OS_NAME == 2)
			{
				String inputLine;
				lOut= new PrintWriter(itsSocket.getOutputStream(), true);
				while((inputLine = lIn.readLine()) != null)
				{
					if(inputLine.equals("name"))
					{
						lOut.println("application");
					}
					else if(inputLine.equals("port"))
					{
						// getLocalPort is the listener's bound port, so the reply matches the
						// number the probing side compares against.
						lOut.println(itsSocket.getLocalPort());
					}
					else if(inputLine.equals("company"))
					{
						lOut.println("ahi");
						break;
					}
				} 
				lOut.close();
			}
			else
			{
				String inputLine= lIn.readLine();
				registrationDialogToFront();
				handleNewAppRequest(inputLine);
			}
			lIn.close();
			itsSocket.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}

 /**
  * Builds a path string and prints Done; it does not create an Application.
  */
 public static void main(String[] args)
 {
 	
 	try
 	{
		String lOldFileName= System.getProperty("user.dir")
						+ "/classes/com/braderen/toolkit300/activation/";
		
		System.out.println("Done");
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
}

/**
 * Runs openServerSocket off the constructor's thread, since that method stays blocked in accept.
 */
private class OpenSocketClass extends Thread
{
	public OpenSocketClass()
	{
	}
	
	public void run()
	{
		openServerSocket();
	}
}

private void registrationDialogToFront()
{
	// A request that arrives before RegistrationManager has a frame skips raising it and goes
	// straight to handleNewAppRequest.
	if (RegistrationManager.getInstance().getParentFrame() != null)
	{
		RegistrationManager.getInstance().getParentFrame().toFront();
	}
}

private void checkMultipleInstances(String[] a_bool)
{
	// The instance check runs first and may exit; the listener thread starts only afterwards, so
	// an exiting second copy never binds a port.
	initializePortNumAndMsg();
	
		if (!MULTIPLE_APP_ALLOWED)
		{
				isRunning(a_bool);				
		}
		
		OpenSocketClass aOSObj= new OpenSocketClass();
		aOSObj.start();
}

/**
 * Sets the system look and feel and classifies os.name: a win prefix gives 0, mac gives 1,
 * anything else 2. On Mac, screen menu bar and live-resize properties are set, using the older
 * property names when the version string contains 1.4.
 */
private static void loadLookAndFeel()
{
	try
	{
		//Setting Look and Feel to the Application.
		System.setProperty("swing.noxp", "true");
		String lJVMVersion = System.getProperty("java.version");
		System.out.println("JavaVersion == " + lJVMVersion);
		
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        System.setProperty("space", " ");
		if(	System.getProperty("os.name")
									.toLowerCase(Locale.ENGLISH)
									.startsWith("win"))
		{
			OS_NAME= 0;
		}
		else if(System.getProperty("os.name")
											.toLowerCase(Locale.ENGLISH)
											.startsWith("mac"))
		{
			OS_NAME= 1;
			
			if(lJVMVersion.toLowerCase(Locale.ENGLISH).indexOf("1.4") > -1)
			{
				System.setProperty("apple.laf.useScreenMenuBar","true");
				System.setProperty("com.apple.mrj.application.apple.menu.about.name ","Beacon Designer");
				System.setProperty("com.apple.mrj.application.live-resize","true");
			}
			else
			{
				System.setProperty("com.apple.macos.useScreenMenuBar","true");
			    System.setProperty("com.apple.mrj.application.apple.menu.about.name","Beacon Designer");
			    System.setProperty("com.apple.mrj.application.live-resize","true");
			}
		}
		else
		{
			OS_NAME= 2;
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

protected static void setXPLookAndFeel()
{
}

/**
 * Changes the color scheme of the application to the 
 * specified color.
 * @param color
 */
public static void setAppColor(java.awt.Color color)
{       
	//changing color for almost all the components
	UIManager.getDefaults().put("Button.background", color);
	// Each put replaces the background default for one component type. Components read these
	// defaults when their UI is installed, so windows built earlier keep their old background
	// until their UI is updated.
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
	
	//if more menus are added to the application, their color should 
	//also be set in the following manner
	UIManager.getDefaults().put("SplitPane.background", color);
	// Initializing look and feel for all menus.
	UIManager.getDefaults().put("CheckBoxMenuItem.background", color);
	UIManager.getDefaults().put("MenuItem.background", color);
	UIManager.getDefaults().put("Menu.background", color);
	UIManager.getDefaults().put("RadioButtonMenuItem.background", color);
	UIManager.getDefaults().put("InternalFrame.background", color);		
	UIManager.getDefaults().put("OptionPane.background", color);
}

/**
 * writes the color to external file
 * @param color
 */
public static void writeAppColor(java.awt.Color color)
{
	try
	{
		// Serialises the colour to the AppColor file in the working directory; an IOException is
		// printed and otherwise ignored.
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(itsColorFileName));
		oos.writeObject(color);
		oos.close();
	}
	catch (IOException e)
	{
		e.printStackTrace();
			}
}

/**
 * reads the color from color file and returns the color
 * @return the stored color, or null if it could not be read
 */
public static java.awt.Color readAppColor()
{
	java.awt.Color color = null;
	try
	{
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(itsColorFileName));
		color = (java.awt.Color)ois.readObject();
	}
	catch (Exception e1)
	{
		// On any read failure, including a missing file, null is returned and a serialised null is
		// written. Later reads then also return null without an exception until writeAppColor
		// stores a real colour.
		color = null;
		writeAppColor(color);
	}
	return color;
}
}
