/*
 * Keeps BLAST search info lists keyed by the decimal text of a sequence id, and leaves building
 * the base strings to send to BLAST, for a single sequence or a mux number, to subclasses.
 */
package com.braderen.common.blast.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBlastUtility {
   protected Map itsBlastSearchInfoMap = new HashMap();
   
   /**
    * 
    * @param seqId Sequence id
    * @param itsBlastSearchInfo BlastSearchInfo
    */
   public abstract String getBasesForBlast(int seqId, BlastSearchInfo itsBlastSearchInfo) throws Exception;
   public List getBlastSearchInfo(int seqId){
      // The key is built as seqId+"", so entries must be stored under String keys; an id with no
      // entry yields null.
      return (List) itsBlastSearchInfoMap.get(seqId+"");
   }
   public abstract String getMuxBasesForBlast(int aMuxNo, BlastSearchInfo itsBlastSearchInfo) throws Exception;
    
}
