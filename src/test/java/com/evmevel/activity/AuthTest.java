package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.server.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's sign-in screen: e-mail and password, Facebook, and a forgotten password. */
@RunWith(AppTestRunner.class)
public class AuthTest {

    private ApiServer server;
    private String email;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        email = server.store.users.get(TestServer.signUp("Pat").getUserId()).email;
        Screens.signedOut();
    }

    private Auth signInWith(String address, String password) {
        Auth auth = Screens.start(Auth.class);
        Screens.type(auth, R.id.emailAddress, address);
        Screens.type(auth, R.id.password, password);
        // Enter on the password field signs in.
        auth.findViewById(R.id.password).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return auth;
    }

    @Test
    public void theRightPasswordOpensTheMainScreenWithAStoredSession() throws Exception {
        Auth auth = signInWith(email, "secret");

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(auth).getComponent().getClassName());
        assertTrue(auth.isFinishing());
        String token = UserSession.getInstance().getAccessToken();
        Screens.signedOut();
        SessionPrefs.restoreSession(RuntimeEnvironment.getApplication());
        assertEquals(token, UserSession.getInstance().getAccessToken());
        assertTrue(server.store.tokens.containsKey(token));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        Auth auth = signInWith(email, "wrong");

        assertEquals("The e-mail address or password is wrong.", Screens.dialogMessage());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        int sessions = server.store.tokens.size();
        Auth auth = signInWith(email, "  ");

        assertEquals("Password is required.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        Screens.waitFor(() -> true);
        assertEquals(sessions, server.store.tokens.size());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void aForgottenPasswordIsSentToTheAddressTyped() throws Exception {
        Auth auth = Screens.start(Auth.class);
        Screens.askForPasswordReset(auth, email);

        Screens.waitFor(() -> server.store.passwordResets.contains(email));
        assertEquals(auth.getString(R.string.checkYourEmailForForgotPassword), Screens.dialogMessage());
    }

    @Test
    public void facebookSignsInWithTheDevicesFacebookAccount() throws Exception {
        Auth auth = Screens.start(Auth.class);
        auth.findViewById(R.id.facebookLoginButton).performClick();

        assertEquals(MainActivity.class.getName(), Screens.nextScreen(auth).getComponent().getClassName());
        String userId = server.store.tokens.get(UserSession.getInstance().getAccessToken());
        assertTrue(server.store.users.get(userId).facebookToken.startsWith("fb-"));
    }
}
