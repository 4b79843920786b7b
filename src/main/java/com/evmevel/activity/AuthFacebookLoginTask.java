/*
 * Completes a Facebook sign-in. On status 200 it logs the sign-in, flagging whether the account is
 * new, and calls finishAndOpenMain. On any other status it hides the progress bar and shows an
 * error alert.
 */
package com.evmevel.activity;

import android.util.Log;
import android.view.View;

import com.evmevel.analytics.Analytics;
import com.evmevel.model.OpenToken;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.tasks.FacebookApiTask;
import com.evmevel.util.AlertHelper;

class AuthFacebookLoginTask extends FacebookApiTask {
    final Auth auth;

    AuthFacebookLoginTask(Auth auth, CallbackReceiver receiver) {
        super(receiver);

        this.auth = auth;
    }

    @Override
    protected void onPostExecute(Object req) {
        handleFacebookResult((ServiceObjectResult) req);
    }

    protected void handleFacebookResult(ServiceObjectResult result) {
        if (result.getStatus() == 200) {
            // A 200 result must carry an OpenToken as its data, or this cast fails.
            Analytics.logFacebookSignIn(((OpenToken) result.getData()).isNewUser(), 
                    auth.getApplicationContext());
            auth.finishAndOpenMain();
        } else {
            auth.progressBar.setVisibility(View.GONE);
            // The alert shows the server's message when metadata is present, and a fixed text
            // otherwise.
            if (result != null && result.getMetadata() != null) {
                Log.d(AuthLoginTask.TAG, result.getMetadata().getType());
                AlertHelper.createAlertDialog(auth, "Error",
                        result.getMetadata().getMessage()).show();
            } else {
                AlertHelper.createAlertDialog(auth, "Error",
                        "There was a problem connecting to FaceBook.").show();
            }
        }
    }
}
