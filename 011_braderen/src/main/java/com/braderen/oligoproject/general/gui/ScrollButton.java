package com.braderen.oligoproject.general.gui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicArrowButton;

/**
 * An arrow button of a ScrollableBar, pointing in one of the SwingConstants directions. Its border
 * is drawn only while the mouse is over it, and its arrow can be drawn smaller.
 */
public class ScrollButton extends BasicArrowButton
{
    private int itsSize;

    private boolean isSmallArrows;

    public ScrollButton(int theDirection, int theSize, boolean theSmallArrows)
    {
        super(theDirection);
        itsSize = theSize;
        isSmallArrows = theSmallArrows;
        // The border starts hidden, and setIsBorder turns it on while the mouse is over the
        // button.
        setBorderPainted(false);
        // The button is not focusable, so clicking an arrow does not take focus from the contents
        // of the bar.
        setFocusable(false);
    }

    public void setSmallArrows(boolean theSmallArrows)
    {
        isSmallArrows = theSmallArrows;
        repaint();
    }

    public void setIsBorder(boolean theIsBorder)
    {
        setBorderPainted(theIsBorder);
    }

    /**
     * The button is a square of itsSize in every layout, because the minimum, preferred and
     * maximum sizes are all the same.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(itsSize, itsSize);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    public Dimension getMaximumSize()
    {
        return getPreferredSize();
    }

    /**
     * A small arrow is two thirds of the normal size.
     */
    public void paintTriangle(Graphics theGraphics, int theX, int theY, int theSize,
                              int theDirection, boolean theIsEnabled)
    {
        int aSize = theSize;
        if(isSmallArrows)
        {
            // The arrow is two thirds of the size but never below 2 pixels: 9 gives 6, and 2 gives
            // 2 rather than 1.
            aSize = Math.max(2, theSize * 2 / 3);
        }
        super.paintTriangle(theGraphics, theX, theY, aSize, theDirection, theIsEnabled);
    }
}
