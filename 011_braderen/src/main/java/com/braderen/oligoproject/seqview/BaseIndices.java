package com.braderen.oligoproject.seqview;

/**
 * Where a base of the sequence view stands: its 0-based index in the sequence, its line, its block
 * in the line and its place in the block, its line on the page shown (-1 when it is off the page),
 * and its pixel position (x, the baseline y and the y of the top of its line, where oligos are
 * drawn).
 */
public class BaseIndices
{
    /**
     * 0-based, while ImageData positions are 1-based.
     */
    private int itsBaseIndex;

    private int itsLineNumber;

    /**
     * -1 when the base is off the page; ViewRenderer.draw skips such bases.
     */
    private int itsViewLineNumber;

    private int itsBlockNumber;

    private int itsInsertIndex;

    private int itsBasesPerBlock;

    private int itsBasesPerLine;

    private int itsCharWidth;

    private float itsX;

    /**
     * The baseline the base is written on.
     */
    private float itsY;

    /**
     * The top of the line. ViewRenderer.draw shades the oligo cell downward from here.
     */
    private float itsOligoY;

    public int getBaseIndex()
    {
        return itsBaseIndex;
    }

    public void setBaseIndex(int theBaseIndex)
    {
        itsBaseIndex = theBaseIndex;
    }

    public int getLineNumber()
    {
        return itsLineNumber;
    }

    public void setLineNumber(int theLineNumber)
    {
        itsLineNumber = theLineNumber;
    }

    public int getViewLineNumber()
    {
        return itsViewLineNumber;
    }

    public void setViewLineNumber(int theViewLineNumber)
    {
        itsViewLineNumber = theViewLineNumber;
    }

    public int getBlockNumber()
    {
        return itsBlockNumber;
    }

    public void setBlockNumber(int theBlockNumber)
    {
        itsBlockNumber = theBlockNumber;
    }

    public int getInsertIndex()
    {
        return itsInsertIndex;
    }

    public void setInsertIndex(int theInsertIndex)
    {
        itsInsertIndex = theInsertIndex;
    }

    public void setBasesPerBlock(int theBasesPerBlock)
    {
        itsBasesPerBlock = theBasesPerBlock;
    }

    public void setBasesPerLine(int theBasesPerLine)
    {
        itsBasesPerLine = theBasesPerLine;
    }

    public void setCharWidth(int theCharWidth)
    {
        itsCharWidth = theCharWidth;
    }

    public float getX()
    {
        return itsX;
    }

    public void setX(float theX)
    {
        itsX = theX;
    }

    public float getY()
    {
        return itsY;
    }

    public void setY(float theY)
    {
        itsY = theY;
    }

    public float getOligoY()
    {
        return itsOligoY;
    }

    public void setOligoY(float theOligoY)
    {
        itsOligoY = theOligoY;
    }
}
