/*
 * On each click, asks the ask tab fragment to hide the keyboard, and does nothing else.
 */
package com.evmevel.fragment;

import android.view.View;

class AskTabRefreshClickListener implements View.OnClickListener {

    private final AskTabFragment fragment;

    AskTabRefreshClickListener(AskTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
    }
}
