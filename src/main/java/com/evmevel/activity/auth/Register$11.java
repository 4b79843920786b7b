package com.evmevel.activity.auth;

import android.view.View;

/**
 * Photo button listener that hands off to Register.choosePhoto.
 */
class Register$11
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        register.choosePhoto();
    }

    Register$11(Register register)
    {
        this.register = register;
    }
}
