/*
 * Starts the manifest's launcher and advances the main looper's clock by the splash delay. It then
 * follows the started intent to the main menu and prints that screen's texts. click and texts are
 * shared helpers, so other tests act and read by visible text rather than by view ids.
 */
package com.priveza.liferules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the manifest's launcher activity, then the splash's 3 seconds.
 * Also the README's start command, which prints the texts of the screen then showing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherShowsSplashThenMainMenu() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher class is read from the manifest rather than named, so the test follows
		// whatever the manifest declares.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// The splash holds a single TextView, the app title.
		assertEquals(Arrays.asList("Правила жизни"), texts(splash.getWindow().getDecorView()));

		// idleFor moves the looper's clock forward and runs the delayed start of the menu; a
		// shorter wait leaves nothing started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Activity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
		List<String> shown = texts(menu.getWindow().getDecorView());
		System.out.println("Screen: " + menu.getLocalClassName() + " " + shown);
		// Counts every TextView, buttons included, so adding or removing one changes this number.
		assertEquals(5, shown.size());
	}

	/** Clicks the button that shows the given label, as a person would. */
	static void click(Activity activity, int label) {
		ArrayList<View> found = new ArrayList<View>();
		// Matching is case-insensitive and on containment, so a label that is part of another
		// view's text also matches and fails the size check.
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label),
				View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		// performClick returns true only when a click listener ran, so a button with no handler
		// fails here.
		assertTrue(found.get(0).performClick());
	}

	/**
	 * Depth-first in child order. Buttons count as TextViews, and hidden views are included; views
	 * that are neither kind add nothing.
	 */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}
}
