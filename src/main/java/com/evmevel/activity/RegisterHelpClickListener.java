/*
 * Any click on the attached view shows Register's help through showHelp.
 */
package com.evmevel.activity;

import android.view.View;

class RegisterHelpClickListener implements View.OnClickListener {
    final Register register;

    RegisterHelpClickListener(Register register) {
      this.register = register;
    }

    public void onClick(View v) {
      register.showHelp();
    }
  }
