package com.evmevel.fragment;

import android.view.View;

/**
 * Selector on page 1: it opens the gallery first, and the camera once an image is shown.
 */
class ImageSelectorClickListener<T> implements View.OnClickListener {
    final T fragment;

    ImageSelectorClickListener(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((InitialPostTabFragment)fragment).onImageSelectorClicked();
    }
}
