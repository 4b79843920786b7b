package com.evmevel.fragment;

import android.view.View;

/**
 * Its only action is calling cancelImage on the fragment.
 */
class FragmentClickListener implements View.OnClickListener {

    final ImageChangeFragment imageChangeFragment;

    FragmentClickListener(ImageChangeFragment imageChangeFragment) {
        this.imageChangeFragment = imageChangeFragment;
    }

    @Override
    public void onClick(View v) {
        imageChangeFragment.cancelImage();
    }
}
