/*
 * On click, sets the profile tab's refreshing state and then calls refresh.
 */
package com.evmevel.activity;

import android.view.View;

class ProfileTabRefreshListener implements View.OnClickListener {
    final ProfileTabPublic tab;

    ProfileTabRefreshListener(ProfileTabPublic tab) {
        this.tab = tab;
    }

    public void onClick(View v) {
        tab.setRefreshing(true);
        tab.refresh();
    }
}
