/*
 * Drives the DNA input page through Robolectric. Each test types text into its box, presses a
 * button, and checks what the page marks, shows or starts. The PageTest helpers start the page,
 * follow its intent and read the coloured spans.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DNAPageTest extends PageTest {

	@Test
	public void reverseComplementOpensWithCleanedSequence() {
		// Spaces are dropped, letters become upper case and N is kept; "NACGT" is "ACGTN" reversed
		// and complemented, with N staying N.
		DNAPage page = dnaPage("acg tn");
		page.btReverseComplement.performClick();
		ReverseComplementPage result = opened(page, ReverseComplementPage.class);
		assertEquals("ACGTN", result.etOriginal.getText().toString());
		assertEquals("NACGT", result.etInput.getText().toString());
	}

	@Test
	public void invalidLettersAreMarkedRedAndNothingOpens() {
		DNAPage page = dnaPage("ac x\ngb");
		page.btReverseComplement.performClick();
		// The ranges fit the text with its space and line break removed, "acxgb": x at 2 and b at
		// 4.
		assertEquals(Arrays.asList("2-3", "4-5"), marked(page.etInput, Color.RED));
		assertEquals("Check text box again", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity also takes the intent off the queue, so the second check below
		// sees only what the empty input starts.
		assertNull(shadowOf(page).getNextStartedActivity());

		page.etInput.setText("");
		page.btReverseComplement.performClick();
		assertEquals("Please enter a sequence", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void gcPercentAndMeltingTemperature() {
		DNAPage page = dnaPage("ACGT");
		page.btCG.performClick();
		page.btTm.performClick();
		// ACGT has two G or C in four bases, so 50 %; its 12.0 fits 2 × (A+T) + 4 × (G+C) = 4 + 8.
		assertEquals("50.0 %", page.tvCG.getText().toString());
		assertEquals("12.0 °C", page.tvTm.getText().toString());

		// From 14 bases on the salt-free formula for longer primers applies.
		page.etInput.setText("ACGTACGTACGTACGTACGT");
		page.btTm.performClick();
		// Ten G or C in 20 bases: 64.9 + 41 × (10 − 16.4) / 20 = 51.78, shown as 51.8.
		assertEquals("51.8 °C", page.tvTm.getText().toString());
	}

	@Test
	public void searchMarksRestrictionSiteHitsGreen() {
		DNAPage page = dnaPage("ttGAATTCagaattc");
		page.btSearch.performClick();
		DNASearchDialog dialog = latestDialog();
		dialog.spRestrictiveSites.setSelection(dialog.restrictiveSitesInSpinner.indexOf("EcoRI"));
		// Called again only to idle the main looper, so the selection posted by setSelection
		// reaches the dialog and fills the pattern before it is read.
		latestDialog();
		assertEquals("GAATTC", dialog.patternToSearch.getText().toString());
		dialog.btProceed.performClick();
		// The site matches in either case: GAATTC at 2 and gaattc at 9, six bases each, with the
		// end exclusive.
		assertEquals(Arrays.asList("2-8", "9-15"), marked(page.etInput, Color.GREEN));
	}

	@Test
	public void searchMarksTypedPatternWithAmbiguityCodes() {
		DNAPage page = dnaPage("GATCGGTC");
		page.btSearch.performClick();
		DNASearchDialog dialog = latestDialog();
		dialog.etPattern.setText("gnyc");
		dialog.btProceed.performClick();
		// N takes any base and Y a C or T, so GATC and GGTC both match "gnyc".
		assertEquals(Arrays.asList("0-4", "4-8"), marked(page.etInput, Color.GREEN));
	}
}
