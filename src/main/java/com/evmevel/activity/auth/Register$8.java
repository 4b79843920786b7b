package com.evmevel.activity.auth;

import android.content.DialogInterface;

class Register$8
    implements android.content.DialogInterface.OnClickListener
{

    final Register register;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Every button of the dialog confirms; which is ignored.
        register.onDialogConfirmed();
    }

    Register$8(Register register)
    {
        this.register = register;
    }
}
