/*
 * Exercises the sign-in screen against a fresh server holding one signed-up user, with no session
 * in memory. The setUp looks up that user's e-mail in the server's user store. The shared
 * signInWith helper starts the screen, types both fields and taps login. Results are read from the
 * next started screen, the server's token and user maps, stored preferences, the latest dialog,
 * and the push registration request with its callback. The Facebook test runs sign-in, sign-out
 * and sign-in again, and checks the same server user comes back.
 */
package com.evmevel.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmevel.AppTestRunner;
import com.evmevel.C2DMReceiver;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Screens;
import com.evmevel.server.ApiServer;

import com.facebook.Session;
import com.google.android.c2dm.C2DMBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sign-in screen the launcher opens: e-mail and password, push registration, the Facebook session, a forgotten password. */
@RunWith(AppTestRunner.class)
public class AuthTest {

    private ApiServer server;
    private String email;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // signUp returns the user id; the server's user record gives the e-mail address the tests
        // sign in with.
        email = server.store.users.get(TestServer.signUp("Sam").getUserId()).email;
        // Each test starts with no session in memory, so the sign-in screen is what decides the
        // outcome.
        Screens.signedOut();
    }

    /**
     * Starts a new sign-in screen each call, so two calls in one test use two separate screens.
     */
    private Auth signInWith(String address, String password) {
        Auth auth = Screens.start(Auth.class);
        Screens.type(auth, R.id.emailAddress, address);
        Screens.type(auth, R.id.password, password);
        auth.findViewById(R.id.loginButton).performClick();
        return auth;
    }

    @Test
    public void theRightPasswordOpensTheMainScreen() throws Exception {
        Auth auth = signInWith(email, "secret");

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(auth).getComponent().getClassName());
        // The new in-memory token must map on the server to the id of the user who owns this
        // e-mail.
        assertEquals(server.store.userByEmail(email).id, server.store.tokens.get(UserSession.getInstance().getAccessToken()));
        // kept for the next start
        assertEquals(UserSession.getInstance().getAccessToken(),
                auth.getSharedPreferences("oa-session", 0).getString("access_token", null));
    }

    @Test
    public void aRefusedSignInShowsTheServersMessage() throws Exception {
        Auth auth = signInWith(email, "wrong");

        assertEquals("The e-mail address or password is wrong.", Screens.dialogMessage());
        // No next screen means a refused sign-in leaves the user on the sign-in screen.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordOrAnInvalidAddressIsRefusedBeforeAnyRequest() throws Exception {
        // Token count before both attempts; an unchanged count afterwards shows neither attempt
        // reached the server.
        int sessions = server.store.tokens.size();
        Auth auth = signInWith(email, "  ");
        // A password of only spaces is treated as empty.
        assertEquals("Password is required.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        signInWith("not-an-address", "secret");
        assertEquals("Email address is invalid.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        Screens.waitFor(() -> true);
        assertEquals(sessions, server.store.tokens.size());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void aSignInRegistersTheDeviceForPush() throws Exception {
        // Waiting for the main screen first makes sure sign-in finished before the service request
        // is read.
        Screens.nextScreen(signInWith(email, "secret"));
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());

        // C2DM answers with this device's registration id.
        Robolectric.buildService(C2DMReceiver.class, new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT)
                .putExtra("registration_id", "device-7")).create().startCommand(0, 1);
        // The registration id from the callback ends up stored on the server for this user.
        Screens.waitFor(() -> "device-7".equals(server.store.userByEmail(email).deviceToken));
    }

    @Test
    public void theFacebookSessionSignsInWithOneTapAgainAfterASignOut() throws Exception {
        Session.setActiveSession(null); // a new process: no session opened by an earlier test
        Auth auth = Screens.start(Auth.class);
        auth.findViewById(R.id.facebookLoginButton).performClick();

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(auth).getComponent().getClassName());
        // The server user behind the token this Facebook sign-in produced.
        String userId = server.store.tokens.get(UserSession.getInstance().getAccessToken());
        assertTrue(server.store.users.get(userId).facebookToken.startsWith("fb-"));

        MainActivity main = Screens.start(MainActivity.class);
        // Signs out through the menu, then starts the sign-in screen the sign-out opens, as the
        // user would see it.
        shadowOf(main).clickMenuItem(R.id.oalogout);
        auth = (Auth) Screens.start(Screens.nextScreen(main));
        auth.findViewById(R.id.facebookLoginButton).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen(auth).getComponent().getClassName());
        // The second tap signs in as the same server user, not a new account.
        assertEquals(userId, server.store.tokens.get(UserSession.getInstance().getAccessToken()));
    }

    @Test
    public void aForgottenPasswordIsSentToTheAddressTyped() throws Exception {
        Auth auth = Screens.start(Auth.class);
        Screens.askForPasswordReset(auth, email);

        // Waits until the server has a reset request for this address before the confirmation
        // dialog is checked.
        Screens.waitFor(() -> server.store.passwordResets.contains(email));
        assertEquals(auth.getString(R.string.checkYourEmailForForgotPassword), Screens.dialogMessage());
    }
}
