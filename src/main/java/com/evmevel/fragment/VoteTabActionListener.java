/*
 * On reload, calls the fragment's getActionBar without using its value, then refreshes the votes.
 */
package com.evmevel.fragment;

import com.evmevel.adapter.Reloadable;

class VoteTabActionListener implements Reloadable {

    private final VoteTabFragment fragment;

    VoteTabActionListener(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        fragment.getActionBar();
        fragment.refreshVotes();
    }
}
