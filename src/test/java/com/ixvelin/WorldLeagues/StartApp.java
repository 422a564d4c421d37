package com.ixvelin.WorldLeagues;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example, not a test: starts Main as the launcher does and prints the rows its screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.main_menu);
		System.out.println(main.getString(R.string.app_name));
		for (int i = 0; i < menu.getCount(); i++) {
			System.out.println("  " + menu.getItemAtPosition(i));
		}
	}
}
