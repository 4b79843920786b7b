/*
 * Handler that applies conversation data sent by ConversationLoadTask to the fragment's adapter. A
 * message with what 1 carries one of three payloads, picked by type: a Question, the answering
 * Comment, or the List of comments. Other what codes are ignored.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evmevel.model.Comment;
import com.evmevel.model.Question;

import java.util.List;

class ConversationHandler extends Handler {

    final ConversationTabFragment fragment;

    ConversationHandler(ConversationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
            if(1 == msg.what) {
                Question question;
                Comment answer;
                if(msg.obj instanceof Question) {
                    question = (Question)msg.obj;
                    fragment.adapter.setQuestion(question);
                    fragment.adapter.notifyDataSetChanged();
                    // A closed question hides the reply input panel, and an open one leaves its
                    // visibility as it was.
                    if(question.isClosed()) {
                        fragment.inputPanel.setVisibility(View.GONE);
                    }
                    fragment.setQuestion(question);
                } else if(msg.obj instanceof Comment) {
                    answer = (Comment)msg.obj;
                    fragment.adapter.setAnswer(answer);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setAnswer(answer);
                } else if(msg.obj instanceof List) {
                    // The comments
                    @SuppressWarnings("unchecked")
                    List<Comment> list = (List<Comment>)msg.obj;
                    fragment.adapter.setAnswers(list);
                    // arg1 is 1 for a reverse-order load, so the list is scrolled to its last item
                    // by a runnable posted to the list view rather than immediately.
                    if(1 == msg.arg1) {
                        fragment.listView.post(new ScrollToLastItemRunnable(this));
                    }
                    fragment.adapter.notifyDataSetChanged();
                    // Only the comments payload hides the loader, so the loader stays visible
                    // until the list arrives.
                    fragment.hideLoader();
                }
            }
        } catch(Exception ex) {
            // Any exception is logged and dropped, so it never leaves the handler.
            Log.e(ConversationTabFragment.TAG, "ERROR setting conversation data", ex);
        }
    }
}
