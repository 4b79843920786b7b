package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

import com.evmevel.model.Question;

class VoteErrorHandler extends Handler {
    private final VoteTabFragment fragment;
    final Question task;
    final boolean retry;

    VoteErrorHandler(VoteTabFragment fragment, Question task, boolean retry) {
        this.fragment = fragment;
        this.task = task;
        this.retry = retry;
    }

    @Override
    public void handleMessage(Message msg) {
        // On what -1, loading stops. With retry set, image 1 is downloaded; otherwise
        // queueActive is cleared so a new request can start.
        if(-1 == msg.what) {
            fragment.onImageDownloaded(task, msg);
            fragment.setLoading(false);
            if(retry) {
                fragment.downloadImage(1);
            } else {
                fragment.queueActive = false;
            }
        }
    }
}
