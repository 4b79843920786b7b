package com.evmevel.fragment;

import android.view.View;

/**
 * Attached to validation dialogs so the user can try again after dismissing.
 */
class ResetNextClickListener<T> implements View.OnClickListener {
    final T fragment;

    ResetNextClickListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((InitialPostTabFragment)fragment).nextButton.setClickable(true);
    }
}
