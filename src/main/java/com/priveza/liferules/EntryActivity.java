/*
 * Shows the introduction in a TextView that scrolls on its own. The layout's button and the Back
 * key both start the main menu and finish this screen.
 */
package com.priveza.liferules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

/**
 * Introduction to the rules, opened by the main menu's third button.
 */
public class EntryActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry);

		TextView text = (TextView) findViewById(R.id.Entry);
		// Lets the TextView scroll its own text, so text taller than the view can still be read.
		text.setMovementMethod(new ScrollingMovementMethod());
	}

	/**
	 * Bound by name from the layout's onClick, since onCreate sets no listener, so the name and
	 * View parameter must stay; v is never read, which lets onBackPressed pass null.
	 */
	public void mainmenu_click(View v) {
		Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The main menu finished itself when it opened this screen, so it is started again here.
		mainmenu_click(null);
	}
}
