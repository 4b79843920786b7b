package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;
import com.evmevel.util.AlertHelper;

/*
 Checks whether this public user is a friend and if yes, initiates a new question, if not - displays a warning
 */
class ProfileTabClickListener implements View.OnClickListener {
    /**
     * isFriend is read on every click, so a status loaded after the listener was created still
     * applies.
     */
    final ProfileTabPublic profile;

    ProfileTabClickListener(ProfileTabPublic profileTabPublic) {
        profile = profileTabPublic;
    }

    @Override
    public void onClick(View view) {
        if (profile.isFriend) {
            profile.showDirectQuestion();
        } else {
            AlertHelper.showMessage(profile, R.string.youMustBeFriendsToSendDirectQuestion);
        }
    }
}
