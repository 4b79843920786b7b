package com.evmevel.fragment;

import android.view.View;

/**
 * Page 0 ask button. A non-empty question hides the keyboard and starts the image search.
 */
class SubmitClickListener<T> implements View.OnClickListener {
    final T fragment;

    SubmitClickListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (((InitialPostTabFragment)fragment).validateQuestion()) {
            ((InitialPostTabFragment)fragment).hideSoftInput(((InitialPostTabFragment)fragment).postEditText);
            ((InitialPostTabFragment)fragment).fetchImageSuggestion();
        }
    }
}
