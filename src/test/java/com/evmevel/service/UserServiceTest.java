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

    @Test
    public void loginGivesATokenThatTheNextCallsCarryUntilLogout() {
        User user = TestServer.signUp("Ann");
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
        User flagged = TestServer.signUp("Flagged");
        String flaggedToken = flagged.getAccessToken();
        for (String reporter : Arrays.asList("One", "Two", "Three")) {
            TestServer.signUp(reporter);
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
