package com.braderen.common.blast.data;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A genome group (or search type) in the BLAST genome tree; its text is the group name.
 */
public class GenomeGroupNode extends DefaultMutableTreeNode {
	/**
	 * -1 when the group has no advance parameter id of its own.
	 */
	private int itsAdvID = -1;

	/**
	 * A group made this way reports -1 from getAdvID.
	 */
	public GenomeGroupNode(String aName) {
		super(aName);
	}

	public GenomeGroupNode(String aName, int aAdvID) {
		super(aName);
		itsAdvID = aAdvID;
	}

	/**
	 * The id of the AdvanceParameter entry that holds this group's advance parameters.
	 */
	public int getAdvID() {
		return itsAdvID;
	}
}
