/*
 * Message handler that refreshes the find friends list when a message's what is 1 and ignores
 * every other message.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

class FindFriendsHandler extends Handler
{

    FindFriendsHandler(FindFriendsActivity findfriendsactivity)
    {
        super();
        activity = findfriendsactivity;
    }

    public void handleMessage(Message message)
    {
        if(1 == message.what)
            activity.refreshList();
    }

    final FindFriendsActivity activity;
}
