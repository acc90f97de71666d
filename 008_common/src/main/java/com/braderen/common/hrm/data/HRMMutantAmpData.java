/*
 * Plain holder for one mutant amplicon result: a pair rating, the mutant product's Tm and optimal
 * Ta, and the wild and mutant amplicon strings. The floats start at 0 and the strings at null
 * until their setters run. toString prints each field on its own labelled line.
 */
package com.braderen.common.hrm.data;

public class HRMMutantAmpData
{
    protected float itsMutantPairRating;
    private float itsMutantProdTm;
    private float itsMutantProdTaOpt;
    private String itsWildAmplicon;
    private String itsMutantAmplicon;
    
	public float getMutantPairRating() {
		return itsMutantPairRating;
	}
	public void setMutantPairRating(float mutantPairRating) {
		this.itsMutantPairRating = mutantPairRating;
	}
	public float getMutantProdTm() {
		return itsMutantProdTm;
	}
	public void setMutantProdTm(float mutantProdTm) {
		this.itsMutantProdTm = mutantProdTm;
	}
	/**
	 * The accessor pair drops "Prod" from its name but reads and writes itsMutantProdTaOpt.
	 */
	public float getMutantTaOpt() {
		return itsMutantProdTaOpt;
	}
	public void setMutantTaOpt(float mutantProdTaOpt) {
		this.itsMutantProdTaOpt = mutantProdTaOpt;
	}
	public String getWildAmplicon() {
		return itsWildAmplicon;
	}
	public void setWildAmplicon(String wildAmplicon) {
		this.itsWildAmplicon = wildAmplicon;
	}
	public String getMutantAmplicon() {
		return itsMutantAmplicon;
	}
	public void setMutantAmplicon(String mutantAmplicon) {
		this.itsMutantAmplicon = mutantAmplicon;
	}
	
	/**
	 * Labels reuse the field names; a string that was never set prints as "null".
	 */
	public String toString()
	{
		
		StringBuilder sb = new StringBuilder();
		sb.append("itsMutantPairRating ").append(itsMutantPairRating).append("\n");
		sb.append("itsMutantProdTm ").append(itsMutantProdTm).append("\n");
		sb.append("itsMutantProdTaOpt ").append(itsMutantProdTaOpt).append("\n");
		sb.append("itsWildAmplicon ").append(itsWildAmplicon).append("\n");
		sb.append("itsMutantAmplicon ").append(itsMutantAmplicon).append("\n");
		return sb.toString();
	}
}
