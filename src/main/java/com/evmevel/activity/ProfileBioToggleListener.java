/*
 * Toggles the bio text between collapsed and expanded on click and flips the arrow image to match.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.ImageView;

import com.evmevel.R;

class ProfileBioToggleListener implements View.OnClickListener {
    final ProfileTabPublic tab;
    final ImageView arrow;

    ProfileBioToggleListener(ProfileTabPublic tab, ImageView arrow) {
        this.tab = tab;
        this.arrow = arrow;
    }

    public void onClick(View v) {
        // A setting of exactly 100 collapses the text to 3 lines with a down arrow; any other
        // value, such as 3, expands it to 100 lines with an up arrow.
        if(tab.bioView.getMaxLinesSetting() == 100) {
            tab.bioView.setMaxLines(3);
            arrow.setImageResource(R.drawable.arrow_expand_bio_down);
        } else {
            tab.bioView.setMaxLines(100);
            arrow.setImageResource(R.drawable.arrow_expand_bio_up);
        }
    }
}
