/*
 * Forwards clicks on the image-change button and the image selector to onImageSelectorClicked,
 * which chooses how to open the image changer based on whether an image is already shown.
 */
package com.evmevel.fragment;

import android.view.View;

class ImageSelectorClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    ImageSelectorClickListener(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onImageSelectorClicked();
    }
}
