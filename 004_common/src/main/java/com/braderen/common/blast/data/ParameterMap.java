/*
 * Builds a map from a fixed key list, copying each key's Integer from a source map or storing
 * VALUE_UNSET (-1) when the source lacks that key. put can add any key later.
 */
package com.braderen.common.blast.data;

import java.util.HashMap;

/**
 * Holds map <String, Integer> and provides some helpful methods 
 */
public class ParameterMap {
	
	private final Integer VALUE_ONE = new Integer( 1 );
	private final Integer VALUE_TWO = new Integer( 2 );
	private final Integer VALUE_THREE = new Integer( 3 );
	private final Integer VALUE_UNSET = new Integer( - 1 );
	public static final int NOT_SET = - 1;
	
	private String[] keys;
	private HashMap values;

	//constructor
	public ParameterMap(String[] keys, HashMap valueSrc) {
		values = new HashMap();
		this.keys = keys;
		loadValues( valueSrc );
	}

	//methods
	public void loadValues(HashMap values) {
		// Only keys in the array are copied, and extra source entries are ignored. For example,
		// keys {a, b} with source {a=2, c=5} give {a=2, b=-1}.
		for (int i = 0; i < keys.length; i++) {
			if (values.containsKey(keys[i])) {
				// A key present with a null value stays null rather than -1, and a value that is
				// not an Integer throws ClassCastException.
				Integer value = (Integer)values.get(keys[i]);
				this.values.put(keys[ i ], value);
			}
			else {
				this.values.put(keys[ i ], VALUE_UNSET);
			}
		}
	}
	
	//getters and setters
	public String[] getKeys() {
		return keys;
	}
	
	public void put(String key, Integer value) {
		values.put(key, value);
	}
	
	public HashMap getValues(){
		return values;
	}

}
