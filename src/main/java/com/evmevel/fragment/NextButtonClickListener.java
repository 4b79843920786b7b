package com.evmevel.fragment;

import android.view.View;

/**
 * Clears clickable before submitPost, which only proceeds when nextButton is not clickable.
 */
class NextButtonClickListener<T> implements View.OnClickListener {
    final T fragment;

    NextButtonClickListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((InitialPostTabFragment)fragment).nextButton.setClickable(false);
        ((InitialPostTabFragment)fragment).submitPost();
    }
}
