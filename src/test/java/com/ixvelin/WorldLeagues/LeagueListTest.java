/*
 * Checks the league-list screen MenuSec and the favourites screen Favoritas under Robolectric,
 * reading rows back through the list adapter. MenuSec is launched with a group code in the "cod"
 * extra, and a tapped league is expected to start MenuTer with four extras, checked by
 * assertStartsLeague. Tapping and going offline use helpers from MainTest.
 */
package com.ixvelin.WorldLeagues;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LeagueListTest {

	private static final Locale START_LOCALE = Locale.getDefault();

	/**
	 * Runs after each test so the Spanish locale set below cannot leak into tests that expect
	 * English rows, whatever order they run in.
	 */
	@After
	public void restoreLocale() {
		Locale.setDefault(START_LOCALE);
	}

	private static MenuSec leagueList(String group) {
		return Robolectric.buildActivity(MenuSec.class, new Intent().putExtra("cod", group)).setup().get();
	}

	private static String[] rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.mc_list);
		String[] names = new String[list.getCount()];
		for (int i = 0; i < names.length; i++) {
			// Each row view is built fresh from the adapter with nothing to recycle, and the cast
			// assumes every row is a TextView.
			names[i] = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
		}
		return names;
	}

	private static void assertStartsLeague(Activity from, String cod, String tit, String url, String flag) {
		// getNextStartedActivity removes the intent from the queue, so each start can be checked
		// only once.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(MenuTer.class.getName(), started.getComponent().getClassName());
		assertEquals(cod, started.getStringExtra("cod"));
		assertEquals(tit, started.getStringExtra("cod_tit"));
		assertEquals(url, started.getStringExtra("cod_url"));
		assertEquals(flag, started.getStringExtra("cod_flag"));
	}

	@Test
	public void eachGroupListsItsOwnLeaguesInOrderWithFlagAndArrow() {
		MenuSec spanish = leagueList("lig_esp");
		assertEquals(spanish.getString(R.string.ligas_esp), ((TextView) spanish.findViewById(R.id.mc_text)).getText());
		assertArrayEquals(new String[] {"Spanish First Division", "Spanish Second Division",
				"Spanish Second Division B", "Spanish Women's First Division"}, rows(spanish));
		assertArrayEquals(new String[] {"Premier League (England)", "Bundesliga (Germany)", "Serie A (Italy)",
				"Ligue 1 (France)", "Eredivisie (Netherlands)", "Primeira Liga (Portugal)", "Pro League (Belgium)",
				"Süper Lig (Turkey)", "Champions League"}, rows(leagueList("lig_eur")));
		MenuSec others = leagueList("lig_otr");
		assertEquals(others.getString(R.string.ligas_otras), ((TextView) others.findViewById(R.id.mc_text)).getText());
		assertEquals(7, rows(others).length);

		ListView list = (ListView) others.findViewById(R.id.mc_list);
		// Compound drawables come back as left, top, right, bottom, so index 0 is the flag and
		// index 2 the arrow.
		Drawable[] icons = ((TextView) list.getAdapter().getView(0, null, list)).getCompoundDrawables();
		assertEquals(R.drawable.ar, shadowOf(icons[0]).getCreatedFromResId());
		assertEquals(R.drawable.arrow_grey_right, shadowOf(icons[2]).getCreatedFromResId());
	}

	@Test
	public void spanishLocaleReadsTheSpanishTable() {
		Locale.setDefault(new Locale("es", "ES"));
		assertEquals("Premier League (Inglaterra)", rows(leagueList("lig_eur"))[0]);
	}

	@Test
	public void tapStartsTheLeagueScreenOrShowsTheToastOffline() {
		MenuSec european = leagueList("lig_eur");
		MainTest.tap(european, R.id.mc_list, 1);
		// Position 1 is the second European row, Bundesliga, so these are its code, title, url
		// part and flag.
		assertStartsLeague(european, "bundesliga", "Bundesliga (Germany)", "bundesliga", "de");

		MainTest.disconnect(european);
		// The earlier start was consumed above, so the null check sees only what the offline tap
		// did.
		MainTest.assertOfflineTapOnlyShowsTheToast(european, R.id.mc_list, 1);
	}

	@Test
	public void favouritesShowTheNoticeWhenEmptyAndListSavedLeagues() {
		Favoritas empty = Robolectric.buildActivity(Favoritas.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.fav_nofavs).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.mc_list).getVisibility());

		// No table is created here, so the inserts rely on a four-column favs table already
		// existing in favsDb. Values go in as code, title, flag and url part, as the extras
		// checked below show.
		SQLiteDatabase favs = RuntimeEnvironment.getApplication().openOrCreateDatabase("favsDb", 0, null);
		favs.execSQL("INSERT INTO favs VALUES (?, ?, ?, ?)", new Object[] {"premier", "Premier League", "en", "premier"});
		favs.execSQL("INSERT INTO favs VALUES (?, ?, ?, ?)", new Object[] {"mls", "MLS", "us", "mls"});
		favs.close();

		// Relaunched because the first instance read the favourites before the inserts. Rows
		// follow insertion order and show the title column.
		Favoritas saved = Robolectric.buildActivity(Favoritas.class).setup().get();
		assertEquals(View.GONE, saved.findViewById(R.id.fav_nofavs).getVisibility());
		assertArrayEquals(new String[] {"Premier League", "MLS"}, rows(saved));
		MainTest.tap(saved, R.id.mc_list, 1);
		assertStartsLeague(saved, "mls", "MLS", "mls", "us");
	}
}
