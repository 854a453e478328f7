/*
 * Writes true under PRIVACY_ACCEPTED in the default shared preferences; apply updates memory at
 * once and writes to disk in the background, and nothing here clears the flag.
 */
package com.priveza.liferules;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Records that the privacy policy was accepted.
 */
public class PrivacyConsent {

	public static final String PRIVACY_ACCEPTED = "privacy_accepted";

	public static void accept(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(PRIVACY_ACCEPTED, true).apply();
	}
}
