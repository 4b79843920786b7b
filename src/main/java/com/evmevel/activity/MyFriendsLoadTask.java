/*
 * Result hook for the friends screen. onPostExecute casts the task result to ServiceResult and
 * logs a removed friend request only on success. It then reloads the confirm-friends list whether
 * or not the call succeeded.
 */
package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchRelatedTask;

class MyFriendsLoadTask extends FetchRelatedTask
{

    MyFriendsLoadTask(MyFriendsActivity myfriendsactivity, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        activity = myfriendsactivity;
    }

    protected void onPostExecute(Object obj)
    {
        onMyFriendsResult((ServiceResult)obj);
    }

    protected void onMyFriendsResult(ServiceResult serviceresult)
    {
        if(serviceresult.isSuccess())
            Analytics.logRemoveFriendRequest();
        activity.loadConfirmFriends();
    }

    final MyFriendsActivity activity;
}
