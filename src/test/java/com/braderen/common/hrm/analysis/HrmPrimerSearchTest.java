/*
 * Sets HrmPrimerSearch to use a single sense primer of twenty G bases that the 60-base sequence
 * does not contain. It checks that search() returns 1 with a "No sense primer found" message
 * instead of throwing.
 */
package com.braderen.common.hrm.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.oligo.control.HomologyAvoidRegions;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.snp.data.Snp;
import com.braderen.common.tempstruct.data.TemplateStruct;

import org.junit.jupiter.api.Test;

class HrmPrimerSearchTest {

	/**
	 * A given sense primer that does not occur in the sequence ends the search with an error
	 * saying so, rather than an exception.
	 */
	@Test
	void aSinglePrimerNotInTheSequenceIsReportedAsAnError() {
		// The longest run of G in this sequence is two bases, so a 20-G primer cannot match it.
		String seq = "ACGTTGCAGGATCCTAGCATGCAAGTCGACTTGACCAGTAGGCTAACGTGCATCGGATAC";
		PrimerParameters params = new PrimerParameters();
		params.setSearchLocation(5);
		params.setSinglePrimer("GGGGGGGGGGGGGGGGGGGG");
		params.setSense(true);
		HrmPrimerSearch search = new HrmPrimerSearch(seq, new Snp(), new SearchProgressModel("HRM"), params,
				new ReactionConditions(1), new SelectedSeqInfo(Integer.valueOf(1), "TEST", 0, seq.length(), 0, "",
				new CDSInfo()), new HomologyAvoidRegions(), new TemplateStruct());
		search.configureSinglePrimer(true);

		// 1 is the failure code; the message is read after search() returns it.
		assertEquals(1, search.search());
		// The exact text is compared, including its leading and trailing spaces, so any change to
		// that spacing breaks this test.
		assertEquals(" No sense primer found:  ", search.getErrorMsg());
	}
}
