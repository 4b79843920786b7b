/*
 * Message handler for the question detail screen that reacts only when what is 1. It hides the
 * loading view, clears the loading flag, passes the message to the content view and then refreshes
 * the layout.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.view.View;
import android.os.Message;

class QuestionDetailHandler extends Handler
{

    QuestionDetailHandler(QuestionDetailActivity questiondetailactivity)
    {
        super();
        activity = questiondetailactivity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1:
            activity.loadingView.setVisibility(View.GONE);
            activity.loading = false;
            activity.contentView.processMessage(message);
            activity.refreshLayout();
            return;
        }
    }

    final QuestionDetailActivity activity;
}
