/*
 * Pairs a sense Primer and an antisense Primer with the measurements, rating, demerit, ordinal
 * numbers, checked flag and status recorded for them. Every value arrives through a setter or the
 * copy constructor; nothing is computed here. Identity depends on bases only: equals and hashCode
 * look at the two primers' base strings. So pairs with the same sequences but different positions
 * or scores count as equal, which matters when pairs are used in hash-based sets or map keys.
 */
package com.braderen.common.primer.data;

public class PrimerPair {
	private float itsPairDemerit;
	private int itsChecked = 0;
	private int itsPrimerPairNo = 0;
	private int itsSeqNo;
	private float itsPairRating;
	private int itsProdLength;
	private float itsProdTm;
	private float itsProdTaOpt;
	private float itsCrossDimerDgIntr;
	private float itsCrossDimerDg3End;
	private int itsCrossDimerBondsIntr;
	private int itsCrossDimerBonds3End;
	private float itsAmbiguousBases;
	private String itsStatus;

	/**
	 * Both references can be replaced through setters, and that changes equals and hashCode. A
	 * pair altered while stored in a HashSet or used as a HashMap key may no longer be found.
	 */
	private Primer itsSensePrimer;
	private Primer itsAntiSensePrimer;
	
	public Primer getSensePrimer(){
		return itsSensePrimer;
	}
	
	public void setSensePrimer(Primer aPrimer){
		this.itsSensePrimer = aPrimer;
	}
	
	public Primer getAntiSensePrimer(){
		return itsAntiSensePrimer;
	}
	
	public void setAntiSensePrimer(Primer aPrimer){
		this.itsAntiSensePrimer = aPrimer;
	}

	/**
	 * Creates two fresh Primer objects so that neither primer reference starts out null for the
	 * getters, toString, equals or hashCode.
	 */
	public PrimerPair() {
		itsSensePrimer = new Primer();
		itsAntiSensePrimer = new Primer();
	}
		
	/**
	 * Stores both Primer objects by reference. A null here makes toString, equals and hashCode
	 * throw NullPointerException, since each calls a method on both primers.
	 */
	public PrimerPair(Primer aSensePrimer , Primer aAntiSensePrimer) {
		this.itsSensePrimer = aSensePrimer;
		this.itsAntiSensePrimer = aAntiSensePrimer;
	}
	
	public PrimerPair(PrimerPair aOtherPair) {
		// Copies every scalar field, but shares the two Primer objects with aOtherPair. A change
		// made to a primer through one pair is therefore visible through the other.
		this(aOtherPair.itsSensePrimer, aOtherPair.itsAntiSensePrimer);
		this.itsSeqNo = aOtherPair.itsSeqNo;
		this.itsPrimerPairNo = aOtherPair.itsPrimerPairNo;
		this.itsChecked      = aOtherPair.itsChecked;
		this.itsPairRating   = aOtherPair.itsPairRating;
		this.itsProdLength   = aOtherPair.itsProdLength;
		this.itsProdTm       = aOtherPair.itsProdTm;
		this.itsProdTaOpt    = aOtherPair.itsProdTaOpt;
		this.itsCrossDimerDgIntr   = aOtherPair.itsCrossDimerDgIntr;
		this.itsCrossDimerDg3End   = aOtherPair.itsCrossDimerDg3End;
		this.itsCrossDimerBondsIntr = aOtherPair.itsCrossDimerBondsIntr;
		this.itsCrossDimerBonds3End = aOtherPair.itsCrossDimerBonds3End;
		this.itsAmbiguousBases     = aOtherPair.itsAmbiguousBases;
		this.itsPairDemerit  = aOtherPair.itsPairDemerit;
		this.itsStatus       =  aOtherPair.itsStatus;
		
	}


		public void setSeqNo(int aSeqNo) {
			this.itsSeqNo = aSeqNo;
		}
		public void setPairRating(float aPairRating) {
			this.itsPairRating = aPairRating;
		}
		
		public void setCrossDimerDgIntr(float aCrossDimerDg) {
			this.itsCrossDimerDgIntr = aCrossDimerDg;
		}
		public void setCrossDimerDg3End(float aCrossDimerDg) {
			this.itsCrossDimerDg3End = aCrossDimerDg;
		}
		public void setCrossDimerBondsIntr(int aCrossDimerBonds) {
			this.itsCrossDimerBondsIntr = aCrossDimerBonds;
		}
		public void setCrossDimerBonds3End(int aCrossDimerBonds) {
			this.itsCrossDimerBonds3End = aCrossDimerBonds;
		}
		public void setAmbiguousBases(float aAmbiguousBases) {
			this.itsAmbiguousBases = aAmbiguousBases;
		}
		
		public void setProdLength(int aProdLength) {
			this.itsProdLength = aProdLength;
		}
		public void setProdTm(float aProdTm) {
			this.itsProdTm = aProdTm;
		}
		
		public void setProdTaOpt(float aProdTaOpt) {
			this.itsProdTaOpt = aProdTaOpt;
		}
		
		public int getSeqNo() {
			return itsSeqNo;
		}
		public float getPairRating() {
			return itsPairRating;
		}
		public int getProdLength() {
			return itsProdLength;
		}
        public float getProdTm() {
			return itsProdTm;
		}
		
		public float getProdTaOpt() {
			return itsProdTaOpt;
		}
		
		public float getCrossDimerDgIntr() {
			return itsCrossDimerDgIntr;
		}
		
		public float getCrossDimerDg3End() {
			return itsCrossDimerDg3End;
		}
		public int getCrossDimerBondsIntr() {
			return itsCrossDimerBondsIntr;
		}
		public int getCrossDimerBonds3End() {
			return itsCrossDimerBonds3End;
		}
		public float getAmbiguousBases() {
			return itsAmbiguousBases;
		}
		
		public void setChecked(int aChecked) {
			this.itsChecked = aChecked;
		}
		
		public int getChecked() {
			return itsChecked;
		}
		
		public void setPrimerPairNo(int aPrimerPairNo) {
			this.itsPrimerPairNo = aPrimerPairNo;
		}
		
		public int getPrimerPairNo() {
			return itsPrimerPairNo;
		}
		
		public String getStatus(){
			return itsStatus;
		}
		
		public void setStatus(String aStatus){
			this.itsStatus = aStatus;
		}
		
		public void setPairDemerit(float aPairDemerit) {
			this.itsPairDemerit = aPairDemerit;
		}
		
		public float getPairDemerit(){
			return itsPairDemerit ;
		}
		
		public String toString(){
			StringBuffer buf = new StringBuffer();
			// Summarises only the start positions, product length and pair number; ratings, dimer
			// values and status are left out.
			buf.append("SensePrimer StartPos: ")
				.append(itsSensePrimer.getstartPos())
				.append("   ");
			buf.append("AntisensePrimer StartPos: ")
				.append(itsAntiSensePrimer.getstartPos())
				.append("   ");
				
			buf.append("Prod Length: ")
				.append(itsProdLength)
				.append("   ");
			buf.append("PrimerPair No: ")
				.append(itsPrimerPairNo)
				.append("\n");
					
			return buf.toString();
		}
		
		public boolean equals(Object aOther){
			PrimerPair lOtherPair = (PrimerPair)aOther;
			String lOtherSensePrimer = lOtherPair.getSensePrimer().getBases();
			String lOtherAntiSensePrimer = lOtherPair.getAntiSensePrimer().getBases();
			// Order matters: a pair whose sense and antisense bases are swapped does not equal the
			// original.
			if(itsSensePrimer.getBases().equals(lOtherSensePrimer) 
					&& itsAntiSensePrimer.getBases().equals(lOtherAntiSensePrimer)){
				return true;
			}
			return false;
        }
        
		public int hashCode(){
			// Doubles the sense hash so swapped pairs usually hash differently. For example, base
			// hashes 5 and 7 give 2*5+7=17, while the swapped pair gives 2*7+5=19. Integer
			// overflow simply wraps, and the result stays consistent with equals because both use
			// only the bases.
			return 2 * itsSensePrimer.getBases().hashCode() 
			+ itsAntiSensePrimer.getBases().hashCode();
		}

		public static void main(String[] args) {

		}
		
	}
