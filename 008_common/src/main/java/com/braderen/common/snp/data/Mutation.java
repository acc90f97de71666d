/*
 * Holds a mutation as a sequence feature, adding an SNP location, a mutation-site string and a
 * list of mutant alleles. Setting the start, or copying another feature, also moves the SNP
 * location to the start. Setting wild bases keeps the end at start + wild length - 1.
 */
package com.braderen.common.snp.data;

import com.braderen.common.sequence.data.SeqFeature;

import java.util.ArrayList;
import java.util.List;

// Mutation Class
public class Mutation extends SeqFeature {
	
	/**
	 * Stays Integer.MAX_VALUE until set by setStartPos, setSNPLocation or the copying constructor.
	 */
	protected int itsSnpLocation = Integer.MAX_VALUE;
	protected String itsMutationSite = ""; //$NON-NLS-1$
	/**
	 * The mutant alleles (String), each replacing the wild bases.
	 */
	protected List itsMutantBasesList = new ArrayList();
	
	public Mutation() {
		super();
	}

	public Mutation(SeqFeature feature) {
		itsBlastQryNo = feature.getBlastQryNo();
		itsFeatureNo = feature.getFeatureNo();
		itsSeqNo = feature.getSeqNo();
		
		itsStartPos = feature.getStartPos();
		itsEndPos = feature.getEndPos();
		itsSnpLocation = itsStartPos;
		
		itsFeatureBases = feature.getFeatureBases();		
		itsWildBases = feature.getWildBases();
		itsFeatureName = feature.getFeatureName();
		itsFeatureType = feature.getFeatureType();		
		itsLocationDescription = feature.getLocationDescription();
		itsQualifierList = feature.getQualifierList();
		// Derives the end from the copied start and wild bases: start 100 with "ACG" gives end
		// 102. The end is not changed if start is -1 or the wild bases are empty.
		updateCorrelatedValues();
	}

	public void setSNPLocation(int start) {
		itsSnpLocation = start;
	}
	
	public int getSNPLocation() {
		return itsSnpLocation;
	}
	
	@Override
	public void setStartPos(int start) {
		super.setStartPos(start);
		itsSnpLocation = itsStartPos;
	}
	
	public String getMutationSite() {
		return itsMutationSite;
	}
	
	public void setMutationSite(String mutationSite) {
		itsMutationSite = mutationSite;
	}	
	@Override
	public void setWildBases(String wildBases) {
		super.setWildBases(wildBases);
		// A start of -1 counts as unset, so the end is left as it was.
		if(itsStartPos != -1)
			itsEndPos = itsStartPos + (itsWildBases.length() -1);
	}
	
	public List getMutantBasesList() {
		return itsMutantBasesList;
	}

	public void setMutantBasesList(List mutantBases) {
		itsMutantBasesList = mutantBases;
	}

	/**
	 * Derives the end position from the start and the wild bases, as setWildBases does.
	 */
	private void updateCorrelatedValues() {
		if(itsStartPos != -1 && itsWildBases.length() > 0)
			itsEndPos = itsStartPos + (itsWildBases.length() -1);
	}

	public int getWildCenterLocation(){
		// Integer midpoint of the wild span: start 100 and end 103 give 101.
		return ((itsStartPos + itsEndPos) / 2);        
	}
	
	public int getMutantCenterLocation(){
		return ( itsStartPos );
	}
	
}
