/*
 * Asks FriendService whether the given user is a friend and passes the answer to a subclass hook.
 * run makes the blocking service call on whatever thread runs it. checkFriend starts a thread
 * named "IsFriends" that runs a FriendCheckCallback given the Handler.
 */
package com.evmevel.tasks;

import android.os.Handler;
import android.util.Log;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;

public abstract class FriendCheck implements Runnable {

    private CallbackReceiver service;
    private String userId;

    public FriendCheck(CallbackReceiver service, String userId) {
        this.service = service;
        this.userId = userId;
    }

    @Override
    public void run() {
        // onFriendResult is called on the same thread that ran the check.
        onFriendResult(isFriend());
    }

    private boolean isFriend() {
        boolean result = new FriendService().isFriend(service, userId);
        Log.d("Friends", "isFriend" + ((result) + userId));
        return result;
    }

    public static void checkFriend(CallbackReceiver service, String userId,
            Handler handler) {
        new Thread(new FriendCheckCallback(service, userId, handler), "IsFriends").start();
    }

    protected abstract void onFriendResult(boolean isFriend);
}
