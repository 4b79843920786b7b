package com.evmevel.activity.auth;

import android.content.Context;

import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.task.TwitterSignInTask;

/**
 * Signs in to the app's service with Twitter credentials. It hides the progress dialog shown by
 * loginWithSession before passing the response on.
 */
class TwitterXAuthActivity$4 extends TwitterSignInTask {
    final TwitterXAuthActivity activity;
    private final String userId;
    private final String twitterId;

    TwitterXAuthActivity$4(TwitterXAuthActivity activity, Context context, String userId, String twitterId) {
        super(context);
        this.activity = activity;
        this.userId = userId;
        this.twitterId = twitterId;
    }

    @Override
    protected void onPostExecute(Object object) {
        // The result must be a WebServiceResponseUser; any other type fails this cast.
        WebServiceResponseUser response = (WebServiceResponseUser) object;
        deliverResult(response);
    }

    protected void deliverResult(WebServiceResponseUser response) {

        if (activity.progressDialog != null) {
            activity.progressDialog.hide();
        }

        activity.handleLoginResponse(userId, twitterId, response);
    }
}
