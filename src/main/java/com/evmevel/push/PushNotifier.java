package com.evmevel.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evmevel.model.C2DMMessage;

/**
 * Shows a push message in the status bar. Tapping it opens the message's target screen (the main
 * screen) on the tab ("tab_num"), inner screen ("sub_tab_num") and arguments ("args") the message
 * names; one notification is kept per kind of message, the latest.
 */
public class PushNotifier {

    public static void showNotification(Context context, int iconRes, C2DMMessage message) {
        Intent intent = new Intent(context, message.getTargetClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (message.getTabIndex() >= 0) {
            intent.putExtra("tab_num", message.getTabIndex());
        }
        if (message.getTab() >= 0) {
            intent.putExtra("sub_tab_num", message.getTab());
        }
        if (message.getExtras() != null) {
            intent.putExtra("args", message.getExtras());
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, message.getKind(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(iconRes)
                .setTicker(message.getBody())
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(message.getKind(), builder.getNotification());
    }
}
