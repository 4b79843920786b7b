/*
 * Click listener that hides the conversation fragment's popup by calling hidePopup each time its
 * view is clicked.
 */
package com.evmevel.fragment;

import android.view.View;

class CancelPopupClickListener implements View.OnClickListener {

    private final ConversationTabFragment fragment;

    CancelPopupClickListener(ConversationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hidePopup();
    }
}
