package com.evmevel.activity;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {
    final ProfileTab profileTab;

    ProfileRefreshClickListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * Refreshes the profile, the same action as the reload button.
     */
    public void onClick(View v) {
      profileTab.refresh();
    }
  }
