/*
 * Test helpers that hand a C2DM message to the app's receiver service and read back the
 * notification it posts, through Robolectric's NotificationManager shadow. deliver starts the
 * service and then idles the main looper. tap clears all notifications first, so the one it finds
 * is the new one, and clears them again afterwards so that later calls start empty.
 */
package com.evmevel.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmevel.C2DMReceiver;
import com.google.android.c2dm.C2DMBaseReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push messages handed to the app's C2DM receiver, as the C2DM library does. */
public final class Pushes {

    private Pushes() {
    }

    public static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void deliver(String message) {
        Robolectric.buildService(C2DMReceiver.class, new Intent(C2DMBaseReceiver.C2DM_INTENT).putExtra("message", message))
                .create().startCommand(0, 1);
        // Idling runs whatever work the receiver posted to the main thread during startCommand.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the message and returns what tapping its notification opens; the notification is then gone. */
    public static Intent tap(String message) throws InterruptedException {
        notifications().cancelAll();
        deliver(message);
        // Polls up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round
        // until a notification appears; the assertion below fails if none appeared or if more than
        // one did.
        for (int i = 0; i < 250 && shadowOf(notifications()).size() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shadowOf(notifications()).size());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        notifications().cancelAll();
        return shadowOf(shown.contentIntent).getSavedIntent();
    }
}
