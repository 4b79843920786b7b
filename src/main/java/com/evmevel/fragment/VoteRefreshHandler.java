package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class VoteRefreshHandler extends Handler {
    private final VoteTabFragment fragment;

    VoteRefreshHandler(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message triggers both calls. If refreshResults throws, reloadVotes is skipped and
        // the exception is dropped.
        try {
            fragment.refreshResults();
            fragment.reloadVotes();
        } catch(Exception ex) { }
    }
}
