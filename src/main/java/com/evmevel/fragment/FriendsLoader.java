package com.evmevel.fragment;

import android.content.Intent;

import com.evmevel.activity.friends.FindFacebookFriends;

/**
 * Opens the Facebook friends screen for a fragment whose Facebook session is open; it answers
 * under request code 3, RESULT_OK once the friends are added and invited.
 */
class FriendsLoader {

    static void load(FindFriendsFragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FindFacebookFriends.class), 3);
    }
}
