package com.braderen.toolkit300.data;

import com.braderen.common.general.data.ProgressBarModel;

/**
 * Progress model of a task whose amount isn't known beforehand (such as unpacking the program's
 * files at the start): it runs from 0 to 100 and is shown as a running bar until the task sets it
 * done.
 */
public class DefaultProgressBarModel extends ProgressBarModel {

	public DefaultProgressBarModel() {
		super(0, 100);
	}
}
