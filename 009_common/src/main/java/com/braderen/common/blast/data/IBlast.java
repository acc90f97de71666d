/*
 * Holds the fixed settings for a nucleotide BLAST search: program name, default expect values,
 * choice lists for how many descriptions and alignments to report, organism filter names and NCBI
 * database names. Several defaults are positions in a list rather than values, so each such index
 * must stay within its list and follow that list's order. Every member is a static final constant,
 * so nothing here holds state that changes.
 */
package com.braderen.common.blast.data;

/**
 * <p>Title IBlast-</p> 
 *
 * <p>Description IBlast is interface for constants used in Blast.
 * </p>
 */
public interface IBlast {
	 public static final String PROGRAM = "blastn";
       
	//::   Standard Blast Parameters  
	//:: Expect
	 public static final String DEFAULT_EXPECT_VALUE = "10";
	 /**
	  * A lower expect value than the general default of 10 keeps only hits less likely to occur by
	  * chance, which suits short primer queries.
	  */
	 public static final String DEFAULT_EXPECT_VALUE_FOR_PRIMER = "0.01";
	 
	 /**
	  * The index defaults below are positions in this array: index 2 picks "100" for general
	  * searches and index 1 picks "50" for primers, so reordering the array silently changes both
	  * defaults.
	  */
	 public static final String[] DESCRIPTION_VALUE_LIST = 
	                                                      { "10", "50", "100", "250", "500" };
	 //default value of 100 chosen thru combo box
	 public static final int DEFAULT_DESCRIPTION_INDEX = 2;
	 public static final int DEFAULT_DESCRIPTION_INDEX_FOR_PRIMER = 1;
     //	 :: Alignment :: default value 50 accordingly selects index 1
	 public static final String[] ALIGN_VALUE_LIST =
	                                                 { "10", "50", "100", "250", "500" };
	 /**
	  * Indexes ALIGN_VALUE_LIST, which holds the same five values as DESCRIPTION_VALUE_LIST but is
	  * kept as a separate array, so the two lists can differ without affecting each other.
	  */
	 public static final int DEFAULT_ALIGNMENT_INDEX = 1;
	 public static final String ALIGN_VIEW = "Pairwise";
	 /**
	  * The numeric id paired with ALIGN_VIEW; change both together.
	  */
	 public static final int ALIGN_VIEW_ID = 0;
	
	/** type of ID's in blast result */
	 public static final boolean DEFAULT_NCBI_GI = true;
	/** whether filtering is done by default */
	 public static final boolean DEFAULT_FILTER = false;

	 /**
	  * Expect choices in ascending order, from strictest to loosest.
	  */
	 public static final String[] HUMAN_EXPECT_LIST = 
	                                       { "0.0001", "0.001", "0.01", "1", "10" };
	 /**
	  * If used as a position in ORG_NAME_ARRAY, index 0 is "(none)", meaning no organism
	  * restriction.
	  */
	 public static final int DEFAULT_ORGANISM_INDEX = 0;
	 public static final boolean DEFAULT_HUMAN_REPEAT = false;
	 
	 /**
	  * Four distinct ids, 0 to 3, that identify search dialogs or modes; any new one needs a value
	  * not already taken.
	  */
	 public static final int BLAST_SEARCH_ADV = 0;
	 public static final int EUKY_DLG = 1;
	 public static final int MICRB_CROSS_HOMO = 2;
	 public static final int MICRB_FROM_TO = 3;

	 /**
	  * After the first entry, each name ends in the Entrez "[ORGN]" organism field tag, so it can
	  * be used as an organism limit in a query.
	  */
	 public static final String []ORG_NAME_ARRAY = { 
									"(none)",
									"Viruses [ORGN]",
	 							    "Archaea [ORGN]",
	 							    "Bacteria [ORGN]",
	 							    "Eukaryota [ORGN]",
	 							    "Viridiplantae [ORGN]",
	 							    "Fungi [ORGN]",
	 							    "Metazoa [ORGN]",
	                                "Arthropoda [ORGN]",
	                                "Vertebrata [ORGN]",
	                                "Mammalia [ORGN]",
	                                "Rodentia [ORGN]",
	                                "Primates [ORGN]",
	                                "Aeropyrum pernix [ORGN]",
	                                "Aquifex aeolicus [ORGN]",
	                                "Arabidopsis thaliana [ORGN]",
	                                "Bacillus subtilis [ORGN]",
	                                "Bos taurus [ORGN]",
	                                "Caenorhabditis elegans [ORGN]",
	                                "Danio rerio [ORGN]",
	                                "Dictyostelium discoideum [ORGN]",
	                                "Drosophila melanogaster [ORGN]",
	                                "Escherichia coli [ORGN]",
	                                "Gallus gallus [ORGN]",
	                                "Homo sapiens [ORGN]",
	                                "Human immunodeficiency virus type 1 [ORGN]",
	                                "Methanococcus jannaschii [ORGN]",
	                                "Mus musculus [ORGN]",
	                                "Oryctolagus cuniculus [ORGN]",
	                                "Oryza sativa [ORGN]",
	                                "Ovis aries [ORGN]",
	                                "Plasmodium falciparum [ORGN]",
	                                "Rattus norvegicus [ORGN]",
	                                "Saccharomyces cerevisiae [ORGN]",
	                                "Schizosaccharomyces pombe [ORGN]",
	                                "Simian immunodeficiency virus [ORGN]",
	                                "Synechocystis PCC6803 [ORGN]",
	                                "Takifugu rubripes [ORGN]",
	                                "Xenopus laevis [ORGN]",
	                                "Zea mays [ORGN]"
					                  };
	 
	 /**
	  * Short NCBI database names, passed as given rather than as display labels.
	  */
	 public static final String NCBI_DB_ARRAY[] = { "nr", "est", "est_human", "est_mouse" , 
	                                             "est_others", "gss", "htgs", "pat", "pdb", 
	                                             "month", "alu_repeats", "dbsts" , "chromosome", "wgs"};
	 		
	}
