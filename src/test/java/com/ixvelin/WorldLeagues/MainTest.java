/*
 * Checks the start screen Main: its first three rows start MenuSec with a group code, the fourth
 * offers the full version in a dialog, and the logo follows the default locale. Its static helpers
 * for tapping list rows, going offline, checking offline taps and clicking dialog buttons are
 * shared by the other screen tests.
 */
package com.ixvelin.WorldLeagues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static final Locale START_LOCALE = Locale.getDefault();

	/**
	 * Restored after each test because logoFollowsTheLanguage switches the default locale to
	 * Spanish.
	 */
	@After
	public void restoreLocale() {
		Locale.setDefault(START_LOCALE);
	}

	static void tap(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// performItemClick calls the item listener directly, so no layout or touch events are
		// needed, and the position doubles as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static void disconnect(Activity activity) {
		// With no active network, the screens are expected to show the no-connection toast and
		// start nothing.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	static void assertOfflineTapOnlyShowsTheToast(Activity activity, int listId, int position) {
		// Reset first so that the latest toast can only come from this tap.
		ShadowToast.reset();
		tap(activity, listId, position);
		// Assumes any earlier starts were already consumed, since an intent still in the queue
		// would fail this check.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.error_noconnection), ShadowToast.getTextOfLatestToast());
	}

	/** Clicks a dialog button and returns the activity the click started, if any. */
	static Intent clickDialogButton(Activity activity, Dialog dialog, int buttonId) {
		((Button) dialog.findViewById(buttonId)).performClick();
		// Null when the click started nothing; the returned intent is taken off the queue.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int logoOf(Main main) {
		ImageView logo = (ImageView) main.findViewById(R.id.main_logo);
		return shadowOf(logo.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void groupRowsStartTheLeagueListWithTheirCode() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		String[] codes = {"lig_esp", "lig_eur", "lig_otr"};
		for (int row = 0; row < codes.length; row++) {
			tap(main, R.id.main_menu, row);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(MenuSec.class.getName(), started.getComponent().getClassName());
			assertEquals(codes[row], started.getStringExtra("cod"));
		}
	}

	@Test
	public void groupRowsWithoutNetworkOnlyShowTheToast() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		disconnect(main);
		for (int row = 0; row < 3; row++) {
			assertOfflineTapOnlyShowsTheToast(main, R.id.main_menu, row);
		}
	}

	@Test
	public void favouritesRowOffersTheFullVersion() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Row 3 opens an offer dialog: its first button opens the full version's store page and
		// its second closes the dialog.
		tap(main, R.id.main_menu, 3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.dialog_vc_boton1),
				((Button) dialog.findViewById(R.id.but_dialog_vc1)).getText().toString());
		Intent store = clickDialogButton(main, dialog, R.id.but_dialog_vc1);
		assertEquals("market://details?id=com.ixvelin.WorldLeaguesPro", store.getDataString());
		clickDialogButton(main, dialog, R.id.but_dialog_vc2);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logoFollowsTheLanguage() {
		// The first launch uses the locale in force when the class loaded, where the English logo
		// is expected; Spanish selects main_logo.
		assertEquals(R.drawable.main_logo_en, logoOf(Robolectric.buildActivity(Main.class).setup().get()));
		Locale.setDefault(new Locale("es", "ES"));
		assertEquals(R.drawable.main_logo, logoOf(Robolectric.buildActivity(Main.class).setup().get()));
	}
}
