package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.FindFriendsFragment;
import com.evmevel.fragment.MessageFriendTabFragment;
import com.evmevel.fragment.PostDetailTabFragment;
import com.evmevel.fragment.PostSuccessTabFragment;
import com.evmevel.fragment.RePostTabFragment;
import com.evmevel.fragment.SearchOAUsersFragment;
import com.evmevel.fragment.TopFriendAdvisorsFragment;
import com.evmevel.fragment.tabs.BaseTabFragment;

/**
 * Builds the inner screens of the post pages by their numbers: 4 a post, 5 repost, 6 a chat,
 * 7 friends, 8 user search, 9 the advisors' leaderboard, 13 the page after a post.
 */
class PostScreenFactory implements TabFactory {
    static final int[] SCREENS = { 4, 5, 6, 7, 8, 9, 13 };

    private final int screen;

    PostScreenFactory(int screen) {
        this.screen = screen;
    }

    @Override
    public BaseTabFragment createFragment(Bundle args) {
        switch (screen) {
        case 4:
            return new PostDetailTabFragment(args);
        case 5:
            return new RePostTabFragment(args);
        case 6:
            return new MessageFriendTabFragment(args);
        case 7:
            return new FindFriendsFragment(args);
        case 8:
            return new SearchOAUsersFragment(args);
        case 9:
            return new TopFriendAdvisorsFragment(args);
        default:
            return new PostSuccessTabFragment();
        }
    }
}
