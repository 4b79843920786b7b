package com.evmevel.activity.auth;

import android.content.Context;
import android.util.Log;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.push.PushRegistrar;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.task.RegistrationTask;
import com.evmevel.util.AlertHelper;

class Register$6 extends RegistrationTask
{

    final Register register;

    @Override
    protected void onPostExecute(Object result)
    {
        onRegistrationResult((WebServiceResponseUser)result);
    }

    protected void onRegistrationResult(WebServiceResponseUser ws3)
    {
        super.onPostExecute(ws3);
        // Success needs both isAuthenticated() and a non-null user.
        if(ws3.isAuthenticated() && ws3.getUser() != null)
        {
            Analytics.logEvmeVelSignIn(true, register.getApplicationContext());
            PushRegistrar.register((Context)register);
            InitialQuestion iq = ws3.getInitialQuestion();
            InviteFlow iflow = ws3.getInviteFlow();
            register.completeSignIn(iflow, iq);
        } else
        if(ws3.getStatusCode() == 403)
        {
            // This branch reads getSettings() unchecked, so every 403 must carry settings.
            Log.d("Register error", ws3.getSettings().getCode());
            AlertHelper.createAlertDialog(register, "", ws3.getSettings().getMessage()).show();
        } else
        {
            // Any other failure shows the generic error resource.
            AlertHelper.showMessage(register, R.string.error);
        }
        // The progress dialog is dismissed after every outcome, if one exists.
        if(register.progressDialog != null)
            register.progressDialog.dismiss();
    }

    Register$6(Register register, Context context)
    {
        super(context);
        this.register = register;
    }
}
