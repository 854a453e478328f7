/*
 * Shows a web-hosted privacy policy in a WebView with two buttons. Close ends the whole task, so
 * the app exits without consent. Accept records consent through PrivacyConsent, opens
 * MainMenuActivity, and finishes this screen.
 */
package com.priveza.liferules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

/**
 * Silences the lint warning raised by enabling JavaScript below.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyActivity extends Activity {

    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
     
      super.onCreate(savedInstanceState);

      setContentView(R.layout.privacy);
      
      WebView wbWebView = (WebView)findViewById(R.id.wb_webview);
      
      Button btClose  = (Button) findViewById(R.id.bt_close);
      Button btAccept = (Button) findViewById(R.id.bt_accept);
            
      wbWebView.getSettings().setSupportZoom (true);
      wbWebView.getSettings().setJavaScriptEnabled (true);
      wbWebView.getSettings().setLoadWithOverviewMode(true);

      // Keep link navigation inside this WebView
      wbWebView.setWebViewClient(new WebViewClient() {
              @Override
              public void onPageFinished(final WebView view, final String url) {
              }
              
              @Override
              public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
                  // Returning true marks the URL as handled, because it was already loaded into
                  // this same view.
                  webView.loadUrl(url);
                  return true;
              }              
              
      });
      
      wbWebView.loadUrl("https://privacy-policy.example/privacy/privacy.htm");

      btClose.setOnClickListener(
            (view) -> {
              // finishAndRemoveTask needs API 21. Older devices use finishAffinity, which closes
              // this activity and those below it with the same affinity.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAndRemoveTask();
              else finishAffinity();
            }
        );

      // Record the acceptance, then continue to the main menu
      btAccept.setOnClickListener(
          (view) -> {
            PrivacyConsent.accept(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainMenuActivity.class));
            // Finishing here means Back from the menu does not return to the policy.
            finish();
          }
      );

    }
    

}
