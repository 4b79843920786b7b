/*
 * Handles the date-of-birth dialog's click: if the next button is clickable, it makes it
 * unclickable and calls submitPost, whose guard needs that unclickable state, so the question is
 * posted again.
 */
package com.evmevel.fragment;

import android.view.View;

class InvalidDobClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    InvalidDobClickListener(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.nextButton.isClickable()) {
            fragment.nextButton.setClickable(false);
            fragment.submitPost();
        }
    }
}
