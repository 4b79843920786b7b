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
        // Only what -1 is handled: show the local result, hide progress, then call
        // showQuestion(1).
        if (-1 == msg.what) {
            tab.showLocalResult(model, msg);

            tab.setProgressVisible(false);

            tab.showQuestion(1);
        }
    }
}
