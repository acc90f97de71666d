/*
 * Sets the shared constants for BLAST requests and the abstract operations a data model must
 * supply. Those operations go from a search type string to its genome groups, then to a genome
 * chosen by group and genome index, then to that genome's database names. They also read or set
 * expect, description and advanced values for a selection, and two getQuery forms produce query
 * text. The class keeps no fields or state of its own; subclasses hold it.
 */
package com.braderen.common.blast.data;

import java.util.Map;

public abstract class IBlastDataModel {
    
    /**
     * Ten consecutive codes, 100 through 109, so each name has its own value.
     */
    public final static int BLAST_COMPLETE_SEQUENCE = 100;
    public final static int BLAST_AMPLICON = 101;
    public final static int BLAST_PRIMER_PAIR = 102;
    public final static int BLAST_PROBE = 103;
    public final static int BLAST_BEACON_PROBE = 104;
    public final static int BLAST_TAQMAN_PROBE = 105;
    public final static int BLAST_FRET_PROBE = 106;
    public final static int BLAST_METHYLIGHT_PROBE = 107;
    public final static int BLAST_CONVERTED_STRAND = 108;
    public final static int BLAST_SCORPION_PROBE = 109;
    
    public final static String STANDARD_BLAST = "Standard BLAST";
    public final static String NR_BLAST = "nr BLAST";
    public final static String LOCAL_BLAST = "Local Database BLAST";
    public final static String DESKTOP_BLAST = "Desktop BLAST";
    public final static String EUKARYOTIC_BLAST = "Eukaryotic Genome BLAST";
    
    public final static String PLANTS_GENOME_GRP = "Plants";
    
    /*
     * This will be used to determine the default Word Size on each
     * blast search.
     */
    public final static int BLAST_WORD_SIZE_DEFAULT = 11;
    
    /**
     * Four entries, so the three real labels sit at indexes 1 to 3: "Human" is 1 and "Others" is
     * 3.
     */
    public final static String LOCAL_GENOMES[] = {
            "", // Special LABEL that is always empty located at index 0
            "Human",
            "Microbe",
            "Others"
    };
    
    public abstract String[] getSearchTypes();
    
    public abstract String[] getGenomeGroups( String type );
    
    public abstract int getNum_Genome( int genomeGrpInd );
    
    public abstract String getDefaultGenome( String genomeGrp );
    
    /**
     * A genome is picked by three values: a group name, the group's index and the genome's index
     * within it. getDefDbIndx and the three-argument genomeDBNames take the same three values.
     */
    public abstract String getGenome( String grp, int genomeGrpInd, int genomeInd );
    
    public abstract String getGenomeForGroup( int groupIndex );
    
    public abstract int getDefDbIndx( String grp, int genomeGrpInd, int genomeInd );
    
    public abstract String[] genomeDBNames( String grp, int genomeGrpInd, int genomeInd );
    
    public abstract String[] genomeDBNames();
    
    public abstract void setGenomeDBNames( String list[] );
    
    public abstract void setDBGenomeMap( Map dbMap );
    
    public abstract Map getDBGenomeMap();
    
    public abstract String[] getAllGenomesAt( String type, int searchIndex );
    
    public abstract void fillSelectedGenomesList(String type, int searchIndex);
    
    
    /**
     * There are two overloads: this one builds from the type and three indexes, while the last one
     * takes an rid and a query string.
     */
    public abstract String getQuery( String strType, int searchIndex, int genomeIndex, int databaseIndex );
    
    public abstract String[] getExpect( String type, int index, int databaseIndex );
    
    public abstract String[] getExpect( String blastType );
    
    public abstract String[] getOrganism( String type, int index, int databaseIndex );
    
    public abstract String[] getDescription( String type, int index, int databaseIndex );
    
    public abstract String[] getDescription( String blastType );

    public abstract void setAdvanceParam(String type,String expect,String description,String align,boolean ncbi_gi,
                                         boolean filter,String dbType,int searchIndex,int genomeIndex);

    /**
     * The standard variant takes the filter flag and a raw advanced string. setAdvanceParam
     * instead takes expect, description and alignment strings, two flags and a database type.
     */
    public abstract void setStandardAdvanceParam( String type,boolean filter,String advParam,int searchIndex,int genomeIndex);

    public abstract String getDefaultValues( String type, int index, int databaseIndex );
    
    public abstract String getQuery( String rid, String query );
}
