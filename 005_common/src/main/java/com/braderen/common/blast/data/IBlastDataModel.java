/*
 * Abstract base for a BLAST search model. Subclasses supply the search types, genome groups,
 * database names, descriptions, expect values, default values and advanced parameters a search is
 * built from, mostly keyed by a selector string plus organism and type indexes. The shared
 * constants give fixed integer codes and display labels. The output-format pair is the only part
 * with a concrete body.
 */
package com.braderen.common.blast.data;

import java.util.Map;

public abstract class IBlastDataModel {
  /**
   * Consecutive integer codes, 100 through 107, one for each target kind in the constant names
   * below.
   */
  public static final int BLAST_COMPLETE_SEQUENCE=100;
  public static final int BLAST_AMPLICON=101;
  public static final int BLAST_PRIMER_PAIR=102;
  public static final int BLAST_PROBE=103;
  public static final int BLAST_BEACON_PROBE=104;
  public static final int BLAST_TAQMAN_PROBE=105;
  public static final int BLAST_FRET_PROBE=106;
  public static final int BLAST_PROJECT=107;
  
  /**
   * Display labels for the search modes; as compile-time constants they are copied into any class
   * that uses them.
   */
  public static final String STANDARD_BLAST="nr Database BLAST";
  public static final String LOCAL_BLAST="Local Database BLAST";
  public static final String DESKTOP_BLAST="Desktop BLAST";
  public static final String PROJECT_BLAST="Project Blast";

  public static final String[] LOCAL_GENOMES={"","Human","Microbe","Others"};
  public static final String MICROBIAL_BLAST="Microbial Genome BLAST";
  public static final String NR_BLAST= "nr BLAST";
  public static final String HUMAN_BLAST="Human Genome BLAST";
  public static final String EUKARYOTIC_BLAST= "Eukaryotic Genome BLAST";
  public static final String PLANTS_GENOME_GRP="Plants";
 
  public abstract String[] getSearchTypes();
  public abstract String[] getGenomeGroups(String str);
  public abstract int getNum_Genome(int type);
  public abstract String getDefaultGenome(String str);  
  public abstract String getGenome(String str,int organism,int type);
  public abstract String getGenomeForGroup(int index);

  public abstract int getDefDbIndx(String str,int organism,int type);
  public abstract String[] genomeDBNames(String str,int organism,int type);
  /**
   * Forms without selector arguments exist beside the selector-based ones for database names,
   * expect values and descriptions, and a concrete subclass must implement both forms.
   */
  public abstract String[] genomeDBNames();
  public abstract void setGenomeDBNames( String[] dbNames);

  public abstract void setDBGenomeMap(Map dbGenomes);
  public abstract Map getDBGenomeMap();

  public abstract String[] getAllGenomesAt(String str, int override);
  public abstract void fillSelectedGenomesList(String str, int ptype);

  public abstract String getQuery(String dbname,int ptype,int seq_type,int pos);
  public abstract String[] getExpect(String str, int organism,int type);
  public abstract String[] getExpect(String str);
  public abstract String[] getOrganism(String str, int organism,int type);

  public abstract String[] getDescription(String str, int organism,int type);
  public abstract String[] getDescription(String str);

  /**
   * Default bodies: the getter returns null and the setter discards its argument, so a subclass
   * that overrides neither reports no output format.
   */
  public String getOutputFormat(){return null;};
  public void setOutputFormat(String format){};
  public abstract void setAdvanceParam(String expect,String filter, String organism_id,String description,
                                                boolean hspRsize,boolean matrixLoc, String gapped, int hits,int wordSize,String matrix,double percentIdentity);
  public abstract void setStandardAdvanceParam(String expect,boolean repeat,String description, int hits,int wordSize);
  public abstract String getDefaultValues(String str,int organism,int type);
  
  public abstract String getQuery(String Q,String Q1);
}
