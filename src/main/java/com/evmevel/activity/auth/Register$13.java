package com.evmevel.activity.auth;

import android.view.View;

/**
 * Terms link listener that opens the terms.
 */
class Register$13
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        register.openTerms();
    }

    Register$13(Register register)
    {
        this.register = register;
    }
}
