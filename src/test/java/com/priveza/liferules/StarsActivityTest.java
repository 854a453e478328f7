/*
 * Tests StarsActivity. In list mode (int extra 0) it shows only rules whose "Starsettings" key is
 * true, in rule order. In continue mode (1) it reads a 0-based position in that list from
 * Liferules/pref.txt on external storage. Each test starts with rules 2 and 5 starred.
 */
package com.priveza.liferules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bookmarks list, as the main menu starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StarsActivityTest {

	private final App app = (App) RuntimeEnvironment.getApplication();

	@Before
	public void starTwoRules() {
		app.getSharedPreferences("Starsettings", Context.MODE_PRIVATE).edit()
				.putBoolean("2", true).putBoolean("3", false).putBoolean("5", true).commit();
	}

	private StarsActivity open(int id) {
		Intent i = new Intent(app, StarsActivity.class);
		i.putExtra("id", id);
		return Robolectric.buildActivity(StarsActivity.class, i).setup().get();
	}

	@Test
	public void listsOnlyStarredRulesAndOpensThemAsBookmarks() {
		StarsActivity stars = open(0);
		ListView list = stars.getListView();
		assertEquals(2, list.getCount());
		// Rows are numbered by their place in this list: row 1 reads "2." although clicking it
		// opens rule 5.
		assertEquals("2. Заботься о здоровье",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.Title)).getText().toString());

		// Opening a bookmark sends star "1", so the rule screen returns here, and it also marks
		// the rule read in Checksettings.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(stars).getNextStartedActivity();
		assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("id"));
		assertEquals("1", next.getStringExtra("star"));
		assertTrue(app.getSharedPreferences("Checksettings", Context.MODE_PRIVATE).getBoolean("5", false));
		assertTrue(stars.isFinishing());
	}

	@Test
	public void continueOpensTheSavedBookmarkOnlyWhenItsFileExists() throws Exception {
		// With no file, continue falls back to the list: nothing starts and the screen stays open.
		StarsActivity withoutFile = open(1);
		assertNull(shadowOf(withoutFile).getNextStartedActivity());
		assertFalse(withoutFile.isFinishing());

		File dir = new File(Environment.getExternalStorageDirectory(), "Liferules");
		dir.mkdirs();
		FileWriter out = new FileWriter(new File(dir, "pref.txt"));
		// Spaces around the number are accepted. Position 1 of the starred list is rule 5, and the
		// position is also stored in App.
		out.write(" 1 \n");
		out.close();
		StarsActivity withFile = open(1);
		assertEquals("5", shadowOf(withFile).getNextStartedActivity().getStringExtra("id"));
		assertEquals(1, app.getId());
		assertTrue(withFile.isFinishing());

		out = new FileWriter(new File(dir, "pref.txt"));
		// Position 2 is past the two starred rules, so the list is shown and no rule is opened.
		out.write("2\n");
		out.close();
		StarsActivity pastTheBookmarks = open(1);
		assertNull(shadowOf(pastTheBookmarks).getNextStartedActivity());
		assertEquals(2, pastTheBookmarks.getListView().getCount());
	}
}
