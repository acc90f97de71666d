package com.braderen.oligoproject.multiplex.data;

import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.util.Vector;

/**
 * Model of the table of the sequences of the selected multiplex group: accession, probe and primer
 * search status, reference gene mark (an icon), and the hidden sequence number after the shown
 * columns.
 */
public class MuxSubStatusModel extends SearchStatusModel
{
	/**
	 * Adds nothing to the base model; the hidden sequence number must sit after the shown columns
	 * in each row vector.
	 */
	public MuxSubStatusModel(Vector aData, Vector aHeader)
	{
		super(aData, aHeader);
	}
}
