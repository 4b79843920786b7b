/*
 * Takes a loaded friend list and sorts it onto the FindFacebookFriendsOld screen: friends who are
 * users go to oaFriendsAdapter in the oaFriendsPanel, and the rest go to inviteAdapter in the
 * socialFriendsPanel.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.R;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.FriendListResponse;
import com.evmevel.tasks.FriendsTask;

import java.util.ArrayList;
import java.util.List;

class FriendsResultHandler extends FriendsTask {
    final FindFacebookFriendsOld findFacebookFriends;

    FriendsResultHandler(FindFacebookFriendsOld findFacebookFriends, CallbackReceiver c) {
      super(c);
      this.findFacebookFriends = findFacebookFriends;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object data) {
      handleFriendList((FriendListResponse) data);
    }

    protected void handleFriendList(FriendListResponse response) {
      List<Friend> result = response.getFriends();
      List<Friend> noneUsers = new ArrayList<Friend>();
      List<Friend> users = new ArrayList<Friend>();

      // Each panel is made visible only when its group is non-empty, so 5 friends with 0 users
      // show only the social panel, and an empty list shows neither.
      if ( result.size() > 0) {
        for (Friend r: result) {
          if (r.isUser())
            users.add(r);
          else
            noneUsers.add(r);
        }
        if (users.size() > 0) {
          findFacebookFriends.findViewById(R.id.oaFriendsPanel).setVisibility(View.VISIBLE);
          findFacebookFriends.oaFriendsAdapter.setItems(users);
        }

        if (noneUsers.size() > 0) {
          findFacebookFriends.findViewById(R.id.socialFriendsPanel).setVisibility(View.VISIBLE);
          findFacebookFriends.inviteAdapter.setFriends(noneUsers);
        }
      }
      // The progress dialog hides whether or not any friends came back.
      findFacebookFriends.progressDialog.hide();
    }
  }
