/*
 * Completes a profile save for Register. Status 200 logs a sign-in with the new-user flag fixed to
 * true and calls onSignedIn, while 403 logs the error type and shows the server's message in an
 * alert.
 */
package com.evmevel.activity;

import android.util.Log;

import com.evmevel.util.AlertHelper;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.tasks.SaveProfileTask;

class RegisterTask extends SaveProfileTask {
    final Register register;

    RegisterTask(Register register, CallbackReceiver c) {
      super(c);
      this.register = register;
    }

    @Override
    protected void onPostExecute(Object data) {
      handleResult((ServiceObjectResult) data);
    }

    protected void handleResult(ServiceObjectResult result) {
      // Base handling runs before the status checks, and other statuses get no further action
      // here.
      super.onPostExecute(result);
      if (result.getStatus() == 200) {
        Analytics.logEvmeVelSignIn(true, register.getApplicationContext());
        register.onSignedIn();
      } else if (result.getStatus() == 403) {
        Log.d("Register error", result.getMetadata().getType());
        AlertHelper.createAlertDialog(register, "Error", result.getMetadata().getMessage()).show();
      }
    }
  }
