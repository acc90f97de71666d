package com.braderen.oligoproject.general.gui;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Holds a bar (such as the tool bar) that may be longer than the room it gets: its UI,
 * ScrollableBarUI, shows the bar in a viewport with arrow buttons at both ends that scroll it
 * while they are held down.
 */
public class ScrollableBar extends JComponent implements SwingConstants
{
    /** Pixels the bar moves per step while an arrow is held. */
    private static final int INCREMENT = 20;

    private Component itsComponent;

    private boolean isHorizontal;

    /**
     * A tool bar scrolls along its own orientation; any other component scrolls horizontally.
     */
    public ScrollableBar(Component theComponent)
    {
        itsComponent = theComponent;
        // Anything but a JToolBar counts as horizontal, and only a vertical tool bar scrolls up
        // and down.
        isHorizontal = !(theComponent instanceof JToolBar)
                || ((JToolBar) theComponent).getOrientation() == HORIZONTAL;
        // Installs ScrollableBarUI now. Swing also calls updateUI when the look and feel changes,
        // which rebuilds the UI for this bar.
        updateUI();
    }

    public void updateUI()
    {
        setUI(ScrollableBarUI.createUI(this));
        invalidate();
    }

    public Component getComponent()
    {
        return itsComponent;
    }

    public boolean isHorizontal()
    {
        return isHorizontal;
    }

    public int getIncrement()
    {
        return INCREMENT;
    }

    /**
     * The arrows are drawn at full size.
     */
    public boolean isSmallArrows()
    {
        return false;
    }
}
