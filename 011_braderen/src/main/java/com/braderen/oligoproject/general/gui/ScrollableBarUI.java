/*
 * Gives a ScrollableBar a look that shows one component inside a viewport placed between two arrow
 * buttons, scrolling along the bar's horizontal or vertical axis. installUI builds the back
 * button, the viewport and the forward button in a BoxLayout. It also registers this object as the
 * viewport's change listener, the bar's property listener and the mouse listener of both buttons.
 * Viewport changes decide whether the arrows are visible. Pressing an arrow starts a background
 * thread that steps the view position by the shared increment until release, exit or an edge, and
 * posts each move to the event dispatch thread. Property events update the increment, the arrow
 * size or the viewed component.
 */
package com.braderen.oligoproject.general.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.ViewportLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class ScrollableBarUI extends ComponentUI implements SwingConstants,       
                                               MouseListener, ChangeListener, PropertyChangeListener {
    
    private ScrollableBar   itsScrollbar;
    private JViewport       itsScrollViewP;
    private JButton         itsScrollF;
    private JButton         itsScrollB;

    /**
     * Set true on press and false on release or exit; the scroll thread polls it to know when to
     * stop.
     */
    private boolean isPressed = false;

    /**
     * Holds the most recently started scroll thread. It is volatile so a running thread sees when
     * a newer press replaces it and then leaves its loop.
     */
    private volatile Thread itsScrollThread;
    
    /**
     * Pixels moved per step, copied from the bar at install and refreshed by the "increment"
     * property event.
     */
    private int inc;
    
    public static ComponentUI createUI(JComponent c) { return new ScrollableBarUI(); }

    public void installUI(JComponent c) {
        
        itsScrollbar = (ScrollableBar)c;
        inc = itsScrollbar.getIncrement();
        boolean isSmallArrows = itsScrollbar.isSmallArrows();
        
        // Arrow buttons take their size from the look and feel's scroll bar width; the cast
        // expects UIManager to hold an Integer under this key.
        int scrollbarWidth =   ((Integer)UIManager.get("ScrollBar.width")).intValue();
        
        //buttons
        itsScrollB = this.createButton(itsScrollbar.isHorizontal() ? WEST : NORTH, 
                                       scrollbarWidth, isSmallArrows);
        // Both arrows start hidden; stateChanged shows them once the view outgrows the bar.
        itsScrollB.setVisible(false);
        itsScrollB.addMouseListener(this);
        itsScrollF = this.createButton(itsScrollbar.isHorizontal() ? EAST : SOUTH, 
                                       scrollbarWidth, isSmallArrows);
        itsScrollF.setVisible(false);
        itsScrollF.addMouseListener(this);
        
        //layout
        int axis = itsScrollbar.isHorizontal() ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS;
        // The layout axis follows the bar's orientation, so the children added below line up as
        // back arrow, viewport, forward arrow along that axis.
        itsScrollbar.setLayout(new BoxLayout(itsScrollbar, axis));
        
        itsScrollViewP = new JViewport() {
                protected LayoutManager createLayoutManager() {
                    return new ViewportLayout() {
                        //handle a null component
                        public Dimension minimumLayoutSize(Container parent) {
                            Component view = ((JViewport)parent).getView();
                            if (view == null) {
                                // With no view, a 4 by 4 minimum keeps the viewport from
                                // collapsing and avoids dereferencing a null view.
                                return new Dimension(4,4);
                            } else {
                                Dimension min = view.getPreferredSize();
                                // Along the scroll axis the minimum is only 4 pixels, so BoxLayout
                                // can shrink the viewport below the view's size, while the cross
                                // axis keeps the view's preferred extent. For example, a
                                // horizontal bar whose view prefers 600 by 24 gets a minimum of 4
                                // by 24.
                                if (itsScrollbar.isHorizontal()) {
                                    return new Dimension(4, (int)min.getHeight());
                                } else {
                                    return new Dimension((int)min.getWidth(), 4);
                                }
                            }
                        }                        
                    };
                }
            };
        Component comp = itsScrollbar.getComponent();
        itsScrollViewP.setView(comp);

        // The add order fixes the on-screen order, with the back arrow first.
        itsScrollbar.add(itsScrollB);
        itsScrollbar.add(itsScrollViewP);
        itsScrollbar.add(itsScrollF);
        
        // Listeners are attached last, after the view and the children exist, so the first change
        // event can measure the viewport.
        itsScrollViewP.addChangeListener(this);
        itsScrollbar.addPropertyChangeListener(this);

    }

    /**
     * Detaches the viewport change listener and the bar property listener registered in installUI.
     */
    public void uninstallUI(JComponent c) {
        itsScrollViewP.removeChangeListener(this);
        itsScrollbar.removePropertyChangeListener(this);
    }

    /**
     * Builds a ScrollButton pointing in the given compass direction, with a black line border. It
     * is centred on both alignment axes so BoxLayout centres it across the bar.
     */
    protected JButton createButton(int direction, int size, boolean smallArrows) {
        JButton button = new ScrollButton(direction, size, smallArrows);
        button.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        button.setAlignmentY(JComponent.CENTER_ALIGNMENT);
        button.setBorder(BorderFactory.createLineBorder(Color.black));
        return button;
    }

    /**
     * Reacts to three bar property names and ignores any other. The casts expect an Integer for
     * "increment", a Boolean for "smallArrows" and a Component for "component".
     */
    public void propertyChange(PropertyChangeEvent e) {
        if ("increment".equals(e.getPropertyName())) {
            inc = ((Integer)e.getNewValue()).intValue();
        }
        else if ("smallArrows".equals(e.getPropertyName())) {
            boolean isSmall = ((Boolean)e.getNewValue()).booleanValue();
            ((ScrollButton)itsScrollB).setSmallArrows(isSmall);
            ((ScrollButton)itsScrollF).setSmallArrows(isSmall);
        }
        else if ("component".equals(e.getPropertyName())) {
            itsScrollViewP.setView((Component)e.getNewValue());
        }
        
    }

    /**
     * Runs whenever the viewport's view size or position changes. The arrows appear when the bar's
     * length along its axis is smaller than the view's; for example, a 200 pixel wide horizontal
     * bar holding a 350 pixel view shows both. When the arrows are hidden, the bar is laid out
     * again so the viewport reclaims their space.
     */
    public void stateChanged(ChangeEvent e) {
        if(itsScrollbar.isHorizontal()) {
            boolean needsScroller = itsScrollbar.getWidth() < itsScrollViewP.getViewSize().width ? true : false;
            if(needsScroller) {
                itsScrollB.setVisible(true);
                itsScrollF.setVisible(true);
            }else {
                itsScrollB.setVisible(false);
                itsScrollF.setVisible(false);
                itsScrollbar.doLayout();
            }
        }else {
            boolean needsScroller = itsScrollbar.getHeight() < itsScrollViewP.getViewSize().height ? true : false;
            if(needsScroller) {
                itsScrollB.setVisible(true);
                itsScrollF.setVisible(true);
            } else {
                itsScrollB.setVisible(false);
                itsScrollF.setVisible(false);
                itsScrollbar.doLayout();
            }            
        }        
    }
    public void mouseClicked(MouseEvent e) {}
    /**
     * Turns on the border of both arrows whenever a listened component is entered. It repaints and
     * refreshes their UI only when the event came from one of the arrows.
     */
    public void mouseEntered(MouseEvent e) {
        ((ScrollButton)itsScrollF).setIsBorder(true);
        ((ScrollButton)itsScrollB).setIsBorder(true);
        Object source = e.getSource();
        if (source == itsScrollB || source == itsScrollF) {
            itsScrollF.repaint();
            itsScrollB.repaint();
            ((ScrollButton)itsScrollB).updateUI();
            ((ScrollButton)itsScrollF).updateUI();
        }
    }
    public void mouseExited(MouseEvent e) {  
        // Leaving an arrow also ends any press, so the scroll thread stops even when the mouse is
        // released outside the button.
        this.isPressed = false;
        ((ScrollButton)itsScrollF).setIsBorder(false);
        ((ScrollButton)itsScrollB).setIsBorder(false);
        Object source = e.getSource();
        if (source == itsScrollB || source == itsScrollF) {
            itsScrollF.repaint();
            itsScrollB.repaint();
            ((ScrollButton)itsScrollF).updateUI();
            ((ScrollButton)itsScrollB).updateUI();
        }
    }
    public void mouseReleased(MouseEvent e) { 
        this.isPressed = false; 
    }
    
    /**
     * Starts a new scroll thread for each press and stores it in itsScrollThread before starting
     * it. The loop condition therefore holds for the new thread and fails for any older thread
     * still running.
     */
    public void mousePressed(MouseEvent e) { 
        this.isPressed = true;
        final Object source = e.getSource();
        Thread t = new Thread(new Runnable() {
                public void run() { 

                    // The pause between steps starts at 500 ms and halves after each sleep. Once
                    // it is 10 or below it is set to 10 and stays there: 500, 250, 125, 62, 31,
                    // 15, 7, 10, 10 and so on, so holding the button speeds up scrolling.
                    int delay = 500; 
                    
                    while(isPressed && itsScrollThread == Thread.currentThread()) {  
                                                
                        // Each pass reads the viewport's current position afresh, so moves posted
                        // earlier are taken into account once they have run.
                        Point currentPoint = itsScrollViewP.getViewPosition();  

                        if(itsScrollbar.isHorizontal()) {

                            if(source == itsScrollB) {

                                currentPoint.x = currentPoint.x - inc;  
                                // Going past the start clamps to 0, posts that position and ends
                                // the thread.
                                if(currentPoint.x < 0) {  
                                    currentPoint.x = 0;  
                                    setViewPositionLater(currentPoint);  
                                    return;
                                }
                            }else {

                                // length is the part of the view still hidden past the far edge.
                                // With a view width of 1000, an extent of 300, x at 650 and inc at
                                // 100, length is 50, so x is set to 700 (1000 - 300) and the
                                // thread ends instead of overshooting.
                                int length = itsScrollViewP.getViewSize().width 
                                    - currentPoint.x - itsScrollViewP.getExtentSize().width;
                                if(length <= inc){  
                                    currentPoint.x = itsScrollViewP.getViewSize().width 
                                        - itsScrollViewP.getExtentSize().width;
                                    setViewPositionLater(currentPoint);
                                    return;                   
                                }  
                                currentPoint.x = currentPoint.x + inc; 
                            }
                        } else {
                            
                            if(source == itsScrollB) {

                                currentPoint.y = currentPoint.y - inc;
                                if(currentPoint.y < 0) {  
                                    currentPoint.y = 0;  
                                    setViewPositionLater(currentPoint);  
                                    return;  
                                }  
                            } else {
                                int length = itsScrollViewP.getViewSize().height 
                                    - currentPoint.y - itsScrollViewP.getExtentSize().height;
                                if(length <= inc) {  
                                    currentPoint.y = itsScrollViewP.getViewSize().height 
                                        - itsScrollViewP.getExtentSize().height;  
                                    setViewPositionLater(currentPoint);  
                                    return;  
                                }  
                                currentPoint.y = currentPoint.y + inc; 
                            }
                        } 
                         
                        // Normal step: post the moved position, then sleep.
                        setViewPositionLater(currentPoint);

                        // An interrupt during the sleep is ignored; only the loop condition
                        // decides whether scrolling continues.
                        try {
                            Thread.sleep(delay);
                            if(delay > 10) {
                                delay = delay / 2;
                           } else {
                                delay = 10;
                            }
                       } catch(InterruptedException ie){}
                    } 
                }  
            });
        itsScrollThread = t;
        t.start();        
    }    

    /**
     * The scroll thread moves the view on the event dispatch thread.
     */
    private void setViewPositionLater(final Point thePoint) {
        // Each call queues a separate task, so positions posted in quick succession are applied in
        // the order they were posted.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() { itsScrollViewP.setViewPosition(thePoint); }
            });
    }
}
