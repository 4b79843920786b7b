/*
 * Stand-in for the Facebook SDK 3.x LoginButton, which no registry serves as a plain jar: a button
 * that signs the stand-in Facebook account in with its read permissions, or out when signed in.
 */
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<String>();
    private Fragment fragment;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(new LoginClickListener());
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new LoginClickListener());
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new LoginClickListener());
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = permissions;
    }

    /** The fragment whose screen started the sign-in. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private class LoginClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Context context = fragment != null ? fragment.getActivity() : getContext();
            Session session = Session.getActiveSession();
            if (session != null && session.isOpened()) {
                session.closeAndClearTokenInformation();
            } else {
                if (session == null || session.isClosed()) {
                    session = new Session(context);
                    Session.setActiveSession(session);
                }
                session.open(context, readPermissions, null);
            }
        }
    }
}
