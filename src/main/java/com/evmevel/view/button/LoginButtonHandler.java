/*
 * Callback for a LoginButton. The no-argument a() switches the button to its logout image, then
 * passes the button's helper and context to b.a. a(String) does nothing.
 */
package com.evmevel.view.button;

import com.a.a.e;
import com.a.a.j;

class LoginButtonHandler implements e, j {

    final LoginButton button;

    LoginButtonHandler(LoginButton button) {
        this.button = button;
    }

    @Override
    public void a() {
        button.setImageResource(button.logoutDrawableResId);
        com.a.a.b.a(button.loginHelper, button.getContext());

    }

    @Override
    public void a(String s) {

    }
}
