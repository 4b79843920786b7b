/*
 * Handler for one question's image download. On what -1 it passes the message to onImageDownloaded
 * and then starts the download at the stored position; other codes are ignored.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

import com.evmevel.model.Question;

class VoteResultHandler extends Handler {
    private final VoteTabFragment fragment;
    final Question task;
    final int position;

    VoteResultHandler(VoteTabFragment fragment, Question task, int position) {
        this.fragment = fragment;
        this.task = task;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        if(-1 == msg.what) {
            fragment.onImageDownloaded(task, msg);
            fragment.downloadImage(position);
        }
    }
}
