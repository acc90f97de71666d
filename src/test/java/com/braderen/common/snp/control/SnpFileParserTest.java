/*
 * Tests SnpFileParser on a plain-text SNP report. The 5' and 3' assay flanks become the sequence
 * bases with one allele of the OBSERVED line between them, and an Snp feature marks that position.
 * The argument given to parse comes back as the sequence mode. OBSERVED values containing a letter
 * that is not a base make parse throw SequenceFormatException.
 */
package com.braderen.common.snp.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.common.general.exception.SequenceFormatException;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.sequence.data.Qualifier;
import com.braderen.common.sequence.data.SeqFeature;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class SnpFileParserTest {

	/**
	 * Each flank has 10 bases, so the allele sits at position 11, and LENGTH 21 equals 10 + 1 +
	 * 10.
	 */
	private static final String SNP_FILE =
			"ss123 details\n"
			+ "LENGTH: 21\n"
			+ "\n"
			+ "FLANKING SEQUENCE INFORMATION:\n"
			+ "\n"
			+ "5' ASSAY FLANK: acgtacgtac\n"
			+ "OBSERVED: A/G\n"
			+ "3' ASSAY FLANK: ttgcatgcat\n"
			+ "</pre>\n";

	@Test
	void readsTheFlanksAndTheObservedSnp() throws Exception {
		NSequence seq = new SnpFileParser(new BufferedReader(new StringReader(SNP_FILE))).parse(2);

		// 5' flank, the wild allele, 3' flank
		assertEquals("ACGTACGTACATTGCATGCAT", seq.getBases().toString());
		assertEquals(2, seq.getSeqMode());
		assertEquals("Selected", seq.getSnpStatus());
		SeqFeature snp = (SeqFeature) seq.getFeatureList().get(0);
		assertEquals("Snp", snp.getFeatureType());
		// 11 is one past the 10-base 5' flank.
		assertEquals(11, snp.getStartPos());
		// The first qualifier holds G, the second allele, while A was placed in the bases.
		assertEquals("G", ((Qualifier) snp.getQualifierList().get(0)).getValue());
	}

	@Test
	void rejectsAnObservedValueThatIsNoBase() {
		// Z is not a base letter, so parse throws.
		String file = SNP_FILE.replace("OBSERVED: A/G", "OBSERVED: A/Z");
		assertThrows(SequenceFormatException.class,
				() -> new SnpFileParser(new BufferedReader(new StringReader(file))).parse(2));
	}

	@Test
	void rejectsAMutationWithoutAnyValidAllele() {
		// Goes through MutationValidator, which finds no valid allele to type.
		String file = SNP_FILE.replace("OBSERVED: A/G", "OBSERVED: NN/Z");
		assertThrows(SequenceFormatException.class,
				() -> new SnpFileParser(new BufferedReader(new StringReader(file))).parse(2));
	}
}
