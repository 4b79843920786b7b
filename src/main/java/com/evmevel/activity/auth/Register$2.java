package com.evmevel.activity.auth;

import android.view.View;

/**
 * Back button listener that returns to the previous page.
 */
class Register$2
    implements android.view.View.OnClickListener
{

    final Register register;

    @Override
    public void onClick(View v)
    {
        register.showPreviousPage();
    }

    Register$2(Register register)
    {
        this.register = register;
    }
}
