/*
 * Runs as its own thread, pulling jobs from an IMultipleJobHandler into a bounded queue and
 * starting each one on a new thread in a shared thread group. It starts jobs only while the
 * running count stays below the handler's maximum. The queue is shared with callers of addNewJob
 * and addNewJobs and is guarded by this object's monitor. The started and finished counters,
 * bumped by the scheduler and by the job threads, give the running count. Construct it, optionally
 * queue jobs, then call startScheduler once; looping ends when the handler stops asking to
 * continue.
 */
package com.braderen.common.general.control;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

public class MultipleJobScheduler extends Thread {

	private IMultipleJobHandler jobHandler;

	private LinkedList jobQueue;

	private ThreadGroup threadGroup;

	private ReferenceQueue referenceQueue;

	private final int queueCapacity;

	private boolean running = true;

	private int jobDuration;

	private int startedJobCount = 0, finishedJobCount = 0;

	public MultipleJobScheduler(IMultipleJobHandler jobHandler, int queueCapacity) {

		this.jobHandler = jobHandler;
		this.threadGroup = new ThreadGroup("Scheduled Job Threads");
		this.queueCapacity = queueCapacity;
		this.jobQueue = new LinkedList();
	}

	public synchronized void addNewJob(IJob job) {

		jobQueue.add(job);
	}

	/**
	 * Elements are appended in list order. Each must be an IJob, or the cast in startJobs fails
	 * when that element is reached.
	 */
	public synchronized void addNewJobs(LinkedList jobList) {

		for (ListIterator jobItr = jobList.listIterator(); jobItr.hasNext();) {

			Object job = jobItr.next();
			jobQueue.addLast(job);
		}
	}

	public void startScheduler() {

		start();
	}

	public void stopScheduler() {

		@SuppressWarnings("unused")
		WeakReference reference = new WeakReference(this, referenceQueue);
	}

	@Override
	public void run() {

		do {

			if (hasFreeSlot()) {

				try {

					fillQueue();
					startJobs();
				}
				catch (Exception e) {

					e.printStackTrace();
				}
			}
			else {

				try {

					// When all slots are busy, the thread waits the last job's estimated duration
					// times half the maximum, using integer division: a duration of 200 and a
					// maximum of 5 give 200 * 2 = 400 ms.
					sleep(jobDuration * (jobHandler.getMaximumJobInstance() / 2));
				}
				catch (InterruptedException e) {

					e.printStackTrace();
				}
			}

		} while (jobHandler.isToContinueScheduling());
		synchronized (this) {
			jobQueue.clear();
		}
		running = false;

	}

	private boolean hasFreeSlot() {

		if ((startedJobCount - finishedJobCount) < jobHandler.getMaximumJobInstance())
			return true;
		else
			return false;
	}

	public boolean isRunning() {

		return running;
	}

	/**
	 * True while any started job has not finished or any job is still waiting in the queue.
	 */
	public synchronized boolean isAnyJobRunning() {

		if (startedJobCount == finishedJobCount && jobQueue.size() <= 0) {
			return false;
		}
		else {
			return true;
		}
	}

	private synchronized void incrementStartedCount() {

		startedJobCount++;
	}

	private synchronized void incrementFinishedCount() {

		finishedJobCount++;
	}

	public synchronized int getRunningJobCount() {

		return (startedJobCount - finishedJobCount);
	}

	private synchronized void fillQueue() {

		// The bound is re-read on each pass while the queue grows, so only about half the free
		// room is filled per call. With capacity 10 and an empty queue, filling stops at size 5,
		// because i=5 is not below 10-5.
		for (int i = 0; i < (queueCapacity - jobQueue.size()); i++) {

			if (jobHandler.hasNextJob()) {

				IJob job = jobHandler.nextJob();

				if (job == null) {

					break;
				}
				else {

					jobQueue.addLast(job);
				}
			}
			else {

				break;
			}
		}
	}

	private synchronized void startJobs() {

		// The queue shrinks as jobs are removed, so this loop also stops early: with four queued
		// jobs and free slots, two start, since i=2 is not below size 2.
		for (int i = 0; i < jobQueue.size(); i++) {

			if ((startedJobCount - finishedJobCount) < jobHandler.getMaximumJobInstance()) {

				final IJob job = (IJob) jobQueue.removeFirst();
				// Holds the value from the last job started, which the wait in run uses.
				jobDuration = job.getAppxTimeDuration();
				Runnable jobTask = new Runnable() {

					public void run() {

						try {

							job.executeJob();

							jobHandler.saveJobResult(job);
						}
						finally {

							// Counted after the result is saved, so a slot frees only once saving
							// returns or the job or saving throws.
							incrementFinishedCount();
						}
						WeakReference reference = new WeakReference(job);

					}
				};

				Thread jobThread = new Thread(threadGroup, jobTask);

				@SuppressWarnings("unused")
				WeakReference reference = new WeakReference(jobThread, referenceQueue);
				// Counted before the thread starts, so a job that finishes at once cannot push the
				// finished count above the started count.
				incrementStartedCount();
				jobThread.start();
			}
			else {

				break;
			}
		}
	}

}
