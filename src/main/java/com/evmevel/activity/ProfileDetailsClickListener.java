package com.evmevel.activity;

import android.view.View;

class ProfileDetailsClickListener implements View.OnClickListener {
    final ProfileTab profileTab;

    ProfileDetailsClickListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * A click shows the profile details.
     */
    public void onClick(View v) {
      profileTab.showDetails();
    }
  }
