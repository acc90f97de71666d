/*
 * Fixes the genome to "Fugu rubripes" with one "genomic sequence" database, and builds a blastn
 * request string that ends in an empty QUERY value.
 */
package com.braderen.common.blast.data;

public class FuguBlastParam extends BlastParameter{
  static final long serialVersionUID = -5956300972115335197L;

  public FuguBlastParam() {
    itsDatabaseArr = new String[1];
    itsDatabaseArr[0] = "genomic sequence";
    itsDefaultDatabase=itsDatabaseArr[0];

    itsGenome="Fugu rubripes";
  }
  
  public String[] getGenomeNameArr(){
    return new String[]{"Fugu rubripes"};
  }

  public String getRIDParam() {
    // The DB value is sent with spaces as '+', so the default goes out as "genomic+sequence".
    String tmpStr="WWW_BLAST_TYPE=fugu"+"&DATABASE=fugu"+"&DB_DIR_PREFIX=genomes&CMD=PUT&AUTO_FORMAT=on"
       +"&PROGRAM=blastn"+"&DB="+ getDataBase().replace(' ','+')+"&OTHER_ADVANCED="+getAdvCmd().trim().replace(' ','+');
     tmpStr+="&EXPECT=" + getExpect() +"&DESCRIPTIONS=" + getDescription() +

    "&ALIGNMENTS=" + getAlignment() + "&ALIGNMENT_VIEW=" + 0;

    if (getFilter()) tmpStr+="&FILTER=m L; R".replace(' ','+');
      tmpStr+="&QUERY=";
 
     return tmpStr;
  }

}
