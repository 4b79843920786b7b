/*
 * Handler for the Facebook wall share option. A what of 1 flips the checkbox, and any other value
 * turns it off.
 */
package com.evmevel.activity;

import android.os.Handler;
import android.os.Message;

class FacebookToggleHandler extends Handler {
    final AskTab tab;

    FacebookToggleHandler(AskTab tab) {
        this.tab = tab;
    }
    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // The box is flipped before the call so that the call receives its new state.
            tab.fbWallBox.setChecked(tab.fbWallBox.isChecked() ? false : true);
            AskTab.access$600(tab, "facebook", tab.fbWallBox.isChecked());
        } else {
            AskTab.access$600(tab, "facebook", false);
            tab.fbWallBox.setChecked(false);
        }
    }
}
