/*
 * Tests the main menu's buttons by their labels, then follows the introduction back to the menu.
 * The int "id" extra tells BeginActivity and StarsActivity which mode to open in; no extra reads
 * as -1.
 */
package com.priveza.liferules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The main menu and the introduction it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Pops the oldest started intent not yet read, so calls must follow the order of the clicks.
	 * It checks the int id extra and returns the short class name, which begins with a dot for
	 * classes in the app's package.
	 */
	private static String next(ShadowActivity shadow, int id) {
		Intent i = shadow.getNextStartedActivity();
		assertEquals(id, i.getIntExtra("id", -1));
		return i.getComponent().getShortClassName();
	}

	@Test
	public void buttonsOpenTheirScreensAndTheInterstitialRuleRuns() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The banner from the layout inflates as the ads AdView class.
		assertTrue(menu.findViewById(R.id.adView) instanceof AdView);
		// Runs the tasks posted to the main looper, such as ad callbacks, before any button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity shadow = shadowOf(menu);
		StartActivityTest.click(menu, R.string.newgame);
		// newgame and retry open the same list, with 0 and 1; rules sends no extra.
		assertEquals(".BeginActivity", next(shadow, 0));
		StartActivityTest.click(menu, R.string.retry);
		assertEquals(".BeginActivity", next(shadow, 1));
		StartActivityTest.click(menu, R.string.rules);
		assertEquals(".EntryActivity", next(shadow, -1));
		StartActivityTest.click(menu, R.string.stars);
		assertEquals(".StarsActivity", next(shadow, 0));
		// finish() only sets the finishing flag here, so the earlier clicks still ran on this
		// menu.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void introductionLeadsBackToTheMainMenu() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		StartActivityTest.click(menu, R.string.rules);
		Intent intro = shadowOf(menu).getNextStartedActivity();
		// Builds the introduction from the intent the menu started, as the system would.
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, intro).setup().get();
		assertTrue(StartActivityTest.texts(entry.getWindow().getDecorView()).contains(entry.getString(R.string.entry)));

		StartActivityTest.click(entry, R.string.mainmenu);
		assertEquals(".MainMenuActivity", next(shadowOf(entry), -1));
		assertTrue(entry.isFinishing());
		// A new instance is built because the first has finished; Back must also lead to the main
		// menu.
		entry = Robolectric.buildActivity(EntryActivity.class, intro).setup().get();
		entry.onBackPressed();
		assertEquals(".MainMenuActivity", next(shadowOf(entry), -1));
	}
}
