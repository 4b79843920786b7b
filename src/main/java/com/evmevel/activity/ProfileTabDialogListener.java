/*
 * Dialog listener that, on whichever button it is attached to, makes the public profile screen
 * call exitPublicProfile.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

class ProfileTabDialogListener implements DialogInterface.OnClickListener {
    final ProfileTabPublic profile;

    ProfileTabDialogListener(ProfileTabPublic profileTabPublic) {
        profile = profileTabPublic;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        profile.exitPublicProfile();
    }
}
