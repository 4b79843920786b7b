/*
 * Navigation-bar item for the login screen. It builds a checkable sign-in button with the done
 * background, and a tap on the item attempts the login.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.button.CheckableButton;

class AuthNavButtonFactory implements NavBarItem {
    final Auth auth;

    AuthNavButtonFactory(Auth auth) {
        this.auth = auth;
    }
    @Override
    public void onItemClick(View view) {
        auth.attemptLogin();
    }

    @Override
    public View createView() {
        Button button = new CheckableButton(auth);
        button.setBackgroundResource(R.drawable.nav_done_sel);
        button.setText(R.string.signIn);

        return button;
    }
}
