package com.braderen.oligoproject.blast.manager;

import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.general.control.IJob;
import com.braderen.common.general.control.IMultipleJobHandler;
import com.braderen.common.general.control.MultipleJobScheduler;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a project BLAST: each selected sequence is BLASTed (a ProjectBlast job) against the other
 * selected sequences, a few jobs at a time. Each result is stored and the sequence's status set in
 * the sequence table as its job ends. The progress dialog reads the counts and stops the search.
 */
public class ProjectBlastSearchJobHandler implements IMultipleJobHandler {

	/** Jobs run at the same time; each formats its own database in the BLAST folder. */
	private static final int MAX_JOB_INSTANCE = 2;
	/** The folder the jobs write their query and database files to, in the working folder. */
	private static final String BLAST_DIR = "UserMacBlast";

	/**
	 * The index, the counts and the scheduler are read and changed under this object's lock.
	 * isStopped is volatile because the progress dialog sets it without taking the lock.
	 */
	private PDefaultTableModel itsSeqTableModel;
	private List itsNSequenceList;
	private ProjectBlastParameter itsBlastParameter;
	private Map itsTableIndexMap = new HashMap();

	private int itsNextIndex = 0;
	private int itsLoadedCount = 0;
	private volatile boolean isStopped = false;
	private MultipleJobScheduler itsScheduler;

	/**
	 * @param aTopFrame the main window
	 * @param aSeqTableModel the sequence table, whose BLAST status the jobs set
	 * @param aSelSeqInfoList the selected sequences (SelectedSeqInfo), which give the table rows
	 * @param aNSequenceList the selected sequences with their bases (NSequence)
	 * @param aBlastParameter the project BLAST parameters
	 */
	public ProjectBlastSearchJobHandler(TopFrame aTopFrame, PDefaultTableModel aSeqTableModel,
			List aSelSeqInfoList, List aNSequenceList, ProjectBlastParameter aBlastParameter) {
		itsSeqTableModel = aSeqTableModel;
		itsNSequenceList = aNSequenceList;
		itsBlastParameter = aBlastParameter;
		for (int i = 0; i < aSelSeqInfoList.size(); i++) {
			SelectedSeqInfo info = (SelectedSeqInfo) aSelSeqInfoList.get(i);
			// Maps each sequence number to its table row. getSeqTableIndex is valid only for these
			// numbers: any other number unboxes null and throws NullPointerException.
			itsTableIndexMap.put(Integer.valueOf(info.getSeqNo()), Integer.valueOf(info.getTableIndex()));
		}
	}

	/**
	 * Runs the jobs and returns when all have ended, or, after a stop, when the running ones
	 * have ended.
	 */
	public void execute() {
		// The jobs write into this folder under the working folder; mkdirs does nothing if it
		// already exists.
		new File(BLAST_DIR).mkdirs();
		itsScheduler = new MultipleJobScheduler(this, MAX_JOB_INSTANCE);
		itsScheduler.startScheduler();
		try {
			// join returns when the scheduler stops handing out jobs. After a stop, jobs may still
			// be running, so the loop polls every 200 ms until the last one has ended.
			itsScheduler.join();
			while (itsScheduler.getRunningJobCount() > 0)
				Thread.sleep(200);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Starts no more jobs; the running ones finish and store their results.
	 */
	public void stopJobHandler() {
		isStopped = true;
	}

	public int getMaximumJobInstance() {
		return MAX_JOB_INSTANCE;
	}

	public synchronized boolean hasNextJob() {
		// This is the same check nextJob makes under the same lock, so the test and the increment
		// cannot interleave between threads.
		return !isStopped && itsNextIndex < itsNSequenceList.size();
	}

	/**
	 * The job BLASTs the next sequence against the others, with a copy of the parameters of its
	 * own (a job sets its database in them).
	 */
	public synchronized IJob nextJob() {
		// Null once stopped or once every sequence has been handed out.
		if (!hasNextJob())
			return null;
		NSequence seq = (NSequence) itsNSequenceList.get(itsNextIndex++);
		// Each job gets its own copy, so setting its database does not touch the parameters of the
		// other jobs or of the handler.
		return new ProjectBlast(this, itsNSequenceList, seq.getSeqNo(), copyParameter());
	}

	/**
	 * Scheduling goes on until every job has ended, or until stopped.
	 */
	public synchronized boolean isToContinueScheduling() {
		// Counts ended jobs, not started ones. With 5 sequences, all 5 started and 3 saved,
		// scheduling goes on until the last 2 have been saved.
		return !isStopped && itsLoadedCount < itsNSequenceList.size();
	}

	public synchronized void saveJobResult(IJob aJob) {
		try {
			((ProjectBlast) aJob).saveResult();
		} catch (Exception e) {
			// A failed save still counts as ended, so the loaded count can reach the total and
			// scheduling ends.
			e.printStackTrace();
		}
		itsLoadedCount++;
	}

	public synchronized int getLoadedCount() {
		return itsLoadedCount;
	}

	public int getQuerySize() {
		return itsNSequenceList.size();
	}

	public PDefaultTableModel getSeqTableModel() {
		return itsSeqTableModel;
	}

	/**
	 * The sequence table row of a selected sequence.
	 */
	public int getSeqTableIndex(int aSeqNo) {
		return ((Integer) itsTableIndexMap.get(Integer.valueOf(aSeqNo))).intValue();
	}

	private ProjectBlastParameter copyParameter() {
		try {
			// The deep copy works by serializing; the parameters and everything they reference
			// must be serializable, and any failure becomes an IllegalStateException.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(itsBlastParameter);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return (ProjectBlastParameter) in.readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
