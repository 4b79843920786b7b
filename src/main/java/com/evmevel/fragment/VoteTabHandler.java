/*
 * Handler that shows the next vote on messages with what code 222 and ignores any other code.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class VoteTabHandler extends Handler {
    private final VoteTabFragment fragment;

    VoteTabHandler(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 222:
            fragment.showNextVote();
            break;
        }
    }
}
