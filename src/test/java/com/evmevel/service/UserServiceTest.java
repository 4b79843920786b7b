package com.evmevel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.ApiMeta;
import com.evmevel.model.User;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, sign-in and the session token through UserService, and the rules every call rests on. */
@RunWith(AppTestRunner.class)
public class UserServiceTest {

    private final UserService users = new UserService();
    private TestServer.Results results;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        results = new TestServer.Results();
    }

    /** Registers a user with a unique e-mail address and signs the session in as that user. */
    public static User signUp(UserService users, TestServer.Results results, String firstName) {
        String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        UserSession.getInstance().setAccessToken(null);
        assertEquals(200, users.register(results.receiver, email, "secret", firstName, "Tester", "female",
                "1990-05-01", "device-1").getStatus());
        User user = users.login(results.receiver, email, "secret").getData();
        UserSession.getInstance().setAccessToken(user.getAccessToken());
        UserSession.getInstance().setUserId(user.getUserId());
        return user;
    }

    @Test
    public void loginGivesATokenThatTheNextCallsCarryUntilLogout() {
        User user = signUp(users, results, "Ann");
        assertNotNull(user.getAccessToken());

        User settings = users.getSettings(results.receiver).getData();
        assertEquals(user.getUserId(), settings.getUserId());
        assertEquals("Ann Tester", settings.getName());
        assertEquals("female", settings.getGender());

        assertEquals(200, users.logout(results.receiver).getStatus());
        assertEquals(403, users.getSettings(results.receiver).getStatus());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        ServiceObjectResult result = users.login(results.receiver, "nobody@example.com", "wrong");
        assertEquals(403, result.getStatus());
        assertEquals("invalid_login", result.getMetadata().getType());
    }

    @Test
    public void aDisabledUserReachesTheCallbackAsCodeOne() {
        User flagged = signUp(users, results, "Flagged");
        String flaggedToken = flagged.getAccessToken();
        for (String reporter : Arrays.asList("One", "Two", "Three")) {
            signUp(users, results, reporter);
            assertEquals(200, users.flagUser(results.receiver, flagged.getUserId(), "4", "rude").getStatus());
        }
        assertTrue(results.delivered().isEmpty());

        UserSession.getInstance().setAccessToken(flaggedToken);
        assertEquals(403, users.getSettings(results.receiver).getStatus());
        assertEquals(Collections.singletonList(1), results.delivered());
        ApiMeta meta = results.data.get(0).getParcelable("meta");
        assertEquals(flagged.getUserId(), meta.getUsername());
    }

    @Test
    public void offlineCallsReportCodeZeroOnceAndSendNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertEquals(0, users.getSettings(results.receiver).getStatus());
        assertEquals(0, users.getSettings(results.receiver).getStatus());
        assertEquals(Collections.singletonList(0), results.delivered());
        assertFalse(results.codes.contains(1));
    }
}
