/*
 * Task that unlinks the Facebook account from the profile editor. Its result first goes to the
 * superclass's onPostExecute. Only on success does it call com.a.a.b.c with the profile, log the
 * account out, set the linked label to unlinked and log the event.
 */
package com.evmevel.activity;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchTokenTask;

class UnlinkFacebookConfirmListener extends FetchTokenTask
{

    UnlinkFacebookConfirmListener(FacebookLinkDialogListener facebooklinkdialoglistener, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        listener = facebooklinkdialoglistener;
    }

    protected void onPostExecute(Object obj)
    {
        onUnlinkResult((ServiceResult)obj);
    }

    protected void onUnlinkResult(ServiceResult serviceresult)
    {
        super.onPostExecute(serviceresult);
        if(serviceresult.isSuccess())
        {
            com.a.a.b.c(listener.profile);
            listener.account.logout(listener.profile);
            listener.profile.facebookLinkedText.setText(R.string.unlinked);
            Analytics.logUnlinkFacebook();
        }
    }

    final FacebookLinkDialogListener listener;
}
