package com.braderen.common.general.task;

import com.braderen.common.general.data.Progress;
import com.braderen.common.general.data.TaskCounter;

/**
 * A Pre built template for a runnable Task
 * <p>
 */
public abstract class InterruptibleTask {
  /**
   * monitor for progress and status
   */
  protected Progress monitor;

  /**
   * result counter
   */
  public TaskCounter result;

  /**
   * constructor with progress monitor as input
   *
   */
  public InterruptibleTask(Progress monitor) {
    this.monitor = monitor;
  }

  /**
   * Abstract method for handling processed results
   */
  abstract public void handleResult(TaskCounter counter);

  /**
   * Abstract method for executing the task
   */
  abstract public void run();

  /**
   * produces next counter
   * @return TaskCounter
   */
  abstract public TaskCounter produce(int length);

  /**
   * method to reset the object to original state.
   */
  abstract public void reset();

  /**
   * Marks the shared result counter as interrupted rather than the counter passed in. The result
   * field must be set before this is called.
   */
  public boolean stopIfInterrupted(TaskCounter counter) {
    if (monitor.isIntrupted()) {
      result.setIntrupted();
      return true;
    }
    return false;
  }

  public boolean isRunning() {
    return monitor.isRunning();
  }

  /**
   * Log messages are sent to the monitor's name, so only the latest message is kept.
   */
  public void log(String msg) {
    monitor.setName(msg);
  }
}
