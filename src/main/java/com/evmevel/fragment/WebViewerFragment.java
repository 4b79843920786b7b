/*
 * Shows the URL passed in the fragment arguments under "URL" in a WebView with JavaScript enabled,
 * and reloads it on every resume. openExternalUrl opens a link in another activity with request
 * code 11. The close button, or an OK result for that request, removes the fragment from its
 * activity.
 */
package com.evmevel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewerFragment extends BaseFragment {
    private static final String TAG = WebViewerFragment.class.getSimpleName();

    private String url;

    private WebView webView;

    private View closeButton;

    public WebViewerFragment(){
        super(R.layout.web_viewer_frag);
    }

    @Override
    protected View setupViews(View view, Bundle savedState) {
        webView = (WebView) view.findViewById(R.id.webview);
        closeButton = view.findViewById(R.id.closeButton);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ViewerWebClient(this));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from an external activity reloads the page; the
        // arguments must hold a "URL" entry.
        readUrlArgument();
        loadUrl();
    }

    private void readUrlArgument() {
        url = getArguments().getString("URL");
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    /**
     * If decoding fails, the error is logged and the raw value is still used for the intent.
     */
    void openExternalUrl(String urlValue) {
        try {
            urlValue = URLDecoder.decode(urlValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "ERROR decoding service alert url: " + urlValue, e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "ERROR decoding service alert url: " + urlValue, e);
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlValue));

        try{
            // Request code 11 is the one onActivityResult checks.
            startActivityForResult(browserIntent, 11);
        } catch(Exception e){
            // No app handles the link; fall back to its Play Store page
            String appId = urlValue.substring(urlValue.lastIndexOf("=") + 1);
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appId));
            startActivityForResult(browserIntent, 11);
        }
    }

    /**
     * Does nothing while detached from a BaseActivity; otherwise it removes the fragment and then
     * calls the onResultOk hook.
     */
    final void finishWithResult(){
        BaseActivity activity = getBaseActivity();
        if(activity != null){
            notifyActivity(activity);
            onResultOk();
        }
    }

    /**
     * Tells the host the viewer is done: it closes.
     */
    private void notifyActivity(BaseActivity activity) {
        removeFrom(activity);
    }

    /**
     * Empty hook, called after the fragment has been removed; subclasses can override it.
     */
    protected void onResultOk(){
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 11 closes the viewer; other codes and results are ignored.
        switch(requestCode){
        case 11:
            switch(resultCode){
            case BaseActivity.RESULT_OK:
                finishWithResult();
                break;
            }
            break;
        }
    }
}
