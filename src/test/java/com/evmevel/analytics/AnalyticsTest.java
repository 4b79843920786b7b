/*
 * Checks that sending an e-mail invite through ActionTask, for a signed-up user on a fresh server,
 * logs the contacts e-mail invite event with FlurryAgent.
 */
package com.evmevel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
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
        TestServer.signUp("Ivy");

        // get() waits for the task to finish and returns its Boolean result, so the event list is
        // read afterwards.
        assertEquals(Boolean.TRUE, new ActionTask(results.receiver).execute("email", "friend@example.com").get());
        assertTrue(FlurryAgent.getLoggedEvents().contains("invite_potential_user_from_contacts_email"));
    }
}
