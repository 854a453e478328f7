/*
 * Lists five related store pages and opens the chosen one. load() supplies the titles, and
 * onListItemClick maps each position to a market: URI opened with ACTION_VIEW. The screen also
 * shows a banner ad and loads an interstitial that is shown on roughly 1 in 20 openings. Back and
 * the menu button both lead to EtcActivity instead of the previous screen.
 */
package com.priveza.liferules;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("deprecation")
public class NewsListActivity extends ListActivity {
	
	private InterstitialAd interstitialAd;
	
	NewsAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newslist);
		
		// The order of titles from load() must match the case numbers in onListItemClick, since
		// only the position ties a title to its URI.
		mAdapter = new NewsAdapter(this, load());			
		setListAdapter(mAdapter);
		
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
        
        Random r = new Random();
        // roll is in 1..20. Only 10 attaches the listener, so about 1 in 20 openings show the
        // interstitial.
        int roll = r.nextInt(20) + 1;
        
        if(roll==10){
        //Set the adListener
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }
          });}
    }
	
	public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
			
		
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		// The market: scheme is handled by an installed store app, and startActivity throws
		// ActivityNotFoundException if no activity can handle it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    
		// Positions outside 0..4 match no case, so nothing happens. Each matched case shows a long
		// toast before the launch.
		switch (position)
	    {
	        case 0:
	        	Toast.makeText(getBaseContext(), "Загрузка...", Toast.LENGTH_LONG).show();
	        	intent.setData(Uri.parse("market://details?id=com.example.mystery"));
	        	startActivity(intent);
	            return;
	        case 1:
	        	Toast.makeText(getBaseContext(), "Загрузка...", Toast.LENGTH_LONG).show();
	        	intent.setData(Uri.parse("market://details?id=com.example.bestiary"));
	        	startActivity(intent);
	            return;
	        case 2:
	        	Toast.makeText(getBaseContext(), "Загрузка...", Toast.LENGTH_LONG).show();
	        	intent.setData(Uri.parse("market://details?id=com.example.sleepmoney.AOUUPGDSDPTODKTHQ"));
	        	startActivity(intent);
	            return;
	        case 3:
	        	Toast.makeText(getBaseContext(), "Загрузка...", Toast.LENGTH_LONG).show();
	        	intent.setData(Uri.parse("market://details?id=com.example.obman.AOUVRFXONVJTPCWM"));
	        	startActivity(intent);
	            return;
	        case 4:
	        	Toast.makeText(getBaseContext(), "Загрузка...", Toast.LENGTH_LONG).show();
	        	intent.setData(Uri.parse("market://details?id=com.example.selfconfid.AOUWHQUVZACXNWYC"));
	        	startActivity(intent);
	            return;
	        }
		  	
	}
	
	public void mainmenu_click(View v) {
		// This button and back behave the same way: this screen is finished and EtcActivity is
		// started.
		this.finish();
		Intent i = new Intent(getApplicationContext(), EtcActivity.class);
		startActivity(i);		
	}
	
	@Override
	public void onBackPressed() {            	
	    this.finish();
		Intent i = new Intent(getApplicationContext(), EtcActivity.class);
		startActivity(i);			
	}
	
	/**
	 * Builds a new list on each call with five titles, where index equals list position.
	 */
	public ArrayList<String> load() {
		
	    
		ArrayList<String> categories = new ArrayList<String>();	       
		categories.add("Таинственные места");
		categories.add("Мистические твари");
		categories.add("Деньги приходят во сне");
		categories.add("30 способов обмана/Ю.Г.Хацкевич");
		categories.add("Умейте постоять за себя/Альберти Р.Е., Эммонс М.Л.");
		
		
		return categories;
	}
	
	
}
