package com.evmevel.activity.auth;

import android.content.Context;

import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.task.WebServiceTask2;
import com.evmevel.util.AlertHelper;

class Register$5 extends WebServiceTask2
{

    final Register register;

    @Override
    protected void onPostExecute(Object result)
    {
        onFacebookLoginResult((WebServiceResponseUser)result);
    }

    protected void onFacebookLoginResult(WebServiceResponseUser ws3)
    {
        super.onPostExecute(ws3);
        // Only status 200 counts as success here, not isAuthenticated().
        if(ws3.getStatusCode() == 200)
        {
            Analytics.trackSocialLogin(ws3.getUser().getUserId(), register.getApplicationContext());
            AppSession.refresh();
            register.completeSignIn(ws3.getInviteFlow(), ws3.getInitialQuestion());
        } else
        if(ws3.getStatusCode() == 403)
        {
            String message = "The information entered did not match, please use your Facebook username and password.";
            if(ws3 != null && ws3.getSettings() != null)
                message = ws3.getSettings().getMessage();
            AlertHelper.showMessage(register, message);
        } else
        {
            AlertHelper.createAlertDialog(register, register.getString(R.string.alertErrorTitle), register.getString(R.string.alertTryAgainMessage)).show();
        }
        // The progress dialog is dismissed after every outcome, if one exists.
        if(register.progressDialog != null)
            register.progressDialog.dismiss();
    }

    Register$5(Register register, Context context)
    {
        super(context);
        this.register = register;
    }
}
