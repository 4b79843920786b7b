/*
 * Click listener that opens the main tab through the vote fragment every time its view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class VoteTabRetryClickListener implements View.OnClickListener {

    private final VoteTabFragment fragment;

    VoteTabRetryClickListener(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openMainTab();
    }
}
