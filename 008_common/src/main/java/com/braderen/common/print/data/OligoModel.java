package com.braderen.common.print.data;

import java.awt.Color;
import java.awt.Font;

/**
 * An oligo of the printed sequence view: its bases, where it lies on the sequence and its type
 * (SENSETYPE, ANTISENSETYPE, SENSE_PROBETYPE or ANTISENSE_PROBETYPE), which decides its colour.
 * Oligos sort by their start position, then by their end position, so they are drawn in the
 * order they lie on the sequence.
 */
public class OligoModel extends TextModel implements Comparable<OligoModel> {
	private int itsOligoStartPos;
	private int itsOligoEndPos;
	private String itsOligoType;

	/**
	 * An oligo without a look, as the report data hold it.
	 */
	public OligoModel() {
		// No font, colours or text; the drawing constructor later copies the bases, positions and
		// type from such an instance.
		super(null, null, null, null);
	}

	/**
	 * The given oligo, drawn with the given font and colours.
	 */
	public OligoModel(Font font, Color foreColor, Color backColor, OligoModel oligo) {
		// Only the text, positions and type are copied from oligo; the font and colours come from
		// the arguments.
		super(font, foreColor, backColor, oligo.getString());
		itsOligoStartPos = oligo.getOligoStartPos();
		itsOligoEndPos = oligo.getOligoEndPos();
		itsOligoType = oligo.getOligoType();
	}

	public int getOligoStartPos() {
		return itsOligoStartPos;
	}

	public void setOligoStartPos(int oligoStartPos) {
		itsOligoStartPos = oligoStartPos;
	}

	/**
	 * The position just after the oligo: its start plus its length.
	 */
	public int getOligoEndPos() {
		return itsOligoEndPos;
	}

	public void setOligoEndPos(int oligoEndPos) {
		itsOligoEndPos = oligoEndPos;
	}

	public String getOligoType() {
		return itsOligoType;
	}

	public void setOligoType(String oligoType) {
		itsOligoType = oligoType;
	}

	/**
	 * Uses comparisons rather than subtraction, so extreme positions cannot overflow. Oligos with
	 * the same start and end compare as equal, even if their bases or type differ.
	 */
	public int compareTo(OligoModel other) {
		if (itsOligoStartPos != other.itsOligoStartPos) {
			return itsOligoStartPos < other.itsOligoStartPos ? -1 : 1;
		}
		return itsOligoEndPos < other.itsOligoEndPos ? -1 : (itsOligoEndPos == other.itsOligoEndPos ? 0 : 1);
	}
}
