package com.braderen.common.beacon.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.beacon.data.Beacon;
import com.braderen.common.beacon.data.BeaconParameters;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.general.utility.GeneralUtils;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;

import java.nio.file.Path;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netservices.StandInServer;

class BeaconSearchTest {

	@TempDir
	Path store;
	private StandInServer server;
	private String sequence;
	private PrimerPair pair;
	private BeaconParameters params;

	@BeforeEach
	void startStandIn() throws Exception {
		server = new StandInServer(store.toFile(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@AfterEach
	void stopStandIn() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	private static Primer primer(String bases, int startPos) {
		Primer primer = new Primer();
		primer.setBases(bases);
		primer.setStartPos(startPos);
		primer.setLength(bases.length());
		return primer;
	}

	/**
	 * Runs a beacon search of the given primer search type between the primers of a pair, on a
	 * fixed random sequence, and checks that it ends without error and finds beacons.
	 */
	private BeaconSearch search(int searchType) {
		Random random = new Random(7);
		StringBuffer seq = new StringBuffer();
		for (int i = 0; i < 200; i++) {
			seq.append("ACGT".charAt(random.nextInt(4)));
		}
		sequence = seq.toString();
		pair = new PrimerPair(primer(sequence.substring(0, 20), 1),
				primer(GeneralUtils.reverseComplement(sequence.substring(180)), 200));
		pair.setProdTaOpt(55);
		params = new BeaconParameters();
		params.setPrimerPairs(new PrimerPair[] {pair});
		params.setIdealTm(pair.getProdTaOpt() + params.getIdealProbeTm());
		params.setTmTolerance(params.getProbeTmTolerance());
		ReactionConditions conditions = new ReactionConditions(2);
		BeaconSearch search = new BeaconSearch(sequence, new Snp(), new SearchProgressModel("Beacon"), params,
				conditions, new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, 200, 0, "", new CDSInfo()), pair,
				new HomologyAvoidRegions());
		search.setTemperature(conditions.getBeaconTemperature());
		search.setSearchType(searchType);

		assertEquals(0, search.search(), search.getErrorMsg());
		assertFalse(search.getBeacons().isEmpty());
		return search;
	}

	/**
	 * A beacon is searched between the primers of a pair as the beacon manager runs it: the
	 * candidates of the three stems go to the fold server in one request, where some of them do
	 * not fold at the beacon temperature and get a page without a structure; each beacon kept
	 * still carries its own page: its fold's Tm within the target above the pair's Ta, and its dG.
	 */
	@Test
	void findsABeaconWhoseOwnFoldMeetsTheTargetTm() {
		List beacons = search(16).getBeacons();
		float target = pair.getProdTaOpt() + params.getIdealBeaconTm();
		for (Object o : beacons) {
			Beacon beacon = (Beacon) o;
			String stem = beacon.getStem();
			String probe = beacon.getBeaconSeq().substring(stem.length(), beacon.getBeaconSeq().length() - stem.length());
			assertEquals(stem + probe + GeneralUtils.reverseComplement(stem), beacon.getBeaconSeq());
			assertTrue(sequence.contains(probe) || sequence.contains(GeneralUtils.reverseComplement(probe)));
			assertTrue(Math.abs(beacon.getBeaconTm() - target) <= params.getBeaconTmTolerance(), "Tm " + beacon.getBeaconTm());
			assertTrue(beacon.getBeaconDg() < 0, "dG " + beacon.getBeaconDg());
			assertTrue(beacon.getAllStructure().startsWith("<HTML>"), beacon.getAllStructure());
		}
	}

	/**
	 * A beacon searched between NASBA primers (search type 14) tells that type, which is stored
	 * with it, and not the PCR type 16.
	 */
	@Test
	void aBeaconForNasbaPrimersReportsTheNasbaSearchType() {
		for (Object o : search(IAppParameters.NASBA_PRIMER_SEARCH).getBeacons()) {
			assertEquals(IAppParameters.NASBA_PRIMER_SEARCH, ((Beacon) o).getSearchType());
		}
	}
}
