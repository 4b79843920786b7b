package com.evmevel.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links in the viewer and hands other links (market:, mailto:, ...) to the apps that
 * open them.
 */
class ViewerWebClient extends WebViewClient {
    final WebViewerFragment fragment;

    ViewerWebClient(WebViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        fragment.openExternalUrl(url);
        return true;
    }
}
