/*
 * Handles the result of an app sign-in request. Success logs the sign-in and calls
 * finishAndOpenMain. Status 403 may show the server's message, and other failures show nothing.
 */
package com.evmevel.activity;

import android.util.Log;
import android.view.View;

import com.evmevel.ResponseMeta;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.OpenToken;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.tasks.ApiTask;
import com.evmevel.util.AlertHelper;

class AuthLoginTask extends ApiTask {
    /**
     * This log tag is also used by the Facebook login task.
     */
    static final String TAG = "Login error";
    final Auth auth;

    AuthLoginTask(Auth auth, CallbackReceiver receiver) {
        super(receiver);

        this.auth = auth;
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLoginResult((ServiceObjectResult<OpenToken>) result);
    }

    protected void handleLoginResult(ServiceObjectResult<OpenToken> result) {
        // The progress bar is hidden first, so it goes away on every outcome.
        auth.progressBar.setVisibility(View.GONE);

        if (result.isSuccess()) {
            Analytics.logEvmeVelSignIn(false, auth.getApplicationContext());

            auth.finishAndOpenMain();
        } else if (403 == result.getStatus()) {
            ResponseMeta meta = result.getMetadata();
            // When metadata is missing, type and message fall back to empty strings, so the code
            // below never dereferences null.
            boolean temp = (meta != null);
            
            String type = temp ? meta.getType() : "";
            String message = temp ? meta.getMessage() : "";

            if (!"user_disabled".equals(type)) {
                // a disabled user should not be prompted
                Log.d(TAG, type);

                AlertHelper.showMessage(auth, message);
            }
        }
    }
}
