/*
 * Takes each of the five screens built here through its options menu. Item 1 opens the
 * full-version offer, item 2 a share chooser with a plain-text message, and item 3 the about
 * dialog. For each dialog, the first button is checked to open the store and the second to close
 * it.
 */
package com.ixvelin.WorldLeagues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void everyScreenOffersFullVersionShareAndAbout() {
		// Runs AsyncTask work inline on the calling thread, so MostrarInfo finishes its background
		// load during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// One intent carries all four extras, so it serves both MenuTer and MostrarInfo.
		Intent league = new Intent().putExtra("cod", "primera").putExtra("cod_tit", "Primera")
				.putExtra("cod_url", "primera").putExtra("cod_tipo", "1");
		Activity[] screens = {
				Robolectric.buildActivity(Main.class).setup().get(),
				Robolectric.buildActivity(MenuSec.class, new Intent().putExtra("cod", "lig_esp")).setup().get(),
				Robolectric.buildActivity(MenuTer.class, league).setup().get(),
				Robolectric.buildActivity(MostrarInfo.class, league).setup().get(),
				Robolectric.buildActivity(Favoritas.class).setup().get()};
		for (Activity screen : screens) {
			RoboMenu menu = new RoboMenu(screen);
			// onCreateOptionsMenu must return true for the menu to be shown, and it fills RoboMenu
			// so the items can be found by id.
			assertTrue(screen.onCreateOptionsMenu(menu));

			screen.onOptionsItemSelected(menu.findItem(R.id.menuItem1));
			Dialog offer = ShadowDialog.getLatestDialog();
			// The offer from the menu uses dialog_vc2_boton1, while the offer from a list row uses
			// dialog_vc_boton1.
			assertEquals(screen.getString(R.string.dialog_vc2_boton1),
					((Button) offer.findViewById(R.id.but_dialog_vc1)).getText().toString());
			assertEquals("market://details?id=com.ixvelin.WorldLeaguesPro",
					MainTest.clickDialogButton(screen, offer, R.id.but_dialog_vc1).getDataString());
			MainTest.clickDialogButton(screen, offer, R.id.but_dialog_vc2);
			assertFalse(offer.isShowing());

			screen.onOptionsItemSelected(menu.findItem(R.id.menuItem2));
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// ACTION_CHOOSER wraps the actual share intent in EXTRA_INTENT.
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("text/plain", share.getType());
			assertEquals(screen.getString(R.string.menu_compartir_text), share.getStringExtra(Intent.EXTRA_TEXT));

			screen.onOptionsItemSelected(menu.findItem(R.id.menuItem3));
			Dialog about = ShadowDialog.getLatestDialog();
			assertEquals(screen.getString(R.string.dialog_about_text),
					((TextView) about.findViewById(R.id.TextView01)).getText().toString());
			// The about dialog reuses the offer dialog's button ids, and its first button searches
			// the store by publisher.
			assertTrue(MainTest.clickDialogButton(screen, about, R.id.but_dialog_vc1).getDataString()
					.startsWith("market://search?q=pub:"));
			MainTest.clickDialogButton(screen, about, R.id.but_dialog_vc2);
			assertFalse(about.isShowing());
		}
	}
}
