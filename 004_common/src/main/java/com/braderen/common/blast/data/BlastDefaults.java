/*
 * Supplies fixed defaults for the search form: plain string defaults, string option arrays for
 * choice lists, integer indexes that pick the preselected entry in a list, boolean switches and
 * category codes. Callers read the constants directly; nothing here computes a value. "blastn" is
 * the standard BLAST program for nucleotide queries against nucleotide databases.
 */
package com.braderen.common.blast.data;

/**
 * Provides constant default Blast parameters
 */
public interface BlastDefaults {
	/* STANDARD SETTINGS */
	public static final String PROGRAM = "blastn";
	/**
	 * Defaults are kept as strings so they can be matched against the string option arrays; "10"
	 * is also entry 0 of WORD_SIZE_OPTIONS.
	 */
	public static final String DEFAULT_WORD_SIZE = "10";
	public static final String DEFAULT_EVALUE = "0.01";

	/* ADVANCED SETTINGS */
	public static final String[] WORD_SIZE_OPTIONS = {"10", "50", "100", "250", "500"};
	public static final int DEFAULT_COST_INDEX = 2;
	public static final int DEFAULT_GAP_INDEX = 1;

	/* FORMATTING OPTIONS */
	public static final String[] MAX_HITS_OPTIONS = {"10", "50", "100", "250", "500"};
	public static final int DEFAULT_OUTPUT_INDEX = 1;
	public static final String OUTPUT_TYPE = "Pairwise";
	public static final int DEFAULT_ALIGNMENT_VIEW = 0;
	/**
	 * Gapped alignment defaults to on, while filtering and soft masking default to off.
	 */
	public static final boolean DEFAULT_GAPPED = true;
    public static final boolean DEFAULT_FILTER = false;
    public static final String[] EVALUE_OPTIONS  ={"0.0001", "0.001", "0.01", "1", "10"};
    /**
     * Index 0 of EVALUE_OPTIONS is "0.0001"; DEFAULT_EVALUE "0.01" sits at index 2 of that array.
     */
    public static final int DEFAULT_EVALUE_INDEX = 0;
    public static final boolean DEFAULT_SOFT_MASKING = false;
    /**
     * Codes 0 to 3 line up with BlastOptions.CATEGORY_NAMES, so code 0 maps to the empty string
     * and code 2 to "Microbe".
     */
    public static final int CATEGORY_NONE = 0;
    public static final int CATEGORY_HUMAN = 1;
    public static final int CATEGORY_MICROBE = 2;
    public static final int CATEGORY_OTHERS = 3;

    /* ORGANISM OPTIONS */
    public static final String[] ORGANISM_OPTIONS = {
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
	    "Synechocystis PCC6803 [ORGN]", //cyanobacterium
	    "Takifugu rubripes [ORGN]",
	    "Xenopus laevis [ORGN]", //frog
	    "Zea mays [ORGN]" //plant
    };
    
    /* DATABASES */
    public static final String[] DATABASE_NAMES = {
    	"nr",
    	"est",
    	"est_human",
    	"est_mouse",
    	"est_others",
    	"gss",
    	"htgs",
    	"pat", //patented nuc seqs
    	"pdb",
    	"month", 
    	"alu_repeats",
    	"dbsts",        	        	      	
    	"chromosome",
    	"wgs" 
    };
    
}
