package com.braderen.common.oligo.analysis;

/**
 * Defines the constants which is used by multiple classes
 */
public interface AnalysisConstants {
    /**
     * constant to denote the index for thermo file 
     */
    public static final int THERMO_FILE_INDEX = 3;

    /**
     * constant to denote the number of base classes
     */
    public static final int NUM_BASE_CLASSES = THERMO_FILE_INDEX;

    /**
     * constant to denote the number of base types
     */
    public static final int NUM_BASE_TYPES = 2 * NUM_BASE_CLASSES;

    /**
     * constant to denote the size of a table
     */
    public static final int TABLE_SIZE = NUM_BASE_CLASSES;

    /**
     * constant to denote the no. of purines
     */
    public static final int NUM_PURINES = 2;

    /**
     * constant to denote the size of base types
     */
    public static final int BASE_TYPE_SIZE = THERMO_FILE_INDEX;

    /**
     * constant to denote the index of base types
     */
    public static final int BASE_TYPE_INDEX = 2;

    /**
     * constant to denote purines
     */
    public static final int PURINE = 0;

    /**
     * constant to denote pyrimidines
     */
    public static final int PYRIMIDINE = 1;

    /**
     * constant to denote base
     */
    public static final int BASE = 2;

    // Constants that help with recognition of palindromes
    /**
     * constants to denote purine or pyrimidine first
     */
    public static final int PURINE_OR_PYRIMIDINE_FIRST = THERMO_FILE_INDEX;

    /**
     * constants to denote pyrimidine in two bases
     */
    public static final int TWO_PYRIMIDINES = PURINE_OR_PYRIMIDINE_FIRST + 1;

    /**
     * constants to denote purine and pyrimidine in dinucleotides
     */
    public static final int PURINE_PYRIMIDINE_DINUCLEOTIDE = PURINE_OR_PYRIMIDINE_FIRST + 2;

    /**
     * constants to denote the base classes
     */
    public static final int LEVEL_BASE_CLASS = 0;

    /**
     * constants to denote the base types
     */
    public static final int LEVEL_BASE_TYPE = LEVEL_BASE_CLASS + 1;

    /**
     * constants to denote the base
     */
    public static final int LEVEL_BASE = LEVEL_BASE_CLASS + 2;

    /**
     * constant to denote the apurine palindrome
     */
    public static final int APURINE_PALINDROME = LEVEL_BASE + 1;

    /**
     * constant to denote the pyrimidine
     */
    public static final int PYRIMIDINE_GROUP = LEVEL_BASE + 2;

    /**
     * constant to denote the pyrimidine dinucleotide
     */
    public static final int PYRIMIDINE_DINUCLEOTIDE = LEVEL_BASE + 3;

    /**
     * constant to denote the purine dinucleotide
     */
    public static final int PURINE_DINUCLEOTIDE = PURINE_PYRIMIDINE_DINUCLEOTIDE + 1;

    /**
     * constant to denote the purine palindrome
     */
    public static final int PURINE_PALINDROME = PURINE_PYRIMIDINE_DINUCLEOTIDE + 2;

    /**
     * constant to denote the pyrimidine pyrimidine palindrome
     */
    public static final int PYRIMIDINE_PYRIMIDINE_PALINDROME = PURINE_PYRIMIDINE_DINUCLEOTIDE + 3;

    /**
     * constant to denote the length of a homodimer
     */
    public static final int HOMODIMER_LENGTH = 2;

    // Constants that might be thermo-file specific

    /**
     * Ignore the stack if there is a dangling end.
     */
    public static final boolean IGNORE_DANGLING_STACK = false;

    /**
     * x dimension start point
     */
    public static final int X_START = -1;

    /**
     * y dimension start point
     */
    public static final int Y_START = -1;

    /**
     * constant to denote the minimum stack length
     */
    public static final int MIN_STACK_LENGTH = 2;

    /**
     * maximum triloop size
     */
    public static final int MAX_TRILOOP_SIZE = 6;

    /**
     * Geometry: no terminal pairs for a 0x0 cell of interaction matrix
     */
    public static final int NO_TERMINAL_PAIRS = 0;

    /**
     * Geometry: one terminal pair for a 0x1 or 1x0 cell
     */
    public static final int ONE_TERMINAL_PAIR = 1;

    /**
     * Geometry: two terminal pairs for a 1x1 or 0x2 cell
     */
    public static final int TWO_TERMINAL_PAIRS = 2;

    /**
     * Geometry: three terminal pairs
     */
    public static final int THREE_TERMINAL_PAIRS = 3;

    /**
     * Geometry: four terminal pairs
     */
    public static final int FOUR_TERMINAL_PAIRS = 4;

    /**
     * for dangling ends. Case where both terminal nucs of a dangling frame are paired.
     */
    public static final int DANGLING_BOTH_PAIRED = 0;

    /**
     * for dangling ends. Case where only the right terminal nuc of a dangling frame is paired
     */
    public static final int DANGLING_RIGHT_PAIRED = 1;

    /**
     * Mismatches. Case where both terminal nucs of a mismatched frame are paired.
     */
    public static final int MISMATCH_BOTH_PAIRED = 0;

    /**
     * for mismatches. Case where only the right terminal nuc of a mismatched frame is paired
     */
    public static final int MISMATCH_RIGHT_PAIRED = 1;

    /**
     * for mismatches of length one. Case where both terminal nucs of a
     * mismatched frame are paired.
     */
    public static final int SINGLE_MISMATCH_BOTH_PAIRED = 0;

    /**
     * for mismatches of length one. Case where only the right terminal nuc of a
     * mismatched frame is paired
     */
    public static final int SINGLE_MISMATCH_RIGHT_PAIRED = 1;
}
