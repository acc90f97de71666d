package com.braderen.common.probe.data;

import java.io.Serializable;

/**
 * Keeps the probe settings of the probe search modes for the probe type panel.
 */
public class ProbeParameterFactory implements Serializable {

	/**
	 * Kept fixed so that serialized instances of this class stay readable.
	 */
	static final long serialVersionUID = 1868264785311407125L;
}
