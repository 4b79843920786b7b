package com.evmevel.activity.friends;

import android.view.View;

/**
 * Passes the activity to host the dialog, and its application context for the completion toasts.
 */
class FacebookInviteActivity$1 implements View.OnClickListener {
    final FacebookInviteActivity activity;

    FacebookInviteActivity$1(FacebookInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FacebookInviteActivity.sendInviteRequest(activity, activity.getApplicationContext());
    }
}
