/*
 * Fixes blastn parameters to the single "drosoph" database and one genome. getRIDParam strings the
 * inherited settings into an ampersand-joined request that ends in an empty QUERY value, so the
 * query sequence has to be appended after it.
 */
package com.braderen.common.blast.data;

public class DrosophilaBlastParam extends NCBIBlastParam{
  static final long serialVersionUID = 8168907329871299329L;

public DrosophilaBlastParam() {
    super();
    itsDatabaseArr = new String[1];
    itsDatabaseArr[0] = "drosoph";
  }

  public String[] getGenomeNameArr(){
    return new String[]{"Drosophila melanogaster"};
  }

  public String getRIDParam() {
    String tmpStr="WORD_SIZE=11&CLIENT=web&SERVICE=plain&PAGE=Nucleotides&CMD=Put&AUTO_FORMAT=yes";
    tmpStr += "&PROGRAM=blastn"; 
    tmpStr += "&DATABASE=" + getDataBase();     
    // Spaces become '+', so the value sent is "Drosophila+melanogaster+[ORGN]".
    tmpStr+= "&ENTREZ_QUERY="+ "Drosophila melanogaster [ORGN]".replace(' ','+');
    tmpStr+="&OTHER_ADVANCED=" + getAdvCmd().trim().replace(' ','+');

     tmpStr+="&EXPECT=" + getExpect() +"&DESCRIPTIONS=" + getDescription() + 
             "&ALIGNMENTS=" + getAlignment() ;
    
     tmpStr+="&ALIGNMENT_VIEW=" + 0;

     if (getNcbiGi()) tmpStr += "&NCBI_GI=yes";

     if (getFilter())

      tmpStr+="&FILTER=L";
     
     tmpStr+="&QUERY=";
    
    return tmpStr;
  }
}
