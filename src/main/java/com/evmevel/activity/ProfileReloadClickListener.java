/*
 * Holds the ProfileTab it acts on and, on any click, delegates to that tab's openFindFriends.
 */
package com.evmevel.activity;

import android.view.View;

class ProfileReloadClickListener implements View.OnClickListener {
    final ProfileTab profileTab;

    ProfileReloadClickListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * Opens the find-friends screen.
     */
    public void onClick(View v) {
      profileTab.openFindFriends();
    }
  }
