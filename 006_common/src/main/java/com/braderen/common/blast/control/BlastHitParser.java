/*
 * Turns the SAX tag events of a BLAST XML report into a list of CHomologySeq hits, each with its
 * list of HomologyRegion objects, and marks hits and regions as checked or unchecked from
 * e-values, identity percentages and the thresholds in BlastSearchInfo. Each Hit_num starts a new
 * hit and each Hsp_num starts a new region. Later tags fill in the current hit and region, and
 * Hsp_midline adds the finished region to the hit. The current hit number, the HSP index and the
 * last identity count carry over between calls, so tags must arrive in report order, with
 * Hsp_identity and Hsp_evalue both before Hsp_align-len.
 */
package com.braderen.common.blast.control;

import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.data.CHomologySeq;
import com.braderen.common.blast.data.HomologyRegion;
import com.braderen.common.general.data.BigString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.xml.sax.Attributes;

public class BlastHitParser implements BlastTagListener {
	private boolean active = false;
	private List hitSeqs = new ArrayList();
	private CHomologySeq homologySeq = new CHomologySeq();
	private HomologyRegion currentRegion = new HomologyRegion();
	private int genomeType = 1;
	private int hspCount;
	private BigString sequenceText;
	private int identityCount;
	private int alignLength;
	private BlastSearchInfo searchInfo;
	private int identityPercent;
	private float percentSum = 0;
	private int hspIndex;
	
	/**
	 * Tags listed here that have no branch in onTagEnd, such as Hit_accession, Hit_hsps and
	 * BlastOutput, are accepted and then ignored.
	 */
	String[] interestingTags = new String[]{
        "BlastOutput",
        "Hit_id",
        "Hit_def",
        "Hit_num",
        "Hsp_bit-score",
        "Hsp_evalue",
        "Hsp_query-from",
        "Hsp_query-to",
        "Hsp_midline",
        "Hsp_align-len",
        "Hsp_identity",
        "Iteration_message",
        "Hit_hsps",
        "Hsp_num",
        "Hit_accession",        
    };
	private HashSet interestingTagSet = new HashSet();





	/**
	 * The key for this tree map is the hit_num value,
	 * the value is the list of hsp numbers seen for that hit.
	 */
	private TreeMap hspNumbersByHit = new TreeMap();
	/**
	 * One-based Hit_num of the hit being read. Hits are looked up at currentHit-1, so Hit_num
	 * values must run 1, 2, 3 in document order to match the order in which hits are appended to
	 * hitSeqs.
	 */
	private int currentHit = 0;


	public BlastHitParser(BlastSearchInfo searchInfo)   {
		interestingTagSet.addAll(Arrays.asList(interestingTags));
		// The default genome type of 1 is replaced by the one in searchInfo, and every checked
		// rule below depends on it.
		this.genomeType = searchInfo.getGenomeType();
		this.sequenceText = new BigString();
		this.searchInfo = searchInfo;
	}

	@Override
	public boolean isOfInterest(String tagName) {
		return this.interestingTagSet.contains(tagName);
	}

	@Override
	public synchronized void onTagEnd(String tagName, String text, Attributes attributes) {
		
		
		if (tagName.equals("Hit_num"))	{
			try	{
				// hspIndex counts HSPs within this hit, so the first Hsp_num makes it 1 and only
				// that HSP sets the hit's e-value.
				this.hspIndex = 0;
				// If the number cannot be parsed, the trace is printed, currentHit keeps its
				// previous value and no hit is appended.
				this.currentHit = Integer.valueOf(text).intValue();
				CHomologySeq hitSeq = new CHomologySeq();
				this.hitSeqs.add(hitSeq);
			}	catch	(Exception e)	{
				e.printStackTrace();
			}
		}

		if (tagName.equals("Hit_id"))	{
			CHomologySeq hitSeq = (CHomologySeq)this.hitSeqs.get(currentHit-1);
			// The region list is created here, so Hit_id must follow Hit_num and come before the
			// hit's first Hsp_midline.
			hitSeq.setHomologyRegionList(new ArrayList());
			hitSeq.setSeqReference(text);
		}

		if (tagName.equals("Hsp_num"))	{
			hspIndex++;
			currentRegion = new HomologyRegion();
			ArrayList hitSeqIndeces = null;
			// Each HSP number is recorded under its hit number; the TreeMap keeps hits in
			// ascending order, and a new list is made on a hit's first HSP.
			Integer currentHitObject = new Integer(currentHit);
			if (!this.hspNumbersByHit.keySet().contains(currentHitObject))
				hitSeqIndeces = new ArrayList();
			else	{
				hitSeqIndeces = (ArrayList)this.hspNumbersByHit.get(currentHitObject);
			}
			// An HSP number that cannot be parsed is reported and skipped, but the list is still
			// stored under the hit.
			try	{
				hitSeqIndeces.add(new Integer(Integer.parseInt(text)));
			}	catch	(Exception e)	{
				e.printStackTrace();
			}
			hspNumbersByHit.put(currentHitObject, hitSeqIndeces);
		}

		if (tagName.equals("Hit_def"))	{
			((CHomologySeq)this.hitSeqs.get(currentHit-1)).setSeqDefinition(text);
			// percentSum restarts at each hit, so getPercentSum gives the summed identity
			// percentages of the HSPs of the latest hit read.
			percentSum = 0;
		}

		// Each HSP overwrites the hit's score, so the hit ends with the bit score of its last HSP.
		if (tagName.equals("Hsp_bit-score"))	{
			((CHomologySeq)this.hitSeqs.get(currentHit-1)).setScore(text);
		}	else	if (tagName.equals("Hsp_evalue"))	{
			// An e-value of "0" becomes "0.0", and one with an empty mantissa such as "e-100"
			// becomes "1e-100", so that later string tests against "0.0" and Double parsing both
			// work.
			if (text.equals("0"))
				text = "0.0";
			if (text.indexOf("e") != -1 && text.substring(0,text.indexOf("e")).equals(""))
				text = "1" + text;
			// Text that is still not a number throws NumberFormatException here, out of onTagEnd.
			double eValue = Double.parseDouble(text);
			CHomologySeq hitSeq= (CHomologySeq)this.hitSeqs.get(currentHit-1);
			if (this.genomeType != 2 &&
				this.genomeType != 4)	{
				currentRegion.setEVal(text);
				if (this.hspIndex == 1)
					hitSeq.setEValue(String.valueOf(text));
			}	else	{
				currentRegion.setEVal(text);
				if (this.hspIndex == 1)
					hitSeq.setEValue(String.valueOf(text));
			}
		}	else	if (tagName.equals("Hsp_query-from"))	{
			// Query coordinates go to the region created at the last Hsp_num.
			currentRegion.setFromVal(Integer.parseInt(text));
		}	else	if (tagName.equals("Hsp_query-to"))	{
			currentRegion.setToVal(Integer.parseInt(text));
		}	else	if (tagName.equals("Hsp_identity"))	{
			// The count is kept until the next Hsp_align-len uses it.
			identityCount = Integer.valueOf(text).intValue();
		}	else	if (tagName.equals("Hsp_align-len"))  {
			
			alignLength = Integer.valueOf(text).intValue();
			// The percentage is truncated: 45 identities over an alignment of 50 give 0.9 and an
			// identityPercent of 90. With no identities the division is skipped and the result is
			// 0.
			float identities = 0;
			if (identityCount != 0)
				identities = (float)identityCount / alignLength;
			identityPercent = (int)(identities * 100);
			percentSum = percentSum + (float)identityPercent;
			CHomologySeq hitSeq = ((CHomologySeq)this.hitSeqs.get(currentHit-1));
			boolean regionChecked = true;
			// For blast type 7, the hit is unchecked when its first HSP's e-value is zero. The
			// region is unchecked when its identity exceeds the configured identity, so 92 against
			// a setting of 90 is unchecked and 90 against 90 stays checked.
			if (this.searchInfo.getBlastType() == 7)	{
				if (hitSeq.getEValue().equals("0.0") || hitSeq.getEValue().equals("0"))
					hitSeq.setChecked(false);
				else	{
					boolean isChecked = true;
					hitSeq.setChecked(isChecked);
				}
				if (identityPercent > this.searchInfo.getIdentities())	{
					boolean isChecked = false;
					this.currentRegion.setChecked(isChecked);
				}	else	{
					boolean isChecked = true;
					this.currentRegion.setChecked(isChecked);
				}
			}	else	{
				// regionChecked is first set from the query length and identity count, then
				// overridden below by the genome type.
				double regionEValue = Double.valueOf(currentRegion.getEVal()).doubleValue();
				float identPercent = 0;
				if (alignLength != 0)
					identPercent = (float)(identityCount / alignLength) * 100;
				if (this.searchInfo.getSeqLen() == identityCount && identPercent == 100)
					regionChecked = false;
				else
					regionChecked = true;
				// For genome type 2 with a non-zero threshold, a region whose e-value is at or
				// below the threshold is unchecked. With a threshold of 1e-5, an e-value of 1e-10
				// gives false and 0.01 gives true.
				if (this.genomeType == 2)	{
					if (this.searchInfo.getThrshldEVal() == 0)	{
						if ((this.searchInfo.getSeqLen() == identityCount &&
							currentRegion.getEVal().equals("0.0")) ||
							currentRegion.getEVal().equals("0"))	{
							regionChecked = false;
						}	else	{
							regionChecked = true;
						}
					}	else if (regionEValue <= this.searchInfo.getThrshldEVal())    {
						regionChecked = false;
					}	else	{
						regionChecked = true;
					}
				}
				// Genome types 1 and 3 leave the region checked whatever the blast type.
				if (this.genomeType == 3 &&
					this.searchInfo.getBlastType() != 4)    {
					regionChecked = true;
				}
				if (this.genomeType == 3 &&
					this.searchInfo.getBlastType() == 4)    {
					regionChecked = true;
				}
				if (this.genomeType == 1)
					regionChecked = true;
				currentRegion.setChecked(regionChecked);
				// For genome types 1 to 3, regionChecked is recomputed from the hit's e-value,
				// which came from its first HSP, before it is applied to the hit.
				double hitEValue = Double.valueOf(hitSeq.getEValue()).doubleValue();
				if (this.genomeType == 2)	{
					if (searchInfo.getThrshldEVal() == 0)	{
						if ((this.searchInfo.getSeqLen() == identityCount) &&
							(hitEValue <= this.searchInfo.getThrshldEVal()))
							regionChecked = false;
						else
							regionChecked = true;
					}	else	if (hitEValue <= this.searchInfo.getThrshldEVal())	{
						regionChecked = false;
					}	else	{
						regionChecked = true;
					}
				}
				// For genome type 3 with a zero threshold and a blast type other than 4, the hit
				// stays checked only when the identity count differs from the query length and the
				// e-value is above zero.
				if (this.genomeType == 3)	{
					if (this.searchInfo.getThrshldEVal() == 0 &&
						this.searchInfo.getBlastType() != 4)	{
						if ((this.searchInfo.getSeqLen() != identityCount) &&
							!(hitEValue <= this.searchInfo.getThrshldEVal()))
							regionChecked = true;
						else
							regionChecked = false;
					}	else	if (hitEValue <= this.searchInfo.getThrshldEVal())	{
						regionChecked = false;}
					else
						regionChecked = true;
				}
				// For genome type 1, the hit is unchecked exactly when its e-value is at or below
				// the threshold.
				if (this.genomeType == 1)    {
					if (hitEValue <= this.searchInfo.getThrshldEVal())
						regionChecked = false;
					else
						regionChecked = true;
				}
				// This runs for every HSP, so the state left on the hit is the one computed at its
				// last HSP.
				hitSeq.setChecked(regionChecked);
			}
		
			currentRegion.setIdentities(identityPercent);
			if (this.genomeType == 2 &&
				this.searchInfo.getBlastType() != 7 &&
				this.hspIndex == 1)	{
				// For blast type 7 the hit keeps the state set above; otherwise regionChecked
				// sets the hit's state from its first HSP.
				hitSeq.setChecked(regionChecked);
			}
		}	else	if (tagName.equals("Hsp_midline"))	{
			// The finished region joins the hit only here, so an HSP without a midline tag is
			// never stored.
			CHomologySeq hitSeq = ((CHomologySeq)this.hitSeqs.get(currentHit-1));

			// For blast type 7, a region whose identity is below the configured identity is marked
			// checked before it is stored.
			if (this.searchInfo.getBlastType() == 7)	{
				if (currentRegion.getIdentities() < this.searchInfo.getIdentities())
					currentRegion.setChecked(true);
				else if (identityPercent < this.searchInfo.getIdentities())
					currentRegion.setChecked(true);
			}
			hitSeq.getHomologyRegionList().add(currentRegion);

		}	else	if (tagName.equals("Iteration_message"))	{
			// nothing is recorded for this tag
		}
	}

	/**
	 * Returns the field itself, in the order the hits were read.
	 */
	public List getHitSeqs()	{
		return hitSeqs;
	}

	public List getHomologyRegions()	{
		return this.homologySeq.getHomologyRegionList();
	}

	public int getGenomeType()	{
		return this.genomeType;
	}

	public void finishHits()	{
		 // visits every hit; no per-hit work is done
		 CHomologySeq currentHit;
		 for (Iterator iterator = hitSeqs.iterator(); iterator.hasNext(); currentHit = (CHomologySeq)iterator.next())   {
             ;
		 }

	}
	
	public float getPercentSum()	{
		return percentSum;
	}
}
