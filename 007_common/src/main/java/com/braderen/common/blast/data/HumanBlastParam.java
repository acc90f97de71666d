/*
 * Offers four human databases, defaulting to "Ref RNA". getRIDParam maps the current database
 * label to a server database and type, then appends the shared blastn settings, ending in an empty
 * QUERY value.
 */
package com.braderen.common.blast.data;

public class HumanBlastParam extends BlastParameter{
  static final long serialVersionUID = 8398217496989926233L;
  
  public static int DEFAULT_DATABASE_INDEX=1;
  
  public static final String[] SUPPORTING_DATABASES_ARR={
    "genome",
    "Ref RNA",
    "Build RNA",
    "Ab initio RNA"
  };

  public HumanBlastParam() {
    // The list is the public static array itself, so a change to one of its items shows in every
    // instance.
    itsDatabaseArr = SUPPORTING_DATABASES_ARR;
    itsDefaultDatabase=itsDatabaseArr[DEFAULT_DATABASE_INDEX];
    setDataBase(itsDefaultDatabase);
    
    itsGenome="Human";
  }
  
  public String getRIDParam() {
    String tmpStr="";
    
    // Labels are matched exactly; an unmatched database leaves tmpStr empty, so the request opens
    // with "&DB_DIR_PREFIX".
    if( this.getDataBase().equals(SUPPORTING_DATABASES_ARR[0]) ){//Genome
      tmpStr="DATABASE=contig&WWW_BLAST_TYPE=hs_genome";
    }
    else if( this.getDataBase().equals(SUPPORTING_DATABASES_ARR[1]) ){//Ref RNA
      tmpStr="DATABASE=hs_refm&WWW_BLAST_TYPE=hs_genes";
    }
    else if( this.getDataBase().equals(SUPPORTING_DATABASES_ARR[2]) ){//Build RNA
      tmpStr="DATABASE=rna&WWW_BLAST_TYPE=hs_genes";
    }
    else if( this.getDataBase().equals(SUPPORTING_DATABASES_ARR[3]) ){//Ab initio RNA
      tmpStr="DATABASE=gnomon_rna&WWW_BLAST_TYPE=hs_gscan";
    }
    
    tmpStr+="&DB_DIR_PREFIX=hs_genome"+"&CMD=PUT&AUTO_FORMAT=on"+
    "&PROGRAM=blastn"+ "&SHOW_OVERVIEW=yes";

    // Here the advanced options are trimmed and their spaces turned into '+', as in the
    // other parameter classes.
    tmpStr+="&DB="+ getDataBase().replace(' ','+')+"&OTHER_ADVANCED="+ getAdvCmd().trim().replace(' ','+');
    
    tmpStr+="&EXPECT=" + getExpect() +"&DESCRIPTIONS=" + getDescription() +

   "&ALIGNMENTS=" + getAlignment() + "&ALIGNMENT_VIEW=" + 0;

   if (getFilter()) tmpStr+="&FILTER=m L; R".replace(' ','+');
   tmpStr+="&QUERY=";
 

    return tmpStr;
  }
}
