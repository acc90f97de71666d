package com.braderen.oligoproject.seqview;

/**
 * One oligo (or SNP) to be drawn over the sequence view. The start position is 1-based; a sense
 * oligo covers the positions from its start on, an antisense oligo stores its 3' end as start and
 * covers the positions back from it. The type selects the drawing: 0 primer, 1 to 4 and 6 probes,
 * 5 SNP.
 */
public class ImageData
{
    private int itsStartPos;

    /**
     * A length of 0 gives a last position one below the first, so the oligo covers nothing, is not
     * drawn, and matches no position for the tooltip.
     */
    private int itsLength;

    private boolean isSense;

    private int itsType;

    private String itsToolTip;

    public ImageData(int theStartPos, int theLength, boolean theIsSense, int theType, String theToolTip)
    {
        itsStartPos = theStartPos;
        itsLength = theLength;
        isSense = theIsSense;
        itsType = theType;
        itsToolTip = theToolTip;
    }

    public int getStartPos()
    {
        return itsStartPos;
    }

    public int getLength()
    {
        return itsLength;
    }

    public boolean isSense()
    {
        return isSense;
    }

    public int getType()
    {
        return itsType;
    }

    public String getToolTip()
    {
        return itsToolTip;
    }

    /**
     * Returns the first 1-based position the oligo covers.
     */
    public int getFirstPos()
    {
        // Antisense start 30 with length 5 covers 26 to 30. Sense start 30 with length 5 covers 30
        // to 34.
        return isSense ? itsStartPos : itsStartPos - itsLength + 1;
    }

    /**
     * Returns the last 1-based position the oligo covers.
     */
    public int getLastPos()
    {
        return isSense ? itsStartPos + itsLength - 1 : itsStartPos;
    }
}
