/*
 * Click listener that submits the question being composed in the ask tab on each click.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabEditListener implements View.OnClickListener {
    final AskTab tab;

    AskTabEditListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.submitQuestion();
    }
}
