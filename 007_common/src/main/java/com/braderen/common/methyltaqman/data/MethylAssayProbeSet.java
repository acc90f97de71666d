/*
 * Records one candidate probe set for a methylation assay: up to three probe numbers (M, UM, UT,
 * with -1 meaning the slot is empty), a rating per oligo, and sets of associated primer pair
 * numbers. Callers fill in the probe numbers and per-oligo ratings, then call
 * calcAndUpdateAverageSetRating so the average reflects them. compareTo then orders sets
 * best-first by that average, with the M rating breaking ties. Collections passed to setters and
 * returned by getters are the live objects, shared with callers.
 */
package com.braderen.common.methyltaqman.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class MethylAssayProbeSet implements Comparable{
       private int itsProbeSetNo;
       private int itsSeqNo;
       /**
        * -1 marks an absent probe; calcAndUpdateAverageSetRating counts only slots that are not
        * -1, so a probe stored as -1 is never counted.
        */
       private int itsMProbeNo = -1;
       private int itsUMProbeNo = -1;
       private int itsUTProbeNo = -1;
       private int itsMethylStrandOligoType;
       private int itsSelectedPrimerPairSetIndex;    // index of associated primerpairs set
       private List itsPrimerPairSetIndexList  = new ArrayList(); // list of index of associated primerpairs set
       /**
        * Starts at -1 and changes only through setChecked; nothing in this class reads it apart
        * from getChecked.
        */
       private int itsChecked = -1;

       /**
        * A TreeSet keeps the pair numbers sorted and unique, so its elements must be mutually
        * comparable; toString prints them in that sorted order.
        */
       private Set itsAssociatedMPPairNoList   = new TreeSet();
       private Set itsAssociatedUMPPairNoList  = new TreeSet();
       private Set itsAssociatedUTPPairNoList  = new TreeSet();

       /**
        * Stays 0.0 until calcAndUpdateAverageSetRating or setAverageRating runs, and compareTo
        * reads it directly, so a stale value sorts by a stale rating.
        */
       private float itsAverageRating;
       private float itsM_OligoRating   = 0.0f;
       private float itsUM_OligoRating  = 0.0f;
       private float itsUT_OligoRating  = 0.0f;

        public void setProbeSetNo( int aProbeSetNo){
               itsProbeSetNo = aProbeSetNo;
        }
        public void setSeqNo( int aSeqNo){
               itsSeqNo = aSeqNo;
        }
        public void setMProbeNo( int aMProbeNo){
               itsMProbeNo = aMProbeNo;
        }
        public void setUMProbeNo( int aUMProbeNo){
               itsUMProbeNo = aUMProbeNo;
        }
        public void setUTProbeNo( int aUTProbeNo){
               itsUTProbeNo = aUTProbeNo;
        }
        public void setMethylStrandOligoType( int aMethylStrandOligoType){
               itsMethylStrandOligoType = aMethylStrandOligoType;
        }
        public void setChecked( int aChecked){
               itsChecked = aChecked;
        }

        public int getProbeSetNo(){
               return itsProbeSetNo;
        }
        public int getSeqNo(){
               return itsSeqNo;
        }
        public int getMProbeNo(){
               return itsMProbeNo;
        }
        public int getUMProbeNo(){
               return itsUMProbeNo;
        }
        public int getUTProbeNo(){
               return itsUTProbeNo;
        }
        public int getMethylStrandOligoType(){
               return itsMethylStrandOligoType;
        }
        public void setPrimerPairSetIndexList( List aPrimerPairSetIndexList){
               itsPrimerPairSetIndexList = aPrimerPairSetIndexList;
        }
        public  List getPrimerPairSetIndexList( ){
               return itsPrimerPairSetIndexList;
        }
        public void setSelectedPrimerPairSetIndex( int aSelectedPrimerPairSetIndex){
               itsSelectedPrimerPairSetIndex = aSelectedPrimerPairSetIndex;
        }
        public int getSelectedPrimerPairSetIndex( ){
               return itsSelectedPrimerPairSetIndex;
        }
        public int getChecked(){
               return itsChecked;
        }
        /**
         * Intersects the stored set with the given one via retainAll, keeping only pair numbers
         * present in both; for example, {1,3,5} with {3,5,7} leaves {3,5}. The copy branch runs
         * only when the field is null, which happens only after setAssociatedMPPairNoList(null).
         * The field starts as an empty TreeSet, and intersecting an empty set leaves it empty.
         */
        public void addToAssociatedMPPairNoList(Set aMPPairNoList){
               if( itsAssociatedMPPairNoList == null ) {

                       itsAssociatedMPPairNoList = new TreeSet();
                       itsAssociatedMPPairNoList.addAll( aMPPairNoList);

               } else
                       itsAssociatedMPPairNoList.retainAll( aMPPairNoList);

        }
        /**
         * Stores the caller's set itself, so later changes by either side are seen by both, and
         * addToAssociatedMPPairNoList then modifies that same set.
         */
        public void setAssociatedMPPairNoList(Set aAssociatedMPPairNoList){
               itsAssociatedMPPairNoList = aAssociatedMPPairNoList;
        }
        public Set getAssociatedMPPairNoList( ){
              return itsAssociatedMPPairNoList;
        }
        public void setAssociatedUMPPairNoList(Set aAssociatedUMPPairNoList){
               itsAssociatedUMPPairNoList = aAssociatedUMPPairNoList;
        }
        public Set getAssociatedUMPPairNoList( ){
              return itsAssociatedUMPPairNoList;
        }
        public void setAssociatedUTPPairNoList(Set aAssociatedUTPPairNoList){
               itsAssociatedUTPPairNoList = aAssociatedUTPPairNoList;
        }
        public Set getAssociatedUTPPairNoList( ){
              return itsAssociatedUTPPairNoList;
        }
        public float getAverageRating(){
               return itsAverageRating;
        }
        public void setAverageRating( float aAverageRating){
               itsAverageRating = aAverageRating;
        }
        public float getM_OligoRating(){
               return itsM_OligoRating;
        }
        public void setM_OligoRating( float aM_OligoRating){
               itsM_OligoRating = aM_OligoRating;
        }
        public float getUM_OligoRating(){
               return itsUM_OligoRating;
        }
        public void setUM_OligoRating( float aUM_OligoRating){
               itsUM_OligoRating = aUM_OligoRating;
        }
        public float getUT_OligoRating(){
               return itsUT_OligoRating;
        }
        public void setUT_OligoRating( float aUT_OligoRating){
               itsUT_OligoRating = aUT_OligoRating;
        }



        /**
         * Sums all three ratings but divides only by the number of filled probe slots, so an empty
         * slot's rating must be 0 for a true mean. Example: M 80, UM 60 and a UT slot of -1 with
         * rating 0 give (80+60+0)/2 = 70.
         */
        public void calcAndUpdateAverageSetRating(){
               int mCount = 0;
               float mAverageRating = 0.0f;
               if( itsMProbeNo != -1)
                  mCount++;
               if( itsUMProbeNo != -1)
                  mCount++;
               if( itsUTProbeNo != -1)
                  mCount++;

               // With all three slots at -1, mCount is 0 and the float division yields NaN or
               // infinity instead of throwing.
               mAverageRating = ( itsM_OligoRating + itsUM_OligoRating + itsUT_OligoRating )/mCount;
               itsAverageRating = mAverageRating;

        }


   // Function for sorting
        public int compareTo(Object o )  {

              // Any other type makes the cast throw ClassCastException. A higher average sorts
              // first (returns -1), and equal averages fall back to the higher M rating first; for
              // example, averages 70 and 70 with M ratings 80 and 75 return -1 for the 80 set. If
              // either average is NaN, every comparison is false and 0 is returned.
              MethylAssayProbeSet mAssayProbeSet = (MethylAssayProbeSet ) o;

              if (this.getAverageRating() > mAssayProbeSet.getAverageRating() ) {
                return -1;
              }
              else if (this.getAverageRating() < mAssayProbeSet.getAverageRating() ) {
                return 1;
              }
              else if (this.getAverageRating() == mAssayProbeSet.getAverageRating() ) {

                      if( this.getM_OligoRating() > mAssayProbeSet.getM_OligoRating() ) {
                          return -1;
                      }
                      else if( this.getM_OligoRating() < mAssayProbeSet.getM_OligoRating() ) {
                          return 1;
                      }

            }

            return 0;

        }

    public String toString() {
           String mTestString = new String( );

           // Builds a single line ending in a newline; of the three oligo ratings only the M
           // rating is included, and each collection prints through its own toString.
           mTestString += "SeqNo: " + itsSeqNo + " > SetNo: " + itsProbeSetNo + " > SetAverageRating: " + itsAverageRating +
                          " > M_OligoRating: "+itsM_OligoRating +
                          " >MProbeNo: " +itsMProbeNo +" >UMProbeNo: "+itsUMProbeNo+" >UTProbeNo: "+itsUTProbeNo+
                          " > Oligo Type: "+itsMethylStrandOligoType+
                          " >  Selecte PrimerPair SetNo: "+itsSelectedPrimerPairSetIndex +
                          "  >  PrimerPair Set Index List:"+itsPrimerPairSetIndexList+
                          "  >  Associated MPPairNo List:"+itsAssociatedMPPairNoList+
                          "  >  Associated UMPPairNo List:"+itsAssociatedUMPPairNoList+
                          "  >  Associated UTPPairNo List:"+itsAssociatedUTPPairNoList+"\n";

           return mTestString;
     }

}
