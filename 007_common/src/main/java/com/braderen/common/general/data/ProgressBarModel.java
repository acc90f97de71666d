package com.braderen.common.general.data;

/**
 * The state of a task shown in a progress bar: a current value running up to a maximum, the
 * message shown with it, and whether the task is done or was interrupted by the user.
 */
public class ProgressBarModel {

	protected int itsCurrentValue = 0;
	/**
	 * With the no-argument constructor the bar runs from 0 to 100.
	 */
	protected int itsMaxValue = 100;
	protected String itsMessage = "";
	protected boolean isDone = false;
	protected boolean isIntrupted = false;
	protected boolean isShowEndMsg = true;

	public ProgressBarModel() {
	}

	/**
	 * The bar starts at minValue and is full at maxValue.
	 */
	public ProgressBarModel(int minValue, int maxValue) {
		itsCurrentValue = minValue;
		itsMaxValue = maxValue;
	}

	public int getCurrentValue() {
		return itsCurrentValue;
	}

	/**
	 * Adds incValue to the current value and returns the new value.
	 */
	public int updateCurrentValue(int incValue) {
		// No bound is kept: the value can pass the maximum, or fall below its start when the step
		// is negative.
		itsCurrentValue += incValue;
		return itsCurrentValue;
	}

	public int getMaxValue() {
		return itsMaxValue;
	}

	public void setMaxValue(int maxValue) {
		itsMaxValue = maxValue;
	}

	public String getMessage() {
		return itsMessage;
	}

	public void setMessage(String message) {
		itsMessage = message;
	}

	public boolean isDone() {
		return isDone;
	}

	public void setDone() {
		// Done and interrupted are never cleared once set.
		isDone = true;
	}

	public boolean isIntrupted() {
		return isIntrupted;
	}

	/** Marks the task as interrupted; the task stops at its next check. */
	public void setIntrupted() {
		isIntrupted = true;
	}

	/** Whether the closing message is shown when the task is done. */
	public boolean isShowEndMsg() {
		return isShowEndMsg;
	}

	public void setShowEndMsg(boolean showEndMsg) {
		isShowEndMsg = showEndMsg;
	}
}
