package com.braderen.common.blast.data;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A genome in the BLAST genome tree: its name, databases, default database and the XML element
 * it was read from.
 */
public class GenomeNode extends DefaultMutableTreeNode {
	private String[] itsDbNames;
	private int itsAdvID;
	private Object itsXMLRef;
	private int itsDefDbIndx;

	public GenomeNode(String[] aDbNames, String aName, int aAdvID, Object aXMLRef, int aDefDbIndx) {
		super(aName);
		// aDefDbIndx should be a valid index into aDbNames; no check is made here.
		itsDbNames = aDbNames;
		itsAdvID = aAdvID;
		itsXMLRef = aXMLRef;
		itsDefDbIndx = aDefDbIndx;
	}

	public String[] getDbNames() {
		return itsDbNames;
	}

	/**
	 * The id of the AdvanceParameter entry that holds this genome's advance parameters.
	 */
	public int getAdvID() {
		return itsAdvID;
	}

	/**
	 * The XML element (org.w3c.dom.Node) of the genome, holding its Database entries.
	 */
	public Object getXMLRef() {
		return itsXMLRef;
	}

	/**
	 * Index in getDbNames of the database selected by default.
	 */
	public int getDefDbIndx() {
		return itsDefDbIndx;
	}
}
