/*
 * Navigation bar item that draws a checkable Register button with its own selector background and
 * opens registration on the held Auth screen when tapped.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.button.CheckableButton;

class AuthRegisterNavItem implements NavBarItem {

   final Auth auth;

   AuthRegisterNavItem(Auth impl) {
      auth = impl;
   }

   @Override
   public void onItemClick(View view) {
        // The clicked view is not read; every tap goes straight to the Auth screen.
        auth.openRegistration();
   }

   @Override
   public View createView() {
      Button button = new CheckableButton(auth);
      button.setBackgroundResource(R.drawable.nav_register_sel);
      button.setText(R.string.register);
      return button;
   }

}
