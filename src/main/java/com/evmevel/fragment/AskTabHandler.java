/*
 * Handler that asks the ask tab fragment to update its hint on messages whose what code is 111 and
 * ignores all other codes.
 */
package com.evmevel.fragment;

import android.os.Handler;
import android.os.Message;

class AskTabHandler extends Handler {

    private final AskTabFragment fragment;

    AskTabHandler(AskTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if(111 == msg.what) {
            fragment.updateHint();
        }
    }
}
