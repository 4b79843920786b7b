/*
 * Loader that forwards each progress value to the conversation fragment's handler as a what-1
 * message, with arg1 set to 1 for reverse order and 0 otherwise.
 */
package com.evmevel.fragment;

import android.os.Message;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ProfileLoader;

class ConversationLoadTask extends ProfileLoader {

    private final ConversationTabFragment fragment;
    private final boolean reverseOrder;

    ConversationLoadTask(ConversationTabFragment fragment, CallbackReceiver receiver, boolean reverseOrder) {
        super(receiver);
        this.fragment = fragment;
        this.reverseOrder = reverseOrder;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        Message msg = new Message();
        msg.what = 1;
        // Only the first progress value is sent, and ConversationHandler chooses its action by
        // that object's type.
        msg.obj = values [0];
        msg.arg1 = !reverseOrder? 0 : 1;
        fragment.handler.sendMessage(msg);
    }
}
