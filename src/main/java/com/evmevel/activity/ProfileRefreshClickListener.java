package com.evmevel.activity;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {
    final ProfileTab profileTab;

    ProfileRefreshClickListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * Opens the user's friends, on the requests list when requests are pending.
     */
    public void onClick(View v) {
      ActivityLauncher.startMyFriends(profileTab, profileTab.pendingCount > 0);
    }
  }
