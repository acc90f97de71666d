package com.braderen.common.general.control;

/**
 * Hands jobs to a MultipleJobScheduler and takes their results back.
 */
public interface IMultipleJobHandler {

	/** How many jobs may run at the same time. */
	public int getMaximumJobInstance();

	public boolean hasNextJob();

	public IJob nextJob();

	/** Whether the scheduler is to go on waiting for jobs. */
	public boolean isToContinueScheduling();

	/** Called for each job once it has run. */
	public void saveJobResult(IJob job);
}
