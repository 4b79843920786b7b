package com.evmevel.activity;

import android.view.View;

/**
 * Vote button handler. Delegates to returnToHome on the owning activity.
 */
class VoteClickListener implements View.OnClickListener {
    final MyFriendsActivity activity;

    VoteClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToHome();
    }
}
