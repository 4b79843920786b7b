/*
 * Forwards each ellipsize change from the font view to ProfileTab.setupBioToggle with the new
 * ellipsized flag.
 */
package com.evmevel.activity;

import com.evmevel.view.font.EllipsizeListener;

class ProfileTabToggleListener implements EllipsizeListener {
    final ProfileTab profileTab;

    ProfileTabToggleListener(ProfileTab profileTab) {
      this.profileTab = profileTab;
    }

    public void onEllipsizeChanged(boolean ellipsized) {
      profileTab.setupBioToggle(ellipsized);
    }
  }
