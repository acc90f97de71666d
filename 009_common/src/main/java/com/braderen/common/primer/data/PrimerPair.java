/*
 * Pairs a sense and an antisense Primer with pair-level results: product length, Tm, optimal Ta,
 * rating, demerit, cross-dimer ΔG and bond counts, ambiguous bases, status, a checked value and
 * numbering. Equality and hashing look only at the bases of the two primers, so pairs with the
 * same sequences but different positions or scores count as equal in hash-based collections. The
 * copy constructor shares the two Primer objects and copies only the scalar fields.
 */
package com.braderen.common.primer.data;

public class PrimerPair {
	
	private int itsSeqNo;
        
        /**
         * Pair number and checked value start at 0; every other number starts at 0 too and the
         * status starts as null.
         */
        private int itsPrimerPairNo = 0;

	private int itsProdLength;

	private float itsProdTm;

	private float itsProdTaOpt;
	
	private float itsPairRating;
        
        private int itsChecked = 0;
        
        private float itsPairDemerit;

	private float itsCrossDimerDgIntr;

	private float itsCrossDimerDg3End;

     	private int itsCrossDimerBondsIntr;

     	private int itsCrossDimerBonds3End;
     	
     	private String itsStatus;

     	private float itsAmbiguousBases;

	private Primer itsSensePrimer;

	private Primer itsAntiSensePrimer;   
	
	public Primer getSensePrimer() {
		return itsSensePrimer;
	}

	public void setSensePrimer(Primer sensePrimer) {
		this.itsSensePrimer = sensePrimer;
	}

	public Primer getAntiSensePrimer() {
		return itsAntiSensePrimer;
	}

	public void setAntiSensePrimer(Primer antiSensePrimer) {
		this.itsAntiSensePrimer = antiSensePrimer;
	}
	
	/**
	 * Creates two empty primers so both getters return non-null objects; the two-argument
	 * constructor keeps whatever it is given, null included.
	 */
	public PrimerPair() {
		
		itsSensePrimer = new Primer();
		
		itsAntiSensePrimer = new Primer();
	}
	
	public PrimerPair(Primer senseOligo, Primer antisenseOligo) {
		this.itsSensePrimer = senseOligo;
		this.itsAntiSensePrimer = antisenseOligo;
	}

        /**
         * The new pair refers to the same Primer objects, so a change made to a primer through one
         * pair is seen through the other.
         */
        public PrimerPair(PrimerPair primerPair) {
		
		this(primerPair.itsSensePrimer,  primerPair.itsAntiSensePrimer);
                
                this.itsSeqNo = primerPair.itsSeqNo;
                this.itsPrimerPairNo = primerPair.itsPrimerPairNo;
                this.itsChecked = primerPair.itsChecked;
                this.itsPairRating = primerPair.itsPairRating;
                this.itsProdLength = primerPair.itsProdLength;
                this.itsProdTm   = primerPair.itsProdTm;
                this.itsProdTaOpt  = primerPair.itsProdTaOpt;
                this.itsCrossDimerDgIntr = primerPair.itsCrossDimerDgIntr;
                this.itsCrossDimerDg3End   = primerPair.itsCrossDimerDg3End;
                this.itsCrossDimerBondsIntr  = primerPair.itsCrossDimerBondsIntr;
                this.itsCrossDimerBonds3End = primerPair.itsCrossDimerBonds3End;
                this.itsAmbiguousBases = primerPair.itsAmbiguousBases;
                this.itsPairDemerit = primerPair.itsPairDemerit;
                this.itsStatus = primerPair.itsStatus;

		
	}

      public void setSeqNo(int seqNo){
        
        itsSeqNo = seqNo;
      }
      public void setPairRating(float pairRating){
        
        itsPairRating = pairRating;
      }
      public void setCrossDimerDgIntr(float crossDimerDgIntr){
        
        itsCrossDimerDgIntr = crossDimerDgIntr;
      }
      public void setCrossDimerDg3End(float crossDimerDg3End){
        
        itsCrossDimerDg3End = crossDimerDg3End;
      }
      public void setCrossDimerBondsIntr(int crossDimerBondsIntr){
        
        itsCrossDimerBondsIntr = crossDimerBondsIntr;
      }
      public void setCrossDimerBonds3End(int crossDimerBonds3End){
        
        itsCrossDimerBonds3End = crossDimerBonds3End;
      }
      public void setAmbiguousBases(float ambiguousBases){
        
        itsAmbiguousBases = ambiguousBases;
      }
      public void setProdLength(int prodLength){
        
        itsProdLength = prodLength;
      }
      public void setProdTm(float prodTm){
        
        itsProdTm = prodTm;
      }
      public void setProdTaOpt(float prodTaOpt){
        
        itsProdTaOpt = prodTaOpt;
      }
 
	
	//getter methods
	 public int getSeqNo(){
		
		return itsSeqNo;
	}

    public float getPairRating(){
		
		return itsPairRating;
	}

    public int getProdLength(){
		
		return itsProdLength;
	}

    public float getProdTm(){
		
		return itsProdTm;
	}

     public float getProdTaOpt(){
		
		return itsProdTaOpt;
	}
	
	public float getCrossDimerDgIntr(){
		return itsCrossDimerDgIntr;
	}

	public float getCrossDimerDg3End(){
		return itsCrossDimerDg3End;
	}

     public int getCrossDimerBondsIntr(){
		return itsCrossDimerBondsIntr;
	}

     public int getCrossDimerBonds3End(){
		return itsCrossDimerBonds3End;
	}
	
	public float getAmbiguousBases(){
		return itsAmbiguousBases;
	}
        
        public void setChecked(int checked){
		itsChecked = checked;
	}
        
        public int getChecked(){
		return itsChecked;
	}
        
        public void setPrimerPairNo(int primerpairno){
		itsPrimerPairNo = primerpairno;
	}
        
        public int getPrimerPairNo(){
		return  itsPrimerPairNo;
	}
        
        public String getStatus(){
		return itsStatus;
	}
        
        public void setStatus(String status){
		itsStatus = status;
	}
        
         public void setPairDemerit(float pairdemerit){
		 itsPairDemerit = pairdemerit;
	}
        
         public float getPairDemerit(){
		return itsPairDemerit;
	}
         
         
	
	/**
	 * Needs both primers to be set, since it calls getstartPos on each.
	 */
	public String toString(){
		StringBuffer stBuffer = new StringBuffer();
		stBuffer
			.append("SensePrimer StartPos: ")
			.append(itsSensePrimer.getstartPos())			
			.append("   AntisensePrimer StartPos: ")
			.append(itsAntiSensePrimer.getstartPos())
			.append("   Prod Length: ")
			.append(itsProdLength)
                        .append("   PrimerPair No: ")
			.append(itsPrimerPairNo)
			.append("\n");
			
		return stBuffer.toString();
	}
        
        public boolean equals(Object obj){
            
            // The cast assumes the argument is a non-null PrimerPair whose two primers are set.
            PrimerPair newpp = (PrimerPair) obj;
            String newpStr = newpp.getSensePrimer().getBases();
            String newppStr = newpp.getAntiSensePrimer().getBases();
            
            String oldpStr = itsSensePrimer.getBases();
            String oldppStr = itsAntiSensePrimer.getBases();

          // Order matters: a pair with sense A and antisense B does not equal a pair with sense B
          // and antisense A unless A and B have the same bases.
          if(oldpStr.equals(newpStr) && oldppStr.equals(newppStr))
           return true;
          else            
           return false;

        }
        //combines the hash codes of the sense and antisense bases
        public int hashCode(){
              // Uses the same two strings as equals, so equal pairs hash alike; doubling the sense
              // part makes swapped pairs differ, e.g. hashes 10 and 3 give 23, swapped give 16.
              return 2*itsSensePrimer.getBases().hashCode() + itsAntiSensePrimer.getBases().hashCode();            
            
        }
	 public static void main(String[] args) {
	}

}
