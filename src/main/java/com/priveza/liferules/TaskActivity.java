/*
 * Shows one rule picked by the 1-based "id" extra, reading all rules from an XML resource through
 * down() and joining the chosen rule's title and articles into the scrolling text view. The same
 * text is kept in shareTxt for onShareClick. The Check and Star states are booleans keyed by the
 * rule id in private preference files, which the menu toggles and which onPrepareOptionsMenu reads
 * to label its items. The "star" extra decides whether back and retry return to StarsActivity or
 * BeginActivity. onCreate opens the preference files and sets id only when extras are present, and
 * the menu callbacks rely on both.
 */
package com.priveza.liferules;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TaskActivity extends ActionBarActivity {
	
	String shareTxt = "";

	
	TextView ruleText;
	
	/**
	 * id is the rule number as text, also used as the preference key. star is "1" when the screen
	 * was opened from the starred list.
	 */
	String id,star;
	int retr=1;
	int randNumber;
	
	public static final String APP_NOTIFY = "Notifysettings";
	public static final String APP_PREFERENCES = "Checksettings";
	public static final String APP_STAR = "Starsettings";
	
	App app;
	

	ArrayList<Task> tasks = new ArrayList<Task>();
	
	SharedPreferences Notifysettings;
	SharedPreferences Checksettings;
	SharedPreferences Starsettings;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.task);
		
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

		
		// tasks is replaced by the list that down() returns. If parsing throws, the exception is
		// printed and tasks keeps whatever it held before.
		tasks.clear();
    	
    	/**
    	 * Load the rules from the XML resource.
    	 */
    	try {
            tasks = down();
            
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			System.gc();
			id = extras.getString("id");
			star = extras.getString("star");
			// Defaults to "0" so that the equals calls in retry_click and onBackPressed always
			// take the BeginActivity branch when no flag was passed.
			if (star==null){star="0";};

				Notifysettings = getSharedPreferences(APP_NOTIFY,Context.MODE_PRIVATE);
				Checksettings = getSharedPreferences(APP_PREFERENCES,Context.MODE_PRIVATE); 
				Starsettings = getSharedPreferences(APP_STAR,Context.MODE_PRIVATE); 
				


				AdView adView = (AdView) this.findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				

			
			ruleText = (TextView) findViewById(R.id.Question);
			
			ruleText.setMovementMethod(new ScrollingMovementMethod());
			
    		// The id is 1-based, so id "3" selects tasks.get(2). A non-numeric id makes parseInt
    		// throw.
    		int number = Integer.parseInt(id);
    	    retr  = number;
    			Task t = tasks.get(number-1);

    			
    	// Create the interstitial.
    		interstitialAd = new InterstitialAd(this);
    	    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    	    // Create ad request.
    	    AdRequest adRequestinter = new AdRequest.Builder().build();

    	    // Begin loading your interstitial.
    	    interstitialAd.loadAd(adRequestinter);

    	    // Show the interstitial on every fifth rule after the first one.
    	    if ((number-1)%5 == 0 && number!=1) {
    	    interstitialAd.setAdListener(new AdListener() {
    	        @Override
    	        public void onAdLoaded() {
    	            displayInterstitial();
    	        }
    	    });
    	    }
    			// The title comes first, then each article after a blank line, e.g.
    			// "T\n\nA1\n\nA2" for two articles.
    			String txt = t.getTitle();

    			ArrayList<String> art = t.getArticles();
    				for (String article: art){

	    					txt = txt + "\n\n" + article;
    				}
    				shareTxt = txt;
			ruleText.setText(txt);
		}
	
	

	}
	

	
	
	private InterstitialAd interstitialAd;

	/**
	 * Shows the ad only if loading finished, so a call made before the ad arrives does nothing.
	 */
	public void displayInterstitial() {
	    if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();
	    }
	}
	

	/**
	 * Handles the retry button's click. It opens the list the user came from, based on star, then
	 * finishes this screen.
	 */
	public void retry_click(View v){
		
		if (star.equals("1")){
			
			Intent i= new Intent(getApplicationContext(),StarsActivity.class);
			startActivity(i);
			finish();
		
		}else {
			Intent i= new Intent(getApplicationContext(),BeginActivity.class);
			startActivity(i);
			finish();
			
		}

	}
	

	
    @Override
    public void onBackPressed() {
        // The list screen is started again after this one finishes, so back always lands on a
        // fresh StarsActivity or BeginActivity.
        super.onBackPressed();
        finish();
		if (star.equals("1")){
			Intent i= new Intent(getApplicationContext(),StarsActivity.class);
			startActivity(i);
		}else {
        Intent i= new Intent(getApplicationContext(),BeginActivity.class);
		startActivity(i);
		}
    }


    /**
     * This method will parse down the xml file
     * @return the list of tasks read from the resource
     * @throws XmlPullParserException
     * @throws IOException
     */
    protected ArrayList<Task> down() throws XmlPullParserException, IOException {
    	
    	ArrayList<Task> arr = new ArrayList<Task>();
    	Task tsk = null;
    	
		
        // Each Task element starts a new record, and Id, Title and Article set t, which picks the
        // field that the next TEXT event fills. The first next() moves past START_DOCUMENT before
        // the loop starts.
        XmlResourceParser xpp = getResources().getXml(R.drawable.rules);
        xpp.next();
        int eventType = xpp.getEventType();
        String n;
        int t = 0;
        tsk = new Task();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {

                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                	n = xpp.getName();
                    if (n.equals("Task")){
                    	// A Task is stored only when the next Task tag arrives, and only if it
                    	// received an Id. This skips the empty placeholder created before the
                    	// loop.
                    	if(tsk.id!=null){
                    		arr.add(tsk);
                    	}
                    	tsk = new Task();
                    };
                    if (n.equals("Id")){t=2;};
                    if (n.equals("Title")){t=3;};
                    if (n.equals("Article")){t=4;};
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.TEXT:

                	String content = xpp.getText();
                	  switch (t){
	                	case 0:
	                	break;
	                	case 1:
	                	
	                	break;
	                	case 2:
	                		
	                		tsk.id = content;
	                		
	                	break;	                	
	                	
	                	case 3:
	             
	                		tsk.title = content;

	                	break;
	                	
	                	case 4:

	                		tsk.articles.add(content);
	                	
	                	break;
	                }
            
                break;

            default:
                break;
        }
       
         eventType = xpp.next();
    }
        // The last Task has no following Task tag, so it is added here whether or not it got an
        // Id.
        arr.add(tsk);

		return arr;
	}

    
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 
	  getMenuInflater().inflate(R.menu.main_activity_actions, menu);
	 
	  return super.onCreateOptionsMenu(menu);
	 } 

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem itemCheck = menu.findItem(R.id.action_check);
		
		// Reads the rule's own check state. The check-all item below is labelled from this same
		// flag, not from whether every rule is checked.
		if(Checksettings.getBoolean(id, false)){		
			itemCheck.setTitle(R.string.UnCheck);
		} else {
			itemCheck.setTitle(R.string.Check);
		}
        
        MenuItem itemStar = menu.findItem(R.id.action_star);
		
		if(Starsettings.getBoolean(id, false)){		
			itemStar.setTitle(R.string.UnStar);
		} else {
			itemStar.setTitle(R.string.Star);
		}
		
		MenuItem itemCheckall = menu.findItem(R.id.action_checkall);
		
		if(Checksettings.getBoolean(id, false)){		
			itemCheckall.setTitle(R.string.UnCheckall);
		} else {
			itemCheckall.setTitle(R.string.Checkall);
		}
		
        return super.onPrepareOptionsMenu(menu);
    }
	
public void onShareClick(){
		
		// Appends two fixed store and group links to the rule text before sending it.
		String shareTxt = this.shareTxt + " \n\nhttps://play.google.com/store/apps/details?id=com.example.app"
		+ " \n\nhttps://vk.com/examplegroup";

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Правила жизни.");
		emailIntent.setType("message/rfc822");
 
		PackageManager pm = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);       
		sendIntent.setType("text/plain"); 
		
		// The chooser is built around the email intent. The apps collected below are added as
		// extra initial targets.
		Intent openInChooser = Intent.createChooser(emailIntent, getResources().getString(R.string.Share));

		// Lists every activity that accepts text/plain ACTION_SEND. Packages containing
		// "android.email" are dropped, and only packages that match one of the fixed name
		// fragments are kept.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();        
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			
			if (packageName.contains("android.email")) {
				continue;
			} else if(packageName.contains("vk") || packageName.contains("goog") || packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms")) {
				Intent intent = new Intent();
				// The explicit component sends the intent straight to the activity found, not back
				// through the resolver.
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
		     
				if(packageName.contains("twitter")) {
					intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
				} else if(packageName.contains("facebook")) {

					intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
				} else if(packageName.contains("goog")) {

					intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
				} else if(packageName.contains("vk")) {

					intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
				} else if(packageName.contains("mms")) {

					intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
				} else if(packageName.contains("android.gm")) {

					intent.putExtra(Intent.EXTRA_TEXT, shareTxt);
					intent.putExtra(Intent.EXTRA_SUBJECT, "Правила жизни.");
					intent.setType("message/rfc822");
				}
				// Uses the app's own label and icon so the entry looks like a normal chooser
				// target.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}
   
		
		// Passes the list through a HashSet before it is turned into the array for
		// EXTRA_INITIAL_INTENTS.
		HashSet<LabeledIntent> hs = new HashSet<LabeledIntent>();
		hs.addAll(intentList);
		intentList.clear();
		intentList.addAll(hs);
   
		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
   
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

@Override
@SuppressLint("NewApi")
public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
    case android.R.id.home:
        onBackPressed();
        break;
 
        case R.id.action_share:
			onShareClick();
        break;
		
		case R.id.action_star:
	// Flips the star flag stored under this rule's id. apply() writes in the background, and the
	// menu label follows on the next prepare.
	if (Starsettings.getBoolean(id, false)){
		SharedPreferences.Editor editor = Starsettings.edit();
		editor.putBoolean(id, false);
		editor.apply();
	}
	else{
		SharedPreferences.Editor editor = Starsettings.edit();
		editor.putBoolean(id, true);
		editor.apply();
	}
        break;

		case R.id.action_copy:
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			// Copies the text as displayed: the title and articles, without the appended links.
			clipboard.setText(ruleText.getText()); 

        break;
		
        case R.id.action_check:
	if (Checksettings.getBoolean(id, false)){
		SharedPreferences.Editor editor = Checksettings.edit();
		editor.putBoolean(id, false);
		editor.apply();
	}else{
		SharedPreferences.Editor editor = Checksettings.edit();
		editor.putBoolean(id, true);
		editor.apply();
	}
		
        break;
		
        case R.id.action_checkall:
	// If the current rule is checked, the whole check file is wiped, unchecking every rule.
	// Otherwise every parsed task id is set to true in one editor.
	if (Checksettings.getBoolean(id, false)){
		Checksettings.edit().clear().commit();
	}else{
		SharedPreferences.Editor editor = Checksettings.edit();
		for (Task tsk: tasks){
			editor.putBoolean(tsk.id, true);
		}
		editor.apply();
	}
		
        break;

    default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
}

	
}
