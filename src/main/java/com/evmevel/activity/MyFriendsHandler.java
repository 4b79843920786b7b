package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hears the lists' loads end: 223 the friends, 224 the friend requests.
 */
class MyFriendsHandler extends Handler {
    final MyFriendsActivity activity;

    MyFriendsHandler(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.progressBar.setVisibility(View.GONE);
        if (223 == message.what && activity.showingAllFriends) {
            activity.updateAllFriendsCount();
        } else if (224 == message.what && !activity.showingAllFriends) {
            activity.updateConfirmCount();
        }
    }
}
