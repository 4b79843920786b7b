/*
 * Checks that asking FacebookManager to sign in, while a user is signed in to the app, stores the
 * Facebook token on that user's account on the test server. setUp starts a fresh server and a bare
 * Activity for the manager. The handler records each message's what code, and awaitMessage pumps
 * the main looper until one arrives, because the result comes back on that handler.
 */
package com.evmevel.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Linking Facebook through FacebookManager, with the Facebook stand-in's token. */
@RunWith(AppTestRunner.class)
public class FacebookManagerTest {

    private ApiServer server;
    private TestServer.Results results;
    private Activity activity;
    private final List<Integer> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        results = new TestServer.Results();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    /** Runs the main thread until the handler has heard of the sign-in. */
    private void awaitMessage() throws InterruptedException {
        // Up to 500 rounds of 10 ms, roughly 5 seconds. It returns quietly on timeout, so the
        // messages.get(0) in the test then fails with an index error rather than an assertion.
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void signInWhileSignedInLinksTheAccount() throws Exception {
        User user = TestServer.signUp("Linker");
        FacebookManager manager = new FacebookManager(activity, activity.getApplicationContext());
        manager.logout(activity);
        manager.ensureLoggedIn(results.receiver, handler);
        awaitMessage();
        // The first message must carry code 1, and the token held by the session's Facebook object
        // must equal the one the server stored on the user.
        assertEquals(1, (int) messages.get(0));
        assertEquals(UserSession.getInstance().getFacebook().getAccessToken(),
                server.store.users.get(user.getUserId()).facebookToken);
    }
}
