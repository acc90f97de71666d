package com.braderen.oligoproject.seqview;

import java.awt.Color;

/**
 * Draws the SNP base of the sequence in the SNP colour.
 */
public class SnpViewRenderer extends ViewRenderer
{
    private static final int SNP_THICKNESS = 2;

    private Color itsColor;

    public SnpViewRenderer(ISeqView theSeqView, ImageData theImageData, Color theColor)
    {
        super(theSeqView, theImageData);
        itsColor = theColor;
    }

    /**
     * One colour for both strands. On a double-stranded view, the strand still picks the row in
     * ViewRenderer.draw.
     */
    protected Color getColor()
    {
        return itsColor;
    }

    protected int getThickness()
    {
        return SNP_THICKNESS;
    }
}
