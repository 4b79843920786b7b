/*
 * Opens the region picker in the profile editor, but only once a country is chosen. If the country
 * text is empty, it shows the country-required alert and returns. Otherwise it retitles the bar,
 * swaps the scroller for the states layout, hides save and cancel, refreshes the state adapter and
 * hides the region spinner.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.view.View;

import com.evmevel.R;

class RegionClickListener
    implements android.view.View.OnClickListener
{

    RegionClickListener(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void onClick(View view)
    {
        if("".equals(profile.countryText.getText().toString()))
        {
            profile.showCountryRequiredAlert();
            return;
        } else
        {
            profile.getActionBarView().setTitle(R.string.selectRegion);
            profile.scroller.setVisibility(View.GONE);
            profile.statesLayout.setVisibility(View.VISIBLE);
            profile.saveButton.setVisibility(View.GONE);
            profile.cancelButton.setVisibility(View.GONE);
            ((Activity)profile.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
            profile.getStateAdapter().notifyDataSetChanged();
            profile.regionsProgress.setVisibility(View.GONE);
            return;
        }
    }

    final EditUserProfile profile;
}
