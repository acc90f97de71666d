package com.braderen.common.general.data;

import com.braderen.common.general.task.InterruptibleTask;

/**
 * Progress counter that lets the calling Thread check for Results and take
 * intermediate action accordingly
 * <p>
 */
public class TaskCounter extends Progress {
  /**
   * the position of the Task
   */
  protected int position;

  /**
   * the Task that is associated with the object
   */
  protected InterruptibleTask owner;

  /**
   * constructor with String and Task as inputs
   * @param label - identifier for the task
   * @param owner - the associated task
   */
  public TaskCounter(String label, InterruptibleTask owner) {
	// A progress object whose updates, status checks and name changes are delegated to the owning
	// task.
	super( label );
    this.owner = owner;
  }

  /**
   * Increment the progress counter
   * @param step int
   * @return int
   */
  public int updateCurrentValue(int step) {
    // Unlike Progress.updateCurrentValue, this does not notify listeners. Each step is reported to
    // the owner's handleResult instead.
    super.itsCurrentValue+= step;
    owner.handleResult(this);
    return itsCurrentValue;
  }

  /**
   * Set the position
   * @param pos - int position
   */
  public void setPosition(int pos) {
    this.position = pos;
  }

  /**
   * Get the position
   * @return - int position
   */
  public int getPosition() {
    return position;
  }

  /**
   * Invokes the owner task method to check if 'this' counter was interrupted
   * @return boolean - true if the associated task has been terminated.
   */
  public boolean checkInterrupted() {
    // Delegates to the owner, which flags the owner's result counter rather than this one.
    return owner.stopIfInterrupted(this);
  }

  /**
   * Status of the Task
   * @return boolean - true if the associated task can be considered running.
   */
  @Override
  public boolean isRunning() {
    return owner.isRunning();
  }

  /**
   * Set the log message
   * @param message - log message
   */
  @Override
  public void setName(String message) {
    owner.log(message);
  }

}
