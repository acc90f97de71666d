package com.braderen.common.blast.data;

import java.io.Serializable;

/**
 * The BLAST parameters of each search type (human, microbial, local, eukaryote), as the BLAST
 * dialog saves them; getParameter gives those of the selected search type.
 */
public class BlastParameterList implements Serializable {
	static final long serialVersionUID = -3571920618934021567L;

	/**
	 * Indexed by search type.
	 */
	protected BlastParameter[] itsParameters;
	/**
	 * The default 0 selects the human parameters.
	 */
	protected int itsSelectedSearchType = 0;

	public BlastParameterList() {
		BlastParameter local = new StandaloneBlastParam();
		local.setSearchType(2);
		BlastParameter eukaryote = new EukaryotesBlastParam();
		eukaryote.setSearchType(3);
		// The index equals the search type; slot 1 stays null, so getParameter gives null for
		// search type 1 and throws for types past 3.
		itsParameters = new BlastParameter[] {new HumanBlastParam(), null, local, eukaryote};
	}

	public BlastParameter getParameter() {
		return itsParameters[itsSelectedSearchType];
	}
}
