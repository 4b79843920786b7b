/*
 * Opens the country picker inside the profile editor. It retitles the action bar, swaps the main
 * scroller for the countries layout, hides save and cancel, and refreshes the country adapter.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.view.View;

import com.evmevel.R;

class LocationClickListener
    implements android.view.View.OnClickListener
{

    LocationClickListener(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void onClick(View view)
    {
        profile.getActionBarView().setTitle(R.string.selectCountry);
        profile.scroller.setVisibility(View.GONE);
        profile.countriesLayout.setVisibility(View.VISIBLE);
        profile.saveButton.setVisibility(View.GONE);
        profile.cancelButton.setVisibility(View.GONE);
        ((Activity)profile.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
        profile.getCountryAdapter().notifyDataSetChanged();
        // The country spinner is hidden and the region spinner shown; RegionClickListener hides
        // the region spinner again when its list opens.
        profile.countriesProgress.setVisibility(View.GONE);
        profile.regionsProgress.setVisibility(View.VISIBLE);
    }

    final EditUserProfile profile;
}
