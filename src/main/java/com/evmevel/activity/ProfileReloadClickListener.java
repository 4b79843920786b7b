package com.evmevel.activity;

import android.view.View;

class ProfileReloadClickListener implements View.OnClickListener {
    final ProfileTab profileTab;

    ProfileReloadClickListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * Same refresh as ProfileRefreshClickListener.
     */
    public void onClick(View v) {
      profileTab.refresh();
    }
  }
