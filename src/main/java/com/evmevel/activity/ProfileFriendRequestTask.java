/*
 * Finishes a friend request sent from a public profile. When the task posts its result, it hides
 * the progress indicator, shows a confirmation toast and logs the add. These three steps run for
 * every result the task delivers.
 */
package com.evmevel.activity;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchDetailTask;

class ProfileFriendRequestTask extends FetchDetailTask
{

    ProfileFriendRequestTask(ProfileTabPublic profiletabpublic, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        profile = profiletabpublic;
    }

    protected void onPostExecute(Object obj)
    {
        onFriendRequestResult((ServiceResult)obj);
    }

    protected void onFriendRequestResult(ServiceResult serviceresult)
    {
        profile.showProgress(false);
        profile.showToast(R.string.friendRequestHasBeenSubmitted);
        Analytics.logAddFriend();
    }

    final ProfileTabPublic profile;
}
