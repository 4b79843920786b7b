/*
 * Click listener for the conversation screen that closes the fragment's popup immediately on any
 * click, without reading the clicked view.
 */
package com.evmevel.fragment;

import android.view.View;

class CommentPopupClickListener implements View.OnClickListener {

    private final ConversationTabFragment fragment;

    CommentPopupClickListener(ConversationTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the popup through hidePopupImmediately instead of hidePopup.
     */
    @Override
    public void onClick(View view) {
        fragment.hidePopupImmediately();
    }
}
