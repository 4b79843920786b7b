/*
 * Checks that the sign-out item in the main screen's menu opens the sign-in screen and closes the
 * main screen. It also checks that sign-out drops the token from the server's token map and clears
 * the access token from memory and from storage. A fresh server is started before the one test,
 * which signs up a user, saves the session and starts the main screen before clicking.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.auth.Auth;
import com.evmevel.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Signing out from the main screen's menu ends the session here and on the server, and shows sign-in. */
@RunWith(AppTestRunner.class)
public class SignOutTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void theMenusLogoutEndsTheSessionAndOpensSignIn() throws Exception {
        String token = TestServer.signUp("Leaving").getAccessToken();
        // Saves the in-memory session so that restoring it after sign-out can show the stored copy
        // was cleared too, not only the in-memory one.
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        MainActivity main = Screens.start(MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.oalogout);

        assertEquals(Auth.class.getName(), Screens.nextScreen(main).getComponent().getClassName());
        // The server and session checks come only after the main screen is finishing, so they run
        // once the sign-out has gone through.
        Screens.waitFor(main::isFinishing);
        assertFalse(server.store.tokens.containsKey(token));
        assertNull(UserSession.getInstance().getAccessToken());
        // Reloading from storage and finding no token again proves the saved session was removed,
        // not just the in-memory one.
        SessionPrefs.restoreSession(RuntimeEnvironment.getApplication());
        assertNull(UserSession.getInstance().getAccessToken());
    }
}
