/*
 * Shows only the bookmarked rules. onCreate parses every rule with down() and keeps in startasks
 * those whose id is true in "Starsettings". It shows them through TaskAdapter with the
 * "Checksettings" preferences. With extra "id" 1 it may reopen a bookmark by a position read from
 * a file. A click marks the rule as read and opens TaskActivity with a "star" flag. Back and the
 * menu button lead to MainMenuActivity.
 */
package com.priveza.liferules;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class StarsActivity extends ListActivity {
	
	private static final int REQUEST_CODE = 10;
	//файл хранения установок
	public static final String APP_PREFERENCES = "Checksettings";  
	//настройки
	SharedPreferences Checksettings; 
	//файл хранения закладок
	public static final String APP_STAR = "Starsettings";  
	//настройки
	SharedPreferences Starsettings;
	
	TaskAdapter mAdapter;
	ArrayList<Task> tasks = new ArrayList<Task>();
	ArrayList<Task> startasks = new ArrayList<Task>();
	
	App app;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.begin);
		
		//устанавливаем файл установок и ключ
        Checksettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        Starsettings = getSharedPreferences(APP_STAR, Context.MODE_PRIVATE); 
        
        AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		tasks.clear();
		startasks.clear();
		
		// If parsing throws, tasks stays empty and so does startasks.
		try {
			//запускаем закачку правил
			tasks = down();
			} catch (XmlPullParserException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			}
	
		//заполняем список, проверяя закладки
		for (Task task : tasks){
		if (Starsettings.getBoolean(task.getId(), false)){
		startasks.add(task);
		}
		}
		
		mAdapter = new TaskAdapter(this, startasks, Checksettings);			
		setListAdapter(mAdapter);
		
		//получаем глобальную переменную програмы
		app = (App)getApplicationContext();
		
		 //получаем значение из intent
	    Bundle extras = getIntent().getExtras();
	   
	    //если из продолжит - открываем
		if (extras != null) {
		int reopenSaved = extras.getInt("id"); 
			// With "id" 1, the saved position is read from Liferules/pref.txt on external storage
			// and that bookmark is opened. If the file does not exist, or its number is not a
			// bookmark's position, the list is simply shown.
			if (reopenSaved==1){
				
				// The file lives under the external storage root and is only read here.
				File prefFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Liferules/pref.txt");
				
				if (prefFile.exists()) {
					
					StringBuilder savedText = new StringBuilder();
					
					//читаем сохраненный файл с номером правила
					FileInputStream fileIS = null;
					// A missing or unreadable file, a line that is not a number, or a position
					// past the end of startasks is caught by the empty catches, and the list stays
					// on screen.
					try {
					fileIS = new FileInputStream(prefFile);
					BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));
					    
					String	readString;
								
				    while((readString = buf.readLine())!= null ){
					savedText.append(readString);	
				    
				    // The first line read already leads to a parse and a launch. Its spaces are
				    // removed, so " 1 2 " becomes 12, which then indexes startasks.
				    int pagenum = Integer.valueOf(savedText.toString().trim().replace(" ", ""));
				      
				    
				    buf.close();
				    
					//передаем id открываемого правила
					Intent i = new Intent(this, TaskActivity.class);
					String taskId = startasks.get(pagenum).getId();
					app.setId(pagenum);
					i.putExtra("id", taskId);
					startActivityForResult(i, REQUEST_CODE);
					finish();
					
				      }				      				      				    				
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					} catch (NumberFormatException e) {
					} catch (IndexOutOfBoundsException e) {
					} finally {
					// The stream is closed here on every path, including after an exception.
					if (fileIS != null) try { fileIS.close(); } catch (IOException e) {}
					}										
				}	
				
			}
		}
		
	}
		
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		// Unlike BeginActivity, a click here does not save the position in App or a preferences
		// file. Instead it passes "star" = "1" to TaskActivity.
		Intent i = new Intent(this, TaskActivity.class);
				
		//определяем id правила
		String taskId = startasks.get(position).getId();
	
		//передаем id открываемого правила
		i.putExtra("id", taskId);
		
		//передаем закладки(звезду)
		i.putExtra("star", "1");
			
		//изменяем массив установок - читали правило и запускаем
		SharedPreferences.Editor editor = Checksettings.edit();            		
		// "Checksettings" is the same preferences file BeginActivity writes, so read marks are
		// shared between both lists.
		editor.putBoolean(taskId, true);      		        		 		
		editor.apply();
		startActivityForResult(i, REQUEST_CODE);
		finish();
	}
	
	public void mainmenu_click(View v) {
		Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
		startActivity(i);
		
		finish();		
	}
			
	@Override
	public void onBackPressed() {            	
	    // super.onBackPressed already finishes this activity, and then the main menu is started.
	    super.onBackPressed();
	    this.finish();
	    
		Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
		startActivity(i);			
	}
	
	/**
	 * The parse matches BeginActivity.down() and returns every rule; only onCreate filters by
	 * bookmarks.
	 */
	protected ArrayList<Task> down() throws XmlPullParserException, IOException {
		
		ArrayList<Task> arr = new ArrayList<Task>();
						
		XmlResourceParser xpp = getResources().getXml(R.drawable.rules);
		try {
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
		arr.add(tsk);
		} finally {
		xpp.close();
		}
	return arr;
	}
}
