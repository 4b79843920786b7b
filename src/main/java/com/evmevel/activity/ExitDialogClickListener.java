package com.evmevel.activity;

import android.content.DialogInterface;

import com.evmevel.analytics.Analytics;

/**
 * Confirmation button shown after the profile has been saved.
 */
class ExitDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    ExitDialogClickListener(ProfileUpdatedRunnable profileupdatedrunnable)
    {
        runnable = profileupdatedrunnable;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Analytics.logSaveProfileSettingsClick();
        // Follows the chain runnable, then its save runnable, then profile to close the edit profile
        // screen.
        runnable.activity.profile.finish();
    }

    final ProfileUpdatedRunnable runnable;
}
