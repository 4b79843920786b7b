/*
 * Reports the current-user check back to the splash screen. The task result is cast to
 * ServiceResult, and isSuccess decides whether onCheckSuccess or onCheckFailure is called.
 */
package com.evmevel.activity;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchCurrentUserTask;

class SplashCheckTask extends FetchCurrentUserTask
{

    SplashCheckTask(Splash splash1, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        splash = splash1;
    }

    protected void onPostExecute(Object obj)
    {
        handleResult((ServiceResult)obj);
    }

    protected void handleResult(ServiceResult result)
    {
        if(result.isSuccess())
            splash.onCheckSuccess();
        else
            splash.onCheckFailure();
    }

    final Splash splash;
}
