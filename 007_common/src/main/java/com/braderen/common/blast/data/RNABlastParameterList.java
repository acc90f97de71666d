package com.braderen.common.blast.data;

/**
 * The saved BLAST parameters of the RNA BLAST dialog.
 */
public class RNABlastParameterList extends BlastParameterList {
	/**
	 * Fixed so saved RNA BLAST settings stay readable; changing it makes them unreadable.
	 */
	static final long serialVersionUID = 2280349156311648792L;
}
