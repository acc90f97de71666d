package com.braderen.bd.gui;
import com.braderen.bd.BDMSGBundle;
import com.braderen.bd.BDMenuBundle;
import com.braderen.bd.manager.BDBlastManager;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.blast.gui.MuxBlastPanel;
import com.braderen.oligoproject.general.database.DBModuleFactory;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

public class BDTopFrame extends TopFrame {
  protected BDBlastManager itsMuxBlastManager;
  public MuxBlastPanel itsMuxBlastPanel;

  private class MuxTableMouseAdapter extends MouseInputAdapter {

     public void mouseClicked(MouseEvent e) {
       updateSelectedSeqInfo();
       JTable evtSource = (JTable)e.getSource();
       Point point = e.getPoint();
       int column = evtSource.columnAtPoint(point);
       int row = evtSource.rowAtPoint(point);
       int action = 0; // e.g. export
       int resultID = 0; // result ID
       if (evtSource.equals(itsMuxBlastPanel.getTable())) {
         if (column == 4) { // clickable results column
           // Column 5 holds the action code and column 7 the result ID; both must parse as
           // integers, otherwise a NumberFormatException escapes the click handler.
           action = Integer.parseInt(evtSource.getModel().getValueAt(row,5).toString());
           resultID = Integer.parseInt(evtSource.getModel().getValueAt(row,7).toString());
         }
       }
       // Action stays 0 for clicks outside column 4 or on another table, so no case matches and
       // the click only refreshes the selected sequence info.
       switch (action) {
         case 101:
           itsMuxBlastManager.exportMuxResults(101, resultID);
           break;
         case 102:
           itsMuxBlastManager.exportMuxResults(102, resultID);
           break;
         case 103:
           // The value returned by getType is not used; the call runs only for whatever it does
           // inside the TaqMan module before the result is viewed.
           DBModuleFactory.getTaqManModuleInstance().getType(resultID);
           try {
             itsMuxBlastManager.viewMuxBlastResult(103, resultID);
           } catch (Exception exp) {
             exp.printStackTrace();
           }
           break;
       }
     }

     public void mouseMoved (MouseEvent e) {
       JTable evtSource = (JTable)e.getSource();
       int column = evtSource.columnAtPoint(e.getPoint());
       int row = evtSource.rowAtPoint(e.getPoint());
       // Only the results column shows a hand cursor, marking the one column that mouseClicked
       // acts on.
       if (column == 4) { // clickable results column
         evtSource.setCursor(new Cursor(Cursor.HAND_CURSOR));
       } else {
         evtSource.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
       }
     }
  }

  protected class ToggleBtnMouseListener extends MouseAdapter {
    public void mouseEntered(MouseEvent e) {
      AbstractButton evtSource = (AbstractButton)e.getSource();
      if (evtSource.isEnabled()) {
        evtSource.setBorderPainted(true);
      }
      String toolTip = evtSource.getToolTipText();
      // getToolTipText can return null, so a button without a tooltip would throw here.
      if (toolTip.equals(BDMenuBundle.getValue("TOOLTIP_OVERLOOK"))) {
        itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_OVERLOOK_SNP"));
      }
      if (toolTip.equals(MSGBundle.getValue("TOOLTIP_BASES_PER_BLOCK"))) {
        itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_BASES_PER_BLOCK"));
      }
      if (toolTip.equals(MSGBundle.getValue("TOOLTIP_SEQUENCE_STRAND"))) {
        itsStatusBar.setStatusBarLbl(BDMSGBundle.getValue("STATUSBAR_SEQUENCE_STRAND"));
      }
    }
    public void mouseExited(MouseEvent e) {
      AbstractButton evtSource = (AbstractButton)e.getSource();
      if (evtSource instanceof PToggleBtn) {
        // A PToggleBtn keeps its border while its next state is nonzero; a plain JToggleButton
        // keeps it while selected.
        if (((PToggleBtn)evtSource).getNextState() == 0) {
          evtSource.setBorderPainted(false);
        }
      }
      else if (evtSource instanceof JToggleButton) {
        if (!((JToggleButton)evtSource).isSelected()) {
          evtSource.setBorderPainted(false);
        }
      }
      // Leaving any button resets the status bar, undoing the message set in mouseEntered.
      itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
    }
  }

}
