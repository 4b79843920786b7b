/*
 * Passes each ellipsize change it is notified of straight to the profile tab's applyEllipsize.
 */
package com.evmevel.activity;

import com.evmevel.view.font.EllipsizeListener;

class ProfileTabFontListener implements EllipsizeListener {
    final ProfileTabPublic tab;

    ProfileTabFontListener(ProfileTabPublic tab) {
        this.tab = tab;
    }

    @Override
    public void onEllipsizeChanged(boolean ellipsized) {
        tab.applyEllipsize(ellipsized);
    }
}
