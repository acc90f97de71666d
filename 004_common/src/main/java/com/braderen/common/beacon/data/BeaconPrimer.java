/*
 * Extends a probe oligo with molecular-beacon data: a beacon sequence with its stem, a structure
 * string, melting temperature, dimer free energy, several ratings and a TreeSet of primer indices.
 * The constructor that takes a shift copies the probe through the superclass and keeps it as
 * parent. The shift goes into index, which getShift and setShift also use. Ordering comes from
 * dimerDg and then score, while equality and hashing depend only on sequence2.
 */
package com.braderen.common.beacon.data;

import com.braderen.common.general.utility.SequenceUtils;
import com.braderen.common.probe.data.ProbeOligo;

import java.util.TreeSet;

public class BeaconPrimer extends ProbeOligo implements Comparable {

	private int index;

	private String sequence2;
	private String stem;
	private String structure;

	private float beaconTm;
	private float dimerDg;

	/**
	 * Defaults: weight starts at 1, both ratings at 0 and threshold at 3.
	 */
	private float weight = 1;
	private float rating = 0;
	private float selRating = 0;
	private String type;

	private ProbeOligo parent;
	
	private int threshold = 3;
	
	private String name;
	
	private TreeSet primerIndexSet = new TreeSet();


	@Override
	public void setSequence(String sequence){
		this.name = sequence;	
	}
	
	@Override
	public String getSequence(){
		return this.name;
	}
	
	public BeaconPrimer() {
	}

	public BeaconPrimer(int shift, ProbeOligo probeoligo) {
		// probeoligo init
		super(probeoligo);
		// beaconPrimer init
		parent = probeoligo;
		index = shift;
	}

	/**
	 * Returns a negative, zero or positive value. Equal dimerDg and a higher score than other
	 * gives a positive value. A lower dimerDg than other gives a positive value.
	 */
	public int compareTo(Object other){
		// Example: dimerDg -6 against -4 gives Float.compare(-4, -6) = 1, so in an ascending sort
		// the more negative primer comes later. Only ties on dimerDg fall through to the score.
		BeaconPrimer o = (BeaconPrimer)other;
		if(this.dimerDg == o.dimerDg){
			return Double.compare(this.getScore(), o.getScore());
		}else{
			return Float.compare(o.dimerDg, this.dimerDg);
		}
	}
	
	public void setSequence2(String sequence) {
		this.sequence2 = sequence;
	}
	
	public void setStructure(String str) {
		this.structure= str;
	}
	
	
	public void setStem(String stem){
		this.stem = stem;
	}
	
	public int getThreshold(){
		return threshold;
	}
	
	public void setThreshold(int value) {
		this.threshold = value;
		return;
	}

	public void setBeaconTm(float beaconTm) {
		this.beaconTm = beaconTm;
	}

	public void setDimerDg(float dimerDg) {
		this.dimerDg = dimerDg;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	@Override
	public void setShift(int shift){
		this.index = shift;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
	@Override
	public int getShift() {
		return this.index;
	}
	
	
	public String getSequence2() {
		return this.sequence2;
	}

	public String getStructure() {
		return this.structure;
	}
	
	public String getStem() {
		return this.stem;
	}
	
	public float getBeaconTm() {
		return this.beaconTm;
	}

	public float getDimerDg() {
		return this.dimerDg;
	}

	public float getWeight() {
		return this.weight;
	}

	public float getRating() {
		return this.rating;
	}
	
	public String getType(){
		return this.type;
	}

    public float getSelRating() {
        return selRating;
    }

    public void setSelRating(float selRating) {
        this.selRating = selRating;
    }
	

	/**
	 * @return the reverse complement of the beacon sequence without the stem on both sides
	 */
	public String getReverseComplement(){
		// The stem is cut from both ends before reverse complementing: a 5-base stem and a 30-base
		// sequence2 leave substring(5, 25), which is 20 bases. Stem and sequence2 must both be
		// set, and sequence2 must be at least twice the stem length, or this throws. toString
		// calls this, so it has the same requirement.
		int l = this.stem.length();
		int t = this.sequence2.length();
		
		return SequenceUtils.reverseComplement(this.sequence2.substring(l,t-l));
	}
	
	/**
	 * @return the parent probe
	 */
	public ProbeOligo getParent(){
		return this.parent;
	}
	
	public void setPrimerIndexSet(TreeSet set) {
		this.primerIndexSet = set;
	}
	
	public TreeSet getPrimerIndexSet() {
		return this.primerIndexSet;
	}

    public boolean equals(Object other) {
        // Equality and hash both use only sequence2, which keeps them consistent. sequence2 must
        // be set before either is used, and the argument is cast without a type check.
        return ((BeaconPrimer)other).getSequence2().equals(this.sequence2);
    }

    public int hashCode() {
        return 2 * this.sequence2.hashCode();
    }

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("PROBE:\n").append(super.toString()).append("\n");
		sb.append("BEACON:\n")
	  .append("BeaconSeq ").append(sequence2)
	  .append(" Stem ").append(stem)
	  .append(" Revese Complementry Beacon Sequence:").append(getReverseComplement())
	  .append(" CrossDimerDg ").append(dimerDg)
	  .append(" BeaconTm ").append(beaconTm)
	  .append(" BeaconDG ").append(dimerDg)
	  .append(" BeaconSelRating ").append(selRating)
	  .append(" BeaconRating ").append(rating)
	  .append(" itsType ").append(this.getCopies())
	  .append(" itsStructure ").append(this.structure)
	  .append("\n").append(" itsPrimerIndexSet ").append(this.primerIndexSet).append("\n");
		return sb.toString();
	}

	
}
