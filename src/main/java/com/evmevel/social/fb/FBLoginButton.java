/*
 * Facebook LoginButton that sets its typeface in every constructor and its read permissions once
 * it has been inflated from XML.
 */
package com.evmevel.social.fb;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.LoginButton;
import com.evmevel.application.MyApplication;

public class FBLoginButton extends LoginButton {

    public FBLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setTypeFace is always passed true, so the alternate typeface from MyApplication is the
        // one applied.
        setTypeFace(true);
    }

    public FBLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setTypeFace(true);
    }

    public FBLoginButton(Context context) {
        super(context);
        setTypeFace(true);
    }

    @Override
    public void onFinishInflate () {
        super.onFinishInflate();
        // This runs only after XML inflation, so a button built in code with the one-argument
        // constructor does not get these permissions here.
        setReadPermissions(FacebookHelper2.READ_PERMISSIONS);

    }

    private void setTypeFace(boolean isTablet){
        setTypeface(isTablet ? MyApplication.alternateTypeface : MyApplication.defaultTypeface);
    }
}
