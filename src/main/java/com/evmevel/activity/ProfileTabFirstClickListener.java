/*
 * Forwards any click on its view to the profile tab's onFirstClick.
 */
package com.evmevel.activity;

import android.view.View;

class ProfileTabFirstClickListener implements View.OnClickListener {
    final ProfileTabPublic tab;

    ProfileTabFirstClickListener(ProfileTabPublic tab) {
        this.tab = tab;
    }

    public void onClick(View v) {
        tab.onFirstClick();
    }
}
