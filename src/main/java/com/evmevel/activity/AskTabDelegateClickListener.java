/*
 * Click listener that, on any click, has the ask tab refresh its friends button.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabDelegateClickListener implements View.OnClickListener {
    final AskTab tab;

    AskTabDelegateClickListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.updateFriendsButton();
    }
}
