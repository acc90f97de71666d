/*
 * Supplies the two hooks ViewRenderer draws with, for primers: a colour picked on each call from
 * the oligo's strand, and a fixed bar thickness.
 */
package com.braderen.oligoproject.seqview;

import java.awt.Color;

/**
 * Draws a primer, in the sense or antisense colour of its strand.
 */
public class PrimerViewRenderer extends ViewRenderer
{
    /**
     * One pixel thicker than the probe and SNP bars, which are both 2 pixels.
     */
    private static final int PRIMER_THICKNESS = 3;

    private Color itsSenseColor;

    private Color itsAntiSenseColor;

    public PrimerViewRenderer(ISeqView theSeqView, ImageData theImageData, Color theSenseColor,
                              Color theAntiSenseColor)
    {
        super(theSeqView, theImageData);
        itsSenseColor = theSenseColor;
        itsAntiSenseColor = theAntiSenseColor;
    }

    protected Color getColor()
    {
        return itsImageData.isSense() ? itsSenseColor : itsAntiSenseColor;
    }

    protected int getThickness()
    {
        return PRIMER_THICKNESS;
    }
}
