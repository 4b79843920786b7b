package com.evmevel.activity.auth;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class Register$14
    implements android.view.View.OnKeyListener
{

    private final EditText text;
    final Register register;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Action 0 is ACTION_DOWN, and keys 23 and 66 are D-pad centre and Enter. Only those
        // submit, after hiding the keyboard. Everything else returns false.
        if(event.getAction() == 0)
            switch(keyCode)
            {
            default:
                break;

            case 23: // '\027'
            case 66: // 'B'
                InputMethodManager imm = (InputMethodManager)register.getSystemService("input_method");
                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
                register.onSubmit();
                return true;
            }
        return false;
    }

    Register$14(Register register, EditText editText)
    {
        this.register = register;
        text = editText;
    }
}
