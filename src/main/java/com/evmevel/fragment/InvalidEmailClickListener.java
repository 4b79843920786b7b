package com.evmevel.fragment;

import android.view.View;

/**
 * Same resubmit rule, applied after the email dialog.
 */
class InvalidEmailClickListener<T> implements View.OnClickListener {
    final T fragment;

    InvalidEmailClickListener(T fragment) {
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
