package com.braderen.common.general.utility;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.snp.data.Mutation;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.List;

/**
 * Base for result exporters. Only the header, main content, search message, close and error
 * accessors are required; every other content hook is an empty default that a subclass overrides
 * when its export format needs it.
 */
public abstract class AbstractExporter {

	protected WellPlateInfoGenerator itsWPInfoGenerator;
	/**
	 * Defaults to false until setWellID is called, so output has no well id column unless a caller
	 * switches it on.
	 */
	protected boolean hasWellID = false; // indicates whether a well id is present
	protected ProgressBarModel itsPrgBarModel;
	
	/**
	 * Adds header information to the output file
	 */
	public abstract void addExportHeader(List selectedGenes);

	/**
	 * Appends export information to the output
	 */
	public abstract void addContent(ResultSet oligoDesignList);
	

	
	/**
	 * Appends the beacon content for output
	 */
	public void addBeaconContent(ResultSet beaconDesignList) {
	}
	
	/**
	 * Appends the content for output with screening
	 */
	public void addContent(ResultSet oligoDesignList, ResultSet screeningDesignList) {
	}
	
	/**
	 * Appends the content for output together with the given list
	 */
	public void addContent(ResultSet oligoDesignList, List migGenRefinedSeq) {
	}
	
	/**
	 * Appends the scorpion content for output
	 */
	public void addScorpionContent(ResultSet beaconDesignList) {
	}

	/**
	 * Appends the search message to the output
	 */
	public abstract void addSearchMessage(ResultSet aMessage);
	
	/**
	 * Appends the search message to the output
	 */
	public abstract void addSearchMessage(List msgList);
	
	/**
	 * Finishes the export
	 */
	public abstract void close() throws IOException;
	
	/**
	 * returns the error message if any occured during the export
	 */
	public abstract String getErrorMsg();
		
	/**
	 * returns the error title if any occured during the export
	 */
	public abstract String getErrorTitle();
	
	/**
	 * sets the well plate information generator
	 * @param wellPlateInfoGenerator instance
	 */
	public void setWPlateInfoGenerator(WellPlateInfoGenerator wellPlateInfoGenerator){
		itsWPInfoGenerator=wellPlateInfoGenerator;
	}
	

	/**
	 * exports the sorted output data
	 * @param designList - output data
	 */
	public void exportSortedResults(List designList) {
	}

	/**
	 * Empty default, so a subclass that collects rows into a map before writing must override it;
	 * otherwise the rows are silently dropped.
	 */
	public void addContentToMap(ResultSet oligoDesignList){
	}

	public void addSearchMsgToMap(ResultSet aMessage) {

	}
	
	public void setWellID(boolean hasWellID) {
		this.hasWellID = hasWellID;
	}	
	
	public boolean hasWellID() {
		return hasWellID;
	}
	
	/**
	 * @description		overloaded method to handle hrm primer pair products
	 * @param clstrDesignsList copy result set of  results data
	 * @param pp 	PrimerPair,
	 * @param selectedGenes 	selected genes,
	 * @param startIndex starting index of particular PrimerPair 
	 * @param m instance of current mutation instance
	 */
	public void addHRMPrimerProdContent(ResultSet clstrDesignsList, PrimerPair pp, List selectedGenes, int startIndex, Mutation m) {
	}
	
	/**
	 * @description		overloaded method to handle hrm mutant products
	 * @param searchMsgs 		current searchMsgs result set,
	 * @param _searchMsgs copy result set of  results data,
	 * @param selectedGenes	selected genes,
	 * @param pp   primer pair
	 * @param mutation	instance of current mutation instance
	 */	
	public void addHRMMutantProductContent(ResultSet searchMsgs,
			                    		   ResultSet _searchMsgs,
			                    		   List selectedGenes,
			                    		   PrimerPair pp,
			                    		   Mutation mutation) {
	}
	
	
	/**
	 * @description		overloaded method to handle hrm search messages
	 * @param searchMsgs		current searchMsgs result set,
	 * @param mutation	instance of current mutation instance
	 * @param selectedGenes	selected gene info,
	 * @param firstGeneSeq	sequence of the first gene
	 * 
	 */	
	public void addHRMSearchMessage(ResultSet searchMsgs,
			                        Mutation mutation,
			                        List selectedGenes,
			                        String firstGeneSeq) {
	}
	
}
