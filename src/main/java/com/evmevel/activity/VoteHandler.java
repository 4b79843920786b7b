package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

import com.evmevel.model.Question;

class VoteHandler extends Handler {
    final VoteTab tab;
    final Question model;

    VoteHandler(VoteTab tab, Question model) {
        this.tab = tab;
        this.model = model;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what -1 is handled: add the downloaded question, hide progress, then
        // download the image of question 1.
        if (-1 == msg.what) {
            tab.onImageDownloaded(model, msg);

            tab.setProgressVisible(false);

            tab.loadQuestionAt(1);
        }
    }
}
