/*
 * Loads every requested URL in the same WebView and returns true, so links open inside the viewer
 * rather than outside it.
 */
package com.evmevel.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewerClient extends WebViewClient {
    final WebViewerActivity activity;

    WebViewerClient(WebViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
