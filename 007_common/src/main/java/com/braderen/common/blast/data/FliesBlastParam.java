/*
 * Offers three insect choices with Genomic and mRNA databases, defaulting to mRNA. getRIDParam
 * maps the selected genome and database to server database names, then appends the shared blastn
 * settings. update only resets the default database to entry 1 of the current list.
 */
package com.braderen.common.blast.data;

import java.util.Observable;

//Flies: supporting organism database.

public class FliesBlastParam extends BlastParameter{
  static final long serialVersionUID = 11269733838170827L;
  public static int DEFAULT_DATABASE_INDEX=1;
  public static int DEFAULT_GENOME_INDEX =0;

  private String[] itsDrosoDatabaseArr;
  private String[] itsOtherDatabaseArr;

  public static final String[] SUPPORTING_GENOMES_ARR={
    "Drosophila melanogaster",
    "Anopheles gambiae",
    "All Species"
   };
   protected String itsDefaultGenome;
   protected String[] itsGenomeNameArr;
   
   public FliesBlastParam() {
     super();
     this.itsGenomeNameArr=SUPPORTING_GENOMES_ARR;
     this.itsDefaultGenome=itsGenomeNameArr[DEFAULT_GENOME_INDEX];

     itsDatabaseArr = new String[2];
     itsDatabaseArr[0] = "Genomic";
     itsDatabaseArr[1] = "mRNA";
     itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
     // The default is also written as the current database, so getRIDParam sees "mRNA" before any
     // selection is made.
     this.setDataBase(itsDefaultDatabase);

     itsDrosoDatabaseArr=new String[2];
   }
  
  public String getDefaultGenome(){
    return itsDefaultGenome;
  }

  public String[] getGenomeNameArr(){
    return itsGenomeNameArr;
  }
  
  public void update(Observable o, Object obj){
    itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
  }

  private String[] arrayCopy(String[] src, String[] dest){
    int len=src.length;
    String[] des=new String[len];
    for(int i=0;i<len;i++)des[i]=src[i];

    // Besides copying, this resets the default database from itsDatabaseArr, not from the returned
    // copy.
    itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
    return des;
  }

  public String getRIDParam(){
    String genome=getGenome();
    String tmpStr = "";
    
    if(genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[0]))
    //Drosophila melanogaster
    {
	   // This is an exact, case-sensitive match on "Genomic"; any other database value, including
	   // "mRNA", takes the second form.
	   if( getDataBase().equals( itsDatabaseArr[0] ))
        tmpStr+="DATABASE=dm_genomic" +"&WWW_BLAST_TYPE=dm_gene";
       else
         tmpStr+="DATABASE=dm" +"&WWW_BLAST_TYPE=dm_gene";
    }
    else if(genome.equalsIgnoreCase(SUPPORTING_GENOMES_ARR[1]))
    //Anopheles gambiae
    {
	   // For "Anopheles gambiae" with "mRNA", the request starts
	   // "DATABASE=ag_mrna&WWW_BLAST_TYPE=agamb_gene".
	   if( getDataBase().equals( itsDatabaseArr[0] ))
         tmpStr+="DATABASE=agambiae"+"&WWW_BLAST_TYPE=agamb_genome";
       else
         tmpStr+="DATABASE=ag_mrna"+"&WWW_BLAST_TYPE=agamb_gene";
    }
    else{
	    // Any genome but the first two, "All Species" included, uses insect-wide databases; the
	    // mRNA case sends DATABASE twice, once per species.
	    if( getDataBase().equals( itsDatabaseArr[0] ))
		tmpStr+="DATABASE=insects_genomic"+ "&WWW_BLAST_TYPE=insect_db";
	    else
		tmpStr+="DATABASE=dm&DATABASE=ag_mrna"+ 
			"&WWW_BLAST_TYPE=insect_db";
    }
    
    tmpStr+="&DB_DIR_PREFIX=genomes&CMD=PUT&AUTO_FORMAT=on"+
      "&PROGRAM=blastn"+"&OTHER_ADVANCED="+getAdvCmd().trim().replace(' ','+');
    
    tmpStr+="&EXPECT=" + getExpect() +"&DESCRIPTIONS=" + getDescription() +"&ALIGNMENTS=" + getAlignment();
    tmpStr+="&ALIGNMENT_VIEW=" + 0; 

     // Spaces turn to '+', so the request carries "FILTER=m+L;+R".
     if (getFilter()) tmpStr+="&FILTER=m L; R".replace(' ','+');
     tmpStr+="&QUERY=";
    
    return tmpStr;
  }

  public void setGenomeNameArr(String[] genomes){
    itsGenomeNameArr=genomes;
  }

}
