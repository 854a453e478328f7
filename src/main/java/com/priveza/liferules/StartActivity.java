/*
 * Splash screen that shows the start layout for three seconds, then opens the main menu. It
 * finishes itself so back never returns to it.
 */
package com.priveza.liferules;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class StartActivity extends Activity {
	
	App app;
		
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
						
		setContentView(R.layout.start);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
			
		// The tick interval equals the total time, so onTick has no work and only onFinish
		// matters.
		new CountDownTimer(3000, 3000) {
		    public void onTick(long millisUntilFinished) {
		    }

		    public void onFinish() {
		    	
				Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
				startActivity(i);
				finish();
			}
			
		}.start();
	
	}
				
	/**
	 * Parses the rules XML the same way as BeginActivity.down(), except that no task is added
	 * after the loop. The result therefore holds only tasks followed by another Task start tag,
	 * and a single-task document gives an empty list.
	 */
	protected ArrayList<Task> down() throws XmlPullParserException, IOException {
		
		ArrayList<Task> arr = new ArrayList<Task>();
						
		XmlResourceParser xpp = getResources().getXml(R.drawable.rules);
		xpp.next();
				
		int xmlEventType=xpp.getEventType();
			
		int t=0;
		Task tsk=new Task();
		while(xmlEventType!=XmlResourceParser.END_DOCUMENT){
		
		switch(xmlEventType){
		case XmlResourceParser.START_TAG:
			
		String st = xpp.getName();
	
		if (st.equals("Task")) {				
		if (tsk.id!=null){
		arr.add(tsk);					
			}
		tsk=new Task();
		}
	
			
		if (st.equals("Id")) {
		t=2;
		}
			
		if (st.equals("Title")) {
		t=3;
		}
		
		if (st.equals("Article")) {
		t=4;
		}
		break;
		
		case XmlResourceParser.TEXT:
		String text = xpp.getText();
		switch (t){
		case 2: 
		tsk.id=text;
		break;
		case 3: 
		tsk.title=text;
		break;
		case 4: 
		tsk.articles.add(text);
		break;
			}
		
		default:
		break;
			}			
		xmlEventType = xpp.next();
			}
	return arr;
	}
}
