/*
 * Runs the blastall program as an external process on a worker thread and gives access to a reader
 * over the result file. runBlast calls launchBlast, whose thread writes the query file, builds and
 * runs the command, drains the process output and then opens the result file. Meanwhile runBlast
 * polls the thread and kills the process after two minutes. The worker reports back only through
 * the fields outputReader and failed, so getOutputReader has its result only after runBlast
 * returns.
 */
package com.braderen.common.blast.utility;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.BigString;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class BlastRunner {
	private static final String BLAST_DIR = "UserMacBlast";
	private static final String FORMAT_DB_CMD = "formatdb";
	private static final String BLAST_CMD = "blastall";

	private static final String QUERY_PREFIX = "Query";
	private static final String OUTPUT_PREFIX = "Output";

	private Process blastProcess;
	private BufferedReader outputReader;
	private Thread blastThread;
	private boolean failed = false;

  public void runBlast(BlastParameter params, BigString queryData, int index)
      throws IOException,
      Exception  {
	    boolean timedOut = false;
	    
		launchBlast(params, queryData, index);

		// Give ourselves a chance to start
		Thread.sleep( 200);
		// Let the blast run for two minutes at the most
		long start = System.currentTimeMillis();
		// Polls every 500 ms; once 120000 ms have passed the process is destroyed, which ends the
		// worker's waitFor so the thread can finish.
		while( blastThread.isAlive()) {
			if( (System.currentTimeMillis() - start) >= 120000) {
				blastProcess.destroy();
				timedOut = true;
			}

			Thread.sleep( 500);
		}
		// A timeout discards any reader the worker may have opened, so no reader is available
		// after a timeout.
		if( timedOut) {
			outputReader = null;
		}
		if( failed || timedOut) {
			throw new IOException( "Abnormal Termination of BLAST Process.");
		}
	}

	protected void launchBlast( final BlastParameter params, final BigString queryData, final int index)
			throws IOException, Exception {
		blastThread = new Thread() {
			public void run() {
				try {
					// Create query file
					String separator = System.getProperty("file.separator");
					String queryFile = BLAST_DIR + separator + QUERY_PREFIX
							+ index + ".fa";
					writeQueryFile( queryData, queryFile);

					// Run the Blast Search
					String filter = "F";
					if (params.getFilter()) {
						filter = "T";
					}

					String max_d = "100";
					String max_b = "100";
					String output = BLAST_DIR + separator + OUTPUT_PREFIX
							+ index + ".htm";
					String dbName="";
					// Search type 6 uses the database name held by FormatDbRunner and the caller's
					// alignment and description counts, and writes to Output/Output.htm without
					// the index; other types keep 100 and 100 and the per-index output file.
					if (params.getSearchType() == 6) {
						dbName = FormatDbRunner.databaseName;
						max_b = params.getAlignment();
						max_d = params.getDescription();
						output = "Output" + separator + OUTPUT_PREFIX  + ".htm";
					} else {
						dbName = params.getDataBase();
					}
					String other_format = "";
					// XML adds -m 7 and HTML adds -T T, while any other format adds nothing; a
					// null format throws inside the try and marks the run failed.
					if (params.getOutputFormat().equals("XML")) {
						other_format = " -m 7";
					} else if (params.getOutputFormat().equals("HTML")) {
						other_format = " -T T";
					}
					
					// Runtime.exec splits this string on whitespace. With index 3, database nt,
					// expect 10 and filter off it gives blastall -p blastn -d UserMacBlast/nt -i
					// UserMacBlast/Query3.fa -e 10 -F F -b 100 -v 100 -o UserMacBlast/Output3.htm,
					// followed by the format and advanced options.
					String blastCmd = BLAST_DIR + separator + BLAST_CMD
							+ " -p blastn " + " -d " + BLAST_DIR + separator
							+ dbName + " -i " + queryFile + " -e "
							+ params.getExpect() + " -F " + filter + " -b "
							+ max_b + " -v " + max_d + " -o " + output+other_format+" "+params.getAdvCommmand();

					blastProcess = Runtime.getRuntime().exec(blastCmd);

					BufferedInputStream blastResults = new BufferedInputStream(
							blastProcess.getInputStream());
					// Reading standard output to its end keeps the child from blocking on a full
					// pipe before waitFor returns.
					while (blastResults.read() != -1)
						;

					blastProcess.waitFor();

					outputReader = new BufferedReader(new FileReader(output));
				} catch (IOException e) {
					outputReader = null;
					failed = true;
					e.printStackTrace();
				} catch (Exception e) {
					outputReader = null;
					failed = true;
					e.printStackTrace();
				}
			}
		};

		blastThread.start();
	}

	public BufferedReader getOutputReader() {
		return outputReader;
	}

	protected void writeQueryFile(BigString queryData, String fileName)
			throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		out.write(queryData.getStream().toByteArray());
		out.close();
	}
}
