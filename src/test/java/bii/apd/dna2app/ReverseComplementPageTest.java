/*
 * Checks the reverse complement result page: copy to the clipboard, search marked green in the
 * result box, and Fasta export through the file dialog, including Cancel and an empty file name.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReverseComplementPageTest extends PageTest {

	static ReverseComplementPage resultOf(String dna) {
		DNAPage page = dnaPage(dna);
		page.btReverseComplement.performClick();
		return opened(page, ReverseComplementPage.class);
	}

	@Test
	public void copyPutsResultOnClipboard() {
		// AACGU reversed is UGCAA; with U paired to A like T, its complement is ACGTT.
		ReverseComplementPage page = resultOf("AACGU");
		page.btCopy.performClick();
		assertEquals("ACGTT", clipboardText());
	}

	@Test
	public void searchMarksHitsInResultGreen() {
		// GGATCCAAAGGATCC becomes GGATCCTTTGGATCC, so the palindromic site still lies at 0 and at
		// 9.
		ReverseComplementPage page = resultOf("GGATCCAAAGGATCC");
		page.btSearch.performClick();
		DNASearchDialog dialog = latestDialog();
		dialog.etPattern.setText("GGATCC");
		dialog.btProceed.performClick();
		assertEquals(Arrays.asList("0-6", "9-15"), marked(page.etInput, Color.GREEN));
	}

	@Test
	public void fastaExportWritesLinesOfSixtyInChosenFolder() throws Exception {
		StringBuilder dna = new StringBuilder();
		// 13 × 10 = 130 bases, which the export splits into lines of 60, 60 and 10.
		for (int i = 0; i < 13; i++)
			dna.append("AAAAACCCCC");
		// Made before the export, so the dialog lists it when it opens.
		File folder = storageFolder("sequences");
		ReverseComplementPage page = resultOf(dna.toString());
		page.btFasta.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog starts at the storage folder, the parent of the folder just made, with the
		// default name filled in.
		assertEquals(folder.getParent(), ((TextView) dialog.findViewById(R.id.tvFolder)).getText().toString());
		assertEquals("filename.fasta", ((EditText) dialog.findViewById(R.id.etFileName)).getText().toString());
		pressOkIn("sequences");

		String result = page.result;
		assertEquals(Arrays.asList(">Reverse_Complement_Sequence", result.substring(0, 60), result.substring(60, 120),
				result.substring(120)), lines(new File(folder, "filename.fasta")));
		assertEquals("File saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fastaCancelWritesNothingAndEmptyNameShowsWritingError() {
		File folder = storageFolder("cancelled");
		ReverseComplementPage page = resultOf("ACGT");
		page.btFasta.performClick();
		// Cancel closes the dialog without calling the listener, so no file appears in the storage
		// folder.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(new File(folder.getParent(), "filename.fasta").exists());

		page.btFasta.performClick();
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.etFileName)).setText("");
		// Stays in the storage folder; with an empty name the path is the folder itself, which
		// cannot be written as a file.
		pressOkIn(null);
		assertEquals("File writing error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
