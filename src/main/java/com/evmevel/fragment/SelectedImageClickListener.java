package com.evmevel.fragment;

import android.view.View;

/**
 * Tapping the shown image reopens image selection, like the change button.
 */
class SelectedImageClickListener<T> implements View.OnClickListener {
    final T fragment;

    SelectedImageClickListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((InitialPostTabFragment)fragment).onImageSelectorClicked();
    }
}
