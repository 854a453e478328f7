/*
 * Tests the other-apps list reached from EtcActivity, and the two buttons of the privacy screen.
 * The rows, the toast text and the market URI come from the app. The consent is read back from the
 * default shared preferences, where PrivacyConsent writes it.
 */
package com.priveza.liferules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that nothing in the app leads to, started directly as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

	@Test
	public void otherAppsListOpensMarketLinksAndReturnsToEtc() {
		EtcActivity etc = Robolectric.buildActivity(EtcActivity.class).setup().get();
		// news_click starts the list and finishes the etc screen.
		StartActivityTest.click(etc, R.string.news);
		Intent open = shadowOf(etc).getNextStartedActivity();
		assertTrue(etc.isFinishing());

		// Builds the list from the same intent that etc started.
		NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class, open).setup().get();
		ListView list = news.getListView();
		// Five entries. A simple_list_item_1 row is itself a TextView, which the cast of row 2
		// relies on.
		assertEquals(5, list.getCount());
		assertEquals("Деньги приходят во сне",
				((TextView) list.getAdapter().getView(2, null, list)).getText().toString());

		// The click passes no view, only position 2; the toast appears before the market intent is
		// started.
		list.performItemClick(null, 2, 2);
		assertEquals("Загрузка...", ShadowToast.getTextOfLatestToast());
		Intent view = shadowOf(news).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// ACTION_VIEW with a market: URI, so a store app is the one that handles it.
		assertEquals("market://details?id=com.example.sleepmoney.AOUUPGDSDPTODKTHQ", view.getDataString());

		// Both the button and Back return to EtcActivity, the screen the list came from.
		StartActivityTest.click(news, R.string.mainmenu);
		assertEquals(EtcActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
		news.onBackPressed();
		assertEquals(EtcActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void privacyPolicyLoadsAndAcceptStoresTheMark() {
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
		WebView web = (WebView) privacy.findViewById(R.id.wb_webview);
		// The shadow records the URL passed to the WebView; under Robolectric the page is not
		// fetched.
		assertEquals("https://privacy-policy.example/privacy/privacy.htm", shadowOf(web).getLastLoadedUrl());

		// Accept stores the flag through PrivacyConsent, then starts the main menu and finishes.
		privacy.findViewById(R.id.bt_accept).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(privacy).getBoolean(PrivacyConsent.PRIVACY_ACCEPTED, false));
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(privacy.isFinishing());
	}

	@Test
	public void privacyCloseEndsTheTask() {
		PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
		privacy.findViewById(R.id.bt_close).performClick();
		assertTrue(privacy.isFinishing());
	}
}
