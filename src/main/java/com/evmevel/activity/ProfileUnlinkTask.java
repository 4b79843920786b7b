/*
 * Completes a Twitter unlink: after the token task finishes, a successful result clears the stored
 * token, shows the unlinked label and logs an analytics event.
 */
package com.evmevel.activity;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.tasks.FetchTokenTask;

class ProfileUnlinkTask extends FetchTokenTask {
    final TwitterLinkDialogListener activity;

    ProfileUnlinkTask(TwitterLinkDialogListener activity, CallbackReceiver callbackHandler) {
        super(callbackHandler);
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object o) {
        onUnlinkResult((ServiceResult) o);
    }

    protected void onUnlinkResult(ServiceResult result) {
        // Base handling runs first for every result; on failure the steps below are skipped and
        // the token and label stay as they were.
        super.onPostExecute(result);

        if(result.isSuccess()) {
            TwitterPrefs.clearToken(activity.profile);
            activity.profile.twitterLinkedText.setText(R.string.unlinked);
            Analytics.logUnlinkTwitter();
        }
    }
}
