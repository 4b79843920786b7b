package com.evmevel.fragment;

import android.view.View;

/**
 * The use button: it hands the shown image to the fragment's listener.
 */
class FragmentClickListener implements View.OnClickListener {

    final ImageChangeFragment imageChangeFragment;

    FragmentClickListener(ImageChangeFragment imageChangeFragment) {
        this.imageChangeFragment = imageChangeFragment;
    }

    @Override
    public void onClick(View v) {
        imageChangeFragment.useImage();
    }
}
