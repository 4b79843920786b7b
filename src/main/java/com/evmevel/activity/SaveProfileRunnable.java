/*
 * Saves the edited profile through UserService. The bio comes from the screen's user, country and
 * region come from the adapters' static fields, and the rest comes from the screen's inputs and
 * stored values. After the update call returns, ProfileUpdatedRunnable is posted to the UI thread.
 */
package com.evmevel.activity;

import android.util.Log;

import com.evmevel.adapter.CountryAdapter;
import com.evmevel.adapter.RegionAdapter;
import com.evmevel.service.UserService;

class SaveProfileRunnable
    implements Runnable
{

    SaveProfileRunnable(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void run()
    {
        UserService userService = new UserService();
        userService.updateProfile(profile.getHttpService(), profile.user.getBio(), CountryAdapter.defaultCountry, profile.dobInput.getText().toString(), profile.genderText.getText().toString(), profile.commentsValue, profile.friendQuestValue, profile.friendReqValue, profile.conversationsValue, RegionAdapter.selectedRegion, profile.relationshipStatus);
        Log.d("Save profile", "Profile Saved");
        profile.runOnUiThread(new ProfileUpdatedRunnable(this));
    }

    final EditUserProfile profile;
}
