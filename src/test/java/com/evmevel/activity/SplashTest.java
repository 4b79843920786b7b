/*
 * Checks where the launcher screen sends the user, with a fresh server and no in-memory session
 * before each test. With nothing stored, it opens sign-in and the server counts one first open
 * under the device id the telephony shadow reports. A stored token the server knows opens the main
 * screen, and a token the server never issued opens sign-in. Each stored session is written to
 * preferences and then dropped from memory, so the launcher has to read it back as on a new start.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.evmevel.AppTestRunner;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.auth.Auth;
import com.evmevel.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The launcher: first open, then the stored session decides between the main and the sign-in screen. */
@RunWith(AppTestRunner.class)
public class SplashTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Screens.signedOut();
    }

    @Test
    public void withoutASessionTheFirstOpenIsRecordedAndSignInOpens() throws Exception {
        // The server records first opens under this id, so the count is read back with the same
        // key.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("phone-7");
        Splash splash = Screens.start(Splash.class);

        assertEquals(Auth.class.getName(), Screens.nextScreen(splash).getComponent().getClassName());
        // Waits for the opened flag before reading the server's count, so the count is checked
        // only after the first open has been recorded.
        Screens.waitFor(() -> SessionPrefs.hasBeenOpened(splash));
        assertEquals(Integer.valueOf(1), server.store.firstOpens.get("phone-7"));
    }

    @Test
    public void aStoredSessionTheServerAcceptsOpensTheMainScreen() throws Exception {
        // A token from a real sign-up, so the server accepts it when the launcher checks it.
        storeSession(TestServer.signUp("Kept").getAccessToken());

        Intent next = Screens.nextScreen(Screens.start(Splash.class));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoredSessionTheServerRefusesOpensSignIn() throws Exception {
        // The server never issued this token, so it refuses it and the launcher falls back to
        // sign-in.
        storeSession("expired-token");

        Intent next = Screens.nextScreen(Screens.start(Splash.class));

        assertEquals(Auth.class.getName(), next.getComponent().getClassName());
        // The opened flag is set on this refused path too.
        Screens.waitFor(() -> SessionPrefs.hasBeenOpened(RuntimeEnvironment.getApplication()));
    }

    /** A session saved by an earlier run of the app, none in memory. */
    private static void storeSession(String token) {
        // Puts the token in memory only so saveSession has something to write, then clears memory
        // so only the stored copy remains.
        UserSession.getInstance().setAccessToken(token);
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        Screens.signedOut();
    }
}
