/*
 * Navigation-bar item for the register screen. createView builds a checkable button with the next
 * background and the create-account label, and tapping the item calls register.next().
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.button.CheckableButton;

class RegisterNavButtonFactory implements NavBarItem {
    final Register register;

    RegisterNavButtonFactory(Register register) {
        this.register = register;
    }
    @Override
    public void onItemClick(View view) {
        register.next();
    }

    @Override
    public View createView() {
        Button button = new CheckableButton(register);
        button.setBackgroundResource(R.drawable.nav_next_sel);
        button.setText(R.string.createAccount);

        return button;
    }
}
