/*
 * Starts an image search when Enter or the D-pad center key goes down, hiding the keyboard first.
 */
package com.evmevel.activity;

import android.view.KeyEvent;
import android.view.View;

import com.evmevel.activity.image.GoogleImageSearchActivity;

class GoogleImageKeyListener implements View.OnKeyListener {
    final GoogleImageSearchActivity activity;

    GoogleImageKeyListener(GoogleImageSearchActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean keyUsed = false;
        // Only key-down counts; the matching key-up and every other key return false and go on to
        // normal handling.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // launch image search
                activity.hideKeyboard();
                activity.startImageSearch();
                // Returning true consumes the key so it is not handled further.
                keyUsed = true;
                break;
            }
        }
        return keyUsed;
    }
}
