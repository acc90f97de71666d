package com.braderen.bd.gui;

import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.util.Vector;

/**
 * Model of the search status table of the sequences: one row per sequence, holding its accession
 * number and the status of each search of the design mode shown, followed by the hidden columns
 * (definition, sequence number, length, source). The mode decides how the status columns map
 * onto the model (in the SYBR Green mode, 5, the probe column is left out).
 */
public class BDSearchStatusModel extends SearchStatusModel
{
	public BDSearchStatusModel(Vector aData, Vector aHeader)
	{
		super(aData, aHeader);
	}

	/**
	 * Sets the design mode whose search statuses the table shows.
	 * @param aMode - the application mode (0 beacon, 1 TaqMan, 3 AlphaScreen, 4 FRET, 5 SYBR
	 * Green, 8 MethyLight, 10 Scorpions)
	 */
	public void setMode(int aMode)
	{
		itsAppMode = aMode;
	}
}
