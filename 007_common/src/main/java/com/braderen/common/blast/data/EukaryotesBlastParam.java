/*
 * Covers four eukaryote genomes and builds a blastn request string from whichever one is selected.
 * The first two use the microbial form with a numeric id from itsGenomeIdArr; the last two use a
 * whole-genome form with a fixed database. As an observer, update swaps the database list between
 * {"DNA"} and {"Genomic"} by genome, then resets the default database to its first entry. Expect
 * choices run from 0.0001 to 1000, with 10 as the default.
 */
package com.braderen.common.blast.data;

import java.util.Arrays;
import java.util.Observable;

//Eukaryotes: supporting organism database.

public class EukaryotesBlastParam extends BlastParameter{
  static final long serialVersionUID = -1516528747872506636L;
  private String[] itsDatabaseArr_1;
  private String[] itsDatabaseArr_2;
  public static final String[] SUPPORTING_GENOMES_ARR={
    "Encephalitozoon cuniculi",
    "Giardia lamblia ATCC 50803",
    "Drosophila pseudoobscura",
    "Apis mellifera",
   };
   public static int DEFAULT_DATABASE_INDEX=0;
   public static int DEFAULT_GENOME_INDEX =0;

   protected String itsDefaultGenome;
   protected String[] itsGenomeNameArr;

   /**
    * Ids pair by position with the first two genome names; getRIDParam looks up only these two.
    */
   protected String[] itsGenomeIdArr={"6035","184922"};
   
   private int itsGenomeIndex=DEFAULT_GENOME_INDEX;

  public EukaryotesBlastParam() {
    super();
    this.itsGenomeNameArr=SUPPORTING_GENOMES_ARR;
    this.itsDefaultGenome=itsGenomeNameArr[DEFAULT_GENOME_INDEX];
    itsDatabaseArr_1 = new String[1];
    itsDatabaseArr_1[0] = "DNA";
    itsDatabaseArr_2 = new String[1];
    itsDatabaseArr_2[0] = "Genomic";
    itsDatabaseArr = new String[1];
    itsDatabaseArr[0] = "DNA";
    itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];

    itsExpectArr=new String[7];
    itsExpectArr[0] = "0.0001";
    itsExpectArr[1] = "0.001";
    itsExpectArr[2] = "0.01";
    itsExpectArr[3] = "1";
    itsExpectArr[4] = "10";
    itsExpectArr[5] = "100";
    itsExpectArr[6] = "1000";
    itsDefaultExpect = itsExpectArr[4];
  }
  
  public String getDefaultGenome(){
    return itsDefaultGenome;
  }

  public String[] getGenomeNameArr(){
    return itsGenomeNameArr;
  }
  
  public void setGenomeIndex(int index){
    this.itsGenomeIndex=index;
  }
  
  public int getGenomeIndex(){
    return itsGenomeIndex;
  }
  
  public String getRIDParam(){
    String tempStr="";
    String genome=getGenome();

    if ((genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0])||
        genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1])
       )
        ) {
    // indexOf is case-sensitive and reads itsGenomeNameArr, so the genome must equal the name at
    // position 0 or 1 exactly. For example, "Giardia lamblia ATCC 50803" finds index 1 and gives
    // DATABASE=184922.
    int index=Arrays.asList(itsGenomeNameArr).indexOf( genome );
    String id=itsGenomeIdArr[index];
    
    tempStr+="WWW_BLAST_TYPE=Microbial&DATABASE="+id+"&typeofquery=DNA"+"&typeofdb=DNA"+"&blastprogram=blastn"+
                       "&CLIENT=web&SERVICE=plain&TAXID_LIST=yes&PAGE=Nucleotides&DB_DIR_PREFIX=Microbial&AUTO_FORMAT=Semiauto";              
     }
    else if (genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[2])){
      //Drosophila pseudoobscura
      tempStr+="DATABASE=dpWGS"+"&WWW_BLAST_TYPE=dp_genome"+"&DB_DIR_PREFIX=genomes&AUTO_FORMAT=on";
    }
    else if (genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[3])){
      //Apis mellifera
      tempStr+="DATABASE=hbWGS"+"&WWW_BLAST_TYPE=hbee_genome"+"&DB_DIR_PREFIX=genomes&AUTO_FORMAT=on";
    }

    // A genome matching none of the four leaves the prefix empty, so the request opens with
    // "&PROGRAM=blastn".
    tempStr+= "&PROGRAM=blastn"; 

    tempStr+="&CMD=PUT"+"&OTHER_ADVANCED="+ getAdvCmd().trim().replace(' ','+');
    
     tempStr+="&EXPECT=" + getExpect() +"&DESCRIPTIONS=" + getDescription() +"&ALIGNMENTS=" + getAlignment();

     tempStr+="&ALIGNMENT_VIEW=" + 0;
     
     if (getFilter()) tempStr+="&FILTER=L";
     tempStr+="&QUERY=";

  return tempStr;
}

/**
 * Reads names from itsGenomeNameArr, which setGenomeNameArr can replace, while getRIDParam matches
 * against the fixed SUPPORTING_GENOMES_ARR.
 */
public void update(Observable o, Object obj){
    String genome=getGenome();

    if( genome.equalsIgnoreCase(this.itsGenomeNameArr[2]) || 
        genome.equalsIgnoreCase(this.itsGenomeNameArr[3])
      ){
      itsDatabaseArr=arrayCopy(itsDatabaseArr_2,itsDatabaseArr);
    }
    else
      itsDatabaseArr=arrayCopy(itsDatabaseArr_1,itsDatabaseArr);
    
    itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
  }

  /**
   * Returns a new array holding src's items and does not read dest. Because it is a copy, later
   * changes to itsDatabaseArr do not reach the two private source lists.
   */
  private String[] arrayCopy(String[] src, String[] dest){
    int len=src.length;
    String[] des=new String[len];
    for(int i=0;i<len;i++)des[i]=src[i];
    return des;
  }

  public void setGenomeNameArr(String[] genomes){
    itsGenomeNameArr=genomes;
  }
}
