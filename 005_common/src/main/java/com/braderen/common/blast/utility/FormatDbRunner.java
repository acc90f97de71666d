/*
 * Copies an input file into a working directory under a name with spaces turned into underscores,
 * runs the external formatdb tool on it with -p F on a worker thread, and deletes the copy
 * afterwards. formatDatabase pairs with startFormatThread and the UserMacBlast directory.
 * runFormatdb pairs with startFormatting and DesktopBlast, which on one platform runs formatdb
 * through a generated shell script. Each public method starts the worker, polls it every 100 ms,
 * destroys the process once 30 seconds have passed, and returns the negation of the failed flag
 * the worker sets. worker, failed and the process fields are per-instance state shared by the two
 * threads, and a second call on the same instance replaces them.
 */
package com.braderen.common.blast.utility;

import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FormatDbRunner 
{
	/**
	 * Relative directory name, resolved against the current directory, that holds both the copied
	 * file and the formatdb executable used by startFormatThread.
	 */
	private static final String workDirName = "UserMacBlast";
	private static final String formatDbExecutable = "formatdb";
	/**
	 * Set by either worker to the space-free name it used; being static, it holds whatever the
	 * most recent run wrote, across all instances.
	 */
	public static String databaseName;
    private static final String BLAST_DIR = "DesktopBlast";
    private static final String FORMATDB_NAME = "formatdb";

	/**
	 * formatProcess serves formatDatabase and process serves runFormatdb, so each polling loop can
	 * destroy the process its own worker started.
	 */
	private Process formatProcess;
    private Process process;
	private Thread worker;
	/**
	 * Written by the worker thread on any exception and read by the calling thread once the worker
	 * has ended; reset at the start of each run.
	 */
	private boolean failed = false;

	/**
	 * Returns false if the copy or the formatdb run fails, or if waiting is interrupted.
	 */
	public boolean formatDatabase(String dbDirPath, String blastShareDirName) throws IOException, Exception
	{
		try
		{
			try 
			{
				failed = false;
				File formatDirPath = new File(dbDirPath);
				startFormatThread(dbDirPath,blastShareDirName);

				Thread.sleep(300);
				long startTime = System.currentTimeMillis();
				while(worker.isAlive())
				{
					// give up on formatdb after 30 seconds
					if (System.currentTimeMillis() - startTime >= 30000 && formatProcess != null)
					{
						// The null check covers the time before exec has returned; after 30
						// seconds destroy is repeated every 100 ms until the worker's waitFor
						// returns.
						formatProcess.destroy();
					}
					Thread.sleep(100);
				}
				// True only when the worker finished without catching an exception.
				return !failed;
			}
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		catch (Throwable t)
		{
		}
		// Reached after an interruption or any other Throwable, such as one raised while starting
		// the worker.
		return false;
	}

	protected void startFormatThread(final String dbDirPath,final String blastShareDirName) throws IOException, Exception
	{
		worker = new Thread() 
		{
			public void run() 
			{
				String s = blastShareDirName;
				String workingDirName =System.getProperty("file.separator");						
				StringBuffer sb = new StringBuffer(blastShareDirName);
				// Spaces become underscores, so a name "my db" is copied to UserMacBlast/my_db.
				if(blastShareDirName.indexOf(" ")>-1)
				{  
					for(int i=0; i<blastShareDirName.length(); i++)
						if((sb.charAt(i)) == ' ')
							sb.setCharAt(i,'_');
					s = sb.toString();
				}
				
				FormatDbRunner.databaseName = s;
				File fromDir = new File(dbDirPath);
				File toDir = new File(workDirName+workingDirName+s);

				try 
				{
					// Canonical resolution catches names such as "../x" that would place the copy
					// outside the work directory, so the run fails before anything is copied.
					if (!isInsideWorkDir(toDir))
					{
						throw new IOException("Database name does not resolve inside " + workDirName);
					}
					copyFile (fromDir,toDir);

					// An argument array reaches exec without a shell, so the name is neither split
					// nor interpreted.
					String[] formatCommand = new String[] {
						workDirName+workingDirName+formatDbExecutable,
						"-n", workDirName+workingDirName+s,
						"-i", workDirName+workingDirName+s,
						"-p", "F"
					};
					formatProcess = Runtime.getRuntime().exec(formatCommand);
					
					// Reading stdout to end of stream keeps the child from blocking on a full
					// output pipe before waitFor.
					InputStream istreamOut = formatProcess.getInputStream();
					int c;
					while ((c = istreamOut.read()) != -1);
					formatProcess.waitFor();                	
				}
				catch (IOException ioe) 
				{
					failed = true;
				} 
				catch (Exception e1) 
				{
					failed = true;
				}
				finally
				{
					// Deletion runs even when copying or formatting failed, and only for a path
					// that resolves inside the work directory.
					String filePath = workDirName+workingDirName+""+blastShareDirName;
					if (isInsideWorkDir(new File(filePath)))
					{
						deleteFile(filePath);
					}
				}
			} 
		};
		worker.start();
	}

	private static boolean isInsideWorkDir(File file)
	{
		try
		{
			// The trailing separator stops a sibling such as UserMacBlastX from passing the prefix
			// test; a path that cannot be resolved counts as outside.
			String base = new File(workDirName).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			return false;
		}
	}

    /**
     * Returns false on timeout, interruption, or failure.
     */
    public boolean runFormatdb(String fasta, String dbName) throws IOException, Exception{
		try{
			failed = false;
			startFormatting(fasta, dbName);
            
			Thread.sleep(300);
			long t1 = System.currentTimeMillis();
	   
			while(worker.isAlive()){
                // give up after 30 seconds
	        if(System.currentTimeMillis() - t1 >= 30000){
				process.destroy();
		    }
					Thread.sleep(100);
	      }		
			return !failed;
	    }
	    catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        catch (Throwable T) {
            return false;
        }
    }

    /** Starts the actual process to format the database
    * @param fasta The name of the fasta file to be formatted
    * @param dbName The name of the database to be formatted
    */
    protected void startFormatting(final String fasta, final String dbName) throws IOException, Exception {
        worker = new Thread() {
            public void run(){
                 String formatDbName = dbName;
                 String over = System.getProperty("file.separator");
		     //handling spaces in the name of the blast database
				 StringBuffer name = new StringBuffer(dbName);
				 if(dbName.indexOf(" ") > - 1){
		        	   for(int i = 0; i < dbName.length(); i++){  
			            char thisChar = name.charAt(i);
			        	if(thisChar == ' '){
			        		char newChar = '_';
			        		name.setCharAt(i, newChar);
			        	}
				       }
			        formatDbName = name.toString();
			       }
			       databaseName = formatDbName;
				   File from = new File(fasta);
                   File to = new File(BLAST_DIR + over + formatDbName);
                   try {
	            // on this platform formatdb is run through a shell script
	            if(Application.OS_NAME == 1){
		       	 	// This branch uses an absolute path under user.dir, the same directory the
		       	 	// generated script changes into.
		       	 	to = new File(System.getProperty("user.dir")+ System.getProperty("file.separator") + BLAST_DIR + over + formatDbName);
					copyFile(from, to);

		    
				   String command_mac= System.getProperty("user.dir");
				   	String file_s = System.getProperty("file.separator");
				   	String[] envp = null;
				   	// The names are single-quoted because this line is interpreted by /bin/sh.
				   	String s2= "formatdb -n "+shellQuote(formatDbName)+" -i "+shellQuote(formatDbName)+" -p F";
			    	   // The script lives in user.dir; it changes into the blast directory, makes
			    	   // formatdb executable, runs it and changes back.
			    	   FileWriter script=new FileWriter(command_mac + file_s + "script.sh");
		       	script.write("cd \"" + command_mac + file_s + BLAST_DIR + "\"" + "\n");
		       	String s3="./"+s2+"\n";
		       	script.write("chmod 555 formatdb"+"\n");
		       	script.write(s3);
		       	script.write("cd .. \n");
		       	script.flush();
		       	script.close();
		       	String file_dir=command_mac + file_s;
		       	Runtime.getRuntime().exec("chmod 700 script.sh", envp, new File(file_dir)).waitFor();
		       	// Also stored in the field so the timeout in runFormatdb can destroy it.
		       	Process scriptProcess = process = Runtime.getRuntime().exec("/bin/sh script.sh",envp,new File(file_dir));
		
			   	scriptProcess.waitFor();
		       	scriptProcess.destroy();
		       	// Removal of the script is started but not waited for.
		       	Runtime.getRuntime().exec("rm script.sh", envp, new File(file_dir));		       	
		    
		    }else{
			  	copyFile(from, to);				   	
			   	// exec splits this single string on whitespace, which is why spaces in the name
			   	// were replaced beforehand.
			   	String command = BLAST_DIR + over + FORMATDB_NAME + " -n " + BLAST_DIR + over + formatDbName + " -i " + BLAST_DIR + over + formatDbName + " -p F";
			    Process formatProcess = process = Runtime.getRuntime().exec(command);
				InputStream input = formatProcess.getInputStream();
			    while(true){
				    if(input.read()==-1) break;
			    }
			    formatProcess.waitFor();
			    formatProcess.destroy();   
		        }
                }
                catch (IOException e) {
                    // Returning from a catch still runs the finally block, so the copy is deleted
                    // on failure too.
                    failed = true;
                    return;
                }
                catch (Exception e) {
                    failed = true;
                    return;
                }
                finally{
                    // Same absolute path as the script branch; the other branch's relative path
                    // resolves against user.dir, so both name the copy.
                    String curDir = System.getProperty("user.dir");
                    String pathName = curDir + System.getProperty("file.separator") + BLAST_DIR + over + formatDbName;
                    deleteFile(pathName);
                }
            }//run
        };
        worker.start();
    }

	private static String shellQuote(String s) {
		// Each embedded quote closes the quoted span, adds an escaped quote and reopens it: it's
		// becomes 'it'\''s'.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	public void deleteFile(String filePath) 
	{
		File fileDeletion = new File(filePath);
		if(fileDeletion.exists())
		{
			// The result of delete is not checked.
			fileDeletion.delete();
		}	
	}
	private void copyFile (File fromDir,File toDir) throws IOException 
	{
		InputStream in;

		in  = new FileInputStream(fromDir);
		OutputStream out = new FileOutputStream(toDir);
		byte[] buf = new byte[1024];

		int i =0;
		// Copies in 1024-byte chunks until read returns -1 at end of file; FileOutputStream
		// creates or truncates toDir.
		while((i = in.read(buf))>0)
			out.write(buf, 0, i);

		in.close();
		out.close();
	}
}
