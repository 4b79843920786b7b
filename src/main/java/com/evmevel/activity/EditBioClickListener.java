/*
 * Switches the profile editor into bio editing. The main scroller is hidden, the bio panel is
 * shown, the save button gets the done background, and the keyboard is forced open on the bio
 * field.
 */
package com.evmevel.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;

class EditBioClickListener
    implements android.view.View.OnClickListener
{

    EditBioClickListener(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void onClick(View view)
    {
        // Logged only when entering bio mode, so taps while already editing are not counted again.
        if(!profile.editingBio)
            Analytics.logBioTextClick();
        profile.editingBio = true;
        profile.getActionBarView().setTitle(R.string.editBio);
        profile.scroller.setVisibility(View.GONE);
        profile.editBioLayout.setVisibility(View.VISIBLE);
        profile.saveButton.setBackgroundResource(R.drawable.nav_done);
        profile.bioInput.requestFocus();
        ((InputMethodManager)profile.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(profile.bioInput, InputMethodManager.SHOW_FORCED);
    }

    final EditUserProfile profile;
}
