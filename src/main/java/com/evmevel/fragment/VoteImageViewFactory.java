/*
 * Factory the vote fragment's image switcher calls for each view it needs. Each view is an
 * ImageView that fills its frame, has the default background and scales its image to fit inside
 * while keeping the aspect ratio.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.evmevel.R;

class VoteImageViewFactory implements ViewSwitcher.ViewFactory {
    private final VoteTabFragment fragment;

    VoteImageViewFactory(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_default));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // FrameLayout params match the switcher parent, since a ViewSwitcher is a FrameLayout.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        return imageView;
    }
}
