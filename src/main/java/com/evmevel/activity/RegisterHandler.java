/*
 * Message code 1 means authorization succeeded and calls Register.onAuthorized; any other code
 * shows a Login Failed alert.
 */
package com.evmevel.activity;

import com.evmevel.util.AlertHelper;

class RegisterHandler extends android.os.Handler {
    final Register register;

    RegisterHandler(Register register) {
      this.register = register;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
      if (1 == msg.what) {
        register.onAuthorized();
      } else {
        AlertHelper.createAlertDialog(register, "Authorization Failure", "Login Failed").show();
      }
    };
  }
