/*
 * Checks the form first and then the password, and creates the account only when both checks
 * return null.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.util.AlertHelper;

class RegisterValidateClickListener implements View.OnClickListener {
    final Register register;

    RegisterValidateClickListener(Register register) {
      this.register = register;
    }

    public void onClick(View v) {
      String errors = register.validateForm();
      if (errors == null) {
        errors = register.validatePassword();
        if (errors == null) {
          register.createAccount();
          return;
        }
      }
      // The first non-null error is the one shown, so a form error hides any password error until
      // it is fixed.
      AlertHelper.createAlertDialog(register, "Form validation error", errors).show();
    }
  }
