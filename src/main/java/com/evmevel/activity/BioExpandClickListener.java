/*
 * Toggles the profile biography text between collapsed and expanded on each click, swapping the
 * arrow icon to match.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.ImageView;

import com.evmevel.R;

class BioExpandClickListener implements View.OnClickListener {
    final ProfileTab profileTab;
    final ImageView arrow;

    BioExpandClickListener(ProfileTab profileTab, ImageView arrow) {
      this.profileTab = profileTab;
      this.arrow = arrow;
    }

    public void onClick(View v) {
      // The max-lines setting is the state: 100 means expanded, so a click collapses to 3 lines;
      // any other value, including the starting one, expands to 100.
      if (100 == profileTab.biodataText.getMaxLinesSetting() ) {
        profileTab.biodataText.setMaxLines(3);
        arrow.setImageResource(R.drawable.arrow_expand_bio_down);
      } else {
        profileTab.biodataText.setMaxLines(100);
        arrow.setImageResource(R.drawable.arrow_expand_bio_up);
      }
    }
  }
