package com.evmevel.activity;

import android.view.View;

class ProfileDetailsClickListener implements View.OnClickListener {
    final ProfileTab profileTab;

    ProfileDetailsClickListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    /**
     * A click opens the image changer for the profile photo.
     */
    public void onClick(View v) {
      profileTab.launchCamera();
    }
  }
