/*
 * Loads the primer data for one sequence and serves it through an oligo import interface. The
 * constructor stores the sequence number and SNP flag, then calls init. For SNP sequences, init
 * sets empty state. Otherwise it reads the primer pair list and one primer pair from the database
 * module, keeps the sense and antisense bases, and adds a position record to the selected list.
 */
package com.braderen.oligoproject.sybrgreen.data;

import com.braderen.common.oligo.data.IOligoImport;
import com.braderen.common.oligo.data.TPrimerPair;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.DBModuleFactory;

import java.util.ArrayList;
import java.util.List;

public class SYBRGreenImport implements IOligoImport{
  private List itsPrimerList;
  /**
   * Not cleared in init, so each non-SNP init call appends one more TPrimerPair.
   */
  private List itsSelPrimerList= new ArrayList();
  private String[] itsPrimerSeq;
  private int itsSeqNo;
  private boolean isSnp;
  private boolean isImported;

    public SYBRGreenImport(int selSeqID, boolean isSnp){
      itsSeqNo =selSeqID;
      this.isSnp = isSnp;
      init();
    }

  public void init(){
      if(isSnp){
        itsPrimerList=new ArrayList();
        itsPrimerSeq = new String[2];
        int i;
        for(i = 0; i< itsPrimerSeq.length; i++){
          itsPrimerSeq[i] ="";
        }
        isImported=false;
      } else {
    	  itsPrimerList= DBModuleFactory.getSYBRGreenPrimerModule().getTPrimerPairList(itsSeqNo);
    	  PrimerPair primer= DBModuleFactory.getSYBRGreenPrimerModule().getPrimerPair(itsSeqNo);
    	  String senseOligo= primer.getSensePrimer().getBases();
    	  String antiOligo= primer.getAntiSensePrimer().getBases();
    	  itsPrimerSeq=new String[2];
    	  itsPrimerSeq[0]= senseOligo;
    	  itsPrimerSeq[1]=antiOligo;
    	  TPrimerPair tprimer = new TPrimerPair();
    	  // The sense begin is its start position minus one.
    	  tprimer.iB0= primer.getSensePrimer().getstartPos()-1;
    	  tprimer.iL0= primer.getSensePrimer().getLength();
    	  tprimer.iL1= primer.getAntiSensePrimer().getLength();
    	  // The antisense begin is its start position minus its length; for example, start 120 and
    	  // length 20 give 100.
    	  tprimer.iB1= primer.getAntiSensePrimer().getstartPos()- tprimer.iL1;
    	  itsSelPrimerList.add(tprimer);
    	  // The imported flag follows only the pair list; the selected entry is added either way.
    	  if(itsPrimerList.size() ==0){
    		    isImported=false;
    		  return;
    	  } else{
    		  isImported=true;
    	  }
      }
    }


  public List getAllOligoList(){
    return itsPrimerList;
  }

  public String[] getOligoSeq(){
    return itsPrimerSeq;
  }

  public List getSelectedOlgo(){
    return itsSelPrimerList;
  }

  public boolean isImported(){
    return this.isImported;
  }

  public void setImported(boolean isImported){
    this.isImported = isImported;
  }
}
