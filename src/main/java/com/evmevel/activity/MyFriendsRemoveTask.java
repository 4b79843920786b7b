/*
 * Result hook for the friends screen. onPostExecute casts the task result to ServiceResult and
 * logs a removed friend only on success. It then reloads the full friends list on success and
 * failure alike.
 */
package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchPreviewTask;

class MyFriendsRemoveTask extends FetchPreviewTask
{

    MyFriendsRemoveTask(MyFriendsActivity myfriendsactivity, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        activity = myfriendsactivity;
    }

    protected void onPostExecute(Object obj)
    {
        onRemoveFriendResult((ServiceResult)obj);
    }

    protected void onRemoveFriendResult(ServiceResult serviceresult)
    {
        if(serviceresult.isSuccess())
            Analytics.logRemoveFriend();
        activity.loadAllFriends();
    }

    final MyFriendsActivity activity;
}
