/*
 * Checks the in-app web screen. Navigator.startWebPage is given the terms-of-use URL, built from a
 * string resource and the configured API URL. The intent it produces is started as a
 * WebViewerActivity, and its WebView is inspected through its shadow: the loaded URL, JavaScript
 * on, and the page really served as HTML. A server link handed to the WebViewClient is loaded in
 * the same view, and Back goes back in that view instead of finishing the screen.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.service.ServerConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** A settings page opens on the configured server; its links stay inside and Back walks them back. */
@RunWith(AppTestRunner.class)
public class WebViewerActivityTest {

    @Test
    public void aPageOfTheServerOpensAndKeepsItsLinksInside() throws Exception {
        // The test server's base URL, used to build every expected page address.
        String server = TestServer.start().url();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.startWebPage(main, main.getString(R.string.termsOfUseURL, ServerConfig.apiUrl()));
        // The main screen only records the intent; the test starts the web screen from it itself.
        Intent started = shadowOf(main).getNextStartedActivity();

        WebViewerActivity screen = Robolectric.buildActivity(WebViewerActivity.class, started).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(page);
        // The string resource and ServerConfig.apiUrl() together resolve to the server's
        // /pages/termsofuse address.
        assertEquals(server + "/pages/termsofuse", shadow.getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The page the screen loads is the server's HTML page.
        HttpURLConnection loaded = (HttpURLConnection) new URL(shadow.getLastLoadedUrl()).openConnection();
        assertEquals(200, loaded.getResponseCode());
        assertTrue(loaded.getContentType().startsWith("text/html"));
        try (InputStream in = loaded.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>Terms of use</h1>"));
        }

        // Returning true with the link now the last loaded URL shows the screen loads server links
        // itself instead of handing them to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, server + "/pages/support"));
        assertEquals(server + "/pages/support", shadow.getLastLoadedUrl());
        // The shadow has no real history, so the test says there is a page to go back to.
        shadow.setCanGoBack(true);
        // With history available, Back calls goBack once and the screen stays open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
    }
}
