/*
 * Touch listener for the share options that, when the finger is released, toggles Facebook or
 * Twitter sharing according to the view id.
 */
package com.evmevel.activity;

import android.view.MotionEvent;
import android.view.View;

import com.evmevel.R;

class ShareTouchListener implements View.OnTouchListener {
    final AskTab tab;

    ShareTouchListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = false;
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (v.getId() == R.id.fbWall) {
                returnValue = tab.toggleFacebook();
            } else if (v.getId() == R.id.tweet) {
                returnValue = tab.toggleTwitter();
            }
        }
        // The toggle's result decides whether the touch is consumed; other actions and ids give
        // false.
        return returnValue;
    }
}
