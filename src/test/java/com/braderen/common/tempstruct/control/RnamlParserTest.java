/*
 * Tests the structure parser that ParserLoader creates on an RNAML document. The free-energy value
 * becomes the structure's dG, and a helix is expanded into one base pair per unit of its length. A
 * document that stops after its opening tags makes parse2 throw RnamlException.
 */
package com.braderen.common.tempstruct.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.braderen.common.ParserLoader;
import com.braderen.common.tempstruct.data.BondedBasePair;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.common.tempstruct.exception.RnamlException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class RnamlParserTest {

	/**
	 * parse2 reads a stream, so the text is wrapped as UTF-8 bytes.
	 */
	private static ByteArrayInputStream xml(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void parsesTheFoldingResultIntoATemplateStructure() throws Exception {
		String rnaml = "<?xml version=\"1.0\"?>\n"
				+ "<rnaml><molecule><structure><model>\n"
				+ " <free-energy>-4.5</free-energy>\n"
				+ " <str-annotation><helix>\n"
				+ "  <base-id-5p><base-id><position>2</position></base-id></base-id-5p>\n"
				+ "  <base-id-3p><base-id><position>20</position></base-id></base-id-3p>\n"
				+ "  <length>3</length>\n"
				+ " </helix></str-annotation>\n"
				+ "</model></structure></molecule></rnaml>\n";

		// The parser named in ParserBundle is the RNAML parser.
		StructureParser parser = ParserLoader.createParser();
		TemplateStruct struct = parser.parse2(xml(rnaml));

		assertEquals(-4.5f, struct.getDG(), 0.001f);
		List pairs = struct.getBasePairsList();
		// A helix of length 3 yields three pairs.
		assertEquals(3, pairs.size());
		// A helix of length 3 starting at the pair 2-20 steps inward.
		BondedBasePair inner = (BondedBasePair) pairs.get(2);
		// Traced: the pairs are 2-20, 3-19 and 4-18, and index 2 is the third of them.
		assertEquals(4, inner.get5PrimeBasePos());
		assertEquals(18, inner.get3PrimeBasePos());
	}

	@Test
	void rejectsADocumentThatIsNoRnaml() {
		// The input has opening tags only, so it is never well-formed XML.
		assertThrows(RnamlException.class, () -> new RnamlParser().parse2(xml("<rnaml><molecule>")));
	}
}
