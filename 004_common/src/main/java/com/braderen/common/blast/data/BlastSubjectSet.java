package com.braderen.common.blast.data;

import java.util.List;

/**
 * A BlastItem holding a list of items.
 */
public class BlastSubjectSet extends BlastItem {
	private List items;
	
	/** Creates a new instance of BlastSubjectSet */
	public BlastSubjectSet() {		
	}
	
	/** Creates a new instance of BlastSubjectSet */
	public BlastSubjectSet(String id, String name, boolean enabled, boolean readOnly,
			boolean isParameter, List items) {
		super(id, name, enabled, readOnly, isParameter);
		this.items = items;		
	}
	
	//methods	
	private boolean accepts(BlastItem param) {
		return true;
	}
	
	private boolean isValid(BlastItem param) {
		return true;
	}

	/* getters and setters */	
	public List getItems() {
		return items;
	}
}
