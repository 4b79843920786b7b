package com.evmevel.activity.auth;

import android.view.View;

/**
 * Facebook button listener that starts the Facebook login.
 */
class Register$15
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        register.loginWithFacebook();
    }

    Register$15(Register register)
    {
        this.register = register;
    }
}
