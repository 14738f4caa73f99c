/*
 * Checks the protein page and the reverse translation page it opens: non-amino-acid letters marked
 * red, the DNA shown, search within that DNA, and copy and Fasta export.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProteinPageTest extends PageTest {

	static ReverseTranslationPage reverseTranslationOf(String protein) {
		ProteinPage page = proteinPage(protein);
		page.btReverseTranslation.performClick();
		return opened(page, ReverseTranslationPage.class);
	}

	@Test
	public void reverseTranslationOpensWithDna() {
		// M gives ATG, K gives AAA and * gives TAA; the space is dropped and lower case is
		// accepted.
		assertEquals("ATGAAATAA", reverseTranslationOf("mk *").myView.dnaSequence);
	}

	@Test
	public void invalidLettersAreMarkedRedAndNothingOpens() {
		ProteinPage page = proteinPage("mkbz");
		page.btReverseTranslation.performClick();
		// b and z are not amino acid letters; they sit at 2 and 3.
		assertEquals(Arrays.asList("2-3", "3-4"), marked(page.etInput, Color.RED));
		assertEquals("Check text box again!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void searchHighlightsEachMatchInTurnAndScrollsToIt() {
		// M sits at protein positions 20 and 32, so its ATG begins at DNA positions 60 and 96.
		ReverseTranslationPage page = reverseTranslationOf("GGGGGGGGGGGGGGGGGGGGMKGGGGGGGGGGM");
		page.btSearch.performClick();
		SearchSegmentDialog dialog = latestDialog();
		dialog.etSegment.setText("atg");
		MyView view = page.myView;
		// Each Find moves to the next match; with none after 96, the third Find stays there. The
		// end position is start + 2, so the last base is inclusive.
		for (int match : new int[] {60, 96, 96}) {
			dialog.btnFind.performClick();
			assertTrue(view.isSearchingSegment);
			assertEquals(match + "-" + (match + 2), view.searchMatchStartPosition + "-" + view.searchMatchEndPosition);
		}
		dialog.radioBackward.setChecked(true);
		dialog.btnFind.performClick();
		assertEquals(60, view.searchMatchStartPosition);
		// The match's x in pixels uses the same left margin and per-base width that set the view's
		// width, so the match must lie inside the scrolled window.
		int x = Math.round(view.leftMargin + 60 * view.horizontalUnit2);
		assertTrue(page.hsv.getScrollX() > 0 && page.hsv.getScrollX() < x && x < page.hsv.getScrollX() + page.hsv.getWidth());

		dialog.etSegment.setText("CCC");
		dialog.btnFind.performClick();
		assertEquals("No matched string found!", latestAlertMessage());
	}

	@Test
	public void copyAndFastaExportTheDna() throws Exception {
		ReverseTranslationPage page = reverseTranslationOf("MW*");
		page.btClipboard.performClick();
		assertEquals("ATGTGGTAA", clipboardText());

		File folder = storageFolder("rt");
		page.btExport.performClick();
		// The file dialog opens in the storage folder; pressOkIn moves into "rt" and saves the
		// default name there.
		pressOkIn("rt");
		assertEquals(Arrays.asList(">Reverse translated DNA Sequence", "ATGTGGTAA"),
				lines(new File(folder, "filename.fasta")));
	}
}
