/*
 * Supplies the cancel button for the edit-profile nav bar and routes its clicks to the profile's
 * handleBack.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;

class EditProfileNavListener implements NavBarItem {
    final EditUserProfile profile;

    EditProfileNavListener(EditUserProfile activity) {
        this.profile = activity;
    }

    public Button createView() {
        // Each call builds a new button and stores it on the profile, replacing any earlier one.
        profile.cancelButton = new Button(profile);
        profile.cancelButton.setBackgroundResource(R.drawable.nav_cancel_button);
        profile.cancelButton.setText(R.string.cancel);

        return profile.cancelButton;
    }

    public void onItemClick(View button) {
        profile.handleBack();
    }
}
