/*
 * Handles the email dialog's click the same way: it makes a clickable next button unclickable,
 * which satisfies submitPost's guard, and then calls submitPost so the question is resubmitted.
 */
package com.evmevel.fragment;

import android.view.View;

class InvalidEmailClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    InvalidEmailClickListener(InitialPostTabFragment fragment) {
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
