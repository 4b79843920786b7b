/*
 * Click listener that opens the ask tab's category picker on any click of its view.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabClickListener implements View.OnClickListener {
    final AskTab tab;

    AskTabClickListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.openCategoryPicker();
    }
}
