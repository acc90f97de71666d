/*
 * Collects BLAST XML tag values into a list of CHomologySeq hits, each holding HomologyRegion
 * entries, as a SAX-driven parser reports tag ends through onTagEnd. Hit_num opens a new hit,
 * Hsp_num opens a new region, the HSP tags fill that region, and Hsp_midline attaches it to the
 * current hit, so the code depends on that element order. At Hsp_align-len the identity percentage
 * is computed, and the region and hit are marked checked or unchecked from the blast type, genome
 * type and e-value threshold.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

import org.xml.sax.Attributes;

public class BlastResultHandler implements BlastTagListener{

  private boolean flag = false;
  
  /**
   * Hits in arrival order; hit-level tags look up index currentHit - 1, so Hit_num values must run
   * 1, 2, 3 in step with the additions.
   */
  private List seqList = new ArrayList();
  
  private CHomologySeq seqTemplate = new CHomologySeq();
  
  private HomologyRegion currentRegion = new HomologyRegion();
  
  private int genomeType = 1;

  private int unusedCount;
  
  private BigString sequenceBuffer;
  
  private int identityCount;
  
  private int alignLength;
  
  private BlastSearchInfo searchInfo;
  
  private int identityPercent;
  
  /**
   * Sum of the integer identity percentages of a hit's HSPs, reset at Hit_def; two HSPs at 90 and
   * 80 give 170.
   */
  private float totalIdentity = 0.0f;
  
  private int hspCount;
  
  String[] tagNames = {"BlastOutput","Hit_id","Hit_def","Hit_num","Hsp_bit-score","Hsp_evalue","Hsp_query-from","Hsp_query-to",
                       "Hsp_midline","Hsp_align-len","Hsp_identity","Iteration_message","Hit_hsps","Hsp_num","Hit_accession"};

  private HashSet tagSet = new HashSet();

  private TreeMap hspNumsByHit = new TreeMap();

  private int currentHit = 0;

  public BlastResultHandler(BlastSearchInfo searchInfo){
    tagSet.addAll(Arrays.asList(tagNames));
    genomeType = searchInfo.getGenomeType();
    sequenceBuffer = new BigString();
    this.searchInfo = searchInfo;
  }
  
  @Override
  public boolean isOfInterest(String name){
    return tagSet.contains(name);
  }
  
  
  
  @Override
  public synchronized void onTagEnd(String name, String value, Attributes attrs){
    double eValDouble = 0.0;
    CHomologySeq seq;
    // If the value is not an integer, valueOf throws before any hit is added, and currentHit keeps
    // its previous value.
    if (name.equals("Hit_num")){
      try{
        hspCount = 0;
        currentHit = Integer.valueOf(value);
        seq = new CHomologySeq();
        seqList.add(seq);
      }
      catch (Exception e){
        e.printStackTrace();
      }

    }
    
    if (name.equals("Hit_id")){
      
      seq = (CHomologySeq) seqList.get(currentHit - 1);
      // The region list is created here, so Hit_id must arrive before the hit's first Hsp_midline
      // adds to it.
      seq.setHomologyRegionList(new ArrayList());
      seq.setSeqReference(value);
    }
    if (name.equals("Hsp_num")){
      hspCount++;
      currentRegion = new HomologyRegion();
      Integer hitInt = new Integer(currentHit);
      ArrayList hspNumsThisSeq = null;
      if (!hspNumsByHit.keySet().contains(hitInt)){
        hspNumsThisSeq = new ArrayList();
      }
      else hspNumsThisSeq = (ArrayList)hspNumsByHit.get(hitInt);
      try{
        hspNumsThisSeq.add(new Integer(Integer.parseInt(value)));
      }
      catch (Exception e){
        e.printStackTrace();
      }
      hspNumsByHit.put(hitInt, hspNumsThisSeq);
    }
    if (name.equals("Hit_def")){
      seq = (CHomologySeq) seqList.get(currentHit - 1);
      seq.setSeqDefinition(value);
      totalIdentity = 0.0f;
    }
    if (name.equals("Hsp_bit-score")){
      
     
      seq = (CHomologySeq) seqList.get(currentHit -1);
      seq.setScore(value);
      
    }else if (name.equals("Hsp_evalue")){
      // Normalizes values such as "0" to "0.0" and "e-10" to "1e-10" so they parse as doubles;
      // other unparsable text throws NumberFormatException out of this method.
      if (value.equals("0")){
        value = "0.0";
      }
      if ((value.indexOf("e") != -1) && (value.substring(0, value.indexOf("e")).equals(""))){
        value = "1" + value;
      }
        eValDouble = Double.parseDouble(value);
        seq = (CHomologySeq) seqList.get(currentHit -1);
        if (genomeType == 2 || genomeType == 4){
          currentRegion.setEVal(value);
          if (hspCount == 1){
            
            seq.setEValue(String.valueOf(value));
          }
        }
        else{
          currentRegion.setEVal(value);
          if (hspCount == 1){
            seq.setEValue(String.valueOf(value));
          }
        }

      
    }else if (name.equals("Hsp_query-from")){
      currentRegion.setFromVal(Integer.parseInt(value));
    }else if (name.equals("Hsp_query-to")){
      currentRegion.setToVal(Integer.parseInt(value));
    }else if (name.equals("Hsp_identity")){
      identityCount = Integer.valueOf(value);
    }else if (name.equals("Hsp_align-len")){
      alignLength = Integer.valueOf(value);
        float identityDecimal = 0;
        int identityPercent = 0;
        boolean useRegion = true;
        // For 45 identities over 50 aligned bases the ratio is 0.9 and the percentage 90; with no
        // identities the division is skipped and the result is 0.
        if (identityCount != 0.0f){
          identityDecimal = ((float)identityCount/(float)alignLength);
        }
        identityPercent = (int)(identityDecimal * 100);
        this.identityPercent = identityPercent;
        totalIdentity += this.identityPercent;
        seq = (CHomologySeq) seqList.get(currentHit - 1);
        
        //check if regions are within bounds
        if (searchInfo.getBlastType() == 7){
          // Blast type 7: the hit is checked unless its first e-value is zero, and the region is
          // checked only if its identity does not exceed the search's identity limit.
          if ((!seq.getEValue().equals("0.0") && !seq.getEValue().equals("0"))){
            seq.setChecked(true);
          }
          else {
            seq.setChecked(false);
          }
          if (this.identityPercent > searchInfo.getIdentities()){
            currentRegion.setChecked(false);
          }
          else {
            currentRegion.setChecked(true);
          }
        }
        else {
          double eVal = Double.valueOf(currentRegion.getEVal());
          float percentIdentity = 0;
          if (alignLength != 0.0f){
            // Both operands are ints, so the quotient is truncated before multiplying: 100 of 100
            // gives 100, 95 of 100 gives 0.
            percentIdentity = (identityCount / alignLength) * 100;
          }
          // A region matching the whole query with every base identical starts out unchecked;
          // genome type 4 keeps this result, as no later branch covers it.
          if (searchInfo.getSeqLen() == identityCount && percentIdentity == 100)
            useRegion = false;
          if (genomeType == 2){
            if (searchInfo.getThrshldEVal() == 0){
              // && binds tighter than ||, so an e-value of "0" alone marks the region unchecked,
              // while "0.0" does so only with a full-length identity count.
              if(searchInfo.getSeqLen() == identityCount && currentRegion.getEVal().equals("0.0") || currentRegion.getEVal().equals("0")){
                useRegion = false; //it's a perfect match of the entire sequence
              }
              else {
                useRegion = true;
              }

            }
            else {
              if (eVal <= searchInfo.getThrshldEVal()){
                  useRegion = false;
              }
              else {
                  useRegion = true;
              }
            }
          }
          // For genome types 3 and 1 the region is always checked, overriding the earlier result.
          if (genomeType == 3 && searchInfo.getBlastType() != 4){
            useRegion = true;
          }
          if (genomeType == 3 && searchInfo.getBlastType() == 4){
            useRegion = true;
          }
          if (genomeType == 1){
            useRegion = true;
          }

          currentRegion.setChecked(useRegion);
          // bScore is parsed from the hit's stored e-value, which comes from its first HSP, so the
          // hit-level decision below uses that value rather than this region's.
          double bScore = Double.valueOf(seq.getEValue());
          if (genomeType == 2){
            if (searchInfo.getThrshldEVal() == 0){
              if (searchInfo.getSeqLen() == identityCount && bScore <= searchInfo.getThrshldEVal()){
                useRegion = false; //it's a perfect match of the entire sequence

              }
              else {
                  useRegion = true;
              }

            }
            else {
              if (bScore <= searchInfo.getThrshldEVal()){
                  useRegion = false;
              }
              else {
                  useRegion = true;
              }
            }
          }
          if (genomeType == 3){
            // With a zero threshold and a blast type other than 4, the hit is checked only when it
            // does not cover the full query length and its e-value is above zero.
            if (searchInfo.getThrshldEVal() == 0 && searchInfo.getBlastType() != 4){
              if (searchInfo.getSeqLen() != identityCount && !(bScore <= searchInfo.getThrshldEVal())){
                useRegion = true;
              }
              else{
                useRegion = false;
              }
            }
            else {
              if (bScore <= searchInfo.getThrshldEVal()){
                  useRegion = false;
              }
              else {
                  useRegion = true;
              }
            }

          }
          if (genomeType == 1){
            if (bScore <= searchInfo.getThrshldEVal()){
              useRegion = false;
            }
            else {
              useRegion = true;
            }
          }

          // The hit's flag is rewritten at every HSP, so the decision for its last HSP stands.
          seq.setChecked(useRegion); 
          
        }
        
        currentRegion.setIdentities(identityPercent);
        
        //for the first HSP of a hit, apply the region decision to the sequence as well
        if (genomeType == 2 && hspCount == 1 && searchInfo.getBlastType() != 7){
          seq.setChecked(useRegion);
        }
        
    }else if (name.equals("Hsp_midline")){
        seq = (CHomologySeq) seqList.get(currentHit - 1);
        if (searchInfo.getBlastType() == 7){
          // For blast type 7 the region is checked when its identity is below the search's
          // identity limit; otherwise the flag set at Hsp_align-len stays.
          if (currentRegion.getIdentities() < searchInfo.getIdentities()){
            currentRegion.setChecked(true);
          }
          else if (identityPercent < searchInfo.getIdentities()){
            currentRegion.setChecked(true);
          }
        }

        seq.getHomologyRegionList().add(currentRegion);

    }else if (name.equals("Iteration_message")){
      
    }
    
  }
  
  public List getSeqs(){
    return seqList;
  }
  
  public List getRegions(){
    return seqTemplate.getHomologyRegionList();
  }
  
  public int getMode(){
    return genomeType;
  }
  
  public void finishParsing(){
    CHomologySeq currentSeq;
    ListIterator seqIterator = seqList.listIterator();
    while (seqIterator.hasNext()){
      currentSeq = (CHomologySeq) seqIterator.next();
    }
  }
  
  public float getTotalIdentity(){
    return totalIdentity;
  }
  
}
