/*
 * Shows a profile-updated alert whose button is handled by an ExitDialogClickListener, then hides
 * the profile's progress bar.
 */
package com.evmevel.activity;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.R;
import com.evmevel.util.AlertHelper;

class ProfileUpdatedRunnable implements Runnable {
    final SaveProfileRunnable activity;

    ProfileUpdatedRunnable(SaveProfileRunnable activity) {
        this.activity = activity;
    }

    public void run() {
        // Both the alert and the progress bar belong to the profile held by the save runnable.
        AlertDialog dlg = AlertHelper.createAlertDialog(activity.profile, R.string.editProfile, R.string.yourProfileWasUpdated, new ExitDialogClickListener(this));
        dlg.show();
        activity.profile.progressBar.setVisibility(View.GONE);
    }
}
