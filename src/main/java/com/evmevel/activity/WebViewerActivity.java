/*
 * Shows a web page in a WebView with JavaScript enabled, taking the address from the "URL" intent
 * extra. The back key walks the page history before falling through to the activity's normal
 * handling.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evmevel.R;

public class WebViewerActivity extends BaseActivity {
	private WebView webView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.web_viewer);
    
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewerClient(this));
        
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("URL");

        webView.loadUrl(url);
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 

        // Back goes to the previous page while the WebView has one. Otherwise, and for every other
        // key, the superclass handles the event.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
        	if (webView.canGoBack()) {
        		webView.goBack();
        	
        		return true;
	        }               
        }
           return super.onKeyDown(keyCode, event);
        
    }
}
