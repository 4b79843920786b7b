/*
 * Click listener that dismisses the conversation fragment's picture popup through dismissPopup on
 * every click of its view.
 */
package com.evmevel.fragment;

import android.view.View;

class PicturePopupClickListener implements View.OnClickListener {

    private final ConversationTabFragment fragment;

    PicturePopupClickListener(ConversationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissPopup();
    }
}
