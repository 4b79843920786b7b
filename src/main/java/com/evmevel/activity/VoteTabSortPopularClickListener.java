package com.evmevel.activity;

import android.view.View;

class VoteTabSortPopularClickListener implements View.OnClickListener {
    final VoteTab voteTab;

    VoteTabSortPopularClickListener(VoteTab voteTab) {
      this.voteTab = voteTab;
    }

    /**
     * Sort mode 1. Newest is 0 and trending is 2.
     */
    public void onClick(View v) {
      voteTab.sortBy(1);
    }
  }
