/*
 * Checks the league screen MenuTer and the info page MostrarInfo. The league screen lists results,
 * standings and add-to-favourites, and the first two start MostrarInfo with a type code that sets
 * its title and the script its WebView loads. Both screens are also started without extras.
 * MostrarInfo's background load and progress dialog are followed through an AsyncTask executor
 * override and the main looper.
 */
package com.ixvelin.WorldLeagues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeagueScreenTest {

	private static String title(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static ActivityController<MostrarInfo> infoPage(String url, String tipo) {
		// Only cod_url and cod_tipo shape the page: tipo "1" gives the results title and "2" the
		// standings title.
		Intent intent = new Intent().putExtra("cod", "x").putExtra("cod_url", url).putExtra("cod_tipo", tipo);
		return Robolectric.buildActivity(MostrarInfo.class, intent);
	}

	private static void assertFinishedWithTryAgain(Activity screen) {
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.error_tryagain), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leagueScreenOpensResultsAndStandingsAndOffersFavourites() {
		Intent league = new Intent().putExtra("cod", "premier").putExtra("cod_tit", "Premier League")
				.putExtra("cod_url", "premier").putExtra("cod_flag", "en");
		MenuTer screen = Robolectric.buildActivity(MenuTer.class, league).setup().get();
		assertEquals("Premier League", title(screen, R.id.mt_text));
		ListView list = (ListView) screen.findViewById(R.id.mt_list);
		String[] rows = new String[list.getCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = list.getItemAtPosition(i).toString();
		}
		assertArrayEquals(new String[] {screen.getString(R.string.info_resultados),
				screen.getString(R.string.info_clasificacion), screen.getString(R.string.info_addfav)}, rows);

		for (int row = 0; row < 2; row++) {
			MainTest.tap(screen, R.id.mt_list, row);
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertEquals(MostrarInfo.class.getName(), started.getComponent().getClassName());
			// Row 0 sends type "1" and row 1 sends type "2", so the code is the row index plus
			// one.
			assertEquals(String.valueOf(row + 1), started.getStringExtra("cod_tipo"));
			assertEquals("premier", started.getStringExtra("cod_url"));
			assertEquals("premier", started.getStringExtra("cod"));
		}

		// The third row opens a dialog, not a screen; a queued start would make the offline check
		// below fail.
		MainTest.tap(screen, R.id.mt_list, 2);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.dialog_vc_boton1),
				((Button) offer.findViewById(R.id.but_dialog_vc1)).getText().toString());

		MainTest.disconnect(screen);
		MainTest.assertOfflineTapOnlyShowsTheToast(screen, R.id.mt_list, 0);
	}

	@Test
	public void screensStartedWithoutExtrasShowTheToastAndFinish() {
		assertFinishedWithTryAgain(Robolectric.buildActivity(MenuTer.class).setup().get());
		// Cleared so the second check reads MostrarInfo's toast, not the one MenuTer left.
		ShadowToast.reset();
		assertFinishedWithTryAgain(Robolectric.buildActivity(MostrarInfo.class).setup().get());
	}

	@Test
	public void infoPageLoadsTheTemplateWithTheScriptUrl() {
		ActivityController<MostrarInfo> controller = infoPage("a/b", "2");
		// Runs each background task on its own thread and waits for it, so the check inside sees
		// the state after the background part but before anything posted to the UI thread.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Thread worker = new Thread(task);
			worker.start();
			try {
				worker.join();
			} catch (InterruptedException e) {
				// Executor.execute cannot throw checked exceptions, so an interruption is rethrown
				// as a test failure.
				throw new AssertionError(e);
			}
			// The background part is over; the WebView is only filled later, on the UI thread.
			assertNull(shadowOf((WebView) controller.get().findViewById(R.id.mi_webview)).getLastLoadDataWithBaseURL());
		});
		MostrarInfo standings = controller.setup().get();
		assertEquals(standings.getString(R.string.info_clasificacion), title(standings, R.id.mi_text));
		String page = shadowOf((WebView) standings.findViewById(R.id.mi_webview)).getLastLoadDataWithBaseURL().data;
		// The url part "a/b" and type "2" appear as path segments of the script source, and the
		// page itself is the failure message.
		assertTrue(page, page.contains("<script type=\"text/javascript\" src=\"http://www.resultados-futbol.com/web/a/b/2/0/1\">"));
		assertTrue(page.endsWith(standings.getString(R.string.info_advertencia)));
		// Once the page has loaded, the progress dialog is no longer showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancellingTheProgressDialogClosesTheInfoPage() {
		MostrarInfo results = infoPage("a", "1").setup().get();
		assertEquals(results.getString(R.string.info_resultados), title(results, R.id.mi_text));
		ShadowDialog.getLatestDialog().cancel();
		// Dialog cancel listeners run through a message on the main looper, so the looper is idled
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isFinishing());
	}
}
