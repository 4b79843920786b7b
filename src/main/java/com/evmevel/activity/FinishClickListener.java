/*
 * A click calls finish on the FindFacebookFriendsOld screen, removing it from the back stack.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.activity.friends.FindFacebookFriendsOld;

class FinishClickListener implements View.OnClickListener {
    final FindFacebookFriendsOld findFacebookFriends;

    FinishClickListener(FindFacebookFriendsOld findFacebookFriends) {
      this.findFacebookFriends = findFacebookFriends;
    }

    public void onClick(View v) {
      findFacebookFriends.finish();
    }
  }
