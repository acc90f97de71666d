package com.braderen.common.blast.data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's BLAST selections of every search type (one BlastSelectionModel per search type)
 * and the search type selected last; it is what the BLAST dialog saves between runs.
 */
public class CompositeBlastSelectionModel implements Serializable {
	static final long serialVersionUID = 4162316735428457218L;

	/**
	 * Search type name to its BlastSelectionModel, in the order of the search types.
	 */
	private Map itsSupportedGenomeGrpMap = new LinkedHashMap();
	/**
	 * Null until a selection is stored, or until saveLastSelection runs with at least one search
	 * type present.
	 */
	private String itsLastSelectedGenomeGrp;

	/**
	 * A duplicate name keeps its first position and gets a fresh model. The last selection stays
	 * null.
	 */
	public CompositeBlastSelectionModel(String[] aSearchTypes) {
		for (int i = 0; i < aSearchTypes.length; i++) {
			itsSupportedGenomeGrpMap.put(aSearchTypes[i], new BlastSelectionModel(aSearchTypes[i]));
		}
	}

	public Map getSupportedGenomeGrpMap() {
		return itsSupportedGenomeGrpMap;
	}

	/**
	 * Stores the selection made for a search type and makes that search type the last selected.
	 */
	public void updateAllBlastParam(BlastSelectionModel aModel, String aSearchType) {
		// A search type not yet in the map is appended at the end; a known one keeps its place.
		itsSupportedGenomeGrpMap.put(aSearchType, aModel);
		itsLastSelectedGenomeGrp = aSearchType;
	}

	/**
	 * Keeps the last selected search type if it is one of the search types, else takes the first.
	 */
	public void saveLastSelection() {
		// Also replaces a null last selection. With no search types, the value stays as it was,
		// possibly null.
		if (!itsSupportedGenomeGrpMap.containsKey(itsLastSelectedGenomeGrp)
				&& !itsSupportedGenomeGrpMap.isEmpty()) {
			// First in insertion order, which is the order of the constructor's array.
			itsLastSelectedGenomeGrp = (String) itsSupportedGenomeGrpMap.keySet().iterator().next();
		}
	}

	public String getLastSelectedGenomeGrp() {
		return itsLastSelectedGenomeGrp;
	}

	public void setLastSelectedGenomeGrp(String aSearchType) {
		itsLastSelectedGenomeGrp = aSearchType;
	}
}
