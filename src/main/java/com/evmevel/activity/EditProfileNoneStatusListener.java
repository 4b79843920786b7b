/*
 * Click listener that logs a relationship-status change, sets the label to None and stores status
 * code "0" for the profile.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.analytics.Analytics;

class EditProfileNoneStatusListener implements View.OnClickListener {
    final EditUserProfile profile;

    EditProfileNoneStatusListener(EditUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Analytics.logChangeRelationshipStatus();

        profile.relationText.setText("None");
        profile.relationshipStatus = "0";
    }
}
