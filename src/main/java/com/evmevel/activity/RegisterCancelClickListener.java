/*
 * Any click on the attached view hands control to Register.cancel.
 */
package com.evmevel.activity;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {
    final Register register;

    RegisterCancelClickListener(Register register) {
      this.register = register;
    }

    public void onClick(View v) {
      register.cancel();
    }
  }
