/*
 * Click listener that logs a gender change and sets the profile's gender label to Male; no
 * separate code field is updated.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.analytics.Analytics;

class EditProfileMaleListener implements View.OnClickListener {
    final EditUserProfile profile;

    EditProfileMaleListener(EditUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Analytics.logChangeGender();
        
        profile.genderText.setText("Male");
    }
}
