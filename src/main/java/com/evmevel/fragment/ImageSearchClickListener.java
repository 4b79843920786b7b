/*
 * Click handler for the first post page: only a question that passes validation hides the keyboard
 * and starts fetching image suggestions.
 */
package com.evmevel.fragment;

import android.view.View;

class ImageSearchClickListener implements View.OnClickListener {
    final InitialPostTabFragment fragment;

    ImageSearchClickListener(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // An invalid question stops here; nothing is fetched.
        if (fragment.validateQuestion()) {
            fragment.hideSoftInput(fragment.postEditText);
            fragment.fetchImageSuggestion();
        }
    }
}
