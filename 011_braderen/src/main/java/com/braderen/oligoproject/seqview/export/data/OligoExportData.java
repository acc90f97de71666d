/*
 * Captures one primer or probe as an inclusive start/end span on the sequence, with its strand,
 * its oligo kind and the tooltip text for that kind, for the sequence-view export. The constructor
 * derives the span from the oligo's start position and length. Sense spans grow rightward and
 * antisense spans grow leftward. Instances order by start position, then by end position, so a
 * sorted list runs from left to right along the sequence.
 */
package com.braderen.oligoproject.seqview.export.data;

import com.braderen.common.oligo.data.Oligo;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.probe.data.Probe;

/**
 * <p> Title: OligoExportData </p>
 * <p> Description: This class holds the Export data for each oligo.</p>
 */

public class OligoExportData implements Comparable{

	private int itsStartPos = 0;
	private int itsEndPos = 0;
	/**
	 * Holds the oligo length minus one, which is the offset from start to end of the inclusive
	 * span, not the base count.
	 */
	private int itsLength = 0;
	private int itsOligoStrandType = - 1; // For Primers: Sense or Antisense.
										  // For Probes: Sense or Antisense
	private int itsOligoType = -1; // type Primer or Probe
	public static int SENSE_OLIGO = 0;
	public static int ANTISENSE_OLIGO = 1;
	public static int PROBE = 1;
	public static int PRIMER = 2;
	private String itsSensePrimerToolTip;
	private String itsAntisensePrimerToolTip;
	private String itsProbeToolTip;


	public OligoExportData() {
	}


	/**
	 * constructor
	 * @param oligo
	 * @param orientation
	 * @param toolTip
	 */
	public OligoExportData(Oligo oligo,int orientation, String toolTip) {
	// Probe orientations 0, 2 and 3 give a sense span and 1, 4 and 5 give an antisense span. Any
	// other value leaves start, end and length at 0 and strand at -1, but the kind is still set to
	// PROBE.
	if (oligo instanceof Probe){
		if (orientation == 0 ||
			orientation == 3 ||
			orientation == 2){
			itsStartPos = oligo.getstartPos();
			itsLength = oligo.getLength() - 1;
			// A sense span grows rightward: start 10 and length 20 give itsLength 19 and end 29.
			itsEndPos = itsStartPos + itsLength;
			itsOligoStrandType = SENSE_OLIGO; // Sense
		}

		if (orientation == 1 ||
			orientation == 5 ||
			orientation == 4){
			itsStartPos = oligo.getstartPos();
			itsLength = oligo.getLength() - 1;
			itsEndPos = itsStartPos;
			// An antisense span ends at the oligo's start position and reaches leftward: start 50
			// and length 20 give end 50 and start 31.
			itsStartPos = itsStartPos - itsLength;
			itsOligoStrandType = ANTISENSE_OLIGO; // Antisense
		}
		itsOligoType = PROBE; // Probe
		itsProbeToolTip = toolTip;
	}else if (oligo instanceof Primer){
		// Primers use only orientation 1 for sense and 2 for antisense, and only the matching
		// primer tooltip is kept; a probe sets only the probe tooltip.
		if (orientation == 1 ){
			itsStartPos = oligo.getstartPos();
			itsLength = oligo.getLength() - 1;
			itsEndPos = itsStartPos + itsLength;
			itsOligoStrandType = SENSE_OLIGO; // Sense
			itsSensePrimerToolTip = toolTip;
		}

		if (orientation == 2){
			itsStartPos = oligo.getstartPos();
			itsLength = oligo.getLength() - 1;
			itsEndPos = itsStartPos;
			itsStartPos = itsStartPos - itsLength;
			itsOligoStrandType = ANTISENSE_OLIGO; // Antisense
			itsAntisensePrimerToolTip = toolTip;
		}
		itsOligoType = PRIMER; // Primer
	}
	}

	public int getLength() {
		return itsLength;
	}

	public void setLength(int itsLength) {
		this.itsLength = itsLength;
	}

	public int getStartPos() {
		return itsStartPos;
	}

	public void setStartPos(int itsStartPos) {
		this.itsStartPos = itsStartPos;
	}

	public int getEndPos() {
		return itsEndPos;
	}

	public void setEndPos(int itsEndPos) {
		this.itsEndPos = itsEndPos;
	}

	public int getOligoStrandType() {
		return itsOligoStrandType;
	}

	public void setOligoStrandType(int itsOligoStrandType) {
		this.itsOligoStrandType = itsOligoStrandType;
	}

	public int getOligoType() {
		return itsOligoType;
	}

	public void setOligoType(int itsOligoType) {
		this.itsOligoType = itsOligoType;
	}

	public String getAntisensePrimerToolTip() {
		return itsAntisensePrimerToolTip;
	}

	public void setAntisensePrimerToolTip(String itsAntisensePrimerToolTip) {
		this.itsAntisensePrimerToolTip = itsAntisensePrimerToolTip;
	}

	public String getProbeToolTip() {
		return itsProbeToolTip;
	}

	public void setProbeToolTip(String itsProbeToolTip) {
		this.itsProbeToolTip = itsProbeToolTip;
	}

	public String getSensePrimerToolTip() {
		return itsSensePrimerToolTip;
	}

	public void setSensePrimerToolTip(String itsSensePrimerToolTip) {
		this.itsSensePrimerToolTip = itsSensePrimerToolTip;
	}

	/**
	 * Orders by start position, then by end position, and returns 0 only when both match; throws
	 * ClassCastException if the argument is not an OligoExportData.
	 */
	public int compareTo(Object oligo){
		OligoExportData oligoExportData = (OligoExportData)oligo;
		if (getStartPos() < oligoExportData.getStartPos())
           return -1;
		else if (getStartPos() > oligoExportData.getStartPos())
			return 1;
		else if (getStartPos() == oligoExportData.getStartPos())
		{
			if (itsEndPos < oligoExportData.getEndPos())
				return -1;
			else if (itsEndPos > oligoExportData.getEndPos())
				return 1;
		}
		return 0;
	}

	public String toString(){
		return 	"Strand>>> "+ getOligoStrandType() + " OligoType>>> " + getOligoType() + " Start Position>>>>> " + getStartPos() +
				" End position>>>>> " + getEndPos();
	}

}
