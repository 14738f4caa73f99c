/*
 * Checks the home page: the launcher intent starts it with its three buttons shown, About opens
 * the acknowledgements dialog, and the DNA and protein buttons start their pages.
 */
package bii.apd.dna2app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	// The README's start command: the manifest's launcher activity is created and set going.
	@Test
	public void launcherStartsHomePage() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(HomePage.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible, so
		// isShown can hold for the buttons.
		HomePage home = Robolectric.buildActivity(HomePage.class, launch).setup().get();
		assertTrue(home.btDna.isShown() && home.btProtein.isShown() && home.btAbout.isShown());
	}

	@Test
	public void aboutShowsAcknowledgements() {
		HomePage home = Robolectric.setupActivity(HomePage.class);
		home.btAbout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Acknowledgements && dialog.isShowing());
		// The dialog's text view is the first child of its content frame, and it must hold the
		// acknowledgements string.
		assertEquals(home.getString(R.string.acknowledgements_text),
				((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
	}

	@Test
	public void buttonsOpenDnaAndProteinPages() {
		HomePage home = Robolectric.setupActivity(HomePage.class);
		home.btDna.performClick();
		// Each getNextStartedActivity call takes one intent off the queue, so the next assertion
		// reads only the protein button's intent.
		assertEquals(DNAPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.btProtein.performClick();
		assertEquals(ProteinPage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
