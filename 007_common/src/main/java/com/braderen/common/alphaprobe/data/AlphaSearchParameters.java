package com.braderen.common.alphaprobe.data;

import java.io.Serializable;

/**
 * The settings of an AlphaScreen probe search as the search dialog hands them to the analysis
 * manager.
 */
public class AlphaSearchParameters implements Serializable {

	static final long serialVersionUID = 4390717291528863310L;
}
