package com.braderen.common.blast.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The databases of a local BLAST server with the genome group each is assigned to (1 human,
 * 2 microbe, 3 others, -1 none).
 */
public class LocalDBModel {
	private String[] itsDBArr;
	private HashMap itsLocalHashMap = new HashMap();

	/**
	 * Each database keeps the group it has in aPrevMap; a database not in it gets -1.
	 */
	public LocalDBModel(String[] aDBArr, Map aPrevMap) {
		// The array is held by reference and shared with the caller.
		itsDBArr = aDBArr;
		for (int i = 0; i < aDBArr.length; i++) {
			Object group = aPrevMap.get(aDBArr[i]);
			// Entries of aPrevMap for databases not in aDBArr are dropped; aPrevMap must not be
			// null.
			itsLocalHashMap.put(aDBArr[i], group != null ? group : Integer.valueOf(-1));
		}
	}

	public String[] getDBArr() {
		return itsDBArr;
	}

	public HashMap getLocalHashMap() {
		return itsLocalHashMap;
	}

	/**
	 * Can add a database that is not in getDBArr.
	 */
	public void replaceToLocalDBHashMap(String aDBName, Integer aGroup) {
		itsLocalHashMap.put(aDBName, aGroup);
	}
}
