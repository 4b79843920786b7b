/*
 * Key listener that submits the conversation reply when Enter or the D-pad center key goes down,
 * and consumes that event.
 */
package com.evmevel.fragment;

import android.view.KeyEvent;
import android.view.View;

class ReplyKeyListener implements View.OnKeyListener {

    private final ConversationTabFragment fragment;

    ReplyKeyListener(ConversationTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-up and other actions pass through unhandled, so each key press submits only once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            fragment.submitReply(true);
            return true;
        }

        return false;
    }
}
