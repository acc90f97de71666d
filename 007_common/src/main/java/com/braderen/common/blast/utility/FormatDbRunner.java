/*
 * Copies a FASTA file into DesktopBlast, replacing spaces in its name with underscores, runs
 * formatdb on that copy on a worker thread, and deletes the copy afterwards. runFormatdb starts
 * the worker through startFormatting, then polls until the worker ends, destroying the external
 * process once 30 seconds have passed. It returns true unless the worker set failed. The static
 * databaseName holds the underscored name so that BlastSearch and BlastUtils can find the
 * formatted files; the worker sets it before formatting starts, whatever the outcome.
 */
package com.braderen.common.blast.utility;

import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
* Provides the functionality to format a database via the formatdb command
*/
public class FormatDbRunner {
    private static final String BLAST_DIR = "DesktopBlast";
    private static final String FORMATDB_NAME = "formatdb";
    /**
     * Shared by every runner and written by each worker, so the most recently started formatting
     * decides which database later searches use.
     */
    public static String databaseName;

    private Process process;
    private Thread worker;
    private boolean failed = false;

    /**
     * Returns false on timeout, interruption, or failure.
     */
    public boolean runFormatdb(String fasta, String dbName) throws IOException, Exception{
		try{
			// The flag is reset first, so a reused runner does not report an earlier run's
			// failure.
			failed = false;
			startFormatting(fasta, dbName);
            
			// Gives the worker time to start before polling; the worker is the one that assigns
			// process, which the timeout branch destroys.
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
				 // Each space becomes an underscore. For example, "my db.fa" becomes "my_db.fa",
				 // which is used both for the copied file and as the database name.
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
		       	 	// The path is absolute because the script changes into DesktopBlast before
		       	 	// running formatdb.
		       	 	to = new File(System.getProperty("user.dir")+ System.getProperty("file.separator") + BLAST_DIR + over + formatDbName);
					copyFile(from, to);

		    
				   String command_mac= System.getProperty("user.dir");
				   	String file_s = System.getProperty("file.separator");
				   	String[] envp = null;
				   	// The copy serves as both the input (-i) and the base name of the output files
				   	// (-n). -p F selects a nucleotide database, and both names are quoted for the
				   	// shell.
				   	String s2= "formatdb -n "+shellQuote(formatDbName)+" -i "+shellQuote(formatDbName)+" -p F";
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
		       	// The process is stored in the shared field so that runFormatdb's timeout can
		       	// destroy it.
		       	Process scriptProcess = process = Runtime.getRuntime().exec("/bin/sh script.sh",envp,new File(file_dir));
		
			   	scriptProcess.waitFor();
		       	scriptProcess.destroy();
		       	Runtime.getRuntime().exec("rm script.sh", envp, new File(file_dir));		       	
		    
		    }else{
			  	copyFile(from, to);				   	
			   	// Runtime.exec splits this single string on whitespace. Because spaces in the name
			   	// were replaced with underscores, each path stays one argument.
			   	String command = BLAST_DIR + over + FORMATDB_NAME + " -n " + BLAST_DIR + over + formatDbName + " -i " + BLAST_DIR + over + formatDbName + " -p F";
			    Process formatProcess = process = Runtime.getRuntime().exec(command);
				InputStream input = formatProcess.getInputStream();
			    // Reads formatdb's output to end of stream so it cannot stall on a full pipe
			    // before waitFor.
			    while(true){
				    if(input.read()==-1) break;
			    }
			    formatProcess.waitFor();
			    formatProcess.destroy();   
		        }
                }
                catch (IOException e) {
                    // Errors are not printed. The flag makes runFormatdb return false, and the
                    // finally block still runs after the return.
                    failed = true;
                    return;
                }
                catch (Exception e) {
                    failed = true;
                    return;
                }
                finally{
                    // Deletes the copied FASTA in every outcome. The formatdb index files stay in
                    // DesktopBlast.
                    String curDir = System.getProperty("user.dir");
                    String pathName = curDir + System.getProperty("file.separator") + BLAST_DIR + over + formatDbName;
                    deleteFile(pathName);
                }
            }//run
        };
        worker.start();
    }

	private static String shellQuote(String s) {
		return "'" + s.replace("'", "'\\''") + "'";
	}

	public void deleteFile(String name) {
		File aFile = new File(name);
		if(aFile.exists()){
			aFile.delete();
		}
	}
    
    /**
     * Copies in 1024-byte chunks until read returns a count that is not positive.
     */
    private  void copyFile(File in, File out) throws IOException {
        FileInputStream fis  = new FileInputStream(in);
        FileOutputStream fos = new FileOutputStream(out);
	    byte[] buf = new byte[1024];
	    int i = 0;
	    while((i=fis.read(buf))>0){
	      	fos.write(buf,0,i);
	    }
	    fis.close();
	    fos.close();
	}  
}
