package com.evmevel.activity.friends;

import android.view.View;

import com.evmevel.view.button.CheckableButton;

/**
 * Select-all toggle in the list header.
 */
class FindFacebookFriends$1 implements View.OnClickListener {
    final FindFacebookFriends activity;
    private final CheckableButton selectAllBox;

    FindFacebookFriends$1(FindFacebookFriends activity, CheckableButton selectAllBox) {
        this.activity = activity;
        this.selectAllBox = selectAllBox;
    }

    @Override
    public void onClick(View view) {
        if (activity.inviteAdapter != null) {
            // The new state comes from the button itself and is pushed to every row. Taps made
            // before the adapter exists are ignored.
            final boolean checked = !selectAllBox.isChecked();
            selectAllBox.setChecked(checked);
            activity.inviteAdapter.setAllSelected(checked);
        }
    }
}
