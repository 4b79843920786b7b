/*
 * Any click on the attached view starts Register.submit, whichever view it is.
 */
package com.evmevel.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final Register register;

    RegisterSubmitClickListener(Register register) {
      this.register = register;
    }

    public void onClick(View v) {
      register.submit();
    }
  }
