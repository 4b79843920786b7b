package com.evmevel.activity.auth;

import android.view.View;

/**
 * Twitter button listener that starts the Twitter login.
 */
class Register$16
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        register.loginWithTwitter();
    }

    Register$16(Register register)
    {
        this.register = register;
    }
}
