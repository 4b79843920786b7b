/*
 * Drives Twitter sign-in from the sign-in screen through to registration and back. The helper
 * opens the Twitter screen from the sign-in screen's button, types a screen name and the password
 * "tweets", and waits for the Twitter screen to finish. An unlinked account finishes with result
 * code 4 and its profile, which is fed back to the sign-in screen. That opens a registration form
 * already filled with the screen name. After registering and signing out, the same account
 * finishes with result code 3, opens the main screen and signs in as the registered member. A
 * wrong password keeps the form open with a dialog.
 */
package com.evmevel.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evmevel.AppTestRunner;
import com.evmevel.R;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Screens;
import com.evmevel.server.ApiServer;
import com.evmevel.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Twitter sign-in from the sign-in screen: an account no member linked goes on to registration
 * with its profile, and once registered with it, the account signs in.
 */
@RunWith(AppTestRunner.class)
public class TwitterXAuthTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Screens.signedOut();
    }

    /** The Twitter sign-in as the sign-in screen opens it, with the user name and password typed in. */
    private TwitterXAuthActivity signInToTwitter(Auth auth, String screenName) throws Exception {
        auth.findViewById(R.id.twitterLoginButton).performClick();
        TwitterXAuthActivity twitter = (TwitterXAuthActivity) Screens.start(shadowOf(auth).getNextStartedActivity());
        Screens.type(twitter, R.id.username, screenName);
        Screens.type(twitter, R.id.password, "tweets");
        twitter.findViewById(R.id.loginButton).performClick();
        // Every caller reads the Twitter screen's result, which is only set once it finishes.
        Screens.waitFor(twitter::isFinishing);
        return twitter;
    }

    @Test
    public void anUnlinkedAccountRegistersWithItsProfileAndThenSignsIn() throws Exception {
        // A per-run suffix below 100000, such as "bird12345", so the account is unlikely to have
        // been linked earlier.
        String screenName = "bird" + System.nanoTime() % 100000;
        Auth auth = Screens.start(Auth.class);
        TwitterXAuthActivity twitter = signInToTwitter(auth, screenName);
        // Result code 4 comes with the account's profile in the result intent.
        assertEquals(4, shadowOf(twitter).getResultCode());
        Intent profile = shadowOf(twitter).getResultIntent();
        assertEquals(screenName, profile.getStringExtra("TW_SCRN_NM"));

        // Hands the Twitter result back to the sign-in screen as the reply to its own request,
        // which makes it open registration.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, 4, profile);
        Register register = (Register) Screens.start(shadowOf(auth).getNextStartedActivity());
        // The registration form starts with the Twitter screen name as the first name.
        assertEquals(screenName, ((TextView) register.findViewById(R.id.firstName)).getText().toString());
        Screens.type(register, R.id.lastName, "Bird");
        Screens.type(register, R.id.emailAddress, screenName + "@example.com");
        Screens.type(register, R.id.password, "secret");
        register.findViewById(R.id.nextButton).performClick();
        Screens.type(register, R.id.year, "1988");
        Screens.type(register, R.id.date1, "03");
        Screens.type(register, R.id.date2, "04");
        register.findViewById(R.id.male).performClick();
        register.findViewById(R.id.submitButton).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextScreen(register).getComponent().getClassName());
        Store.User member = server.store.userByEmail(screenName + "@example.com");
        // The member is linked to the Twitter account after registration; waiting covers the link
        // being stored after the main screen opens.
        Screens.waitFor(() -> member.twitterToken != null);

        // Same screen name, now linked: this round must sign in directly instead of asking to
        // register.
        Screens.signedOut();
        Auth again = Screens.start(Auth.class);
        TwitterXAuthActivity signIn = signInToTwitter(again, screenName);
        assertEquals(3, shadowOf(signIn).getResultCode());
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // The new session's token belongs to the member registered above.
        assertEquals(member.id, server.store.tokens.get(UserSession.getInstance().getAccessToken()));
        // "Follow evmevel" is ticked.
        Screens.waitFor(() -> server.store.twitterAccounts.get(screenName).following.contains(999L));
    }

    @Test
    public void aWrongTwitterPasswordKeepsTheFormOpen() throws Exception {
        String screenName = "owl" + System.nanoTime() % 100000;
        // The first run links nothing but leaves the account known with the password "tweets", so
        // "other" below is wrong.
        signInToTwitter(Screens.start(Auth.class), screenName);
        Screens.signedOut();

        Auth auth = Screens.start(Auth.class);
        auth.findViewById(R.id.twitterLoginButton).performClick();
        TwitterXAuthActivity twitter = (TwitterXAuthActivity) Screens.start(shadowOf(auth).getNextStartedActivity());
        Screens.type(twitter, R.id.username, screenName);
        Screens.type(twitter, R.id.password, "other");
        twitter.findViewById(R.id.loginButton).performClick();

        assertEquals(twitter.getString(R.string.loginFailed), Screens.dialogMessage());
        assertTrue(!twitter.isFinishing());
        // A failed login sets no result, so the code is still RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(twitter).getResultCode());
    }
}
