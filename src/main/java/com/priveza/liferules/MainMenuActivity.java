/*
 * Main menu that shows a banner ad and loads an interstitial, which appears only on some openings.
 * Each button opens another screen and finishes this one. The "id" extra tells the list screens
 * whether to reopen a saved rule (1) or just show the list (0). Exit, back and any menu item end
 * the process with System.exit.
 */
package com.priveza.liferules;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainMenuActivity extends Activity {
    private InterstitialAd interstitialAd;	
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
				
		AdView adView = (AdView) this.findViewById(R.id.adView);	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    
	    // Create the interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create ad request.
        AdRequest adRequestinter = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequestinter);        
        
        // roll is in 1..10. The listener is attached only for 3, 6 or 9, so about 3 in 10 openings
        // show the interstitial once it loads. Otherwise it loads but is never shown.
        Random r = new Random();
        int roll = r.nextInt(10) + 1;
        if(roll==3 || roll==6 ||roll==9){
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();            
            }
          });}
    }
    /**
     * Called from the listener's onAdLoaded, and the isLoaded check keeps show() from running
     * before an ad is ready.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            //интерстишал

        }
    }
	        
    public void newgame_click(View v) {
		Intent i = new Intent(getApplicationContext(), BeginActivity.class);
		// 0 makes BeginActivity show the list without reopening any rule.
		i.putExtra("id", 0);
		startActivity(i);
		finish();
	}
	
	public void retry_click(View v) {
		Intent i = new Intent(getApplicationContext(), BeginActivity.class);
		// 1 makes BeginActivity reopen the rule at the position saved in "Lastsettings".
		i.putExtra("id", 1);
		startActivity(i);
		finish();
	}
	
	public void rules_click(View v) {
		Intent i = new Intent(getApplicationContext(), EntryActivity.class);
		startActivity(i);
		finish();
	}
	
	public void stars_click(View v) {
		Intent i = new Intent(getApplicationContext(), StarsActivity.class);
		// StarsActivity reopens a bookmark only for 1, so 0 just shows the bookmarked list.
		i.putExtra("id", 0);
		startActivity(i);
		finish();
	}
	
	public void exit_click(View v) {		
		System.exit(0);
	}			
	@Override
	public void onBackPressed() {            	
		System.exit(0);
	}
	
	private static final int IDM_EXIT   = 102;
	
	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		m.add(Menu.NONE, IDM_EXIT, Menu.NONE, "Выход");
		return true;
	}
		
	/**
	 * Every item ends the process without checking its id, since IDM_EXIT is the only item added,
	 * and the return is never reached.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		System.exit(0);
		return false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	}
	    
}
