/*
 * Click handler that submits the post, first making the fragment's next button unclickable so
 * further taps on it do nothing.
 */
package com.evmevel.fragment;

import android.view.View;

class SubmitPostClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    SubmitPostClickListener(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.nextButton.setClickable(false);
        fragment.submitPost();
    }
}
