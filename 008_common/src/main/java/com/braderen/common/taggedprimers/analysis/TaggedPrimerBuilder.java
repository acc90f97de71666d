/*
 * Builds the candidate tag sequences that are later attached to the sense and anti-sense primers,
 * based on the tag choices held in GenTaggedPrimerParams. prepareTags reads the tag type and
 * either takes the tag as given or pads it with every one or two base extension that does not end
 * in a listed stop codon. Anti-sense candidates are reverse-complemented after padding. The
 * results land in the candidate lists, names and offsets that the getters expose, so prepareTags
 * must run before the getters show anything but the constructor defaults.
 */
package com.braderen.common.taggedprimers.analysis;

import com.braderen.common.general.utility.CommonUtils;
import com.braderen.common.primer.data.GenTaggedPrimerParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaggedPrimerBuilder {

	/**
	 * Padding alphabets: bases pads a tag by one residue, dinucleotides by two, and their order
	 * fixes the order of the candidates, so the first surviving candidate comes from the earliest
	 * entry.
	 */
	private String[] bases = {"A","T","G","C"};
	private String[] dinucleotides = {
			"AA","AT","AG","AC",
			"TA","TT","TG","TC",
			"GA","GT","GG","GC",
			"CA","CT","CG","CC"
	};
	private GenTaggedPrimerParams params;
	private String senseTagName;
	private String antiSenseTagName;
	/**
	 * Compared by toString() against the last three bases of each padded candidate; a match drops
	 * that candidate.
	 */
	private List stopCodons;
	/**
	 * Each list starts with a single empty string, so a strand that prepareTags leaves untouched
	 * still yields one empty candidate and an offset of 0.
	 */
	private List senseSeqs = new ArrayList();
	private List addiSenseSeqs = new ArrayList();;
	private List antiSenseSeqs = new ArrayList();;
	private List addiAntiSenseSeqs = new ArrayList();;
	/**
	 * Bases added by padding, taken from the first candidate; since every candidate in a list has
	 * the same length this is 0, 1 or 2.
	 */
	private int senseOffset = 0;
	private int addiSenseOffset = 0;
	private int antiSenseOffset = 0;
	private int addiAntiSenseOffset = 0;
	private final boolean senseEnabled = true;

	public TaggedPrimerBuilder(GenTaggedPrimerParams params, List stopCodons) {
		this.params = params;
		this.stopCodons = stopCodons;
		senseSeqs.add("");
		addiSenseSeqs.add("");
		antiSenseSeqs.add("");
		addiAntiSenseSeqs.add("");
		senseTagName = "";
		antiSenseTagName = "";
	} // end constructor

	/**
	 * Dispatches on the tag type: 0 builds the core and additional gateway tags, 2 takes both
	 * custom tags as given without looking at the sense/anti-sense switches, 3 takes the enabled
	 * custom tags as given or pads them to whole codons, and any other type pads them.
	 */
	public void prepareTags() {
		boolean senseOn = params.isUseSenseTag();
		boolean antiOn = params.isUseAntiSenseTag();
		if (params.getTagType() == 0) {
            prepareGateways(senseOn, antiOn);
		    }
        else if (params.getTagType() == 2) {
            senseTagName = params.getOtherSenseTagName();
            antiSenseTagName = params.getOtherAntiSTagName();
            // Drops the empty placeholder so the list holds exactly the given tag.
            senseSeqs.remove(0);
            antiSenseSeqs.remove(0);
            String senseSeq = params.getOtherSenseTagSeq();
            senseSeqs.add(senseSeq);
            // The anti-sense tag is stored reverse-complemented so it reads on the same strand as
            // the anti-sense primer.
            String antiSeq = CommonUtils.reverseComplement(params.getOtherAntiSTagSeq());
            antiSenseSeqs.add(antiSeq);
            }
        else if (params.getTagType() == 3) {
            if (!params.isMaintainRFrame()) { // disable reading frame control
                if (senseOn) {
                    senseTagName = params.getOtherSenseTagName();
                    senseSeqs.remove(0);
                    String senseSeq = params.getOtherSenseTagSeq();
                    senseSeqs.add(senseSeq);
                }
                if (antiOn) {
                    antiSenseTagName = params.getOtherAntiSTagName();
                    antiSenseSeqs.remove(0);
                    String antiSeq = CommonUtils.reverseComplement(params.getOtherAntiSTagSeq());
                    antiSenseSeqs.add(antiSeq);
                }
            } // if "MaintainRFrame" is not checked
            else {
                // Changes the shared params object, so later readers of it also see stop-codon
                // checking turned off.
                params.setCheckStopCodon(false);
                prepareOtherTags(senseOn, antiOn);
            }
        }
        else {
            prepareOtherTags(senseOn, antiOn);
        }
    } // end prepareTags

	private void prepareGateways(boolean senseOn, boolean antiOn) {
		if (senseOn == true) {
            prepareCoreSenseGateway();
		}
		if (antiOn == true) {
            prepareCoreAntiSenseGateway();
		}
	}

	private void prepareCoreSenseGateway() {
        senseTagName = params.getCoreGatewaySenseTagName();
        String senseTag = params.getCoreGatewaySenseTagSeq();
        // Only the tag named "TOPO" followed by the registered sign is padded to a whole codon;
        // every other core tag always gets two extra bases on the sense side, whatever its length.
        if (!senseTagName.equals("TOPO" + (char) 0xAE))
            senseSeqs = extendSeq(senseTag, true); // codon extension not taking into account
        else
            senseSeqs = extendToCodon(senseTag); // codon extension taking into account

        // The additional tag name is appended after a "+" only when it is not blank, but its
        // sequence is always padded and stored.
        if (params.getAddiGatewaySenseTagName().trim().length() > 0)
			senseTagName += "+" + params.getAddiGatewaySenseTagName();
        String addiSenseTag = params.getAddiGatewaySenseTagSeq();
        addiSenseSeqs = extendToCodon(addiSenseTag);
        // Offsets: number of bases added to the tags by the extension
        if (senseSeqs != null)
			senseOffset = senseSeqs.get(0).toString().length() - senseTag.length();
		if (addiSenseSeqs != null)
       		addiSenseOffset = addiSenseSeqs.get(0).toString().length() - addiSenseTag.length();
	}

	private void prepareCoreAntiSenseGateway() {
        String antiTag = params.getCoreGatewayAntiSTagSeq();
        antiSenseTagName = params.getCoreGatewayAntiSTagName();
        List seqs;
        // Anti-sense core tags other than TOPO always get one extra base; the padding goes on the
        // 3' end before reverse complementing, so it ends up at the 5' end of the stored sequence.
        if (!antiSenseTagName.equals("TOPO" + (char) 0xAE))
			seqs = extendSeq(antiTag, false); // codon extension not taking into account
        else
			seqs = extendToCodon(antiTag); // codon extension taking into account

		if (seqs != null) {
			Iterator iter = seqs.listIterator();
			List rc = new ArrayList();
			while (iter.hasNext()) {
				rc.add(CommonUtils.reverseComplement(iter.next().toString()));
			}
			antiSenseSeqs = rc;
		}
		else
			antiSenseSeqs = seqs;

		if (params.getAddiGatewayAntiSTagName().trim().length() > 0)
			antiSenseTagName += "+" + params.getAddiGatewayAntiSTagName();
        String addiAntiTag = params.getAddiGatewayAntiSTagSeq();
		addiAntiSenseSeqs = extendToCodon(addiAntiTag);
        // Offsets: number of bases added to the tags by the extension
		if (antiSenseSeqs != null)
			antiSenseOffset = antiSenseSeqs.get(0).toString().length() - antiTag.length();

		if (addiAntiSenseSeqs != null)
			addiAntiSenseOffset = addiAntiSenseSeqs.get(0).toString().length() -
					addiAntiTag.length();
	}

	private void prepareOtherTags(boolean senseOn, boolean antiOn) {
        if (senseOn == true) {
            prepareOtherSense();
        }
        if (antiOn == true) {
            prepareOtherAntiSense();
        }
    }

    private void prepareOtherSense() {
        senseTagName = params.getOtherSenseTagName();
        String senseTag = params.getOtherSenseTagSeq();
        senseSeqs = extendToCodon(senseTag);
        // Offset: number of bases added to the sense tag by the extension
        if (senseSeqs != null)
            senseOffset = senseSeqs.get(0).toString().length() - senseTag.length();
    }

    private void prepareOtherAntiSense() {
        antiSenseTagName = params.getOtherAntiSTagName();
        String antiTag = params.getOtherAntiSTagSeq();
        List seqs = extendToCodon(antiTag);
        // Candidates are reverse-complemented whether or not stop-codon checking is on.
        if (seqs != null) {
            Iterator iter = seqs.listIterator();
            List rc = new ArrayList();
            while (iter.hasNext()) {
                rc.add(CommonUtils.reverseComplement(iter.next().toString()));
            }
            antiSenseSeqs = rc;
        }
        else
            antiSenseSeqs = seqs;

        // Offset: number of bases added to the anti-sense tag by the extension
        if (antiSenseSeqs != null)
            antiSenseOffset = antiSenseSeqs.get(0).toString().length() - antiTag.length();
    }

	public String getSenseTagName() {
		return senseTagName;
	}

	public String getAntiSenseTagName() {
		return antiSenseTagName;
	}

	public List getSenseSeqs() {
		return senseSeqs;
	}

	public List getAddiSenseSeqs() {
		return addiSenseSeqs;
	}

	public List getAntiSenseSeqs() {
		return antiSenseSeqs;
	}

	public List getAddiAntiSenseSeqs() {
		return addiAntiSenseSeqs;
	}

	public int getSenseOffset() {
		return senseOffset;
	}

	public int getAddiSenseOffset() {
		return addiSenseOffset;
	}

	public int getAntiSenseOffset() {
		return antiSenseOffset;
	}
 
	public int getAddiAntiSenseOffset() {
		return addiAntiSenseOffset;
	}

    /**
     * Pads seq to a multiple of three with every extension whose final codon is not a stop.
     * Example: "ATGTA" has length 5, remainder 2, so each of the four bases is tried; "ATGTAA"
     * ends in "TAA" and is dropped if stopCodons holds "TAA". A length already divisible by three
     * returns seq alone with no stop check.
     */
    private List extendToCodon(String seq) {
        List seqs = new ArrayList();
        int len = seq.length();
        int rem = len % 3;
        String[] arr = bases;
        if (rem == 0) { // already a codon, just return seq as is, no need to extend.
            seqs.add(seq);
            return seqs;
        }
        else if (rem == 1) // add 2 residues
            arr = dinucleotides;
        for (int ii=0; ii<arr.length; ii++) {
            String ext = seq + arr[ii];
            // Only the last three bases are checked, i.e. the codon completed by the extension.
            String tmp = ext.substring(ext.length()-3);
            Iterator iter = stopCodons.listIterator();
            boolean isStop = false;
            while (iter.hasNext()) {
                if (iter.next().toString().equals(tmp)) {
                    isStop = true;
                    break;
                }
            }
            if (!isStop) {
                seqs.add(ext);
            }
        }
        return seqs;
    }

	/**
	 * Unlike extendToCodon, ignores the length of seq: sense tags always gain two bases and
	 * anti-sense tags one, with the same stop-codon filter on the last three bases.
	 */
	private List extendSeq(String seq, boolean isSense) {
		List seqs = new ArrayList();
		String[] arr = bases;
		if (isSense)
			arr = dinucleotides;
		for (int ii=0; ii<arr.length; ii++) {
			String ext = seq + arr[ii];
			String tmp = ext.substring(ext.length()-3);
			Iterator iter = stopCodons.listIterator();
			boolean isStop = false;
			while (iter.hasNext()) {
				if (iter.next().toString().equals(tmp)) {
					isStop = true;
					break;
				}
			}
			if (!isStop) {
				seqs.add(ext);
			}
		}
		return seqs;
	}

}
