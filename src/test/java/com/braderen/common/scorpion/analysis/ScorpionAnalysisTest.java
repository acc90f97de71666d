/*
 * Runs ScorpionAnalysis on a 200-base sequence made from seed 7. search() yields beacons, and the
 * first is checked against the Tm window. The first two beacons are then each given one hand-built
 * PrimerPair and passed to analyzeWithPrimers, whose Scorpions are checked for sequence, fold and
 * Tm. Before each test a StandInServer backed by the temporary store directory is started and set
 * as the HTTP proxy through system properties. After each test the properties are cleared and the
 * server is stopped. The test needs search() to return at least two beacons.
 */
package com.braderen.common.scorpion.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.analysis.QuikFoldClient;
import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.scorpion.data.Scorpion;
import com.braderen.common.scorpion.data.ScorpionProbeParameters;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

class ScorpionAnalysisTest {

	@TempDir
	Path store;
	private StandInServer server;

	@BeforeEach
	void startStandIn() throws Exception {
		server = new StandInServer(store.toFile(), 0);
		// http.proxyHost and http.proxyPort are the JDK's standard proxy properties, so HTTP
		// requests made through java.net by the code under test go to this server at the port it
		// reports.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterEach
	void stopStandIn() {
		// The properties are global to the JVM; clearing them keeps later tests from sending HTTP
		// through a server that has already stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/**
	 * Sets only bases, start and length, with the length taken from the bases so the two always
	 * agree.
	 */
	private static Primer primer(String bases, int startPos) {
		Primer primer = new Primer();
		primer.setBases(bases);
		primer.setStartPos(startPos);
		primer.setLength(bases.length());
		return primer;
	}

	/**
	 * As the Scorpion manager runs it: the beacons (stem-probe-stem) are searched and folded, then
	 * each is joined to the primer of its pair and the Scorpions are folded together; a Scorpion is
	 * kept when its fold is the beacon's stem-loop with the primer left unpaired.
	 */
	@Test
	void findsAScorpionWhoseFoldIsTheStemLoopWithAFreePrimer() {
		Random random = new Random(7);
		StringBuffer seq = new StringBuffer();
		for (int i = 0; i < 200; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		String sequence = seq.toString();
		ScorpionProbeParameters params = new ScorpionProbeParameters();
		params.setProbeStartRange(1);
		params.setProbeEndRange(sequence.length());
		ScorpionAnalysis search = new ScorpionAnalysis(sequence, new Snp(), new SearchProgressModel("Scorpion"), params,
				new ReactionConditions(13), new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, 200, 0, "", new CDSInfo()),
				new HomologyAvoidRegions());

		assertEquals(0, search.search(), search.getErrorMsg());
		List beacons = search.getBeaconResults();
		assertFalse(beacons.isEmpty());
		Beacon best = (Beacon) beacons.get(0);
		// The best beacon's Tm must lie within the ideal window above its probe's Tm. For example,
		// a probe Tm of 60 with a window of 7 to 10 accepts a beacon Tm from 67 to 70.
		assertTrue(best.getBeaconTm() >= best.getProbeTm() + params.getIdealBeaconTmMin()
				&& best.getBeaconTm() <= best.getProbeTm() + params.getIdealBeaconTmMax(), "Tm " + best.getBeaconTm());

		// Two beacons, each with an antisense primer a little downstream of its (sense) probe.
		List pairLists = new ArrayList();
		Set pairs = new HashSet();
		for (int i = 0; i < 2; i++) {
			Beacon beacon = (Beacon) beacons.get(i);
			// The 1-based start minus one gives the probe's 0-based first index, and adding the
			// length gives the index just past it. A beacon at start 41 with length 30 gives 70.
			int probeEnd = beacon.getstartPos() - 1 + beacon.getLength();
			// The sense primer is the first 20 bases at position 1. The antisense primer is the
			// reverse complement of the 20 bases beginning 5 past the probe, given start probeEnd
			// + 25. With probeEnd 70 that is indices 75 to 94 and start 95, so probeEnd must not
			// exceed 175.
			PrimerPair pair = new PrimerPair(primer(sequence.substring(0, 20), 1),
					primer(GeneralUtils.reverseComplement(sequence.substring(probeEnd + 5, probeEnd + 25)), probeEnd + 25));
			List one = new ArrayList();
			one.add(pair);
			pairLists.add(one);
			pairs.add(pair);
		}
		// pairLists runs parallel to the beacon sublist: entry i holds the pairs tried with beacon
		// i. The set holds all pairs.
		List scorpions = search.analyzeWithPrimers(beacons.subList(0, 2), pairLists, pairs, 1f, 1f);

		assertFalse(scorpions.isEmpty());
		for (Object o : scorpions) {
			Scorpion scorpion = (Scorpion) o;
			// A Scorpion's sequence is the full beacon sequence followed directly by the antisense
			// primer's bases, with nothing in between.
			assertEquals(scorpion.getBeacon().getBeaconSeq() + scorpion.getPrimerPair().getAntiSensePrimer().getBases(),
					scorpion.getScorpionSeq());
			// The fold must be the beacon's stem-loop with the primer unpaired; the structure
			// string is given as the failure message to show the fold that was rejected.
			assertTrue(QuikFoldClient.isValidScorpionStructure(scorpion), scorpion.getStructure());
			assertTrue(scorpion.getScorpionTm() > 0);
		}
	}
}
