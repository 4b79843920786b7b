/*
 * Boolean service task that finishes a reply post. On true it logs the reply, clears the reply
 * text and reloads the conversation; on false it shows an error alert.
 */
package com.evmevel.fragment;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ServiceBooleanTaskBase;
import com.evmevel.util.AlertHelper;

class SendReplyTask extends ServiceBooleanTaskBase {

    private final ConversationTabFragment fragment;

    SendReplyTask(ConversationTabFragment fragment, CallbackReceiver extra) {
        super(extra);
        this.fragment = fragment;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleReply((Boolean)result);
    }

    protected void handleReply(Boolean result) {
        if(result) {
            Analytics.logReplyPosted();
            // Both the stored replyText and the visible edit field are cleared, so the sent text
            // is not kept in either place.
            fragment.replyText = null;
            fragment.editText.setText("");
            fragment.loadConversation();
        } else {
            AlertHelper.createAlertDialog(fragment.getActivity(), "Error", "Failed to add reply.");
        }
    }
}
