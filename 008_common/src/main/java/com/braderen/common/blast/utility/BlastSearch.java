/*
 * Runs a nucleotide BLAST search of one query sequence against the database that DatabaseFormatter
 * last formatted, and opens the HTML report for reading. runSearch calls startBlast, which starts
 * a worker thread that writes the query file and runs blastall either through a generated shell
 * script or directly. runSearch then polls the worker and kills the external process at the
 * timeout. The reader field is set by the worker, by startBlast and by runSearch in turn, and
 * getReader returns whatever was stored last.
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

	private static final String appDirName = "DesktopBlast";
	private static final String formatDbProgram = "formatdb";
	private static final String blastProgram = "blastall";
	private static final String queryPrefix = "Query";
	private static final String outputPrefix = "Output";

	// state variables
	private Process process;
	private BufferedReader reader;
	private Thread worker;
	private boolean failed = false;

	/**
	 * Throws IOException when the worker recorded a failure; after a timeout getReader returns
	 * null. An interruption is printed and swallowed.
	 */
	public void runSearch(BlastParameter parameter, BigString query, int sequenceNumber)
		throws IOException, Exception {

		try {
			boolean hasTimedout = false;
			// The clock starts before startBlast, so the time startBlast spends joining the worker
			// counts toward the two-minute limit.
			long start = System.currentTimeMillis();
			startBlast(parameter, query, sequenceNumber);

			int timeout = 2 * 60 * 1000;

			// sleep 200 ms
			Thread.sleep(200);
			// wait until blast search completes or times out
			while (worker.isAlive()) {
				long now = System.currentTimeMillis();
				if (now - start >= timeout) { // if timeout is reached
					// Once the limit passes, destroy is called on every pass of the loop until the
					// worker thread ends.
					process.destroy(); // destroy the process
					hasTimedout = true;
				}
				Thread.sleep(500); // sleep half second
			}
			if (hasTimedout) {
				// Clears the reader that startBlast may already have opened, so callers do not
				// read a partial report.
				reader = null;
			}
			if (failed) { // if the worker thread failed
				throw new IOException();
			}
		} // try
		catch (InterruptedException ie) {
			ie.printStackTrace();
		}

	}

	/**
	 * startBlast waits for the worker at most two minutes, so the waiting loop in runSearch only
	 * ends a search that is still running by then.
	 */
	protected void startBlast(final BlastParameter parameter, final BigString query,
		final int index) throws IOException, Exception {

		worker = new Thread() {
			public void run() {
				try {
					String sep = System.getProperty("file.separator");
					String qFile = appDirName + sep + queryPrefix + index + ".fa";
					String filterStr = "F";
					if (parameter.getFilter()) {
						filterStr = "T";
					}
					// Overrides the database chosen in the parameter with the static name set by
					// DatabaseFormatter, so formatDatabase must have run first.
					parameter.setDataBase(DatabaseFormatter.databaseName);
					// OS_NAME 1 runs blastall through a shell script
					if (Application.OS_NAME == 1) {

						String outDir = System.getProperty("user.dir") + System.getProperty("file.separator");

						String queryTempFile = outDir + appDirName + sep + queryPrefix + index + ".fa";

						writeQueryFile(query, queryTempFile);

						String dir = System.getProperty("user.dir");
						String fileSep = System.getProperty("file.separator");

						String[] env = null;
						FileWriter fw = new FileWriter(dir + fileSep + "script.sh");

						// The database name is single-quoted and the query path double-quoted, so
						// names with spaces reach blastall as one argument each.
						String com = blastProgram + " -p blastn " + " -d " +
							shellQuote(DatabaseFormatter.databaseName) + " -i " + "\"" + queryTempFile + "\"" +
							" -e " + parameter.getExpect() + " -F " + filterStr + " -b " +
							parameter.getAlignment() + " -v " + parameter.getDescription() + " -W " +
							parameter.getWordSize() + " -o " + outputPrefix + index + ".htm -T T";

						fw.write("cd " + "\"" + dir + fileSep + appDirName + "\"" + "\n");
						// exec makes blastall the process itself, so destroying it on a timeout ends blastall.
						String r = "exec ./" + com;
						fw.write("chmod 555 blastall\n");
						fw.write(r + "\n");
						fw.flush();
						fw.close();
						dir = dir + fileSep;
						Runtime rt2 = Runtime.getRuntime();
						rt2.exec("chmod 700 script.sh", env, new File(dir)).waitFor();
						process = rt2.exec("/bin/sh script.sh", env, new File(dir));
						BufferedInputStream in = new BufferedInputStream(process.getInputStream());

						while (in.read() != -1);
						process.waitFor();

						System.out.println("REMOVING SCRIPT");
						Process rp = rt2.exec("rm script.sh", env, new File(dir));
						rp.waitFor();
						rp.destroy();

						// Uses an absolute path because the script ran in the working directory,
						// while the output file is written inside the application directory.
						reader = new BufferedReader(new FileReader(dir + appDirName + sep + outputPrefix + index + ".htm"));

					} else {
						writeQueryFile(query, qFile);
						String[] command = {appDirName + sep + blastProgram, "-p", "blastn", "-d",
							appDirName + sep + DatabaseFormatter.databaseName, "-i", qFile,
							"-e", "" + parameter.getExpect(), "-F", filterStr, "-b",
							"" + parameter.getAlignment(), "-v", "" + parameter.getDescription(), "-W",
							"" + parameter.getWordSize(), "-o", appDirName + sep + outputPrefix + index + ".htm", "-T", "T"};

						process = Runtime.getRuntime().exec(command);
						process.waitFor();
						BufferedInputStream in = new BufferedInputStream(process.getInputStream());

						process.waitFor();
						reader = new BufferedReader(new FileReader(appDirName + sep + outputPrefix + index + ".htm"));
					}
				} // try
				catch (IOException ie) {
					ie.printStackTrace();
					reader = null;
					failed = true;
				} catch (Exception e) {
					reader = null;
					failed = true;
				}

			}
		};
		worker.start();
		worker.join(120000);

		try {
			// Reopens the report by a path relative to the working directory, which names the same
			// file the worker opened. If opening fails, the exception is printed and the worker's
			// reader stays.
			reader = new BufferedReader(new FileReader(appDirName + System.getProperty("file.separator")
				+ outputPrefix + index + ".htm"));
		} catch (Exception ie) {
			ie.printStackTrace();
		}

	}

	public BufferedReader getReader() {
		return reader;
	}

	/**
	 * Wraps the value in single quotes and turns each embedded quote into close, escaped quote,
	 * reopen, so a'b becomes 'a'\''b'.
	 */
	private static String shellQuote(String s) {
		return "'" + s.replace("'", "'\\''") + "'";
	}

	/**
	 * Writes the sequence's raw bytes with no added FASTA header.
	 */
	protected void writeQueryFile(BigString sequence, String fileName) throws IOException {
		FileOutputStream fos = new FileOutputStream(fileName);
		fos.write(sequence.getStream().toByteArray());
		fos.close();
	}
}
