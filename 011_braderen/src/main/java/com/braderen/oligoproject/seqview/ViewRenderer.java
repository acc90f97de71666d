package com.braderen.oligoproject.seqview;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Draws one oligo (ImageData) over the bases of a sequence view: the cells of the bases it covers
 * are shaded in its colour and underlined by a bar of the renderer's thickness, on the strand row
 * of the oligo. It also tells whether the base under the mouse lies on the oligo, and then shows
 * the oligo's tooltip.
 */
public abstract class ViewRenderer
{
    protected ISeqView itsSeqView;

    protected ImageData itsImageData;

    private boolean isToolTipUsed;

    public ViewRenderer(ISeqView theSeqView, ImageData theImageData)
    {
        itsSeqView = theSeqView;
        itsImageData = theImageData;
    }

    /**
     * Returns the colour the oligo is drawn in.
     */
    protected abstract Color getColor();

    /**
     * Returns the thickness of the bar under the oligo, in pixels.
     */
    protected abstract int getThickness();

    public void draw(Graphics theGraphics)
    {
        Graphics2D aGraphics = (Graphics2D) theGraphics;
        // Colour and composite are saved so that draw leaves the Graphics as it found them.
        Color aOldColor = aGraphics.getColor();
        Composite aOldComposite = aGraphics.getComposite();
        int aCharWidth = itsSeqView.getCharWidth();
        int aCharHeight = itsSeqView.getCharHeight();
        // An antisense oligo of a double-stranded view stands on the complement row.
        int aRowOffset = 0;
        if(itsSeqView.isDoubleStranded() && !itsImageData.isSense())
        {
            aRowOffset = aCharHeight;
        }
        aGraphics.setColor(getColor());
        // Turns 1-based positions into 0-based indices clipped to the sequence. Sense start 98
        // with length 5 on a 100-base sequence covers 98 to 102, so indices 97 to 99 are drawn.
        int aFirst = Math.max(itsImageData.getFirstPos() - 1, 0);
        int aLast = Math.min(itsImageData.getLastPos() - 1, itsSeqView.getBasesLength() - 1);
        for(int aIndex = aFirst; aIndex <= aLast; aIndex++)
        {
            BaseIndices aBase = itsSeqView.modelToViewSeqIndex(aIndex);
            // A covered base off the page is skipped. The rest of the oligo is still drawn.
            if(aBase.getViewLineNumber() < 0)
            {
                continue;
            }
            int aX = (int) aBase.getX();
            int aY = (int) aBase.getOligoY() + aRowOffset;
            // Only the cell fill is drawn at 25% opacity. The composite is restored before the
            // bar, so the bar is opaque.
            aGraphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
            aGraphics.fillRect(aX, aY, aCharWidth, aCharHeight - 2);
            aGraphics.setComposite(aOldComposite);
            // The bar sits at the foot of the shaded cell. With character height 14 and thickness
            // 3, the cell spans aY to aY+12 and the bar spans aY+9 to aY+12.
            aGraphics.fillRect(aX, aY + aCharHeight - 2 - getThickness(), aCharWidth, getThickness());
        }
        aGraphics.setColor(aOldColor);
    }

    /**
     * Takes the 1-based position under the mouse and shows the oligo's tooltip when it lies on
     * the oligo.
     */
    public void setBasePos(int theBasePos)
    {
        // Recomputed on every call, so a position off the oligo clears the flag. The tooltip text
        // shown earlier is not cleared here.
        isToolTipUsed = theBasePos >= itsImageData.getFirstPos() && theBasePos <= itsImageData.getLastPos();
        if(isToolTipUsed)
        {
            itsSeqView.setToolTipTextForView(itsImageData.getToolTip());
        }
    }

    /**
     * Returns true when the last position given lay on the oligo.
     */
    public boolean isToolTipUsed()
    {
        return isToolTipUsed;
    }
}
