/*
 * Click handler that toggles the bio between collapsed and expanded and swaps the arrow icon to
 * match.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.ImageView;

import com.evmevel.R;

class ProfileBioExpandClickListener implements View.OnClickListener {

	ProfileBioExpandClickListener(ProfileTabFragment fragment, ImageView image) {
		this.fragment = fragment;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// A max of 100 lines marks the expanded state; any other value, such as 3, expands to 100
		// lines and shows the up arrow.
		if (100 == this.fragment.bioView.getMaxLines()) {
			this.fragment.bioView.setMaxLines(3);
			this.image.setImageResource(R.drawable.arrow_expand_bio_down);
		} else {
			this.fragment.bioView.setMaxLines(100);
			this.image.setImageResource(R.drawable.arrow_expand_bio_up);
		}
	}

	final ImageView image;
	final ProfileTabFragment fragment;
}
