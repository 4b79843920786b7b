package com.evmevel.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmevel.AppTestRunner;
import com.evmevel.C2DMReceiver;
import com.evmevel.TestServer;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.model.User;
import com.evmevel.server.ApiServer;
import com.evmevel.service.UserService;
import com.google.android.c2dm.C2DMBaseReceiver;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C2DM intents handed to the app's receiver: the registration id goes to the server, a push shows a notification. */
@RunWith(AppTestRunner.class)
public class C2DMReceiverTest {

    private static void deliver(Intent intent) {
        Robolectric.buildService(C2DMReceiver.class, intent).create().startCommand(0, 1);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void theRegistrationReachesTheServerAndAPushOpensTheScreenItNames() throws Exception {
        ApiServer server = TestServer.start();
        TestServer.Results results = new TestServer.Results();
        UserService users = new UserService();
        String email = "push" + System.nanoTime() + "@example.com";
        users.register(results.receiver, email, "secret", "Pat", "Tester", "female", "1990-01-01", "d");
        User user = users.login(results.receiver, email, "secret").getData();
        UserSession.getInstance().setAccessToken(user.getAccessToken());

        deliver(new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT).putExtra("registration_id", "device-42"));
        waitFor(() -> "device-42".equals(server.store.users.get(user.getUserId()).deviceToken));

        deliver(new Intent(C2DMBaseReceiver.C2DM_INTENT).putExtra("message", "{\"alert\":{\"title\":\"New comment\","
                + "\"body\":\"Ann: nice hat\"},\"data\":{\"question_id\":\"17\",\"type\":\"comment\"}}"));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New comment", shadowOf(shown).getContentTitle());
        assertEquals("Ann: nice hat", shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(3, tap.getIntExtra("tab_num", -1));
        assertEquals(0, tap.getIntExtra("sub_tab_num", -1));
        assertEquals("17", tap.getBundleExtra("args").getString("question_id"));

        deliver(new Intent(C2DMBaseReceiver.REGISTRATION_CALLBACK_INTENT).putExtra("unregistered", "com.evmevel"));
        waitFor(() -> server.store.users.get(user.getUserId()).deviceToken == null);
    }
}
