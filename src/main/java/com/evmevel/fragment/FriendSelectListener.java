package com.evmevel.fragment;

import com.evmevel.model.Friend;

/**
 * Hears which friend was picked in a friends list.
 */
public interface FriendSelectListener {

    void onFriendSelected(Friend friend);
}
