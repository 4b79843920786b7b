/*
 * Click listener that calls onRefresh when the ask tab has no image yet and onReady when it
 * already has one.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabToggleListener implements View.OnClickListener {
    final AskTab tab;

    AskTabToggleListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (!tab.hasImage) {
            tab.onRefresh();
        } else {
            tab.onReady();
        }
    }
}
