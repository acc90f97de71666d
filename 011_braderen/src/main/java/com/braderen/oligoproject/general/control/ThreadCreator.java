package com.braderen.oligoproject.general.control;

import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class ThreadCreator {
	/**
	 * Shared state between createFileReader and the thread starters; a failed connection stops new
	 * loaders and skips the wait.
	 */
	boolean isConOpened = true;

	/**
	 * This method starts the MIN 
	 * number of simultaneous threads.
	 * @param aManager the Manager to send the Threads results.
	 */
	public synchronized void createMinThreads(LoadManager aManager) {
		int i = 0;
		int lMinQuery = -1;
		AccessQuery lAccessQry = null;
		BufferedReader lBufferedReader = null;
		Loader lLoader = null;
		lMinQuery = PApplication.MIN_THREAD;
		// Starts at most PApplication.MIN_THREAD loaders, stopping early when the manager runs out
		// of queries or cancels.
		while (aManager.hasNextQuery() &&
				    i < lMinQuery &&
				    aManager.getContinueQry())
		{
			lAccessQry = aManager.getNextQuery();
			lBufferedReader = null;
			// manager types 1 and 4 need no URL reader
			if ((aManager.getManagerFor() != LoadManager.BLAST_SEARCH) &&
				  (aManager.getManagerFor() != LoadManager.TEMP_STRUCT_SEARCH))
			{
				lBufferedReader = createFileReader(lAccessQry, aManager.getManagerFor());
			}
			// For URL-based managers, a failed reader ends the start-up loop, so later queries get
			// no loader here.
			if ((aManager.getManagerFor() != LoadManager.BLAST_SEARCH) &&
				  (aManager.getManagerFor() != LoadManager.TEMP_STRUCT_SEARCH) &&
				  (lBufferedReader == null || isConOpened == false)) break;
			lLoader = new Loader(aManager, lAccessQry, lBufferedReader);
			lLoader.setPriority(3);
			lLoader.start();
			i++;
		}
		try {
			  // Blocks until notifyParent() is called; skipped when the last connection failed,
			  // since no new loader was started.
			  if (isConOpened) wait();
			} catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Wait the QueryManager to notify this class that the another
	 * Thread must begin.
	 * @throws InterruptedException an exception thrown if a thread has
	 * started a pending read, but the stream has not been opened on the
	 * other end.
	 */
	public synchronized void waitManager()
	throws InterruptedException
	{
		wait();
	}

	/**
	 * This method is a helper method to start a new thread.
	 * @param aManager the Manager to send this Threads result.
	 * @param aAccessQry the query to make an URL connection for.
	 */
	public synchronized void createNextThread(final LoadManager aManager, final AccessQuery aAccessQry) {
		BufferedReader lBufferedReader = null;
		Loader lLoader = null;
		lBufferedReader = null;
		if ((aManager.getManagerFor() != LoadManager.BLAST_SEARCH) &&
                        (aManager.getManagerFor() != LoadManager.TEMP_STRUCT_SEARCH)) {
			lBufferedReader = createFileReader(aAccessQry, aManager.getManagerFor());
		}
		// Manager types 1 and 4 never open a connection, so isConOpened keeps its earlier value
		// for them.
		if (isConOpened) {
		  lLoader = new Loader(aManager, aAccessQry, lBufferedReader);
                  lLoader.setPriority(3);
                  lLoader.start();
		}
		try {
		  // The wait releases this monitor, so notifyParent() can get in.
		  if (isConOpened) wait();
		} catch (Exception e) {e.printStackTrace();}
	}


	/**
	 * Creates a BufferedReader for the query.
	 * @param aAccessQry the name of the query.
	 * @param aManagerType the type of manager the reader will serve.
	 * @return the reader.
	 */
	private BufferedReader createFileReader(AccessQuery aAccessQry, int aManagerType)
	{
		BufferedReader lBufferedReader = null;
		// Reset before each attempt so one earlier failure does not block later queries.
		isConOpened = true;

		try {
			if (aManagerType == LoadManager.SEQ_LOAD) {
				System.currentTimeMillis();
				// A SEQ_LOAD manager must get permission before the URL is opened.
				new ConnectionManager().getPermission();
			}
		    URL lURL = new URL(aAccessQry.query());
		    lBufferedReader = new BufferedReader(new
		    InputStreamReader(lURL.openStream()));
		} catch (UnknownHostException u) {
			isConOpened = false;
			aAccessQry.setDownLoadMsg(QueryBundle.getValue("USER_OFFLINE"));
			aAccessQry.setDownLoadMsgKey("USER_OFFLINE");
		} catch (MalformedURLException m) {
			isConOpened = false;
			aAccessQry.setDownLoadMsg(QueryBundle.getValue("USER_OFFLINE") + "\n");
			aAccessQry.setDownLoadMsgKey("USER_OFFLINE");
		} catch (IOException i) {
		    isConOpened = false;
		    aAccessQry.setDownLoadMsg(QueryBundle.getValue("IO_EXCEPTION") + "\n");
		    aAccessQry.setDownLoadMsgKey("IO_EXCEPTION");
		} catch (Exception f) {
			isConOpened = false;
			aAccessQry.setDownLoadMsg(QueryBundle.getValue("IO_EXCEPTION") + "\n");
			aAccessQry.setDownLoadMsgKey("IO_EXCEPTION");
		}
		return lBufferedReader;
	}

	/**
	 * Notifies the QueryManager that it can start
	 * processing a received query.
	 */
	public synchronized void notifyParent() {
		// Wakes one thread waiting in createMinThreads, createNextThread or waitManager.
		notify();
	}

}
