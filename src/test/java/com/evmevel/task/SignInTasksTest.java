package com.evmevel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.Session;
import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.Meta;
import com.evmevel.model.User;
import com.evmevel.server.Store;
import com.evmevel.service.TwitterAccount;
import com.evmevel.service.UserService;
import com.evmevel.service.WebServiceResponseUser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

import twitter4j.auth.AccessToken;

/** Sign-up and sign-in of the newer screens, and how RestClient reports refusals and a missing network. */
@RunWith(AppTestRunner.class)
public class SignInTasksTest {

    private static WebServiceResponseUser signIn(WebServiceTask<String, Object> task, String... params) throws Exception {
        return (WebServiceResponseUser) TaskTests.run(task, params);
    }

    @Test
    public void aRegisteredUserSignsInWithTheSamePasswordAndIsKeptForTheNextStart() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        User user = TaskTests.signUp(screen, "Dora");
        String email = UserSession.getInstance().getUsername();
        UserSession.getInstance().setAccessToken(null);
        screen.codes.clear();

        WebServiceResponseUser response = signIn(new CredentialsLoginTask(screen), email, "secret");
        assertTrue(response.isAuthenticated());
        assertEquals(user.getUserId(), response.getUser().getUserId());
        assertEquals(response.getUser().getAccessToken(),
                screen.getSharedPreferences("oa-session", 0).getString("access_token", null));

        response = signIn(new CredentialsLoginTask(screen), email, "wrong");
        assertEquals(403, response.getStatusCode());
        assertEquals("invalid_login", response.getSettings().getCode());
        assertEquals(Arrays.asList(3, 5, 3), screen.codes);
    }

    @Test
    public void anInvalidAddressAndADisabledUserReachTheScreenAsTheirCodes() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        WebServiceResponseUser response = signIn(new RegistrationTask(screen), "not-an-address", "secret", "Eve",
                "Tester", "female", "1990-05-01", null, null);
        assertEquals("invalid_email", response.getSettings().getCode());
        assertEquals(403, (int) screen.codes.get(0));

        User user = TaskTests.signUp(screen, "Fay");
        TaskTests.server.store.users.get(user.getUserId()).disabled = true;
        screen.codes.clear();
        screen.data.clear();
        assertNull(TaskTests.run(new GetUserTask()));
        assertEquals(Arrays.asList(1, 3), screen.codes);
        assertEquals("user_disabled", ((Meta) screen.data.get(0).getParcelable("meta")).getName());
    }

    @Test
    public void withoutANetworkTheScreenHearsCodeZeroOnce() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(TaskTests.run(new GetUserTask()));
        assertNull(TaskTests.run(new GetUserTask()));
        assertEquals(Collections.singletonList(0), screen.codes);
    }

    @Test
    public void facebookAndLinkedTwitterAccountsSignInAndAnUnlinkedOneShowsItsProfile() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        Session session = new Session(screen);
        Session.setActiveSession(session);
        session.open(screen, Collections.<String>emptyList(), null);
        WebServiceResponseUser facebook = signIn(new WebServiceTask2(screen));
        assertTrue(facebook.isAuthenticated());
        assertEquals(facebook.getUser().getUserId(), UserSession.getInstance().getUserId());

        Store.TwitterAccount twitter = new Store.TwitterAccount();
        twitter.id = System.nanoTime();
        twitter.screenName = "gil" + twitter.id;
        twitter.token = twitter.id + "-token";
        TaskTests.server.store.twitterAccounts.put(twitter.screenName, twitter);
        String twitterId = String.valueOf(twitter.id);
        assertEquals(403, signIn(new TwitterSignInTask(screen), twitterId, twitter.screenName).getStatusCode());
        TwitterAccount.saveAccessToken(screen, new AccessToken(twitter.token, "secret"));
        assertEquals(twitter.screenName, ((twitter4j.User) TaskTests.run(new FetchTwitterUserTask(screen))).getScreenName());
        User gil = TaskTests.signUp(screen, "Gil");
        new UserService().connectAccount(new TestServer.Results().receiver, "twitter", twitter.token, "secret", false);
        UserSession.getInstance().setAccessToken(null);
        WebServiceResponseUser response = signIn(new TwitterSignInTask(screen), twitterId, twitter.screenName);
        assertEquals(gil.getUserId(), response.getUser().getUserId());
        assertFalse(screen.codes.contains(1));
    }
}
