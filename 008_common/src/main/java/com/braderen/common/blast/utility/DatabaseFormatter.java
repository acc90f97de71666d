/*
 * Prepares a BLAST nucleotide database by copying a source file into the application directory and
 * running formatdb on it on a worker thread. Spaces in the database name become underscores, and
 * the result is published in the static databaseName, which BlastSearch reads later.
 * formatDatabase starts the worker through runFormatter, then polls it and kills formatdb after
 * thirty seconds. The failed flag, set by either thread, decides the return value.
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

public class DatabaseFormatter {

	private static final String appDirName = "DesktopBlast";
	private static final String formatDbProgram = "formatdb";

	// state variables
	public static String databaseName;
	/**
	 * Volatile because the worker assigns it and the polling thread reads it to destroy the
	 * process.
	 */
	private volatile Process process;
	private Thread worker;
	private boolean failed = false;

	/**
	 * Returns true if formatting succeeded, and false on failure, interruption or timeout.
	 */
	public boolean formatDatabase(String file, String dbName) throws IOException, Exception {

		try {

			// Reset so a failure from an earlier call does not carry over.
			failed = false;
			runFormatter(file, dbName);
			// sleep 300 ms
			Thread.sleep(300);
			// The timeout is counted only after the 300 ms sleep, so a run may last about 30.3
			// seconds in all.
			long start = System.currentTimeMillis();
			// 30 seconds in milliseconds.
			int timeout = 30 * 1000;

			// wait until formatting completes or times out
			while (worker.isAlive()) {
				long now = System.currentTimeMillis();

				if (now - start >= timeout) { // if timeout is reached
					failed = true;
					if (process != null) {
						process.destroy(); // destroy the process
					}
				}
				Thread.sleep(100); // sleep 100 millis secs
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
			failed = true;
		} finally {
			// Returning from finally also discards any exception thrown in the try block.
			return !failed;
		}

	}

	protected void runFormatter(final String file, final String dbName) throws IOException, Exception {
		worker = new Thread() {
			public void run() {

				String database = dbName;
				String sep = System.getProperty("file.separator");
				// Spaces are replaced one by one, so "my db" becomes "my_db" both as the copied
				// file name and as the formatdb -n name.
				StringBuffer nameBuff = new StringBuffer(dbName);

				if (dbName.indexOf(" ") > -1) {
					for (int i = 0; i < dbName.length(); i++) {
						if (nameBuff.charAt(i) == ' ') {
							nameBuff.setCharAt(i, '_');
						}
					}
					database = nameBuff.toString();
				}
				// store clean name for later use
				DatabaseFormatter.databaseName = database;

				File srcFile = new File(file);
				File destFile = new File(appDirName + sep + database);
				try {
					// OS_NAME 1 runs formatdb through a shell script
					if (Application.OS_NAME == 1) {

						File tmpBlastDbFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") +
							appDirName + sep + database);

						copyFile(srcFile, tmpBlastDbFile);

						String dir = System.getProperty("user.dir");
						String fileSep = System.getProperty("file.separator");

						String[] env = null;
						FileWriter fw = new FileWriter(dir + fileSep + "script.sh");

						// formatdb reads the copied file by name and writes its output under that
						// same name; -p F marks the input as nucleotide.
						String formatCommand = formatDbProgram + " -n " + shellQuote(database) + " -i " + shellQuote(database) + " -p F";

						fw.write("cd " + "\"" + dir + fileSep + appDirName + "\"" + "\n");
						String scriptCommand = "./" + formatCommand;
						fw.write("chmod 555 formatdb\n");
						fw.write(scriptCommand + "\n");
						// This cd runs inside the script's own shell, so the Java process's
						// working directory does not change.
						fw.write("cd .. \n");
						fw.flush();
						fw.close();
						dir = dir + fileSep;
						Runtime runtime = Runtime.getRuntime();
						runtime.exec("chmod 700 script.sh", env, new File(dir)).waitFor();
						// The field lets the timeout in formatDatabase destroy this process.
						process = runtime.exec("/bin/sh script.sh", env, new File(dir));
						process.waitFor();
						process.destroy();
						Runtime.getRuntime().exec("rm script.sh", env, new File(dir));

					}
					else {
						copyFile(srcFile, destFile);
						String command = appDirName + sep + formatDbProgram + " -n " + appDirName + sep +
							database + " -i " + appDirName + sep + database + " -p F";

						process = Runtime.getRuntime().exec(command);
						InputStream in = process.getInputStream();
						while (in.read() != -1);
						process.waitFor();
						process.destroy();
					}
				} // try
				catch (IOException ie) {
					failed = true;
					return;
				} catch (Exception e) {
					failed = true;
					return;
				} finally {
					// Deletes only the copied input file, whether or not formatting succeeded; the
					// files formatdb wrote stay for BlastSearch.
					String dbFile = System.getProperty("user.dir") + System.getProperty("file.separator") +
						appDirName + sep + database;
					deleteFile(dbFile);
				}
			}
		};
		worker.start();
	}

	public void deleteFile(String path) {
		File f = new File(path);
		// A missing file is a no-op, and the result of delete is ignored.
		if (f.exists()) {
			f.delete();
		}
	}

	private static String shellQuote(String s) {
		return "'" + s.replace("'", "'\\''") + "'";
	}

	private void copyFile(File source, File dest) throws IOException {
		InputStream in = new FileInputStream(source);
		OutputStream out = new FileOutputStream(dest);
		byte buf[] = new byte[1024];
		int len;
		// Copies in 1024-byte chunks until read returns -1 at end of file.
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}
}
