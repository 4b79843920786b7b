package com.evmevel.fragment;

import android.view.View;

/**
 * The action bar's back button on the post page.
 */
class ActionBarBackListener implements View.OnClickListener {
    final PostTabFragment fragment;

    ActionBarBackListener(PostTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.onBack();
    }
}
