/*
 * Click listener that logs a gender change and sets the profile's gender label to Female; no
 * separate code field is updated.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.analytics.Analytics;

class EditProfileFemaleListener implements View.OnClickListener {
    final EditUserProfile profile;

    EditProfileFemaleListener(EditUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Analytics.logChangeGender();

        profile.genderText.setText("Female");
    }
}
