/*
 * An image button that holds login and logout drawable ids, a helper of type h and a handler built
 * around this button. The handler reads the logout id and the helper directly, which is why both
 * are package-private. The constructors add nothing beyond the superclass.
 */
package com.evmevel.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.a.a.h;
import com.evmevel.R;

public class LoginButton extends ImageButton {

    private LoginButtonHandler listener = new LoginButtonHandler(this);

    h loginHelper;
    int logoutDrawableResId = R.drawable.logout_button;
    private int loginDrawableResId = R.drawable.button_login_facebook;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
