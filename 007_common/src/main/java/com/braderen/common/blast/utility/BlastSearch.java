/*
 * Runs a blastn search as an external process on a worker thread, writing the query to
 * DesktopBlast/Query<index>.fa and reading results from DesktopBlast/Output<index>.htm through
 * getReader. search calls runBlast, which starts the worker, waits for it and opens a reader on
 * the output file; search then polls the worker and destroys the process on timeout. The fields
 * process, reader and failed are written by the worker and read by the calling thread. The
 * database name comes from FormatDbRunner.databaseName, so formatting must have run before a
 * search.
 */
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

public class BlastSearch {
    private static final String BLAST_DIR = "DesktopBlast";
    private static final String FORMATDB_NAME = "formatdb";
    private static final String BLASTALL_NAME = "blastall";
    private static final String QUERY_PREFIX = "Query";
    private static final String OUTPUT_PREFIX = "Output";
    private Process process;
    private BufferedReader reader;
    private Thread worker;
    private boolean failed = false;

    /**
     * A failure flagged by the worker surfaces as an IOException with no message. An
     * InterruptedException is printed and swallowed, so the caller still reads whatever reader
     * holds.
     */
    public void search(final BlastParameter parameter, BigString queryStream, int number)
            throws IOException, Exception {
        // runBlast waits for the worker at most two minutes, so the polling loop below only ends
        // a search that is still running by then.
        try {
            boolean timeOut = false;
            long t0 = System.currentTimeMillis();
            runBlast(parameter, queryStream, number);
            // Gives the worker a short head start before the polling begins.
            Thread.sleep(200);
            // wait to blast output until ready or...
            while (worker.isAlive()) {
                long elapsedTime = System.currentTimeMillis() - t0;
                // do something for 2 minutes then quit
                if (elapsedTime >= 120000) {
                    process.destroy();
                    timeOut = true;
                }
                Thread.sleep(500);
            }
            if (timeOut) {
                reader = null;
            }
            if(failed){
                throw new IOException();
            }
	    }
	    catch (InterruptedException e) {
	        e.printStackTrace();
	 	}

    }    
    	
    /**
     * The worker builds and runs the blastall command, then opens a reader on the output file. The
     * caller blocks in join for up to 120000 ms and then reopens that file itself.
     */
    protected void runBlast(final BlastParameter parameter, final BigString queryStream, final int index) throws IOException, Exception{
		worker = new Thread()
		{
		   public void run()
		   {	       
		       try {
	    	         
	    		   String over = System.getProperty("file.separator");		       
		    	   String query = BLAST_DIR + over + QUERY_PREFIX + index + ".fa";
		    	   // blastall's -F flag takes T or F, so the boolean filter setting is mapped to
		    	   // those letters.
		    	   String filter = "F";
		    	   if(parameter.getFilter())
		    		   filter = "T";
		    	   parameter.setDataBase(FormatDbRunner.databaseName);

		    	   // on this platform blastall is run through a shell script
		    	   if(Application.OS_NAME == 1){
		    		   // The path must be absolute here, because the script changes into
		    		   // DesktopBlast before running blastall.
		    		   query = System.getProperty("user.dir") + System.getProperty("file.separator") +  BLAST_DIR + over + QUERY_PREFIX + index + ".fa";
			  		   writeQueryFile(queryStream, query);
				  	    String command= System.getProperty("user.dir");
				  	   	String file_s = System.getProperty("file.separator");
				  	   	String[] envp = null;
			    	   FileWriter script=new FileWriter(command + file_s + "script.sh");
				  	  // The database name is single-quoted through shellQuote and the query path
				  	  // is double-quoted, so spaces survive the shell. The output name is relative
				  	  // because the script already runs inside DesktopBlast.
				  	  String s2= "blastall -p blastn  -d " + shellQuote(FormatDbRunner.databaseName) + " -i " + "\""+query + "\"" + " -e " + parameter.getExpect() + " -F " + filter + " -b " + parameter.getAlignment() + " -v " + parameter.getDescription() +  " -W " + parameter.getWordSize() + " -o " + 
				    	   		 OUTPUT_PREFIX + index + ".htm -T T";
				       	script.write("cd \"" +command + file_s +BLAST_DIR+"\"" + "\n");
				       	// exec makes blastall the process itself, so destroying it on a timeout ends blastall.
				       	s2="exec ./"+s2+"\n";
			       		// Marks the blastall binary as executable before the script invokes it.
			       		script.write("chmod 555 blastall"+"\n");
				       	script.write(s2);
				       	script.flush();
				       	script.close();
				   		String file_p=command + file_s;
				       	// The script is made executable, and waitFor ensures that is done before
				       	// the script is run.
				       	Runtime.getRuntime().exec("chmod 700 script.sh", envp, new File(file_p)).waitFor();
				       	process = Runtime.getRuntime().exec("/bin/sh script.sh",envp,new File(file_p));
					   	BufferedInputStream input = new BufferedInputStream(process.getInputStream());
					   	// Reads the script's standard output to end of stream so the child never
					   	// blocks on a full pipe.
					   	while(true)
					   	{
					   		if(input.read()==-1) break;
					   	}
					   	process.waitFor();
					   
				       	System.out.println("REMOVING SCRIPT");
					   	Process  process9= Runtime.getRuntime().exec("rm script.sh",envp,new File(file_p));
					   	process9.waitFor();
					   	process9.destroy();

					    reader = new BufferedReader(new FileReader(command + file_s + BLAST_DIR + over + OUTPUT_PREFIX + index + ".htm"));
				    

		    	   }else{
			    	   writeQueryFile(queryStream, query);
			    	   // Passing the arguments as an array hands each one to blastall as a single
			    	   // argument with no shell involved. On this path, query and output paths are
			    	   // relative to the working directory.
			    	   String[] cmd = {BLAST_DIR + over + BLASTALL_NAME, "-p", "blastn", "-d",
	                   BLAST_DIR + over + FormatDbRunner.databaseName, "-i", query, "-e",
	                    "" + parameter.getExpect(), "-F", filter, "-b", "" + parameter.getAlignment(), "-v", "" + parameter.getDescription(),
	                   "-W", "" + parameter.getWordSize(), "-o", BLAST_DIR + over + OUTPUT_PREFIX + index + ".htm", "-T", "T"};
	                 process = Runtime.getRuntime().exec(cmd);
	                 process.waitFor(); 
					   	new BufferedInputStream(process.getInputStream());
		              process.waitFor();
		    	      reader = new BufferedReader(new FileReader(BLAST_DIR + over+ OUTPUT_PREFIX + index + ".htm")); 
		    	   }
		       }
		       catch (IOException e) {
		           // Both handlers clear the reader and set failed so that search throws. Only an
		           // IOException is printed.
		           e.printStackTrace();
		           reader = null;
		           failed = true;
		       }
		       catch (Exception e) {
		           reader = null;
		           failed = true;		    	   
		       }

		   }
		};

		worker.start();
		worker.join(120000);
		try{
			// Reopens the output file relative to the working directory. If that fails, the error
			// is only printed and reader keeps whatever the worker left in it.
			String dir =  BLAST_DIR + System.getProperty("file.separator") +  OUTPUT_PREFIX + index + ".htm";
			reader = new BufferedReader(new FileReader(dir));

		}catch(Exception ie)
		{
			ie.printStackTrace();
		}
    }    

    public BufferedReader getReader() {
        return reader;
    }

    /**
     * Wraps the text in single quotes and turns each embedded quote into '\'' so the shell keeps
     * it literal. For example, a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Writes the BigString's bytes to fileName, replacing any existing file.
     */
    protected void writeQueryFile(BigString stream, String fileName) throws IOException{
        FileOutputStream outputStream = new FileOutputStream(fileName);
        byte[] bytes = stream.getStream().toByteArray();
        outputStream.write(bytes);    
        outputStream.close();   	       	
    }

}
