package com.evmevel.activity.auth;

import android.content.DialogInterface;

class Register$7
    implements android.content.DialogInterface.OnClickListener
{

    final Register register;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Moves the flipper forward one page, then reports the new current page.
        register.flipper.showNext();
        register.onPageChanged(register.getCurrentPage());
    }

    Register$7(Register register)
    {
        this.register = register;
    }
}
