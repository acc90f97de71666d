/*
 * Runs a BLAST search on a BlastSearchThread and exposes its HTML result through a reader. search
 * starts the thread via startSearch, which waits for it for up to two minutes and then opens
 * DesktopBlast/Output<n>.htm. search then polls the thread and destroys the running process once
 * two minutes have passed. The thread fills the shared process, outputReader and failed fields,
 * and search turns failed into an IOException.
 */
package com.braderen.common.blast.execution;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.TextBuffer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class BlastRunner {
	
	private static  final String workDirName = "DesktopBlast";	
	private static  final String formatdbProgram = "formatdb";
	private static  final String blastallProgram = "blastall";
	private static  final String queryPrefix = "Query";
	private static  final String outputPrefix = "Output";
		
	Process process;
	BufferedReader outputReader;
	private Thread searchThread;
	boolean failed = false; 
	
	public void search(BlastParameter pars,
			TextBuffer query,
			int queryFileNumber) 
				throws IOException {
		
		try{
		boolean timeOut = false;		
		
		long startTime = System.currentTimeMillis();
		startSearch(pars,
					query,					
					queryFileNumber); // start new blast search
		// wait for the search thread; kill the blast process on time out
		Thread.sleep(200);
		while(searchThread.isAlive()) {
			// The limit is 1000*60*2 = 120000 ms, counted from before startSearch, so time spent
			// in its join counts toward it.
			if (( System.currentTimeMillis() - startTime) >= (1000 * 60 * 2)) // kill blast search after 2 minutes
				{
				process.destroy();
				timeOut = true;
				}
			Thread.sleep(500);
			}
		// After a time out the reader is cleared, so getOutputReader returns null even if the
		// output file was opened.
		if (timeOut)
			outputReader = null;		
		if (failed)
			throw new IOException(); 
		} catch(InterruptedException ie) {ie.printStackTrace();}
	}
	
	protected void startSearch(BlastParameter pars,
								TextBuffer query,								
								int queryFileNumber) 
								throws InterruptedException {
		
			searchThread = new BlastSearchThread(this, queryFileNumber, pars, query); 		
		searchThread.start();
		searchThread.join(1000 * 60 * 2); // join blast thread, no continue until thread finished or timed out
		try{
		outputReader = new BufferedReader(new FileReader(workDirName + System.getProperty("file.separator") + outputPrefix + queryFileNumber + ".htm"));
		}
		catch(Exception e){
			e.printStackTrace(); 
		}
	}
	
	public BufferedReader getOutputReader()
	{return outputReader; }
	
	
	
	/**
	 * Writes the query buffer's bytes to fileName as they are; BlastSearchThread calls this before
	 * it starts blastall.
	 */
	protected void writeQueryFile(TextBuffer query, String fileName)
		throws IOException {
		FileOutputStream fo = new FileOutputStream(fileName);
		fo.write(query.getBuffer().toByteArray());
		fo.close();
			
	}
}
