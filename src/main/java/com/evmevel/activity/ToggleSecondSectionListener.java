/*
 * Click handler that shows or hides the gender selector on the profile editor, with an up arrow
 * while it is open and a down arrow once it is closed.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;

class ToggleSecondSectionListener
    implements android.view.View.OnClickListener
{

    ToggleSecondSectionListener(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void onClick(View view)
    {
        // 8 is the value of View.GONE, so this is the same check the relationship toggle makes.
        if(profile.selectGenderLayout.getVisibility() == 8)
        {
            profile.selectGenderLayout.setVisibility(View.VISIBLE);
            profile.genderImage.setImageResource(R.drawable.arrow_up);
            return;
        } else
        {
            profile.selectGenderLayout.setVisibility(View.GONE);
            profile.genderImage.setImageResource(R.drawable.arrow_down);
            return;
        }
    }

    final EditUserProfile profile;
}
