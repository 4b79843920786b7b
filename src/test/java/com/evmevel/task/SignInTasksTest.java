/*
 * Checks how failures reach the screen in front, which records each result code and bundle sent to
 * its onNetworkResult. Each test starts a fresh server and screen through TaskTests.screen().
 * TaskTests.run waits up to 10 seconds for a task's background work, then idles the main looper so
 * results arrive before the asserts.
 */
package com.evmevel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.evmevel.AppTestRunner;
import com.evmevel.model.Meta;
import com.evmevel.model.User;
import com.evmevel.service.WebServiceResponseUser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/** How RestClient reports refusals (a sign-up the server refuses, a disabled user) and a missing network to the screen. */
@RunWith(AppTestRunner.class)
public class SignInTasksTest {

    /**
     * A result of any other type fails the test with a ClassCastException.
     */
    private static WebServiceResponseUser signIn(WebServiceTask<String, Object> task, String... params) throws Exception {
        return (WebServiceResponseUser) TaskTests.run(task, params);
    }

    @Test
    public void anInvalidAddressAndADisabledUserReachTheScreenAsTheirCodes() throws Exception {
        TaskTests.Screen screen = TaskTests.screen();
        WebServiceResponseUser response = signIn(new RegistrationTask(screen), "not-an-address", "secret", "Eve",
                "Tester", "female", "1990-05-01", null, null);
        assertEquals("invalid_email", response.getSettings().getCode());
        assertEquals(403, (int) screen.codes.get(0));

        // The sign-up makes the session Fay's. Her account is then flagged disabled directly in
        // the store, so the next request meets a disabled user.
        User user = TaskTests.signUp(screen, "Fay");
        TaskTests.server.store.users.get(user.getUserId()).disabled = true;
        // Both lists are emptied so the asserts below see only what GetUserTask reports.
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
        // Two requests fail, yet only one code is recorded: the screen hears of the missing
        // network once.
        assertEquals(Collections.singletonList(0), screen.codes);
    }
}
