/*
 * Forwards any click on its view to the profile tab's onSecondClick.
 */
package com.evmevel.activity;

import android.view.View;

class ProfileTabSecondClickListener implements View.OnClickListener {
    final ProfileTabPublic tab;

    ProfileTabSecondClickListener(ProfileTabPublic tab) {
        this.tab = tab;
    }

    public void onClick(View v) {
        tab.onSecondClick();
    }
}
