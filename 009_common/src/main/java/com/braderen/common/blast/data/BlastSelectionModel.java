/*
 * Holds a user's BLAST selection: program, genome group, genome, database and server choices, plus
 * an advanced-parameter object for each genome. The advanced parameters live in a map keyed by
 * genome name, and itsAdvParam only caches the current genome's entry: each getAdvParam call
 * refreshes it and setAdvParam writes it through to the map. So setGenomeName must come before
 * setAdvParam or getAdvParam, or the parameter is stored under, or read from, the previous
 * genome's key. The copy constructor builds a new selection from another one through these same
 * accessors.
 */
package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This is class Java Bean (getter, setter type) class. 
 * This class is used to store the user's blast selection.
 */
public class BlastSelectionModel implements Serializable {

	static final long serialVersionUID = -1898724810818011490L;
	
	private String itsSupportedGenomeGrpName;
	private String itsGenomeGrpName;
	/**
	 * The no-argument and one-argument constructors keep "blastn"; the copy constructor takes the
	 * source's program instead.
	 */
	private String itsProgram = "blastn";
	private int itsGenomeIndex;
	private int itsDatabaseIndex;
	private String itsServerTxt;
	private AdvanceParameter itsAdvParam;
	/**
	 * Maps genome name to AdvanceParameter in a HashMap, so a null genome name is a valid key; a
	 * model built without setGenomeName stores and reads its parameter under that null key.
	 */
	private Map itsGenomeAdvParamMap = new HashMap();
	/**
	 * Stored and exposed by reference: the getter returns this very map and the setter adopts the
	 * caller's map, so edits on either side show up in this model.
	 */
	private Map itsGenomeDatabaseMap = new HashMap();
	private String itsGenomeName;
	private int itsGenomeGrpIndex;
	private String itsDesktopBlastDbLoc;
	private int itsBlastStrandType;
	
	public BlastSelectionModel() {
	}
	public BlastSelectionModel(String aSupportedGenomeGrpName) {
		itsSupportedGenomeGrpName = aSupportedGenomeGrpName;
	}
	
	/**
	 * Copies through getAdvParam, so the copied parameter is the one mapped to the source's
	 * current genome name. The two maps are shallow copies, meaning their values stay shared, except
	 * that the current genome's stored parameter is replaced by the copied one. The
	 * strand type is not copied and restarts at 0.
	 */
	public BlastSelectionModel(BlastSelectionModel blastSelectionModel) {
		itsDatabaseIndex = blastSelectionModel.getDatabaseIndex();
		itsGenomeGrpIndex = blastSelectionModel.getGenomeGrpIndex();
		itsGenomeIndex = blastSelectionModel.getGenomeIndex();
		// getAdvParam also refreshes the source's own cached itsAdvParam from its map, so reading
		// here changes a field of the source.
		itsAdvParam = new AdvanceParameter(blastSelectionModel.getAdvParam());
		itsGenomeGrpName = blastSelectionModel.getGenomeGrpName();
		itsProgram = blastSelectionModel.getProgram();
		itsGenomeName = blastSelectionModel.getGenomeName();
		itsServerTxt = blastSelectionModel.getServerTxt();
		itsSupportedGenomeGrpName = blastSelectionModel.getSupportedGenomeGrpName();
		itsGenomeDatabaseMap = new HashMap(blastSelectionModel.getGenomeDatabaseMap());
		itsGenomeAdvParamMap = new HashMap(blastSelectionModel.getGenomeAdvParamMap());
		// This depends on itsGenomeName having been copied above, so the copied parameter goes
		// under the same key as in the source; the entry lands in the new map copy, leaving the
		// source's map unchanged.
		if (blastSelectionModel.getAdvParam() != null) {
			itsGenomeAdvParamMap.put(itsGenomeName, itsAdvParam);
		}
		itsDesktopBlastDbLoc = blastSelectionModel.getDesktopBlastDbLoc();
	}

	public void setServerTxt(String aServerTxt){
		itsServerTxt = aServerTxt;
	}
	
	public String getServerTxt(){
		return itsServerTxt;
	}
	public void setAdvParam(AdvanceParameter aAdvParam){
		itsAdvParam = aAdvParam;
		// The entry is written under whatever genome name is current at this moment, including
		// null.
		itsGenomeAdvParamMap.put(itsGenomeName, itsAdvParam);
	}
	
	public AdvanceParameter getAdvParam(){
		// Overwrites the cached field on every call, so after setGenomeName this returns the new
		// genome's parameter, or null if that genome has none, even when setAdvParam was called
		// earlier for another genome.
		itsAdvParam = (AdvanceParameter) itsGenomeAdvParamMap.get(itsGenomeName);
		return itsAdvParam;
	}
	public void setSupportedGenomeGrpName(String aSupportedGenomeGrpName){
		itsSupportedGenomeGrpName = aSupportedGenomeGrpName;
	}
	
	public String getSupportedGenomeGrpName(){
		return itsSupportedGenomeGrpName;
	}
	
	public void setGenomeGrpName(String aGenomeGrpName){
		itsGenomeGrpName = aGenomeGrpName;
	}
	
	public String getGenomeGrpName(){
		return itsGenomeGrpName;
	}
	
	public void setProgram(String aProgram){
		itsProgram = aProgram;
	}
	
	public String getProgram(){
		return itsProgram;
	}
	
	public void setGenomeIndex(int aGenomeIndex){
		itsGenomeIndex = aGenomeIndex;
	}
	
	public int getGenomeIndex(){
		return itsGenomeIndex;
	}
	public void setDatabaseIndex(int aDatabaseIndex){
		itsDatabaseIndex = aDatabaseIndex;
	}
	
	public int getDatabaseIndex(){
		return itsDatabaseIndex;
	}
	
	public void setGenomeDatabaseMap(Map aGenomeDatabaseMap){
		itsGenomeDatabaseMap = aGenomeDatabaseMap;
	}
	
	public Map getGenomeDatabaseMap(){
		return itsGenomeDatabaseMap;
	}
	
	public void setGenomeAdvParamMap(Map aGenomeAdvParamMap){
		// Replaces the whole map; itsAdvParam still holds the old cached value until the next
		// getAdvParam reads from this map.
		itsGenomeAdvParamMap = aGenomeAdvParamMap;
	}
	
	public Map getGenomeAdvParamMap(){
		return itsGenomeAdvParamMap;
	}
	
	public void setGenomeName(String aGenomeName){
		itsGenomeName = aGenomeName;
	}
	public String getGenomeName(){
		return itsGenomeName;
	}
	public void setGenomeGrpIndex(int aGenomeGrpIndex){
		itsGenomeGrpIndex = aGenomeGrpIndex;
	}
	public int getGenomeGrpIndex(){
		return itsGenomeGrpIndex;
	}

	/**
	 * @return the itsDesktopBlastDbLoc
	 */
	public String getDesktopBlastDbLoc() {
		return itsDesktopBlastDbLoc;
	}

	/**
	 * @param aDesktopBlastDbLoc the itsDesktopBlastDbLoc to set
	 */
	public void setDesktopBlastDbLoc(String aDesktopBlastDbLoc) {
		itsDesktopBlastDbLoc = aDesktopBlastDbLoc;
	}
	/**
	 * @param aBlastStrandType the itsBlastStrandType to set
	 */
	public void setBlastStrandType(int aBlastStrandType) {
		itsBlastStrandType = aBlastStrandType;
	}
	public int getBlastStrandType() {
		return itsBlastStrandType;
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		
		// itsAdvParam here is whatever the last getAdvParam or setAdvParam left, which can differ
		// from the current genome's map entry after setGenomeName or setGenomeAdvParamMap.
		return "BlastSelectionModel [itsSupportedGenomeGrpName="
				+ itsSupportedGenomeGrpName + ", itsGenomeGrpName="
				+ itsGenomeGrpName + ", itsProgram=" + itsProgram
				+ ", itsGenomeIndex=" + itsGenomeIndex + ", itsDatabaseIndex="
				+ itsDatabaseIndex + ", itsServerTxt=" + itsServerTxt
				+ ", itsAdvParam=" + itsAdvParam + ", itsGenomeAdvParamMap="
				+ itsGenomeAdvParamMap + ", itsGenomeDatabaseMap="
				+ itsGenomeDatabaseMap + ", itsGenomeName=" + itsGenomeName
				+ ", itsGenomeGrpIndex=" + itsGenomeGrpIndex
				+ ", itsDesktopBlastDbLoc=" + itsDesktopBlastDbLoc
				+ ", itsBlastStrandType=" + itsBlastStrandType + "]";
	}
}
