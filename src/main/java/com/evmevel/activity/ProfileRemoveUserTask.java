/*
 * Finishes removing a user from a public profile. For every result it hides progress, shows the
 * user-removed toast and logs a friend removal, without reading whether the call succeeded.
 */
package com.evmevel.activity;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchPreviewTask;

class ProfileRemoveUserTask extends FetchPreviewTask
{

    ProfileRemoveUserTask(ProfileTabPublic profiletabpublic, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        profile = profiletabpublic;
    }

    protected void onPostExecute(Object obj)
    {
        onRemoveUserResult((ServiceResult)obj);
    }

    protected void onRemoveUserResult(ServiceResult serviceresult)
    {
        profile.showProgress(false);
        profile.showToast(R.string.userHasBeenRemoved);
        Analytics.logRemoveFriend();
    }

    final ProfileTabPublic profile;
}
