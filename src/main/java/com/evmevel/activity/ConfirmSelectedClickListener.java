/*
 * Click handler that forwards every click to MyFriendsActivity.confirmSelected, which sends the
 * checked friend requests or warns that none are checked.
 */
package com.evmevel.activity;

import android.view.View;

class ConfirmSelectedClickListener implements View.OnClickListener {
    final MyFriendsActivity activity;

    ConfirmSelectedClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmSelected();
    }
}
