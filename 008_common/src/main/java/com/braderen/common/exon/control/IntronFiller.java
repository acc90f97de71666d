package com.braderen.common.exon.control;

import java.util.Vector;

/**
 * Turns a list of labelled regions into a sorted, gap-free cover of 1..seqLength by inserting
 * "Intron" regions between them.
 */
public class IntronFiller {
	String intronLabel = "Intron";
	int unsetValue = -1;

	public IntronFiller() {
	}

	// expects a vector of vectors holding (label, start, end) regions

	public java.util.Vector fillIntronGaps(Vector exonVector, int seqLength) {
		// Null or empty input is returned unchanged; otherwise the caller's vector is modified in
		// place.
		if (exonVector == null || exonVector.isEmpty()) {
			return exonVector;
		}
		Vector filledVector = new Vector();
		int startPos = unsetValue;
		int seqEndPos = seqLength;
		int iStart = unsetValue;
		int iEnd = unsetValue;
		int startE = -1;
		int endE = -1;
		int endPos = unsetValue;
		// traverse exon vector and remove all introns and regions beyond the sequence end

		Vector removeVC = new Vector();
		Vector intronVC;
		for (int i = 0; i < exonVector.size(); i++) {
			intronVC = (Vector) exonVector.get(i);
			String label = (String) intronVC.get(0);
			iStart = ( (Integer) intronVC.get(1)).intValue();
			iEnd = ( (Integer) intronVC.get(2)).intValue();

			// Regions reaching past the sequence end are dropped along with existing introns, so
			// introns are rebuilt from scratch.
			if ( (iStart > seqEndPos) || (iEnd > seqEndPos)) {
				removeVC.add(intronVC);
				continue;
			}

			if (label.indexOf(intronLabel) > -1) {
				removeVC.add(intronVC);
			}
		}
		exonVector.removeAll(removeVC);

		if (exonVector.isEmpty()) {
			return exonVector;
		}

		Vector subExonVC = new Vector();

		Vector secondR_VC = (Vector) exonVector.get(0);
		Vector secondVector;
		startE = ( (Integer) secondR_VC.get(1)).intValue();
		endE = ( (Integer) secondR_VC.get(2)).intValue();
		int startE_II, endE_II;
		// Assumes regions are sorted by start; a region starting at or before the current region's
		// end is treated as overlapping and removed.
		for (int i = 1; i < exonVector.size(); i++) {
			secondVector = (Vector) exonVector.get(i);
			startE_II = ( (Integer) secondVector.get(1)).intValue();
			endE_II = ( (Integer) secondVector.get(2)).intValue();
			if (endE >= startE_II) {
				subExonVC.add(secondVector);
			} else {
				startE = startE_II;
				endE = endE_II;
			}
		}

		if (subExonVC.size() > 0) {
			exonVector.removeAll(subExonVC);
		}

		if (exonVector.isEmpty()) {
			return exonVector;
		}

		if (exonVector.size() == 1) { // put an Intron before and / after this if necessary

			Vector hVC = (Vector) exonVector.get(0);
			startE = ( (Integer) hVC.get(1)).intValue();
			endE = ( (Integer) hVC.get(2)).intValue();
			//-------- if we don't find an exon at the very beginning of the page, then color in an intron

			if (startE > 1) {
				endE = startE - 1;

				Vector newIntronVC = new Vector();

				newIntronVC.add(intronLabel);
				newIntronVC.add(new Integer(1));
				newIntronVC.add(new Integer(endE));

				filledVector.add(newIntronVC);
			}

			Vector regionVC = (Vector) exonVector.get(0);
			startPos = ( (Integer) regionVC.get(1)).intValue();

			endPos = ( (Integer) regionVC.get(2)).intValue();
			filledVector.add(regionVC);
			//-------- if we don't find an exon at the very end of the page, then color in an intron
			if (endPos < seqEndPos) {

				Vector newIntronVC = new Vector();

				newIntronVC.add(intronLabel);
				newIntronVC.add(new Integer(endPos + 1));
				newIntronVC.add(new Integer(seqEndPos));

				filledVector.add(newIntronVC);
			}
			return filledVector;
		}

		for (int i = 0; i < exonVector.size() - 1; i++) {
			Vector regionVC = (Vector) exonVector.get(i);
			intronVC = (Vector) exonVector.get(i + 1);

			startPos = ( (Integer) regionVC.get(1)).intValue();

			endPos = ( (Integer) regionVC.get(2)).intValue();

			iStart = ( (Integer) intronVC.get(1)).intValue();
			iEnd = ( (Integer) intronVC.get(2)).intValue();

			//-------- if we don't find an exon at the very beginning of the page, then color in an intron

			if (i == 0) {
				// A leading intron is added only when the first region also ends before the
				// sequence end.
				if ( (startPos > 1) && (endPos < seqEndPos)) {
					endE = startPos - 1;
					Vector newIntronVC = new Vector();
					newIntronVC.add(intronLabel);
					newIntronVC.add(new Integer(1));
					newIntronVC.add(new Integer(endE));
					filledVector.add(newIntronVC);
				}
			}
			filledVector.add(regionVC);

			// Because out-of-range regions were removed above, this branch is not taken for
			// filtered input.
			if (iEnd > seqEndPos) {
				Vector newIntronVC = new Vector();
				startE = endPos + 1;
				newIntronVC.add(intronLabel);
				newIntronVC.add(new Integer(endPos + 1));
				newIntronVC.add(new Integer(seqEndPos));
				filledVector.add(newIntronVC);
				break;
			} else if (endPos + 1 < iStart) {

				Vector newIntronVC = new Vector();

				newIntronVC.add(intronLabel);
				newIntronVC.add(new Integer(endPos + 1));
				newIntronVC.add(new Integer(iStart - 1));
				filledVector.add(newIntronVC);
			}

			// The last region is added only here, since the loop stops one before the end.
			if (i + 1 == exonVector.size() - 1) { // last region: add it and a trailing intron if needed
				filledVector.add(intronVC);

				if (iEnd < seqEndPos) {
					Vector newRegionVC = new Vector();
					newRegionVC.add(intronLabel);
					newRegionVC.add(new Integer(iEnd + 1));
					newRegionVC.add(new Integer(seqEndPos));
					filledVector.add(newRegionVC);

				}
			}
		}

		return filledVector;
	}
}
