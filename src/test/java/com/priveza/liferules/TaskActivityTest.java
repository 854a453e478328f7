/*
 * Tests TaskActivity started with a string "id", the 1-based rule number, and an optional "star"
 * extra, as the lists send them. The options menu is built on a PopupMenu's Menu and driven by
 * calling onOptionsItemSelected and then onPrepareOptionsMenu by hand. Marks go to the
 * "Checksettings" and "Starsettings" files under the rule number. star "1" sends the back paths to
 * StarsActivity instead of BeginActivity.
 */
package com.priveza.liferules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * One rule, started with the extras that the lists send.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

	/**
	 * Replaced on every open(), so a test may open several rules in turn; menu always belongs to
	 * the latest activity.
	 */
	private TaskActivity activity;
	private Menu menu;

	private void open(String id, String star) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class);
		i.putExtra("id", id);
		if (star != null) {
			i.putExtra("star", star);
		}
		activity = Robolectric.buildActivity(TaskActivity.class, i).setup().get();
		// PopupMenu only supplies a real Menu to inflate into; it is never shown.
		menu = new PopupMenu(activity, null).getMenu();
		// Without this, findItem would return null for every item.
		activity.onCreateOptionsMenu(menu);
	}

	/** Picks a menu item as the action bar does, then returns the titles shown for check, star, check all. */
	private String pick(int item) {
		// Preparing after the selection mirrors the menu being redrawn, so the titles read next
		// show the state the selection left.
		activity.onOptionsItemSelected(menu.findItem(item));
		activity.onPrepareOptionsMenu(menu);
		// Joined with "|" so that one assertEquals checks all three titles.
		return menu.findItem(R.id.action_check).getTitle() + "|" + menu.findItem(R.id.action_star).getTitle()
				+ "|" + menu.findItem(R.id.action_checkall).getTitle();
	}

	private SharedPreferences prefs(String name) {
		return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private String text() {
		return ((TextView) activity.findViewById(R.id.Question)).getText().toString();
	}

	/**
	 * Pops the oldest started intent; it throws NullPointerException when nothing was started.
	 */
	private String started() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTitleThenEachArticleAfterABlankLine() {
		open("6", null);
		// Runs anything posted to the main looper before the text is read; the second open reads
		// without it.
		shadowOf(Looper.getMainLooper()).idle();
		// Rule 6 has two articles and rule 8 has one; no newline follows the last article.
		assertEquals("Не сравнивай себя с другими\n\nСравнивай себя с тем, кем ты был вчера."
				+ "\n\nУ каждого свой путь и своя скорость.", text());
		open("8", null);
		assertEquals("Доводи дела до конца\n\nЛучше одно законченное дело, чем десять начатых.", text());
	}

	@Test
	public void checkAndStarToggleBothWaysWithTheirTitles() {
		open("3", null);
		// Expected titles come from the resources, so the comparisons don't depend on the wording.
		String check = activity.getString(R.string.Check), unCheck = activity.getString(R.string.UnCheck);
		String star = activity.getString(R.string.Star), unStar = activity.getString(R.string.UnStar);
		String all = activity.getString(R.string.Checkall), unAll = activity.getString(R.string.UnCheckall);

		// Rule 3 starts unchecked and unstarred. The first pick flips only check, and the
		// check-all title shows its undo form while rule 3 is checked.
		assertEquals(unCheck + "|" + star + "|" + unAll, pick(R.id.action_check));
		assertTrue(prefs("Checksettings").getBoolean("3", false));
		assertEquals(check + "|" + star + "|" + all, pick(R.id.action_check));
		assertFalse(prefs("Checksettings").getBoolean("3", true));

		// Star is independent of check: it changes only the middle title and Starsettings.
		assertEquals(check + "|" + unStar + "|" + all, pick(R.id.action_star));
		assertTrue(prefs("Starsettings").getBoolean("3", false));
		assertEquals(check + "|" + star + "|" + all, pick(R.id.action_star));
		assertFalse(prefs("Starsettings").getBoolean("3", true));
	}

	@Test
	public void checkAllMarksEveryRuleThenClearsAll() {
		open("2", null);
		// Check all writes a key for each of the eight rules; the second pick removes the keys
		// rather than storing false.
		pick(R.id.action_checkall);
		assertEquals(8, prefs("Checksettings").getAll().size());
		assertTrue(prefs("Checksettings").getBoolean("8", false));
		pick(R.id.action_checkall);
		assertTrue(prefs("Checksettings").getAll().isEmpty());
	}

	@Test
	public void copyPutsTheRuleTextOnTheClipboard() {
		open("1", null);
		// Copy puts exactly the shown text, the title and its articles, on the clipboard.
		pick(R.id.action_copy);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text(), clipboard.getText().toString());
	}

	@Test
	public void shareStartsAChooserWithTextAndLinks() {
		open("1", null);
		// Share starts a chooser. The wrapped intent in EXTRA_INTENT carries the rule text first,
		// then a store link, with the group link last.
		pick(R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.startsWith(text()));
		assertTrue(shared.contains("https://play.google.com/store/apps/details?id=com.example.app"));
		assertTrue(shared.endsWith("https://vk.com/examplegroup"));
	}

	@Test
	public void backLeadsToTheListTheRuleCameFrom() {
		// With star "1" the list button leads to StarsActivity; without it Back leads to
		// BeginActivity.
		open("2", "1");
		StartActivityTest.click(activity, R.string.tolist);
		assertEquals(StarsActivity.class.getName(), started());
		assertTrue(activity.isFinishing());

		open("2", null);
		activity.onBackPressed();
		assertEquals(BeginActivity.class.getName(), started());

		open("2", "1");
		// android.R.id.home is the id the action bar sends for the up arrow; it follows the same
		// star rule as the list button.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(StarsActivity.class.getName(), started());
	}
}
