package com.braderen.common.snp.data;

// Interface defining the constants for Mutation type and mutation selected condition
public interface IMutation {
	
	// SNP constants
	String SNP = "Snp"; //$NON-NLS-1$
	/**
	 * These labels are compared with equals against the validator's mutant type, so changing a
	 * value changes which validation branch runs.
	 */
	String MNP = "MNP"; //$NON-NLS-1$
	String DIP_A = "DIP case A"; //$NON-NLS-1$
	String DIP_B = "DIP case B"; //$NON-NLS-1$
	String DIP = "DIP"; //$NON-NLS-1$
	String MIXED = "Mixed"; //$NON-NLS-1$
	String SUBSTITUTION = ">"; //$NON-NLS-1$
	String INSERTION = "Ins"; //$NON-NLS-1$
	String MUTATION_SELECTED = "Selected"; //$NON-NLS-1$
	String MUTATION_UN_SELECTED = "Not selected"; //$NON-NLS-1$
	String MUTATION_NOT_EXIST = ""; //$NON-NLS-1$
	String SEQ_WITH_SNP_MUTATION = "SNP_MUTATION"; //$NON-NLS-1$
	String SEQ_WITH_OTHER_MUTATION = "OTHER_MUTATION"; //$NON-NLS-1$
	String SEQ_WITH_NO_MUTATION = "NO_MUTATION"; //$NON-NLS-1$
	
	/**
	 * The numeric codes 0 to 3 match the case labels in the validator's mutant-list switch.
	 */
	int SNP_TYPE = 0;
	int MNP_TYPE = 1;
    int DIP_TYPE = 2;
    int MIXED_TYPE = 3;
	
	String POINT_SUBSTITUTION = "Point - Substitution";
	String POINT_INSERTION = "Point - Insertion";
	String RANGE_SUBSTITUTION = "Range - Substitution";
	
}
