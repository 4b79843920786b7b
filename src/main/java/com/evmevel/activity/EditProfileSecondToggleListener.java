/*
 * Click listener that shows or hides the thumbnail selection panel on each click. The arrow icon
 * points up while the panel is open and down while it is hidden.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;

class EditProfileSecondToggleListener implements View.OnClickListener {
    final EditUserProfile profile;

    EditProfileSecondToggleListener(EditUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        // Any state other than GONE, including INVISIBLE, counts as open and is collapsed.
        if (profile.selectThumbLayout.getVisibility() == View.GONE) {
            profile.selectThumbLayout.setVisibility(View.VISIBLE);
            profile.thumbImage.setImageResource(R.drawable.arrow_up);
        } else {
            profile.selectThumbLayout.setVisibility(View.GONE);
            profile.thumbImage.setImageResource(R.drawable.arrow_down);
        }
    }
}
