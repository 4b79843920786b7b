/*
 * Subclass of FriendCheck that forwards the boolean friend result to a Handler as a message with
 * what == -1 and the result, boxed as a Boolean, in obj.
 */
package com.evmevel.tasks;

import android.os.Handler;
import android.os.Message;

import com.evmevel.service.CallbackReceiver;

final class FriendCheckCallback
        extends FriendCheck
{
    final Handler handler;

    FriendCheckCallback(CallbackReceiver session, String userId, Handler handler)
    {
        super(session, userId);
        this.handler = handler;
    }

    @Override
    protected void onFriendResult(boolean result)
    {
        Message msg = new Message();
        msg.what = -1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
