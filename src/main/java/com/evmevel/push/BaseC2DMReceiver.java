package com.evmevel.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.fragment.MessageFriendTabFragment;
import com.evmevel.model.C2DMMessage;

/*******************************************************************************
 * BaseC2DMReceiver is a base class for C2DM Push Notifications.
 ******************************************************************************/
public class BaseC2DMReceiver extends C2DMBaseReceiver {

    private static final String TAG = BaseC2DMReceiver.class.getSimpleName();

    public BaseC2DMReceiver() {
        // The base receiver is tied to this sender id; messages and registrations for it arrive
        // here.
        super(PushConfig.SENDER_ID);
    }

    /*
     * ***************************************************************************
     * Callback handling
     * ***************************************************************************
     */
    /**
     * Called when a cloud message has been received.
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        // Intents without a "message" extra are ignored, and no notification is shown for them.
        if (intent.hasExtra("message")) {
            String message = intent.getStringExtra("message");
            C2DMMessage push = new C2DMMessage(message);
            // A message in the chat on screen reloads that chat instead of notifying.
            MessageFriendTabFragment chat = MessageFriendTabFragment.getInstance();
            if (chat != null && push.getChatId() != null && push.getChatId().equals(AppSession.getOpenChatId())) {
                chat.reloadChatFromPush(push.getChatId());
            } else {
                PushNotifier.showNotification(context, R.drawable.icon, push);
            }
            Log.i(TAG, "onMessage: " + push.getBody());
        }
    }

    /*
     * ***************************************************************************
     * Registration handling
     * ***************************************************************************
     */
    /**
     * Called on registration error.
     *
     * @param context the Context
     * @param errorId the error message
     */
    @Override
    public void onError(Context context, String errorId) {
        // Registration errors are only logged; nothing here retries.
        Log.e(TAG, errorId);
    }

    /**
     * Called when a registration token has been received.
     *
     * @param registrationId the registration token as a String
     */
    @Override
    public void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "onRegistered: " + registrationId);
        // The new token must reach PushRegistrar, or the server cannot push to this device.
        PushRegistrar.setRegistrationId(context, registrationId);
        PushRegistrar.register(context);
    }

    /**
     * Called when the device has been unregistered.
     *
     * @param context the Context
     */
    @Override
    public void onUnregistered(Context context) {
        Log.i(TAG, "onUnRegistered: ");
        // Clears the registration on the PushRegistrar side as well.
        PushRegistrar.unregister(context);
    }
}
