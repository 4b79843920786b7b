/*
 * Forwards a tapped row's position to MyFriendsActivity.confirmItemAt, together with the ListView
 * given at construction rather than the AdapterView the click reports.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final MyFriendsActivity activity;
    final ListView listView;

    FriendItemClickListener(MyFriendsActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	activity.confirmItemAt(listView, position);
    }
}
