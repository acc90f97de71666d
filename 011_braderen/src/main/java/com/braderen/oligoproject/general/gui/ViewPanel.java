package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.HeaderUnitModel;
import com.braderen.oligoproject.general.utility.HeaderUnitRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * @file ( ViewPanel.java )
 * This class represents a view panel which contains a table and facility to
 *  customise foreground color for table based on table input.
 */
public class ViewPanel extends JPanel {

   protected JPopupMenu itsPopupMenu;


   /*
    * Member variables.
    */
   /** Table for displaying the results. */
    protected JTable itsTable;


   /** Model for the table. */
   protected PDefaultTableModel itsTableModel;

   /**
    * This constructor leaves the table without a model and without the per-cell hooks, and
    * itsTableModel stays null.
    */
   public ViewPanel(){
       itsTable = new JTable();
	   	   
   }
   /**
    * Constructor for the class.
    * @param anItsTableModel default table model
    */
  
   public ViewPanel( PDefaultTableModel anItsTableModel ) {
      // A table built here gets its renderer and editor per cell from drawCell and drawCellEdit,
      // so subclasses can override those two to control each cell.
      super();

      itsTableModel = anItsTableModel;
      initTableProperties();
      itsTable.getTableHeader().setReorderingAllowed( false );
      itsTable.repaint();
      itsTable.updateUI();

   }

   /**
    * Creates itsTable on itsTableModel; called by the constructor once the model is set.
    * Subclasses override it to build another kind of table (e.g. one with spanning cells).
    */
   public void initTableProperties() {
      itsTable = new JTable( itsTableModel ) {
         @Override
         public TableCellRenderer getCellRenderer( int aRow, int aCol ) {
            return drawCell( aRow, aCol );
         }
      
         @Override
         public TableCellEditor getCellEditor( int aRow, int aCol ) {
            return drawCellEdit( aRow, aCol );
         }
      };
   }

   /**
    * Draws the contents of the table.
    * @param aRow a row index in the given data model
    * @param aCol a column index in the given data model
    * @return Value for the rendered cell
    */
   protected TableCellRenderer drawCell( int aRow, int aCol ) {
      // The shared default renderer for the column class is colored before being returned, so any
      // cell the hook does not color keeps the color set for the cell painted before it.
      TableCellRenderer result = itsTable.getDefaultRenderer(
         itsTable.getColumnClass( aCol ) );

      setForegroundColor( result.getTableCellRendererComponent(
         itsTable, null, false, false, aRow, aCol ), aRow, aCol );
      // Reads column 0 of the row; a null value there is allowed.
      String.valueOf( itsTable.getValueAt( aRow, 0 ) );
      return result;
   }

   /**
    * Returns the editor cell text field.
    * @param aRow a row index in the given data model
    * @param aCol a column index in the given data model
    * @return Value for the rendered cell
    */
   protected TableCellEditor drawCellEdit( int aRow, int aCol ) {
      // Returning null makes JTable fall back to its default editor for the column.
      return null;
   }

   /**
    * Overide this method when you modify color.
    *   @param aComponent the component who's color to be changed
    *   @param aRow a row index in the given data model
    *   @param aCol a column index in the given data model
    */
   protected void setForegroundColor( Component aComponent,
      final int aRow, final int aCol ) {
      // Default is black for every cell; subclasses override this to color by row and column.
      aComponent.setForeground( Color.black );
   }
   
   public void setCustomForegroundColor( Component aComponent,
		      final int aRow, final int aCol ){
	   setForegroundColor(aComponent, aRow, aCol);
	   
   }
   /**
    * Sets the table model for the current table.
    * @param aTableModel Default table model to be used
    */
   public void setModel( PDefaultTableModel aTableModel ) {
      itsTableModel = aTableModel;
      itsTable.setModel( itsTableModel );
   }

   /**
    * Returns the current table model used.
    * @return Table model
    */
   public PDefaultTableModel getModel() {
      return itsTableModel;
   }

   /**
    * Returns the current table being used.
    * @return Table being used
    */
   public JTable getTable() {
      return itsTable;
   }

   /**
    * Adds probe popup menu.
    */
   public void addProbePopupMenu() {
      itsPopupMenu = new JPopupMenu();
      itsTable.addMouseListener( new MouseAdapter() {
         @Override
         public void mouseClicked( MouseEvent anEvent ) {
            if ( anEvent.isPopupTrigger() ) {
               showPopup( anEvent );
            }
         }

         @Override
         public void mouseReleased( MouseEvent anEvent ) {
            if ( anEvent.isPopupTrigger() ) {
               showPopup( anEvent );
            }
         }
         
         @Override
         public void mousePressed( MouseEvent anEvent ) {
             if ( anEvent.isPopupTrigger() ) {
                showPopup( anEvent );
             }
          }
      } );
    }

   /**
    * Gets the popup menu for the table.
    * @return Popup menu displayed
    */
   public JPopupMenu getPopupenu() {
      return itsPopupMenu;
   }

   /**
    * Sets the popup menu for the table.
    * @param anML Popup menu to be displayed
    */
   public void setPopupenu( JPopupMenu anML ) {
      itsPopupMenu = anML;
   }
   

   /**
    * Flips the menu left and/or up when it would pass the right or bottom edge of the root window,
    * not of the screen; a null menu fails here, so a menu is needed before the first trigger.
    */
   protected void showPopup( MouseEvent anEvent ) {

        itsPopupMenu.setInvoker( itsTable );
        Rectangle screenBounds = SwingUtilities.getRoot( itsTable ).getBounds();
        Dimension popupSize = itsPopupMenu.getPreferredSize();

        int x = itsTable.getLocationOnScreen().x + anEvent.getX();
        int y = itsTable.getLocationOnScreen().y + anEvent.getY();

        if ( ( ( x + popupSize.width ) > screenBounds.width ) &&
            ( ( y + popupSize.height ) > screenBounds.height ) ) {
            itsPopupMenu.setLocation( x - popupSize.width,
                y - popupSize.height );
            itsPopupMenu.setVisible( true );
        } else if ( ( x + popupSize.width ) > screenBounds.width ) {
            itsPopupMenu.setLocation( x - popupSize.width, y );
            itsPopupMenu.setVisible( true );
        } else if ( ( y + popupSize.height ) > screenBounds.height ) {
            itsPopupMenu.setLocation( x, y - popupSize.height );
            itsPopupMenu.setVisible( true );
        } else {
            itsPopupMenu.setLocation( x, y );
            itsPopupMenu.setVisible( true );
        }

    }
   
   
   /**
    * Every entry in the model's column vector must be a HeaderUnitModel, otherwise the cast
    * throws; its toString becomes the column identifier.
    */
   public void initTableHeaderRenderer(){

       Object headerUnitModel=null;
       for(int i=0;i<itsTable.getModel().getColumnCount();i++){
    	   HeaderUnitRenderer headrRender=new HeaderUnitRenderer();
		   headrRender.setFontSize(GUIConstants.HEADER_FONT_SIZE);
           itsTable.getColumnModel().getColumn(i).setHeaderRenderer(headrRender);
           headerUnitModel= (HeaderUnitModel)((PDefaultTableModel)itsTable.getModel()).getColVector().get(i);         
           itsTable.getColumnModel().getColumn(i).setHeaderValue(headerUnitModel);
           itsTable.getColumnModel().getColumn(i).setIdentifier(headerUnitModel.toString());
       }
 
   }

    /**
     * @inner class Class ForeGroundRenderer
     */
    class ForeGroundRenderer extends DefaultTableCellRenderer {

        public ForeGroundRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent( JTable aTable,
           Object aValue, boolean anIsSelected, boolean anHasFocus,
           int aRow, int aCol ) {
           Component result = super.getTableCellRendererComponent( aTable, aValue,
              anIsSelected, anHasFocus, aRow, aCol );
           // Here you can modify the component which will be used
           // for rendering the cell
           setForegroundColor( result, aRow, aCol );
           return result;
        }
    }
}
