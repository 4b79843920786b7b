package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evmevel.AppTestRunner;
import com.evmevel.SessionPrefs;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.service.UserService;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server's service alerts, fetched when the main screen starts and acknowledged from their button. */
@RunWith(AppTestRunner.class)
public class ServiceAlertsTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void theMainScreensStartShowsTheAlertOnceAndItsButtonAcknowledgesIt() throws Exception {
        ApiServer server = TestServer.start();
        TestServer.Results results = new TestServer.Results();
        UserService users = new UserService();
        String email = "alert" + System.nanoTime() + "@example.com";
        users.register(results.receiver, email, "secret", "Al", "Tester", "male", "1990-01-01", "d");
        User user = users.login(results.receiver, email, "secret").getData();
        UserSession.getInstance().setAccessToken(user.getAccessToken());
        UserSession.getInstance().setUserId(user.getUserId());
        SessionPrefs.saveSession(RuntimeEnvironment.getApplication());
        UserSession.setSessionFlag(false); // a new process

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome", shadowOf(alert).getTitle().toString());

        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.store.users.get(user.getUserId()).ackedAlerts.contains("1"));
    }
}
