/*
 * Sends an invite through FriendService on a background thread and, if it succeeds, logs an
 * analytics event for the channel used.
 */
package com.evmevel.tasks;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendService;

public class ActionTask
        extends BaseServiceTask
{
    public ActionTask(CallbackReceiver service)
    {
        super(service);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
        // String, so callers must pass only strings.
        return this.shareVia(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    protected Boolean shareVia(String... params)
    {
        FriendService activation;
        String via;
        String token;
        Boolean result;

        activation = new FriendService();
        // params[0] is the channel and params[1] is the token passed to inviteFriend, so both are
        // required.
        via = params[0];
        token = params[1];
        result = activation.inviteFriend(this.service, via, token);

        // Analytics are logged only on success and only for the four channel names below; any
        // other channel still gets its invite but is not logged.
        if (result)
        {
            if (via.equals("facebook")) { Analytics.logInvitePotentialFacebook(); }
            else if (via.equals("twitter")) { Analytics.logInvitePotentialTwitter(); }
            else if (via.equals("sms")) { Analytics.logInvitePotentialSms(); }
            else if (via.equals("email")) { Analytics.logInvitePotentialEmail(); }
        }

        return result;
    }
}
