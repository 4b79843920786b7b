package com.evmevel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the profile of the friend whose row was tapped.
 */
class MyFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final MyFriendsActivity activity;

    MyFriendsItemClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.openProfile(activity.allFriendsAdapter.getItem(position));
    }
}
