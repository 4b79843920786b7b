/*
 * Forwards taps on the shown preview image to onImageSelectorClicked, which opens the image
 * changer again because an image is already selected.
 */
package com.evmevel.fragment;

import android.view.View;

class SelectedImageClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    SelectedImageClickListener(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onImageSelectorClicked();
    }
}
