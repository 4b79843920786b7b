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
        // Every message triggers both calls. If refreshResults throws, resetToLoading is skipped and
        // the exception is dropped.
        try {
            fragment.refreshResults();
            fragment.resetToLoading();
        } catch(Exception ex) { }
    }
}
