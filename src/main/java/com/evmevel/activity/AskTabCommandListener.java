/*
 * Click listener that, on any click, has the ask tab refresh its contacts button.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabCommandListener implements View.OnClickListener {
    final AskTab tab;

    AskTabCommandListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.updateContactsButton();
    }
}
