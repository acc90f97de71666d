package com.braderen.common.tempstruct.data;

import java.io.Serializable;

/**
 * Loop class represents loop of a base pair
 */
public class Loop implements Serializable {

	static final long serialVersionUID = 3033770818696696165L;
	protected int itsEndPosition;

	protected int itsStartPosition;

	// Default constructor
	public Loop() {

		// -1 marks an unset position.
		itsEndPosition = -1;

		itsStartPosition = -1;

	}

	/**
	 * getLoopsList passes the 5' position of the opening pair as start and the 3' position as end.
	 */
	public Loop(int startPosition, int endPosition) {

		itsEndPosition = endPosition;
		itsStartPosition = startPosition;
	}

	/**
	 * sets the end position of this loop
	 * 
	 * @param endPosition
	 *            the position of the second of the two bases in a bonded pair
	 */
	public void setEndPosition(int endPosition) {

		itsEndPosition = endPosition;

	}

	/**
	 * sets the start position of this loop
	 * 
	 * @param startPosition
	 *            the position of the first of two bases in a base pair
	 */
	public void setStartPosition(int startPosition) {

		itsStartPosition = startPosition;

	}

	// returns position of the second base in a bonded pair of this loop
	public int getEndPosition() {

		return itsEndPosition;

	}

	// returns position of the first base in a bonded pair of this loop
	public int getStartPosition() {

		return itsStartPosition;

	}

	public String toString() {

		return new StringBuilder().append(itsStartPosition).append(" - ")
				.append(itsEndPosition).append("\n").toString();

	}

	public boolean equals(Object obj) {

		// A null argument causes a NullPointerException on the getter call, which is caught here,
		// so null compares as not equal. A non-Loop argument is likewise caught and returns false.
		try {

			Loop aLoop = (Loop) obj;

			if ((aLoop.getEndPosition() == this.getEndPosition())
					&& (aLoop.getStartPosition() == this.getStartPosition()))

				return true;

			else
				return false;

		} catch (Exception e) {

			return false;
		}

	}

}
