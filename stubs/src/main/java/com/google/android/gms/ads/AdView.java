/*
 * Stand-in for the Google Mobile Ads SDK's banner view (no registry here serves the SDK, and no ad
 * server is reached). It inflates from layouts by its full class name and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** There is no ad server: nothing is loaded or shown. */
	public void loadAd(AdRequest request) {
	}
}
