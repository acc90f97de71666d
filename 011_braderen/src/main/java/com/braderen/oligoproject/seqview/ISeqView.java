package com.braderen.oligoproject.seqview;

/**
 * A view of the bases of a sequence that oligos are drawn over (SeqViewPanel): it maps between
 * base indices and pixels, and shows the tooltip of the place under the mouse.
 */
public interface ISeqView
{
    /**
     * Returns where the base of the given 0-based index is drawn.
     */
    public BaseIndices modelToViewSeqIndex(int theBaseIndex);

    /**
     * Returns the base drawn at the given pixel.
     */
    public BaseIndices viewToModel(float theX, float theY);

    /**
     * ViewRenderer.draw clips the last index it draws to this length minus one.
     */
    public int getBasesLength();

    public int getCharWidth();

    public int getCharHeight();

    /**
     * When true, an antisense oligo is drawn one character height lower, on the complement row.
     */
    public boolean isDoubleStranded();

    /**
     * Sets the tooltip the view shows.
     */
    public void setToolTipTextForView(String theText);

    /**
     * Keeps the tooltip text without showing it.
     */
    public void setToolTipString(String theText);

    public String getToolTipText();
}
