package com.evmevel.fragment;

import android.view.View;

/**
 * After the date-of-birth dialog, resubmits only if nextButton is clickable. It clears the button
 * first so submitPost proceeds once.
 */
class InvalidDobClickListener<T> implements View.OnClickListener {
    final T fragment;

    InvalidDobClickListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (((InitialPostTabFragment)fragment).nextButton.isClickable()) {
            ((InitialPostTabFragment)fragment).nextButton.setClickable(false);
            ((InitialPostTabFragment)fragment).submitPost();
        }
    }
}
