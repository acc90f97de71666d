package com.braderen.common.blast.execution;

import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Class for Format the database, also initializing Database for blast search.
 */
class DatabaseFormatThread extends Thread {

	final BlastDatabase owner;
	private final String databaseName;
	private final String sourcePath;
	
	/**
	 * Constructor.
	 * 
	 * @param owner database object that receives the result
	 * @param databaseName database Name
	 * @param sourcePath source Path
	 */
	DatabaseFormatThread(BlastDatabase owner, 
							String databaseName,
							String sourcePath) {
		this.owner = owner;
		this.databaseName = databaseName;
		this.sourcePath = sourcePath;
	}
	
	/**
	 * Sets the spezified binaries executable and runt scripts.
	 * When Application.OS_NAME is 1, a file named "script.sh" will be written 
	 * and executed with /bin/sh through runtime.exec afterwards;
	 * otherwise runtime.exec runs formatdb directly.
	 * The copied database file is deleted afterwards.
	 */
	public void run() {
		
		File targetFile;		
		Runtime r;
		
		String newDatabase	= databaseName;						
		String fileSeparator = System.getProperty("file.separator");
		StringBuffer strBuffer = new StringBuffer(databaseName);

		
		//replace space " " with underscore "_" if exists
		if( databaseName.indexOf(" ")> -1 )
		{			
			for(int i=0;i<databaseName.length();i++)
			{
				if(strBuffer.charAt(i)==' ')
				{
					strBuffer.setCharAt(i,'_');
				}
			}
			newDatabase = strBuffer.toString();
		}
		// Published before formatting starts, so it holds the new name even when formatting fails.
		BlastDatabase.databaseName = newDatabase;
		
		File sourceFile = new File(sourcePath);		
		targetFile = new File("DesktopBlast" + fileSeparator+ newDatabase);
		
		try
    	{	    	
			if(Application.OS_NAME == 1) //changing according requirements of operating system 
	    	{
	    				    		
	    		File newTargetFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+  
										"DesktopBlast" + fileSeparator+ newDatabase);
					
				owner.copyFile(sourceFile,newTargetFile);
				
				String workingDirectory = System.getProperty("user.dir");
		    	String fS = System.getProperty("file.separator");
		    	
		    	// creating a file named "script.sh", where the code for formatting database file is written
		    	FileWriter fw = new FileWriter(workingDirectory+fS+"script.sh");
		    	
		    	// -n and -i share the name: formatdb reads the copied file and writes its output
		    	// under the same base name inside DesktopBlast.
		    	String command = "formatdb"+" -n "+shellQuote(newDatabase)+" -i "+shellQuote(newDatabase)+" -p F";
		    	  	    	  	    	
		    	String cdline = "cd "+"\""+workingDirectory+fS+"DesktopBlast"+"\"";
		    	
		    	// Shell script: change into the DesktopBlast folder, make formatdb executable and run it there.
		    	
		    	cdline += "\n";		    	
		    	command = "./"+command;
		    	cdline += ("chmod 555 formatdb\n");
		    	cdline += command;
		    	cdline += "\n";	
		    	
		    	fw.write(cdline);
		    	fw.write("cd .. \n");		   	    	
		    	fw.flush();
		    	fw.close();
		    	
		    	r = Runtime.getRuntime();					
		    	
		    	// inherit the current environment
		    	String envp[] = null;		    	 
		    	
		    	// make the script executable
		    	r.exec("chmod 700 script.sh",envp,new File(workingDirectory+fS)).waitFor();
			   	
			   	// run the script
					    	Process 						proces = owner.process = r.exec("/bin/sh script.sh",envp,new File(workingDirectory+fS));			    	
		    	
		    	proces.waitFor();		    	
		    	proces.destroy();
		    	
		    	r.exec("rm script.sh",envp,new File(workingDirectory+fS));
		    }    		
	    	
	    	else 
	    	{
				//copying the source file into the DesktopBlast folder
				owner.copyFile(sourceFile,targetFile);
		    	
				String strCommand = "DesktopBlast" + fileSeparator + 
									"formatdb" + " -n " +
									"DesktopBlast" + fileSeparator + 
									newDatabase + " -i " + 
									"DesktopBlast" + fileSeparator+ 
									newDatabase + " -p F";
		    	
		    	Process procc  = owner.process = Runtime.getRuntime().exec(strCommand);			
				
				InputStream inputStream = procc.getInputStream();
					
				// Read stdout to its end so formatdb cannot stall on a full pipe before waitFor.
				while (inputStream.read() != -1) { }
															
				procc.waitFor();
				procc.destroy();
	    	}
		}
		catch (IOException e) 
		{ 						
			// Read by BlastDatabase.formatDatabase, which then returns false.
			owner.failed = true; 
		} 
		catch(Exception e)
		{ 						
			owner.failed = true;	
		}
		finally
		{			
			// Removes only the copied input, never the formatdb output. In the other branch the
			// copy path is relative, which Java resolves against user.dir, so this names the same
			// file.
			String fileToDelete = System.getProperty("user.dir")+System.getProperty("file.separator")+  
										"DesktopBlast" + fileSeparator+ newDatabase;
							
			owner.deleteFile(fileToDelete);
		}
	}
	
	// Wraps a value in single quotes so that /bin/sh passes it as one literal argument.
	private static String shellQuote(String value) {
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
