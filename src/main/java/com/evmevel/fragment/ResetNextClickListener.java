/*
 * Handles the validation dialog's click by making the next button clickable again, so a later tap
 * can pass submitPost's guard.
 */
package com.evmevel.fragment;

import android.view.View;

class ResetNextClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    ResetNextClickListener(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nextButton.setClickable(true);
    }
}
