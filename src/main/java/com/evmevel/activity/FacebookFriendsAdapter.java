/*
 * An invite list of Friend items that labels each row with the friend's Facebook uid; the label,
 * instructions, confirm text and empty value go straight to InviteListAdapter.
 */
package com.evmevel.activity;

import com.evmevel.adapter.InviteListAdapter;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;

class FacebookFriendsAdapter extends InviteListAdapter<Friend> {
    final FindFacebookFriends findFacebookFriends;

    public FacebookFriendsAdapter(FindFacebookFriends r, CallbackReceiver b, String label, String instructions, String confirm, int empty) {
      super(b, label, instructions, confirm, empty);
      this.findFacebookFriends = r;
    }

    @Override
    protected String getLabel(Friend t) {
      return t.getFbUid();
    }
  }
