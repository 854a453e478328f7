/*
 * Robolectric tests that start BeginActivity with an int "id" extra: 0 opens the list and 1
 * continues from the last rule, as the main menu sends. State reaches the screen through the
 * "Checksettings" and "Lastsettings" preference files and through App's id. Checksettings keys are
 * 1-based rule numbers as strings. The runner gives each test a fresh application and fresh
 * preferences.
 */
package com.priveza.liferules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules list and its main menu button, as the main menu starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BeginActivityTest {

	/**
	 * The cast holds because the manifest names App as the application class; setId before open
	 * sets the position the list restores.
	 */
	private final App app = (App) RuntimeEnvironment.getApplication();

	/**
	 * setup() runs create, start, resume and visible, so the list is laid out, and any
	 * start-and-finish in onCreate has happened by the time it returns.
	 */
	private BeginActivity open(int id) {
		Intent i = new Intent(app, BeginActivity.class);
		i.putExtra("id", id);
		return Robolectric.buildActivity(BeginActivity.class, i).setup().get();
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Builds a new row with no recycled view, so rows off screen can be checked without scrolling.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void listsEveryRuleNumberedWithReadMarksAndRestoresSelection() {
		// Marks rule 2 read, which is list position 1, so row 1 should show its mark and row 0
		// should not.
		prefs("Checksettings").edit().putBoolean("2", true).commit();
		app.setId(1);
		BeginActivity begin = open(0);
		ListView list = begin.getListView();

		// Eight rules, titled "n. title" with n counted from 1.
		assertEquals(8, list.getCount());
		assertEquals("1. Держи слово", ((TextView) row(list, 0).findViewById(R.id.Title)).getText().toString());
		assertEquals("8. Доводи дела до конца", ((TextView) row(list, 7).findViewById(R.id.Title)).getText().toString());
		// An unread row hides its mark as INVISIBLE, which keeps the mark's space, rather than
		// GONE.
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.ch).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ch).getVisibility());
		// App id 1 makes the list scroll so that row 1 is the first one visible.
		assertEquals(1, list.getFirstVisiblePosition());
		assertTrue(!begin.isFinishing());
	}

	@Test
	public void tappingARowOpensTheRuleMarksItReadAndSavesThePosition() {
		BeginActivity begin = open(0);
		ListView list = begin.getListView();
		// Position 5 is the sixth rule. The "id" extra carries the 1-based number "6" as a String,
		// while Lastsettings and App keep the 0-based position 5.
		list.performItemClick(row(list, 5), 5, 5);

		Intent next = shadowOf(begin).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6", next.getStringExtra("id"));
		assertTrue(prefs("Checksettings").getBoolean("6", false));
		assertEquals(5, prefs("Lastsettings").getInt("id", -1));
		assertEquals(5, app.getId());
		assertTrue(begin.isFinishing());
	}

	@Test
	public void continueOpensTheSavedRuleOrTheFirst() {
		// With no Lastsettings entry, continue opens rule 1 and finishes without showing the list.
		BeginActivity none = open(1);
		assertEquals("1", shadowOf(none).getNextStartedActivity().getStringExtra("id"));
		assertTrue(none.isFinishing());

		// A saved position of 6 opens rule "7", the position plus one.
		prefs("Lastsettings").edit().putInt("id", 6).commit();
		assertEquals("7", shadowOf(open(1)).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void mainMenuButtonReopensTheMainMenu() {
		BeginActivity begin = open(0);
		StartActivityTest.click(begin, R.string.mainmenu);
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(begin).getNextStartedActivity().getComponent().getClassName());
		assertTrue(begin.isFinishing());
	}
}
