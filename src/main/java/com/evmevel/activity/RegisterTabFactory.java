/*
 * Nav bar item for the register screen. createView builds a checkable button with the
 * existing-user background and the sign-in label. Clicking the item shows the login form through
 * showLogin.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.button.CheckableButton;

class RegisterTabFactory
    implements NavBarItem
{

    RegisterTabFactory(Register register1)
    {
        register = register1;
    }

    @Override
    public void onItemClick(View view)
    {
        register.showLogin();
    }

    @Override
    public View createView()
    {
        CheckableButton button = new CheckableButton(register);
        button.setBackgroundResource(R.drawable.nav_existing_user_sel);
        button.setText(R.string.signIn);
        return button;
    }

    final Register register;
}
