package com.braderen.oligoproject.seqview;

import java.awt.Color;

/**
 * Draws a probe, in the sense or antisense colour of its strand, with a thinner bar than a primer.
 */
public class ProbeViewRenderer extends ViewRenderer
{
    /**
     * One pixel thinner than the primer bar of 3.
     */
    private static final int PROBE_THICKNESS = 2;

    private Color itsSenseColor;

    private Color itsAntiSenseColor;

    public ProbeViewRenderer(ISeqView theSeqView, ImageData theImageData, Color theSenseColor,
                             Color theAntiSenseColor)
    {
        super(theSeqView, theImageData);
        itsSenseColor = theSenseColor;
        itsAntiSenseColor = theAntiSenseColor;
    }

    protected Color getColor()
    {
        // The renderer does not look at the probe type, so every type shares the two colours it is
        // given.
        return itsImageData.isSense() ? itsSenseColor : itsAntiSenseColor;
    }

    protected int getThickness()
    {
        return PROBE_THICKNESS;
    }
}
