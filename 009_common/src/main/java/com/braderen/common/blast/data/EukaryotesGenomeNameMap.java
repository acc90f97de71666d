/*
 * Maps genome names to integer indexes as a list of ObjectPair entries, where add gives every name
 * in an array the same index and getValue looks one name up.
 */
package com.braderen.common.blast.data;

import com.braderen.common.general.utility.ObjectPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EukaryotesGenomeNameMap implements Serializable{
	
	static final long serialVersionUID = 2871379624107688688L;
	private List itsKeyValueList = new ArrayList();
	
	public void add(String[] keyArray, int index){
		for(int i=0; i<keyArray.length; i++){
			itsKeyValueList.add(new ObjectPair(keyArray[i] 
		               											,new Integer(index)));
		}
	}
	
	public String[] toArray(){
		// Sorts the shared list in place, so later getValue searches run against the sorted order.
		Collections.sort(itsKeyValueList);
		String[] keySet= new String[itsKeyValueList.size()];
		for(int i=0; i<itsKeyValueList.size(); i++)
			keySet[i] = ((ObjectPair)itsKeyValueList.get(i)).getFirst().toString();
		return keySet;
	}
	
	public int getValue(String aKey){
		ObjectPair tempObjPair = new ObjectPair(aKey,new Integer(-1));
		// An unknown key gives -1 here, and get(-1) then throws IndexOutOfBoundsException.
		int tempIndex = itsKeyValueList.indexOf(tempObjPair);
		return Integer.parseInt(((ObjectPair)itsKeyValueList.get(tempIndex)).getSecond().toString());
	}
}
