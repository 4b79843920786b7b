/*
 * Click listener that shows or hides the note panel on each click, pointing the arrow icon up
 * while the panel is open and down while it is hidden.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;

class EditProfileToggleListener implements View.OnClickListener {
    final EditUserProfile profile;

    EditProfileToggleListener(EditUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // Any state other than GONE, including INVISIBLE, counts as open and is collapsed.
        if (profile.noteLayout.getVisibility() == View.GONE) {
            profile.noteLayout.setVisibility(View.VISIBLE);
            profile.noteImage.setImageResource(R.drawable.arrow_up);
        } else {
            profile.noteLayout.setVisibility(View.GONE);
            profile.noteImage.setImageResource(R.drawable.arrow_down);
        }
    }
}
