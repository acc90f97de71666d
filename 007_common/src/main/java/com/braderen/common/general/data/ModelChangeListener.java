package com.braderen.common.general.data;

/**
 * Told by a SearchProgressModel each time its progress changes or the search is done.
 */
public interface ModelChangeListener {

	/**
	 * The changed model is passed in, so one listener can watch several models.
	 */
	public void modelChanged(SearchProgressModel model);
}
