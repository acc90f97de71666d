package com.braderen.common.general.control;

/**
 * A job that MultipleJobScheduler runs on a thread of its own.
 */
public interface IJob {

	/** Does the work of the job; the scheduler calls it once, on the job's thread. */
	public void executeJob();

	/** About how long the job runs, in milliseconds; the scheduler waits in steps of it. */
	public int getAppxTimeDuration();

	/** What the job produced, read by the handler after executeJob has returned. */
	public Object getJobResult();
}
