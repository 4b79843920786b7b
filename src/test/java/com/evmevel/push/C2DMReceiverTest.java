/*
 * Drives the app's C2DM receiver service with the three intents the C2DM library sends (a
 * registration, a message and an unregistration) and checks the effects against a test server.
 * Each intent goes through deliver, which builds and starts the service. The test then polls with
 * Screens.waitFor, since an effect may land after startCommand returns. The user must be signed up
 * before the registration so that the device id has an account to land on.
 */
package com.evmevel.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.evmevel.AppTestRunner;
import com.evmevel.C2DMReceiver;
import com.evmevel.TestServer;
import com.evmevel.activity.MainActivity;
import com.evmevel.activity.Screens;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.google.android.c2dm.C2DMBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** C2DM intents handed to the app's receiver: the registration id goes to the server, a push shows a notification. */
@RunWith(AppTestRunner.class)
public class C2DMReceiverTest {

    /**
     * Creates the service with the intent and calls startCommand with flags 0 and start id 1, so
     * each call acts as a fresh start of the receiver.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(C2DMReceiver.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theRegistrationReachesTheServerAndAPushOpensTheScreenItNames() throws Exception {
        ApiServer server = TestServer.start();
        User user = TestServer.signUp("Pat");

        deliver(new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT).putExtra("registration_id", "device-42"));
        Screens.waitFor(() -> "device-42".equals(server.store.users.get(user.getUserId()).deviceToken));

        deliver(new Intent(C2DMBaseReceiver.C2DM_INTENT).putExtra("message", "{\"alert\":{\"title\":\"New comment\","
                + "\"body\":\"Ann: nice hat\"},\"data\":{\"question_id\":\"17\",\"type\":\"comment\"}}"));
        // The alert's title and body must become the notification's title and text, and its data
        // (question 17, type comment) must show up in the tap intent below as tab 3, sub-tab 0 and
        // an args bundle holding question_id 17.
        Screens.waitFor(() -> shadowOf(Pushes.notifications()).size() == 1);
        Notification shown = shadowOf(Pushes.notifications()).getAllNotifications().get(0);
        assertEquals("New comment", shadowOf(shown).getContentTitle());
        assertEquals("Ann: nice hat", shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(3, tap.getIntExtra("tab_num", -1));
        assertEquals(0, tap.getIntExtra("sub_tab_num", -1));
        assertEquals("17", tap.getBundleExtra("args").getString("question_id"));

        // The unregistered extra marks an unregistration, after which the server's device token
        // for the user must go back to null.
        deliver(new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT).putExtra("unregistered", "com.evmevel"));
        Screens.waitFor(() -> server.store.users.get(user.getUserId()).deviceToken == null);
    }
}
