/*
 * Renders table header cells as buttons that show the sort direction of one column with icons
 * registered per column. setSelectedColumn records a direction for a single column, cycling it
 * between DOWN and UP. getTableCellRendererComponent then picks the plain, down or up button from
 * that record and gives it that column's icon. It marks the button pressed when the column matches
 * setPressedColumn. The three buttons are shared by all columns and reconfigured on every call.
 */
package com.braderen.oligoproject.general.utility;

import java.awt.Component;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class SortButtonRenderer extends JButton implements TableCellRenderer {

    public static final int NONE = 0;

    public static final int DOWN = 1;

    public static final int UP = 2;

    protected int pushedColumn;

    /**
     * Maps a column index to DOWN or UP. setSelectedColumn clears it before each put, so it holds
     * at most one entry and every other column renders plain.
     */
    protected Hashtable state;

    protected JButton downButton, upButton, plainButton;
    /**
     * Maps a column index to a map keyed DownImage, UpImage and PlainImage; a later setImages call
     * for the same column replaces the earlier entry.
     */
    protected HashMap imageMap = new HashMap();

    public SortButtonRenderer() {
        pushedColumn = -1;
        state = new Hashtable();

        downButton = new JButton();
        downButton.setHorizontalTextPosition(SwingConstants.LEFT);
        upButton = new JButton();
        upButton.setHorizontalTextPosition(SwingConstants.LEFT);
        plainButton = new JButton();
        plainButton.setHorizontalTextPosition(SwingConstants.LEFT);
    }

    public void setImages(int col,
                                  String downImageName,
                                  String upImageName,
                                  String plainImageName) {

        HashMap map = new HashMap();

        ImageIcon downImage = null,upImage = null,plainImage = null;

        ClassLoader cl = this.getClass().getClassLoader();

        // Down and up share one try, so if either lookup under images/ fails, both fall back to
        // icons built from an empty path; the plain icon falls back on its own.
        try {
            downImage = new ImageIcon(cl.getResource("images/"+downImageName));
            upImage = new ImageIcon(cl.getResource("images/"+upImageName));
        }
        catch (Exception e) {
            downImage = new ImageIcon("");
            upImage = new ImageIcon("");
        }

        try {
            plainImage = new ImageIcon(cl.getResource("images/"+plainImageName));
        }
        catch (Exception e) {
            plainImage = new ImageIcon("");
        }

        map.put("DownImage",downImage);
        map.put("UpImage",upImage);
        map.put("PlainImage",plainImage);

        imageMap.put(new Integer(col),map);

    }

    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean isFocused, int row, int col) {
        JButton button = SortButtonRenderer.this;
        Integer stateValue = (Integer) state.get(new Integer(col));
        if (stateValue == null) {

            // Keys come in hash order; each non-matching key sets an empty icon until the matching
            // key sets the registered one and stops the scan, so a column without images ends with
            // an empty icon.
            Iterator it = imageMap.keySet().iterator();
parentLoop1:    while (it.hasNext()) {

                Integer key = (Integer)it.next();

                if (col ==  key.intValue()) {
                    HashMap map = (HashMap)imageMap.get(key);

                    plainButton.setIcon((ImageIcon)map.get("PlainImage"));
                    break parentLoop1;
                }
                else
                    plainButton.setIcon(new ImageIcon(""));

            }

            button = plainButton;

        }
        else {
            
            if (stateValue.intValue() == DOWN) {

                // Here a non-matching key clears the icon to null rather than to an empty icon.
                Iterator it = imageMap.keySet().iterator();
downLoop:    while (it.hasNext()) {

                   Integer key = (Integer)it.next();

                   if (col ==  key.intValue()) {
                       HashMap map = (HashMap)imageMap.get(key);

                       downButton.setIcon((ImageIcon)map.get("DownImage"));
                       break downLoop;
                   }
                   else
                       downButton.setIcon(null);
               }

               button = downButton;

            }

            if (stateValue.intValue() == UP) {
                
                Iterator it = imageMap.keySet().iterator();
upLoop:    while (it.hasNext()) {

                   Integer key = (Integer)it.next();

                   if (col ==  key.intValue()) {
                       HashMap map = (HashMap)imageMap.get(key);

                       upButton.setIcon((ImageIcon)map.get("UpImage"));
                       break upLoop;
                   }
                   else
                       upButton.setIcon(null);
               }

               button = upButton;

            }

       }
        button.setText((value == null) ? "" : value.toString());
        // Pressed and armed together draw the button as pushed, only for the column given to
        // setPressedColumn.
        boolean isPressed = (col == pushedColumn);
        button.getModel().setPressed(isPressed);
        button.getModel().setArmed(isPressed);
        return button;
    }
    public void setPressedColumn(int col) {
        pushedColumn = col;
    }
    /**
     * Example: the first call for column 3 stores DOWN, the next stores UP, the next DOWN again;
     * selecting column 5 in between drops column 3, so returning to it restarts at DOWN.
     */
    public void setSelectedColumn(int col) {
        if (col < 0)
            return;

        Integer value = null;
        Integer obj = (Integer) state.get(new Integer(col));
        if (obj == null) {
            value = new Integer(DOWN);
        }
        else {
            if (obj.intValue() == DOWN) {
                value = new Integer(UP);
            }
            else {
                value = new Integer(DOWN);
            }
        }
        state.clear();
        state.put(new Integer(col), value);
    }
}
