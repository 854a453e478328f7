/*
 * Shows the list of rules parsed from the bundled rules XML and opens the chosen rule in
 * TaskActivity. onCreate builds the list with down(), gives it to TaskAdapter along with the
 * "Checksettings" preferences, and restores the list selection from the App object. A click saves
 * the position in App and in "Lastsettings" and marks the rule's id as read. A later start with
 * extra "id" equal to 1 uses that saved position to reopen the same rule directly. Every way out
 * finishes this activity, and back leads to MainMenuActivity.
 */
package com.priveza.liferules;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class BeginActivity extends ListActivity {

	private static final int REQUEST_CODE = 10;
	//файл хранения установок
	public static final String APP_PREFERENCES = "Checksettings";  
	//настройки
	SharedPreferences Checksettings; 
	//файл хранения установок последнего задания
	public static final String APP_PREFERENCES_LAST = "Lastsettings";  
	//настройки
	SharedPreferences Lastsettings;
	
	TaskAdapter mAdapter;
	ArrayList<Task> tasks = new ArrayList<Task>();
	
	App app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.begin);
		
		//устанавливаем файл установок и ключ
        Checksettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        Lastsettings = getSharedPreferences(APP_PREFERENCES_LAST, Context.MODE_PRIVATE); 
		
		AdView adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		tasks.clear();
		// If parsing throws, the exception is only printed and tasks stays the cleared empty list,
		// so the screen shows no rules.
		try {
			//запускаем закачку правил
			tasks = down();
			} catch (XmlPullParserException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			}

				
		//устанавливаем закачанный правила адаптеру
		mAdapter = new TaskAdapter(this, tasks, Checksettings);	
		setListAdapter(mAdapter);
		
		//получаем глобальную переменную програмы
		app = (App)getApplicationContext();
	    int id=app.getId();
	    
	    //устанавливаем выделенный пункт
	    if (id!=1000000){
	    // The position stored by onListItemClick is restored unless App returns 1000000.
	    setSelection(id);}
	    	    
	    //получаем значение из intent
	    Bundle extras = getIntent().getExtras();
	    
	    //если из продолжит - открываем
		if (extras != null) {
		int reopenLast = extras.getInt("id"); 
			// MainMenuActivity's retry button sends 1 and new game sends 0. The saved position (0
			// if none) indexes tasks, and this activity finishes so that back from the rule does
			// not return here.
			if (reopenLast==1){
			//считываем последнии данные
			int lastid=Lastsettings.getInt("id", 0); 
			//передаем id открываемого правила
			Intent i = new Intent(this, TaskActivity.class);
			i.putExtra("id", tasks.get(lastid).getId());
			startActivityForResult(i, REQUEST_CODE);
			finish();
			}
		}	    				
	}
		
	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		Intent i = new Intent(this, TaskActivity.class);
				
		//определяем id правила и позицию в списке
		String taskId = tasks.get(position).getId();
		// The position is stored, not the id, so both restore paths point at the same rule only
		// while the XML keeps its order.
		app.setId(position);
	
		//передаем id открываемого правила
		i.putExtra("id", taskId);
		
		//записываем последнии данные
		SharedPreferences.Editor editLast = Lastsettings.edit();            		
		editLast.putInt("id", position);      		        		 		        		
		editLast.apply();
					
		//изменяем массив установок - читали правило
		SharedPreferences.Editor editor = Checksettings.edit();            		
		editor.putBoolean(taskId, true);      		        		 		
		editor.apply();
			
		//запускаем 
		startActivityForResult(i, REQUEST_CODE);
		finish();
	}
	
	public void mainmenu_click(View v) {
		Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
		startActivity(i);		
		this.finish();		
	}
			
	@Override
	public void onBackPressed() {            	
	    super.onBackPressed();
	    this.finish();
	    
		Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
		startActivity(i);			
	}
	
	/**
	 * The first next() moves past the document start. A Task start tag closes the current task,
	 * which is kept only if it got an id, and begins a new one. Id, Title and Article tags set t
	 * to 2, 3 or 4, and the next text event fills id or title or is appended to articles. t keeps
	 * its value until another of these tags arrives. The last task is added after the loop.
	 * Compact markup such as <Task><Id>a</Id><Title>b</Title><Article>c</Article></Task> gives one
	 * task with id a, title b and articles [c].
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
		
			switch(xmlEventType)
			{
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
