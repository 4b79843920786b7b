package com.evmevel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.service.UserService;
import com.evmevel.tasks.ActionTask;
import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A job's analytics event reaches the Flurry stand-in. */
@RunWith(AppTestRunner.class)
public class AnalyticsTest {

    @Test
    public void anEmailInviteIsRecorded() throws Exception {
        TestServer.start();
        TestServer.Results results = new TestServer.Results();
        UserService users = new UserService();
        String email = "inviter" + System.nanoTime() + "@example.com";
        UserSession.getInstance().setAccessToken(null);
        users.register(results.receiver, email, "secret", "Ivy", "Tester", "female", "1990-05-01", "device-1");
        UserSession.getInstance().setAccessToken(users.login(results.receiver, email, "secret").getData().getAccessToken());

        assertEquals(Boolean.TRUE, new ActionTask(results.receiver).execute("email", "friend@example.com").get());
        assertTrue(FlurryAgent.getLoggedEvents().contains("invite_potential_user_from_contacts_email"));
    }
}
