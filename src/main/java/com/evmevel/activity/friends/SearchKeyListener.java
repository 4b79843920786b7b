/*
 * Key listener for the search field: on key-down of Enter or the D-pad centre, it hides the
 * keyboard and starts a search on the activity.
 */
package com.evmevel.activity.friends;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchOAUsersActivity activity;

    SearchKeyListener(final SearchOAUsersActivity activity) {
        this.activity = activity;
    }

    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        // Returning true consumes the key-down, so the field's own handling is skipped. Key-up
        // events and every other key return false and pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    activity.hideKeyboard(activity.searchText);
                    activity.startSearch();
                    return true;
                default:
                    break;
            }
        return false;
    }
}
