/*
 * Checks how screens react to two request result codes, 0 for no network and 1 for a disabled
 * account, when `MainActivity` starts with a stored session. The shadows named in `@Config`
 * replace `PostingResultReceiver` and the web view for every test here. The disabled test has
 * three users flag one account, then opens the main screen as that account. It expects a status
 * page in a popup, and a full sign-out once the popup is closed. The offline test removes the
 * active network and counts the connection-problem dialogs left showing.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evmevel.AppTestRunner;
import com.evmevel.PostingResultReceiver;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.auth.Auth;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** What the screens do with the requests' result codes: 0 (no network) and 1 (account disabled). */
@RunWith(AppTestRunner.class)
@Config(shadows = {PostingResultReceiver.class, ScreenResultCodesTest.LoadingWebView.class})
public class ScreenResultCodesTest {

    /** The host's web view loads no page; this one reports each page as loaded, as a browser would. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * The page-load callbacks run first, then `super.loadUrl` records the address, so the test
         * can read it back from `getLastLoadedUrl`.
         */
        @Implementation
        @Override
        protected void loadUrl(String url) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    private ApiServer server;
    private TestServer.Results results;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        results = new TestServer.Results();
        // Marks the session as not yet started, so that opening `MainActivity` runs its startup
        // requests as in a fresh process.
        UserSession.setSessionFlag(false);
    }

    @Test
    public void aDisabledAccountShowsItsStatusPageAndClosingItSignsOut() throws Exception {
        User disabled = TestServer.signUp("disabled");
        // Three different users each flag the account in turn, each right after signing up. After
        // these flags the server answers the disabled user's requests with code 1.
        for (String reporter : new String[] {"one", "two", "three"}) {
            TestServer.signUp(reporter);
            new UserService().flagUser(results.receiver, disabled.getUserId(), "4", "rude");
        }
        TestServer.storeSession(disabled);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The status page shows in a popup window once the startup request's result arrives, so
        // the test polls for it.
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView page = (WebView) popup.getContentView().findViewById(R.id.webview);
        assertEquals(server.url() + "/users/status.html?user_id=" + disabled.getUserId(),
                shadowOf(page).getLastLoadedUrl());

        popup.getContentView().findViewById(R.id.closeButton).performClick();
        Screens.waitFor(() -> !popup.isShowing());
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(Auth.class.getName(), signIn.getComponent().getClassName());
        assertNull(UserSession.getInstance().getAccessToken());
        // Sign-out must clear the token both in memory and in the `oa-session` preferences, so
        // that a restart would not sign back in.
        assertNull(main.getSharedPreferences("oa-session", 0).getString("access_token", null));
    }

    @Test
    public void offlineTheScreenShowsTheConnectionProblemOnce() throws Exception {
        TestServer.storeSession(TestServer.signUp("offline"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen finds out it is offline, which gives result code
        // 0.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The pause and the extra idle let any further requests fail and post their own dialogs,
        // so that a duplicate would be counted below.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        String problem = main.getString(R.string.problemConnectingToNetwork);
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && problem.equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                shown++;
            }
        }
        // Counts only dialogs still showing with exactly this message, so other dialogs do not
        // affect the total of one.
        assertEquals(1, shown);
    }
}
