/*
 * Helpers shared by the page tests. A test starts a page with text already in its box and presses
 * a button. It then uses opened to build the page from the intent it asked for, latestDialog to
 * reach a dialog once posted work has run, and marked, clipboardText or lines to read the result.
 * storageFolder and pressOkIn drive the save dialog: the folder must exist before the dialog lists
 * the storage folder, and OK writes the file there.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the page tests: following a page's intent, reading marks and files. */
public abstract class PageTest {

	static DNAPage dnaPage(String text) {
		// setupActivity runs the page up to resumed, so its views exist before the text is set.
		DNAPage page = Robolectric.setupActivity(DNAPage.class);
		page.etInput.setText(text);
		return page;
	}

	static ProteinPage proteinPage(String text) {
		ProteinPage page = Robolectric.setupActivity(ProteinPage.class);
		page.etInput.setText(text);
		return page;
	}

	/** Starts the page that the last click asked for, as Android would. */
	static <T extends Activity> T opened(Activity from, Class<T> page) {
		// Takes the next intent off the shadow's queue; it is null if nothing was started, which
		// fails on the line below.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		// Building from the intent keeps its extras, such as the sequence, for the new page's
		// onCreate.
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T> T latestDialog() {
		// Runs the work posted on the main looper, such as showing a dialog, before the latest
		// dialog is read. The cast is unchecked, so a wrong type fails where the result is
		// assigned.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) ShadowDialog.getLatestDialog();
	}

	/** The "start-end" ranges coloured with the given colour in the box. */
	static List<String> marked(EditText box, int colour) {
		Spanned text = (Spanned) box.getText();
		List<String> ranges = new ArrayList<String>();
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			// Spans of other colours are skipped; ranges come in the order getSpans returns them,
			// with the end exclusive.
			if (span.getForegroundColor() == colour)
				ranges.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
		}
		return ranges;
	}

	static String clipboardText() {
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Reads the first item of the primary clip; an empty clipboard gives a
		// NullPointerException here.
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** A folder under the storage folder, made before the file dialog lists it. */
	static File storageFolder(String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), name);
		// mkdirs returns false when the folder already exists, and that result is ignored.
		folder.mkdirs();
		return folder;
	}

	/** In the open file dialog: moves into the folder, if any, and presses OK. */
	static void pressOkIn(String folder) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView folders = (ListView) dialog.findViewById(R.id.lvFolders);
		if (folder != null)
			folders.performItemClick(null, indexOf(folders, folder), 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles after OK so the toast or alert posted by the save can be read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int indexOf(ListView list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(item))
				return i;
		}
		// A folder that is not listed fails the test here, rather than clicking a wrong row.
		throw new AssertionError(item + " is not listed");
	}

	static List<String> lines(File file) throws Exception {
		// Files.readAllLines reads UTF-8 and drops the line ends, so each Fasta line is one list
		// item.
		return Files.readAllLines(file.toPath());
	}
}
