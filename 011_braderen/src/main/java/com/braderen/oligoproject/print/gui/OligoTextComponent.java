package com.braderen.oligoproject.print.gui;

import com.braderen.common.print.data.CellComponent;
import com.braderen.common.print.data.OligoModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * An oligo in the sequence view: its bases in its colour at the given baseline point, its start
 * and end positions beneath them, and the sequence line running 15 points to its left (when the
 * sequence goes on before it) and to its right (when it goes on after it). When the sequence goes
 * on onto the next line, the line on the right runs to the right edge of the view (nextLineX).
 */
public class OligoTextComponent implements CellComponent {
	/** Length of the sequence line drawn on a side of the oligo. */
	static final int SEQ_LINE_LENGTH = 15;

	private OligoModel itsOligo;
	private Point itsPoint;
	private boolean isLeft;
	private boolean isRight;
	private boolean isNextLine;
	private int itsNextLineX;

	public OligoTextComponent(OligoModel oligo, Point point, boolean leftFlag, boolean rightFlag,
			boolean nextLineFlag, int nextLineX) {
		itsOligo = oligo;
		// Copied, so moving the caller's Point later does not shift the oligo.
		itsPoint = new Point(point);
		isLeft = leftFlag;
		isRight = rightFlag;
		isNextLine = nextLineFlag;
		itsNextLineX = nextLineX;
	}

	public void draw(Graphics2D g) {
		g.setFont(itsOligo.getFont());
		Rectangle2D bounds = g.getFontMetrics().getStringBounds(itsOligo.getString(), g);
		int height = (int) bounds.getHeight();
		// The sequence line runs a third of the text height above the baseline, through the bases.
		int lineY = itsPoint.y - height / 3;
		int x = itsPoint.x;

		g.setColor(Color.black);
		if (isLeft) {
			g.drawLine(x, lineY, x + SEQ_LINE_LENGTH, lineY);
			// The bases start after the left line, so the oligo moves 15 points right when the
			// sequence goes on before it.
			x += SEQ_LINE_LENGTH;
		}
		int endX = x + (int) bounds.getWidth();
		// A line to the right edge replaces the short right line when the sequence goes on onto
		// the next line.
		if (isNextLine) {
			g.drawLine(endX, lineY, itsNextLineX, lineY);
		} else if (isRight) {
			g.drawLine(endX, lineY, endX + SEQ_LINE_LENGTH, lineY);
		}

		g.setColor(itsOligo.getForeColor());
		g.drawString(itsOligo.getString(), x, itsPoint.y);
		String start = String.valueOf(itsOligo.getOligoStartPos());
		String end = String.valueOf(itsOligo.getOligoEndPos());
		g.drawString(start, x, itsPoint.y + height);
		// The end position is right-aligned to the end of the bases. The start position sits under
		// the first base.
		g.drawString(end, endX - (int) g.getFontMetrics().getStringBounds(end, g).getWidth(), itsPoint.y + height);
	}
}
