package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchCommentsTask;

/**
 * Accepts the checked friend requests, then clears the checks and reloads the requests.
 */
class MyFriendsLoadTask2 extends FetchCommentsTask
{

    MyFriendsLoadTask2(MyFriendsActivity myfriendsactivity, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        activity = myfriendsactivity;
    }

    protected void onPostExecute(Object obj)
    {
        ServiceResult serviceresult = (ServiceResult)obj;
        if(serviceresult.isSuccess())
            Analytics.logConfirmFriendNumber();
        activity.confirmFriendsAdapter.clearChecked();
        activity.loadConfirmFriends();
    }

    final MyFriendsActivity activity;
}
