package com.braderen.bd.gui;
import com.braderen.bd.BDMenuBundle;
import com.braderen.oligoproject.beacon.gui.BeaconPanel;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.cpgisland.gui.MethyLightResultsPanel;
import com.braderen.oligoproject.fret.gui.FRETPanel;
import com.braderen.oligoproject.general.gui.GUIConstants;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.methyltaqman.gui.MethylTaqManPanel;
import com.braderen.oligoproject.scorpion.gui.ScorpionPanel;
import com.braderen.oligoproject.taqman.gui.TaqManPanel;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

public class BDTopFrame extends TopFrame
{
	/**
	 * These shadow the GUIConstants fields of the same names, so an unqualified reference inside
	 * this class resolves to these values.
	 */
	public static final int BLAST_STRAND_COLUMN_INDEX = 3;
	public static final int TEMPLATE_STRAND_COLUMN_INDEX = 4;
	public static final int BLAST_COLUMN_INDEX = 3;
	public static final int TEMPLATE_COLUMN_INDEX = 5;


	protected BeaconPanel itsBeaconPanel;
	protected TaqManPanel itsTaqManPanel;
	protected FRETPanel itsFRETPanel;
	protected MethylTaqManPanel itsMethyLightPanel;
	protected ScorpionPanel itsScorpionPanel;
	protected BlastPanel itsBlastPanel;

	MethyLightResultsPanel itsMethyLightResultsPanel;


	// ////////////////////////////////////
	// Event Adapter and Listener classes
	// ////////////////////////////////////


	TopFrame itsTopframe = this;

	///mouse listener for tables
	private class TableMouseAdapter extends MouseInputAdapter
	{
		@Override         public void mouseMoved( MouseEvent inEvent )
		{
			JTable table = (JTable) inEvent.getSource( );
			int col = table.columnAtPoint( inEvent.getPoint( ) );
			int row = table.rowAtPoint( inEvent.getPoint( ) );
			// The column index here is literal 3, matching BLAST_COLUMN_INDEX; the two must move
			// together if the Blast table layout changes.
			boolean BlastStatus_mouse = ( table.equals( itsBlastPanel.getTable( ) ) ) && ( col == 3 );
			boolean searchStatus_mouse = ( table.equals( itsSearchStatusTbl )) &&
				( ( col == GUIConstants.BLAST_COLUMN_INDEX ) || ( col == GUIConstants.TEMPLATE_COLUMN_INDEX ) );

			// Links are detected by exact match on the rendered HTML, so a change to the cell
			// markup or its capitalization in the table model silently turns the hand cursor off.
			boolean taqMan_complete_mouse = ( table.equals( itsTaqManPanel.getTable( ) ) ) && ( col == 10 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );

			boolean beacon_complete_mouse = ( table.equals( itsBeaconPanel.getTable( ) ) ) && ( col == 9 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );
			boolean fret_complete_mouse = ( table.equals( itsFRETPanel.getTable( ) ) ) && ( col == 10 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );
			// This is evaluated in every mode but only read in mode 8, where MethyLight results
			// are the only "Complete" link shown.
			boolean methylight_complete_mouse = ( table.equals( itsMethyLightPanel.getTable( ) ) ) && ( col == 11 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );

			boolean scorpion_complete_mouse = ( table.equals( itsScorpionPanel.getTable( ) ) ) && ( col == 10 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>Complete</U></HTML>" ) );
			boolean scorpion_viewAll_mouse = ( table.equals( itsScorpionPanel.getTable( ) ) ) && ( col == 11 ) && ( ( (String) table.getValueAt( row, col ) ).equals( "<HTML><U>View All</U></HTML>" ) );

			// mode 8 is the MethyLight TaqMan mode
			if( !( itsTopframe.getApp().getAppMode() == 8 ) )
			{
				if( searchStatus_mouse || BlastStatus_mouse || taqMan_complete_mouse || beacon_complete_mouse || fret_complete_mouse || scorpion_complete_mouse || scorpion_viewAll_mouse )
				{ //if you are on( cursor change)
					// Only cells whose text is longer than one character count as live links, so a
					// single-character placeholder such as "-" keeps the default cursor. The cast
					// assumes the cell holds a String; any other type throws ClassCastException.
					if( ( (String) table.getValueAt( row, col ) ).length( ) > 1 )
					{
						table.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
					}
					else
					{
						table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
					}
				}
				else
				{
					table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
				}
			}
			else
			{
				boolean blastLink = false;
				boolean templateLink = false;
				boolean methylightResults = false;

				//select it can link on
				if( table.equals( itsSearchStatusPanel.getTable( ) ) )
				{
					blastLink = col == GUIConstants.BLAST_STRAND_COLUMN_INDEX;
					templateLink = col == GUIConstants.TEMPLATE_STRAND_COLUMN_INDEX;
				}
				else if( table.equals( itsBlastPanel.getTable( ) ) )
				{
					blastLink = col == BLAST_COLUMN_INDEX;
				}
				else if( table.equals( itsMethyLightPanel.getTable( ) ) )
				{
					methylightResults = methylight_complete_mouse;
				}
				else if( table.equals( itsMethyLightResultsPanel.getTable( ) ) )
				{
					blastLink = col == BLAST_COLUMN_INDEX;
				}

				if( blastLink|| templateLink||methylightResults )
				{
					if( ( (String) table.getValueAt( row, col ) ).length( ) > 1 )
					{
						table.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
					}
					else
					{
						table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
					}
				}
				else
				{
					table.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
				}
			}
		}
	}

	/**
	 * Maps the selected mode label to a mode number. Only SELECTED events act, so the DESELECTED
	 * event fired for the previous item does nothing. Labels that match none of the branches leave
	 * the mode unchanged, and numbers 2, 6, 7 and 9 are never reached from here.
	 */
	private class ModeChangeListener implements ItemListener
	{
		public void itemStateChanged(final ItemEvent inEvent)
		{
			if(inEvent.getStateChange() == ItemEvent.SELECTED)
			{
				if(inEvent.getItem().equals(BDMenuBundle.getValue("BEACON_MODE")))
				{
					switchToMode( 0 );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("TAQMAN_MODE")))
				{
					switchToMode( 1 );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("ALPHASCREEN_MODE")))
				{
					switchToMode( 3 );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("FRET_MODE")))
				{
					switchToMode( 4 );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("SYBRGREEN_MODE")))
				{
					switchToMode( 5 );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("METHYLIGHT_TAQMAN_MODE")))
				{
					switchToMode( 8 );
				}
				else if(inEvent.getItem().equals(BDMenuBundle.getValue("SCORPION_MODE")))
				{
					switchToMode( 10 );
				}
			}
		}
	}
}
