/*
 * Treats Enter or the D-pad center key on the input field as a submit: on key down it hides the
 * soft keyboard for that field, then calls Register.handleEnterKey.
 */
package com.evmevel.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class RegisterEnterKeyListener implements View.OnKeyListener {
  final Register r;
  final EditText input;
  
  RegisterEnterKeyListener(Register r, EditText input) {
    this.r = r;
    this.input =input;
  }

  public boolean onKey(View v, int keyCode, android.view.KeyEvent rawEvent) {
    if(rawEvent.getAction() == KeyEvent.ACTION_DOWN) {
      switch(keyCode) {
      
        case  KeyEvent.KEYCODE_DPAD_CENTER :
        case KeyEvent.KEYCODE_ENTER:
          InputMethodManager imm = (InputMethodManager) r.getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
          r.handleEnterKey();
          // Returning true consumes the key down; other keys and key up events return false, so
          // the field still handles them normally.
          return true;
        default: return false;
      }
    }
    return false;
  }
}
