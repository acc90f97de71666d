package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.general.data.IAppParameters;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A table model that mirrors its own edits into registered dependant models.
 */
public abstract class SearchStatusModel extends PDefaultTableModel implements TableModelListener
{
	
	protected int itsAppMode = 0;
	
	/**This <code>ArrayList</code> stores the objects having various dependancies with this object.*/
	protected List itsDependantModelList = new ArrayList();
	
	/**Calls the constructor of the super class and listens to its own changes.*/		
	public SearchStatusModel(Vector aData, Vector aHeader)
	{
		super(aData, aHeader);
		// Listens to itself so every change to this model is forwarded by tableChanged.
		addTableModelListener(this);
	}
	
	public void addDependantModel(PDefaultTableModel aDeptModel)
	{
		// Duplicates are not checked; a model added twice receives every update twice.
		itsDependantModelList.add(aDeptModel);
	}
	
	/**Propagates the changes of this model to all the dependant models.*/
	public void tableChanged(TableModelEvent aEve)
	{
		
		try
		{
			int lRow = aEve.getFirstRow();
			int lCol = aEve.getColumn();
			Iterator lIter = itsDependantModelList.iterator();
			PDefaultTableModel lTempModel;
			while(lIter.hasNext())
			{
				lTempModel = (PDefaultTableModel)lIter.next();
				// A whole-row or structural change replaces each dependant's data with this
				// model's data vector instead of copying one cell.
				if(aEve.getColumn() == TableModelEvent.ALL_COLUMNS)
				{
					lTempModel.setModel(getDataVector());
				}
				else
				{
					// The value is read at the converted column but written at the unconverted
					// one, so in mode 5 dependants get column 4 of this model in their column 5.
					lTempModel.setValueAt(getValueAt(lRow, getColumnFrmConverter(lCol)), lRow, lCol);
				}
			}
		}
		catch(Exception e)
		{e.printStackTrace();}	
	}
	
	/**In application mode 5 the columns 3 to 5 are shifted one position to the left.*/
	public int getColumnFrmConverter(int aPos)
	{
		// Only mode 5 remaps; for example 3 becomes 2 and 5 becomes 4, while 0 to 2 and 6 and
		// above pass through.
		if(itsAppMode == IAppParameters.SYBRGREEN_MODE)
		{
			switch(aPos)
			{
				case 3:
				case 4:
				case 5:
						return aPos-1;
			}
		}
		return aPos;
	}
	
	
	
	
	/**
	 * After sorting, every dependant gets the sorted data vector, so all views show the same row
	 * order.
	 */
	public int sortColumn(int aCol)
	{
		int lCol = super.sortColumn(aCol);
		Iterator lIter = itsDependantModelList.iterator();
			PDefaultTableModel lTempModel;
			while(lIter.hasNext())
			{
				lTempModel = (PDefaultTableModel)lIter.next();
				// Only the accession-number column is passed on as the sort header; any other sort
				// marks header 5 on the dependants instead.
				if(lCol == GUIConstants.ACCNNO_COLUMN_INDEX)
				{
					lTempModel.setHeaderProperties(lCol);
					lTempModel.mouseRelease();
				}
				else
				{
					lTempModel.setHeaderProperties(5);
				}
				lTempModel.setModel(getDataVector());
			}
			// Restores the previous selection after the rows have been reordered.
			selectLastSelRow();
			return lCol;
	}

	
}
