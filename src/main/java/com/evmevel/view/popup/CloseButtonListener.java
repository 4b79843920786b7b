/*
 * Forwards a tap on the disabled-user popup's close button to onCloseClicked together with the
 * activity, so a subclass such as UserStatusPopup can change what closing does.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.activity.BaseActivity;

class CloseButtonListener implements View.OnClickListener {
    final DisabledUserPopup popup;
    final BaseActivity activity;

    CloseButtonListener(DisabledUserPopup popup, BaseActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.onCloseClicked(activity);
    }
}
