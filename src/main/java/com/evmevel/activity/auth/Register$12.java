package com.evmevel.activity.auth;

import android.view.View;

/**
 * Submit button listener that runs the same path as Enter.
 */
class Register$12
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        register.onSubmit();
    }

    Register$12(Register register)
    {
        this.register = register;
    }
}
