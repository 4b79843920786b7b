package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;

/**
 * Click handler that shows or hides the relationship selector on the profile editor, with an up
 * arrow while it is open and a down arrow once it is closed.
 */
class ToggleFirstSectionListener implements android.view.View.OnClickListener  {

@Override
public void onClick(View v) {
	// Any state other than GONE, including INVISIBLE, counts as open, so the next click collapses
	// it.
	if (profile.selectRelationLayout.getVisibility() == View.GONE)
	{
		profile.selectRelationLayout.setVisibility(View.VISIBLE);
		profile.relationImage.setImageResource(R.drawable.arrow_up);
	}
	else
	{
		profile.selectRelationLayout.setVisibility(View.GONE);
		profile.relationImage.setImageResource(R.drawable.arrow_down);
	}
}

	ToggleFirstSectionListener(EditUserProfile edituserprofile) {
		profile = edituserprofile;
	}

	final EditUserProfile profile;
}
