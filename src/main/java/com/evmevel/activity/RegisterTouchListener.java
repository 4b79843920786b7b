/*
 * Shows dialog 0 on the register screen for every touch event, then returns false so the view
 * still handles the touch.
 */
package com.evmevel.activity;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchListener implements View.OnTouchListener {
    final Register register;

    RegisterTouchListener(Register register) {
        this.register = register;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        register.showDialog(0);
        return false;
    }
}
