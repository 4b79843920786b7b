package com.evmevel.activity.auth;

import android.view.View;

/**
 * Action on a validation error dialog that hands back to Register.
 */
class Register$4$1
    implements android.view.View.OnClickListener
{

    final Register$4 listener;

    @Override
    public void onClick(View v)
    {
        listener.register.handleValidationErrorAction();
    }

    Register$4$1(Register$4 listener)
    {
        this.listener = listener;
    }
}
