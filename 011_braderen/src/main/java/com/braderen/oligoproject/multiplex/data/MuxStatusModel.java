package com.braderen.oligoproject.multiplex.data;

import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.util.Vector;

/**
 * Model of the multiplex group table: one row per group with its name, search status (with the
 * search type after a '-'), rating, and the hidden set and group numbers after the shown columns.
 */
public class MuxStatusModel extends SearchStatusModel
{
	/**
	 * This model adds nothing to the base; the columns are whatever the row and header vectors
	 * hold.
	 */
	public MuxStatusModel(Vector aData, Vector aHeader)
	{
		super(aData, aHeader);
	}
}
