package com.braderen.common.blast.execution;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Formats a database for local BLAST searches.
 */
public class BlastDatabase {
	
	private static  final String workDirName = "DesktopBlast";	
	private static  final String formatdbProgram = "formatdb";	
	
	/**
	 * Shared by all instances: DatabaseFormatThread stores the name with spaces turned into
	 * underscores here, and BlastSearchThread passes it to blastall as the database.
	 */
	public static String databaseName;
	Process process;
	private Thread thread;
	boolean failed = false; 
	
	/**
	 * Format database and waits a particular time for finishing the task.
	 * If it exceeds the time it will destroy the formatting
	 * 
	 * @param userFileAddress Address of the database to be formatted
	 * @param newDatabaseName New name of the database that user wants to give
	 * 
	 * @return boolean True if it is successful
	 * 			False if an exception occurred or the wait was interrupted
	 */
	public boolean formatDatabase(String userFileAddress, String newDatabaseName)
	{
		
		try{
			
			// Reset so a failure from an earlier call does not make this call return false.
			failed = false;
			startFormatThread(userFileAddress, newDatabaseName); // start new formatdb thread
			Thread.sleep(300);
			
			long startTime = System.currentTimeMillis();	
			
			// check whether thread has finished
			// wait for a particular time. if it exceeds the time, it will kill the process
			while(thread.isAlive())
			{
				// The 30 000 ms are counted from after the 300 ms pause; destroy is repeated on
				// every pass until the thread ends.
				if (( System.currentTimeMillis() - startTime) >= (1000 * 30)) // kill formatting after 30 seconds
				{
					process.destroy();
				}
			Thread.sleep(100);
			}
			// failed is set by DatabaseFormatThread when copying or running formatdb throws.
			return !failed;
		} 
		catch(InterruptedException ie) 
			{
				ie.printStackTrace();
				return false;
			} 
		catch(Throwable t)
			{ return false; }
			
	}
	
	protected void startFormatThread(String userFileAddress, String newDatabaseName) throws InterruptedException
	{		
		thread = new DatabaseFormatThread(this, newDatabaseName, userFileAddress); 		
		thread.start(); // caller waits for the formatting thread with a timeout
		
	}
	
	public void deleteFile(String filePath)
	{
		
		File f = new File(filePath);
		
		if(f.exists())
		{
			f.delete();
		}
		
	}
	
	// Copies src file to dst file.
	// If the dst file does not exist, it is created
	void copyFile(File src, File dst) throws IOException {
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);
		
	    // Transfer bytes from in to out
	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}	
}
