package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.BigString;
import com.braderen.toolkit300.activation.Application;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * BlastExecutor runs a local blastall on a query sequence with the given
 * parameters and provides a reader on the result.
 */
public class BlastExecutor {
    private static final String         DESKTOP_DIR_NAME            = "DesktopBlast";
    private static final String         FORMAT_DB_PROGRAM           = "formatdb";
    private static final String         BLAST_ALL_PROGRAM           = "blastall";
    private static final String         QUERY_PREFIX                = "Query";
    private static final String         OUTPUT_PREFIX               = "Output";

    private Process                     process;
    private BufferedReader              outputReader;
    private Thread                      worker;
    private boolean                     failed                      = false;

    /**
     * Blocks until the blast worker has ended; a worker failure is rethrown as a plain
     * IOException.
     */
    public void execute(final BlastParameter parameter, final BigString query, final int index)
	throws IOException, Exception {
	try {

	    // Two minutes, in milliseconds, before the blast process is destroyed.
	    final int TIMEOUT = 120000;
	    boolean killed = false;
	    runBlast (parameter, query, index);
	    // Short pause before polling the worker.
	    Thread.sleep(200);
	    long start = System.currentTimeMillis();
	    while (worker.isAlive()) {
		if(System.currentTimeMillis() - start >= TIMEOUT) {
		    process.destroy();
		    killed = true;
		}
		Thread.sleep(500);
	    }
	    // After a forced kill any output is partial, so no reader is offered.
	    if(killed) outputReader = null;
	    if(failed) throw new IOException();
	} catch (InterruptedException ierr) {
	    ierr.printStackTrace();
	}
    }

    /**
     * Writes the query to a file, runs blastall on it and opens
     * a reader on the resulting output file.
     */
    protected void runBlast (final BlastParameter parameter, final
			     BigString query, final int index) throws IOException, Exception {
		
	// The blast run lives in this thread so it can be watched and its process destroyed on
	// timeout.
	worker = new Thread() {
		public void run() {
		    try {
			String separator = System.getProperty("file.separator");
			// Path is relative to the current working directory; each index gets its own query and
			// output file.
			String queryFile =
			    DESKTOP_DIR_NAME + separator + QUERY_PREFIX + index + ".fa";

			String isFiltered = "F";
			if(parameter.getFilter()) isFiltered = "T";

			// The stored parameter is overwritten with the database formatted last, whatever was
			// set before.
			parameter.setDataBase(DatabaseFormatter.databaseName);
			// This branch runs blastall through a shell script with absolute paths; the other
			// branch calls it directly.
			if(Application.OS_NAME == 1) {
			    String muser_dir = System.getProperty("user.dir");
			
			    String mqueryFile = muser_dir+System.getProperty("file.separator")+DESKTOP_DIR_NAME+
				separator + QUERY_PREFIX + index + ".fa";
			
			    writeQuery(query,mqueryFile);
			
			    String userdir = System.getProperty("user.dir");
			    String str = System.getProperty("file.separator");
			    String[] envp = (String [])null;
			    FileWriter sc_f = new FileWriter(userdir+str+"script.sh");
			
			    // The query path is quoted because the user directory may contain spaces; -o stays
			    // relative, so it lands in the directory the script changes to.
			    String toExec = BLAST_ALL_PROGRAM + " -p blastn  -d "+DatabaseFormatter.databaseName +" -i "+"\""+mqueryFile+"\""+ " -e "+
				parameter.getExpect() + " -F "+ isFiltered +
				" -b " + parameter.getAlignment() +" -v " + parameter.getDescription() +
				" -W " + parameter.getWordSize() +
				" -o " + OUTPUT_PREFIX + index + ".htm -T T";
			    sc_f.write("cd \""+userdir+str+DESKTOP_DIR_NAME+"\""+"\n");
			    String pathToExec = "./"+toExec;
			    // Makes sure the bundled blastall is executable before the script calls it as
			    // ./blastall.
			    sc_f.write("chmod 555 blastall"+"\n");
			    sc_f.write(pathToExec+"\n");
			
			    sc_f.flush();
			    sc_f.close();
			
			    toExec = userdir+str;
			    // The script must be executable before it is run; waitFor keeps this in order.
			    Process pchm = Runtime.getRuntime().exec("chmod 700 script.sh",envp,new java.io.File(toExec));
			    pchm.waitFor();
			
			    process = Runtime.getRuntime().exec("/bin/sh script.sh",envp,new java.io.File(toExec));
			    BufferedInputStream bis = new BufferedInputStream(process.getInputStream());
			    int ch;
			
			    // drain the script's output so it does not block
			    while((ch = bis.read()) != -1){
			    }
			
			    // The output file is complete only once the script has ended.
			    process.waitFor();
			
			    System.out.println("REMOVING SCRIPT");
			    Process p5 = Runtime.getRuntime().exec("rm script.sh",envp,new java.io.File(toExec));
			    p5.waitFor();
			    p5.destroy();
			
			    outputReader = new BufferedReader(new FileReader(userdir+str+DESKTOP_DIR_NAME+
									     separator + OUTPUT_PREFIX + index + ".htm"));			
			}
			else {
			    writeQuery(query, queryFile);
			    String cmd = DESKTOP_DIR_NAME + separator + BLAST_ALL_PROGRAM +" -p blastn " +" -d "+DESKTOP_DIR_NAME +separator+DatabaseFormatter.databaseName +" -i "+queryFile+" -e "+
				parameter.getExpect() + " -F "+ isFiltered +
				" -b " + parameter.getAlignment() +" -v " + parameter.getDescription() +
				" -W " + parameter.getWordSize()+
				" -o " + DESKTOP_DIR_NAME + separator+ OUTPUT_PREFIX + index + ".htm -T T";
		
			    process = Runtime.getRuntime().exec(cmd);
			    process.waitFor();
			    BufferedInputStream bis = new BufferedInputStream(process.getInputStream());
			    process.waitFor();
			    // Opened once blastall has ended, replacing any reader runBlast opened earlier.
			    outputReader = new BufferedReader(new FileReader(DESKTOP_DIR_NAME +
									     separator + OUTPUT_PREFIX + index + ".htm"));
			}
		    } catch(IOException ioe) {
			ioe.printStackTrace();
			// Any failure clears the reader and marks the run failed; execute turns that into an
			// IOException.
			outputReader = null;
			failed = true;
		    }
		    catch (Exception e) {
			outputReader = null;
			failed = true;
		    }
		}
	    };
	worker.start();
	// Does not wait here; execute watches the worker and destroys the process on timeout.
	try {
	    // Opens the output relative to the working directory; the worker replaces this reader
	    // when it ends; if opening fails, the earlier reader stays.
	    outputReader = new BufferedReader(new FileReader(
							     DESKTOP_DIR_NAME + System.getProperty("file.separator") + OUTPUT_PREFIX + index + ".htm"));
		
	} catch(Exception exp) {
	    exp.printStackTrace();
	}
    }
    public BufferedReader getOutputReader() {
	return outputReader;
    }

    /**
     * Writes the query sequence to the given file.
     */
    protected void writeQuery(BigString source, String fileName) throws
	IOException {
	// Overwrites any earlier query file for the same index.
	FileOutputStream result = new FileOutputStream(fileName);
	result.write(source.getStream().toByteArray());
	result.close();
    }
}
