/*
 * Click listener that makes the vote fragment apply its filter each time its view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class VoteTabClickListener implements View.OnClickListener {

    private final VoteTabFragment fragment;

    VoteTabClickListener(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.applyFilter();
    }
}
