package com.evmevel.activity.auth;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmevel.util.AlertHelper;
import com.evmevel.util.DialogUtils;

class Register$4
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        InputMethodManager imm = (InputMethodManager)register.getSystemService("input_method");
        imm.hideSoftInputFromWindow(register.formView.getWindowToken(), 0);
        // -1 means a step passed. Any other value is a string resource id to show. The first step
        // is skipped when skipFirstValidation is set, but the second always runs before
        // submitting.
        int msg = -1;
        if(!register.skipFirstValidation)
            msg = register.validateFirstStep();
        if(-1 == msg)
        {
            msg = register.validateSecondStep();
            if(-1 == msg)
            {
                register.submitRegistration();
                return;
            }
        }
        if(register.linkErrorToAction)
            DialogUtils.showMessage(register, msg, new Register$4$1(this));
        else
            AlertHelper.showMessage(register, msg);
    }

    Register$4(Register register)
    {
        this.register = register;
    }
}
