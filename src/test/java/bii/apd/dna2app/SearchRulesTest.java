/*
 * Runs the two search routines without Android: KMP on plain text, and the DNA dialog's matcher
 * with its one-letter ambiguity codes.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SearchRulesTest {

	@Test
	public void kmpFindsOverlappingMatches() {
		assertEquals(Arrays.asList(0, 1, 2), new KMP("AAAA", "AA").findAllMatches());
		// Overlapping hits are kept: ABA at 1 and ABA at 3 share the A at 3.
		assertEquals(Arrays.asList(1, 3, 7), new KMP("XABABAXABA", "ABA").findAllMatches());
		assertEquals(Collections.emptyList(), new KMP("ACGT", "GG").findAllMatches());
	}

	@Test
	public void findMatchReadsAmbiguityCodes() {
		String codes = "NMRWYSKHBVDA";
		String[] matched = {"ACGT", "AC", "AG", "AT", "CT", "CG", "GT", "ACT", "CGT", "ACG", "AGT", "A"};
		for (int i = 0; i < codes.length(); i++) {
			StringBuilder bases = new StringBuilder();
			for (char base : "ACGT".toCharArray()) {
				if (DNASearchDialog.nucleotideRep(codes.charAt(i), base))
					bases.append(base);
			}
			assertEquals("code " + codes.charAt(i), matched[i], bases.toString());
		}
		// findMatch takes the pattern first, and overlapping hits count; a text shorter than the
		// pattern gives an empty list.
		assertEquals(Arrays.asList(0, 1), DNASearchDialog.findMatch("CC", "CCC"));
		assertEquals(Arrays.asList(0, 6), DNASearchDialog.findMatch("RAATTY", "GAATTCAAATTT"));
		assertEquals(Collections.emptyList(), DNASearchDialog.findMatch("GAATTC", "GAATT"));
	}
}
