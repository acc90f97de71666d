package com.braderen.common.blast.execution;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.TextBuffer;
import com.braderen.toolkit300.activation.Application;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Class for BLAST search, also used for initializing BufferedReader.
 */
class BlastSearchThread extends Thread {

	final BlastRunner runner;
	private final int index;
	private final BlastParameter parameter;
	private final TextBuffer query;
	
	/**
	 * Constructor.
	 * 
	 * @param runner runner that owns the process and the output reader
	 * @param index index of the query file
	 * @param pars parameter-object
	 * @param query fasta Query
	 */
	BlastSearchThread(BlastRunner runner, 
			int index, BlastParameter pars, TextBuffer query) {
		this.runner = runner;
		this.index = index;
		this.parameter = pars;
		this.query = query;
	}
	
	/**
	 * Sets the spezified binaries executable and runt scripts.
	 * When Application.OS_NAME is 1, a file named "script.sh" will be written 
	 * and executed with /bin/sh through runtime.exec afterwards;
	 * otherwise runtime.exec runs blastall directly.
	 * After thread has finished, the BufferedReaderFields are set with
	 * the OutputResults.
	 */
	public void run() {
		
		try {		
			String fileSeperator = System.getProperty("file.separator");					
			String queryPath	= "DesktopBlast" + fileSeperator +
								  "Query" + index + ".fa";					
			String filterStr = "F";
			String[] envp = null; // inherit the current environment
							
			// Add "T" if filter is set 
			if (parameter. getFilter())
				filterStr = "T";
															
			// Database name from the last formatDatabase call; null until a DatabaseFormatThread
			// has run.
			parameter. setDataBase(BlastDatabase.databaseName);
	
			
			if(Application.OS_NAME == 1)
			
		    {
		    	// Absolute here because the script changes into DesktopBlast before running
		    	// blastall, where the relative path would not resolve.
		    	queryPath= System.getProperty("user.dir")+System.getProperty("file.separator")+
				  						"DesktopBlast" + fileSeperator +    							
										"Query" + index + ".fa";
		    	runner.writeQueryFile(query,queryPath);
		    	
		    	
		    	String workingDirectory = System.getProperty("user.dir");
		    	String fS = System.getProperty("file.separator");
		    	
		    	
		    	FileWriter fw = new FileWriter(workingDirectory+fS+"script.sh");
		    	
		    	// The database and output names carry no folder since blastall runs inside
		    	// DesktopBlast, so Output<index>.htm is written there.
		    	String blastCommand = "blastall"+" -p blastn "+" -d " +shellQuote(BlastDatabase.databaseName)+" -i "+"\""
		        + queryPath + "\"" + " -e " + parameter. getExpect() + " -F " + filterStr + " -b "
		        +parameter. getAlignment() + " -v " +parameter. getDescription() + " -W "
		        + parameter. getWordSize() + " -o " +"Output" + index + ".htm -T T";
		    	
		    	String cdline = "cd "+"\""+workingDirectory+fS+"DesktopBlast"+"\"";
		    	
		    	// Shell script: change into the DesktopBlast folder, make blastall executable and run it there.
		    	
		    	cdline += "\n";
		    	// "./" runs the blastall in DesktopBlast instead of one found on the PATH.
		    	blastCommand = "./"+blastCommand;
		    	cdline += ("chmod 555 blastall\n" );
		    	cdline += blastCommand;
		    	cdline += "\n";	    	
		    	
		    	fw.write(cdline);  	   	    	
		    	
		    	fw.flush();
		    	fw.close();
		    	
		    	Runtime r = Runtime.getRuntime();
		    	
		    	// make the script executable
		    	r.exec("chmod 700 script.sh",envp,new File(workingDirectory+fS)).waitFor();
		    		    
		    	runner.process = r.exec("/bin/sh script.sh",envp,new File(workingDirectory+fS));
			    
		    	// drain the output of the script
		    	BufferedInputStream eatE = new  BufferedInputStream(runner.process.getInputStream());
		    	
		    	// Read stdout to its end so blastall cannot stall on a full pipe before waitFor.
		    	while (eatE.read() != -1) { }
		    	
		    	runner.process.waitFor();
		    	
		    	System.out.println("REMOVING SCRIPT");
		    	
		    	// DatabaseFormatThread writes and removes the same script.sh in user.dir, so a
		    	// format and a search must not overlap.
		    	Process proce = r.exec("rm script.sh",envp,new File(workingDirectory+fS));
		    	proce.waitFor();
		    	proce.destroy();
		    	
				// creating a bufferedReader to read through the outcome htm file of blast search
		    	runner.outputReader = new BufferedReader(new FileReader(workingDirectory+fS+"DesktopBlast"+
		    			fileSeperator+"Output"+index+".htm"));															
		    }
			
			else  
			{
				runner.writeQueryFile(query,queryPath);
				
				// Runtime.exec(String) splits this on whitespace, so no part may contain a space;
				// DatabaseFormatThread replaces the spaces in the database name.
				String command = 	"DesktopBlast" + fileSeperator + 
				  								"blastall" + " -p blastn " +
												" -d " + "DesktopBlast" + fileSeperator + BlastDatabase.databaseName + " -i " + queryPath + " -e " +							
									parameter. getExpect() + " -F " + filterStr + " -b " +							
									parameter. getAlignment() + " -v " +							
									parameter. getDescription() + " -W " +							
									parameter. getWordSize() + " -o " +"DesktopBlast" + fileSeperator +							
									"Output" + index + ".htm -T T";						
			
				runner.process = Runtime.getRuntime().exec(command);
				
				runner.process.waitFor();
				
				new  BufferedInputStream(runner.process.getInputStream());
				
				runner.process.waitFor();
				
				runner.outputReader = new BufferedReader(new FileReader("DesktopBlast"+fileSeperator+
								 	 							"Output"+index+".htm"));					
			}
			
		} catch (IOException e) { 
			e.printStackTrace();
			// A failure leaves the reader null and sets failed, which makes BlastRunner.search
			// throw IOException.
			runner.outputReader = null;
			runner.failed = true; 
		} catch(Exception e){ 			
			runner.outputReader = null;
			runner.failed = true; }					
	}	
	
	// Wraps a value in single quotes so that /bin/sh passes it as one literal argument.
	private static String shellQuote(String value) {
		// For example, it's becomes 'it'\''s': the quote closes, an escaped quote follows, and a
		// new quote opens.
		return "'" + value.replace("'", "'\\''") + "'";
	}
}
