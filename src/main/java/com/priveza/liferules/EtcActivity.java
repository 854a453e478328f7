/*
 * Two buttons bound by the layout's onClick go to news_click and mainmenu_click. Each one starts
 * its target and finishes this screen, and Back acts like the main menu button.
 */
package com.priveza.liferules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The "more" screen: opens the list of other apps, or goes back to the main menu.
 */
public class EtcActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.etc);
	}

	/**
	 * Finishing here means Back from the list can't reach this instance, so the list starts a new
	 * EtcActivity instead.
	 */
	public void news_click(View v) {
		Intent i = new Intent(getApplicationContext(), NewsListActivity.class);
		startActivity(i);
		finish();
	}

	public void mainmenu_click(View v) {
		Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		mainmenu_click(null);
	}
}
