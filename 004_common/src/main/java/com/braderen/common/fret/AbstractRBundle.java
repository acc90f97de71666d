package com.braderen.common.fret;

import java.util.ListResourceBundle;

/**
 * A message bundle whose texts the searches read by key through an instance, so that a search can
 * be handed the bundle holding its messages.
 */
public abstract class AbstractRBundle extends ListResourceBundle {

	/**
	 * @return the message text for the key.
	 */
	public abstract String getValue(String key);
}
