package com.evmevel.activity;

import com.common.dialog.AlertUtil;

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
        AlertUtil.showAlert(register, "Authorization Failure", "Login Failed");
      }
    };
  }
