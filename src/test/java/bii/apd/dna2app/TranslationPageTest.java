/*
 * Checks the translation page: the three frames of the DNA and of its reverse complement, what the
 * view draws for each strand, the frame search dialog with its scrolling, and copy and Fasta
 * export of a chosen frame. Each page is opened from the DNA page, so the input passes that page's
 * checks first. Results are read from the view's fields, or from the text drawn on a bitmap
 * canvas.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslationPageTest extends PageTest {

	static TranslationPage translationOf(String dna) {
		DNAPage page = dnaPage(dna);
		page.btTranslation.performClick();
		return opened(page, TranslationPage.class);
	}

	static List<String> frames(MyView view) {
		// DNA first, then frames 1, 2 and 3, the order in which the assertions list them.
		return Arrays.asList(view.dnaSequence, view.mainProtSequenceF1, view.mainProtSequenceF2, view.mainProtSequenceF3);
	}

	/** The texts that the view draws, "|" after each. */
	static String drawn(MyView view) {
		// Robolectric's shadow canvas records each piece of text drawn, and the loop below reads
		// the records back in order.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
		return texts.toString();
	}

	@Test
	public void translationShowsThreeFrames() {
		TranslationPage page = translationOf("atggcc taagg");
		// The space is dropped. Frame 1 reads ATG GCC TAA as MA*, frame 2 reads TGG CCT AAG as
		// WPK, and frame 3 reads GGC CTA AGG as GLR; trailing part-codons are left out.
		assertEquals(Arrays.asList("ATGGCCTAAGG", "MA*", "WPK", "GLR"), frames(page.myView));
	}

	@Test
	public void uAndNAreMarkedRedAndNothingOpens() {
		DNAPage page = dnaPage("AUGNC");
		page.btTranslation.performClick();
		// U at 1 and N at 3 are marked, though the reverse complement page accepts N.
		assertEquals(Arrays.asList("1-2", "3-4"), marked(page.etInput, Color.RED));
		assertEquals("Check text box again", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void strandSwitchShowsReverseComplementFramesAndBack() {
		TranslationPage page = translationOf("ATGGCCTAAGG");
		page.btStrand.performClick();
		// The reverse complement CCTTAGGCCAT reads CCT TAG GCC as P*A, CTT AGG CCA as LRP and TTA
		// GGC CAT as LGH.
		assertEquals(Arrays.asList("CCTTAGGCCAT", "P*A", "LRP", "LGH"), frames(page.myView));
		assertTrue(page.myView.showComplementSequence);
		assertTrue(drawn(page.myView).contains("3'5' Frame 1"));

		page.btSearch.performClick();
		SearchSegmentDialog dialog = latestDialog();
		// The search dialog names its frame buttons after the strand on show.
		assertEquals("3'5' Frame 2", dialog.ssRbFrame2.getText().toString());
		dialog.btnClose.performClick();

		page.btStrand.performClick();
		assertEquals(Arrays.asList("ATGGCCTAAGG", "MA*", "WPK", "GLR"), frames(page.myView));
		assertTrue(drawn(page.myView).contains("5'3' Frame 1"));
	}

	@Test
	public void searchFindsSegmentInFrameOrDna() {
		// The run of A lengthens the view, whose width grows with each base, so the scroll
		// position can be checked.
		TranslationPage page = translationOf("ATGGCCTAAGGAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
		page.btSearch.performClick();
		SearchSegmentDialog dialog = latestDialog();
		dialog.ssRbFrame2.setChecked(true);
		dialog.etSegment.setText("p");
		dialog.btnFind.performClick();
		MyView view = page.myView;
		assertTrue(view.isSearchingSegment);
		// Type 2 is frame 2, where the lower-case p matches the P of WPK at protein position 1;
		// type 4 below is the DNA itself.
		assertEquals("2:1-1", view.searchSeqType + ":" + view.searchMatchStartPosition + "-" + view.searchMatchEndPosition);
		assertTrue(page.hsv.getScrollX() > 0);

		dialog.ssRbDNASeq.setChecked(true);
		dialog.etSegment.setText("GCC");
		dialog.btnFind.performClick();
		// GCC is bases 3 to 5 of ATGGCC, with the end inclusive.
		assertEquals("4:3-5", view.searchSeqType + ":" + view.searchMatchStartPosition + "-" + view.searchMatchEndPosition);

		dialog.etSegment.setText("GGG");
		dialog.btnFind.performClick();
		// The sequence has GG but never three G in a row, so an alert reports no match.
		assertEquals("No matched string found!", latestAlertMessage());
	}

	@Test
	public void copyAndFastaExportChosenFrame() throws Exception {
		StringBuilder dna = new StringBuilder("ATGGCCTAAGG");
		// 11 + 390 = 401 bases, so frames 1, 2 and 3 each hold 133 codons, and the Fasta lines run
		// 60, 60 and 13.
		for (int i = 0; i < 130; i++)
			dna.append("GCT");
		TranslationPage page = translationOf(dna.toString());
		page.btClipboard.performClick();
		FrameDialog copy = latestDialog();
		copy.ssRbFrame3.setChecked(true);
		copy.btnSave.performClick();
		assertEquals(page.myView.mainProtSequenceF3, clipboardText());

		File folder = storageFolder("frames");
		page.btExport.performClick();
		FrameDialog export = latestDialog();
		// No frame button is changed, so frame 1 is exported.
		export.btnSave.performClick();
		pressOkIn("frames");
		String protein = page.myView.mainProtSequenceF1;
		assertEquals(Arrays.asList(">Frame 1 protein sequence", protein.substring(0, 60), protein.substring(60, 120),
				protein.substring(120)), lines(new File(folder, "filename.fasta")));

		// The same frame dialog's Save is pressed again, which opens a new file dialog; there an
		// empty name gives the folder path and the writing error.
		export.btnSave.performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etFileName)).setText("");
		pressOkIn(null);
		assertEquals("File writing error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
