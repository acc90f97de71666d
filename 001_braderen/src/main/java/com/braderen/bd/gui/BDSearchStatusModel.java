package com.braderen.bd.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.sequence.gui.SearchStatusModel;

import java.sql.ResultSet;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;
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

	public void setModel(ResultSet rs, int modelType)
	{
		// The rows are taken before loading so that only the rows this call adds get rearranged.
		// Rows already moved must not move twice.
		Set lOldRows = currentRows();
		super.setModel(rs, modelType);
		moveProbeStatus(lOldRows);
	}

	public void addRows(ResultSet rs, int modelType)
	{
		Set lOldRows = currentRows();
		super.addRows(rs, modelType);
		moveProbeStatus(lOldRows);
	}

	private Set currentRows()
	{
		// The set compares rows by identity. A Vector's equals compares contents, so two rows with
		// equal values would count as one.
		Set lRows = Collections.newSetFromMap(new IdentityHashMap());
		lRows.addAll(getDataVector());
		return lRows;
	}

	/**
	 * The rows read from the database hold accession number, primer, probe, BLAST, SNP and
	 * template status, then definition, sequence number, length and source. In the SYBR Green
	 * mode the probe status of each new row moves behind the template status, so that BLAST, SNP
	 * and template stand in columns 2 to 4 as the mode shows them.
	 */
	private void moveProbeStatus(Set anOldRows)
	{
		if (itsAppMode != IAppParameters.SYBRGREEN_MODE)
			return;
		for (Iterator lIter = getDataVector().iterator(); lIter.hasNext();)
		{
			Vector lRow = (Vector) lIter.next();
			if (!anOldRows.contains(lRow))
				lRow.add(5, lRow.remove(2));
		}
		fireTableDataChanged();
	}
}
