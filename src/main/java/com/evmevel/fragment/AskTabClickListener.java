/*
 * Opens the ask tab fragment's category picker on each click of the view this listener is attached
 * to.
 */
package com.evmevel.fragment;

import android.view.View;

class AskTabClickListener implements View.OnClickListener {

    private final AskTabFragment fragment;

    AskTabClickListener(AskTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openCategoryPicker();
    }
}
