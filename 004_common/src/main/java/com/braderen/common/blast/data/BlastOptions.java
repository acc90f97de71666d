/*
 * Declares, without implementing, the operations a search front end needs: listing programs,
 * databases and output formats, turning selections into labels, titles and database codes, moving
 * settings in and out as a Map, and submitting a search. Numeric program codes and display names
 * are fixed here, and subclasses supply all behaviour. Many lookups take the same program,
 * category and value, so a caller keeps those three together when moving between label, title,
 * code and subtype queries.
 */
package com.braderen.common.blast.data;

import java.util.Map;

/**
 * A BlastOptions object handles BLAST interface options like
 * available programs and databases.
 */
public abstract class BlastOptions {

	//Blast program indexes
	public static final int PROGRAM_STANDARD = 100;
	/**
	 * The codes are consecutive from PROGRAM_STANDARD = 100, so subtracting 100 gives 0 to 9;
	 * PROGRAM_HUMAN 107 gives 7.
	 */
	public static final int PROGRAM_NR = 101;
	public static final int PROGRAM_LOCAL_DB = 102;
	public static final int PROGRAM_DESKTOP = 103;
	public static final int PROGRAM_EUKARYOTIC = 104;
	public static final int PROGRAM_PLANTS = 105;
	public static final int PROGRAM_MICROBIAL = 106;
	public static final int PROGRAM_HUMAN = 107;
	public static final int PROGRAM_CODE_8 = 108;
	public static final int PROGRAM_CODE_9 = 109;
	
	/* BLAST PROGRAM NAMES */
	public static final String STANDARD_BLAST_NAME = "Standard BLAST";
	public static final String NR_BLAST_NAME = "nr BLAST";
	public static final String LOCAL_DB_BLAST_NAME = "Local Database BLAST";
	public static final String DESKTOP_BLAST_NAME = "Desktop BLAST";
	public static final String EUKARYOTIC_GENOME_BLAST_NAME = "Eukaryotic Genome BLAST";
	public static final String PLANTS_NAME = "Plants";
	public static final int ORGANISM_LIMIT = 11;
	/**
	 * Indexed by the BlastDefaults CATEGORY_ codes, where 0 gives "", 1 "Human", 2 "Microbe" and 3
	 * "Others". A code outside 0 to 3 throws ArrayIndexOutOfBoundsException on lookup.
	 */
	public static final String[] CATEGORY_NAMES = { "", "Human", "Microbe", "Others" };
	public static final String MICROBIAL_GENOME_BLAST_NAME = "Microbial Genome BLAST";
	public static final String HUMAN_GENOME_BLAST_NAME = "Human Genome BLAST";

    
	//methods
	public abstract String[] getOptionsFor(String program, int arg1, int arg2);
	
	public abstract String[] getPrograms();
	
	public abstract String[] getDatabasesForProgram(String category);

	public abstract String[] getOutputFormats();

	public abstract String[] getNames(String programName);
	
	public abstract String getDatabaseTitle(String name);
	
	public abstract String getDatabaseLabel(String program, int category, int value);
	
	public abstract String getProgramLabel(int program);
	
	//service
	public abstract int getDatabaseCode(String program, int category, int value);

	public abstract int getProgramIndex(int category);
	
	/* Data carrying methods */
	public abstract void setPrograms(String[] options);
	/**
	 * Settings travel as an untyped Map, so keys and value types are fixed only by the
	 * implementing class.
	 */
	public abstract void setSettings(Map settings);
	public abstract Map getSettings();
	
	public abstract String[] getEntries(String program, int category);
	public abstract void setEntry(String program, int value);
	/**
	 * The extra index argument selects one label among several for the same program, category and
	 * value.
	 */
	public abstract String getLabelFor(String program, int category, int value, int index);
	public abstract String[] getSubtypes(String program, int category, int value);

	public abstract String[] getColumns(String program);
	public abstract String[] getRows(String program, int category, int column);
	public abstract String[] getSelected(String program, int category, int row);

	/**
	 * The expect and descriptions arguments are ints, while the matching option arrays in
	 * BlastDefaults hold strings.
	 */
	public abstract void submitSearch(String taskType, String program, String databaseName, String comments, boolean blastAlign, boolean blastFiltering,
			String blastMatrixName, int blastExpect, int blastDescriptions);
			
	public abstract String resolveName(String program, String indexName);	
	public abstract String formatTitle(String program, int category, int value);
	
	/* Data-setting methods */
	public abstract void applySettings(boolean advanced, String format, boolean wordSize, String defaultCosts, int descriptions, int alignment);
}
