/*
 * Checks that a service alert shows when the main screen starts with a fresh session, and that it
 * shows only once. It also checks that tapping the alert's button records it as acknowledged on
 * the server.
 */
package com.evmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server's service alerts, fetched when the main screen starts and acknowledged from their button. */
@RunWith(AppTestRunner.class)
public class ServiceAlertsTest {

    @Test
    public void theMainScreensStartShowsTheAlertOnceAndItsButtonAcknowledgesIt() throws Exception {
        ApiServer server = TestServer.start();
        User user = TestServer.signUp("Al");
        TestServer.storeSession(user);
        // Without this, the start would count as a continuing session and the alert fetch this
        // test waits for might not run.
        UserSession.setSessionFlag(false); // a new process

        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome", shadowOf(alert).getTitle().toString());

        // Clearing the recorded dialogs makes a null result below mean that the second start
        // showed no new alert.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the second start's background requests time to finish, so that a late alert would
        // be recorded before the null check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The first alert is acknowledged only now, after the second start, so that start showed
        // nothing even though the alert was not yet acknowledged on the server.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Acknowledgement is a background request; the stored user's `ackedAlerts` gains the
        // alert's id "1" once it completes.
        Screens.waitFor(() -> server.store.users.get(user.getUserId()).ackedAlerts.contains("1"));
    }
}
