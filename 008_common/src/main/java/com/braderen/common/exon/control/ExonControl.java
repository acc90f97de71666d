package com.braderen.common.exon.control;

import com.braderen.common.exon.data.Exon;
import com.braderen.oligoproject.MenuBundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is a place to put all splicing-related restriction or
 * verification procedures. Constructed with a List consisting of Exon objects.
 */
public class ExonControl {

	protected int[] sitePositions;
	protected List exons;

	protected List knownExons;
	protected Map exonPairLabels = new LinkedHashMap();
	protected Map pairLabelsByPos = new LinkedHashMap();

	public static final float MAX_FRACTION = 0.6f;

	public static final float MIN_FRACTION = 0.25f;
	public static final int MIN_DISTANCE = 5;

	public ExonControl() {
		knownExons = new ArrayList();
	}

	public ExonControl(List exons) {
		this.exons = exons;
		if (this.exons == null || this.exons.isEmpty()) {
			return;
		}

		findExonPairs();

	}

	// sets up exon pair label maps used to provide info about splice event in overflow

	private void findExonPairs() {
		Exon exon;
		Exon laterExon;

		// Sized at three entries per exon; only one entry is written per adjacent pair.
		int[] pos = new int[exons.size() * 3];
		List pairLabel;

		Object lab = null;
		int arrayCount = 0;
		int startPos, endPos;
		List plLabel;

		String exonExonLabel = MenuBundle.getValue("EXON_EXON");
		String exonIntronLabel = MenuBundle.getValue("EXON_INTRON");
		String intronExonLabel = MenuBundle.getValue("INTRON_EXON");

		for (int i = 0; i < exons.size() - 1; i++) {
			exon = (Exon) exons.get(i);
			for (int j = i + 1; j < exons.size(); j++) {

				laterExon = (Exon) exons.get(j);
				pairLabel = new ArrayList();
				lab = null;
				// Only exons that touch, where the next start is exactly the previous end plus
				// one, form a pair; all later exons are compared, not just the next one.
				if ( (laterExon.getStartPos() - exon.getEndPos()) == 1) {


					pairLabel.clear();
					plLabel = new ArrayList();
					pos[arrayCount++] = exon.getEndPos();
					startPos = exon.getStartPos();
					endPos = exon.getEndPos();

					String s = startPos + ".." + endPos + " and ";
					startPos = laterExon.getStartPos();
					endPos = laterExon.getEndPos();
					s += startPos + ".." + endPos;
					pairLabel.add(s);

					// The key is the list (end of the first region, start of the second, label),
					// for lookup by position.
					plLabel.add(new String(exon.getEndPos() + ""));
					plLabel.add(new String(laterExon.getStartPos() + ""));
					plLabel.add(pairLabel);

					if (exon.isIntron() || laterExon.isIntron()) { // exon . intron or intron . exon
						exonPairLabels.put(new ArrayList(pairLabel).toString(), exonIntronLabel);

						// The label is exon-intron unless the first region is the intron, in which
						// case it is intron-exon.
						if (exon.isIntron() == false) {
							pairLabelsByPos.put(plLabel, exonIntronLabel);
						}
						else {
							pairLabelsByPos.put(plLabel, intronExonLabel);
						}

					}
					else { // normal exon . exon
						exonPairLabels.put(new ArrayList(pairLabel).toString(), exonExonLabel);
						pairLabelsByPos.put(plLabel, exonExonLabel);
					}

				}
			}
		}
	}

	/**
	 * Checks, starting at closestSite, for a splice site within the allowed range:
	 * if donor (forward splicing), measured back from the oligo end;
	 * otherwise (reverse splicing), measured forward from the oligo start.
	 * The site must be at least max(MIN_DISTANCE, length * MIN_FRACTION) bases
	 * and at most length * MAX_FRACTION bases away.
	 */

	public boolean hasSpliceSignal(int startPos, int endPos, boolean isDonor, int closestSite) {
		if (closestSite == -1) {
			return false; // no splice sites available
		}

		// startPos is an offset and endPos a length here, so endPos + startPos is the oligo's end
		// position.
		if ( (endPos + startPos) < (sitePositions[closestSite] + MIN_DISTANCE)) {
			return false;
		}
		boolean accepted = false;
		if (isDonor) { // forward splicing - oligo must end near donor site
			// Example: start 100, length 20 gives realEnd 121; MIN_DISTANCE 5 beats 20 * 0.25 = 5,
			// so a site in 109..116 is accepted (121 - 12 = 109).
			int realEnd = endPos + startPos + 1;
			for (int i = closestSite; i < sitePositions.length; i++) { // search for preceding site
				int pos = sitePositions[i];
				if (pos <= realEnd - (int) Math.max(MIN_DISTANCE, endPos * MIN_FRACTION) &&
					pos >= realEnd - (int) (endPos * MAX_FRACTION)) {
					accepted = true;
					break;
				}
			}
		}
		else { // reverse splicing - oligo must start near an acceptor site
			int realStart = startPos + 1;
			for (int i = closestSite; i < sitePositions.length; i++) { // search for following site
				int pos = sitePositions[i];
				if (pos >= realStart + (int) Math.max(MIN_DISTANCE, endPos * MIN_FRACTION) &&
					pos <= realStart + (int) (endPos * MAX_FRACTION)) {
					accepted = true;
					break;
				}
			}
		}
		return accepted;
	}

	/**
	 * Finds out if considered RNAi sequence is crossing over two exons or is within one:
	 * same exon = RNAi good. If knownExons is empty, returns false.
	 */

	public boolean isWithinExon(int exonStart, int exonEnd,
								int downstreamStart, int downstreamEnd) {
		for (int i = 0; i < knownExons.size(); i++) {
			Exon ex = (Exon) knownExons.get(i);
			int startPos = ex.getStartPos();
			int endPos = ex.getEndPos();
			// The second arguments are lengths: both spans, start + 1 through start + length + 1,
			// must lie in the same known exon.
			if (startPos <= exonStart + 1 && exonStart + exonEnd + 1 <= endPos &&
				startPos <= downstreamStart + 1 && downstreamStart + downstreamEnd + 1 <= endPos) {
				return true;
			}
		}
		return false;

	}

	public void setKnownExons(List knownExons) {
		this.knownExons = knownExons;
	}

	public void setSitePositions(int[] sites) {
		// Keeps a copy so later changes to the caller's array do not affect it.
		sitePositions = new int[sites.length];
		for (int i = 0; i < sites.length; i++) {
			sitePositions[i] = sites[i];
		}
	}

	// methods for overflow information

	public Map getExonPairLabels() {
		return exonPairLabels;
	}

	public Map getPairLabelsByPos() {
		return pairLabelsByPos;
	}

}
