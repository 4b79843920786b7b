/*
 * Completes a Facebook sign-in for Register. Status 200 logs a Facebook sign-in with whether the
 * account is new and calls onSignedIn, while 403 logs the error type and shows the server's
 * message in an alert.
 */
package com.evmevel.activity;

import android.util.Log;

import com.evmevel.util.AlertHelper;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.tasks.FacebookApiTask;

class RegisterAccountTask extends FacebookApiTask {
    final Register register;

    RegisterAccountTask(Register register, CallbackReceiver c) {
      super(c);
      this.register = register;
    }

    @Override
    protected void onPostExecute(Object data) {
      handleResult((ServiceObjectResult) data);
    }

    protected void handleResult(ServiceObjectResult result) {
      // The base class handles the result before the status is checked; statuses other than 200
      // and 403 get no further action here.
      super.onPostExecute(result);
      if (result.getStatus() == 200) {
        Analytics.logFacebookSignIn(result.getData().isNewUser().booleanValue(), register.getApplicationContext());
        register.onSignedIn();
      } else if (result.getStatus() == 403) {
        Log.d("Register error", result.getMetadata().getType());
        AlertHelper.createAlertDialog(register, "Error", result.getMetadata().getMessage()).show();
      }
    }
  }
