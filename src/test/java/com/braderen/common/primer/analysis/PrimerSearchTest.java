package com.braderen.common.primer.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.BeaconPrimerParams;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.data.ScorpionPrimerParams;
import com.braderen.common.primer.data.TaqManPrimerParams;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class PrimerSearchTest {

	/** 400 bases of even composition, reproducible. */
	private static final String SEQ = sequence();

	private static String sequence() {
		// Fixed seed 7 gives the same 400 bases on every run, so the searches find the same
		// candidates each time.
		Random random = new Random(7);
		StringBuffer seq = new StringBuffer();
		for (int i = 0; i < 400; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		return seq.toString();
	}

	/**
	 * The selection spans the whole sequence, from offset 0 to its length.
	 */
	private final SelectedSeqInfo itsInfo =
			new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, SEQ.length(), 0, "", new CDSInfo());

	/** First base (0-based) of the antisense primer's binding site on the given strand. */
	private static int antiSenseLow(Primer antiSense) {
		// An antisense primer's start is the 1-based position of the last base of its site on the
		// sense strand. Example: a 24-base site at 0-based 337..360 has start 361, and 361 - 24 =
		// 337.
		return antiSense.getstartPos() - antiSense.getLength();
	}

	/**
	 * The primer search as the managers run it finds pairs whose primers sit on the sequence where
	 * they are reported (the antisense primer on the other strand) and whose product is within the
	 * product length range.
	 */
	@Test
	void findsPrimerPairsOnTheSequence() {
		PrimerParameters params = new PrimerParameters();
		PrimerSearch search = new PrimerSearch(SEQ, new Snp(), new SearchProgressModel("SYBR"), params,
				new ReactionConditions(1), itsInfo, new HomologyAvoidRegions(), new TemplateStruct(), 0);

		// 0 is the result of a search that ran without error. The error message is shown when it
		// is not 0.
		assertEquals(0, search.search());
		List pairs = search.genResultData();
		assertFalse(pairs.isEmpty());
		for (Iterator it = pairs.iterator(); it.hasNext();) {
			PrimerPair pair = (PrimerPair) it.next();
			Primer sense = pair.getSensePrimer();
			Primer antiSense = pair.getAntiSensePrimer();
			// Sense start positions are 1-based, and indexOf is 0-based, hence the - 1.
			assertEquals(sense.getstartPos() - 1, SEQ.indexOf(sense.getBases()));
			// The antisense bases read 5' to 3' on the other strand. Reverse complemented, they
			// must match the sense strand at antiSenseLow.
			assertEquals(antiSenseLow(antiSense), SEQ.indexOf(GeneralUtils.reverseComplement(antiSense.getBases())));
			assertTrue(pair.getProdLength() >= params.getMinProductLen());
			assertTrue(pair.getProdLength() <= params.getMaxProductLen());
		}
	}

	/**
	 * The TaqMan search manager counts the sequences it processed and the failed searches itself;
	 * the TaqMan primer search it runs on the same progress model adds no counts of its own.
	 */
	@Test
	void taqManPrimerSearchLeavesTheCountsToTheManager() {
		SearchProgressModel model = new SearchProgressModel("TaqMan");
		TaqManPrimerSearch search = new TaqManPrimerSearch(model, new TaqManPrimerParams(),
				new ReactionConditions(1), itsInfo, SEQ.substring(0, 30), 0, new HomologyAvoidRegions(), new TemplateStruct());

		// On only the first 30 bases the search must fail (result above 0). Even a failed search
		// must leave both counts at 0.
		assertTrue(search.search() > 0);
		assertEquals(0, model.getNumSeqsProcessed());
		assertEquals(0, model.getNumErrorMsgs());
	}

	/**
	 * For a SNP TaqMan assay the primers leave the SNP free: the sense primer ends, and the
	 * antisense site starts, between the minimum and maximum distance from it.
	 */
	@Test
	void snpTaqManPrimersKeepTheirDistanceFromTheSnp() {
		int snp = 200;
		TaqManPrimerSearch search = new TaqManPrimerSearch(new SearchProgressModel("TaqMan"), new TaqManPrimerParams(),
				new ReactionConditions(1), itsInfo, SEQ, 2, new HomologyAvoidRegions(), new TemplateStruct());

		// SNP at base 200. Each primer must keep between 5 and 60 bases of distance from it.
		assertEquals(0, search.searchSnpPrimers(snp, 5, 60));
		List pairs = search.getPairs();
		assertFalse(pairs.isEmpty());
		for (Iterator it = pairs.iterator(); it.hasNext();) {
			PrimerPair pair = (PrimerPair) it.next();
			// Last base of the sense primer, 1-based and inclusive: start + length - 1.
			int senseEnd = pair.getSensePrimer().getstartPos() + pair.getSensePrimer().getLength() - 1;
			// + 1 turns the 0-based first base of the antisense site into a 1-based position.
			int antiSenseStart = antiSenseLow(pair.getAntiSensePrimer()) + 1;
			assertTrue(snp - senseEnd >= 5 && snp - senseEnd <= 60, "sense primer ends at " + senseEnd);
			assertTrue(antiSenseStart - snp >= 5 && antiSenseStart - snp <= 60, "antisense site starts at " + antiSenseStart);
		}
	}

	/**
	 * Primers designed around a beacon keep the beacon's stem length plus six bases clear on both
	 * sides of its probe.
	 */
	@Test
	void beaconPrimersLeaveRoomForTheBeacon() {
		// The probe starts at 1-based 190 and is 20 bases long. substring(189, 209) is 0-based
		// 189..208, which is 1-based 190..209.
		Probe probe = new Probe(190, 20, SEQ.substring(189, 209), 0f, 0f, 0, 0.5f, 60f);
		Beacon beacon = new Beacon(1, probe);
		// A 5-base stem gives a clearance of 5 + 6 = 11 bases on each side of the probe.
		beacon.setStem("CGCGA");
		PrimerAnalysisBase search = new PrimerAnalysisBase(new SearchProgressModel("Beacon"), new BeaconPrimerParams(16),
				new ReactionConditions(1), itsInfo, SEQ, new HomologyAvoidRegions(), new TemplateStruct());

		assertEquals(0, search.runBeaconSearch(beacon));
		List pairs = search.getPairs();
		assertFalse(pairs.isEmpty());
		for (Iterator it = pairs.iterator(); it.hasNext();) {
			PrimerPair pair = (PrimerPair) it.next();
			int senseEnd = pair.getSensePrimer().getstartPos() + pair.getSensePrimer().getLength() - 1;
			int antiSenseStart = antiSenseLow(pair.getAntiSensePrimer()) + 1;
			// The sense primer must end by 190 - 1 - 11 = 178, leaving 11 free bases before the
			// probe's first base.
			assertTrue(senseEnd <= 190 - 1 - 11);
			// The antisense site must start at 209 + 1 + 11 = 221 or later, leaving 11 free bases
			// after the probe's last base.
			assertTrue(antiSenseStart >= 209 + 1 + 11);
		}
	}

	/**
	 * The Scorpions primers of a sense beacon: the sense primer ends before the beacon's probe
	 * (the Scorpions manager rejects a pair whose sense primer overlaps it).
	 */
	@Test
	void scorpionSensePrimersEndBeforeTheBeacon() {
		// The probe covers 1-based 200..219.
		Beacon beacon = new Beacon(1, new Probe(200, 20, SEQ.substring(199, 219), 0f, 0f, 0, 0.5f, 60f));
		SnpPrimerSearch search = new SnpPrimerSearch(SEQ, new Snp(), new SearchProgressModel("Scorpion"),
				new ScorpionPrimerParams(), new ReactionConditions(1), itsInfo, new HomologyAvoidRegions(),
				new TemplateStruct());

		assertEquals(0, search.runBeaconSearch(beacon), search.getErrorMsg());
		List pairs = search.genResultData();
		assertFalse(pairs.isEmpty());
		for (Iterator it = pairs.iterator(); it.hasNext();) {
			Primer sense = ((PrimerPair) it.next()).getSensePrimer();
			// Strictly before 200, the probe's first base. Ending on 200 would overlap it.
			assertTrue(sense.getstartPos() + sense.getLength() - 1 < 200, "sense primer ends at "
					+ (sense.getstartPos() + sense.getLength() - 1));
		}
	}

	/**
	 * A search for the partners of a given antisense primer that binds closer to the start of the
	 * sequence than the maximum product length (500): the pairs found all use that primer.
	 */
	@Test
	void findsPartnersOfAnAntiSensePrimerNearTheStart() {
		// The site is 0-based 337..360, so the primer's start is 361 and antiSenseLow gives 337.
		String antiSense = GeneralUtils.reverseComplement(SEQ.substring(337, 361));
		PrimerParameters params = new PrimerParameters();
		params.setSearchLocation(5);
		params.setSinglePrimer(antiSense);
		params.setSense(false);
		PrimerSearch search = new PrimerSearch(SEQ, new Snp(), new SearchProgressModel("SYBR"), params,
				new ReactionConditions(1), itsInfo, new HomologyAvoidRegions(), new TemplateStruct(), 0);
		search.setTemplateMode(true);

		assertEquals(0, search.search(), search.getErrorMsg());
		List pairs = search.genResultData();
		assertFalse(pairs.isEmpty());
		for (Iterator it = pairs.iterator(); it.hasNext();) {
			Primer primer = ((PrimerPair) it.next()).getAntiSensePrimer();
			// Each pair must keep the given primer unchanged, both its bases and its site.
			assertEquals(antiSense, primer.getBases());
			assertEquals(337, antiSenseLow(primer));
		}
	}
}
